package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in for the app's PHP backend: a company's tasks ("demands"): the task categories and regions
 * the release form picks from (seeded in linkage.get's lists), the requirement tags, releasing or editing a task,
 * its detail, and paying its deposit or an added count (an order, then the wallet or a payment channel); the
 * company's lists of them (all, or by status), asking to start or stop one, cancelling or deleting one, and the
 * legacy form's demands (a budget, paid offline with a voucher the platform checks).
 */
final class DemandApi {

    /** The linkage lists of the task categories and of the regions (provinces, their cities). */
    static final String CATEGORIES = "3384";
    static final String REGIONS = "1";

    private DemandApi() {
    }

    static void register(Backend b) {
        b.on("get.collect_fields", DemandApi::collectFields);
        b.on("add.demand", DemandApi::addDemand);
        b.on("get.demandList", DemandApi::demandList);
        b.on("get.taskList", DemandApi::taskList);
        b.on("my.cancelDemand", DemandApi::cancelDemand);
        b.on("my.delDemand", DemandApi::delDemand);
        b.on("user.delDemand", DemandApi::delLegacyDemand);
        b.on("get.demandDetail", DemandApi::demandDetail);
        b.on("get.taskDetail", DemandApi::taskDetail);
        b.on("get.payDemand", DemandApi::payDemand);
        b.on("burse.pay_demand", DemandApi::payDemandOrder);
        b.on("burse.addDeamndSku", DemandApi::addSkuOrder);
        b.on("pay.burse_pay", DemandApi::walletPay);
        Store s = b.store();
        s.addLinkage(CATEGORIES, "3385", "地推拉新", "0");
        s.addLinkage(CATEGORIES, "3386", "扫码推广", "0");
        // the jobs' category: the home tab opens the job list for it
        s.addLinkage(CATEGORIES, "3415", "兼职招聘", "0");
        region(s, "11", "广东省", "0");
        region(s, "1101", "广州市", "11");
        region(s, "1102", "深圳市", "11");
        region(s, "12", "浙江省", "0");
        region(s, "1201", "杭州市", "12");
        // the proof a node of the task asks for: t "1" a text, "2" photos; name_en is its key in the node's data
        String[][] fields = {{"店铺名称", "1", "shop_name"}, {"联系人", "1", "contact"}, {"联系电话", "1", "phone"},
                {"门头", "2", "door_photo"}, {"营业执照", "2", "licence"}};
        for (int i = 0; i < fields.length; i++) {
            JSONObject field = new JSONObject(true);
            field.put("id", String.valueOf(i + 1));
            field.put("fid", String.valueOf(i + 1));
            field.put("name_zh", fields[i][0]);
            field.put("t", fields[i][1]);
            field.put("name_en", fields[i][2]);
            s.collectFields.add(field);
        }
        // the special task the platform gives full-time BDs (get.taskList t=2), released by a seeded company
        JSONObject special = new JSONObject(true);
        special.put("demandid", s.nextId("demand"));
        special.put("memberid", s.userByPhone("18600000003").getString("uid"));
        special.put("projectName", "门店巡检专项任务");
        special.put("type", "3385");
        special.put("price", "8.00");
        special.put("total_single", "50");
        special.put("margin_amount", "400.00");
        special.put("endDate", "2030-12-31");
        special.put("citys", "-1");
        special.put("desc", "按清单巡检合作门店，每店拍照上报一次");
        special.put("enclosure", "");
        special.put("enclosure_name", "");
        special.put("thumb", "");
        JSONArray steps = new JSONArray();
        steps.add(new JSONObject(true).fluentPut("text", "到店核对陈列并拍照").fluentPut("img", new JSONArray()));
        special.put("execute_step", steps);
        special.put("setting_idstr", new JSONArray().fluentAdd("1").fluentAdd("4"));
        special.put("status", "6");
        special.put("t", "2");
        special.put("inputtime", Store.now());
        s.demands.put(special.getString("demandid"), special);
    }

    /**
     * The tasks BDs find (get.taskList without memberid), newest first, a page of pagesize: t "2" the special tasks
     * the platform gives full-time BDs, else the hall's (filtered by the keys sent: status, type (category), provid and
     * cityid (areas it is done in), keyword (in its name); extension_type "1" the best paid first); collect "1" the
     * tasks uid collected.
     */
    static Reply hallList(Store s, Request r) {
        String uid = r.param("uid", "");
        boolean special = "2".equals(r.param("t"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject demand : s.demands.values()) {
            String id = demand.getString("demandid");
            if ("1".equals(r.param("collect"))) {
                if (!s.collects.contains(uid + "|3|" + id)) {
                    continue;
                }
            } else if (special != "2".equals(demand.getString("t"))
                    || !matches(demand.getString("status"), r.param("status"))
                    || !matches(demand.getString("type"), r.param("type"))
                    || !inArea(demand, r.param("provid"), r.param("cityid"))
                    || !demand.getString("projectName").contains(r.param("keyword", ""))) {
                continue;
            }
            rows.add(0, demand);
        }
        if ("1".equals(r.param("extension_type"))) {
            rows.sort((a, b) -> new BigDecimal(b.getString("price")).compareTo(new BigDecimal(a.getString("price"))));
        }
        JSONArray rst = new JSONArray();
        for (JSONObject demand : page(rows, r)) {
            rst.add(hallRow(s, demand));
        }
        return Reply.ok(rst);
    }

    private static boolean matches(String value, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    /** Whether the task is done in the province (or its city): everywhere ("-1"), the whole province, or the city. */
    private static boolean inArea(JSONObject demand, String provid, String cityid) {
        if (provid == null || provid.isEmpty() || provid.equals("0")) {
            return true;
        }
        for (String area : demand.getString("citys").split("@")) {
            if (area.equals("-1") || area.equals(provid) || area.equals(provid + "," + cityid)
                    || (cityid == null || cityid.equals("0")) && area.startsWith(provid + ",")) {
                return true;
            }
        }
        return false;
    }

    /** A task as the hall lists show it: its areas (tags), pay, counts taken, done and left, end date. */
    private static JSONObject hallRow(Store s, JSONObject demand) {
        String id = demand.getString("demandid");
        int taken = 0;
        for (JSONObject claim : s.claims) {
            if (claim.getString("demandid").equals(id) && !"3".equals(claim.getString("status"))) {
                taken++;
            }
        }
        int done = 0;
        for (JSONObject node : s.nodes.values()) {
            if (id.equals(node.getString("demandid")) && "1".equals(node.getString("status"))) {
                done++;
            }
        }
        JSONArray tags = new JSONArray();
        for (String[] area : areas(s, demand)) {
            tags.add(area[1].isEmpty() ? area[0] : area[0] + "-" + area[1]);
        }
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"demandid", "projectName", "thumb", "status", "endDate", "citys", "inputtime"}) {
            row.put(key, demand.get(key));
        }
        row.put("tags", tags.toJSONString());
        row.put("wn", "¥" + demand.getString("price") + "/单");
        row.put("count", String.valueOf(taken));
        row.put("complete_count", String.valueOf(done));
        row.put("surplus_single", String.valueOf(Integer.parseInt(demand.getString("total_single")) - done));
        row.put("timeTypeStr", "截止至" + demand.getString("endDate"));
        return row;
    }

    /** A province ("0") or a city (under its province), unchecked and not yet chosen, as the city pickers read it. */
    private static void region(Store s, String linkageid, String name, String parentid) {
        JSONObject entry = s.addLinkage(REGIONS, linkageid, name, parentid);
        entry.put("isChecked", "0");
        entry.put("isSeleted", "0");
    }

    static Reply collectFields(Store s, Request r) {
        JSONArray rows = new JSONArray();
        for (JSONObject field : s.collectFields) {
            JSONObject row = new JSONObject(true);
            row.putAll(field);
            row.put("isSeleted", "0");
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /**
     * add.demand's forms: a voucher (certificate), an operation on a task (no projectName: applyQuest, applyStop
     * or status), the legacy form (fund), else the release form.
     */
    static Reply addDemand(Store s, Request r) {
        if (r.param("certificate") != null) {
            return voucher(s, r);
        }
        if (r.param("projectName") == null) {
            return operate(s, r);
        }
        if (r.param("fund") != null) {
            return legacyEdit(s, r);
        }
        return release(s, r);
    }

    /** The release form: a new task unpaid ("3"), or the edit of the one demandid names. */
    private static Reply release(Store s, Request r) {
        JSONObject user = s.user(r.param("memberid"));
        if (user == null) {
            return Reply.fail("1", "用户不存在");
        }
        String name = r.param("projectName", "").trim();
        if (name.length() < 5 || name.length() > 20) {
            return Reply.fail("1", "请输入5-20字的任务名称");
        }
        BigDecimal price = parse(r.param("price"));
        int count = count(r.param("total_single"));
        if (price == null || price.signum() <= 0 || count <= 0) {
            return Reply.fail("1", "请输入正确的单价和数量");
        }
        String endDate = r.param("endDate", "");
        if (!endDate.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Reply.fail("1", "请选择截止时间");
        }
        if (endDate.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
            return Reply.fail("1", "截止时间不能早于今天");
        }
        if (!s.linkageNames.containsKey(r.param("type", "")) || r.param("citys", "").isEmpty()) {
            return Reply.fail("1", "请选择任务类型和执行区域");
        }
        JSONArray steps = JSON.parseArray(r.param("execute_step", "[]"));
        if (r.param("desc", "").trim().isEmpty() || steps.isEmpty()) {
            return Reply.fail("1", "请填写任务介绍和步骤");
        }
        JSONObject demand;
        String demandid = r.param("demandid");
        if (demandid != null) {
            demand = s.demands.get(demandid);
            if (demand == null || !demand.getString("memberid").equals(user.getString("uid"))) {
                return Reply.fail("1", "需求不存在");
            }
        } else {
            demand = new JSONObject(true);
            demand.put("demandid", s.nextId("demand"));
            demand.put("memberid", user.getString("uid"));
            demand.put("status", "3");
            demand.put("inputtime", Store.now());
            s.demands.put(demand.getString("demandid"), demand);
        }
        demand.put("projectName", name);
        demand.put("type", r.param("type"));
        demand.put("price", text(price));
        demand.put("total_single", String.valueOf(count));
        demand.put("margin_amount", text(price.multiply(BigDecimal.valueOf(count))));
        demand.put("endDate", endDate);
        demand.put("citys", r.param("citys"));
        demand.put("desc", r.param("desc"));
        demand.put("enclosure", r.param("enclosure", ""));
        demand.put("enclosure_name", r.param("enclosure_name", ""));
        demand.put("thumb", r.param("thumb", ""));
        demand.put("execute_step", steps);
        demand.put("setting_idstr", JSON.parseArray(r.param("setting_idstr", "[]")));
        JSONObject rst = new JSONObject(true);
        rst.put("demandid", demand.getString("demandid"));
        return Reply.ok(rst);
    }

    /**
     * The task as the release form reads it back, with the names of its type, areas and tags; a legacy demand's
     * voucher pictures as JSON text.
     */
    static Reply demandDetail(Store s, Request r) {
        JSONObject demand = s.demands.get(r.param("demandid", ""));
        if (demand == null) {
            return Reply.fail("1", "需求不存在");
        }
        JSONObject rst = new JSONObject(true);
        rst.putAll(demand);
        rst.put("typeStr", s.linkageName(demand.getString("type")));
        if (demand.containsKey("paymentImg")) {
            rst.put("paymentImg", demand.getJSONArray("paymentImg").toJSONString());
        }
        JSONArray areas = new JSONArray();
        for (String[] area : areas(s, demand)) {
            areas.add(area[1].isEmpty() ? area[0] : area[0] + "-" + area[1]);
        }
        rst.put("citysArr", areas);
        rst.put("setting", setting(s, demand));
        return Reply.ok(rst);
    }

    /**
     * A task as a user (uid) sees it before and while doing it: the task, its areas, the proof its nodes ask for, its
     * counts, its chat group, and the user's claim: isget ("0" not taken, "1" taken, "2" cancelled), myTastStatus (the
     * claim's status, "0" without one), and the task the user is running (doingDemandid, "0" for none).
     */
    static Reply taskDetail(Store s, Request r) {
        JSONObject demand = s.demands.get(r.param("demandid", ""));
        if (demand == null) {
            return Reply.fail("1", "任务不存在");
        }
        JSONObject rst = new JSONObject(true);
        for (String key : new String[]{"demandid", "memberid", "projectName", "status", "price", "endDate", "desc",
                "enclosure", "enclosure_name", "execute_step", "group_id"}) {
            rst.put(key, demand.get(key));
        }
        rst.put("t", demand.containsKey("t") ? demand.getString("t") : "1");
        rst.put("wn", "¥" + demand.getString("price") + "/单");
        rst.put("timeTypeStr", "截止至" + demand.getString("endDate"));
        rst.put("guestsid", demand.getString("memberid"));
        rst.put("mobile", s.user(demand.getString("memberid")).getString("mobile"));
        JSONArray tags = new JSONArray();
        JSONArray citys = new JSONArray();
        for (String[] area : areas(s, demand)) {
            tags.add(area[1].isEmpty() ? area[0] : area[0] + "-" + area[1]);
            JSONObject city = new JSONObject(true);
            city.put("province", area[0]);
            city.put("city", area[1]);
            citys.add(city);
        }
        rst.put("tags", tags);
        rst.put("citysArr", citys);
        rst.put("setting", setting(s, demand));
        JSONObject ifs = new JSONObject(true);
        ifs.put("jobType", "0");
        ifs.put("sex", "0");
        ifs.put("ageMin", "0");
        ifs.put("ageMax", "999");
        ifs.put("heightMin", "0");
        ifs.put("heightMax", "999");
        rst.put("ifs", ifs);
        int taken = 0;
        for (JSONObject claim : s.claims) {
            if (claim.getString("demandid").equals(demand.getString("demandid")) && !"3".equals(claim.getString("status"))) {
                taken++;
            }
        }
        int done = 0;
        for (JSONObject node : s.nodes.values()) {
            if (demand.getString("demandid").equals(node.getString("demandid")) && "1".equals(node.getString("status"))) {
                done++;
            }
        }
        rst.put("count", String.valueOf(taken));
        rst.put("complete_count", String.valueOf(done));
        rst.put("getNum", String.valueOf(taken));
        rst.put("okNum", String.valueOf(done));
        rst.put("num", String.valueOf(signedIn(s, demand)));
        rst.put("applyStop", demand.getString("applyStop") == null ? "0" : demand.getString("applyStop"));
        rst.put("surplus_single", String.valueOf(Integer.parseInt(demand.getString("total_single")) - done));
        String uid = r.param("uid", "");
        JSONObject claim = s.claim(uid, demand.getString("demandid"));
        rst.put("isget", claim == null ? "0" : "3".equals(claim.getString("status")) ? "2" : "1");
        rst.put("myTastStatus", claim == null ? "0" : claim.getString("status"));
        rst.put("isCollect", s.collects.contains(uid + "|3|" + demand.getString("demandid")) ? "1" : "0");
        rst.put("doingDemandid", "0");
        rst.put("doingName", "");
        for (JSONObject running : s.claims) {
            if (running.getString("uid").equals(uid) && "1".equals(running.getString("status"))) {
                rst.put("doingDemandid", running.getString("demandid"));
                rst.put("doingName", s.demands.get(running.getString("demandid")).getString("projectName"));
            }
        }
        return Reply.ok(rst);
    }

    /** The task's areas as {province, city} names ("全国" for the whole country, city "" for a whole province). */
    static List<String[]> areas(Store s, JSONObject demand) {
        List<String[]> areas = new ArrayList<>();
        for (String city : demand.getString("citys").split("@")) {
            if (city.equals("-1")) {
                areas.add(new String[]{"全国", ""});
            } else {
                int comma = city.indexOf(',');
                areas.add(comma < 0 ? new String[]{s.linkageName(city), ""}
                        : new String[]{s.linkageName(city.substring(0, comma)), s.linkageName(city.substring(comma + 1))});
            }
        }
        return areas;
    }

    /** The proof the task's nodes ask for: the collect fields it chose, in their order. */
    static JSONArray setting(Store s, JSONObject demand) {
        JSONArray setting = new JSONArray();
        for (JSONObject field : s.collectFields) {
            if (demand.containsKey("setting_idstr") && demand.getJSONArray("setting_idstr").contains(field.getString("id"))) {
                setting.add(field);
            }
        }
        return setting;
    }

    /**
     * A page of the company's (uid) demands, the latest first: name, status, time, deposit, a stop asked for, and
     * a legacy demand's voucher state (certificate).
     */
    static Reply demandList(Store s, Request r) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject demand : s.demands.values()) {
            if (demand.getString("memberid").equals(r.param("uid"))) {
                mine.add(0, demand);
            }
        }
        JSONArray rst = new JSONArray();
        for (JSONObject demand : page(mine, r)) {
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"demandid", "projectName", "status", "inputtime", "margin_amount",
                    "applyStop", "certificate"}) {
                if (demand.containsKey(key)) {
                    row.put(key, demand.get(key));
                }
            }
            rst.add(row);
        }
        return Reply.ok(rst);
    }

    /**
     * A page of the company's (memberid) tasks in one status ("2" released, with those whose start was approved:
     * "5"; "6" executing, "7" stopped, "8" done); without memberid the tasks BDs find (hallList).
     */
    static Reply taskList(Store s, Request r) {
        if (r.param("memberid") == null) {
            return hallList(s, r);
        }
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject demand : s.demands.values()) {
            String status = demand.getString("status");
            if (demand.getString("memberid").equals(r.param("memberid"))
                    && (status.equals(r.param("status")) || status.equals("5") && "2".equals(r.param("status")))) {
                mine.add(0, demand);
            }
        }
        JSONArray rst = new JSONArray();
        for (JSONObject demand : page(mine, r)) {
            rst.add(taskRow(s, demand));
        }
        return Reply.ok(rst);
    }

    /** A task as the task lists show it: its counts (passed nodes, left), price, end, tags and what was asked of it. */
    static JSONObject taskRow(Store s, JSONObject demand) {
        int count = Integer.parseInt(demand.getString("total_single"));
        int done = 0;
        for (JSONObject node : s.nodes.values()) {
            if (demand.getString("demandid").equals(node.getString("demandid")) && "1".equals(node.getString("status"))) {
                done++;
            }
        }
        BigDecimal price = new BigDecimal(demand.getString("price"));
        JSONObject row = new JSONObject(true);
        row.put("demandid", demand.getString("demandid"));
        row.put("projectName", demand.getString("projectName"));
        row.put("thumb", demand.getString("thumb"));
        JSONArray tags = new JSONArray();
        tags.add(s.linkageName(demand.getString("type")));
        row.put("tags", tags.toJSONString());
        row.put("status", demand.getString("status"));
        row.put("count", String.valueOf(count));
        row.put("complete_count", String.valueOf(done));
        row.put("surplus_single", String.valueOf(count - done));
        row.put("surplus_margin", text(price.multiply(BigDecimal.valueOf(count - done))));
        row.put("price", demand.getString("price"));
        row.put("wn", demand.getString("price") + "元/单");
        row.put("endDate", demand.getString("endDate"));
        row.put("timeTypeStr", "截止至" + demand.getString("endDate"));
        row.put("applyQuest", demand.getString("applyQuest") == null ? "0" : demand.getString("applyQuest"));
        row.put("applyStop", demand.getString("applyStop") == null ? "0" : demand.getString("applyStop"));
        row.put("inputtime", demand.getString("inputtime"));
        return row;
    }

    /** How many sign-ins (nodes) BDs made for the task. */
    private static int signedIn(Store s, JSONObject demand) {
        int n = 0;
        for (JSONObject node : s.nodes.values()) {
            n += demand.getString("demandid").equals(node.getString("demandid")) ? 1 : 0;
        }
        return n;
    }

    /** Rows page (from 1) of pagesize (10 unless sent). */
    static List<JSONObject> page(List<JSONObject> rows, Request r) {
        int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
        int size = Integer.parseInt(r.param("pagesize", "10"));
        return rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
    }

    /**
     * An operation on a released task (demandid and one of): applyQuest=1 asks to start it (status "2"; the
     * platform then approves: "5"), status=6 starts an approved one, applyStop=1 asks to stop a running one (the
     * platform then stops it: "7").
     */
    private static Reply operate(Store s, Request r) {
        JSONObject demand = s.demands.get(r.param("demandid", ""));
        if (demand == null) {
            return Reply.fail("-1", "需求不存在");
        }
        String status = demand.getString("status");
        if ("1".equals(r.param("applyQuest"))) {
            if (!status.equals("2")) {
                return Reply.fail("1", "该任务不能申请开始");
            }
            if ("1".equals(demand.getString("applyQuest"))) {
                return Reply.fail("1", "此任务已申请开始，请等待");
            }
            demand.put("applyQuest", "1");
        } else if ("1".equals(r.param("applyStop"))) {
            if (!status.equals("6")) {
                return Reply.fail("1", "该任务不在执行中");
            }
            if ("1".equals(demand.getString("applyStop"))) {
                return Reply.fail("1", "停止任务申请已提交");
            }
            demand.put("applyStop", "1");
        } else if ("6".equals(r.param("status"))) {
            if (!status.equals("5")) {
                return Reply.fail("1", "该任务还未通过开始申请");
            }
            demand.put("status", "6");
            demand.put("applyQuest", "0");
            demand.put("startDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        } else {
            return Reply.fail("1", "参数错误");
        }
        JSONObject rst = new JSONObject(true);
        rst.put("demandid", demand.getString("demandid"));
        return Reply.ok(rst);
    }

    /**
     * The legacy form's edit of a demand of its own (memberid): name, execution requirement, type, budget, areas
     * ("@"-joined "province,city"), who pays the wages (payer "1" the platform, "2" the company, with the ratio the
     * platform takes more); it goes back to review ("0").
     */
    private static Reply legacyEdit(Store s, Request r) {
        JSONObject demand = s.demands.get(r.param("demandid", ""));
        if (demand == null || !demand.containsKey("fund") || !demand.getString("memberid").equals(r.param("memberid"))) {
            return Reply.fail("-1", "需求不存在");
        }
        for (String key : new String[]{"projectName", "explain", "citys"}) {
            if (r.param(key, "").trim().isEmpty()) {
                return Reply.fail("1", "请填写完整的需求信息");
            }
        }
        BigDecimal fund = parse(r.param("fund"));
        if (fund == null || fund.signum() <= 0) {
            return Reply.fail("1", "请输入项目预算经费");
        }
        if (!s.linkageNames.containsKey(r.param("type", ""))) {
            return Reply.fail("1", "请选择项目类型");
        }
        String payer = r.param("payer", "");
        if (!payer.equals("1") && !(payer.equals("2") && r.param("ratio", "").matches("\\d{1,2}"))) {
            return Reply.fail("1", "请选择工资支付人");
        }
        for (String key : new String[]{"projectName", "explain", "type", "citys", "payer", "ratio"}) {
            demand.put(key, r.param(key));
        }
        demand.put("fund", fund.toPlainString());
        demand.put("status", "0");
        JSONObject rst = new JSONObject(true);
        rst.put("demandid", demand.getString("demandid"));
        return Reply.ok(rst);
    }

    /** A legacy demand's payment voucher: its pictures (paymentImg[i][url]); it is then checked ("3"). */
    private static Reply voucher(Store s, Request r) {
        JSONObject demand = s.demands.get(r.param("demandid", ""));
        if (demand == null || !demand.containsKey("certificate")) {
            return Reply.fail("-1", "需求不存在");
        }
        JSONArray images = new JSONArray();
        for (int i = 0; r.param("paymentImg[" + i + "][url]") != null; i++) {
            JSONObject image = new JSONObject(true);
            image.put("url", r.param("paymentImg[" + i + "][url]"));
            images.add(image);
        }
        if (images.isEmpty()) {
            return Reply.fail("1", "请选择至少一张凭证！");
        }
        demand.put("certificate", "3");
        demand.put("paymentImg", images);
        return Reply.json(Reply.envelope("0", "凭证已提交，请等待审核"));
    }

    /** Cancels an unpaid task of the company (memberid): it shows as cancelled ("4") and can then be deleted. */
    static Reply cancelDemand(Store s, Request r) {
        JSONObject demand = own(s, r.param("demandid"), r.param("memberid"));
        if (demand == null) {
            return Reply.fail("-1", "需求不存在");
        }
        if (!demand.getString("status").equals("3")) {
            return Reply.fail("1", "该任务不能取消");
        }
        demand.put("status", "4");
        JSONObject rst = new JSONObject(true);
        rst.put("demandid", demand.getString("demandid"));
        rst.put("status", "4");
        JSONObject reply = Reply.envelope("0", "任务已取消");
        reply.put("rst", rst);
        return Reply.json(reply);
    }

    /** Deletes a cancelled ("4") or refused ("1") task of the company (memberid). */
    static Reply delDemand(Store s, Request r) {
        JSONObject demand = own(s, r.param("demandid"), r.param("memberid"));
        if (demand == null) {
            return Reply.fail("-1", "需求不存在");
        }
        if (!demand.getString("status").equals("4") && !demand.getString("status").equals("1")) {
            return Reply.fail("1", "该任务不能删除");
        }
        s.demands.remove(demand.getString("demandid"));
        JSONObject rst = new JSONObject(true);
        rst.put("demandid", demand.getString("demandid"));
        JSONObject reply = Reply.envelope("0", "任务已删除");
        reply.put("rst", rst);
        return Reply.json(reply);
    }

    /** Deletes a legacy demand of the user (uid) the platform refused ("1"). */
    static Reply delLegacyDemand(Store s, Request r) {
        JSONObject demand = own(s, r.param("demandid"), r.param("uid"));
        if (demand == null || !demand.containsKey("fund")) {
            return Reply.fail("-1", "需求不存在");
        }
        if (!demand.getString("status").equals("1")) {
            return Reply.fail("1", "该需求不能删除");
        }
        s.demands.remove(demand.getString("demandid"));
        return Reply.ok();
    }

    private static JSONObject own(Store s, String demandid, String memberid) {
        JSONObject demand = demandid == null ? null : s.demands.get(demandid);
        return demand != null && demand.getString("memberid").equals(memberid) ? demand : null;
    }

    /** The deposit due (unit price times count) and the owner's free balance. */
    static Reply payDemand(Store s, Request r) {
        JSONObject demand = s.demands.get(r.param("demand_id", ""));
        if (demand == null) {
            return Reply.fail("-1", "需求不存在");
        }
        JSONObject rst = new JSONObject(true);
        rst.put("price", demand.getString("margin_amount"));
        rst.put("user_amount", s.wallet(demand.getString("memberid")).getString("amount"));
        return Reply.ok(rst);
    }

    /** An order for the unpaid deposit; t is the pay method (1 WeChat, 2 Alipay, 3 UnionPay, 4 wallet). */
    static Reply payDemandOrder(Store s, Request r) {
        JSONObject demand = s.demands.get(r.param("demandid", ""));
        if (demand == null) {
            return Reply.fail("-1", "需求不存在");
        }
        if (!demand.getString("memberid").equals(r.param("uid"))) {
            return Reply.fail("1", "订单存在异常");
        }
        if (!demand.getString("status").equals("3")) {
            return Reply.fail("3", "该订单已支付");
        }
        if (!r.param("t", "").matches("[1-4]")) {
            return Reply.fail("2", "支付方式错误");
        }
        JSONObject order = order(s, "XQ", demand, r.param("t"), "demand", new BigDecimal(demand.getString("margin_amount")));
        JSONObject rst = new JSONObject(true);
        rst.put("orderno", order.getString("orderno"));
        return Reply.ok(rst);
    }

    /** An order adding number tasks at price (the new unit price) to a task whose deposit is paid. */
    static Reply addSkuOrder(Store s, Request r) {
        JSONObject demand = s.demands.get(r.param("demandid", ""));
        if (demand == null) {
            return Reply.fail("-1", "需求不存在");
        }
        int number = count(r.param("number"));
        BigDecimal price = parse(r.param("price"));
        if (!demand.getString("memberid").equals(r.param("uid")) || "3".equals(demand.getString("status"))
                || number <= 0 || price == null || price.signum() <= 0) {
            return Reply.fail("1", "订单存在异常");
        }
        if (!r.param("t", "").matches("[1-4]")) {
            return Reply.fail("2", "支付方式错误");
        }
        JSONObject order = order(s, "JD", demand, r.param("t"), "addsku", price.multiply(BigDecimal.valueOf(number)));
        order.put("number", String.valueOf(number));
        order.put("price", text(price));
        JSONObject rst = new JSONObject(true);
        rst.put("orderno", order.getString("orderno"));
        rst.put("money", order.getString("money"));
        return Reply.ok(rst);
    }

    /** Pays an order (a task's or a job's) from the wallet with the pay password: the balance falls and the order takes effect. */
    static Reply walletPay(Store s, Request r) {
        String uid = r.param("memberid", "");
        JSONObject order = s.orders.get(r.param("orderno", ""));
        if (order == null || !order.getString("uid").equals(uid)) {
            return Reply.fail("1", "订单不存在");
        }
        if ("1".equals(order.getString("paid"))) {
            return Reply.fail("3", "该订单已支付");
        }
        JSONObject wallet = s.wallet(uid);
        if (wallet.getString("paypassword").isEmpty()) {
            return Reply.fail("1", "请先设置支付密码");
        }
        if (!wallet.getString("paypassword").equals(r.param("paypassword"))) {
            return Reply.fail("2", "支付密码错误");
        }
        BigDecimal money = new BigDecimal(order.getString("money"));
        BigDecimal amount = new BigDecimal(wallet.getString("amount"));
        if (amount.compareTo(money) < 0) {
            return Reply.fail("1", "余额不足");
        }
        wallet.put("amount", text(amount.subtract(money)));
        JSONObject demand = s.demands.get(order.getString("demandid"));
        JSONObject row = WalletApi.book(s, uid, "3", "addsku".equals(order.getString("kind")) ? "追加单量" : "支付保证金",
                money.negate(), order.getString("orderno"), "钱包");
        row.put("projectName", demand != null ? demand.getString("projectName")
                : s.jobs.get(order.getString("jobid")).getString("title"));
        WalletApi.paid(s, order);
        return Reply.json(Reply.envelope("0", "支付成功"));
    }

    /**
     * Marks a task's order paid (from the wallet or a payment channel): the deposit is held in the owner's
     * margin; a deposit order moves the task to "0" (awaiting review), an added count raises its count and sets
     * the new unit price.
     */
    static void settle(Store s, JSONObject order) {
        order.put("paid", "1");
        JSONObject demand = s.demands.get(order.getString("demandid"));
        BigDecimal money = new BigDecimal(order.getString("money"));
        if ("addsku".equals(order.getString("kind"))) {
            int count = Integer.parseInt(demand.getString("total_single")) + Integer.parseInt(order.getString("number"));
            demand.put("total_single", String.valueOf(count));
            demand.put("price", order.getString("price"));
            demand.put("margin_amount", text(new BigDecimal(demand.getString("margin_amount")).add(money)));
        } else {
            demand.put("status", "0");
        }
        JSONObject wallet = s.wallet(order.getString("uid"));
        wallet.put("margin_amount", text(new BigDecimal(wallet.getString("margin_amount")).add(money)));
    }

    private static JSONObject order(Store s, String prefix, JSONObject demand, String t, String kind, BigDecimal money) {
        JSONObject order = s.addOrder(prefix + Store.now() + s.nextId("order"), demand.getString("memberid"), text(money),
                t, kind);
        order.put("demandid", demand.getString("demandid"));
        return order;
    }

    private static int count(String text) {
        return text != null && text.trim().matches("\\d{1,4}") ? Integer.parseInt(text.trim()) : 0;
    }

    private static BigDecimal parse(String money) {
        try {
            return money == null ? null : new BigDecimal(money.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String text(BigDecimal money) {
        return money.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
