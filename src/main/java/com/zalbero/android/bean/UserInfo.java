package com.zalbero.android.bean;

/**
 * 第三方登录注册时的用户信息(只作为参数类型)
 */
public class UserInfo {
}
