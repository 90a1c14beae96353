/*
 * Part of the API stand-in: the forum. Posts (with their uploaded files), replies, likes, views,
 * reports, zones and who follows them, users following users, favourites, banners and news,
 * answered in the shapes the app's beans read.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class Forum {
    static final int PAGE = 10;
    private final ApiServer server;
    public final List<JsonObject> posts = new ArrayList<>();
    public final List<JsonObject> replies = new ArrayList<>();
    public final List<JsonObject> reports = new ArrayList<>();
    /** user id -> zone ids / followed user ids / favourite post ids */
    public final Map<String, Set<Integer>> zoneFollows = new HashMap<>();
    public final Map<String, Set<String>> userFollows = new HashMap<>();
    public final Map<String, Set<Integer>> favourites = new HashMap<>();
    private final JsonArray zones = Data.array("zones.json");

    Forum(ApiServer server) {
        this.server = server;
    }

    static String now() {
        return new SimpleDateFormat("yyyy/M/d HH:mm:ss").format(new Date());
    }

    JsonObject answer(String action, Map<String, String> p, List<String> uploaded) {
        switch (action) {
            case "getbannerpic": {
                JsonArray result = new JsonArray();
                for (JsonElement b : Data.array("banners.json")) {
                    if (b.getAsJsonObject().get("Type").getAsString().equals(p.get("type"))) {
                        result.add(b);
                    }
                }
                return ApiServer.list("0", result);
            }
            case "getzxinfo":
                return ApiServer.list("0", Data.array("news.json"));
            case "insertsendcard":
                return insert(p.get("userId"), Integer.parseInt(p.get("zoneId")), p.get("title"), p.get("scontent"), uploaded);
            case "getindexinfo":
                return ApiServer.list("0", page(p.get("lastid"), x -> true));
            case "getsendcardinfoforzone": {
                int zone = Integer.parseInt(p.get("zoneId"));
                return ApiServer.list("0", page(p.get("lastid"), x -> x.get("ZID").getAsInt() == zone));
            }
            case "getrecommend": {
                JsonArray result = new JsonArray();
                for (JsonElement e : page(p.get("lastid"), x -> media(x).endsWith("mp4"))) {
                    JsonObject v = e.getAsJsonObject();
                    v.addProperty("Img", media(post(v.get("ID").getAsInt())));
                    v.addProperty("CTime", v.get("Ctime").getAsString());
                    v.remove("Good");
                    result.add(v);
                }
                if (result.size() == 0 && !"99999".equals(p.get("lastid"))) {
                    JsonObject o = ApiServer.reply("0", "1", "没有更多内容");
                    o.add("result", result);
                    return o;
                }
                return ApiServer.list("0", result);
            }
            case "doaddgood": {
                JsonObject post = post(Integer.parseInt(p.get("scId")));
                JsonArray good = post.getAsJsonArray("Good");
                for (JsonElement g : good) {
                    if (g.getAsJsonObject().get("id").getAsString().equals(p.get("userId"))) {
                        return ApiServer.reply("0", "1", "已点过赞");
                    }
                }
                JsonObject g = new JsonObject();
                g.addProperty("id", Integer.parseInt(p.get("userId")));
                g.add("name", server.user(p.get("userId")).get("NName"));
                good.add(g);
                return ApiServer.reply("0", "0", "点赞成功");
            }
            case "doaddbc": {
                JsonObject post = post(Integer.parseInt(p.get("scId")));
                post.addProperty("BrowseCount", post.get("BrowseCount").getAsInt() + 1);
                return ApiServer.reply("0", "0", "ok");
            }
            case "doreport": {
                JsonObject r = new JsonObject();
                r.addProperty("scId", p.get("scId"));
                r.addProperty("userId", p.get("userId"));
                r.addProperty("content", p.get("content"));
                reports.add(r);
                return ApiServer.reply("0", "0", "举报成功");
            }
            case "deletesendcard":
                posts.remove(post(Integer.parseInt(p.get("scId"))));
                return ApiServer.reply("0", "0", "删除成功");
            case "getsecdcard": {
                JsonObject post = post(Integer.parseInt(p.get("scId")));
                JsonObject card = new JsonObject();
                JsonArray info = new JsonArray();
                if (post != null) {
                    info.add(view(post));
                }
                card.add("APPSendCardInfo", info);
                card.add("FollowCard", post == null ? new JsonArray() : replyPage(post, "99999"));
                JsonArray result = new JsonArray();
                result.add(card);
                return ApiServer.list("0", result);
            }
            case "addfollowcard":
                return addReply(p, uploaded);
            case "getfollowcardinfo":
                return ApiServer.list("0", replyPage(post(Integer.parseInt(p.get("scId"))), p.get("lastid")));
            case "getzoneinfo":
                return zoneInfo(p.get("userId"));
            case "doaddgzone":
                follows(zoneFollows, p.get("userId")).add(Integer.parseInt(p.get("zoneId")));
                return ApiServer.reply("0", "0", "关注成功");
            case "dodelgzone":
                follows(zoneFollows, p.get("userId")).remove(Integer.parseInt(p.get("zoneId")));
                return ApiServer.reply("0", "0", "取消关注成功");
            case "getuserabout":
                return userAbout(p.get("attentionId"), p.get("attentionedId"), p.get("type"));
            case "attentionuser": {
                Set<String> follows = follows(userFollows, p.get("attentionId"));
                if ("1".equals(p.get("type"))) {
                    follows.add(p.get("attentionedId"));
                } else {
                    follows.remove(p.get("attentionedId"));
                }
                return ApiServer.reply("2000", "0", "ok");
            }
            case "getwwsdetails": {
                String user = p.get("userId");
                String type = p.get("type");
                Set<Integer> favourite = follows(favourites, user);
                return ApiServer.list("0", page(p.get("lastid"), "3".equals(type) ? x -> favourite.contains(x.get("ID").getAsInt())
                        : x -> x.get("UID").getAsString().equals(user) && (x.get("ZID").getAsInt() == 999) == "2".equals(type)));
            }
            case "docancelcollection":
                follows(favourites, p.get("userId")).remove(Integer.parseInt(p.get("scId")));
                return ApiServer.reply("0", "0", "取消收藏成功");
            case "doupdatehead": {
                JsonObject user = server.user(p.get("userId"));
                user.addProperty("Head", uploaded.get(0));
                JsonObject o = ApiServer.reply("82000", "0", "修改成功");
                JsonArray result = new JsonArray();
                JsonObject head = new JsonObject();
                head.addProperty("HeadURL", uploaded.get(0));
                result.add(head);
                o.add("result", result);
                return o;
            }
            case "doupdatenname":
                server.user(p.get("userId")).addProperty("NName", ApiServer.enc(p.get("nname")));
                return ApiServer.reply("0", "0", "修改成功");
            case "getidupdatephone": {
                if (server.userByPhone(p.get("phone")) != null) {
                    return ApiServer.reply("0", "-2", "手机号已存在");
                }
                server.user(p.get("userId")).addProperty("Phone", p.get("phone"));
                return ApiServer.reply("0", "0", "绑定成功");
            }
            case "getpl": {
                // Newest first, those with an ID under lastid, size (or a page) at a time
                int last = Integer.parseInt(p.get("lastid"));
                int size = p.get("size").isEmpty() ? PAGE : Integer.parseInt(p.get("size"));
                JsonArray result = new JsonArray();
                for (int i = replies.size() - 1; i >= 0 && result.size() < size; i--) {
                    JsonObject r = replies.get(i);
                    if (r.get("UID").getAsString().equals(p.get("userId")) && r.get("ID").getAsInt() < last) {
                        result.add(replyView(r));
                    }
                }
                return ApiServer.list("0", result);
            }
            default:
                return null;
        }
    }

    public static <T> Set<T> follows(Map<String, Set<T>> map, String user) {
        return map.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    public JsonObject post(int id) {
        for (JsonObject post : posts) {
            if (post.get("ID").getAsInt() == id) {
                return post;
            }
        }
        return null;
    }

    static String media(JsonObject post) {
        JsonArray img = post.getAsJsonArray("Img");
        return img.size() == 0 ? "" : img.get(0).getAsJsonObject().get("imgUrl").getAsString();
    }

    JsonObject zone(int id) {
        for (JsonElement z : zones) {
            if (z.getAsJsonObject().get("ID").getAsInt() == id) {
                return z.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new post; its files become its images (or its audio / video). */
    public JsonObject insert(String userId, int zoneId, String title, String content, List<String> files) {
        if (server.user(userId) == null || zone(zoneId) == null) {
            return ApiServer.reply("11001", "1", "发帖失败");
        }
        JsonObject post = new JsonObject();
        post.addProperty("ID", posts.isEmpty() ? 1 : posts.get(posts.size() - 1).get("ID").getAsInt() + 1);
        post.addProperty("ZID", zoneId);
        post.addProperty("UID", userId);
        post.addProperty("Title", title);
        post.addProperty("SContent", content);
        post.addProperty("Ctime", now());
        post.addProperty("BTime", now());
        post.addProperty("BrowseCount", 0);
        post.add("Good", new JsonArray());
        JsonArray img = new JsonArray();
        for (String url : files) {
            JsonObject i = new JsonObject();
            i.addProperty("imgUrl", url);
            i.addProperty("Artwork", url);
            i.addProperty("weight", "0");
            i.addProperty("height", "0");
            img.add(i);
        }
        post.add("Img", img);
        posts.add(post);
        return ApiServer.reply("11000", "0", "发帖成功");
    }

    /** Newest first, those with an ID under lastid (99999: from the newest). */
    JsonArray page(String lastid, Predicate<JsonObject> filter) {
        int last = Integer.parseInt(lastid);
        JsonArray result = new JsonArray();
        for (int i = posts.size() - 1; i >= 0 && result.size() < PAGE; i--) {
            JsonObject post = posts.get(i);
            if (post.get("ID").getAsInt() < last && filter.test(post)) {
                result.add(view(post));
            }
        }
        return result;
    }

    /** A post as HomeMainCard / GetSendCardInfo carry it. */
    JsonObject view(JsonObject post) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"ID", "Title", "SContent", "Ctime", "BTime", "BrowseCount", "Good"}) {
            v.add(k, post.get(k));
        }
        if (post.getAsJsonArray("Img").size() > 0) {
            v.add("Img", post.get("Img"));
        }
        v.addProperty("ZID", post.get("ZID").getAsInt());
        v.addProperty("UID", post.get("UID").getAsInt());
        v.addProperty("GoodCount", post.getAsJsonArray("Good").size());
        v.addProperty("TopOrder", 0);
        v.addProperty("State", "0");
        JsonArray own = new JsonArray();
        for (JsonObject r : replies) {
            if (r.get("SID").getAsInt() == post.get("ID").getAsInt()) {
                own.add(replyView(r));
            }
        }
        v.addProperty("FCount", own.size());
        JsonArray latest = new JsonArray();
        for (int i = own.size() - 1; i >= 0 && latest.size() < 5; i--) {
            latest.add(own.get(i));
        }
        v.add("FollowCardInfo", latest);
        JsonArray zone = new JsonArray();
        zone.add(zone(post.get("ZID").getAsInt()));
        v.add("ZoneInfo", zone);
        JsonArray user = new JsonArray();
        user.add(server.userInfo(post.get("UID").getAsString()));
        v.add("UserInfo", user);
        return v;
    }

    private JsonObject addReply(Map<String, String> p, List<String> uploaded) {
        JsonObject post = post(Integer.parseInt(p.get("fsid")));
        if (post == null || server.user(p.get("userId")) == null) {
            return ApiServer.reply("0", "1", "评论失败");
        }
        int floor = 1;
        for (JsonObject r : replies) {
            if (r.get("SID").equals(post.get("ID"))) {
                floor++;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("ID", replies.size() + 1);
        r.add("SID", post.get("ID"));
        r.addProperty("UID", p.get("userId"));
        r.addProperty("FContent", p.get("fContent"));
        r.addProperty("HFID", Integer.parseInt(p.get("fid")));
        r.addProperty("CTime", now());
        r.addProperty("Floor", floor);
        r.addProperty("FImg", uploaded.isEmpty() ? "" : uploaded.get(0));
        replies.add(r);
        return ApiServer.reply("0", "0", "评论成功");
    }

    /** A post's replies, newest first, those with an ID under lastid. */
    JsonArray replyPage(JsonObject post, String lastid) {
        int last = Integer.parseInt(lastid);
        JsonArray result = new JsonArray();
        for (int i = replies.size() - 1; i >= 0 && result.size() < PAGE; i--) {
            JsonObject r = replies.get(i);
            if (r.get("SID").equals(post.get("ID")) && r.get("ID").getAsInt() < last) {
                result.add(replyView(r));
            }
        }
        return result;
    }

    /** A reply as ChaKanHuiTie carries it; F* quote the reply it answers. */
    JsonObject replyView(JsonObject r) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"ID", "FContent", "HFID", "CTime", "Floor"}) {
            v.add(k, r.get(k));
        }
        v.add("BTime", r.get("CTime"));
        JsonObject user = server.userInfo(r.get("UID").getAsString());
        v.add("NName", user.get("NName"));
        v.add("Head", user.get("Head"));
        JsonArray uid = new JsonArray();
        uid.add(user);
        v.add("FUIDInfo", uid);
        JsonArray img = new JsonArray();
        String file = r.get("FImg").getAsString();
        if (!file.isEmpty()) {
            JsonObject i = new JsonObject();
            i.addProperty("imgUrl", file);
            i.addProperty("Artwork", file);
            img.add(i);
        }
        v.add("Img", img);
        v.addProperty("FImg", file.isEmpty() ? "0" : "1");
        int to = r.get("HFID").getAsInt();
        if (to != 0 && to <= replies.size()) {
            JsonObject quoted = replies.get(to - 1);
            v.add("FName", server.userInfo(quoted.get("UID").getAsString()).get("NName"));
            v.add("FFContent", quoted.get("FContent"));
            v.add("FCTime", quoted.get("CTime"));
            v.add("YYFloor", quoted.get("Floor"));
        } else {
            v.addProperty("YYFloor", 0);
        }
        return v;
    }

    private JsonObject zoneInfo(String user) {
        Set<Integer> followed = follows(zoneFollows, user);
        JsonArray ygz = new JsonArray();
        JsonArray wgz = new JsonArray();
        for (JsonElement e : zones) {
            JsonObject z = e.getAsJsonObject().deepCopy();
            int id = z.get("ID").getAsInt();
            int count = 0;
            for (JsonObject post : posts) {
                if (post.get("ZID").getAsInt() == id) {
                    count++;
                }
            }
            z.addProperty("Count", count);
            z.addProperty("IsDel", false);
            (followed.contains(id) ? ygz : wgz).add(z);
        }
        JsonObject r = new JsonObject();
        r.add("ygz", ygz);
        r.add("wgz", wgz);
        JsonArray result = new JsonArray();
        result.add(r);
        return ApiServer.list("0", result);
    }

    private JsonObject userAbout(String viewer, String user, String type) {
        JsonArray result = new JsonArray();
        Set<String> fans = new HashSet<>();
        for (Map.Entry<String, Set<String>> e : userFollows.entrySet()) {
            if (e.getValue().contains(user)) {
                fans.add(e.getKey());
            }
        }
        if ("1".equals(type)) {
            JsonObject o = new JsonObject();
            int articles = 0;
            for (JsonObject post : posts) {
                if (post.get("UID").getAsString().equals(user)) {
                    articles++;
                }
            }
            o.addProperty("ArticleConut", articles);
            o.addProperty("FansCount", fans.size());
            o.addProperty("FollowCount", follows(userFollows, user).size());
            o.addProperty("IsTrue", follows(userFollows, viewer).contains(user) ? "是" : "否");
            result.add(o);
        } else {
            boolean fansList = "2".equals(type);
            String prefix = fansList ? "" : "UserSee";
            for (String id : fansList ? fans : follows(userFollows, user)) {
                JsonObject u = server.userInfo(id);
                JsonObject o = new JsonObject();
                o.addProperty(fansList ? "Userid" : "UserSeeUserId", Integer.parseInt(id));
                o.add(fansList ? "userimageurl" : "UserSeeUserimageurl", u.get("Head"));
                o.add(prefix + "UserName", u.get("NName"));
                o.addProperty("istrue", follows(userFollows, viewer).contains(id) ? "是" : "否");
                result.add(o);
            }
        }
        JsonObject o = ApiServer.list("20000", result);
        return o;
    }
}
