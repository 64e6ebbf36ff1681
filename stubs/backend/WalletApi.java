// Part of the backend stand-in (see BackendServer): the purse, charge products and channels, charge
// orders settled by a billing stand-in, redeem codes, exchanges, bills, bank cards and proxy charges.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The endpoints of PayModel, UnionPayModel, BillModel, BillVm and ProxyChargeVm. The purse lives on
 * the account ("goldNum", "diamondNum" for black beans, "gemNum" for silver beans, "redDiamond").
 * A charge order is created unpaid and stays so: no payment service answers here, so the billing
 * stand-in reports every order unpaid until {@link #markPaid} (a test's own call) pays it, which
 * adds the product's gold. An exchange takes a multiple of 100 beans within the balance and gives
 * 97% of it in gold. Bills are kept by account and day (day keys are the day's start in ms).
 */
public class WalletApi {

    static final int NOT_REAL_NAME = 10108;
    static final int NEED_BANK_CARD = 30006;
    static final int UNPAID = 30014;
    static final int PAID = 13001;
    static final int[] PRODUCT_MONEY = {6, 30, 48, 98, 298, 998};
    static final int MAX_BANK_CARDS = 3;
    static final String MINI_PROGRAM_ID = "gh_pay_mini";

    static WalletApi instance;
    final BackendServer server;
    final AtomicLong nextId = new AtomicLong(1);
    /** Orders by id: uid, product id, channel, paid. */
    final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** Unused redeem codes and their gold. */
    final Map<String, Integer> redeemCodes = new ConcurrentHashMap<>();
    /** Bills by uid, oldest first: queryType, type, recordTime and the bill's amounts. */
    final Map<Long, List<JsonObject>> bills = new ConcurrentHashMap<>();
    /** Bank cards by uid. */
    final Map<Long, List<JsonObject>> cards = new ConcurrentHashMap<>();

    WalletApi(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer s) {
        WalletApi api = new WalletApi(s);
        instance = api;
        s.on("/purse/query", req -> purse(api.owner(req)));
        s.on("/chargeprod/list", req -> products());
        s.on("/chargechannel/list", req -> channels());
        s.on("/charge/apply", req -> api.order(req));
        s.on("/charge/pay/apply", req -> {
            JsonObject order = api.order(req);
            JsonObject data = new JsonObject();
            data.addProperty("url", s.url() + "/pay/page?orderId=" + order.get("chargeRecordId").getAsString());
            if ("wx_mini_business_pay".equals(req.param("payChannel"))) {
                // The mini program's order: its id (original_id) and the order, as JSON in "url".
                JsonObject mini = new JsonObject();
                mini.addProperty("original_id", MINI_PROGRAM_ID);
                mini.addProperty("chargeRecordId", order.get("chargeRecordId").getAsString());
                data.addProperty("url", mini.toString());
            }
            data.addProperty("chargeRecordId", order.get("chargeRecordId").getAsString());
            JsonObject page = new JsonObject();
            page.addProperty("code", 200);
            page.add("data", data);
            return page.toString();
        });
        s.on("/charge/payResult", req -> api.payResult(req.need("orderId"), PAID));
        s.on("/charge/unionPayResult", req -> api.payResult(req.need("orderNo"), 200));
        s.on("/user/isCashWhite", req -> false);
        s.on("/redeemcode/use", req -> {
            JsonObject user = req.needUser();
            Integer gold = api.redeemCodes.remove(req.need("code"));
            if (gold == null) throw new BackendServer.Fail(3001, "兑换码无效或已使用");
            user.addProperty("goldNum", num(user, "goldNum") + gold);
            JsonObject purse = purse(user);
            purse.addProperty("amount", gold);
            return purse;
        });
        s.on("/change/gold", req -> api.exchange(req.needUser(), req.longParam("num", 0), req.param("currency")));
        s.on("/billrecord/get", req -> api.billRecord(req.needUser(), (int) req.longParam("queryType", 0),
                (int) req.longParam("type", 0), (int) req.longParam("pageNo", 1), (int) req.longParam("pageSize", 20)));
        s.on("/chargerecord/get", req -> api.dayList(req.needUser(), "charge", req.longParam("date", System.currentTimeMillis())));
        s.on("/packetrecord/get", req -> api.dayList(req.needUser(), "packet", req.longParam("date", System.currentTimeMillis())));
        s.on("/packetrecord/withdraw", req -> api.dayList(req.needUser(), "packetWithdraw", req.longParam("date", System.currentTimeMillis())));
        s.on("/withdraw/find", req -> {
            // The withdrawal account: the purse and the bound alipay account, if any.
            JsonObject user = req.needUser();
            JsonObject info = purse(user);
            for (String key : new String[]{"alipayAccount", "alipayAccountName"}) {
                if (user.has(key)) info.add(key, user.get(key));
            }
            return info;
        });
        s.on("/withdrawrecord/get", req -> api.dayList(req.needUser(), "withdraw", req.longParam("date", System.currentTimeMillis())));
        s.on("/bankcard/list", req -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("maxBindNum", MAX_BANK_CARDS);
            JsonArray list = new JsonArray();
            for (JsonObject card : api.cardsOf(req.needUser())) list.add(card);
            answer.add("list", list);
            return answer;
        });
        s.on("/bankcard/setDefault", req -> {
            String recordId = req.need("recordId");
            boolean found = false;
            for (JsonObject card : api.cardsOf(req.needUser())) {
                boolean chosen = card.get("recordId").getAsString().equals(recordId);
                found |= chosen;
                card.addProperty("defaultFlag", chosen ? 1 : 0);
            }
            if (!found) throw new BackendServer.Fail(3101, "银行卡不存在");
            return "";
        });
        s.on("/bankcard/unbind", req -> {
            String recordId = req.need("recordId");
            if (!api.cardsOf(req.needUser()).removeIf(c -> c.get("recordId").getAsString().equals(recordId))) {
                throw new BackendServer.Fail(3101, "银行卡不存在");
            }
            return "";
        });
        s.on("/bankcard/getSmsCode", req -> {
            req.needUser();
            req.need("cardNo");
            s.users.sendCode(req.need("mobile"));
            return "";
        });
        s.on("/bankcard/bind", req -> {
            JsonObject user = req.needUser();
            String cardNo = req.need("cardNo");
            if (!s.users.checkCode(req.need("mobile"), req.param("code"))) throw new BackendServer.Fail(AuthApi.WRONG_CODE, "验证码错误");
            List<JsonObject> mine = api.cardsOf(user);
            if (mine.size() >= MAX_BANK_CARDS) throw new BackendServer.Fail(3102, "最多绑定" + MAX_BANK_CARDS + "张银行卡");
            JsonObject card = new JsonObject();
            card.addProperty("recordId", api.nextId.getAndIncrement());
            card.addProperty("bankName", "储蓄卡");
            card.addProperty("cardNo", "**** " + cardNo.substring(Math.max(0, cardNo.length() - 4)));
            card.addProperty("defaultFlag", mine.isEmpty() ? 1 : 0);
            mine.add(card);
            return "";
        });
        s.on("/bankcard/checkPaymentPwd", req -> {
            api.checkPaymentPassword(req.needUser(), req.param("password"));
            return "";
        });
        s.on("/withDraw/apply", req -> {
            JsonObject user = req.needUser();
            long amount = req.longParam("diamondNum", 0);
            if (amount <= 0) throw new BackendServer.Fail(400, "请输入提现数量");
            if (amount > num(user, "diamondNum")) throw new BackendServer.Fail(3402, "余额不足");
            user.addProperty("diamondNum", num(user, "diamondNum") - amount);
            JsonObject bill = new JsonObject();
            bill.addProperty("amount", amount);
            bill.addProperty("money", amount / 10.0);
            api.addBillNow(Users.uid(user), "withdraw", bill);
            return purse(user);
        });
        s.on("/charge/proxy", req -> {
            JsonObject user = req.needUser();
            api.checkPaymentPassword(user, req.param("password"));
            long gold = req.longParam("goldNum", 0);
            if (gold <= 0) throw new BackendServer.Fail(400, "请输入代充玩币数量");
            JsonObject target = null;
            for (JsonObject u : s.users.all()) {
                if (u.get("erbanNo").getAsString().equals(req.param("erbanNo"))) target = u;
            }
            if (target == null) throw new BackendServer.Fail(3201, "用户不存在");
            if (num(user, "goldNum") < gold) throw new BackendServer.Fail(BoxApi.NOT_ENOUGH_GOLD, "玩币不足");
            user.addProperty("goldNum", num(user, "goldNum") - gold);
            target.addProperty("goldNum", num(target, "goldNum") + gold);
            JsonObject bill = new JsonObject();
            bill.addProperty("goldNum", gold);
            bill.addProperty("showStr", "代充");
            api.addBillNow(Users.uid(target), "charge", bill);
            return purse(user);
        });
    }

    /** The billing stand-in's one way to pay an order (tests only): the product's gold is added. */
    public static void markPaid(String orderId) {
        JsonObject order = instance.orders.get(orderId);
        if (order == null || order.get("paid").getAsBoolean()) return;
        order.addProperty("paid", true);
        JsonObject user = instance.server.users.get(order.get("uid").getAsLong());
        long gold = order.get("goldNum").getAsLong();
        user.addProperty("goldNum", num(user, "goldNum") + gold);
        JsonObject bill = new JsonObject();
        bill.addProperty("goldNum", gold);
        bill.addProperty("showStr", order.get("money").getAsInt() + "元");
        instance.addBillNow(order.get("uid").getAsLong(), "charge", bill);
    }

    /** The ids of the account's orders, oldest first. */
    public static List<String> ordersOf(long uid) {
        List<String> ids = new ArrayList<>();
        for (JsonObject order : instance.orders.values()) {
            if (order.get("uid").getAsLong() == uid) ids.add(order.get("chargeRecordId").getAsString());
        }
        ids.sort((a, b) -> Long.compare(Long.parseLong(a), Long.parseLong(b)));
        return ids;
    }

    /** Issues a redeem code worth the given gold. */
    public static void addRedeemCode(String code, int gold) {
        instance.redeemCodes.put(code, gold);
    }

    /**
     * Records a bill: kind is "bill" (with queryType and type, as BillVm lists them), "charge",
     * "packet", "packetWithdraw" or "withdraw".
     */
    public static void addBill(long uid, String kind, JsonObject bill) {
        instance.addBillNow(uid, kind, bill);
    }

    void addBillNow(long uid, String kind, JsonObject bill) {
        bill.addProperty("kind", kind);
        if (!bill.has("recordTime")) bill.addProperty("recordTime", System.currentTimeMillis());
        bill.addProperty("createTime", bill.get("recordTime").getAsLong());
        bills.computeIfAbsent(uid, k -> new ArrayList<>()).add(bill);
    }

    JsonObject owner(BackendServer.Req req) {
        JsonObject user = req.user();
        if (user == null) user = server.users.get(req.longParam("uid", 0));
        if (user == null) throw new BackendServer.Fail(401, "请先登录");
        return user;
    }

    static double num(JsonObject user, String key) {
        return user.has(key) ? user.get(key).getAsDouble() : 0;
    }

    static JsonObject purse(JsonObject user) {
        JsonObject purse = new JsonObject();
        purse.addProperty("uid", Users.uid(user));
        purse.addProperty("goldNum", num(user, "goldNum"));
        purse.addProperty("diamondNum", num(user, "diamondNum"));
        purse.addProperty("gemNum", num(user, "gemNum"));
        purse.addProperty("redDiamond", num(user, "redDiamond"));
        return purse;
    }

    static JsonObject products() {
        JsonObject answer = new JsonObject();
        answer.addProperty("bannerUrl", "");
        answer.addProperty("skipUrl", "");
        JsonArray list = new JsonArray();
        for (int i = 0; i < PRODUCT_MONEY.length; i++) {
            JsonObject product = new JsonObject();
            product.addProperty("chargeProdId", i + 1);
            product.addProperty("prodName", PRODUCT_MONEY[i] * 10 + "玩币");
            product.addProperty("money", PRODUCT_MONEY[i]);
            product.addProperty("goldNum", PRODUCT_MONEY[i] * 10);
            list.add(product);
        }
        answer.add("chargeProdVos", list);
        return answer;
    }

    static JsonArray channels() {
        String[][] all = {{"支付宝", "1", "business_pay"}, {"支付宝(银联)", "1", "ali_ums"}, {"微信", "2", "wx_business_pay"},
                {"微信(银联)", "2", "wx_ums"}, {"银行卡快捷支付", "3", "fast_pay"}, {"微信小程序", "4", "wx_mini_business_pay"}};
        JsonArray list = new JsonArray();
        for (String[] c : all) {
            JsonObject channel = new JsonObject();
            channel.addProperty("name", c[0]);
            channel.addProperty("type", Integer.parseInt(c[1]));
            channel.addProperty("channel", c[2]);
            list.add(channel);
        }
        return list;
    }

    /** A new unpaid order for a product; a charge needs a real name, fast pay a bound card. */
    JsonObject order(BackendServer.Req req) {
        JsonObject user = req.needUser();
        if (!user.has("isCertified") || !user.get("isCertified").getAsBoolean()) {
            throw new BackendServer.Fail(NOT_REAL_NAME, "充值前需要先实名认证");
        }
        String channel = req.need("payChannel");
        if ("fast_pay".equals(channel) && cardsOf(user).isEmpty()) {
            throw new BackendServer.Fail(NEED_BANK_CARD, "请先绑定银行卡");
        }
        int product = (int) req.longParam("chargeProdId", 0);
        if (product < 1 || product > PRODUCT_MONEY.length) throw new BackendServer.Fail(3301, "充值项不存在");
        JsonObject order = new JsonObject();
        String id = String.valueOf(nextId.getAndIncrement());
        order.addProperty("chargeRecordId", id);
        order.addProperty("uid", Users.uid(user));
        order.addProperty("chargeProdId", product);
        order.addProperty("money", PRODUCT_MONEY[product - 1]);
        order.addProperty("goldNum", PRODUCT_MONEY[product - 1] * 10);
        order.addProperty("payChannel", channel);
        order.addProperty("paid", false);
        orders.put(id, order);
        JsonObject answer = new JsonObject();
        answer.addProperty("chargeRecordId", id);
        return answer;
    }

    Map<String, Object> payResult(String orderId, int paidCode) {
        JsonObject order = orders.get(orderId);
        if (order == null) return BackendServer.fail(3302, "订单不存在");
        return order.get("paid").getAsBoolean()
                ? BackendServer.fail(paidCode, "支付成功")
                : BackendServer.fail(UNPAID, "订单未支付");
    }

    /** Currency "4" spends silver beans (gems), any other black beans (diamonds). */
    JsonObject exchange(JsonObject user, long num, String currency) {
        String from = "4".equals(currency) ? "gemNum" : "diamondNum";
        if (num < 100 || num % 100 != 0) throw new BackendServer.Fail(3401, "兑换数量需为100的整数倍");
        if (num > num(user, from)) throw new BackendServer.Fail(3402, "余额不足");
        double gold = num * 0.97;
        user.addProperty(from, num(user, from) - num);
        user.addProperty("goldNum", num(user, "goldNum") + gold);
        JsonObject bill = new JsonObject();
        bill.addProperty("queryType", 1);
        bill.addProperty("type", "4".equals(currency) ? 1 : 2);
        bill.addProperty("goldNum", gold);
        bill.addProperty("diamondNum", "4".equals(currency) ? 0 : num);
        bill.addProperty("gemNum", "4".equals(currency) ? num : 0);
        bill.addProperty("showStr", "兑换");
        addBillNow(Users.uid(user), "bill", bill);
        return purse(user);
    }

    List<JsonObject> cardsOf(JsonObject user) {
        return cards.computeIfAbsent(Users.uid(user), k -> new ArrayList<>());
    }

    void checkPaymentPassword(JsonObject user, String password) {
        if (!user.has("paymentPwd")) throw new BackendServer.Fail(3501, "请先设置支付密码");
        if (!user.get("paymentPwd").getAsString().equals(password)) throw new BackendServer.Fail(3502, "支付密码错误");
    }

    static long dayOf(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** BillVm's listing: newest first, paged, grouped by day with each day's total. */
    JsonObject billRecord(JsonObject user, int queryType, int type, int page, int pageSize) {
        List<JsonObject> mine = new ArrayList<>();
        List<JsonObject> all = bills.getOrDefault(Users.uid(user), new ArrayList<>());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject b = all.get(i);
            if ("bill".equals(b.get("kind").getAsString()) && b.get("queryType").getAsInt() == queryType
                    && b.get("type").getAsInt() == type) {
                mine.add(b);
            }
        }
        double totalRmb = 0;
        Map<Long, JsonObject> days = new LinkedHashMap<>();
        for (int i = (page - 1) * pageSize; i < mine.size() && i < page * pageSize; i++) {
            JsonObject b = mine.get(i);
            long day = dayOf(b.get("recordTime").getAsLong());
            JsonObject dayItem = days.computeIfAbsent(day, k -> {
                JsonObject d = new JsonObject();
                d.addProperty("totalBill", 0);
                d.add("billSearchVos", new JsonArray());
                return d;
            });
            double amount = queryType == 1 ? num(b, "goldNum") : queryType == 2 ? num(b, "gemNum") : num(b, "diamondNum");
            dayItem.addProperty("totalBill", dayItem.get("totalBill").getAsDouble() + amount);
            dayItem.getAsJsonArray("billSearchVos").add(b);
            totalRmb += num(b, "money");
        }
        JsonArray billList = new JsonArray();
        for (Map.Entry<Long, JsonObject> e : days.entrySet()) {
            JsonObject entry = new JsonObject();
            entry.add(String.valueOf(e.getKey()), e.getValue());
            billList.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalRmb", totalRmb);
        answer.add("billList", billList);
        return answer;
    }

    /** The records of one kind on the day of {@code date}, newest first, under that day's key. */
    JsonObject dayList(JsonObject user, String kind, long date) {
        long day = dayOf(date);
        JsonArray records = new JsonArray();
        List<JsonObject> all = bills.getOrDefault(Users.uid(user), new ArrayList<>());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject b = all.get(i);
            if (kind.equals(b.get("kind").getAsString()) && dayOf(b.get("recordTime").getAsLong()) == day) {
                records.add(b);
            }
        }
        JsonArray billList = new JsonArray();
        if (records.size() > 0) {
            JsonObject entry = new JsonObject();
            entry.add(String.valueOf(day), records);
            billList.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("billList", billList);
        return answer;
    }
}
