// Part of the backend stand-in (see BackendServer): what happens inside a room besides entering it:
// seat charm values, the mic countdown, PKs and share reports.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The endpoints of GiftValueModel (charm per user of a room), AvRoomModel.startCountdown, PkModel
 * (one PK per room: teams of one seated user each, scored by votes, won by the top score when it
 * ends or is closed; the room is told the end, 51/511, when its time runs out, 51/513 on a close) and
 * ShareModel's /usershare/save.
 */
public class RoomPlayApi {

    /** The PKs of the running server, for the room's entry data (RoomApi). */
    static RoomPlayApi instance;
    /** Charm per uid, by room owner uid. */
    static final Map<Long, Map<Long, Long>> charm = new ConcurrentHashMap<>();
    /** The PK of each room (by owner uid), with its end time and each voter's votes left. */
    final Map<Long, JsonObject> pks = new ConcurrentHashMap<>();
    final Map<Long, Long> pkEnds = new ConcurrentHashMap<>();
    final Map<String, Integer> votesLeft = new ConcurrentHashMap<>();
    /** Mic countdown end time, by room owner uid. */
    final Map<Long, Long> countdownEnds = new ConcurrentHashMap<>();
    /** Share reports, by sharer uid. */
    final Map<Long, Integer> shares = new ConcurrentHashMap<>();
    final AtomicLong nextPkId = new AtomicLong(1);
    BackendServer server;

    static void register(BackendServer s) {
        RoomPlayApi api = new RoomPlayApi();
        instance = api;
        api.server = s;
        s.on("/room/gift/value/get", req -> charmOf(req.longParam("roomUid", 0), null));
        s.on("/room/gift/value/mic/get", req -> charmOf(req.longParam("roomUid", 0), req.need("targetUids")));
        s.on("/room/gift/value/clean", req -> {
            long roomUid = req.longParam("roomUid", 0);
            values(roomUid).put(req.longParam("micUid", 0), 0L);
            return charmOf(roomUid, null);
        });
        // The owner shows or hides the room's seat charm; the room is told (its info changed).
        s.on("/room/gift/value/open", req -> api.showGiftValue(s, req, true));
        s.on("/room/gift/value/close", req -> api.showGiftValue(s, req, false));
        s.on("/room/gift/value/up/mic", req -> "");
        s.on("/room/gift/value/jump/mic", req -> "");
        // Leaving a seat clears the user's charm.
        s.on("/room/gift/value/down/mic", req -> {
            values(req.longParam("roomUid", 0)).put(req.longParam("micUid", 0), 0L);
            return "";
        });
        s.on("/room/countdown/start", req -> {
            req.needUser();
            long time = req.longParam("time", 0);
            if (time <= 0 || time > 3600) throw new BackendServer.Fail(400, "倒计时时间错误");
            api.countdownEnds.put(req.longParam("roomUid", 0), System.currentTimeMillis() + time * 1000);
            return "";
        });
        s.on("/room/countdown/stop", req -> {
            req.needUser();
            api.countdownEnds.remove(req.longParam("roomUid", 0));
            return "";
        });
        s.on("/room/pk/begin", req -> api.begin(s, req));
        s.on("/room/pk/getRuning", req -> api.running(req.longParam("roomUid", 0)));
        s.on("/room/pk/close", req -> {
            req.needUser();
            JsonObject pk = api.running(req.longParam("roomUid", 0));
            if (pk == null) throw new BackendServer.Fail(404, "当前没有进行中的PK");
            api.end(req.longParam("roomUid", 0), pk, 513);
            return "";
        });
        s.on("/room/pk/vote", req -> api.vote(req));
        s.on("/usershare/save", req -> {
            long uid = req.longParam("uid", 0);
            api.shares.merge(uid, 1, Integer::sum);
            return null;
        });
    }

    /** Shows or hides the seat charm of the room of roomUid and tells its members. */
    String showGiftValue(BackendServer s, BackendServer.Req req, boolean show) {
        req.needUser();
        JsonObject room = RoomApi.instance.room(s, req.longParam("roomUid", 0));
        room.addProperty("showGiftValue", show);
        RoomApi.instance.tellUpdated(room);
        return "";
    }

    /** Adds value to the charm of uid in the room of roomUid (a gift received there). */
    public static void addCharm(long roomUid, long uid, long value) {
        values(roomUid).merge(uid, value, Long::sum);
    }

    static Map<Long, Long> values(long roomUid) {
        return charm.computeIfAbsent(roomUid, k -> new ConcurrentHashMap<>());
    }

    /** RoomGiftValue: the charm of each uid of targetUids ("a,b,"), or of everyone with a value. */
    static JsonObject charmOf(long roomUid, String targetUids) {
        Map<Long, Long> values = values(roomUid);
        Map<Long, Long> picked = new LinkedHashMap<>();
        if (targetUids == null) {
            picked.putAll(values);
        } else {
            for (String uid : targetUids.split(",")) {
                if (!uid.trim().isEmpty()) picked.put(Long.parseLong(uid.trim()), values.getOrDefault(Long.parseLong(uid.trim()), 0L));
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Long> e : picked.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("uid", e.getKey());
            item.addProperty("giftValue", e.getValue());
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("currentTime", System.currentTimeMillis());
        result.add("giftValueVos", list);
        return result;
    }

    /** Starts a PK of the seated users in teams ("a,b,"): two at least, none running yet. */
    JsonObject begin(BackendServer s, BackendServer.Req req) {
        long operUid = Users.uid(req.needUser());
        long roomUid = req.longParam("roomUid", 0);
        if (running(roomUid) != null) throw new BackendServer.Fail(1500, "已有PK进行中");
        JsonArray teams = new JsonArray();
        for (String uid : req.need("teams").split(",")) {
            if (uid.trim().isEmpty()) continue;
            JsonObject user = s.users.get(Long.parseLong(uid.trim()));
            if (user == null) throw new BackendServer.Fail(404, "用户不存在");
            JsonObject member = new JsonObject();
            member.addProperty("uid", Users.uid(user));
            member.addProperty("nick", user.get("nick").getAsString());
            member.addProperty("avatar", user.get("avatar").getAsString());
            JsonArray members = new JsonArray();
            members.add(member);
            JsonObject team = new JsonObject();
            team.addProperty("teamId", uid.trim());
            team.addProperty("score", 0);
            team.add("teamMembers", members);
            teams.add(team);
        }
        if (teams.size() < 2) throw new BackendServer.Fail(400, "必须两人以上才能开始pk");
        long duration = req.longParam("duration", 0);
        JsonObject pk = new JsonObject();
        pk.addProperty("pkId", String.valueOf(nextPkId.getAndIncrement()));
        pk.addProperty("pkStatus", 12);
        pk.addProperty("pkRemainTime", duration);
        pk.addProperty("vote", req.longParam("pkModel", 0) == 2);
        pk.addProperty("voteCount", req.longParam("voteCount", 0));
        pk.addProperty("remainVoteCount", req.longParam("voteCount", 0));
        pk.addProperty("pkTopic", req.param("pkTopic"));
        pk.addProperty("operUid", String.valueOf(operUid));
        pk.add("pkTeams", teams);
        pks.put(roomUid, pk);
        pkEnds.put(roomUid, System.currentTimeMillis() + duration);
        CompletableFuture.delayedExecutor(duration, TimeUnit.MILLISECONDS).execute(() -> end(roomUid, pk, 511));
        return pk;
    }

    /** The room's PK while it runs (its remaining time brought up to date); an ended one is finished. */
    JsonObject running(long roomUid) {
        JsonObject pk = pks.get(roomUid);
        if (pk == null || pk.get("pkStatus").getAsInt() != 12) return null;
        long remain = pkEnds.get(roomUid) - System.currentTimeMillis();
        if (remain <= 0) {
            end(roomUid, pk, 511);
            return null;
        }
        pk.addProperty("pkRemainTime", remain);
        return pk;
    }

    /** Ends the PK once and tells the room, from the user who started it: 51/511 its result, 51/513 a cancel. */
    synchronized void end(long roomUid, JsonObject pk, int second) {
        if (pk.get("pkStatus").getAsInt() != 12) return;
        finish(pk);
        RoomGiftApi.tellRoom(server, roomUid, server.users.get(Long.parseLong(pk.get("operUid").getAsString())), 51, second, pk);
    }

    /** Ends the PK: the team with the top score wins (none on a tie for the top). */
    void finish(JsonObject pk) {
        String winner = null;
        int top = -1;
        for (int i = 0; i < pk.getAsJsonArray("pkTeams").size(); i++) {
            JsonObject team = pk.getAsJsonArray("pkTeams").get(i).getAsJsonObject();
            int score = team.get("score").getAsInt();
            if (score > top) {
                top = score;
                winner = team.get("teamId").getAsString();
            } else if (score == top) {
                winner = null;
            }
        }
        pk.addProperty("pkStatus", 13);
        pk.addProperty("pkRemainTime", 0);
        if (winner != null) pk.addProperty("winner", winner);
    }

    /** One voter's voteNum votes for targetUid's team, within the votes the PK gives each voter. */
    Map<String, Object> vote(BackendServer.Req req) {
        long uid = Users.uid(req.needUser());
        long roomUid = req.longParam("roomUid", 0);
        JsonObject pk = running(roomUid);
        if (pk == null || !pk.get("pkId").getAsString().equals(req.param("pkId"))) {
            throw new BackendServer.Fail(404, "PK已结束");
        }
        if (!pk.get("vote").getAsBoolean()) throw new BackendServer.Fail(400, "本场PK不是投票模式");
        int voteNum = (int) req.longParam("voteNum", 1);
        String key = pk.get("pkId").getAsString() + ":" + uid;
        int left = votesLeft.computeIfAbsent(key, k -> pk.get("voteCount").getAsInt());
        if (voteNum <= 0 || voteNum > left) throw new BackendServer.Fail(1500, "票数不足");
        votesLeft.put(key, left - voteNum);
        String target = String.valueOf(req.longParam("targetUid", 0));
        for (int i = 0; i < pk.getAsJsonArray("pkTeams").size(); i++) {
            JsonObject team = pk.getAsJsonArray("pkTeams").get(i).getAsJsonObject();
            if (team.get("teamId").getAsString().equals(target)) {
                team.addProperty("score", team.get("score").getAsInt() + voteNum);
                Map<String, Object> result = new HashMap<>();
                result.put("uid", Long.parseLong(target));
                result.put("pkVal", team.get("score").getAsInt());
                return result;
            }
        }
        throw new BackendServer.Fail(404, "该用户不在PK中");
    }
}
