package com.torneza.rxAndroid;

import android.support.annotation.CallSuper;

import com.orhanobut.logger.Logger;

import rx.Subscriber;

/**
 * Subscriber that ignores items and completion by default and logs any error.
 */
public class SimpleSubscriber<T> extends Subscriber<T> {

    /**
     * Empty on purpose. Subclasses override this when they need to react to the end.
     */
    @Override
    public void onCompleted() {

    }

    /**
     * Subclasses that override this must call super to keep the error logged.
     */
    @CallSuper
    @Override
    public void onError(Throwable e) {
        Logger.e(e.toString());
    }

    /**
     * Empty on purpose. Subclasses override this when they need the value.
     */
    @Override
    public void onNext(T t) {

    }
}
