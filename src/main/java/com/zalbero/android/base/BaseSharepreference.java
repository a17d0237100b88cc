/*
 * Wraps one SharedPreferences file, "BASE_PF", as pairs of save and read methods, one pair per
 * key. init must run first, because every method goes through the sharedPreferences field it sets.
 * Each save opens its own editor, writes a single key and commits it immediately. Each read
 * returns a fixed default when its key was never written. Strings, booleans and ints are stored
 * under separate keys, so a value must be read with the same type it was saved with.
 */
package com.zalbero.android.base;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseSharepreference {
    private static final String DATABASE_NAME = "BASE_PF";
    /**
     * Null until init runs, so any save or read before then throws a NullPointerException.
     */
    private SharedPreferences sharedPreferences;
    private static final String WELCOME_VERSION = "WELCOME_VERSION";
    private static final String USERNAME = "USERNAME";
    private static final String PASSWORD = "PASSWORD";
    private static final String AVATAR = "AVATAR";
    private static final String SEX = "SEX";
    private static final String REALNAME = "REALNAME";
    private static final String BIRTHDAY = "BIRTHDAY";
    private static final String MYADDRESS = "MYADDRESS";
    private static final String QRCODE = "QRCODE";
    private static final String Region = "Region";
    private static final String STATICCONTENT = "STATICCONTENT";
    private static final String ERRORFILE = "ERRORFILE";
    /**
     * Holds an int, so only getInt can read this key; getString on it would throw
     * ClassCastException.
     */
    private static final String SYSTEMMESSAGECOUNT = "systemmessagecount";
    private static final String ISERRORFILE = "ISERRORFILE";
    /**
     * Some keys are instance fields rather than static constants, but every instance holds the
     * same strings. All key strings in this class differ from one another, so no two methods share
     * a stored value.
     */
    private String SEARCHHISTORY = "searchhistory";
    private String LocationCity = "LocationCity";
    private String LocationCityCode = "LocationCityCode";
    private static final String SYSTEMNOTICE = "SYSTEMNOTICE";
    private static final String CHATNOTICE = "CHATNOTICE";
    private String DISTRICT_CODE = "DISTRICT_CODE";
    private static final String USERID="USERID";

    public void init(Context context) {
        // Calling init again replaces the field with the preferences for the new context, still
        // under the same file name.
        sharedPreferences = context.getSharedPreferences(DATABASE_NAME, Context.MODE_MULTI_PROCESS);
    }

    public void saveWelcomeVer(String keyword) {
        // commit writes synchronously on the calling thread, and its boolean result is ignored, so
        // a failed write goes unreported. Every save below follows this same pattern.
        sharedPreferences.edit().putString(WELCOME_VERSION, keyword).commit();
    }
    public String readWelcomeVer() {
        // Defaults to "0" when nothing has been saved.
        return sharedPreferences.getString(WELCOME_VERSION, "0");
    }

    public void saveUsername(String keyword){
        sharedPreferences.edit().putString(USERNAME, keyword).commit();
    }
    public String readUsername() {
        return sharedPreferences.getString(USERNAME, "");
    }

    public void savePassword(String keyword) {
        sharedPreferences.edit().putString(PASSWORD, keyword).commit();
    }
    public String readPassword() {
        return sharedPreferences.getString(PASSWORD, "");
    }

    public void saveAvatar(String keyword) {
        sharedPreferences.edit().putString(AVATAR, keyword).commit();
    }
    public String readAvatar() {
        return sharedPreferences.getString(AVATAR, "");
    }

    public void saveUserSex(String keyword) {
        sharedPreferences.edit().putString(SEX, keyword).commit();
    }
    public String readUsersex() {
        return sharedPreferences.getString(SEX, "");
    }

    public void saveRealname(String keyword) {
        sharedPreferences.edit().putString(REALNAME, keyword).commit();
    }
    public String readRealname() {
        return sharedPreferences.getString(REALNAME, "");
    }

    public void saveUserBirthday(String birthday) {
        sharedPreferences.edit().putString(BIRTHDAY, birthday).commit();
    }
    public String readUserBirthday() {
        return sharedPreferences.getString(BIRTHDAY, "");
    }

    public void saveMyAddress(String keyword) {
        sharedPreferences.edit().putString(MYADDRESS, keyword).commit();
    }
    public String readMyAddress() {
        return sharedPreferences.getString(MYADDRESS, "");
    }

    public void saveQrCode(String keyword) {
        sharedPreferences.edit().putString(QRCODE, keyword).commit();
    }
    public String readQrCode() {
        return sharedPreferences.getString(QRCODE, "");
    }

    public void saveRegion(String keyword) {
        sharedPreferences.edit().putString(Region, keyword).commit();
    }
    public String readRegion() {
        return sharedPreferences.getString(Region, "");
    }

    public void saveStaticContent(String keyword) {
        sharedPreferences.edit().putString(STATICCONTENT, keyword).commit();
    }
    public String readStaticContent() {
        return sharedPreferences.getString(STATICCONTENT, "");
    }

    public void saveErrorFile(String keyword) {
        sharedPreferences.edit().putString(ERRORFILE, keyword).commit();
    }
    public String readErrorFile() {
        return sharedPreferences.getString(ERRORFILE, "");
    }

    public void saveIsErrorFile(String keyword) {
        sharedPreferences.edit().putString(ISERRORFILE, keyword).commit();
    }
    public String readIsErrorFile() {
        // Defaults to "0" when nothing has been saved.
        return sharedPreferences.getString(ISERRORFILE, "0");
    }

    public void saveLocationCity(String keyword) {
        sharedPreferences.edit().putString(LocationCity, keyword).commit();
    }

    public String readDistrict() {
        return sharedPreferences.getString(DISTRICT_CODE, "");
    }
    public void saveDistrict(String keyword) {
        sharedPreferences.edit().putString(DISTRICT_CODE, keyword).commit();
    }

    public String readLocationCity() {
        return sharedPreferences.getString(LocationCity, "");
    }

    public void saveLocationCityCode(String keyword) {
        sharedPreferences.edit().putString(LocationCityCode, keyword).commit();
    }
    //保存城市id
    private String LocationCityId = "locationcityid";
    /**
     * The key is "locationcityid", which is a different key from "LocationCity" and
     * "LocationCityCode" because keys are case-sensitive.
     */
    public String readLocationCityId() {
        return sharedPreferences.getString(LocationCityId, "");
    }
    public void saveLocationCityId(String keyword) {
        sharedPreferences.edit().putString(LocationCityId, keyword).commit();
    }
    private String LocationProvId = "LocationProvId";
    public void saveLocationProvId(String keyword) {
        sharedPreferences.edit().putString(LocationProvId, keyword).commit();
    }
    public String readLocationProvId() {
        return sharedPreferences.getString(LocationProvId, "");
    }

    public String readLocationCityCode() {
        return sharedPreferences.getString(LocationCityCode, "");
    }

    private String LocationHistory = "LocationHistory";

    public void saveLocationHistory(String keyword) {
        sharedPreferences.edit().putString(LocationHistory, keyword).commit();
    }

    public String readLocationHistory() {
        return sharedPreferences.getString(LocationHistory, "");
    }

    public void saveSearchHistory(String keyword) {
        sharedPreferences.edit().putString(SEARCHHISTORY, keyword).commit();
    }

    /**
     * Reader for saveSearchHistory, despite its get prefix.
     */
    public String getSearchHistory() {
        return sharedPreferences.getString(SEARCHHISTORY, "");
    }

    public void saveSystemNotice(boolean keyword) {
        sharedPreferences.edit().putBoolean(SYSTEMNOTICE, keyword).commit();
    }

    public boolean readSystemNotice() {
        // Defaults to true, so the switch counts as on until false is saved.
        return sharedPreferences.getBoolean(SYSTEMNOTICE, true);
    }

    public void saveChatNotice(boolean keyword) {
        sharedPreferences.edit().putBoolean(CHATNOTICE, keyword).commit();
    }

    public boolean readChatNotice() {
        // Defaults to true, so the switch counts as on until false is saved.
        return sharedPreferences.getBoolean(CHATNOTICE, true);
    }

    private String USERTYPE = "userType";

    public void saveuserType(String keyword) {
        sharedPreferences.edit().putString(USERTYPE, keyword).commit();
    }
    public String readuserType() {
        // Defaults to "0" when no type has been saved.
        return sharedPreferences.getString(USERTYPE, "0");
    }

    private String ISSEETEL = "isSeeTel";

    public void saveisSeeTel(String keyword) {
        sharedPreferences.edit().putString(ISSEETEL, keyword).commit();
    }
    public String readisSeeTel() {
        // Defaults to "11" when nothing has been saved.
        return sharedPreferences.getString(ISSEETEL, "11");
    }

    private String ORDERNO = "orderNo";

    public void saveOrderNo(String keyword) {
        sharedPreferences.edit().putString(ORDERNO, keyword).commit();
    }
    public String readOrderNo() {
        return sharedPreferences.getString(ORDERNO, "");
    }


    public void saveSysMsgUnread(int keyword) {
        // Stored with putInt under "systemmessagecount"; readSysMsgUnread returns 0 until the
        // first save.
        sharedPreferences.edit().putInt(SYSTEMMESSAGECOUNT, keyword).commit();
    }
    public int readSysMsgUnread() {
        return sharedPreferences.getInt(SYSTEMMESSAGECOUNT, 0);
    }

    private String ISQUANZHI = "isQuanzhi";

    public void saveisQuanzhi(String keyword) {
        sharedPreferences.edit().putString(ISQUANZHI, keyword).commit();
    }
    public String readisQuanzhi() {
        return sharedPreferences.getString(ISQUANZHI, "");
    }
    private String JOBTYPE = "jobtype";

    public void saveJobtype(String keyword) {
        sharedPreferences.edit().putString(JOBTYPE, keyword).commit();
    }
    public String readJobtype() {
        return sharedPreferences.getString(JOBTYPE, "");
    }

    //朋友圈未读数
    private String FIRQUANUNREAD = "firquanunread";
    public void saveFirquanUnread(int keyword) {
        // Overwrites the previous count rather than adding to it; for example, saving 3 after 5
        // leaves 3.
        sharedPreferences.edit().putInt(FIRQUANUNREAD, keyword).commit();
    }
    public int readFirquanUnread() {
        // Returns 0 until a count has been saved.
        return sharedPreferences.getInt(FIRQUANUNREAD, 0);
    }

}
