package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the app's PHP backend: the shops BDs enter (商家入驻): my.storeSave creates one
 * (no id) or changes one (its id), get.storeinfo shows one, user.periphery lists those near a place.
 */
final class ShopApi {

    /** How far user.periphery reaches, in km. */
    private static final double NEAR_KM = 5;

    private static final String[] FIELDS = {"nickname", "realName", "mobile", "industry", "address", "lat", "lng"};

    private ShopApi() {
    }

    static void register(Backend b) {
        b.on("my.storeSave", ShopApi::save);
        b.on("get.storeinfo", ShopApi::info);
        b.on("user.periphery", ShopApi::periphery);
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

    /** The shops within NEAR_KM of lat/lng, nearest first, dist in km. */
    static Reply periphery(Store s, Request r) {
        double lat = Double.parseDouble(r.param("lat", "0"));
        double lng = Double.parseDouble(r.param("lng", "0"));
        List<JSONObject> near = new ArrayList<>();
        for (JSONObject shop : s.shops.values()) {
            if (km(shop, lat, lng) <= NEAR_KM) {
                near.add(shop);
            }
        }
        near.sort(Comparator.comparingDouble(shop -> km(shop, lat, lng)));
        JSONArray rst = new JSONArray();
        for (JSONObject shop : near) {
            JSONObject row = new JSONObject(true);
            for (String key : FIELDS) {
                row.put(key, shop.getString(key));
            }
            row.put("id", shop.getString("id"));
            row.put("uid", shop.getString("uid"));
            row.put("avatar", shop.getString("avatar"));
            row.put("add_time", shop.getString("inputtime"));
            row.put("dist", String.format(Locale.US, "%.1f", km(shop, lat, lng)));
            rst.add(row);
        }
        return Reply.ok(rst);
    }

    /** Great-circle distance in km between the shop and lat/lng. */
    private static double km(JSONObject shop, double lat, double lng) {
        double lat1 = Math.toRadians(shop.getDoubleValue("lat"));
        double lat2 = Math.toRadians(lat);
        double dLng = Math.toRadians(lng - shop.getDoubleValue("lng"));
        double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return 6371 * Math.acos(Math.min(1, cos));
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
