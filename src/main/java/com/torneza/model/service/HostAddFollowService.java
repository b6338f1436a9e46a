/*
 * Posts form fields to a caller-supplied URL through a Retrofit interface obtained from
 * ServiceGenerator. It reports only whether the reply got through filterWebServiceErrors:
 * requestAddHostFollow discards the response body, so callers see a null Void item followed by
 * completion, or an error.
 */
package com.torneza.model.service;

import android.support.annotation.NonNull;

import com.torneza.model.repository.ServiceGenerator;
import com.torneza.model.response.HostAddFollowResponse;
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

public class HostAddFollowService {

    private final InternalService service;

    private HostAddFollowService() {
        service = ServiceGenerator.createService(InternalService.class);
    }

    public static HostAddFollowService createdService() {
        return new HostAddFollowService();
    }

    public Observable<Void> requestAddHostFollow(@NonNull String url, @Nullable Map<String, String> params) {
        // A null params map becomes an empty map because Retrofit does not accept a null
        // @FieldMap.
        return service.requestAddFollow(url, params == null ? Collections.<String, String>emptyMap() : params)
                .concatMap(new Func1<HostAddFollowResponse, Observable<HostAddFollowResponse>>() {
                    @Override
                    public Observable<HostAddFollowResponse> call(HostAddFollowResponse hostAddFollowResponse) {
                        // The Observable returned here replaces the response, so only what it
                        // emits is turned into the success signal below.
                        return hostAddFollowResponse.filterWebServiceErrors();
                    }
                })
                .map(new Func1<HostAddFollowResponse, Void>() {
                    @Override
                    public Void call(HostAddFollowResponse hostAddFollowResponse) {
                        // Void has no instances, so null is the only value that can be emitted;
                        // subscribers should treat the item as a success signal and not read it.
                        return null;
                    }
                })
                .compose(SchedulersCompat.<Void>applyExecutorSchedulers());

    }

    private interface InternalService {
        @FormUrlEncoded
        @POST
        Observable<HostAddFollowResponse> requestAddFollow(@Url String url, @FieldMap Map<String, String> params);
    }
}
