/*
 * Shows a paged list of one customer's history behaviors, below a header with the customer's name,
 * demand summary and first phone number. The customer arrives serialized under "info". The base
 * list class calls getDatas, which restarts loader 0 with the current page index. onCreateLoader
 * turns that index into an offset and limit for the behavior URI. loadFinished turns the result
 * into rows and a total page count, falling back to an empty list and zero pages.
 */
package com.torneza.bo.customer;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.HistoryBehavoirListAdapter;
import com.torneza.api.UriUtil;
import com.torneza.async.HistoryBehavioirListLoader;
import com.torneza.base.BaseListActivity;
import com.torneza.bean.BehaviorInfo;
import com.torneza.bean.CustomerInfo;
import com.torneza.bean.HistoryBehaviorListResult;
import com.torneza.bo.R;
import com.torneza.config.BaseParams;
import com.torneza.util.ConstantUtil;
import com.torneza.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class HistoryBehaviorListActivity extends BaseListActivity<BehaviorInfo, HistoryBehaviorListResult> {

    private String cus_id;
    private CustomerInfo mCustomerInfo;

    @Override
    protected void initIntentData(Bundle bundle) {
        // cus_id stays null when "info" is missing, but initView reads mCustomerInfo directly, so
        // the bundle must carry it.
        mCustomerInfo = (CustomerInfo) bundle.getSerializable("info");
        if (mCustomerInfo != null) {
            cus_id = mCustomerInfo.id;
        }
    }

    @Override
    protected View initHeaderChildView() {
        return View.inflate(this, R.layout.list_header_item_history_behavior, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private TextView tv_title, tv_name, tv_phone, tv_info;

    protected ImageView btn_back;

    private void initView() {
        tv_title = (TextView) findViewByIdExt(R.id.tv_title);
        btn_back = (ImageView) findViewByIdExt(R.id.btn_back);
        tv_name = (TextView) findViewByIdExt(R.id.tv_name);
        // The header's tv_address view holds the demand summary.
        tv_info = (TextView) findViewByIdExt(R.id.tv_address);
        tv_phone = (TextView) findViewByIdExt(R.id.tv_phone);

        tv_title.setText(R.string.history_behavior);
        btn_back.setOnClickListener(this);
        tv_name.setText(mCustomerInfo.name);
        // The template gets the business-circle name and three "min-max" strings: price, rooms and
        // area.
        tv_info.setText(Tools.getReleaseString(getString(R.string.customer_history_behavior_houseinfo), mCustomerInfo.bizcircle_name,
                mCustomerInfo.min_price + "-" + mCustomerInfo.max_price, mCustomerInfo.min_room + "-" + mCustomerInfo.max_room,
                mCustomerInfo.min_area + "-" + mCustomerInfo.max_area));
        if (mCustomerInfo.phone_info_list != null && mCustomerInfo.phone_info_list.size() > 0) {
            tv_phone.setText(mCustomerInfo.phone_info_list.get(0).phone);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_house_history_follow_or_delegation);
    }

    @Override
    protected BaseListAdapter<BehaviorInfo> getAdapter() {
        return new HistoryBehavoirListAdapter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void getDatas() {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", getPageIndex());
        // Restarting loader 0 replaces the previous loader, so each request is rebuilt from the
        // new page index.
        getSupportLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    public Loader<HistoryBehaviorListResult> onCreateLoader(int loaderTag, Bundle bundle) {
        // Offset is pageIndex × PAGE_SIZE; for example, page index 2 starts at item 2 × PAGE_SIZE.
        // A missing index counts as page 0.
        return new HistoryBehavioirListLoader(this,
                UriUtil.getUriHistoryBehavior(cus_id, (bundle.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE), ConstantUtil.PAGE_SIZE), BaseParams.getInstance().getBaseParams(), null);
    }

    @Override
    protected void loadFinished(int action, HistoryBehaviorListResult result) {
        List<BehaviorInfo> mDatas = new ArrayList<BehaviorInfo>();
        // Reset first so that a null or incomplete result reports zero pages and an empty list.
        setTotalPages(0);
        if (result != null && result.data != null && result.data.list != null) {
            setTotalPages(getTotalPages(result.data.total_cnt));
            mDatas.addAll(result.data.list);
        }
        setDatas(mDatas);
    }

}
