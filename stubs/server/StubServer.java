// Stand-in for the app's back end (not to be had here): a small working server on a free loopback
// port, seeded from seed.json beside this file. It keeps accounts (MD5 passwords, tokens) and the
// SMS codes it would send, which it records and prints instead. Answers are {code, msg, data};
// code 1000 is success. Point the app at it with the system property ng.server = url().
// Each area of the app has its calls in a class of its own beside this one (register(server)).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StubServer {

    public static final String SEED = "stubs/server/seed.json";
    static final int SUCCESS = 1000;
    static final int FAILURE = 1001;

    private final HttpServer http;
    /** the seed data, which the calls change as they go */
    public final JSONObject seed;
    private final SecureRandom random = new SecureRandom();
    /** accounts by buyerAccount (the mobile number) */
    private final Map<String, JSONObject> buyers = new LinkedHashMap<String, JSONObject>();
    /** the last SMS code sent to each mobile */
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private int nextBuyerId = 1;

    /**
     * One call. Its params hold the query and form parameters, the Token header under "Token" and
     * the rest of the path after the call's own under "_path", the raw query (for parameters given
     * more than once) under "_query". It answers a JSONObject (sent as
     * JSON), a String (an HTML page) or a byte[] (a file).
     */
    interface Call {
        Object answer(Map<String, String> params);
    }

    /** an 'after/' call, for the account whose token it carries */
    interface BuyerCall {
        JSONObject answer(JSONObject buyer);
    }

    private StubServer(String seedPath) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(new File(seedPath).toPath()), "UTF-8"));
        JSONArray seedBuyers = seed.getJSONArray("buyers");
        for (int i = 0; i < seedBuyers.size(); i++) {
            JSONObject buyer = seedBuyers.getJSONObject(i);
            buyers.put(buyer.getString("buyerAccount"), buyer);
            nextBuyerId = Math.max(nextBuyerId, buyer.getIntValue("buyerId") + 1);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        route("view/buyerinfo/login", this::login);
        route("view/buyerinfo/sendmsg", this::sendMessage);
        route("view/buyerinfo/registerstep3", this::register);
        route("view/buyerinfo/modifypwd3", this::modifyPassword);
        ProfileCalls.register(this);
        DemandCalls.register(this);
        YgCalls.register(this);
        OrderCalls.register(this);
        HomeCalls.register(this);
        ShopCalls.register(this);
        GoodsCalls.register(this);
    }

    /** starts a server seeded from stubs/server/seed.json */
    public static StubServer start() throws IOException {
        return start(SEED);
    }

    public static StubServer start(String seedPath) throws IOException {
        StubServer server = new StubServer(seedPath);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** the last SMS code sent to this mobile, or null */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    void route(final String path, final Call call) {
        http.createContext("/" + path, exchange -> {
            try {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                params.putAll(parse(new String(readAll(exchange.getRequestBody()), "UTF-8")));
                params.put("_query", exchange.getRequestURI().getRawQuery());
                params.put("Token", exchange.getRequestHeaders().getFirst("Token"));
                params.put("_path", exchange.getRequestURI().getPath().substring(path.length() + 1).replaceFirst("^/", ""));
                Object answer;
                synchronized (StubServer.this) {
                    answer = call.answer(params);
                }
                if (answer instanceof byte[]) {
                    send(exchange, 200, "application/octet-stream", (byte[]) answer);
                } else if (answer instanceof String) {
                    send(exchange, 200, "text/html; charset=UTF-8", ((String) answer).getBytes("UTF-8"));
                } else {
                    send(exchange, 200, "application/json; charset=UTF-8", ((JSONObject) answer).toJSONString().getBytes("UTF-8"));
                }
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
            }
        });
    }

    /** the call's answer for the account of its token; without one it answers 请先登录 */
    JSONObject loggedIn(Map<String, String> params, BuyerCall call) {
        JSONObject buyer = buyer(params);
        return buyer == null ? fail("请先登录") : call.answer(buyer);
    }

    /** the region or one of its parents is the wanted one */
    boolean inRegion(String regionId, String wanted) {
        while (regionId != null) {
            if (regionId.equals(wanted)) {
                return true;
            }
            JSONObject region = find("regions", "id", regionId);
            regionId = region == null ? null : region.getString("parentId");
        }
        return false;
    }

    /** the seed list under this key, made empty when the seed has none */
    JSONArray list(String key) {
        if (seed.getJSONArray(key) == null) {
            seed.put(key, new JSONArray());
        }
        return seed.getJSONArray(key);
    }

    /** the first element of the seed list whose field has this value, or null */
    JSONObject find(String key, String field, Object value) {
        for (Object item : list(key)) {
            if (String.valueOf(value).equals(((JSONObject) item).getString(field))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** page (1-based) of the rows, size long, with the number of pages under totalPages */
    static JSONObject page(List<?> rows, int page, int size) {
        JSONObject answer = ok("成功", new ArrayList<Object>(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))));
        answer.put("totalPages", (rows.size() + size - 1) / size);
        return answer;
    }

    /** the account whose token the call carries, or null */
    JSONObject buyer(Map<String, String> params) {
        String token = params.get("Token");
        for (JSONObject buyer : buyers.values()) {
            if (token != null && token.equals(buyer.getString("token"))) {
                return buyer;
            }
        }
        return null;
    }

    // ---- view/buyerinfo ----

    private JSONObject login(Map<String, String> params) {
        JSONObject buyer = buyers.get(params.get("buyerAccount"));
        if (buyer == null || !buyer.getString("password").equalsIgnoreCase(String.valueOf(params.get("password")))) {
            return fail("账号或密码错误");
        }
        buyer.put("token", UUID.randomUUID().toString().replace("-", ""));
        return ok("登录成功", user(buyer));
    }

    private JSONObject sendMessage(Map<String, String> params) {
        String mobile = params.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        }
        if ("2002".equals(params.get("codeType")) && buyers.containsKey(mobile)) {
            return fail("该手机号已注册");
        }
        if ("2003".equals(params.get("codeType")) && !buyers.containsKey(mobile)) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[stub server] SMS code for " + mobile + ": " + code);
        return ok("发送成功", null);
    }

    private JSONObject register(Map<String, String> params) {
        String mobile = params.get("mobile");
        if (buyers.containsKey(mobile)) {
            return fail("该手机号已注册");
        }
        if (!checkCode(mobile, params.get("authCode"))) {
            return fail("验证码错误");
        }
        JSONObject buyer = new JSONObject();
        buyer.put("buyerId", nextBuyerId++);
        buyer.put("buyerAccount", mobile);
        buyer.put("password", params.get("password"));
        buyer.put("point", 0);
        buyer.put("token", UUID.randomUUID().toString().replace("-", ""));
        buyers.put(mobile, buyer);
        seed.getJSONArray("buyers").add(buyer);
        return ok("注册成功", user(buyer));
    }

    private JSONObject modifyPassword(Map<String, String> params) {
        JSONObject buyer = buyers.get(params.get("mobile"));
        if (buyer == null) {
            return fail("该手机号未注册");
        }
        if (!checkCode(params.get("mobile"), params.get("authCode"))) {
            return fail("验证码错误");
        }
        buyer.put("password", params.get("password"));
        return ok("密码修改成功", user(buyer));
    }

    /** a right code is used up */
    private boolean checkCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    /** the account as the app sees it: everything but the password */
    static JSONObject user(JSONObject buyer) {
        JSONObject user = new JSONObject(new LinkedHashMap<String, Object>(buyer));
        user.remove("password");
        return user;
    }

    // ---- answers ----

    static JSONObject ok(String msg, Object data) {
        JSONObject answer = new JSONObject(new LinkedHashMap<String, Object>());
        answer.put("code", SUCCESS);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    static JSONObject fail(String msg) {
        JSONObject answer = new JSONObject(new LinkedHashMap<String, Object>());
        answer.put("code", FAILURE);
        answer.put("msg", msg);
        return answer;
    }

    private static Map<String, String> parse(String form) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
