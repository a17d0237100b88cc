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
    void doRegister(String phone, String password, String pin, String type, IOperateCallback<JSONObject> callback);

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
     * @param uid
     * @param token
     * @param callback
     */
    void autoLogin(String uid, String token, IOperateCallback<JSONObject> callback);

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
    void saveInfo(String uid, String name, String birthday, String gender, IOperateCallback<JSONObject> callback);

    /**
     * 保存身份信息
     */
    void saveIDCard(String uid, String name, String idCard, String idCardImg, IOperateCallback<JSONObject> callback);

    /**
     * 获取用户信息
     */
    void myInfo(String uid, String sign, IOperateCallback<JSONObject> callback);


    /**
     * 修改密码
     */
    void updatePwd(String oldPassword, String newPassword, IOperateCallback<JSONObject> callback);


    /**
     * 上传图片
     */
    void uploadImgFile(String filePath, IOperateCallback<String> callback);

    /**
     * 上传图片
     */
    void uploadImgFile(String filePath, String type, IOperateCallback<String> callback);

    /**
     * 上传PDF文件
     */
    void uploadPdfFile(String filePath, IOperateCallback<String> callback);

    /**
     * 上传认证信息
     */
    void upAuthInfo(String name, String idNumber, String sign,
                    String handIconImg, String honaturlImg, String securlImg, IOperateCallback<JSONObject> callback);

    /**
     * 保存手机号
     */
    void saveMobile(String uid, String phone, String pin, IOperateCallback<JSONObject> callback);

    /**
     * 第三方登陆绑定手机
     */
    void doBind(String type, String phone, String pin, IOperateCallback<JSONObject> callback);


    /**
     * 新闻列表
     */
    void newsList(String type, String page, IOperateCallback<JSONObject> callback);

    /**
     * 新闻详情
     */
    void newsDetail(String id, String uid, IOperateCallback<JSONObject> callback);

    /**
     * 新闻收藏
     */
    void newsCollect(String uid, String newsId, String sign, String state, IOperateCallback<JSONObject> callback);


    /**
     * 绑定bd信息
     */
    void saveBDInfo(String uid, String name, String phone, String pin, IOperateCallback<JSONObject> callback);


    /**
     * 查询保险信息
     */
    void insurance(String uid, String sign, IOperateCallback<JSONObject> callback);

    /**
     * 提交保险信息
     */
    void updateInsurance(ArrayList<String> paramers, String uid, String sign, String q, IOperateCallback<JSONObject> callback);

    /**
     * The page number is passed as a String, like most paged calls here, so callers turn numbers
     * into text first.
     */
    void getPdfInfo(String pdfId, String uid, String sign, String page, IOperateCallback<JSONObject> callback);

    /**
     * 收藏项目
     */
    void collectProject(String detailId, String uid, String state, IOperateCallback<JSONObject> callback);


    /**
     * 收藏文章
     */
    void collectArticle(String detailId, String uid, String state, IOperateCallback<JSONObject> callback);

    /**
     * 收藏商品
     */
    void collectGoods(String detailId, String uid, String state, IOperateCallback<JSONObject> callback);

    /**
     * 检查 是否认证
     */
    void getAuthenStatus(String uid, IOperateCallback<JSONObject> callback);

    /**
     * 反馈信息
     */
    void feedback(String uid, String content, String contact, IOperateCallback<JSONObject> callback);

    /**
     * Takes the same uid and sign pair as myInfo and myAccountIsOk.
     */
    void getUserInfoIsOk(String uid, String sign, IOperateCallback<JSONObject> callback);

    /**
     * Longitude comes before latitude, both as doubles. The callback receives a String, not a
     * JSONObject, so any parsing falls to the caller.
     */
    void selectOffice(double longitude, double latitude, IOperateCallback<String> callback);

    /**
     * 获取消息
     */
    void getMsgList(String uid, String page, IOperateCallback<JSONObject> callback);

    /**
     * 下载apk
     */
    void getAppApk(String apkName, String sign, boolean force, IOperateCallback<String> callback);

    /**
     * 获取apk自动更新
     */
    void appVersion(String key, IOperateCallback<JSONObject> callback);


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

    /**
     * The force flag read here is the same kind of flag getAppApk takes as its force argument.
     */
    boolean getIsForce();

    String getApkUrl();

    void addSummarize(String uid, String address, String fy, String wl, String ml, String kj, IOperateCallback<JSONObject> callback);

    void myAccountIsOk(String uid, String sign, IOperateCallback<JSONObject> callback);

    /**
     * type is an int, while pageIndex and pageSize are Strings.
     */
    void logList(int type, String uid, String pageIndex, String pageSize, IOperateCallback<JSONObject> callback);

    /**
     * The result is a raw String, not a JSONObject.
     */
    void linkageList(String uid, String pageIndex, IOperateCallback<String> callback);

    /**
     * 保存店铺信息
     */
    void myStoreSave(String storeId, String lat, String lng, String mgs, String trade, String storeName,String storeIcon, String uid, String sign, String isMain, IOperateCallback<JSONObject> callback);
    
    /**
     * Looks up by phone alone, with no uid or sign argument.
     */
    public void findInfoByPhone(String phone, IOperateCallback<JSONObject> callback);

    void getShopInfo(String uid, IOperateCallback<JSONObject> callback);

    /**
     * Paged by a String page and filtered by name. nearCompanys has the same signature.
     */
    void nearbdMap(String uid, String page, String name, IOperateCallback<JSONObject> callback);

    /**
     * 获取附近公司列表
     */
    void nearCompanys(String uid, String page, String name, IOperateCallback<JSONObject> callback);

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
    void nearPeople(String uid, String lng, String lat, String page, IOperateCallback<JSONObject> callback);

    /**
     * 获取我的推荐码
     */
    void getMyQrCode(String uid, IOperateCallback<JSONObject> callback);

    /**
     * 我的推广分享
     */
    void getExtensionCount(String uid, IOperateCallback<JSONObject> callback);

    /**
     * Has no page argument, unlike getMyInviteIncome below, which is paged and also filtered by
     * type.
     */
    void getMyInviteList(String uid, IOperateCallback<JSONObject> callback);

    void getMyInviteIncome(String uid, String page, String type, IOperateCallback<JSONObject> callback);

    /**
     * 获取简历
     */
    void getResume(String cusid, IOperateCallback<JSONObject> callback);

    /**
     * 提交简历
     */
    void commitResume(String cusid, String name, String sex, String bir, String xueli, String shiyong, String banming, String phone, String email, String dizhi, String intro, IOperateCallback<JSONObject> callback);

    /**
     * lng comes before lat as doubles, while nearPeople takes them as Strings in the same order.
     */
    void nearby(String uid, double lng, double lat, String page, IOperateCallback<JSONObject> callback);

    /**
     * 保存收货地址
     */
    void saveAddress(String province, String city, String area, String detailAddress, String uid, String sign, IOperateCallback<JSONObject> callback);

    /**
     * The int status comes first, then the x and y doubles. The parameters are named x and y, not
     * lng and lat as in nearby.
     */
    void nearbyByShops(int status, double x, double y, IOperateCallback<JSONObject> callback);

    /**
     * @param areaId
     * @param city
     * @param callback
     */
    void getCityId(String areaId, String city, IOperateCallback<JSONObject> callback);

    /**
     * 提交招工信息
     */
    void toCommitRecruitInfo(RecruitBean detailsBean, IOperateCallback<JSONObject> callback);

    /**
     * 保存我的简介
     */
    void saveMyInfo(String name, String intro,String sign, IOperateCallback<JSONObject> callback);
}
