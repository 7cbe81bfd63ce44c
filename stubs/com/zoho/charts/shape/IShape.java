// Stand-in for the chart library's shape (com.zoho.charts.shape.IShape): something drawn on a chart that can be hit.
package com.zoho.charts.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface IShape extends IPlotObject {
    boolean contains(float x, float y);

    void draw(Canvas canvas, Paint paint);
}
