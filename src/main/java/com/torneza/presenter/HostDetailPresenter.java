/*
 * Contract for a presenter that loads host detail for a request into a DataView.
 */
package com.torneza.presenter;

import com.torneza.model.request.HostDetailRequest;
import com.torneza.presenter.views.DataView;

public interface HostDetailPresenter<T> extends Presenter<DataView<T>> {

    void loadData(HostDetailRequest hostDetailRequest);

}
