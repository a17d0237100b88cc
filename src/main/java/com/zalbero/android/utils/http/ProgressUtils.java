/*
 * Wraps the static show and hide calls of CustomProgress so callers can open a loading dialog with
 * fixed text and close it again.
 */
package com.zalbero.android.utils.http;

import android.app.Dialog;
import android.content.Context;

import com.zalbero.android.customView.CustomProgress;

public class ProgressUtils {
	private Dialog mDialog;

	public void showDialog(Context mContext){
		CustomProgress.show(mContext, "加载中...", true, null);
	}

	public void dismissDialog(){

		CustomProgress.hideProgress();
	}
}
