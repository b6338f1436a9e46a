/*
 * Shows the owner's favorite houses as a paged list and lets the user call, annotate or unfavorite
 * each one. getDatas restarts loader 0 with the page index, onCreateLoader turns that index into
 * an offset request, and loadFinished hands the rows to the base list. A long press opens a dialog
 * of actions. Unfavoriting goes through cancelFavorite, which must build requestTask before it is
 * executed, and a successful reply reloads the list. The call button stores its row in
 * mCallPosition so onCall can write the new status back, and three event bus tags also trigger a
 * reload.
 */
package com.torneza.bo.collection.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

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

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OwnerCollectionListFragment extends BaseListFragment<OwnerFavoriteListBean, OwnerFavoriteListResult> implements OnItemClickListener<OwnerFavoriteListBean>,
		android.widget.AdapterView.OnItemLongClickListener, CallHelper.OnCallListener, CollectHelper.OnCollectListener {
	/**
	 * Replaced by cancelFavorite before every unfavorite request, and kept as a field so onDestroy
	 * can cancel the latest one.
	 */
	private BaseResultTask requestTask;
	private CallHelper mCallHelper;
	/**
	 * Row of the most recent call button press; onCall writes the returned status into this row.
	 */
	private int mCallPosition;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mCallHelper = new CallHelper(baseActivity, this);
		// Registering lets the @Subscriber methods below receive refresh events; onDestroy undoes
		// it.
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
		// restartLoader drops any loader already running under id 0, so only the newest page
		// request delivers a result.
		getLoaderManager().restartLoader(0, bundle, this);
	}

	@Override
	protected void loadFinished(int action, OwnerFavoriteListResult result) {
		// A null result, or one without data or list, still produces an empty list, so setDatas
		// always receives a list.
		List<OwnerFavoriteListBean> list = new ArrayList<OwnerFavoriteListBean>();
		if (result != null && result.data != null && result.data.list != null) {
			list.addAll(result.data.list);
		}
		setDatas(list);
	}

	@Override
	public Loader<OwnerFavoriteListResult> onCreateLoader(int id, final Bundle args) {
		// Pages are fixed at 20 rows, so page 2 asks for offset 40 and limit 20.
		int offset = args.getInt("pageIndex", 0) * ConstantUtil.PAGE_SIZE;
		int limit = ConstantUtil.PAGE_SIZE;
		return new OwnerFavoriteListLoader(
		        baseActivity,
				UriUtil.getUriOwnerFavorite(offset, limit),
				BaseParams.getInstance().getBaseParams(), null);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final OwnerFavoriteListBean item = getItems().get(position);

		// Items that already have a secret remark get only the delete menu; the others get a menu
		// whose first entry opens the remark screen.
		if (item.secret_remark != null) {
			new MyAlertDialog(baseActivity).setItems(R.array.dialog_delete, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int position) {
					// Every entry of the delete menu unfavorites, because the chosen position is
					// not checked.
					cancelFavorite();
					requestTask.execute(UriUtil.getUriCancelFavorite(1, item.house_info.id));
				}
			}).show();
		} else {
			new MyAlertDialog(baseActivity).setItems(R.array.dialog_remark, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int position) {
					switch (position) {
					case 0:
						Bundle bundle = new Bundle();
						// The remark screen receives this house's id and a null remark text.
						bundle.putSerializable("info", new SecretRemarkInfo(1, item.house_info.id, null));
						goToOthers(PersonalNoteActivity.class, bundle);
						break;
					case 1:
						cancelFavorite();
						requestTask.execute(UriUtil.getUriCancelFavorite(1, item.house_info.id));
						break;
					}
				}
			}).show();
		}
		// Returning true consumes the long press, so the list does not also treat it as a click.
		return true;
	}

	@Override
	public void onItemClick(int position, OwnerFavoriteListBean item, View v) {
		switch (v.getId()) {
		case R.id.fl_call:
			mCallPosition=position;
			mCallHelper.call(1, item.house_info, true, item.call_status);
			break;
		}
	}

	private void cancelFavorite() {
		requestTask = new BaseResultTask(new OnPostResultListener<BaseResultInfo>() {

			@Override
			public void onPostResult(BaseResultInfo result) {
				// Only errno 0 counts as success; a null reply and any other code show the same
				// generic toast.
				if (result != null) {
					if (result.errno == 0) {
						// The removal appears through a full reload; the adapter is not edited in
						// place.
						OwnerCollectionListFragment.this.onRefresh();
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
		if (requestTask != null)
			requestTask.cancel(true);
		// Unregistering before super.onDestroy stops refresh events from reaching a destroyed
		// fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onCall(int callStatus) {
		// Updating the stored row and notifying the adapter redraws the call state without another
		// network request.
		getItems().get(mCallPosition).call_status=callStatus;
		mAdapter.notifyDataSetChanged();
	}
	
	@Subscriber(tag="tag_owner_list_refresh")
	public void ownerList(String reciv){
		onRefresh();
	}
	
	@Override
	@Subscriber(tag="tag_colletion_owner")
	public void onCollect(boolean isFavorite) {
		onRefresh();
	}
	
	@Subscriber(tag="tag_owner_remark_add")
	public void onRemarkAdd(String remarkadd){
		LogUtil.i(getClass().getSimpleName(), "onRemarkAdd");
		onRefresh();
	}
}
