// Stand-in for the AMap location SDK (com.amap.api.location.LocationManagerProxy): hands location
// requests on to the device's android.location.LocationManager and names the province, city
// and district of each fix with android.location.Geocoder.
package com.amap.api.location;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Location service.
 */
public class LocationManagerProxy {

    /** Network location ("lbs"), which also uses GPS when GPS is enabled. */
    private static final String PROVIDER_LBS = "lbs";

    private static LocationManagerProxy instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();
    private boolean gpsEnable = true;

    /** Passes the device's fixes to one AMapLocationListener. */
    private class DeviceListener implements LocationListener {

        private final AMapLocationListener listener;

        DeviceListener(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationChanged(toAMapLocation(location));
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onProviderDisabled(provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onProviderEnabled(provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            listener.onStatusChanged(provider, status, extras);
        }
    }

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManagerProxy(context);
        }
        return instance;
    }

    /** Whether "lbs" requests also use GPS. */
    public void setGpsEnable(boolean enable) {
        this.gpsEnable = enable;
    }

    /**
     * Requests fixes from provider ("lbs" for network location, or a LocationManager provider)
     * at most every minTime ms and minDistance metres. Fixes arrive on the calling thread's looper.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        removeUpdates(listener);
        LocationListener deviceListener = new DeviceListener(listener);
        listeners.put(listener, deviceListener);
        if (PROVIDER_LBS.equals(provider)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, deviceListener);
            if (gpsEnable) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, deviceListener);
            }
        } else {
            locationManager.requestLocationUpdates(provider, minTime, minDistance, deviceListener);
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener deviceListener = listeners.remove(listener);
        if (deviceListener != null) {
            locationManager.removeUpdates(deviceListener);
        }
    }

    /** Stops all requests; the next getInstance creates a new service. */
    public void destroy() {
        for (LocationListener deviceListener : listeners.values()) {
            locationManager.removeUpdates(deviceListener);
        }
        listeners.clear();
        synchronized (LocationManagerProxy.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** Copies the fix and adds the area names of its first address, when one is found. */
    private AMapLocation toAMapLocation(Location location) {
        AMapLocation aMapLocation = new AMapLocation(location);
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                aMapLocation.setProvince(address.getAdminArea());
                aMapLocation.setCity(address.getLocality());
                aMapLocation.setDistrict(address.getSubLocality());
            }
        } catch (IOException e) {
            // No geocoder answer: the fix is passed on without area names.
        }
        return aMapLocation;
    }
}
