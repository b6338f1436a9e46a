/*
 * Sends the add-delegation request through HostAddDelegationService, passing url and params
 * unchanged, and emits the resulting list of HostAddDelegationEntity. The constructor is private
 * and creates the service, so instances come only from createdUseCase, and each instance holds its
 * own service reference.
 */
package com.torneza.model.domain;

import android.support.annotation.NonNull;

import com.torneza.model.entity.HostAddDelegationEntity;
import com.torneza.model.service.HostAddDelegationService;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class HostAddDelegationUseCase<R> extends UseCase<R, List<HostAddDelegationEntity>> {

    private HostAddDelegationService addDelegationService;

    private HostAddDelegationUseCase() {
        addDelegationService = HostAddDelegationService.createdService();
    }

    public static <R> HostAddDelegationUseCase<R> createdUseCase() {
        return new HostAddDelegationUseCase<>();
    }

    @Override protected Observable<List<HostAddDelegationEntity>> interactor(@NonNull String url,
            @NonNull Map params) {
        return addDelegationService.requestAddHostDelegation(url, params);
    }
}
