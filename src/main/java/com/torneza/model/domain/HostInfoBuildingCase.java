/*
 * Fetches a list of HostInfoBuildingEntity by passing url and params unchanged to
 * getHostInfoBuildingEntities on HostInfoListService. HostInfoPhoneCase uses the same service
 * type, but each use case calls createdService in its own private constructor. Instances come only
 * from createdUseCase.
 */
package com.torneza.model.domain;

import android.support.annotation.NonNull;

import com.torneza.model.entity.HostInfoBuildingEntity;
import com.torneza.model.service.HostInfoListService;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class HostInfoBuildingCase<R> extends UseCase<R, List<HostInfoBuildingEntity>> {

    private HostInfoListService hostInfoListService;

    private HostInfoBuildingCase() {
        hostInfoListService = HostInfoListService.createdService();
    }

    public static <R> HostInfoBuildingCase<R> createdUseCase() {
        return new HostInfoBuildingCase<>();
    }

    @Override
    protected Observable<List<HostInfoBuildingEntity>> interactor(@NonNull String url,
                                                                  @NonNull Map params) {
        return hostInfoListService.getHostInfoBuildingEntities(url, params);
    }
}
