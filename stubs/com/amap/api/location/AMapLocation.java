// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation): a device location fix
// with the province, city and district found for it.
package com.amap.api.location;

import android.location.Location;

/**
 * Location fix with its administrative area names; a name is null when it is not known.
 */
public class AMapLocation extends Location {

    private String province;
    private String city;
    private String district;

    public AMapLocation(Location location) {
        super(location);
    }

    public String getProvince() {
        return province;
    }

    void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    void setDistrict(String district) {
        this.district = district;
    }
}
