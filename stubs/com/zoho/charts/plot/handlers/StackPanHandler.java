// Stand-in for the chart library's bar pan handler (com.zoho.charts.plot.handlers.StackPanHandler).
package com.zoho.charts.plot.handlers;

import android.view.MotionEvent;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.recognizer.EventRecognizer;
import com.zoho.charts.shape.IShape;

public class StackPanHandler implements ChartEventHandler {
    @Override
    public void execute(MotionEvent event, IShape shape, ZChart chart, EventRecognizer recognizer) {
        // The plain chart view neither pans nor zooms, so this gesture changes nothing.
    }
}
