/*
 * Dials a customer as soon as the screen opens, then records a follow-up for that call. The user
 * must pick one preset tag from the grid and may add free text before committing. The request
 * built in initIntentData from the customer id and the call record id carries the tag and text to
 * the server. A reply with errno 0 posts the "tag_customer_remark_add" event and closes the
 * screen, while an error keeps it open for another try. The back key is ignored, and finish is
 * called only from the no-connect confirmation and after a successful commit.
 */
package com.torneza.bo.customer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.torneza.adapter.RemarkCallSimpleAdapter;
import com.torneza.api.NewUriUtil;
import com.torneza.async.BaseResponseTask;
import com.torneza.base.BaseActivity;
import com.torneza.bean.request.CustomerWriteFollowRequest;
import com.torneza.bean.vo.BaseResponseVo;
import com.torneza.bean.vo.CustomerInfoVo;
import com.torneza.bean.vo.PhoneInfoVo;
import com.torneza.bo.R;
import com.torneza.dialog.MyAlertDialog;
import com.torneza.itf.OnPostResultListener;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import org.simple.eventbus.EventBus;

/**
 * 
 * 客户通话跟进记录
 * 
 */
public class CustomerCallRemarkActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private BaseResponseTask mResponseTask;

	private CustomerWriteFollowRequest mRequest;

	private CustomerInfoVo mCustomerInfo;

	private PhoneInfoVo mPhoneInfo;

	private GridView grid_simple_remark;

	private TextView tv_no_connect, btn_commit, btn_collection;

	private View ll_turn_entrust, ll_collection;

	private EditText et_remark;

	private RemarkCallSimpleAdapter mGridAdapter;

	private OnPostResultListener<BaseResponseVo> mRemarkListener = new OnPostResultListener<BaseResponseVo>() {

		@Override
		public void onPostResult(BaseResponseVo result) {
			// The progress dialog and the commit button are restored before the result is checked,
			// so a failed commit can be retried.
			mProgressBar.dismiss();
			btn_commit.setClickable(true);

			if (result != null) {
				if (result.errno == 0) {
					// The payload is empty; subscribers need only the tag to learn that a remark
					// was added.
					EventBus.getDefault().post("", "tag_customer_remark_add");
					finish();
				} else {
					ToastUtil.toast(Tools.trim(result.error));
				}
			} else {
				ToastUtil.toast(R.string.commit_fail);
			}
		}
	};

	@Override
	protected void initIntentData(Bundle bundle) {
		mCustomerInfo = (CustomerInfoVo) bundle.getSerializable("info");
		mPhoneInfo = (PhoneInfoVo) bundle.getSerializable("data");
		// Both extras must be present: "info" supplies the customer id and "data" the call record
		// id. tagId and remark are filled in later.
		mRequest = new CustomerWriteFollowRequest(mCustomerInfo.id,
				mPhoneInfo.callRecordId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_remark);
		findViews();
		init();
		// 拨打电话
		goToCall(Tools.trim(mPhoneInfo.phone));
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		if (mResponseTask != null) {
			mResponseTask.cancel(true);
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void init() {
		mGridAdapter = new RemarkCallSimpleAdapter(this,
				UIUtils.getStringArray(R.array.remark_call_customer_simple));
		grid_simple_remark.setAdapter(mGridAdapter);
		grid_simple_remark.setOnItemClickListener(this);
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

		// The collection entry starts disabled and is greyed with the assist text colour.
		ll_collection.setEnabled(false);
		btn_collection.setTextColor(UIUtils.getColor(R.color.text_assist));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Picking the cell that is already selected changes nothing. tagId is one more than the
		// grid position, so the third cell (position 2) sends tagId 3.
		if (mGridAdapter.getSelectedPosition() != position) {
			mGridAdapter.setSelectedPosition(position);
			mRequest.tagId = position + 1;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_no_connect:
			new MyAlertDialog(this).setMessage(R.string.no_connect_tip)
					.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							AVAnalytics.onEvent(
									CustomerCallRemarkActivity.this,
									getString(R.string.customer),
									getString(R.string.noconnect));
							finish();
						}
					}).setNegativeButton(R.string.cancel, null).show();
			break;
		case R.id.btn_commit:
			// -1 means no tag has been chosen yet. Commit is refused until one is picked, while
			// the free text may stay empty.
			if (mGridAdapter.getSelectedPosition() == -1) {
				new MyAlertDialog(this).setMessage(R.string.select_remark_simple_tip)
						.setPositiveButton(R.string.sure, null).show();
			} else {
				commitRemark();
			}
			break;
		case R.id.ll_turn_entrust:
			CustomerDelegationActivity.goToCustomerDelegation(this,
					mCustomerInfo);
			break;
		}
	}

	private void commitRemark() {
		mProgressBar.show();
		// The text is trimmed and read at commit time, so edits made after choosing a tag are
		// included.
		mRequest.remark = Tools.trim(et_remark.getText().toString());
		// Disabling the button blocks a second submit while this one is in flight; the result
		// listener enables it again.
		btn_commit.setClickable(false);
		// A new task is built for each commit, and it replaces the one that onDestroy would
		// cancel.
		mResponseTask = new BaseResponseTask(mRequest, mRemarkListener);
		mResponseTask.execute(NewUriUtil.getUriCustomerWriteFollow());
	}

	/**
	 * The body is empty, so pressing back neither finishes the screen nor records anything.
	 */
	@Override
	public void onBackPressed() {
	}

}
