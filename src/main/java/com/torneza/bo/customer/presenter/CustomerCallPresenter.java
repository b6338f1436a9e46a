/*
 * Runs the call flow for one customer row. callCustomer first rejects rows whose phone is empty or
 * whose status blocks calling, showing a toast. It then calls at once for a FRESH row, or asks for
 * confirmation when the current user already called. call shows the activity's progress bar, runs
 * a CustomerCallTask against the call URI and maps the response errno to a CallHelper status. On
 * success it opens the call remark screen with the customer and the returned phone data, and any
 * outcome other than UNKNOWN is passed to the OnCallListener so the list row can update.
 */
package com.torneza.bo.customer.presenter;

import android.content.DialogInterface;
import android.os.Bundle;

import com.torneza.api.NewUriUtil;
import com.torneza.async.CustomerCallTask;
import com.torneza.base.BaseActivity;
import com.torneza.bean.request.CustomerRequest;
import com.torneza.bean.response.CustomerCallResponse;
import com.torneza.bean.vo.CustomerInfoVo;
import com.torneza.bean.vo.PhoneInfoVo;
import com.torneza.bo.R;
import com.torneza.bo.customer.CustomerCallRemarkActivity;
import com.torneza.dialog.MyAlertDialog;
import com.torneza.itf.OnPostResultListener;
import com.torneza.util.CallHelper;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

public class CustomerCallPresenter {

    private BaseActivity mActivity;
    private CallHelper.OnCallListener mCallListener;
    /**
     * Holds only the most recent task; each call replaces it.
     */
    private CustomerCallTask mCustomerCallTask;

    public CustomerCallPresenter(BaseActivity activity, CallHelper.OnCallListener callListener) {
        this.mActivity = activity;
        this.mCallListener = callListener;
    }

    /**
     * 进行电话拨打
     */
    public void callCustomer(final CustomerInfoVo customerInfo) {
        if (canCall(customerInfo)) {
            // A status that passes canCall but is neither FRESH nor CALLED_BY_MYSELF reaches
            // neither branch, so the tap does nothing.
            if (customerInfo.callStatus == CallHelper.CallStatus.FRESH) {
                call(customerInfo);
            } else if (customerInfo.callStatus == CallHelper.CallStatus.CALLED_BY_MYSELF) {
                new MyAlertDialog(mActivity).setMessage(R.string.customer_called_by_myself)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // After confirmation the same request runs as for a FRESH row.
                                call(customerInfo);
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
            }
        }
    }

    private void call(final CustomerInfoVo customerInfo) {
        // The progress bar stays up until onPostResult dismisses it, which is the first thing that
        // callback does.
        mActivity.mProgressBar.show();
        mCustomerCallTask = new CustomerCallTask(new CustomerRequest(customerInfo.id), new
                OnPostResultListener<CustomerCallResponse>() {
                    @Override
                    public void onPostResult(CustomerCallResponse result) {
                        boolean isToast = true;
                        mActivity.mProgressBar.dismiss();
                        // Status starts as UNKNOWN. A null result therefore ends in the
                        // get_phone_fail toast, and the listener is not told.
                        int status = CallHelper.CallStatus.UNKNOWN;
                        if (result != null) {
                            // errno 0 also needs data. errno 0 with null data falls to the final
                            // else and toasts the server's error text.
                            if (result.errno == 0 && result.data != null) {
                                status = CallHelper.CallStatus.CALLED_BY_MYSELF;
                                // 跳转到拨打电话后的备注页面
                                goToRemark(customerInfo, result.data);
                            } else if (result.errno == 8) {
                                status = CallHelper.CallStatus.CALLED_BY_OTHER;
                            } else if (result.errno == 7) {// 夜间
                                status = CallHelper.CallStatus.NOT_IN_DIAL_TIME;
                            } else {
                                // The server message replaces the status toast. Status stays
                                // UNKNOWN, so the listener is skipped.
                                isToast = false;
                                ToastUtil.toast(Tools.trim(result.error));
                            }
                        }
                        if (isToast) {
                            // toastErrorCallStatus has no case for CALLED_BY_MYSELF, so success
                            // shows no toast. errno 8, by contrast, toasts
                            // customer_called_by_other and then marks the row.
                            toastErrorCallStatus(status);
                        }
                        if (status != CallHelper.CallStatus.UNKNOWN && mCallListener != null) {
                            mCallListener.onCall(status);
                        }

                    }
                });
        mCustomerCallTask.execute(NewUriUtil.getUriCustomerCall());
    }

    private void goToRemark(CustomerInfoVo customer, PhoneInfoVo phone) {
        Bundle args = new Bundle();
        // Both objects go in as Serializable under the keys info and data, and the remark screen
        // must read them back with the same keys.
        args.putSerializable("info", customer);
        args.putSerializable("data", phone);
        mActivity.goToOthers(CustomerCallRemarkActivity.class, args);
    }

    /**
     * 提示错误的callStatus
     */
    public void toastErrorCallStatus(int status) {
        // Statuses without a case, such as CALLED_BY_MYSELF or FRESH, show nothing.
        switch (status) {
            case CallHelper.CallStatus.UNKNOWN:// 无法获取电话号码
                ToastUtil.toast(R.string.get_phone_fail);
                break;
            case CallHelper.CallStatus.CALLED_BY_OTHER:// 电话被其他人拨打
                ToastUtil.toast(R.string.customer_called_by_other);
                break;
            case CallHelper.CallStatus.BLOCK:// 屏蔽拨打电话
                ToastUtil.toast(R.string.customer_block);
                break;
            case CallHelper.CallStatus.NOT_IN_DIAL_TIME:// 夜间
                ToastUtil.toast(R.string.no_call_in_night);
                break;
        }
    }

    /**
     * 一系列判断是否可以拨打电话
     */
    private boolean canCall(CustomerInfoVo customerInfo) {
        // Checks run in order and stop at the first hit, so an empty phone is reported even when
        // the status would also block. Only a row with a phone and a status outside the four
        // blocked ones returns true.
        boolean canCall = false;
        if (Tools.isEmpty(customerInfo.phone)) {
            ToastUtil.toast(R.string.get_phone_fail);
        } else if (customerInfo.callStatus == CallHelper.CallStatus.CALLED_BY_OTHER) {
            ToastUtil.toast(R.string.customer_called_by_other);
        } else if (customerInfo.callStatus == CallHelper.CallStatus.BLOCK) {// 屏蔽拨打电话
            ToastUtil.toast(R.string.customer_block);
        } else if (customerInfo.callStatus == CallHelper.CallStatus.NOT_IN_DIAL_TIME) {// 夜间
            ToastUtil.toast(R.string.no_call_in_night);
        } else if (customerInfo.callStatus == CallHelper.CallStatus.UNKNOWN) {// 获取手机号码失败
            ToastUtil.toast(R.string.get_phone_fail);
        } else {
            canCall = true;
        }

        return canCall;
    }
}
