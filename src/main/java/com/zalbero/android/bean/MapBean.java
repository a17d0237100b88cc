/*
 * Holds a person shown on a map as uid, nickname and coordinate Strings; being Serializable
 * without a declared serialVersionUID, its serialized form changes whenever a field is added or
 * removed.
 */
package com.zalbero.android.bean;

import java.io.Serializable;

/**
 * 地图上的人
 */
public class MapBean implements Serializable {

    private String uid;
    private String nickname;
    /**
     * lat and lng are text, e.g. "39.9" and "116.4", and need parsing before any numeric use.
     */
    private String lat;
    private String lng;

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
