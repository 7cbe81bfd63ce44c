// Stand-in for the chart library's helpers (com.zoho.charts.plot.utils.Utils): dp to pixels.
package com.zoho.charts.plot.utils;

import android.content.res.Resources;

public final class Utils {
    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
