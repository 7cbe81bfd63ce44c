// Stand-in for the chart library's y axis (com.zoho.charts.plot.components.YAxis).
package com.zoho.charts.plot.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }

    private AxisDependency axisDependency;
    private int axisIndex;
    private boolean useAutoScaleMaxRestriction;
    private float spaceTop = 10f;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() { return axisDependency; }
    public void setAxisDependency(AxisDependency axisDependency) { this.axisDependency = axisDependency; }
    public int getAxisIndex() { return axisIndex; }
    public void setAxisIndex(int axisIndex) { this.axisIndex = axisIndex; }
    public boolean isUseAutoScaleMaxRestriction() { return useAutoScaleMaxRestriction; }
    public void setUseAutoScaleMaxRestriction(boolean restriction) { this.useAutoScaleMaxRestriction = restriction; }
    /** Room left above the largest value, in percent of the range. */
    public float getSpaceTop() { return spaceTop; }
    public void setSpaceTop(float spaceTop) { this.spaceTop = spaceTop; }
}
