package com.zalbero.android.core.manager;

/**
 * 接口IM请求
 * 
 * 
 */
public interface IMessageManager extends IManager{


}
