// Part of the backend stand-in (see BackendServer): red packets sent in rooms (type 6) or to the whole
// server (type 7), their grabs and both sides' histories, and coin transfers in private chat.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The endpoints of the red packet view models. A packet's gold ("goldNum") is taken from the sender
 * when it is sent and split at once into its parts (random, each at least 1, summing to the amount);
 * each grab takes the next part into the grabber's "diamondNum". A user grabs a packet once (a second
 * try is refused with 7018); when no part is left the grab answers 0. A transfer takes the amount
 * plus the fee ({@link #PAY_RATIO}) from the sender's diamonds (payType 1) or gold (payType 2) and
 * gives the amount in gold to the target. A server-wide packet is delivered to every other account as
 * an IM message (first 50, second 501).
 */
public class RedPacketApi {

    static final int ALREADY_RECEIVED = 7018;
    static final int NOT_ENOUGH = 2103;
    static final double PAY_RATIO = 0.03;

    final BackendServer server;
    final AtomicLong nextId = new AtomicLong(1);
    final Random random = new Random();
    /** Packets by id: id, sender, roomuid, type, text, amount, count, createTime. */
    final Map<String, JsonObject> packets = new ConcurrentHashMap<>();
    /** Each packet's parts not yet taken, in order. */
    final Map<String, List<Long>> parts = new ConcurrentHashMap<>();
    /** Each packet's grabs, oldest first: receiver uid, receiveAmount, createTime. */
    final Map<String, List<JsonObject>> grabs = new ConcurrentHashMap<>();
    /** Transfers by id: amount, describeName, sendTime, transferRecordId, sender uid. */
    final Map<String, JsonObject> transfers = new ConcurrentHashMap<>();

    static RedPacketApi instance;

    RedPacketApi(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer s) {
        RedPacketApi api = new RedPacketApi(s);
        instance = api;
        s.on("/redpacket/send", req -> api.send(req.needUser(), req.longParam("roomUid", 0), (int) req.longParam("type", 0),
                req.longParam("amount", 0), (int) req.longParam("count", 0), req.param("text")));
        s.on("/redpacket/grab", req -> api.grab(req.needUser(), req.need("redPacketId")));
        s.on("/redpacket/detail", req -> api.detail(req.need("redPacketId")));
        s.on("/redpacket/record/receive", req -> api.received(req.needUser(), (int) req.longParam("pageNum", 1), (int) req.longParam("pageSize", 20)));
        s.on("/redpacket/record/send", req -> api.sent(req.needUser(), (int) req.longParam("pageNum", 1), (int) req.longParam("pageSize", 20)));
        s.on("/user/transfer/payRatio", req -> PAY_RATIO);
        s.on("/user/transfer/start", req -> api.transfer(req.needUser(), req.longParam("targetUid", 0), req.longParam("amount", 0),
                (int) req.longParam("payType", 2)));
        s.on("/user/transfer/query", req -> {
            JsonObject transfer = api.transfers.get(req.need("transferRecordId"));
            if (transfer == null) throw new BackendServer.Fail(404, "转账记录不存在");
            JsonObject answer = transfer.deepCopy();
            JsonObject sender = s.users.get(transfer.get("uid").getAsLong());
            answer.addProperty("nick", sender.get("nick").getAsString());
            answer.addProperty("avatar", sender.get("avatar").getAsString());
            return answer;
        });
    }

    synchronized String send(JsonObject user, long roomUid, int type, long amount, int count, String text) {
        if (type != 6 && type != 7) throw new BackendServer.Fail(400, "红包类型错误");
        if (count <= 0) throw new BackendServer.Fail(400, "请输入红包个数");
        if (count > (type == 6 ? 200 : 300)) throw new BackendServer.Fail(400, "红包个数过多");
        if (amount < (type == 6 ? 500 : 2000) || amount % 100 != 0 || amount > 1000000 || amount < count) {
            throw new BackendServer.Fail(400, "红包金额不符合规则");
        }
        if (server.users.get(roomUid) == null) throw new BackendServer.Fail(404, "房间不存在");
        if (WalletApi.num(user, "goldNum") < amount) throw new BackendServer.Fail(NOT_ENOUGH, "玩币不足");
        user.addProperty("goldNum", WalletApi.num(user, "goldNum") - amount);
        String id = String.valueOf(nextId.getAndIncrement());
        JsonObject packet = new JsonObject();
        packet.addProperty("redPacketId", id);
        packet.addProperty("sender", Users.uid(user));
        packet.addProperty("roomuid", roomUid);
        packet.addProperty("type", type);
        packet.addProperty("text", text == null ? "" : text);
        packet.addProperty("amount", amount);
        packet.addProperty("count", count);
        packet.addProperty("createTime", System.currentTimeMillis());
        packets.put(id, packet);
        parts.put(id, split(amount, count));
        grabs.put(id, Collections.synchronizedList(new ArrayList<>()));
        if (type == 7) {
            // A server-wide packet is announced to every other account (first 50, second 501).
            JsonObject notice = new JsonObject();
            notice.addProperty("first", 50);
            notice.addProperty("second", 501);
            notice.add("data", info(packet));
            for (JsonObject other : server.users.all()) {
                if (Users.uid(other) != Users.uid(user)) {
                    NimServer.get().deliverCustom(String.valueOf(Users.uid(user)), String.valueOf(Users.uid(other)), notice.toString());
                }
            }
        }
        return id;
    }

    /** The amount in count random parts of at least 1 each, each at most twice the mean of what is left. */
    List<Long> split(long amount, int count) {
        List<Long> list = new ArrayList<>();
        long left = amount;
        for (int n = count; n > 1; n--) {
            long max = Math.max(1, Math.min(left - (n - 1), 2 * left / n));
            long part = 1 + (long) (random.nextDouble() * max);
            part = Math.min(part, left - (n - 1));
            list.add(part);
            left -= part;
        }
        list.add(left);
        return Collections.synchronizedList(list);
    }

    synchronized long grab(JsonObject user, String id) {
        JsonObject packet = packet(id);
        long uid = Users.uid(user);
        for (JsonObject g : grabs.get(id)) {
            if (g.get("uid").getAsLong() == uid) throw new BackendServer.Fail(ALREADY_RECEIVED, "该红包已领取");
        }
        List<Long> left = parts.get(id);
        if (left.isEmpty()) return 0;
        long amount = left.remove(0);
        user.addProperty("diamondNum", WalletApi.num(user, "diamondNum") + amount);
        JsonObject g = new JsonObject();
        g.addProperty("uid", uid);
        g.addProperty("receiveAmount", amount);
        g.addProperty("createTime", System.currentTimeMillis());
        grabs.get(id).add(g);
        return amount;
    }

    JsonObject packet(String id) {
        JsonObject packet = packets.get(id);
        if (packet == null) throw new BackendServer.Fail(404, "红包不存在");
        return packet;
    }

    JsonObject detail(String id) {
        JsonObject packet = packet(id).deepCopy();
        packet.addProperty("receiveCount", grabs.get(id).size());
        JsonArray records = new JsonArray();
        for (JsonObject g : new ArrayList<>(grabs.get(id))) {
            JsonObject item = new JsonObject();
            item.add("receiver", server.users.get(g.get("uid").getAsLong()));
            item.add("receiveAmount", g.get("receiveAmount"));
            item.add("createTime", g.get("createTime"));
            records.add(item);
        }
        JsonObject detail = new JsonObject();
        detail.add("redPacket", packet);
        detail.add("recordItemList", records);
        return detail;
    }

    /** The room's packets that still have parts and that uid has not grabbed, as RedPacketInfoV3. */
    JsonArray waiting(long roomUid, long uid) {
        JsonArray list = new JsonArray();
        for (JsonObject packet : packets.values()) {
            String id = packet.get("redPacketId").getAsString();
            if (packet.get("roomuid").getAsLong() != roomUid || parts.get(id).isEmpty()) continue;
            boolean grabbed = false;
            for (JsonObject g : new ArrayList<>(grabs.get(id))) grabbed |= g.get("uid").getAsLong() == uid;
            if (!grabbed) list.add(info(packet));
        }
        return list;
    }

    JsonObject info(JsonObject packet) {
        JsonObject info = new JsonObject();
        info.add("redPacketId", packet.get("redPacketId"));
        info.add("roomUid", packet.get("roomuid"));
        info.add("type", packet.get("type"));
        info.add("text", packet.get("text"));
        info.add("sender", server.users.get(packet.get("sender").getAsLong()));
        return info;
    }

    JsonObject received(JsonObject user, int pageNum, int pageSize) {
        long uid = Users.uid(user);
        List<JsonObject> records = new ArrayList<>();
        long total = 0;
        int luckiest = 0;
        for (JsonObject packet : packets.values()) {
            List<JsonObject> list = new ArrayList<>(grabs.get(packet.get("redPacketId").getAsString()));
            long max = 0;
            for (JsonObject g : list) max = Math.max(max, g.get("receiveAmount").getAsLong());
            for (JsonObject g : list) {
                if (g.get("uid").getAsLong() != uid) continue;
                JsonObject sender = server.users.get(packet.get("sender").getAsLong());
                JsonObject record = new JsonObject();
                record.add("receiveAmount", g.get("receiveAmount"));
                record.add("createTime", g.get("createTime"));
                record.add("senderNick", sender.get("nick"));
                record.add("avatar", sender.get("avatar"));
                boolean isLuckiest = list.size() > 1 && g.get("receiveAmount").getAsLong() == max;
                record.addProperty("luckiest", isLuckiest);
                luckiest += isLuckiest ? 1 : 0;
                total += g.get("receiveAmount").getAsLong();
                records.add(record);
            }
        }
        records.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonObject answer = new JsonObject();
        answer.addProperty("totalReceiveAmount", total);
        answer.addProperty("totalReceiveCount", records.size());
        answer.addProperty("totalLuckiestCount", luckiest);
        answer.add("receiveRecordList", page(records, pageNum, pageSize));
        return answer;
    }

    JsonObject sent(JsonObject user, int pageNum, int pageSize) {
        long uid = Users.uid(user);
        List<JsonObject> records = new ArrayList<>();
        long total = 0;
        for (JsonObject packet : packets.values()) {
            if (packet.get("sender").getAsLong() != uid) continue;
            JsonObject record = new JsonObject();
            for (String key : new String[]{"type", "amount", "count", "createTime"}) record.add(key, packet.get(key));
            record.addProperty("receiveCount", grabs.get(packet.get("redPacketId").getAsString()).size());
            total += packet.get("amount").getAsLong();
            records.add(record);
        }
        records.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonObject answer = new JsonObject();
        answer.addProperty("totalSendAmount", total);
        answer.addProperty("totalSendCount", records.size());
        answer.add("sendRecordList", page(records, pageNum, pageSize));
        return answer;
    }

    static JsonArray page(List<JsonObject> records, int pageNum, int pageSize) {
        JsonArray page = new JsonArray();
        int from = Math.max(pageNum - 1, 0) * pageSize;
        for (int i = from; i < Math.min(from + pageSize, records.size()); i++) page.add(records.get(i));
        return page;
    }

    synchronized String transfer(JsonObject user, long targetUid, long amount, int payType) {
        JsonObject target = server.users.get(targetUid);
        if (target == null) throw new BackendServer.Fail(404, "用户不存在");
        if (targetUid == Users.uid(user)) throw new BackendServer.Fail(400, "不能转给自己");
        if (amount < 100 || amount % 100 != 0) throw new BackendServer.Fail(400, "相赠金额为100的整数倍");
        String purse = payType == 1 ? "diamondNum" : "goldNum";
        double cost = amount * (1 + PAY_RATIO);
        if (WalletApi.num(user, purse) < cost) throw new BackendServer.Fail(NOT_ENOUGH, "余额不足");
        user.addProperty(purse, WalletApi.num(user, purse) - cost);
        target.addProperty("goldNum", WalletApi.num(target, "goldNum") + amount);
        String id = "T" + nextId.getAndIncrement();
        JsonObject transfer = new JsonObject();
        transfer.addProperty("transferRecordId", id);
        transfer.addProperty("uid", Users.uid(user));
        transfer.addProperty("amount", String.valueOf(amount));
        transfer.addProperty("sendTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        transfers.put(id, transfer);
        return id;
    }
}
