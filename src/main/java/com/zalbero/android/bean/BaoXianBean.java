/*
 * Data holder for one insurance record: project, type, price, start and end dates and pay time,
 * all kept as strings with no parsing or checks. It also keeps a list of ShowImagesBean items for
 * the payment images.
 */
package com.zalbero.android.bean;

import com.zalbero.android.core.model.ShowImagesBean;

import java.util.List;

/**
 * 保险记录
 */
public class BaoXianBean {

    private String projectName;
    private String type;
    /**
     * The price stays a string as received, and nothing here converts or validates it, so it must
     * be parsed before any arithmetic.
     */
    private String price;
    private String startDate;
    private String endDate;
    private String payTime;
    private List<ShowImagesBean> payImg;//支付凭证

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public List<ShowImagesBean> getPayImg() {
        return payImg;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getPayImg.
     */
    public void setPayImg(List<ShowImagesBean> payImg) {
        this.payImg = payImg;
    }
}
