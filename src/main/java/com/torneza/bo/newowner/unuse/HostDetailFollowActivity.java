/*
 * Presents a host's follow-up history as a list that expands from a given height and slides down
 * to close. navigateToHostFollow packs the start Y, host entity and follow list into the intent.
 * onCreate binds the views and calls initView. On a first start, initView defers the expand
 * animation to the first pre-draw and builds the list when it finishes. After recreation it builds
 * the list straight away. The back button slides the root off the bottom and finishes once the
 * slide completes.
 */
package com.torneza.bo.newowner.unuse;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.adapter.newadapter.NewHostFollowListAdapter;
import com.torneza.bean.entity.FollowHistoryEntity;
import com.torneza.bean.entity.HostBasicEntity;
import com.torneza.bo.R;
import com.torneza.util.DensityUtil2;

import java.io.Serializable;
import java.util.List;

public class HostDetailFollowActivity extends AppCompatActivity {

    /**
     * These keys are private, so navigateToHostFollow is the only shown writer of the extras read
     * by initView and loadData.
     */
    private static final String START_LOCATION_Y = "START_LOCATION_Y";
    private static final String HOST_BASIC_ENTITY = "HOST_BASIC_ENTITY";
    private static final String FOLLOW_HISTORY_ENTITIES = "FOLLOW_HISTORY_ENTITIES";

    /**
     * The generated binder assigns this field, and unbind in onDestroy clears it.
     */
    @Nullable
    @Bind(R.id.host_detail_follow_layout_root)
    protected LinearLayout rootView;
    @Nullable
    @Bind(R.id.host_detail_follow_layout_rl)
    protected RecyclerView recyclerView;

    public static void navigateToHostFollow(Activity startingActivity, int startingLocationY,
                                            HostBasicEntity hostBasicEntity,
                                            List<FollowHistoryEntity> followHistoryEntities) {
        Intent intent = new Intent(startingActivity, HostDetailFollowActivity.class);
        intent.putExtra(START_LOCATION_Y, startingLocationY);
        intent.putExtra(HOST_BASIC_ENTITY, hostBasicEntity);
        // The cast to Serializable throws ClassCastException if the given list type does not
        // implement it.
        intent.putExtra(FOLLOW_HISTORY_ENTITIES, (Serializable) followHistoryEntities);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_host_follow_layout);
        //绑定butterknife
        ButterKnife.bind(this);

        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {

        // The expand animation plays only on a first launch. A recreated activity fills the list
        // without it.
        if (savedInstanceState == null) {
            //入场动画
            rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener limits the animation to the first pre-draw. At that
                    // point layout is complete, so the pivot lands in the right place, and
                    // returning true lets the frame render.
                    rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Without the extra, the pivot is 0 and the root expands from its top.
                    startEnterAnim(getIntent().getIntExtra(START_LOCATION_Y, 0));
                    return true;
                }
            });
        } else {
            loadData();
        }
    }

    private void startEnterAnim(int startLocationY) {
        // The pivot and scale setters appear in API 11, so earlier devices do not start collapsed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The pivot uses the root's own coordinates. A start Y of 250 makes it expand both
            // ways from y 250.
            rootView.setPivotY(startLocationY);
            rootView.setScaleY(0);
        }
        ViewCompat.animate(rootView)
                .scaleY(1)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .withLayer()
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        // The list is set up after the 200 ms enter animation completes, and not
                        // once the screen was left and its views unbound.
                        if (recyclerView != null) {
                            loadData();
                        }
                    }
                });
    }

    private void loadData() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.setSmoothScrollbarEnabled(true);

        // The extras are cast back without checks. An absent extra is passed to the adapter as
        // null.
        NewHostFollowListAdapter adapter = new NewHostFollowListAdapter(this,
                (HostBasicEntity) getIntent().getSerializableExtra(HOST_BASIC_ENTITY),
                (List<FollowHistoryEntity>) getIntent().getSerializableExtra(FOLLOW_HISTORY_ENTITIES));
        recyclerView.setLayoutManager(llm);
        // This tells RecyclerView that item changes never change its own size, sparing it a
        // relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // setOverScrollMode arrived in API 9. OVER_SCROLL_NEVER suppresses the edge glow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        }
    }

    @Nullable
    @OnClick(R.id.host_detail_follow_layout_back_btn)
    void onBackClick() {
        // The root slides down one screen height in 300 ms. The activity finishes only in
        // onAnimationEnd, after it has left view.
        ViewCompat.animate(rootView)
                .translationY(DensityUtil2.getScreenHeight(this))
                .setDuration(300)
                .setInterpolator(new LinearInterpolator())
                .withLayer()
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls rootView and recyclerView, so a pending enter-animation end skips
        // loadData.
        ButterKnife.unbind(this);
    }


}
