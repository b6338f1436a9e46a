/*
 * A SingleSubscriber whose onSuccess does nothing and whose onError logs the error. Through
 * @CallSuper, subclasses that override onError must call super to keep the log.
 */
package com.torneza.rxAndroid;

import android.support.annotation.CallSuper;

import com.orhanobut.logger.Logger;

import rx.SingleSubscriber;

public class SimpleSingleSubscriber<T> extends SingleSubscriber<T>{

    @Override
    public void onSuccess(T value) {

    }

    @CallSuper
    @Override
    public void onError(Throwable error) {
        Logger.e(error.toString());
    }

}
