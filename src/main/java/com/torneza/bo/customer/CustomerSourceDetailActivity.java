/*
 * Shows the detail screen for one customer source, whose id arrives in the launch bundle.
 * startLoading fires a CustomerDetailTask; onPostResult hides the loading panel and shows either
 * the no-data panel or the content, which initData fills. The CustomerInfo stored by
 * initCustomerInfo gates the three navigation actions, and the favorite state and CollectHelper
 * are set up only once it exists. The call button's colour follows mCallStatus, which is set both
 * from the loaded result and from CallHelper's onCall callback. That callback also broadcasts the
 * new status over EventBus. The activity stays registered on EventBus from onCreate until
 * onDestroy, which also cancels the pending detail task.
 */
package com.torneza.bo.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.api.UriUtil;
import com.torneza.async.CustomerDetailTask;
import com.torneza.base.BaseActivity;
import com.torneza.bean.BehaviorInfo;
import com.torneza.bean.BehaviorInfoList;
import com.torneza.bean.CustomerDetailInfo;
import com.torneza.bean.CustomerDetailResult;
import com.torneza.bean.CustomerInfo;
import com.torneza.bean.FavoriteRequestInfo;
import com.torneza.bean.FollowInfo;
import com.torneza.bean.FollowInfoList;
import com.torneza.bo.R;
import com.torneza.itf.IntentListener;
import com.torneza.itf.OnPostResultListener;
import com.torneza.util.CallHelper;
import com.torneza.util.CollectHelper;
import com.torneza.util.DateUtil;
import com.torneza.util.TimeUtils;
import com.torneza.util.Tools;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 客源详情
 *
 */
public class CustomerSourceDetailActivity extends BaseActivity implements OnPostResultListener<CustomerDetailResult>,
        CallHelper.OnCallListener, CollectHelper.OnCollectListener {

    /**
     * All of these views are bound in init(); btn_call is a TextView that acts as the dial button.
     */
    private TextView tv_demand_info, tv_customer_info, tv_demand_business_district, tv_demand_house_type, tv_demand_house_area,
            tv_demand_house_price, tv_collection, tv_history_guide, tv_guide_date_1, tv_guide_label_1,
            tv_guide_remark_1, tv_guide_date_2, tv_guide_label_2, tv_guide_remark_2, tv_history_behavior,
            tv_behavior_info_1, tv_behavior_info_2, btn_call;

    private LinearLayout ll_no_data, ll_loading, ll_content, ll_customer_info, ll_history_guide, ll_guide_2,
            ll_history_behavior, ll_behavior_2, ll_collection;

    /**
     * Customer id read from the "id" bundle key and used once to build the detail request URI.
     */
    private String id;
    private CustomerDetailTask mCustomerDetailTask;
    /**
     * Favorite flag handed to both CollectHelper and CallHelper.call; it is only set in initData
     * when customer info came back.
     */
    private boolean mIsFavorite;
    /**
     * Null until initData receives customer info, so the click handler and the EventBus handler
     * both check it before use.
     */
    private CollectHelper mCollectHelper;
    /**
     * Reused request object; initData fills object_type and object_id before passing it to
     * CollectHelper.
     */
    private FavoriteRequestInfo mFavoriteRequestInfo = new FavoriteRequestInfo();
    private CallHelper mCallHelper;
    /**
     * Current call status, starting at 0; setBtnCall maps it to a button colour and the dial click
     * passes it to CallHelper.
     */
    private int mCallStatus = 0;
    /**
     * Null until initCustomerInfo runs; every goTo* helper silently does nothing while it is null.
     */
    private CustomerInfo mCustomerInfo;

    @Override
    protected void initIntentData(Bundle bundle) {
        // Reads the same "id" key that goToCustomerDetail writes.
        id = bundle.getString("id");
    }

    /**
     * Launch helper: puts the id under "id" so that initIntentData of the new screen can read it
     * back.
     */
    public static void goToCustomerDetail(IntentListener activity, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        activity.goToOthers(CustomerSourceDetailActivity.class, bundle);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_source_detail);
        // Must run before the listener calls below, because ll_collection and btn_call are fields
        // assigned in init() and would still be null otherwise; startLoading also needs the panel
        // views bound here.
        init();
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.ll_turn_entrust).setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        findViewById(R.id.ll_modify).setOnClickListener(this);
        findViewById(R.id.ll_history_guide).setOnClickListener(this);
        findViewById(R.id.ll_history_behavior).setOnClickListener(this);
        btn_call.setOnClickListener(this);

        // Starts the request right away; the loading panel stays visible until onPostResult.
        startLoading(id);

        mCallHelper = new CallHelper(this, this);
        // Registration lets onCollect receive the "tag_colletion_customer" events; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        if (mCustomerDetailTask != null) {
            // Cancels a request that may still be running, so its result is not delivered to a
            // screen that is being destroyed.
            mCustomerDetailTask.cancel(true);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void init() {
        tv_demand_info = (TextView) findViewByIdExt(R.id.tv_demand_info);
        tv_customer_info = (TextView) findViewByIdExt(R.id.tv_customer_info);
        tv_demand_business_district = (TextView) findViewByIdExt(R.id.tv_demand_business_district);
        tv_demand_house_type = (TextView) findViewByIdExt(R.id.tv_demand_house_type);
        tv_demand_house_area = (TextView) findViewByIdExt(R.id.tv_demand_house_area);
        tv_demand_house_price = (TextView) findViewByIdExt(R.id.tv_demand_house_price);
        tv_collection = (TextView) findViewByIdExt(R.id.tv_collection);
        tv_history_guide = (TextView) findViewByIdExt(R.id.tv_history_guide);
        tv_guide_date_1 = (TextView) findViewByIdExt(R.id.tv_guide_date_1);
        tv_guide_label_1 = (TextView) findViewByIdExt(R.id.tv_guide_label_1);
        tv_guide_remark_1 = (TextView) findViewByIdExt(R.id.tv_guide_remark_1);
        tv_guide_date_2 = (TextView) findViewByIdExt(R.id.tv_guide_date_2);
        tv_guide_label_2 = (TextView) findViewByIdExt(R.id.tv_guide_label_2);
        tv_guide_remark_2 = (TextView) findViewByIdExt(R.id.tv_guide_remark_2);
        tv_history_behavior = (TextView) findViewByIdExt(R.id.tv_history_behavior);
        tv_behavior_info_1 = (TextView) findViewByIdExt(R.id.tv_behavior_info_1);
        tv_behavior_info_2 = (TextView) findViewByIdExt(R.id.tv_behavior_info_2);
        ll_no_data = (LinearLayout) findViewByIdExt(R.id.ll_no_data);
        ll_loading = (LinearLayout) findViewByIdExt(R.id.ll_loading);
        ll_content = (LinearLayout) findViewByIdExt(R.id.ll_content);
        ll_customer_info = (LinearLayout) findViewByIdExt(R.id.ll_customer_info);
        ll_history_guide = (LinearLayout) findViewByIdExt(R.id.ll_history_guide);
        ll_guide_2 = (LinearLayout) findViewByIdExt(R.id.ll_guide_2);
        ll_history_behavior = (LinearLayout) findViewByIdExt(R.id.ll_history_behavior);
        ll_behavior_2 = (LinearLayout) findViewByIdExt(R.id.ll_behavior_2);
        ll_collection = (LinearLayout) findViewByIdExt(R.id.ll_collection);
        btn_call = (TextView) findViewByIdExt(R.id.btn_call);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_turn_entrust:
                goToDelegationWapActivity();
                break;
            case R.id.ll_collection:
                // The helper exists only after customer info has loaded, so taps before that are
                // ignored.
                if (mCollectHelper != null) {
                    mCollectHelper.onCollectClick();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_history_guide:
                goToHistoryGuideActivity();
                break;

            case R.id.ll_history_behavior:
                goToHistoryBehaviorActivity();
                break;
            case R.id.btn_call:
                // Sends the loaded customer, the favorite flag and the latest call status;
                // CallHelper reports the outcome back through onCall.
                mCallHelper.call(2, mCustomerInfo, mIsFavorite, mCallStatus);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the follow-history list with the whole CustomerInfo serialized under "info", which is
     * the key the list screens read.
     */
    private void goToHistoryGuideActivity() {
        if (mCustomerInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", mCustomerInfo);
            goToOthers(CustomerFollowHistoryListActivity.class, bundle);
        }
    }

    /**
     * 转委托
     */
    private void goToDelegationWapActivity() {
        // Same "info" bundle contract as the other navigation helpers; does nothing before
        // customer info has loaded.
        if (mCustomerInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", mCustomerInfo);
            goToOthers(CustomerDelegationWapActivity.class, bundle);
        }
    }

    /**
     * 查看历史行为
     */
    private void goToHistoryBehaviorActivity() {
        // Passes the customer to HistoryBehaviorListActivity, whose initIntentData reads the
        // "info" key.
        if (mCustomerInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", mCustomerInfo);
            goToOthers(HistoryBehaviorListActivity.class, bundle);
        }
    }

    /**
     * Fills the screen from a successful result. The button colour is set from call_status first
     * and may then be overridden to gray. The customer block runs before the favorite block
     * because initCustomerInfo is what sets mCustomerInfo. The follow and behavior sections are
     * hidden when their lists are null or empty.
     */
    private void initData(CustomerDetailInfo data) {
        mCallStatus = data.call_status;
        setBtnCall(data.call_status);
        // This runs after setBtnCall so that gray wins. For example, a FRESH status with an empty
        // phone list first turns the button green and then gray.
        if (data.customer_info == null || data.customer_info.phone_info_list == null || data.customer_info.phone_info_list.isEmpty()) {
            btn_call.setBackgroundResource(R.color.gray);
        }
        if (data.customer_info != null) {
            initCustomerInfo(data.customer_info);
        } else {
            ll_customer_info.setVisibility(View.GONE);
            btn_call.setVisibility(View.GONE);// 号码隐藏的时候是没得电话拨的
        }

        // initFollowInfo reads list.get(0) without checking, so this non-empty test is its
        // precondition.
        if (data.follow_info != null && data.follow_info.list != null && !data.follow_info.list.isEmpty()) {
            initFollowInfo(data.follow_info);
        } else {
            tv_history_guide.setVisibility(View.GONE);
            ll_history_guide.setVisibility(View.GONE);
        }

        // The same guard applies here, because initBehaviorInfo reads the first element
        // unconditionally.
        if (data.behavior_info != null && data.behavior_info.list != null && !data.behavior_info.list.isEmpty()) {
            initBehaviorInfo(data.behavior_info);
        } else {
            tv_history_behavior.setVisibility(View.GONE);
            ll_history_behavior.setVisibility(View.GONE);
        }

        // 初始化收藏客源
        if (mCustomerInfo != null) {
            // Reached only when initCustomerInfo stored mCustomerInfo. Without customer data no
            // CollectHelper is created and the collect button stays inert.
            mIsFavorite = data.is_favorite;
            mFavoriteRequestInfo.object_type = 2;
            mFavoriteRequestInfo.object_id = mCustomerInfo.id;
            mCollectHelper = new CollectHelper(this, ll_collection, tv_collection, mIsFavorite, mFavoriteRequestInfo);
        }
    }

    /**
     * Stores the customer for later navigation and dialing, then fills the demand summary and
     * range rows. Each range is joined as "min-max" plus a unit string; for example, min_room 2
     * and max_room 3 give "2-3" followed by the house_room text.
     */
    private void initCustomerInfo(CustomerInfo data) {
        mCustomerInfo = data;
        tv_demand_info.setText(Tools.getReleaseString(getString(R.string.customer_respool_houseinfo),
                data.min_price, data.max_price, data.min_room, data.max_room, data.min_area, data.max_area, ""));

        String phone = "";
        // Only the first phone number is shown; with no numbers the name is followed by an empty
        // string.
        if (data.phone_info_list != null && data.phone_info_list.size() > 0) {
            phone = data.phone_info_list.get(0).phone;
        }
        tv_customer_info.setText(Tools.trim(data.name) + "    " + phone);
        tv_demand_business_district.setText(Tools.trim(data.bizcircle_name_list));
        tv_demand_house_type.setText(data.min_room + "-" + data.max_room + getString(R.string.house_room));
        tv_demand_house_area.setText(data.min_area + "-" + data.max_area + getString(R.string.house_area));
        tv_demand_house_price.setText(data.min_price + "-" + data.max_price + getString(R.string.ten_thousand));
    }

    /**
     * Shows the follow count and at most the first two follow entries. An entry with tag 0 and an
     * empty remark shows the not-connected label, and its remark view is left untouched. Any other
     * entry shows its tag label and its trimmed remark. The second row is hidden when the list has
     * a single entry.
     */
    private void initFollowInfo(FollowInfoList info) {
        List<FollowInfo> data = info.list;
        tv_history_guide.setText(Tools.getReleaseString(getString(R.string.history_guide_prompt), info.total_cnt));
        tv_guide_date_1.setText(DateUtil.getDateString(data.get(0).time, DateUtil.sdfMM_dd) + "：");
        if (data.get(0).tag == 0 && Tools.isEmpty(data.get(0).remark)) {
            // 未接通
            tv_guide_label_1.setText(R.string.noconnect);
        } else {
            tv_guide_label_1.setText(Tools.getTagSimple(2, data.get(0).tag));
            tv_guide_remark_1.setText(Tools.trim(data.get(0).remark));
        }

        if (data.size() > 1) {
            tv_guide_date_2.setText(DateUtil.getDateString(data.get(1).time, DateUtil.sdfMM_dd) + "：");
            if (data.get(1).tag == 0 && Tools.isEmpty(data.get(1).remark)) {
                // 未接通
                tv_guide_label_2.setText(R.string.noconnect);
            } else {
                tv_guide_label_2.setText(Tools.getTagSimple(2, data.get(1).tag));
                tv_guide_remark_2.setText(Tools.trim(data.get(1).remark));
            }
        } else {
            ll_guide_2.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the behavior count and at most two behavior entries. Each entry is formatted from the
     * same template, using the day value from TimeUtils.calcDay, the trimmed business-circle name,
     * price, area and room. The second row is hidden when there is only one entry.
     */
    private void initBehaviorInfo(BehaviorInfoList info) {
        List<BehaviorInfo> data = info.list;
        tv_history_behavior.setText(Tools.getReleaseString(getString(R.string.history_behavior_prompt), info.total_cnt));
        BehaviorInfo info1 = data.get(0);
        tv_behavior_info_1.setText(Tools.getReleaseString(
                getString(R.string.customer_behavior_info_prompt), TimeUtils.calcDay(info1.time),
                Tools.trim(info1.bizcircle_name), info1.price, info1.area, info1.room, info1.room));
        if (data.size() > 1) {
            BehaviorInfo info2 = data.get(1);
            tv_behavior_info_2.setText(Tools.getReleaseString(
                    getString(R.string.customer_behavior_info_prompt), TimeUtils.calcDay(info2.time),
                    Tools.trim(info2.bizcircle_name), info2.price, info2.area, info2.room));
        } else {
            ll_behavior_2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPostResult(CustomerDetailResult result) {
        resetLoading(false);
        boolean isNoData = true;
        if (result != null && result.errno == 0 && result.data != null) {
            isNoData = false;
            initData(result.data);
        }
        resetContentView(isNoData);
    }

    /**
     * Shows only the loading panel, then keeps the task in a field so that onDestroy can cancel
     * it.
     */
    private void startLoading(String id) {
        resetLoading(true);
        mCustomerDetailTask = new CustomerDetailTask(this);
        mCustomerDetailTask.execute(UriUtil.getUriCustomerDetail(id));
    }

    /**
     * When loading, all three panels are set. When not loading, only the spinner is hidden and
     * resetContentView must decide the rest.
     */
    private void resetLoading(boolean isLoading) {
        if (isLoading) {
            ll_loading.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);
        } else {
            ll_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly one of the no-data and content panels ends up visible.
     */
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
        mCallStatus = callStatus;
        setBtnCall(callStatus);
        // 带着状态返回客源列表
        EventBus.getDefault().post(callStatus, "tag_call_customer");
    }

    /**
     * FRESH gives green, CALLED_BY_MYSELF gives red, and any other value, including an unknown
     * one, gives gray.
     */
    private void setBtnCall(int callStatus) {
        switch (callStatus) {
            case CallHelper.CallStatus.FRESH:
                btn_call.setBackgroundResource(R.drawable.btn_green_selector);
                break;

            case CallHelper.CallStatus.CALLED_BY_MYSELF:
                btn_call.setBackgroundResource(R.drawable.btn_red_selector);
                break;

            default:
                btn_call.setBackgroundResource(R.color.gray);
                break;
        }
    }

    /**
     * Receives collect events posted under "tag_colletion_customer" (tag spelled as it stands) and
     * forwards them to the helper; events that arrive before the helper exists are dropped.
     */
    @Override
    @Subscriber(tag = "tag_colletion_customer")
    public void onCollect(boolean isCollection) {
        if (mCollectHelper != null) {
            mCollectHelper.onCollect(isCollection);
        }
    }
}
