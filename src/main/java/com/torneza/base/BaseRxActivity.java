/*
 * Base activity on RxLifecycle that binds views with ButterKnife and subscribes to EventBus for
 * its whole life. onCreate sets the layout from getLayoutId, and the setContentView override binds
 * the views. It then registers with EventBus and only after that calls init, so init can use bound
 * views; onDestroy undoes both. A logout event sends the user to the login screen, while an exit
 * event or the back key calls exit.
 */
package com.torneza.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.torneza.bean.event.ExitEvent;
import com.torneza.bean.event.LoginOutEvent;
import com.torneza.bo.MyApplication;
import com.torneza.bo.UserLoginActivity;
import com.torneza.manager.EventBusInstance;
import com.torneza.util.ToastUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带有RxLifecycle的Activity基类,自动实现了ButterKnife绑定Views和EventBus注册事件，
 * 其余abstract方法getLayoutId()、init()和exit()由子类实现
 */
public abstract class BaseRxActivity extends RxAppCompatActivity {

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void exit();

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        EventBusInstance.getDefault().register(this);
        init(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A held back key repeats with a growing repeat count, so exit runs once per press;
        // returning false leaves the key to default handling as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBusInstance.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onLoginOutEvent(LoginOutEvent loginOutEvent) {
        ToastUtil.toast(loginOutEvent.getMessage());
        // Stops the logout event from reaching other subscribers; EventBus allows this only from a
        // POSTING handler, hence that thread mode.
        EventBusInstance.getDefault().cancelEventDelivery(loginOutEvent);
        MyApplication.getInstance().mSharedPreferencesFactory.setPassword(null);//将密码置为空
        UserLoginActivity.navigateToUserLogin(this);
    }


    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onExitEvent(ExitEvent exitEvent) {
        exit();
    }
}
