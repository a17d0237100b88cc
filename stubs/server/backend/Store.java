package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMChatServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
    /** The requirement tags a task may ask of a node (get.collect_fields): id, fid, name_zh. */
    public final List<JSONObject> collectFields = new ArrayList<>();
    /**
     * Tasks ("demands") by demandid: the add.demand fields (memberid, projectName, type, price, total_single,
     * endDate, citys, desc, enclosure, enclosure_name, thumb, execute_step as a JSON array, setting_idstr), status
     * ("3" unpaid, "0" paid and awaiting review, "1" refused, "2" released, "4" cancelled, "5" start approved,
     * "6" executing, "7" stopped, "8" completed), applyQuest / applyStop ("1" once asked), margin_amount (the
     * deposit) and inputtime. A legacy form's demand has explain, fund, payer, ratio instead of the price fields,
     * and its offline payment's voucher: certificate ("0" none yet, "3" sent) and paymentImg (array of {url}); group_id
     * (its chat group, opened when a BD first takes it).
     */
    public final Map<String, JSONObject> demands = new LinkedHashMap<>();
    /**
     * Friends-circle posts by dynamicId, oldest first: dynamicId, memberid, content, inputtime, showImages
     * (array of {url}), thumb and video (empty for a post without video), favs (array of the uids who like it),
     * comments (array of {commentId, memberid, content, nickname, inputtime, rid, nickname2}).
     */
    public final Map<String, JSONObject> posts = new LinkedHashMap<>();
    /** Likes and comments others made on a user's posts, {uid (the author), dynamicId, from, checked}. */
    public final List<JSONObject> momentNews = new ArrayList<>();
    /** The asset servers setpdf.domain_list offers (the app picks one at random): this server. */
    public final List<String> domains = new ArrayList<>();
    /** The ads of data.ad: id, cid (the place: "1" home banner, "2" guide), title, type, http, dataid, imgurl. */
    public final List<JSONObject> ads = new ArrayList<>();
    /** News by newsId: title, thumb, description, content (the h5 body, HTML), inputtime. */
    public final Map<String, JSONObject> news = new LinkedHashMap<>();
    /**
     * Goods by goodsId: title, thumb, showImages [{url}], price, oldPrice, tel (the seller's), status ("1" on the
     * shelf, "2" off), content (the h5 body, HTML), joins (the uids who booked it), inputtime.
     */
    public final Map<String, JSONObject> goods = new LinkedHashMap<>();
    /** Users' notifications, oldest first: uid, type (what it leads to, see get.msgList), title, content, params, addtime. */
    public final List<JSONObject> notices = new ArrayList<>();
    /** The cities the service is open in (home.getCity): dataid (the map's city code), name, hot "1"/"0". */
    public final List<JSONObject> openCities = new ArrayList<>();
    /** Uploaded files by their path ("/uploadfile/..."; "/video/..." the objects of OSS, see OssApi). */
    public final Map<String, Request.FilePart> files = new HashMap<>();
    /** OSS multipart uploads in progress by uploadId. */
    final Map<String, OssApi.Upload> ossUploads = new HashMap<>();
    /** The h5 pages (HTML) by name: the f of api.php?m=h5, "agreement" (h5.agreement), "hetong" (h5.hetong). */
    public final Map<String, String> pages = new HashMap<>();
    /** Signed agreements, oldest first: recordid, uid, projectName, pdf_url (a file in files), inputtime. */
    public final List<JSONObject> agreements = new ArrayList<>();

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
    /**
     * Orders by orderno (see {@link #addOrder}): uid, money, t (1 WeChat, 2 Alipay, 3 UnionPay, 4 wallet), kind,
     * paid "0"/"1", tn.
     */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** The banks a card can be of (pay.bankList): bank_code, bank_name. */
    public final List<JSONObject> banks = new ArrayList<>();
    /**
     * BDs' claims of tasks, oldest first: uid, demandid, status ("0" taken, "1" running, "3" cancelled), jobType and
     * reason (of a cancel), inputtime.
     */
    public final List<JSONObject> claims = new ArrayList<>();
    /**
     * Nodes (a BD's sign-ins on a running task) by nodeid: uid, demandid, owner (the task's company), address, lat,
     * lng, status ("0" proof to upload, "3" under review, "1" passed, "4" refused), auditing_status ("0", then "2"
     * awaiting the company, "3" passed, "5" refused), inputtime, timeout, update_time, end_address, text (name_en to
     * value), imgs (name_en to [{url, alt, sort}]), audit_list [{title, remark}].
     */
    public final Map<String, JSONObject> nodes = new LinkedHashMap<>();
    /** Work logs (add.summarize), oldest first: summarizeid, uid, title, content, jobDuration, type, turnup, inputtime. */
    public final List<JSONObject> logs = new ArrayList<>();
    /** A company's paid records it may invoice, by cid: uid, projectName, total_price, starttime, inputtime; applyid once invoiced. */
    public final Map<String, JSONObject> consumptions = new LinkedHashMap<>();
    /** Invoice applications by applyid: uid, type, total_price, inputtime, account_id and the title fields. */
    public final Map<String, JSONObject> invoiceApplies = new LinkedHashMap<>();
    /**
     * Jobs (recruitments) by jobid: the add.job fields (memberid, title, salary, unit, settlement, person_number,
     * start_date, end_date, contact, phone, email, province, city, area, address, describe, ageMin/ageMax,
     * heightMin/heightMax, sex, jobType), days, margin_amount (the wages paid up front), status ("3" unpaid, "6"
     * open, "7" stopped, "8" finished), inputtime.
     */
    public final Map<String, JSONObject> jobs = new LinkedHashMap<>();
    /** Applications for jobs by applyid: jobid, memberid (the BD), apply_status ("1" waiting, "2" refused, "3" hired). */
    public final Map<String, JSONObject> jobApplies = new LinkedHashMap<>();
    /** What users collected (user.collect), each as "uid|type|did" (type 1 news, 2 goods, 3 task, 4 job). */
    public final Set<String> collects = new HashSet<>();
    /**
     * Hired BDs' clock-ins for jobs by nodeid (ids shared with the task nodes): jobid, uid, address, lat, lng, status
     * ("0" not clocked out, "3" under review, "1" passed, "4" refused, "2" expired), inputtime, end_address, end_lat,
     * end_lng, update_time (the clock-out), last_time (the review), audit_list [{remark}].
     */
    public final Map<String, JSONObject> clockIns = new LinkedHashMap<>();
    /**
     * BDs' insurance policies for their tasks by orderNo, oldest first: memberid, demandid, projectName, type ("1" wage,
     * "2" personal), price, payType, startDate, endDate (yyyy-MM-dd), payStatus ("1" paid), payTime, status ("3" the
     * payment screenshot to upload, "0" under review, "2" refused, "1" insured), payImg [{url, alt, sort}].
     */
    public final Map<String, JSONObject> insurances = new LinkedHashMap<>();

    /** The place the seeded people, companies and shops lie around (Shanghai, 人民广场), as "baidu.location" gives it. */
    public static final String PLACE = "31.2304,121.4737,上海市,上海市,黄浦区,上海市黄浦区人民大道200号,289";
    /** The companies' exchange group (企业交流) of the chat server, which user.nearby names. */
    public final String companyGroup;

    private final Map<String, Integer> lastIds = new HashMap<>();

    Store(String url) {
        this.url = url;
        domains.add(url);
        JSONObject system = new JSONObject(true);
        system.put("android_version", "43");
        system.put("android_version_name", "2.2.6");
        system.put("android_url", url + "/uploadfile/apk/app-release.apk");
        system.put("force", "0");
        config.put("system", system);
        files.put("/uploadfile/apk/app-release.apk",
                new Request.FilePart("app-release.apk", "application/vnd.android.package-archive", apk()));
        pages.put("userAgreement", page("易推云用户使用协议", "<p>用户注册即表示同意遵守本平台的各项规则。</p>"));
        pages.put("jobStrategy", page("求职攻略", "<p>完善资料、认真执行任务，可获得更多推荐。</p>"));
        pages.put("agreement", page("易推云平台服务协议", "<p>推广员通过平台领取并执行推广任务，平台按约定结算报酬。</p>"));
        pages.put("hetong", page("非全日制用工劳动合同书", "<p>乙方：%s（%s）</p><p>乙方按任务要求提供推广服务，按件计酬。</p>"));
        String[][] banks = {{"ICBC", "中国工商银行"}, {"ABC", "中国农业银行"}, {"BOC", "中国银行"},
                {"CCB", "中国建设银行"}, {"COMM", "交通银行"}, {"CMB", "招商银行"}};
        for (String[] bank : banks) {
            JSONObject row = new JSONObject(true);
            row.put("bank_code", bank[0]);
            row.put("bank_name", bank[1]);
            this.banks.add(row);
        }
        companyGroup = addChatGroup("admin", "企业交流");
        JSONObject zhang = addNearbyUser("18600000001", "6", "张伟", 31.2316, 121.4750);
        addNearbyUser("18600000002", "6", "赵敏", 31.2294, 121.4725);
        addNearbyUser("18600000003", "5", "申城广告", 31.2313, 121.4722);
        addNearbyUser("18600000004", "5", "浦江地推科技", 31.2296, 121.4752);
        addNearbyShop(zhang, "便民超市", "王芳", "18600000011", "3364", "上海市黄浦区人民大道100号", 31.2310, 121.4744);
        addNearbyShop(zhang, "东来面馆", "赵强", "18600000012", "3363", "上海市黄浦区西藏中路5号", 31.2299, 121.4731);
    }

    /** A user (password 123456) whose profile holds a place. */
    private JSONObject addNearbyUser(String phone, String uModelid, String nickname, double lat, double lng) {
        JSONObject user = addUser(phone, "123456", uModelid);
        user.put("nickname", nickname);
        user.put("lat", String.valueOf(lat));
        user.put("lng", String.valueOf(lng));
        return user;
    }

    /** A shop the BD entered at a place, as my.storeSave keeps one. */
    private void addNearbyShop(JSONObject bd, String nickname, String realName, String mobile, String industry,
                               String address, double lat, double lng) {
        JSONObject shop = new JSONObject(true);
        shop.put("id", nextId("shop"));
        shop.put("uid", bd.getString("uid"));
        shop.put("inputtime", now());
        shop.put("nickname", nickname);
        shop.put("realName", realName);
        shop.put("mobile", mobile);
        shop.put("industry", industry);
        shop.put("address", address);
        shop.put("lat", String.valueOf(lat));
        shop.put("lng", String.valueOf(lng));
        shop.put("avatar", "");
        shops.put(shop.getString("id"), shop);
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
    }

    /** The release package data.config names: a zip holding a manifest, as an APK is. */
    private static byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest package=\"com.zalbero.android.yituiyun\" />".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Records an agreement the user signed for a project, with its PDF. */
    public JSONObject addAgreement(String uid, String projectName) {
        JSONObject agreement = new JSONObject(true);
        agreement.put("recordid", nextId("agreement"));
        agreement.put("uid", uid);
        agreement.put("projectName", projectName);
        String path = "/uploadfile/pdf/" + agreement.getString("recordid") + ".pdf";
        agreement.put("pdf_url", path);
        agreement.put("inputtime", now());
        files.put(path, new Request.FilePart(projectName + ".pdf", "application/pdf", pdf(projectName)));
        agreements.add(agreement);
        return agreement;
    }

    /** A one-page PDF naming the project (ASCII text only; the project's name travels as hex). */
    private static byte[] pdf(String projectName) {
        StringBuilder hex = new StringBuilder();
        for (byte b : projectName.getBytes(StandardCharsets.UTF_8)) {
            hex.append(String.format("%02X", b));
        }
        String content = "BT /F1 14 Tf 72 720 Td <" + hex + "> Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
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

    /** A post of memberid with its text and no pictures yet. */
    public JSONObject addPost(String memberid, String content) {
        JSONObject post = new JSONObject(true);
        post.put("dynamicId", nextId("post"));
        post.put("memberid", memberid);
        post.put("content", content);
        post.put("inputtime", now());
        post.put("showImages", new JSONArray());
        post.put("thumb", "");
        post.put("video", "");
        post.put("favs", new JSONArray());
        post.put("comments", new JSONArray());
        posts.put(post.getString("dynamicId"), post);
        return post;
    }

    /**
     * A task of the company memberid in its plainest form, as the release form leaves it (category 3385, 10 at
     * 2.00 in 广东省-广州市 until a year on), in the status given ("2" released, "6" executing, ...).
     */
    public JSONObject addDemand(String memberid, String projectName, String status) {
        JSONObject demand = new JSONObject(true);
        demand.put("demandid", nextId("demand"));
        demand.put("memberid", memberid);
        demand.put("status", status);
        demand.put("inputtime", now());
        demand.put("projectName", projectName);
        demand.put("type", "3385");
        demand.put("price", "2.00");
        demand.put("total_single", "10");
        demand.put("margin_amount", "20.00");
        demand.put("endDate", LocalDate.now().plusYears(1).toString());
        demand.put("citys", "11,1101");
        demand.put("desc", projectName);
        demand.put("enclosure", "");
        demand.put("enclosure_name", "");
        demand.put("thumb", "");
        demand.put("execute_step", new JSONArray());
        demand.put("setting_idstr", new JSONArray());
        demands.put(demand.getString("demandid"), demand);
        return demand;
    }

    /**
     * A demand of the company memberid made with the legacy form (a budget of 5000, category 3385, 广东省-广州市,
     * the platform pays the wages), paid offline: no voucher yet (certificate "0"); status "0" in review, "1"
     * refused, "2" approved.
     */
    public JSONObject addLegacyDemand(String memberid, String projectName, String status) {
        JSONObject demand = new JSONObject(true);
        demand.put("demandid", nextId("demand"));
        demand.put("memberid", memberid);
        demand.put("status", status);
        demand.put("inputtime", now());
        demand.put("projectName", projectName);
        demand.put("explain", "每天在门店发放传单");
        demand.put("type", "3385");
        demand.put("fund", "5000");
        demand.put("citys", "11,1101");
        demand.put("payer", "1");
        demand.put("ratio", "0");
        demand.put("certificate", "0");
        demands.put(demand.getString("demandid"), demand);
        return demand;
    }

    /** A group of the chat server owned by the user ownerUid (the chat username is the uid); returns its id. */
    public String addChatGroup(String ownerUid, String name) {
        return EMChatServer.createGroup(ownerUid, name, 200);
    }

    /** Tells user uid something (get.msgList); type says where the notification leads, params what it names. */
    public JSONObject addNotice(String uid, String type, String title, String content, String params) {
        JSONObject notice = new JSONObject(true);
        notice.put("msgid", nextId("notice"));
        notice.put("uid", uid);
        notice.put("type", type);
        notice.put("title", title);
        notice.put("content", content);
        notice.put("params", params);
        notice.put("addtime", now());
        notices.add(notice);
        return notice;
    }

    /** The user's claim of a task, or null. */
    public JSONObject claim(String uid, String demandid) {
        for (JSONObject claim : claims) {
            if (claim.getString("uid").equals(uid) && claim.getString("demandid").equals(demandid)) {
                return claim;
            }
        }
        return null;
    }

    /** The user takes a task (not started yet); the task gets its chat group when first taken. */
    public JSONObject addClaim(String uid, String demandid) {
        JSONObject demand = demands.get(demandid);
        if (!demand.containsKey("group_id")) {
            demand.put("group_id", addChatGroup(demand.getString("memberid"), demand.getString("projectName")));
        }
        JSONObject claim = new JSONObject(true);
        claim.put("uid", uid);
        claim.put("demandid", demandid);
        claim.put("status", "0");
        claim.put("inputtime", now());
        claims.add(claim);
        return claim;
    }

    /** A node the user signed in at for a task, its proof not uploaded yet (a day to do it). */
    public JSONObject addNode(String uid, String demandid, String address, String lat, String lng) {
        JSONObject node = new JSONObject(true);
        node.put("nodeid", nextId("node"));
        node.put("uid", uid);
        node.put("demandid", demandid);
        node.put("owner", demands.get(demandid).getString("memberid"));
        node.put("address", address);
        node.put("lat", lat);
        node.put("lng", lng);
        node.put("status", "0");
        node.put("auditing_status", "0");
        node.put("inputtime", now());
        node.put("timeout", String.valueOf(Long.parseLong(now()) + 24 * 3600));
        node.put("update_time", "");
        node.put("end_address", "");
        node.put("text", new JSONObject(true));
        node.put("imgs", new JSONObject(true));
        node.put("audit_list", new JSONArray());
        nodes.put(node.getString("nodeid"), node);
        return node;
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

    /** A payment order awaiting its payment: orderno, uid, money, t (the pay method), kind, paid "0". */
    public JSONObject addOrder(String orderno, String uid, String money, String t, String kind) {
        JSONObject order = new JSONObject(true);
        order.put("orderno", orderno);
        order.put("uid", uid);
        order.put("money", money);
        order.put("t", t);
        order.put("kind", kind);
        order.put("paid", "0");
        orders.put(orderno, order);
        return order;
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
