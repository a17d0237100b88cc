/*
 * Reports an insurance order's payment result: seven strings from the constructor (pay type,
 * status, order number, price, demandid and start and end dates) become the JSON body for this
 * path on the shared base URL, with the reply returned as the raw JSONObject.
 */
package com.zalbero.android.core.http.financial;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  修改商城保险订单状态
 */
public class UpdateInsuranceHandler extends YtRequestHandler {
	// 修改商城保险订单状态
	private String payType;
	private String payStatus;
	private String orderNo;
	private String price;
	private String demandid;
	/**
	 * Dates are plain strings sent as given; no format is checked or converted here.
	 */
	private String startDate;
	private String endDate;

	/**
	 * Public, so other classes can refer to this path.
	 */
	public final static String UPLOADBAOXAIN = "api.php?m=user.updateInsurance";

	public UpdateInsuranceHandler(String payType, String payStatus,String orderNo,String price,String demandid,String startDate,String endDate,
							   IHttpResponseListener httpResponseListener) {
		super(null, httpResponseListener);
		this.payType = payType;
		this.payStatus = payStatus;
		this.orderNo = orderNo;
		this.price=price;
		this.demandid=demandid;
		this.startDate=startDate;
		this.endDate=endDate;
	}

	@Override
	protected JSONObject getParamJSONObiect() {
		// Key casing must match the server: payType and orderNo are camel case while demandid is
		// all lower case; a null value omits its key, so a null endDate leaves six keys.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("payType", payType);
			jsonObj.put("payStatus", payStatus);
			jsonObj.put("orderNo", orderNo);
			jsonObj.put("price", price);
			jsonObj.put("demandid", demandid);
			jsonObj.put("startDate", startDate);
			jsonObj.put("endDate", endDate);
		} catch (JSONException e) {
			Log.e(TAG, "getParamJSONObiect JSONException", e);
		}
		return jsonObj;
	}

	@Override
	protected Object parseJSONBody(JSONObject jsonObj) throws JSONException {
		return jsonObj;
	}

	@Override
	protected String getServiceBaseUrl() {
		return NetworkUtil.BASE_URL;
	}

	@Override
	protected String getRequestPath() {
		return UPLOADBAOXAIN;
	}

	@Override
	protected Map<String, String> getRequestProperties() {
		return null;
	}
}
