/*
 * Screen for recording a follow-up remark on a host. It shows six fixed status tags in a
 * three-column grid, keeps at most one selected, and sends the selected tag plus the typed
 * description through HostAddFollowUseCase. navigateToRemarkActivity puts the HostInfoEntity and
 * HostAddFollowRequest into the intent, and initView reads them back. The tag callback and
 * onCommitClick share currentItemBean, which holds the selected tag or null. The confirmed
 * no-answer dialog and a completed upload both close the screen through the overridden finish,
 * which broadcasts a RefreshEvent.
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

public class NewRemarkActivity extends AppCompatActivity {

    private static final String HOST_ENTITY = "HOST_ENTITY";
    /**
     * The array order is the tile order in the grid; initView turns each string into one
     * SimpleItemBean.
     */
    private static final String[] tagStrings = {"有待跟进", "果断拒绝", "平静拒绝", "濒临投诉", "已经卖出", "错误号码"};   //状态文字
    private static final String FOLLOW_REQUEST = "FOLLOW_REQUEST";
    @NonNull
    @Bind(R.id.progress_layout_root_view)
    protected FrameLayout progressBar;  //中间的数据圈圈，加载用
    @NonNull
    @Bind(R.id.remark_layout_et)
    protected EditText descriptionEt;   //输入框
    @NonNull
    @Bind(R.id.remark_layout_rv)
    protected RecyclerView recyclerView;   //tag的列表
    @NonNull
    @Bind(R.id.remark_layout_commit_btn)
    protected Button commitBtn;     //确定
    private SimpleItemBean currentItemBean;
    private HostAddFollowUseCase hostAddFollowUseCase;
    private HostInfoEntity hostInfoEntity;
    private HostAddFollowRequest hostAddFollowRequest;
    private RemarkTagAdapter remarkTagAdapter;      //列表文字适配器
    //状态文字
    private List<SimpleItemBean> simpleItemBeans = new ArrayList<>(tagStrings.length);
    /**
     * Keeps single selection by toggling at most two items per tap. Example: with nothing
     * selected, tapping tag 0 checks it. Tapping tag 2 then unchecks 0 and checks 2. Tapping 2
     * again unchecks it and sets currentItemBean back to null. Only the changed positions are
     * refreshed through updateSingleItem.
     */
    private RemarkTagAdapter.Callback callback = new RemarkTagAdapter.Callback() {
        @Override
        public void onTagSelected(SimpleItemBean changeItemBean) {
            if (currentItemBean == null) { //默认的情况:
                //之前没有选中项，选中点击的项
                changeItemBean.setChecked(!changeItemBean.isChecked());
                remarkTagAdapter.updateSingleItem(simpleItemBeans.indexOf(changeItemBean), changeItemBean);
                currentItemBean = changeItemBean;
            } else if (currentItemBean != changeItemBean) { //之前被选中的和现在被选中的不同
                //取消之前选中的项
                currentItemBean.setChecked(!currentItemBean.isChecked());
                remarkTagAdapter.updateSingleItem(simpleItemBeans.indexOf(currentItemBean), currentItemBean);
                //选中现在点击的项
                changeItemBean.setChecked(!changeItemBean.isChecked());
                remarkTagAdapter.updateSingleItem(simpleItemBeans.indexOf(changeItemBean), changeItemBean);
                currentItemBean = changeItemBean;
            } else {      //之前被选中的和现在被选中的相同
                currentItemBean.setChecked(!currentItemBean.isChecked());
                remarkTagAdapter.updateSingleItem(simpleItemBeans.indexOf(currentItemBean), currentItemBean);
                currentItemBean = null;
            }
            commitBtn.setEnabled(currentItemBean == null ? false : true);   //有选中标签时才可提交
        }
    };

    /**
     * Both objects travel as serializable extras, matching the getSerializableExtra reads in
     * initView.
     */
    public static void navigateToRemarkActivity(Activity startingActivity, @NonNull HostInfoEntity hostInfoEntity, @NonNull HostAddFollowRequest hostAddFollowRequest) {
        Intent intent = new Intent(startingActivity, NewRemarkActivity.class);
        intent.putExtra(HOST_ENTITY, hostInfoEntity);
        intent.putExtra(FOLLOW_REQUEST, hostAddFollowRequest);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acvitity_remark_layout);
        // Binding must follow setContentView so the views exist, and precede initView, which uses
        // recyclerView.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 得到参数，初始化界面
     */
    private void initView() {
        hostInfoEntity = (HostInfoEntity) getIntent().getSerializableExtra(HOST_ENTITY);
        hostAddFollowRequest = (HostAddFollowRequest) getIntent().getSerializableExtra(FOLLOW_REQUEST);

        // Three columns lay the six tags out in two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.addItemDecoration(new MarginDecoration(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        remarkTagAdapter = new RemarkTagAdapter(this);
        // The callback is set before the items arrive, so any tap on a shown tag reaches it.
        remarkTagAdapter.setCallback(callback);
        recyclerView.setAdapter(remarkTagAdapter);

        for (String tagString : tagStrings) {
            simpleItemBeans.add(new SimpleItemBean(tagString));
        }
        remarkTagAdapter.updateItems(simpleItemBeans);
    }

    /**
     * 拨打未接通
     */
    @NonNull
    @OnClick(R.id.remark_layout_block_btn)
    protected void onBlockClick() {
        // Confirming closes through the overridden finish, so a RefreshEvent is posted even though
        // nothing was uploaded; cancel only dismisses the dialog.
        new MyAlertDialog(this).setMessage("是否确认本次拨打未接通").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * 提交备注
     */
    @NonNull
    @OnClick(R.id.remark_layout_commit_btn)
    protected void onCommitClick() {
        // Covers taps while no tag is selected; the callback also disables the button whenever the
        // selection is cleared.
        if (currentItemBean == null) {
            ToastUtil.toast("请选择标签");
        } else {

            //设置上传所需要的标签和描述
            hostAddFollowRequest.setTag(currentItemBean.getString());
            hostAddFollowRequest.setDescription(descriptionEt.getText().toString());

            // The use case is created once and kept, so later commits reuse it and onDestroy can
            // unsubscribe it.
            if (hostAddFollowUseCase == null) {
                hostAddFollowUseCase = HostAddFollowUseCase.createdUseCase();
            }
            hostAddFollowUseCase.subscribe(hostAddFollowRequest, new SimpleSubscriber() {
                @Override
                public void onStart() {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Throwable e) {
                    // Only a WebServiceException's message is shown. Other errors just hide the
                    // progress view and leave the screen open for another try.
                    super.onError(e);
                    progressBar.setVisibility(View.GONE);
                    if (e instanceof WebServiceException) {
                        ToastUtil.toast(e.getMessage());
                    }
                }

                @Override
                public void onCompleted() {
                    // finish also posts the RefreshEvent.
                    progressBar.setVisibility(View.GONE);
                    finish();
                }
            });
        }
    }

    @Nullable
    @OnClick(R.id.remark_layout_delegation_ll)
    void onDelegationClick() {
        // Reachable only when the layout contains the optional delegation view.
        DelegationSetup1Activity.navigateToHostDelegation(this, hostInfoEntity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //表示按返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
        }
        return false;
    }

    @Override
    public void finish() {
        // Every path that closes the screen through finish() posts this event: the no-answer
        // confirmation and a successful commit (the back key is not taken here).
        EventBusInstance.getDefault().post(new RefreshEvent(true));
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // A commit still running is dropped, so its callbacks never reach the unbound views.
        if (hostAddFollowUseCase != null) {
            hostAddFollowUseCase.unsubscribe();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
