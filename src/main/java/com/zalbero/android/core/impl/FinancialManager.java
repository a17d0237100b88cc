/*
 * Turns each financial operation (payment settings, bank cards, wallet payments, withdrawals,
 * insurance, invoices and order numbers) into a single HTTP request, while the RPC and lifecycle
 * hooks it inherits do nothing. Every request method follows the same four steps: build a
 * dedicated handler from its arguments plus an anonymous listener, call setParamType(1) on it, and
 * pass it with the caller's callback to sendHttpRequest. When the handler reports back through
 * onResult, the listener forwards the handler, status code, error message and content to
 * notifyHttpCallback. No fields are declared, so calls share no state here and can be made in any
 * order.
 */
package com.zalbero.android.core.impl;

import com.zalbero.android.base.http.handler.BaseRequestHandler;
import com.zalbero.android.base.http.listener.HandyHttpResponseListener;
import com.zalbero.android.core.http.financial.AccountDetailHandler;
import com.zalbero.android.core.http.financial.AddBankHandler;
import com.zalbero.android.core.http.financial.AddInsuranceHandler;
import com.zalbero.android.core.http.financial.ApplyInvoiceHandler;
import com.zalbero.android.core.http.financial.BurseHandler;
import com.zalbero.android.core.http.financial.BurseToPayHandler;
import com.zalbero.android.core.http.financial.CommInvoiceInfoHandler;
import com.zalbero.android.core.http.financial.DeleteBankHandler;
import com.zalbero.android.core.http.financial.GetAliPayHandler;
import com.zalbero.android.core.http.financial.GetAllBankListHandler;
import com.zalbero.android.core.http.financial.GetAmountHandler;
import com.zalbero.android.core.http.financial.GetBankListHandler;
import com.zalbero.android.core.http.financial.GetDrawmonetDetailHandler;
import com.zalbero.android.core.http.financial.GetDrawmoneyHandler;
import com.zalbero.android.core.http.financial.GetMoneyHandler;
import com.zalbero.android.core.http.financial.GetMoneySetPwdHandler;
import com.zalbero.android.core.http.financial.GetRecuitePayInfoHandler;
import com.zalbero.android.core.http.financial.GetRequPayInfoHandler;
import com.zalbero.android.core.http.financial.GetWxPayHandler;
import com.zalbero.android.core.http.financial.InsuranceDetailHandler;
import com.zalbero.android.core.http.financial.InvoiceDetailHandler;
import com.zalbero.android.core.http.financial.InvoiceHistoryHandler;
import com.zalbero.android.core.http.financial.InvoiceListHandler;
import com.zalbero.android.core.http.financial.PaySettingHandler;
import com.zalbero.android.core.http.financial.RecruitGetOrderHandler;
import com.zalbero.android.core.http.financial.ReimBurseHandler;
import com.zalbero.android.core.http.financial.RequGetAddRequCountOrderHandler;
import com.zalbero.android.core.http.financial.RequGetOrderHandler;
import com.zalbero.android.core.http.financial.RequWalletPayHandler;
import com.zalbero.android.core.http.financial.UnionPayHandler;
import com.zalbero.android.core.http.financial.UnionSignHandler;
import com.zalbero.android.core.http.financial.UpdateInsuranceHandler;
import com.zalbero.android.core.http.financial.UpdatePayHandler;
import com.zalbero.android.core.manager.BaseManager;
import com.zalbero.android.core.manager.Command;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.rpc.response.RPCResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * Declares no fields. Any state a request needs travels inside its own freshly built handler, and
 * anything shared lives in BaseManager, so two calls in flight at once never touch a common object
 * in this class.
 */
public class FinancialManager extends BaseManager implements IFinacialManager {
    /**
     * No database work happens on open, because this class reads and writes nothing locally; every
     * result comes from a network request.
     */
    @Override
    public void onDbOpen() {

    }

    /**
     * Returns a zero-length array rather than null, so a caller that loops over the commands runs
     * zero iterations instead of failing.
     */
    @Override
    public Command[] getCommands() {
        return new Command[0];
    }

    /**
     * Returns null for every appid, fn and map, so this manager produces no reply to any RPC
     * message.
     */
    @Override
    public Map handleRpcMessage(short appid, String fn, Map map) {
        return null;
    }

    /**
     * Ignores the response, callbackObj and callback. The callback is never invoked from here, so
     * financial results reach callers only through the HTTP path.
     */
    @Override
    public void handleRpcResponse(RPCResponse response, Object callbackObj, IOperateCallback callback) {

    }

    /**
     * Registers no events. removeEvent below is empty as well, so the pair stays balanced with
     * nothing to undo.
     */
    @Override
    protected void addEvent() {

    }

    @Override
    protected void removeEvent() {

    }

    /**
     * Every request method below repeats this shape. The handler is built and fully configured
     * before sendHttpRequest is called. Calling setParamType after the handoff would change a
     * handler that is already on its way out.
     */
    @Override
    public void getMoneySetPwd(String uid, String password, String paypassword, IOperateCallback<JSONObject> cb) {
        GetMoneySetPwdHandler handler = new GetMoneySetPwdHandler(uid, password, paypassword, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        // Every request method in this class passes the same value 1. Changing it in one method
        // alone would make that request differ from all the others.
        handler.setParamType(1);
        // The listener never references cb. Any delivery of this request's outcome to cb therefore
        // depends on what sendHttpRequest and notifyHttpCallback do with the handler.
        sendHttpRequest(handler, cb);
    }

    /**
     * This overload and the two below share one name and are told apart by how many Strings come
     * before cb. With two Strings (uid, paypassword) the handler is built with the leading int 0.
     */
    @Override
    public void paySetting(String uid, String paypassword, IOperateCallback<JSONObject> cb) {

        PaySettingHandler handler = new PaySettingHandler(0,uid, paypassword, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);

    }

    @Override
    public void paySetting(String uid, String wxcode, String wxname, String wximg, IOperateCallback<JSONObject> cb) {
        PaySettingHandler handler = new PaySettingHandler(1,uid, wxcode,wxname,wximg, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);

    }
    /**
     * With three Strings (uid, alicode, aliname) the handler gets the leading int 2. For example,
     * paySetting("7", "a", "b", cb) resolves here and builds PaySettingHandler(2, "7", "a", "b",
     * listener). paySetting("7", "p", cb) resolves to the first overload with 0.
     */
    @Override
    public void paySetting(String uid, String alicode, String aliname, IOperateCallback<JSONObject> cb){
        PaySettingHandler handler = new PaySettingHandler(2,uid, alicode ,aliname, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);

    }


    /**
     * Takes only memberid. getAllBankList further down instead takes a keyword and has no member
     * argument.
     */
    @Override
    public void getBankList(String memberid, IOperateCallback<JSONObject> cb)
    {
        GetBankListHandler handler = new GetBankListHandler(memberid, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    /**
     * Forwards memberid and adid in that order to BurseHandler. Nothing is checked or transformed
     * here.
     */
    @Override
    public void burseDetail(String memberid, String adid, IOperateCallback<JSONObject> cb) {
        BurseHandler handler = new BurseHandler(memberid, adid, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    /**
     * page and pagesize are Strings passed through as text. Any parsing or bounds checking happens
     * outside this class.
     */
    @Override
    public void accountDetail(String memberid, String page, String pagesize, IOperateCallback<JSONObject> cb) {
        AccountDetailHandler handler = new AccountDetailHandler(memberid, page, pagesize, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    /**
     * The argument order is (memberid, money, t), and BurseToPayHandler receives it unchanged.
     * getMoney puts t before money, so the two cannot be called with the same argument list.
     */
    @Override
    public void pay(String memberid, String money, String t, IOperateCallback<JSONObject> cb) {
        BurseToPayHandler handler = new BurseToPayHandler(memberid, money, t, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    /**
     * Shares the (memberid, money, orderno) shape with aliPay and wxPay. Only the handler class
     * differs, which decides where the request goes.
     */
    @Override
    public void unionPay(String memberid, String money, String orderno, IOperateCallback<JSONObject> cb) {
        UnionPayHandler handler = new UnionPayHandler(memberid, money, orderno, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    /**
     * The only request method here whose first argument is neither a member nor a user id; it
     * carries just sign and data.
     */
    @Override
    public void unionSign(String sign,String data, IOperateCallback<JSONObject> cb) {
        UnionSignHandler handler = new UnionSignHandler(sign,data, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);

    }


    /**
     * status is a String passed straight through, so this class places no limit on which values
     * can be sent.
     */
    @Override
    public void updatePay(String memberid, String orderno, String status, IOperateCallback<JSONObject> cb) {
        UpdatePayHandler handler = new UpdatePayHandler(memberid, orderno, status, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    /**
     * Forwards exactly what it receives, including password and money as plain Strings, and checks
     * nothing itself.
     */
    @Override
    public void reimBurse(String memberid, String password, String name, String bankName, String unumber, String payType, String money, String detailBranch, String qrcode, String cardid, IOperateCallback<JSONObject> cb) {
        // All ten Strings, memberid to cardid, are positional. Swapping two still compiles and
        // sends them in each other's places.
        ReimBurseHandler handler = new ReimBurseHandler(memberid, password, name, bankName, unumber, payType, money, detailBranch, qrcode, cardid, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    /**
     * The simplest request shape here: a single memberid and the callback.
     */
    @Override
    public void getAmount(String memberid, IOperateCallback<JSONObject> cb) {
        GetAmountHandler handler = new GetAmountHandler(memberid,new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    /**
     * The order is memberid, demandid, type, price, paytype, startdate, enddate. updateInsurance
     * starts with paytype and has no memberid, so code that builds one call cannot be reused for
     * the other by position.
     */
    @Override
    public void addInsurance(String memberid, String demandid, String type,String price,String paytype,String startdate,String enddate, IOperateCallback<JSONObject> cb)
    {
        AddInsuranceHandler handler = new AddInsuranceHandler( memberid, demandid,type,price,paytype,startdate,enddate,
                new HandyHttpResponseListener() {
                    @Override
                    public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                        notifyHttpCallback(handler, statusCode, errorMsg, content);
                    }
                }
        );
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    /**
     * Identifies the record through orderno and demandid instead of a member id. Dates and price
     * are resent in their own order: price and demandid come before startdate and enddate.
     */
    @Override
    public void updateInsurance(String paytype,String paystatus,String orderno,String price,String demandid,String startdate,String enddate, IOperateCallback<JSONObject> cb)
    {
        UpdateInsuranceHandler handler = new UpdateInsuranceHandler(paytype,paystatus,orderno,price,demandid,startdate,enddate,
                new HandyHttpResponseListener() {
                    @Override
                    public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                        notifyHttpCallback(handler, statusCode, errorMsg, content);
                    }
                });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    /**
     * Takes a page but no page size, unlike accountDetail and GetDrawmoneyList. The handler alone
     * decides how many rows come back.
     */
    @Override
    public void insuranceDetail(String memberid, String page, IOperateCallback<JSONObject> cb) {
        InsuranceDetailHandler handler = new InsuranceDetailHandler(memberid, page, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }


    /**
     * banktype comes last, after certId, even though it describes the card. It must stay in ninth
     * place to line up with the AddBankHandler constructor.
     */
    @Override
    public void addBank(String memberid, String uname, String bankName, String cardcode, String detailBranch, String cardid, String cardPhone, String certId,String banktype,IOperateCallback<JSONObject> cb) {

        // memberid to certId and banktype are nine Strings in a fixed order, so the compiler cannot
        // catch a mix-up between them.
        AddBankHandler handler = new AddBankHandler(memberid, uname, bankName, cardcode, detailBranch, cardid, cardPhone, certId,banktype, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    /**
     * The card is named by cardid, the same name addBank uses for one of its fields. Only memberid
     * and that id are sent.
     */
    @Override
    public void deleteBank(String memberid, String cardid, IOperateCallback<JSONObject> cb) {
        DeleteBankHandler handler = new DeleteBankHandler(memberid, cardid, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    /**
     * The order is (memberid, t, money, paypassword, bank_card_id). Calling getMoney("1", "100",
     * "2", ...) in pay's order would send "100" as t and "2" as money, and both are Strings, so it
     * still compiles.
     */
    @Override
    public void getMoney(String memberid, String t, String money, String paypassword, String bank_card_id, IOperateCallback<JSONObject> cb) {
        GetMoneyHandler handler = new GetMoneyHandler(memberid, t, money, paypassword, bank_card_id, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }


    /**
     * Same arguments and flow as unionPay and wxPay; only GetAliPayHandler differs.
     */
    @Override
    public void aliPay(String memberid, String money, String orderno, IOperateCallback<JSONObject> cb) {
        GetAliPayHandler handler = new GetAliPayHandler(memberid, money, orderno, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    /**
     * Same arguments and flow as aliPay; only GetWxPayHandler differs.
     */
    @Override
    public void wxPay(String memberid, String money, String orderno, IOperateCallback<JSONObject> cb) {
        GetWxPayHandler handler = new GetWxPayHandler(memberid, money, orderno, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    /**
     * Keyed by demand_id alone, with no user id. getRecruitPayInfo is the job_id counterpart.
     */
    @Override
    public void getRequPayInfo(String demand_id,IOperateCallback<JSONObject> cb){
        GetRequPayInfoHandler handler = new GetRequPayInfoHandler(demand_id,new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);

    }
    /**
     * Puts demandid before uid. getRecruitOrderNo keeps the same (id, uid, t) order with job_id,
     * and getAddRequCountOrderNo starts with these three and adds two more.
     */
    @Override
    public void getRequOrderNo(String demandid,String uid,String t,IOperateCallback<JSONObject> cb){
        RequGetOrderHandler handler = new RequGetOrderHandler(demandid,uid,t,new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });

        handler.setParamType(1);
        sendHttpRequest(handler, cb);

    };

    /**
     * Forwards uid, needCoin, orderno and paypassword in that order. needCoin is a String, so this
     * class does no arithmetic or range check on it.
     */
    @Override
    public void RequWalletPay(String uid, String needCoin,String orderno,String paypassword,IOperateCallback<JSONObject> cb){
        RequWalletPayHandler handler = new RequWalletPayHandler(uid,needCoin,orderno,paypassword,new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });

        handler.setParamType(1);
        sendHttpRequest(handler, cb);

    };
    @Override
    public void GetDrawmoneyList(String uid, String page, String pageSize, IOperateCallback<JSONObject> cb){
        // Paging is passed as Strings here, so a value such as "10" is sent as text with no
        // parsing or range check in this class. getInvoiceHistoryList takes int page and
        // pageSize instead.
        GetDrawmoneyHandler handler = new GetDrawmoneyHandler(uid,page,pageSize,new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);

    }
    /**
     * Pairs uid with did, the entry to look up. The handler class is GetDrawmonetDetailHandler,
     * spelled as it stands.
     */
    @Override
    public void GetDrawMoneyDetail(String uid, String did, IOperateCallback<JSONObject> cb){
        GetDrawmonetDetailHandler handler = new GetDrawmonetDetailHandler(uid,did,new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }


    /**
     * The only bank list request without a member or user id; the keyword is the sole input.
     */
    @Override
    public void getAllBankList(String keyword,IOperateCallback<JSONObject> cb){
        GetAllBankListHandler handler = new GetAllBankListHandler(keyword,new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);

    }
    /**
     * Extends getRequOrderNo's (demandid, uid, t) with number and price. Both stay Strings, so
     * nothing here computes a total from them.
     */
    @Override
    public void getAddRequCountOrderNo(String demandid,String uid,String t,String number,String price,IOperateCallback<JSONObject> cb){
        RequGetAddRequCountOrderHandler handler = new RequGetAddRequCountOrderHandler(demandid,uid,t,number,price,new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });

        handler.setParamType(1);
        sendHttpRequest(handler, cb);

    }

    /**
     * Sends only uid. getInvoiceHistoryList is the paged listing that takes int paging values.
     */
    @Override
    public void getInvoiceList(String uid,IOperateCallback<JSONObject> cb){
        InvoiceListHandler handler = new InvoiceListHandler(uid,new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });

        handler.setParamType(1);
        sendHttpRequest(handler, cb);

    }
    /**
     * type is an int and goes straight to CommInvoiceInfoHandler. No value is rejected here, so
     * any int reaches the handler.
     */
    @Override
    public void getInvoiceInfo(String uid,int type,IOperateCallback<JSONObject> cb){

        CommInvoiceInfoHandler handler = new CommInvoiceInfoHandler(uid,type,new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });

        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    /**
     * Looks up one application by applyid together with uid.
     */
    @Override
    public void getInvoiceDetail(String uid,String applyid,IOperateCallback<JSONObject> cb)
    {
        InvoiceDetailHandler handler = new InvoiceDetailHandler(uid,applyid,new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);

    }

    /**
     * All sixteen fields are forwarded whatever type is. This class does not pick the primary,
     * company, person or alipay group by type, so unused groups still reach ApplyInvoiceHandler in
     * their fixed positions, after uid, account_id and type.
     */
    @Override
    public void applyInvoice(String uid,String account_id,int type,String primary_name,String primary_bank_name,String primary_cardcode,
                             String tax_no,String company_name,String company_cardcode,String company_bank_name,
                             String person_name,String person_cardcode,String person_bank_name,String id_card,
                             String alipay_name,String alipay_code,
                             IOperateCallback<JSONObject> cb)
    {

        ApplyInvoiceHandler handler = new ApplyInvoiceHandler(uid,account_id,type,primary_name,primary_bank_name,primary_cardcode,
                tax_no,company_name,company_cardcode,company_bank_name,person_name,person_cardcode,person_bank_name,id_card
                ,alipay_name,alipay_code,new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    @Override
    public void getInvoiceHistoryList(String uid,int page,int pageSize,IOperateCallback<JSONObject> cb){

        // page and pageSize are ints, unlike the String paging of GetDrawmoneyList. Nothing in
        // this class rejects zero or negative values.
        InvoiceHistoryHandler handler = new InvoiceHistoryHandler(uid,page,pageSize,new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    /**
     * Keyed by job_id alone, mirroring getRequPayInfo for demands.
     */
    @Override
    public void getRecruitPayInfo(String job_id, IOperateCallback<JSONObject> cb) {
        GetRecuitePayInfoHandler handler = new GetRecuitePayInfoHandler(job_id,new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    /**
     * Same (id, uid, t) order as getRequOrderNo, with job_id as the id and RecruitGetOrderHandler
     * building the request.
     */
    @Override
    public void getRecruitOrderNo(String job_id, String uid, String t, IOperateCallback<JSONObject> cb) {
        RecruitGetOrderHandler handler = new RecruitGetOrderHandler(job_id,uid,t,new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler handler, int statusCode, String errorMsg, Object content) {
                notifyHttpCallback(handler, statusCode, errorMsg, content);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }
}
