/*
 * Holds the app's server configuration as static strings. These are a reassignable base address, a
 * fixed address for the main environment and a long list of endpoint paths, most of the form
 * "api.php?m=module.action" with no host. It also has a few complete addresses on other hosts and
 * one local file path. A nested Constants class keeps build switches and an app id. Everything is
 * fixed when the class loads except mBaseUrl.
 */
package com.zalbero.android.base;

import android.os.Environment;

public class BaseContent {
    /**
     * Constants is a non-static inner class. Its static final fields are compile-time constants
     * reachable as BaseContent.Constants.X, but IS_OFFICIAL is an instance field, so reading it
     * needs a Constants object, which in turn needs an enclosing BaseContent instance.
     */
    public class Constants{
        // 调试情况输出Log
        public static final boolean DEBUGLEVEL = true;
        // 发布版本时，请关闭DefaultToast，否则调试需要看日志
        public static final boolean DEFAULT_TOAST = true;
        // 是否为正式环境（放布版本用）
        public final boolean IS_OFFICIAL = true;
        // 微信的AppId
        public static final String WXAPP_ID = "YOUR_WXAPP_ID";
    }
    /**
     * This is the only non-final address, so it can be reassigned at run time. gudingurl starts
     * with the same value as a fixed copy, and reassigning mBaseUrl leaves gudingurl unchanged.
     */
    public static String mBaseUrl ="http://app.api-host.example/";
    //正式环境
    public static final String gudingurl ="http://app.api-host.example/";
    //地区列表
    public static final String DOWMLIST = "api.php?m=linkage.get";
    //登陆接口
    public static final String GO_LOGIN = "api.php?m=login";
    //获取登录验证码
    public static final String GET_VALIDATECODE = "api.php?m=login.send_pcode";
    /**
     * Like most endpoints here, this is only a script name plus its m query parameter. The strings
     * that do carry a scheme and host are the two base addresses, the two addresses below and
     * ceshiListUrl.
     */
    public static final String GO_HTML5 = "api.php?m=h5";
    //客户注册
    public static final String GO_REGISTER = "api.php?m=login.register";
    //客户忘记密码
    public static final String GO_FORGET_PASSWORD = "api.php?m=user.updatePassword";
    //上传图片文件
    public static final String UPLOADFILE = "kindeditor/php/uploadApi.php?mode=4";
    //获取静态内容
    public static final String STATICCONTENT = "api.php?m=data.contents";
    //获取用户地址
    public static final String GETSHOPINFO = "api.php?m=my.basicInfo";
    //上传用户定位
    public static final String SAVESHOPINFO = "api.php?m=my.storeSave";
    // 获取域名
    public static final String domain_list = "api.php?m=setpdf.domain_list";
    // 获取pdf内容
    public static final String GETPDFINFO = "api.php?m=setpdf.pdfInfo";

    //发表动态
    public static final String ADD_DYNAMIC = "api.php?m=add.dynamic";

    //朋友圈
    public static final String ADD_DYNAMICLIST = "api.php?m=get.dynamicList";

    //朋友圈有没有未看
    public static final String FRIENDQUAN_GET_NUMS = "api.php?m=get.get_nums";
    //评论操作
    public static final String DYNAMIC_COMMENT = "api.php?m=add.dynamicComment";

    /**
     * These are complete addresses with their own hosts, unlike the relative endpoint paths. The
     * second ends in a slash, so appending a file name yields a path under video/.
     */
    public static final String ALIYUN_VIDEOURL = "http://oss-cn-shanghai.aliyuncs.com";
    public static final String ALIYUN_VIDEOURL_PLAY = "http://media.oss-bucket.example/video/";

    /**
     * This is the same path as GETSHOPINFO. The two are separate constants, so editing one does
     * not change the other.
     */
    public static final String GETMYDATA = "api.php?m=my.basicInfo";
    public static final String USERAVATARS = "api.php?m=user.avatars";
    public static final String LOG_UPLOAD = "api.php?m=add.summarize";
    public static final String PAYSETTING = "api.php?m=my.PaySetting";
    public static final String SETPAYSETTING = "api.php?m=my.setPaySetting";
    public static final String COMMITMYDATA = "api.php?m=my.saveInfo";
    public static final String GETAMOUNT = "api.php?m=my.getAmount";
    public static final String GETAMOUNTDETAIL = "api.php?m=my.getAmountDetail";
    public static final String GETBANKCARD = "api.php?m=my.getBankCard";
    public static final String BINDACCOUNTINFOS = "";
    public static final String ADDBANKCARD = "api.php?m=my.addBankCard";
    public static final String DRAWMONEY = "api.php?m=my.drawmoney";
    public static final String SETPAYPASSWORD = "api.php?m=my.setPayPassword";
    public static final String DEL_DYNAMIC = "api.php?m=my.delDynamic";
    public static final String DEL_DYNAMIC_COMMENT = "api.php?m=my.delDynamicComment";
    public static final String UNCHECKDYNAMICLIST = "api.php?m=get.uncheckDynamicList";
    public static final String ADDGROUP = "api.php?m=add.addGroup";//新建群
    public static final String FEEDBACK = "api.php?m=add.feedback";//问题反馈接口
    public static final String DYNAMIC_FAVOUR = "api.php?m=user.dynamicFavour";
    public static final String RECHARGE = "api.php?m=burse.toPay";//充值
    public static final String DELBANKCARD = "api.php?m=my.delBankCard";//删除银行卡
    /**
     * Same upload script as UPLOADFILE, but with mode=1 instead of mode=4.
     */
    public static final String UPLOADINGFILE = "kindeditor/php/uploadApi.php?mode=1";
    public static final String GETMSGLIST = "api.php?m=get.msgList";//首页通知公告
    public static final String BUESE_DETAILS = "api.php?m=burse.detail";//充值明细接口

    public static final String COMMITJIANLI = "api.php?m=my.saveResume";
    public static final String GETJIANLI = "api.php?m=my.resumeInfo";

    public static final String GET_APP_VERTION = "api.php?m=data.config";//获取更新接口
    /**
     * Built once when the class initialises, by appending a fixed relative path to the external
     * storage directory. The directory is read at that moment, not on each use.
     */
    public static final String updateUrl = Environment.getExternalStorageDirectory() + "/Android/data/com.example.app/files/appdata/app.apk";

    public static final String READMSG = "api.php?m=user.readMsg";//消息已读

    public static final String ADD_NODE = "api.php?m=add.node";//确认节点接口
    public static final String GET_NODE = "api.php?m=get.node";//获取节点接口
    public static final String GET_ADVERTISEMENT = "api.php?m=data.ad";//获取广告接口
    public static final String BAOXIAN_MINGXI = "api.php?m=get.getInsurance";//获取保险接口
    /**
     * UNIONPAY and UNIONSIGN sit under pay/ rather than api.php, so neither uses the m parameter.
     */
    public static final String UNIONPAY = "pay/unionpay/getTn.php";//获取银联token
    public static final String UNIONSIGN = "pay/unionpay/notify_url.php";
    public static final String TUIKUAN = "api.php?m=burse.reimburse";//用户退款
    public static final String UPDATEPAY = "api.php?m=burse.updatePay";//用户充值完成后获取最新余额
    public static final String SEARCHUSER = "api.php?m=user.search";//搜索用户接口
    public static final String USER_TASKSTATUS = "api.php?m=user.taskStatus";//查询用户有无任务
    //还款记录
    public static final String ANALYSIS = "api.php?m=get.calculator";
    //周边动态==就是代表周边圈子
    public static final String NEARBY = "api.php?m=user.nearby";
    public static final String ADD_COLLECTDATA = "api.php?m=add.collectData";
    public static final String GET_COLLECTDATA = "api.php?m=get.collectData";
    //周边人
    public static final String GET_NEARPERSON = "api.php?m=user.nearPerson";
    //周边公司
    public static final String GET_NEARCOMPANY = "api.php?m=user.nearCompany";
    //周边商家
    public static final String GETNEARBYSHOPS = "api.php?m=user.periphery";
    //获取保险状态接口
    public static final String GET_BAOXIANSTATUES = "api.php?m=user.getInsurance";
    //用户购买保险接口
    public static final String BUYBAOXAIN = "api.php?m=user.addInsurance";
    //投保人设置接口
    public static final String UPLOADBAOXAIN = "api.php?m=user.updateInsurance";
    public static final String GET_USERINFO_ISOK = "api.php?m=user.infoStatus";
    //好友列表未读消息数
    public static final String GETFRIENDSUNREADNUMS = "api.php?m=freinds.freinds_list";
    public static final String TODAYTASK = "api.php?m=user.todayTask";
    //需求单发布列表
    public static final String DEMANLIST = "api.php?m=get.demandList";
    public static final String GOODS_LIST = "api.php?m=get.goodsList";
    public static final String ADD_DEMAN = "api.php?m=add.demand";
    //获取首页城市专题
    public static final String getHomeCity = "api.php?m=home.getCity";

    //需求单详情
    public static final String DEMANDETAIL = "api.php?m=get.demandDetail";
    //删除需求单
    public static final String DEL_DEMAND = "api.php?m=user.delDemand";
    //商品详情
    public static final String GOODSDETAIL = "api.php?m=get.goodsDetail";
    //商品预定
    public static final String GOODSYUDING = "api.php?m=user.goodsJoin";
    //z资讯详情
    public static final String ZIXUNDETAIL = "api.php?m=get.newsDetail";
    //删除总结
    public static final String DEL_SUMMARIZE = "api.php?m=user.delSummarize";
    /**
     * A complete address on a different host from the API base, with its own query parameters.
     */
    public static final String ceshiListUrl = "http://www.shop-demo.example/api/index.php?act=shop&op=showslide";
    //收藏列表
    public static final String COLLECT = "api.php?m=user.collect";
    //总结列表接口
    public static final String getLogList = "api.php?m=get.summarize";

    //咨询列表
    public static final String ZIXUN_LIST = "api.php?m=get.newsList";
    //收藏项目接口
    public static final String PROJECT_DETAILST_COLLECT = "api.php?m=user.collect";
    //项目列表
    public static final String GET_TASKLIST = "api.php?m=get.taskList";
    //我的任务
    public static final String GET_MYTASKS = "api.php?m=get.myTasks";
    //用户要参与项目接口
    public static final String PROJECT_DETAILST_GETTASK = "api.php?m=user.addTask";
    //项目详情接口
    public static final String GET_PROJECT_DETAI = "api.php?m=get.taskDetail";
    //项目列表接口
    public static final String GET_PROJECT_DETAILST = "api.php?m=get.taskList";
    //通过经纬度获取城市id
    public static final String GET_AREA_CODE = "api.php?m=get.getCityID";
    public static final String GET_MAP = "api.php?m=get.nearbdMap"; //周边

    /**
     * Same path as SEARCHUSER. Likewise COLLECT equals PROJECT_DETAILST_COLLECT and GET_TASKLIST
     * equals GET_PROJECT_DETAILST; each pair is independent constants that must be edited together
     * to stay equal.
     */
    public static final String GET_SEARCHUSER = "api.php?m=user.search";

}
