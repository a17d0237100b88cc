package com.zalbero.android.core.manager;

/**
 * 
 * 逻辑层控制器
 * 
 * 
 */
public interface IManager {

	/**
	 * 初始化
	 */
	void init();

	/**
	 * 数据库创建后
	 */
	void onDbOpen();

	/**
	 * 当主动或被动退出程序时
	 */
	void uninit();

	/**
	 * 移除相关回调
	 */
	void removeAllCallbacks(Object owner);

	/**
	 * 内存不足时调用
	 */
	void onTrimMemory();

}
