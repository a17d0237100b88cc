package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the stand-in for the app's PHP backend: a BD's real-name verification (my.authentication and its
 * status) and resume (my.resumeInfo, my.saveResume). Both are kept on the user.
 */
final class ProfileApi {

    /** The resume fields my.saveResume keeps and my.resumeInfo gives back. */
    private static final String[] RESUME_FIELDS = {"workYears", "jobType", "school", "intro", "education",
            "hobbies", "birthday", "height", "address", "email"};
    private static final String[] WORK_YEARS = {"请选择", "一年", "两年", "三年", "三年以上"};

    private ProfileApi() {
    }

    static void register(Backend b) {
        b.on("my.authenticationStatus", ProfileApi::authenticationStatus);
        b.on("my.authentication", ProfileApi::authentication);
        b.on("my.resumeInfo", ProfileApi::resumeInfo);
        b.on("my.saveResume", ProfileApi::saveResume);
    }

    /** is_authentication: "0" none, "1" under review, "2" passed, "3" rejected. */
    static Reply authenticationStatus(Store s, Request r) {
        JSONObject user = s.user(r.param("memberid"));
        if (user == null) {
            return Reply.fail("1", "用户不存在");
        }
        JSONObject rst = new JSONObject(true);
        rst.put("is_authentication", value(user, "is_authentication", "0"));
        rst.put("real_name", value(user, "real_name", ""));
        rst.put("idcard_no", value(user, "idcard_no", ""));
        rst.put("auth_apply_time", value(user, "auth_apply_time", ""));
        return Reply.ok(rst);
    }

    /** Keeps the name, ID number, household place and both ID photos; the request then waits for review. */
    static Reply authentication(Store s, Request r) {
        JSONObject user = s.user(r.param("memberid"));
        if (user == null) {
            return Reply.fail("1", "用户不存在");
        }
        String[] required = {"real_name", "idcard_no", "ascription", "identityCard1", "identityCard2"};
        for (String key : required) {
            if (r.param(key, "").isEmpty()) {
                return Reply.fail("1", "请填写完整的认证信息");
            }
        }
        if (value(user, "is_authentication", "0").equals("2")) {
            return Reply.fail("1", "您已通过实名认证");
        }
        for (String key : required) {
            user.put(key, r.param(key));
        }
        user.put("is_authentication", "1");
        user.put("auth_apply_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return Reply.json(Reply.envelope("0", "提交成功，请等待审核"));
    }

    /** errno "1" until the first my.saveResume. */
    static Reply resumeInfo(Store s, Request r) {
        JSONObject user = s.user(r.param("uid"));
        if (user == null) {
            return Reply.fail("2", "用户不存在");
        }
        JSONObject resume = user.getJSONObject("resume");
        if (resume == null) {
            return Reply.fail("1", "暂无简历");
        }
        JSONObject rst = new JSONObject(true);
        for (String key : RESUME_FIELDS) {
            rst.put(key, value(resume, key, ""));
        }
        int years = Integer.parseInt(value(resume, "workYears", "0"));
        rst.put("workYears_str", years > 0 && years < WORK_YEARS.length ? WORK_YEARS[years] : WORK_YEARS[0]);
        rst.put("height", value(resume, "height", "0"));
        rst.put("birthday", value(resume, "birthday", "0000-00-00"));
        rst.put("ascription", value(user, "ascription", ""));
        return Reply.ok(rst);
    }

    /** Sets the fields sent (the app sends only the non-empty ones) on the user's resume. */
    static Reply saveResume(Store s, Request r) {
        JSONObject user = s.user(r.param("uid"));
        if (user == null) {
            return Reply.fail("1", "用户不存在");
        }
        JSONObject resume = user.getJSONObject("resume");
        if (resume == null) {
            resume = new JSONObject(true);
            user.put("resume", resume);
        }
        for (String key : RESUME_FIELDS) {
            if (r.param(key) != null) {
                resume.put(key, r.param(key));
            }
        }
        return Reply.json(Reply.envelope("0", "保存成功"));
    }

    private static String value(JSONObject o, String key, String missing) {
        String v = o.getString(key);
        return v == null || v.isEmpty() ? missing : v;
    }
}
