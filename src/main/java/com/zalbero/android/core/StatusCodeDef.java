package com.zalbero.android.core;

/**
 * 定义协议状态码
 *
 */
public class StatusCodeDef {
	/** 操作成功 */
	public static final int SUCCESS = 0;
	/** 操作失败 */
	public static final int FAILURE = 1;

	/** 操作本地读写数据时找不到数据库 */
	public static final int READ_WRITE_DB_NOT_FOUND = 10200;
	/** 操作本地数据库插入数据时发生错误 */
	public static final int INSERT_FAIL_WITH_ERROR = 10201;
	/** 操作本地数据库更新数据时发生错误 */
	public static final int UPDATE_FAIL_WITH_ERROR = 10202;
	/** 操作本地数据库删除数据时发生错误 */
	public static final int DELETE_FAIL_WITH_ERROR = 10203;

	/** RPC调用超时 */
	public static final int RPC_ERROR_TIMEOUT = 10300;
	/** 发送RPC请求出错 */
	public static final int RPC_ERROR_SEND_REQUEST = 10301;
	/** 由于未登录发送RPC请求出错 */
	public static final int RPC_ERROR_NOT_LOGINED = 10302;
	/** 解析operator 或 callback为空 */
	public static final int RPC_ERROR_FN_IS_NULL = 10303;

	/** application/x-www-form-urlencoded 格式不支持 */
	public static final int ERROR_HANDLE_DATA_UNSUPPORTED_ENCODING = 10401;
	/** 添加http请求出错 */
	public static final int ERROR_ADD_HTTP_REQUEST = 10400;
	
	
	/** location error */
	public static final int ERROR_GET_LOCATION =10500;
	
	
	
	/** 支付取消 */
	public static final int PAYMENT_CANCEL = -1;
	/** 支付等待中 */
	public static final int PAYMENT_PROGRESSING = -2;
	/** 支付失败 */
	public static final int PAYMENT_FAILURE = -3;
	
	
	/** 语音识别错误(opus解码错误，服务器繁忙) */
	public static final int ERROR_VOICE_RECOGNIZE_OPUS_DECODE = 10600;
	/** 语音识别错误(录音文件读取错误) */
	public static final int ERROR_VOICE_RECOGNIZE_READ_FILE = 10601;
	/** 语音识别错误(sdk未初始化) */
	public static final int ERROR_VOICE_RECOGNIZE_SDK_NOT_INIT = 10602;
	/** 语音识别错误(sdk错误) */
	public static final int ERROR_VOICE_RECOGNIZE_SDK_ERROR = 10603;
	/** 语音识别超时 */
	public static final int ERROR_VOICE_RECOGNIZE_TIMEOUT = 10604;
}
