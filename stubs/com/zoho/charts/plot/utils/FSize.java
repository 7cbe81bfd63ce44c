// Stand-in for the chart library's float size (com.zoho.charts.plot.utils.FSize).
package com.zoho.charts.plot.utils;

public final class FSize {
    public final float width;
    public final float height;

    private FSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static FSize getInstance(float width, float height) {
        return new FSize(width, height);
    }
}
