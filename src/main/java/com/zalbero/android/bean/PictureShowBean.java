package com.zalbero.android.bean;

/**
 * 图片显示(只作为列表的元素类型)
 */
public class PictureShowBean {
}
