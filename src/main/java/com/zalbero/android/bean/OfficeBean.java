/*
 * Holds one place-search result: name, address, a nested PointBean with double coordinates, and a
 * visible flag. Accessors pass values through, and point is null until set.
 */
package com.zalbero.android.bean;

/**
 * 地址检索结果(poi)
 */
public class OfficeBean {

    private String name;
    private String addr;
    private PointBean point;
    /**
     * visible defaults to false and changes only through its setter.
     */
    private boolean visible;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public PointBean getPoint() {
        return point;
    }

    public void setPoint(PointBean point) {
        this.point = point;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 坐标 x经度 y纬度
     */
    public static class PointBean {

        /**
         * Both coordinates default to 0.0, so a point whose setters were never called reads as
         * 0.0, 0.0 rather than as missing.
         */
        private double x;
        private double y;

        public double getX() {
            return x;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }
    }
}
