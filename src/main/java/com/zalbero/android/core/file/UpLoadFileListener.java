/*
 * Callbacks an upload reports through, each keyed by the local file path being uploaded.
 */
package com.zalbero.android.core.file;

public interface UpLoadFileListener {
	/**
	 * 文件上传进度回调
	 */
	void onProgress(String file_path, int progress);

	/**
	 * 文件上传完成回调
	 */
	void onComplete(String file_path, String url);

	/**
	 * 异常回调
	 */
	void onError(String file_path, Exception exception);
}
