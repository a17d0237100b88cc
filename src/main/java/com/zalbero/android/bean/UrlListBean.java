/*
 * Plain holder for one stored address entry: its id, its URL and its input time, all kept as
 * Strings with a getter and setter each and no checks.
 */
package com.zalbero.android.bean;

public class UrlListBean {
    private String domainid;
    private String domain_url;
    private String inputtime;

    public String getDomainid() {
        return domainid;
    }

    public void setDomainid(String domainid) {
        this.domainid = domainid;
    }

    public String getDomain_url() {
        return domain_url;
    }

    public void setDomain_url(String domain_url) {
        this.domain_url = domain_url;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }
}
