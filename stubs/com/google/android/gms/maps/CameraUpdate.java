// Stand-in for Google Play services' camera update (play-services-maps), made by CameraUpdateFactory here: how it moves
// a camera, which the placeholder map (GoogleMap here) applies.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    /** Null where the update keeps the camera's own. */
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition camera) {
        return new CameraPosition(target != null ? target : camera.target, zoom != null ? zoom : camera.zoom, camera.tilt, camera.bearing);
    }
}
