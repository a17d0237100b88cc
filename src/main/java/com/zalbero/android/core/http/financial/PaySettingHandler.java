/*
 * Sends one of several payment-setting updates to api.php?m=my.setPaySetting. Each constructor
 * stores uid, the int from and the fields of one variant. getParamJSONObiect uses from alone to
 * choose which keys to send: 0 sends the pay password, 1 the WeChat code, name and image, 2 the
 * Alipay code and optional name, and 3 only uid. The other overrides give the shared base URL, the
 * fixed path, null request properties and the raw response body.
 */
package com.zalbero.android.core.http.financial;

import android.text.TextUtils;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySettingHandler extends YtRequestHandler {
    private static final String SET_PAY_SETTING = "api.php?m=my.setPaySetting"; // 设置支付方式

    private String uid;
    private String alicode;
    private String paypassword;
    private String aliname;
    private String wxcode;
    private String wxname;
    private String wximg;
    /**
     * Nothing ties from to the constructor used: an object built with the WeChat constructor but
     * given from 2 would send no wx keys, and alicode would be null and so dropped.
     */
    private int from;//0 修改交易密码 1修改微信 2支付宝 3只传uid

    //只传uid
    public PaySettingHandler(int from, String uid, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uid = uid;
        this.from = from;
    }

    //交易密码 0
    public PaySettingHandler(int from, String uid, String paypassword, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uid = uid;
        this.paypassword = paypassword;
        this.from = from;
    }

    //微信 1
    public PaySettingHandler(int from, String uid, String wxcode, String wxname, String wximg, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uid = uid;
        this.wxcode = wxcode;
        this.wxname = wxname;
        this.wximg = wximg;
        this.from = from;

    }

    //2支付宝
    public PaySettingHandler(int from, String uid, String alicode,String aliname, IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.uid = uid;
        this.alicode = alicode;
        this.aliname = aliname;
        this.from = from;
    }

    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            // Any from outside 0 to 3 matches no branch, so an empty object is returned, without
            // even uid.
            if(from == 0){
                param.put("uid", uid);
                param.put("paypassword", paypassword);
            }else if(from == 1){
                param.put("uid", uid);
                param.put("wxcode", wxcode);
                param.put("wxname", wxname);
                param.put("wximg", wximg);
            }else if(from == 2){
                // aliname is optional: null or "" leaves the key out, while uid and alicode are
                // put unconditionally.
                if(!TextUtils.isEmpty(aliname)){
                    param.put("aliname", aliname);
                }
                param.put("uid", uid);
                param.put("alicode", alicode);
            }else if(from == 3){
                param.put("uid", uid);
            }
        } catch (JSONException e) {
            Log.e(TAG, "getParamJSONObiect JSONException", e);
        }
        return param;
    }

    @Override
    protected Object parseJSONBody(JSONObject jsonBody) throws JSONException {
        return jsonBody;
    }

    @Override
    protected String getServiceBaseUrl() {
        return NetworkUtil.BASE_URL;
    }

    @Override
    protected String getRequestPath() {
        return SET_PAY_SETTING;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }

}
