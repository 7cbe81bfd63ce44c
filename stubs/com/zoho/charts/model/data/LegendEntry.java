// Stand-in for the chart library's legend cell (com.zoho.charts.model.data.LegendEntry): a series, or a pie's slice.
package com.zoho.charts.model.data;

public class LegendEntry {
    public final String label;
    public final int color;
    public final DataSet dataSet;
    /** The slice this cell stands for in a pie; null when the cell stands for the whole data set. */
    public final Entry entry;

    public LegendEntry(String label, int color, DataSet dataSet, Entry entry) {
        this.label = label;
        this.color = color;
        this.dataSet = dataSet;
        this.entry = entry;
    }

    public boolean isEnabled() {
        return entry != null ? entry.isVisible() : dataSet.isVisible();
    }
}
