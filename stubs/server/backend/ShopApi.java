package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in for the app's PHP backend: the shops BDs enter (商家入驻): my.storeSave creates one
 * (no id) or changes one (its id), get.storeinfo shows one.
 */
final class ShopApi {

    private static final String[] FIELDS = {"nickname", "realName", "mobile", "industry", "address", "lat", "lng"};

    private ShopApi() {
    }

    static void register(Backend b) {
        b.on("my.storeSave", ShopApi::save);
        b.on("get.storeinfo", ShopApi::info);
    }

    static Reply save(Store s, Request r) {
        if (s.user(r.param("uid")) == null) {
            return Reply.fail("1", "请先进行登录");
        }
        for (String key : FIELDS) {
            if (r.param(key, "").isEmpty()) {
                return Reply.fail("1", "请填写完整的商家信息");
            }
        }
        String id = r.param("id", "");
        JSONObject shop;
        if (id.isEmpty()) {
            shop = new JSONObject(true);
            shop.put("id", s.nextId("shop"));
            shop.put("uid", r.param("uid"));
            shop.put("inputtime", Store.now());
            s.shops.put(shop.getString("id"), shop);
        } else {
            shop = s.shops.get(id);
            if (shop == null) {
                return Reply.fail("1", "商家不存在");
            }
        }
        for (String key : FIELDS) {
            shop.put(key, r.param(key));
        }
        shop.put("avatar", r.param("avatar", ""));
        JSONObject rst = new JSONObject(true);
        rst.put("id", shop.getString("id"));
        return Reply.ok(rst);
    }

    static Reply info(Store s, Request r) {
        JSONObject shop = s.shops.get(r.param("id", ""));
        if (shop == null) {
            return Reply.fail("1", "商家不存在");
        }
        JSONObject rst = new JSONObject(true);
        for (String key : FIELDS) {
            rst.put(key, shop.getString(key));
        }
        rst.put("industry_str", s.linkageName(shop.getString("industry")));
        rst.put("avatar", shop.getString("avatar"));
        return Reply.ok(rst);
    }
}
