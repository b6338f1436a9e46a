/*
 * Pages through the user's favorited customers, and lets each row be called, given a private
 * remark or removed from favorites. getDatas restarts loader 0 with the page index. onCreateLoader
 * turns that index into an offset and limit, and loadFinished hands the rows to setDatas in the
 * base list class. A long press opens a dialog. Removal runs cancelFavorite to build a task and
 * then executes it with the cancel-favorite URL for type 2. The fragment registers with EventBus
 * in onCreate and unregisters in onDestroy. Refresh events reload the list, and call-status
 * changes and removals also post "tag_customer_in_collection_page".
 */
package com.torneza.bo.collection.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.CustomerFavoriteListAdapter;
import com.torneza.api.UriUtil;
import com.torneza.async.BaseResultTask;
import com.torneza.async.CustomerFavoriteListLoader;
import com.torneza.base.BaseListFragment;
import com.torneza.bean.BaseResultInfo;
import com.torneza.bean.CustomerFavoriteListBean;
import com.torneza.bean.CustomerFavoriteListResult;
import com.torneza.bean.SecretRemarkInfo;
import com.torneza.bo.R;
import com.torneza.bo.collection.PersonalNoteActivity;
import com.torneza.config.BaseParams;
import com.torneza.dialog.MyAlertDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.itf.OnPostResultListener;
import com.torneza.util.CallHelper;
import com.torneza.util.CollectHelper;
import com.torneza.util.ConstantUtil;
import com.torneza.util.LogUtil;
import com.torneza.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 功能：收藏->客源列表
 */
public class CustomerCollectionListFragment extends BaseListFragment<CustomerFavoriteListBean, CustomerFavoriteListResult> implements
        OnItemClickListener<CustomerFavoriteListBean>, AdapterView.OnItemLongClickListener, CallHelper.OnCallListener,
        CollectHelper.OnCollectListener {

    /**
     * Holds the latest cancel-favorite task. It is replaced on each removal and cancelled in
     * onDestroy.
     */
    private BaseResultTask requestTask;
    private CallHelper mCallHelper;
    /**
     * The row index saved when a call starts, so onCall can update that row's status.
     */
    private int mCallPosition;

    @Override
    protected BaseListAdapter<CustomerFavoriteListBean> getAdapter() {
        return new CustomerFavoriteListAdapter(baseActivity, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCallHelper = new CallHelper(baseActivity, this);
        // Registering here is what lets the @Subscriber methods below receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getDatas() {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", getPageIndex());
        // restartLoader drops any earlier loader 0, so each call loads again using the new page
        // index in the bundle.
        getLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    protected void loadFinished(int action, CustomerFavoriteListResult result) {
        List<CustomerFavoriteListBean> list = new ArrayList<CustomerFavoriteListBean>();

        if (result != null && result.data != null && result.data.list != null) {
            list.addAll(result.data.list);
        }
        // A null result, or one with no data or list, still reaches setDatas as an empty list.
        setDatas(list);
    }

    @Override
    public Loader<CustomerFavoriteListResult> onCreateLoader(int id, Bundle args) {

        int currentPage = args.getInt("pageIndex", 0);

        // For example, page index 2 with a page size of 20 gives offset 40 and limit 20, which is
        // rows 41 to 60.
        int offset = currentPage * ConstantUtil.PAGE_SIZE;
        int limit = ConstantUtil.PAGE_SIZE;
        return new CustomerFavoriteListLoader(baseActivity, UriUtil.getUriCustomerFavorite(offset, limit),
                BaseParams.getInstance().getBaseParams(), null);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final CustomerFavoriteListBean item = getItems().get(position);
        // An item that already has a remark gets only the delete option. Adding a remark is
        // offered only when none exists.
        if (item.secret_remark != null) {
            new MyAlertDialog(baseActivity).setItems(R.array.dialog_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int position) {
                    // cancelFavorite must run first, because it assigns the requestTask that the
                    // next line executes.
                    cancelFavorite();
                    requestTask.execute(UriUtil.getUriCancelFavorite(2,
                            item.customer_info.id));
                }
            }).show();
        } else {
            new MyAlertDialog(baseActivity).setItems(R.array.dialog_remark,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int position) {
                            switch (position) {
                                case 0:
                                    Bundle bundle = new Bundle();
                                    // Type 2 marks a customer. On success, PersonalNoteActivity
                                    // posts TAG_CUSTOMER_LIST_REFRESH for type 2, and customerList
                                    // below receives it.
                                    bundle.putSerializable("info", new SecretRemarkInfo(
                                            2, item.customer_info.id, null));
                                    goToOthers(PersonalNoteActivity.class, bundle);
                                    break;
                                case 1:
                                    // Option 1 removes the favorite, just as the single option
                                    // does in the dialog for an item with a remark.
                                    cancelFavorite();
                                    requestTask.execute(UriUtil.getUriCancelFavorite(2,
                                            item.customer_info.id));
                                    break;
                            }
                        }
                    }).show();
        }
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onItemClick(int position, CustomerFavoriteListBean item, View v) {
        switch (v.getId()) {
            case R.id.fl_call:
                // Saved before calling so that onCall knows which row to update.
                mCallPosition = position;
                mCallHelper.call(2, item.customer_info, true, item.call_status);
                break;
            default:
                break;
        }
    }

    private void cancelFavorite() {
        requestTask = new BaseResultTask(new OnPostResultListener<BaseResultInfo>() {
            @Override
            public void onPostResult(BaseResultInfo result) {
                if (result != null) {
                    if (result.errno == 0) {
                        // On errno 0 the list reloads and other listeners of the collection-page
                        // tag are told. A non-zero errno or a null result only shows a generic
                        // message.
                        onRefresh();
                        EventBus.getDefault().post("", "tag_customer_in_collection_page");
                    } else {
                        ToastUtil.toast(R.string.something_wrong);
                    }
                } else {
                    ToastUtil.toast(R.string.something_wrong);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (requestTask != null) {
            requestTask.cancel(true);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCall(int callStatus) {
        // Writes the reported status into the row saved by onItemClick and redraws, then posts the
        // same collection-page tag that a removal posts.
        getItems().get(mCallPosition).call_status = callStatus;
        mAdapter.notifyDataSetChanged();
        EventBus.getDefault().post("", "tag_customer_in_collection_page");
    }

    /**
     * Receives the event PersonalNoteActivity posts after a customer remark is saved.
     */
    @Subscriber(tag = MainCollectionFragment.TAG_CUSTOMER_LIST_REFRESH)
    public void customerList(String reciv){
        onRefresh();
    }

    @Override
    @Subscriber(tag = "tag_colletion_customer")
    public void onCollect(boolean isFavorite) {
        LogUtil.i(getClass().getSimpleName(), "onCollect");
        onRefresh();
    }

    @Subscriber(tag = "tag_customer_remark_add")
    public void onRemarkAdd(String remarkadd) {
        LogUtil.i(getClass().getSimpleName(), "onRemarkAdd");
        onRefresh();
    }
}
