// Stand-in for the chart library's gesture recognizer (com.zoho.charts.plot.recognizer.EventRecognizer): one gesture's handler.
package com.zoho.charts.plot.recognizer;

import android.view.MotionEvent;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.handlers.ChartEventHandler;
import com.zoho.charts.shape.IShape;

public class EventRecognizer {
    private ChartEventHandler handler;
    private boolean enable = true;

    public ChartEventHandler getHandler() { return handler; }
    public void setHandler(ChartEventHandler handler) { this.handler = handler; }
    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }

    /** Hands the gesture to the handler; false when disabled or none is set. */
    public boolean recognize(MotionEvent event, IShape shape, ZChart chart) {
        if (!enable || handler == null) return false;
        handler.execute(event, shape, chart, this);
        return true;
    }
}
