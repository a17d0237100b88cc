package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's PHP backend: its in-memory state. Endpoints read and change it under
 * the store's lock (the server holds it while an endpoint runs); a test that changes it while the app runs
 * synchronizes on it too.
 */
public final class Store {

    /** The server's own address, without a trailing slash. */
    public final String url;

    /**
     * Users by uid: uid, username (= the phone), password, uModelid ("5" company, "6" BD), mobile, wxUid,
     * from_user_id (referrer) and the profile fields my.saveInfo sets (nickname, avatar, sex, jobType, ...).
     */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** The last SMS code sent to each phone. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** data.config replies by type ("" for the request without type): their top-level keys. */
    public final Map<String, JSONObject> config = new HashMap<>();
    /**
     * Shops entered by BDs (my.storeSave) by id: id, nickname, realName, mobile, industry (linkageid),
     * address, lat, lng, avatar, uid (who entered it), inputtime.
     */
    public final Map<String, JSONObject> shops = new LinkedHashMap<>();
    /** Named places the map's geocoder knows (Baidu's points of interest): name, addr, lat, lng. */
    public final List<JSONObject> places = new ArrayList<>();
    /** The linkage lists' entries (linkage.get): linkageid, name, parentid, keyid (the list), img. */
    public final List<JSONObject> linkages = new ArrayList<>();
    /** Names of the linkage entries (regions, industries) by linkageid. */
    public final Map<String, String> linkageNames = new HashMap<>();
    /** Uploaded files by their path ("/uploadfile/..."). */
    public final Map<String, Request.FilePart> files = new HashMap<>();

    /**
     * Wallets by uid, made on first use (see {@link #wallet}): amount (free balance), margin_amount (held for
     * running tasks), out_money (withdrawn or refunded), paypassword, alicode/aliname, wxcode/wxname/wximg.
     * Money is text with two decimals.
     */
    public final Map<String, JSONObject> wallets = new HashMap<>();
    /** The wallet ledger, oldest first: adid, uid, t, intro, money (signed), add_time, orderno, payment, did... */
    public final List<JSONObject> ledger = new ArrayList<>();
    /** Withdrawals (a company's are refunds), oldest first: did, uid, t, t_str, money, fee, status_str, orderno... */
    public final List<JSONObject> withdrawals = new ArrayList<>();
    /** Payout bank cards by cardid: memberid, uname, bankName, bank_code, cardcode, detailBranch, card_phone, cert_id. */
    public final Map<String, JSONObject> bankCards = new LinkedHashMap<>();
    /** Orders by orderno: uid, money, t (1 WeChat, 2 Alipay, 3 UnionPay), kind ("recharge"), paid "0"/"1", tn. */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** The banks a card can be of (pay.bankList): bank_code, bank_name. */
    public final List<JSONObject> banks = new ArrayList<>();
    /** A company's paid records it may invoice, by cid: uid, projectName, total_price, starttime, inputtime; applyid once invoiced. */
    public final Map<String, JSONObject> consumptions = new LinkedHashMap<>();
    /** Invoice applications by applyid: uid, type, total_price, inputtime, account_id and the title fields. */
    public final Map<String, JSONObject> invoiceApplies = new LinkedHashMap<>();

    private final Map<String, Integer> lastIds = new HashMap<>();

    Store(String url) {
        this.url = url;
        JSONObject system = new JSONObject(true);
        system.put("android_version", "43");
        system.put("android_version_name", "2.2.6");
        system.put("android_url", url + "/uploadfile/apk/app-release.apk");
        system.put("force", "0");
        config.put("system", system);
        String[][] banks = {{"ICBC", "中国工商银行"}, {"ABC", "中国农业银行"}, {"BOC", "中国银行"},
                {"CCB", "中国建设银行"}, {"COMM", "交通银行"}, {"CMB", "招商银行"}};
        for (String[] bank : banks) {
            JSONObject row = new JSONObject(true);
            row.put("bank_code", bank[0]);
            row.put("bank_name", bank[1]);
            this.banks.add(row);
        }
    }

    /** The next id of a kind ("user", "upload", ...), counting from 1. */
    public String nextId(String kind) {
        int id = lastIds.getOrDefault(kind, 0) + 1;
        lastIds.put(kind, id);
        return String.valueOf(id);
    }

    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public JSONObject user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    public JSONObject userByPhone(String phone) {
        return find("username", phone);
    }

    public JSONObject userByWx(String wxUid) {
        return find("wxUid", wxUid);
    }

    private JSONObject find(String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JSONObject user : users.values()) {
            if (value.equals(user.getString(key))) {
                return user;
            }
        }
        return null;
    }

    public JSONObject addUser(String phone, String password, String uModelid) {
        JSONObject user = new JSONObject(true);
        user.put("uid", nextId("user"));
        user.put("username", phone);
        user.put("password", password);
        user.put("uModelid", uModelid);
        user.put("mobile", phone);
        // a company's nickname is its name, written once in its profile; a BD starts with the phone
        user.put("nickname", uModelid.equals("5") ? "" : phone);
        user.put("avatar", "");
        user.put("wxUid", "");
        user.put("jobType", "");
        user.put("isChange", "0");
        user.put("isSeeTel", "0");
        user.put("islock", "0");
        user.put("inputtime", now());
        users.put(user.getString("uid"), user);
        return user;
    }

    /** Adds an entry to a linkage list (keyid) under a parent ("0" at the top). */
    public JSONObject addLinkage(String keyid, String linkageid, String name, String parentid) {
        JSONObject entry = new JSONObject(true);
        entry.put("linkageid", linkageid);
        entry.put("name", name);
        entry.put("parentid", parentid);
        entry.put("keyid", keyid);
        entry.put("img", "");
        linkages.add(entry);
        linkageNames.put(linkageid, name);
        return entry;
    }

    /** The user's wallet, made empty on first use. */
    public JSONObject wallet(String uid) {
        return wallets.computeIfAbsent(uid, id -> {
            JSONObject wallet = new JSONObject(true);
            wallet.put("amount", "0.00");
            wallet.put("margin_amount", "0.00");
            wallet.put("out_money", "0.00");
            wallet.put("paypassword", "");
            wallet.put("alicode", "");
            wallet.put("aliname", "");
            return wallet;
        });
    }

    public String linkageName(String linkageid) {
        return linkageid == null ? "" : linkageNames.getOrDefault(linkageid, "");
    }
}
