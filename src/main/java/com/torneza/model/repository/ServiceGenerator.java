package com.torneza.model.repository;

import com.torneza.api.HttpUtil;
import com.torneza.api.NewUriUtil;
import com.torneza.config.BaseParams;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services for the newer API (base NewUriUtil.BASE_URL; the services pass
 * paths relative to it). Every request carries the base params as headers, and every reply is
 * checked for a forced log-out as HttpUtil checks its own.
 */
public class ServiceGenerator {

    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectionPool(new ConnectionPool(Constants.MAX_CONNECT, 5, TimeUnit.MINUTES))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    for (Map.Entry<String, String> entry : BaseParams.getInstance().getBaseParams().entrySet()) {
                        builder.header(entry.getKey(), entry.getValue());
                    }
                    Response response = chain.proceed(builder.build());
                    if (response.body() != null) {
                        HttpUtil.checkLogout(response.request().url().toString(), response.peekBody(Long.MAX_VALUE).string());
                    }
                    return response;
                }
            })
            .build();

    /**
     * Plain Gson: the responses mark their fields with @Expose, but two have none
     * (HostDetailResponse FollowHistory.ownerId, Orientation.orientation) and are still read.
     */
    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(NewUriUtil.BASE_URL)
            .client(httpClient)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
