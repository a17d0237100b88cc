/*
 * Models a three-level region tree: each province holds a list of City, and each City a list of
 * Area, all with String ids and names. Accessors store and return the lists as given, so a lookup
 * walks the province's getChild() and then the city's getChild().
 */
package com.zalbero.android.bean;

import java.util.List;

/**
 * 省市区
 */
public class ProvCityAreaBean {

    private String province_id;
    private String name;
    /**
     * Null until set, so iterating without a check throws NullPointerException, while an empty
     * list means no cities rather than an error.
     */
    private List<City> child;

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getChild() {
        return child;
    }

    public void setChild(List<City> child) {
        this.child = child;
    }

    /**
     * 市
     */
    public static class City {

        private String city_id;
        private String name;
        /**
         * The same rule holds for areas: e.g. getChild().get(0).getChild().get(2) reaches the
         * third area of the first city and throws IndexOutOfBoundsException if fewer exist.
         */
        private List<Area> child;

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Area> getChild() {
            return child;
        }

        public void setChild(List<Area> child) {
            this.child = child;
        }
    }

    /**
     * 区
     */
    public static class Area {

        private String area_id;
        private String name;

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
