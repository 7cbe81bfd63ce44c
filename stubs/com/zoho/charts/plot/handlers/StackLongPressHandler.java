// Stand-in for the chart library's bar long-press handler: selects the pressed bar (com.zoho.charts.plot.handlers.StackLongPressHandler).
package com.zoho.charts.plot.handlers;

import android.view.MotionEvent;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.helper.CommonHelper;
import com.zoho.charts.plot.recognizer.EventRecognizer;
import com.zoho.charts.shape.IShape;

public class StackLongPressHandler implements ChartEventHandler {
    @Override
    public void execute(MotionEvent event, IShape shape, ZChart chart, EventRecognizer recognizer) {
        CommonHelper.selectEntryAt(chart, event, false);
    }
}
