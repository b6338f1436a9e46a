/*
 * Shows a host's delegation history as a list that grows open from a given height and slides down
 * to close. navigateToHostDelegation puts the start Y, the host entity and the history list into
 * the intent. onCreate binds the views and calls initView. On a fresh start, initView waits for
 * the first pre-draw, runs the grow animation and builds the list when it ends. On recreation it
 * builds the list at once. The back button slides the root below the screen and finishes when the
 * slide ends.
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

import com.torneza.adapter.newadapter.NewHostDelegationListAdapter;
import com.torneza.bean.entity.DelegateHistoryEntity;
import com.torneza.bean.entity.HostBasicEntity;
import com.torneza.bo.R;
import com.torneza.util.DensityUtil2;

import java.io.Serializable;
import java.util.List;

public class HostDetailDelegationActivity extends AppCompatActivity {

    /**
     * These keys are private, so navigateToHostDelegation is the only shown writer of the extras
     * that initView and loadData read.
     */
    private static final String START_LOCATION_Y = "START_LOCATION_Y";
    private static final String HOST_BASIC_ENTITY = "HOST_BASIC_ENTITY";
    private static final String DELEGATE_HISTORY_ENTITIES = "DELEGATE_HISTORY_ENTITIES";

    /**
     * The generated binder fills this field, and onDestroy's unbind sets it back to null.
     */
    @Nullable
    @Bind(R.id.host_detail_delegation_layout_root)
    protected LinearLayout rootView;
    @Nullable
    @Bind(R.id.host_detail_delegation_layout_rl)
    protected RecyclerView recyclerView;

    public static void navigateToHostDelegation(Activity startingActivity, int startingLocationY,
                                                HostBasicEntity hostBasicEntity,
                                                List<DelegateHistoryEntity> delegateHistoryEntities) {
        Intent intent = new Intent(startingActivity, HostDetailDelegationActivity.class);
        intent.putExtra(START_LOCATION_Y, startingLocationY);
        intent.putExtra(HOST_BASIC_ENTITY, hostBasicEntity);
        // The list is cast to Serializable, so a list type that does not implement it fails here
        // with ClassCastException.
        intent.putExtra(DELEGATE_HISTORY_ENTITIES, (Serializable) delegateHistoryEntities);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_host_delegation_layout);
        //绑定butterknife
        ButterKnife.bind(this);

        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {

        // Only a first launch plays the grow animation. After recreation the list is built
        // directly, without animating.
        if (savedInstanceState == null) {
            //入场动画
            rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself so the animation starts on the first pre-draw
                    // only. Waiting until then means layout is done when the pivot is set, and
                    // returning true lets that frame draw.
                    rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // A missing extra gives 0, which pivots the grow at the root's top edge.
                    startEnterAnim(getIntent().getIntExtra(START_LOCATION_Y, 0));
                    return true;
                }
            });
        } else {
            loadData();
        }
    }

    private void startEnterAnim(int startLocationY) {
        // setPivotY and setScaleY exist only from API 11, so older devices skip the collapsed
        // starting state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The pivot is in the root's own coordinates. With startLocationY 400, the view opens
            // up and down from y 400.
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
                        // The list is built only once the 200 ms grow has finished, and not once
                        // the screen was left and its views unbound.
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

        // Both extras are read back unchecked. If an extra is missing, null reaches the adapter.
        NewHostDelegationListAdapter adapter = new NewHostDelegationListAdapter(this,
                (HostBasicEntity) getIntent().getSerializableExtra(HOST_BASIC_ENTITY),
                (List<DelegateHistoryEntity>) getIntent().getSerializableExtra(DELEGATE_HISTORY_ENTITIES));
        recyclerView.setLayoutManager(llm);
        // This declares that adapter changes never resize the RecyclerView, so it can skip
        // relayout of itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // setOverScrollMode needs API 9. OVER_SCROLL_NEVER hides the edge glow at both ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        }
    }

    @Nullable
    @OnClick(R.id.host_detail_delegation_layout_back_btn)
    void onBackClick() {
        // The root moves down by the full screen height over 300 ms. finish runs only after the
        // slide ends, so the screen stays until it is fully off view.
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
        // Unbinding clears rootView and recyclerView, which stops a pending enter-animation end
        // from building the list.
        ButterKnife.unbind(this);
    }
}
