/*
 * Plain holder of four string fields, t, name_zh, name_en and value, each with a getter and a
 * setter and with no defaults or checks.
 */
package com.zalbero.android.core.model.task;

public class WordsContentBean {

    private String t;
    private String name_zh;
    private String name_en;
    private String value;


    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Prints value before name_en, unlike the field order; a null field appears as the text null
     * inside quotes, for example t='null'.
     */
    @Override
    public String toString() {
        return "WordsContentBean{" +
                "t='" + t + '\'' +
                ", name_zh='" + name_zh + '\'' +
                ", value='" + value + '\'' +
                ", name_en='" + name_en + '\'' +
                '}';
    }
}
