// Stand-in for the chart library's plot object type (com.zoho.charts.shape.IPlotObject): what a chart type is drawn as.
package com.zoho.charts.shape;

public interface IPlotObject {
}
