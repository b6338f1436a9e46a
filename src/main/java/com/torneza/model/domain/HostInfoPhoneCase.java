/*
 * Requests a PhoneEntity by passing url and params unchanged to requestHostInfoCallEntities on
 * HostInfoListService. The service comes from createdService in the private constructor, so
 * instances are made only through createdUseCase.
 */
package com.torneza.model.domain;

import android.support.annotation.NonNull;

import com.torneza.bean.entity.PhoneEntity;
import com.torneza.model.service.HostInfoListService;

import java.util.Map;

import rx.Observable;

public class HostInfoPhoneCase<R> extends UseCase<R, PhoneEntity> {

    private HostInfoListService hostInfoListService;

    private HostInfoPhoneCase() {
        hostInfoListService = HostInfoListService.createdService();
    }

    public static <R> HostInfoPhoneCase<R> createdUseCase() {
        return new HostInfoPhoneCase<>();
    }

    @Override
    protected Observable<PhoneEntity> interactor(@NonNull String url,
                                                 @NonNull Map params) {
        return hostInfoListService.requestHostInfoCallEntities(url, params);
    }
}
