// Stand-in for the chart library's tooltip content (com.zoho.charts.model.data.TooltipEntry).
package com.zoho.charts.model.data;

public class TooltipEntry {
    public String text;
}
