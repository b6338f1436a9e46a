/*
 * Calls checkAddHostDelegation on HostCheckAddDelegationService with url and params exactly as
 * given, and emits the HostCheckAddDelegationResponse it returns. The private constructor obtains
 * the service through createdService, so createdUseCase is the only way to build one. Each
 * use-case instance keeps its own service reference for all its calls.
 */
package com.torneza.model.domain;

import android.support.annotation.NonNull;

import com.torneza.model.response.HostCheckAddDelegationResponse;
import com.torneza.model.service.HostCheckAddDelegationService;

import java.util.Map;

import rx.Observable;

public class HostCheckAddDelegationUseCase<R> extends UseCase<R, HostCheckAddDelegationResponse> {

    private HostCheckAddDelegationService checkAddDelegationService;

    private HostCheckAddDelegationUseCase() {
        checkAddDelegationService = HostCheckAddDelegationService.createdService();
    }

    public static <R> HostCheckAddDelegationUseCase<R> createdUseCase() {
        return new HostCheckAddDelegationUseCase<>();
    }

    @Override
    protected Observable<HostCheckAddDelegationResponse> interactor(@NonNull String url,
                                                                    @NonNull Map params) {
        return checkAddDelegationService.checkAddHostDelegation(url, params);
    }
}
