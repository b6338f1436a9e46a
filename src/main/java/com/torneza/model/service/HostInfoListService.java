/*
 * Issues two kinds of GET requests to caller-supplied URLs through a Retrofit interface obtained
 * from ServiceGenerator. getHostInfoBuildingEntities turns a building-and-unit reply into a list
 * of HostInfoBuildingEntity, each holding its units behind a leading entry with a null unit id.
 * requestHostInfoCallEntities turns a phone reply into one PhoneEntity that holds the phone number
 * and call record id. Both pass the reply through filterWebServiceErrors first and apply the
 * SchedulersCompat executor transformer last.
 */
package com.torneza.model.service;

import android.support.annotation.NonNull;

import com.torneza.bean.entity.PhoneEntity;
import com.torneza.model.entity.HostInfoBuildingEntity;
import com.torneza.model.entity.HostInfoUnitEntity;
import com.torneza.model.repository.ServiceGenerator;
import com.torneza.model.response.BuildingResponse;
import com.torneza.model.response.HostPhoneResponse;
import com.torneza.rxAndroid.SchedulersCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;
import rx.functions.Func1;

public class HostInfoListService {

    private final InternalService service;

    private HostInfoListService() {
        service = ServiceGenerator.createService(InternalService.class);
    }

    public static HostInfoListService createdService() {
        return new HostInfoListService();
    }

    public Observable<List<HostInfoBuildingEntity>> getHostInfoBuildingEntities(@NonNull String url, @Nullable Map<String, String> params) {
        // These prototypes are created once per call, and every building and unit entity in this
        // call's result comes from newInstance() on one of them.
        final HostInfoBuildingEntity buildingEntity = new HostInfoBuildingEntity();
        final HostInfoUnitEntity unitEntity = new HostInfoUnitEntity();

        return service.getBuildingUnit(url, params == null ? Collections.<String, String>emptyMap() : params)
                .concatMap(new Func1<BuildingResponse, Observable<BuildingResponse>>() {
                    @Override
                    public Observable<BuildingResponse> call(BuildingResponse buildingResponse) {
                        return buildingResponse.filterWebServiceErrors();
                    }
                })
                .concatMap(new Func1<BuildingResponse, Observable<BuildingResponse.Data.Building>>() {
                    @Override
                    public Observable<BuildingResponse.Data.Building> call(BuildingResponse buildingResponse) {
                        final BuildingResponse.Data data = buildingResponse.getData();
                        // A reply without a data block yields no buildings and no error, so toList
                        // below then emits an empty list.
                        return data != null ? Observable.from(data.getBuildingList()) : Observable.<BuildingResponse.Data.Building>empty();
                    }
                })
                .map(new Func1<BuildingResponse.Data.Building, HostInfoBuildingEntity>() {
                    @Override
                    public HostInfoBuildingEntity call(BuildingResponse.Data.Building building) {
                        HostInfoBuildingEntity buildingEntityCopy = buildingEntity.newInstance();
                        HostInfoUnitEntity unitEntityCopy = unitEntity.newInstance();

                        buildingEntityCopy.setBuildingId(building.buildingId);
                        buildingEntityCopy.setBuildingName(building.buildingName);
                        List<HostInfoUnitEntity> unitEntities = new ArrayList<>();

                        // Each building's unit list starts with an entry that has a null unit id
                        // and a fixed label, placed ahead of the real units; a building with two
                        // units ends up with three entries.
                        unitEntityCopy.setUnitId(null);
                        unitEntityCopy.setUnitName("不限");
                        unitEntities.add(unitEntityCopy);
                        for (BuildingResponse.Data.Building.Unit unit : building.getUnitList()) {
                            // Each real unit gets its own entity with its id and name copied, in
                            // the order the reply gives them.
                            HostInfoUnitEntity unitEntityClone = unitEntity.newInstance();
                            unitEntityClone.setUnitId(unit.unitId);
                            unitEntityClone.setUnitName(unit.unitName);
                            unitEntities.add(unitEntityClone);
                        }

                        buildingEntityCopy.setUnitEntities(unitEntities);
                        return buildingEntityCopy;
                    }
                }).toList().compose(SchedulersCompat.<List<HostInfoBuildingEntity>>applyExecutorSchedulers());
    }

    /**
     * After filterWebServiceErrors, each reply that passes is mapped to a fresh PhoneEntity
     * carrying the phone number and call id read from getHostPhone().
     */
    public Observable<PhoneEntity> requestHostInfoCallEntities(@NonNull String url, @Nullable Map<String, String> params) {
        final PhoneEntity phoneEntityInstance = new PhoneEntity();

        return service.getHostPhone(url, params == null ? Collections.<String, String>emptyMap() : params)
                .concatMap(new Func1<HostPhoneResponse, Observable<HostPhoneResponse>>() {
                    @Override
                    public Observable<HostPhoneResponse> call(HostPhoneResponse hostPhoneResponse) {
                        return hostPhoneResponse.filterWebServiceErrors();
                    }
                })
                .map(new Func1<HostPhoneResponse, PhoneEntity>() {
                    @Override
                    public PhoneEntity call(HostPhoneResponse hostPhoneResponse) {
                        // The prototype is built once per call, and newInstance() supplies the
                        // entity emitted for each reply.
                        PhoneEntity phoneEntity = phoneEntityInstance.newInstance();
                        phoneEntity.setPhone(hostPhoneResponse.getHostPhone().phone);
                        phoneEntity.setCallRecordId(hostPhoneResponse.getHostPhone().callId);
                        return phoneEntity;
                    }
                }).compose(SchedulersCompat.<PhoneEntity>applyExecutorSchedulers());
    }


    private interface InternalService {
        @GET
        Observable<BuildingResponse> getBuildingUnit(@Url String url, @QueryMap Map<String, String> params);

        @GET
        Observable<HostPhoneResponse> getHostPhone(@Url String url, @QueryMap Map<String, String> params);

    }
}
