/*
 * Builds the request for api.php?m=burse.reimburse from ten string values. Six are put into the
 * parameter object unconditionally, and four optional bank or QR details are added only when
 * non-empty. The other overrides return the shared base URL, the fixed path, null request
 * properties and the response body as received.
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

public class ReimBurseHandler extends YtRequestHandler {

private static final String REFUND = "api.php?m=burse.reimburse"; // 提现

	private String memberid;//用户ID
	private String money;
	private String name;//用户名
	private String unumber;
	private String payType;//支付方式
	private String password;//支付密码
	private String bankName;//银行名称 选填
	private String detailBranch;//支行名称 选填
	private String qrcode;//收款码 选填
	private String cardid;//银行卡ID 选填
	

	
	/**
	 * The parameter order (memberid, password, name, bankName, unumber, payType, money,
	 * detailBranch, qrcode, cardid) differs from the field order, and every argument is a String,
	 * so swapped arguments still compile.
	 */
	public ReimBurseHandler(String memberid, String password, String name, String bankName, String unumber, String payType, String money, String detailBranch, String qrcode, String cardid,
			IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.memberid = memberid;
	    this.password = password;
		this.name = name;
        this.bankName = bankName;
		this.unumber = unumber;
		this.payType = payType;
		this.money = money;
		this.detailBranch = detailBranch;
        this.qrcode = qrcode;
		this.cardid = cardid;
	}

	@Override
	protected JSONObject getParamJSONObiect() {
		JSONObject param = new JSONObject();
		try {
			param.put("memberid", memberid);
			// Several keys differ from the field names: password goes out as paypassword, payType
			// as t and name as uname.
			param.put("paypassword", password);
			param.put("money", money);
			param.put("t", payType);
			param.put("uname", name);
			param.put("unumber", unumber);
			// Each optional value is skipped when TextUtils.isEmpty holds, so null and "" both
			// omit the key.
			if (!TextUtils.isEmpty(bankName)) {
				param.put("bankName", bankName);
			}
			if (!TextUtils.isEmpty(detailBranch)) {
				param.put("detailBranch", detailBranch);
			}
			if (!TextUtils.isEmpty(qrcode)) {
				param.put("qrcode", qrcode);
			}
			if (!TextUtils.isEmpty(cardid)) {
				param.put("cardid", cardid);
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
		return REFUND;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}

}
