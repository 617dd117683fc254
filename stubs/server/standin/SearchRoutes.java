/*
 * Stand-in for the app's server (not available here): the routes for search: history, hot words, autocomplete, results.
 * Registered by StandInServer.registerRoutes(); answers come from StandInServer's state.
 */
package standin;

import static standin.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SearchRoutes {

    /** What an INS nickname may look like: letters, digits, dots and underscores, at most 30. */
    private static final String INS_NICKNAME = "[A-Za-z0-9._]{1,30}";

    static void register() throws Exception {
        seed("seed-search.json");

        // The user's search history (newest first), the hot words (searched by the most users), suggestions.
        route("android/search/history-list", true, r -> {
            JsonArray out = new JsonArray();
            List<JsonObject> mine = where("searchHistory", "userId", num(r.user, "id"));
            for (int i = mine.size() - 1; i >= 0; i--) out.add(term(str(mine.get(i), "content")));
            return ok(out);
        });
        route("android/search/history-hot", false, r -> {
            Map<String, Set<Integer>> users = new LinkedHashMap<>();
            for (JsonElement e : all("searchHistory")) {
                String c = str(e.getAsJsonObject(), "content");
                if (!users.containsKey(c)) users.put(c, new LinkedHashSet<Integer>());
                users.get(c).add(num(e.getAsJsonObject(), "userId"));
            }
            List<String> words = new ArrayList<>(users.keySet());
            words.sort((a, b) -> users.get(b).size() - users.get(a).size());
            JsonArray out = new JsonArray();
            for (int i = 0; i < words.size() && i < 10; i++) out.add(term(words.get(i)));
            return ok(out);
        });
        route("android/search/history-add", true, r -> {
            if (r.p("q").isEmpty()) return fail("S02", "请输入搜索内容");
            for (JsonObject h : where("searchHistory", "userId", num(r.user, "id"))) {
                if (str(h, "content").equals(r.p("q"))) all("searchHistory").remove(h);
            }
            JsonObject h = new JsonObject();
            h.addProperty("userId", num(r.user, "id"));
            h.addProperty("content", r.p("q"));
            h.addProperty("createdTime", now());
            insert("searchHistory", h);
            return ok("");
        });
        route("android/search/history-clear-all", true, r -> {
            for (JsonObject h : where("searchHistory", "userId", num(r.user, "id"))) all("searchHistory").remove(h);
            return ok("");
        });
        route("android/search/auto", false, r -> {
            Set<String> words = new LinkedHashSet<>();
            for (JsonElement e : all("bloggers")) words.add(str(e.getAsJsonObject(), "nickname"));
            for (JsonElement e : all("pictures")) {
                words.add(str(e.getAsJsonObject(), "textContent"));
                for (JsonElement t : list(e.getAsJsonObject(), "tags")) words.add(t.getAsString());
            }
            for (JsonElement e : all("folders")) {
                if (num(e.getAsJsonObject(), "isPrivate") == 0) words.add(str(e.getAsJsonObject(), "name"));
            }
            for (JsonElement e : all("users")) words.add(str(e.getAsJsonObject(), "name"));
            JsonArray out = new JsonArray();
            for (String w : words) {
                if (out.size() < 10 && !r.p("query").isEmpty() && matches(w, r.p("query"))) out.add(w);
            }
            return ok(out);
        });

        // The four result tabs: pictures (text or tag, newest first), public omnibus, bloggers, users.
        route("android/search/user/post", false, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : all("pictures")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject b = find("bloggers", "id", num(p, "bloggerId"));
                boolean hit = matches(str(p, "textContent"), r.p("query"));
                for (JsonElement t : list(p, "tags")) hit |= matches(t.getAsString(), r.p("query"));
                if (b == null || !hit) continue;
                JsonObject v = p.deepCopy();
                v.add("blogger", b.deepCopy());
                found.add(v);
            }
            found.sort((a, b) -> str(b, "postTime").compareTo(str(a, "postTime")));
            JsonArray out = new JsonArray();
            for (JsonObject v : found) out.add(v);
            return ok(page(out, r));
        });
        route("android/search/user/folder", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : all("folders")) {
                JsonObject o = e.getAsJsonObject();
                boolean hit = matches(str(o, "name"), r.p("query"));
                for (JsonElement t : list(o, "tagArray")) hit |= matches(t.getAsString(), r.p("query"));
                if (num(o, "isPrivate") != 0 || !hit) continue;
                JsonObject creator = find("users", "id", num(o, "creatorId"));
                List<JsonObject> favs = where("favorites", "folderId", num(o, "id"));
                JsonObject v = new JsonObject();
                v.addProperty("id", num(o, "id"));
                v.addProperty("name", str(o, "name"));
                v.addProperty("createrName", creator == null ? "" : str(creator, "name"));
                v.addProperty("count", favs.size());
                v.addProperty("viewCount", num(o, "viewCount"));
                v.addProperty("recommendWord", str(o, "recommendWord"));
                JsonArray media = new JsonArray();
                for (JsonObject fav : favs) {
                    JsonObject p = find("pictures", "id", num(fav, "postId"));
                    if (p != null) media.add(p.get("mediaUrl"));
                }
                v.add("mediaUrls", media);
                out.add(v);
            }
            return ok(page(out, r));
        });
        route("android/v1/owner/query", false, r -> {
            // Held INS bloggers (platform 1: the app opens every result as a blogger page, never a brand's)
            // whose nickname or name matches; a nickname the stand-in does not hold is offered
            // as an INS blogger not fetched yet (id 0), which subscribeBlogger creates.
            JsonArray out = new JsonArray();
            boolean held = false;
            for (JsonObject b : where("bloggers", "platformId", 1)) {
                if (r.p("q").isEmpty() || !(matches(str(b, "nickname"), r.p("q")) || matches(str(b, "displayName"), r.p("q")))) continue;
                held |= str(b, "nickname").equalsIgnoreCase(r.p("q"));
                JsonObject v = b.deepCopy();
                JsonObject f = r.user == null ? null : followOf(r.user, num(b, "id"));
                v.addProperty("followId", f == null ? 0 : num(f, "id"));
                v.addProperty("fetchStatus", 1);
                v.addProperty("spiderStatus", 8);
                v.addProperty("recommendWord", str(b, "recomReason"));
                out.add(v);
            }
            if (!held && r.p("q").matches(INS_NICKNAME)) {
                JsonObject v = new JsonObject();
                v.addProperty("id", 0);
                v.addProperty("nickname", r.p("q"));
                v.addProperty("displayName", r.p("q"));
                v.addProperty("platformId", 1);
                v.addProperty("fetchStatus", 0);
                out.add(v);
            }
            return ok(page(out, r));
        });
        route("android/search/user/query", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : all("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!matches(str(u, "name"), r.p("query"))) continue;
                int count = 0;
                for (JsonObject o : where("folders", "creatorId", num(u, "id"))) count += where("favorites", "folderId", num(o, "id")).size();
                JsonObject v = new JsonObject();
                v.addProperty("id", num(u, "id"));
                v.addProperty("name", str(u, "name"));
                v.addProperty("avatar", str(u, "avatar"));
                v.addProperty("folderImgCount", count);
                out.add(v);
            }
            return ok(page(out, r));
        });

        // My followed bloggers matching a query (24 a page: the app steps its offset by 24).
        route("android/follow/v1/blogger-list/query", true, r -> {
            if (!r.params.containsKey("pageSize")) r.params.put("pageSize", "24");
            JsonArray out = new JsonArray();
            for (JsonObject f : where("follows", "userId", num(r.user, "id"))) {
                JsonObject b = find("bloggers", "id", num(f, "bloggerId"));
                if (b == null || num(b, "platformId") != r.i("platformId", 1)
                        || !(matches(str(b, "nickname"), r.p("queryStr")) || matches(str(b, "displayName"), r.p("queryStr")))) continue;
                JsonObject v = new JsonObject();
                for (String k : new String[]{"id", "platformId", "headImg", "nickname", "isVerified"}) v.add(k, b.get(k));
                v.addProperty("followId", num(f, "id"));
                out.add(v);
            }
            return ok(page(out, r));
        });

        // Follow an INS blogger by nickname; one the stand-in does not hold is created first.
        route("android/v1/owner/subscribe", true, r -> {
            String nick = r.p("nickname");
            if (!nick.matches(INS_NICKNAME)) return fail("F02", "博主昵称格式错误");
            JsonObject b = null;
            for (JsonObject e : where("bloggers", "platformId", 1)) {
                if (str(e, "nickname").equalsIgnoreCase(nick)) b = e;
            }
            if (b == null) {
                b = new JsonObject();
                b.addProperty("nickname", nick);
                b.addProperty("displayName", nick);
                b.addProperty("headImg", "");
                b.addProperty("introduction", "");
                b.addProperty("isVerified", 0);
                b.addProperty("platformId", 1);
                b.addProperty("postNum", 0);
                b.addProperty("fansNum", 0);
                b.add("tagList", new JsonArray());
                b.addProperty("recomReason", "");
                insert("bloggers", b);
            }
            JsonObject f = followOf(r.user, num(b, "id"));
            if (f == null) {
                f = new JsonObject();
                f.addProperty("userId", num(r.user, "id"));
                f.addProperty("bloggerId", num(b, "id"));
                f.addProperty("createdTime", now());
                insert("follows", f);
            }
            JsonObject o = new JsonObject();
            o.addProperty("bloggerId", num(b, "id"));
            o.addProperty("followId", num(f, "id"));
            return ok(o);
        });

        // Users by name, for an @-mention (a missing name matches nobody).
        route("android/user/auto", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : all("users")) {
                JsonObject u = e.getAsJsonObject();
                if (r.p("name").isEmpty() || !matches(str(u, "name"), r.p("name"))) continue;
                JsonObject v = new JsonObject();
                for (String k : new String[]{"id", "name", "avatar"}) v.add(k, u.get(k));
                out.add(v);
            }
            return ok(out);
        });
    }

    private static boolean matches(String text, String query) {
        return text.toLowerCase().contains(query.toLowerCase());
    }

    private static JsonArray list(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject term(String content) {
        JsonObject o = new JsonObject();
        o.addProperty("content", content);
        return o;
    }
}
