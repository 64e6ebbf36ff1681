// Part of the backend stand-in (see BackendServer): moments (posts, likes, comments, privacy),
// topics and votes, the likes/comments inbox and its unread counts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The endpoints of the moments screens. A moment is the JSON the app reads as MeCircleBean, a
 * comment the JSON it reads as CommentsBean; per-viewer fields (isThumbsup, the author's info) are
 * filled in when answered.
 */
public class CircleApi {

    static final String[] ORDER_TAGS = {"陪聊", "唱歌", "连麦游戏", "哄睡"};
    /** The gifts a post's author can be given: id, name, price in gold. */
    static final Object[][] GIFTS = {{1, "玫瑰", 1}, {2, "棒棒糖", 10}, {3, "跑车", 520}};

    final BackendServer s;
    final Users users;
    final AtomicLong nextId = new AtomicLong(1);
    final List<JsonObject> moments = new CopyOnWriteArrayList<>();
    final List<JsonObject> comments = new CopyOnWriteArrayList<>();
    final Map<String, Set<Long>> likes = new HashMap<>();
    final List<JsonObject> topics = new CopyOnWriteArrayList<>();
    /** Inbox records per receiver uid: RecordBean JSON plus "read". */
    final Map<Long, List<JsonObject>> records = new HashMap<>();

    CircleApi(BackendServer s) {
        this.s = s;
        this.users = s.users;
        INSTANCES.put(s, this);
    }

    static void register(BackendServer s) {
        new CircleApi(s).routes();
    }

    void routes() {
        s.on("/moments/publish", req -> publish(req));
        s.on("/moments/list", req -> {
            JsonObject me = req.user();
            List<JsonObject> list = visible(me, (int) req.longParam("tagType", 2), req.longParam("targetUid", 0), req.param("topicText"));
            JsonObject out = new JsonObject();
            out.add("list", page(list, (int) req.longParam("pageNum", 1), (int) req.longParam("pageSize", 15), me));
            return out;
        });
        s.on("/moments/list/id", req -> view(moment(req.need("id")), req.user()));
        s.on("/moments/del", req -> {
            JsonObject moment = own(req, moment(req.need("id")));
            moments.remove(moment);
            return "";
        });
        s.on("/moments/privacy", req -> {
            JsonObject moment = own(req, moment(req.need("id")));
            moment.addProperty("privacy", (int) req.longParam("privacy", 3));
            return "";
        });
        s.on("/moments/thumbsup", req -> like(req, moment(req.need("parent")), req.longParam("flag ", 1) > 0));
        s.on("/moments/crazy/thumbsup", req -> like(req, moment(req.need("parent")), true));
        s.on("/moments/comment/count", req -> String.valueOf(count(moment(req.need("id")))));
        s.on("/moments/comment", req -> comment(req));
        s.on("/comment/list", req -> commentList(req));
        s.on("/comment/thumbsup", req -> like(req, comment(req.need("parent")), req.longParam("flag ", 1) > 0));
        s.on("/comment/crazy/thumbsup", req -> like(req, comment(req.need("parent")), true));
        s.on("/gift/sendSquarePersonGift", req -> sendGift(req));
        s.on("/moments/orderTags", req -> {
            JsonArray tags = new JsonArray();
            for (String name : ORDER_TAGS) {
                JsonObject tag = new JsonObject();
                tag.addProperty("name", name);
                tags.add(tag);
            }
            return tags;
        });
        s.on("/user/recommend", req -> {
            long uid = req.longParam("uid", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject user : users.all()) {
                if (Users.uid(user) != uid && !user.get("nick").getAsString().isEmpty() && list.size() < 6) list.add(user);
            }
            return list;
        });
        s.on("/user/focus/list", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (long uid : following(users.get(req.longParam("uid", 0)))) {
                JsonObject user = users.get(uid);
                if (user != null) list.add(user);
            }
            return page(list, (int) req.longParam("pageNum", 1), (int) req.longParam("pageSize", 10), null);
        });
        s.on("/topic/hot", req -> hotTopics());
        s.on("/topic/search", req -> {
            String key = req.param("keyword") == null ? "" : req.param("keyword");
            JsonArray out = new JsonArray();
            for (JsonObject topic : topics) {
                if (topic.get("text").getAsString().contains(key)) out.add(topicSearch(topic));
            }
            return out;
        });
        s.on("/topic/create", req -> {
            req.needUser();
            String text = req.need("topicText");
            if (topic(text) != null) throw new BackendServer.Fail(1400, "话题已存在");
            return topicSearch(addTopic(text, req.param("comment"), "0", null));
        });
        s.on("/topic/rank", req -> {
            JsonObject out = new JsonObject();
            JsonArray noRank = new JsonArray();
            for (JsonObject topic : topics) noRank.add(squareTopic(topic));
            out.add("noRank", noRank);
            return out;
        });
        s.on("/topic/get", req -> {
            JsonObject topic = find(topics, req.need("id"));
            if (topic == null) topic = topic(req.need("id"));
            if (topic == null) throw new BackendServer.Fail(404, "话题不存在");
            return squareTopic(topic);
        });
        s.on("/topic/voteOnly", req -> {
            long uid = req.longParam("uid", 0);
            JsonObject topic = topic(req.need("topicText"));
            if (topic == null) throw new BackendServer.Fail(404, "话题不存在");
            JsonObject voters = topic.getAsJsonObject("voters");
            if (voters.has(String.valueOf(uid))) throw new BackendServer.Fail(1401, "你已经投过票了");
            int index = (int) req.longParam("index", 0);
            for (JsonElement note : topic.getAsJsonArray("notes")) {
                JsonObject n = note.getAsJsonObject();
                if (n.get("index").getAsInt() == index) n.addProperty("supportCount", n.get("supportCount").getAsInt() + 1);
            }
            voters.addProperty(String.valueOf(uid), index);
            return "投票成功";
        });
        s.on("/momentRec/counter", req -> {
            JsonObject me = req.needUser();
            int thumbs = 0, comment = 0;
            for (JsonObject r : records(Users.uid(me))) {
                if (r.get("read").getAsBoolean()) continue;
                if (r.get("type").getAsInt() == 1) thumbs++;
                else comment++;
            }
            JsonObject out = new JsonObject();
            out.addProperty("thumbsCount", thumbs);
            out.addProperty("commentATCount", comment);
            out.addProperty("isReadFollow", !visible(me, 1, 0, null).isEmpty());
            return out;
        });
        s.on("/momentRec/getRecord", req -> {
            JsonObject me = req.needUser();
            int type = (int) req.longParam("type", 0) == 0 ? 1 : 2;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : records(Users.uid(me))) {
                if (r.get("type").getAsInt() != type) continue;
                r.addProperty("read", true);
                JsonObject moment = find(moments, r.get("momentId").getAsString());
                JsonObject out = r.deepCopy();
                if (moment == null) out.addProperty("status", 2);
                else out.add("momentEntity", view(moment, me));
                list.add(out);
            }
            return page(list, (int) req.longParam("page", 1), (int) req.longParam("pageSize", 15), null);
        });
    }

    JsonObject publish(BackendServer.Req req) {
        JsonObject me = req.needUser();
        String text = req.param("text") == null ? "" : req.param("text");
        String attachments = req.param("attachments");
        String video = req.param("video");
        if ((attachments == null || attachments.isEmpty()) && (video == null || video.isEmpty())) {
            throw new BackendServer.Fail(400, "内容至少应该有一个图片或者一个视频");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(nextId.getAndIncrement()));
        m.addProperty("uid", Users.uid(me));
        m.addProperty("text", text);
        JsonArray urls = new JsonArray();
        if (attachments != null && !attachments.isEmpty()) for (String url : attachments.split(",")) urls.add(url);
        // A post without pictures (a video post) has no attachmentsUrl at all.
        if (urls.size() > 0) m.add("attachmentsUrl", urls);
        m.addProperty("video", video == null ? "" : video);
        m.addProperty("videoCover", req.param("videoCover") == null ? "" : req.param("videoCover"));
        m.addProperty("sound", req.param("sound") == null ? "" : req.param("sound"));
        m.addProperty("soundDuration", req.longParam("soundDuration", 0));
        m.addProperty("privacy", req.longParam("privacy", 3));
        m.addProperty("createAt", System.currentTimeMillis());
        m.addProperty("status", 0);
        m.addProperty("legality", 1);
        m.addProperty("visits", 0);
        m.addProperty("thumbsup", 0);
        m.addProperty("commentCount", 0);
        if (req.param("orderTag") != null) {
            m.addProperty("orderTag", req.param("orderTag"));
            m.addProperty("receOrder", req.param("receOrder"));
            m.addProperty("location", req.param("price") + "," + req.param("playTime"));
            long minutes = req.longParam("duration", 0);
            m.addProperty("orderEndTime", System.currentTimeMillis() + minutes * 60 * 1000);
        }
        java.util.regex.Matcher topic = java.util.regex.Pattern.compile("^#(.*?)#").matcher(text);
        if (topic.find() && topic(topic.group(1)) == null) addTopic(topic.group(1), "", "0", null);
        moments.add(0, m);
        return view(m, me);
    }

    /** The moments a viewer may see for one list type, newest first (type 3 and 11: most liked first). */
    List<JsonObject> visible(JsonObject viewer, int tagType, long targetUid, String topicText) {
        long me = viewer == null ? 0 : Users.uid(viewer);
        Set<Long> follows = following(viewer);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : moments) {
            long author = m.get("uid").getAsLong();
            int privacy = m.get("privacy").getAsInt();
            boolean mine = author == me;
            if (!mine && (privacy == 0 || (privacy < 3 && !follows.contains(author)))) continue;
            if ((tagType == 5 || tagType == 6) && author != targetUid) continue;
            if (tagType == 1 && !follows.contains(author)) continue;
            if ((tagType == 11 || tagType == 12) && !m.get("text").getAsString().contains("#" + topicText + "#")) continue;
            list.add(m);
        }
        if (tagType == 3 || tagType == 11) {
            list.sort(Comparator.comparingLong((JsonObject m) -> -m.get("thumbsup").getAsLong()));
        }
        return list;
    }

    /** Ids of the users someone follows (the "following" array areas keep on the user). */
    static Set<Long> following(JsonObject user) {
        Set<Long> set = new HashSet<>();
        if (user != null && user.has("following")) {
            for (JsonElement e : user.getAsJsonArray("following")) set.add(e.getAsLong());
        }
        return set;
    }

    JsonArray page(List<JsonObject> list, int pageNum, int pageSize, JsonObject viewer) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < list.size() && i < from + pageSize; i++) {
            out.add(viewer == null ? list.get(i) : view(list.get(i), viewer));
        }
        return out;
    }

    /** The author as a moment shows them: with the room they are in (userInRoom), if any. */
    JsonObject author(long uid) {
        JsonObject user = users.get(uid);
        if (user == null || RoomApi.instance == null) return user;
        for (Map.Entry<Long, Set<Long>> room : RoomApi.instance.inRoom.entrySet()) {
            if (!room.getValue().contains(uid)) continue;
            JsonObject out = user.deepCopy();
            JsonObject in = new JsonObject();
            in.addProperty("uid", room.getKey());
            out.add("userInRoom", in);
            return out;
        }
        return user;
    }

    /** A moment as one viewer sees it. */
    JsonObject view(JsonObject m, JsonObject viewer) {
        JsonObject out = m.deepCopy();
        long me = viewer == null ? 0 : Users.uid(viewer);
        out.addProperty("isThumbsup", liked(m, me) ? 1 : 0);
        out.add("me", author(m.get("uid").getAsLong()));
        out.addProperty("commentCount", count(m));
        JsonArray likers = new JsonArray();
        for (long uid : likes(m)) {
            JsonObject user = users.get(uid);
            if (user == null) continue;
            JsonObject liker = new JsonObject();
            liker.addProperty("uid", uid);
            liker.add("avatar", user.get("avatar"));
            likers.add(liker);
        }
        out.add("thumbupUsers", likers);
        return out;
    }

    /** A gift to a post's author: paid in gold (2103 when short) unless from the gift bag; adds to the post's gift value. */
    JsonObject sendGift(BackendServer.Req req) {
        JsonObject me = req.needUser();
        JsonObject moment = moment(req.need("momentId"));
        int giftId = (int) req.longParam("giftId", 0);
        int num = (int) req.longParam("giftNum", 1);
        Object[] row = null;
        for (Object[] g : GIFTS) if ((int) g[0] == giftId) row = g;
        if (row == null) throw new BackendServer.Fail(404, "礼物不存在");
        long cost = (int) row[2] * (long) num;
        if (req.longParam("useKnap", 0) == 0) {
            if (WalletApi.num(me, "goldNum") < cost) throw new BackendServer.Fail(2103, "金币不足");
            me.addProperty("goldNum", WalletApi.num(me, "goldNum") - cost);
        }
        moment.addProperty("giftVal", (moment.has("giftVal") ? moment.get("giftVal").getAsLong() : 0) + cost);
        RoomGiftApi.given(Users.uid(me), moment.get("uid").getAsLong(), cost, System.currentTimeMillis());
        JsonObject gift = new JsonObject();
        gift.addProperty("giftId", giftId);
        gift.addProperty("giftName", (String) row[1]);
        gift.addProperty("goldPrice", (int) row[2]);
        gift.addProperty("currency", "1");
        JsonObject out = new JsonObject();
        out.addProperty("uid", Users.uid(me));
        out.addProperty("targetUid", req.longParam("targetUid", 0));
        out.addProperty("giftId", giftId);
        out.addProperty("giftNum", num);
        out.add("gift", gift);
        return out;
    }

    JsonObject moment(String id) {
        JsonObject m = find(moments, id);
        if (m == null) throw new BackendServer.Fail(404, "该动态已被删除");
        return m;
    }

    JsonObject comment(String id) {
        JsonObject c = find(comments, id);
        if (c == null) throw new BackendServer.Fail(404, "该评论已被删除");
        return c;
    }

    static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) if (o.get("id").getAsString().equals(id)) return o;
        return null;
    }

    JsonObject own(BackendServer.Req req, JsonObject moment) {
        if (moment.get("uid").getAsLong() != Users.uid(req.needUser())) throw new BackendServer.Fail(403, "无权操作");
        return moment;
    }

    synchronized Set<Long> likes(JsonObject target) {
        return likes.computeIfAbsent(target.get("id").getAsString() + (target.has("momentId") ? "c" : "m"), k -> new HashSet<>());
    }

    boolean liked(JsonObject target, long uid) {
        return likes(target).contains(uid);
    }

    /** flag true likes, false takes the like back; the count follows. */
    JsonObject like(BackendServer.Req req, JsonObject target, boolean like) {
        JsonObject me = req.needUser();
        long uid = Users.uid(me);
        Set<Long> set = likes(target);
        boolean changed = like ? set.add(uid) : set.remove(uid);
        if (changed) {
            target.addProperty("thumbsup", set.size());
            if (like) record(target.get("uid").getAsLong(), 1, uid, "赞了你", target.has("momentId") ? target.get("momentId").getAsString() : target.get("id").getAsString());
        }
        // The app reads the answer as a ThumbsupReponseBean (an object); only code and message matter.
        return new JsonObject();
    }

    int count(JsonObject moment) {
        int n = 0;
        for (JsonObject c : comments) if (c.get("momentId").equals(moment.get("id"))) n++;
        return n;
    }

    JsonObject comment(BackendServer.Req req) {
        JsonObject me = req.needUser();
        String text = req.need("text");
        // "id" names the moment for a comment on it, or the parent comment for a reply (belongTo is the
        // moment). The app's isRoot flag does not tell them apart (a reply to a root comment sends 1,
        // a comment on the moment 0), so the id decides.
        JsonObject onMoment = find(moments, req.need("id"));
        boolean root = onMoment != null;
        String parentId = root ? "" : req.need("id");
        JsonObject moment = root ? onMoment : moment(comment(parentId).get("momentId").getAsString());
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(nextId.getAndIncrement()));
        c.addProperty("momentId", moment.get("id").getAsString());
        c.addProperty("uid", Users.uid(me));
        c.addProperty("text", text);
        c.addProperty("createAt", System.currentTimeMillis());
        c.addProperty("thumbsup", 0);
        c.addProperty("parent", parentId);
        long target = req.longParam("targetUid", 0);
        if (!root && target != 0) c.addProperty("targetUid", target);
        comments.add(c);
        long author = root ? moment.get("uid").getAsLong() : comment(parentId).get("uid").getAsLong();
        record(author, 2, Users.uid(me), text, moment.get("id").getAsString());
        String at = req.param("atUsers");
        if (at != null && !at.isEmpty()) {
            for (String uid : at.split(",")) record(Long.parseLong(uid.trim()), 2, Users.uid(me), "@了你：" + text, moment.get("id").getAsString());
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", c.get("id").getAsString());
        return out;
    }

    /**
     * Root comments (isRoot 1) of a moment, or replies (isRoot 0) of the comment "id". sortType 1:
     * most liked first; 2: by time, sort 1 newest first, -1 oldest first.
     */
    JsonArray commentList(BackendServer.Req req) {
        JsonObject viewer = req.user();
        long me = viewer == null ? 0 : Users.uid(viewer);
        String id = req.need("id");
        boolean root = req.longParam("isRoot", 1) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (root ? c.get("momentId").getAsString().equals(id) && c.get("parent").getAsString().isEmpty()
                    : c.get("parent").getAsString().equals(id)) list.add(c);
        }
        int sortType = (int) req.longParam("sortType", 1);
        long sort = req.longParam("sort", 1);
        Comparator<JsonObject> byTime = Comparator.comparingLong(c -> c.get("createAt").getAsLong());
        if (sortType == 1) list.sort(Comparator.comparingLong((JsonObject c) -> -c.get("thumbsup").getAsLong()).thenComparing(byTime.reversed()));
        else list.sort(sort == -1 ? byTime : byTime.reversed());
        if (!root) list.sort(byTime);
        JsonArray out = new JsonArray();
        int pageSize = (int) req.longParam("pageSize", 10);
        int from = Math.max(0, ((int) req.longParam("pageNum", 1) - 1) * pageSize);
        for (int i = from; i < list.size() && i < from + pageSize; i++) {
            JsonObject c = list.get(i).deepCopy();
            c.addProperty("isThumbsup", liked(list.get(i), me) ? 1 : 0);
            c.add("me", users.get(c.get("uid").getAsLong()));
            if (c.has("targetUid")) c.add("target", users.get(c.get("targetUid").getAsLong()));
            if (root) {
                JsonArray children = new JsonArray();
                int n = 0;
                for (JsonObject child : comments) {
                    if (!child.get("parent").getAsString().equals(c.get("id").getAsString())) continue;
                    n++;
                    if (children.size() < 3) {
                        JsonObject cc = child.deepCopy();
                        cc.add("me", users.get(cc.get("uid").getAsLong()));
                        if (cc.has("targetUid")) cc.add("target", users.get(cc.get("targetUid").getAsLong()));
                        cc.addProperty("isThumbsup", liked(child, me) ? 1 : 0);
                        children.add(cc);
                    }
                }
                c.add("childrenVo", children);
                c.addProperty("childrenCount", n);
            }
            out.add(c);
        }
        return out;
    }

    synchronized List<JsonObject> records(long uid) {
        return records.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
    }

    void record(long receiver, int type, long sender, String content, String momentId) {
        if (receiver == sender) return;
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("status", 0);
        r.addProperty("content", content);
        r.addProperty("createTime", System.currentTimeMillis());
        r.addProperty("momentId", momentId);
        r.addProperty("read", false);
        JsonObject from = users.get(sender);
        JsonObject sendUser = new JsonObject();
        sendUser.addProperty("uid", sender);
        sendUser.add("nick", from == null ? null : from.get("nick"));
        sendUser.add("avatar", from == null ? null : from.get("avatar"));
        r.add("sendUser", sendUser);
        records(receiver).add(0, r);
    }

    JsonObject topic(String text) {
        for (JsonObject t : topics) if (t.get("text").getAsString().equals(text)) return t;
        return null;
    }

    JsonObject addTopic(String text, String comment, String categories, String[] sides) {
        JsonObject t = new JsonObject();
        t.addProperty("id", "t" + nextId.getAndIncrement());
        t.addProperty("text", text);
        t.addProperty("comment", comment == null ? "" : comment);
        t.addProperty("categories", categories);
        t.addProperty("cover", "");
        t.addProperty("createAt", System.currentTimeMillis());
        JsonArray notes = new JsonArray();
        if (sides != null) {
            for (int i = 0; i < sides.length; i++) {
                JsonObject n = new JsonObject();
                n.addProperty("index", i);
                n.addProperty("overview", sides[i]);
                n.addProperty("reason", sides[i]);
                n.addProperty("supportCount", 0);
                notes.add(n);
            }
        }
        t.add("notes", notes);
        t.add("voters", new JsonObject());
        topics.add(t);
        return t;
    }

    /** A vote topic with the two sides given (used to seed the stand-in and by tests). */
    public static JsonObject addVoteTopic(BackendServer s, String text, String comment, String yes, String no) {
        return api(s).addTopic(text, comment, "1", new String[]{yes, no});
    }

    /** Marks a moment as refused by review, with the reason shown to its author (used by tests). */
    public static void reject(BackendServer s, String momentId, String reason) {
        JsonObject m = find(api(s).moments, momentId);
        m.addProperty("legality", 0);
        m.addProperty("legalityResult", reason);
    }

    static CircleApi api(BackendServer s) {
        return INSTANCES.get(s);
    }

    static final Map<BackendServer, CircleApi> INSTANCES = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    int momentCount(String topic) {
        int n = 0;
        for (JsonObject m : moments) if (m.get("text").getAsString().contains("#" + topic + "#")) n++;
        return n;
    }

    JsonObject squareTopic(JsonObject t) {
        JsonObject out = t.deepCopy();
        out.remove("voters");
        out.addProperty("momentCount", momentCount(t.get("text").getAsString()));
        out.addProperty("expireAt", new java.text.SimpleDateFormat("yyyy-MM-dd").format(t.get("createAt").getAsLong() + 7L * 24 * 3600 * 1000));
        return out;
    }

    JsonObject topicSearch(JsonObject t) {
        JsonObject out = new JsonObject();
        out.add("text", t.get("text"));
        out.addProperty("isNew", System.currentTimeMillis() - t.get("createAt").getAsLong() < 24L * 3600 * 1000);
        JsonArray list = new JsonArray();
        for (JsonObject m : moments) {
            if (!m.get("text").getAsString().contains("#" + t.get("text").getAsString() + "#") || list.size() >= 3) continue;
            JsonObject item = new JsonObject();
            item.add("id", m.get("id"));
            JsonArray pics = m.getAsJsonArray("attachmentsUrl");
            item.addProperty("firstPic", pics != null ? pics.get(0).getAsString() : m.get("videoCover").getAsString());
            list.add(item);
        }
        out.add("moments", list);
        return out;
    }

    /** Topics by moment count, the most used first, numbered from 1. */
    JsonArray hotTopics() {
        List<JsonObject> sorted = new ArrayList<>(topics);
        sorted.sort(Comparator.comparingInt((JsonObject t) -> -momentCount(t.get("text").getAsString())));
        JsonArray out = new JsonArray();
        for (int i = 0; i < sorted.size() && i < 10; i++) {
            JsonObject t = topicSearch(sorted.get(i));
            t.addProperty("rankNo", i + 1);
            out.add(t);
        }
        return out;
    }
}
