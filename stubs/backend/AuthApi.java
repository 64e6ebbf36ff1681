// Part of the backend stand-in (see BackendServer): SMS codes, the logins, tickets, passwords.
package backend;

import com.dratavan.xchat_android_library.utils.DESUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** The endpoints of AuthModel and CodeModel. */
public class AuthApi {

    /** Wrong phone or password; wrong SMS code; banned account (AuthModel.CODE_BANNED). */
    static final int WRONG_PASSWORD = 3001, WRONG_CODE = 3002, BANNED = 31005;

    static void register(BackendServer s) {
        Users users = s.users;
        s.on("/sms/getCode", req -> {
            String phone = req.need("mobile");
            if (!phone.matches("\\d{11}")) throw new BackendServer.Fail(400, "手机号码格式不正确");
            users.sendCode(phone);
            return "";
        });
        s.on("/oauth/token", req -> {
            JsonObject user = users.byPhone(req.need("phone"));
            if (user == null || !users.checkPassword(user, req.param("password"))) {
                throw new BackendServer.Fail(WRONG_PASSWORD, "账号或密码错误");
            }
            return account(users, user);
        });
        s.on("/acc/code/login", req -> {
            String phone = req.need("phone");
            if (!users.checkCode(phone, req.param("code"))) throw new BackendServer.Fail(WRONG_CODE, "验证码错误");
            JsonObject user = users.byPhone(phone);
            return account(users, user != null ? user : users.create(phone));
        });
        s.on("/acc/third/login", req -> account(users, users.byExternal(req.need("type") + ":" + req.need("openid"))));
        s.on("/acc/oneKey/queryMobile", req -> {
            // The carrier's answer: the number the token was issued for (11 digits in it), else one
            // derived from the token.
            String token = req.need("token");
            String digits = token.replaceAll("\\D", "");
            String mobile = digits.length() >= 11 ? digits.substring(digits.length() - 11)
                    : "170" + String.format("%08d", Math.abs((long) token.hashCode()) % 100000000L);
            Map<String, String> data = new HashMap<>();
            data.put("mobile", mobile);
            return data;
        });
        s.on("/acc/oneKey/login", req -> {
            String phone = req.need("mobile");
            req.need("token");
            JsonObject user = users.byPhone(phone);
            return account(users, user != null ? user : users.create(phone));
        });
        s.on("/oauth/ticket", req -> {
            String ticket = users.newTicket(req.param("access_token"));
            if (ticket == null) throw new BackendServer.Fail(401, "登录已失效，请重新登录");
            return ticket;
        });
        s.on("/acc/logout", req -> {
            users.dropToken(req.param("access_token"));
            return "";
        });
        s.on("/acc/pwd/modify", req -> {
            JsonObject user = req.needUser();
            // ModifyPwdActivity sends both passwords DES-encrypted (DESUtils.DESAndBase64).
            if (!users.checkPassword(user, DESUtils.decrypt(req.need("password")))) throw new BackendServer.Fail(WRONG_PASSWORD, "原密码错误");
            users.setPassword(user, DESUtils.decrypt(req.need("newPassword")));
            return "";
        });
        s.on("/acc/pwd/set", req -> {
            users.setPassword(req.needUser(), DESUtils.decrypt(req.need("newPassword")));
            return "";
        });
    }

    /** The session of a login, or the ban in force. */
    private static Object account(Users users, JsonObject user) {
        Object[] ban = users.ban(user);
        if (ban != null) {
            Map<String, Object> answer = BackendServer.fail(BANNED, (String) ban[0]);
            Map<String, Object> data = new HashMap<>();
            data.put("date", ban[1]);
            answer.put("data", data);
            return answer;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("uid", Users.uid(user));
        data.put("access_token", users.newToken(user));
        data.put("netEaseToken", ImApi.imToken(user));
        return data;
    }
}
