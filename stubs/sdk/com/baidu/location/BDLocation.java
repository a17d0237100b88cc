// Stand-in for the Baidu Location SDK's BDLocation (com.baidu.location): one fix. There is no
// positioning device, so the fix comes from the system property "baidu.location":
//     lat,lng,province,city,district,address,citycode
// e.g. "31.2304,121.4737,上海市,上海市,黄浦区,上海市黄浦区人民大道200号,289" - seven fields separated
// by ASCII commas (so no field holds one), lat/lng in degrees, address the full street address
// (getAddrStr). Set, it gives a network fix (TypeNetWorkLocation) of radius 0 at that place;
// unset or malformed, the fix has type TypeServerError and nothing else.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String addrStr;
    private String cityCode;

    private BDLocation(int locType) {
        this.locType = locType;
    }

    /** A fix read from the "baidu.location" system property. */
    static BDLocation fromSetting() {
        String value = System.getProperty("baidu.location");
        String[] fields = value == null ? new String[0] : value.split(",", -1);
        if (fields.length != 7) {
            return new BDLocation(TypeServerError);
        }
        BDLocation location = new BDLocation(TypeNetWorkLocation);
        try {
            location.latitude = Double.parseDouble(fields[0].trim());
            location.longitude = Double.parseDouble(fields[1].trim());
        } catch (NumberFormatException e) {
            return new BDLocation(TypeServerError);
        }
        location.province = fields[2];
        location.city = fields[3];
        location.district = fields[4];
        location.addrStr = fields[5];
        location.cityCode = fields[6];
        return location;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 0f;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCityCode() {
        return cityCode;
    }
}
