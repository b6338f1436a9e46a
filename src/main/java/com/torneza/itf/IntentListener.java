/*
 * Every action returns nothing, so a caller never gets an Intent or a result back directly.
 * Outcomes of the ForResult, crop, photo and gallery calls arrive later in the host's
 * onActivityResult.
 */
package com.torneza.itf;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 页面跳转、Fragment 切换及调用系统功能（拨号、短信、网页、安装等）的统一入口。
 * BaseActivity 和 BaseFragment 实现它并全部转交给 ActivityIntentFactory。
 */
public interface IntentListener {

    void addFragment(Fragment fragment);

    void replaceFragment(Fragment newFragment);

    void replaceFragment(Fragment newFragment, boolean addToBackStack);

    /**
     * contentID is the container view; in ActivityIntentFactory the two shorter overloads fill in
     * R.id.simple_fragment and false.
     */
    void replaceFragment(int contentID, Fragment newFragment, boolean addToBackStack);

    void goToCropImage(String path, Uri requestUri, int size);

    void goToView(String phone);

    void goToView(String phone, Class<?> cls);

    void goToOthers(Class<?> cls);

    void goToOthersF(Class<?> cls);

    void goToOthers(Class<?> cls, Bundle bundle);

    void goToOthersF(Class<?> cls, Bundle bundle);

    void goToOthersForResult(Class<?> cls, Bundle bundle, int requestCode);

    /**
     * resultCode goes to setResult on the host, the bundle becomes the result extras, and cls may
     * be null.
     */
    void backForResult(Class<?> cls, Bundle bundle, int resultCode);

    void upToHome(Class<?> cls, Bundle bundle);

    void upToHome(Class<?> cls);

    void homeAction();

    void goToWeb(String url);

    void goToCall(String telephoneNumber);

    void goToSms(String smsNumber);

    void goToSms(String number, String msg);

    void installApp(File file);

    void goToGradingApp();

    void goToPhoto(File file);

    void goToGallery();
}
