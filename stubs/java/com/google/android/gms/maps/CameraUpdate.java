// Stand-in for Google Maps' CameraUpdate: the real one ships with play-services-maps, which only works
// inside Google Play services on a device. A camera move, worked out against the map it is applied to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition from(CameraPosition current, GoogleMap map);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition apply(CameraPosition current, GoogleMap map) {
        return move.from(current, map);
    }
}
