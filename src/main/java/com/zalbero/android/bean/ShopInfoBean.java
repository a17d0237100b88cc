/*
 * Holds a shop's profile: names, avatar, contact, address, industry in two forms and coordinates,
 * all Strings with pass-through accessors that leave unset fields null.
 */
package com.zalbero.android.bean;

/**
 * 店铺信息
 */
public class ShopInfoBean {

    private String nickname;
    private String realName;
    private String avatar;
    private String mobile;
    private String address;
    /**
     * industry and industry_str are independent, and setting one leaves the other as it was, so
     * both must be set together to stay consistent.
     */
    private String industry;
    private String industry_str;
    /**
     * lat and lng are text and must be parsed, e.g. "22.54" and "114.06", before any numeric use;
     * a null value fails that parse.
     */
    private String lat;
    private String lng;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustry_str() {
        return industry_str;
    }

    public void setIndustry_str(String industry_str) {
        this.industry_str = industry_str;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
