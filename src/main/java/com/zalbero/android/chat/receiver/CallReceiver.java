/*
 * Broadcast receiver for incoming-call intents: it returns at once when no user is logged in,
 * otherwise reads the from and type extras and writes a debug log line.
 */
package com.zalbero.android.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalbero.android.chat.DemoHelper;
import com.hyphenate.util.EMLog;

public class CallReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// Checked first so nothing runs for call broadcasts that arrive while logged out.
		if(!DemoHelper.getInstance().isLoggedIn())
			return;

		String from = intent.getStringExtra("from");
		String type = intent.getStringExtra("type");

		EMLog.d("CallReceiver", "app received a incoming call");

	}

}
