/*
 * Shows the customer pool as a paged list. Each page request restarts loader 0 with a page index,
 * onCreateLoader turns that index into an offset and limit for the pool URI, and loadFinished
 * passes the parsed rows to the base list. Tapping a row opens the customer detail screen, and the
 * call button goes through CallHelper. The position of the last tapped row is kept because
 * call-status and favourite results arrive, by direct callback or by EventBus tag, without a
 * position, and they patch that row before the adapter redraws.
 */
package com.torneza.bo.customer.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.CustomerRespoolListAdapter;
import com.torneza.api.UriUtil;
import com.torneza.async.CustomerRespoolListLoader;
import com.torneza.base.BaseListFragment;
import com.torneza.bean.BaseListRequestInfo;
import com.torneza.bean.CustomerRespoolListBean;
import com.torneza.bean.CustomerRespoolResult;
import com.torneza.bo.R;
import com.torneza.bo.customer.CustomerSourceDetailActivity;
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
public class MainCustomerSourceFragment extends
        BaseListFragment<CustomerRespoolListBean, CustomerRespoolResult> implements
        OnItemClickListener<CustomerRespoolListBean>, CallHelper.OnCallListener,
        CollectHelper.OnCollectListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_customer_source_main, container, false);
        initViews(v);
        return v;
    }

    /**
     * Index into getItems() of the row last opened or called. onCall and onCollect write to this
     * row, so it must be set before those results arrive.
     */
    private int mCurrentPosition;
    private CallHelper mCallHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCallHelper = new CallHelper(baseActivity, this);
        // Registration here is paired with the unregister in onDestroy, so the tagged @Subscriber
        // methods receive posts for the fragment's whole lifetime, even while its view is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    private BaseListRequestInfo mRequestInfo = new BaseListRequestInfo();

    @Override
    protected BaseListAdapter<CustomerRespoolListBean> getAdapter() {
        return new CustomerRespoolListAdapter(baseActivity, this);
    }

    @Override
    protected void getDatas() {
        // The page index travels in the loader args. restartLoader with the same id 0 replaces any
        // earlier loader and builds a fresh one through onCreateLoader, so a stale page request
        // does not deliver.
        Bundle args = new Bundle();
        args.putInt("pageIndex", getPageIndex());
        getLoaderManager().restartLoader(0, args, this);
    }

    @Override
    protected void loadFinished(int action, CustomerRespoolResult result) {
        List<CustomerRespoolListBean> list = new ArrayList<CustomerRespoolListBean>();
        // Total pages is reset first. A null result, or missing data or list, therefore leaves
        // zero pages, and an empty but non-null list is still passed to setDatas.
        setTotalPages(0);
        if (result != null && result.data != null && result.data.list != null) {
            setTotalPages(getTotalPages(result.data.total_cnt));
            list.addAll(result.data.list);
        }
        setDatas(list);
    }

    @Override
    public Loader<CustomerRespoolResult> onCreateLoader(int id, Bundle args) {
        // Offset is page index times PAGE_SIZE. For example, pageIndex 2 skips 2 * PAGE_SIZE rows
        // and asks for the next PAGE_SIZE. A missing key counts as page 0.
        mRequestInfo.offset = args.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE;
        mRequestInfo.limit = ConstantUtil.PAGE_SIZE;
        return new CustomerRespoolListLoader(baseActivity, UriUtil.getUriCustomerRespool(
                mRequestInfo.offset, mRequestInfo.limit),
                BaseParams.getInstance().getBaseParams());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        mCurrentPosition = position;
        CustomerRespoolListBean item = getItems().get(position);
        // The detail screen opens only when the row, its customer_info and that id are all
        // non-null; otherwise the tap only records the position.
        if (item != null && item.customer_info != null && item.customer_info.id != null) {
            CustomerSourceDetailActivity.goToCustomerDetail(this, item.customer_info.id);
        }
    }

    @Override
    public void onItemClick(int position, CustomerRespoolListBean item, View v) {
        switch (v.getId()) {
            // Only the fl_call view is handled. The position is stored first so the onCall that
            // follows updates this row.
            case R.id.fl_call:
                mCurrentPosition = position;
                mCallHelper.call(2, item.customer_info, item.is_favorite,
                        item.call_status);
                break;

            default:
                break;
        }
    }

    @Subscriber(tag = "tag_call_customer")
    @Override
    public void onCall(int call_status) {
        // Reached both as the CallHelper listener and through a tag_call_customer post. It writes
        // the new status into the row at mCurrentPosition and redraws the whole list.
        getItems().get(mCurrentPosition).call_status = call_status;
        mAdapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "tag_customer_in_collection_page")
    public void onRefresh(String actionInCollectionPage) {
        LogUtil.i(getClass().getSimpleName(), "actionInCollectionPage");
        // A post with this tag just triggers the base class's full reload.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so that no posted event reaches the fragment once
        // teardown begins.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "tag_colletion_customer")
    @Override
    public void onCollect(boolean isCollect) {
        // Same pattern as onCall, applied to the favourite flag of the remembered row.
        getItems().get(mCurrentPosition).is_favorite = isCollect;
        mAdapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "tag_customer_remark_add")
    public void onRemarkAdd(String action) {
        LogUtil.i(getClass().getSimpleName(), "onRemarkAdd");
        // A tag_customer_remark_add post also reloads the whole list.
        onRefresh();
    }
}
