/*
 * Stand-in for the app's server (not available here): the routes for omnibus (collections): folders, favourites, collectors, collaborators, uploads.
 * Registered by StandInServer.registerRoutes(); answers come from StandInServer's state.
 * State: "folders" {id, name, creatorId, isPrivate, comment, tagArray, coverUrl, recommendWord, viewCount, createdAt,
 * updatedAt}; "favorites" {id, userId, folderId, postId, remark, signType, createdTime}; "folderCollects" {id, userId,
 * folderId, createdTime}; "folderInvites" {id, folderId, userId, inviterId, status (5 asked, 1 agreed, 2 refused, 3 left),
 * refuseAlways, createdTime}; "folderLabels" (the tag picker); invites add to "notifications" {userId, type 8, content,
 * landType 11, fromUserId, inviteId, folderId, isRead, createdTime}.
 */
package standin;

import static standin.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Registers route handlers that read and change the collection tables shared through find, where,
 * all and insert, after seeding them from seed-omnibus.json. Each handler looks up a folder and
 * checks who may act on it: visible lets the public folder, its creator or any invited user see
 * it, and editable lets only the creator or an agreed collaborator change its pictures. Replies
 * are built by the view helpers from the folder, favourite, invite and picture records, wrapped in
 * ok or fail, and list replies are paged 24 at a time unless pageSize is given. Batch cancel, move
 * and add check every id before they change anything.
 */
class OmnibusRoutes {
    static final String DEFAULT_NAME = "默认精选集";

    static void register() throws Exception {
        seed("seed-omnibus.json");

        // Lists: mine (created, collected, collaborating), the pickers', another user's, the public ones.
        route("android/v1/folder/list", true, r -> ok(page(listView(filter(created(r.user), r.p("queryStr")), r.user), r)));
        route("android/v1/folder/collect/list", true, r -> ok(page(listView(filter(collected(num(r.user, "id")), r.p("query")), r.user), r)));
        route("android/v1/folder/work/list", true, r -> ok(page(listView(filter(working(r.user), r.p("query")), r.user), r)));
        route("android/folder/list", true, r -> {
            List<JsonObject> mine = created(r.user);
            mine.addAll(working(r.user));
            return ok(page(listView(sorted(mine), r.user), r));
        });
        route("android/folder/other/public/list", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : where("folders", "creatorId", r.p("userId"))) if (num(f, "isPrivate") == 0) out.add(f);
            return ok(page(listView(sorted(out), r.user), r));
        });
        route("android/folder/other/collect/list", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : collected(r.i("userId", 0))) if (num(f, "isPrivate") == 0) out.add(f);
            return ok(page(listView(out, r.user), r));
        });
        route("android/folder/public/get-tags", true, r -> {
            Set<String> tags = new LinkedHashSet<>();
            for (JsonObject f : publicFolders("")) for (JsonElement t : f.getAsJsonArray("tagArray")) tags.add(t.getAsString());
            JsonArray out = new JsonArray();
            for (String t : tags) out.add(t);
            return ok(out);
        });
        route("android/folder/public/recom/list", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : publicFolders(r.p("tag"))) if (!str(f, "recommendWord").isEmpty()) out.add(f);
            return ok(page(publicView(out, r.user), r));
        });
        route("android/folder/public/rank/list", true, r -> ok(page(publicView(publicFolders(r.p("tag")), r.user), r)));
        route("android/label/list/folder", true, r -> ok(all("folderLabels")));

        // One omnibus: its detail, pictures and latest pictures.
        route("android/folder/detail/*", true, r -> {
            JsonObject f = visible(r.args.get(0), r.user);
            if (f == null) return fail("D02", "该精选集不存在");
            f.addProperty("viewCount", num(f, "viewCount") + 1);
            return ok(detailView(f, r.user));
        });
        route("android/folder/list-img", true, r -> {
            JsonObject f = visible(r.p("folderId"), r.user);
            if (f == null) return fail("D02", "该精选集不存在");
            List<JsonObject> favs = where("favorites", "folderId", num(f, "id"));
            Collections.reverse(favs);
            if ("2".equals(r.p("order"))) favs.sort((a, b) -> num(picture(b), "likeNum") - num(picture(a), "likeNum"));
            JsonArray out = new JsonArray();
            for (JsonObject fav : favs) out.add(pictureView(fav, r.user));
            return ok(page(out, r));
        });
        route("android/folder/latest/post", true, r -> {
            JsonObject f = visible(r.p("folderId"), r.user);
            if (f == null) return fail("D02", "该精选集不存在");
            JsonArray out = new JsonArray();
            for (String url : pictureUrls(f, 4)) {
                JsonObject o = new JsonObject();
                o.addProperty("mediaUrl", url);
                out.add(o);
            }
            return ok(out);
        });

        // Create, edit, delete, collect.
        route("android/folder/create", true, r -> {
            JsonObject f = create(r.user, r.p("name"), r.p("isPrivate"));
            return f.has("errorCode") ? f : ok(String.valueOf(num(f, "id")));
        });
        route("android/folder/update-alone", true, r -> {
            JsonObject f = find("folders", "id", r.p("folderId"));
            if (f == null) return fail("D02", "该精选集不存在");
            if (num(f, "creatorId") != num(r.user, "id")) return fail("D04", "只有创建者可以修改");
            String content = r.p("content");
            switch (r.p("type")) {
                case "0":
                    JsonObject bad = nameError(r.user, content, f);
                    if (bad != null) return bad;
                    f.addProperty("name", content);
                    break;
                case "1":
                    f.addProperty("comment", content);
                    break;
                case "2":
                    JsonArray tags = new JsonArray();
                    for (String t : content.split("#")) if (!t.trim().isEmpty()) tags.add(t.trim());
                    if (tags.size() > 5) return fail("D05", "最多选择5个标签");
                    f.add("tagArray", tags);
                    break;
                case "3":
                    f.addProperty("isPrivate", "1".equals(content) ? 1 : 0);
                    break;
                default:
                    return fail("D06", "未知的修改类型");
            }
            f.addProperty("updatedAt", now());
            return ok("");
        });
        route("android/folder/add-cover", true, r -> {
            JsonObject f = find("folders", "id", r.p("folderId"));
            if (f == null) return fail("D02", "该精选集不存在");
            if (num(f, "creatorId") != num(r.user, "id")) return fail("D04", "只有创建者可以修改");
            if (r.p("coverUrl").isEmpty()) return fail("D07", "请选择封面");
            f.addProperty("coverUrl", ownUrl(r.p("coverUrl")));
            f.addProperty("updatedAt", now());
            return ok("");
        });
        route("android/folder/remove/*", true, r -> {
            JsonObject f = find("folders", "id", r.args.get(0));
            if (f == null) return fail("D02", "该精选集不存在");
            if (num(f, "creatorId") != num(r.user, "id")) return fail("D04", "只有创建者可以删除");
            all("folders").remove(f);
            for (String coll : new String[]{"favorites", "folderCollects", "folderInvites"}) {
                for (JsonObject o : where(coll, "folderId", num(f, "id"))) all(coll).remove(o);
            }
            return ok("");
        });
        route("android/folder/collect", true, r -> {
            JsonObject f = visible(r.p("folderId"), r.user);
            if (f == null) return fail("D02", "该精选集不存在");
            if (num(f, "creatorId") == num(r.user, "id")) return fail("D08", "不能收藏自己的精选集");
            if (collectOf(f, r.user) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("userId", num(r.user, "id"));
                c.addProperty("folderId", num(f, "id"));
                c.addProperty("createdTime", now());
                insert("folderCollects", c);
            }
            return ok("");
        });
        route("android/folder/collect/cancel", true, r -> {
            JsonObject f = find("folders", "id", r.p("folderId"));
            if (f == null) return fail("D02", "该精选集不存在");
            JsonObject c = collectOf(f, r.user);
            if (c != null) all("folderCollects").remove(c);
            return ok("");
        });

        // Pictures in bulk: move, copy, add, remove, and the same into a new omnibus.
        route("android/favorite/move", true, r -> {
            JsonObject to = editable(r.p("folderId"), r.user);
            return to == null ? fail("D04", "没有权限") : move(r, to, r.p("favoriteIdList"));
        });
        route("android/favorite/copy", true, r -> {
            JsonObject to = editable(r.p("folderId"), r.user);
            return to == null ? fail("D04", "没有权限") : add(r, to, r.p("blogIdList"), true);
        });
        route("android/favorite/batch-add", true, r -> {
            JsonObject to = editable(r.p("folderId"), r.user);
            return to == null ? fail("D04", "没有权限") : add(r, to, r.p("postIdList"), false);
        });
        route("android/favorite/batch-cancel", true, r -> {
            List<JsonObject> favs = new ArrayList<>();
            for (String id : r.p("favoriteIdList").split(",")) {
                JsonObject fav = find("favorites", "id", id.trim());
                if (fav == null || editable(str(fav, "folderId"), r.user) == null) return fail("F03", "精选不存在");
                favs.add(fav);
            }
            for (JsonObject fav : favs) {
                all("favorites").remove(fav);
                touch(str(fav, "folderId"));
            }
            return ok("");
        });
        route("android/favorite/create-move", true, r -> {
            JsonObject f = create(r.user, r.p("folderName"), r.p("isPrivate"));
            return f.has("errorCode") ? f : move(r, f, r.p("favoriteIdList"));
        });
        route("android/favorite/create-copy", true, r -> {
            JsonObject f = create(r.user, r.p("folderName"), r.p("isPrivate"));
            return f.has("errorCode") ? f : add(r, f, r.p("blogIdList"), true);
        });
        route("android/favorite/create-add", true, r -> {
            JsonObject f = create(r.user, r.p("name"), r.p("isPrivate"));
            JsonObject added = f.has("errorCode") ? f : add(r, f, r.p("blogId"), false);
            return added.has("errorCode") ? added : ok(num(f, "id"));
        });
        route("android/favorite/create/batch-add", true, r -> {
            JsonObject f = create(r.user, r.p("name"), r.p("isPrivate"));
            return f.has("errorCode") ? f : add(r, f, r.p("postIdList"), false);
        });

        // Uploaded photos: pictures of their own, added to the omnibus (or the default one).
        route("android/user/upload/save-uploaded-picture", true, r -> {
            JsonObject f = r.p("folderId").isEmpty() ? defaultFolder(r.user) : editable(r.p("folderId"), r.user);
            if (f == null) return fail("D02", "该精选集不存在");
            JsonArray ids = new JsonArray();
            for (String url : r.p("urls[]").split(",")) {
                if (url.trim().isEmpty()) continue;
                JsonObject p = new JsonObject();
                p.addProperty("uploaderId", num(r.user, "id"));
                p.addProperty("mediaUrl", ownUrl(url.trim()));
                p.addProperty("width", 0);
                p.addProperty("height", 0);
                p.addProperty("averageHue", "#cccccc");
                p.addProperty("postTime", now());
                p.addProperty("textContent", "");
                p.addProperty("likeNum", 0);
                p.addProperty("favoriteCount", 0);
                p.add("tags", new JsonArray());
                insert("pictures", p);
                favorite(f, num(p, "id"), r.user, r.p("favoriteRemark"));
                ids.add(String.valueOf(num(p, "id")));
            }
            return ids.size() == 0 ? fail("U03", "请选择图片") : ok(ids);
        });

        // Collaborators (users found by user/auto, SearchRoutes): members, invite (with its notification), answer, remove, leave.
        route("android/folder/invite/detail/*", true, r -> {
            JsonObject f = visible(r.args.get(0), r.user);
            if (f == null) return fail("D02", "该精选集不存在");
            JsonArray out = new JsonArray();
            out.add(member(f, num(f, "creatorId"), 0, 8, str(f, "createdAt"), r.user));
            for (JsonObject inv : where("folderInvites", "folderId", num(f, "id"))) {
                if (num(inv, "status") != 3) out.add(member(f, num(inv, "userId"), num(inv, "id"), num(inv, "status"), str(inv, "createdTime"), r.user));
            }
            return ok(out);
        });
        route("android/v1/folder/invite/user", true, r -> {
            JsonObject f = find("folders", "id", r.p("folderId"));
            if (f == null) return fail("D02", "该精选集不存在");
            if (num(f, "creatorId") != num(r.user, "id")) return fail("D04", "只有创建者可以邀请");
            JsonObject to = find("users", "id", r.p("userId"));
            if (to == null || to == r.user) return fail("I02", "不能邀请该用户");
            JsonObject inv = inviteOf(f, num(to, "id"));
            if (inv != null && inv.get("refuseAlways").getAsBoolean()) return fail("I03", "对方已拒绝加入该精选集");
            if (inv != null && (num(inv, "status") == 5 || num(inv, "status") == 1)) return fail("I04", "已邀请过该用户");
            if (inv == null) {
                inv = new JsonObject();
                inv.addProperty("folderId", num(f, "id"));
                inv.addProperty("userId", num(to, "id"));
                inv.addProperty("refuseAlways", false);
                insert("folderInvites", inv);
            }
            inv.addProperty("inviterId", num(r.user, "id"));
            inv.addProperty("status", 5);
            inv.addProperty("createdTime", now());
            JsonObject n = new JsonObject();
            n.addProperty("userId", num(to, "id"));
            n.addProperty("type", 8);
            n.addProperty("content", str(r.user, "name") + " 邀请你协作精选集「" + str(f, "name") + "」");
            n.addProperty("landType", 11);
            n.addProperty("fromUserId", num(r.user, "id"));
            n.addProperty("inviteId", num(inv, "id"));
            n.addProperty("folderId", num(f, "id"));
            n.addProperty("isRead", 0);
            n.addProperty("createdTime", now());
            insert("notifications", n);
            return ok("");
        });
        route("android/folder/invite/confirm/detail", true, r -> {
            JsonObject inv = myInvite(r);
            if (inv == null || !r.p("inviter").equals(str(inv, "inviterId"))) return fail("I05", "邀请不存在");
            JsonObject from = find("users", "id", num(inv, "inviterId"));
            JsonObject o = new JsonObject();
            o.add("folderId", inv.get("folderId"));
            o.add("inviterName", from.get("name"));
            o.add("inviterAvatar", from.get("avatar"));
            o.add("status", inv.get("status"));
            return ok(o);
        });
        route("android/folder/invite/agree", true, r -> answer(r, 1));
        route("android/folder/invite/refuse", true, r -> answer(r, 2));
        route("android/folder/invite/remove", true, r -> {
            JsonObject f = find("folders", "id", r.p("folderId"));
            if (f == null) return fail("D02", "该精选集不存在");
            if (num(f, "creatorId") != num(r.user, "id")) return fail("D04", "只有创建者可以移出成员");
            for (String id : r.p("inviteIdList").split(",")) {
                JsonObject inv = find("folderInvites", "id", id.trim());
                if (inv != null && num(inv, "folderId") == num(f, "id")) all("folderInvites").remove(inv);
            }
            return ok("");
        });
        route("android/folder/invite/leave", true, r -> leave(r, false));
        route("android/folder/invite/leave-and-refuse", true, r -> leave(r, true));
    }

    // ---- views -----------------------------------------------------------------------------

    /** OmnibusResultBean. shared is the viewer's: 3 a collaborator's, 2 the owner's with collaborators, else 1. */
    private static JsonArray listView(List<JsonObject> folders, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject f : folders) {
            JsonObject d = detailView(f, user), v = new JsonObject();
            for (String k : new String[]{"id", "name", "folderCount", "mediaUrls", "isPrivate", "shared"}) v.add(k, d.get(k));
            v.add("updatedAt", f.get("updatedAt"));
            out.add(v);
        }
        return out;
    }

    /** OmnibusDetailBean. */
    private static JsonObject detailView(JsonObject f, JsonObject user) {
        int uid = num(user, "id"), agreed = 0;
        for (JsonObject inv : where("folderInvites", "folderId", num(f, "id"))) if (num(inv, "status") == 1) agreed++;
        JsonObject inv = inviteOf(f, uid);
        boolean owned = num(f, "creatorId") == uid;
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "name", "comment", "isPrivate", "viewCount", "creatorId", "tagArray"}) v.add(k, f.get(k));
        v.addProperty("owned", owned ? 1 : 0);
        v.addProperty("shared", inv != null && num(inv, "status") == 1 ? 3 : owned && agreed > 0 ? 2 : 1);
        v.addProperty("isCollect", collectOf(f, user) != null);
        v.addProperty("folderCount", where("favorites", "folderId", num(f, "id")).size());
        v.addProperty("inviteCount", agreed);
        JsonArray media = new JsonArray();
        if (!str(f, "coverUrl").isEmpty()) media.add(str(f, "coverUrl"));
        for (String url : pictureUrls(f, 4)) media.add(url);
        v.add("mediaUrls", media);
        return v;
    }

    /** PublicOmnibusBean. */
    private static JsonArray publicView(List<JsonObject> folders, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject f : folders) {
            JsonObject d = detailView(f, user), v = new JsonObject();
            for (String k : new String[]{"id", "name", "viewCount", "recommendWord", "mediaUrls"}) v.add(k, d.has(k) ? d.get(k) : f.get(k));
            v.addProperty("createrName", str(find("users", "id", num(f, "creatorId")), "name"));
            v.add("count", d.get("folderCount"));
            out.add(v);
        }
        return out;
    }

    /** PictureBean of a favourite: the picture, its blogger (else the uploader of a user's own photo, or its brand), the viewer's favourites of it. */
    private static JsonObject pictureView(JsonObject fav, JsonObject user) {
        JsonObject p = picture(fav), v = p.deepCopy();
        v.add("favoriteId", fav.get("id"));
        v.add("favoriteRemark", fav.get("remark"));
        JsonObject blogger = find("bloggers", "id", num(p, "bloggerId"));
        if (blogger == null) {
            JsonObject u = find("users", "id", num(p, "uploaderId")), brand = find("brands", "id", num(p, "brandId"));
            blogger = new JsonObject();
            blogger.addProperty("platformId", num(p, "platformId") > 0 ? num(p, "platformId") : 1);
            blogger.addProperty("userId", num(p, "uploaderId"));
            blogger.addProperty("nickname", u != null ? str(u, "name") : brand != null ? str(brand, "name") : "");
            blogger.addProperty("headImg", u != null ? str(u, "avatar") : "");
        }
        v.add("blogger", blogger);
        JsonArray mine = new JsonArray();
        for (JsonObject other : where("favorites", "postId", num(p, "id"))) {
            if (num(other, "userId") != num(user, "id")) continue;
            JsonObject o = new JsonObject();
            o.add("id", other.get("id"));
            o.add("folderId", other.get("folderId"));
            mine.add(o);
        }
        v.add("favoriteList", mine);
        return v;
    }

    /** InvitedUserListBean. */
    private static JsonObject member(JsonObject f, int userId, int inviteId, int status, String time, JsonObject viewer) {
        JsonObject u = find("users", "id", userId), v = new JsonObject();
        int added = 0;
        for (JsonObject fav : where("favorites", "folderId", num(f, "id"))) if (num(fav, "userId") == userId) added++;
        v.addProperty("inviteId", inviteId);
        v.addProperty("userId", userId);
        v.add("userName", u.get("name"));
        v.add("userAvatar", u.get("avatar"));
        v.addProperty("favoriteCount", added);
        v.addProperty("status", status);
        v.addProperty("createdAt", time);
        v.addProperty("isSelf", userId == num(viewer, "id"));
        return v;
    }

    // ---- state helpers ---------------------------------------------------------------------

    /** A page of the list; the app's omnibus screens page by 24. */
    private static JsonObject page(JsonArray items, Req r) {
        if (!r.params.containsKey("pageSize")) r.params.put("pageSize", "24");
        return StandInServer.page(items, r);
    }

    /** The OSS SDK presigns an upload's URL without the endpoint's port: the stand-in's own objects are served from its address. */
    private static String ownUrl(String url) {
        URI u = URI.create(url);
        boolean local = "localhost".equals(u.getHost()) || "127.0.0.1".equals(u.getHost());
        return local && u.getPort() == -1 ? baseUrl() + u.getRawPath().substring(1) : url;
    }

    private static JsonObject picture(JsonObject fav) {
        return find("pictures", "id", num(fav, "postId"));
    }

    /** The newest pictures' URLs, at most max. */
    private static List<String> pictureUrls(JsonObject f, int max) {
        List<JsonObject> favs = where("favorites", "folderId", num(f, "id"));
        List<String> out = new ArrayList<>();
        for (int i = favs.size() - 1; i >= 0 && out.size() < max; i--) out.add(str(picture(favs.get(i)), "mediaUrl"));
        return out;
    }

    private static JsonObject inviteOf(JsonObject f, int userId) {
        for (JsonObject inv : where("folderInvites", "folderId", num(f, "id"))) if (num(inv, "userId") == userId) return inv;
        return null;
    }

    private static JsonObject collectOf(JsonObject f, JsonObject user) {
        for (JsonObject c : where("folderCollects", "folderId", num(f, "id"))) if (num(c, "userId") == num(user, "id")) return c;
        return null;
    }

    /** The omnibus if this user may see it: public, or theirs, or one they were invited to. */
    private static JsonObject visible(String id, JsonObject user) {
        JsonObject f = find("folders", "id", id);
        if (f == null || num(f, "isPrivate") == 0 || num(f, "creatorId") == num(user, "id") || inviteOf(f, num(user, "id")) != null) return f;
        return null;
    }

    /** The omnibus if this user may change its pictures: the owner or a collaborator. */
    private static JsonObject editable(String id, JsonObject user) {
        JsonObject f = find("folders", "id", id);
        if (f == null) return null;
        JsonObject inv = inviteOf(f, num(user, "id"));
        return num(f, "creatorId") == num(user, "id") || inv != null && num(inv, "status") == 1 ? f : null;
    }

    private static List<JsonObject> created(JsonObject user) {
        return sorted(where("folders", "creatorId", num(user, "id")));
    }

    private static List<JsonObject> working(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject inv : where("folderInvites", "userId", num(user, "id"))) {
            if (num(inv, "status") == 1) out.add(find("folders", "id", num(inv, "folderId")));
        }
        out.removeIf(f -> f == null);
        return sorted(out);
    }

    /** The omnibus a user collected, newest collect first. */
    private static List<JsonObject> collected(int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where("folderCollects", "userId", userId)) out.add(0, find("folders", "id", num(c, "folderId")));
        return out;
    }

    /** Public omnibus, with the tag if one is given, most viewed first. */
    private static List<JsonObject> publicFolders(String tag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : where("folders", "isPrivate", 0)) {
            if (tag.isEmpty() || f.getAsJsonArray("tagArray").contains(new JsonPrimitive(tag))) out.add(f);
        }
        out.sort((a, b) -> num(b, "viewCount") - num(a, "viewCount"));
        return out;
    }

    /** Latest change first. */
    private static List<JsonObject> sorted(List<JsonObject> folders) {
        folders.sort((a, b) -> {
            int c = str(b, "updatedAt").compareTo(str(a, "updatedAt"));
            return c != 0 ? c : num(b, "id") - num(a, "id");
        });
        return folders;
    }

    private static List<JsonObject> filter(List<JsonObject> folders, String query) {
        folders.removeIf(f -> !str(f, "name").toLowerCase().contains(query.toLowerCase()));
        return folders;
    }

    private static void touch(String folderId) {
        JsonObject f = find("folders", "id", folderId);
        if (f != null) f.addProperty("updatedAt", now());
    }

    /** An error for an empty name or one of the user's other omnibus' names (D03), else null. */
    private static JsonObject nameError(JsonObject user, String name, JsonObject except) {
        if (name.trim().isEmpty()) return fail("D01", "精选集名称不能为空");
        for (JsonObject f : where("folders", "creatorId", num(user, "id"))) {
            if (f != except && str(f, "name").equals(name.trim())) return fail("D03", "精选集名称重复");
        }
        return null;
    }

    /** A new omnibus of this user, or the error envelope. */
    private static JsonObject create(JsonObject user, String name, String isPrivate) {
        JsonObject bad = nameError(user, name, null);
        if (bad != null) return bad;
        JsonObject f = new JsonObject();
        f.addProperty("name", name.trim());
        f.addProperty("creatorId", num(user, "id"));
        f.addProperty("isPrivate", "1".equals(isPrivate) ? 1 : 0);
        f.addProperty("comment", "");
        f.add("tagArray", new JsonArray());
        f.addProperty("coverUrl", "");
        f.addProperty("recommendWord", "");
        f.addProperty("viewCount", 0);
        f.addProperty("createdAt", now());
        f.addProperty("updatedAt", now());
        return insert("folders", f);
    }

    /** The user's default omnibus, made when missing. */
    static JsonObject defaultFolder(JsonObject user) {
        for (JsonObject f : where("folders", "creatorId", num(user, "id"))) if (DEFAULT_NAME.equals(str(f, "name"))) return f;
        return create(user, DEFAULT_NAME, "1");
    }

    /** Adds the picture to the omnibus unless it is already there; returns its favourite there. */
    private static JsonObject favorite(JsonObject f, int postId, JsonObject user, String remark) {
        for (JsonObject fav : where("favorites", "folderId", num(f, "id"))) if (num(fav, "postId") == postId) return fav;
        JsonObject fav = new JsonObject();
        fav.addProperty("userId", num(user, "id"));
        fav.addProperty("folderId", num(f, "id"));
        fav.addProperty("postId", postId);
        fav.addProperty("remark", remark);
        fav.addProperty("signType", 0);
        fav.addProperty("createdTime", now());
        f.addProperty("updatedAt", now());
        return insert("favorites", fav);
    }

    /** Adds pictures by id; copy answers the FavoriteBean list, add an empty result. */
    private static JsonObject add(Req r, JsonObject to, String postIds, boolean copy) {
        JsonArray out = new JsonArray();
        for (String id : postIds.split(",")) {
            if (find("pictures", "id", id.trim()) == null) return fail("F02", "请选择图片");
        }
        for (String id : postIds.split(",")) out.add(favoriteBean(favorite(to, Integer.parseInt(id.trim()), r.user, "")));
        return copy ? ok(out) : ok("");
    }

    /** Moves favourites (of omnibus the user may change) into another; a picture already there is dropped from its source. */
    private static JsonObject move(Req r, JsonObject to, String favoriteIds) {
        List<JsonObject> favs = new ArrayList<>();
        for (String id : favoriteIds.split(",")) {
            JsonObject fav = find("favorites", "id", id.trim());
            if (fav == null || editable(str(fav, "folderId"), r.user) == null) return fail("F03", "精选不存在");
            favs.add(fav);
        }
        JsonArray out = new JsonArray();
        for (JsonObject fav : favs) {
            touch(str(fav, "folderId"));
            all("favorites").remove(fav);
            JsonObject there = favorite(to, num(fav, "postId"), r.user, str(fav, "remark"));
            out.add(favoriteBean(there));
        }
        return ok(out);
    }

    private static JsonObject favoriteBean(JsonObject fav) {
        JsonObject o = new JsonObject();
        o.add("id", fav.get("id"));
        o.add("folderId", fav.get("folderId"));
        return o;
    }

    private static JsonObject myInvite(Req r) {
        JsonObject inv = find("folderInvites", "id", r.p("inviteId"));
        return inv != null && num(inv, "userId") == num(r.user, "id") ? inv : null;
    }

    private static JsonObject answer(Req r, int status) {
        JsonObject inv = myInvite(r);
        if (inv == null) return fail("I05", "邀请不存在");
        if (num(inv, "status") != 5) return fail("I06", "该邀请已处理");
        inv.addProperty("status", status);
        return ok("");
    }

    private static JsonObject leave(Req r, boolean always) {
        JsonObject inv = myInvite(r);
        if (inv == null || num(inv, "status") != 1) return fail("I05", "邀请不存在");
        inv.addProperty("status", 3);
        inv.addProperty("refuseAlways", always);
        return ok("");
    }
}
