/*
 * Holds the detail view of one goods item: text fields for prices and contact, String flags for
 * status, collection and reservation, and a list of ShowImagesBean entries. Getters and setters
 * pass values straight through with no checks.
 */
package com.zalbero.android.bean;

import com.zalbero.android.core.model.ShowImagesBean;

import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailBean {

    private String title;
    private String price;
    private String oldPrice;
    private String joinNum;
    private String tel;
    /**
     * Status is text, so a check must be written as "2".equals(status) rather than a numeric
     * compare; it is null until set.
     */
    private String status;//2已下架
    /**
     * Both this flag and isJoin are Strings, so the text "1" matches but the number 1 does not,
     * and a null flag matches neither value.
     */
    private String isCollect;//是否收藏 1是0否
    private String isJoin;//是否预约 1是0否
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * changes made to the list show through this bean; it may also be null.
     */
    private List<ShowImagesBean> showImages;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    public List<ShowImagesBean> getShowImages() {
        return showImages;
    }

    public void setShowImages(List<ShowImagesBean> showImages) {
        this.showImages = showImages;
    }
}
