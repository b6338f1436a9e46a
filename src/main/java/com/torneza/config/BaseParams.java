package com.torneza.config;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.torneza.bean.vo.AgentInfoVo;
import com.torneza.bean.vo.CityCodeInfoVo;
import com.torneza.bo.MyApplication;
import com.torneza.itf.ISharedPreferencesFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求都带的公共参数(以请求头发送): 登录token, 所选城市, 应用版本
 */
public class BaseParams {

    private static BaseParams mBaseParams = new BaseParams();

    private BaseParams() {
    }

    public static BaseParams getInstance() {
        return mBaseParams;
    }

    /**
     * Built anew on every call, so it carries the token and city stored at that moment. A value
     * not known yet (no login, no city) is left out.
     */
    public Map<String, String> getBaseParams() {
        Map<String, String> params = new HashMap<>();
        ISharedPreferencesFactory factory = MyApplication.getInstance().mSharedPreferencesFactory;
        AgentInfoVo loginResultInfo = factory.getLoginResultInfo();
        if (loginResultInfo != null && !TextUtils.isEmpty(loginResultInfo.token)) {
            params.put("token", loginResultInfo.token);
        }
        CityCodeInfoVo cityInfo = factory.getCityInfo();
        if (cityInfo != null && !TextUtils.isEmpty(cityInfo.code)) {
            params.put("cityCode", cityInfo.code);
        }
        String appVersion = getAppVersion();
        if (!TextUtils.isEmpty(appVersion)) {
            params.put("appVersion", appVersion);
        }
        return params;
    }

    /**
     * versionName, null if the package cannot be read
     */
    public String getAppVersion() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo == null ? null : packageInfo.versionName;
    }

    /**
     * versionCode, 0 if the package cannot be read
     */
    public int getAppVersionCode() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    private PackageInfo getPackageInfo() {
        MyApplication application = MyApplication.getInstance();
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
