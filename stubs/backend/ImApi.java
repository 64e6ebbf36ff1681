// Part of the backend stand-in (see BackendServer): the IM side of accounts (the NetEase IM stand-in's
// account and token of each login), friends, relations, the agree/reject url of system notices and page visits.
package backend;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The endpoints of IMFriendModel, ErbanSysMsgModel and VisitModel. */
public class ImApi {

    /** Where system notices send agree (type 1) or reject (type 0) with their "recordId". */
    public static final String APPROVE_URL = "/im/sysmsg/approve";

    /** Each pending approval: its record id and state (1 pending, 2 agreed, 3 rejected, 4 expired). */
    public static final Map<String, Integer> approvals = new ConcurrentHashMap<>();

    /** Page visits, newest first: "visitor" and "visited" uids and "visitedTime". */
    static final List<JsonObject> visits = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A logged-in user looked at another user's page (ProfileApi's /user/visit, once a view). */
    static void visit(JsonObject visitor, JsonObject visited) {
        if (visitor == null || visited == null || Users.uid(visitor) == Users.uid(visited)) return;
        JsonObject v = new JsonObject();
        v.addProperty("visitor", Users.uid(visitor));
        v.addProperty("visited", Users.uid(visited));
        v.addProperty("visitedTime", System.currentTimeMillis());
        visits.add(0, v);
    }

    /** The IM account of a login: registered with the IM server under its uid, with a new token. */
    static String imToken(JsonObject user) {
        String token = "nim-" + java.util.UUID.randomUUID();
        NimServer.get().registerAccount(String.valueOf(Users.uid(user)), token,
                user.get("nick").getAsString(), user.get("avatar").getAsString());
        return token;
    }

    static void register(BackendServer s) {
        Users users = s.users;
        s.on("/user/friend/list", req -> {
            JsonObject me = req.needUser();
            List<String> friends = NimServer.get().friendsOf(String.valueOf(Users.uid(me)));
            int page = (int) req.longParam("pageNum", 1), size = (int) req.longParam("pageSize", 20);
            List<JsonObject> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(friends.size(), page * size); i++) {
                JsonObject user = users.get(Long.parseLong(friends.get(i)));
                if (user != null) list.add(user);
            }
            return list;
        });
        s.on("/user/relation", req -> {
            JsonObject me = req.needUser();
            Map<String, Object> data = new HashMap<>();
            boolean friends = NimServer.get().friendsOf(String.valueOf(Users.uid(me))).contains(req.need("targetUid"));
            data.put("relation", friends ? 2 : 0);
            return data;
        });
        s.on("/visit/list", req -> {
            // type 2: who visited me; type 1: whom I visited; each row is the other user with the visit time.
            long me = Users.uid(req.needUser());
            boolean passive = req.longParam("type", 2) == 2;
            int page = (int) req.longParam("page", 1), size = (int) req.longParam("pageSize", 20);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : visits) {
                if (v.get(passive ? "visited" : "visitor").getAsLong() != me) continue;
                JsonObject other = users.get(v.get(passive ? "visitor" : "visited").getAsLong());
                if (other == null) continue;
                JsonObject row = other.deepCopy();
                row.add("visitedTime", v.get("visitedTime"));
                list.add(row);
            }
            return list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size));
        });
        s.on("/gift/sendPersonalGift", req -> {
            // A gift in a private chat: paid in gold (or from the bag), then delivered to the receiver as a gift message.
            JsonObject me = req.needUser();
            JsonObject target = users.get(req.longParam("targetUid", 0));
            if (target == null) throw new BackendServer.Fail(404, "用户不存在");
            int giftId = (int) req.longParam("giftId", 0), num = (int) req.longParam("giftNum", 1);
            Object[] row = null;
            for (Object[] g : CircleApi.GIFTS) if ((int) g[0] == giftId) row = g;
            if (row == null) throw new BackendServer.Fail(404, "礼物不存在");
            long cost = (int) row[2] * (long) num;
            if (req.longParam("useKnap", 0) == 0) {
                if (WalletApi.num(me, "goldNum") < cost) throw new BackendServer.Fail(2103, "金币不足");
                me.addProperty("goldNum", WalletApi.num(me, "goldNum") - cost);
            }
            JsonObject gift = new JsonObject();
            gift.addProperty("giftId", giftId);
            gift.addProperty("giftName", (String) row[1]);
            gift.addProperty("goldPrice", (int) row[2]);
            JsonObject out = new JsonObject();
            out.addProperty("uid", Users.uid(me));
            out.addProperty("nick", me.get("nick").getAsString());
            out.addProperty("targetUid", Users.uid(target));
            out.addProperty("targetNick", target.get("nick").getAsString());
            out.addProperty("giftId", giftId);
            out.addProperty("giftNum", num);
            out.add("gift", gift);
            JsonObject attach = new JsonObject();
            attach.addProperty("first", 3);
            attach.addProperty("second", 31);
            attach.add("data", out);
            NimServer.get().deliverCustom(String.valueOf(Users.uid(me)), String.valueOf(Users.uid(target)), attach.toString());
            return out;
        });
        s.on(APPROVE_URL, req -> {
            req.needUser();
            String record = req.need("recordId");
            Integer state = approvals.get(record);
            if (state == null) throw new BackendServer.Fail(404, "通知不存在");
            if (state == 1) {
                state = "1".equals(req.need("type")) ? 2 : 3;
                approvals.put(record, state);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("status", state);
            return data;
        });
    }
}
