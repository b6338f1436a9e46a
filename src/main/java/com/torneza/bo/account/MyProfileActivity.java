/*
 * Shows the signed-in agent's name, ID, phone and the app version, and offers three actions:
 * close, check for updates and log out. onCreate binds the views first, then builds the update
 * helper with this activity as its listener, so a check started from the update button reports
 * back through goToUpdate or noNewVersion. The agent data is read from shared preferences once, at
 * creation. Logging out clears the stored credentials and returns to the login screen.
 */
package com.torneza.bo.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.base.BaseActivity;
import com.torneza.bean.vo.AgentInfoVo;
import com.torneza.bean.vo.VersionInfoVo;
import com.torneza.bo.R;
import com.torneza.bo.UserLoginActivity;
import com.torneza.config.BaseParams;
import com.torneza.itf.AppUpdateListener;
import com.torneza.util.AppUpdateUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

/**
 * <p/>
 * 功能描述 用户中心
 */
public class MyProfileActivity extends BaseActivity implements AppUpdateListener {

    private TextView tv_account_name;
    private TextView tv_account_id;
    private TextView tv_account_tel_num;
    private TextView tv_current_version;

    private ImageView iv_btn_close;
    private TextView logout;

    private AppUpdateUtil mAppUpdateUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        initView();
        // The third argument makes this activity the listener, so update results come back to
        // goToUpdate or noNewVersion below.
        mAppUpdateUtil = new AppUpdateUtil(this, mProgressBar, this);
        tv_current_version.setText("V " + BaseParams.getInstance().getAppVersion());
        // initData reads the fields of the stored login info directly, so that info must be
        // non-null when this screen opens.
        initData(mSharedPreferencesFactory.getLoginResultInfo());
    }

    private void initView() {
        tv_account_name = findViewByIdExt(R.id.account_name);
        tv_account_id = findViewByIdExt(R.id.account_id);
        tv_account_tel_num = findViewByIdExt(R.id.account_tel_num);
        tv_current_version = findViewByIdExt(R.id.tv_current_version);

        iv_btn_close = findViewByIdExt(R.id.btn_close);
        logout = findViewByIdExt(R.id.logout);

        iv_btn_close.setOnClickListener(this);
        logout.setOnClickListener(this);
        findViewByIdExt(R.id.search_update).setOnClickListener(this);
    }

    private void initData(AgentInfoVo data) {
        tv_account_name.setText(data.name);
        tv_account_id.setText("ID：" + data.id);
        // Only the mobile number goes through Tools.trim. The name is shown as stored.
        tv_account_tel_num.setText(Tools.trim(data.mobile));
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then acts on this screen's own
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;

            case R.id.search_update:
                mAppUpdateUtil.checkAppVersion();
                break;

            case R.id.logout:
                logout();
                break;

            default:
                break;
        }
    }

    /**
     * 登出
     */
    private void logout() {
        // The password and the login info are both cleared before the login screen is shown.
        mSharedPreferencesFactory.setPassword(null);
        mSharedPreferencesFactory.setLoginResultInfo(null);
        upToHome(UserLoginActivity.class);
    }

    @Override
    protected void onDestroy() {
        // Stops any update check started from the update button before the activity is torn down.
        mAppUpdateUtil.cancel();
        super.onDestroy();
    }

    @Override
    public void goToUpdate(VersionInfoVo updateInfo) {
        // Hands the trimmed URL of the newer version to goToWeb.
        goToWeb(Tools.trim(updateInfo.url));
    }

    @Override
    public void noNewVersion() {
        ToastUtil.toast(R.string.newest_version);
    }
}
