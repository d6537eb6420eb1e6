package com.jallarel.wangxin.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in (runs and tests only): the accounts. Users log in with their phone and
 * password, or with an SMS code; a login issues a new token. An SMS code is sent only after the image
 * captcha issued to the same device (uuid) is answered; the codes the "gateway" sent are kept in the
 * state under "sms" (phone -> {type, code, expires}), where a run reads them as a phone would.
 * Registering, resetting a forgotten password and changing the pay password each use up the SMS
 * code sent for that purpose; a new user starts from the state's "new_user"; logout drops the token.
 */
final class AccountApi {

    /** How long an SMS code may be used. */
    static final long SMS_CODE_MILLIS = 5 * 60 * 1000;

    private static final String PASSWORD_RULE = "请输入6-20位密码";

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(BackendServer server) {
        server.on("index/getCaptcha", p -> captcha(server, p));
        server.on("index/getSmsCode", p -> sendSmsCode(server, p));
        server.on("Index/login", p -> login(server, p));
        server.on("Index/smsLogin", p -> smsLogin(server, p));
        server.on("Index/reg", p -> register(server, p));
        server.on("Index/repassword", p -> resetPassword(server, p));
        server.on("index/logout", p -> server.withUser(p, AccountApi::logout));
        server.on("User/repassword", p -> server.withUser(p, user -> changePassword(user, p)));
        server.on("user/rePayPassword", p -> server.withUser(p, user -> changePayPassword(server, user, p)));
    }

    /** The user with this phone, or null. */
    static JsonObject userByPhone(BackendServer server, String phone) {
        for (JsonElement user : server.state().getAsJsonArray("users")) {
            if (user.getAsJsonObject().getAsJsonObject("info").get("phone").getAsString().equals(phone)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new image captcha for the asking device; the one it had before no longer counts. */
    private static JsonObject captcha(BackendServer server, Map<String, String> params) {
        String text = digits(4);
        object(server, "captchas").addProperty(params.getOrDefault("uuid", ""), text);
        String path = "/captcha/" + UUID.randomUUID() + ".png";
        server.serve(path, BackendServer.png(120, 48, new Color(0xE8F0FE), text));
        JsonObject data = new JsonObject();
        data.addProperty("imgPath", server.baseUrl() + path.substring(1));
        return BackendServer.ok(data);
    }

    /** Checks the device's captcha (used once, right or wrong), then "sends" an SMS code for the type. */
    private static JsonObject sendSmsCode(BackendServer server, Map<String, String> params) {
        JsonObject captchas = object(server, "captchas");
        String uuid = params.getOrDefault("uuid", "");
        JsonElement expected = captchas.remove(uuid);
        if (expected == null || !expected.getAsString().equalsIgnoreCase(params.getOrDefault("img_code", ""))) {
            return BackendServer.fail("图形验证码错误");
        }
        String phone = params.getOrDefault("phone", "");
        if (!phone.matches("1\\d{10}")) {
            return BackendServer.fail("手机号码格式不正确");
        }
        String type = params.getOrDefault("type", "");
        boolean registered = userByPhone(server, phone) != null;
        if ("register".equals(type) && registered) {
            return BackendServer.fail("该手机号已注册");
        }
        if (!"register".equals(type) && !registered) {
            return BackendServer.fail("该手机号未注册");
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("type", type);
        sms.addProperty("code", digits(6));
        sms.addProperty("expires", System.currentTimeMillis() + SMS_CODE_MILLIS);
        object(server, "sms").add(phone, sms);
        return BackendServer.ok(null);
    }

    /**
     * Uses up the SMS code sent to the phone for the type: null when it matches and has not expired,
     * else the message to answer. A wrong code leaves it for another try.
     */
    static String useSmsCode(BackendServer server, String phone, String type, String code) {
        JsonObject sms = object(server, "sms");
        JsonObject sent = sms.getAsJsonObject(phone);
        if (sent == null || !sent.get("type").getAsString().equals(type) || !sent.get("code").getAsString().equals(code)) {
            return "短信验证码错误";
        }
        sms.remove(phone);
        if (sent.get("expires").getAsLong() < System.currentTimeMillis()) {
            return "短信验证码已过期，请重新获取";
        }
        return null;
    }

    private static JsonObject login(BackendServer server, Map<String, String> params) {
        JsonObject user = userByPhone(server, params.getOrDefault("phone", ""));
        if (user == null || !user.get("password").getAsString().equals(params.get("password"))) {
            return BackendServer.fail("手机号或密码错误");
        }
        return loggedIn(user);
    }

    private static JsonObject smsLogin(BackendServer server, Map<String, String> params) {
        String phone = params.getOrDefault("phone", "");
        String wrong = useSmsCode(server, phone, "sms_login", params.getOrDefault("sms_code", ""));
        if (wrong != null) {
            return BackendServer.fail(wrong);
        }
        return loggedIn(userByPhone(server, phone));
    }

    private static JsonObject register(BackendServer server, Map<String, String> params) {
        String phone = params.getOrDefault("phone", "");
        String password = params.getOrDefault("password", "");
        if (userByPhone(server, phone) != null) {
            return BackendServer.fail("该手机号已注册");
        }
        if (!validPassword(password)) {
            return BackendServer.fail(PASSWORD_RULE);
        }
        String wrong = useSmsCode(server, phone, "register", params.getOrDefault("sms_code", ""));
        if (wrong != null) {
            return BackendServer.fail(wrong);
        }
        JsonObject user = server.state().getAsJsonObject("new_user").deepCopy();
        user.addProperty("password", password);
        user.getAsJsonObject("info").addProperty("phone", phone);
        server.state().getAsJsonArray("users").add(user);
        return loggedIn(user);
    }

    /** A forgotten password: the SMS code sent for it lets the phone's owner set a new one. */
    private static JsonObject resetPassword(BackendServer server, Map<String, String> params) {
        String phone = params.getOrDefault("phone", "");
        String password = params.getOrDefault("password", "");
        if (!validPassword(password)) {
            return BackendServer.fail(PASSWORD_RULE);
        }
        String wrong = useSmsCode(server, phone, "forget_password", params.getOrDefault("sms_code", ""));
        if (wrong != null) {
            return BackendServer.fail(wrong);
        }
        userByPhone(server, phone).addProperty("password", password);
        return BackendServer.ok(null);
    }

    private static JsonObject logout(JsonObject user) {
        user.addProperty("token", "");
        user.getAsJsonObject("info").addProperty("token", "");
        return BackendServer.ok(null);
    }

    private static JsonObject changePassword(JsonObject user, Map<String, String> params) {
        String password = params.getOrDefault("newPassword", "");
        if (!user.get("password").getAsString().equals(params.get("password"))) {
            return BackendServer.fail("原密码错误");
        }
        if (!validPassword(password)) {
            return BackendServer.fail(PASSWORD_RULE);
        }
        user.addProperty("password", password);
        return BackendServer.ok(null);
    }

    private static JsonObject changePayPassword(BackendServer server, JsonObject user, Map<String, String> params) {
        String payPassword = params.getOrDefault("pay_password", "");
        if (!payPassword.matches("\\d{6}")) {
            return BackendServer.fail("支付密码须为6位数字");
        }
        String phone = user.getAsJsonObject("info").get("phone").getAsString();
        String wrong = useSmsCode(server, phone, "change_pay_password", params.getOrDefault("sms_code", ""));
        if (wrong != null) {
            return BackendServer.fail(wrong);
        }
        user.addProperty("pay_password", payPassword);
        user.getAsJsonObject("info").addProperty("is_pay_password", "1");
        return BackendServer.ok(null);
    }

    private static boolean validPassword(String password) {
        return password.length() >= 6 && password.length() <= 20;
    }

    /** Issues the user a new token (the one before stops working) and answers the user's info. */
    static JsonObject loggedIn(JsonObject user) {
        String token = "token-" + UUID.randomUUID();
        user.addProperty("token", token);
        user.getAsJsonObject("info").addProperty("token", token);
        return BackendServer.ok(user.get("info"));
    }

    /** A top-level object of the state, made on first use (reset drops it). */
    static JsonObject object(BackendServer server, String name) {
        if (!server.state().has(name)) {
            server.state().add(name, new JsonObject());
        }
        return server.state().getAsJsonObject(name);
    }

    private static String digits(int length) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < length; i++) {
            digits.append(RANDOM.nextInt(10));
        }
        return digits.toString();
    }
}
