/*
 * Pages through the user's favorited owner listings, each built around a house_info, with call,
 * private-remark and remove actions. Unlike the customer list, it inflates its own layout with a
 * "my collection" title. Its call status and removal updates only reload or redraw this list and
 * post no collection-page event. getDatas restarts loader 0 with the page index, and
 * onCreateLoader turns that index into an offset and limit. loadFinished passes the rows to
 * setDatas. Removal runs cancelFavorite to build a task and then executes it with the
 * cancel-favorite URL for type 1. EventBus registration spans onCreate to onDestroy.
 */
package com.torneza.bo.collection.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.OwnerFavoriteAdapter;
import com.torneza.api.UriUtil;
import com.torneza.async.BaseResultTask;
import com.torneza.async.OwnerFavoriteListLoader;
import com.torneza.base.BaseListFragment;
import com.torneza.bean.BaseResultInfo;
import com.torneza.bean.OwnerFavoriteListBean;
import com.torneza.bean.OwnerFavoriteListResult;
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
import com.torneza.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 功能：订订收藏
 */
public class DingDingCollectionFragment extends BaseListFragment<OwnerFavoriteListBean, OwnerFavoriteListResult> implements
        OnItemClickListener<OwnerFavoriteListBean>, AdapterView.OnItemLongClickListener, CallHelper.OnCallListener,
        CollectHelper.OnCollectListener {

    private BaseResultTask requestTask;
    private CallHelper mCallHelper;
    private int mCallPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds its own view instead of the base layout, so the title can be set before initViews
        // binds the list.
        View view = inflater.inflate(R.layout.fragment_customer_source_main, container, false);
        TextView tv_title = findViewById(view, R.id.tv_title);
        // The title text comes from the my_collection string resource.
        tv_title.setText(UIUtils.getString(R.string.my_collection));

        // initViews receives the inflated view so the base class can bind the list inside this
        // layout.
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCallHelper = new CallHelper(baseActivity, this);
        // Registering here is what lets the @Subscriber methods below receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected BaseListAdapter<OwnerFavoriteListBean> getAdapter() {
        return new OwnerFavoriteAdapter(baseActivity, this);
    }

    @Override
    protected void getDatas() {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", getPageIndex());
        // restartLoader replaces any earlier loader 0, so the new page index in the bundle is
        // always used.
        getLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    protected void loadFinished(int action, OwnerFavoriteListResult result) {
        List<OwnerFavoriteListBean> list = new ArrayList<OwnerFavoriteListBean>();

        if (result != null && result.data != null && result.data.list != null) {
            list.addAll(result.data.list);
        }
        // A null result, or one with no data or list, reaches setDatas as an empty list.
        setDatas(list);
    }

    @Override
    public Loader<OwnerFavoriteListResult> onCreateLoader(int id, Bundle args) {

        int currentPage = args.getInt("pageIndex", 0);

        // For example, page index 3 with a page size of 10 gives offset 30 and limit 10.
        int offset = currentPage * ConstantUtil.PAGE_SIZE;
        int limit = ConstantUtil.PAGE_SIZE;
        return new OwnerFavoriteListLoader(baseActivity, UriUtil.getUriOwnerFavorite(offset, limit),
                BaseParams.getInstance().getBaseParams(), null);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final OwnerFavoriteListBean item = getItems().get(position);
        // An item with a remark gets only the delete option. Without one, the dialog offers adding
        // a remark (0) or removing the favorite (1).
        if (item.secret_remark != null) {
            new MyAlertDialog(baseActivity).setItems(R.array.dialog_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int position) {
                    // cancelFavorite must run before execute, because it creates the task stored
                    // in requestTask.
                    cancelFavorite();
                    requestTask.execute(UriUtil.getUriCancelFavorite(1,
                            item.house_info.id));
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
                                    bundle.putSerializable("info", new SecretRemarkInfo(
                                            1, item.house_info.id, null));
                                    goToOthers(PersonalNoteActivity.class, bundle);
                                    break;
                                case 1:
                                    cancelFavorite();
                                    requestTask.execute(UriUtil.getUriCancelFavorite(1,
                                            item.house_info.id));
                                    break;
                            }
                        }
                    }).show();
        }
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onItemClick(int position, OwnerFavoriteListBean item, View v) {
        switch (v.getId()) {
            case R.id.fl_call:
                // Saved so that onCall updates the row that started the call.
                mCallPosition = position;
                // The owner's house_info is passed with type 1, where the customer list passes
                // customer_info with type 2.
                mCallHelper.call(1, item.house_info, true, item.call_status);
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
                        // On errno 0 only this list reloads. Any other reply shows a generic
                        // message.
                        onRefresh();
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
        // Updates the row saved in onItemClick and redraws without reloading from the server.
        getItems().get(mCallPosition).call_status = callStatus;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the owner-refresh event posted after an owner remark is saved.
     */
    @Subscriber(tag = MainCollectionFragment.TAG_OWNER_LIST_REFRESH)
    public void ownerList(String reciv) {
        onRefresh();
    }

    @Override
    @Subscriber(tag = "tag_colletion_owner")
    public void onCollect(boolean isFavorite) {
        // Reloads on this tag whatever the isFavorite flag says.
        onRefresh();
    }

    @Subscriber(tag = "tag_owner_remark_add")
    public void onRemarkAdd(String remarkadd) {
        LogUtil.i(getClass().getSimpleName(), "onRemarkAdd");
        // Any remark-added event on this tag triggers a full reload.
        onRefresh();
    }
}
