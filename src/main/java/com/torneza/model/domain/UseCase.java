package com.torneza.model.domain;

import android.support.annotation.NonNull;

import com.torneza.ultrafit.Errors;
import com.torneza.ultrafit.annotation.Argument;
import com.torneza.ultrafit.annotation.GET;
import com.torneza.ultrafit.annotation.POST;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Base of the use cases. R is the request class: its @GET/@POST(stringUrl) gives the url and its
 * @Argument(parameter) fields give the parameters (null ones left out, the rest as text); the
 * subclass hands both to its service, whose Observable already runs on SchedulersCompat.
 */
public abstract class UseCase<R, T> {

    private Subscription subscription;

    protected abstract Observable<T> interactor(@NonNull String url, @NonNull Map params);

    /**
     * Keeps the subscription so that unsubscribe can end it; a new call replaces the kept one.
     */
    public Subscription subscribe(@NonNull R request, @NonNull Subscriber<T> subscriber) {
        subscription = interactor(getUrl(request.getClass()), getParams(request)).subscribe(subscriber);
        return subscription;
    }

    public void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private static String getUrl(Class<?> clazz) {
        GET get = clazz.getAnnotation(GET.class);
        if (get != null) {
            return get.stringUrl();
        }
        POST post = clazz.getAnnotation(POST.class);
        if (post != null) {
            return post.stringUrl();
        }
        throw Errors.methodError(clazz, "missing @GET or @POST");
    }

    private static Map<String, String> getParams(Object request) {
        Map<String, String> params = new HashMap<>();
        for (Class<?> clazz = request.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                Argument argument = field.getAnnotation(Argument.class);
                if (argument == null) {
                    continue;
                }
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(request);
                } catch (IllegalAccessException e) {
                    throw Errors.methodError(clazz, "cannot read %s", field.getName());
                }
                if (value != null) {
                    params.put(argument.parameter(), String.valueOf(value));
                }
            }
        }
        return params;
    }
}
