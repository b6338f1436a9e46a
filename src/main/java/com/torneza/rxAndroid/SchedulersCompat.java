package com.torneza.rxAndroid;

import com.torneza.config.ExecutorFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Switches threads: the work runs on the app's parallel executor, the results arrive on the
 * Android main thread.
 */
public class SchedulersCompat {

    public static <T> Observable.Transformer<T, T> applyExecutorSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.from(ExecutorFactory.parallelExecutor))
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
