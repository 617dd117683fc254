/*
 * Stand-in for the app's server (not available here): the routes for notifications, messages and the unread count.
 * Registered by StandInServer.registerRoutes(); answers come from StandInServer's state.
 * A stored notification: {id, userId (who gets it), type (2 comment message, 4 notification, 8 activity), fromUserId,
 * content, landType, postId, folderId, inviteId, commentId, bloggerId, showId, url, isRead (0/1), createdTime}; the
 * ids are the ones it names, 0 or absent when none. A comment: {id, postId, userId, content, replyId, atMap (a list of
 * {start, end, userId}), commentPost, folderId, favoriteId, createdTime}.
 */
package standin;

import static standin.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

class NotificationRoutes {

    static void register() throws Exception {
        seed("seed-notifications.json");

        // The three lists: "2" comment messages (RemarkNotifiBean), "4" notifications and "8" activity (NotificationBean).
        route("android/v4/user/notify/list", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : mine(r, r.p("type"))) out.add(r.p("type").equals("2") ? remarkView(n) : view(n));
            // NotificationActivity, the only reader of "4", pages by 24; the message lists by 20.
            if (r.p("pageSize").isEmpty()) r.params.put("pageSize", r.p("type").equals("4") ? "24" : "20");
            return ok(page(out, r));
        });
        route("android/v4/user/notify/v1/set-read", true, r -> {
            for (JsonObject n : mine(r, r.p("type"))) n.addProperty("isRead", 1);
            return ok("");
        });
        route("android/v4/user/notify/v2/unread-num", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("comment", unread(r, "2"));
            o.addProperty("dynamic", unread(r, "8"));
            o.addProperty("notify", unread(r, "4"));
            return ok(o);
        });

        // A comment on a picture, or a reply to a comment; the user answered, the omnibus owner and those @-mentioned hear of it.
        route("android/blog/comment/addComment", true, r -> {
            JsonObject b = r.json().getAsJsonObject();
            if (str(b, "commentContent").trim().isEmpty() && str(b, "commentPost").isEmpty()) return fail("C01", "请输入评论内容");
            JsonObject pic = find("pictures", "id", str(b, "postId"));
            if (pic == null) return fail("C02", "图片不存在");
            JsonObject replied = find("comments", "id", str(b, "replyId"));
            JsonObject c = new JsonObject();
            c.addProperty("postId", num(pic, "id"));
            c.addProperty("userId", num(r.user, "id"));
            c.addProperty("content", str(b, "commentContent"));
            c.addProperty("replyId", replied == null ? 0 : num(replied, "id"));
            c.add("atMap", str(b, "atMap").isEmpty() ? new JsonArray() : new JsonParser().parse(str(b, "atMap")));
            c.addProperty("commentPost", str(b, "commentPost"));
            c.addProperty("folderId", str(b, "folderId").matches("\\d+") ? Integer.parseInt(str(b, "folderId")) : 0);
            c.addProperty("favoriteId", str(b, "favoriteId"));
            c.addProperty("createdTime", now());
            insert("comments", c);
            List<Integer> told = new ArrayList<>();
            if (replied != null) notifyComment(c, num(replied, "userId"), told);
            JsonObject folder = find("folders", "id", num(c, "folderId"));
            if (folder != null) notifyComment(c, num(folder, "creatorId"), told);
            for (JsonElement at : c.getAsJsonArray("atMap")) notifyComment(c, num(at.getAsJsonObject(), "userId"), told);
            return ok("");
        });
    }

    /** The user's notifications of one type, newest first. */
    private static List<JsonObject> mine(Req r, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : where("notifications", "userId", num(r.user, "id"))) {
            if (str(n, "type").equals(type)) out.add(0, n);
        }
        out.sort((a, b) -> str(b, "createdTime").compareTo(str(a, "createdTime")));
        return out;
    }

    private static int unread(Req r, String type) {
        int count = 0;
        for (JsonObject n : mine(r, type)) count += num(n, "isRead") == 0 ? 1 : 0;
        return count;
    }

    private static void notifyComment(JsonObject c, int to, List<Integer> told) {
        if (to == 0 || to == num(c, "userId") || told.contains(to)) return;
        told.add(to);
        JsonObject n = new JsonObject();
        n.addProperty("userId", to);
        n.addProperty("type", 2);
        n.addProperty("fromUserId", num(c, "userId"));
        n.addProperty("content", str(c, "content"));
        n.addProperty("postId", num(c, "postId"));
        n.addProperty("folderId", num(c, "folderId"));
        n.addProperty("commentId", num(c, "id"));
        n.addProperty("isRead", 0);
        n.addProperty("createdTime", str(c, "createdTime"));
        insert("notifications", n);
    }

    /** The sender and the time, as both beans have them. */
    private static JsonObject head(JsonObject n) {
        JsonObject from = find("users", "id", num(n, "fromUserId"));
        JsonObject v = new JsonObject();
        v.addProperty("userId", num(n, "fromUserId"));
        v.addProperty("userName", from == null ? "" : str(from, "name"));
        v.addProperty("userAvatar", from == null ? "" : str(from, "avatar"));
        v.addProperty("sendTime", str(n, "createdTime"));
        return v;
    }

    /** The picture's image without its size query (the app adds its own), else the omnibus cover or newest picture. */
    private static String image(JsonObject n) {
        JsonObject pic = find("pictures", "id", num(n, "postId"));
        JsonObject folder = find("folders", "id", num(n, "folderId"));
        List<JsonObject> favs = where("favorites", "folderId", num(n, "folderId"));
        if (pic == null && folder != null && str(folder, "coverUrl").isEmpty() && !favs.isEmpty()) pic = find("pictures", "id", num(favs.get(favs.size() - 1), "postId"));
        return pic != null ? str(pic, "mediaUrl").replaceAll("\\?.*", "") : folder != null ? str(folder, "coverUrl") : "";
    }

    private static int platformOf(JsonObject n) {
        JsonObject pic = find("pictures", "id", num(n, "postId"));
        JsonObject blogger = pic == null ? null : find("bloggers", "id", num(pic, "bloggerId"));
        return blogger == null ? 0 : num(blogger, "platformId");
    }

    /** NotificationBean: the sender's and the omnibus's names in the title are tappable. */
    private static JsonObject view(JsonObject n) {
        JsonObject v = head(n);
        v.addProperty("status", num(n, "isRead") == 1 ? 2 : 1);
        JsonObject c = new JsonObject();
        String title = str(n, "content");
        c.addProperty("title", title);
        c.addProperty("imgUrl", image(n));
        c.addProperty("landType", num(n, "landType"));
        JsonArray spans = new JsonArray();
        span(spans, title, v.get("userName").getAsString(), "userId", num(n, "fromUserId"));
        JsonObject folder = find("folders", "id", num(n, "folderId"));
        if (folder != null) span(spans, title, str(folder, "name"), "folderId", num(folder, "id"));
        c.add("onclickJson", spans);
        JsonObject o = new JsonObject();
        o.addProperty("userId", String.valueOf(num(n, "fromUserId")));
        o.addProperty("inviteId", num(n, "inviteId"));
        o.addProperty("folderId", String.valueOf(num(n, "folderId")));
        o.addProperty("imgId", num(n, "postId"));
        o.addProperty("imgType", platformOf(n));
        o.addProperty("bloggerId", num(n, "bloggerId"));
        o.addProperty("showId", num(n, "showId"));
        o.addProperty("url", str(n, "url"));
        c.add("otherClickJson", o);
        v.add("content", c);
        return v;
    }

    private static void span(JsonArray spans, String title, String name, String key, int id) {
        int at = name.isEmpty() || id == 0 ? -1 : title.indexOf(name);
        if (at < 0) return;
        JsonObject s = new JsonObject();
        s.addProperty("start", at);
        s.addProperty("end", at + name.length());
        s.addProperty("response", 1);
        s.addProperty(key, id);
        spans.add(s);
    }

    /** RemarkNotifiBean: the comment, its @-mentions, the picture and the comment it answers. */
    private static JsonObject remarkView(JsonObject n) {
        JsonObject v = head(n);
        JsonObject comment = find("comments", "id", num(n, "commentId"));
        JsonObject c = new JsonObject();
        c.addProperty("title", comment == null ? str(n, "content") : str(comment, "content"));
        c.addProperty("imgUrl", image(n));
        c.addProperty("commentPost", comment == null ? "" : str(comment, "commentPost"));
        c.add("onclickJson", comment == null ? new JsonArray() : comment.get("atMap"));
        JsonObject o = new JsonObject();
        o.addProperty("platformId", platformOf(n));
        o.addProperty("postId", num(n, "postId"));
        o.addProperty("folderId", num(n, "folderId"));
        o.addProperty("commentId", num(n, "commentId"));
        c.add("otherClickJson", o);
        JsonObject replied = comment == null ? null : find("comments", "id", num(comment, "replyId"));
        if (replied != null) {
            JsonObject child = new JsonObject();
            child.addProperty("childContent", str(replied, "content"));
            c.add("childJson", child);
        }
        v.add("content", c);
        return v;
    }
}
