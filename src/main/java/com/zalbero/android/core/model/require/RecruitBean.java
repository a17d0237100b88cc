/*
 * Holds one job posting as plain fields, each with a getter and a setter. There is no logic, no
 * validation and no derived value. Numeric choices are ints, flags and free text are Strings, and
 * the height limits are floats. Being Serializable, a whole posting can be written with Java
 * serialization, every field included.
 */
package com.zalbero.android.core.model.require;

import java.io.Serializable;

/**
 * 招聘信息: the job being published (ReleaseRecruitActivity) or shown (RecruitmentDetailFragment),
 * parsed from the server's rst. unit and settlement are 1-based choices, sex and jobType are array
 * indexes, and a height or age of 0 means no limit.
 */
public class RecruitBean implements Serializable {

    /**
     * id and memberid are Strings, so ids are compared with equals, not ==.
     */
    private String id;
    private String memberid;
    private String title;
    /**
     * salary is free text while unit and settlement next to it are ints; the amount and its unit
     * are kept apart and nothing here combines them.
     */
    private String salary;
    private int unit; //薪资单位
    private int settlement; //结算方式
    /**
     * An int: if never set it reads 0, which cannot be told apart from a real count of 0.
     */
    private int person_number;
    /**
     * start_date, end_date and days stay the strings they were set with; nothing here parses them
     * or checks that end_date follows start_date.
     */
    private String start_date;
    private String end_date;
    private String days;
    private String contact;
    private String phone;
    private String email;
    /**
     * province, city and area are int ids and read 0 when unset; detail_area and address hold the
     * text parts of the location.
     */
    private int province;
    private int city;
    private int area;
    private String detail_area;
    private String address;
    private String describe;
    /**
     * The setters store any pair as given, so ageMin above ageMax, or a negative value, is kept as
     * is; the same holds for the height pair.
     */
    private int ageMin;
    private int ageMax;
    /**
     * Heights are floats, so a value such as 170.5 fits, unlike the int age limits.
     */
    private float heightMin;
    private float heightMax;
    private int sex;
    private int jobType; //工作类型
    /**
     * A String flag, so it must be checked with "1".equals(...); comparing against an int 1 would
     * never match.
     */
    private String isCollect; //1已收藏0未收藏
    /**
     * apply_status and node_status are ints while node_id between them is a String; each is stored
     * exactly as set.
     */
    private int apply_status;
    private String node_id;
    private int node_status;
    private String wn;
    /**
     * work_area is a String held apart from the int province, city and area ids; nothing here
     * keeps them in step.
     */
    private String work_area;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getSettlement() {
        return settlement;
    }

    public void setSettlement(int settlement) {
        this.settlement = settlement;
    }

    public int getPerson_number() {
        return person_number;
    }

    public void setPerson_number(int person_number) {
        this.person_number = person_number;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getDetail_area() {
        return detail_area;
    }

    public void setDetail_area(String detail_area) {
        this.detail_area = detail_area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getAgeMin() {
        return ageMin;
    }

    public void setAgeMin(int ageMin) {
        this.ageMin = ageMin;
    }

    public int getAgeMax() {
        return ageMax;
    }

    public void setAgeMax(int ageMax) {
        this.ageMax = ageMax;
    }

    public float getHeightMin() {
        return heightMin;
    }

    public void setHeightMin(float heightMin) {
        this.heightMin = heightMin;
    }

    public float getHeightMax() {
        return heightMax;
    }

    public void setHeightMax(float heightMax) {
        this.heightMax = heightMax;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getIsCollect() {
        return isCollect;
    }

    /**
     * Stores any string, null included; no check limits it to "1" or "0".
     */
    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public int getApply_status() {
        return apply_status;
    }

    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public int getNode_status() {
        return node_status;
    }

    public void setNode_status(int node_status) {
        this.node_status = node_status;
    }

    public String getWn() {
        return wn;
    }

    public void setWn(String wn) {
        this.wn = wn;
    }

    public String getWork_area() {
        return work_area;
    }

    public void setWork_area(String work_area) {
        this.work_area = work_area;
    }
}
