/*
 * Holds one selectable tag as four strings with plain getters and setters and no logic.
 */
package com.zalbero.android.core.model.require;

import java.io.Serializable;

/**
 * 需求标签
 */
public class RequireTagBean implements Serializable {

    private String id;
    private String fid;//所属分组id
    private String name_zh;
    /**
     * A String flag compared as text; nothing here restricts it to "1" or "0", and it is null
     * until set.
     */
    private String isSeleted;//1选中0未选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public String getIsSeleted() {
        return isSeleted;
    }

    public void setIsSeleted(String isSeleted) {
        this.isSeleted = isSeleted;
    }
}
