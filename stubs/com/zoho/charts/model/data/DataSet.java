// Stand-in for the chart library's series (com.zoho.charts.model.data.DataSet): entries, name, type, colours, axis.
package com.zoho.charts.model.data;

import com.zoho.charts.plot.charts.ZChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataSet {
    private final List<Entry> values;
    private final String label;
    private final ZChart.ChartType type;
    private List<Integer> colors = new ArrayList<>(Collections.singletonList(0xFF888888));
    private int axisIndex;
    private boolean visible = true;
    private Object dataSetOption;

    public DataSet(List<Entry> values, String label, ZChart.ChartType type) {
        this.values = values != null ? values : new ArrayList<>();
        this.label = label;
        this.type = type;
    }

    public List<Entry> getValues() { return values; }

    public String getLabel() { return label; }

    public ZChart.ChartType getType() { return type; }

    public void setColor(int color) { colors = new ArrayList<>(Collections.singletonList(color)); }

    public void setColors(List<Integer> colors) {
        if (colors != null && !colors.isEmpty()) this.colors = new ArrayList<>(colors);
    }

    public int getColor() { return colors.get(0); }

    /** The colour of the entry at index (pie slices), cycling through the colours given. */
    public int getColor(int index) { return colors.get(index % colors.size()); }

    public int getAxisIndex() { return axisIndex; }

    public void setAxisIndex(int axisIndex) { this.axisIndex = axisIndex; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public Object getDataSetOption() { return dataSetOption; }

    public void setDataSetOption(Object dataSetOption) { this.dataSetOption = dataSetOption; }

    public int getEntryIndex(Entry entry) { return values.indexOf(entry); }

    /** The entry whose x is nearest to x; between equally near ones, the one whose y is nearest to y. */
    public Entry getEntryForXValue(double x, double y) {
        Entry best = null;
        for (Entry e : values) {
            if (e == null) continue;
            if (best == null) { best = e; continue; }
            double dx = Math.abs(e.getX() - x), bestDx = Math.abs(best.getX() - x);
            if (dx < bestDx || (dx == bestDx && Math.abs(e.getY() - y) < Math.abs(best.getY() - y))) best = e;
        }
        return best;
    }

    public List<Entry> getVisibleEntriesForXValue(double x) {
        List<Entry> found = new ArrayList<>();
        for (Entry e : values) {
            if (e != null && e.isVisible() && e.getX() == x) found.add(e);
        }
        return found;
    }
}
