/*
 * Stand-in for the app's server (not available here): the routes for pictures: home feeds, picture detail, comments, signs, favourites, tags.
 * Registered by StandInServer.registerRoutes(); answers come from StandInServer's state: "pictures" (platformId 1 blogger,
 * the default, 2 show, 3 ordering, 4 market; bloggerId, or brandId when it has no blogger; sourcePostId, the ordering or
 * market item it shows; tags), "folders" (the omnibus: id, name, creatorId, isPrivate, comment, tagArray, viewCount,
 * createdAt, updatedAt; the user's default one is named 默认精选集), "favorites" (id, userId, folderId, postId, remark,
 * signType, createdTime), "signs" (userId, postId, folderId, signType 1 bad 2 general 3 good), "comments" (id, postId, userId,
 * content, replyId, atMap, commentPost, folderId, favoriteId, createdTime), "reports", and the tag lists of seed-pictures.json.
 */
package standin;

import static standin.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class PictureRoutes {

    static final String DEFAULT_FOLDER = "默认精选集";

    static void register() throws Exception {
        seed("seed-pictures.json");

        // Home: the tag tabs, 推荐 (the user's favourite tags first), a tag tab, a default tab, the INS hot list.
        route("android/gallery/get-editorTag", false, r -> {
            JsonObject groups = new JsonObject();
            for (JsonElement e : all("editorTags")) {
                JsonObject t = e.getAsJsonObject();
                if (!groups.has(str(t, "group"))) groups.add(str(t, "group"), new JsonArray());
                JsonObject v = new JsonObject();
                v.addProperty("id", num(t, "id"));
                v.addProperty("content", str(t, "content"));
                groups.getAsJsonArray(str(t, "group")).add(v);
            }
            return ok(groups);
        });
        route("android/blog/list-data", false, r -> {
            final List<String> liked = new ArrayList<>();
            for (JsonObject t : where("userTags", "userId", r.user == null ? -1 : num(r.user, "id"))) liked.add(str(t, "content"));
            List<JsonObject> pics = pictures();
            pics.sort(Comparator.comparingInt((JsonObject p) -> -matches(p, liked)).thenComparing(PictureRoutes::newest));
            return ok(postList(pics, r));
        });
        route("android/recommend/ordering-post-list", false, r -> {
            JsonObject tag = null;
            for (JsonElement e : all("editorTags")) {
                JsonObject t = e.getAsJsonObject();
                if (r.p(str(t, "group") + "Id").equals(str(t, "id"))) tag = t;
            }
            if (tag == null) return fail("T01", "标签不存在");
            List<JsonObject> pics = new ArrayList<>();
            for (JsonObject p : pictures()) if (tagged(p, str(tag, "content"))) pics.add(p);
            pics.sort(PictureRoutes::newest);
            return ok(page24(views(pics, r), r));
        });
        route("android/blog/hot/search", false, r -> {
            List<JsonObject> pics = new ArrayList<>();
            for (JsonObject p : pictures()) {
                if ((r.p("region").isEmpty() || tagged(p, r.p("region"))) && (r.p("clothingType").isEmpty() || tagged(p, r.p("clothingType")))) pics.add(p);
            }
            pics.sort(Comparator.comparingInt((JsonObject p) -> -num(p, "likeNum")));
            return ok(postList(pics, r));
        });
        route("android/blog/ins-trend", false, r -> {
            if (!r.p("trendFilder").matches("[123]")) return fail("T02", "时间周期错误");
            int days = r.p("trendFilder").equals("3") ? 30 : r.p("trendFilder").equals("2") ? 7 : 1;
            List<JsonObject> pics = new ArrayList<>();
            String latest = "";
            for (JsonObject p : pictures()) {
                if (platform(p) != 1) continue;
                pics.add(p);
                if (str(p, "postTime").compareTo(latest) > 0) latest = str(p, "postTime");
            }
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String from = pics.isEmpty() ? "" : f.format(new java.util.Date(f.parse(latest).getTime() - days * 86400000L));
            pics.removeIf(p -> str(p, "postTime").compareTo(from) < 0);
            pics.sort(Comparator.comparingInt((JsonObject p) -> -(num(p, "likeNum") + where("favorites", "postId", num(p, "id")).size())));
            return ok(page(views(pics, r), r));
        });

        // The picture tab: its editor tags, its tag groups, the pictures of a tag in three orders.
        route("android/v1/gallery/get-editor-tag", false, r -> ok(all("galleryEditorTags")));
        route("android/v1/gallery/tag", false, r -> ok(all("galleryTags")));
        route("android/v1/gallery/post/list", false, r -> {
            List<String> names = new ArrayList<>();
            if (!r.p("secondLevel").isEmpty()) {
                names.add(r.p("secondLevel"));
            } else if (!r.p("firstLevel").isEmpty()) {
                names.add(r.p("firstLevel"));
                JsonObject group = find("galleryTags", "firstLevel", r.p("firstLevel"));
                if (group != null) for (JsonElement n : group.getAsJsonArray("displayNameList")) names.add(n.getAsString());
            }
            List<JsonObject> pics = new ArrayList<>();
            for (JsonObject p : pictures()) if (names.isEmpty() || matches(p, names) > 0) pics.add(p);
            if (r.p("orderType").equals("1")) pics.sort(Comparator.comparingInt((JsonObject p) -> -num(p, "likeNum")));
            else if (r.p("orderType").equals("2")) pics.sort(Comparator.comparingInt((JsonObject p) -> -where("favorites", "postId", num(p, "id")).size()));
            else pics.sort(PictureRoutes::newest);
            return ok(page24(views(pics, r), r));
        });
        // The combination filter (CScreenTagActivity, over HttpHelper): the tags that still combine with the chosen ones, the count.
        route("android/gallery/tag", false, r -> {
            List<JsonObject> chosen = new ArrayList<>();
            for (String k : new String[]{"categoryId", "linesId", "materialId", "brandId", "colorId"}) {
                if (r.p(k).isEmpty()) continue;
                JsonObject t = find("styleTags", "id", r.p(k));
                if (t == null) return fail("T03", "标签不存在");
                chosen.add(t);
            }
            List<JsonObject> pics = styled(chosen);
            JsonObject o = new JsonObject();
            for (String type : new String[]{"category", "lines", "material", "brand", "color"}) o.add(type, new JsonArray());
            for (JsonElement e : all("styleTags")) {
                JsonObject t = e.getAsJsonObject();
                boolean on = chosen.contains(t), any = on;
                for (JsonObject p : pics) any |= tagged(p, str(t, "content"));
                if (!any) continue;
                JsonObject v = new JsonObject();
                v.addProperty("id", num(t, "id"));
                v.addProperty("content", str(t, "content"));
                v.addProperty("check", on);
                o.getAsJsonArray(str(t, "type")).add(v);
            }
            return ok(o);
        });
        route("android/gallery/style-count", false, r -> {
            List<JsonObject> chosen = new ArrayList<>();
            for (String id : r.p("tagIdList").split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject t = find("styleTags", "id", id.trim());
                if (t == null) return fail("T03", "标签不存在");
                chosen.add(t);
            }
            return ok(styled(chosen).size());
        });

        // A picture's detail, by platform: blogger and show pictures by their id, ordering and market ones by their item.
        route("android/blog/*", false, r -> {
            JsonObject p = find("pictures", "id", r.args.get(0));
            return p == null ? fail("P01", "图片不存在") : ok(detail(p, r));
        });
        route("android/show/img/*", false, r -> {
            JsonObject p = find("pictures", "id", r.args.get(0));
            return p == null || platform(p) != 2 ? fail("P01", "图片不存在") : ok(detail(p, r));
        });
        route("android/ordering/image-detail", false, r -> {
            JsonObject p = sourcePicture(3, "orderItems", r.p("orderingId"));
            if (p == null) return fail("P01", "图片不存在");
            JsonObject item = find("orderItems", "id", r.p("orderingId"));
            JsonObject cur = new JsonObject();
            cur.addProperty("id", num(item, "id"));
            cur.addProperty("postId", num(p, "id"));
            cur.addProperty("mediaurl", str(p, "mediaUrl"));
            cur.addProperty("averagehue", str(p, "averageHue"));
            cur.addProperty("brand", str(blogger(p), "nickname"));
            cur.addProperty("category", str(item, "category"));
            JsonObject season = find("seasons", "id", num(item, "seasonId"));
            cur.addProperty("season", season == null ? "" : str(season, "title"));
            cur.addProperty("width", num(p, "width"));
            cur.addProperty("height", num(p, "height"));
            JsonObject o = personal(p, r);
            o.add("current", cur);
            o.addProperty("testContent", str(p, "textContent"));
            o.addProperty("collected", o.getAsJsonArray("favoriteList").size() > 0 ? 1 : 0);
            return ok(o);
        });
        route("android/market/image-detail", false, r -> {
            JsonObject p = sourcePicture(4, "marketItems", r.p("id"));
            if (p == null) return fail("P01", "图片不存在");
            JsonObject o = personal(p, r);
            o.addProperty("postId", num(p, "id"));
            o.addProperty("mediaUrl", str(p, "mediaUrl"));
            o.addProperty("itemTitle", str(p, "textContent"));
            o.addProperty("averageHue", str(p, "averageHue"));
            o.addProperty("brand", str(blogger(p), "nickname"));
            o.addProperty("width", num(p, "width"));
            o.addProperty("height", num(p, "height"));
            o.addProperty("time", str(p, "postTime"));
            JsonArray urls = new JsonArray();
            urls.add(str(p, "mediaUrl"));
            o.add("detailUrls", urls);
            o.addProperty("collect", o.getAsJsonArray("favoriteList").size() > 0 ? 1 : 0);
            return ok(o);
        });

        // Comments: inside an omnibus (favoriteId) or on the picture itself, newest first (NotificationRoutes adds them).
        route("android/blog/comment/commentList", false, r -> {
            if (find("pictures", "id", r.p("postId")) == null) return fail("P01", "图片不存在");
            JsonArray out = new JsonArray();
            for (JsonObject c : comments(r.i("postId", 0), r.p("favoriteId"))) out.add(commentView(c));
            return ok(page(out, r));
        });
        route("android/blog/comment/delComment", true, r -> {
            JsonObject c = find("comments", "id", r.p("commentId"));
            if (c == null) return fail("C04", "评论不存在");
            if (num(c, "userId") != num(r.user, "id")) return fail("C03", "只能删除自己的评论");
            all("comments").remove(c);
            return ok("");
        });

        // Signs: one per user and picture; inside an omnibus the favourite there takes it too.
        route("android/blog/sign", true, r -> {
            JsonObject p = find("pictures", "id", r.p("postId"));
            if (p == null) return fail("P01", "图片不存在");
            if (!r.p("signItem").matches("[123]")) return fail("S01", "请选择标记");
            JsonObject s = mySign(r.user, num(p, "id"));
            if (s == null) {
                s = new JsonObject();
                s.addProperty("userId", num(r.user, "id"));
                s.addProperty("postId", num(p, "id"));
                insert("signs", s);
            }
            s.addProperty("folderId", r.i("folderId", 0));
            s.addProperty("signType", r.i("signItem", 0));
            s.addProperty("createdTime", now());
            JsonObject fav = favoriteIn(r.i("folderId", 0), num(p, "id"));
            if (fav != null && num(fav, "userId") == num(r.user, "id")) fav.addProperty("signType", r.i("signItem", 0));
            return ok("");
        });
        route("android/blog/sign-list", true, r -> {
            if (find("pictures", "id", r.p("postId")) == null) return fail("P01", "图片不存在");
            int[] counts = new int[4];
            JsonArray list = new JsonArray();
            List<JsonObject> signs = where("signs", "postId", r.p("postId"));
            signs.sort(Comparator.comparing((JsonObject s) -> str(s, "createdTime")).reversed());
            for (JsonObject s : signs) {
                counts[0]++;
                counts[num(s, "signType")]++;
                if (r.i("signItem", 0) != 0 && r.i("signItem", 0) != num(s, "signType")) continue;
                JsonObject u = find("users", "id", num(s, "userId"));
                JsonObject v = new JsonObject();
                v.addProperty("avatar", u == null ? "" : str(u, "avatar"));
                v.addProperty("userName", u == null ? "" : str(u, "name"));
                v.addProperty("signType", num(s, "signType"));
                list.add(v);
            }
            JsonObject o = page(list, r), param = new JsonObject();
            for (int i = 0; i < 4; i++) param.addProperty("" + i, counts[i]);
            o.add("param", param);
            return ok(o);
        });

        // Reports of a picture or a comment; the app encodes the reason itself before Retrofit encodes the query again.
        route("android/report-post", true, r -> report(r, "postId", find("pictures", "id", r.p("postId"))));
        route("android/report-comment", true, r -> report(r, "commentId", find("comments", "id", r.p("commentId"))));

        // Favourites: into the default omnibus, into one of mine, edited, taken out.
        route("android/v1/favorite/add/default", true, r -> {
            JsonObject p = find("pictures", "id", r.p("blogId"));
            if (p == null) return fail("P01", "图片不存在");
            JsonObject folder = defaultFolder(r.user);
            if (favoriteIn(num(folder, "id"), num(p, "id")) != null) return fail("F02", "已在" + DEFAULT_FOLDER + "中");
            JsonObject fav = addFavorite(r.user, folder, p, r.p("favoriteRemark"));
            JsonObject o = new JsonObject();
            o.addProperty("folderId", num(folder, "id"));
            o.addProperty("id", num(fav, "id"));
            return ok(o);
        });
        route("android/favorite/add", true, r -> {
            JsonObject p = find("pictures", "id", r.p("blogId"));
            if (p == null) return fail("P01", "图片不存在");
            JsonObject folder = find("folders", "id", r.p("folderId"));
            if (folder == null || num(folder, "creatorId") != num(r.user, "id")) return fail("D02", "精选集不存在");
            if (favoriteIn(num(folder, "id"), num(p, "id")) != null) return fail("F02", "已在" + str(folder, "name") + "中");
            addFavorite(r.user, folder, p, r.p("favoriteRemark"));
            return ok("");
        });
        route("android/favorite/update", true, r -> {
            JsonObject fav = find("favorites", "id", r.p("favoriteId"));
            if (fav == null || num(fav, "userId") != num(r.user, "id")) return fail("F03", "精选不存在");
            if (r.p("favoriteRemark").length() > 200) return fail("F04", "描述最多200字");
            fav.addProperty("remark", r.p("favoriteRemark"));
            if (r.p("signItem").matches("[0123]")) fav.addProperty("signType", r.i("signItem", 0));
            return ok("");
        });
        route("android/favorite/cancel", true, r -> {
            JsonObject fav = find("favorites", "id", r.p("favoriteId"));
            if (fav == null || num(fav, "userId") != num(r.user, "id")) return fail("F03", "精选不存在");
            all("favorites").remove(fav);
            return ok("");
        });

        // The omnibus picker's recent omnibus, the default one, the public omnibus holding a picture (OmnibusRoutes has the others).
        route("android/folder/get-or-add-default-folder", true, r -> ok("" + num(defaultFolder(r.user), "id")));
        route("android/folder/list-recent", true, r -> {
            List<JsonObject> mine = where("folders", "creatorId", num(r.user, "id"));
            mine.sort(Comparator.comparing((JsonObject f) -> str(f, "updatedAt")).reversed());
            JsonArray out = new JsonArray();
            for (int i = 0; i < mine.size() && i < 3; i++) out.add(folderView(mine.get(i)));
            return ok(page(out, r));
        });
        route("android/folder/public/rel-folder-with-post", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject fav : where("favorites", "postId", r.p("postId"))) {
                JsonObject f = find("folders", "id", num(fav, "folderId"));
                if (f == null || num(f, "isPrivate") == 1) continue;
                JsonObject v = folderView(f), u = find("users", "id", num(f, "creatorId"));
                v.addProperty("userId", num(f, "creatorId"));
                v.addProperty("createrName", u == null ? "" : str(u, "name"));
                v.addProperty("createrAvator", u == null ? "" : str(u, "avatar"));
                v.addProperty("count", num(v, "folderCount"));
                v.addProperty("viewCount", num(f, "viewCount"));
                v.addProperty("recommendWord", str(f, "comment"));
                out.add(v);
            }
            return ok(page(out, r));
        });
    }

    // ---- pictures ------------------------------------------------------------------------------

    private static List<JsonObject> pictures() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all("pictures")) out.add(e.getAsJsonObject());
        return out;
    }

    private static int newest(JsonObject a, JsonObject b) {
        return str(b, "postTime").compareTo(str(a, "postTime"));
    }

    /** 1 blogger (the default), 2 show, 3 ordering, 4 market: the picture's own, else its blogger's. */
    static int platform(JsonObject p) {
        if (num(p, "platformId") > 0) return num(p, "platformId");
        JsonObject b = find("bloggers", "id", num(p, "bloggerId"));
        return b == null || num(b, "platformId") == 0 ? 1 : num(b, "platformId");
    }

    /** The picture's blogger, or for a picture without one its brand (its own or its show's) in the blogger's shape. */
    static JsonObject blogger(JsonObject p) {
        JsonObject b = num(p, "bloggerId") == 0 ? null : find("bloggers", "id", num(p, "bloggerId"));
        JsonObject v = new JsonObject();
        if (b != null) {
            for (String k : new String[]{"id", "nickname", "headImg", "introduction", "isVerified", "fansNum", "postNum"}) if (b.has(k)) v.add(k, b.get(k));
        } else {
            JsonObject show = find("shows", "id", num(p, "showId"));
            int brandId = num(p, "brandId") == 0 && show != null ? num(show, "brandId") : num(p, "brandId");
            JsonObject brand = find("brands", "id", brandId);
            v.addProperty("id", brandId);
            v.addProperty("nickname", brand == null ? "" : str(brand, "name"));
            v.addProperty("headImg", "");
        }
        v.addProperty("platformId", platform(p));
        return v;
    }

    static boolean tagged(JsonObject p, String tag) {
        if (p.has("tags")) for (JsonElement t : p.getAsJsonArray("tags")) if (t.getAsString().equals(tag)) return true;
        return num(p, "bloggerId") == 0 && str(blogger(p), "nickname").equals(tag);
    }

    private static int matches(JsonObject p, List<String> tags) {
        int n = 0;
        for (String t : tags) if (tagged(p, t)) n++;
        return n;
    }

    /** The pictures that carry every chosen style tag. */
    private static List<JsonObject> styled(List<JsonObject> chosen) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : pictures()) {
            boolean all = true;
            for (JsonObject t : chosen) all &= tagged(p, str(t, "content"));
            if (all) out.add(p);
        }
        return out;
    }

    /** The picture as the lists show it (PictureBean, HotInsPictureBean), with the viewer's favourites. */
    static JsonObject picture(JsonObject p, JsonObject user) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "bloggerId", "mediaUrl", "width", "height", "averageHue", "postTime", "textContent", "likeNum", "sourcePostId"}) {
            if (p.has(k)) v.add(k, p.get(k));
        }
        v.add("blogger", blogger(p));
        v.addProperty("favoriteCount", where("favorites", "postId", num(p, "id")).size());
        JsonArray favs = favoriteList(user, num(p, "id"));
        v.add("favoriteList", favs);
        if (favs.size() > 0) {
            JsonObject first = find("favorites", "id", num(favs.get(0).getAsJsonObject(), "id"));
            v.addProperty("favoriteId", num(first, "id"));
            v.addProperty("favoriteRemark", str(first, "remark"));
        }
        return v;
    }

    private static JsonArray views(List<JsonObject> pics, Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : pics) out.add(picture(p, r.user));
        return out;
    }

    /** A page of 24 from `start`, the step the home and category lists take. */
    private static JsonObject page24(JsonArray items, Req r) {
        if (r.p("pageSize").isEmpty()) r.params.put("pageSize", "24");
        return page(items, r);
    }

    /** {postList}: one page of 24 (BlogPictureBean, HNewBean.ResultBean). */
    private static JsonObject postList(List<JsonObject> pics, Req r) {
        JsonObject o = new JsonObject();
        o.add("postList", page24(views(pics, r), r).get("resultList"));
        return o;
    }

    /** The picture an ordering or market item shows; made on first sight of an item no picture shows yet. */
    private static JsonObject sourcePicture(int platform, String coll, String itemId) {
        JsonObject item = find(coll, "id", itemId);
        if (item == null) return null;
        for (JsonObject p : where("pictures", "sourcePostId", num(item, "id"))) if (platform(p) == platform) return p;
        JsonObject p = new JsonObject();
        p.addProperty("platformId", platform);
        p.addProperty("sourcePostId", num(item, "id"));
        p.addProperty("brandId", num(item, "brandId"));
        for (String k : new String[]{"mediaUrl", "width", "height"}) p.add(k, item.get(k));
        p.addProperty("averageHue", item.has("averageHue") ? str(item, "averageHue") : "#" + str(item, "mediaUrl").replaceAll(".*/img/(\\w{6}).*", "$1"));
        p.addProperty("postTime", now());
        p.addProperty("textContent", str(item, "category"));
        p.addProperty("likeNum", 0);
        JsonArray tags = new JsonArray();
        tags.add(str(item, "category"));
        p.add("tags", tags);
        insert("pictures", p);
        return p;
    }

    /** PictureDetailsBean (and ShowPictureDetailsBean): the post with its tags, counts and the viewer's state. */
    private static JsonObject detail(JsonObject p, Req r) {
        JsonObject post = picture(p, null);
        post.remove("favoriteList");
        post.addProperty("signCount", where("signs", "postId", num(p, "id")).size());
        JsonObject o = personal(p, r);
        o.add("post", post);
        o.add("postTag", p.has("tags") ? p.get("tags") : new JsonArray());
        return o;
    }

    /**
     * The counts and the viewer's state every detail carries: within the omnibus `folderId` its favourite there
     * (whose comments are its own), otherwise the picture's own comments; the viewer's sign and favourites.
     */
    private static JsonObject personal(JsonObject p, Req r) {
        int id = num(p, "id");
        JsonObject fav = r.p("folderId").isEmpty() ? null : favoriteIn(r.i("folderId", 0), id);
        JsonObject o = new JsonObject();
        o.addProperty("favoriteId", fav == null ? 0 : num(fav, "id"));
        o.addProperty("favoriteRemark", fav == null ? "" : str(fav, "remark"));
        o.addProperty("favoriteAt", fav == null ? "" : str(fav, "createdTime"));
        o.addProperty("commentCount", comments(id, fav == null ? "" : "" + num(fav, "id")).size());
        o.addProperty("signCount", where("signs", "postId", id).size());
        JsonObject sign = mySign(r.user, id);
        o.addProperty("currUserSign", sign == null ? 0 : num(sign, "signType"));
        JsonArray favs = favoriteList(r.user, id);
        o.add("favoriteList", favs);
        o.addProperty("folderCount", favs.size());
        return o;
    }

    // ---- comments, signs, reports --------------------------------------------------------------

    private static List<JsonObject> comments(int postId, String favoriteId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where("comments", "postId", postId)) if (str(c, "favoriteId").equals(favoriteId)) out.add(c);
        out.sort(Comparator.comparing((JsonObject c) -> str(c, "createdTime")).reversed());
        return out;
    }

    /** PictureRemarkListBean. */
    private static JsonObject commentView(JsonObject c) {
        JsonObject u = find("users", "id", num(c, "userId"));
        JsonObject v = new JsonObject();
        v.addProperty("id", num(c, "id"));
        v.addProperty("userId", num(c, "userId"));
        v.addProperty("userName", u == null ? "" : str(u, "name"));
        v.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        v.addProperty("commentContent", str(c, "content"));
        v.addProperty("commentPost", str(c, "commentPost"));
        v.addProperty("commentTime", str(c, "createdTime"));
        v.addProperty("replyId", num(c, "replyId"));
        JsonObject replied = num(c, "replyId") == 0 ? null : find("comments", "id", num(c, "replyId"));
        if (replied != null) {
            JsonObject ru = find("users", "id", num(replied, "userId"));
            JsonObject dto = new JsonObject();
            dto.addProperty("commentContent", str(replied, "content"));
            dto.addProperty("commentPost", str(replied, "commentPost"));
            dto.addProperty("userName", ru == null ? "" : str(ru, "name"));
            v.add("replyPostCommentFavDTO", dto);
        }
        v.add("postCommentAtMapDOList", c.has("atMap") ? c.get("atMap") : new JsonArray());
        return v;
    }

    private static JsonObject mySign(JsonObject user, int postId) {
        for (JsonObject s : where("signs", "postId", postId)) if (user != null && num(s, "userId") == num(user, "id")) return s;
        return null;
    }

    private static Object report(Req r, String key, JsonObject target) throws Exception {
        if (target == null) return fail("R02", "举报对象不存在");
        String content = URLDecoder.decode(r.p("content"), "UTF-8");
        if (content.isEmpty()) return fail("R01", "请选择举报原因");
        JsonObject rep = new JsonObject();
        rep.addProperty("userId", num(r.user, "id"));
        rep.addProperty(key, num(target, "id"));
        rep.addProperty("content", content);
        rep.addProperty("createdTime", now());
        insert("reports", rep);
        return ok("");
    }

    // ---- folders and favourites ----------------------------------------------------------------

    static JsonObject favoriteIn(int folderId, int postId) {
        for (JsonObject f : where("favorites", "folderId", folderId)) if (num(f, "postId") == postId) return f;
        return null;
    }

    /** The viewer's favourites of the picture (FavoriteBean: folderId, id); empty without a viewer. */
    static JsonArray favoriteList(JsonObject user, int postId) {
        JsonArray out = new JsonArray();
        for (JsonObject f : where("favorites", "postId", postId)) {
            if (user == null || num(f, "userId") != num(user, "id")) continue;
            JsonObject v = new JsonObject();
            v.addProperty("folderId", num(f, "folderId"));
            v.addProperty("id", num(f, "id"));
            out.add(v);
        }
        return out;
    }

    /** The user's default omnibus, made on first use. */
    static JsonObject defaultFolder(JsonObject user) {
        for (JsonObject f : where("folders", "creatorId", num(user, "id"))) if (str(f, "name").equals(DEFAULT_FOLDER)) return f;
        JsonObject f = new JsonObject();
        f.addProperty("name", DEFAULT_FOLDER);
        f.addProperty("creatorId", num(user, "id"));
        f.addProperty("isPrivate", 1);
        f.addProperty("comment", "");
        f.add("tagArray", new JsonArray());
        f.addProperty("viewCount", 0);
        f.addProperty("createdAt", now());
        f.addProperty("updatedAt", now());
        return insert("folders", f);
    }

    private static JsonObject addFavorite(JsonObject user, JsonObject folder, JsonObject p, String remark) {
        JsonObject fav = new JsonObject();
        fav.addProperty("userId", num(user, "id"));
        fav.addProperty("folderId", num(folder, "id"));
        fav.addProperty("postId", num(p, "id"));
        fav.addProperty("remark", remark);
        fav.addProperty("signType", 0);
        fav.addProperty("createdTime", now());
        folder.addProperty("updatedAt", now());
        return insert("favorites", fav);
    }

    /** OmnibusResultBean: the folder with its picture count and newest three pictures. */
    static JsonObject folderView(JsonObject f) {
        List<JsonObject> favs = where("favorites", "folderId", num(f, "id"));
        favs.sort(Comparator.comparing((JsonObject x) -> str(x, "createdTime")).reversed());
        JsonArray urls = new JsonArray();
        for (JsonObject fav : favs) {
            JsonObject p = find("pictures", "id", num(fav, "postId"));
            if (p != null && urls.size() < 3) urls.add(str(p, "mediaUrl"));
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", num(f, "id"));
        v.addProperty("name", str(f, "name"));
        v.addProperty("folderCount", favs.size());
        v.add("mediaUrls", urls);
        v.addProperty("isPrivate", num(f, "isPrivate"));
        v.addProperty("shared", 0);
        v.addProperty("updatedAt", str(f, "updatedAt"));
        return v;
    }
}
