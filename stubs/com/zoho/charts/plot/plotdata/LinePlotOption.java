// Stand-in for the chart library's line plot options (com.zoho.charts.plot.plotdata.LinePlotOption).
package com.zoho.charts.plot.plotdata;

public class LinePlotOption {
    public boolean isStack;
}
