/*
 * Holds one nearby-shop entry with identity, contact, location and distance fields, all Strings
 * with pass-through accessors. It implements Serializable with no declared serialVersionUID, so
 * the runtime computes one from the class shape, and adding, removing or retyping a field makes
 * older serialized forms fail to read.
 */
package com.zalbero.android.bean;

import java.io.Serializable;

/**
 * 附近的商铺
 */
public class NearbyShopsMapBean implements Serializable {

    /**
     * id and uid are separate fields, and neither is derived from the other.
     */
    private String id;
    private String uid;
    private String nickname;
    private String realName;
    private String avatar;
    private String mobile;
    private String address;
    private String industry;
    /**
     * lat and lng are text, so map code must parse them, e.g. "31.23" and "121.47", before use.
     */
    private String lat;
    private String lng;
    /**
     * dist is stored as received and never recomputed from lat and lng, so it can differ from a
     * distance the caller works out.
     */
    private String dist;
    private String add_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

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

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
