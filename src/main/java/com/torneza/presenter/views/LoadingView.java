/*
 * The states a screen switches between: loading, content, net error, failed and none.
 */
package com.torneza.presenter.views;

public interface LoadingView {

    void showLoading();

    void showContent();

    void showNetError();

    void showFailed();

    void showNone();

}
