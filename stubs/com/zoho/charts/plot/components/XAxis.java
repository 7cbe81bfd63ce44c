// Stand-in for the chart library's x axis (com.zoho.charts.plot.components.XAxis).
package com.zoho.charts.plot.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public XAxisPosition getPosition() { return position; }
    public void setPosition(XAxisPosition position) { this.position = position; }
}
