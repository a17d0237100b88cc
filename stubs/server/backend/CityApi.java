package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in for the app's PHP backend: the cities of the home tab. get.getCityID finds the region ids
 * (linkage list 1) of a located province and city by their names; home.getCity lists the cities the service is
 * open in (hot ones first), each by its map city code, as the city picker compares it with the location's.
 */
final class CityApi {

    private CityApi() {
    }

    static void register(Backend b) {
        b.on("get.getCityID", CityApi::cityId);
        b.on("home.getCity", CityApi::cities);
        Store s = b.store();
        // open cities by map city code: name, hot
        String[][] cities = {{"131", "北京市", "1"}, {"289", "上海市", "1"}, {"257", "广州市", "1"},
                {"340", "深圳市", "0"}, {"179", "杭州市", "0"}};
        for (String[] city : cities) {
            JSONObject row = new JSONObject(true);
            row.put("dataid", city[0]);
            row.put("name", city[1]);
            row.put("hot", city[2]);
            s.openCities.add(row);
        }
    }

    /** The ids of the region list's province prov and its city city (both by name). */
    static Reply cityId(Store s, Request r) {
        JSONObject province = region(s, r.param("prov", ""), "0");
        JSONObject city = province == null ? null : region(s, r.param("city", ""), province.getString("linkageid"));
        if (city == null) {
            return Reply.fail("1", "该城市尚未开通");
        }
        JSONObject rst = new JSONObject(true);
        rst.put("provid", province.getString("linkageid"));
        rst.put("cityid", city.getString("linkageid"));
        return Reply.ok(rst);
    }

    private static JSONObject region(Store s, String name, String parentid) {
        for (JSONObject entry : s.linkages) {
            if (DemandApi.REGIONS.equals(entry.getString("keyid")) && parentid.equals(entry.getString("parentid"))
                    && name.equals(entry.getString("name"))) {
                return entry;
            }
        }
        return null;
    }

    /** The open cities at the top level: hot and the others, each {dataid, name}. */
    static Reply cities(Store s, Request r) {
        JSONArray hot = new JSONArray();
        JSONArray other = new JSONArray();
        for (JSONObject city : s.openCities) {
            JSONObject row = new JSONObject(true);
            row.put("dataid", city.getString("dataid"));
            row.put("name", city.getString("name"));
            ("1".equals(city.getString("hot")) ? hot : other).add(row);
        }
        JSONObject reply = Reply.envelope("0", "操作成功");
        reply.put("hot", hot);
        reply.put("other", other);
        return Reply.json(reply);
    }
}
