/*
 * Shared base for the app's screens. onCreate takes the launch extras or saved state, unwraps a
 * Bundle nested under PARAM_INTENT and passes it to initIntentData, then sets up screen size,
 * status-bar tint, a logout broadcast receiver and EventBus registration, which onDestroy
 * releases. setContentView places subclass layouts inside a common container unless isHasContainer
 * is false, and every IntentListener call is forwarded to an ActivityIntentFactory. Returned
 * results are reduced to a Bundle for an overridable onActivityResult overload. A logout broadcast
 * clears the stored login and returns to UserLoginActivity, and a LoginOutEvent clears the
 * password and opens the login screen.
 */
package com.torneza.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.avos.avoscloud.AVAnalytics;
import com.torneza.bean.event.ExitEvent;
import com.torneza.bean.event.LoginOutEvent;
import com.torneza.bean.vo.AgentInfoVo;
import com.torneza.bo.MyApplication;
import com.torneza.bo.R;
import com.torneza.bo.UserLoginActivity;
import com.torneza.config.ActivityIntentFactory;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.torneza.dialog.MyProgressBar;
import com.torneza.itf.ISharedPreferencesFactory;
import com.torneza.itf.IntentListener;
import com.torneza.manager.EventBusInstance;
import com.torneza.util.ConstantUtil;
import com.torneza.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类名称：Base基类 <br>
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener, IntentListener {

    /**
     * Key for the saved-state Bundle and also for a Bundle nested inside launch extras or result
     * Intents.
     */
    public static final String PARAM_INTENT = "intentData";

    /**
     * Outer Bundle as received, either launch extras or restored state; onSaveInstanceState writes
     * this one back, so the unwrapping in onCreate happens the same way after recreation.
     */
    private Bundle mIntentData;

    public MyProgressBar mProgressBar;
    /**
     * Target of every IntentListener method below; it is assigned in onCreate after
     * super.onCreate, so navigation calls made before that point hit a null field.
     */
    private IntentListener mIntentFactory;
    /**
     * Same ImageLoader object the application holds, not one per activity.
     */
    protected ImageLoader mImageLoader;

    public ISharedPreferencesFactory mSharedPreferencesFactory;

    /**
     * Pixel size of the default display, read once in onCreate and not refreshed on rotation.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    public SystemBarTintManager mTintManager;

    public boolean isHasFragment = false;
    /**
     * Read by both setContentView overloads; a subclass must change it before calling
     * setContentView to skip the shared container.
     */
    protected boolean isHasContainer = true;

    /**
     * Handler() binds to the looper of the thread that creates the activity, which is the main
     * thread.
     */
    protected Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        mImageLoader = MyApplication.getInstance().imageLoader;
        mProgressBar = new MyProgressBar(this);
        // A fresh start reads the launch extras; a recreation reads the Bundle that
        // onSaveInstanceState stored under PARAM_INTENT.
        if (savedInstanceState == null) {
            mIntentData = getIntent().getExtras();
        } else {
            mIntentData = savedInstanceState.getBundle(PARAM_INTENT);
        }

        Bundle mIntentDataTemp = mIntentData;

        // If the extras wrap another Bundle under PARAM_INTENT, the inner one is used; for
        // example, extras {intentData: {id: 5}} give initIntentData {id: 5}, while extras {id: 5}
        // are passed on as they are.
        if (mIntentData != null && mIntentData.getBundle(PARAM_INTENT) != null) {
            mIntentDataTemp = mIntentData.getBundle(PARAM_INTENT);
        }

        // Subclasses always receive a non-null Bundle, which is empty when nothing came in.
        if (mIntentDataTemp == null) {
            mIntentDataTemp = new Bundle();
        }

        // Runs before super.onCreate and before mSharedPreferencesFactory, mIntentFactory and
        // mTintManager are set, so overrides must not use those fields.
        initIntentData(mIntentDataTemp);

        mSharedPreferencesFactory = MyApplication.getInstance().mSharedPreferencesFactory;

        super.onCreate(savedInstanceState);
        mIntentFactory = new ActivityIntentFactory(this);

        // 获取手机分辨率
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;

        // setContentView(int) uses mTintManager, so subclasses must call setContentView only after
        // super.onCreate has returned.
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);

        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        registerLogoutReceiver();

        // Registered last; onDestroy unregisters it so events stop reaching the destroyed
        // activity.
        EventBusInstance.getDefault().register(this);
    }

    private void registerLogoutReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConstantUtil.RECEIVER_ACTION_LOGOUT);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void setContentView(final int layoutResID) {
        // Container mode: lib_container becomes the real content, the inflated layout is added to
        // its ll_container to fill it, and the status bar is tinted with bg_title.
        if (isHasContainer) {
            mTintManager.setStatusBarTintResource(R.color.bg_title);
            super.setContentView(R.layout.lib_container);
            // Inflated with a null parent, so the layout params are the MATCH_PARENT values passed
            // to addView rather than the XML root's own.
            View view = LayoutInflater.from(this)
                    .inflate(layoutResID, null);
            LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
            ll_container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            // Without the container the status-bar tint is transparent and the inflated layout
            // becomes the whole content.
            mTintManager.setStatusBarTintColor(Color.TRANSPARENT);
            View view = LayoutInflater.from(this)
                    .inflate(layoutResID, null);
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view) {
        // Same wrapping as the resource overload, except that the status-bar tint is left
        // unchanged.
        if (isHasContainer) {
            super.setContentView(R.layout.lib_container);
            LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
            ll_container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        // The action-bar home item goes to initBackButton and counts as handled; any other item is
        // first passed to menuListener and then to the framework, whose return value decides the
        // result.
        switch (item.getItemId()) {
            case android.R.id.home:
                initBackButton();
                flag = true;
                break;
            default:
                menuListener(item);
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    /**
     * Hook for subclasses, called for every menu item except home before the default handling.
     */
    public void menuListener(MenuItem item) {

    }

    /**
     * 标题栏返回按钮调用的方法
     * <p/>
     * 需要添加标题栏的需要重写此方法
     */
    public void initBackButton() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared loader's memory cache, which also drops images cached for other
        // screens.
        mImageLoader.clearMemoryCache();
        unregisterReceiver(receiver);
        super.onDestroy();
        EventBusInstance.getDefault().unregister(this);
    }

    protected void onSaveInstanceState(Bundle outState) {
        // Saves the outer Bundle rather than the unwrapped one, so onCreate can unwrap it again on
        // recreation.
        outState.putBundle(PARAM_INTENT, mIntentData);
        super.onSaveInstanceState(outState);
    }

    /**
     * 隐藏或者显示状态栏
     *
     * @param isFullScreen
     */
    protected void setFullScreen(boolean isFullScreen) {

        // FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS are set together and cleared together, so the
        // window extends under the status bar only while in fullscreen.
        if (isFullScreen) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);// 全屏
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            // 取消全屏设置
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    protected void onResume() {
        // The page-open statistic is recorded after the framework resume, and onPause records the
        // matching close, so the two calls must stay paired.
        super.onResume();

        // 统计页面打开
        AVAnalytics.onResume(this);
        if (!isHasFragment) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // 统计页面关闭
        AVAnalytics.onPause(this);
        if (!isHasFragment) {
        }
    }

    /**
     * Override to read incoming data; the Bundle is never null and may be the unwrapped inner
     * Bundle.
     */
    protected void initIntentData(Bundle mIntentDataTemp) {
    }

    /**
     * 限制EditText再输入框里最大字数
     **/
    public void limitEditTextLength(EditText et, int length) {
        // Each call adds one more watcher to the field, so calling it twice on the same EditText
        // leaves two limits in force.
        et.addTextChangedListener(new MyTextWatcher(et, length));
    }

    /**
     * 隐藏键盘
     */
    public void hideInputWindow() {
        // Does nothing when no view has focus or the focused view has no window token, because
        // hiding the keyboard needs that token.
        View mBindView = getCurrentFocus();
        if (mBindView != null) {
            IBinder mBinder = mBindView.getWindowToken();
            if (mBinder != null) {
                InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.hideSoftInputFromWindow(mBinder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 弹出键盘
     */
    public void showInputWindow(EditText mEditText) {
        // Flag 0 asks for an explicit show, and the EditText should already have focus for the
        // keyboard to appear.
        InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethod.showSoftInput(mEditText, 0);
    }

    /**
     * Keeps an EditText to at most length characters, counted as Java chars by String.length.
     */
    private class MyTextWatcher implements TextWatcher {
        private EditText et;
        private int length;

        public MyTextWatcher(EditText et, int length) {
            this.et = et;
            this.length = length;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field's current text rather than s, then cuts it down; for example, with
            // length 5 the text "abcdefgh" becomes "abcde" and the cursor moves to position 5.
            String mText = et.getText().toString();
            int len = mText.length();

            if (len > length) {
                mText = mText.substring(0, length);
                // setText triggers afterTextChanged again, but by then the text is exactly length
                // long, so the second pass changes nothing.
                et.setText(mText);
                et.setSelection(mText.length());
            }
        }
    }

    /* ******************************* Intent Factory start *************************************************** */
    @Override
    public void addFragment(Fragment fragment) {
        // Every navigation method from here down passes its arguments unchanged to mIntentFactory.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results may carry their payload nested under PARAM_INTENT, and all extras are used when
        // it is absent; a null Intent gives a null Bundle.
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getBundleExtra(PARAM_INTENT);
            if (bundle == null) {
                bundle = data.getExtras();
            }
        }

        // The framework call runs first so fragments also receive the Intent, and only then is the
        // Bundle overload called.
        super.onActivityResult(requestCode, resultCode, data);

        onActivityResult(requestCode, resultCode, bundle);
    }

    /**
     * 在此方法内实现定制 onActivityResult 的子类可以不调用
     * <p/>
     * super.onActivityResult(int requestCode, int resultCode, Intent data)
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {

    }

    /* ******************************* Intent Factory end *************************************************** */

    /* ******************************* onClick start *************************************************** */

    @Override
    public void onClick(View v) {

    }

    /* ******************************* onClick end *************************************************** */

    /* ******************************* findViewById start *************************************************** */

    /**
     * 查找控件并转换为所需类型
     *
     * @param <T>
     * @param id
     * @return
     */
    public <T extends View> T findViewByIdExt(int id) {
        // Unchecked cast: a wrong target type fails with ClassCastException where the caller
        // assigns the result, and an unknown id returns null.
        return (T) super.findViewById(id);
    }

    /* ******************************* findViewById end *************************************************** */

    /* ******************************* BroadcastReceiver start *************************************************** */

    /**
     * 收到登陆有效以外时，关闭当前页面，回归LoginInput界面
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConstantUtil.RECEIVER_ACTION_LOGOUT.equals(intent.getAction())) {
                AgentInfoVo loginResultInfo = MyApplication.getInstance().mSharedPreferencesFactory.getLoginResultInfo();
                // When no one is logged in, or the stored login has useNew set, the broadcast is
                // ignored and the session is left intact.
                if (loginResultInfo == null || loginResultInfo.useNew) {
                    return;
                }

                // -1 is the default when the broadcast carries no errno, so in that case no error
                // toast is shown.
                int errno = intent.getIntExtra("errno", -1);
                if (errno != -1) {
                    ToastUtil.toastError(errno);
                }
                mSharedPreferencesFactory.setLoginResultInfo(null);
                // upToHome goes through mIntentFactory and returns to the login screen after the
                // stored login has been cleared.
                upToHome(UserLoginActivity.class);
            }
        }
    };

    /* ******************************* BroadcastReceiver end *************************************************** */


    /*************** 对外提供 eventbus 方法 ******************/

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = false)
    public void onLoginOutEvent(final LoginOutEvent loginOutEvent) {
        // Runs on the posting thread, which EventBus requires for cancelEventDelivery; cancelling
        // stops the event from reaching the other registered activities, so the toast and the
        // navigation happen only once.
        ToastUtil.toast(loginOutEvent.getMessage());
        EventBusInstance.getDefault().cancelEventDelivery(loginOutEvent);
        // Clears only the password, unlike the broadcast path, which clears the whole stored
        // login.
        MyApplication.getInstance().mSharedPreferencesFactory.setPassword(null);
        UserLoginActivity.navigateToUserLogin(this);
    }

    /**
     * This event is not cancelled, so every registered activity receives it on the main thread and
     * finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onExitEvent(final ExitEvent exitEvent) {
        finish();
    }

}
