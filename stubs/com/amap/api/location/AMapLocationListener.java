// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationListener): receives the
// fixes requested through LocationManagerProxy.
package com.amap.api.location;

import android.location.LocationListener;

/**
 * Location listener that gets fixes as AMapLocation.
 */
public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
