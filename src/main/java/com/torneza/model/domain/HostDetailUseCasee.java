/*
 * Fetches a single HostInfoEntity by passing url and params unchanged to getHostDetailEntities on
 * HostDetailService. The private constructor gets the service from createdService, so instances
 * are made only through createdUseCase.
 */
package com.torneza.model.domain;

import android.support.annotation.NonNull;

import com.torneza.bean.entity.HostInfoEntity;
import com.torneza.model.service.HostDetailService;

import java.util.Map;

import rx.Observable;

public class HostDetailUseCasee<R> extends UseCase<R, HostInfoEntity> {

    private HostDetailService hostDetailService;

    private HostDetailUseCasee() {
        hostDetailService = HostDetailService.createdService();
    }

    public static <R> HostDetailUseCasee<R> createdUseCase() {
        return new HostDetailUseCasee<>();
    }

    @Override
    protected Observable<HostInfoEntity> interactor(@NonNull String url,
                                                    @NonNull Map params) {
        return hostDetailService.getHostDetailEntities(url, params);
    }
}
