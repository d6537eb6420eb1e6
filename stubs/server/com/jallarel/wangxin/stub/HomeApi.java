package com.jallarel.wangxin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (runs and tests only): the home page (banner, categories by their
 * top and hot flags, the newest articles), the broadcasts, the paged news list, the pages the app's
 * web views load (the loan market, an article, the invitation poster) and, as a plain PNG, every
 * "/img/....png" path the seed names.
 */
final class HomeApi {

    /** Articles on one page of article/getList, and on the home page. */
    static final int PAGE_SIZE = 5;
    static final int HOME_ARTICLES = 3;

    private HomeApi() {
    }

    static void register(BackendServer server) {
        server.on("index/index", p -> home(server));
        server.on("index/broadcast", p -> broadcasts(server));
        server.on("article/getList", p -> articles(server, p));
        server.page("/h5/loan-market", q -> loanMarket(server));
        server.page("/h5/article", q -> article(server, q.getOrDefault("id", "")));
        server.page("/h5/invite", q -> invite(server));
        images(server, server.state());
    }

    /** Registers every "/img/<name>.png" the data names, drawn in a colour of its own with its digits. */
    private static void images(BackendServer server, JsonElement data) {
        if (data.isJsonArray()) {
            data.getAsJsonArray().forEach(child -> images(server, child));
        } else if (data.isJsonObject()) {
            data.getAsJsonObject().entrySet().forEach(e -> images(server, e.getValue()));
        } else if (data.isJsonPrimitive() && data.getAsString().matches("/img/[\\w-]+\\.png")) {
            String path = data.getAsString();
            Color colour = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.3f, 0.95f);
            server.page(path, q -> BackendServer.png(120, 120, colour, path.replaceAll("\\D", "")));
        }
    }

    private static JsonObject home(BackendServer server) {
        JsonObject state = server.state();
        JsonObject banner = new JsonObject();
        for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("banner").entrySet()) {
            banner.addProperty(e.getKey(), server.url(e.getValue().getAsString()));
        }
        JsonArray swiper = new JsonArray();
        JsonArray hot = new JsonArray();
        JsonArray recommend = new JsonArray();
        for (JsonElement seed : state.getAsJsonArray("categories")) {
            JsonObject category = server.category(seed.getAsJsonObject().get("category_id").getAsString());
            if ("1".equals(category.get("top").getAsString())) {
                swiper.add(category);
            }
            ("1".equals(category.get("hot").getAsString()) ? hot : recommend).add(category);
        }
        JsonArray newest = new JsonArray();
        sorted(server, "create_time").stream().limit(HOME_ARTICLES).forEach(newest::add);
        JsonObject data = new JsonObject();
        data.add("banner", banner);
        data.add("swiperCategorys", swiper);
        data.add("hotCategorys", hot);
        data.add("recommendCategorys", recommend);
        data.add("article", newest);
        return BackendServer.ok(data);
    }

    /** Who bought what lately (phones masked), each with the count of people helped so far. */
    private static JsonObject broadcasts(BackendServer server) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.state().getAsJsonArray("broadcasts")) {
            JsonObject seed = e.getAsJsonObject();
            String phone = seed.get("phone").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("message", phone.substring(0, 3) + "****" + phone.substring(7) + " 查询了"
                    + server.category(seed.get("category_id").getAsString()).get("category_name").getAsString());
            item.addProperty("time", seed.get("time").getAsString());
            item.add("orderTotals", server.state().get("order_totals"));
            list.add(item);
        }
        return BackendServer.ok(list);
    }

    /** One page (from 1; past the last one fails) of the articles, newest first ("new") or most read first ("hot"). */
    private static JsonObject articles(BackendServer server, Map<String, String> params) {
        String type = params.getOrDefault("type", "");
        int page;
        try {
            page = Integer.parseInt(params.getOrDefault("page", ""));
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1 || !type.equals("new") && !type.equals("hot")) {
            return BackendServer.fail("参数错误");
        }
        List<JsonObject> all = sorted(server, type.equals("new") ? "create_time" : "views");
        int pageTotals = BackendServer.pageTotals(all.size(), PAGE_SIZE);
        if (page > Math.max(pageTotals, 1)) {
            return BackendServer.fail("没有更多了");
        }
        JsonArray articles = new JsonArray();
        BackendServer.page(all, page, PAGE_SIZE).forEach(articles::add);
        JsonObject data = new JsonObject();
        data.addProperty("pageTotals", pageTotals);
        data.add("articles", articles);
        return BackendServer.ok(data);
    }

    /** The articles as the app reads them (thumb and url absolute), the greatest value of the field first. */
    private static List<JsonObject> sorted(BackendServer server, String field) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray("articles")) {
            JsonObject article = e.getAsJsonObject().deepCopy();
            article.addProperty("thumb", server.url(article.get("thumb").getAsString()));
            article.addProperty("url", server.url("/h5/article?id=" + article.get("id").getAsString()));
            list.add(article);
        }
        Comparator<JsonObject> order = field.equals("views")
                ? Comparator.comparingInt(a -> Integer.parseInt(a.get("views").getAsString()))
                : Comparator.comparing(a -> a.get(field).getAsString());
        list.sort(order.reversed());
        return list;
    }

    /**
     * The loan market: its products, "apply" asking the app to log in when the client params say
     * logged out; a product's detail hides the tab bar, and Back (androidButtonBack) closes the
     * detail first ("false": handled by the page) before leaving it to the app ("true").
     */
    private static BackendServer.Page loanMarket(BackendServer server) {
        StringBuilder items = new StringBuilder();
        for (JsonElement e : server.state().getAsJsonArray("loan_products")) {
            JsonObject p = e.getAsJsonObject();
            items.append("<li onclick=\"open_(this)\"><b>").append(p.get("name").getAsString()).append("</b> ")
                    .append(p.get("quota").getAsString()).append(" ").append(p.get("rate").getAsString())
                    .append(" <button onclick=\"apply(event)\">申请</button></li>");
        }
        return html("贷款超市", "<ul>" + items + "</ul><div id=\"detail\" hidden></div>",
                "var client = JSON.parse(window.android.sendClientPramas());"
                        + "function setClientParams(json) { client = JSON.parse(json); }"
                        + "function apply(e) { e.stopPropagation(); if (client.loginStatus != 1) window.android.NativeLogin(); }"
                        + "function show(on) { document.getElementById('detail').hidden = !on;"
                        + " window.android.pageLeave_enter(JSON.stringify({is_enter: on ? 'false' : 'true'})); }"
                        + "function open_(li) { document.getElementById('detail').textContent = li.textContent; show(true); }"
                        + "function androidButtonBack() { if (document.getElementById('detail').hidden) return 'true';"
                        + " show(false); return 'false'; }");
    }

    /** An article; on load it hands the app its share data (updateArticleUrl). */
    private static BackendServer.Page article(BackendServer server, String id) {
        for (JsonObject a : sorted(server, "create_time")) {
            if (a.get("id").getAsString().equals(id)) {
                JsonObject share = new JsonObject();
                share.add("title", a.get("title"));
                share.add("description", a.get("description"));
                share.add("url", a.get("url"));
                return html(a.get("title").getAsString(), "<h1>" + a.get("title").getAsString() + "</h1><p>"
                        + a.get("description").getAsString() + "</p>", "window.android.updateArticleUrl('" + share + "');");
            }
        }
        return html("文章不存在", "<p>文章不存在</p>", "");
    }

    /**
     * The invitation poster: hands the app its share data (ZxShare), shows the app's bottom bar
     * (enterQRcode) and saves the poster drawn in the page (GETIMG).
     */
    private static BackendServer.Page invite(BackendServer server) {
        JsonObject invite = server.state().getAsJsonObject("invite");
        JsonObject share = new JsonObject();
        share.addProperty("logo", server.url(invite.get("logo").getAsString()));
        share.add("introduction", invite.get("introduction"));
        share.addProperty("shareUrl", server.url("/h5/invite"));
        share.addProperty("imgUrl", server.url(invite.get("poster").getAsString()));
        return html(invite.get("title").getAsString(), "<img id=\"poster\" src=\"" + server.url(invite.get("poster").getAsString())
                        + "\"><button onclick=\"save()\">保存图片</button>",
                "window.android.ZxShare('" + share + "'); window.android.enterQRcode('{\"isenter\":\"true\"}');"
                        + "function save() { var c = document.createElement('canvas'), img = document.getElementById('poster');"
                        + " c.width = img.naturalWidth; c.height = img.naturalHeight; c.getContext('2d').drawImage(img, 0, 0);"
                        + " window.android.GETIMG(JSON.stringify({imgData: c.toDataURL('image/png')})); }");
    }

    private static BackendServer.Page html(String title, String body, String script) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "<script>" + script + "</script></body></html>";
        return new BackendServer.Page("text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
