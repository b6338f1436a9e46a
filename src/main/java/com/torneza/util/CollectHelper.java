/*
 * Toggles the favorite (collection) state of an owner or customer item and keeps its button in
 * step. The constructor paints the button for the starting state. onCollectClick disables the
 * clickable area, shows progress, and sends an add or cancel request based on the current state.
 * On success the state flips and goes either to the OnCollectListener or, when there is none, to
 * EventBus under the owner or customer tag. onCollect sets a given state, repaints the button and
 * shows a toast.
 */
package com.torneza.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.torneza.api.UriUtil;
import com.torneza.async.BaseResultTask;
import com.torneza.base.BaseActivity;
import com.torneza.bean.BaseResultInfo;
import com.torneza.bean.FavoriteRequestInfo;
import com.torneza.bo.R;
import com.torneza.itf.OnPostResultListener;

import org.simple.eventbus.EventBus;

public class CollectHelper {

	public static final String TAG_COLLECTION_OWNER = "tag_colletion_owner";
	public static final String TAG_COLLECTION_CUSTOMER = "tag_colletion_customer";

	private OnCollectListener mCollectListener;

	private BaseActivity mBaseActivity;

	private View ll_collection;
	private TextView btn_collection;
	private boolean mIsFavorite;
	private FavoriteRequestInfo mFavoriteRequestInfo;

	public CollectHelper(BaseActivity baseActivity, View ll_collection, TextView btn_collection, boolean isFavorite,
			FavoriteRequestInfo favoriteRequestInfo) {
		this(baseActivity, ll_collection, btn_collection, isFavorite, favoriteRequestInfo, null);
	}

	public CollectHelper(BaseActivity baseActivity, View ll_collection, TextView btn_collection, boolean isFavorite,
			FavoriteRequestInfo favoriteRequestInfo, OnCollectListener onCollectListener) {
		mBaseActivity = baseActivity;
		this.ll_collection = ll_collection;
		this.btn_collection = btn_collection;
		mIsFavorite = isFavorite;
		mFavoriteRequestInfo = favoriteRequestInfo;
		setBtnCollection();
		mCollectListener = onCollectListener;
	}

	/**
	 * Icon and text follow mIsFavorite: a favorite shows the yes icon and the cancel-collection
	 * text. setBounds is needed because setCompoundDrawables draws with the bounds of the drawable
	 * itself.
	 */
	private void setBtnCollection() {
		Drawable icon_collection = null;
		if (mIsFavorite) {
			icon_collection = UIUtils.getDrawable(R.drawable.icon_collection_yes);
		} else {
			icon_collection = UIUtils.getDrawable(R.drawable.icon_collection_no);
		}
		icon_collection.setBounds(0, 0, icon_collection.getMinimumWidth(), icon_collection.getMinimumHeight());
		btn_collection.setCompoundDrawables(null, icon_collection, null, null);
		btn_collection.setText(mIsFavorite ? R.string.cancel_collection : R.string.collection);
	}

	public void onCollectClick() {
		mBaseActivity.mProgressBar.show();
		// Disabled until the reply arrives, so a second tap cannot send a second request.
		ll_collection.setClickable(false);
		// A favorite item sends the cancel URL and any other item the add URL, both for the same
		// object_type and object_id.
		String url = mIsFavorite ? UriUtil.getUriCancelFavorite(mFavoriteRequestInfo.object_type, mFavoriteRequestInfo.object_id) : UriUtil
				.getUriFavoriteAdd(mFavoriteRequestInfo.object_type, mFavoriteRequestInfo.object_id);
		new BaseResultTask(mFavoriteOnPostResultListener).execute(url);
	}

	private OnPostResultListener<BaseResultInfo> mFavoriteOnPostResultListener = new OnPostResultListener<BaseResultInfo>() {
		@Override
		public void onPostResult(BaseResultInfo result) {
			// While the activity is finishing, the reply is dropped entirely, and the progress bar
			// and clickable state are left as they are.
			if (!mBaseActivity.isFinishing()) {
				mBaseActivity.mProgressBar.cancel();
				ll_collection.setClickable(true);
				if (result != null) {
					if (result.errno == 0) {
						// The state flips only on errno 0; this handler never repaints the button,
						// and onCollect does.
						mIsFavorite = !mIsFavorite;
						if (mCollectListener != null) {
							mCollectListener.onCollect(mIsFavorite);
						} else {
							// With no listener, the new state is posted under the customer tag for
							// type 2 or the owner tag for type 1; other types post nothing.
							switch (mFavoriteRequestInfo.object_type) {
							case 2:
								EventBus.getDefault().post(mIsFavorite, TAG_COLLECTION_CUSTOMER);
								break;

							case 1:
								EventBus.getDefault().post(mIsFavorite, TAG_COLLECTION_OWNER);
								break;
							}
						}
					} else {
						ToastUtil.toastError(result.errno);
					}
				} else {
					// state was not toggled: a favorite item means the cancel request failed
					ToastUtil.toast(mIsFavorite ? R.string.colletion_cancel_fail : R.string.colletion_fail);
				}
			}
		}
	};

	/**
	 * Sets the state from outside, repaints the button, and shows a success toast for the new
	 * state: true shows the added text, false the cancelled text.
	 */
	public void onCollect(boolean isFavorite) {
		mIsFavorite = isFavorite;
		setBtnCollection();
		ToastUtil.toast(mIsFavorite ? R.string.colletion_success : R.string.colletion_cancel_success);
	}

	public interface OnCollectListener {
		void onCollect(boolean newFavoriteState);
	}

}
