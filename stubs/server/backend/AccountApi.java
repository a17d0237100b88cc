/*
 * Serves account requests for the in-memory backend. register binds each request name to a
 * handler, and each handler reads its parameters from the Request, looks up or changes the user
 * records (JSON objects) in the Store, and returns a Reply. Users are found by phone, by bound
 * WeChat id or by uid. pick copies only the listed fields into a reply, writing "" for any field
 * the record lacks. A refusal is a Reply.fail with an errno code and a message. sendCode keeps the
 * six-digit code in Store.smsCodes and also returns it in the reply.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Part of the stand-in for the app's PHP backend: accounts (login, registration, SMS codes, password) and
 * the profile (my.basicInfo, my.saveInfo), plus the server list and the app config.
 */
final class AccountApi {

    private static final String[] BD_FIELDS = {"uid", "nickname", "sex", "sex_str", "mobile", "wxUid", "avatar",
            "jobType", "jobType_str", "is_authentication", "address", "height", "hobbies", "intro", "industry",
            "industry_str", "identityCard1", "identityCard2", "workYears", "workYears_str", "education",
            "education_str"};
    private static final String[] COMPANY_FIELDS = {"uid", "nickname", "realName", "address", "mobile", "website",
            "industry", "industry_str", "avatar", "callingCard", "certificate", "desired"};
    private static final String[] LOGIN_FIELDS = {"uid", "uModelid", "avatar", "nickname", "jobType", "isSeeTel",
            "isChange", "islock"};
    private static final String[] EDUCATION = {"", "博士", "研究生", "本科", "专科", "高中", "中专", "初中", "小学"};
    private static final String[] WORK_YEARS = {"", "一年", "两年", "三年", "三年以上"};

    private AccountApi() {
    }

    static void register(Backend b) {
        b.on("setpdf.domain_list", AccountApi::domainList);
        b.on("login", AccountApi::login);
        b.on("login.register", AccountApi::registerUser);
        b.on("login.send_pcode", AccountApi::sendCode);
        b.on("user.updatePassword", AccountApi::updatePassword);
        b.on("data.config", AccountApi::config);
        b.on("my.basicInfo", AccountApi::basicInfo);
        b.on("my.saveInfo", AccountApi::saveInfo);
        b.on("my.superior", AccountApi::superior);
        b.on("setpdf.pdfInfo", AccountApi::pdfInfo);
    }

    /** The asset servers the app picks from (Store.domains). */
    static Reply domainList(Store s, Request r) {
        JSONArray list = new JSONArray();
        for (String url : s.domains) {
            JSONObject domain = new JSONObject(true);
            domain.put("domainid", String.valueOf(list.size() + 1));
            domain.put("domain_url", url);
            domain.put("inputtime", Store.now());
            list.add(domain);
        }
        return Reply.ok(list);
    }

    /** By username/password, by a bound WeChat id (t=wx) or by uid (t=auto). */
    static Reply login(Store s, Request r) {
        String t = r.param("t", "");
        JSONObject user;
        if (t.equals("wx")) {
            user = s.userByWx(r.param("wxUid"));
            if (user == null) {
                return Reply.fail("4", "该微信未绑定账号");
            }
        } else if (t.equals("auto")) {
            user = s.user(r.param("uid"));
            if (user == null) {
                return Reply.fail("1", "用户不存在");
            }
        } else {
            user = s.userByPhone(r.param("username"));
            if (user == null) {
                return Reply.fail("1", "该手机号未注册");
            }
            if (!user.getString("password").equals(r.param("password"))) {
                return Reply.fail("2", "密码错误");
            }
        }
        return Reply.ok(pick(user, LOGIN_FIELDS));
    }

    static Reply registerUser(Store s, Request r) {
        String phone = r.param("username", "");
        String password = r.param("password", "");
        String type = r.param("uModelid", "");
        if (phone.isEmpty() || password.isEmpty()) {
            return Reply.fail("1", "请输入手机号和密码");
        }
        if (!type.equals("5") && !type.equals("6")) {
            return Reply.fail("1", "请选择用户类型");
        }
        if (s.userByPhone(phone) != null) {
            return Reply.fail("1", "该手机号已注册");
        }
        JSONObject user = s.addUser(phone, password, type);
        if (r.param("from_user_id") != null) {
            user.put("from_user_id", r.param("from_user_id"));
        }
        JSONObject rst = new JSONObject(true);
        rst.put("uid", user.getString("uid"));
        return Reply.ok(rst);
    }

    /** t=1 registration / new phone (must be free), t=2 password reset (must be registered). */
    static Reply sendCode(Store s, Request r) {
        String mobile = r.param("mobile", "");
        String t = r.param("t", "");
        if (mobile.isEmpty()) {
            return Reply.fail("1", "请输入手机号");
        }
        boolean registered = s.userByPhone(mobile) != null;
        if (t.equals("1") && registered) {
            return Reply.fail("1", "该手机号已注册");
        }
        if (t.equals("2") && !registered) {
            return Reply.fail("1", "该手机号未注册");
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        s.smsCodes.put(mobile, code);
        JSONObject rst = new JSONObject(true);
        rst.put("code", code);
        return Reply.ok(rst);
    }

    static Reply updatePassword(Store s, Request r) {
        JSONObject user = s.userByPhone(r.param("mobile"));
        if (user == null) {
            return Reply.fail("1", "该手机号未注册");
        }
        String password = r.param("password", "");
        if (password.isEmpty()) {
            return Reply.fail("1", "请输入密码");
        }
        user.put("password", password);
        return Reply.ok();
    }

    /** The config of a type ("system", "share"; none for the insurance prices) as top-level keys. */
    static Reply config(Store s, Request r) {
        JSONObject reply = Reply.envelope("0", "操作成功");
        JSONObject values = s.config.get(r.param("type", ""));
        if (values != null) {
            reply.putAll(values);
        }
        return Reply.json(reply);
    }

    /** A user's profile, in the company (uModelid 5) or the BD (6) shape. */
    static Reply basicInfo(Store s, Request r) {
        JSONObject user = s.user(r.param("uid"));
        if (user == null) {
            return Reply.fail("1", "用户不存在");
        }
        boolean company = r.param("uModelid", user.getString("uModelid")).equals("5");
        JSONObject info = pick(user, company ? COMPANY_FIELDS : BD_FIELDS);
        info.put("industry_str", s.linkageName(user.getString("industry")));
        if (!company) {
            String sex = user.getString("sex") == null ? "0" : user.getString("sex");
            info.put("sex", sex);
            info.put("sex_str", sex.equals("1") ? "男" : sex.equals("2") ? "女" : "");
            String jobType = info.getString("jobType");
            info.put("jobType_str", jobType.equals("1") ? "全职" : jobType.equals("2") ? "专职" : "");
            info.put("is_authentication", Integer.parseInt(orZero(user.getString("is_authentication"))));
            info.put("height", orZero(user.getString("height")));
            info.put("workYears", orZero(user.getString("workYears")));
            info.put("workYears_str", label(WORK_YEARS, info.getString("workYears")));
            info.put("education", orZero(user.getString("education")));
            info.put("education_str", label(EDUCATION, info.getString("education")));
        }
        JSONObject referrer = s.user(user.getString("from_user_id"));
        if (referrer != null) {
            JSONObject referees = new JSONObject(true);
            referees.put("nickname", referrer.getString("nickname"));
            referees.put("mobile", referrer.getString("mobile"));
            info.put("referees", referees);
        }
        // the latest post, as JSON text; "{}" while the user has none
        info.put("dynamic", MomentsApi.latest(s, user.getString("uid")));
        return Reply.ok(info);
    }

    /** Sets the fields sent besides uid and uModelid; a new mobile is also the new login name. */
    static Reply saveInfo(Store s, Request r) {
        JSONObject user = s.user(r.param("uid"));
        if (user == null) {
            return Reply.fail("1", "用户不存在");
        }
        String mobile = r.param("mobile");
        JSONObject holder = s.userByPhone(mobile);
        if (holder != null && holder != user) {
            return Reply.fail("1", "该手机号已被使用");
        }
        holder = s.userByWx(r.param("wxUid"));
        if (holder != null && holder != user) {
            return Reply.fail("1", "该微信已绑定其他账号");
        }
        for (Map.Entry<String, String> field : r.params().entrySet()) {
            String key = field.getKey();
            if (!key.equals("m") && !key.equals("uid") && !key.equals("uModelid")) {
                user.put(key, field.getValue());
            }
        }
        if (mobile != null) {
            user.put("username", mobile);
        }
        return Reply.ok();
    }

    /** The referrer a phone names: a registered BD; errno -2 for an unknown phone, -3 for a company's. */
    static Reply superior(Store s, Request r) {
        JSONObject user = s.userByPhone(r.param("phone"));
        if (user == null) {
            return Reply.fail("-2", "该手机号未注册");
        }
        if (user.getString("uModelid").equals("5")) {
            return Reply.fail("-3", "该手机号是企业账号");
        }
        JSONObject referrer = new JSONObject(true);
        referrer.put("id", user.getString("uid"));
        referrer.put("name", user.getString("nickname"));
        referrer.put("avatar", user.getString("avatar"));
        JSONObject rst = new JSONObject(true);
        rst.put("user", referrer);
        return Reply.ok(rst);
    }

    /** A page (10 a page, from page 1) of the agreements the user signed, the latest first. */
    static Reply pdfInfo(Store s, Request r) {
        String uid = r.param("uid", "");
        int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
        JSONArray mine = new JSONArray();
        for (int i = s.agreements.size() - 1; i >= 0; i--) {
            JSONObject agreement = s.agreements.get(i);
            if (uid.equals(agreement.getString("uid"))) {
                mine.add(pick(agreement, new String[]{"recordid", "pdf_url", "inputtime", "projectName"}));
            }
        }
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * 10; i < Math.min(page * 10, mine.size()); i++) {
            rows.add(mine.get(i));
        }
        return Reply.ok(rows);
    }

    private static JSONObject pick(JSONObject user, String[] fields) {
        JSONObject picked = new JSONObject(true);
        for (String field : fields) {
            String value = user.getString(field);
            picked.put(field, value == null ? "" : value);
        }
        return picked;
    }

    private static String orZero(String value) {
        return value == null || value.isEmpty() ? "0" : value;
    }

    private static String label(String[] labels, String code) {
        int i = Integer.parseInt(code);
        return i > 0 && i < labels.length ? labels[i] : "";
    }
}
