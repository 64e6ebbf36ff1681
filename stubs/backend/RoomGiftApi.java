// Part of the backend stand-in (see BackendServer): the gift list and gifts sent in a room, paid in
// gold, added to the receivers' charm in the room, and told to the room as a chat-room gift message.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The endpoints of GiftModel's room sends and gift list. */
public class RoomGiftApi {

    /** The lucky bag (gift type 3): each receiver gets one of CircleApi.GIFTS, drawn at random. */
    static final Object[] LUCKY_BAG = {4, "福袋", 100};

    private static final Random RANDOM = new Random();

    static void register(BackendServer s) {
        s.on("/gift/list", req -> {
            JsonArray list = new JsonArray();
            for (Object[] g : CircleApi.GIFTS) list.add(gift(g, 2));
            list.add(gift(LUCKY_BAG, 3));
            return list;
        });
        s.on("/gift/sendRoomGift", req -> {
            JsonObject me = req.needUser();
            long roomUid = req.longParam("roomUid", 0);
            Object[] row = row(req.longParam("giftId", 0));
            int num = (int) req.longParam("giftNum", 1);
            JsonObject target = target(s, req.longParam("targetUid", 0));
            pay(me, roomUid, (int) row[2] * (long) num);
            charm(roomUid, me, target, (int) row[2] * (long) num);
            JsonObject info = info(me, row, num, roomUid);
            info.addProperty("targetUid", Users.uid(target));
            info.addProperty("targetNick", target.get("nick").getAsString());
            tellRoom(s, roomUid, me, 3, 31, info);
            return info;
        });
        s.on("/gift/sendWholeMicro", req -> {
            JsonObject me = req.needUser();
            long roomUid = req.longParam("roomUid", 0);
            Object[] row = row(req.longParam("giftId", 0));
            int num = (int) req.longParam("giftNum", 1);
            List<JsonObject> targets = targets(s, req.need("targetUids"));
            pay(me, roomUid, (int) row[2] * (long) num * targets.size());
            JsonArray uids = new JsonArray();
            for (JsonObject target : targets) {
                charm(roomUid, me, target, (int) row[2] * (long) num);
                uids.add(Users.uid(target));
            }
            JsonObject info = info(me, row, num, roomUid);
            info.add("targetUids", uids);
            tellRoom(s, roomUid, me, 12, 123, info);
            return info;
        });
        s.on("/gift/sendLuckyBagToWholeMicro", req -> {
            JsonObject me = req.needUser();
            long roomUid = req.longParam("roomUid", 0);
            if (req.longParam("giftId", 0) != (int) LUCKY_BAG[0]) throw new BackendServer.Fail(404, "礼物不存在");
            int num = (int) req.longParam("giftNum", 1);
            List<JsonObject> targets = targets(s, req.need("targetUids"));
            pay(me, roomUid, (int) LUCKY_BAG[2] * (long) num * targets.size());
            JsonArray list = new JsonArray();
            for (JsonObject target : targets) {
                Object[] prize = CircleApi.GIFTS[RANDOM.nextInt(CircleApi.GIFTS.length)];
                charm(roomUid, me, target, (int) prize[2] * (long) num);
                JsonObject info = info(me, prize, num, roomUid);
                info.addProperty("targetUid", Users.uid(target));
                info.addProperty("targetNick", target.get("nick").getAsString());
                info.addProperty("sendGiftName", (String) LUCKY_BAG[1]);
                list.add(info);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            tellRoom(s, roomUid, me, 12, 122, data);
            return list;
        });
    }

    static JsonObject gift(Object[] row, int giftType) {
        JsonObject gift = new JsonObject();
        gift.addProperty("giftId", (int) row[0]);
        gift.addProperty("giftName", (String) row[1]);
        gift.addProperty("goldPrice", (int) row[2]);
        gift.addProperty("currency", "1");
        gift.addProperty("giftType", giftType);
        return gift;
    }

    static Object[] row(long giftId) {
        for (Object[] g : CircleApi.GIFTS) if ((int) g[0] == giftId) return g;
        throw new BackendServer.Fail(404, "礼物不存在");
    }

    static JsonObject target(BackendServer s, long uid) {
        JsonObject target = s.users.get(uid);
        if (target == null) throw new BackendServer.Fail(404, "用户不存在");
        return target;
    }

    /** The users of "a,b,". */
    static List<JsonObject> targets(BackendServer s, String uids) {
        List<JsonObject> list = new ArrayList<>();
        for (String uid : uids.split(",")) {
            if (!uid.trim().isEmpty()) list.add(target(s, Long.parseLong(uid.trim())));
        }
        return list;
    }

    static void pay(JsonObject me, long roomUid, long cost) {
        if (WalletApi.num(me, "goldNum") < cost) throw new BackendServer.Fail(2103, "金币不足");
        me.addProperty("goldNum", WalletApi.num(me, "goldNum") - cost);
        SPENT.computeIfAbsent(roomUid, k -> new ConcurrentHashMap<>()).merge(Users.uid(me), cost, Long::sum);
    }

    /** Each gift given (the rankings' source): {giver uid, receiver uid, gold value, time in ms}. */
    static final List<long[]> GIVEN = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Records a gift of value (gold) from one user to another at time (ms). */
    public static void given(long from, long to, long value, long time) {
        GIVEN.add(new long[]{from, to, value, time});
    }

    /** A gift in the room: the receiver's seat charm grows, and the gift is recorded. */
    static void charm(long roomUid, JsonObject me, JsonObject target, long value) {
        RoomPlayApi.addCharm(roomUid, Users.uid(target), value);
        given(Users.uid(me), Users.uid(target), value, System.currentTimeMillis());
    }

    /** Gold each giver spent on gifts in the room of roomUid. */
    private static final Map<Long, Map<Long, Long>> SPENT = new ConcurrentHashMap<>();

    /** The room's biggest giver (the rank strip's top user), or null before any gift. */
    static JsonObject topGiver(BackendServer s, long roomUid) {
        JsonObject top = null;
        long most = 0;
        for (Map.Entry<Long, Long> e : SPENT.getOrDefault(roomUid, new ConcurrentHashMap<>()).entrySet()) {
            if (e.getValue() > most) {
                most = e.getValue();
                top = s.users.get(e.getKey());
            }
        }
        return top;
    }

    /** GiftReceiveInfo of a send: the sender, the gift and count, and the room's charm after it. */
    static JsonObject info(JsonObject me, Object[] row, int num, long roomUid) {
        JsonObject info = new JsonObject();
        info.addProperty("uid", Users.uid(me));
        info.addProperty("nick", me.get("nick").getAsString());
        info.addProperty("avatar", me.get("avatar").getAsString());
        info.addProperty("giftId", (int) row[0]);
        info.addProperty("giftNum", num);
        JsonObject gift = gift(row, 2);
        gift.addProperty("comboCount", num);
        info.add("gift", gift);
        info.add("giftValueVos", RoomPlayApi.charmOf(roomUid, null).get("giftValueVos"));
        return info;
    }

    /** A custom chat-room message from the sender to every member of the room of roomUid. */
    static void tellRoom(BackendServer s, long roomUid, JsonObject from, int first, int second, JsonElement data) {
        JsonObject attach = new JsonObject();
        attach.addProperty("first", first);
        attach.addProperty("second", second);
        attach.add("data", data);
        String roomId = String.valueOf(RoomApi.instance.room(s, roomUid).get("roomId").getAsLong());
        ChatRoomMessage message = new ChatRoomMessage(UUID.randomUUID().toString(), roomId, String.valueOf(Users.uid(from)),
                MsgTypeEnum.custom, null, send -> attach.toString(), System.currentTimeMillis());
        message.setChatRoomMessageExtension(new ChatRoomMessageExtension(from.get("nick").getAsString(),
                from.get("avatar").getAsString(), null));
        NimServer.get().deliverRoomMessage(message);
    }
}
