// Stand-in for the app's backend server (part of BackendServer): the in-memory records (users,
// conversations, likes, rates, products, purchases, service types, devices, issues, files) and the
// rules that change them, seeded from seed.txt beside this class. JSON keys are spelled as the app
// reads them ("converstaion", "recommand", "servicetypes", ...).
package com.bridalia.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class BackendData {

    /** Keys of a user object, in the order the app's PullUser reads them. */
    static final String[] USER_KEYS = {"id", "phone", "nickname", "gender", "birthday", "hometown",
            "age", "is_online", "avatar", "type", "why_me", "description", "habit", "recommand",
            "account_in", "account_out", "nature", "service_type", "like_count", "service_grade",
            "voice", "constellation", "easemob_uuid", "out_time", "customer_grade", "rate", "role",
            "height", "year"};
    static final String[] LIST_KEYS = {"tags", "jobs", "todos", "wishes"};
    static final String[] PRODUCT_KEYS = {"id", "name", "count", "price", "cover", "created_at",
            "updated_at", "hours", "type", "description"};
    static final String[] CONVERSATION_KEYS = {"id", "from_id", "to_id", "hours", "type", "count",
            "name", "created_at", "updated_at", "end_time", "is_active", "is_rate", "groupid"};
    static final String[] RATE_KEYS = {"id", "user_id", "service_id", "conversation_id", "note",
            "star", "tags", "created_at", "updated_at"};
    static final String[] PURCHASE_KEYS = {"id", "product_id", "customer_id", "conversation_id",
            "count", "is_payed", "status", "created_at", "updated_at", "serial_number", "total"};
    static final int PAGE_SIZE = 20;

    final Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
    final Map<String, Map<String, String>> conversations = new LinkedHashMap<String, Map<String, String>>();
    final Map<String, Map<String, String>> products = new LinkedHashMap<String, Map<String, String>>();
    final Map<String, Map<String, String>> purchases = new LinkedHashMap<String, Map<String, String>>();
    final List<Map<String, String>> rates = new ArrayList<Map<String, String>>();
    final List<Map<String, String>> serviceTypes = new ArrayList<Map<String, String>>();
    final List<Map<String, String>> issues = new ArrayList<Map<String, String>>();
    final Set<String> devices = new HashSet<String>();
    /** "userId>likedId" pairs. */
    final Set<String> likes = new HashSet<String>();
    /** Users who have logged in at least once. */
    final Set<String> loggedIn = new HashSet<String>();
    /** The last SMS validation code sent to each phone. */
    final Map<String, String> validationCodes = new LinkedHashMap<String, String>();
    /** Uploaded files by path (no leading slash). */
    final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

    private final Random random = new Random();
    private int nextId = 1000;

    BackendData(InputStream seed) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(seed, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s*\\|\\s*");
            Map<String, String> record = new LinkedHashMap<String, String>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                record.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
            }
            if ("servicetype".equals(parts[0])) {
                serviceTypes.add(record);
            } else if ("product".equals(parts[0])) {
                stamp(record);
                products.put(record.get("id"), record);
            } else if ("user".equals(parts[0])) {
                addUser(record);
            }
        }
        reader.close();
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    static String now() {
        return format(System.currentTimeMillis());
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static void stamp(Map<String, String> record) {
        String now = now();
        if (!record.containsKey("created_at")) {
            record.put("created_at", now);
        }
        record.put("updated_at", now);
    }

    /** Fills the defaults of a new or seeded user and stores it. */
    Map<String, String> addUser(Map<String, String> user) {
        if (!user.containsKey("id")) {
            user.put("id", newId());
        }
        String[][] defaults = {{"gender", "1"}, {"is_online", "1"}, {"type", "0"}, {"role", "customer"},
                {"account_in", "0"}, {"account_out", "0"}, {"like_count", "0"}, {"score", "0"}};
        for (String[] d : defaults) {
            if (!user.containsKey(d[0])) {
                user.put(d[0], d[1]);
            }
        }
        user.put("easemob_uuid", "lianlian" + user.get("id"));
        stamp(user);
        users.put(user.get("id"), user);
        return user;
    }

    Map<String, String> userByPhone(String phone) {
        for (Map<String, String> user : users.values()) {
            if (phone.equals(user.get("phone"))) {
                return user;
            }
        }
        return null;
    }

    String newValidationCode(String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        validationCodes.put(phone, code);
        return code;
    }

    static int number(String text) {
        try {
            return (int) Math.floor(Double.parseDouble(text));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static void add(Map<String, String> record, String key, int amount) {
        record.put(key, String.valueOf(number(record.get(key)) + amount));
    }

    /** An active conversation whose end time has passed has ended. */
    Map<String, String> refresh(Map<String, String> conversation) {
        if ("1".equals(conversation.get("is_active"))
                && conversation.get("end_time").compareTo(now()) < 0) {
            conversation.put("is_active", "0");
        }
        return conversation;
    }

    // ---- JSON ----

    static JSONArray list(String commaSeparated) {
        JSONArray array = new JSONArray();
        if (commaSeparated != null) {
            for (String item : commaSeparated.split(",")) {
                if (item.trim().length() > 0) {
                    array.put(item.trim());
                }
            }
        }
        return array;
    }

    static JSONObject object(Map<String, String> record, String[] keys) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : keys) {
            String value = record.get(key);
            json.put(key, value == null ? "" : value);
        }
        return json;
    }

    /** The flat user object. */
    JSONObject user(Map<String, String> user) throws JSONException {
        if (user == null) {
            return new JSONObject();
        }
        JSONObject json = object(user, USER_KEYS);
        json.put("score", number(user.get("score")));
        json.put("tags", list(user.get("tags")));
        return json;
    }

    /** The flat user under "user", with the profile lists and like state beside it. */
    JSONObject userProfile(Map<String, String> user, String selfId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("user", user(user));
        for (String key : LIST_KEYS) {
            json.put(key, list(user.get(key)));
        }
        json.put("service_grade", user.get("service_grade") == null ? "" : user.get("service_grade"));
        json.put("is_liked", String.valueOf(likes.contains(selfId + ">" + user.get("id"))));
        return json;
    }

    JSONObject conversation(Map<String, String> conversation) throws JSONException {
        JSONObject json = object(refresh(conversation), CONVERSATION_KEYS);
        json.put("from_user", user(users.get(conversation.get("from_id"))));
        json.put("to_user", user(users.get(conversation.get("to_id"))));
        return json;
    }

    JSONObject rate(Map<String, String> rate) throws JSONException {
        JSONObject json = object(rate, RATE_KEYS);
        json.put("user", user(users.get(rate.get("user_id"))));
        json.put("service", user(users.get(rate.get("service_id"))));
        return json;
    }

    JSONObject purchase(Map<String, String> purchase) throws JSONException {
        JSONObject json = object(purchase, PURCHASE_KEYS);
        json.put("product", object(products.get(purchase.get("product_id")), PRODUCT_KEYS));
        return json;
    }

    static <T> List<T> page(List<T> all, String page) {
        int start = (Math.max(number(page), 1) - 1) * PAGE_SIZE;
        return all.subList(Math.min(start, all.size()), Math.min(start + PAGE_SIZE, all.size()));
    }
}
