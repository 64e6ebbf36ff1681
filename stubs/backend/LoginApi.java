// Part of the backend stand-in (see BackendServer): the login area's other endpoints: code checks,
// password reset, phone binding, pay passwords, the teenager-mode appeal and its real-name result,
// file uploads.
package backend;

import com.dratavan.xchat_android_library.utils.DESUtils;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The endpoints of CodeModel.checkCode, AuthModel.requestResetPsw, UserModel's phone, pay-password
 * and certification calls, ForgetTeenagerPwdVm and FileModel. */
public class LoginApi {

    /** Uploaded files by name: GET /file/{name} answers the bytes. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Verify tokens of the teenager appeal by token (pay passwords live on the account, "paymentPwd"). */
    final Map<String, Long> verifyTokens = new ConcurrentHashMap<>();
    /** Feedback received, in order. */
    final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();

    static void register(BackendServer s) {
        LoginApi area = new LoginApi();
        Users users = s.users;
        s.on("/sms/verify", req -> {
            if (!users.checkCode(req.need("mobile"), req.param("code"))) throw new BackendServer.Fail(AuthApi.WRONG_CODE, "验证码错误");
            return "";
        });
        s.on("/acc/pwd/reset", req -> {
            String phone = req.need("phone");
            JsonObject user = users.byPhone(phone);
            if (user == null) throw new BackendServer.Fail(404, "该手机号未注册");
            if (!users.checkCode(phone, req.param("code"))) throw new BackendServer.Fail(AuthApi.WRONG_CODE, "验证码错误");
            users.setPassword(user, DESUtils.decrypt(req.need("newPassword")));
            return "";
        });
        s.on("/user/bindPhone", req -> {
            JsonObject user = req.needUser();
            String phone = req.need("phone");
            JsonObject owner = users.byPhone(phone);
            if (owner != null && owner != user) throw new BackendServer.Fail(1405, "该手机号已绑定其他帐号");
            if (!users.checkCode(phone, req.param("code"))) throw new BackendServer.Fail(AuthApi.WRONG_CODE, "验证码错误");
            user.addProperty("phone", phone);
            user.addProperty("isBindPhone", true);
            return "";
        });
        s.on("/user/payPwd/set", req -> {
            JsonObject user = req.needUser();
            user.addProperty("paymentPwd", req.need("newPassword"));
            user.addProperty("isBindPaymentPwd", true);
            return "";
        });
        s.on("/user/payPwd/reset", req -> {
            JsonObject user = req.needUser();
            if (!user.has("paymentPwd") || !req.need("oldPassword").equals(user.get("paymentPwd").getAsString())) {
                throw new BackendServer.Fail(AuthApi.WRONG_PASSWORD, "原支付密码错误");
            }
            user.addProperty("paymentPwd", req.need("newPassword"));
            return "";
        });
        s.on("/users/teenager/appeal/token", req -> {
            JsonObject user = users.get(req.longParam("uid", 0));
            String phone = req.need("phone");
            if (user == null || !user.has("phone") || !phone.equals(user.get("phone").getAsString())) {
                throw new BackendServer.Fail(1406, "手机号与帐号不符");
            }
            if (!users.checkCode(phone, req.param("code"))) throw new BackendServer.Fail(AuthApi.WRONG_CODE, "验证码错误");
            String token = UUID.randomUUID().toString();
            area.verifyTokens.put(token, Users.uid(user));
            return token;
        });
        s.on("/user/certification/notify", req -> {
            Long uid = area.verifyTokens.remove(req.need("token"));
            JsonObject user = uid == null ? null : users.get(uid);
            if (user == null) throw new BackendServer.Fail(1407, "认证已失效");
            if (req.longParam("status", 0) == 2) {
                user.addProperty("securityMode", 2);
                user.addProperty("isCertified", true);
            }
            return "";
        });
        s.on("/feedback", req -> {
            JsonObject user = req.needUser();
            JsonObject feedback = new JsonObject();
            feedback.addProperty("uid", Users.uid(user));
            feedback.addProperty("feedbackDesc", req.need("feedbackDesc"));
            feedback.addProperty("contact", req.need("contact"));
            area.feedbacks.add(feedback);
            return "";
        });
        s.on("/file/upload", req -> {
            byte[] content = filePart(req.body, req.header("Content-Type"));
            if (content == null) throw new BackendServer.Fail(400, "没有文件");
            String name = UUID.randomUUID().toString().replace("-", "");
            area.files.put(name, content);
            return s.url() + "/file/" + name;
        });
        s.onPrefix("/file/", req -> {
            byte[] content = area.files.get(req.exchange.getRequestURI().getPath().substring("/file/".length()));
            if (content == null) throw new BackendServer.Fail(404, "文件不存在");
            return content;
        });
    }

    /** The bytes of the first part of a multipart/form-data body. */
    static byte[] filePart(byte[] body, String contentType) {
        if (body == null || contentType == null || !contentType.contains("boundary=")) return null;
        byte[] boundary = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        if (start < 0) return null;
        start += 4;
        int end = text.indexOf(new String(boundary, StandardCharsets.ISO_8859_1), start);
        if (end < 0) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(body, start, end - start);
        return out.toByteArray();
    }
}
