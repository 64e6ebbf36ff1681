// Part of the backend stand-in (see BackendServer): the accounts every area shares.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Accounts in memory. A user is the JSON object the app reads as UserInfo (uid, erbanNo, phone,
 * nick, avatar, gender, ...); areas may add their own properties to it. The password, access
 * token and ticket are kept beside it, never in it.
 */
public class Users {

    private final AtomicLong nextUid = new AtomicLong(100001);
    private final Map<Long, JsonObject> byUid = new ConcurrentHashMap<>();
    private final Map<Long, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, Long> tickets = new ConcurrentHashMap<>();
    private final Map<String, Long> external = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<Long, Object[]> bans = new ConcurrentHashMap<>();
    private final java.util.Random random = new java.util.Random();

    /** A new account; phone may be null (third-party sign-in). Its nick is empty until completed. */
    public JsonObject create(String phone) {
        long uid = nextUid.getAndIncrement();
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("erbanNo", 8000000 + uid % 1000000);
        user.addProperty("nick", "");
        user.addProperty("avatar", "");
        user.addProperty("gender", 0);
        user.addProperty("newUser", true);
        user.addProperty("isBindPhone", phone != null);
        user.addProperty("isBindPasswd", false);
        if (phone != null) user.addProperty("phone", phone);
        byUid.put(uid, user);
        return user;
    }

    /** A complete account with a login password (for tests and seeding). */
    public JsonObject add(String phone, String password, String nick) {
        JsonObject user = create(phone);
        user.addProperty("nick", nick);
        user.addProperty("newUser", false);
        setPassword(user, password);
        return user;
    }

    public JsonObject get(long uid) {
        return byUid.get(uid);
    }

    public List<JsonObject> all() {
        return new ArrayList<>(byUid.values());
    }

    public JsonObject byPhone(String phone) {
        for (JsonObject user : byUid.values()) {
            if (user.has("phone") && user.get("phone").getAsString().equals(phone)) return user;
        }
        return null;
    }

    /** The account of an outside identity ("qq:openid", "wx:openid"), created on first use. */
    public JsonObject byExternal(String key) {
        Long uid = external.get(key);
        if (uid != null) return byUid.get(uid);
        JsonObject user = create(null);
        external.put(key, user.get("uid").getAsLong());
        return user;
    }

    public static long uid(JsonObject user) {
        return user.get("uid").getAsLong();
    }

    public void setPassword(JsonObject user, String password) {
        passwords.put(uid(user), password);
        user.addProperty("isBindPasswd", true);
    }

    public boolean checkPassword(JsonObject user, String password) {
        return password != null && password.equals(passwords.get(uid(user)));
    }

    /** A new access token (the saved session) for the user. */
    public String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, uid(user));
        return token;
    }

    public void dropToken(String token) {
        if (token != null) tokens.remove(token);
    }

    /** A new ticket for a valid access token, or null. */
    public String newTicket(String token) {
        Long uid = token == null ? null : tokens.get(token);
        if (uid == null) return null;
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(ticket, uid);
        return ticket;
    }

    public JsonObject byTicket(String ticket) {
        Long uid = ticket == null ? null : tickets.get(ticket);
        return uid == null ? null : byUid.get(uid);
    }

    public void remove(JsonObject user) {
        long uid = uid(user);
        byUid.remove(uid);
        passwords.remove(uid);
        tokens.values().removeIf(u -> u == uid);
        tickets.values().removeIf(u -> u == uid);
        external.values().removeIf(u -> u == uid);
    }

    /** Sends (here: keeps and prints) a new 5-digit SMS code for the phone. */
    public String sendCode(String phone) {
        String code = String.valueOf(10000 + random.nextInt(90000));
        codes.put(phone, code);
        System.out.println("backend stand-in: SMS code for " + phone + " is " + code);
        return code;
    }

    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** True once for the code last sent to the phone. */
    public boolean checkCode(String phone, String code) {
        return phone != null && code != null && codes.remove(phone, code);
    }

    /** Bans the account until the given time (ms): its logins answer the reason and the date. */
    public void ban(JsonObject user, String reason, long until) {
        bans.put(uid(user), new Object[]{reason, until});
    }

    /** The ban in force: {reason, until}, or null. */
    public Object[] ban(JsonObject user) {
        Object[] ban = bans.get(uid(user));
        return ban != null && (Long) ban[1] > System.currentTimeMillis() ? ban : null;
    }
}
