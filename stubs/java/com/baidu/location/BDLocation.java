package com.baidu.location;

/**
 * Stand-in for Baidu location's fix. fromSetting() builds the fix from a setting: system property
 * location.province; when it is empty there is no fix (locType 167, TypeServerError).
 */
public class BDLocation {
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;
    private int locType = TypeServerError;
    private String province;

    public static BDLocation fromSetting() {
        BDLocation l = new BDLocation();
        String p = System.getProperty("location.province", "");
        if (!p.isEmpty()) {
            l.setLocType(TypeNetWorkLocation);
            l.setProvince(p);
        }
        return l;
    }

    public int getLocType() { return locType; }

    public void setLocType(int locType) { this.locType = locType; }

    public String getProvince() { return province; }

    public void setProvince(String province) { this.province = province; }
}
