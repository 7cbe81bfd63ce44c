// Stand-in for the chart library's chart overview: a small copy of the chart under a range slider.
package com.zoho.charts.plot.container;

import android.content.Context;
import android.widget.FrameLayout;

import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.legend.RangeSlider;

public class Overview extends FrameLayout {
    public final ZChart overviewChart;
    public final RangeSlider rangeSelector;

    public Overview(Context context, ZChart mainChart) {
        super(context);
        overviewChart = new ZChart(context);
        overviewChart.setTouchEnabled(false);
        rangeSelector = new RangeSlider(context, overviewChart, mainChart);
        addView(overviewChart);
        addView(rangeSelector);
    }

    public void setRotated(boolean rotated) {
        overviewChart.setRotated(rotated);
        rangeSelector.getRangeSliderConfig().setVertical(rotated);
    }
}
