/*
 * Shows a paged list of one customer's follow-up history, below a header with the customer's name,
 * demand district, price and area ranges, and phone. The customer arrives as a CustomerInfoVo
 * under "info". getDatas restarts loader 0 with the page index, and onCreateLoader sends a
 * CustomerRequest carrying offset and limit. loadFinished fills the rows and page count from the
 * paginated response. The adapter is kept in a field so that its voice playback can be stopped in
 * onDestroy.
 */
package com.torneza.bo.customer;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.NewFollowHistoryListAdapter;
import com.torneza.api.NewUriUtil;
import com.torneza.async.newtask.NewCustomerFollowHistoryListLoader;
import com.torneza.base.BaseListActivity;
import com.torneza.bean.request.CustomerRequest;
import com.torneza.bean.response.CustomerFollowResponse;
import com.torneza.bean.vo.CustomerDemandInfoVo;
import com.torneza.bean.vo.CustomerInfoVo;
import com.torneza.bean.vo.FollowInfoVo;
import com.torneza.bo.R;
import com.torneza.config.BaseParams;
import com.torneza.util.ConstantUtil;
import com.torneza.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 客源历史跟进列表
 * 
 */
public class NewCustomerFollowHistoryListActivity extends BaseListActivity<FollowInfoVo, CustomerFollowResponse> {

    private String cus_id;
    private CustomerInfoVo mCustomerInfo;

    /**
     * Assigned in getAdapter; onDestroy dereferences it, so it must already have been created by
     * the time the screen is destroyed.
     */
    private NewFollowHistoryListAdapter adapter;

    @Override
    protected void initIntentData(Bundle bundle) {
        mCustomerInfo = (CustomerInfoVo) bundle.getSerializable("info");
        // There is no null check here, so the launch bundle must contain "info" or this line
        // throws.
        cus_id = mCustomerInfo.id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the adapter's voice playback before the activity is torn down.
        adapter.stopVoice();
        super.onDestroy();
    }

    private TextView tv_title, tv_name, tv_phone, tv_info;

    protected ImageView btn_back;

    private void initView() {
        tv_title = (TextView) findViewByIdExt(R.id.tv_title);
        btn_back = (ImageView) findViewByIdExt(R.id.btn_back);
        tv_name = (TextView) findViewByIdExt(R.id.tv_name);
        tv_info = (TextView) findViewByIdExt(R.id.tv_address);
        tv_phone = (TextView) findViewByIdExt(R.id.tv_phone);

        btn_back.setOnClickListener(this);
        tv_title.setText(R.string.history_followup);
        tv_name.setText(mCustomerInfo.name);
        CustomerDemandInfoVo demandInfo = mCustomerInfo.demandInfo;

        if (demandInfo != null) {
            // The template gets the trimmed district name followed by the min and max price and
            // the min and max area; rooms are not shown here.
            tv_info.setText(Tools.getReleaseString(getString(R.string.customer_history_follow_houseinfo),
                    Tools.trim(demandInfo.districtName),
                    demandInfo.minPrice,
                    demandInfo.maxPrice,
                    demandInfo.minArea,
                    demandInfo.maxArea));
        } else {
            // Without demand info the summary is explicitly blanked.
            tv_info.setText("");
        }

        tv_phone.setText(Tools.trim(mCustomerInfo.phone));
    }

    @Override
    protected View initHeaderChildView() {
        return View.inflate(this, R.layout.list_header_item_history_behavior, null);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_house_history_follow_or_delegation);
    }

    @Override
    protected BaseListAdapter<FollowInfoVo> getAdapter() {
        // Kept in a field as well as returned, so that onDestroy can reach it.
        adapter = new NewFollowHistoryListAdapter(this, 2);
        return adapter;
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
        getSupportLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    protected void loadFinished(int action, CustomerFollowResponse result) {
        List<FollowInfoVo> mDatas = new ArrayList<FollowInfoVo>();
        // Reset first so that a failed or empty response shows zero pages and an empty list.
        setTotalPages(0);

        // result.data is a PaginationVo. Its total drives the page count, and voList
        // supplies the rows.
        if (result != null && result.data != null && result.data.voList != null) {
            setTotalPages(getTotalPages(result.data.total));
            mDatas.addAll(result.data.voList);
        }

        setDatas(mDatas);
    }

    @Override
    public Loader<CustomerFollowResponse> onCreateLoader(int loaderTag, Bundle bundle) {
        // Offset is pageIndex × PAGE_SIZE and limit is PAGE_SIZE; page index 0, or a missing
        // index, starts at offset 0.
        CustomerRequest request = new CustomerRequest(cus_id);
        request.offset = (bundle.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE);
        request.limit = ConstantUtil.PAGE_SIZE;
        return new NewCustomerFollowHistoryListLoader(this, NewUriUtil.getUriCustomerFollowList(),
                BaseParams.getInstance().getBaseParams(), request);
    }
}
