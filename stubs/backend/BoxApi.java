// Part of the backend stand-in (see BackendServer): the gold box (wish box type 1, lucky box type 2):
// keys, draws, prizes and each user's draw record.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The endpoints of BoxModel. A draw spends one key a ball; keys the user lacks are bought with gold
 * (the user's "goldNum") at KEY_PRICE each, and without gold enough the draw is refused with 2103.
 * Buying keys (by publishing a headline) costs KEY_PRICE gold a key.
 */
public class BoxApi {

    static final int KEY_PRICE = 20;
    static final int NOT_ENOUGH_GOLD = 2103;

    /** Prize pools by box type: name, picture, type. */
    static final String[][][] POOLS = {
            {},
            {{"小心心", "/img/heart.png", "礼物"}, {"棒棒糖", "/img/candy.png", "礼物"}, {"玫瑰", "/img/rose.png", "礼物"},
                    {"跑车", "/img/car.png", "座驾"}},
            {{"幸运星", "/img/star.png", "礼物"}, {"皇冠", "/img/crown.png", "礼物"}, {"城堡", "/img/castle.png", "礼物"},
                    {"全麦礼物", "/img/all.png", "全麦礼物"}}
    };

    /** Keys by box type, by uid. */
    final Map<Long, int[]> keys = new ConcurrentHashMap<>();
    /** Prizes won by uid, newest last. */
    final Map<Long, List<JsonObject>> records = new ConcurrentHashMap<>();
    final Random random = new Random();

    static void register(BackendServer s) {
        BoxApi api = new BoxApi();
        s.on("/box/userkey", req -> api.keyInfo(s.users.get(req.longParam("uid", 0)), 1));
        s.on("/box/diamond/userkey", req -> api.keyInfo(s.users.get(req.longParam("uid", 0)), 2));
        s.on("/box/drawV3", req -> api.draw(req.needUser(), 1, (int) req.longParam("keyNum", 0)));
        s.on("/box/diamond/draw", req -> api.draw(req.needUser(), 2, (int) req.longParam("keyNum", 0)));
        s.on("/box/buykey", req -> api.buy(req.needUser(), 1, (int) req.longParam("keyNum", 0), req.param("headMsg"), req.longParam("roomUid", 0)));
        s.on("/box/diamond/buykey", req -> api.buy(req.needUser(), 2, (int) req.longParam("keyNum", 0), req.param("headMsg"), req.longParam("roomUid", 0)));
        s.on("/box/prizesV2", req -> pool(1));
        s.on("/box/diamond/prizes", req -> pool(2));
        s.on("/box/drawrecord", req -> {
            List<JsonObject> mine = api.records.getOrDefault(Users.uid(req.needUser()), new ArrayList<>());
            int page = (int) req.longParam("page", 1);
            int pageSize = (int) req.longParam("pageSize", 20);
            List<JsonObject> answer = new ArrayList<>();
            for (int i = mine.size() - 1 - (page - 1) * pageSize; i >= 0 && answer.size() < pageSize; i--) {
                answer.add(mine.get(i));
            }
            return answer;
        });
        s.on("/box/configimgurl", req -> {
            JsonObject rule = new JsonObject();
            rule.addProperty("ruleUrl", s.url() + "/img/box_rule.png");
            return rule;
        });
    }

    static double gold(JsonObject user) {
        return user.has("goldNum") ? user.get("goldNum").getAsDouble() : 0;
    }

    int[] keysOf(JsonObject user) {
        return keys.computeIfAbsent(Users.uid(user), k -> new int[3]);
    }

    JsonObject keyInfo(JsonObject user, int type) {
        if (user == null) throw new BackendServer.Fail(404, "用户不存在");
        JsonObject info = new JsonObject();
        info.addProperty("keyPrice", KEY_PRICE);
        info.addProperty("keyNum", keysOf(user)[type]);
        info.addProperty("goldNum", gold(user));
        info.addProperty("luckBoxOpen", 1);
        return info;
    }

    /** Keys bought with a headline: the headline is published as a fun record of the room (type 6). */
    synchronized JsonObject buy(JsonObject user, int type, int count, String headMsg, long roomUid) {
        if (count <= 0) throw new BackendServer.Fail(400, "参数错误 keyNum");
        double cost = (double) KEY_PRICE * count;
        if (gold(user) < cost) throw new BackendServer.Fail(NOT_ENOUGH_GOLD, "余额不足");
        user.addProperty("goldNum", gold(user) - cost);
        keysOf(user)[type] += count;
        if (headMsg != null && !headMsg.isEmpty()) {
            HomeApi.instance.record(6, user.get("nick").getAsString() + "：" + headMsg, roomUid);
        }
        return keyInfo(user, type);
    }

    synchronized JsonObject draw(JsonObject user, int type, int count) {
        if (count < 1 || count > 200) throw new BackendServer.Fail(400, "一次可打1到200个");
        int[] mine = keysOf(user);
        int missing = Math.max(0, count - mine[type]);
        double cost = (double) KEY_PRICE * missing;
        if (gold(user) < cost) throw new BackendServer.Fail(NOT_ENOUGH_GOLD, "余额不足");
        user.addProperty("goldNum", gold(user) - cost);
        mine[type] -= count - missing;
        Map<String, JsonObject> won = new java.util.LinkedHashMap<>();
        String[][] pool = POOLS[type];
        for (int i = 0; i < count; i++) {
            String[] prize = pool[random.nextInt(pool.length)];
            JsonObject item = won.get(prize[0]);
            if (item == null) {
                item = prize(prize);
                won.put(prize[0], item);
            }
            item.addProperty("prizeNum", item.get("prizeNum").getAsInt() + 1);
        }
        List<JsonObject> record = records.computeIfAbsent(Users.uid(user), k -> new ArrayList<>());
        JsonArray list = new JsonArray();
        for (JsonObject item : won.values()) {
            item.addProperty("createTime", System.currentTimeMillis());
            record.add(item);
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("prizeItemList", list);
        result.addProperty("remainKeyNum", mine[type]);
        return result;
    }

    static JsonObject prize(String[] prize) {
        JsonObject item = new JsonObject();
        item.addProperty("prizeName", prize[0]);
        item.addProperty("prizeImgUrl", prize[1]);
        item.addProperty("prizeTypeDesc", prize[2]);
        item.addProperty("prizeNum", 0);
        return item;
    }

    static List<JsonObject> pool(int type) {
        List<JsonObject> list = new ArrayList<>();
        for (String[] prize : POOLS[type]) {
            JsonObject item = prize(prize);
            item.addProperty("prizeNum", 1);
            list.add(item);
        }
        return list;
    }
}
