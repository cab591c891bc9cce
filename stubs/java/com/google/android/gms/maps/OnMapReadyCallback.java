// Stand-in for Google Maps' OnMapReadyCallback: the real one ships with play-services-maps, which only
// works inside Google Play services on a device. Told by SupportMapFragment when its map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
