/*
 * Collects resume fields and builds the parameter object for "api.php?m=my.saveResume" under
 * NetworkUtil.BASE_URL. The two constructors fill different subsets of the same fields.
 * getParamJSONObiect then adds only the fields that are non-empty, so each request carries just
 * what its constructor set and the caller supplied. parseJSONBody returns the response JSONObject
 * unchanged.
 */
package com.zalbero.android.core.http.account;

import android.text.TextUtils;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddResumeHandler extends YtRequestHandler {

    private static final String COMMIT_RESUME = "api.php?m=my.saveResume";

    private String uid;
    private String sex;
    private String workYears;
    private String jobType;
    private String realName;
    private String identityCard;
    private String birthday;
    private String school;
    private String intro;
    private String mobile;
    private String address;
    private String wxcode;
    private String education;
    private String avatar;
    private String hobbies;
    private String height;
    private String email;


    /**
     * Full form with personal and contact fields. hobbies, height and email stay null, so an
     * instance made here never sends them.
     */
    public AddResumeHandler(String uid, String sex, String workYears, String jobType,
                            String realName, String identityCard, String birthday, String school, String intro, String mobile,
                            String address, String wxcode, String education, String avatar, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uid = uid;
        this.sex = sex;
        this.workYears = workYears;
        this.jobType = jobType;
        this.realName = realName;
        this.identityCard = identityCard;
        this.birthday = birthday;
        this.school = school;
        this.intro = intro;
        this.mobile = mobile;
        this.address = address;
        this.wxcode = wxcode;
        this.education = education;
        this.avatar = avatar;
    }

    /**
     * Shorter form that adds hobbies, height and email. sex, realName, identityCard, mobile,
     * wxcode and avatar stay null and are left out. Every argument except the listener is a
     * String, and the order differs from the other constructor (here birthday comes after
     * hobbies). The compiler tells the two overloads apart only by argument count, 12 here versus
     * 15, so callers must match positions by hand.
     */
    public AddResumeHandler(String uid, String workYears, String jobType, String school,
                            String intro, String education, String hobbies, String birthday, String height,
                            String address, String email, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);

        this.uid = uid;
        this.workYears = workYears;
        this.jobType = jobType;
        this.school = school;
        this.intro = intro;
        this.education = education;
        this.hobbies = hobbies;
        this.birthday = birthday;
        this.height = height;
        this.address = address;
        this.email = email;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        // Each field goes through the same TextUtils.isEmpty check, which is true for both null
        // and "". For example, a workYears of "" sends no workYears key at all, and the server
        // cannot tell it from a field that was never set.
        JSONObject param = new JSONObject();
        try {

            // 个人信息以及求职意向
            if (!TextUtils.isEmpty(uid)) {
                param.put("uid", uid);
            }

            if (!TextUtils.isEmpty(sex)) {
                param.put("sex", sex);
            }

            if (!TextUtils.isEmpty(workYears)) {
                param.put("workYears", workYears);
            }

            if (!TextUtils.isEmpty(jobType)) {
                param.put("jobType", jobType);
            }

            if (!TextUtils.isEmpty(realName)) {
                param.put("realName", realName);
            }

            if (!TextUtils.isEmpty(identityCard)) {
                param.put("identityCard", identityCard);
            }

            if (!TextUtils.isEmpty(birthday)) {
                param.put("birthday", birthday);
            }
            if (!TextUtils.isEmpty(school)) {
                param.put("school", school);
            }
            if (!TextUtils.isEmpty(intro)) {
                param.put("intro", intro);
            }
            if (!TextUtils.isEmpty(mobile)) {
                param.put("mobile", mobile);
            }
            if (!TextUtils.isEmpty(address)) {
                param.put("address", address);
            }
            if (!TextUtils.isEmpty(wxcode)) {
                param.put("wxcode", wxcode);
            }
            if (!TextUtils.isEmpty(education)) {
                param.put("education", education);
            }
            if (!TextUtils.isEmpty(avatar)) {
                param.put("avatar", avatar);
            }
            if (!TextUtils.isEmpty(hobbies)) {
                param.put("hobbies", hobbies);
            }
            if (!TextUtils.isEmpty(height)) {
                param.put("height", height);
            }
            if (!TextUtils.isEmpty(email)) {
                param.put("email", email);
            }

        } catch (JSONException e) {
            Log.e("TAG", "getParamJSONObiect JSONException", e);
        }
        // One try block covers every put, so if a put throws, the keys added before the failure
        // are kept and the rest are never added.
        return param;
    }

    @Override
    protected Object parseJSONBody(JSONObject obj) throws JSONException {
        return obj;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return COMMIT_RESUME;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
