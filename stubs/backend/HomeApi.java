// Part of the backend stand-in (see BackendServer): the home tabs (banners, rooms by heat, categories,
// "more" tags, fun records, followed rooms, new users, fans, rankings) and opening one's own room.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The endpoints of HomeModel, the home view models and presenters. Rooms come from RoomApi (the rooms
 * opened so far, each with the people in it); a room's heat is how many are in it.
 */
public class HomeApi {

    public static HomeApi instance;

    /** The banners of the home page and the activity centre (the operators' list). */
    final List<JsonObject> banners = new CopyOnWriteArrayList<>();
    /** Fun records by type (4 PK, 5 red packet, 6 headline), newest first. */
    final Map<Integer, List<JsonObject>> records = new ConcurrentHashMap<>();
    /** The category tabs of the home page, in order. */
    static final String[] CATEGORIES = {"交友", "电台", "点唱", "游戏", "娱乐"};

    static void register(BackendServer s) {
        HomeApi api = new HomeApi();
        instance = api;
        api.banner("活动中心", 3, "", true);
        api.banner("新人福利", 3, "", false);
        s.on("/home/banner", req -> api.bannerView());
        s.on("/home/activityCenter", req -> api.bannerView());
        s.on("/home/publicChat", req -> {
            // The last 20 messages of the public chat hall, oldest first, as their senders sent them;
            // fromExt is the sender's extension, keyed by account.
            List<JsonObject> last = new ArrayList<>();
            for (ChatRoomMessage m : NimServer.get().roomHistory(String.valueOf(InitApi.PUBLIC_CHAT_ROOM_ID), 20)) {
                ChatRoomMessageExtension ext = m.getChatRoomMessageExtension();
                Map<String, Object> fromExt = new java.util.HashMap<>();
                if (ext != null && ext.getSenderExtension() != null) fromExt.putAll(ext.getSenderExtension());
                // A sender whose extension has no entry of its own gets the charm level the account holds
                // (its userLevelVo, as /user/get answers it; none is level 0).
                JsonObject sender = s.users.get(Long.parseLong(m.getFromAccount()));
                JsonObject levels = sender != null && sender.has("userLevelVo") ? sender.getAsJsonObject("userLevelVo") : new JsonObject();
                fromExt.putIfAbsent(m.getFromAccount(), java.util.Collections.singletonMap("charmLevelSeq",
                        levels.has("charmLevelSeq") ? levels.get("charmLevelSeq").getAsInt() : 0));
                JsonObject msg = new JsonObject();
                msg.addProperty("msgType", m.getMsgType().name().toUpperCase());
                msg.addProperty("attach", m.getMsgType() == MsgTypeEnum.text ? m.getContent()
                        : m.getAttachment() == null ? null : m.getAttachment().toJson(false));
                msg.addProperty("fromAccount", m.getFromAccount());
                msg.addProperty("fromAvator", ext == null ? null : ext.getSenderAvatar());
                msg.addProperty("fromExt", new com.google.gson.Gson().toJson(fromExt));
                last.add(msg);
            }
            return last;
        });
        s.on("/home/funRooms", req -> {
            List<JsonObject> rooms = api.roomsByHeat(s);
            JsonObject home = new JsonObject();
            home.add("tops", array(rooms.subList(0, Math.min(3, rooms.size()))));
            home.add("heatRooms", array(rooms.subList(Math.min(3, rooms.size()), rooms.size())));
            return home;
        });
        s.on("/home/funCategory", req -> {
            List<JsonObject> rooms = api.roomsByHeat(s);
            JsonArray categories = new JsonArray();
            for (String name : CATEGORIES) {
                JsonObject category = new JsonObject();
                category.addProperty("name", name);
                category.addProperty("picUrl", "");
                // The busiest room of this tag opens from the tab; without one the tab opens a top room.
                String roomUid = "";
                for (JsonObject room : rooms) {
                    if (name.equals(room.get("roomTag").getAsString())) {
                        roomUid = room.get("uid").getAsString();
                        break;
                    }
                }
                category.addProperty("roomUid", roomUid);
                categories.add(category);
            }
            return categories;
        });
        s.on("/home/moreList", req -> {
            Map<String, JsonArray> byTag = new LinkedHashMap<>();
            for (JsonObject room : api.roomsByHeat(s)) {
                byTag.computeIfAbsent(room.get("roomTag").getAsString(), k -> new JsonArray()).add(room);
            }
            JsonArray more = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byTag.entrySet()) {
                JsonObject tag = new JsonObject();
                tag.addProperty("tagName", e.getKey());
                tag.add("rooms", e.getValue());
                more.add(tag);
            }
            return more;
        });
        s.on("/home/funRecords", req -> page(api.records.getOrDefault((int) req.longParam("type", 0), new ArrayList<>()),
                req.longParam("pageNum", 1), req.longParam("pageSize", 20)));
        s.on("/home/newUsers", req -> {
            long gender = req.longParam("gender", 0);
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject user : s.users.all()) {
                if (user.get("nick").getAsString().isEmpty()) continue;
                if (gender != 0 && user.get("gender").getAsInt() != gender) continue;
                users.add(user);
            }
            users.sort(Comparator.comparingLong((JsonObject u) -> Users.uid(u)).reversed());
            return page(users, req.longParam("pageNum", 1), req.longParam("pageSize", 15));
        });
        s.on("/fans/fanslist", req -> {
            long uid = req.longParam("uid", 0);
            List<JsonObject> fans = new ArrayList<>();
            for (JsonObject user : s.users.all()) {
                if (user.has("following")) {
                    for (JsonElement id : user.getAsJsonArray("following")) {
                        if (id.getAsLong() == uid) fans.add(user);
                    }
                }
            }
            return page(fans, req.longParam("pageNo", 1), req.longParam("pageSize", 20));
        });
        s.on("/room/attention/getRoomAttentionByUid", req -> {
            RoomApi rooms = RoomApi.instance;
            List<Long> followed = new ArrayList<>(rooms.follows(req.longParam("uid", 0)));
            Collections.reverse(followed);
            List<JsonObject> list = new ArrayList<>();
            for (long roomUid : followed) {
                JsonObject room = rooms.room(s, roomUid);
                JsonObject owner = s.users.get(roomUid);
                JsonObject info = new JsonObject();
                info.addProperty("uid", roomUid);
                info.add("erbanNo", owner.get("erbanNo"));
                info.add("nick", owner.get("nick"));
                info.add("avatar", room.get("avatar"));
                info.add("title", room.get("title"));
                info.add("valid", room.get("valid"));
                info.add("onlineNum", room.get("onlineNum"));
                list.add(info);
            }
            // Type 1 lists the latest followed first, type 2 the fullest rooms first.
            if (req.longParam("type", 1) == 2) {
                list.sort(Comparator.comparingInt((JsonObject r) -> r.get("onlineNum").getAsInt()).reversed());
            }
            return page(list, req.longParam("pageNum", 1), req.longParam("pageSize", 20));
        });
        s.on("/room/attention/delAttentions", req -> {
            long uid = Users.uid(req.needUser());
            if (!RoomApi.instance.follows(uid).remove(req.longParam("roomUid", 0))) {
                throw new BackendServer.Fail(1500, "未关注该房间");
            }
            return "取消关注成功";
        });
        s.on("/room/open", req -> {
            JsonObject user = req.needUser();
            if (Users.uid(user) != req.longParam("uid", 0)) throw new BackendServer.Fail(403, "只能开自己的房间");
            JsonObject room = RoomApi.instance.room(s, Users.uid(user));
            String title = req.param("title");
            if (title != null && !title.isEmpty()) room.addProperty("title", title);
            room.addProperty("type", req.longParam("type", 3));
            room.addProperty("valid", true);
            return room;
        });
        s.on("/allrank/geth5", req -> {
            // Type 1 ranks by charm (value of gifts received), type 2 by wealth (value of gifts sent),
            // counting the gifts given since the start of the datetype's period.
            boolean wealth = "2".equals(req.param("type"));
            long since = periodStart(req.param("datetype"));
            Map<Long, Long> amounts = new java.util.HashMap<>();
            for (long[] g : RoomGiftApi.GIVEN) {
                if (g[3] >= since) amounts.merge(wealth ? g[0] : g[1], g[2], Long::sum);
            }
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonObject user : s.users.all()) {
                if (amounts.getOrDefault(Users.uid(user), 0L) > 0) ranked.add(user);
            }
            ranked.sort(Comparator.comparingLong((JsonObject u) -> amounts.get(Users.uid(u))).reversed());
            JsonArray rankings = new JsonArray();
            long uid = req.longParam("uid", 0);
            JsonObject me = s.users.get(uid) == null ? null : s.users.get(uid).deepCopy();
            if (me != null) me.addProperty("ranking", 0);
            for (int i = 0; i < ranked.size(); i++) {
                JsonObject user = ranked.get(i);
                JsonObject entry = new JsonObject();
                entry.add("uid", user.get("uid"));
                entry.add("erbanNo", user.get("erbanNo"));
                entry.add("nick", user.get("nick"));
                entry.add("avatar", user.get("avatar"));
                entry.add("gender", user.get("gender"));
                entry.addProperty("amount", amounts.get(Users.uid(user)));
                entry.addProperty("ranking", String.valueOf(i + 1));
                // How far behind the one above (0 for the first).
                entry.addProperty("gapAmount", i == 0 ? 0 : amounts.get(Users.uid(ranked.get(i - 1))) - amounts.get(Users.uid(user)));
                rankings.add(entry);
                if (me != null && Users.uid(user) == uid) me.addProperty("ranking", i + 1);
            }
            JsonObject answer = new JsonObject();
            answer.add("rankings", rankings);
            answer.add("me", me);
            return answer;
        });
    }

    /** The start (ms) of the ranking period: datetype 1 today, 2 this week (from Monday), 8 this month; else all time. */
    static long periodStart(String dateType) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.setFirstDayOfWeek(java.util.Calendar.MONDAY);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        if ("2".equals(dateType)) c.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
        else if ("8".equals(dateType)) c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        else if (!"1".equals(dateType)) return Long.MIN_VALUE;
        return c.getTimeInMillis();
    }

    /** Adds a banner: its picture, where a tap leads (skip type and uri) and whether it is marked hot. */
    void banner(String pic, int skipType, String skipUri, boolean hot) {
        JsonObject banner = new JsonObject();
        banner.addProperty("bannerPic", pic);
        banner.addProperty("skipType", skipType);
        banner.addProperty("skipUri", skipUri);
        banner.addProperty("isHot", hot);
        banners.add(banner);
    }

    /** Adds a fun record of type 4 (PK), 5 (red packet) or 6 (headline) that happened in the room of roomUid. */
    public void record(int type, String content, long roomUid) {
        JsonObject record = new JsonObject();
        record.addProperty("content", content);
        record.addProperty("roomUid", roomUid);
        records.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add(0, record);
    }

    JsonObject bannerView() {
        JsonObject view = new JsonObject();
        view.add("banner", array(banners));
        return view;
    }

    /** The open rooms as home rows, the fullest first. */
    private List<JsonObject> roomsByHeat(BackendServer s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : RoomApi.instance.rooms.values()) {
            if (!room.get("valid").getAsBoolean()) continue;
            long uid = room.get("uid").getAsLong();
            JsonObject owner = s.users.get(uid);
            JsonObject info = new JsonObject();
            info.addProperty("uid", uid);
            info.add("roomId", room.get("roomId"));
            info.add("title", room.get("title"));
            info.add("avatar", room.get("avatar"));
            info.add("gender", owner.get("gender"));
            int online = RoomApi.instance.members(uid).size();
            info.addProperty("onlineNum", online);
            info.addProperty("head", online);
            info.addProperty("roomTag", room.has("roomTag") ? room.get("roomTag").getAsString() : "娱乐");
            info.addProperty("tagPict", "");
            list.add(info);
        }
        list.sort(Comparator.comparingInt((JsonObject r) -> r.get("onlineNum").getAsInt()).reversed()
                .thenComparingLong(r -> r.get("uid").getAsLong()));
        return list;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) array.add(o);
        return array;
    }

    private static List<JsonObject> page(List<JsonObject> list, long pageNo, long pageSize) {
        int from = (int) Math.min(list.size(), Math.max(0, (pageNo - 1) * pageSize));
        int to = (int) Math.min(list.size(), from + pageSize);
        return new ArrayList<>(list.subList(from, to));
    }
}
