/*
 * Fetches host details with a GET to a caller-supplied URL and builds one HostInfoEntity from the
 * reply, including its phone, follow history and delegate history lists. getHostDetailEntities
 * runs the response through filterWebServiceErrors and turns a missing data block into a
 * NoneException error. It then copies the data fields into a new entity in a single map step. The
 * three prototype objects created at the start of each call exist only to produce list elements
 * through newInstance(). The SchedulersCompat executor transformer is applied to the finished
 * chain.
 */
package com.torneza.model.service;

import android.support.annotation.NonNull;

import com.torneza.bean.entity.DelegateHistoryEntity;
import com.torneza.bean.entity.FollowHistoryEntity;
import com.torneza.bean.entity.HostInfoEntity;
import com.torneza.bean.entity.PhoneEntity;
import com.torneza.model.exception.NoneException;
import com.torneza.model.repository.ServiceGenerator;
import com.torneza.model.response.HostDetailResponse;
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

public class HostDetailService {

    private final InternalService service;

    private HostDetailService() {
        service = ServiceGenerator.createService(InternalService.class);
    }

    public static HostDetailService createdService() {
        return new HostDetailService();
    }

    public Observable<HostInfoEntity> getHostDetailEntities(@NonNull String url, @Nullable Map<String, String> params) {
        // These prototypes are created once per call and captured by the mapper, so every element
        // built for this call's lists comes from one of them via newInstance().
        final PhoneEntity phoneEntityInstance = new PhoneEntity();
        final FollowHistoryEntity followHistoryEntityInstance = new FollowHistoryEntity();
        final DelegateHistoryEntity delegateHistoryEntityInstance = new DelegateHistoryEntity();
        // A null params map becomes an empty one because Retrofit does not accept a null
        // @QueryMap; the request then gets no extra query parameters.
        return service.getHostDetail(url, params == null ? Collections.<String, String>emptyMap() : params)
                .concatMap(new Func1<HostDetailResponse, Observable<HostDetailResponse>>() {
                    @Override
                    public Observable<HostDetailResponse> call(HostDetailResponse hostDetailResponse) {
                        // Replacing the response with the Observable from filterWebServiceErrors
                        // means the later steps see only what that Observable lets through.
                        return hostDetailResponse.filterWebServiceErrors();
                    }
                })
                .concatMap(new Func1<HostDetailResponse, Observable<HostDetailResponse.Data>>() {
                    @Override
                    public Observable<HostDetailResponse.Data> call(HostDetailResponse hostDetailResponse) {
                        // A reply without a data block ends the stream with NoneException before
                        // it reaches the mapper, which reads data fields without further checks;
                        // subscribers get onError in place of an empty entity.
                        return hostDetailResponse.getData() == null ?
                                Observable.<HostDetailResponse.Data>error(new NoneException())
                                : Observable.just(hostDetailResponse.getData());
                    }
                })
                .map(new Func1<HostDetailResponse.Data, HostInfoEntity>() {
                    @Override
                    public HostInfoEntity call(HostDetailResponse.Data hostInfo) {
                        HostInfoEntity hostInfoEntity = new HostInfoEntity();
                        hostInfoEntity.setOwnerId(hostInfo.ownerId);
                        hostInfoEntity.setHouseId(hostInfo.houseId);
                        hostInfoEntity.setCommunityName(hostInfo.communityName);
                        hostInfoEntity.setBuildingName(hostInfo.buildingName);
                        hostInfoEntity.setUnitName(hostInfo.unitName);
                        hostInfoEntity.setHouseName(hostInfo.houseName);
                        hostInfoEntity.setRoomCount(hostInfo.roomCount);
                        hostInfoEntity.setLivingRoomCount(hostInfo.livingroomCount);
                        hostInfoEntity.setKitchenCount(hostInfo.kitchenCount);
                        hostInfoEntity.setToiletCount(hostInfo.toiletCount);
                        hostInfoEntity.setLocationString(hostInfo.locationStr);
                        hostInfoEntity.setOwnerName(hostInfo.ownerName);
                        hostInfoEntity.setRoomTypeString(hostInfo.roomTypeStr);
                        hostInfoEntity.setHouseArea(hostInfo.houseArea);
                        hostInfoEntity.setOrientationString(hostInfo.orientationStr);
                        // Both counts arrive as nullable values and default to 0, so a missing
                        // followHistoryCount yields 0 while a value of 4 is copied as 4.
                        hostInfoEntity.setFollowCount(hostInfo.followHistoryCount == null ? 0 : hostInfo.followHistoryCount);
                        hostInfoEntity.setDelegateCount(hostInfo.delegateHistoryCount == null ? 0 : hostInfo.delegateHistoryCount);
                        hostInfoEntity.setHistoryDelegate(hostInfo.delegateString);
                        hostInfoEntity.setCallType(hostInfo.callType);
                        hostInfoEntity.setFloorString(hostInfo.floorString);
                        // Each of the three lists below is always set on the entity, even when the
                        // reply's list is null, so consumers receive an empty list and never null.
                        List<PhoneEntity> phoneEntities = new ArrayList<>();
                        List<HostDetailResponse.Data.HostPhone> hostPhones = hostInfo.getHostPhones();
                        if (hostPhones != null) {
                            for (HostDetailResponse.Data.HostPhone hostPhone : hostPhones) {
                                // One PhoneEntity is made for each phone in the reply, keeping the
                                // reply's order; four phones give a list of four.
                                PhoneEntity phoneEntity = phoneEntityInstance.newInstance();
                                phoneEntity.setSecretPhone(hostPhone.secretPhone);
                                phoneEntity.setSignPhone(hostPhone.signPhone);
                                phoneEntity.setStatus(hostPhone.status);
                                phoneEntity.setShield(hostPhone.shield);
                                phoneEntity.setShieldReason(hostPhone.shieldReason);
                                phoneEntity.setCallRecordId(hostPhone.callRecordId);
                                phoneEntities.add(phoneEntity);
                            }
                        }
                        hostInfoEntity.setPhoneEntities(phoneEntities);
                        // The capacity of 2 is only an initial size; the ArrayList grows when the
                        // reply holds more follow records.
                        List<FollowHistoryEntity> followHistoryEntities = new ArrayList<>(2);
                        List<HostDetailResponse.Data.FollowHistory> followHistories = hostInfo.getFollowHistories();
                        if (followHistories != null) {
                            // Each follow record becomes one FollowHistoryEntity, with its owner,
                            // phone, date, time, creator name, description, tag and recording
                            // fields copied across.
                            for (HostDetailResponse.Data.FollowHistory followHistory : followHistories) {
                                FollowHistoryEntity followHistoryEntity = followHistoryEntityInstance.newInstance();
                                followHistoryEntity.setOwnerId(followHistory.ownerId);
                                followHistoryEntity.setPhone(followHistory.ownerPhoneNumber);
                                followHistoryEntity.setDate(followHistory.createdData);
                                followHistoryEntity.setTime(followHistory.createdTime);
                                followHistoryEntity.setName(followHistory.createdName);
                                followHistoryEntity.setDescription(followHistory.FollowDescription);
                                followHistoryEntity.setTag(followHistory.FollowTag);
                                followHistoryEntity.setRecordUrl(followHistory.recordUrl);
                                followHistoryEntity.setRecordTime(followHistory.recordTime);
                                followHistoryEntities.add(followHistoryEntity);
                            }
                        }
                        hostInfoEntity.setFollowHistoryEntities(followHistoryEntities);
                        // Built the same way as the follow list: a null reply list leaves it
                        // empty, and otherwise there is one entity per delegate record, carrying
                        // its code, type, time, price and status.
                        List<DelegateHistoryEntity> delegateHistoryEntities = new ArrayList<>(2);
                        List<HostDetailResponse.Data.DelegateHistory> delegateHistories = hostInfo.getDelegateHistories();
                        if (delegateHistories != null) {
                            for (HostDetailResponse.Data.DelegateHistory delegateHistory : delegateHistories) {
                                DelegateHistoryEntity delegateHistoryEntity = delegateHistoryEntityInstance.newInstance();
                                delegateHistoryEntity.setCode(delegateHistory.delegateCode);
                                delegateHistoryEntity.setType(delegateHistory.delegateType);
                                delegateHistoryEntity.setTime(delegateHistory.delegateTime);
                                delegateHistoryEntity.setPrice(delegateHistory.delegatePrice);
                                delegateHistoryEntity.setStatus(delegateHistory.delegateStatus);
                                delegateHistoryEntities.add(delegateHistoryEntity);
                            }
                        }
                        hostInfoEntity.setDelegateHistoryEntities(delegateHistoryEntities);
                        // One entity is built and emitted for each response that gets past the
                        // earlier steps.
                        return hostInfoEntity;
                    }
                })
                .compose(SchedulersCompat.<HostInfoEntity>applyExecutorSchedulers());
    }


    private interface InternalService {
        @GET
        Observable<HostDetailResponse> getHostDetail(@Url String url, @QueryMap Map<String, String> params);
    }
}
