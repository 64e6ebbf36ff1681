// Part of the backend stand-in (see BackendServer): the user area's endpoints: searching users and
// their rooms, the album, profile pages (visits, reports, labels, medals, gift wall).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/** The endpoints of SearchUserVm and SearchRoomVm. */
public class ProfileApi {

    final AtomicLong nextPid = new AtomicLong(1);
    /** Who looked at each profile (visited uid to visitor uids), and the reports (reporter, reported). */
    final Map<Long, List<Long>> visits = new ConcurrentHashMap<>();
    final List<long[]> reports = new CopyOnWriteArrayList<>();

    /** The label groups: hobbies (type 1) and personality (type 2). */
    static final JsonArray[] LABELS = {
            groups(new String[]{"运动", "篮球", "跑步", "游泳"}, new String[]{"音乐", "唱歌", "说唱", "古风"}),
            groups(new String[]{"性格", "开朗", "安静", "幽默"}, new String[]{"风格", "萌系", "御姐", "少年"})};

    private static JsonArray groups(String[]... groups) {
        JsonArray all = new JsonArray();
        long id = 0;
        for (String[] group : groups) {
            JsonObject g = new JsonObject();
            g.addProperty("id", ++id * 100);
            g.addProperty("name", group[0]);
            JsonArray children = new JsonArray();
            for (int i = 1; i < group.length; i++) {
                JsonObject label = new JsonObject();
                label.addProperty("id", id * 100 + i);
                label.addProperty("name", group[i]);
                children.add(label);
            }
            g.add("chlidUserLabelVo", children);
            all.add(g);
        }
        return all;
    }

    JsonObject label(int type, long id) {
        for (JsonElement group : LABELS[type == 2 ? 1 : 0]) {
            for (JsonElement label : group.getAsJsonObject().getAsJsonArray("chlidUserLabelVo")) {
                if (label.getAsJsonObject().get("id").getAsLong() == id) return label.getAsJsonObject();
            }
        }
        return null;
    }

    JsonArray chosen(JsonObject user, int type) {
        return list(user, type == 2 ? "personLabelList" : "hobbyLabelList");
    }

    /** A list property of the user (empty when the user has none). */
    static JsonArray list(JsonObject user, String key) {
        return user.has(key) && user.get(key).isJsonArray() ? user.getAsJsonArray(key) : new JsonArray();
    }

    static void register(BackendServer s) {
        ProfileApi area = new ProfileApi();
        s.on("/photo/upload", req -> {
            JsonObject user = req.needUser();
            JsonObject photo = new JsonObject();
            photo.addProperty("pid", area.nextPid.getAndIncrement());
            photo.addProperty("photoUrl", req.need("photoStr"));
            album(user).add(photo);
            return user;
        });
        s.on("/photo/delPhoto", req -> {
            JsonObject user = req.needUser();
            long pid = req.longParam("pid", 0);
            JsonArray photos = album(user);
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).getAsJsonObject().get("pid").getAsLong() == pid) {
                    photos.remove(i);
                    return user;
                }
            }
            throw new BackendServer.Fail(404, "照片不存在");
        });
        s.on("/user/visit", req -> {
            JsonObject visitor = req.needUser();
            JsonObject visited = s.users.get(req.longParam("visitedUid", 0));
            if (visited == null) throw new BackendServer.Fail(404, "用户不存在");
            List<Long> visitors = area.visits.computeIfAbsent(Users.uid(visited), k -> new CopyOnWriteArrayList<>());
            visitors.add(Users.uid(visitor));
            visited.addProperty("visitNum", visitors.size());
            ImApi.visit(visitor, visited);
            return "";
        });
        s.on("/user/report", req -> {
            JsonObject reporter = req.needUser();
            if (s.users.get(req.longParam("reportUid", 0)) == null) throw new BackendServer.Fail(404, "用户不存在");
            area.reports.add(new long[]{Users.uid(reporter), req.longParam("reportUid", 0)});
            return "";
        });
        s.on("/user/detail", req -> {
            JsonObject user = s.users.get(req.longParam("queryUid", 0));
            if (user == null) throw new BackendServer.Fail(404, "用户不存在");
            JsonObject detail = new JsonObject();
            for (String key : new String[]{"uid", "erbanNo", "nick", "avatar", "gender", "userDesc", "fansNum", "userHeadwear", "userLevelVo"}) {
                if (user.has(key)) detail.add(key, user.get(key));
            }
            detail.add("privatePhoto", album(user));
            JsonArray medals = list(user, "medals");
            JsonObject medalVo = new JsonObject();
            medalVo.addProperty("medalCount", medals.size());
            medalVo.add("userMedalVos", medals);
            detail.add("userDetailMedalVo", medalVo);
            JsonObject giftWall = new JsonObject();
            giftWall.add("itemVos", list(user, "giftWall"));
            detail.add("giftWallVo", giftWall);
            JsonObject moments = new JsonObject();
            moments.addProperty("momentsCount", 0);
            moments.add("momentUrls", new JsonArray());
            detail.add("userDetailMomentVo", moments);
            detail.add("personLabelList", area.chosen(user, 2));
            detail.add("hobbyLabelList", area.chosen(user, 1));
            detail.addProperty("isFollowInRoom", 0);
            return detail;
        });
        s.on("/user/medal/query", req -> {
            JsonObject user = s.users.get(req.longParam("targetUid", 0));
            if (user == null) throw new BackendServer.Fail(404, "用户不存在");
            JsonObject medalVo = new JsonObject();
            medalVo.addProperty("medalCount", list(user, "medals").size());
            medalVo.add("userMedalVos", list(user, "medals"));
            return medalVo;
        });
        s.on("/giftwall/user/list", req -> {
            JsonObject user = s.users.get(req.longParam("uid", 0));
            if (user == null) throw new BackendServer.Fail(404, "用户不存在");
            JsonObject wall = new JsonObject();
            wall.add("itemVos", list(user, "giftWall"));
            return wall;
        });
        s.on("/user/label/list", req -> {
            JsonObject user = req.needUser();
            int type = (int) req.longParam("type", 1);
            JsonObject answer = new JsonObject();
            answer.add("labels", LABELS[type == 2 ? 1 : 0]);
            StringBuilder ids = new StringBuilder();
            for (JsonElement label : area.chosen(user, type)) {
                if (ids.length() > 0) ids.append(',');
                ids.append(label.getAsJsonObject().get("id").getAsLong());
            }
            answer.addProperty("selectedIds", ids.toString());
            return answer;
        });
        s.on("/user/label/save", req -> {
            JsonObject user = req.needUser();
            int type = (int) req.longParam("type", 1);
            JsonArray chosen = new JsonArray();
            String ids = req.param("labelIds");
            for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
                JsonObject label = area.label(type, Long.parseLong(id.trim()));
                if (label == null) throw new BackendServer.Fail(400, "标签不存在");
                chosen.add(label);
            }
            user.add(type == 2 ? "personLabelList" : "hobbyLabelList", chosen);
            return "";
        });
        s.on("/works/user/list", req -> {
            if (s.users.get(req.longParam("queryUid", 0)) == null) throw new BackendServer.Fail(404, "用户不存在");
            return new JsonArray();
        });
        s.on("/works/like", req -> {
            req.needUser();
            throw new BackendServer.Fail(404, "作品不存在");
        });
        s.on("/family/simple", req -> {
            throw new BackendServer.Fail(404, "家族不存在");
        });
        s.on("/search/v2/user", req -> area.page(area.search(s, req.need("key")), req));
        s.on("/search/v2/room", req -> {
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonObject user : area.search(s, req.need("key"))) {
                JsonObject room = new JsonObject();
                room.addProperty("uid", Users.uid(user));
                room.add("erbanNo", user.get("erbanNo"));
                room.add("nick", user.get("nick"));
                room.addProperty("roomTitle", user.get("nick").getAsString() + "的房间");
                room.add("roomAvatar", user.get("avatar"));
                room.addProperty("olineNum", 0);
                rooms.add(room);
            }
            return area.page(rooms, req);
        });
    }

    /** The album of the user: "privatePhoto", [{pid, photoUrl}]. */
    static JsonArray album(JsonObject user) {
        if (!user.has("privatePhoto")) user.add("privatePhoto", new JsonArray());
        return user.getAsJsonArray("privatePhoto");
    }

    /** Users whose nick contains the key or whose number is the key, newest first. */
    List<JsonObject> search(BackendServer s, String key) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : s.users.all()) {
            String nick = user.get("nick").getAsString();
            if ((!nick.isEmpty() && nick.contains(key)) || user.get("erbanNo").getAsString().equals(key)) {
                found.add(user);
            }
        }
        found.sort((a, b) -> Long.compare(Users.uid(b), Users.uid(a)));
        return found;
    }

    <T> List<T> page(List<T> all, BackendServer.Req req) {
        int page = (int) Math.max(1, req.longParam("page", 1));
        int size = (int) Math.max(1, req.longParam("pageSize", 20));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
