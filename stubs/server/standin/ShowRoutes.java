/*
 * Stand-in for the app's server (not available here): the routes for shows, designers and brands, order fairs, brand market, articles.
 * Registered by StandInServer.registerRoutes(); answers come from StandInServer's state.
 * A brand is a "brands" item and a blogger of platform 2 whose brandId names it (made here for a brand without one).
 * Order fairs and the market are open to a user when their "showRights" say so (tabs open, nothing unlocked when there is
 * none); their pictures answer U04 until the user is unlocked, or a friend registered with the user's invite code.
 */
package standin;

import static standin.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

class ShowRoutes {

    static void register() throws Exception {
        seed("seed-shows.json");
        // A brand's page is a blogger of platform 2 with its brandId: one is made for a brand that has none.
        for (JsonElement e : all("brands")) {
            JsonObject b = e.getAsJsonObject();
            if (find("bloggers", "brandId", num(b, "id")) != null) continue;
            List<JsonObject> shows = where("shows", "brandId", num(b, "id"));
            JsonObject blogger = new JsonObject();
            blogger.addProperty("nickname", str(b, "name"));
            blogger.addProperty("displayName", str(b, "name"));
            blogger.addProperty("headImg", shows.isEmpty() ? "" : str(shows.get(0), "coverUrl"));
            blogger.addProperty("introduction", str(b, "category"));
            blogger.addProperty("isVerified", 1);
            blogger.addProperty("platformId", 2);
            blogger.addProperty("fansNum", 0);
            blogger.add("tagList", new JsonArray());
            blogger.addProperty("brandId", num(b, "id"));
            insert("bloggers", blogger);
        }

        // Shows: the filtered list, hot shows, the filters, one show and its pictures, a brand's shows.
        route("android/show/search-shows", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : sorted("shows", "1".equals(r.p("orderType")) ? "viewCount" : "3".equals(r.p("orderType")) ? "updated" : "runwayTime")) {
                if (!r.p("seasonTitle").isEmpty() && !r.p("seasonTitle").equals(season(s))) continue;
                if (!r.p("year").isEmpty() && !r.p("year").equals(str(s, "year"))) continue;
                JsonObject city = find("cities", "en", r.p("city"));
                if (!r.p("city").isEmpty() && (city == null || !str(city, "name").equals(str(s, "city")))) continue;
                if (!r.p("designerName").isEmpty() && !r.p("designerName").equals(brandName(s))) continue;
                JsonObject v = cover(s);
                v.addProperty("showId", num(s, "id"));
                v.addProperty("designerId", String.valueOf(bloggerOf(s)));
                v.addProperty("designer", brandName(s));
                out.add(v);
            }
            return ok(page(out, r));
        });
        route("android/show/hot-list", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : sorted("shows", "viewCount")) {
                if (out.size() >= r.i("hotSize", 10)) break;
                JsonObject v = cover(s);
                v.addProperty("id", num(s, "id"));
                v.addProperty("bloggerId", String.valueOf(bloggerOf(s)));
                v.addProperty("viewCount", num(s, "viewCount"));
                v.addProperty("designerName", brandName(s));
                out.add(v);
            }
            return ok(page(out, r));
        });
        route("android/show/query-tag", false, r -> {
            List<String> designers = new ArrayList<>();
            for (JsonObject s : sorted("shows", "viewCount")) {
                if (designers.size() < 3 && !designers.contains(brandName(s))) designers.add(brandName(s));
            }
            JsonObject citys = new JsonObject();
            for (JsonElement e : all("cities")) {
                if (!where("shows", "city", str(e.getAsJsonObject(), "name")).isEmpty()) citys.add(str(e.getAsJsonObject(), "en"), e.getAsJsonObject().get("name"));
            }
            JsonObject o = new JsonObject();
            o.add("designers", GSON.toJsonTree(designers));
            o.add("citys", citys);
            return ok(o);
        });
        route("android/show/slide-season", false, r -> {
            Map<String, TreeSet<String>> years = new TreeMap<>(Collections.reverseOrder());
            for (JsonElement e : all("shows")) {
                JsonObject s = e.getAsJsonObject();
                if (!years.containsKey(str(s, "year"))) years.put(str(s, "year"), new TreeSet<>(Collections.reverseOrder()));
                years.get(str(s, "year")).add(season(s));
            }
            return ok(GSON.toJsonTree(years));
        });
        route("android/show/all-designer", false, r -> {
            Map<String, JsonArray> letters = new TreeMap<>();
            for (JsonElement e : all("brands")) {
                JsonObject b = e.getAsJsonObject();
                List<JsonObject> shows = where("shows", "brandId", num(b, "id"));
                if (shows.isEmpty()) continue;
                String letter = str(b, "name").substring(0, 1).toUpperCase();
                if (!letters.containsKey(letter)) letters.put(letter, new JsonArray());
                JsonObject d = new JsonObject();
                d.addProperty("name", str(b, "name"));
                d.addProperty("id", bloggerOf(shows.get(0)));
                d.addProperty("showId", num(sorted(shows, "runwayTime").get(0), "id"));
                letters.get(letter).add(d);
            }
            return ok(GSON.toJsonTree(letters));
        });
        route("android/show/detail", false, r -> {
            JsonObject s = find("shows", "id", r.p("showId"));
            if (s == null) return fail("S01", "秀场不存在");
            s.addProperty("viewCount", num(s, "viewCount") + 1);
            JsonObject o = new JsonObject();
            o.addProperty("bloggerId", bloggerOf(s));
            o.addProperty("designerName", brandName(s));
            o.addProperty("seasonTitle", season(s));
            o.addProperty("city", str(s, "city"));
            o.addProperty("createdTime", str(s, "runwayTime"));
            return ok(o);
        });
        route("android/show/img/list", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : all("pictures")) {
                JsonObject p = e.getAsJsonObject(), s = find("shows", "id", num(p, "showId"));
                if (s == null || !r.p("showId").isEmpty() && !r.p("showId").equals(str(s, "id"))) continue;
                if (!r.p("bloggerId").isEmpty() && !r.p("bloggerId").equals(String.valueOf(bloggerOf(s)))) continue;
                out.add(picture(p, s));
            }
            r.params.putIfAbsent("pageSize", "24");
            return ok(page(out, r));
        });
        route("android/show/img/list-show-or-img", false, r -> {
            JsonObject blogger = find("bloggers", "id", r.p("bloggerId"));
            if (blogger == null || str(blogger, "brandId").isEmpty()) return fail("S02", "品牌不存在");
            JsonArray out = new JsonArray();
            for (JsonObject s : sorted(where("shows", "brandId", str(blogger, "brandId")), "0".equals(r.p("orderType")) ? "runwayTime" : "viewCount")) {
                List<JsonObject> pictures = where("pictures", "showId", num(s, "id"));
                if (!"1".equals(r.p("queryType"))) {
                    for (JsonObject p : pictures) out.add(picture(p, s));
                    continue;
                }
                JsonObject v = cover(s);
                v.addProperty("id", num(s, "id"));
                v.addProperty("postNum", pictures.size());
                out.add(v);
            }
            r.params.putIfAbsent("pageSize", "24");
            return ok(page(out, r));
        });

        // Who may see the order fairs and the market, and inviting friends to unlock them.
        route("android/ordering/auth-check", true, r -> ok(right(r.user, "orderingTab")));
        route("android/market/auth-check", true, r -> ok(right(r.user, "marketTab")));
        route("android/users/invite/generate-code", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(r.user, "name") + " 邀请你一起看订货会");
            o.addProperty("inviteUrl", "invite/" + str(r.user, "inviteCode"));
            return ok(o);
        });
        route("invite/*", false, r -> {
            JsonObject u = find("users", "inviteCode", r.args.get(0));
            return html(u == null ? "<p>邀请码不存在</p>" : "<h1>" + str(u, "name") + " 邀请你</h1><p>注册时填写邀请码 " + r.args.get(0) + "，一起解锁订货会和品牌精选。</p>");
        });

        // Order fairs: a collection is one brand's pictures of one season.
        route("android/ordering/get-ordering-filter-conditions", true, r -> {
            if (!unlocked(r.user)) return fail("U04", "邀请好友即可解锁订货会");
            TreeSet<String> brands = new TreeSet<>(), seasons = new TreeSet<>(Collections.reverseOrder());
            for (JsonElement e : all("orderItems")) {
                brands.add(brandName(e.getAsJsonObject()));
                seasons.add(seasonName(e.getAsJsonObject()));
            }
            List<String> seasonList = new ArrayList<>(seasons);
            seasonList.add(0, "全部");
            JsonObject o = new JsonObject();
            o.add("brands", GSON.toJsonTree(brands));
            o.add("seasons", GSON.toJsonTree(seasonList));
            return ok(o);
        });
        route("android/ordering/get-ordering-collections", true, r -> items(r, "orderItems", "season", true));
        route("android/ordering/get-ordering-image", true, r -> items(r, "orderItems", "season", false));

        // Market: a collection is one brand's pictures of one category.
        route("android/market/get-filter-conditions", true, r -> {
            if (!unlocked(r.user)) return fail("U04", "邀请好友即可解锁品牌精选");
            Map<String, Integer> counts = new TreeMap<>();
            for (JsonElement e : all("marketItems")) {
                String b = brandName(e.getAsJsonObject());
                counts.put(b, counts.containsKey(b) ? counts.get(b) + 1 : 1);
            }
            List<String> most = new ArrayList<>(counts.keySet());
            Collections.sort(most, (a, b) -> counts.get(b) - counts.get(a));
            JsonObject o = new JsonObject();
            o.add("brands", GSON.toJsonTree(counts.keySet()));
            o.add("mostPostBrands", GSON.toJsonTree(most.subList(0, Math.min(3, most.size()))));
            o.add("categorys", all("marketCategories"));
            return ok(o);
        });
        route("android/market/get-collections", true, r -> items(r, "marketItems", "category", true));
        route("android/market/get-images", true, r -> items(r, "marketItems", "category", false));
        route("android/market/get-categories-by-brand", true, r -> {
            if (!unlocked(r.user)) return fail("U04", "邀请好友即可解锁品牌精选");
            JsonObject brand = find("brands", "name", r.p("brand"));
            if (brand == null) return fail("M01", "品牌不存在");
            TreeSet<String> categories = new TreeSet<>();
            for (JsonObject m : where("marketItems", "brandId", num(brand, "id"))) categories.add(str(m, "category"));
            JsonObject o = new JsonObject();
            o.add("category", GSON.toJsonTree(categories));
            return ok(o);
        });

        // Articles and the pages WebViewActivity opens: in the app (platform=APP) their links are dfapp:action calls.
        route("android/article/list-data-all", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : sorted("articles", "publishTime")) {
                JsonObject v = new JsonObject();
                for (String k : new String[]{"picture", "title", "publishTime", "content", "author"}) v.add(k, a.get(k));
                out.add(v);
            }
            r.params.putIfAbsent("pageSize", "24");
            return ok(page(out, r));
        });
        route("article/*", false, r -> {
            JsonObject a = find("articles", "id", r.args.get(0));
            if (a == null) return new Reply(404, "text/html;charset=utf-8", "<html><title>404</title></html>".getBytes(StandardCharsets.UTF_8));
            StringBuilder body = new StringBuilder("<title>" + str(a, "title") + "</title><h1>" + str(a, "title") + "</h1><p>"
                    + str(a, "author") + " · " + str(a, "publishTime") + "</p><p>" + str(a, "body") + "</p>");
            boolean app = "APP".equals(r.p("platform"));
            body.append(app ? "<a href=\"dfapp:action?type=subscribe&bloggerId=" + num(a, "bloggerId") + "\">关注 " + str(a, "author") + "</a>" : "<p>在 App 中打开，可关注作者、精选图片</p>");
            for (JsonElement id : a.getAsJsonArray("postIds")) {
                JsonObject p = find("pictures", "id", id.getAsInt());
                if (p == null) continue;
                body.append("<p><img src=\"").append(str(p, "mediaUrl")).append("\">");
                if (app) body.append("<a href=\"dfapp:action?type=favorite&blogId=").append(id.getAsInt()).append("\">精选</a>");
                body.append("</p>");
            }
            return html(body.toString());
        });
    }

    private static Reply html(String body) {
        return new Reply(200, "text/html;charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** One page of order or market items: their collections (one per brand and season or category) or the pictures. */
    private static JsonObject items(Req r, String coll, String groupKey, boolean collections) {
        if (!unlocked(r.user)) return fail("U04", coll.equals("orderItems") ? "邀请好友即可解锁订货会" : "邀请好友即可解锁品牌精选");
        String group = r.p(groupKey).equals("全部") ? "" : r.p(groupKey);
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject m : sorted(coll, "views".equals(r.p("order")) ? "viewCount" : "createdTime")) {
            String g = groupKey.equals("season") ? seasonName(m) : str(m, "category");
            JsonObject parent = null;
            for (JsonObject c : where("marketCategories", "categoryParent", group)) parent = c;
            if (!group.isEmpty() && !group.equals(g) && (parent == null || !parent.getAsJsonArray("categoryChild").toString().contains("\"" + g + "\""))) continue;
            if (!r.p("brand").isEmpty() && !r.p("brand").equals(brandName(m))) continue;
            String key = collections ? brandName(m) + "\n" + g : str(m, "id");
            if (out.containsKey(key)) {
                if (out.get(key).has("count")) out.get(key).addProperty("count", String.valueOf(Integer.parseInt(str(out.get(key), "count")) + 1));
                continue;
            }
            JsonObject v = new JsonObject();
            for (String k : new String[]{"id", "mediaUrl", "averageHue", "width", "height"}) v.add(k, m.get(k));
            v.addProperty("brand", brandName(m));
            v.addProperty(groupKey, g);
            if (groupKey.equals("season")) v.addProperty("count", collections ? "1" : "0");
            out.put(key, v);
        }
        JsonArray list = new JsonArray();
        for (JsonObject v : out.values()) list.add(v);
        return ok(page(list, r));
    }

    /** A user's order-fair or market right: a tab is open and nothing unlocked unless their showRights say otherwise. */
    private static boolean right(JsonObject user, String key) {
        JsonObject rights = find("showRights", "userId", num(user, "id"));
        return rights == null ? !key.equals("unlocked") : rights.get(key).getAsBoolean();
    }

    private static boolean unlocked(JsonObject user) {
        return right(user, "unlocked") || !where("users", "invitedBy", num(user, "id")).isEmpty();
    }

    /** The items of a collection, or the given ones, the largest value of the key first (then the largest id). */
    private static List<JsonObject> sorted(String coll, String key) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : all(coll)) items.add(e.getAsJsonObject());
        return sorted(items, key);
    }

    private static List<JsonObject> sorted(List<JsonObject> items, final String key) {
        List<JsonObject> out = new ArrayList<>(items);
        Comparator<JsonObject> byKey = key.equals("viewCount") ? Comparator.comparingInt((JsonObject o) -> num(o, key))
                : Comparator.comparing((JsonObject o) -> key.equals("updated") ? updated(o) : str(o, key));
        Collections.sort(out, byKey.thenComparingInt((JsonObject o) -> num(o, "id")).reversed());
        return out;
    }

    /** A show's last change: its newest picture, or its runway time. */
    private static String updated(JsonObject show) {
        String last = str(show, "runwayTime");
        for (JsonObject p : where("pictures", "showId", num(show, "id"))) if (str(p, "postTime").compareTo(last) > 0) last = str(p, "postTime");
        return last;
    }

    private static String season(JsonObject show) {
        return str(show, "year") + " " + str(show, "seasonTitle");
    }

    private static String seasonName(JsonObject item) {
        JsonObject s = find("seasons", "id", num(item, "seasonId"));
        return s == null ? "" : str(s, "title");
    }

    private static String brandName(JsonObject item) {
        JsonObject b = find("brands", "id", num(item, "brandId"));
        return b == null ? "" : str(b, "name");
    }

    /** The id of the brand's blogger (platform 2), which the app opens as the brand's page. */
    private static int bloggerOf(JsonObject show) {
        JsonObject b = find("bloggers", "brandId", num(show, "brandId"));
        return b == null ? 0 : num(b, "id");
    }

    /** The fields a show's card shows: its cover (or its first picture), city, season and runway time. */
    private static JsonObject cover(JsonObject s) {
        List<JsonObject> pictures = where("pictures", "showId", num(s, "id"));
        JsonObject c = s.has("width") || pictures.isEmpty() ? s : pictures.get(0);
        JsonObject v = new JsonObject();
        v.addProperty("mediaUrl", str(s, "coverUrl"));
        v.addProperty("averageHue", str(c, "averageHue"));
        v.addProperty("width", c.has("width") ? num(c, "width") : 300);
        v.addProperty("height", c.has("height") ? num(c, "height") : 400);
        v.addProperty("city", str(s, "city"));
        v.addProperty("season", season(s));
        v.addProperty("runwayTime", str(s, "runwayTime"));
        return v;
    }

    private static JsonObject picture(JsonObject p, JsonObject show) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "mediaUrl", "averageHue", "width", "height"}) v.add(k, p.get(k));
        v.addProperty("showId", num(show, "id"));
        v.addProperty("bloggerId", bloggerOf(show));
        return v;
    }
}
