/*
 * Carries two public string fields, type and id, both null by default.
 */
package com.zalbero.android.bean;

public class EventbusBean {

    public String type;//事件类型

    public EventbusBean() {
    }

    public EventbusBean(String type) {
        this.type = type;
    }

    public String id;//传递的id

}
