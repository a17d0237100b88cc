/*
 * Holds the contents of one step: a text, a list of ShowImagesBean, the string lists pList,
 * pathList and drr, a Bitmap list, and a size that starts at 9. Every list getter creates and
 * stores an empty list on first read, so a getter never returns null.
 */
package com.zalbero.android.core.model.require;

import android.graphics.Bitmap;

import com.zalbero.android.core.model.ShowImagesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存需求的步骤的内容
 */

public class RequireStepSettingBean {

    private String text;
    private List<ShowImagesBean> img;
    private ArrayList<String> pList;
    private ArrayList<String> pathList;
    /**
     * Defaults to 9; within this class only getSize reads it.
     */
    private int size=9;
    private List<Bitmap> bmp;
    private List<String> drr;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the stored list itself, not a copy, so callers add images in place; after
     * setImg(null) the next call installs a new empty list.
     */
    public List<ShowImagesBean> getImg() {
        if (img==null){
            img =new ArrayList<>();
        }
        return img;
    }

    public void setImg(List<ShowImagesBean> img) {
        this.img = img;
    }

    /**
     * Declared as ArrayList rather than List, so setpList and setPathList accept only that type.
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
     * Reads the fields directly, so a list never fetched through its getter prints as null; text
     * and img are not included.
     */
    @Override
    public String toString() {
        return "ProjectDetailsSettingBean{" +
                ", size=" + size +
                ", bmp=" + bmp +
                ", drr=" + drr +
                ", pList=" + pList +
                ", pathList=" + pathList +
                '}';
    }
}
