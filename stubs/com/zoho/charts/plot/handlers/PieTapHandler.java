// Stand-in for the chart library's pie tap handler: selects the tapped slice, a second tap clears it (com.zoho.charts.plot.handlers.PieTapHandler).
package com.zoho.charts.plot.handlers;

import android.view.MotionEvent;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.helper.CommonHelper;
import com.zoho.charts.plot.recognizer.EventRecognizer;
import com.zoho.charts.shape.IShape;

public class PieTapHandler implements ChartEventHandler {
    @Override
    public void execute(MotionEvent event, IShape shape, ZChart chart, EventRecognizer recognizer) {
        CommonHelper.selectEntryAt(chart, event, true);
    }
}
