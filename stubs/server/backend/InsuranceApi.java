package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in for the app's PHP backend: a BD's insurance for a task it works on (its claims, see TaskApi).
 * The daily prices of the
 * wage (工资险) and personal (人身险) policies are the config without type (data.config); buying makes a policy and
 * its order (paid through a payment channel, see WalletApi.paid), then the payment screenshot goes to review; the
 * paid policies are the BD's records.
 */
final class InsuranceApi {

    private static final int PAGE_SIZE = 10;

    private InsuranceApi() {
    }

    static void register(Backend b) {
        b.on("get.myTasks", InsuranceApi::myTasks);
        b.on("user.getInsurance", InsuranceApi::insurance);
        b.on("user.addInsurance", InsuranceApi::addInsurance);
        b.on("user.updateInsurance", InsuranceApi::updateInsurance);
        b.on("get.getInsurance", InsuranceApi::insuranceList);
        JSONObject prices = new JSONObject(true);
        prices.put("gz_price", "3");
        prices.put("rs_price", "2");
        b.store().config.put("", prices);
    }

    /** The tasks the user (memberid) has claimed with a status type lists ("0,1": taken or running), oldest first. */
    static Reply myTasks(Store s, Request r) {
        List<String> statuses = Arrays.asList(r.param("type", "").split(","));
        JSONArray rst = new JSONArray();
        for (JSONObject claim : s.claims) {
            if (claim.getString("uid").equals(r.param("memberid")) && statuses.contains(claim.getString("status"))) {
                JSONObject demand = s.demands.get(claim.getString("demandid"));
                JSONArray tags = new JSONArray();
                for (String[] area : DemandApi.areas(s, demand)) {
                    tags.add(area[1].isEmpty() ? area[0] : area[0] + "-" + area[1]);
                }
                JSONObject row = new JSONObject(true);
                row.put("demandid", demand.getString("demandid"));
                row.put("projectName", demand.getString("projectName"));
                row.put("thumb", demand.getString("thumb"));
                row.put("tags", tags.toJSONString());
                row.put("wn", "¥" + demand.getString("price") + "/单");
                row.put("startDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(demand.getString("inputtime")) * 1000)));
                row.put("endDate", demand.getString("endDate"));
                // "9999" would be a task without an end; every task here ends on its endDate
                row.put("timeType", "1");
                row.put("timeTypeStr", "截止至" + demand.getString("endDate"));
                rst.add(row);
            }
        }
        return Reply.ok(rst);
    }

    /** The user's latest wage (gongzi) and personal (renshen) policy for the task, each [] while there is none. */
    static Reply insurance(Store s, Request r) {
        JSONObject rst = new JSONObject(true);
        rst.put("gongzi", new JSONArray());
        rst.put("renshen", new JSONArray());
        for (JSONObject policy : s.insurances.values()) {
            if (policy.getString("memberid").equals(r.param("memberid"))
                    && policy.getString("demandid").equals(r.param("demandid"))) {
                JSONObject state = new JSONObject(true);
                for (String key : new String[]{"orderNo", "startDate", "endDate", "payStatus", "status"}) {
                    state.put(key, policy.getString(key));
                }
                rst.put("1".equals(policy.getString("type")) ? "gongzi" : "renshen", state);
            }
        }
        return Reply.ok(rst);
    }

    /**
     * A new policy, unpaid, and its order: the price is the days from start to end times the kind's daily price.
     * rst.orderNo is the order to pay.
     */
    static Reply addInsurance(Store s, Request r) {
        JSONObject demand = s.demands.get(r.param("demandid", ""));
        if (s.user(r.param("memberid")) == null || demand == null) {
            return Reply.fail("1", "任务不存在");
        }
        String type = r.param("type", "");
        if (!type.matches("[12]")) {
            return Reply.fail("1", "请选择保险类型");
        }
        JSONObject policy = new JSONObject(true);
        policy.put("orderNo", "BX" + Store.now() + s.nextId("order"));
        policy.put("memberid", r.param("memberid"));
        policy.put("demandid", demand.getString("demandid"));
        policy.put("projectName", demand.getString("projectName"));
        policy.put("type", type);
        policy.put("payStatus", "0");
        policy.put("payTime", "");
        policy.put("status", "3");
        policy.put("payImg", new JSONArray());
        String wrong = terms(s, policy, r);
        if (wrong != null) {
            return Reply.fail("1", wrong);
        }
        s.insurances.put(policy.getString("orderNo"), policy);
        s.addOrder(policy.getString("orderNo"), policy.getString("memberid"), policy.getString("price"),
                policy.getString("payType"), "insurance");
        JSONObject rst = new JSONObject(true);
        rst.put("orderNo", policy.getString("orderNo"));
        rst.put("price", policy.getString("price"));
        return Reply.ok(rst);
    }

    /**
     * The policy of orderNo: its payment screenshots (payImg[i][url|alt|sort]) go to review (status "0"), which needs
     * it paid; or, while unpaid, the pay method and dates (with its price) of the next payment. payStatus is the
     * app's word and is not taken: a policy is paid when its payment channel says so.
     */
    static Reply updateInsurance(Store s, Request r) {
        JSONObject policy = s.insurances.get(r.param("orderNo", ""));
        if (policy == null) {
            return Reply.fail("1", "订单不存在");
        }
        JSONArray images = new JSONArray();
        for (int i = 0; r.param("payImg[" + i + "][url]") != null; i++) {
            JSONObject image = new JSONObject(true);
            image.put("url", r.param("payImg[" + i + "][url]"));
            image.put("alt", r.param("payImg[" + i + "][alt]", ""));
            image.put("sort", r.param("payImg[" + i + "][sort]", ""));
            images.add(image);
        }
        boolean paid = "1".equals(policy.getString("payStatus"));
        if (!images.isEmpty()) {
            if (!paid) {
                return Reply.fail("1", "订单未支付");
            }
            policy.put("payImg", images);
            policy.put("status", "0");
            return Reply.ok();
        }
        if (paid) {
            return Reply.fail("3", "该订单已支付");
        }
        String wrong = terms(s, policy, r);
        if (wrong != null) {
            return Reply.fail("1", wrong);
        }
        JSONObject order = s.orders.get(policy.getString("orderNo"));
        order.put("money", policy.getString("price"));
        order.put("t", policy.getString("payType"));
        return Reply.ok();
    }

    /** Sets the pay method, dates and price the request gives; returns what is wrong with them, or null. */
    private static String terms(Store s, JSONObject policy, Request r) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setLenient(false);
        long days;
        try {
            days = (day.parse(r.param("endDate", "")).getTime() - day.parse(r.param("startDate", "")).getTime()) / 86400000L;
        } catch (ParseException e) {
            return "请选择保险日期";
        }
        if (days <= 0) {
            return "保险结束日期不能早于开始日期或与之在同一天";
        }
        String rate = s.config.get("").getString("1".equals(policy.getString("type")) ? "gz_price" : "rs_price");
        policy.put("payType", r.param("payType", ""));
        policy.put("startDate", r.param("startDate"));
        policy.put("endDate", r.param("endDate"));
        policy.put("price", new BigDecimal(rate).multiply(BigDecimal.valueOf(days)).setScale(2, RoundingMode.HALF_UP).toPlainString());
        return null;
    }

    /** A policy's order was paid (WalletApi.paid): the payment screenshot is due next. */
    static void settle(Store s, JSONObject order) {
        JSONObject policy = s.insurances.get(order.getString("orderno"));
        policy.put("payStatus", "1");
        policy.put("payTime", Store.now());
        policy.put("status", "3");
    }

    /** The user's paid policies, newest first, a page (from 1) at a time. */
    static Reply insuranceList(Store s, Request r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject policy : s.insurances.values()) {
            if (policy.getString("memberid").equals(r.param("uid")) && "1".equals(policy.getString("payStatus"))) {
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"projectName", "type", "price", "startDate", "endDate", "payTime", "payImg"}) {
                    row.put(key, policy.get(key));
                }
                rows.add(row);
            }
        }
        Collections.reverse(rows);
        int from = (Math.max(1, Integer.parseInt(r.param("page", "1"))) - 1) * PAGE_SIZE;
        return Reply.ok(new JSONArray(new ArrayList<Object>(rows.subList(Math.min(from, rows.size()),
                Math.min(from + PAGE_SIZE, rows.size())))));
    }
}
