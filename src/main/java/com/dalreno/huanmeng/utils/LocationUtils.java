/*
 * Resolves the device position once and reports it through OnLocationListener, as a
 * LocationAddress or a LocationErrorInfo. initLocationClient must run before startLocation,
 * because startLocation reads locationManager without a null check. startLocation prefers a cached
 * fix; otherwise it registers locationListener for live updates. Both paths end in onLocation,
 * which fills in the coordinates and tries the Geocoder before notifying. Every failure goes
 * through onFailure, so failures differ only in their message text.
 */
package com.dalreno.huanmeng.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.dalreno.huanmeng.model.LocationAddress;
import com.dalreno.huanmeng.model.LocationErrorInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One-shot location on the platform LocationManager. startLocation uses the newest last known fix
 * of the GPS and network providers; without one it asks every enabled provider for an update and
 * takes the first. The address and city come from the Geocoder when it answers, and stay ""
 * otherwise. Without location permission or without an enabled provider it reports error 13.
 * The listener is called on the main thread; the Geocoder lookup runs there too and blocks
 * while it lasts.
 */
public class LocationUtils {
    private static final String TAG = "LocationUtils";
    /**
     * 定位权限或定位服务未开启
     */
    public static final int ERROR_LOCATION_DISABLED = 13;

    /**
     * Used for the permission checks, the system service lookup and the Geocoder.
     */
    private Context context;
    /**
     * Null until initLocationClient runs; both startLocation and the listener dereference it.
     */
    private LocationManager locationManager;
    private OnLocationListener onLocationListener;

    /**
     * One listener instance is registered with every enabled provider. The first fix from any of
     * them unregisters it from all providers at once, because removeUpdates removes the listener
     * as a whole.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Unregistering before reporting keeps later updates from running onLocation again.
            locationManager.removeUpdates(this);
            onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    public LocationUtils(Context context) {
        this.context = context;
    }

    public void setOnLocationListener(OnLocationListener onLocationListener) {
        this.onLocationListener = onLocationListener;
    }

    /**
     * 初始化定位
     */
    public void initLocationClient() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Either permission is enough; only when both are missing does it fail without touching
        // LocationManager.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onFailure("没有定位权限");
            return;
        }
        try {
            Location lastLocation = null;
            List<String> enabledProviders = new ArrayList<>();
            // Providers are checked in a fixed order, GPS then network. A disabled provider is
            // skipped entirely, so its cached fix is ignored.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                enabledProviders.add(provider);
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the largest getTime. For example, GPS at time 1000 and
                // network at 2000 yields the network fix. On a tie the GPS fix stays, because the
                // comparison is strict.
                if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                    lastLocation = location;
                }
            }
            // The cached fix is used as it is, and no update request is made.
            if (lastLocation != null) {
                onLocation(lastLocation);
                return;
            }
            if (enabledProviders.isEmpty()) {
                onFailure("定位服务未开启");
                return;
            }
            for (String provider : enabledProviders) {
                // Zero minimum time and distance; updates are delivered through the main looper.
                locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Reached if permission is revoked between the check and the provider calls; it is
            // reported the same way as a missing permission.
            Log.e(TAG, "startLocation: " + e.getMessage());
            onFailure("没有定位权限");
        }
    }

    /**
     * Address and city start as empty strings, so callers never get null in those fields, even
     * when the Geocoder is absent, returns nothing or fails.
     */
    private void onLocation(Location location) {
        LocationAddress locationAddress = new LocationAddress();
        locationAddress.latitude = location.getLatitude();
        locationAddress.longitude = location.getLongitude();
        locationAddress.address = "";
        locationAddress.city = "";
        if (Geocoder.isPresent()) {
            try {
                // Asks for at most one result; the call is synchronous.
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
                        locationAddress.address = address.getAddressLine(0);
                    }
                    if (address.getLocality() != null) {
                        locationAddress.city = address.getLocality();
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                // Either exception only loses the address fields; the coordinates are still
                // reported, with address and city left empty.
                Log.e(TAG, "onLocation: " + e.getMessage());
            }
        }
        if (onLocationListener != null) {
            onLocationListener.onLocationSuccess(locationAddress);
        }
    }

    /**
     * Every failure carries ERROR_LOCATION_DISABLED, so callers can tell failures apart only by
     * the message string.
     */
    private void onFailure(String errorInfo) {
        if (onLocationListener != null) {
            onLocationListener.onLocationFailure(new LocationErrorInfo(ERROR_LOCATION_DISABLED, errorInfo));
        }
    }

    /**
     * 定位监听
     */
    public interface OnLocationListener {
        void onLocationSuccess(LocationAddress locationAddress);

        void onLocationFailure(LocationErrorInfo locationErrorInfo);
    }
}
