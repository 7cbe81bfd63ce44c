// Stand-in for the chart library's label formatter (com.zoho.charts.plot.formatter.ValueFormatter).
package com.zoho.charts.plot.formatter;

import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.components.AxisBase;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(Entry entry, Object value);

    public abstract String getAxisLabel(double value, AxisBase axis);
}
