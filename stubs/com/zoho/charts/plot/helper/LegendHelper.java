// Stand-in for the chart library's legend helpers (com.zoho.charts.plot.helper.LegendHelper): a legend cell shows or hides its series or slice.
package com.zoho.charts.plot.helper;

import com.zoho.charts.model.data.LegendEntry;
import com.zoho.charts.plot.charts.ZChart;

public final class LegendHelper {
    private LegendHelper() {
    }

    public static void onLegendEnabled(ZChart chart, LegendEntry legendEntry) {
        setVisible(chart, legendEntry, true);
    }

    public static void onLegendDisabled(ZChart chart, LegendEntry legendEntry) {
        setVisible(chart, legendEntry, false);
    }

    private static void setVisible(ZChart chart, LegendEntry legendEntry, boolean visible) {
        if (legendEntry == null) return;
        if (legendEntry.entry != null) legendEntry.entry.setVisible(visible);
        else legendEntry.dataSet.setVisible(visible);
        chart.notifyDataChanged();
    }
}
