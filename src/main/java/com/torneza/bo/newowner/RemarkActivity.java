/*
 * Lets the user pick one follow-up tag from six fixed labels, shown in a three-column grid, add an
 * optional description and submit it. The host entity and follow-up request arrive as intent
 * extras written by navigateToRemarkActivity and read back in initView. The adapter callback keeps
 * at most one tag checked in currentItemBean and enables the commit button only while a tag is
 * chosen. onCommitClick fills the request and runs HostAddFollowUseCase, which shows a progress
 * overlay and finishes the screen on completion. Every call to finish posts a RefreshEvent first,
 * and onDestroy unsubscribes the use case before unbinding the views.
 */
package com.torneza.bo.newowner;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.adapter.newadapter.RemarkTagAdapter;
import com.torneza.bean.SimpleItemBean;
import com.torneza.bean.entity.HostInfoEntity;
import com.torneza.bean.event.RefreshEvent;
import com.torneza.bo.R;
import com.torneza.dialog.MyAlertDialog;
import com.torneza.manager.EventBusInstance;
import com.torneza.model.domain.HostAddFollowUseCase;
import com.torneza.model.exception.WebServiceException;
import com.torneza.model.request.HostAddFollowRequest;
import com.torneza.rxAndroid.SimpleSubscriber;
import com.torneza.util.ToastUtil;
import com.torneza.view.decoration.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

public class RemarkActivity extends AppCompatActivity {

    /**
     * Extra keys shared by navigateToRemarkActivity and initView; both sides must use the same
     * string.
     */
    private static final String HOST_ENTITY = "HOST_ENTITY";

    /**
     * The label text itself is sent as the request tag in onCommitClick, so changing a label
     * changes the value that is submitted.
     */
    private static final String[] TAG_STRINGS = new String[]{"有待跟进", "果断拒绝", "平静拒绝", "濒临投诉", "已经卖出", "错误号码"};

    private static final String FOLLOW_REQUEST = "FOLLOW_REQUEST";

    /**
     * Holds one bean per label in TAG_STRINGS order, so indexOf on this list gives the adapter
     * position that updateSingleItem needs.
     */
    private List<SimpleItemBean> simpleItemBeans = new ArrayList<>(TAG_STRINGS.length);

    @NonNull
    @Bind(R.id.remark_layout_rv)
    protected RecyclerView recyclerView;

    @NonNull
    @Bind(R.id.remark_layout_et)
    protected EditText descriptionEt;

    @NonNull
    @Bind(R.id.remark_layout_commit_btn)
    protected Button commitBtn;

    @NonNull
    @Bind(R.id.progress_layout_root_view)
    protected FrameLayout progressBar;


    private RemarkTagAdapter remarkTagAdapter;

    /**
     * The one checked tag, or null when none is checked.
     */
    private SimpleItemBean currentItemBean;

    private RemarkTagAdapter.Callback callback = new RemarkTagAdapter.Callback() {
        @Override
        public void onTagSelected(SimpleItemBean changeItemBean) {
            // Example: with nothing selected, tapping A checks it. Tapping B then unchecks A and
            // checks B. Tapping B again unchecks it and resets the selection to null.
            if (currentItemBean == null) { //still none selected
                changeItemBean.setChecked(!changeItemBean.isChecked());
                remarkTagAdapter.updateSingleItem(simpleItemBeans.indexOf(changeItemBean), changeItemBean);
                currentItemBean = changeItemBean;
            } else if (currentItemBean != changeItemBean) { //change
                currentItemBean.setChecked(!currentItemBean.isChecked());
                remarkTagAdapter.updateSingleItem(simpleItemBeans.indexOf(currentItemBean), currentItemBean);
                changeItemBean.setChecked(!changeItemBean.isChecked());
                remarkTagAdapter.updateSingleItem(simpleItemBeans.indexOf(changeItemBean), changeItemBean);
                currentItemBean = changeItemBean;
            } else { //unchecked
                currentItemBean.setChecked(!currentItemBean.isChecked());
                remarkTagAdapter.updateSingleItem(simpleItemBeans.indexOf(currentItemBean), currentItemBean);
                currentItemBean = null;
            }

            // Ties the commit button to the selection, so it is enabled only while currentItemBean
            // is non-null.
            commitBtn.setEnabled(currentItemBean == null ? false : true);
        }
    };

    private HostInfoEntity hostInfoEntity;

    /**
     * Both objects are read back with getSerializableExtra and cast, so they must travel as
     * Serializable extras.
     */
    public static void navigateToRemarkActivity(Activity startingActivity, @NonNull HostInfoEntity hostInfoEntity,
                                                @NonNull HostAddFollowRequest hostAddFollowRequest) {
        Intent intent = new Intent(startingActivity, RemarkActivity.class);
        intent.putExtra(HOST_ENTITY, hostInfoEntity);
        intent.putExtra(FOLLOW_REQUEST, hostAddFollowRequest);
        startingActivity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acvitity_remark_layout);
        // Binding has to follow setContentView so the views exist, and it has to precede initView,
        // which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private HostAddFollowRequest hostAddFollowRequest;



    private void initView() {
        hostInfoEntity = (HostInfoEntity) getIntent().getSerializableExtra(HOST_ENTITY);
        hostAddFollowRequest = (HostAddFollowRequest) getIntent().getSerializableExtra(FOLLOW_REQUEST);
        // Three columns with six tags gives two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.addItemDecoration(new MarginDecoration(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        remarkTagAdapter = new RemarkTagAdapter(this);
        remarkTagAdapter.setCallback(callback);
        recyclerView.setAdapter(remarkTagAdapter);
        // The beans are created after the adapter is attached; updateItems then hands the adapter
        // the full list.
        for (String tagString : TAG_STRINGS) {
            simpleItemBeans.add(new SimpleItemBean(tagString));
        }
        remarkTagAdapter.updateItems(simpleItemBeans);

    }


    @NonNull
    @OnClick(R.id.remark_layout_block_btn)
    protected void onBlockClick() {
        // Confirming closes the screen without sending any request, but finish still posts the
        // refresh event.
        new MyAlertDialog(this).setMessage("是否确认本次拨打未接通")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("取消", null).show();
    }


    /**
     * Created on the first commit and reused on later ones; onDestroy unsubscribes it if it
     * exists.
     */
    private HostAddFollowUseCase hostAddFollowUseCase;

    @NonNull
    @OnClick(R.id.remark_layout_commit_btn)
    protected void onCommitClick() {
        if (currentItemBean == null) {
            ToastUtil.toast("请选择标签");
        } else {
            // The request object from the intent is changed in place, so a retry after an error
            // resends the same object with the current tag and text.
            hostAddFollowRequest.setTag(currentItemBean.getString());
            hostAddFollowRequest.setDescription(descriptionEt.getText().toString());

            if (hostAddFollowUseCase == null) {
                hostAddFollowUseCase = HostAddFollowUseCase.createdUseCase();
            }

            // On error the overlay is hidden and the screen stays open for another try; only
            // WebServiceException messages are shown to the user. On completion the screen
            // finishes.
            hostAddFollowUseCase.subscribe(hostAddFollowRequest, new SimpleSubscriber() {
                @Override
                public void onStart() {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    progressBar.setVisibility(View.GONE);
                    if (e instanceof WebServiceException) {
                        ToastUtil.toast(e.getMessage());
                    }
                }

                @Override
                public void onCompleted() {
                    progressBar.setVisibility(View.GONE);
                    finish();
                }
            });
        }
    }


    /**
     * Runs only when the layout contains the optional delegation view.
     */
    @Nullable
    @OnClick(R.id.remark_layout_delegation_ll)
    void onDelegationClick(){
        DelegationSetup1Activity.navigateToHostDelegation(this, hostInfoEntity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            //不允许点击返回键
        }
        return false;
    }


    /**
     * 刷新列表
     */
    @Override
    public void finish() {
        // Posted before super.finish, so listeners hear of a refresh on every path that closes
        // this screen through finish.
        EventBusInstance.getDefault().post(new RefreshEvent(true));
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // A follow-up request still running is dropped, so its callbacks never reach the
        // unbound views.
        if (hostAddFollowUseCase != null) {
            hostAddFollowUseCase.unsubscribe();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
