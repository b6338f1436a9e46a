/*
 * Binds a presenter to its view with attachView and releases it with detachView.
 */
package com.torneza.presenter;

public interface Presenter<P> {

    void attachView(P view);

    void detachView();

}
