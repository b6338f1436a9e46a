/*
 * Shows one owner's house detail screen. The detail request is keyed by the "id" extra, and its
 * result fills the house header, up to two follow-up records and the latest delegation summary.
 * The view lookups in init() must run before any click listener or result handler touches the
 * fields. Once house info arrives, a CollectHelper is built for the favorite toggle; the call
 * button's state comes from CallHelper callbacks. The screen stays registered with EventBus while
 * alive: it posts each call status under "tag_call_owner" and receives favorite changes under
 * "tag_colletion_owner", which lets the owner list screen stay in sync.
 */
package com.torneza.bo.owner;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.api.UriUtil;
import com.torneza.async.BaseResultTask;
import com.torneza.async.OwnerDetailTask;
import com.torneza.base.BaseActivity;
import com.torneza.bean.BaseResultInfo;
import com.torneza.bean.FavoriteRequestInfo;
import com.torneza.bean.FollowInfo;
import com.torneza.bean.FollowInfoList;
import com.torneza.bean.HouseInfo;
import com.torneza.bean.OwnerDetailInfo;
import com.torneza.bean.OwnerDetailResult;
import com.torneza.bean.SeDelegationInfo;
import com.torneza.bean.SeDelegationInfoList;
import com.torneza.bo.R;
import com.torneza.dialog.MyAlertDialog;
import com.torneza.itf.IntentListener;
import com.torneza.itf.OnPostResultListener;
import com.torneza.util.CallHelper;
import com.torneza.util.CollectHelper;
import com.torneza.util.DateUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @Description 业主详情
 */
public class OwnerDetailActivity extends BaseActivity implements OnPostResultListener<OwnerDetailResult>, CallHelper.OnCallListener, CollectHelper.OnCollectListener {

    /**
     * Id taken from the intent extras; it keys both the detail request and the delegation request.
     */
    private String id;
    /**
     * Stays null until a result with house info arrives, so navigation and the collect helper do
     * nothing before then.
     */
    private HouseInfo mHouseInfo;
    private boolean mIsFavorite;
    private CallHelper mCallHelper;
    /**
     * Built only in initData when house info exists, so the click and event handlers check it for
     * null.
     */
    private CollectHelper mCollectHelper;
    private FavoriteRequestInfo mFavoriteRequestInfo = new FavoriteRequestInfo();
    /**
     * Latest call status, seeded from the detail result and replaced by each onCall callback; it
     * is passed back into CallHelper.call.
     */
    private int mCallStatus = 0;

    //title
    private TextView tv_house_info;
    private TextView tv_owner_info;
    private TextView tv_house_type;
    private TextView tv_house_area;
    private TextView tv_house_orientation;
    private TextView tv_collection;

    //数据
    private TextView tv_history_guide;
    private TextView tv_guide_date_1;
    private TextView tv_guide_label_1;
    private TextView tv_guide_remark_1;
    private TextView tv_guide_date_2;
    private TextView tv_guide_label_2;
    private TextView tv_guide_remark_2;
    private TextView tv_history_entrust;
    private TextView tv_entrust_date_1;
    private TextView tv_entrust_info_1;
    private TextView tv_entrust_date_2;
    private TextView tv_entrust_info_2;

    private LinearLayout ll_no_data;
    private LinearLayout ll_loading;
    private LinearLayout ll_content;
    private LinearLayout ll_house_info;
    private LinearLayout ll_history_guide;
    private LinearLayout ll_guide_2;
    private LinearLayout ll_history_entrust;
    private LinearLayout ll_entrust_2;
    private LinearLayout ll_collection;

    private TextView btn_call;

    private OwnerDetailTask mOwnerDetailTask;
    private BaseResultTask mDingdingDelegationTask;

    @Override
    protected void initIntentData(Bundle bundle) {
        id = bundle.getString("id");
    }

    public static void goToOwnerDetail(IntentListener listener, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        listener.goToOthers(OwnerDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_detail);
        init();
        // init() has already run, so ll_collection and btn_call are non-null when listeners are
        // attached here.
        findViewById(com.torneza.bo.R.id.btn_back).setOnClickListener(this);
        findViewById(com.torneza.bo.R.id.ll_turn_entrust).setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        findViewById(R.id.ll_modify).setOnClickListener(this);
        findViewById(R.id.ll_history_guide).setOnClickListener(this);
        findViewById(R.id.ll_history_entrust).setOnClickListener(this);
        btn_call.setOnClickListener(this);

        // The detail request starts before CallHelper exists; this is harmless because onCall is
        // only triggered by user actions after the content shows.
        startLoading(id);
        mCallHelper = new CallHelper(this, this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels any detail or delegation request still running, so its result callback does not
        // touch views of a destroyed activity.
        if (mOwnerDetailTask != null) {
            mOwnerDetailTask.cancel(true);
        }
        if (mDingdingDelegationTask != null) {
            mDingdingDelegationTask.cancel(true);
        }
        // Unregisters from EventBus to pair with the register in onCreate; without it, the bus
        // would keep delivering favorite events to a finished screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void init() {

        tv_house_info = (TextView) findViewByIdExt(com.torneza.bo.R.id.tv_house_info);
        tv_owner_info = (TextView) findViewByIdExt(com.torneza.bo.R.id.tv_owner_info);
        tv_house_type = (TextView) findViewByIdExt(com.torneza.bo.R.id.tv_house_type);
        tv_house_area = (TextView) findViewByIdExt(com.torneza.bo.R.id.tv_house_area);
        tv_house_orientation = (TextView) findViewByIdExt(com.torneza.bo.R.id.tv_house_orientation);
        tv_collection = (TextView) findViewByIdExt(R.id.tv_collection);

        tv_history_guide = (TextView) findViewByIdExt(com.torneza.bo.R.id.tv_history_guide);
        tv_guide_date_1 = (TextView) findViewByIdExt(com.torneza.bo.R.id.tv_guide_date_1);
        tv_guide_label_1 = (TextView) findViewByIdExt(com.torneza.bo.R.id.tv_guide_label_1);
        tv_guide_remark_1 = (TextView) findViewByIdExt(com.torneza.bo.R.id.tv_guide_remark_1);
        tv_guide_date_2 = (TextView) findViewByIdExt(com.torneza.bo.R.id.tv_guide_date_2);
        tv_guide_label_2 = (TextView) findViewByIdExt(com.torneza.bo.R.id.tv_guide_label_2);
        tv_guide_remark_2 = (TextView) findViewByIdExt(com.torneza.bo.R.id.tv_guide_remark_2);
        tv_history_entrust = (TextView) findViewByIdExt(com.torneza.bo.R.id.tv_history_entrust);
        tv_entrust_date_1 = (TextView) findViewByIdExt(com.torneza.bo.R.id.tv_entrust_date_1);
        tv_entrust_info_1 = (TextView) findViewByIdExt(com.torneza.bo.R.id.tv_entrust_info_1);
        tv_entrust_date_2 = (TextView) findViewByIdExt(com.torneza.bo.R.id.tv_entrust_date_2);
        tv_entrust_info_2 = (TextView) findViewByIdExt(com.torneza.bo.R.id.tv_entrust_info_2);

        ll_no_data = (LinearLayout) findViewByIdExt(com.torneza.bo.R.id.ll_no_data);
        ll_loading = (LinearLayout) findViewByIdExt(com.torneza.bo.R.id.ll_loading);
        ll_content = (LinearLayout) findViewByIdExt(com.torneza.bo.R.id.ll_content);
        ll_house_info = (LinearLayout) findViewByIdExt(com.torneza.bo.R.id.ll_house_info);
        ll_history_guide = (LinearLayout) findViewByIdExt(com.torneza.bo.R.id.ll_history_guide);
        ll_guide_2 = (LinearLayout) findViewByIdExt(com.torneza.bo.R.id.ll_guide_2);
        ll_history_entrust = (LinearLayout) findViewByIdExt(com.torneza.bo.R.id.ll_history_entrust);
        ll_entrust_2 = (LinearLayout) findViewByIdExt(com.torneza.bo.R.id.ll_entrust_2);
        ll_collection = (LinearLayout) findViewByIdExt(R.id.ll_collection);
        btn_call = (TextView) findViewByIdExt(R.id.btn_call);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.torneza.bo.R.id.ll_turn_entrust:
                // Users with position type 5 get a confirmation dialog that sends the delegation
                // request directly; all others open the delegation page carrying the loaded house
                // info.
                if (mSharedPreferencesFactory.getLoginResultInfo().positionType == 5) {
                    dingdingDelegation();
                } else {
                    goToSubActivity(OwnerDelegationWapActivity.class);
                }
                break;
            case R.id.ll_collection:
                if (mCollectHelper != null) {
                    mCollectHelper.onCollectClick();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_history_guide:
                goToSubActivity(HouseFollowHistoryListActivity.class);
                break;
            case R.id.btn_call:
                // The call goes through CallHelper, which reports the new status through onCall.
                mCallHelper.call(1, mHouseInfo, mIsFavorite, mCallStatus);
                break;
            case R.id.ll_history_entrust:
                goToSubActivity(HouseDelegationHistoryListActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation first, then sends the delegation request using the intent id, so it
     * does not need the house info to have loaded.
     */
    private void dingdingDelegation() {
        new MyAlertDialog(this).setMessage(R.string.dingding_delegation_prompt)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mDingdingDelegationTask = new BaseResultTask(new OnPostResultListener<BaseResultInfo>() {

                            @Override
                            public void onPostResult(BaseResultInfo result) {
                                // Whatever the outcome, the progress bar is closed. A non-null
                                // result shows its trimmed error text as a toast, and a null
                                // result shows a generic failure message.
                                mProgressBar.dismiss();
                                if (result != null) {
                                    ToastUtil.toast(Tools.trim(result.error));
                                } else {
                                    ToastUtil.toast(com.torneza.bo.R.string.something_wrong);
                                }
                            }
                        });
                        mProgressBar.show();
                        mDingdingDelegationTask.execute(UriUtil.getUriDingdingDelegation(id));
                    }
                }).setNegativeButton(com.torneza.bo.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Opens the given screen with the house info under "info". Before house info is loaded, it
     * silently does nothing.
     */
    private void goToSubActivity(Class<?> cls) {
        if (mHouseInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", mHouseInfo);
            goToOthers(cls, bundle);
        }
    }

    /**
     * Fills every section from one detail result. Each section whose data is null or empty is
     * hidden rather than shown blank.
     */
    private void initData(OwnerDetailInfo data) {
        mCallStatus = data.call_status;
        setBtnCall(data.call_status);
        if (data.house_info == null || data.house_info.phone_info_list == null || data.house_info.phone_info_list.isEmpty()) {
            // This runs after setBtnCall, so the gray background replaces the status color when
            // there is no phone. Clickability stays as setBtnCall set it.
            btn_call.setBackgroundResource(R.color.gray);
        }
        if (data.house_info != null) {
            initHouseInfo(data.house_info);
        } else {
            // With no house info, the header and the call button are both removed.
            ll_house_info.setVisibility(View.GONE);
            btn_call.setVisibility(View.GONE);
        }
        if (data.follow_info != null && data.follow_info.list != null && !data.follow_info.list.isEmpty()) {
            initFollowInfo(data.follow_info);
        } else {
            tv_history_guide.setVisibility(View.GONE);
            ll_history_guide.setVisibility(View.GONE);
        }
        if (data.se_delegation_info != null && data.se_delegation_info.list != null && !data.se_delegation_info.list.isEmpty()) {
            initDelegationInfo(data.se_delegation_info);
        } else {
            tv_history_entrust.setVisibility(View.GONE);
            ll_history_entrust.setVisibility(View.GONE);
        }
        // mHouseInfo was set by initHouseInfo just above, so this block runs only when house info
        // was present.
        if (mHouseInfo != null) {
            mIsFavorite = data.is_favorite;
            mFavoriteRequestInfo.object_type = 1;
            mFavoriteRequestInfo.object_id = mHouseInfo.id;
            mCollectHelper = new CollectHelper(this, ll_collection, tv_collection, mIsFavorite, mFavoriteRequestInfo);
        }
    }

    private void initHouseInfo(HouseInfo data) {
        mHouseInfo = data;
        // Building, unit and room are joined with no separator, and each is trimmed first.
        tv_house_info.setText(Tools.trim(data.building_name) + Tools.trim(data.unit_name) + Tools.trim(data.room_no));
        String owner_phone;
        // Only the first phone is shown, after the owner name; an empty or missing list shows the
        // name alone.
        if (data.phone_info_list != null && data.phone_info_list.size() > 0) {
            owner_phone = data.phone_info_list.get(0).phone;
        } else {
            owner_phone = "";
        }
        tv_owner_info.setText(Tools.trim(data.owner_name) + "    " + owner_phone);
        tv_house_type.setText(data.bedroom_cnt + getString(com.torneza.bo.R.string.house_room) + data.parlor_cnt + getString(com.torneza.bo.R.string.unit_hall)
                + data.cookroom_cnt + getString(com.torneza.bo.R.string.unit_kitchen) + data.toilet_cnt + getString(com.torneza.bo.R.string.unit_toilet));
        tv_house_area.setText(data.area + getString(com.torneza.bo.R.string.house_area));
        tv_house_orientation.setText(data.getOrientation());
    }

    /**
     * The caller guarantees a non-empty list, so get(0) is always valid here. Only the first two
     * records are shown. For example, a list of one fills row one and hides ll_guide_2.
     */
    private void initFollowInfo(FollowInfoList info) {
        List<FollowInfo> data = info.list;
        tv_history_guide.setText(Tools.getReleaseString(getString(com.torneza.bo.R.string.history_guide_prompt), info.total_cnt));
        tv_guide_date_1.setText(DateUtil.getDateString(data.get(0).time, DateUtil.sdfMM_dd) + "：");
        // A record with tag 0 and no remark is shown as "no connect", and its remark view is left
        // untouched.
        if (data.get(0).tag == 0 && Tools.isEmpty(data.get(0).remark)) {
            tv_guide_label_1.setText(R.string.noconnect);
        } else {
            tv_guide_label_1.setText(Tools.getTagSimple(1, data.get(0).tag));
            tv_guide_remark_1.setText(Tools.trim(data.get(0).remark));
        }
        if (data.size() > 1) {
            tv_guide_date_2.setText(DateUtil.getDateString(data.get(1).time, DateUtil.sdfMM_dd) + "：");
            if (data.get(1).tag == 0 && Tools.isEmpty(data.get(1).remark)) {
                tv_guide_label_2.setText(R.string.noconnect);
            } else {
                tv_guide_label_2.setText(Tools.getTagSimple(1, data.get(1).tag));
                tv_guide_remark_2.setText(Tools.trim(data.get(1).remark));
            }
        } else {
            ll_guide_2.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first delegation is used. Its init_info fills row one and its latest_info fills row
     * two.
     */
    private void initDelegationInfo(SeDelegationInfoList info) {
        List<SeDelegationInfo> data = info.list;
        tv_history_entrust.setText(Tools.getReleaseString(getString(com.torneza.bo.R.string.history_entrust_prompt), info.total_cnt));
        if (data.get(0).init_info != null) {
            tv_entrust_date_1.setText(DateUtil.getDateString(data.get(0).init_info.time, DateUtil.sdfMM_dd) + ":");
            String type = "";
            String unit = "";
            // Type 1 is labeled as a sale with a ten-thousand unit, and type 2 as a rental with a
            // unit-price suffix. Any other type leaves both empty, so only the price is shown.
            if (data.get(0).init_info.type == 1) {
                type = getString(R.string.sell);
                unit = getString(R.string.ten_thousand);
            } else if (data.get(0).init_info.type == 2) {
                type = getString(R.string.rent);
                unit = getString(R.string.unit_price);
            }
            tv_entrust_info_1.setText(Tools.trim(type) + "  " + Tools.trim(data.get(0).init_info.price) + unit);
        }
        if (data.get(0).latest_info != null) {
            tv_entrust_date_2.setText(DateUtil.getDateString(data.get(0).latest_info.time, DateUtil.sdfMM_dd) + ":");
            String state = "";
            // States 1, 2 and 3 map to invalid, rented and sold labels; any other state shows just
            // the remark.
            if (data.get(0).latest_info.state == 1) {
                state = getString(R.string.invalid);
            } else if (data.get(0).latest_info.state == 2) {
                state = getString(R.string.rented);
            } else if (data.get(0).latest_info.state == 3) {
                state = getString(R.string.selled);
            }
            tv_entrust_info_2.setText(Tools.trim(state) + "  " + Tools.trim(data.get(0).latest_info.remark));
        } else {
            ll_entrust_2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPostResult(OwnerDetailResult result) {
        // The loading view is hidden first. Then exactly one of content or no-data is shown;
        // no-data covers a null result, a non-zero errno or missing data.
        resetLoading(false);
        boolean isNoData = true;
        if (result != null && result.errno == 0 && result.data != null) {
            isNoData = false;
            initData(result.data);
        }
        resetContentView(isNoData);

    }

    private void startLoading(String id) {
        // Content and no-data are hidden while loading, so onPostResult only has to switch between
        // the two.
        resetLoading(true);
        mOwnerDetailTask = new OwnerDetailTask(this);//业主详情获取
        mOwnerDetailTask.execute(UriUtil.getUriOwnerDetail(id));
    }

    private void resetLoading(boolean isLoading) {
        if (isLoading) {
            ll_loading.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);
        } else {
            ll_loading.setVisibility(View.GONE);
        }
    }

    private void resetContentView(boolean isNoData) {
        if (isNoData) {
            ll_no_data.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCall(int callStatus) {
        // The status is stored for the next call attempt and the button is restyled. The status is
        // then broadcast so the list screen can update the matching row.
        mCallStatus = callStatus;
        setBtnCall(callStatus);
        EventBus.getDefault().post(callStatus, "tag_call_owner");
    }

    /**
     * FRESH makes the button green and CALLED_BY_MYSELF makes it red, and both stay clickable.
     * Every other status grays it out and disables it.
     */
    private void setBtnCall(int callStatus) {
        switch (callStatus) {
            case CallHelper.CallStatus.FRESH:
                btn_call.setBackgroundResource(R.drawable.btn_green_selector);
                btn_call.setClickable(true);
                break;
            case CallHelper.CallStatus.CALLED_BY_MYSELF:
                btn_call.setBackgroundResource(R.drawable.btn_red_selector);
                btn_call.setClickable(true);
                break;
            default:
                btn_call.setBackgroundResource(R.color.gray);
                btn_call.setClickable(false);
                break;
        }
    }

    @Override
    @Subscriber(tag = "tag_colletion_owner")
    public void onCollect(boolean isFavorite) {
        // The favorite event can arrive before the detail has loaded, in which case it is dropped.
        if (mCollectHelper != null) {
            mCollectHelper.onCollect(isFavorite);
        }
    }

}
