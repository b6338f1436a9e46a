/*
 * Records a remark about the customer or owner that the user has just phoned. It reads the
 * request, favorite flag, customer or house record and call bean from the launching bundle, then
 * starts the call with the bean's access code once the views are ready. The user must pick a
 * preset remark from the grid and may add free text before committing. A successful post fires an
 * EventBus event tagged by object type and closes the screen. The same screen also handles the
 * no-connect exit, opening a delegation, and favoriting through CollectHelper.
 */
package com.torneza.bo.owner;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.torneza.adapter.RemarkCallSimpleAdapter;
import com.torneza.api.UriUtil;
import com.torneza.async.BaseResultTask;
import com.torneza.base.BaseActivity;
import com.torneza.bean.BaseResultInfo;
import com.torneza.bean.CallBean;
import com.torneza.bean.CustomerInfo;
import com.torneza.bean.FavoriteRequestInfo;
import com.torneza.bean.HouseInfo;
import com.torneza.bean.RemarkRequestInfo;
import com.torneza.bo.R;
import com.torneza.bo.customer.CustomerDelegationWapActivity;
import com.torneza.dialog.MyAlertDialog;
import com.torneza.itf.OnPostResultListener;
import com.torneza.util.CollectHelper;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import org.simple.eventbus.EventBus;

/**
 * 打电话后添加备注
 *
 */
public class RemarkCallAddActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, CollectHelper.OnCollectListener {
	private TextView tv_no_connect, btn_commit;
	private GridView grid_simple_remark;
	private RemarkCallSimpleAdapter mGridAdapter;
	private EditText et_remark;
	private View ll_turn_entrust;
	private TextView btn_collection;
	private View ll_collection;
	private CollectHelper mCollectHelper;
	private boolean mIsFavorite;
	private FavoriteRequestInfo mFavoriteRequestInfo;
	private RemarkRequestInfo mRemarkRequestInfo;
	private Object mInfo;
	private CallBean callBean;
	/**
	 * Holds only the latest delegation request, so onDestroy can cancel it.
	 */
	private BaseResultTask mDingdingDelegationTask;

	@Override
	protected void initIntentData(Bundle bundle) {
		// The "info" extra must be present, because the next lines dereference it and a missing
		// one throws NullPointerException.
		mRemarkRequestInfo = (RemarkRequestInfo) bundle.getSerializable("info");
		mIsFavorite = bundle.getBoolean("isFavorite");
		// Kept untyped; it is cast to CustomerInfo when object_type is 2 and to HouseInfo when it
		// is 1.
		mInfo = bundle.getSerializable("data");
		callBean = (CallBean) bundle.getSerializable("bean");
		// Built from the remark's own type and id, so favoriting targets the same record the
		// remark is about.
		mFavoriteRequestInfo = new FavoriteRequestInfo(
				mRemarkRequestInfo.object_type, mRemarkRequestInfo.object_id);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_remark);
		// findViews must run before init, because init hands grid_simple_remark, ll_collection and
		// btn_collection to the adapter and CollectHelper.
		findViews();
		init();
		// callBean must not be null here, or this throws.
		goToCall(callBean.access_code);
	}

	@Override
	protected void onDestroy() {
		// Cancels any delegation request that is still pending before the activity is torn down.
		if (null != mDingdingDelegationTask) {
			mDingdingDelegationTask.cancel(true);
		}
		super.onDestroy();
	}

	private void init() {
		// object_type 2 = customer, otherwise owner
		mGridAdapter = new RemarkCallSimpleAdapter(this,
				UIUtils.getStringArray(mRemarkRequestInfo.object_type == 2 ? R.array.remark_call_customer_simple
						: R.array.remark_call_owner_simple));
		grid_simple_remark.setAdapter(mGridAdapter);
		grid_simple_remark.setOnItemClickListener(this);
		// The helper gets the collection views, the starting favorite state and this activity as
		// listener; onCollect below passes its callback straight back to the helper.
		mCollectHelper = new CollectHelper(this, ll_collection,
				btn_collection, mIsFavorite, mFavoriteRequestInfo, this);
	}

	private void findViews() {
		tv_no_connect = (TextView) findViewByIdExt(R.id.tv_no_connect);
		btn_commit = (TextView) findViewByIdExt(R.id.btn_commit);
		grid_simple_remark = (GridView) findViewByIdExt(R.id.grid_simple_remark);
		et_remark = (EditText) findViewByIdExt(R.id.et_remark);
		ll_turn_entrust = findViewByIdExt(R.id.ll_turn_entrust);
		btn_collection = (TextView) findViewByIdExt(R.id.btn_collection);
		ll_collection = findViewByIdExt(R.id.ll_collection);
		tv_no_connect.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
		ll_turn_entrust.setOnClickListener(this);
		ll_collection.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the preset that is already selected does nothing, so a selection can be changed
		// but never cleared. The tag is 1-based: position 0 gives tag 1, and position 3 gives tag
		// 4.
		if (mGridAdapter.getSelectedPosition() != position) {
			mGridAdapter.setSelectedPosition(position);
			mRemarkRequestInfo.tag = position + 1;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_no_connect:
			new MyAlertDialog(RemarkCallAddActivity.this)
					.setMessage(R.string.no_connect_tip)
					.setPositiveButton(R.string.sure,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Logs a no-connect event under customer or owner, then closes
									// without posting any remark.
									AVAnalytics.onEvent(RemarkCallAddActivity.this, (mRemarkRequestInfo.object_type == 2) ? getString(R.string.customer) : getString(R.string.owner), getString(R.string.noconnect));
									finish();
								};
							})
					.setNegativeButton(R.string.cancel, null).show();
			break;
		case R.id.btn_commit:
			// -1 means no preset is chosen yet; typed text alone is not enough to commit.
			if (mGridAdapter.getSelectedPosition() == -1) {
				new MyAlertDialog(RemarkCallAddActivity.this)
						.setMessage(R.string.select_remark_simple_tip)
						.setPositiveButton(R.string.sure, null)
						.show();
				return;
			}
			commitRemark();
			break;
		case R.id.ll_turn_entrust:
			Bundle bundle = new Bundle();
			// Type 2 opens the customer delegation page. Type 1 opens the owner delegation page,
			// unless the logged-in user's positionType is 5, in which case a delegation request is
			// sent directly. Other types do nothing.
			switch (mRemarkRequestInfo.object_type) {
			case 2:
				bundle.putSerializable("info", (CustomerInfo) mInfo);
				goToOthers(CustomerDelegationWapActivity.class, bundle);
				break;
			case 1:
				if (mSharedPreferencesFactory.getLoginResultInfo().positionType != 5) {
					bundle.putSerializable("info", (HouseInfo) mInfo);
					goToOthers(OwnerDelegationWapActivity.class, bundle);
				} else {
					dingdingDelegation(((HouseInfo) mInfo).id);
				}
				break;
			default:
				break;
			}
			break;
		case R.id.ll_collection:
			mCollectHelper.onCollectClick();
			break;
		default:
			break;
		}
	}

	/**
	 * 鼎鼎委托盘
	 *
	 * @param houseId
	 */
	private void dingdingDelegation(final String houseId) {
		// Asks for confirmation first; only the positive button sends the request for the given
		// house id, with the progress bar shown.
		new MyAlertDialog(this).setMessage(R.string.dingding_delegation_prompt).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mDingdingDelegationTask = new BaseResultTask(new OnPostResultListener<BaseResultInfo>() {

					@Override
					public void onPostResult(BaseResultInfo result) {
						// A non-null result shows its trimmed error text as a toast, whatever its
						// errno; a null result shows the generic failure message.
						mProgressBar.dismiss();
						if (result != null) {
							ToastUtil.toast(Tools.trim(result.error));
						} else {
							ToastUtil.toast(R.string.something_wrong);
						}
					}
				});
				mProgressBar.show();
				mDingdingDelegationTask.execute(UriUtil.getUriDingdingDelegation(houseId));
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	private void commitRemark() {
		mProgressBar.show();
		// Text is trimmed and may be empty; only the preset tag is required.
		mRemarkRequestInfo.content = Tools.trim(et_remark.getText().toString());
		// Disabled until the listener runs, so a second tap cannot post the same remark twice.
		btn_commit.setClickable(false);
		new BaseResultTask(mRemarkRequestInfo, mRemarkOnPostResultListener)
				.execute(UriUtil.getUriRemarkCallAdd());
	}

	/**
	 * On errno 0, posts an empty event under a tag chosen by object type and finishes. On any
	 * other result, re-enables commit, shows a failure toast and keeps the entered text.
	 */
	private OnPostResultListener<BaseResultInfo> mRemarkOnPostResultListener = new OnPostResultListener<BaseResultInfo>() {

		@Override
		public void onPostResult(BaseResultInfo result) {
			mProgressBar.dismiss();
			btn_commit.setClickable(true);
			if (result != null && result.errno == 0) {
				switch (mRemarkRequestInfo.object_type) {
				case 2:
					EventBus.getDefault().post("", "tag_customer_remark_add");
					break;
				case 1:
					EventBus.getDefault().post("", "tag_owner_remark_add");
					break;

				default:
					break;
				}
				finish();
			} else {
				ToastUtil.toast(R.string.commit_fail);
			}
		}
	};

	/**
	 * The back key is ignored; this activity calls finish only after the no-connect confirmation
	 * or a successful commit.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onCollect(boolean isFavorite) {
		// The helper's own callback is routed back into the helper.
		mCollectHelper.onCollect(isFavorite);
	}
}
