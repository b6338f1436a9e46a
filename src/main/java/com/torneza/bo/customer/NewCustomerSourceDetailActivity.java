/*
 * Shows one customer's detail screen. The id arrives in the launch bundle, and onCreate wires the
 * click listeners and starts a NewCustomerDetailTask. The task's result comes back through
 * onPostResult, which fills the views via initData. While the request runs only the loading panel
 * is visible; afterwards resetContentView shows either the content or the no-data panel. The
 * loaded CustomerInfoVo is kept in mCustomerInfo for navigation and calling, and call outcomes
 * come back through onCall, which recolors the call button and rebroadcasts the status on the
 * EventBus.
 */
package com.torneza.bo.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.api.NewUriUtil;
import com.torneza.async.newtask.NewCustomerDetailTask;
import com.torneza.base.BaseActivity;
import com.torneza.bean.request.CustomerRequest;
import com.torneza.bean.response.CustomerDetailResponse;
import com.torneza.bean.vo.CustomerDemandInfoVo;
import com.torneza.bean.vo.CustomerInfoVo;
import com.torneza.bean.vo.FollowInfoVo;
import com.torneza.bean.vo.OfflineBehaviorInfoVo;
import com.torneza.bo.R;
import com.torneza.bo.customer.presenter.CustomerCallPresenter;
import com.torneza.itf.IntentListener;
import com.torneza.itf.OnPostResultListener;
import com.torneza.util.CallHelper;
import com.torneza.util.DateUtil;
import com.torneza.util.TimeUtils;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.List;

import org.simple.eventbus.EventBus;

public class NewCustomerSourceDetailActivity extends BaseActivity implements OnPostResultListener<CustomerDetailResponse>, CallHelper.OnCallListener {
    private TextView tv_demand_info;
    private TextView tv_customer_info;
    private TextView tv_demand_business_district;
    private TextView tv_demand_house_type;
    private TextView tv_demand_house_area;
    private TextView tv_demand_house_price;
    private TextView tv_collection;
    private TextView tv_history_guide;
    private TextView tv_guide_date_1;
    private TextView tv_guide_label_1;
    private TextView tv_guide_remark_1;
    private TextView tv_guide_date_2;
    private TextView tv_guide_label_2;
    private TextView tv_guide_remark_2;
    private TextView tv_history_behavior;
    private TextView tv_behavior_info_1;
    private TextView tv_behavior_info_2;
    private LinearLayout ll_no_data;
    private LinearLayout ll_loading;
    private LinearLayout ll_content;
    private LinearLayout ll_history_guide;
    private LinearLayout ll_guide_2;
    private LinearLayout ll_history_behavior;
    private LinearLayout ll_behavior_2;
    private LinearLayout ll_collection;
    private TextView btn_call;

    /**
     * Assigned only in initCustomerInfo, so it stays null until a successful response with data
     * arrives; the navigation methods check for that null.
     */
    private CustomerInfoVo mCustomerInfo;
    private CustomerCallPresenter mCallPresenter;
    /**
     * Customer id read from the launch bundle and sent in the CustomerRequest; nothing in this
     * class reassigns it after initIntentData.
     */
    private String id;
    /**
     * Held so onDestroy can cancel a request that is still running.
     */
    private NewCustomerDetailTask mCustomerDetailTask;

    @Override
    protected void initIntentData(Bundle bundle) {
        // The "id" key must match the one goToCustomerDetail writes.
        id = bundle.getString("id");
    }

    /**
     * Launch helper that packs the id under "id" so initIntentData can read it back in the new
     * activity.
     */
    public static void goToCustomerDetail(IntentListener listener, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        listener.goToOthers(NewCustomerSourceDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_source_detail);
        // init must run before the lines below, because ll_collection, tv_collection and btn_call
        // are used there and are null until init assigns them.
        init();
        // 去委托
        findViewById(R.id.ll_turn_entrust).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        // The collection entry starts disabled and its text greyed with the assist color.
        ll_collection.setEnabled(false);
        tv_collection.setTextColor(UIUtils.getColor(R.color.text_assist));
        findViewById(R.id.ll_modify).setOnClickListener(this);
        findViewById(R.id.ll_modify).setEnabled(false);
        findViewById(R.id.ll_history_guide).setOnClickListener(this);
        findViewById(R.id.ll_history_behavior).setOnClickListener(this);
        btn_call.setOnClickListener(this);
        // Shows the loading panel and starts the request; the result arrives later through
        // onPostResult.
        startLoading(id);
        mCallPresenter = new CustomerCallPresenter(this, this);
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The task may still be running when the screen closes, so it is cancelled with
        // interruption allowed before the EventBus unregistration and the super call.
        if (mCustomerDetailTask != null) {
            mCustomerDetailTask.cancel(true);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void init() {
        tv_demand_info = findViewByIdExt(R.id.tv_demand_info);
        tv_customer_info = findViewByIdExt(R.id.tv_customer_info);
        tv_demand_business_district = findViewByIdExt(R.id.tv_demand_business_district);
        tv_demand_house_type = findViewByIdExt(R.id.tv_demand_house_type);
        tv_demand_house_area = findViewByIdExt(R.id.tv_demand_house_area);
        tv_demand_house_price = findViewByIdExt(R.id.tv_demand_house_price);
        tv_collection = findViewByIdExt(R.id.tv_collection);
        tv_history_guide = findViewByIdExt(R.id.tv_history_guide);
        tv_guide_date_1 = findViewByIdExt(R.id.tv_guide_date_1);
        tv_guide_label_1 = findViewByIdExt(R.id.tv_guide_label_1);
        tv_guide_remark_1 = findViewByIdExt(R.id.tv_guide_remark_1);
        tv_guide_date_2 = findViewByIdExt(R.id.tv_guide_date_2);
        tv_guide_label_2 = findViewByIdExt(R.id.tv_guide_label_2);
        tv_guide_remark_2 = findViewByIdExt(R.id.tv_guide_remark_2);
        tv_history_behavior = findViewByIdExt(R.id.tv_history_behavior);
        tv_behavior_info_1 = findViewByIdExt(R.id.tv_behavior_info_1);
        tv_behavior_info_2 = findViewByIdExt(R.id.tv_behavior_info_2);
        ll_no_data = findViewByIdExt(R.id.ll_no_data);
        ll_loading = findViewByIdExt(R.id.ll_loading);
        ll_content = findViewByIdExt(R.id.ll_content);
        ll_history_guide = findViewByIdExt(R.id.ll_history_guide);
        ll_guide_2 = findViewByIdExt(R.id.ll_guide_2);
        ll_history_behavior = findViewByIdExt(R.id.ll_history_behavior);
        ll_behavior_2 = findViewByIdExt(R.id.ll_behavior_2);
        ll_collection = findViewByIdExt(R.id.ll_collection);
        btn_call = findViewByIdExt(R.id.btn_call);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_turn_entrust:
                goToDelegationActivity();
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
                // Passes mCustomerInfo as it stands, which is null if no data has loaded yet.
                mCallPresenter.callCustomer(mCustomerInfo);
                break;
        }
    }

    private void goToHistoryGuideActivity() {
        if (mCustomerInfo != null) {
            Bundle bundle = new Bundle();
            // The whole CustomerInfoVo travels under "info"; NewHistoryBehaviorListActivity reads
            // the same key back.
            bundle.putSerializable("info", mCustomerInfo);
            goToOthers(NewCustomerFollowHistoryListActivity.class, bundle);
        }
    }

    private void goToDelegationActivity() {
        if (mCustomerInfo != null) {
            CustomerDelegationActivity.goToCustomerDelegation(this, mCustomerInfo);
        }
    }

    private void goToHistoryBehaviorActivity() {
        if (mCustomerInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", mCustomerInfo);
            goToOthers(NewHistoryBehaviorListActivity.class, bundle);
        }
    }

    private void initData(CustomerInfoVo data) {
        // Order matters: setBtnCall colors the button from callStatus first, and the grey set for
        // an empty phone comes after so it overrides that color.
        setBtnCall(data.callStatus);
        if (Tools.isEmpty(data.phone)) {
            btn_call.setBackgroundResource(R.color.gray);
        }
        // Besides filling the views, this stores data in mCustomerInfo, which enables navigation
        // and calling.
        initCustomerInfo(data);
        // A null or empty follow list hides both the prompt and the section; otherwise at most the
        // first two entries are shown.
        if (data.followInfoList == null || data.followInfoList.isEmpty()) {
            tv_history_guide.setVisibility(View.GONE);
            ll_history_guide.setVisibility(View.GONE);
        } else {
            // followCount is passed separately from the list, so the prompt can show a total such
            // as 7 while only two rows are filled.
            initFollowInfo(data.followInfoList, data.followCount);
        }

        if (data.offlineInfoList == null || data.offlineInfoList.isEmpty()) {
            tv_history_behavior.setVisibility(View.GONE);
            ll_history_behavior.setVisibility(View.GONE);
        } else {
            initBehaviorInfo(data.offlineInfoList, data.behaviorCount);
        }
    }

    private void initCustomerInfo(CustomerInfoVo data) {
        mCustomerInfo = data;
        CustomerDemandInfoVo demandInfo = data.demandInfo;
        if (demandInfo != null) {
            // The template receives seven arguments: the price, room and area ranges as min/max
            // pairs, then a trailing empty string.
            tv_demand_info.setText(Tools.getReleaseString(getString(R.string.customer_respool_houseinfo), new Object[]{demandInfo.minPrice,
                    demandInfo.maxPrice, demandInfo.minRoom, demandInfo.maxRoom, demandInfo.minArea, demandInfo.maxArea, ""}));
            tv_demand_business_district.setText(Tools.trim(Tools.stringListToString(demandInfo.districtNameList)));
            // For example minRoom 2 and maxRoom 3 display as "2-3" followed by the room unit
            // string.
            tv_demand_house_type.setText(demandInfo.minRoom + "-" + demandInfo.maxRoom + getString(R.string.house_room));
            tv_demand_house_area.setText(demandInfo.minArea + "-" + demandInfo.maxArea + getString(R.string.house_area));
            tv_demand_house_price.setText(demandInfo.minPrice + "-" + demandInfo.maxPrice + getString(R.string.ten_thousand));
        } else {
            // Clearing all five fields keeps older text from staying on screen when there is no
            // demand info.
            tv_demand_info.setText("");
            tv_demand_business_district.setText("");
            tv_demand_house_type.setText("");
            tv_demand_house_area.setText("");
            tv_demand_house_price.setText("");
        }

        // Name and phone are each trimmed and joined with four spaces.
        tv_customer_info.setText(Tools.trim(data.name) + "    " + Tools.trim(data.phone));
    }

    private void initFollowInfo(List<FollowInfoVo> data, int count) {
        tv_history_guide.setText(Tools.getReleaseString(getString(R.string.history_guide_prompt), new Object[]{count}));
        // Index 0 is present because initData calls this method only for a non-empty list.
        initFollowItem(data.get(0), tv_guide_date_1, tv_guide_label_1, tv_guide_remark_1);
        if (data.size() > 1) {
            initFollowItem(data.get(1), tv_guide_date_2, tv_guide_label_2, tv_guide_remark_2);
        } else {
            // With a single entry the second row is hidden.
            ll_guide_2.setVisibility(View.GONE);
        }
    }

    private void initFollowItem(FollowInfoVo info, TextView tv_guide_date,
                                TextView tv_guide_label, TextView tv_guide_remark) {
        // The time is divided by 1000 with integer division before month-day formatting; for
        // example 1234567 becomes 1234. A full-width colon is appended.
        tv_guide_date.setText(DateUtil.getDateString(info.time / 1000, DateUtil.sdfMM_dd) + "：");
        // A tag id of 0 together with an empty remark shows the noconnect label; in that branch
        // the remark view is not set.
        if (info.tagId == 0 && Tools.isEmpty(info.remark)) {
            tv_guide_label.setText(R.string.noconnect);
        } else {
            // getTagSimple is called with type 2 to turn tagId into label text, and the trimmed
            // remark is shown beside it.
            tv_guide_label.setText(Tools.getTagSimple(2, info.tagId));
            tv_guide_remark.setText(Tools.trim(info.remark));
        }
    }

    private void initBehaviorInfo(List<OfflineBehaviorInfoVo> data, int count) {
        // The count comes from behaviorCount, not from the list size.
        tv_history_behavior.setText(Tools.getReleaseString(getString(R.string.history_behavior_prompt), new Object[]{count}));
        OfflineBehaviorInfoVo item = data.get(0);
        // The first entry's time, divided by 1000, goes to TimeUtils.calcDay, followed by the
        // trimmed business-circle name, price, area and room.
        tv_behavior_info_1.setText(Tools.getReleaseString(getString(R.string.customer_behavior_info_prompt)
                , new Object[]{TimeUtils.calcDay(item.time / 1000), Tools.trim(item.bizCircleName), item.price, item.area, item.room, item.room}));
        // A second row is filled only when the list has at least two entries; otherwise it is
        // hidden.
        if (data.size() > 1) {
            OfflineBehaviorInfoVo item1 = data.get(1);
            tv_behavior_info_2.setText(Tools.getReleaseString(getString(R.string.customer_behavior_info_prompt)
                    , new Object[]{TimeUtils.calcDay(item1.time / 1000), Tools.trim(item1.bizCircleName), item1.price, item1.area, item1.room,}));
        } else {
            ll_behavior_2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPostResult(CustomerDetailResponse result) {
        // The loading panel is hidden whatever the outcome.
        resetLoading(false);
        boolean isNoData = true;
        // A null result, a nonzero errno or null data all leave isNoData true and lead to the
        // no-data panel.
        if (result != null && result.errno == 0) {
            if (result.data != null) {
                isNoData = false;
                initData(result.data);
            }
        }
        // Runs on every path, so after a response exactly one of content and no-data is visible.
        resetContentView(isNoData);
    }

    private void startLoading(String id) {
        resetLoading(true);
        // The request carries only the id; the URI comes from NewUriUtil.
        mCustomerDetailTask = new NewCustomerDetailTask(new CustomerRequest(id), this);
        mCustomerDetailTask.execute(NewUriUtil.getUriCustomerDetail());
    }

    private void resetLoading(boolean isLoading) {
        // Loading hides both other panels. The non-loading branch hides only the loading panel and
        // leaves the choice between content and no-data to resetContentView.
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
        // Callback from CallHelper.OnCallListener, with the presenter created in onCreate passing
        // this activity as its listener.
        setBtnCall(callStatus);
        // The status is posted under the "tag_call_customer" tag after the button is recolored, so
        // subscribers for that tag receive the same status.
        EventBus.getDefault().post(callStatus, "tag_call_customer");
    }

    private void setBtnCall(int callStatus) {
        // FRESH gives green, CALLED_BY_MYSELF gives red, and any other value gives grey.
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
}
