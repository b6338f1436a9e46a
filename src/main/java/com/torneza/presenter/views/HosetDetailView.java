/*
 * A data view that can also show a progress bar.
 */
package com.torneza.presenter.views;

public interface HosetDetailView<D> extends DataView<D>{

    void showProgressbar();

}
