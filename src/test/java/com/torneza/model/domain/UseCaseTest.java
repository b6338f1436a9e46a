/*
 * Checks that UseCase.subscribe passes its interactor the url and parameter map taken from a
 * request object. An anonymous UseCase captures both into this test's fields and returns an empty
 * Observable, so nothing is fetched. Each test subscribes a subscriber that drops every event and
 * then compares what was captured.
 */
package com.torneza.model.domain;

import static org.junit.Assert.assertEquals;

import com.torneza.model.request.HostAddFollowRequest;
import com.torneza.model.request.HostInfoCallRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/** The request's @GET/@POST gives the url, its @Argument fields the parameters (nulls left out). */
@RunWith(RobolectricTestRunner.class)
public class UseCaseTest {

    private String url;
    private Map params;

    private final UseCase<Object, Object> useCase = new UseCase<Object, Object>() {
        @Override
        protected Observable<Object> interactor(String url, Map params) {
            UseCaseTest.this.url = url;
            UseCaseTest.this.params = params;
            return Observable.empty();
        }
    };

    private final Subscriber<Object> ignore = new Subscriber<Object>() {
        public void onCompleted() { }
        public void onError(Throwable e) { }
        public void onNext(Object o) { }
    };

    @Test
    public void getRequestGivesItsUrlAndArguments() {
        useCase.subscribe(new HostInfoCallRequest("o1", null, 2), ignore);
        assertEquals("owner/call.json", url);
        Map<String, String> expected = new HashMap<>();
        expected.put("ownerId", "o1");
        // The int 2 is expected as the string "2", and no entry is expected for the null
        // constructor argument, so params must hold exactly these two entries.
        expected.put("type", "2");
        assertEquals(expected, params);
    }

    @Test
    public void postRequestGivesItsUrl() {
        useCase.subscribe(new HostAddFollowRequest(), ignore);
        // Only the url is checked here; params is not asserted for a POST request.
        assertEquals("owner/follow.json", url);
    }
}
