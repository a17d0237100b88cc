package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in for the app's PHP backend: the friends circle (盟友圈). Posts live in Store.posts;
 * the list shows the posts of the users asked for, newest first, as the viewer sees them (isFav), and a
 * like or comment by someone other than the author is news for the author (Store.momentNews) until the author
 * opens the new messages (get.uncheckDynamicList).
 */
final class MomentsApi {

    private static final int PAGE_SIZE = 10;

    private MomentsApi() {
    }

    static void register(Backend b) {
        b.on("get.dynamicList", MomentsApi::dynamicList);
        b.on("user.dynamicFavour", MomentsApi::favour);
        b.on("add.dynamicComment", MomentsApi::addComment);
        b.on("my.delDynamicComment", MomentsApi::deleteComment);
        b.on("my.delDynamic", MomentsApi::deletePost);
        b.on("add.dynamic", MomentsApi::addPost);
        b.on("get.get_nums", MomentsApi::newsCount);
        b.on("get.uncheckDynamicList", MomentsApi::newsPosts);
        // what a shared post says (data.config type "share"): the download page with these words and picture
        JSONObject share = new JSONObject(true);
        share.put("shareTitle", "易推云");
        share.put("shareDescription", "推广任务、招聘与盟友圈，尽在易推云");
        share.put("shareImg", "uploadfile/share/logo.png");
        b.store().config.put("share", share);
        b.store().files.put("/uploadfile/share/logo.png",
                new Request.FilePart("logo.png", "image/png", ContentApi.png(new Color(0x1E88E5))));
    }

    /**
     * memberid posts content with the pictures imgs[i][url|alt|sort] (uploaded before), or with a video: the
     * name of the object it went to OSS as (video) and its uploaded first frame (thumb).
     */
    static Reply addPost(Store s, Request r) {
        if (s.user(r.param("memberid")) == null) {
            return Reply.fail("1", "用户不存在");
        }
        JSONArray images = new JSONArray();
        for (int i = 0; r.param("imgs[" + i + "][url]") != null; i++) {
            JSONObject image = new JSONObject(true);
            image.put("url", r.param("imgs[" + i + "][url]"));
            image.put("alt", r.param("imgs[" + i + "][alt]", ""));
            image.put("sort", r.param("imgs[" + i + "][sort]", ""));
            images.add(image);
        }
        String video = r.param("video", "");
        if (r.param("content", "").trim().isEmpty() && images.isEmpty() && video.isEmpty()) {
            return Reply.fail("1", "请至少选择一张图片或者填写文字内容！");
        }
        JSONObject post = s.addPost(r.param("memberid"), r.param("content", ""));
        post.put("showImages", images);
        post.put("thumb", r.param("thumb", ""));
        post.put("video", video);
        return Reply.ok();
    }

    /** rst.sums: how many likes and comments on uid's posts uid has not seen yet. */
    static Reply newsCount(Store s, Request r) {
        int sums = 0;
        for (JSONObject news : s.momentNews) {
            if (news.getString("uid").equals(r.param("uid")) && !news.getBooleanValue("checked")) {
                sums++;
            }
        }
        JSONObject rst = new JSONObject(true);
        rst.put("sums", String.valueOf(sums));
        return Reply.ok(rst);
    }

    /**
     * Page "page" of uid's posts that others liked or commented on, the latest news first; uid has then seen
     * all of it.
     */
    static Reply newsPosts(Store s, Request r) {
        String uid = r.param("uid");
        List<JSONObject> posts = new ArrayList<>();
        for (int i = s.momentNews.size() - 1; i >= 0; i--) {
            JSONObject news = s.momentNews.get(i);
            JSONObject post = s.posts.get(news.getString("dynamicId"));
            if (news.getString("uid").equals(uid) && post != null && !posts.contains(post)) {
                posts.add(post);
            }
        }
        int page = Integer.parseInt(r.param("page", "1"));
        JSONArray rst = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(posts.size(), page * PAGE_SIZE); i++) {
            rst.add(shown(s, posts.get(i), uid));
        }
        for (JSONObject news : s.momentNews) {
            if (news.getString("uid").equals(uid)) {
                news.put("checked", true);
            }
        }
        return Reply.ok(rst);
    }

    /** Page "page" of the posts of the comma-joined "uids", seen by "uid"; nums = the viewer's unchecked news. */
    static Reply dynamicList(Store s, Request r) {
        List<String> authors = Arrays.asList(r.param("uids", "").split(","));
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : s.posts.values()) {
            if (authors.contains(post.getString("memberid"))) {
                posts.add(post);
            }
        }
        Collections.reverse(posts);
        int page = Integer.parseInt(r.param("page", "1"));
        JSONArray info = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(posts.size(), page * PAGE_SIZE); i++) {
            info.add(shown(s, posts.get(i), r.param("uid")));
        }
        int nums = 0;
        for (JSONObject news : s.momentNews) {
            if (news.getString("uid").equals(r.param("uid")) && !news.getBooleanValue("checked")) {
                nums++;
            }
        }
        JSONObject rst = new JSONObject(true);
        rst.put("info", info);
        rst.put("nums", String.valueOf(nums));
        return Reply.ok(rst);
    }

    /** status "1": uid likes the post; "0": takes the like back. */
    static Reply favour(Store s, Request r) {
        JSONObject post = s.posts.get(r.param("dynamicId"));
        if (post == null) {
            return Reply.fail("1", "该动态已删除");
        }
        String uid = r.param("uid");
        JSONArray favs = post.getJSONArray("favs");
        favs.remove(uid);
        if ("1".equals(r.param("status"))) {
            favs.add(uid);
            news(s, post, uid);
        }
        return Reply.ok();
    }

    /** memberid comments on the post; rid, when given, is the member answered. */
    static Reply addComment(Store s, Request r) {
        JSONObject post = s.posts.get(r.param("dynamicId"));
        JSONObject user = s.user(r.param("memberid"));
        if (post == null || user == null) {
            return Reply.fail("1", "该动态已删除");
        }
        if (r.param("content", "").isEmpty()) {
            return Reply.fail("1", "请输入评论内容");
        }
        JSONObject answered = s.user(r.param("rid"));
        JSONObject comment = new JSONObject(true);
        comment.put("commentId", s.nextId("comment"));
        comment.put("memberid", user.getString("uid"));
        comment.put("content", r.param("content"));
        comment.put("nickname", user.getString("nickname"));
        comment.put("inputtime", Store.now());
        comment.put("rid", answered == null ? "" : answered.getString("uid"));
        comment.put("nickname2", answered == null ? "" : answered.getString("nickname"));
        post.getJSONArray("comments").add(comment);
        news(s, post, user.getString("uid"));
        JSONObject rst = new JSONObject(true);
        rst.put("commentId", comment.getString("commentId"));
        return Reply.ok(rst);
    }

    /** Deletes memberid's comment commentId; without a commentId, the post itself (its author only). */
    static Reply deleteComment(Store s, Request r) {
        JSONObject post = s.posts.get(r.param("dynamicId"));
        if (post == null) {
            return Reply.fail("1", "该动态已删除");
        }
        if (r.param("commentId") == null) {
            return deletePost(s, r);
        }
        JSONArray comments = post.getJSONArray("comments");
        for (int i = 0; i < comments.size(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            if (comment.getString("commentId").equals(r.param("commentId"))) {
                if (!comment.getString("memberid").equals(r.param("memberid"))) {
                    return Reply.fail("1", "只能删除自己的评论");
                }
                comments.remove(i);
                return Reply.ok();
            }
        }
        return Reply.fail("1", "该评论已删除");
    }

    /** The author deletes the post. */
    static Reply deletePost(Store s, Request r) {
        JSONObject post = s.posts.get(r.param("dynamicId"));
        if (post == null) {
            return Reply.fail("1", "该动态已删除");
        }
        if (!post.getString("memberid").equals(r.param("memberid"))) {
            return Reply.fail("1", "只能删除自己的动态");
        }
        s.posts.remove(post.getString("dynamicId"));
        return Reply.ok();
    }

    /** The user's latest post as my.basicInfo's "dynamic" text; "{}" while there is none. */
    static String latest(Store s, String uid) {
        JSONObject latest = null;
        for (JSONObject post : s.posts.values()) {
            if (post.getString("memberid").equals(uid)) {
                latest = post;
            }
        }
        if (latest == null) {
            return "{}";
        }
        JSONObject dynamic = new JSONObject(true);
        dynamic.put("content", latest.getString("content"));
        dynamic.put("basicInfo", latest.getString("video"));
        dynamic.put("thumb", latest.getString("thumb"));
        dynamic.put("showImages", latest.getJSONArray("showImages").toJSONString());
        return dynamic.toJSONString();
    }

    /** A post as the list shows it to viewer: author's name and avatar, isFav, and its arrays as JSON text. */
    private static JSONObject shown(Store s, JSONObject post, String viewer) {
        JSONObject author = s.user(post.getString("memberid"));
        JSONArray favsUsers = new JSONArray();
        for (Object uid : post.getJSONArray("favs")) {
            JSONObject fan = s.user((String) uid);
            JSONObject fav = new JSONObject(true);
            fav.put("uid", uid);
            fav.put("avatar", fan == null ? "" : fan.getString("avatar"));
            favsUsers.add(fav);
        }
        JSONObject shown = new JSONObject(true);
        shown.put("dynamicId", post.getString("dynamicId"));
        shown.put("memberid", post.getString("memberid"));
        shown.put("nickname", author == null ? "" : author.getString("nickname"));
        shown.put("avatar", author == null ? "" : author.getString("avatar"));
        shown.put("content", post.getString("content"));
        shown.put("inputtime", post.getString("inputtime"));
        shown.put("isFav", post.getJSONArray("favs").contains(viewer) ? "1" : "0");
        shown.put("favsUsers", favsUsers.toJSONString());
        shown.put("commentUsers", post.getJSONArray("comments").toJSONString());
        shown.put("showImages", post.getJSONArray("showImages").toJSONString());
        shown.put("thumb", post.getString("thumb"));
        shown.put("video", post.getString("video"));
        return shown;
    }

    /** A like or comment by someone other than the author is news for the author. */
    private static void news(Store s, JSONObject post, String from) {
        if (!from.equals(post.getString("memberid"))) {
            JSONObject news = new JSONObject(true);
            news.put("uid", post.getString("memberid"));
            news.put("dynamicId", post.getString("dynamicId"));
            news.put("from", from);
            news.put("checked", false);
            s.momentNews.add(news);
        }
    }
}
