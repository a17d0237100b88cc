/*
 * Event holding a list of ShowImagesBean; getUrlList returns the same list reference that was
 * passed to the constructor.
 */
package com.zalbero.android.event;

import com.zalbero.android.core.model.ShowImagesBean;

import java.util.List;

public class ImageUrlEvent {
    private List<ShowImagesBean> urlList;

    public ImageUrlEvent(List<ShowImagesBean> urlList) {
        this.urlList = urlList;
    }

    public List<ShowImagesBean> getUrlList() {
        return urlList;
    }
}
