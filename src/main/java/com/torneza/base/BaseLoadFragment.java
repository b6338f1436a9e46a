package com.torneza.base;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

/**
 * @ClassName: BaseLoadFragment
 * @Description: LoaderManager加载方式基类Fragment,LoaderCallbacks方式
 */
public abstract class BaseLoadFragment<L> extends BaseFragment implements LoaderManager.LoaderCallbacks<L> {
    @Override
    public void onLoadFinished(Loader<L> loader, L data) {
        // 与 BaseLoadActivity 相同：仍有运行中的 loader 时才销毁它，loadFinished 照常调用
        int id = loader.getId();
        if (getLoaderManager().hasRunningLoaders()) {
            Loader<L> l = getLoaderManager().getLoader(id);
            if (l != null) {
                getLoaderManager().destroyLoader(id);
            }
        }
        loadFinished(id, data);
    }

    @Override
    public void onLoaderReset(Loader<L> loader) {

    }

    @Override
    public abstract Loader<L> onCreateLoader(int i, Bundle bundle);

    /**
     * id 表示是哪个 loader 返回的数据
     */
    protected abstract void loadFinished(int id, L data);
}
