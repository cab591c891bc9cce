// Stand-in for Google Maps' CameraUpdateFactory: the real one ships with play-services-maps, which only
// works inside Google Play services on a device. Makes the camera moves the app asks for; a bounds
// move picks the largest Web Mercator zoom (256 dp world tile) that fits the bounds in the map view.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Each factory method returns a CameraUpdate whose move runs only when GoogleMap applies it. A
 * bounds move therefore reads the map view's size at that point, and throws if layout has not yet
 * happened. Zoom is capped at 21.
 */
public final class CameraUpdateFactory {
    private static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate((current, map) -> new CameraPosition(latLng, current.zoom));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate((current, map) -> cameraPosition);
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((current, map) -> {
            double south = mercatorY(bounds.southwest.latitude);
            double north = mercatorY(bounds.northeast.latitude);
            LatLng center = new LatLng(
                    Math.toDegrees(Math.atan(Math.sinh((south + north) / 2))),
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            View view = map.getView();
            if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
                throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occurred for the map view.");
            }
            float density = view.getResources().getDisplayMetrics().density;
            double widthDp = Math.max(view.getWidth() - 2 * padding, 1) / density;
            double heightDp = Math.max(view.getHeight() - 2 * padding, 1) / density;
            double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
            double latFraction = (north - south) / (2 * Math.PI);
            double zoom = Math.min(zoomFor(widthDp, lngFraction), zoomFor(heightDp, latFraction));
            return new CameraPosition(center, (float) Math.min(zoom, MAX_ZOOM));
        });
    }

    private static double zoomFor(double sizeDp, double fraction) {
        if (fraction <= 0) {
            return MAX_ZOOM;
        }
        return Math.log(sizeDp / 256.0 / fraction) / Math.log(2);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }
}
