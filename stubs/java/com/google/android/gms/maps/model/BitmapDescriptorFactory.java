// Stand-in for Google Maps' BitmapDescriptorFactory: the real one ships with play-services-maps, which
// only works inside Google Play services on a device. Wraps a bitmap as a marker icon.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
