/*
 * Shows short toasts through the app's own view_toast layout and turns server error codes into
 * localized messages shown the same way. The application object is the context, so no activity is
 * needed. Both toast overloads build a standard toast, then replace its view with the inflated
 * layout, whose tv_toast text view carries the message.
 */
package com.torneza.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torneza.bo.MyApplication;
import com.torneza.bo.R;

public class ToastUtil {

    /**
     * 文本
     *
     * @param msg
     */
    public static void toast(String msg) {
        // makeText receives the trimmed text, but setView below replaces the default view, so what
        // appears is msg exactly as set on tv_toast.
        Toast toast = Toast.makeText(MyApplication.getInstance(), Tools.trim(msg), Toast.LENGTH_SHORT);
        // Inflated with no parent, since a toast view has no container to attach to.
        View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.view_toast, null);
        TextView tv_toast = (TextView) view.findViewById(R.id.tv_toast);
        tv_toast.setText(msg);
        toast.setView(view);
        toast.show();
    }

    /**
     * 文本
     *
     * @param resId
     */
    public static void toast(int resId) {
        // resId must name a string resource, because both makeText and setText resolve it as one.
        Toast toast = Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.view_toast, null);
        TextView tv_toast = (TextView) view.findViewById(R.id.tv_toast);
        tv_toast.setText(resId);
        toast.setView(view);
        toast.show();
    }

    /**
     * 统一错误提示
     *
     * @param errorCode
     */
    public static void toastError(int errorCode) {
        // Case labels must be compile-time int constants. Several codes share one message:
        // TOKEN_NEED and TOKEN_INVALID both show error_login_expire, and AGENT_INFO_LACK and
        // HUAWU_COMM_ERROR both show error_no_agent_info.
        switch (errorCode) {
            case ConstantUtil.ErrorCode.ERR_PARAM_INVAILD:
                toast(R.string.error_param_fail);
                break;
            case ConstantUtil.ErrorCode.TOKEN_NEED:
                toast(R.string.error_login_expire);
                break;
            case ConstantUtil.ErrorCode.TOKEN_INVALID:
                toast(R.string.error_login_expire);
                break;
            case ConstantUtil.ErrorCode.USER_KNICK:
                toast(R.string.error_login_other_place);
                break;
            case ConstantUtil.ErrorCode.FAV_REACH_LIMIT:
                toast(R.string.error_collection_full);
                break;
            case ConstantUtil.ErrorCode.FAV_EXIST:
                toast(R.string.error_collected);
                break;
            case ConstantUtil.ErrorCode.NOT_IN_DIAL_TIME:
                toast(R.string.error_call_reach);
                break;
            case ConstantUtil.ErrorCode.HOUSE_BEEN_CALLED:
                toast(R.string.error_called);
                break;
            case ConstantUtil.ErrorCode.AGENT_INFO_LACK:
                toast(R.string.error_no_agent_info);
                break;
            case ConstantUtil.ErrorCode.HUAWU_COMM_ERROR:
                toast(R.string.error_no_agent_info);
                break;
            case ConstantUtil.ErrorCode.USER_NOT_EXSIT:
                toast(R.string.error_user_exist);
                break;
            case ConstantUtil.ErrorCode.LOGIN_FAILED:
                toast(R.string.error_login_fail);
                break;
            case ConstantUtil.ErrorCode.AGENT_FORBIDDEN:
                toast(R.string.error_agent_no_permission);
                break;
            case ConstantUtil.ErrorCode.PASSWORD_WRONG:
                toast(R.string.error_password_wrong);
                break;
            case ConstantUtil.ErrorCode.CALL_REACH_LIMIT:
                toast(R.string.call_reach_limit);
                break;
            case ConstantUtil.ErrorCode.DB_ERROR:
                toast(R.string.error_system_exception);
                break;
            // Any code not listed above falls back to the generic something_wrong message.
            default:
                toast(R.string.something_wrong);
                break;
        }
    }
}
