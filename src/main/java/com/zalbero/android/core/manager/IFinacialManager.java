package com.zalbero.android.core.manager;

import org.json.JSONObject;

/**
 * 财政
 */
public interface IFinacialManager extends IManager {


    /**
     * 报销信息
     */
    void reimBurse(String memberid, String password, String name, String bankName, String unumber, String payType, String money, String detailBranch, String qrcode, String cardid, IOperateCallback<JSONObject> callback);

    /**
     * 获取需求订单号
     */
    void getRequOrderNo(String demandid, String uid, String t, IOperateCallback<JSONObject> callback);

    /**
     * 获取需求付款信息
     */
    void getRequPayInfo(String demand_id, IOperateCallback<JSONObject> callback);

    /**
     * 获取招工付款信息
     */
    void getRecruitPayInfo(String job_id, IOperateCallback<JSONObject> callback);

    /**
     * 申请发票
     */
    void applyInvoice(String uid, String account_id, int type, String primary_name, String primary_bank_name,
                      String primary_cardcode, String tax_no, String company_name, String company_cardcode, String company_bank_name,
                      String person_name, String person_cardcode, String person_bank_name, String id_card, String alipay_name,
                      String alipay_code, IOperateCallback<JSONObject> callback);

    /**
     * 获取余额
     */
    void getAmount(String uid, IOperateCallback<JSONObject> callback);

    /**
     * Fetches a single record by drawId for the given uid. GetDrawmoneyList returns the paged
     * list.
     */
    void GetDrawMoneyDetail(String uid, String drawId, IOperateCallback<JSONObject> callback);

    /**
     * Paged by page and pageSize, both as Strings. accountDetail has the same signature.
     */
    void GetDrawmoneyList(String uid, String page, String pageSize, IOperateCallback<JSONObject> callback);

    /**
     * pay, wxPay, aliPay and unionPay take uid and money first. The money is a String, so it
     * keeps whatever text formatting the caller gives it, for example "10.00" as opposed to
     * "10".
     */
    void pay(String uid, String money, String t, IOperateCallback<JSONObject> callback);

    /**
     * Same first two arguments as pay, then the order number.
     */
    void wxPay(String uid, String money, String orderno, IOperateCallback<JSONObject> callback);
    void aliPay(String uid, String money, String orderno, IOperateCallback<JSONObject> callback);

    void unionPay(String uid, String money, String orderno, IOperateCallback<JSONObject> callback);

    /**
     * 申请提现
     */
    void getMoney(String uid, String t, String money, String paypassword, String bank_card_id, IOperateCallback<JSONObject> callback);

    /**
     * 设置提现密码
     */
    void getMoneySetPwd(String uid, String password, String paypassword, IOperateCallback<JSONObject> callback);

    /**
     * @param uid
     * @param wxcode
     * @param wxname
     * @param wximg
     * 支付设置和修改密码
     * @param callback
     */
    void paySetting(String uid, String wxcode, String wxname, String wximg, IOperateCallback<JSONObject> callback);

    /**
     * 账户明细
     */
    void accountDetail(String uid, String page, String pagesize, IOperateCallback<JSONObject> callback);

    /**
     * 钱包支付需求
     **/
    void RequWalletPay(String uid, String needCoin, String orderno, String paypassword, IOperateCallback<JSONObject> callback);

    //获取银行卡列表
    public void getBankList(String uid, IOperateCallback<JSONObject> callback);
    
    //删除银行卡
    public void deleteBank(String uid, String bankId, IOperateCallback<JSONObject> callback);

    //添加银行卡
    void addBank(String memberid, String uname, String bankName, String cardcode, String detailBranch, String cardid, String cardPhone, String certId, String banktype, IOperateCallback<JSONObject> callback);

    //获取支持银行列表
    public void getAllBankList(String keyword, IOperateCallback<JSONObject> callback);
    
    //支付设置
    public void paySetting(String uid, String toAccount, String userName, IOperateCallback<JSONObject> callback);

    //支付设置
    void paySetting(String uid, String paypassword, IOperateCallback<JSONObject> callback);

    //修改支付信息
    void updatePay(String uid, String orderno, String status, IOperateCallback<JSONObject> callback);

    //明细筛选
    public void burseDetail(String uid, String adid, IOperateCallback<JSONObject> callback);
    
    //银联签约
    public void unionSign(String sign, String data, IOperateCallback<JSONObject> callback);
    
    //添加保险
    public void addInsurance(String memberid, String demandid, String type, String price, String paytype, String startdate, String enddate, IOperateCallback<JSONObject> callback);
    
    //保险详情
    public void insuranceDetail(String uid, String page, IOperateCallback<JSONObject> callback);
    
    //修改保险
    public void updateInsurance(String paytype, String paystatus, String orderno, String price, String demandid, String startdate, String enddate, IOperateCallback<JSONObject> callback);
    
    //获取发票列表
    public void getInvoiceList(String uid, IOperateCallback<JSONObject> callback);
    
    //获取发票详情
    public void getInvoiceDetail(String uid, String id, IOperateCallback<JSONObject> callback);
    
    //获取发票抬头信息
    public void getInvoiceInfo(String uid, int type, IOperateCallback<JSONObject> callback);

    /**
     * Extends the getRequOrderNo arguments (demandid, uid, t) with number and price.
     */
    void getAddRequCountOrderNo(String demandid, String uid, String t, String number, String price, IOperateCallback<JSONObject> callback);

    /**
     * Takes a job_id where getRequOrderNo takes a demandid.
     */
    void getRecruitOrderNo(String job_id, String uid, String t, IOperateCallback<JSONObject> callback);

    /**
     * Paging takes ints here, unlike the String page used by most calls. page comes before
     * pageSize, so swapping two int literals compiles silently.
     */
    void getInvoiceHistoryList(String uid, int page, int pageSize, IOperateCallback<JSONObject> callback);

}
