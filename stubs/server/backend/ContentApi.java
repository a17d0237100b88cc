package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's PHP backend: content shown to everyone: the ads (data.ad: cid "1" the home
 * banner, "2" the guide pages of the first start), the news and the goods (lists, details, a user's collected
 * ones, bookings) and a user's notifications (get.msgList). Their bodies are h5 pages (PageApi).
 */
final class ContentApi {

    private ContentApi() {
    }

    static void register(Backend b) {
        b.on("data.ad", ContentApi::ads);
        b.on("get.newsList", ContentApi::newsList);
        b.on("get.newsDetail", ContentApi::newsDetail);
        b.on("get.goodsList", ContentApi::goodsList);
        b.on("get.goodsDetail", ContentApi::goodsDetail);
        b.on("user.goodsJoin", ContentApi::goodsJoin);
        b.on("get.msgList", ContentApi::msgList);
        Store s = b.store();
        // the guide: three pages, each a plain picture of one colour
        Color[] guide = {new Color(0x1E88E5), new Color(0x43A047), new Color(0xFF7043)};
        for (int i = 0; i < guide.length; i++) {
            addAd(s, "2", "引导页" + (i + 1), "/uploadfile/ad/guide" + (i + 1) + ".png", guide[i]);
        }
        JSONObject news = addNews(s, "推广员月度之星评选结果公布", "本月共有十二名推广员获评月度之星。",
                "<p>本月共有十二名推广员获评月度之星，平台向他们表示祝贺。</p>", new Color(0x8E24AA));
        addNews(s, "地推拉新任务操作指南", "从领取任务到上传凭证的完整步骤。",
                "<p>领取任务后按步骤执行，在每个节点签到并上传凭证，审核通过即结算。</p>", new Color(0x00897B));
        JSONObject goods = addGoods(s, "推广员工作马甲", "39.00", "59.00", "18600000021",
                "<p>反光条纹，多口袋设计，适合户外地推。</p>", new Color(0xF4511E));
        addGoods(s, "便携宣传展架", "128.00", "168.00", "18600000022",
                "<p>铝合金材质，一分钟完成搭建。</p>", new Color(0x3949AB));
        // the home banner: a goods, a news, a shop's page (the first seeded shop) and an outside link
        JSONObject ad = addAd(s, "1", goods.getString("title"), "/uploadfile/ad/home1.png", new Color(0xF4511E));
        ad.put("type", "2");
        ad.put("dataid", goods.getString("goodsId"));
        ad = addAd(s, "1", news.getString("title"), "/uploadfile/ad/home2.png", new Color(0x8E24AA));
        ad.put("type", "3");
        ad.put("dataid", news.getString("newsId"));
        ad = addAd(s, "1", "商家推荐", "/uploadfile/ad/home3.png", new Color(0x43A047));
        ad.put("type", "0");
        ad.put("dataid", s.shops.keySet().iterator().next());
        ad = addAd(s, "1", "平台介绍", "/uploadfile/ad/home4.png", new Color(0x1E88E5));
        ad.put("http", s.url + "/api.php?m=h5&f=jobStrategy");
    }

    /** The ads of a place (cid), in the order they were added. */
    static Reply ads(Store s, Request r) {
        String cid = r.param("cid", "");
        JSONArray list = new JSONArray();
        for (JSONObject ad : s.ads) {
            if (cid.equals(ad.getString("cid"))) {
                list.add(ad);
            }
        }
        return Reply.ok(list);
    }

    /** Adds an ad (type "1", a link with no address) whose picture is served at imgurl. */
    static JSONObject addAd(Store s, String cid, String title, String imgurl, Color color) {
        JSONObject ad = new JSONObject(true);
        ad.put("id", s.nextId("ad"));
        ad.put("cid", cid);
        ad.put("title", title);
        ad.put("type", "1");
        ad.put("http", "");
        ad.put("dataid", "");
        ad.put("imgurl", imgurl);
        s.ads.add(ad);
        s.files.put(imgurl, new Request.FilePart(imgurl.substring(imgurl.lastIndexOf('/') + 1), "image/png", png(color)));
        return ad;
    }

    /** A phone-shaped picture of one colour. */
    static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A news item with its picture (thumb), summary (description) and body (content, HTML). */
    static JSONObject addNews(Store s, String title, String description, String content, Color color) {
        JSONObject news = new JSONObject(true);
        news.put("newsId", s.nextId("news"));
        news.put("title", title);
        news.put("description", description);
        news.put("content", content);
        news.put("thumb", picture(s, "/uploadfile/news/" + news.getString("newsId") + ".png", color));
        news.put("inputtime", Store.now());
        s.news.put(news.getString("newsId"), news);
        return news;
    }

    /** A goods item on the shelf (status "1"; "2" is off the shelf), no bookings yet. */
    static JSONObject addGoods(Store s, String title, String price, String oldPrice, String tel, String content,
                               Color color) {
        JSONObject goods = new JSONObject(true);
        goods.put("goodsId", s.nextId("goods"));
        goods.put("title", title);
        goods.put("price", price);
        goods.put("oldPrice", oldPrice);
        goods.put("tel", tel);
        goods.put("content", content);
        goods.put("status", "1");
        String thumb = picture(s, "/uploadfile/goods/" + goods.getString("goodsId") + ".png", color);
        goods.put("thumb", thumb);
        JSONArray images = new JSONArray();
        images.add(new JSONObject(true).fluentPut("url", thumb));
        goods.put("showImages", images);
        goods.put("joins", new JSONArray());
        goods.put("inputtime", Store.now());
        s.goods.put(goods.getString("goodsId"), goods);
        return goods;
    }

    private static String picture(Store s, String path, Color color) {
        s.files.put(path, new Request.FilePart(path.substring(path.lastIndexOf('/') + 1), "image/png", png(color)));
        return path;
    }

    /** Whether uid collected item did of a type (1 news, 2 goods, 3 task, 4 job). */
    static boolean collected(Store s, String uid, String type, String did) {
        return s.collects.contains(uid + "|" + type + "|" + did);
    }

    /** The news, newest first, a page of 10; type "collect": the ones uid collected. */
    static Reply newsList(Store s, Request r) {
        boolean collect = "collect".equals(r.param("type"));
        JSONArray rows = new JSONArray();
        for (JSONObject news : s.news.values()) {
            if (collect && !collected(s, r.param("uid", ""), "1", news.getString("newsId"))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"newsId", "title", "thumb", "description", "inputtime"}) {
                row.put(key, news.get(key));
            }
            rows.add(0, row);
        }
        return Reply.ok(page(rows, r.param("page")));
    }

    static Reply newsDetail(Store s, Request r) {
        JSONObject news = s.news.get(r.param("newsId", ""));
        if (news == null) {
            return Reply.fail("1", "资讯不存在");
        }
        JSONObject rst = new JSONObject(true);
        rst.put("newsId", news.getString("newsId"));
        rst.put("title", news.getString("title"));
        rst.put("inputtime", news.getString("inputtime"));
        rst.put("isCollect", collected(s, r.param("uid", ""), "1", news.getString("newsId")) ? "1" : "0");
        return Reply.ok(rst);
    }

    /** The goods, newest first, a page of 10, each with its count of bookings; type "collect": uid's collected. */
    static Reply goodsList(Store s, Request r) {
        boolean collect = "collect".equals(r.param("type"));
        JSONArray rows = new JSONArray();
        for (JSONObject goods : s.goods.values()) {
            if (collect && !collected(s, r.param("uid", ""), "2", goods.getString("goodsId"))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"goodsId", "title", "thumb", "price", "oldPrice"}) {
                row.put(key, goods.get(key));
            }
            row.put("joinNum", String.valueOf(goods.getJSONArray("joins").size()));
            rows.add(0, row);
        }
        return Reply.ok(page(rows, r.param("page")));
    }

    /** A goods item as uid sees it: whether uid booked (isJoin) and collected (isCollect) it. */
    static Reply goodsDetail(Store s, Request r) {
        JSONObject goods = s.goods.get(r.param("goodsId", ""));
        if (goods == null) {
            return Reply.fail("1", "商品不存在");
        }
        JSONObject rst = new JSONObject(true);
        for (String key : new String[]{"goodsId", "title", "price", "oldPrice", "tel", "status", "showImages"}) {
            rst.put(key, goods.get(key));
        }
        rst.put("joinNum", String.valueOf(goods.getJSONArray("joins").size()));
        rst.put("isJoin", goods.getJSONArray("joins").contains(r.param("uid")) ? "1" : "0");
        rst.put("isCollect", collected(s, r.param("uid", ""), "2", goods.getString("goodsId")) ? "1" : "0");
        return Reply.ok(rst);
    }

    /**
     * memberid books (status "1") or unbooks ("0") a goods item on the shelf; a booking tells the user (a
     * notification) the seller will call.
     */
    static Reply goodsJoin(Store s, Request r) {
        JSONObject user = s.user(r.param("memberid"));
        JSONObject goods = s.goods.get(r.param("goodsid", ""));
        if (user == null || goods == null) {
            return Reply.fail("1", "参数错误");
        }
        JSONArray joins = goods.getJSONArray("joins");
        String uid = user.getString("uid");
        if ("1".equals(r.param("status"))) {
            if (!"1".equals(goods.getString("status"))) {
                return Reply.fail("1", "商品已下架");
            }
            if (!joins.contains(uid)) {
                joins.add(uid);
                s.addNotice(uid, "7", "商品预订成功", "您已预订" + goods.getString("title") + "，客服人员将会电话联系您。",
                        goods.getString("goodsId"));
            }
        } else {
            joins.remove(uid);
        }
        return Reply.ok();
    }

    /** uid's notifications, newest first, a page of 10: title, content, addtime, type, params. */
    static Reply msgList(Store s, Request r) {
        JSONArray rows = new JSONArray();
        for (JSONObject notice : s.notices) {
            if (notice.getString("uid").equals(r.param("uid"))) {
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"title", "content", "addtime", "type", "params"}) {
                    row.put(key, notice.get(key));
                }
                rows.add(0, row);
            }
        }
        return Reply.ok(page(rows, r.param("page")));
    }

    /** Page page (from 1) of 10 rows. */
    private static JSONArray page(JSONArray rows, String page) {
        int from = (page != null && page.matches("\\d+") ? Math.max(Integer.parseInt(page), 1) - 1 : 0) * 10;
        JSONArray part = new JSONArray();
        for (int i = from; i < rows.size() && i < from + 10; i++) {
            part.add(rows.get(i));
        }
        return part;
    }
}
