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
 * Part of the stand-in for the app's PHP backend: content shown to everyone, starting with the ads
 * (data.ad: cid "1" the home banner, "2" the guide pages of the first start).
 */
final class ContentApi {

    private ContentApi() {
    }

    static void register(Backend b) {
        b.on("data.ad", ContentApi::ads);
        Store s = b.store();
        // the guide: three pages, each a plain picture of one colour
        Color[] guide = {new Color(0x1E88E5), new Color(0x43A047), new Color(0xFF7043)};
        for (int i = 0; i < guide.length; i++) {
            addAd(s, "2", "引导页" + (i + 1), "/uploadfile/ad/guide" + (i + 1) + ".png", guide[i]);
        }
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
}
