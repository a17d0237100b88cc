package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in for the app's PHP backend: a BD doing a task (taking, starting, cancelling, taking again), the
 * nodes signed in at while doing it and their proof (the form comes from the task's collect fields), the company's
 * review of that proof (passing pays the task's unit price from its deposit to the BD), today's task and route, and
 * the BDs working a task.
 */
final class TaskApi {

    private static final int PAGE_SIZE = 10;

    private TaskApi() {
    }

    static void register(Backend b) {
        b.on("user.addTask", TaskApi::addTask);
        b.on("user.taskStatus", TaskApi::taskStatus);
        b.on("get.nearbdMap", TaskApi::nearbdMap);
        b.on("user.todayTask", TaskApi::todayTask);
        b.on("add.new_node", TaskApi::newNode);
        b.on("get.node", TaskApi::nodeList);
        b.on("get.collectData", TaskApi::collectData);
        b.on("add.collectData", TaskApi::saveCollectData);
        b.on("get.demandNodeList", TaskApi::demandNodeList);
        b.on("user.actionNode", TaskApi::actionNode);
        b.on("get.my_tasks", TaskApi::myTasks);
    }

    /**
     * A page of the BD's (uid) claims, newest first: type "1" those taken and not started, "0" the others (running,
     * cancelled); each as the task lists show its task, with the claim's status, the task's (demand_status) and the
     * task the BD is running (doingDemandid, "0" for none).
     */
    static Reply myTasks(Store s, Request r) {
        String uid = r.param("uid", "");
        JSONObject doing = running(s, uid);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject claim : s.claims) {
            if (claim.getString("uid").equals(uid) && "0".equals(claim.getString("status")) == "1".equals(r.param("type"))) {
                JSONObject demand = s.demands.get(claim.getString("demandid"));
                JSONObject row = DemandApi.taskRow(s, demand);
                row.put("status", claim.getString("status"));
                row.put("demand_status", demand.getString("status"));
                row.put("t", "1");
                row.put("doingDemandid", doing == null ? "0" : doing.getString("demandid"));
                row.put("doingName", doing == null ? "" : s.demands.get(doing.getString("demandid")).getString("projectName"));
                mine.add(0, row);
            }
        }
        JSONArray rst = new JSONArray();
        rst.addAll(DemandApi.page(mine, r));
        return Reply.ok(rst);
    }

    /**
     * t "0" takes the task (not while another task runs: errno "2", as for one taken before); t "1" takes a
     * cancelled claim again. Either way the claim waits to be started.
     */
    static Reply addTask(Store s, Request r) {
        String uid = r.param("memberid", "");
        JSONObject demand = s.demands.get(r.param("demandid", ""));
        if (s.user(uid) == null || demand == null) {
            return Reply.fail("1", "任务不存在");
        }
        JSONObject claim = s.claim(uid, demand.getString("demandid"));
        if ("1".equals(r.param("t"))) {
            if (claim == null || !"3".equals(claim.getString("status"))) {
                return Reply.fail("1", "该任务不能重新开始");
            }
            claim.put("status", "0");
            return Reply.ok();
        }
        if (claim != null) {
            return Reply.fail("2", "您已领取过该任务");
        }
        if (running(s, uid) != null) {
            return Reply.fail("2", "您有未完成的任务，暂时不能领取新任务");
        }
        s.addClaim(uid, demand.getString("demandid"));
        return Reply.ok();
    }

    /** status "1" starts the claim (no other task may be running), "3" cancels it with the job type and reason. */
    static Reply taskStatus(Store s, Request r) {
        String uid = r.param("memberid", "");
        JSONObject claim = s.claim(uid, r.param("demandid", ""));
        if (claim == null) {
            return Reply.fail("1", "您还未领取该任务");
        }
        if ("1".equals(r.param("status"))) {
            if (!"0".equals(claim.getString("status"))) {
                return Reply.fail("1", "该任务不能开始");
            }
            if (running(s, uid) != null) {
                return Reply.fail("1", "您有正在进行的任务，请先取消");
            }
            claim.put("status", "1");
        } else if ("3".equals(r.param("status"))) {
            if ("3".equals(claim.getString("status"))) {
                return Reply.fail("1", "该任务已取消");
            }
            claim.put("status", "3");
            claim.put("jobType", r.param("jobType", ""));
            claim.put("reason", r.param("reason", ""));
        } else {
            return Reply.fail("1", "参数错误");
        }
        return Reply.ok();
    }

    /** The BDs running the task, each where they last signed in. */
    static Reply nearbdMap(Store s, Request r) {
        JSONArray rst = new JSONArray();
        for (JSONObject claim : s.claims) {
            if (claim.getString("demandid").equals(r.param("demandid")) && "1".equals(claim.getString("status"))) {
                JSONObject last = null;
                for (JSONObject node : s.nodes.values()) {
                    if (node.getString("uid").equals(claim.getString("uid"))
                            && node.getString("demandid").equals(claim.getString("demandid"))) {
                        last = node;
                    }
                }
                if (last != null) {
                    JSONObject bd = new JSONObject(true);
                    bd.put("uid", claim.getString("uid"));
                    bd.put("memberid", claim.getString("uid"));
                    bd.put("nickname", s.user(claim.getString("uid")).getString("nickname"));
                    bd.put("lat", last.getString("lat"));
                    bd.put("lng", last.getString("lng"));
                    rst.add(bd);
                }
            }
        }
        return Reply.ok(rst);
    }

    /** The running task with today's sign-ins (num), how many of them passed (okNum) and their route; errno "1" for none. */
    static Reply todayTask(Store s, Request r) {
        JSONObject claim = running(s, r.param("uid", ""));
        if (claim == null) {
            return Reply.fail("1", "今日暂无任务");
        }
        JSONObject demand = s.demands.get(claim.getString("demandid"));
        String today = day(Store.now());
        int num = 0;
        int ok = 0;
        JSONArray route = new JSONArray();
        for (JSONObject node : s.nodes.values()) {
            if (node.getString("uid").equals(claim.getString("uid"))
                    && node.getString("demandid").equals(claim.getString("demandid"))
                    && day(node.getString("inputtime")).equals(today)) {
                num++;
                if ("1".equals(node.getString("status"))) {
                    ok++;
                }
                JSONObject point = new JSONObject(true);
                point.put("lat", node.getString("lat"));
                point.put("lng", node.getString("lng"));
                route.add(point);
            }
        }
        JSONArray tags = new JSONArray();
        for (String[] area : DemandApi.areas(s, demand)) {
            tags.add(area[1].isEmpty() ? area[0] : area[0] + "-" + area[1]);
        }
        JSONObject rst = new JSONObject(true);
        rst.put("demandid", demand.getString("demandid"));
        rst.put("projectName", demand.getString("projectName"));
        rst.put("num", String.valueOf(num));
        rst.put("okNum", String.valueOf(ok));
        rst.put("tags", tags);
        rst.put("timeTypeStr", "截止至" + demand.getString("endDate"));
        rst.put("latlng", route);
        return Reply.ok(rst);
    }

    /**
     * A BD signs in (type "0") at a place for the task it is running: a node whose proof is still to upload. Type "1"
     * is a clock-in for a job (RecruitApi).
     */
    static Reply newNode(Store s, Request r) {
        if ("1".equals(r.param("type"))) {
            return RecruitApi.clockIn(s, r);
        }
        String uid = r.param("uid", "");
        JSONObject claim = s.claim(uid, r.param("demandid", ""));
        if (claim == null || !"1".equals(claim.getString("status"))) {
            return Reply.fail("1", "请先开始任务再签到");
        }
        if (r.param("address", "").trim().isEmpty()) {
            return Reply.fail("1", "请先获取签到地址");
        }
        s.addNode(uid, claim.getString("demandid"), r.param("address"), r.param("lat", ""), r.param("lng", ""));
        return Reply.json(Reply.envelope("0", "签到成功，请上传凭证"));
    }

    /** A BD's nodes (type "0") of a task, newest first, a page at a time; type "1": a job's clock-ins (RecruitApi). */
    static Reply nodeList(Store s, Request r) {
        if ("1".equals(r.param("type"))) {
            return RecruitApi.clockIns(s, r);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject node : s.nodes.values()) {
            if (node.getString("uid").equals(r.param("memberid")) && node.getString("demandid").equals(r.param("demandid"))) {
                rows.add(row(s, node));
            }
        }
        Collections.reverse(rows);
        return Reply.ok(page(rows, r));
    }

    /**
     * A node's form and data: text (the task's text fields with their values), imgs (its photo fields with the
     * pictures), node (its state, times and places, who signed it and for which task).
     */
    static Reply collectData(Store s, Request r) {
        JSONObject node = s.nodes.get(r.param("nodeid", ""));
        if (node == null) {
            return Reply.fail("1", "节点不存在");
        }
        JSONObject demand = s.demands.get(node.getString("demandid"));
        JSONArray text = new JSONArray();
        JSONArray imgs = new JSONArray();
        for (Object o : DemandApi.setting(s, demand)) {
            JSONObject field = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("t", field.getString("t"));
            item.put("name_zh", field.getString("name_zh"));
            item.put("name_en", field.getString("name_en"));
            if ("2".equals(field.getString("t"))) {
                JSONArray pictures = node.getJSONObject("imgs").getJSONArray(field.getString("name_en"));
                item.put("value", pictures == null ? new JSONArray() : pictures);
                imgs.add(item);
            } else {
                item.put("value", node.getJSONObject("text").getString(field.getString("name_en")));
                text.add(item);
            }
        }
        JSONObject user = s.user(node.getString("uid"));
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"status", "timeout", "inputtime", "auditing_status", "update_time", "address",
                "end_address"}) {
            info.put(key, node.getString(key));
        }
        info.put("time", Store.now());
        info.put("nickname", user.getString("nickname"));
        info.put("mobile", user.getString("mobile"));
        info.put("projectName", demand.getString("projectName"));
        JSONObject rst = new JSONObject(true);
        rst.put("text", text);
        rst.put("imgs", imgs);
        rst.put("node", info);
        return Reply.ok(rst);
    }

    /** The BD's proof for a node (text[name_en], imgs[name_en][i][url|alt|sort]): the node goes to the company's review. */
    static Reply saveCollectData(Store s, Request r) {
        JSONObject node = s.nodes.get(r.param("nodeid", ""));
        if (node == null) {
            return Reply.fail("1", "节点不存在");
        }
        if (!"0".equals(node.getString("status")) && !"3".equals(node.getString("status"))
                && !"4".equals(node.getString("status"))) {
            return Reply.fail("1", "该节点不能再修改");
        }
        JSONObject text = new JSONObject(true);
        JSONObject imgs = new JSONObject(true);
        for (Object o : DemandApi.setting(s, s.demands.get(node.getString("demandid")))) {
            JSONObject field = (JSONObject) o;
            String key = field.getString("name_en");
            if ("2".equals(field.getString("t"))) {
                JSONArray pictures = new JSONArray();
                for (int i = 0; r.param("imgs[" + key + "][" + i + "][url]") != null; i++) {
                    JSONObject picture = new JSONObject(true);
                    picture.put("url", r.param("imgs[" + key + "][" + i + "][url]"));
                    picture.put("alt", r.param("imgs[" + key + "][" + i + "][alt]", ""));
                    picture.put("sort", r.param("imgs[" + key + "][" + i + "][sort]", ""));
                    pictures.add(picture);
                }
                if (pictures.isEmpty()) {
                    return Reply.fail("1", "请上传" + field.getString("name_zh"));
                }
                imgs.put(key, pictures);
            } else {
                if (r.param("text[" + key + "]", "").trim().isEmpty()) {
                    return Reply.fail("1", field.getString("name_zh") + "不能为空");
                }
                text.put(key, r.param("text[" + key + "]").trim());
            }
        }
        node.put("text", text);
        node.put("imgs", imgs);
        node.put("status", "3");
        node.put("auditing_status", "2");
        node.put("update_time", Store.now());
        audit(node, "已上传凭证", "等待企业审核");
        return Reply.ok();
    }

    /** The nodes of a company's tasks (type "0"): t "0" awaiting its review, "1" reviewed; newest first. */
    static Reply demandNodeList(Store s, Request r) {
        List<JSONObject> rows = new ArrayList<>();
        boolean handled = "1".equals(r.param("t"));
        for (JSONObject node : s.nodes.values()) {
            String status = node.getString("status");
            if (node.getString("owner").equals(r.param("user_id")) && "0".equals(r.param("type", "0"))
                    && (handled ? "1".equals(status) || "4".equals(status) : "3".equals(status))) {
                rows.add(row(s, node));
            }
        }
        Collections.reverse(rows);
        return Reply.ok(page(rows, r));
    }

    /**
     * The company passes (t "1") or refuses (t "2", with the reason in remark) a node under review. Passing pays the
     * task's unit price out of the company's deposit into the BD's balance.
     */
    static Reply actionNode(Store s, Request r) {
        JSONObject node = s.nodes.get(r.param("nodeid", ""));
        if (node == null || !node.getString("owner").equals(r.param("user_id"))) {
            return Reply.fail("1", "节点不存在");
        }
        if (!"3".equals(node.getString("status"))) {
            return Reply.fail("1", "该凭证已处理");
        }
        if ("1".equals(r.param("t"))) {
            JSONObject demand = s.demands.get(node.getString("demandid"));
            BigDecimal price = new BigDecimal(demand.getString("price"));
            JSONObject company = s.wallet(node.getString("owner"));
            company.put("margin_amount", money(new BigDecimal(company.getString("margin_amount")).subtract(price)));
            JSONObject bd = s.wallet(node.getString("uid"));
            bd.put("amount", money(new BigDecimal(bd.getString("amount")).add(price)));
            JSONObject row = WalletApi.book(s, node.getString("uid"), "1", "任务佣金", price, "JD" + Store.now()
                    + node.getString("nodeid"), "钱包");
            row.put("projectName", demand.getString("projectName"));
            node.put("status", "1");
            node.put("auditing_status", "3");
            audit(node, "审核通过", r.param("remark", "企业审核通过，佣金已发放"));
        } else if ("2".equals(r.param("t"))) {
            if (r.param("remark", "").trim().length() < 5) {
                return Reply.fail("1", "不通过的理由不能少于五个字");
            }
            node.put("status", "4");
            node.put("auditing_status", "5");
            audit(node, "企业审核未通过", r.param("remark").trim());
        } else {
            return Reply.fail("1", "参数错误");
        }
        return Reply.json(Reply.envelope("0", "审核成功"));
    }

    /** The user's running claim, or null. */
    private static JSONObject running(Store s, String uid) {
        for (JSONObject claim : s.claims) {
            if (claim.getString("uid").equals(uid) && "1".equals(claim.getString("status"))) {
                return claim;
            }
        }
        return null;
    }

    /** A node as the lists show it (TaskNodeBean). */
    private static JSONObject row(Store s, JSONObject node) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"nodeid", "address", "status", "auditing_status", "inputtime", "audit_list"}) {
            row.put(key, node.get(key));
        }
        row.put("nickname", s.user(node.getString("uid")).getString("nickname"));
        return row;
    }

    private static void audit(JSONObject node, String title, String remark) {
        JSONObject entry = new JSONObject(true);
        entry.put("title", title);
        entry.put("remark", remark);
        node.getJSONArray("audit_list").add(entry);
    }

    private static JSONArray page(List<JSONObject> rows, Request r) {
        int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
        JSONArray rst = new JSONArray();
        rst.addAll(rows.subList(Math.min(rows.size(), (page - 1) * PAGE_SIZE), Math.min(rows.size(), page * PAGE_SIZE)));
        return rst;
    }

    private static String day(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds) * 1000));
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
