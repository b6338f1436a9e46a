package com.torneza.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.torneza.bo.MyApplication;
import com.torneza.config.ActivityIntentFactory;
import com.torneza.dialog.MyProgressBar;
import com.torneza.itf.ISharedPreferencesFactory;
import com.torneza.itf.IntentListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 类名称：Fragment基类 <br>
 * 宿主必须是 BaseActivity；跳转经由本 Fragment 发出，startActivityForResult 的结果回到本 Fragment
 */
public class BaseFragment extends Fragment implements View.OnClickListener, IntentListener {

    public BaseActivity baseActivity;

    public MyProgressBar mProgressBar;
    private IntentListener mIntentFactory;
    protected ImageLoader imageLoader;

    public ISharedPreferencesFactory mSharedPreferencesFactory;

    protected Handler handler = new Handler();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseActivity = (BaseActivity) activity;
        mProgressBar = new MyProgressBar(activity);
        imageLoader = MyApplication.getInstance().imageLoader;
        mSharedPreferencesFactory = MyApplication.getInstance().mSharedPreferencesFactory;
        mIntentFactory = new ActivityIntentFactory(this);
    }

    /* ******************************* findViewById start *************************************************** */

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    /**
     * 在 view 中查找控件并转换为所需类型
     */
    public <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    /* ******************************* findViewById end *************************************************** */

    /* ******************************* onClick start *************************************************** */

    @Override
    public void onClick(View v) {

    }

    /* ******************************* onClick end *************************************************** */

    /* ******************************* Intent Factory start *************************************************** */
    @Override
    public void addFragment(Fragment fragment) {
        mIntentFactory.addFragment(fragment);
    }

    @Override
    public void replaceFragment(Fragment newFragment) {
        mIntentFactory.replaceFragment(newFragment);
    }

    @Override
    public void replaceFragment(Fragment newFragment, boolean addToBackStack) {
        mIntentFactory.replaceFragment(newFragment, addToBackStack);
    }

    @Override
    public void replaceFragment(int contentID, Fragment newFragment, boolean addToBackStack) {
        mIntentFactory.replaceFragment(contentID, newFragment, addToBackStack);
    }

    @Override
    public void goToCropImage(String path, Uri requestUri, int size) {
        mIntentFactory.goToCropImage(path, requestUri, size);
    }

    @Override
    public void goToView(String phone) {
        mIntentFactory.goToView(phone);
    }

    @Override
    public void goToView(String phone, Class<?> cls) {
        mIntentFactory.goToView(phone, cls);
    }

    @Override
    public void goToOthers(Class<?> cls) {
        mIntentFactory.goToOthers(cls);
    }

    @Override
    public void goToOthersF(Class<?> cls) {
        mIntentFactory.goToOthersF(cls);
    }

    @Override
    public void goToOthers(Class<?> cls, Bundle bundle) {
        mIntentFactory.goToOthers(cls, bundle);
    }

    @Override
    public void goToOthersF(Class<?> cls, Bundle bundle) {
        mIntentFactory.goToOthersF(cls, bundle);
    }

    @Override
    public void goToOthersForResult(Class<?> cls, Bundle bundle, int requestCode) {
        mIntentFactory.goToOthersForResult(cls, bundle, requestCode);
    }

    @Override
    public void backForResult(Class<?> cls, Bundle bundle, int resultCode) {
        mIntentFactory.backForResult(cls, bundle, resultCode);
    }

    @Override
    public void upToHome(Class<?> cls, Bundle bundle) {
        mIntentFactory.upToHome(cls, bundle);
    }

    @Override
    public void upToHome(Class<?> cls) {
        mIntentFactory.upToHome(cls);
    }

    @Override
    public void homeAction() {
        mIntentFactory.homeAction();
    }

    @Override
    public void goToWeb(String url) {
        mIntentFactory.goToWeb(url);
    }

    @Override
    public void goToCall(String telephoneNumber) {
        mIntentFactory.goToCall(telephoneNumber);
    }

    @Override
    public void goToSms(String smsNumber) {
        mIntentFactory.goToSms(smsNumber);
    }

    @Override
    public void goToSms(String number, String msg) {
        mIntentFactory.goToSms(number, msg);
    }

    @Override
    public void installApp(File file) {
        mIntentFactory.installApp(file);
    }

    @Override
    public void goToGradingApp() {
        mIntentFactory.goToGradingApp();
    }

    @Override
    public void goToPhoto(File file) {
        mIntentFactory.goToPhoto(file);
    }

    @Override
    public void goToGallery() {
        mIntentFactory.goToGallery();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getBundleExtra(BaseActivity.PARAM_INTENT);
            if (bundle == null) {
                bundle = data.getExtras();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

        onActivityResult(requestCode, resultCode, bundle);
    }

    /**
     * 子类在此方法内处理 goToOthersForResult 返回的数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {

    }

    /* ******************************* Intent Factory end *************************************************** */
}
