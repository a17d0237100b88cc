/*
 * Holds fixed string keys, grouped by screen in the section comments. Code that records or
 * compares these keys sees only the value, not the field name, and several field names differ from
 * their values. Searching recorded data therefore needs the value string.
 */
package com.zalbero.android.core.constant;

public class UmengAnalyticsConstants {

	public static final String appLaucherNums = "appLaucherNums";
	
	
	//发布需求
	public static final String requdiyiyexiayiye = "diyiyexiayiye";
	public static final String requdieryexiayiye = "dieryexiayiye";
	public static final String requdieryetianjiabuzhou = "dieryetianjiabuzhou";
	public static final String requdieryetianjiatupian = "dieryetianjiatupian";
	public static final String requdieryeshanchubuzhou = "dieryeshanchubuzhou";
	public static final String requdieryefanhui = "dieryefanhui";
	public static final String requdisanyexiayiye = "disanyexiayiye";
	public static final String requdisanyetianjiayaoqiu = "disanyetianjiayaoqiu";
	public static final String requdisanyefanhui = "disanyefanhui";
	public static final String requdisiyequerendingd = "disiyequerendingd";
	public static final String requdisiyefanhui = "disiyefanhui";
	public static final String requzhifuyequerenzhifu = "zhifuyequerenzhifu";
	public static final String requzhifuyefanhui = "zhifuyefanhui";
	
	/**
	 * Differs from the other requ* names by its capital D; the value is still lower case,
	 * "diyiyefanhui".
	 */
	public static final String requDiyiyefanhui = "diyiyefanhui";
	
	//上传原因
	public static final String uploadNode = "uploadNode";
	
	//首页
	public static final String getTaskNums = "getTaskNums";
	public static final String startTaskNums = "startTaskNums";
	public static final String getMoneyNums = "getMoneyNums";
	public static final String clickTaskNums = "clickTaskNums";
	public static final String clickHomeNums = "clickHomeNums";
	
	//圈子
	public static final String clickSquareNums = "clickSquareNums";
	public static final String shareObjectNums = "shareObjectNums";//标的物
	public static final String newDetailsNums = "newDetailsNums";//新闻详情
	public static final String friendsShareNums = "friendsShareNums";// 转发
	/**
	 * The value is "likeNums", not the field name; the same holds for the comment and friends
	 * entries below.
	 */
	public static final String friendsLikeNums = "likeNums";// 点赞
	public static final String friendsCommentsNums = "commentsNums";// 评论
	public static final String goodsDetailsNums ="goodsDetailsNums";//物品详情
	public static final String toFriendsNums = "friendsNums";//好友入口
	/**
	 * The value keeps its capital letters and underscore exactly as written,
	 * "Nearby_merchantsNums", since string keys match only character for character.
	 */
	public static final String toNearbymerchantsNums = "Nearby_merchantsNums";//附近商家入口
	public static final String toMerchantinputNums = "Merchant_inputNums";//录入商家信息入口
	//我的
	public static final String clickPersonCenterNums = "clickPersonCenterNums";
	public static final String tasksSign = "tasksSign";//每日任务——） 签到
	public static final String buySafe = "buySafe";//购买保险
	
	/**
	 * Unlike the other keys, the value equals the upper-case field name.
	 */
	public static final String ON_HTTP_REQUEST_ERROR = "ON_HTTP_REQUEST_ERROR";
	
	/**
	 * Login and registration counts come in pairs, one key per role, told apart only by the
	 * _company or _BD suffix.
	 */
	public static final String loginNums_company = "loginNums_company";
	public static final String loginNums_BD = "loginNums_BD";
	public static final String registerNums_company = "registerNums_company";//注册及完成信息录入.
	public static final String registerNums_BD = "registerNums_BD";//注册及完成信息录入.
	
	public static final String wodexuqiufabu = "wodexuqiufabu";//我的需求-发布需求
	public static final String gerenzhongxinshiming = "gerenzhongxinshiming";//个人中心-实名
	public static final String gerenzhongxinyaoyue = "gerenzhongxinyaoyue";//个人中心-邀约
	
	public static final String yaoyuezhuanqianyaoyue = "yaoyuezhuanqianyaoyue";//邀约赚钱-邀约
	/**
	 * The to* names in this group drop "to" in their values: toQiyexuqiu is "qiyexuqiu" and
	 * toPingzhengshenhe is "pingzhengshenhe".
	 */
	public static final String toQiyexuqiu = "qiyexuqiu";//企业需求
	public static final String toqiyexuqiufaburenwu = "qiyexuqiufaburenwu";//发布任务
	public static final String toQiyexuqiufanhui = "qiyexuqiufanhui";//发布任务返回
	public static final String toQiyexuqiujiahao = "qiyexuqiujiahao";//加号
	public static final String toQiyexuqiuquzhifu = "qiyexuqiuquzhifu";//去支付
	public static final String toQiyexuqiuquxiaorenwu = "qiyexuqiuquxiaorenwu";//取消任务
	public static final String toPingzhengshenhe = "pingzhengshenhe";//凭证审核
}
