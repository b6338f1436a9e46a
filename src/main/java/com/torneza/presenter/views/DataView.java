/*
 * A loading view that also receives its loaded data as an rx Single.
 */
package com.torneza.presenter.views;

import rx.Single;

public interface DataView<T> extends LoadingView {

    void showData(Single<T> single);

}
