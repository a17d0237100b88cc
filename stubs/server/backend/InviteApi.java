package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's PHP backend: "invite and earn". A user's invitees are the users who
 * registered with them as referrer (from_user_id); each brings the dividend kept on the invitee (field
 * "dividend", 0.00 until some is paid). The share link and the QR code lead to registration with the referrer.
 */
final class InviteApi {

    private InviteApi() {
    }

    static void register(Backend b) {
        b.on("my.getExtensionCount", InviteApi::count);
        b.on("my.getExtensionUrl", InviteApi::shareUrl);
        b.on("my.qrcode", InviteApi::qrcode);
        b.on("my.getExtensionRanking", InviteApi::ranking);
        b.on("my.getExtensionList", InviteApi::dividends);
    }

    static Reply count(Store s, Request r) {
        if (s.user(r.param("memberid")) == null) {
            return Reply.fail("1", "用户不存在");
        }
        BigDecimal money = BigDecimal.ZERO;
        List<JSONObject> invitees = invitees(s, r.param("memberid"));
        for (JSONObject invitee : invitees) {
            money = money.add(dividend(invitee));
        }
        JSONObject rst = new JSONObject(true);
        rst.put("count", String.valueOf(invitees.size()));
        rst.put("money", money.setScale(2).toPlainString());
        return Reply.ok(rst);
    }

    static Reply shareUrl(Store s, Request r) {
        JSONObject user = s.user(r.param("memberid"));
        if (user == null) {
            return Reply.fail("1", "用户不存在");
        }
        JSONObject rst = new JSONObject(true);
        rst.put("title", "邀您一起做推广赚钱");
        rst.put("desc", user.getString("nickname") + "邀请您注册成为推广员");
        rst.put("logo", s.url + "/uploadfile/logo.png");
        rst.put("url", link(s, user));
        return Reply.ok(rst);
    }

    /** The path of the user's QR code image (made on first ask and kept as an uploaded file). */
    static Reply qrcode(Store s, Request r) throws Exception {
        JSONObject user = s.user(r.param("user_id"));
        if (user == null) {
            return Reply.fail("1", "用户不存在");
        }
        String path = "/uploadfile/qrcode/" + user.getString("uid") + ".png";
        if (!s.files.containsKey(path)) {
            s.files.put(path, new Request.FilePart(path, "image/png", code(link(s, user))));
        }
        return Reply.ok(path);
    }

    /** The invitees, the best earners first, with what each brought. */
    static Reply ranking(Store s, Request r) {
        List<JSONObject> invitees = invitees(s, r.param("memberid"));
        invitees.sort((a, b) -> dividend(b).compareTo(dividend(a)));
        JSONArray rst = new JSONArray();
        for (JSONObject invitee : invitees) {
            rst.add(row(invitee));
        }
        return Reply.ok(rst);
    }

    /** A page (page from 1, pagesize rows) of the invitees' dividends, the latest invitee first. */
    static Reply dividends(Store s, Request r) {
        List<JSONObject> invitees = invitees(s, r.param("memberid"));
        int page = Integer.parseInt(r.param("page", "1"));
        int size = Integer.parseInt(r.param("pagesize", "10"));
        JSONArray rst = new JSONArray();
        for (int i = invitees.size() - 1 - (page - 1) * size; i >= 0 && rst.size() < size; i--) {
            JSONObject row = row(invitees.get(i));
            row.put("add_time", invitees.get(i).getString("inputtime"));
            rst.add(row);
        }
        return Reply.ok(rst);
    }

    private static List<JSONObject> invitees(Store s, String uid) {
        List<JSONObject> invitees = new ArrayList<>();
        for (JSONObject user : s.users.values()) {
            if (uid != null && uid.equals(user.getString("from_user_id"))) {
                invitees.add(user);
            }
        }
        return invitees;
    }

    private static JSONObject row(JSONObject invitee) {
        JSONObject row = new JSONObject(true);
        row.put("nickname", invitee.getString("nickname"));
        row.put("money", dividend(invitee).toPlainString());
        String status = invitee.getString("is_authentication");
        row.put("is_authentication", status == null || status.isEmpty() ? 0 : Integer.parseInt(status));
        return row;
    }

    private static BigDecimal dividend(JSONObject invitee) {
        String money = invitee.getString("dividend");
        return new BigDecimal(money == null || money.isEmpty() ? "0" : money).setScale(2);
    }

    private static String link(Store s, JSONObject user) {
        return s.url + "/register.html?from_user_id=" + user.getString("uid");
    }

    /** A square picture of the link's bits (the stand-in draws no real QR symbology). */
    private static byte[] code(String text) throws Exception {
        int modules = 21;
        int scale = 8;
        BufferedImage image = new BufferedImage(modules * scale, modules * scale, BufferedImage.TYPE_INT_RGB);
        int hash = text.hashCode();
        for (int y = 0; y < modules; y++) {
            for (int x = 0; x < modules; x++) {
                hash = hash * 31 + x * modules + y;
                int colour = (hash >>> 16 & 1) == 0 ? 0xFFFFFF : 0x000000;
                for (int p = 0; p < scale * scale; p++) {
                    image.setRGB(x * scale + p % scale, y * scale + p / scale, colour);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
