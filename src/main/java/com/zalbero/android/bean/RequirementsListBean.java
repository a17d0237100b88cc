/*
 * Holds one list entry as string fields plus two int counts, each with a plain getter and setter.
 * The two sample key blocks show that the entry mixes job fields (jobid, title, salary, dates,
 * numbers) with demand fields (demandid, projectName, certificate, applyStop) and also has
 * apply_status. Every field is set independently, and no method checks or derives one field from
 * another. Strings stay null and ints stay 0 until set, so a partly filled entry is valid as far
 * as this class is concerned.
 */
package com.zalbero.android.bean;

/**
 * 通缉令列表
 */
public class RequirementsListBean {


    /**
     * jobid : 477
     * title : 1号
     * work_area : s
     * unit : s
     * settlement : Y
     * margin_amount : s
     * salary : 1-2
     * enrollment_number : 0
     * person_number : 2-3
     * employment_number : 0
     * start_date : 1541678681
     * end_date : 1541678690
     * status : 0
     * inputtime : 1541678690
     */

    private String jobid;
    /**
     * Not among the sample keys above; like the other strings it stays null when never set.
     */
    private String logo;
    private String title;
    private String work_area;
    private String unit;
    /**
     * Holds text such as Y in the sample, so a caller checking it compares strings rather than
     * booleans.
     */
    private String settlement;
    private String margin_amount;
    /**
     * Holds a range as text, as in the sample 1-2, and person_number does the same with 2-3.
     * Splitting a value into its lower and upper numbers is left to callers.
     */
    private String salary;
    /**
     * enrollment_number and employment_number are ints, unlike every other field, so they default
     * to 0 rather than null, and a caller cannot tell an unset count from a real zero.
     */
    private int enrollment_number;
    private String person_number;
    private int employment_number;
    /**
     * Dates are numeric text such as 1541678681 in the sample; callers must parse them before
     * comparing or formatting, since comparing as strings only orders correctly when the lengths
     * match.
     */
    private String start_date;
    private String end_date;
    /**
     * Status is text such as 0 in the sample, so a check compares with "0" and not the int 0.
     */
    private String status;
    private String inputtime;

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    /**
     * demandid : 21
     * projectName : 广告测试
     * certificate : Ssssssssssssssssssssssss
     * applyStop : 1
     */

    private String demandid;
    private String projectName;
    private String certificate;
    /**
     * Text such as 1 in the sample; compare with the string "1".
     */
    private String applyStop;
    /**
     * apply_status : 1
     */

    private String apply_status;
    private String wn;

    public String getWn() {
        return wn;
    }

    public void setWn(String wn) {
        this.wn = wn;
    }

    public int getEnrollment_number() {
        return enrollment_number;
    }

    public void setEnrollment_number(int enrollment_number) {
        this.enrollment_number = enrollment_number;
    }

    public int getEmployment_number() {
        return employment_number;
    }

    public void setEmployment_number(int employment_number) {
        this.employment_number = employment_number;
    }

    public String getApplyStop() {
        return applyStop;
    }

    public void setApplyStop(String applyStop) {
        this.applyStop = applyStop;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getWork_area() {
        return work_area;
    }

    public void setWork_area(String work_area) {
        this.work_area = work_area;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSettlement() {
        return settlement;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getPerson_number() {
        return person_number;
    }

    public void setPerson_number(String person_number) {
        this.person_number = person_number;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMargin_amount() {
        return margin_amount;
    }

    public void setMargin_amount(String margin_amount) {
        this.margin_amount = margin_amount;
    }

    public String getDemandid() {
        return demandid;
    }

    public void setDemandid(String demandid) {
        this.demandid = demandid;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }
}
