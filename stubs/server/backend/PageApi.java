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

    /** The page named f (userAgreement, jobStrategy ...). */
    static Reply h5(Store s, Request r) {
        return page(s, r.param("f", ""));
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
