/*
 * Stand-in for the com.orhanobut.hawk library (no registry serves it).
 * Settings for Hawk.init(context): storage and log level (the encryption setting is taken and not
 * applied: the stand-in keeps values plain). buildRx() makes them the
 * ones Hawk uses (at once, so put/get work before anyone subscribes) and returns an Observable
 * that opens the storage and emits true, or reports the error.
 */
package com.orhanobut.hawk;

import android.content.Context;

import java.util.concurrent.Callable;

import rx.Observable;

public class HawkBuilder {

    public enum EncryptionMethod {
        MEDIUM
    }

    private Storage storage;
    private LogLevel logLevel = LogLevel.NONE;

    public static Storage newSqliteStorage(Context context) {
        return new SqliteStorage(context);
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod encryptionMethod) {
        return this;
    }

    public HawkBuilder setStorage(Storage storage) {
        this.storage = storage;
        return this;
    }

    public HawkBuilder setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public Observable<Boolean> buildRx() {
        final Storage s = storage;
        Hawk.install(s, logLevel);
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // reading a key opens (and on first use creates) the storage
                s.get("");
                return true;
            }
        });
    }
}
