// Stand-in for the chart library's gesture handler (com.zoho.charts.plot.handlers.ChartEventHandler).
package com.zoho.charts.plot.handlers;

import android.view.MotionEvent;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.recognizer.EventRecognizer;
import com.zoho.charts.shape.IShape;

public interface ChartEventHandler {
    void execute(MotionEvent event, IShape shape, ZChart chart, EventRecognizer recognizer);
}
