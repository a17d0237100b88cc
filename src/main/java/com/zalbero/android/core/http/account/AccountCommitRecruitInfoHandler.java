/*
 * Sends a recruitment posting built from a RecruitBean to the add.job endpoint and returns the
 * reply JSON object unchanged. The bean's getters are read when the request parameters are built,
 * not at construction, so changes made to the bean before then are what get sent.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.core.model.require.RecruitBean;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCommitRecruitInfoHandler extends YtRequestHandler {
    private static final String COMMIT_MY_DATA = "/api.php?m=add.job";
    /**
     * Package-private and not final; it is read only in getParamJSONObiect.
     */
    RecruitBean bean ;

    public AccountCommitRecruitInfoHandler(RecruitBean bean,IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.bean = bean;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        // A null bean yields an empty parameter object, so the request goes out with no fields.
        if (bean!=null){
            try {
                // The id is only included when the bean has one, so a bean without an id sends no
                // id key.
                if (bean.getId()!=null){
                    param.put("id", bean.getId());
                }
                // Each value is put as its getter returns it, and Android's JSONObject.put drops
                // the key for a null value.
                param.put("memberid", bean.getMemberid());
                param.put("title", bean.getTitle());
                param.put("salary", bean.getSalary());
                param.put("unit", bean.getUnit());
                param.put("settlement", bean.getSettlement());
                param.put("person_number", bean.getPerson_number());
                param.put("end_date", bean.getEnd_date());
                param.put("contact", bean.getContact());
                param.put("phone", bean.getPhone());
                param.put("email", bean.getEmail());
                param.put("province", bean.getProvince());
                param.put("city", bean.getCity());
                param.put("area", bean.getArea());
                param.put("describe", bean.getDescribe());
                param.put("ageMin", bean.getAgeMin());
                param.put("ageMax", bean.getAgeMax());
                param.put("heightMin", bean.getHeightMin());
                param.put("heightMax", bean.getHeightMax());
                param.put("sex", bean.getSex());
                param.put("jobType",bean.getJobType());
                param.put("address",bean.getAddress());
                param.put("start_date",bean.getStart_date());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return param;
    }

    @Override
    protected Object parseJSONBody(JSONObject body) throws JSONException {
        return body;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return COMMIT_MY_DATA;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
