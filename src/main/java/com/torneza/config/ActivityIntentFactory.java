/*
 * Wraps one host, either an Activity or a Fragment, and turns each IntentListener call into an
 * Intent start or a fragment transaction on that host. getActivity resolves the host at call time,
 * so a Fragment must be attached whenever a method runs. Plain starts always go through the
 * Activity. Requests that expect a result go through the private startActivityForResult, which
 * routes them through the Fragment when one was given. The crop, photo and gallery calls use the
 * fixed request codes 103, 101 and 102, and the host's onActivityResult must test for those same
 * values.
 */
package com.torneza.config;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import com.torneza.bo.R;
import com.torneza.itf.IntentListener;

import java.io.File;

/**
 * 页面跳转工厂：Activity 和 Fragment 的跳转、拨号、短信、网页等都在这里完成
 * <p/>
 * 由 Fragment 创建时，startActivityForResult 经由该 Fragment 发出，结果回到它的 onActivityResult
 */
public class ActivityIntentFactory implements IntentListener {

    /**
     * 拍照、相册、裁剪的请求码
     */
    private static final int REQUEST_CODE_PHOTO = 101;
    private static final int REQUEST_CODE_GALLERY = 102;
    private static final int REQUEST_CODE_CROP = 103;

    /**
     * Each constructor sets only one of these and leaves the other null; whether mFragment is
     * non-null decides which host is used.
     */
    private Activity mActivity;
    private Fragment mFragment;

    public ActivityIntentFactory(Activity activity) {
        this.mActivity = activity;
    }

    public ActivityIntentFactory(Fragment fragment) {
        this.mFragment = fragment;
    }

    private Activity getActivity() {
        return mFragment != null ? mFragment.getActivity() : mActivity;
    }

    /**
     * Without a Fragment the result returns to mActivity's onActivityResult under the same
     * requestCode.
     */
    private void startActivityForResult(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Bundle 的内容直接作为 extras 放入 Intent，getExtras 和 getXxxExtra 两种读法都能取到
     */
    private Intent createIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /* ******************************* Fragment start *************************************************** */

    @Override
    public void addFragment(Fragment fragment) {
        // The cast requires the host to be a support FragmentActivity, and its layout must contain
        // R.id.simple_fragment. add does not remove the fragment already there, so calling this
        // twice leaves both fragments in the container.
        FragmentTransaction transaction = ((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.simple_fragment, fragment);
        transaction.commit();
    }

    @Override
    public void replaceFragment(Fragment newFragment) {
        // Uses the default container and skips the back stack, so pressing Back does not bring the
        // replaced fragment back.
        replaceFragment(R.id.simple_fragment, newFragment, false);
    }

    @Override
    public void replaceFragment(Fragment newFragment, boolean addToBackStack) {
        replaceFragment(R.id.simple_fragment, newFragment, addToBackStack);
    }

    @Override
    public void replaceFragment(int contentID, Fragment newFragment, boolean addToBackStack) {
        FragmentTransaction transaction = ((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction();
        transaction.replace(contentID, newFragment);
        // 加入回退栈后，返回键回到上一个 Fragment
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit only schedules the transaction, and committing after the host has saved its state
        // throws IllegalStateException, so call these methods while the page is active.
        transaction.commit();
    }

    /* ******************************* Fragment end *************************************************** */

    /**
     * 裁剪图片，结果写入 requestUri
     */
    @Override
    public void goToCropImage(String path, Uri requestUri, int size) {
        // With aspect 1:1 and outputX and outputY both equal to size, the result is a square: size
        // 200 gives 200×200. Setting return-data to false keeps the bitmap out of the result
        // Intent, so the image is read from requestUri. path is wrapped with Uri.fromFile, so it
        // must be a file path.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, requestUri);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    /**
     * 打开拨号盘显示号码，不直接拨出
     */
    @Override
    public void goToView(String phone) {
        // The number is appended to "tel:" with no validation; "123" becomes "tel:123".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
        getActivity().startActivity(intent);
    }

    /**
     * 打开指定页面并带上手机号
     */
    @Override
    public void goToView(String phone, Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        // The target page must read its number under this same "phone" key.
        intent.putExtra("phone", phone);
        getActivity().startActivity(intent);
    }

    @Override
    public void goToOthers(Class<?> cls) {
        goToOthers(cls, null);
    }

    @Override
    public void goToOthersF(Class<?> cls) {
        goToOthersF(cls, null);
    }

    @Override
    public void goToOthers(Class<?> cls, Bundle bundle) {
        getActivity().startActivity(createIntent(cls, bundle));
    }

    /**
     * 跳转并关闭当前页面
     */
    @Override
    public void goToOthersF(Class<?> cls, Bundle bundle) {
        Activity activity = getActivity();
        // The next page is started before this one finishes, so the start is issued from a live
        // Activity.
        activity.startActivity(createIntent(cls, bundle));
        activity.finish();
    }

    @Override
    public void goToOthersForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(createIntent(cls, bundle), requestCode);
    }

    /**
     * 返回结果并关闭当前页面，数据作为 extras
     */
    @Override
    public void backForResult(Class<?> cls, Bundle bundle, int resultCode) {
        Activity activity = getActivity();
        // With cls null the result is an empty Intent. With cls given, the Intent names that class
        // but is only handed back as result data; that class is never started.
        Intent intent = cls == null ? new Intent() : new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.setResult(resultCode, intent);
        activity.finish();
    }

    /**
     * 清空任务栈后打开 cls，当前页面关闭
     */
    @Override
    public void upToHome(Class<?> cls, Bundle bundle) {
        Activity activity = getActivity();
        Intent intent = createIntent(cls, bundle);
        // CLEAR_TASK only takes effect together with NEW_TASK; together they remove every earlier
        // page in the task, so cls becomes the root and Back leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void upToHome(Class<?> cls) {
        upToHome(cls, null);
    }

    /**
     * 回到手机桌面
     */
    @Override
    public void homeAction() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets the launcher come up in its own task, on top of the app's pages.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    @Override
    public void goToWeb(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getActivity().startActivity(intent);
    }

    /**
     * 有拨号权限时直接拨出，否则打开拨号盘
     */
    @Override
    public void goToCall(String telephoneNumber) {
        Activity activity = getActivity();
        // The permission is checked at each call. ACTION_CALL dials at once, while ACTION_DIAL
        // only fills in the dialer, so without the permission the user still reaches the dialer
        // instead of getting a SecurityException.
        String action = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        Intent intent = new Intent(action, Uri.parse("tel:" + telephoneNumber));
        activity.startActivity(intent);
    }

    @Override
    public void goToSms(String smsNumber) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsNumber));
        getActivity().startActivity(intent);
    }

    @Override
    public void goToSms(String number, String msg) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        // sms_body pre-fills the message text; the user still has to send it.
        intent.putExtra("sms_body", msg);
        getActivity().startActivity(intent);
    }

    @Override
    public void installApp(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    /**
     * 打开应用市场的本应用页面评分
     */
    @Override
    public void goToGradingApp() {
        Activity activity = getActivity();
        // If no installed app handles the market scheme, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * 拍照，照片写入 file
     */
    @Override
    public void goToPhoto(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Because EXTRA_OUTPUT is set, the camera writes the picture to file, so read it from
        // there once the result with code 101 arrives.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }

    /**
     * 从相册选图
     */
    @Override
    public void goToGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The chosen image comes back as the data Uri of the result Intent under code 102.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }
}
