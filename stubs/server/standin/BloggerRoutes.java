/*
 * Stand-in for the app's server (not available here): the routes for bloggers and INS, subscriptions, other users.
 * Registered by StandInServer.registerRoutes(); answers come from StandInServer's state: "bloggers" (platformId 1 INS
 * bloggers, 2 brands; userId = the user whose INS account it is), "pictures" (bloggerId), "follows" (userId, bloggerId,
 * createdTime, lastSeen), "insAccounts" (an INS account and the nicknames it follows), "reports".
 */
package standin;

import static standin.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class BloggerRoutes {

    static void register() throws Exception {
        seed("seed-bloggers.json");

        // Follow and unfollow (ApiService and HttpHelper share these paths), the last-seen time.
        route("android/follow/blogger", true, r -> {
            JsonObject b = find("bloggers", "id", r.p("bloggerId"));
            if (b == null) return fail("F03", "博主不存在");
            JsonObject f = followOf(r.user, num(b, "id"));
            if (f == null) {
                f = new JsonObject();
                f.addProperty("userId", num(r.user, "id"));
                f.addProperty("bloggerId", num(b, "id"));
                f.addProperty("createdTime", now());
                insert("follows", f);
            }
            return ok(num(f, "id"));
        });
        route("android/follow/cancel", true, r -> {
            JsonObject f = find("follows", "id", r.p("followId"));
            if (f == null || num(f, "userId") != num(r.user, "id")) return fail("F05", "未关注该博主");
            all("follows").remove(f);
            return ok(num(f, "bloggerId"));
        });
        route("android/owner/update-time", true, r -> {
            if (find("bloggers", "id", r.p("bloggerId")) == null) return fail("F03", "博主不存在");
            JsonObject f = followOf(r.user, r.i("bloggerId", 0));
            if (f != null) f.addProperty("lastSeen", now());
            return ok("");
        });

        // The bloggers a user follows: "order" 2 puts the latest posts first, otherwise the latest follows come first.
        route("android/follow/v1/blogger-list", true, r -> page24(followList(num(r.user, "id"), r.user, r.p("order").equals("2")), r));
        route("android/follow/public/list", true, r -> {
            if (find("users", "id", r.p("creator")) == null) return fail("D02", "用户不存在");
            return page24(followList(r.i("creator", 0), r.user, false), r);
        });
        // Pictures of the followed bloggers, newest first.
        route("android/blog/follow-list", true, r -> {
            List<JsonObject> pics = new ArrayList<>();
            for (JsonObject f : where("follows", "userId", num(r.user, "id"))) pics.addAll(where("pictures", "bloggerId", num(f, "bloggerId")));
            pics.sort(Comparator.comparing((JsonObject p) -> str(p, "postTime")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject p : pics) {
                JsonObject b = find("bloggers", "id", num(p, "bloggerId"));
                JsonObject v = picture(p);
                v.addProperty("platformId", num(b, "platformId"));
                v.add("blogger", blogger(b, r.user));
                out.add(v);
            }
            return page24(out, r);
        });

        // Recommended bloggers: all, by region, by popularity, by tag category and tags.
        route("android/owner/recommond-list", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : insBloggers(r.user)) {
                if (r.p("region").isEmpty() || str(b, "region").equals(r.p("region"))) out.add(newBlog(b, r.user));
            }
            return ok(page(out, r));
        });
        route("android/owner/popularity-list", true, r -> {
            List<JsonObject> list = insBloggers(r.user);
            list.sort(Comparator.comparing((JsonObject b) -> num(b, "fansNum")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject b : list) out.add(newBlog(b, r.user));
            return ok(page(out, r));
        });
        route("android/owner/recom/list", true, r -> {
            String[] category = {"", "clothingType", "material", "inspiration"};
            int type = r.i("parentType", 0);
            if (type < 1 || type > 3) return fail("P01", "参数错误");
            String[][] filters = {{"clothingType", "clothingType"}, {"identity", "identity"}, {"postType", "postType"}, {"style", "style"},
                    {"region", "region"}, {"material", "material"}, {"inspiration", "inspiration"}};
            JsonArray out = new JsonArray();
            for (JsonObject b : insBloggers(r.user)) {
                boolean match = !str(b, category[type]).isEmpty();
                for (String[] f : filters) match &= r.p(f[0]).isEmpty() || ("#" + str(b, f[1]) + "#").contains("#" + r.p(f[0]) + "#");
                if (match) out.add(newBlog(b, r.user));
            }
            return ok(page(out, r));
        });
        route("android/owner/recom/tag/clothing", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : all("bloggers")) {
                JsonObject b = e.getAsJsonObject(), t = new JsonObject();
                if (str(b, "clothingType").isEmpty()) continue;
                for (String k : new String[]{"clothingType", "identity", "postType", "region", "style"}) t.addProperty(k, str(b, k));
                out.add(t);
            }
            return ok(out);
        });
        route("android/owner/recom/tag/material", true, r -> ok(tagTexts("material")));
        route("android/owner/recom/tag/inspiration", true, r -> ok(tagTexts("inspiration")));

        // A blogger's page: details, pictures in three orders, similar bloggers, report.
        route("android/owner/detail/*", true, r -> {
            JsonObject b = find("bloggers", "id", r.args.get(0));
            if (b == null) return fail("D04", "博主不存在");
            JsonObject v = blogger(b, r.user);
            int faved = 0;
            for (JsonObject p : where("pictures", "bloggerId", num(b, "id"))) faved += num(p, "favoriteCount") > 0 ? 1 : 0;
            v.addProperty("favoritePostNum", faved);
            v.addProperty("followNum", where("follows", "bloggerId", num(b, "id")).size());
            v.addProperty("self", num(b, "userId") == num(r.user, "id"));
            v.addProperty("recommendWord", str(b, "recommendWord"));
            return ok(v);
        });
        route("android/v1/blog/owner/*", true, r -> {
            if (find("bloggers", "id", r.args.get(0)) == null) return fail("D04", "博主不存在");
            List<JsonObject> pics = new ArrayList<>();
            for (JsonObject p : where("pictures", "bloggerId", r.args.get(0))) {
                if (!r.p("orderType").equals("2") || num(p, "favoriteCount") > 0) pics.add(p);
            }
            // 0 the newest first, 1 the most liked, 2 the most favourited of those favourited at all.
            String key = r.p("orderType").equals("1") ? "likeNum" : "favoriteCount";
            if (r.p("orderType").equals("0") || r.p("orderType").isEmpty()) pics.sort(Comparator.comparing((JsonObject p) -> str(p, "postTime")).reversed());
            else pics.sort(Comparator.comparing((JsonObject p) -> num(p, key)).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject p : pics) out.add(picture(p));
            return page24(out, r);
        });
        route("android/recommend/blogger", true, r -> {
            JsonObject self = find("bloggers", "id", r.p("bloggerId"));
            if (self == null) return fail("D04", "博主不存在");
            JsonArray out = new JsonArray();
            for (JsonObject b : insBloggers(r.user)) {
                boolean near = b != self && str(b, "region").equals(str(self, "region"));
                for (JsonElement t : tags(self)) near |= b != self && tags(b).contains(t);
                if (!near) continue;
                JsonObject v = new JsonObject();
                v.addProperty("id", num(b, "id"));
                for (String k : new String[]{"headImg", "displayName", "recommendWord", "introduction"}) v.addProperty(k, str(b, k));
                v.addProperty("followId", followId(r.user, num(b, "id")));
                out.add(v);
            }
            return ok(out);
        });
        route("android/report-blogger", true, r -> {
            if (find("bloggers", "id", r.p("bloggerId")) == null) return fail("D04", "博主不存在");
            // The app encodes the reason itself before Retrofit encodes the query again.
            String content = URLDecoder.decode(r.p("content"), "UTF-8");
            if (content.isEmpty()) return fail("R01", "请选择举报原因");
            JsonObject rep = new JsonObject();
            rep.addProperty("userId", num(r.user, "id"));
            rep.addProperty("bloggerId", r.i("bloggerId", 0));
            rep.addProperty("content", content);
            rep.addProperty("createdTime", now());
            insert("reports", rep);
            return ok("");
        });

        // The user's INS account: its state, the library bloggers it follows, finding and importing an account.
        route("android/user/ins/account-state", true, r -> {
            JsonObject o = new JsonObject(), acc = find("insAccounts", "account", str(r.user, "insId"));
            o.addProperty("insAccount", str(r.user, "insId"));
            if (acc != null) {
                JsonObject b = find("bloggers", "nickname", str(acc, "account"));
                o.addProperty("insBloggerId", num(acc, "insBloggerId"));
                o.addProperty("insHeadImg", str(acc, "headImg"));
                o.addProperty("displayName", str(acc, "displayName"));
                o.addProperty("nickname", str(acc, "account"));
                o.addProperty("bloggerId", b == null ? 0 : num(b, "id"));
                o.addProperty("editInsAccountFlag", true);
            }
            return ok(o);
        });
        route("android/user/ins/follow/user-blogger-ins-info", true, r -> {
            List<JsonObject> known = insFollowing(r.user);
            int followed = 0;
            for (JsonObject b : known) followed += followOf(r.user, num(b, "id")) != null ? 1 : 0;
            JsonObject o = new JsonObject();
            o.addProperty("insFollowCount", followed);
            o.addProperty("insToltalBloggerCount", known.size());
            return ok(o);
        });
        route("android/ins/blogger/list", true, r -> {
            if (str(r.user, "insId").isEmpty()) return fail("I01", "请先关联INS账号");
            JsonArray out = new JsonArray();
            for (JsonObject b : insFollowing(r.user)) {
                JsonObject v = newBlog(b, r.user);
                v.addProperty("id", num(b, "id"));
                v.addProperty("fetchStatus", 1);
                v.addProperty("hasPost", num(v, "postNum") > 0);
                out.add(v);
            }
            return page24(out, r);
        });
        route("android/ins/blogger/get-new-relation", true, r -> {
            boolean any = false;
            for (JsonObject b : insFollowing(r.user)) any |= followOf(r.user, num(b, "id")) == null;
            return ok(any);
        });
        route("android/ins/blogger/detail", true, r -> {
            JsonObject acc = find("insAccounts", "account", r.p("account"));
            if (acc == null) return fail("I02", "未找到该INS账号");
            JsonObject v = acc.deepCopy();
            v.remove("account");
            v.remove("following");
            v.addProperty("nickname", str(acc, "account"));
            v.addProperty("isBind", find("users", "insId", str(acc, "account")) != null);
            return ok(v);
        });
        route("android/ins/blogger/import", true, r -> {
            JsonObject acc = find("insAccounts", "account", r.p("account"));
            if (acc == null || !str(acc, "insBloggerId").equals(r.p("insBloggerId"))) return fail("I02", "未找到该INS账号");
            if (acc.get("isPrivate").getAsBoolean()) return fail("I04", "私密账号无法导入");
            JsonObject owner = find("users", "insId", r.p("account"));
            if (owner != null && owner != r.user) return fail("I03", "该INS账号已被其他用户绑定");
            r.user.addProperty("insId", r.p("account"));
            JsonObject b = find("bloggers", "nickname", r.p("account"));
            if (b == null) {
                b = new JsonObject();
                b.addProperty("nickname", r.p("account"));
                for (String k : new String[]{"displayName", "headImg", "fansNum"}) b.add(k, acc.get(k));
                b.addProperty("introduction", "");
                b.addProperty("isVerified", 0);
                b.addProperty("platformId", 1);
                b.add("tagList", new JsonArray());
                insert("bloggers", b);
            }
            b.addProperty("userId", num(r.user, "id"));
            return ok("");
        });

        // Another user's profile and the pictures in their public omnibus (all of them for the user's own).
        route("android/user/info/*", true, r -> {
            JsonObject u = find("users", "id", r.args.get(0));
            if (u == null) return fail("D02", "用户不存在");
            JsonObject o = new JsonObject(), b = find("bloggers", "userId", num(u, "id"));
            o.addProperty("name", str(u, "name"));
            o.addProperty("avatar", str(u, "avatar"));
            o.addProperty("bloggerId", b == null ? 0 : num(b, "id"));
            return ok(o);
        });
        route("android/blog/user/folder-post", true, r -> {
            JsonObject u = r.p("userId").isEmpty() ? r.user : find("users", "id", r.p("userId"));
            if (u == null) return fail("D02", "用户不存在");
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject o : where("folders", "creatorId", num(u, "id"))) {
                if (u != r.user && num(o, "isPrivate") != 0) continue;
                for (JsonObject fav : where("favorites", "folderId", num(o, "id"))) {
                    JsonElement id = fav.get("postId");
                    JsonObject p = find("pictures", "id", id.getAsString());
                    if (p == null || seen.contains(id.getAsString())) continue;
                    seen.add(id.getAsString());
                    JsonObject v = picture(p), b = find("bloggers", "id", num(p, "bloggerId"));
                    if (b != null) v.add("blogger", blogger(b, r.user));
                    out.add(v);
                }
            }
            return page24(out, r);
        });
    }

    /** A page of the app's usual 24 items (its screens add 24 to `start` for the next page). */
    private static JsonObject page24(JsonArray items, Req r) {
        if (r.p("pageSize").isEmpty()) r.params.put("pageSize", "24");
        return ok(page(items, r));
    }

    private static int followId(JsonObject user, int bloggerId) {
        JsonObject f = followOf(user, bloggerId);
        return f == null ? 0 : num(f, "id");
    }

    /** The INS bloggers a user may be recommended: platform 1, not the user's own. */
    private static List<JsonObject> insBloggers(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : where("bloggers", "platformId", 1)) {
            if (b.has("userId") && num(b, "userId") == num(user, "id")) continue;
            out.add(b);
        }
        return out;
    }

    /** The library's bloggers that the user's INS account follows. */
    private static List<JsonObject> insFollowing(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject acc = find("insAccounts", "account", str(user, "insId"));
        if (acc == null) return out;
        for (JsonElement n : acc.getAsJsonArray("following")) {
            JsonObject b = find("bloggers", "nickname", n.getAsString());
            if (b != null) out.add(b);
        }
        return out;
    }

    private static JsonArray tags(JsonObject b) {
        return b.has("tagList") ? b.getAsJsonArray("tagList") : new JsonArray();
    }

    /** Each blogger's '#'-joined tags of one kind (the tag picker splits them). */
    private static JsonArray tagTexts(String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all("bloggers")) {
            if (!str(e.getAsJsonObject(), key).isEmpty()) out.add(str(e.getAsJsonObject(), key));
        }
        return out;
    }

    /** A picture as PictureBean reads it. */
    private static JsonObject picture(JsonObject p) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "bloggerId", "mediaUrl", "width", "height", "averageHue", "postTime", "textContent", "likeNum", "favoriteCount"}) {
            if (p.has(k)) v.add(k, p.get(k));
        }
        return v;
    }

    /** A blogger as the detail and the picture beans read it, with the viewer's followId. */
    private static JsonObject blogger(JsonObject b, JsonObject viewer) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "nickname", "displayName", "headImg", "introduction", "isVerified", "platformId", "fansNum"}) {
            if (b.has(k)) v.add(k, b.get(k));
        }
        v.addProperty("postNum", where("pictures", "bloggerId", num(b, "id")).size());
        v.addProperty("followId", followId(viewer, num(b, "id")));
        return v;
    }

    /** NewBlogBean: a recommended blogger with the first three pictures, newest first. */
    private static JsonObject newBlog(JsonObject b, JsonObject viewer) {
        JsonObject v = blogger(b, viewer);
        v.remove("id");
        v.addProperty("bloggerId", num(b, "id"));
        v.addProperty("recommendWord", str(b, "recommendWord"));
        v.add("tagList", tags(b));
        List<JsonObject> pics = where("pictures", "bloggerId", num(b, "id"));
        pics.sort(Comparator.comparing((JsonObject p) -> str(p, "postTime")).reversed());
        JsonArray media = new JsonArray();
        for (JsonObject p : pics.subList(0, Math.min(3, pics.size()))) {
            JsonObject m = new JsonObject();
            m.add("id", p.get("id"));
            m.add("mediaUrl", p.get("mediaUrl"));
            media.add(m);
        }
        v.add("mediaList", media);
        return v;
    }

    /** The follows of a user as BlogFollowBean / FollowBlogBean read them (followId is the viewer's). */
    private static JsonArray followList(int userId, JsonObject viewer, boolean byLatestPost) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : where("follows", "userId", userId)) {
            JsonObject b = find("bloggers", "id", num(f, "bloggerId"));
            if (b == null) continue;
            JsonObject v = blogger(b, viewer);
            String seen = f.has("lastSeen") ? str(f, "lastSeen") : str(f, "createdTime"), latest = "";
            int updates = 0;
            for (JsonObject p : where("pictures", "bloggerId", num(b, "id"))) {
                if (str(p, "postTime").compareTo(seen) > 0) updates++;
                if (str(p, "postTime").compareTo(latest) > 0) latest = str(p, "postTime");
            }
            v.addProperty("hasUpdate", updates);
            v.addProperty("maxPostTime", latest);
            v.addProperty("followedTime", str(f, "createdTime"));
            rows.add(v);
        }
        rows.sort(Comparator.comparing((JsonObject v) -> str(v, byLatestPost ? "maxPostTime" : "followedTime")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject v : rows) out.add(v);
        return out;
    }
}
