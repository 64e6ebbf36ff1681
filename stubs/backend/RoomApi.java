// Part of the backend stand-in (see BackendServer): rooms, who is in them, followed rooms.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The endpoints of AvRoomModel. Every user has one room, opened the first time it is asked for. */
public class RoomApi {

    /** The rooms of the running server, for the areas that list them (HomeApi). */
    static RoomApi instance;

    /** Rooms by owner uid, as the app reads RoomInfo. */
    final Map<Long, JsonObject> rooms = new ConcurrentHashMap<>();
    /** Uids in each room, by owner uid. */
    final Map<Long, Set<Long>> inRoom = new ConcurrentHashMap<>();
    /** Rooms each user follows (owner uids), by uid. */
    final Map<Long, Set<Long>> followed = new ConcurrentHashMap<>();

    static void register(BackendServer s) {
        RoomApi api = new RoomApi();
        instance = api;
        // The room with its running PK (roomPkInfo), if any.
        s.on("/room/get", req -> {
            JsonObject room = api.room(s, req.longParam("uid", 0)).deepCopy();
            room.add("roomPkInfo", RoomPlayApi.instance.running(req.longParam("uid", 0)));
            return room;
        });
        s.on("/userroom/in", req -> {
            long uid = Users.uid(req.needUser());
            long roomUid = req.longParam("roomUid", 0);
            JsonObject room = api.room(s, roomUid);
            api.members(roomUid).add(uid);
            room.addProperty("onlineNum", api.members(roomUid).size());
            JsonObject in = new JsonObject();
            in.addProperty("gender", s.users.get(roomUid).get("gender").getAsInt());
            in.addProperty("favor", api.follows(uid).contains(roomUid));
            in.add("redPacketList", RedPacketApi.instance.waiting(roomUid, uid));
            in.add("kryptonRankVo", RoomGiftApi.topGiver(s, roomUid));
            return in;
        });
        s.on("/userroom/out", req -> {
            long roomUid = req.longParam("roomUid", 0);
            api.members(roomUid).remove(Users.uid(req.needUser()));
            if (api.rooms.containsKey(roomUid)) {
                api.rooms.get(roomUid).addProperty("onlineNum", api.members(roomUid).size());
            }
            return "";
        });
        s.on("/room/attention/attentions", req -> {
            long uid = Users.uid(req.needUser());
            long roomUid = req.longParam("roomUid", 0);
            api.room(s, roomUid);
            if (!api.follows(uid).add(roomUid)) throw new BackendServer.Fail(1500, "已关注该房间");
            return "关注成功";
        });
        // A room's settings (the password locks it); the owner changes his own, a manager names the room.
        s.on("/room/update", req -> api.update(api.room(s, Users.uid(req.needUser())), req));
        s.on("/room/updateByAdmin", req -> {
            req.needUser();
            return api.update(api.room(s, req.longParam("roomUid", 0)), req);
        });
        // The owner or a manager closes or opens the public screen of a room (by its roomId).
        s.on("/room/closeScreen", req -> {
            req.needUser();
            JsonObject room = api.room(s, req.longParam("roomId", 0) - 5000000);
            room.addProperty("closeScreen", Boolean.parseBoolean(req.param("closeScreen")));
            return room;
        });
        s.on("/room/stat/get", req -> {
            long roomUid = req.longParam("roomUid", 0);
            api.room(s, roomUid);
            int favorites = 0;
            for (Set<Long> rooms : api.followed.values()) {
                if (rooms.contains(roomUid)) favorites++;
            }
            long gifts = 0;
            for (long value : RoomPlayApi.values(roomUid).values()) gifts += value;
            JsonObject stat = new JsonObject();
            stat.addProperty("favoriteCount", favorites);
            stat.addProperty("giftCount", gifts);
            stat.addProperty("totalHistoryRoomSerial", String.valueOf(gifts));
            return stat;
        });
    }

    /** The room of owner uid; 404 for an unknown user. */
    JsonObject room(BackendServer s, long uid) {
        JsonObject owner = s.users.get(uid);
        if (owner == null) throw new BackendServer.Fail(404, "房间不存在");
        return rooms.computeIfAbsent(uid, k -> {
            JsonObject room = new JsonObject();
            room.addProperty("uid", uid);
            room.addProperty("roomId", 5000000 + uid);
            room.addProperty("title", owner.get("nick").getAsString() + "的房间");
            room.addProperty("avatar", owner.get("avatar").getAsString());
            room.addProperty("type", 3);
            room.addProperty("valid", true);
            room.addProperty("onlineNum", 0);
            room.addProperty("audioQuality", 1);
            room.addProperty("hasAnimationEffect", true);
            room.addProperty("showGiftValue", true);
            return room;
        });
    }

    JsonObject update(JsonObject room, BackendServer.Req req) {
        for (String name : new String[]{"title", "roomDesc", "introduction", "roomPwd", "roomTag", "backPic"}) {
            if (req.param(name) != null) room.addProperty(name, req.param(name));
        }
        if (req.param("tagId") != null) room.addProperty("tagId", req.longParam("tagId", 0));
        if (req.param("audioQuality") != null) room.addProperty("audioQuality", req.longParam("audioQuality", 1));
        if (req.param("hasAnimationEffect") != null) {
            room.addProperty("hasAnimationEffect", Boolean.parseBoolean(req.param("hasAnimationEffect")));
        }
        return tellUpdated(room);
    }

    /** The chat room tells its members that the room's info changed. */
    JsonObject tellUpdated(JsonObject room) {
        String roomId = room.get("roomId").getAsString();
        NimServer.get().deliverRoomMessage(new ChatRoomMessage(UUID.randomUUID().toString(), roomId,
                room.get("uid").getAsString(), MsgTypeEnum.notification, null,
                new ChatRoomNotificationAttachment(NotificationType.ChatRoomInfoUpdated, Collections.emptyList(),
                        Collections.emptyList()), System.currentTimeMillis()));
        return room;
    }

    Set<Long> members(long roomUid) {
        return inRoom.computeIfAbsent(roomUid, k -> ConcurrentHashMap.newKeySet());
    }

    Set<Long> follows(long uid) {
        return followed.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }
}
