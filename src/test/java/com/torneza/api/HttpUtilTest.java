/*
 * Checks how HttpUtil sends a request bean. For httpGet the bean's non-null fields are appended to
 * the URL query; for httpPost they are sent as a form-encoded body. The map of headers is sent as
 * request headers in both cases. A local HttpServer records the method, raw query, token header
 * and body of each request, and the tests assert on those fields.
 */
package com.torneza.api;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torneza.bean.request.CustomerRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Collections;

/** How a request bean travels: the query of a GET, the form body of a POST; the base map as headers. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private HttpServer server;
    private String method, query, body, token;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; url() reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single handler covers every path and overwrites the recorded fields on each request,
        // so each test reads only its own call.
        server.createContext("/", (HttpExchange ex) -> {
            method = ex.getRequestMethod();
            query = ex.getRequestURI().getRawQuery();
            token = ex.getRequestHeaders().getFirst("token");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            // Reads the body to its end before replying, so the recorded body is the full request
            // body.
            for (int b; (b = in.read()) != -1; ) {
                out.write(b);
            }
            body = out.toString("UTF-8");
            // The reply carries errno 0; its byte length is passed to sendResponseHeaders so the
            // client reads exactly this body.
            byte[] reply = "{\"errno\":0}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void getSendsThePublicFieldsAsTheQueryAndSkipsNulls() throws Exception {
        CustomerRequest request = new CustomerRequest("客户 1");
        // Only customerId and offset are set; the expected query shows that fields left null are
        // not sent.
        request.offset = 20;
        String reply = HttpUtil.getInstance().httpGet(url("/customer/detail.json?x=1"),
                Collections.singletonMap("token", "t1"), request);
        assertEquals("{\"errno\":0}", reply);
        assertEquals("GET", method);
        // The existing x=1 stays first, and the bean's fields follow after "&". The customer id is
        // UTF-8 form-encoded, with its space written as "+".
        assertEquals("x=1&customerId=%E5%AE%A2%E6%88%B7+1&offset=20", query);
        assertEquals("t1", token);
    }

    @Test
    public void postSendsTheSameFieldsAsAFormBody() throws Exception {
        CustomerRequest request = new CustomerRequest("c1");
        request.limit = 20;
        HttpUtil.getInstance().httpPost(url("/customer/follow.json"), Collections.<String, String>emptyMap(), request);
        assertEquals("POST", method);
        // A POST puts nothing in the query.
        assertEquals(null, query);
        // The same field encoding goes into the body; with limit set instead of offset, only
        // customerId and limit appear.
        assertEquals("customerId=c1&limit=20", body);
    }
}
