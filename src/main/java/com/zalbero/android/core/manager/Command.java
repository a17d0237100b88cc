/*
 * Holds a command as a short appid paired with an fn string.
 */
package com.zalbero.android.core.manager;

/**
 * 收发命令
 * <p/>
 */
public class Command {

    public short appid;
    public String fn;


    public Command(short appid, String fn) {
        this.appid = appid;
        this.fn = fn;
    }


}
