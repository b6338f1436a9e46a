/*
 * Sends a form-encoded POST to a caller-supplied URL and turns the reply into a list of
 * HostAddDelegationEntity objects. The constructor gets an InternalService implementation from
 * ServiceGenerator, and createdService is the only way to obtain an instance.
 * requestAddHostDelegation passes each response through filterWebServiceErrors, flattens its
 * result list into single items and maps each one to an entity. It then applies the
 * SchedulersCompat executor transformer and collects everything into one list.
 */
package com.torneza.model.service;

import android.support.annotation.NonNull;

import com.torneza.model.entity.HostAddDelegationEntity;
import com.torneza.model.repository.ServiceGenerator;
import com.torneza.model.response.HostAddDelegationResponse;
import com.torneza.rxAndroid.SchedulersCompat;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;
import rx.functions.Func1;

public class HostAddDelegationService {

    private final InternalService service;

    private HostAddDelegationService() {
        service = ServiceGenerator.createService(InternalService.class);
    }

    public static HostAddDelegationService createdService() {
        return new HostAddDelegationService();
    }

    public Observable<List<HostAddDelegationEntity>> requestAddHostDelegation(@NonNull String url, @Nullable Map<String, String> params) {
        // Retrofit does not accept a null @FieldMap, so a null params map is replaced by an empty
        // one and the form is sent with no fields.
        return service.requestAddDelegation(url, params == null ? Collections.<String, String>emptyMap() : params)
                .concatMap(new Func1<HostAddDelegationResponse, Observable<HostAddDelegationResponse>>() {
                    @Override
                    public Observable<HostAddDelegationResponse> call(HostAddDelegationResponse hostAddDelegationResponse) {
                        // The response is replaced by whatever Observable filterWebServiceErrors
                        // returns, so only what that Observable emits reaches the flattening step
                        // below.
                        return hostAddDelegationResponse.filterWebServiceErrors();
                    }
                })
                .concatMap(new Func1<HostAddDelegationResponse, Observable<HostAddDelegationResponse.Data.Result>>() {
                    @Override
                    public Observable<HostAddDelegationResponse.Data.Result> call(HostAddDelegationResponse hostAddDelegationResponse) {
                        // Observable.from emits each result on its own, so a reply holding three
                        // results yields three items for the map step below.
                        return Observable.from(hostAddDelegationResponse.getData().getResult());
                    }
                })
                .map(new Func1<HostAddDelegationResponse.Data.Result, HostAddDelegationEntity>() {
                    @Override
                    public HostAddDelegationEntity call(HostAddDelegationResponse.Data.Result result) {
                        // The six values are passed by position, so their order here has to follow
                        // the entity constructor's parameter order.
                        return new HostAddDelegationEntity(result.delType, result.houseId, result.creatorName, result.maintainName, result.url, result.description);
                    }
                })
                .compose(SchedulersCompat.<HostAddDelegationEntity>applyExecutorSchedulers())
                .toList();
    }


    private interface InternalService {
        @FormUrlEncoded
        @POST
        Observable<HostAddDelegationResponse> requestAddDelegation(@Url String url, @FieldMap Map<String, String> params);
    }
}
