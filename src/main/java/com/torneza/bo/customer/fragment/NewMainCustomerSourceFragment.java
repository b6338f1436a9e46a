/*
 * Shows the customer pool as a paged list of CustomerInfoVo rows. Each page request restarts
 * loader 0, and onCreateLoader turns the page index into an offset and limit inside a
 * PaginationRequest sent to the pool URI; loadFinished then feeds the rows to the base list.
 * Tapping a row opens the customer detail screen, the call button is handed to
 * CustomerCallPresenter, and an account icon opens the profile screen. The last tapped position is
 * kept so that call-status and favourite results, which come by callback or by EventBus tag
 * without a position, can patch that row.
 */
package com.torneza.bo.customer.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.NewCustomerRespoolListAdapter;
import com.torneza.api.NewUriUtil;
import com.torneza.async.newtask.NewCustomerRespoolListLoader;
import com.torneza.base.BaseListFragment;
import com.torneza.bean.request.PaginationRequest;
import com.torneza.bean.response.CustomerPoolResponse;
import com.torneza.bean.vo.CustomerInfoVo;
import com.torneza.bo.R;
import com.torneza.bo.account.MyProfileActivity;
import com.torneza.bo.customer.NewCustomerSourceDetailActivity;
import com.torneza.bo.customer.presenter.CustomerCallPresenter;
import com.torneza.config.BaseParams;
import com.torneza.itf.OnItemClickListener;
import com.torneza.util.CallHelper;
import com.torneza.util.CollectHelper;
import com.torneza.util.ConstantUtil;
import com.torneza.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 客源池列表
 */
public class NewMainCustomerSourceFragment extends
        BaseListFragment<CustomerInfoVo, CustomerPoolResponse> implements
        OnItemClickListener<CustomerInfoVo>, CallHelper.OnCallListener,
        CollectHelper.OnCollectListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_customer_source_main, container, false);
        initViews(v);

        // The fragment receives the icon's clicks itself, so onClick below must handle
        // R.id.iv_account.
        findViewById(v, R.id.iv_account).setVisibility(View.VISIBLE);
        findViewById(v, R.id.iv_account).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {

        // Only the account icon is handled; any other click falls through the switch and does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_account:
                goToOthers(MyProfileActivity.class);
                break;
        }
    }

    /**
     * Row index that call and favourite results are applied to. It is set on every row tap and
     * every call-button tap.
     */
    private int mCurrentPosition;
    private CustomerCallPresenter mCallPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its OnCallListener and calls onCall with the
        // outcome, except when the outcome stays UNKNOWN.
        mCallPresenter = new CustomerCallPresenter(baseActivity, this);
        // Paired with the unregister in onDestroy, so the tagged methods below get posts for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    private PaginationRequest mRequestInfo = new PaginationRequest();

    @Override
    protected BaseListAdapter<CustomerInfoVo> getAdapter() {
        return new NewCustomerRespoolListAdapter(baseActivity, this);
    }

    @Override
    protected void getDatas() {
        Bundle args = new Bundle();
        // restartLoader on id 0 discards the previous load and calls onCreateLoader with these
        // args.
        args.putInt("pageIndex", getPageIndex());
        getLoaderManager().restartLoader(0, args, this);
    }

    @Override
    protected void loadFinished(int action, CustomerPoolResponse result) {
        List<CustomerInfoVo> list = new ArrayList<>();
        // Reset first so a failed or empty response clears paging, while setDatas still receives a
        // non-null list.
        setTotalPages(0);
        if (result != null && result.data != null && result.data.voList != null) {
            setTotalPages(getTotalPages(result.data.total));
            list.addAll(result.data.voList);
        }
        setDatas(list);
    }

    @Override
    public Loader<CustomerPoolResponse> onCreateLoader(int id, Bundle args) {
        // The request object is a field reused across loads, and each load overwrites its offset
        // and limit. For example, pageIndex 3 gives offset 3 * PAGE_SIZE.
        mRequestInfo.offset = args.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE;
        mRequestInfo.limit = ConstantUtil.PAGE_SIZE;
        // Paging is passed as the PaginationRequest object rather than in the URI, since
        // getUriCustomerPool takes no arguments.
        return new NewCustomerRespoolListLoader(baseActivity, NewUriUtil.getUriCustomerPool(),
                BaseParams.getInstance().getBaseParams(), mRequestInfo);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Records the position, then opens the detail screen for the row's id.
        mCurrentPosition = position;
        CustomerInfoVo item = getItems().get(position);
        NewCustomerSourceDetailActivity.goToCustomerDetail(this, item.id);
    }

    @Override
    public void onItemClick(int position, CustomerInfoVo item, View v) {
        switch (v.getId()) {
            case R.id.fl_call:
                mCurrentPosition = position;
                // The presenter checks the row's phone and status, may show a confirmation dialog,
                // and reports the outcome back through onCall.
                mCallPresenter.callCustomer(item);
                break;

            default:
                break;
        }
    }

    @Subscriber(tag = "tag_call_customer")
    @Override
    public void onCall(int call_status) {
        // Applies a status from the presenter or from a tag_call_customer post to the remembered
        // row, then redraws the list.
        getItems().get(mCurrentPosition).callStatus = call_status;
        mAdapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "tag_customer_in_collection_page")
    public void onRefresh(String actionInCollectionPage) {
        LogUtil.i(getClass().getSimpleName(), "actionInCollectionPage");
        // A post with this tag reloads the list through the base onRefresh.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so that no event arrives during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "tag_colletion_customer")
    @Override
    public void onCollect(boolean isCollect) {
        // Same as onCall, but for the favourite flag.
        getItems().get(mCurrentPosition).isFavorite = isCollect;
        mAdapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "tag_customer_remark_add")
    public void onRemarkAdd(String action) {
        LogUtil.i(getClass().getSimpleName(), "onRemarkAdd");
        // A remark added elsewhere triggers the same full reload.
        onRefresh();
    }
}
