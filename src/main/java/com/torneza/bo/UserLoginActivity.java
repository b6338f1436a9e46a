/*
 * Login screen. On create it fills the form from the saved username, password and city, logs in
 * automatically when all three are present, and fetches the city list in the background into
 * preferences. Tapping the city opens a dialog built from that stored list, and a choice is saved
 * at once. login validates the fields, reads the city from preferences, shows progress and runs
 * UserLoginTask; onPostResult then saves the login result and credentials and opens MainActivity,
 * or shows an error toast.
 */
package com.torneza.bo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.api.NewUriUtil;
import com.torneza.async.CityDataTask;
import com.torneza.async.UserLoginTask;
import com.torneza.base.BaseActivity;
import com.torneza.bean.request.LoginRequest;
import com.torneza.bean.response.CityListResponse;
import com.torneza.bean.response.LoginResponse;
import com.torneza.bean.vo.CityCodeInfoVo;
import com.torneza.dialog.SelectCityDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.itf.OnPostResultListener;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

public class UserLoginActivity extends BaseActivity implements
        OnPostResultListener<LoginResponse> {

    /**
     * Nullable because the binder looks views up optionally; these fields are also null after
     * unbind in onDestroy.
     */
    @Nullable
    @Bind(R.id.et_username)
    protected EditText usernameEt;
    @Nullable
    @Bind(R.id.et_password)
    protected EditText passwordEt;
    @Nullable
    @Bind(R.id.tv_city)
    protected TextView cityTv;

    /**
     * Kept so that onDestroy can cancel a login still in progress.
     */
    private UserLoginTask loginTask;
    /**
     * Created on the first city tap and reused on later taps.
     */
    private SelectCityDialog dialog;

    private String userName;
    private String password;
    private CityCodeInfoVo cityInfo;

    public static void navigateToUserLogin(Activity startingActivity) {
        Intent intent = new Intent(startingActivity, UserLoginActivity.class);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_login);
        ButterKnife.bind(this);

        initView();
        updateCityData();
    }

    private void initView() {
        userName = mSharedPreferencesFactory.getUsername();
        password = mSharedPreferencesFactory.getPassword();
        cityInfo = mSharedPreferencesFactory.getCityInfo();

        boolean isEmptyName = Tools.isEmpty(userName);
        boolean isEmptyPwd = Tools.isEmpty(password);
        boolean isEmptyCity = (cityInfo == null);

        if (!isEmptyName) {
            // The text is reread from preferences and trimmed, so a saved " bob " shows as "bob".
            usernameEt.setText(Tools.trim(mSharedPreferencesFactory.getUsername()));
        }

        if (!isEmptyPwd) {
            passwordEt.setText(Tools.trim(mSharedPreferencesFactory.getPassword()));
        }

        if (!isEmptyCity) {
            cityTv.setText(Tools.trim(cityInfo.name));
        }


        // Auto-login needs all three saved values. It runs before updateCityData starts and skips
        // the network check that onLoginClick makes.
        if (!isEmptyName && !isEmptyPwd && !isEmptyCity) {
            login();
        }

    }

    private void updateCityData() {
        CityDataTask cityDataTask = new CityDataTask(
                new OnPostResultListener<CityListResponse>() {

                    @Override
                    public void onPostResult(CityListResponse result) {
                        // The list is saved only for errno 0 with a non-empty list; any other
                        // result keeps the list already stored.
                        if (result != null && result.errno == 0
                                && (result.data != null)
                                && result.data.voList != null
                                && !result.data.voList.isEmpty())
                            MyApplication.getInstance().mSharedPreferencesFactory.setCityData(result.data.voList);
                    }
                });
        cityDataTask.execute(NewUriUtil.getUriCityList());
    }

    @Nullable
    @OnClick(R.id.tv_city)
    void onSelectCityClick() {
        selectCity();
    }

    @Nullable
    @OnClick(R.id.btn_login)
    void onLoginClick() {
        if (!Tools.isConnectNet(this)) {
            ToastUtil.toast(R.string.net_wrong);
        } else {
            login();
        }
    }

    private void selectCity() {

        if (dialog == null) {
            // The dialog gets the stored city list on the first tap. Later taps refresh its items,
            // so a list fetched in the meantime appears.
            dialog = new SelectCityDialog(this, mSharedPreferencesFactory.getCityData(), new OnItemClickListener<CityCodeInfoVo>() {
                @Override
                public void onItemClick(int position, CityCodeInfoVo item, View v) {
                    cityInfo = item;
                    // Saved right away because login() reads the city back from preferences, not
                    // from this field.
                    mSharedPreferencesFactory.setCityInfo(cityInfo);
                    cityTv.setText(Tools.trim(cityInfo.name));
                }
            });
        } else {
            dialog.upDateItems(mSharedPreferencesFactory.getCityData());
        }
        dialog.show();
    }

    private void login() {
        // The request uses the raw, untrimmed text; only the copies saved after a successful login
        // are trimmed.
        userName = usernameEt.getText().toString();
        password = passwordEt.getText().toString();

        if (Tools.isEmpty(userName)) {
            ToastUtil.toast(R.string.input_username_prompt);
            return;
        }

        if (Tools.isEmpty(password)) {
            ToastUtil.toast(R.string.input_password_prompt);
            return;
        }
        cityInfo = mSharedPreferencesFactory.getCityInfo();
        if ((cityInfo == null)) {
            ToastUtil.toast(R.string.select_city_prompt);
            return;
        }
        // Dismissed in onPostResult whatever the outcome.
        mProgressBar.show();

        LoginRequest requestInfo = new LoginRequest(userName, password,cityInfo.code);

        navigateToLogin(requestInfo);
    }

    private void navigateToLogin(LoginRequest requestInfo) {
        loginTask = new UserLoginTask(requestInfo, this);
        loginTask.execute(NewUriUtil.getUriUserLogin());
    }

    @Override
    public void onPostResult(LoginResponse result) {
        mProgressBar.dismiss();
        // Outcomes: a null result shows the generic failure toast; a nonzero errno shows the
        // server's error text; errno 0 with data saves and navigates. errno 0 with null data only
        // dismisses the progress indicator.
        if (result != null) {
            if (result.errno == 0) {
                if (result.data != null) {
                    mSharedPreferencesFactory.setLoginResultInfo(result.data);
                    // The credentials are reread from the fields and trimmed, then saved so the
                    // next launch's initView can log in automatically.
                    mSharedPreferencesFactory.setUsername(Tools.trim(usernameEt.getText().toString()));
                    mSharedPreferencesFactory.setPassword(Tools.trim(passwordEt.getText().toString()));
                    goToOthersF(MainActivity.class);
                }
            } else {
                ToastUtil.toast(Tools.trim(result.error));
            }
        } else {
            ToastUtil.toast(getString(R.string.login_fail));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a login started by navigateToLogin, if one was made.
        if (loginTask != null) {
            loginTask.cancel(true);
        }
        super.onDestroy();
        // Runs after super.onDestroy and nulls the bound view fields.
        ButterKnife.unbind(this);
    }
}
