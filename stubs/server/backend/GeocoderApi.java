package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Baidu's reverse geocoder (api.map.baidu.com/geocoder/v2/), reached through the proxy setting
 * like the app's own hosts: for location=lat,lng it answers, in the JSONP form the app asked for
 * (callback=renderReverse), the store's places within a kilometre of the point, nearest first.
 */
final class GeocoderApi {

    private static final double NEAR_METRES = 1000;

    private GeocoderApi() {
    }

    static void register(Backend b) {
        b.onPath("/geocoder/v2/", GeocoderApi::reverse);
    }

    static Reply reverse(Store s, Request r) {
        // Every query parameter other than location and callback is ignored here, including the ak
        // key that Baidu's service requires.
        String[] location = r.param("location", "").split(",");
        if (location.length != 2) {
            return jsonp(r, status(1, "location is required"));
        }
        double lat = Double.parseDouble(location[0]);
        double lng = Double.parseDouble(location[1]);
        List<JSONObject> pois = new ArrayList<>();
        for (JSONObject place : s.places) {
            double distance = metres(lat, lng, place.getDoubleValue("lat"), place.getDoubleValue("lng"));
            if (distance <= NEAR_METRES) {
                JSONObject poi = new JSONObject(true);
                poi.put("name", place.getString("name"));
                poi.put("addr", place.getString("addr"));
                poi.put("distance", String.valueOf(Math.round(distance)));
                JSONObject point = new JSONObject(true);
                point.put("x", place.getDoubleValue("lng"));
                point.put("y", place.getDoubleValue("lat"));
                poi.put("point", point);
                pois.add(poi);
            }
        }
        pois.sort((a, b) -> Long.compare(a.getLongValue("distance"), b.getLongValue("distance")));
        JSONObject result = new JSONObject(true);
        JSONObject at = new JSONObject(true);
        at.put("lng", lng);
        at.put("lat", lat);
        result.put("location", at);
        // Unlike Baidu, which forms this address from the point itself, the stub copies the
        // nearest place's addr and gives an empty string when no place lies within a kilometre.
        result.put("formatted_address", pois.isEmpty() ? "" : pois.get(0).getString("addr"));
        result.put("pois", new JSONArray(new ArrayList<Object>(pois)));
        JSONObject reply = status(0, null);
        reply.put("result", result);
        return jsonp(r, reply);
    }

    private static JSONObject status(int status, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", status);
        if (message != null) {
            reply.put("message", message);
        }
        return reply;
    }

    private static Reply jsonp(Request r, JSONObject reply) {
        String callback = r.param("callback", "");
        String body = callback.isEmpty() ? JSON.toJSONString(reply)
                : callback + "&&" + callback + "(" + JSON.toJSONString(reply) + ")";
        return Reply.bytes("text/javascript; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** The great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
