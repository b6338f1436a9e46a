package com.torneza.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torneza.bo.MyApplication;
import com.torneza.bo.R;

/**
 * Short toasts using the app's own view_toast layout, built from the application context. Toast
 * needs a thread with a Looper, normally the main thread.
 */
public class ToastUtil {

    /**
     * 文本
     *
     * @param msg
     */
    public static void toast(String msg) {
        // setView below replaces the default toast view, so the visible text is whatever is set on
        // tv_toast.
        Toast toast = Toast.makeText(MyApplication.getInstance(), Tools.trim(msg), Toast.LENGTH_SHORT);
        // Inflated with no parent, so the layout's root parameters are not resolved against any
        // container.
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
        // Maps a server error code to a message. Codes 2 and 3 share the login-expired text, and 9
        // and 10 share the no-agent text. Any unlisted code, including 0 and negatives, shows
        // something_wrong.
        switch (errorCode) {
            case 1:
                toast(R.string.error_param_fail);
                break;
            case 2:
                toast(R.string.error_login_expire);
                break;
            case 3:
                toast(R.string.error_login_expire);
                break;
            case 4:
                toast(R.string.error_login_other_place);
                break;
            case 5:
                toast(R.string.error_collection_full);
                break;
            case 6:
                toast(R.string.error_collected);
                break;
            case 7:
                toast(R.string.error_call_reach);
                break;
            case 8:
                toast(R.string.error_called);
                break;
            case 9:
                toast(R.string.error_no_agent_info);
                break;
            case 10:
                toast(R.string.error_no_agent_info);
                break;
            case 11:
                toast(R.string.error_user_exist);
                break;
            case 12:
                toast(R.string.error_login_fail);
                break;
            case 13:
                toast(R.string.error_agent_no_permission);
                break;
            case 14:
                toast(R.string.error_password_wrong);
                break;
            case 15:
                toast(R.string.call_reach_limit);
                break;
            case 1000:
                toast(R.string.error_system_exception);
                break;
            default:
                toast(R.string.something_wrong);
                break;
        }
    }
}
