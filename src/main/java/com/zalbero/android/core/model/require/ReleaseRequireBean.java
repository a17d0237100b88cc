/*
 * Holds one task as plain fields with getters and setters, plus the nested StepBean for its
 * execution steps. Setters keep the list and array objects passed in and getters return those same
 * objects. Changing a list taken from a getter therefore changes the bean. Most values, even
 * price, total_single and endDate, are Strings, and nothing here parses or validates them.
 */
package com.zalbero.android.core.model.require;

import com.zalbero.android.core.model.ShowImagesBean;
import java.io.Serializable;
import java.util.List;

/**
 * 发布需求: the task being published over the four pages of ReleaseRequireActivity, or an existing
 * one parsed from the server's rst. citys holds the area ids joined with '@', citysArr their names.
 */
public class ReleaseRequireBean implements Serializable {

    private String demandid;
    private String memberid;
    private String projectName;
    /**
     * type and typeStr are separate fields; typeStr is not derived from type here, so both must be
     * set.
     */
    private String type;
    private String typeStr;
    /**
     * Kept as text, so a value such as "12.50" is stored exactly as given and must be parsed
     * before any arithmetic.
     */
    private String price;
    private String total_single;
    private String endDate;
    /**
     * citys and citysArr are independent fields: setting one does not update the other, so a
     * caller changing the areas must set both.
     */
    private String citys;
    private List<String> citysArr;
    private String desc;
    /**
     * enclosure and enclosure_name are separate strings; the name is not derived from the
     * enclosure value.
     */
    private String enclosure; //附件
    private String enclosure_name;
    private String thumb;
    /**
     * status is a String and no set of allowed values is enforced here.
     */
    private String status;
    private List<StepBean> execute_step;
    private List<RequireTagBean> setting;
    /**
     * setting holds tag objects and setting_idstr an array of id strings; they are set
     * independently and may disagree.
     */
    private String[] setting_idstr;

    public String getDemandid() {
        return demandid;
    }

    public void setDemandid(String demandid) {
        this.demandid = demandid;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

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

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotal_single() {
        return total_single;
    }

    public void setTotal_single(String total_single) {
        this.total_single = total_single;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCitys() {
        return citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }

    public List<String> getCitysArr() {
        return citysArr;
    }

    public void setCitysArr(List<String> citysArr) {
        this.citysArr = citysArr;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEnclosure() {
        return enclosure;
    }

    public void setEnclosure(String enclosure) {
        this.enclosure = enclosure;
    }

    public String getEnclosure_name() {
        return enclosure_name;
    }

    public void setEnclosure_name(String enclosure_name) {
        this.enclosure_name = enclosure_name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<StepBean> getExecute_step() {
        return execute_step;
    }

    public void setExecute_step(List<StepBean> execute_step) {
        this.execute_step = execute_step;
    }

    public List<RequireTagBean> getSetting() {
        return setting;
    }

    public void setSetting(List<RequireTagBean> setting) {
        this.setting = setting;
    }

    public String[] getSetting_idstr() {
        return setting_idstr;
    }

    public void setSetting_idstr(String[] setting_idstr) {
        this.setting_idstr = setting_idstr;
    }

    /**
     * 一个执行步骤: its text and pictures.
     */
    public static class StepBean implements Serializable {

        private String text;
        /**
         * Null until set; a step without pictures may hold null or an empty list, and nothing here
         * turns one into the other.
         */
        private List<ShowImagesBean> img;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<ShowImagesBean> getImg() {
            return img;
        }

        public void setImg(List<ShowImagesBean> img) {
            this.img = img;
        }
    }
}
