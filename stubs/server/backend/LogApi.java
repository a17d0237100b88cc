package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in for the app's PHP backend: a BD's daily work logs (title and content arrive as unicode escapes
 * and are kept as sent; type "1" a plain log, "2" a full-time BD's with attendance, turnup "1" office or "2" field).
 */
final class LogApi {

    private LogApi() {
    }

    static void register(Backend b) {
        b.on("add.summarize", LogApi::add);
        b.on("get.summarize", LogApi::list);
    }

    static Reply add(Store s, Request r) {
        String uid = r.param("memberid", "");
        if (s.user(uid) == null) {
            return Reply.fail("1", "用户不存在");
        }
        if (r.param("title", "").trim().isEmpty()) {
            return Reply.fail("1", "请填写标题");
        }
        if (r.param("content", "").trim().isEmpty()) {
            return Reply.fail("1", "请填写工作总结");
        }
        JSONObject log = new JSONObject(true);
        log.put("summarizeid", s.nextId("log"));
        log.put("uid", uid);
        log.put("title", r.param("title"));
        log.put("content", r.param("content"));
        log.put("jobDuration", r.param("jobDuration", ""));
        log.put("type", r.param("type", "1"));
        log.put("turnup", r.param("turnup", ""));
        log.put("inputtime", Store.now());
        s.logs.add(log);
        return Reply.json(Reply.envelope("0", "提交成功"));
    }

    /** The user's logs of a type, newest first, within starttime..endtime (days, either may be empty), by pages. */
    static Reply list(Store s, Request r) {
        String from = r.param("starttime", "");
        String to = r.param("endtime", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject log : s.logs) {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(log.getString("inputtime")) * 1000));
            if (log.getString("uid").equals(r.param("uid")) && log.getString("type").equals(r.param("type", "1"))
                    && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                rows.add(log);
            }
        }
        Collections.reverse(rows);
        int size = Integer.parseInt(r.param("pagesize", "10"));
        int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
        JSONArray rst = new JSONArray();
        rst.addAll(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        return Reply.ok(rst);
    }
}
