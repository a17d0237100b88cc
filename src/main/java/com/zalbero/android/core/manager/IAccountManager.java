package com.zalbero.android.core.manager;

import com.zalbero.android.core.model.require.RecruitBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every request method returns void, so its result comes back only through the IOperateCallback.
 * The callback is typed JSONObject for parsed responses, and String for uploads, the apk download,
 * selectOffice and linkageList. Lifecycle hooks come from IManager.
 */
public interface IAccountManager extends IManager {

    /**
     * 获取手机验证码
     *
     * @param phone
     * @param type
     * @param callback
     */
    void sendCode(String phone, String type, IOperateCallback<JSONObject> callback);

    /**
     * 手机注册
     */
    void doRegister(String phone, String password, String uModelid, String from_user_id, IOperateCallback<JSONObject> callback);

    /**
     * 登陆
     *
     * @param type     登陆类型
     * @param phone
     * @param password 密码或者验证码
     */
    void doLogin(int type, String phone, String password, IOperateCallback<JSONObject> callback);

    /**
     * 自动登陆
     *
     * @param t
     * @param uid
     * @param callback
     */
    void autoLogin(String t, String uid, IOperateCallback<JSONObject> callback);

    /**
     * 获取首页列表主题信息
     *
     * @param callback
     */
    void doMainList(IOperateCallback<JSONObject> callback);

    /**
     * 查询省市区
     */
    void getProvCityArea(IOperateCallback<JSONObject> callback);


    /**
     * 保存个人信息
     */
    void saveInfo(String uid, String uModelid, String info1, String info2, IOperateCallback<JSONObject> callback);

    /**
     * 保存身份信息
     */
    void saveIDCard(String uid, String uModelid, String identityCard1, String identityCard2, IOperateCallback<JSONObject> callback);

    /**
     * 获取用户信息
     */
    void myInfo(String uid, String uModelid, IOperateCallback<JSONObject> callback);


    /**
     * 修改密码
     */
    void updatePwd(String mobile, String pwd, IOperateCallback<JSONObject> callback);


    /**
     * 上传图片
     */
    void uploadImgFile(String filePath, IOperateCallback<String> callback);

    /**
     * 上传图片
     */
    void uploadImgFile(String filePath, String mode, IOperateCallback<String> callback);

    /**
     * 上传PDF文件
     */
    void uploadPdfFile(String filePath, IOperateCallback<String> callback);

    /**
     * 上传认证信息
     */
    void upAuthInfo(String memberid, String idcard_no, String identityCard1,
                    String identityCard2, String real_name, String ascription, IOperateCallback<JSONObject> callback);

    /**
     * 保存手机号
     */
    void saveMobile(String uid, String uModelid, String mobile, IOperateCallback<JSONObject> callback);

    /**
     * 第三方登陆绑定手机
     */
    void doBind(String uid, String wxUid, String uModelid, IOperateCallback<JSONObject> callback);


    /**
     * 新闻列表
     */
    void newsList(String page, String uid, IOperateCallback<JSONObject> callback);

    /**
     * 新闻详情
     */
    void newsDetail(String id, String uid, IOperateCallback<JSONObject> callback);

    /**
     * 新闻收藏
     */
    void newsCollect(String uid, String newsId, String type, String state, IOperateCallback<JSONObject> callback);


    /**
     * 绑定bd信息
     */
    void saveBDInfo(String info, String infoValue, String uid, String uModelid, IOperateCallback<JSONObject> callback);


    /**
     * 查询保险信息
     */
    void insurance(String uid, String demandid, IOperateCallback<JSONObject> callback);

    /**
     * 提交保险信息
     */
    void updateInsurance(ArrayList<String> paramers, String payType, String payStatus, String orderNo, IOperateCallback<JSONObject> callback);

    /**
     * The page number is passed as a String, like most paged calls here, so callers turn numbers
     * into text first.
     */
    void getPdfInfo(String uid, String uModelid, String type, String page, IOperateCallback<JSONObject> callback);

    /**
     * 收藏项目
     */
    void collectProject(String page, String collect, String uid, IOperateCallback<JSONObject> callback);


    /**
     * 收藏文章
     */
    void collectArticle(String page, String type, String uid, IOperateCallback<JSONObject> callback);

    /**
     * 收藏商品
     */
    void collectGoods(String page, String type, String uid, IOperateCallback<JSONObject> callback);

    /**
     * 检查 是否认证
     */
    void getAuthenStatus(String uid, IOperateCallback<JSONObject> callback);

    /**
     * 反馈信息
     */
    void feedback(String content, String contactWay, String memberid, IOperateCallback<JSONObject> callback);

    /**
     * Takes uModelid and uid, the reverse of the uid and uModelid order of myInfo and
     * myAccountIsOk.
     */
    void getUserInfoIsOk(String uModelid, String uid, IOperateCallback<JSONObject> callback);

    /**
     * Latitude comes before longitude, both as doubles. The callback receives a String, not a
     * JSONObject, so any parsing falls to the caller.
     */
    void selectOffice(double latitude, double longitude, IOperateCallback<String> callback);

    /**
     * 获取消息
     */
    void getMsgList(String uid, String page, IOperateCallback<JSONObject> callback);

    /**
     * 下载apk
     */
    void getAppApk(String url, String cachePath, boolean isAuto, IOperateCallback<String> callback);

    /**
     * 获取apk自动更新
     */
    void appVersion(String type, IOperateCallback<JSONObject> callback);


    /**
     * Installed version name, read without a callback. getLatestedVersionName is its counterpart
     * for the newest version.
     */
    String getCurrentInstalledVersionName();

    /**
     * Installed version code as an int, the value to compare numerically with
     * getLatestedVersionCode.
     */
    int getCurrentInstalledVersionCode();

    String getLatestedVersionName();

    int getLatestedVersionCode();

    /**
     * Takes no arguments and no callback, so its effects show only through this manager's state.
     */
    void appBoot();

    /**
     * Takes a raw Map rather than a JSONObject, so the response arrives untyped.
     */
    void handleHartBeatResponse(Map result);

    int getLoginStatus();

    /**
     * Returns uid as an int, while the request methods take uid as a String. It must be turned
     * into text before being passed to them.
     */
    int getUid();

    int getEid();

    /**
     * Download progress as a float. setmDownLoadProgress overwrites the value this returns.
     */
    float getdownProgress();

    void setmDownLoadProgress(float downLoadProgress);

    boolean getIsForce();

    String getApkUrl();

    void addSummarize(String memberid, String title, String content, String jobDuration, String type, String turnup, IOperateCallback<JSONObject> callback);

    void myAccountIsOk(String uid, String uModelid, IOperateCallback<JSONObject> callback);

    /**
     * page is an int, while startTime, endTime and mtype are Strings.
     */
    void logList(int page, String startTime, String endTime, String mtype, IOperateCallback<JSONObject> callback);

    /**
     * The result is a raw String, not a JSONObject.
     */
    void linkageList(String keyid, String parentid, IOperateCallback<String> callback);

    /**
     * 保存店铺信息
     */
    void myStoreSave(String nickname, String realName, String mobile, String industry, String address, String lng,String lat, String uid, String avatar, String id, IOperateCallback<JSONObject> callback);
    
    /**
     * Looks up by phone alone, with no uid or sign argument.
     */
    public void findInfoByPhone(String phone, IOperateCallback<JSONObject> callback);

    void getShopInfo(String uid, IOperateCallback<JSONObject> callback);

    /**
     * Takes lat and lng as Strings. nearCompanys has the same signature.
     */
    void nearbdMap(String demandid, String lat, String lng, IOperateCallback<JSONObject> callback);

    /**
     * 获取附近公司列表
     */
    void nearCompanys(String uid, String lat, String lng, IOperateCallback<JSONObject> callback);

    /**
     * 获取推广信息
     */
    void getExtensionShareUrl(String uid, IOperateCallback<JSONObject> callback);

    /**
     * 获取城市
     */
    void homeGetCity(IOperateCallback<JSONObject> callback);

    /**
     * 获取附近的人
     */
    void nearPeople(String uid, String lat, String lng, String sex, IOperateCallback<JSONObject> callback);

    /**
     * 获取我的推荐码
     */
    void getMyQrCode(String uid, IOperateCallback<JSONObject> callback);

    /**
     * 我的推广分享
     */
    void getExtensionCount(String uid, IOperateCallback<JSONObject> callback);

    /**
     * Has no page argument, unlike getMyInviteIncome below, which is paged.
     */
    void getMyInviteList(String uid, IOperateCallback<JSONObject> callback);

    void getMyInviteIncome(String uid, String page, String pagesize, IOperateCallback<JSONObject> callback);

    /**
     * 获取简历
     */
    void getResume(String uid, IOperateCallback<JSONObject> callback);

    /**
     * 提交简历
     */
    void commitResume(String uid, String workYears, String jobType, String school, String intro, String education, String hobbies, String birthday, String height, String address, String email, IOperateCallback<JSONObject> callback);

    /**
     * lat comes before lng as doubles, while nearPeople takes them as Strings in the same order.
     */
    void nearby(String t, double lat, double lng, String uid, IOperateCallback<JSONObject> callback);

    /**
     * 保存收货地址
     */
    void saveAddress(String uid, String uModelid, String info1, String info2, String lat, String lng, IOperateCallback<JSONObject> callback);

    /**
     * The int type comes first, then the lat and lng doubles, in the same order as nearby.
     */
    void nearbyByShops(int type, double lat, double lng, IOperateCallback<JSONObject> callback);

    /**
     * @param prov
     * @param city
     * @param callback
     */
    void getCityId(String prov, String city, IOperateCallback<JSONObject> callback);

    /**
     * 提交招工信息
     */
    void toCommitRecruitInfo(RecruitBean detailsBean, IOperateCallback<JSONObject> callback);

    /**
     * 保存我的简介
     */
    void saveMyInfo(String uid, String uModelid,String isChange, IOperateCallback<JSONObject> callback);
}
