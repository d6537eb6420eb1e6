package com.jallarel.wangxin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (runs and tests only): the user's messages, kept in the state under
 * "messages" ({message_id, phone = owner, message_type, title, content, create_time, view: "0"
 * unread / "1" read}). Reading or deleting one keeps the user's unread mark (info.message, which
 * User/getUserInfo answers) in step: 1 while any message is unread, else 0.
 */
final class MessageApi {

    static final int PAGE_SIZE = 10;

    /** The message types and their names. */
    private static final Map<String, String> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("1", "系统消息");
        TYPES.put("2", "分成消息");
    }

    private MessageApi() {
    }

    static void register(BackendServer server) {
        server.on("message/index", p -> server.withUser(p, user -> latestByType(server, user)));
        server.on("message/messages", p -> server.withUser(p, user -> messages(server, user, p)));
        server.on("message/view", p -> server.withUser(p, user -> view(server, user, p.getOrDefault("message_id", ""))));
        server.on("message/delete", p -> server.withUser(p, user -> delete(server, user, p.getOrDefault("message_id", ""))));
    }

    /** One row per type the user has messages of: its latest message. */
    private static JsonObject latestByType(BackendServer server, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (String type : TYPES.keySet()) {
            List<JsonObject> ofType = owned(server, user, type);
            if (!ofType.isEmpty()) {
                rows.add(answered(ofType.get(0)));
            }
        }
        return BackendServer.ok(rows);
    }

    /** The user's messages of a type, newest first, by page. */
    private static JsonObject messages(BackendServer server, JsonObject user, Map<String, String> params) {
        List<JsonObject> found = owned(server, user, params.getOrDefault("type", ""));
        JsonArray messages = new JsonArray();
        for (JsonObject message : BackendServer.page(found, BackendServer.pageAsked(params), PAGE_SIZE)) {
            messages.add(answered(message));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageTotals", BackendServer.pageTotals(found.size(), PAGE_SIZE));
        data.add("messages", messages);
        return BackendServer.ok(data);
    }

    private static JsonObject view(BackendServer server, JsonObject user, String id) {
        JsonObject message = find(server, user, id);
        if (message == null) {
            return BackendServer.fail("消息不存在");
        }
        message.addProperty("view", "1");
        markUnread(server, user);
        return BackendServer.ok(null);
    }

    private static JsonObject delete(BackendServer server, JsonObject user, String id) {
        JsonObject message = find(server, user, id);
        if (message == null) {
            return BackendServer.fail("消息不存在");
        }
        server.state().getAsJsonArray("messages").remove(message);
        markUnread(server, user);
        return BackendServer.ok(null);
    }

    private static JsonObject find(BackendServer server, JsonObject user, String id) {
        for (JsonObject message : owned(server, user, null)) {
            if (message.get("message_id").getAsString().equals(id)) {
                return message;
            }
        }
        return null;
    }

    /** Sets the user's unread mark from the messages left unread. */
    private static void markUnread(BackendServer server, JsonObject user) {
        int unread = 0;
        for (JsonObject message : owned(server, user, null)) {
            unread |= "0".equals(message.get("view").getAsString()) ? 1 : 0;
        }
        user.getAsJsonObject("info").addProperty("message", unread);
    }

    /** The user's messages (of the type, or all for null), newest first. */
    private static List<JsonObject> owned(BackendServer server, JsonObject user, String type) {
        String phone = user.getAsJsonObject("info").get("phone").getAsString();
        List<JsonObject> owned = new ArrayList<>();
        for (JsonElement element : server.state().getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            if (message.get("phone").getAsString().equals(phone)
                    && (type == null || message.get("message_type").getAsString().equals(type))) {
                owned.add(message);
            }
        }
        owned.sort(Comparator.comparing((JsonObject m) -> m.get("create_time").getAsString()).reversed());
        return owned;
    }

    /** The message as the app reads it (MessagesBean): its type's name added, the owner left out. */
    private static JsonObject answered(JsonObject message) {
        JsonObject answer = message.deepCopy();
        answer.remove("phone");
        answer.addProperty("message_type_text", TYPES.get(message.get("message_type").getAsString()));
        return answer;
    }
}
