// Stand-in for the app's backend server (the "api" host the app names with placeholder hosts):
// a small in-memory HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver), seeded from seed.txt
// beside this class. It serves the paths the app requests under /api, with POST bodies as form
// fields or multipart parts and "_method" (PATCH, DELETE) tunnelled through POST, and the seeded
// and uploaded files (avatars, voice) under /uploads. Creating a conversation opens a chat group
// for both users in the chat stand-in (com.easemob.chat.ChatHub). Point the app at it with the
// system property lianlian.server set to the URL that start returns.
package com.bridalia.stub.server;

import com.easemob.chat.ChatHub;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer implements HttpHandler {

    static final int QUICK_MATCH_COST = 2;

    private final BackendData data;
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer() throws IOException {
        InputStream seed = BackendServer.class.getResourceAsStream("seed.txt");
        data = new BackendData(seed);
    }

    /**
     * Opens the seeded users' chat accounts and starts on 127.0.0.1 at port (0: a free one); returns
     * the server URL, e.g. http://127.0.0.1:PORT.
     */
    public synchronized String start(int port) throws IOException {
        for (Map<String, String> user : data.users.values()) {
            openChatAccount(user);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdown();
            server = null;
        }
    }

    /** The SMS code last sent to this phone, as the phone shows it; null when none was sent. */
    public String smsCode(String phone) {
        synchronized (data) {
            return data.validationCodes.get(phone);
        }
    }

    /** Runs the server until the process ends: java ... BackendServer [PORT]. */
    public static void main(String[] args) throws IOException {
        String url = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("lianlian.server=" + url);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/uploads/")) {
                sendFile(exchange, path.substring(1));
                return;
            }
            Forms form = new Forms(exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
            String method = exchange.getRequestMethod();
            if ("POST".equals(method) && form.fields.containsKey("_method")) {
                method = form.get("_method").toUpperCase();
            }
            JSONObject answer;
            synchronized (data) {
                answer = path.startsWith("/api/") ? route(method, path.substring(4).split("/"), form) : null;
            }
            if (answer == null) {
                send(exchange, 404, "application/json; charset=UTF-8",
                        "{\"error\":\"not found\"}".getBytes("UTF-8"));
            } else {
                send(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes("UTF-8"));
            }
        } catch (JSONException | RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    /** segments: the path below /api split at '/', so segments[0] is "" and segments[1] the first name. */
    private JSONObject route(String method, String[] segments, Forms form) throws JSONException {
        String first = segments.length > 1 ? segments[1] : "";
        String second = segments.length > 2 ? segments[2] : null;
        String third = segments.length > 3 ? segments[3] : null;
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        if ("devices".equals(first) && post) {
            return registerDevice(form);
        } else if ("users".equals(first)) {
            if (second == null) {
                return get ? serviceLovers(form) : post ? register(form) : null;
            } else if ("login".equals(second) && post) {
                return login(form);
            } else if ("validation_code".equals(second) && post) {
                return validationCode(form);
            } else if ("reset_password".equals(second) && get) {
                return resetPassword(form);
            }
            Map<String, String> user = data.users.get(second);
            if (user == null) {
                return null;
            } else if (third == null && get) {
                return data.userProfile(user, form.get("self_id"));
            } else if (third == null && ("PATCH".equals(method) || post)) {
                return updateUser(user, form);
            } else if ("customer_conversation".equals(third) && get) {
                return customerConversations(user, form);
            } else if ("unrated_conversations".equals(third) && get) {
                return unratedConversations(user);
            }
        } else if ("conversations".equals(first)) {
            if (second == null && post) {
                return createConversation(form);
            } else if (second != null && get && data.conversations.containsKey(second)) {
                return new JSONObject().put("converstaion", data.conversation(data.conversations.get(second)));
            }
        } else if ("quick_matches".equals(first) && post) {
            return quickMatch(form);
        } else if ("service_types".equals(first) && get) {
            return serviceTypes();
        } else if ("likes".equals(first)) {
            if (second == null && post) {
                return like(form, true);
            } else if (second != null && "DELETE".equals(method)) {
                return like(form, false);
            }
        } else if ("products".equals(first) && get) {
            return products(form);
        } else if ("purchases".equals(first)) {
            if (second == null && post) {
                return createPurchase(form);
            } else if (second != null && data.purchases.containsKey(second)
                    && ("PATCH".equals(method) || post)) {
                return payPurchase(data.purchases.get(second), form);
            }
        } else if ("rates".equals(first)) {
            if (second == null && post) {
                return createRate(form);
            } else if (second == null && get) {
                return rates(form);
            }
        } else if ("issues".equals(first) && post) {
            Map<String, String> issue = new LinkedHashMap<String, String>(form.fields);
            issue.put("created_at", BackendData.now());
            data.issues.add(issue);
            return new JSONObject().put("success", true);
        }
        return null;
    }

    // ---- devices and accounts ----

    private JSONObject registerDevice(Forms form) throws JSONException {
        String id = data.newId();
        data.devices.add(id);
        return new JSONObject().put("device", new JSONObject().put("id", id));
    }

    private JSONObject login(Forms form) throws JSONException {
        Map<String, String> user = data.userByPhone(form.get("phone"));
        if (user == null || !form.get("password").equals(user.get("password"))) {
            return new JSONObject().put("error", "手机号或密码错误");
        }
        boolean first = data.loggedIn.add(user.get("id"));
        user.put("is_online", "1");
        return new JSONObject().put("user", data.user(user)).put("flag", first);
    }

    private JSONObject validationCode(Forms form) throws JSONException {
        String phone = form.get("phone");
        if (phone.length() == 0) {
            return new JSONObject().put("success", 1).put("error", "请输入手机号");
        }
        if (data.userByPhone(phone) != null) {
            return new JSONObject().put("success", 1).put("error", "该手机号已注册");
        }
        // The code goes by SMS, which this stand-in prints; the reply does not carry it.
        System.out.println("SMS to " + phone + ": " + data.newValidationCode(phone));
        return new JSONObject().put("success", 0);
    }

    private JSONObject register(Forms form) throws JSONException {
        String phone = form.get("phone");
        String code = form.fields.get("validation_code");
        if (phone.length() == 0 || form.get("password").length() == 0) {
            return new JSONObject().put("error", "请输入手机号和密码");
        } else if (data.userByPhone(phone) != null) {
            return new JSONObject().put("error", "该手机号已注册");
        } else if (code == null || !code.equals(data.validationCodes.get(phone))) {
            return new JSONObject().put("error", "验证码错误");
        }
        Map<String, String> user = new LinkedHashMap<String, String>();
        user.put("phone", phone);
        user.put("password", form.get("password"));
        user.put("nickname", phone);
        data.addUser(user);
        openChatAccount(user);
        return new JSONObject().put("user", data.user(user));
    }

    private void openChatAccount(Map<String, String> user) {
        try {
            ChatHub.register("lianlian" + user.get("id"), user.get("password"));
        } catch (Exception alreadyThere) {
            // The chat stand-in keeps its accounts for the life of the process.
        }
    }

    private JSONObject resetPassword(Forms form) throws JSONException {
        return new JSONObject().put("success", data.userByPhone(form.get("phone")) != null);
    }

    /** Form fields named like user keys replace them; a multipart "avatar" file becomes the avatar. */
    private JSONObject updateUser(Map<String, String> user, Forms form) throws JSONException {
        for (String key : BackendData.USER_KEYS) {
            if (form.fields.containsKey(key) && !"id".equals(key) && !"phone".equals(key)) {
                user.put(key, form.get(key));
            }
        }
        for (String key : BackendData.LIST_KEYS) {
            if (form.fields.containsKey(key)) {
                user.put(key, form.get(key));
            }
        }
        byte[] avatar = form.files.get("avatar");
        if (avatar != null) {
            String path = "uploads/avatars/" + user.get("id") + "-" + data.newId() + ".png";
            data.files.put(path, avatar);
            user.put("avatar", path);
        }
        user.put("updated_at", BackendData.now());
        return new JSONObject().put("user", data.user(user));
    }

    /** Service lovers, filtered by nickname (part of it), service type name and gender, by page. */
    private JSONObject serviceLovers(Forms form) throws JSONException {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Map<String, String> user : data.users.values()) {
            if ("service".equals(user.get("role"))
                    && user.get("nickname").contains(form.get("nickname"))
                    && (form.get("service_type").length() == 0 || form.get("service_type").equals(user.get("service_type")))
                    && (form.get("gender").length() == 0 || form.get("gender").equals(user.get("gender")))) {
                found.add(user);
            }
        }
        JSONArray array = new JSONArray();
        for (Map<String, String> user : BackendData.page(found, form.get("page"))) {
            array.put(data.user(user));
        }
        return new JSONObject().put("users", array);
    }

    // ---- conversations ----

    /**
     * The customer pays count flowers from the balance (account_out) to the service lover
     * (account_in). The conversation is active ("1") at once when the service lover is online,
     * else it waits for confirmation ("2"); it ends at created_at plus hours.
     */
    private JSONObject createConversation(Forms form) throws JSONException {
        Map<String, String> customer = data.users.get(form.get("from_id"));
        Map<String, String> lover = data.users.get(form.get("to_id"));
        int cost = BackendData.number(form.get("count"));
        if (customer == null || lover == null) {
            return new JSONObject().put("message", "用户不存在");
        } else if (cost > BackendData.number(customer.get("account_out"))) {
            return new JSONObject().put("message", "鲜花余额不足，请先充值");
        }
        Map<String, String> conversation = openConversation(customer, lover, form.get("hours"), form.get("type"), cost);
        return new JSONObject().put("online", lover.get("is_online"))
                .put("converstaion", data.conversation(conversation));
    }

    private Map<String, String> openConversation(Map<String, String> customer, Map<String, String> lover,
            String hoursText, String type, int cost) {
        double hours = Double.parseDouble(hoursText.length() == 0 ? "0" : hoursText);
        BackendData.add(customer, "account_out", -cost);
        BackendData.add(lover, "account_in", cost);
        long now = System.currentTimeMillis();
        Map<String, String> conversation = new LinkedHashMap<String, String>();
        conversation.put("id", data.newId());
        conversation.put("from_id", customer.get("id"));
        conversation.put("to_id", lover.get("id"));
        conversation.put("hours", hoursText);
        conversation.put("type", type);
        conversation.put("count", String.valueOf(cost));
        conversation.put("name", lover.get("nickname"));
        conversation.put("created_at", BackendData.format(now));
        conversation.put("updated_at", BackendData.format(now));
        conversation.put("end_time", BackendData.format(now + (long) (hours * 3600 * 1000)));
        conversation.put("is_active", "1".equals(lover.get("is_online")) ? "1" : "2");
        conversation.put("is_rate", "0");
        conversation.put("groupid", ChatHub.createGroup("lianlian" + lover.get("id"), "lianlian" + customer.get("id")));
        data.conversations.put(conversation.get("id"), conversation);
        return conversation;
    }

    /**
     * The quick match (TwoYuan): for QUICK_MATCH_COST flowers, a half-hour conversation with an
     * online service lover of the asked service type (any, when empty). The service lover's phone
     * answers through the chat: a CMD "start-<conversation id>" to the customer.
     */
    private JSONObject quickMatch(Forms form) throws JSONException {
        Map<String, String> customer = data.users.get(form.get("user_id"));
        if (customer == null) {
            return new JSONObject().put("error", "用户不存在");
        } else if (QUICK_MATCH_COST > BackendData.number(customer.get("account_out"))) {
            return new JSONObject().put("error", "鲜花余额不足，请先充值");
        }
        String serviceType = form.get("service_type");
        for (Map<String, String> lover : data.users.values()) {
            if ("service".equals(lover.get("role")) && "1".equals(lover.get("is_online"))
                    && (serviceType.length() == 0 || serviceType.equals(lover.get("service_type")))) {
                Map<String, String> conversation = openConversation(customer, lover, "0.5", "word", QUICK_MATCH_COST);
                ChatHub.sendCmd("lianlian" + lover.get("id"), "lianlian" + customer.get("id"),
                        "start-" + conversation.get("id"));
                return new JSONObject().put("success", true);
            }
        }
        return new JSONObject().put("error", "暂时没有空闲的恋人，请稍后再试~");
    }

    private List<Map<String, String>> conversationsOf(Map<String, String> customer) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map<String, String> conversation : data.conversations.values()) {
            if (customer.get("id").equals(conversation.get("from_id"))) {
                list.add(data.refresh(conversation));
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** is_active=1: active and waiting ones; is_active=0: ended ones. Newest first, by page. */
    private JSONObject customerConversations(Map<String, String> customer, Forms form) throws JSONException {
        boolean active = "1".equals(form.get("is_active"));
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Map<String, String> conversation : conversationsOf(customer)) {
            String state = conversation.get("is_active");
            if (active == ("1".equals(state) || "2".equals(state))) {
                found.add(conversation);
            }
        }
        JSONArray array = new JSONArray();
        for (Map<String, String> conversation : BackendData.page(found, form.get("page"))) {
            array.put(data.conversation(conversation));
        }
        return new JSONObject().put("conversations", array);
    }

    private JSONObject unratedConversations(Map<String, String> customer) throws JSONException {
        JSONArray array = new JSONArray();
        for (Map<String, String> conversation : conversationsOf(customer)) {
            if ("0".equals(conversation.get("is_rate"))) {
                array.put(data.conversation(conversation));
            }
        }
        return new JSONObject().put("converstaions", array);
    }

    // ---- service types, likes, products, purchases, rates ----

    private JSONObject serviceTypes() throws JSONException {
        JSONArray array = new JSONArray();
        for (Map<String, String> type : data.serviceTypes) {
            array.put(BackendData.object(type, new String[] {"id", "gender", "name"}));
        }
        return new JSONObject().put("servicetypes", array);
    }

    private JSONObject like(Forms form, boolean like) throws JSONException {
        Map<String, String> liked = data.users.get(form.get("like_id"));
        String key = form.get("user_id") + ">" + form.get("like_id");
        boolean changed = liked != null && data.users.containsKey(form.get("user_id"))
                && (like ? data.likes.add(key) : data.likes.remove(key));
        if (changed) {
            BackendData.add(liked, "like_count", like ? 1 : -1);
        }
        return new JSONObject().put("success", changed);
    }

    private JSONObject products(Forms form) throws JSONException {
        JSONArray array = new JSONArray();
        for (Map<String, String> product : data.products.values()) {
            if (form.get("type").length() == 0 || form.get("type").equals(product.get("type"))) {
                array.put(BackendData.object(product, BackendData.PRODUCT_KEYS));
            }
        }
        return new JSONObject().put("products", array);
    }

    private JSONObject createPurchase(Forms form) throws JSONException {
        Map<String, String> product = data.products.get(form.get("product_id"));
        if (product == null || !data.users.containsKey(form.get("customer_id"))) {
            return new JSONObject().put("error", "订单无效");
        }
        String now = BackendData.now();
        Map<String, String> purchase = new LinkedHashMap<String, String>();
        purchase.put("id", data.newId());
        purchase.put("product_id", product.get("id"));
        purchase.put("customer_id", form.get("customer_id"));
        purchase.put("conversation_id", form.get("conversation_id"));
        purchase.put("count", product.get("count"));
        purchase.put("is_payed", "0");
        purchase.put("status", "0");
        purchase.put("created_at", now);
        purchase.put("updated_at", now);
        purchase.put("serial_number", now.replaceAll("\\D", "") + purchase.get("id"));
        purchase.put("total", product.get("price"));
        data.purchases.put(purchase.get("id"), purchase);
        return new JSONObject().put("purchase", data.purchase(purchase));
    }

    /** The payment report: status 9000 (Alipay's "paid") credits the flowers once. */
    private JSONObject payPurchase(Map<String, String> purchase, Forms form) throws JSONException {
        Map<String, String> customer = data.users.get(purchase.get("customer_id"));
        if (form.fields.containsKey("status")) {
            purchase.put("status", form.get("status"));
        }
        if ("9000".equals(purchase.get("status")) && "0".equals(purchase.get("is_payed"))) {
            purchase.put("is_payed", "1");
            BackendData.add(customer, "account_out", BackendData.number(purchase.get("count")));
        }
        purchase.put("updated_at", BackendData.now());
        return new JSONObject().put("purchase", data.purchase(purchase)).put("user", data.user(customer));
    }

    /** One rate per conversation: a second one answers error true. */
    private JSONObject createRate(Forms form) throws JSONException {
        String conversationId = form.get("conversation_id");
        for (Map<String, String> rate : data.rates) {
            if (conversationId.equals(rate.get("conversation_id"))) {
                return new JSONObject().put("error", true);
            }
        }
        Map<String, String> rate = new LinkedHashMap<String, String>();
        rate.put("id", data.newId());
        for (String key : new String[] {"user_id", "service_id", "conversation_id", "note", "star", "tags"}) {
            rate.put(key, form.get(key));
        }
        // The star column holds whole stars: the app sends the rating bar's float ("4.5").
        rate.put("star", String.valueOf(Math.round(Float.parseFloat(form.get("star")))));
        rate.put("created_at", BackendData.now());
        rate.put("updated_at", rate.get("created_at"));
        data.rates.add(rate);
        Map<String, String> conversation = data.conversations.get(conversationId);
        if (conversation != null) {
            conversation.put("is_rate", "1");
        }
        return new JSONObject().put("error", false);
    }

    /** Rates of a service lover (service_id) or by a customer (user_id), newest first, by page. */
    private JSONObject rates(Forms form) throws JSONException {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Map<String, String> rate : data.rates) {
            if ((form.fields.containsKey("service_id") && form.get("service_id").equals(rate.get("service_id")))
                    || (form.fields.containsKey("user_id") && form.get("user_id").equals(rate.get("user_id")))) {
                found.add(0, rate);
            }
        }
        JSONArray array = new JSONArray();
        for (Map<String, String> rate : BackendData.page(found, form.get("page"))) {
            array.put(data.rate(rate));
        }
        return new JSONObject().put("rates", array);
    }

    // ---- files and plumbing ----

    private void sendFile(HttpExchange exchange, String path) throws IOException {
        byte[] bytes;
        synchronized (data) {
            bytes = data.files.get(path);
        }
        if (bytes == null && !path.contains("..")) {
            InputStream in = BackendServer.class.getResourceAsStream(path);
            bytes = in == null ? null : readAll(in);
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        } else {
            send(exchange, 200, path.endsWith(".png") ? "image/png"
                    : path.endsWith(".wav") ? "audio/wav" : "application/octet-stream", bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toByteArray();
    }
}
