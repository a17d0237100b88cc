package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in for the app's PHP backend: the linkage lists (linkage.get), answered as a bare JSON
 * array. Seeds the industry list (keyid 3360) that the profile, shop and node screens pick from.
 */
final class LinkageApi {

    static final String INDUSTRIES = "3360";

    private LinkageApi() {
    }

    static void register(Backend b) {
        b.on("linkage.get", LinkageApi::get);
        String[] industries = {"互联网", "金融", "餐饮", "零售", "教育", "医疗", "房产", "旅游"};
        for (int i = 0; i < industries.length; i++) {
            b.store().addLinkage(INDUSTRIES, String.valueOf(3361 + i), industries[i], "0");
        }
    }

    /** The entries of list keyid under parentid ("0": the top level). */
    static Reply get(Store s, Request r) {
        String keyid = r.param("keyid", "");
        String parentid = r.param("parentid", "0");
        JSONArray list = new JSONArray();
        for (JSONObject entry : s.linkages) {
            if (keyid.equals(entry.getString("keyid")) && parentid.equals(entry.getString("parentid"))) {
                list.add(entry);
            }
        }
        return Reply.json(list);
    }
}
