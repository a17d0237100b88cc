/*
 * Holds the details of one task. Every field except execute_step is a String, so counts, flags,
 * prices and times arrive as text that callers must parse or compare as strings. execute_step is a
 * list of StepBean values from ReleaseRequireBean. A static nested CitysArrBean pairs a province
 * with a city, but no field of this class uses it, because citysArr is a plain String. All
 * accessors store and return values unchanged, and every field is null until set.
 */
package com.zalbero.android.bean;

import com.zalbero.android.core.model.require.ReleaseRequireBean;

import java.util.List;

/**
 * 任务详情bean
 */
public class ProjectDetailsBean {

    private String demandid;
    private String memberid;
    private String projectName;
    private String fund;
    /**
     * count, complete_count and surplus_single are separate strings; nothing here computes one
     * from the others, so they can disagree if only one is updated.
     */
    private String count;
    private String complete_count;
    private String status;
    private String citys;
    /**
     * A String here, while ProReqDetailBean stores a field of the same name as List<String>; code
     * that moves data between the two must convert.
     */
    private String citysArr;
    private String explain;
    private String num;
    private String wn;
    private String ifs;
    /**
     * Because the field itself is named getNum, its accessors are getGetNum and setGetNum.
     */
    private String getNum;
    private String okNum;
    private String inputtime;
    private String text;
    private String surplus_single;
    private String setting;
    private String timeTypeStr;
    private String t;
    private String endDate;
    private String mobile;
    private String group_id;
    private String doingDemandid;
    private String doingName;
    /**
     * The "1" and "0" values here are compared as strings, and a null value, meaning never set,
     * matches neither.
     */
    private String isget;    //是否已领任务 1是0否
    private String tags;
    private String imgs;
    private String isCollect;//是否关注任务 1是0否
    /**
     * Both states are strings, so a check must compare with "1" or "0"; a null value matches
     * neither state.
     */
    private String payType;//结算 1已支付0未支付 已支付和进行中任务需要微信沟通,反之需要邀请好友
    private String guestsid;
    /**
     * timeType and timeTypeStr are set independently; no accessor derives the text form from the
     * stored value.
     */
    private String timeType;//交稿时间
    private String desc;
    private String materials_needed;//任务补充资料
    private String taget_clients;//目标客户
    private String project_advantage;//项目优势
    /**
     * Same name and String type as applyStop in RequirementsListBean.
     */
    private String applyStop;//是否停止投递简历
    private String price;//成品单价
    /**
     * enclosure and enclosure_name are set separately, so a caller must not assume the name is
     * non-null just because enclosure is.
     */
    private String enclosure;//文件
    private String enclosure_name;//文件名称
    /**
     * Null until setExecute_step is called; the getter returns the stored list itself, not a copy.
     */
    private List<ReleaseRequireBean.StepBean> execute_step;


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getApplyStop() {
        return applyStop;
    }

    public void setApplyStop(String applyStop) {
        this.applyStop = applyStop;
    }

    public List<ReleaseRequireBean.StepBean> getExecute_step() {
        return execute_step;
    }

    public void setExecute_step(List<ReleaseRequireBean.StepBean> execute_step) {
        this.execute_step = execute_step;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getSurplus_single() {
        return surplus_single;
    }

    public void setSurplus_single(String surplus_single) {
        this.surplus_single = surplus_single;
    }

    public String getComplete_count() {
        return complete_count;
    }

    public void setComplete_count(String complete_count) {
        this.complete_count = complete_count;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTaget_clients() {
        return taget_clients;
    }

    public void setTaget_clients(String taget_clients) {
        this.taget_clients = taget_clients;
    }

    public String getProject_advantage() {
        return project_advantage;
    }

    public void setProject_advantage(String project_advantage) {
        this.project_advantage = project_advantage;
    }

    public String getMaterials_needed() {
        return materials_needed;
    }

    public void setMaterials_needed(String materials_needed) {
        this.materials_needed = materials_needed;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getDoingDemandid() {
        return doingDemandid;
    }

    public void setDoingDemandid(String doingDemandid) {
        this.doingDemandid = doingDemandid;
    }

    public String getDoingName() {
        return doingName;
    }

    public void setDoingName(String doingName) {
        this.doingName = doingName;
    }

    public String getMyTastStatus() {
        return myTastStatus;
    }

    public void setMyTastStatus(String myTastStatus) {
        this.myTastStatus = myTastStatus;
    }

    /**
     * Declared after its accessors, which has no effect in Java. The status codes are strings, and
     * since two different codes are both listed as in progress, a check for that state must accept
     * both "2" and "3".
     */
    private String myTastStatus;//任务状态：2进行中,3进行中,5已接受,6已驳回,7已交稿,8已打款9已完成

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getGetNum() {
        return getNum;
    }

    public void setGetNum(String getNum) {
        this.getNum = getNum;
    }

    public String getOkNum() {
        return okNum;
    }

    public void setOkNum(String okNum) {
        this.okNum = okNum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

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

    public String getFund() {
        return fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCitys() {
        return citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getWn() {
        return wn;
    }

    public void setWn(String wn) {
        this.wn = wn;
    }

    public String getIfs() {
        return ifs;
    }

    public void setIfs(String ifs) {
        this.ifs = ifs;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public String getTimeTypeStr() {
        return timeTypeStr;
    }

    public void setTimeTypeStr(String timeTypeStr) {
        this.timeTypeStr = timeTypeStr;
    }

    public String getCitysArr() {
        return citysArr;
    }

    public void setCitysArr(String citysArr) {
        this.citysArr = citysArr;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIsget() {
        return isget;
    }

    public void setIsget(String isget) {
        this.isget = isget;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Static, so it can be created without an outer ProjectDetailsBean instance; it holds a
     * province string and a city string.
     */
    public static class CitysArrBean {

        /**
         * province : 湖北省
         * city : 铜陵市
         */

        private String province;
        private String city;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * Builds text from both fields; with province A and city B it returns
         * CitysArrBean{province='A', city='B'}, and a null field prints as null inside the quotes.
         */
        @Override
        public String toString() {
            return "CitysArrBean{" +
                    "province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    '}';
        }
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Read as text; for example setPayType("1") stores the string "1", and a caller testing the
     * paid state must compare with that string.
     */
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getGuestsid() {
        return guestsid;
    }

    public void setGuestsid(String guestsid) {
        this.guestsid = guestsid;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


}
