/*
 * Returns the WeChat app ID, read from the wx_appid string resource through
 * YtApplication.getInstance().
 */
package com.zalbero.android.utils.http;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.yituiyun.R;

public class WXAPPID{
	public static String getWxAppId(){
		return YtApplication.getInstance().getString(R.string.wx_appid);
	}
}
