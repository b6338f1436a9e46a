/*
 * Sends the add-follow request through HostAddFollowService with url and params unchanged. The
 * result type is Void, so callers get no payload, only the stream's completion or error. Instances
 * come only from createdUseCase because the constructor is private.
 */
package com.torneza.model.domain;

import android.support.annotation.NonNull;

import com.torneza.model.service.HostAddFollowService;

import java.util.Map;

import rx.Observable;

public class HostAddFollowUseCase<R> extends UseCase<R, Void> {

    private HostAddFollowService hostAddFollowService;

    private HostAddFollowUseCase() {
        hostAddFollowService = HostAddFollowService.createdService();
    }

    public static <R> HostAddFollowUseCase<R> createdUseCase() {
        return new HostAddFollowUseCase<>();
    }

    @Override protected Observable<Void> interactor(@NonNull String url, @NonNull Map params) {
        return hostAddFollowService.requestAddHostFollow(url, params);
    }
}
