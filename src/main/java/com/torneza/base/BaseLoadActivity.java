/*
 * Base activity for the support LoaderManager: subclasses create loaders in onCreateLoader and
 * receive each result in loadFinished together with the loader id.
 */
package com.torneza.base;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

/**
 * @ClassName: BaseLoadActivity
 * @Description: LoaderManager加载方式基类Activity,LoaderCallbacks方式
 */
public abstract class BaseLoadActivity<L> extends BaseActivity implements LoaderManager.LoaderCallbacks<L> {
    @Override
    public void onLoadFinished(Loader<L> loader, L data) {
        int id = loader.getId();
        // When loaders are still running, the one that just finished is destroyed before
        // loadFinished receives its data.
        if (getSupportLoaderManager().hasRunningLoaders()) {
            Loader<L> l = getSupportLoaderManager().getLoader(id);
            if (l != null) {
            	getSupportLoaderManager().destroyLoader(id);
            }
        }
        loadFinished(id, data);
    }

    @Override
    public void onLoaderReset(Loader<L> loader) {

    }

    @Override
    public abstract Loader<L> onCreateLoader(int i, Bundle bundle);

    protected abstract void loadFinished(int id, L data);
}
