package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in for the app's PHP backend: the HTML pages the app shows in web views (api.php?m=h5 by
 * its f, the platform service agreement and a BD's part-time contract), from the store's pages.
 */
final class PageApi {

    private PageApi() {
    }

    static void register(Backend b) {
        b.on("h5", PageApi::h5);
        b.on("h5.agreement", PageApi::agreement);
        b.on("h5.hetong", PageApi::contract);
    }

    /**
     * The page named f (userAgreement, jobStrategy ...), or an item's body by its module (mid) and id: f "content"
     * of mid 1 a news item's, of mid 10 a goods item's; f "description" of mid 7 a shop's page (the home banner's).
     */
    static Reply h5(Store s, Request r) {
        String f = r.param("f", "");
        String mid = r.param("mid", "");
        String id = r.param("id", "");
        if (f.equals("content") && (mid.equals("1") || mid.equals("10"))) {
            JSONObject item = (mid.equals("1") ? s.news : s.goods).get(id);
            return item == null ? Reply.fail("404", "no item " + id).status(404)
                    : Reply.html(html(item.getString("title"), item.getString("content")));
        }
        if (f.equals("description") && mid.equals("7")) {
            JSONObject shop = s.shops.get(id);
            return shop == null ? Reply.fail("404", "no shop " + id).status(404)
                    : Reply.html(html(shop.getString("nickname"), "<p>" + shop.getString("address") + "</p><p>联系人："
                    + shop.getString("realName") + " " + shop.getString("mobile") + "</p>"));
        }
        return page(s, f);
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
    }

    static Reply agreement(Store s, Request r) {
        return page(s, "agreement");
    }

    /** The part-time labour contract, made out to the user. */
    static Reply contract(Store s, Request r) {
        JSONObject user = s.user(r.param("user_id"));
        if (user == null) {
            return Reply.fail("1", "用户不存在").status(404);
        }
        return Reply.html(String.format(s.pages.get("hetong"), user.getString("nickname"), user.getString("mobile")));
    }

    private static Reply page(Store s, String name) {
        String html = s.pages.get(name);
        return html == null ? Reply.fail("404", "no page " + name).status(404) : Reply.html(html);
    }
}
