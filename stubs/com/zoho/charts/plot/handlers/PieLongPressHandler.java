// Stand-in for the chart library's pie long-press handler: selects the pressed slice (com.zoho.charts.plot.handlers.PieLongPressHandler).
package com.zoho.charts.plot.handlers;

import android.view.MotionEvent;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.helper.CommonHelper;
import com.zoho.charts.plot.recognizer.EventRecognizer;
import com.zoho.charts.shape.IShape;

public class PieLongPressHandler implements ChartEventHandler {
    @Override
    public void execute(MotionEvent event, IShape shape, ZChart chart, EventRecognizer recognizer) {
        CommonHelper.selectEntryAt(chart, event, false);
    }
}
