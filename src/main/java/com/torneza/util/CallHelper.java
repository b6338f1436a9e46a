/*
 * Places a phone call to a house owner (type 1) or a customer (type 2) after checking its call
 * status, then opens the remark screen. call uses the current status to decide whether to dial,
 * ask for confirmation first, or only show a toast. callCore takes the id and phone list from the
 * HouseInfo or CustomerInfo, then dials directly, shows a chooser, or shows a toast. callOne sends
 * the request through CallTask and maps the reply to a CallStatus. The fields hold the type, id,
 * info and favorite flag of the last call, which the reply handler and goToRemark read later, so a
 * second call before the first reply overwrites them.
 */
package com.torneza.util;

import android.content.DialogInterface;
import android.os.Bundle;

import com.torneza.adapter.PhoneAdapter;
import com.torneza.api.UriUtil;
import com.torneza.async.CallTask;
import com.torneza.base.BaseActivity;
import com.torneza.bean.CallBean;
import com.torneza.bean.CallRequestInfo;
import com.torneza.bean.CallResult;
import com.torneza.bean.CustomerInfo;
import com.torneza.bean.HouseInfo;
import com.torneza.bean.PhoneInfo;
import com.torneza.bean.RemarkRequestInfo;
import com.torneza.bo.R;
import com.torneza.bo.newowner.RemarkCallAddActivity;
import com.torneza.dialog.MyAlertDialog;
import com.torneza.itf.OnPostResultListener;

import java.io.Serializable;
import java.util.List;

public class CallHelper {

    public static final String TAG_CALL_OWNER = "tag_call_owner";
    public static final String TAG_CALL_CUSTOMER = "tag_call_customer";

    // current phone call status
    public interface CallStatus {
        // 未拨打,新鲜电话
        int FRESH = 1;
        // 本人已拨打
        int CALLED_BY_MYSELF = 2;
        // 他人已拨打
        int CALLED_BY_OTHER = 3;
        // 已屏蔽
        int BLOCK = 4;
        // 未在拨打时间段内
        int NOT_IN_DIAL_TIME = 5;
        // 未知
        int UNKNOWN = -1;
    }

    private BaseActivity mBaseActivity;

    /**
     * 1 for owner and 2 for customer; it picks the owner or customer text in toasts and sets the
     * called_type of the request.
     */
    private int mCallType;
    private PhoneAdapter mPhoneAdapter;
    private DialogInterface.OnClickListener mPhoneOnClickListener;

    /**
     * Built once in the constructor and reused; its list reads from mPhoneAdapter, whose data
     * callCore replaces before showing the dialog.
     */
    private MyAlertDialog mCallDialog;

    /**
     * Id of the HouseInfo or CustomerInfo being called; it is sent as called_id and later becomes
     * the object_id of the remark.
     */
    private String mCallId;
    /**
     * Info of the current call; goToRemark casts it to Serializable for the bundle, so it must
     * implement Serializable.
     */
    private Object mInfo;
    private boolean mIsFavorite;

    private OnCallListener mOnCallListener;

    public CallHelper(BaseActivity baseActivity, OnCallListener onCallListener) {

        mOnCallListener = onCallListener;

        mBaseActivity = baseActivity;
        mPhoneAdapter = new PhoneAdapter(baseActivity);
        // Finds the tapped row by its position in the adapter, so the rows of the dialog must
        // match the data of mPhoneAdapter.
        mPhoneOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PhoneInfo phoneInfo = mPhoneAdapter.getItem(which);
                callOne(phoneInfo);
            }
        };

        mCallDialog = new MyAlertDialog(baseActivity).setDialogTitle(R.string.select_phone_to_call).setAdapter(mPhoneAdapter,
                mPhoneOnClickListener);

    }

    /**
     * 拨打电话
     *
     * @param callType          1 业主 (owner), 2 客户 (customer)
     * @param info              {@link HouseInfo} || {@link CustomerInfo}
     * @param isFavorite        是否收藏
     * @param currentCalledStatus 当前电话拨打状态 {@link CallStatus}
     */
    public void call(final int callType, final Object info, final boolean isFavorite, int currentCalledStatus) {

        // Set before the switch so that toastErrorCallStatus in the default branch picks owner or
        // customer text even when callCore is never reached.
        mCallType = callType;

        // 设置拨打状态
        switch (currentCalledStatus) {
            case CallStatus.FRESH:
                callCore(callType, info, isFavorite);
                break;

            case CallStatus.CALLED_BY_MYSELF:
                // Stays empty for a call type other than 1 or 2.
                String message = "";
                switch (callType) {
                    case 1:
                        message = UIUtils.getString(R.string.owner_called_by_myself);
                        break;

                    case 2:
                        message = UIUtils.getString(R.string.customer_called_by_myself);
                        break;
                }
                // Asks before calling again. Only the positive button goes on to callCore; the
                // cancel button has no listener, so it places no call.
                new MyAlertDialog(mBaseActivity).setMessage(message).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callCore(callType, info, isFavorite);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
                break;

            default:
                // CALLED_BY_OTHER, BLOCK, NOT_IN_DIAL_TIME and UNKNOWN only show a toast here; a
                // value that matches no case does nothing.
                toastErrorCallStatus(currentCalledStatus);
                break;
        }

    }

    /**
     * Public, so callers can use it directly to skip the status check that call performs.
     */
    public void callCore(int callType, Object info, boolean isFavorite) {

        mCallType = callType;
        mInfo = info;
        List<PhoneInfo> phoneInfos = null;
        // For a type other than 1 or 2, mCallId keeps its previous value and phoneInfos stays
        // null, so the method returns without a toast.
        switch (mCallType) {
            case 1:
                mCallId = ((HouseInfo) mInfo).id;
                phoneInfos = ((HouseInfo) mInfo).phone_info_list;
                break;

            case 2:
                mCallId = ((CustomerInfo) mInfo).id;
                phoneInfos = ((CustomerInfo) mInfo).phone_info_list;
                break;
        }
        mIsFavorite = isFavorite;

        // 0个手机号码不弹窗，1个手机号码直接打，大于1个手机号码弹窗
        mPhoneAdapter.setDatas(phoneInfos);
        // A null list counts as empty, so it also shows the owner or customer blocked toast and
        // stops.
        if (phoneInfos == null || phoneInfos.size() < 1) {
            switch (mCallType) {
                case 1:
                    ToastUtil.toast(R.string.owner_block);
                    break;

                case 2:
                    ToastUtil.toast(R.string.customer_block);
                    break;
            }

            return;
        } else if (phoneInfos.size() == 1) {
            callOne(phoneInfos.get(0));
        } else if (phoneInfos.size() > 1) {
            mCallDialog.show();
        }

    }

    /**
     * 电话拨通
     *
     * @param phoneInfo 电话信息
     */
    private void callOne(PhoneInfo phoneInfo) {
        // The progress bar shown here is cancelled first in the reply handler, whatever the
        // result.
        mBaseActivity.mProgressBar.show();
        // 构建电话拨通请求
        CallRequestInfo callRequestInfo = new CallRequestInfo();
        callRequestInfo.called_type = mCallType;
        callRequestInfo.called_id = mCallId;
        callRequestInfo.phone_sign = phoneInfo.phone_sign;
        // 拨打电话，获取拨通信息(hlid)，拨通前检查电话拨打状态
        new CallTask(callRequestInfo, new OnPostResultListener<CallResult>() {

            @Override
            public void onPostResult(CallResult result) {
                mBaseActivity.mProgressBar.cancel();
                boolean isToast = true;
                // A null result keeps CallStatus.UNKNOWN, so it shows the get_phone_fail toast
                // and does not notify the listener.
                int callStatus = CallStatus.UNKNOWN;
                if (result != null) {
                    // errno 0 with data means the call went through: the status becomes
                    // CALLED_BY_MYSELF and the remark screen opens.
                    if (result.errno == 0 && result.data != null) {
                        callStatus = CallStatus.CALLED_BY_MYSELF;
                        CallBean callBean = result.data;
                        goToRemark(callBean);
                    } else if (result.errno == ConstantUtil.ErrorCode.HOUSE_BEEN_CALLED) {
                        callStatus = CallStatus.CALLED_BY_OTHER;
                    } else if (result.errno == ConstantUtil.ErrorCode.NOT_IN_DIAL_TIME) {
                        callStatus = CallStatus.NOT_IN_DIAL_TIME;
                    } else {
                        // Any other errno gets the generic error toast instead; callStatus stays
                        // UNKNOWN, so neither the status toast nor the listener follows.
                        isToast = false;
                        ToastUtil.toastError(result.errno);
                    }
                }

                // toastErrorCallStatus has no case for CALLED_BY_MYSELF, so a successful call
                // reaches this line with isToast true but shows nothing.
                if (isToast) {
                    toastErrorCallStatus(callStatus);
                }

                // The listener only ever hears CALLED_BY_MYSELF, CALLED_BY_OTHER or
                // NOT_IN_DIAL_TIME, never UNKNOWN.
                if (callStatus != CallStatus.UNKNOWN && mOnCallListener != null) {
                    mOnCallListener.onCall(callStatus);
                }
            }
        }).execute(UriUtil.getUriCallInfo());
    }

    /**
     * 跳转到填写备注页面
     *
     * @param callBean 电话拨通信息
     */
    private void goToRemark(CallBean callBean) {
        // Passes the remark request (type, id and the hlid from the reply), the favorite flag, the
        // call info and the reply bean to RemarkCallAddActivity under the keys info, isFavorite,
        // data and bean.
        Bundle bundle = new Bundle();

        RemarkRequestInfo remarkRequestInfo = new RemarkRequestInfo();
        remarkRequestInfo.object_type = mCallType;
        remarkRequestInfo.object_id = mCallId;
        remarkRequestInfo.hlid = callBean.hlid;

        bundle.putSerializable("info", remarkRequestInfo);
        bundle.putBoolean("isFavorite", mIsFavorite);
        bundle.putSerializable("data", (Serializable) mInfo);
        bundle.putSerializable("bean", callBean);

        mBaseActivity.goToOthers(RemarkCallAddActivity.class, bundle);
    }

    /**
     * Shows the toast for a failing status. FRESH, CALLED_BY_MYSELF and any unlisted value show
     * nothing, and only the called-by-other and block texts depend on mCallType.
     */
    public void toastErrorCallStatus(int callStatus) {
        switch (callStatus) {
            case CallStatus.CALLED_BY_OTHER:
                switch (mCallType) {
                    case 1:
                        ToastUtil.toast(R.string.owner_called_by_other);
                        break;

                    case 2:
                        ToastUtil.toast(R.string.customer_called_by_other);
                        break;
                }
                break;

            case CallStatus.BLOCK:
                switch (mCallType) {
                    case 1:
                        ToastUtil.toast(R.string.owner_block);
                        break;

                    case 2:
                        ToastUtil.toast(R.string.customer_block);
                        break;
                }
                break;

            case CallStatus.NOT_IN_DIAL_TIME:
                ToastUtil.toast(R.string.no_call_in_night);
                break;
            case CallStatus.UNKNOWN:
                ToastUtil.toast(R.string.get_phone_fail);
                break;
        }
    }

    /**
     * Receives the final status of a call attempt from callOne.
     */
    public interface OnCallListener {

        /**
         * 拨打电话的回调接口
         *
         * @param callStatus 拨打状态 {@link CallStatus}
         */
        void onCall(int callStatus);

    }

}
