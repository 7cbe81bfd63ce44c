// Stand-in for Google Play services' map marker (play-services-maps): only the members the project calls. A marker kept
// on the placeholder map (GoogleMap here) with the options it was added with.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    /** The markers of the map it is on. */
    private final List<Marker> onMap;
    private final MarkerOptions options;

    public Marker(List<Marker> onMap, MarkerOptions options) {
        this.onMap = onMap;
        this.options = options;
    }

    /** Takes the marker off its map. */
    public void remove() {
        onMap.remove(this);
    }
}
