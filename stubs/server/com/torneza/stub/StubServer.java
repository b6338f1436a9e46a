package com.torneza.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's two backend APIs: the v1 API under /shangji-v1/ (V1Api) and the newer
 * one under /shangji/ (NewApi), answered from seed.json and from what earlier calls stored (Store).
 * It binds 127.0.0.1 only; port 0 takes a free port. Run: java com.torneza.stub.StubServer [port]
 */
public class StubServer {

    /** An answer with a non-zero errno. */
    public static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int errno;

        public ApiError(int errno, String error) {
            super(error);
            this.errno = errno;
        }
    }

    /** One endpoint: returns the envelope's data (may be null). */
    public interface Handler {
        Object handle(Req r) throws ApiError;
    }

    /** A success whose error text the app shows (e.g. "委托成功"). */
    public static class Ok {
        final String message;
        final Object data;

        Ok(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    /** A raw answer (page, sound) that bypasses the envelope. */
    public static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** One request: method, path below the API prefix, params (query and form), headers, agent. */
    public static class Req {
        public String method;
        public String path;
        public String base;         // http://host:port, as the client reached us
        public Map<String, String> params = new HashMap<>();
        public Headers headers;
        public Store.Agent agent;

        public String str(String name) {
            String v = params.get(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        public String need(String name, String what) throws ApiError {
            String v = str(name);
            if (v == null) throw new ApiError(1, "缺少" + what);
            return v;
        }

        public int num(String name, int def) throws ApiError {
            String v = str(name);
            if (v == null) return def;
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError(1, "参数" + name + "不是数字");
            }
        }

        public int offset() throws ApiError {
            return Math.max(0, num("offset", 0));
        }

        public int limit() throws ApiError {
            int l = num("limit", 20);
            return l <= 0 ? 20 : l;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Store store;
    private final Map<String, Handler> v1 = new HashMap<>();
    private final Map<String, Handler> v1Open = new HashMap<>();
    private final Map<String, Handler> newApi = new HashMap<>();
    private final Map<String, Handler> newOpen = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public StubServer() {
        use(Store.fromSeed());
    }

    private synchronized void use(Store store) {
        this.store = store;
        v1.clear();
        v1Open.clear();
        newApi.clear();
        newOpen.clear();
        new V1Api(store).register(v1, v1Open);
        new NewApi(store).register(newApi, newOpen);
    }

    /** Back to the seed: what earlier calls stored is forgotten (tests start each case from here). */
    public void reset() {
        use(Store.fromSeed());
    }

    public Store store() {
        return store;
    }

    /** The records of one kind that calls stored (and the seed held): call, follow, delegation, favorite, note, tag, session. */
    public List<?> records(String kind) {
        synchronized (store) {
            return new ArrayList<>(store.records(kind));
        }
    }

    /** Logs an agent in as the app does (ending the agent's older token) and returns the new token. */
    public String login(String loginName) {
        synchronized (store) {
            return store.login(store.agentByLogin(loginName));
        }
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the value for the shangji.server setting. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.headers = ex.getRequestHeaders();
            String host = r.headers.getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
            parse(ex.getRequestURI().getRawQuery(), r.params);
            if ("POST".equals(r.method)) {
                parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r.params);
            }
            String path = ex.getRequestURI().getPath();
            Object answer;
            if (path.startsWith("/shangji-v1/")) {
                r.path = path.substring("/shangji-v1/".length());
                answer = dispatch(r, v1, v1Open, 2, 4);
            } else if (path.startsWith("/shangji/")) {
                r.path = path.substring("/shangji/".length());
                answer = dispatch(r, newApi, newOpen, 30001, 30006);
            } else {
                answer = null;
            }
            if (answer == null) {
                send(ex, 404, "application/json;charset=UTF-8", envelope(404, "接口不存在: " + path, null));
            } else if (answer instanceof Raw) {
                send(ex, 200, ((Raw) answer).type, ((Raw) answer).body);
            } else {
                send(ex, 200, "application/json;charset=UTF-8", (byte[]) answer);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", envelope(1000, "服务器内部错误: " + e, null));
        } finally {
            ex.close();
        }
    }

    // null when no such endpoint; Raw for pages and recordings; otherwise the envelope's bytes
    private Object dispatch(Req r, Map<String, Handler> routes, Map<String, Handler> open, int noToken, int ended) {
        Handler h = open.get(r.path);
        if (h == null) h = open.get(pattern(r.path));
        boolean needsToken = h == null;
        if (h == null) h = routes.get(r.path);
        if (h == null) return null;
        synchronized (store) {
            try {
                if (needsToken) {
                    String token = r.headers.getFirst("token");
                    Store.Session s = token == null ? null : store.session(token);
                    if (s == null) throw new ApiError(noToken, "请先登录");
                    if (s.ended) throw new ApiError(ended, "您的账号已在其他设备登录，请重新登录");
                    r.agent = store.agent(s.agentId);
                }
                Object data = h.handle(r);
                if (data instanceof Raw) return data;
                if (data instanceof Ok) return envelope(0, ((Ok) data).message, ((Ok) data).data);
                return envelope(0, "成功", data);
            } catch (ApiError e) {
                return envelope(e.errno, e.getMessage(), null);
            }
        }
    }

    // news/N1.html -> news/*.html, record/900001.wav -> record/*.wav
    private static String pattern(String path) {
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return slash < 0 || dot < slash ? path : path.substring(0, slash + 1) + "*" + path.substring(dot);
    }

    static byte[] envelope(int errno, String error, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errno", errno);
        m.put("error", error);
        if (data != null) m.put("data", data);
        return GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /* ---------- helpers both APIs use ---------- */

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Raw page(String html) {
        return new Raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static Raw resource(String name) {
        InputStream in = StubServer.class.getResourceAsStream(name);
        if (in == null) throw new IllegalStateException(name + " not found beside StubServer");
        try {
            return new Raw("text/html;charset=UTF-8", readAll(in));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** record/<call id>.wav on both APIs: the recording of a connected call. */
    static Raw recording(Store store, Req r) throws ApiError {
        String id = r.path.substring("record/".length(), r.path.length() - ".wav".length());
        Store.Call c = store.call(id);
        if (c == null || c.duration <= 0) throw new ApiError(1, "录音不存在");
        return wav();
    }

    /** The call recorder's stand-in: one second of a 440 Hz tone, 8 kHz 16-bit mono PCM WAV. */
    private static Raw wav() {
        int rate = 8000;
        int samples = rate;
        int dataLen = samples * 2;
        byte[] b = new byte[44 + dataLen];
        ByteBuffer bb = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        bb.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataLen).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        bb.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        bb.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataLen);
        for (int i = 0; i < samples; i++) {
            bb.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        }
        return new Raw("audio/wav", b);
    }

    // the call a follow-up or remark names must be the agent's own call with that object and still without one
    static Store.Call ownCall(Store store, Req r, String callId, int objectType, String objectId) throws ApiError {
        if (callId == null) return null;
        Store.Call c = store.call(callId);
        if (c == null || !c.agentId.equals(r.agent.id) || c.objectType != objectType || !c.objectId.equals(objectId)) {
            throw new ApiError(1, "通话记录不存在");
        }
        if (store.followOfCall(callId) != null) throw new ApiError(1, "该通话已写过跟进");
        return c;
    }

    /** A house delegation's type: 1 出售, 2 出租 (a house holds one delegation per type). */
    static String typeName(int type) {
        return type == 1 ? "出售" : "出租";
    }

    /** Why a house cannot be delegated again while the given delegation is open. */
    static String alreadyDelegated(Store.Delegation open) {
        return "该房源已有" + typeName(open.type) + "委托（" + open.code + "），不能重复委托";
    }

    /** 138****0001 */
    static String mask(String phone) {
        return phone == null || phone.length() < 8 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    static String fmt(long ms, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()));
    }

    /** Pages a list: the items of [offset, offset + limit). */
    static <T> List<T> slice(List<T> all, int offset, int limit) {
        if (offset >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(offset, Math.min(all.size(), offset + limit)));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StubServer server = new StubServer();
        server.start(port);
        System.out.println("stand-in server: " + server.getBaseUrl() + "  (-Dshangji.server=" + server.getBaseUrl() + ")");
        for (Store.Agent a : server.store().agents) {
            System.out.println("  agent " + a.login + " / " + a.password + "  city " + a.cityCode + "  "
                    + (a.useNew ? "new UI" : a.positionType == 5 ? "legacy UI, broker" : "legacy UI"));
        }
    }
}
