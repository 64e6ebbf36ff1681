// Part of the backend stand-in (see BackendServer): the user area's endpoints: searching users and
// their rooms, the album.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** The endpoints of SearchUserVm and SearchRoomVm. */
public class ProfileApi {

    final AtomicLong nextPid = new AtomicLong(1);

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
