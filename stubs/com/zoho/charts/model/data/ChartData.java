// Stand-in for the chart library's data holder (com.zoho.charts.model.data.ChartData): the data sets of one chart.
package com.zoho.charts.model.data;

import com.zoho.charts.plot.charts.ZChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChartData {
    private final List<DataSet> dataSets;
    private boolean drawValues = true;
    private float valueTextSize = 12f;

    public ChartData(List<DataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public ChartData(DataSet dataSet) {
        this(Collections.singletonList(dataSet));
    }

    public List<DataSet> getDataSets() { return dataSets; }

    public List<DataSet> getDataSetByType(ZChart.ChartType type) {
        List<DataSet> found = new ArrayList<>();
        for (DataSet set : dataSets) {
            if (set.getType() == type) found.add(set);
        }
        return found;
    }

    public DataSet getDataSetForEntry(Entry entry) {
        for (DataSet set : dataSets) {
            if (set.getValues().contains(entry)) return set;
        }
        return null;
    }

    public int getIndexOfDataSet(DataSet dataSet) { return dataSets.indexOf(dataSet); }

    public int getVisibleDataSetCount() {
        int count = 0;
        for (DataSet set : dataSets) {
            if (set.isVisible()) count++;
        }
        return count;
    }

    /** Visible entries of visible data sets (a pie's slices). */
    public int getVisibleEntryCount() {
        int count = 0;
        for (DataSet set : dataSets) {
            if (!set.isVisible()) continue;
            for (Entry e : set.getValues()) {
                if (e != null && e.isVisible()) count++;
            }
        }
        return count;
    }

    public boolean isDrawValues() { return drawValues; }

    public void setDrawValues(boolean drawValues) { this.drawValues = drawValues; }

    public float getValueTextSize() { return valueTextSize; }

    public void setValueTextSize(float valueTextSize) { this.valueTextSize = valueTextSize; }
}
