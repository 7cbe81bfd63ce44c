// Stand-in for the chart library's pie tooltip tap listener (com.zoho.charts.plot.handlers.PieTooltipListener): selects the slice shown.
package com.zoho.charts.plot.handlers;

import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.tooltip.TooltipView;

import java.util.Collections;

public class PieTooltipListener implements TooltipView.TooltipTapListener {
    private final ZChart chart;

    public PieTooltipListener(ZChart chart) {
        this.chart = chart;
    }

    @Override
    public void onTooltipTap(Entry entry) {
        chart.selectEntry(entry == null ? null : Collections.singletonList(entry));
    }
}
