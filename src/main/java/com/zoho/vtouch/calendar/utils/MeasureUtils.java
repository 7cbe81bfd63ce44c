package com.zoho.vtouch.calendar.utils;

import android.content.Context;

public class MeasureUtils {

    private MeasureUtils() {
    }

    /**
     * Pixels to density-independent pixels of this context's display.
     */
    public static float pixelsToDp(Context context, float pixels) {
        return pixels / context.getResources().getDisplayMetrics().density;
    }
}
