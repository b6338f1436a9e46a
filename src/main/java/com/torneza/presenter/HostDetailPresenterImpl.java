/*
 * Loads host detail through a use case and drives a DataView through its states. attachView must
 * come first, because loadData calls showLoading on the view at once and then hands the request to
 * the use case with a fresh HostDetailSubscriber. That subscriber turns each emitted entity into
 * showContent plus showData, and each error into the failed, none or net-error state. detachView
 * unsubscribes the use case.
 */
package com.torneza.presenter;

import com.torneza.bean.entity.HostInfoEntity;
import com.torneza.model.domain.HostDetailUseCasee;
import com.torneza.model.domain.UseCase;
import com.torneza.model.exception.NoneException;
import com.torneza.model.exception.WebServiceException;
import com.torneza.model.request.HostDetailRequest;
import com.torneza.presenter.views.DataView;
import com.orhanobut.logger.Logger;

import rx.Single;
import rx.Subscriber;
import rx.functions.Func0;

public class HostDetailPresenterImpl implements HostDetailPresenter<HostInfoEntity> {

    private UseCase<HostDetailRequest, HostInfoEntity> hostDetailUseCase;

    private DataView<HostInfoEntity> dataView;

    /**
     * Private so that instances come only from createdPresenter.
     */
    private HostDetailPresenterImpl() {
        hostDetailUseCase = HostDetailUseCasee.createdUseCase();
    }

    public static HostDetailPresenterImpl createdPresenter() {
        return new HostDetailPresenterImpl();
    }

    @Override
    public void loadData(HostDetailRequest hostDetailRequest) {
        showLoading();
        hostDetailUseCase.subscribe(hostDetailRequest, new HostDetailSubscriber());
    }

    @Override
    public void attachView(DataView<HostInfoEntity> view) {
        dataView = view;
    }

    @Override
    public void detachView() {
        hostDetailUseCase.unsubscribe();
    }

    private void showLoading() {
        dataView.showLoading();
    }

    private void showContent(final HostInfoEntity hostInfoEntity) {
        dataView.showContent();
        // Wraps the entity already received in a Single that emits it to each subscriber.
        dataView.showData(Single.fromCallable(new Func0<HostInfoEntity>() {
            @Override
            public HostInfoEntity call() {
                return hostInfoEntity;
            }
        }));
    }

    private void showNone() {
        dataView.showNone();
    }

    private void showNetError() {
        dataView.showNetError();
    }

    private void showFailed() {
        dataView.showFailed();
    }

    private final class HostDetailSubscriber extends Subscriber<HostInfoEntity> {

        /**
         * Nothing to do here: onNext or onError has already set the view state.
         */
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Logger.e(e.toString());
            // WebServiceException shows the failed state and NoneException the none state; any
            // other error shows the net-error state.
            if (e instanceof WebServiceException) {
                showFailed();
            } else if (e instanceof NoneException) {
                showNone();
            } else {
                showNetError();
            }
        }

        @Override
        public void onNext(HostInfoEntity hostInfoEntity) {
            showContent(hostInfoEntity);
        }
    }

}
