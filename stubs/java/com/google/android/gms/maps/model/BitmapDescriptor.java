// Stand-in for Google Maps' BitmapDescriptor: the real one ships with play-services-maps, which only
// works inside Google Play services on a device. Holds the bitmap a marker is drawn with.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
