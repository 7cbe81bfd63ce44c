package com.zoho.featurediscovery.utils;

import android.content.res.Resources;
import android.graphics.Color;

public class ConversionUtils {

    /**
     * Density-independent pixels to pixels at the screen's density, rounded to the nearest pixel.
     */
    public static int DpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The same colour with its alpha scaled by opacity (0..1).
     */
    public static int opacityColor(int color, float opacity) {
        return Color.argb(Math.round(Color.alpha(color) * opacity), Color.red(color), Color.green(color), Color.blue(color));
    }
}
