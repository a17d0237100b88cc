/*
 * Submits identity verification data to my.authentication: a member id, the ID number, two
 * identityCard values, a real name and an ascription. The constructor copies the six strings into
 * fields, and getParamJSONObiect writes each one under a key equal to its field name. The other
 * overrides return the shared base URL, this path, null request properties and the response object
 * unchanged.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

 public class AccountUpAuthInfoHandler extends YtRequestHandler{

	 private static final String COMMIT_MY_DATA ="api.php?m=my.authentication";
     /**
      * 提交身份证
      * @param memberid
      * @param idcard_no id号
      * @param identityCard1 身份证正面
      * @param identityCard2 身份证反面
      * @param real_name 真实姓名
      * @param ascription 所属业务员
      * @param httpResponseListener
      */
   	 private String memberid;
   	 private String idcard_no;
   	 private String identityCard1;
     private String identityCard2;
     private String real_name;
     private String ascription;

     public AccountUpAuthInfoHandler(String memberid,
                                     String idcard_no,
		                             String identityCard1,
		                             String identityCard2,
		                             String real_name,
		                             String ascription,
		                             IHttpResponseListener httpResponseListener) {
            // Only the listener goes to the superclass, alongside a null first argument; the six
            // values are stored as given, with no format or presence check.
            super(null, httpResponseListener);
            this.memberid = memberid;
            this.idcard_no = idcard_no;
            this.identityCard1 = identityCard1;
            this.identityCard2 = identityCard2;
            this.real_name = real_name;
            this.ascription = ascription;
            
     }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // Keys are written in a different order from the constructor arguments, with
            // ascription second; this changes only the key order inside the object, not which keys
            // are sent, and null values are dropped rather than sent.
            param.put("memberid", memberid);
            param.put("ascription", ascription);
            param.put("idcard_no", idcard_no);
            param.put("identityCard1", identityCard1);
            param.put("identityCard2", identityCard2);
            param.put("real_name", real_name);
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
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
        return COMMIT_MY_DATA;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
}
