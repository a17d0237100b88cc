/*
 * Carries one goods entry for a list as six String fields with pass-through getters and setters.
 * Nothing is checked or converted, and every field stays null until its setter runs.
 */
package com.zalbero.android.bean;

/**
 * 商品
 */
public class GoodBean {

    private String goodsId;
    private String title;
    /**
     * price and oldPrice are independent text values and no difference is computed here, so a
     * caller comparing them, e.g. "80" against "100", must parse both.
     */
    private String price;
    private String oldPrice;
    private String joinNum;
    private String thumb;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
