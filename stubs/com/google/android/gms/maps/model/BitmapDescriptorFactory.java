// Stand-in for Google Play services' BitmapDescriptorFactory (play-services-maps), which needs the Play services app's
// map code: only the members the project calls. The descriptor holds the bitmap itself.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(ObjectWrapper.wrap(image));
    }
}
