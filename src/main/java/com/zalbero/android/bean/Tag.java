/*
 * A plain mutable tag item: a title with an id, the resource ids and text size that style its
 * text, background and right-side icon, and a checked flag. Every method only reads or writes its
 * own field, with no checks.
 */
package com.zalbero.android.bean;

/**
 * 标签
 */
public class Tag {

    /**
     * Like the resource ids below, this defaults to 0 until a setter runs, so an unconfigured tag
     * carries no resources.
     */
    private int id;
    private String title;
    private int textResId;//文字颜色
    private int textSize;//文字大小sp
    private int backgroundResId;//背景
    private int rightDrawableResId;//右侧图标
    /**
     * Starts false; setChecked is the only way the class changes it.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTextResId() {
        return textResId;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
