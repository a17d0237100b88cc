/*
 * Builds an invoice application request for add.invoice_apply. The constructor stores a numeric
 * type and fifteen strings in primary_, company_, person_ and alipay_ groups plus ids.
 * getParamJSONObiect flattens them into one JSON object and uses type to decide whether the
 * primary bank fields are included. Every other group is sent whatever the type, and the response
 * is returned as raw JSON.
 */
package com.zalbero.android.core.http.financial;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyInvoiceHandler extends YtRequestHandler {
    /**
     * Argument order matters: with this long run of same-typed strings a swap compiles silently;
     * note that company_bank_name precedes person_name, and that id_card, alipay_name and
     * alipay_code come last.
     */
    public ApplyInvoiceHandler(String memberid, String account_id, int type, String primary_name, String primary_bank_name,
                               String primary_cardcode, String tax_no, String company_name, String company_cardcode, String company_bank_name,
                               String person_name, String person_cardcode, String person_bank_name, String id_card,String alipay_name,String alipay_code,
                               IHttpResponseListener httpResponseListener) {
        super(null, httpResponseListener);
        this.memberid = memberid;
        this.account_id = account_id;
        this.type = type;
        this.primary_name = primary_name;
        this.primary_bank_name = primary_bank_name;
        this.primary_cardcode = primary_cardcode;
        this.tax_no = tax_no;
        this.company_name = company_name;
        this.company_cardcode = company_cardcode;
        this.company_bank_name = company_bank_name;
        this.person_name = person_name;
        this.person_cardcode = person_cardcode;
        this.person_bank_name = person_bank_name;
        this.id_card = id_card;
        this.alipay_name=alipay_name;
        this.alipay_code=alipay_code;
    }
    /**
     * Field declaration order differs from constructor order; only the constructor assignments
     * decide which value lands in which field.
     */
    private String memberid, account_id,primary_name, primary_bank_name, primary_cardcode,tax_no, company_name , company_cardcode
            , person_cardcode ,company_bank_name ,person_name,person_bank_name,id_card,alipay_name,alipay_code;
    private int type;
    @Override
    protected JSONObject getParamJSONObiect() {
        JSONObject param = new JSONObject();
        try {
            param.put("memberid",memberid);
            param.put("account_id",account_id);
            // type is concatenated into a string, so type 1 is sent as "1", not as a JSON number.
            param.put("type",""+type);
            param.put("primary_name",primary_name);

            // Only type 1 adds primary_bank_name and primary_cardcode; for type 2 or 0 both keys
            // are absent even if values were passed in.
            if (type ==1){
                param.put("primary_bank_name",primary_bank_name);
                param.put("primary_cardcode",primary_cardcode);
            }
            // The company and person groups are sent for every type; a null value simply drops its
            // key.
            param.put("tax_no",tax_no);
            param.put("company_name",company_name);
            param.put("company_cardcode",company_cardcode);
            param.put("company_bank_name",company_bank_name);
            param.put("person_name",person_name);
            param.put("person_cardcode",person_cardcode);
            param.put("person_bank_name",person_bank_name);
            param.put("id_card",id_card);
            param.put("alipay_name",alipay_name);
            param.put("alipay_code",alipay_code);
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
        return URL;
    }

    @Override
    protected Map<String, String> getRequestProperties() {
        return null;
    }
    private static final String URL= "/api.php?m=add.invoice_apply";
}
