/*
 * Builds the form parameter sets that the app sends to its server, with one static method per
 * call, and each call returns a new loopj RequestParams. Most methods attach the current user's
 * id, which they read from the app's Preference store under "USERID" through the YtApplication
 * instance, so that value must be saved before the request is built. Values go in as strings
 * exactly as given. Optional fields are added only when they are non-empty, and the class keeps no
 * state of its own.
 */
package com.zalbero.android.base;

import android.text.TextUtils;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.net.util.Preference;
import com.loopj.android.http.RequestParams;

/**
 * 下单接口要传公用参数类
 *
 * @ClassName PublicRequestParams
 */
public class PublicRequestParams {


    /****************************** HOME ******************************/

    // ---------- 首页运单列表 ----------
    public static RequestParams getIndexOpList(String Type,String pageNo) {

        RequestParams params = new RequestParams();
        // The user id is read fresh on every call; when nothing is stored under "USERID", the
        // literal "0" is sent.
        params.put("uid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"));
        params.put("type", Type);
        // Page size is fixed at "10" and status at "6"; only the page number comes from the
        // caller.
        params.put("pagesize", "10");
        params.put("page", pageNo);
        params.put("status", "6");
        // Province and city ids come from the stored location keys, and each falls back to "0"
        // when missing.
        params.put("provid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("LOCATION_PROV_ID", "0"));
        params.put("cityid",Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("LOCATION_CITY_ID", "0"));
        return params;
    }

    //项目详情接口
    public static RequestParams indexOpDetailsBd(String usetType, String proId) {

        RequestParams params = new RequestParams();
        // proId becomes "demandid", and "uModelid" is read from the stored "USERTYPE" value rather
        // than from the first argument.
        params.put("demandid", proId);
        params.put("uid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"));
        params.put("uModelid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERTYPE", "0"));
        return params;
    }

    //绑定支付宝
    public static RequestParams mWalletbindAccount(String name, String account) {


        RequestParams params = new RequestParams();
        // The account goes under "alicode" and the display name under "aliname".
        params.put("alicode", account);
        params.put("aliname", name);
        params.put("uid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"));
        return params;

    }

    //绑定微信
    public static RequestParams mWalletbindWeixin(String name, String account, String imgUrl) {


        RequestParams params = new RequestParams();
        // The account, name and image URL map to "wxcode", "wxname" and "wximg" respectively.
        params.put("wxcode", account);
        params.put("wxname", name);
        params.put("wximg", imgUrl);
        params.put("uid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"));
        return params;

    }

    //项目添加到我的收藏
    public static RequestParams projectCollection(String isCollection, String proID) {
        RequestParams params = new RequestParams();
        params.put("did", proID);
        // Type is fixed at "3", and isCollection is sent verbatim as "status", so the caller must
        // pass the string form the server expects.
        params.put("type", "3");
        params.put("status", isCollection);
        params.put("uid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"));
        return params;
    }

    //项目抢单报价
    public static RequestParams projectGettask(String proID,String type,String demandType) {
        RequestParams params = new RequestParams();
        params.put("demandid", proID);
        // The caller's type goes under "t", and the stored user id is sent as "memberid" instead
        // of "uid".
        params.put("t", type);
        params.put("demandType",demandType);
        params.put("memberid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"));
        return params;
    }


    //地区选择 XXX省
    public static RequestParams chosePrivince() {

        RequestParams params = new RequestParams();
        // Uses the same "keyid" as choseCitys; here "parentid" is "0", while choseCitys puts the
        // caller's id there.
        params.put("keyid", "1");
        params.put("parentid", "0");
        return params;
    }

    //地区选择 XXX市
    public static RequestParams choseCitys(String parentId) {

        RequestParams params = new RequestParams();
        // With parentId set to a province id taken from a chosePrivince result, the same endpoint
        // is asked for the entries under that id.
        params.put("keyid", "1");
        params.put("parentid", parentId);
        return params;
    }

    //自动登录
    public static RequestParams autoLogin() {
        RequestParams params = new RequestParams();
        // "t" is fixed at "auto", and the stored user id is the only other value sent.
        params.put("t", "auto");
        params.put("uid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"));
        return params;
    }

    //个人信息完善状态
    public static RequestParams getUserinfoIsOk(String userType) {
        RequestParams params = new RequestParams();
        // Both values are read from preferences, so the userType argument has no effect on the
        // request.
        params.put("uModelid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERTYPE", "0"));
        params.put("uid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"));
        return params;
    }

    //地图上的司机列表
    public static RequestParams getMapUserList(String demandid, String lat, String lng) {
        RequestParams params = new RequestParams();
        // No user id is attached, and the coordinates are passed through as strings without any
        // parsing.
        params.put("demandid", demandid);
        params.put("lat", lat);
        params.put("lng", lng);
        return params;
    }

    //我的钱包信息列表
    public static RequestParams getMywallet() {
        RequestParams params = new RequestParams();
        params.put("uid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"));
        return params;
    }


    //我的钱包明细
    public static RequestParams getMywalletDetailsLit(int page,int pageSize) {
        RequestParams params = new RequestParams();
        params.put("uid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"));
        // The ints are turned into strings by concatenation, for example page 3 and pageSize 20
        // become "3" and "20".
        params.put("pagesize",""+pageSize);
        params.put("page",""+page);
        return params;
    }

    //修改密码
    public static RequestParams setPayPassWord(String loginpwd, String paypwd) {
        RequestParams params = new RequestParams();
        // The user id is sent as "memberid", and both passwords are sent exactly as given.
        params.put("memberid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"));
        params.put("password",loginpwd);
        params.put("paypassword",paypwd);
        return params;
    }


    // 添加银行卡信息
    public static RequestParams addBankCard(String name, String bankName, String cardcode, String cardid, String detailBranch) {
        RequestParams params = new RequestParams();
        params.put("memberid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"));
        params.put("uname", name);
        params.put("bankName", bankName);
        params.put("cardcode", cardcode);
        params.put("detailBranch", detailBranch);
        // TextUtils.isEmpty is true for both null and "", so a blank cardid leaves the key out of
        // the request entirely.
        if(!TextUtils.isEmpty(cardid)){
            params.put("cardid", cardid);
        }

        return params;

    }

    // 申请提现
    public static RequestParams requestGetMoney(String password,String name,String bankName,String unumber,String payType,String money,String wxImg,String detailBranch,String cardid) {
        RequestParams params = new RequestParams();
        params.put("memberid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"));
        params.put("uname", name);
        // The bank name goes in under the lowercase key "bankname", while addBankCard and
        // requestTuiMoney use "bankName".
        if(!TextUtils.isEmpty(bankName)){
            params.put("bankname", bankName);
        }
        if(!TextUtils.isEmpty(wxImg)){
            // The wxImg argument is sent under the key "qrcode".
            params.put("qrcode", wxImg);
        }

        // These four fields are always sent, even when they are empty strings.
        params.put("unumber", unumber);
        params.put("t", payType);
        params.put("money", money);
        params.put("paypassword", password);
        // detailBranch and cardid follow the same rule, and each is added only when it is non-null
        // and non-empty.
        if(!TextUtils.isEmpty(detailBranch)){
            params.put("detailBranch",detailBranch);
        }
        if(!TextUtils.isEmpty(cardid)){
            params.put("cardid",cardid);
        }


        return params;

    }

    // 申请退款
    public static RequestParams requestTuiMoney(String password,String name,String bankName,String unumber,String payType,String money,String detailBranch, String qrcode,String cardid) {
        RequestParams params = new RequestParams();
        // The required fields are always put; bankName, detailBranch, qrcode and cardid are added
        // only when they are non-empty.
        params.put("memberid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"));
        params.put("paypassword", password);
        params.put("money", money);
        params.put("t", payType);
        params.put("uname", name);
        params.put("unumber", unumber);
        if(!TextUtils.isEmpty(bankName)){
            params.put("bankName", bankName);
        }
        if(!TextUtils.isEmpty(detailBranch)){
            params.put("detailBranch", detailBranch);
        }
        if(!TextUtils.isEmpty(qrcode)){
            params.put("qrcode", qrcode);
        }
        if(!TextUtils.isEmpty(cardid)){
            params.put("cardid", cardid);
        }
        return params;

    }

    // 验证提现密码
    public static RequestParams findtixianPwd(String paypassword) {
        RequestParams params = new RequestParams();
        // Unlike setPayPassWord, this method sends the user id as "uid".
        params.put("uid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"));
        params.put("paypassword", paypassword);
        return params;

    }

    //我的钱包明细
    public static RequestParams getLogList(int page,String startTime,String endTime,String type) {
        RequestParams params = new RequestParams();
        params.put("uid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"));
        // Page size is fixed at "10"; the time range and type strings are passed through without
        // checks.
        params.put("pagesize","10");
        params.put("page",""+page);
        params.put("starttime",startTime);
        params.put("endtime",endTime);
        params.put("type",type);
        return params;
    }


    //云数字时代
    public static RequestParams getYunTaskList(String pageNo) {
        RequestParams params = new RequestParams();
        params.put("uid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID", "0"));
        // "t" is fixed at "2", and page size "10" and status "6" match getIndexOpList.
        params.put("t","2");
        params.put("pagesize","10");
        params.put("page",pageNo);
        params.put("status","6");
        return params;
    }

    /**
     * 获取广告配置的信息
     */
    public static RequestParams getpdfInfo(String pageNo) {
        RequestParams params = new RequestParams();
        params.put("uid", Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID","0"));
        // uModelid is fixed at "5" instead of being read from the stored "USERTYPE", and type is
        // "1".
        params.put("uModelid","5");
        params.put("type", "1");
        params.put("page",pageNo);
        return params;
    }




    // -------------- 获取附近商家信息列表 --------------
    public static RequestParams getNearbyShops(int type,double lat,double lng) {

        RequestParams params = new RequestParams();
        // Numbers are turned into text by concatenation, so a lat of 30.5 becomes "30.5".
        params.put("t", "" + type);
        params.put("lat",""+lat);
        params.put("lng",""+lng);

        return params;
    }

    // ------------------ 获取商铺信息 --------------------

    public static RequestParams getShopInfo(int uid,int uModelid) {

        RequestParams params = new RequestParams();
        // The uid comes from the argument, not from preferences; for example uid 12 and uModelid 3
        // are sent as "12" and "3".
        params.put("uid", uid+"");
        params.put("uModelid",""+uModelid);

        return params;
    }

    // ------------------ 获取店铺类型列表  --------------------

    public static RequestParams getShopType(int uid, int uModelid) {

        RequestParams params = new RequestParams();
        params.put("uid", uid+"");
        params.put("uModelid", uModelid+"");

        return params;
    }

    //选择行业类型
    public static RequestParams chososeShopType(int keyid,  int parentid){
        RequestParams params = new RequestParams();
        // Both values are constants, and the int arguments do not change them.
        params.put("keyid", "3360");
        params.put("parentid", "0");
        return params;
    }

    //保存店铺信息
    public static RequestParams saveshopInfo(String nickname, String realName, String mobile, String industry, String address,
                                             String lng, String lat, String uid){
        RequestParams params = new RequestParams();
        // Every value is put as given, with no empty checks, and the uid comes from the caller
        // rather than from preferences.
        params.put("nickname", nickname);
        params.put("realName", realName);
        params.put("mobile", mobile);
        params.put("industry", industry);
        params.put("address", address);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("uid", uid);
        return params;
    }
}
