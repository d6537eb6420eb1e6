package com.jallarel.wangxin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in (runs and tests only): the Mine tab. The menus and the FAQs (paged)
 * come from the state ("menus", "faqs"); a profile update stores the nickname, real name and ID on
 * the user's info; an uploaded image (a data URL) is decoded and served at the path answered, and
 * an avatar upload also becomes the user's avatar; feedback is kept under "feedback". The
 * promotion page's script asks for the user's invitation (link and poster) with the token the app
 * hands it.
 */
final class MineApi {

    private static final int FAQ_PAGE_SIZE = 5;

    private static final Pattern DATA_URL = Pattern.compile("data:image/([a-z]+);base64,(.+)", Pattern.DOTALL);

    private static final String PROMOTION_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>邀请好友</title></head>"
            + "<body><img id=\"poster\" style=\"width:100%\"><script>\n"
            + "if (window.android) {\n"
            + "  var client = JSON.parse(android.sendClientPramas());\n"
            + "  fetch('/app/promotion/share?token=' + encodeURIComponent(client.token)).then(function (r) { return r.json(); }).then(function (r) {\n"
            + "    if (r.code != 1) { android.NativeLogin(); return; }\n"
            + "    document.getElementById('poster').src = r.data.imgUrl;\n"
            + "    android.ZxShare(JSON.stringify(r.data));\n"
            + "    android.enterQRcode(JSON.stringify({isenter: 'true'}));\n"
            + "  });\n"
            + "}\n</script></body></html>";

    private MineApi() {
    }

    static void register(BackendServer server) {
        server.on("user/getMenus", p -> BackendServer.ok(menus(server)));
        server.on("User/updateInfo", p -> server.withUser(p, user -> updateInfo(user, p)));
        server.on("User/uploadImg", p -> server.withUser(p, user -> upload(server, user, p, false)));
        server.on("User/updateAvatar", p -> server.withUser(p, user -> upload(server, user, p, true)));
        server.on("User/feedback", p -> server.withUser(p, user -> feedback(server, user, p)));
        server.on("faq/index", p -> server.withUser(p, user -> faqs(server, user, p)));
        server.page("/app/promotion", q -> new BackendServer.Page("text/html;charset=UTF-8", PROMOTION_PAGE.getBytes(StandardCharsets.UTF_8)));
        server.page("/app/promotion/share", q -> invitation(server, q));
        server.page("/app/promotion/poster.png", q -> BackendServer.png(360, 120, new Color(0xFFE0B2), q.getOrDefault("inviter", "")));
    }

    private static JsonObject menus(BackendServer server) {
        JsonArray menus = server.state().getAsJsonArray("menus").deepCopy();
        for (JsonElement menu : menus) {
            menu.getAsJsonObject().addProperty("icon", server.url(menu.getAsJsonObject().get("icon").getAsString()));
        }
        JsonObject data = new JsonObject();
        data.add("menus", menus);
        return data;
    }

    /** userInfo: {nickname, realInfo: {realname, id_card}}; the real name and an ID of 15 or 18 characters are required. */
    private static JsonObject updateInfo(JsonObject user, Map<String, String> params) {
        JsonObject sent = new JsonParser().parse(params.getOrDefault("userInfo", "{}")).getAsJsonObject();
        JsonObject real = sent.has("realInfo") ? sent.getAsJsonObject("realInfo") : new JsonObject();
        String realname = real.has("realname") ? real.get("realname").getAsString().trim() : "";
        String idCard = real.has("id_card") ? real.get("id_card").getAsString().trim() : "";
        if (realname.isEmpty() || !idCard.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return BackendServer.fail("请填写真实姓名和正确的身份证号");
        }
        JsonObject info = user.getAsJsonObject("info");
        info.addProperty("nickname", sent.has("nickname") ? sent.get("nickname").getAsString() : "");
        JsonObject realInfo = new JsonObject();
        realInfo.addProperty("realname", realname);
        realInfo.addProperty("id_card", idCard);
        info.add("real_info", realInfo);
        return BackendServer.envelope(1, "保存成功", null);
    }

    /** Decodes the image's data URL (refused unless it is a picture), serves it at a new path and answers it; an avatar becomes the user's. */
    private static JsonObject upload(BackendServer server, JsonObject user, Map<String, String> params, boolean avatar) {
        Matcher m = DATA_URL.matcher(params.getOrDefault("image", ""));
        byte[] bytes;
        try {
            bytes = m.matches() ? Base64.getMimeDecoder().decode(m.group(2)) : null;
            if (bytes == null || ImageIO.read(new ByteArrayInputStream(bytes)) == null) {
                return BackendServer.fail("图片格式不正确");
            }
        } catch (IllegalArgumentException | IOException e) {
            return BackendServer.fail("图片格式不正确");
        }
        String path = "/upload/" + UUID.randomUUID() + "." + m.group(1).replace("jpeg", "jpg");
        server.serve(path, new BackendServer.Page("image/" + m.group(1), bytes));
        String url = server.url(path);
        AccountApi.object(server, "uploads").addProperty(url, user.getAsJsonObject("info").get("phone").getAsString());
        if (avatar) {
            user.getAsJsonObject("info").addProperty("avatar", url);
        }
        JsonObject data = new JsonObject();
        data.addProperty("imgPath", url);
        return BackendServer.ok(data);
    }

    /** feedback: {content, contact?, images?}; the images are paths this user uploaded, joined by commas. */
    private static JsonObject feedback(BackendServer server, JsonObject user, Map<String, String> params) {
        JsonObject sent = new JsonParser().parse(params.getOrDefault("feedback", "{}")).getAsJsonObject();
        String content = sent.has("content") ? sent.get("content").getAsString().trim() : "";
        if (content.isEmpty()) {
            return BackendServer.fail("请填写反馈内容");
        }
        String phone = user.getAsJsonObject("info").get("phone").getAsString();
        JsonArray images = new JsonArray();
        for (String image : sent.has("images") ? sent.get("images").getAsString().split(",") : new String[0]) {
            JsonElement owner = AccountApi.object(server, "uploads").get(image);
            if (owner == null || !owner.getAsString().equals(phone)) {
                return BackendServer.fail("图片不存在，请重新上传");
            }
            images.add(image);
        }
        JsonObject item = new JsonObject();
        item.addProperty("phone", phone);
        item.addProperty("content", content);
        item.addProperty("contact", sent.has("contact") ? sent.get("contact").getAsString() : "");
        item.add("images", images);
        item.addProperty("time", System.currentTimeMillis());
        if (!server.state().has("feedback")) {
            server.state().add("feedback", new JsonArray());
        }
        server.state().getAsJsonArray("feedback").add(item);
        return BackendServer.envelope(1, "提交成功，感谢您的反馈", null);
    }

    /** The page of FAQs asked for (empty past the last), the page count and the user's service contact. */
    private static JsonObject faqs(BackendServer server, JsonObject user, Map<String, String> params) {
        JsonArray all = server.state().getAsJsonArray("faqs");
        int page;
        try {
            page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray faqs = new JsonArray();
        for (int i = (page - 1) * FAQ_PAGE_SIZE; i < Math.min(all.size(), page * FAQ_PAGE_SIZE); i++) {
            faqs.add(all.get(i));
        }
        JsonObject service = user.getAsJsonObject("info").getAsJsonObject("service").deepCopy();
        for (String image : new String[]{"avatar", "wechat_qrcode", "open_wechat_qrcode"}) {
            service.addProperty(image, server.url(service.get(image).getAsString()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageTotals", BackendServer.pageTotals(all.size(), FAQ_PAGE_SIZE));
        data.add("faqs", faqs);
        data.add("service", service);
        return BackendServer.ok(data);
    }

    /** The invitation of the user whose token the promotion page's script sends: its link and poster. */
    private static BackendServer.Page invitation(BackendServer server, Map<String, String> query) {
        JsonObject answer = server.withUser(query, user -> {
            String phone = user.getAsJsonObject("info").get("phone").getAsString();
            String poster = server.url("/app/promotion/poster.png?inviter=" + phone);
            JsonObject data = new JsonObject();
            data.addProperty("logo", poster);
            data.addProperty("introduction", server.state().get("promotion_introduction").getAsString());
            data.addProperty("shareUrl", server.url("/app/promotion?inviter=" + phone));
            data.addProperty("imgUrl", poster);
            return BackendServer.ok(data);
        });
        return new BackendServer.Page("application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
