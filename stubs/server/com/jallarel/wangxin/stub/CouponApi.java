package com.jallarel.wangxin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (runs and tests only): the user's coupons, from the shared "coupons"
 * (owner by phone, category "0" = all products). Each is answered as the app reads it, with its
 * status (1 unused, 2 used, 3 expired) and its category. A coupon marked "new" is listed by
 * user/getNewCards once: answering it there marks it seen.
 */
final class CouponApi {

    static final int PAGE_SIZE = 10;

    private CouponApi() {
    }

    static void register(BackendServer server) {
        server.on("user/getCards", p -> server.withUser(p, user -> cards(server, user, p)));
        server.on("user/getNewCards", p -> server.withUser(p, user -> newCards(server, user)));
        server.on("user/getCard", p -> server.withUser(p, user -> card(server, user, p.getOrDefault("card_no", ""))));
    }

    /** The user's coupons of the status, newest first, by page; with a category, that category's and the all-products ones. */
    private static JsonObject cards(BackendServer server, JsonObject user, Map<String, String> params) {
        String category = params.getOrDefault("category_id", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject coupon : owned(server, user)) {
            String id = coupon.get("category_id").getAsString();
            if (BackendServer.couponStatus(coupon).equals(params.get("status"))
                    && (category.isEmpty() || id.equals(category) || id.equals("0"))) {
                found.add(coupon);
            }
        }
        found.sort(Comparator.comparing((JsonObject c) -> c.get("create_time").getAsString()).reversed());
        JsonObject data = list(server, BackendServer.page(found, BackendServer.pageAsked(params), PAGE_SIZE));
        data.addProperty("pageTotals", BackendServer.pageTotals(found.size(), PAGE_SIZE));
        return BackendServer.ok(data);
    }

    /** The user's coupons marked new, all on one page; they are seen from now on. */
    private static JsonObject newCards(BackendServer server, JsonObject user) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject coupon : owned(server, user)) {
            if (coupon.get("new").getAsBoolean()) {
                coupon.addProperty("new", false);
                found.add(coupon);
            }
        }
        JsonObject data = list(server, found);
        data.addProperty("pageTotals", 1);
        return BackendServer.ok(data);
    }

    private static JsonObject card(BackendServer server, JsonObject user, String cardNo) {
        for (JsonObject coupon : owned(server, user)) {
            if (coupon.get("card_no").getAsString().equals(cardNo)) {
                JsonObject data = new JsonObject();
                data.add("card", answered(server, coupon));
                return BackendServer.ok(data);
            }
        }
        return BackendServer.fail("优惠券不存在");
    }

    private static List<JsonObject> owned(BackendServer server, JsonObject user) {
        String phone = user.getAsJsonObject("info").get("phone").getAsString();
        List<JsonObject> owned = new ArrayList<>();
        for (JsonElement coupon : server.state().getAsJsonArray("coupons")) {
            if (coupon.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                owned.add(coupon.getAsJsonObject());
            }
        }
        return owned;
    }

    private static JsonObject list(BackendServer server, List<JsonObject> coupons) {
        JsonArray cards = new JsonArray();
        for (JsonObject coupon : coupons) {
            cards.add(answered(server, coupon));
        }
        JsonObject data = new JsonObject();
        data.add("cards", cards);
        return data;
    }

    /** The coupon as the app reads it (CouponModel.CouponBean): its status and category added. */
    private static JsonObject answered(BackendServer server, JsonObject coupon) {
        JsonObject card = new JsonObject();
        for (String field : new String[]{"card_no", "title", "amount", "category_id", "create_time", "expire_time"}) {
            card.add(field, coupon.get(field));
        }
        card.addProperty("status", BackendServer.couponStatus(coupon));
        card.add("category", server.category(coupon.get("category_id").getAsString()));
        return card;
    }
}
