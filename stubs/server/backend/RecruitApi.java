package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in for the app's PHP backend: recruiting. A company posts a job (add.job, regions from
 * data.areas) and pays its wages up front (get.payJob, burse.pay_job, then the wallet or a payment channel), which
 * opens it ("6"); BDs list and collect jobs and apply (apply_status "1"), and the company hires ("3") or refuses
 * ("2") them; a hired BD clocks in (add.new_node type "1": status "0") and out (user.endWork: "3", under review),
 * once a day.
 */
final class RecruitApi {

    private static final String[] UNITS = {"/天", "/小时", "/周", "/月"};

    private RecruitApi() {
    }

    static void register(Backend b) {
        b.on("data.areas", RecruitApi::areas);
        b.on("add.job", RecruitApi::addJob);
        b.on("get.jobDetail", RecruitApi::jobDetail);
        b.on("get.jobList", RecruitApi::jobList);
        b.on("get.myJobApply", RecruitApi::myApplies);
        b.on("user.jobApplyStatus", RecruitApi::apply);
        b.on("get.applyList", RecruitApi::applyList);
        b.on("user.actionApply", RecruitApi::actionApply);
        b.on("user.collect", RecruitApi::collect);
        b.on("get.payJob", RecruitApi::payJob);
        b.on("burse.pay_job", RecruitApi::payJobOrder);
        b.on("user.jobStop", RecruitApi::stopJob);
        b.on("get.nodeDetail", RecruitApi::clockInDetail);
        b.on("user.endWork", RecruitApi::endWork);
        // the districts of the cities DemandApi seeds in the region list
        Store s = b.store();
        s.addLinkage(DemandApi.REGIONS, "110101", "天河区", "1101");
        s.addLinkage(DemandApi.REGIONS, "110102", "越秀区", "1101");
        s.addLinkage(DemandApi.REGIONS, "110201", "南山区", "1102");
        s.addLinkage(DemandApi.REGIONS, "120101", "西湖区", "1201");
    }

    /** Provinces, their cities and the cities' districts, each level with its own id key. */
    static Reply areas(Store s, Request r) {
        JSONArray provinces = new JSONArray();
        for (JSONObject p : children(s, "0")) {
            JSONArray cities = new JSONArray();
            for (JSONObject c : children(s, p.getString("linkageid"))) {
                JSONArray districts = new JSONArray();
                for (JSONObject d : children(s, c.getString("linkageid"))) {
                    districts.add(entry("area_id", d));
                }
                cities.add(entry("city_id", c).fluentPut("child", districts));
            }
            provinces.add(entry("province_id", p).fluentPut("child", cities));
        }
        return Reply.ok(provinces);
    }

    private static List<JSONObject> children(Store s, String parentid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject e : s.linkages) {
            if (DemandApi.REGIONS.equals(e.getString("keyid")) && parentid.equals(e.getString("parentid"))) {
                list.add(e);
            }
        }
        return list;
    }

    private static JSONObject entry(String idKey, JSONObject linkage) {
        JSONObject o = new JSONObject(true);
        o.put(idKey, linkage.getString("linkageid"));
        o.put("name", linkage.getString("name"));
        return o;
    }

    /**
     * A new job of a company, unpaid ("3"), or the edit of the one id names (a stopped or finished one is then
     * unpaid again); the deposit is its wages.
     */
    static Reply addJob(Store s, Request r) {
        JSONObject user = s.user(r.param("memberid"));
        if (user == null || !"5".equals(user.getString("uModelid"))) {
            return Reply.fail("1", "请使用企业账号发布招聘");
        }
        String title = r.param("title", "").trim();
        if (title.length() < 5 || title.length() > 20) {
            return Reply.fail("1", "请输入5-20字的标题");
        }
        BigDecimal salary = parse(r.param("salary"));
        int count = parseInt(r.param("person_number"));
        int days = days(r.param("start_date"), r.param("end_date"));
        if (salary == null || salary.signum() <= 0 || count <= 0 || days <= 0) {
            return Reply.fail("1", "请填写正确的薪资、人数和工作时间");
        }
        if (!s.linkageNames.containsKey(r.param("city", ""))) {
            return Reply.fail("1", "请选择工作地点");
        }
        JSONObject job;
        if (r.param("id") != null) {
            job = s.jobs.get(r.param("id"));
            if (job == null || !job.getString("memberid").equals(user.getString("uid"))) {
                return Reply.fail("1", "招聘不存在");
            }
            if ("7".equals(job.getString("status")) || "8".equals(job.getString("status"))) {
                // a stopped or finished job released again: its wages are paid again
                job.put("status", "3");
            }
        } else {
            job = new JSONObject(true);
            job.put("jobid", s.nextId("job"));
            job.put("memberid", user.getString("uid"));
            job.put("status", "3");
            job.put("inputtime", Store.now());
            s.jobs.put(job.getString("jobid"), job);
        }
        String[] keys = {"title", "unit", "settlement", "start_date", "end_date", "contact", "phone", "email",
                "province", "city", "area", "address", "describe", "ageMin", "ageMax", "heightMin", "heightMax", "sex",
                "jobType"};
        for (String key : keys) {
            job.put(key, r.param(key, "").trim());
        }
        job.put("salary", text(salary));
        job.put("person_number", String.valueOf(count));
        job.put("days", String.valueOf(days));
        job.put("margin_amount", text(salary.multiply(BigDecimal.valueOf((long) count * days))));
        JSONObject rst = new JSONObject(true);
        rst.put("jobid", job.getString("jobid"));
        return Reply.ok(rst);
    }

    /** The company (memberid) stops one of its open jobs ("7"). */
    static Reply stopJob(Store s, Request r) {
        JSONObject job = s.jobs.get(r.param("jobid", ""));
        if (job == null || !job.getString("memberid").equals(r.param("memberid"))) {
            return Reply.fail("1", "招聘不存在");
        }
        if (!"6".equals(job.getString("status"))) {
            return Reply.fail("1", "该招聘不在招聘中");
        }
        job.put("status", "7");
        return Reply.json(Reply.envelope("0", "招聘已停止"));
    }

    /** The job as the form and the detail read it, with the viewer's application, clock-in and collection. */
    static Reply jobDetail(Store s, Request r) {
        JSONObject job = s.jobs.get(r.param("jobid", ""));
        if (job == null) {
            return Reply.fail("1", "招聘不存在");
        }
        JSONObject rst = listed(s, job);
        rst.put("id", job.getString("jobid"));
        rst.put("detail_area", s.linkageName(job.getString("province")) + s.linkageName(job.getString("city"))
                + s.linkageName(job.getString("area")));
        String viewer = r.param("memberid", "");
        JSONObject apply = application(s, job.getString("jobid"), viewer);
        rst.put("apply_status", apply == null ? "0" : apply.getString("apply_status"));
        JSONObject today = todaysClockIn(s, job.getString("jobid"), viewer);
        rst.put("node_status", today == null ? "-1" : today.getString("status"));
        rst.put("node_id", today == null ? "" : today.getString("nodeid"));
        rst.put("isCollect", s.collects.contains(viewer + "|4|" + job.getString("jobid")) ? "1" : "0");
        return Reply.ok(rst);
    }

    /**
     * The jobs of the keys sent: status (the hall: "6"), province and city, memberid (a company's own, or with
     * collect "1" the viewer's collected jobs); newest first, a page of pagesize.
     */
    static Reply jobList(Store s, Request r) {
        String memberid = r.param("memberid");
        boolean collected = "1".equals(r.param("collect"));
        JSONArray rows = new JSONArray();
        for (JSONObject job : s.jobs.values()) {
            if (!matches(job, "status", r.param("status")) || !matches(job, "province", r.param("province"))
                    || !matches(job, "city", r.param("city"))) {
                continue;
            }
            if (memberid != null && !(collected ? s.collects.contains(memberid + "|4|" + job.getString("jobid"))
                    : memberid.equals(job.getString("memberid")))) {
                continue;
            }
            rows.add(0, listed(s, job));
        }
        return Reply.ok(page(rows, r));
    }

    /** The jobs a BD applied for, newest application first, each with its apply_status. */
    static Reply myApplies(Store s, Request r) {
        JSONArray rows = new JSONArray();
        for (JSONObject apply : s.jobApplies.values()) {
            if (apply.getString("memberid").equals(r.param("memberid"))) {
                rows.add(0, listed(s, s.jobs.get(apply.getString("jobid"))).fluentPut("apply_status",
                        apply.getString("apply_status")));
            }
        }
        return Reply.ok(page(rows, r));
    }

    /** t "1": a BD applies for an open job, once. */
    static Reply apply(Store s, Request r) {
        JSONObject user = s.user(r.param("memberid"));
        JSONObject job = s.jobs.get(r.param("jobid", ""));
        if (user == null || job == null || !"1".equals(r.param("t"))) {
            return Reply.fail("1", "参数错误");
        }
        if (!"6".equals(job.getString("status"))) {
            return Reply.fail("1", "该招聘未开始或已停止");
        }
        if (application(s, job.getString("jobid"), user.getString("uid")) != null) {
            return Reply.fail("1", "您已报名");
        }
        JSONObject apply = new JSONObject(true);
        apply.put("applyid", s.nextId("jobApply"));
        apply.put("jobid", job.getString("jobid"));
        apply.put("memberid", user.getString("uid"));
        apply.put("apply_status", "1");
        apply.put("inputtime", Store.now());
        s.jobApplies.put(apply.getString("applyid"), apply);
        return Reply.json(Reply.envelope("0", "报名成功"));
    }

    /** The applications to a company's jobs, newest first, with what the applicant's profile and resume tell. */
    static Reply applyList(Store s, Request r) {
        JSONArray rows = new JSONArray();
        for (JSONObject apply : s.jobApplies.values()) {
            JSONObject job = s.jobs.get(apply.getString("jobid"));
            if (!job.getString("memberid").equals(r.param("memberid"))) {
                continue;
            }
            JSONObject user = s.user(apply.getString("memberid"));
            JSONObject resume = user.getJSONObject("resume") == null ? new JSONObject() : user.getJSONObject("resume");
            JSONObject row = new JSONObject(true);
            row.put("applyid", apply.getString("applyid"));
            row.put("apply_status", apply.getString("apply_status"));
            row.put("title", job.getString("title"));
            row.put("nickname", user.getString("nickname"));
            row.put("avatar", user.getString("avatar"));
            row.put("mobile", user.getString("mobile"));
            row.put("sex", user.getString("sex"));
            row.put("age", age(resume.getString("birthday")));
            row.put("height", resume.getString("height"));
            row.put("education", resume.getString("education"));
            row.put("hobbies", resume.getString("hobbies"));
            rows.add(0, row);
        }
        return Reply.ok(page(rows, r));
    }

    /** The owner hires (t "1": apply_status "3") or refuses (t "2": "2") an application still waiting. */
    static Reply actionApply(Store s, Request r) {
        JSONObject apply = s.jobApplies.get(r.param("applyid", ""));
        if (apply == null || !s.jobs.get(apply.getString("jobid")).getString("memberid").equals(r.param("memberid"))) {
            return Reply.fail("1", "报名不存在");
        }
        if (!"1".equals(apply.getString("apply_status"))) {
            return Reply.fail("1", "该报名已处理");
        }
        if ("1".equals(r.param("t"))) {
            apply.put("apply_status", "3");
            return Reply.json(Reply.envelope("0", "已录取"));
        } else if ("2".equals(r.param("t"))) {
            apply.put("apply_status", "2");
            return Reply.json(Reply.envelope("0", "已拒绝"));
        }
        return Reply.fail("1", "参数错误");
    }

    /** Collects (status "1") or drops (other) item did of a type (1 news, 2 goods, 3 task, 4 job) for uid. */
    static Reply collect(Store s, Request r) {
        if (s.user(r.param("uid")) == null || r.param("did", "").isEmpty()) {
            return Reply.fail("1", "请先登录");
        }
        String key = r.param("uid") + "|" + r.param("type", "") + "|" + r.param("did");
        if ("1".equals(r.param("status"))) {
            s.collects.add(key);
        } else {
            s.collects.remove(key);
        }
        return Reply.ok();
    }

    /** The wages to pay for a job and its owner's free balance. */
    static Reply payJob(Store s, Request r) {
        JSONObject job = s.jobs.get(r.param("job_id", ""));
        if (job == null) {
            return Reply.fail("-1", "招聘不存在");
        }
        JSONObject rst = new JSONObject(true);
        rst.put("price", job.getString("margin_amount"));
        rst.put("user_amount", s.wallet(job.getString("memberid")).getString("amount"));
        return Reply.ok(rst);
    }

    /** An order for an unpaid job's wages; t is the pay method (1 WeChat, 2 Alipay, 3 UnionPay, 4 wallet). */
    static Reply payJobOrder(Store s, Request r) {
        JSONObject job = s.jobs.get(r.param("job_id", ""));
        if (job == null) {
            return Reply.fail("-1", "招聘不存在");
        }
        if (!job.getString("memberid").equals(r.param("uid"))) {
            return Reply.fail("1", "订单存在异常");
        }
        if (!"3".equals(job.getString("status"))) {
            return Reply.fail("3", "该订单已支付");
        }
        if (!r.param("t", "").matches("[1-4]")) {
            return Reply.fail("2", "支付方式错误");
        }
        JSONObject order = s.addOrder("ZP" + Store.now() + s.nextId("order"), job.getString("memberid"),
                job.getString("margin_amount"), r.param("t"), "job");
        order.put("jobid", job.getString("jobid"));
        JSONObject rst = new JSONObject(true);
        rst.put("orderno", order.getString("orderno"));
        return Reply.ok(rst);
    }

    /** add.new_node type "1": a hired BD clocks in for the job at a place, once a day. */
    static Reply clockIn(Store s, Request r) {
        String uid = r.param("uid", "");
        JSONObject apply = application(s, r.param("job_id", ""), uid);
        if (apply == null || !"3".equals(apply.getString("apply_status"))) {
            return Reply.fail("1", "您还未被录取");
        }
        if (r.param("address", "").trim().isEmpty()) {
            return Reply.fail("1", "请先定位");
        }
        if (todaysClockIn(s, apply.getString("jobid"), uid) != null) {
            return Reply.fail("1", "今天已上班打卡");
        }
        JSONObject node = new JSONObject(true);
        node.put("nodeid", s.nextId("node"));
        node.put("jobid", apply.getString("jobid"));
        node.put("uid", uid);
        node.put("address", r.param("address"));
        node.put("lat", r.param("lat", ""));
        node.put("lng", r.param("lng", ""));
        node.put("status", "0");
        node.put("inputtime", Store.now());
        node.put("end_address", "");
        node.put("update_time", "0");
        node.put("last_time", "0");
        node.put("audit_list", new JSONArray());
        s.clockIns.put(node.getString("nodeid"), node);
        return Reply.json(Reply.envelope("0", "打卡成功"));
    }

    /** get.node type "1": a BD's clock-ins for a job, newest first. */
    static Reply clockIns(Store s, Request r) {
        JSONArray rows = new JSONArray();
        for (JSONObject node : s.clockIns.values()) {
            if (node.getString("uid").equals(r.param("memberid")) && node.getString("jobid").equals(r.param("job_id"))) {
                rows.add(0, node);
            }
        }
        return Reply.ok(page(rows, r));
    }

    static Reply clockInDetail(Store s, Request r) {
        JSONObject node = s.clockIns.get(r.param("node_id", ""));
        if (node == null || !node.getString("uid").equals(r.param("member_id"))) {
            return Reply.fail("1", "打卡记录不存在");
        }
        return Reply.ok(node);
    }

    /** Clocks out of a clock-in still open: the day's work goes to the company's review ("3"). */
    static Reply endWork(Store s, Request r) {
        JSONObject node = s.clockIns.get(r.param("node_id", ""));
        if (node == null || !node.getString("uid").equals(r.param("member_id"))) {
            return Reply.fail("1", "打卡记录不存在");
        }
        if (!"0".equals(node.getString("status"))) {
            return Reply.fail("1", "已下班打卡");
        }
        if (r.param("address", "").trim().isEmpty()) {
            return Reply.fail("1", "请先定位");
        }
        node.put("end_address", r.param("address"));
        node.put("end_lat", r.param("lat", ""));
        node.put("end_lng", r.param("lng", ""));
        node.put("update_time", Store.now());
        node.put("status", "3");
        return Reply.json(Reply.envelope("0", "打卡成功"));
    }

    /** The BD's clock-in of today for the job, or null. */
    private static JSONObject todaysClockIn(Store s, String jobid, String uid) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(new Date());
        for (JSONObject node : s.clockIns.values()) {
            if (node.getString("jobid").equals(jobid) && node.getString("uid").equals(uid)
                    && today.equals(day.format(new Date(node.getLongValue("inputtime") * 1000)))) {
                return node;
            }
        }
        return null;
    }

    /** A job's order paid: the wages are held in the owner's margin and the job opens to BDs ("6"). */
    static void settle(Store s, JSONObject order) {
        order.put("paid", "1");
        s.jobs.get(order.getString("jobid")).put("status", "6");
        JSONObject wallet = s.wallet(order.getString("uid"));
        wallet.put("margin_amount", text(new BigDecimal(wallet.getString("margin_amount"))
                .add(new BigDecimal(order.getString("money")))));
    }

    /** A job as the lists show it: its fields with the pay text, the place, the logo and the counts. */
    private static JSONObject listed(Store s, JSONObject job) {
        JSONObject row = new JSONObject(true);
        row.putAll(job);
        int unit = parseInt(job.getString("unit"));
        row.put("wn", job.getString("salary") + "元" + (unit >= 1 && unit <= UNITS.length ? UNITS[unit - 1] : ""));
        row.put("work_area", s.linkageName(job.getString("city")) + s.linkageName(job.getString("area")));
        row.put("logo", s.user(job.getString("memberid")).getString("avatar"));
        int enrolled = 0;
        int hired = 0;
        for (JSONObject apply : s.jobApplies.values()) {
            if (apply.getString("jobid").equals(job.getString("jobid"))) {
                enrolled++;
                hired += "3".equals(apply.getString("apply_status")) ? 1 : 0;
            }
        }
        row.put("enrollment_number", enrolled);
        row.put("employment_number", hired);
        row.put("applyStop", "6".equals(job.getString("status")) ? "0" : "1");
        row.put("apply_status", "");
        return row;
    }

    static JSONObject application(Store s, String jobid, String memberid) {
        for (JSONObject apply : s.jobApplies.values()) {
            if (apply.getString("jobid").equals(jobid) && apply.getString("memberid").equals(memberid)) {
                return apply;
            }
        }
        return null;
    }

    private static boolean matches(JSONObject job, String key, String wanted) {
        return wanted == null || wanted.equals(job.getString(key));
    }

    private static JSONArray page(JSONArray rows, Request r) {
        int size = Math.max(1, parseInt(r.param("pagesize", "10")));
        int from = (Math.max(1, parseInt(r.param("page", "1"))) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** The days from start to end, both counted; 0 when either is no date or the end comes first. */
    private static int days(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            long gap = format.parse(String.valueOf(end)).getTime() - format.parse(String.valueOf(start)).getTime();
            return gap < 0 ? 0 : (int) Math.round(gap / 86400000.0) + 1;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Whole years since a yyyy-MM-dd birthday; "" when there is none. */
    private static String age(String birthday) {
        if (birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}") || birthday.startsWith("0000")) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
        String today = new SimpleDateFormat("MM-dd").format(now.getTime());
        return String.valueOf(today.compareTo(birthday.substring(5)) < 0 ? years - 1 : years);
    }

    private static int parseInt(String text) {
        return text != null && text.trim().matches("\\d{1,6}") ? Integer.parseInt(text.trim()) : 0;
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
