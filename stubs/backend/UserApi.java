// Part of the backend stand-in (see BackendServer): users' info, profile updates, cancellation.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The endpoints of UserModel. */
public class UserApi {

    private static final String[] NICK_HEAD = {"快乐的", "安静的", "勇敢的", "温柔的", "爱笑的"};
    private static final String[] NICK_BOY = {"星星", "大树", "飞鱼", "山风"};
    private static final String[] NICK_GIRL = {"月亮", "小花", "白云", "糖果"};

    static void register(BackendServer s) {
        Users users = s.users;
        Map<Long, Set<Long>> following = new ConcurrentHashMap<>();
        s.on("/fans/like", req -> {
            JsonObject user = req.needUser();
            JsonObject liked = users.get(req.longParam("likedUid", 0));
            if (liked == null) throw new BackendServer.Fail(404, "用户不存在");
            if (Users.uid(liked) == Users.uid(user)) throw new BackendServer.Fail(400, "不能关注自己");
            Set<Long> mine = following.computeIfAbsent(Users.uid(user), k -> new LinkedHashSet<>());
            boolean changed = req.longParam("type", 1) == 1 ? mine.add(Users.uid(liked)) : mine.remove(Users.uid(liked));
            // Kept on the user too, for the areas that filter by whom someone follows (moments' following feed).
            com.google.gson.JsonArray followingIds = new com.google.gson.JsonArray();
            for (long id : mine) followingIds.add(id);
            user.add("following", followingIds);
            if (changed) {
                int step = req.longParam("type", 1) == 1 ? 1 : -1;
                user.addProperty("followNum", (user.has("followNum") ? user.get("followNum").getAsLong() : 0) + step);
                liked.addProperty("fansNum", (liked.has("fansNum") ? liked.get("fansNum").getAsLong() : 0) + step);
            }
            return "";
        });
        s.on("/fans/islike", req -> following.getOrDefault(req.longParam("uid", 0), new LinkedHashSet<>())
                .contains(req.longParam("isLikeUid", 0)));
        s.on("/fans/following", req -> {
            List<JsonObject> page = new ArrayList<>();
            List<Long> uids = new ArrayList<>(following.getOrDefault(req.longParam("uid", 0), new LinkedHashSet<>()));
            int size = (int) req.longParam("pageSize", 20);
            int from = (int) (req.longParam("pageNo", 1) - 1) * size;
            for (int i = Math.max(from, 0); i < Math.min(from + size, uids.size()); i++) page.add(users.get(uids.get(i)));
            return page;
        });
        s.on("/user/get", req -> {
            long uid = req.longParam("queryUid", req.longParam("uid", 0));
            JsonObject user = users.get(uid);
            if (user == null) throw new BackendServer.Fail(404, "用户不存在");
            return user;
        });
        s.on("/user/list", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : req.need("uids").split(",")) {
                JsonObject user = users.get(Long.parseLong(id.trim()));
                if (user != null) list.add(user);
            }
            return list;
        });
        s.on("/user/v2/update", req -> {
            JsonObject user = req.needUser();
            if (req.longParam("uid", Users.uid(user)) != Users.uid(user)) throw new BackendServer.Fail(403, "无权修改");
            for (String key : new String[]{"nick", "avatar", "userDesc", "userVoice", "birthStr"}) {
                if (req.param(key) != null) user.addProperty(key, req.param(key));
            }
            if (req.param("birth") != null) user.addProperty("birthStr", req.param("birth"));
            if (req.param("birth") != null || req.param("birthStr") != null) {
                // The date the app sends ("yyyy-MM-dd") is kept as text and as its time in ms, read as birth.
                try {
                    user.addProperty("birth", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINESE)
                            .parse(user.get("birthStr").getAsString()).getTime());
                } catch (java.text.ParseException e) {
                    throw new BackendServer.Fail(400, "生日格式错误");
                }
            }
            if (req.param("gender") != null) user.addProperty("gender", (int) req.longParam("gender", 0));
            if (req.param("voiceDura") != null) user.addProperty("voiceDura", (int) req.longParam("voiceDura", 0));
            if (!user.get("nick").getAsString().isEmpty()) user.addProperty("newUser", false);
            return user;
        });
        s.on("/user/mine/page", req -> {
            JsonObject page = req.needUser().deepCopy();
            page.add("userPurse", WalletApi.purse(req.needUser()));
            page.add("banners", HomeApi.instance.bannerView().get("banner"));
            page.addProperty("momentCount", CircleApi.api(s).visible(req.needUser(), 5, Users.uid(req.needUser()), null).size());
            return page;
        });
        s.on("/random/nick", req -> {
            String[] tails = req.longParam("gender", 1) == 2 ? NICK_GIRL : NICK_BOY;
            long n = System.nanoTime();
            JsonObject data = new JsonObject();
            data.addProperty("randomNick", NICK_HEAD[(int) (n % NICK_HEAD.length)] + tails[(int) (n / 7 % tails.length)]);
            return data;
        });
        s.on("/user/isBindPhone", req -> {
            if (!req.needUser().get("isBindPhone").getAsBoolean()) throw new BackendServer.Fail(1404, "未绑定手机号");
            return "";
        });
        s.on("/user/cancel", req -> {
            JsonObject user = req.needUser();
            String phone = user.has("phone") ? user.get("phone").getAsString() : null;
            if (!users.checkCode(phone, req.param("code"))) throw new BackendServer.Fail(AuthApi.WRONG_CODE, "验证码错误");
            users.remove(user);
            return "";
        });
    }
}
