/*
 * Handles the wallet, top-up, payment-channel, profile-status and invoice calls against the shared
 * Store, where wallets, bank cards, withdrawals, the ledger, orders, consumptions and invoice
 * applications live. A top-up takes two steps: toPay opens an order, then a channel call (aliPay,
 * wxPay or unionPay) answers for it. frontValidate marks a UnionPay order paid through paid, which
 * credits a top-up to the wallet or hands other orders to InsuranceApi, DemandApi or RecruitApi.
 * Amounts are stored as two-decimal strings, and lists are paged newest first.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Part of the stand-in for the app's PHP backend: the wallet (balance, pay password, payout accounts, bank
 * cards, withdrawals and refunds, the ledger), top-up orders and their payment channels, the profile status
 * the wallet gates on, and a company's invoices.
 */
final class WalletApi {

    /** Withdrawals under this amount pay a fee of FEE. */
    private static final BigDecimal FREE_FROM = new BigDecimal("200");
    private static final BigDecimal FEE = new BigDecimal("2");
    private static final String[] PAY_METHODS = {"", "微信", "支付宝", "银联", "钱包"};
    private static final String[] COMPANY_REQUIRED = {"nickname", "realName", "mobile", "address", "industry"};
    private static final String[] BD_REQUIRED = {"nickname", "sex"};
    private static final String[] INVOICE_FIELDS = {"primary_name", "primary_bank_name", "primary_cardcode", "tax_no",
            "company_name", "company_cardcode", "company_bank_name", "person_name", "person_cardcode",
            "person_bank_name", "id_card", "alipay_name", "alipay_code"};

    private WalletApi() {
    }

    static void register(Backend b) {
        b.on("my.getAmount", WalletApi::getAmount);
        b.on("my.setPayPassword", WalletApi::setPayPassword);
        b.on("my.setPaySetting", WalletApi::setPaySetting);
        b.on("my.PaySetting", WalletApi::paySetting);
        b.on("my.addBankCard", WalletApi::addBankCard);
        b.on("my.delBankCard", WalletApi::delBankCard);
        b.on("pay.bankList", WalletApi::bankList);
        b.on("my.drawmoney", WalletApi::drawMoney);
        b.on("my.getAmountDetail", WalletApi::amountDetail);
        b.on("my.getAmountDetailDesc", WalletApi::amountDetailDesc);
        b.on("my.getDrawmoney", WalletApi::drawMoneyList);
        b.on("my.getDrawmoneyDetail", WalletApi::drawMoneyDetail);
        b.on("burse.toPay", WalletApi::toPay);
        b.on("pay.aliPay", WalletApi::aliPay);
        b.on("pay.wxPay", WalletApi::wxPay);
        b.on("pay.unionPay", WalletApi::unionPay);
        b.on("pay.frontValidate", WalletApi::frontValidate);
        b.on("user.infoStatus", WalletApi::infoStatus);
        b.on("get.consumerList", WalletApi::consumerList);
        b.on("get.new_invoice", WalletApi::lastInvoice);
        b.on("add.invoice_apply", WalletApi::applyInvoice);
        b.on("get.invoiceList", WalletApi::invoiceList);
        b.on("get.invoiceDetail", WalletApi::invoiceDetail);
    }

    // ---- balance and pay password

    static Reply getAmount(Store s, Request r) {
        String uid = r.param("uid");
        if (s.user(uid) == null) {
            return Reply.fail("1", "用户不存在");
        }
        JSONObject wallet = s.wallet(uid);
        JSONObject rst = new JSONObject(true);
        rst.put("amount", wallet.getString("amount"));
        rst.put("margin_amount", wallet.getString("margin_amount"));
        rst.put("total_amount", text(money(wallet, "amount").add(money(wallet, "margin_amount"))));
        rst.put("out_money", wallet.getString("out_money"));
        rst.put("isSetPayPwd", wallet.getString("paypassword").isEmpty() ? "0" : "1");
        return Reply.ok(rst);
    }

    /** The first pay password, confirmed with the login password. */
    static Reply setPayPassword(Store s, Request r) {
        JSONObject user = s.user(r.param("memberid"));
        if (user == null) {
            return Reply.fail("1", "用户不存在");
        }
        if (!user.getString("password").equals(r.param("password"))) {
            return Reply.fail("1", "登录密码错误");
        }
        String payPassword = r.param("paypassword", "");
        if (!payPassword.matches("\\d{6}")) {
            return Reply.fail("1", "请设置6位数字的密码");
        }
        s.wallet(user.getString("uid")).put("paypassword", payPassword);
        return Reply.ok();
    }

    /** Sets what is sent: a new pay password, the Alipay account (alicode, aliname) or the WeChat one (wxcode, wxname, wximg). */
    static Reply setPaySetting(Store s, Request r) {
        String uid = r.param("uid");
        if (s.user(uid) == null) {
            return Reply.fail("1", "用户不存在");
        }
        JSONObject wallet = s.wallet(uid);
        String payPassword = r.param("paypassword");
        if (payPassword != null) {
            if (!payPassword.matches("\\d{6}")) {
                return Reply.fail("1", "请设置6位数字的密码");
            }
            wallet.put("paypassword", payPassword);
        }
        if (r.param("alicode") != null) {
            if (r.param("alicode").trim().isEmpty()) {
                return Reply.fail("1", "请输入支付宝账号");
            }
            wallet.put("alicode", r.param("alicode"));
            wallet.put("aliname", r.param("aliname", wallet.getString("aliname")));
        }
        if (r.param("wxcode") != null) {
            if (r.param("wxcode").trim().isEmpty() || r.param("wximg", "").isEmpty()) {
                return Reply.fail("1", "请填写微信账号并上传收款二维码");
            }
            wallet.put("wxcode", r.param("wxcode"));
            wallet.put("wxname", r.param("wxname", ""));
            wallet.put("wximg", r.param("wximg"));
        }
        return Reply.ok();
    }

    // ---- payout accounts

    /** Row 0 is the Alipay account (empty while none is bound), then the user's bank cards. */
    static Reply paySetting(Store s, Request r) {
        String uid = r.param("uid");
        if (s.user(uid) == null) {
            return Reply.fail("1", "用户不存在");
        }
        JSONObject wallet = s.wallet(uid);
        JSONArray rows = new JSONArray();
        JSONObject alipay = new JSONObject(true);
        alipay.put("alicode", wallet.getString("alicode"));
        alipay.put("aliname", wallet.getString("aliname"));
        rows.add(alipay);
        for (JSONObject card : s.bankCards.values()) {
            if (uid.equals(card.getString("memberid"))) {
                rows.add(card);
            }
        }
        return Reply.ok(rows);
    }

    /** Adds a card, or edits the one named by cardid. */
    static Reply addBankCard(Store s, Request r) {
        String uid = r.param("memberid");
        if (s.user(uid) == null) {
            return Reply.fail("1", "用户不存在");
        }
        String cardCode = r.param("cardcode", "").trim();
        String bankCode = r.param("bankCode", "");
        if (cardCode.length() < 4 || bankCode.isEmpty() || r.param("bankName", "").isEmpty()) {
            return Reply.fail("1", "请填写卡号并选择银行");
        }
        JSONObject card;
        String cardid = r.param("cardid");
        if (cardid != null) {
            card = s.bankCards.get(cardid);
            if (card == null || !uid.equals(card.getString("memberid"))) {
                return Reply.fail("1", "银行卡不存在");
            }
        } else {
            card = new JSONObject(true);
            card.put("cardid", s.nextId("card"));
            card.put("memberid", uid);
            s.bankCards.put(card.getString("cardid"), card);
        }
        card.put("uname", r.param("uname", ""));
        card.put("bankName", r.param("bankName"));
        card.put("bank_code", bankCode);
        card.put("cardcode", cardCode);
        card.put("detailBranch", r.param("detailBranch", ""));
        card.put("card_phone", r.param("card_phone", ""));
        card.put("cert_id", r.param("cert_id", ""));
        return Reply.ok();
    }

    static Reply delBankCard(Store s, Request r) {
        JSONObject card = s.bankCards.get(r.param("cardid", ""));
        if (card == null || !card.getString("memberid").equals(r.param("uid"))) {
            return Reply.fail("1", "银行卡不存在");
        }
        s.bankCards.remove(card.getString("cardid"));
        return Reply.ok();
    }

    /** The banks whose name holds the keyword (all for none). */
    static Reply bankList(Store s, Request r) {
        String keyword = r.param("keyword", "").trim();
        JSONArray rows = new JSONArray();
        for (JSONObject bank : s.banks) {
            if (bank.getString("bank_name").contains(keyword)) {
                rows.add(bank);
            }
        }
        return Reply.ok(rows);
    }

    // ---- withdrawals (a company's are refunds) and the ledger

    /** t 2 to the Alipay account, 3 to the card bank_card_id; checks the pay password and the balance. */
    static Reply drawMoney(Store s, Request r) {
        String uid = r.param("memberid");
        JSONObject user = s.user(uid);
        if (user == null) {
            return Reply.fail("1", "用户不存在");
        }
        JSONObject wallet = s.wallet(uid);
        if (wallet.getString("paypassword").isEmpty()) {
            return Reply.fail("1", "请先设置提现密码");
        }
        if (!wallet.getString("paypassword").equals(r.param("paypassword"))) {
            return Reply.fail("2", "提现密码错误，请重新输入");
        }
        BigDecimal money = parse(r.param("money"));
        if (money == null || money.signum() <= 0) {
            return Reply.fail("1", "请输入正确的金额");
        }
        if (money.compareTo(money(wallet, "amount")) > 0) {
            return Reply.fail("1", "余额不足");
        }
        String t = r.param("t", "");
        String to;
        if (t.equals("2")) {
            if (wallet.getString("alicode").isEmpty()) {
                return Reply.fail("1", "请先绑定支付宝账号");
            }
            to = "支付宝(" + wallet.getString("alicode") + ")";
        } else if (t.equals("3")) {
            JSONObject card = s.bankCards.get(r.param("bank_card_id", ""));
            if (card == null || !uid.equals(card.getString("memberid"))) {
                return Reply.fail("1", "请选择银行卡");
            }
            String code = card.getString("cardcode");
            to = card.getString("bankName") + "(尾号" + code.substring(code.length() - 4) + ")";
        } else {
            return Reply.fail("1", "请选择提现方式");
        }
        wallet.put("amount", text(money(wallet, "amount").subtract(money)));
        wallet.put("out_money", text(money(wallet, "out_money").add(money)));
        boolean company = "5".equals(user.getString("uModelid"));
        JSONObject draw = new JSONObject(true);
        draw.put("did", s.nextId("drawmoney"));
        draw.put("uid", uid);
        draw.put("t", t);
        draw.put("t_str", to);
        draw.put("intro", company ? "退款" : "提现");
        draw.put("money", text(money));
        draw.put("fee", text(money.compareTo(FREE_FROM) < 0 ? FEE : BigDecimal.ZERO));
        draw.put("status_str", "审核中");
        draw.put("orderno", "TX" + Store.now() + draw.getString("did"));
        draw.put("reason", "");
        draw.put("inputtime", Store.now());
        s.withdrawals.add(draw);
        JSONObject row = book(s, uid, "4", draw.getString("intro"), money.negate(), draw.getString("orderno"), to);
        row.put("did", draw.getString("did"));
        return Reply.ok();
    }

    /** The user's ledger, newest first, with the income and the withdrawal fees so far. */
    static Reply amountDetail(Store s, Request r) {
        String uid = r.param("uid");
        List<JSONObject> rows = new ArrayList<>();
        BigDecimal income = BigDecimal.ZERO;
        for (JSONObject row : s.ledger) {
            if (row.getString("uid").equals(uid)) {
                rows.add(row);
                BigDecimal money = new BigDecimal(row.getString("money"));
                income = money.signum() > 0 ? income.add(money) : income;
            }
        }
        BigDecimal fees = BigDecimal.ZERO;
        for (JSONObject draw : s.withdrawals) {
            if (draw.getString("uid").equals(uid)) {
                fees = fees.add(new BigDecimal(draw.getString("fee")));
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject row : page(rows, r)) {
            JSONObject item = new JSONObject(true);
            item.put("adid", row.getString("adid"));
            item.put("did", row.getString("did"));
            item.put("intro", row.getString("intro"));
            item.put("money", row.getString("money"));
            item.put("status_str", row.getString("did") == null ? "" : withdrawal(s, row.getString("did")).getString("status_str"));
            item.put("add_time", row.getString("add_time"));
            item.put("inputtime", row.getString("add_time"));
            list.add(item);
        }
        JSONObject rst = new JSONObject(true);
        rst.put("total_money", text(income));
        rst.put("service_tax", text(fees));
        rst.put("list", list);
        return Reply.ok(rst);
    }

    static Reply amountDetailDesc(Store s, Request r) {
        for (JSONObject row : s.ledger) {
            if (row.getString("adid").equals(r.param("adid")) && row.getString("uid").equals(r.param("uid"))) {
                return Reply.ok(row);
            }
        }
        return Reply.fail("1", "记录不存在");
    }

    static Reply drawMoneyList(Store s, Request r) {
        String uid = r.param("memberid");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject draw : s.withdrawals) {
            if (draw.getString("uid").equals(uid)) {
                rows.add(draw);
            }
        }
        JSONObject rst = new JSONObject(true);
        rst.put("list", page(rows, r));
        return Reply.ok(rst);
    }

    static Reply drawMoneyDetail(Store s, Request r) {
        JSONObject draw = withdrawal(s, r.param("did", ""));
        if (draw == null || !draw.getString("uid").equals(r.param("memberid"))) {
            return Reply.fail("1", "记录不存在");
        }
        return Reply.ok(draw);
    }

    // ---- top-up: the order, then a payment channel

    static Reply toPay(Store s, Request r) {
        String uid = r.param("memberid");
        if (s.user(uid) == null) {
            return Reply.fail("1", "用户不存在");
        }
        BigDecimal money = parse(r.param("money"));
        if (money == null || money.signum() <= 0) {
            return Reply.fail("1", "请输入正确的金额");
        }
        JSONObject order = s.addOrder("CZ" + Store.now() + s.nextId("order"), uid, text(money), r.param("t", ""), "recharge");
        JSONObject rst = new JSONObject(true);
        rst.put("orderno", order.getString("orderno"));
        return Reply.ok(rst);
    }

    /** rst is the order text the Alipay SDK signs and pays. */
    static Reply aliPay(Store s, Request r) {
        JSONObject order = unpaidOrder(s, r);
        if (order == null) {
            return Reply.fail("1", "订单不存在或已支付");
        }
        // This order string carries only four fields, and its sign is an unkeyed MD5 hex of the
        // order number and amount. Alipay's own app-payment order strings are signed by the
        // merchant with an RSA key and also carry fields such as app_id and sign_type.
        return Reply.ok("out_trade_no=" + order.getString("orderno") + "&total_amount=" + order.getString("money")
                + "&subject=" + subject(order) + "&sign=" + digest(order.getString("orderno") + order.getString("money")));
    }

    /** A prepay for the WeChat SDK's PayReq. */
    static Reply wxPay(Store s, Request r) {
        JSONObject order = unpaidOrder(s, r);
        if (order == null) {
            return Reply.fail("1", "订单不存在或已支付");
        }
        JSONObject rst = new JSONObject(true);
        rst.put("prepay_id", "wx" + digest(order.getString("orderno")).substring(0, 24));
        // The merchant id here is a fixed value, and the sign below is an unkeyed MD5 hex of three
        // joined fields. WeChat Pay's app-payment sign is instead computed over the sorted payment
        // parameters together with the merchant's API key.
        rst.put("mch_id", "1000000001");
        rst.put("nonce_str", digest(String.valueOf(ThreadLocalRandom.current().nextLong())).substring(0, 16));
        rst.put("timestamp", Store.now());
        rst.put("sign", digest(rst.getString("prepay_id") + rst.getString("nonce_str") + rst.getString("timestamp")));
        return Reply.ok(rst);
    }

    /** A UnionPay transaction number (tn) for the order. */
    static Reply unionPay(Store s, Request r) {
        JSONObject order = unpaidOrder(s, r);
        if (order == null) {
            return Reply.fail("1", "订单不存在或已支付");
        }
        order.put("tn", String.format("%021d", Math.abs(ThreadLocalRandom.current().nextLong())));
        JSONObject rst = new JSONObject(true);
        rst.put("tn", order.getString("tn"));
        return Reply.ok(rst);
    }

    /**
     * The signed result the UnionPay control hands back ("pay_result=success&tn=..." with its sign): marks the
     * order of that tn paid; a top-up goes to the wallet.
     */
    static Reply frontValidate(Store s, Request r) {
        String data = r.param("data", "");
        String tn = null;
        String result = null;
        for (String pair : data.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("tn")) {
                tn = pair.substring(eq + 1);
            } else if (eq > 0 && pair.substring(0, eq).equals("pay_result")) {
                result = pair.substring(eq + 1);
            }
        }
        JSONObject order = null;
        for (JSONObject o : s.orders.values()) {
            if (tn != null && tn.equals(o.getString("tn"))) {
                order = o;
            }
        }
        // This stub only checks that a sign is present and never verifies it. In the UnionPay
        // flow, the sign on the control's result is verified against UnionPay's certificate.
        if (order == null || r.param("sign", "").isEmpty()) {
            return Reply.fail("1", "验签失败");
        }
        if (!"success".equals(result)) {
            return Reply.fail("2", "支付未完成");
        }
        if ("1".equals(order.getString("paid"))) {
            return Reply.fail("3", "该订单已支付");
        }
        paid(s, order);
        return Reply.ok();
    }

    /** Marks an order paid; a top-up raises the balance and enters the ledger, a task's or a job's order or a policy takes effect. */
    static void paid(Store s, JSONObject order) {
        order.put("paid", "1");
        if ("recharge".equals(order.getString("kind"))) {
            JSONObject wallet = s.wallet(order.getString("uid"));
            BigDecimal money = new BigDecimal(order.getString("money"));
            wallet.put("amount", text(money(wallet, "amount").add(money)));
            book(s, order.getString("uid"), "2", "充值", money, order.getString("orderno"), method(order.getString("t")));
        } else if ("insurance".equals(order.getString("kind"))) {
            InsuranceApi.settle(s, order);
        } else if (order.getString("demandid") != null) {
            DemandApi.settle(s, order);
        } else if (order.getString("jobid") != null) {
            RecruitApi.settle(s, order);
        }
    }

    // ---- what the wallet gates on

    /** isperfected "1" once the profile's required fields are filled (a company's or a BD's). */
    static Reply infoStatus(Store s, Request r) {
        JSONObject user = s.user(r.param("uid"));
        if (user == null) {
            return Reply.fail("1", "用户不存在");
        }
        boolean perfected = true;
        for (String field : "5".equals(user.getString("uModelid")) ? COMPANY_REQUIRED : BD_REQUIRED) {
            String value = user.getString(field);
            perfected &= value != null && !value.isEmpty() && !value.equals("0");
        }
        JSONObject rst = new JSONObject(true);
        rst.put("isperfected", perfected ? "1" : "0");
        return Reply.ok(rst);
    }

    // ---- invoices

    /** The company's paid records not yet invoiced. */
    static Reply consumerList(Store s, Request r) {
        JSONArray rows = new JSONArray();
        for (JSONObject c : s.consumptions.values()) {
            if (c.getString("uid").equals(r.param("memberid")) && c.getString("applyid") == null) {
                rows.add(record(c));
            }
        }
        return Reply.ok(rows);
    }

    /** The title data of the company's last application of this type, to fill the form. */
    static Reply lastInvoice(Store s, Request r) {
        JSONObject last = null;
        for (JSONObject apply : s.invoiceApplies.values()) {
            if (apply.getString("uid").equals(r.param("memberid")) && apply.getString("type").equals(r.param("type"))) {
                last = apply;
            }
        }
        JSONObject rst = new JSONObject(true);
        rst.put("type", Integer.parseInt(r.param("type", "0")));
        if (last != null) {
            for (String field : INVOICE_FIELDS) {
                rst.put(field, last.getString(field));
            }
        }
        return Reply.ok(rst);
    }

    /** Applies for one invoice over the records account_id names ("cid,cid"); they leave the open list. */
    static Reply applyInvoice(Store s, Request r) {
        String uid = r.param("memberid");
        String type = r.param("type", "");
        if (!type.equals("1") && !type.equals("2")) {
            return Reply.fail("1", "请选择发票类型");
        }
        if (r.param("primary_name", "").isEmpty() || r.param("tax_no", "").isEmpty()
                || type.equals("1") && (r.param("primary_bank_name", "").isEmpty() || r.param("primary_cardcode", "").isEmpty())) {
            return Reply.fail("1", "请填写完整的开票信息");
        }
        List<JSONObject> records = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (String cid : r.param("account_id", "").split(",")) {
            JSONObject c = s.consumptions.get(cid);
            if (c == null || !c.getString("uid").equals(uid) || c.getString("applyid") != null) {
                return Reply.fail("1", "开票记录不存在或已开票");
            }
            records.add(c);
            total = total.add(new BigDecimal(c.getString("total_price")));
        }
        JSONObject apply = new JSONObject(true);
        apply.put("applyid", s.nextId("invoice"));
        apply.put("uid", uid);
        apply.put("type", type);
        apply.put("account_id", r.param("account_id"));
        apply.put("total_price", text(total));
        apply.put("inputtime", Store.now());
        for (String field : INVOICE_FIELDS) {
            apply.put(field, r.param(field, ""));
        }
        s.invoiceApplies.put(apply.getString("applyid"), apply);
        for (JSONObject c : records) {
            c.put("applyid", apply.getString("applyid"));
        }
        return Reply.ok();
    }

    /** The company's applications, newest first. */
    static Reply invoiceList(Store s, Request r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject apply : s.invoiceApplies.values()) {
            if (apply.getString("uid").equals(r.param("memberid"))) {
                rows.add(apply);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject apply : page(rows, r)) {
            JSONObject item = new JSONObject(true);
            item.put("applyid", apply.getString("applyid"));
            item.put("type", Integer.parseInt(apply.getString("type")));
            item.put("total_price", new BigDecimal(apply.getString("total_price")));
            item.put("inputtime", Long.parseLong(apply.getString("inputtime")));
            list.add(item);
        }
        return Reply.ok(list);
    }

    static Reply invoiceDetail(Store s, Request r) {
        JSONObject apply = s.invoiceApplies.get(r.param("applyid", ""));
        if (apply == null || !apply.getString("uid").equals(r.param("memberid"))) {
            return Reply.fail("1", "开票申请不存在");
        }
        JSONObject rst = new JSONObject(true);
        rst.put("type", Integer.parseInt(apply.getString("type")));
        rst.put("total_price", new BigDecimal(apply.getString("total_price")));
        for (String field : INVOICE_FIELDS) {
            rst.put(field, apply.getString(field));
        }
        JSONArray list = new JSONArray();
        for (JSONObject c : s.consumptions.values()) {
            if (apply.getString("applyid").equals(c.getString("applyid"))) {
                list.add(record(c));
            }
        }
        rst.put("list", list);
        return Reply.ok(rst);
    }

    // ---- helpers

    /** Enters a ledger row for the user and returns it. */
    static JSONObject book(Store s, String uid, String t, String intro, BigDecimal money, String orderno, String payment) {
        JSONObject row = new JSONObject(true);
        row.put("adid", s.nextId("ledger"));
        row.put("uid", uid);
        row.put("t", t);
        row.put("intro", intro);
        row.put("money", text(money));
        row.put("orderno", orderno);
        row.put("payment", payment);
        row.put("projectName", "");
        row.put("nickname", "");
        row.put("reason", "");
        row.put("add_time", Store.now());
        s.ledger.add(row);
        return row;
    }

    private static JSONObject record(JSONObject c) {
        JSONObject item = new JSONObject(true);
        item.put("cid", c.getString("cid"));
        item.put("projectName", c.getString("projectName"));
        item.put("total_price", new BigDecimal(c.getString("total_price")));
        item.put("starttime", Long.parseLong(c.getString("starttime")));
        item.put("inputtime", Long.parseLong(c.getString("inputtime")));
        return item;
    }

    private static JSONObject withdrawal(Store s, String did) {
        for (JSONObject draw : s.withdrawals) {
            if (draw.getString("did").equals(did)) {
                return draw;
            }
        }
        return null;
    }

    private static JSONObject unpaidOrder(Store s, Request r) {
        JSONObject order = s.orders.get(r.param("orderno", ""));
        if (order == null || !order.getString("uid").equals(r.param("memberid")) || "1".equals(order.getString("paid"))) {
            return null;
        }
        return order;
    }

    private static String subject(JSONObject order) {
        return "recharge".equals(order.getString("kind")) ? "钱包充值" : "订单支付";
    }

    private static String method(String t) {
        int i = t == null || !t.matches("[1-4]") ? 0 : Integer.parseInt(t);
        return PAY_METHODS[i];
    }

    /** Newest first, page (from 1) of pagesize rows. */
    private static List<JSONObject> page(List<JSONObject> rows, Request r) {
        List<JSONObject> newest = new ArrayList<>(rows);
        Collections.reverse(newest);
        int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
        int size = Math.max(1, Integer.parseInt(r.param("pagesize", "10")));
        int from = Math.min(newest.size(), (page - 1) * size);
        return newest.subList(from, Math.min(newest.size(), from + size));
    }

    private static BigDecimal money(JSONObject wallet, String key) {
        return new BigDecimal(wallet.getString(key));
    }

    private static BigDecimal parse(String money) {
        try {
            return money == null ? null : new BigDecimal(money.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String text(BigDecimal money) {
        return money.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
