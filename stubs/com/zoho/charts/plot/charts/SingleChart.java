// Stand-in for the chart library's single chart (com.zoho.charts.plot.charts.SingleChart): its draw-time callbacks.
package com.zoho.charts.plot.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zoho.charts.shape.IPlotObject;

import java.util.HashMap;

public final class SingleChart {
    private SingleChart() {
    }

    public interface PreRenderCallBack {
        void onPreDraw(ZChart chart, Canvas canvas, Paint paint);

        void onPostDraw(ZChart chart, Canvas canvas, Paint paint);

        void onShapesPrepared(ZChart chart, HashMap<ZChart.ChartType, IPlotObject> shapes);
    }
}
