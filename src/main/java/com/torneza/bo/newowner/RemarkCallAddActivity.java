/*
 * Records a remark after a call with a customer or an owner: object_type 2 selects the customer
 * tag set, and any other value selects the owner set. initIntentData reads the request, favorite
 * flag, entity and call from the bundle. onCreate then finds the views, builds the tag grid and
 * the CollectHelper, and calls goToCall with the call's access code. Tapping a grid cell sets a
 * 1-based tag; commitRemark posts the request with BaseResultTask. On success the listener posts
 * an EventBus event for the object type and finishes. Delegation either opens a web delegation
 * screen or, for positionType 5 owners, sends a server request after a confirmation dialog. Back
 * presses are ignored.
 */
package com.torneza.bo.newowner;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.torneza.adapter.RemarkCallSimpleAdapter;
import com.torneza.api.UriUtil;
import com.torneza.async.BaseResultTask;
import com.torneza.base.BaseActivity;
import com.torneza.bean.BaseResultInfo;
import com.torneza.bean.CallBean;
import com.torneza.bean.CustomerInfo;
import com.torneza.bean.FavoriteRequestInfo;
import com.torneza.bean.HouseInfo;
import com.torneza.bean.RemarkRequestInfo;
import com.torneza.bo.R;
import com.torneza.bo.customer.CustomerDelegationWapActivity;
import com.torneza.dialog.MyAlertDialog;
import com.torneza.itf.OnPostResultListener;
import com.torneza.util.CollectHelper;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import org.simple.eventbus.EventBus;

/**
 * 客户、业主通话备注
 */
public class RemarkCallAddActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        CollectHelper.OnCollectListener {

    private TextView tv_no_connect, btn_commit, btn_collection;
    private GridView grid_simple_remark;
    private EditText et_remark;
    private RemarkCallSimpleAdapter mGridAdapter;
    private RemarkRequestInfo mRemarkRequestInfo;
    private CallBean callBean;
    // 是否已收藏
    private boolean mIsFavorite;
    // 收藏请求参数
    private FavoriteRequestInfo mFavoriteRequestInfo;
    // 收藏按钮
    private View ll_collection;
    // 委托按钮
    private View ll_turn_entrust;
    private CollectHelper mCollectHelper;
    private Object mInfo;
    private BaseResultTask mDingdingDelegationTask;

    @Override
    protected void initIntentData(Bundle bundle) {
        // The "info" entry must be present, because its object_type and object_id are read right
        // below to build the favorite request.
        mRemarkRequestInfo = (RemarkRequestInfo) bundle.getSerializable("info");
        mIsFavorite = bundle.getBoolean("isFavorite");
        mInfo = bundle.getSerializable("data");
        callBean = (CallBean) bundle.getSerializable("bean");
        mFavoriteRequestInfo = new FavoriteRequestInfo(mRemarkRequestInfo.object_type, mRemarkRequestInfo.object_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_remark);
        findViews();
        init();
        // Called last, after the views and the collect helper are ready.
        goToCall(callBean.access_code);
    }

    @Override
    protected void onDestroy() {
        // A delegation request still in flight is cancelled when the screen is destroyed.
        if (mDingdingDelegationTask != null) {
            mDingdingDelegationTask.cancel(true);
        }
        super.onDestroy();
    }

    private void init() {
        // Any object_type other than 2 falls back to the owner tag set.
        mGridAdapter = new RemarkCallSimpleAdapter(this,
                UIUtils.getStringArray(mRemarkRequestInfo.object_type == 2 ?
                        R.array.remark_call_customer_simple : R.array.remark_call_owner_simple));
        grid_simple_remark.setAdapter(mGridAdapter);
        grid_simple_remark.setOnItemClickListener(this);
        // The helper receives the collection views, the initial favorite state and the request,
        // and reports back through onCollect on this activity.
        mCollectHelper = new CollectHelper(this, ll_collection, btn_collection, mIsFavorite,
                mFavoriteRequestInfo, this);
    }

    private void findViews() {
        tv_no_connect = (TextView) findViewByIdExt(R.id.tv_no_connect);
        btn_commit = (TextView) findViewByIdExt(R.id.btn_commit);
        grid_simple_remark = (GridView) findViewByIdExt(R.id.grid_simple_remark);
        et_remark = (EditText) findViewByIdExt(R.id.et_remark);
        ll_turn_entrust = findViewByIdExt(R.id.ll_turn_entrust);
        btn_collection = (TextView) findViewByIdExt(R.id.btn_collection);
        ll_collection = findViewByIdExt(R.id.ll_collection);
        // All four views share onClick, which dispatches on the view id.
        tv_no_connect.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        ll_turn_entrust.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the cell that is already selected changes nothing, so a selection cannot be
        // cleared. The tag is position + 1: position 0 gives tag 1, position 3 gives tag 4.
        if (mGridAdapter.getSelectedPosition() != position) {
            mGridAdapter.setSelectedPosition(position);
            mRemarkRequestInfo.tag = position + 1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no_connect:
                new MyAlertDialog(this).setMessage(R.string.no_connect_tip).setPositiveButton(R.string.sure, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Logs an analytics event labelled customer or owner before
                                // closing without a remark.
                                AVAnalytics.onEvent(RemarkCallAddActivity.this, (mRemarkRequestInfo.object_type ==
                                        2 ? getString(R.string.customer) : getString(R
                                        .string.owner)), getString(R.string.noconnect));
                                finish();
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
                break;
            case R.id.btn_commit:
                // -1 means no cell has been chosen yet, so a remark cannot be sent without a tag.
                if (mGridAdapter.getSelectedPosition() == -1) {
                    new MyAlertDialog(this).setMessage(R.string.select_remark_simple_tip).setPositiveButton(
                            R.string.sure, null).show();
                } else {
                    commitRemark();
                }
                break;
            case R.id.ll_turn_entrust:
                Bundle bundle = new Bundle();
                // Type 1 treats mInfo as a HouseInfo and type 2 as a CustomerInfo; any other type
                // does nothing.
                switch (mRemarkRequestInfo.object_type) {
                    case 1:
                        // Position type 5 sends a server request instead of opening the owner web
                        // delegation screen.
                        if (mSharedPreferencesFactory.getLoginResultInfo().positionType == 5) {
                            dingdingDelegation(((HouseInfo) mInfo).id);
                        } else {
                            bundle.putSerializable("info", (HouseInfo) mInfo);
                            goToOthers(OwnerDelegationWapActivity.class, bundle);
                        }
                        break;
                    case 2:
                        bundle.putSerializable("info", (CustomerInfo) mInfo);
                        goToOthers(CustomerDelegationWapActivity.class, bundle);
                        break;
                }
                break;
            case R.id.ll_collection:
                mCollectHelper.onCollectClick();
                break;
            default:
                break;
        }
    }

    private void dingdingDelegation(final String id) {
        new MyAlertDialog(this).setMessage(R.string.dingding_delegation_prompt).setPositiveButton(R.string.sure, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The progress dialog is shown before execute and dismissed when the
                        // result arrives. A non-null result shows its trimmed error field; a null
                        // result shows a generic message.
                        mDingdingDelegationTask = new BaseResultTask(new OnPostResultListener<BaseResultInfo>() {
                            @Override
                            public void onPostResult(BaseResultInfo result) {
                                mProgressBar.dismiss();
                                if (result != null) {
                                    ToastUtil.toast(Tools.trim(result.error));
                                } else {
                                    ToastUtil.toast(R.string.something_wrong);
                                }
                            }
                        });
                        mProgressBar.show();
                        mDingdingDelegationTask.execute(UriUtil.getUriDingdingDelegation(id));
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void commitRemark() {
        mProgressBar.show();
        // The tag was already set by onItemClick, so only the trimmed text is filled in here.
        mRemarkRequestInfo.content = Tools.trim(et_remark.getText().toString());
        // Blocks repeat submits until the listener restores clickability when the result arrives.
        btn_commit.setClickable(false);
        new BaseResultTask(mRemarkRequestInfo, mRemarkOnPostResultListener).execute(UriUtil
                .getUriRemarkCallAdd());
    }

    private OnPostResultListener<BaseResultInfo> mRemarkOnPostResultListener = new
            OnPostResultListener<BaseResultInfo>() {

                @Override
                public void onPostResult(BaseResultInfo result) {
                    mProgressBar.dismiss();
                    btn_commit.setClickable(true);
                    // Success requires a non-null result with errno 0. The event carries an empty
                    // payload, and its tag depends on the object type. A type other than 1 or 2
                    // finishes without posting anything. On failure the screen stays open for a
                    // retry.
                    if (result != null && result.errno == 0) {
                        switch (mRemarkRequestInfo.object_type) {
                            case 1:
                                EventBus.getDefault().post("", "tag_owner_remark_add");
                                break;
                            case 2:
                                EventBus.getDefault().post("", "tag_customer_remark_add");
                                break;
                        }
                        finish();
                    } else {
                        ToastUtil.toast(R.string.commit_fail);
                    }
                }
            };

    /**
     * Back is swallowed, so the screen closes through the no-connect confirmation or a successful
     * commit.
     */
    @Override
    public void onBackPressed() {
        // --强制选择
        return;
    }

    @Override
    public void onCollect(boolean isFavorite) {
        // Forwards the new favorite state to the helper, which owns the collection button.
        mCollectHelper.onCollect(isFavorite);
    }
}
