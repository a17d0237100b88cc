/*
 * Fetches the data.areas list, which takes no parameters. getParamJSONObiect returns a new empty
 * JSON object on each call, and the other overrides give the shared base URL, this path, null
 * request properties and the response object unchanged. The listener passed to the constructor is
 * the handler's only input.
 */
package com.zalbero.android.core.http.account;

import com.zalbero.android.base.http.listener.IHttpResponseListener;
import com.zalbero.android.core.http.YtRequestHandler;
import com.zalbero.android.net.util.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountProvCityAreaHandler extends YtRequestHandler{

	 private static final String COMMIT_MY_DATA="/api.php?m=data.areas";
		
   	 
     public AccountProvCityAreaHandler(IHttpResponseListener httpResponseListener) {
            super(null, httpResponseListener);
            
     }

    @Override
    protected JSONObject getParamJSONObiect() {
        return new JSONObject();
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
