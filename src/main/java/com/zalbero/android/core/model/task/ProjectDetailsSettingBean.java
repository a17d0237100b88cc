/*
 * Holds a project-detail entry: the strings t, name_zh, name_en and name_zh_content, a
 * ShowImagesBean list named value, the string lists pList, pathList and drr, a Bitmap list, and a
 * size defaulting to 10. Each list getter creates and stores an empty list on first read, so
 * callers get a mutable list and never null from a getter.
 */
package com.zalbero.android.core.model.task;

import android.graphics.Bitmap;

import com.zalbero.android.core.model.ShowImagesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存项目详情的信息描述
 */

public class ProjectDetailsSettingBean {

    private String t;
    private String name_zh;
    private String name_en;
    private String name_zh_content;
    private List<ShowImagesBean> value;
    private ArrayList<String> pList;
    private ArrayList<String> pathList;
    /**
     * Starts at 10 here, against 9 in RequireStepSettingBean; within this class only getSize reads
     * it.
     */
    private int size=10;
    private List<Bitmap> bmp;
    private List<String> drr;


    public String getName_zh_content() {
        return name_zh_content;
    }

    public void setName_zh_content(String name_zh_content) {
        this.name_zh_content = name_zh_content;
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


    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    /**
     * Hands out the stored list itself, so edits through it change this bean; a null stored by
     * setValue is replaced by a fresh list on the next read.
     */
    public List<ShowImagesBean> getValue() {
        if (value == null){
            value = new ArrayList<>();
        }
        return value;
    }

    public void setValue(List<ShowImagesBean> value) {
        this.value = value;
    }



    /**
     * Declared as ArrayList, so setpList and setPathList accept only that type.
     */
    public ArrayList<String> getpList() {
        if (pList==null){
            pList=new ArrayList<>();
        }
        return pList;
    }

    public void setpList(ArrayList<String> pList) {
        this.pList = pList;
    }


    public ArrayList<String> getPathList() {
        if (pathList == null){
            pathList = new ArrayList<>();
        }
        return pathList;
    }

    public void setPathList(ArrayList<String> pathList) {
        this.pathList = pathList;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<Bitmap> getBmp() {
        if (bmp == null){
            bmp = new ArrayList<>();
        }
        return bmp;
    }

    public void setBmp(List<Bitmap> bmp) {
        this.bmp = bmp;
    }

    public List<String> getDrr() {
        if(drr==null) {
            drr = new ArrayList<>();
        }
        return drr;
    }

    public void setDrr(List<String> drr) {
        this.drr = drr;
    }

    /**
     * Uses the raw fields, so lists that were never fetched print as null; every field of the
     * class is listed.
     */
    @Override
    public String toString() {
        return "ProjectDetailsSettingBean{" +
                "t='" + t + '\'' +
                ", name_zh='" + name_zh + '\'' +
                ", name_en='" + name_en + '\'' +
                ", name_zh_content='" + name_zh_content + '\'' +
                ", size=" + size +
                ", bmp=" + bmp +
                ", drr=" + drr +
                ", pList=" + pList +
                ", pathList=" + pathList +
                ", value=" + value +
                '}';
    }
}
