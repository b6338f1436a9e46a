/*
 * Posts form fields to a caller-supplied URL and hands the parsed HostCheckAddDelegationResponse
 * back unchanged once it has passed through filterWebServiceErrors. No mapping is done, so callers
 * read the response fields themselves; the SchedulersCompat executor transformer is applied last.
 */
package com.torneza.model.service;

import android.support.annotation.NonNull;

import com.torneza.model.repository.ServiceGenerator;
import com.torneza.model.response.HostCheckAddDelegationResponse;
import com.torneza.rxAndroid.SchedulersCompat;

import java.util.Collections;
import java.util.Map;

import javax.annotation.Nullable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;
import rx.functions.Func1;

public class HostCheckAddDelegationService {

    private final InternalService service;

    private HostCheckAddDelegationService() {
        service = ServiceGenerator.createService(InternalService.class);
    }

    public static HostCheckAddDelegationService createdService() {
        return new HostCheckAddDelegationService();
    }

    public Observable<HostCheckAddDelegationResponse> checkAddHostDelegation(@NonNull String url, @Nullable Map<String, String> params) {
        // Null params are swapped for an empty map because Retrofit does not accept a null
        // @FieldMap; the request then carries an empty form body.
        return service.requestCheckAddDelegation(url, params == null ? Collections.<String, String>emptyMap() : params)
                .concatMap(new Func1<HostCheckAddDelegationResponse, Observable<HostCheckAddDelegationResponse>>() {
                    @Override
                    public Observable<HostCheckAddDelegationResponse> call(HostCheckAddDelegationResponse hostCheckAddDelegationResponse) {
                        // Whatever Observable this returns replaces the response in the stream,
                        // and its items are emitted to the caller as they are.
                        return hostCheckAddDelegationResponse.filterWebServiceErrors();
                    }
                })
                .compose(SchedulersCompat.<HostCheckAddDelegationResponse>applyExecutorSchedulers());
    }


    private interface InternalService {
        @FormUrlEncoded
        @POST
        Observable<HostCheckAddDelegationResponse> requestCheckAddDelegation(@Url String url, @FieldMap Map<String, String> params);
    }
}
