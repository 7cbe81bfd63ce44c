// Stand-in for the chart library's bar plot options (com.zoho.charts.plot.plotdata.BarPlotOptions).
package com.zoho.charts.plot.plotdata;

public class BarPlotOptions {
    public boolean isStack;
    public float stackCornerRadius;
    /** Share of a category's slot left empty and taken by the bars; they add up to 1. */
    public float fBarSpace = 0.2f;
    public float fBarWidth = 0.8f;
    public float barSpacePx;
    public float groupSpacePx;
    public float barMaxWidPx = Float.MAX_VALUE;
    private boolean drawValueAboveBar = true;

    public boolean isDrawValueAboveBar() { return drawValueAboveBar; }
    public void setDrawValueAboveBar(boolean drawValueAboveBar) { this.drawValueAboveBar = drawValueAboveBar; }
}
