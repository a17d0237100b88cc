package com.zalbero.android.core.manager;

import org.json.JSONObject;

/**
 * 财政
 */
public interface IFinacialManager extends IManager {


    /**
     * 报销信息
     */
    void reimBurse(String reimOrderId, String uid, String endName, String endIdc, String endSign, String endIdcNum, String endIdcPnum, String endTwno, String note, String bank, IOperateCallback<JSONObject> callback);

    /**
     * 获取需求订单号
     */
    void getRequOrderNo(String uid, String sign, String status, IOperateCallback<JSONObject> callback);

    /**
     * 获取需求付款信息
     */
    void getRequPayInfo(String requOrderNo, IOperateCallback<JSONObject> callback);

    /**
     * 获取招工付款信息
     */
    void getRecruitPayInfo(String requOrderNo, IOperateCallback<JSONObject> callback);

    /**
     * 申请发票
     */
    void applyInvoice(String orderId, String mony, int type, String userName, String cardNo,
                      String address, String phone, String email, String bank, String bankAccount,
                      String state, String thcNumber, String zyfwlx, String taxNumber, String remark,
                      String sign, IOperateCallback<JSONObject> callback);

    /**
     * 获取余额
     */
    void getAmount(String uid, IOperateCallback<JSONObject> callback);

    /**
     * Fetches a single record by drawId for the given uid. GetDrawmoneyList returns the filtered
     * list.
     */
    void GetDrawMoneyDetail(String uid, String drawId, IOperateCallback<JSONObject> callback);

    /**
     * Filtered by status and time, both as Strings. accountDetail has the same signature.
     */
    void GetDrawmoneyList(String uid, String status, String time, IOperateCallback<JSONObject> callback);

    /**
     * pay, wxPay, aliPay and unionPay share one signature: uid, orderID and amount. The amount is
     * a String, so it keeps whatever text formatting the caller gives it, for example "10.00" as
     * opposed to "10".
     */
    void pay(String uid, String orderID, String amount, IOperateCallback<JSONObject> callback);

    /**
     * Same arguments as pay; only the method called differs.
     */
    void wxPay(String uid, String orderID, String amount, IOperateCallback<JSONObject> callback);
    void aliPay(String uid, String orderID, String amount, IOperateCallback<JSONObject> callback);

    void unionPay(String uid, String orderID, String amount, IOperateCallback<JSONObject> callback);

    /**
     * 申请提现
     */
    void getMoney(String uid, String moneyAmount, String bankId, String sign, String passwd, IOperateCallback<JSONObject> callback);

    /**
     * 设置提现密码
     */
    void getMoneySetPwd(String uid, String techCode, String vcode, IOperateCallback<JSONObject> callback);

    /**
     * @param uid
     * @param newpass   新密码
     * @param checkCode 验证码
     * @param oldpass   旧密码
     * 支付设置和修改密码
     * @param callback
     */
    void paySetting(String uid, String newpass, String checkCode, String oldpass, IOperateCallback<JSONObject> callback);

    /**
     * 账户明细
     */
    void accountDetail(String uid, String status, String time, IOperateCallback<JSONObject> callback);

    /**
     * 钱包支付需求
     **/
    void RequWalletPay(String id, String orderID, String amount, String sign, IOperateCallback<JSONObject> callback);

    //获取银行卡列表
    public void getBankList(String uid, IOperateCallback<JSONObject> callback);
    
    //删除银行卡
    public void deleteBank(String uid, String bankId, IOperateCallback<JSONObject> callback);

    //添加银行卡
    void addBank(String name, String zjhm, String bankaccount, String cardnumbers, String province, String city, String area, String detailaddress, String sign, IOperateCallback<JSONObject> callback);

    //获取支持银行列表
    public void getAllBankList(String uid, IOperateCallback<JSONObject> callback);
    
    //支付设置
    public void paySetting(String uid, String toAccount, String userName, IOperateCallback<JSONObject> callback);

    //支付设置
    void paySetting(String uid, String sign, IOperateCallback<JSONObject> callback);

    //修改支付信息
    void updatePay(String uid, String pwd, String sign, IOperateCallback<JSONObject> callback);

    //明细筛选
    public void burseDetail(String uid, String uploadTime, IOperateCallback<JSONObject> callback);
    
    //银联签约
    public void unionSign(String uid, String card, IOperateCallback<JSONObject> callback);
    
    //添加保险
    public void addInsurance(String uid, String name, String idcard, String relation, String insurance, String insuranceId, String insurLink, IOperateCallback<JSONObject> callback);
    
    //保险详情
    public void insuranceDetail(String uid, String id, IOperateCallback<JSONObject> callback);
    
    //修改保险
    public void updateInsurance(String uid, String insuranceId, String name, String idcard, String relation, String insurance, String insurLink, IOperateCallback<JSONObject> callback);
    
    //获取发票列表
    public void getInvoiceList(String uid, IOperateCallback<JSONObject> callback);
    
    //获取发票详情
    public void getInvoiceDetail(String uid, String id, IOperateCallback<JSONObject> callback);
    
    //获取发票抬头信息
    public void getInvoiceInfo(String uid, int type, IOperateCallback<JSONObject> callback);

    /**
     * Extends the getRequOrderNo arguments (uid, sign, status) with money and orderId.
     */
    void getAddRequCountOrderNo(String uid, String sign, String status, String money, String orderId, IOperateCallback<JSONObject> callback);

    /**
     * Has no sign argument, unlike getAddRequCountOrderNo above.
     */
    void getRecruitOrderNo(String uid, String money, String orderId, IOperateCallback<JSONObject> callback);

    /**
     * Paging takes ints here, unlike the String page used by most calls. pageSize comes before
     * page, so swapping two int literals compiles silently.
     */
    void getInvoiceHistoryList(String uid, int pageSize, int page, IOperateCallback<JSONObject> callback);

}
