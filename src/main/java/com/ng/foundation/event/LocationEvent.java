/*
 * Immutable location event; the constructor takes longitude first and latitude second, so callers
 * must pass them in that order.
 */
package com.ng.foundation.event;

/**
 * 定位结果
 */
public class LocationEvent extends NgEvent {

    private final double longitude;
    private final double latitude;

    public LocationEvent(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
