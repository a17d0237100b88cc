package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMChatServer;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the app's PHP backend: other users. Search, the nicknames and avatars of chat
 * users (whose chat name is their uid), the people and companies near a place (users whose profile holds
 * lat and lng), and joining a chat group of the chat server.
 */
final class PeopleApi {

    /** How far "near" reaches, in km. */
    private static final double NEAR_KM = 50;

    private PeopleApi() {
    }

    static void register(Backend b) {
        b.on("user.search", PeopleApi::search);
        b.on("user.avatars", PeopleApi::avatars);
        b.on("user.nearPerson", PeopleApi::nearPerson);
        b.on("user.nearCompany", PeopleApi::nearCompany);
        b.on("user.nearby", PeopleApi::nearby);
        b.on("add.addGroup", PeopleApi::addGroup);
    }

    /** Users of the searcher's own kind (uModelid) whose nickname holds the keyword, or whose phone or uid it is. */
    static Reply search(Store s, Request r) {
        String keyword = r.param("keyword", "").trim();
        if (keyword.isEmpty()) {
            return Reply.fail("1", "请输入搜索内容");
        }
        JSONArray found = new JSONArray();
        for (JSONObject user : s.users.values()) {
            if (user.getString("uModelid").equals(r.param("uModelid")) && (user.getString("nickname").contains(keyword)
                    || keyword.equals(user.getString("mobile")) || keyword.equals(user.getString("uid")))) {
                found.add(person(s, user, null));
            }
        }
        return Reply.ok(found);
    }

    /** rst keyed by uid: {username, nickname, avatar} of each known user among uids. */
    static Reply avatars(Store s, Request r) {
        JSONObject rst = new JSONObject(true);
        for (String uid : r.param("uids", "").split(",")) {
            JSONObject user = s.user(uid.trim());
            if (user != null) {
                JSONObject info = new JSONObject(true);
                info.put("username", user.getString("uid"));
                info.put("nickname", user.getString("nickname"));
                info.put("avatar", user.getString("avatar"));
                rst.put(user.getString("uid"), info);
            }
        }
        return Reply.ok(rst);
    }

    /** BDs near lat/lng, nearest first; sex "1" or "2" keeps that sex only ("0" everyone). */
    static Reply nearPerson(Store s, Request r) {
        String sex = r.param("sex", "0");
        JSONArray rst = new JSONArray();
        for (JSONObject user : near(s, r, "6")) {
            if (sex.equals("0") || sex.equals(user.getString("sex"))) {
                rst.add(person(s, user, r));
            }
        }
        return Reply.ok(rst);
    }

    /** Companies near lat/lng, nearest first. */
    static Reply nearCompany(Store s, Request r) {
        JSONArray rst = new JSONArray();
        for (JSONObject user : near(s, r, "5")) {
            JSONObject company = new JSONObject(true);
            company.put("uid", user.getString("uid"));
            company.put("nickname", user.getString("nickname"));
            company.put("avatar", user.getString("avatar"));
            company.put("industry", s.linkageName(user.getString("industry")));
            rst.add(company);
        }
        return Reply.ok(rst);
    }

    /** The map's points: BDs (t "1") or companies near lat/lng, nearest first; groupid (top level) the companies' group. */
    static Reply nearby(Store s, Request r) {
        JSONArray rst = new JSONArray();
        for (JSONObject user : near(s, r, r.param("t", "").equals("1") ? "6" : "5")) {
            JSONObject point = new JSONObject(true);
            point.put("uid", user.getString("uid"));
            point.put("nickname", user.getString("nickname"));
            point.put("lat", user.getString("lat"));
            point.put("lng", user.getString("lng"));
            rst.add(point);
        }
        JSONObject reply = Reply.envelope("0", "操作成功");
        reply.put("groupid", s.companyGroup);
        reply.put("rst", rst);
        return Reply.json(reply);
    }

    /** Makes uid a member of the chat group groupid; errno "2" when it is one already. */
    static Reply addGroup(Store s, Request r) {
        if (s.user(r.param("uid")) == null) {
            return Reply.fail("1", "用户不存在");
        }
        try {
            if (!EMChatServer.addMember(r.param("groupid"), r.param("uid"))) {
                return Reply.fail("2", "已在该群中");
            }
        } catch (HyphenateException e) {
            return Reply.fail("1", "该群不存在");
        }
        return Reply.ok();
    }

    /** The users of a kind, other than the asker, with a place within NEAR_KM of lat/lng, nearest first. */
    private static List<JSONObject> near(Store s, Request r, String uModelid) {
        List<JSONObject> users = new ArrayList<>();
        for (JSONObject user : s.users.values()) {
            if (user.getString("uModelid").equals(uModelid) && !user.getString("uid").equals(r.param("uid"))
                    && user.getString("lat") != null && distance(user, r) <= NEAR_KM) {
                users.add(user);
            }
        }
        users.sort(Comparator.comparingDouble(user -> distance(user, r)));
        return users;
    }

    /** A user as the people lists show one; distance (km) from the request's lat/lng when given. */
    private static JSONObject person(Store s, JSONObject user, Request near) {
        JSONObject person = new JSONObject(true);
        person.put("uid", user.getString("uid"));
        person.put("nickname", user.getString("nickname"));
        person.put("avatar", user.getString("avatar"));
        person.put("sex", user.getString("sex") == null ? "0" : user.getString("sex"));
        person.put("industry", s.linkageName(user.getString("industry")));
        person.put("desired", user.getString("desired") == null ? "" : user.getString("desired"));
        person.put("distance", near == null ? "" : String.format(Locale.US, "%.1f", distance(user, near)));
        return person;
    }

    /** Great-circle distance in km between the user's place and the request's lat/lng. */
    private static double distance(JSONObject user, Request r) {
        double lat1 = Math.toRadians(user.getDoubleValue("lat"));
        double lat2 = Math.toRadians(Double.parseDouble(r.param("lat", "0")));
        double dLng = Math.toRadians(Double.parseDouble(r.param("lng", "0")) - user.getDoubleValue("lng"));
        double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return 6371 * Math.acos(Math.min(1, cos));
    }
}
