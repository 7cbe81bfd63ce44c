// Stand-in for the chart library's value/pixel mapping of one axis (a linear map from a value range onto a pixel range).
package com.zoho.charts.plot.utils;

public class Transformer {
    private double min = 0, max = 1;
    private float pixelStart = 0f, pixelEnd = 1f;

    public void set(double min, double max, float pixelStart, float pixelEnd) {
        this.min = min;
        this.max = max == min ? min + 1 : max;
        this.pixelStart = pixelStart;
        this.pixelEnd = pixelEnd;
    }

    public float getPixelForValue(double value) {
        return (float) (pixelStart + (value - min) / (max - min) * (pixelEnd - pixelStart));
    }

    public double getValueForPixel(float pixel) {
        return min + (pixel - pixelStart) / (double) (pixelEnd - pixelStart) * (max - min);
    }
}
