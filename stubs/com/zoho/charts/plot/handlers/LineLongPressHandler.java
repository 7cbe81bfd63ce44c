// Stand-in for the chart library's line long-press handler: selects the pressed point (com.zoho.charts.plot.handlers.LineLongPressHandler).
package com.zoho.charts.plot.handlers;

import android.view.MotionEvent;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.helper.CommonHelper;
import com.zoho.charts.plot.recognizer.EventRecognizer;
import com.zoho.charts.shape.IShape;

public class LineLongPressHandler implements ChartEventHandler {
    @Override
    public void execute(MotionEvent event, IShape shape, ZChart chart, EventRecognizer recognizer) {
        CommonHelper.selectEntryAt(chart, event, false);
    }
}
