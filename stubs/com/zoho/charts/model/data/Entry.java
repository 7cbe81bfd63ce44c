// Stand-in for the chart library's data point (com.zoho.charts.model.data.Entry): an x (or a category label) and a y.
package com.zoho.charts.model.data;

public class Entry {
    private double x;
    private final double y;
    private final String xString;
    private boolean visible = true;

    public Entry(double x, double y) {
        this.x = x;
        this.y = y;
        this.xString = null;
    }

    /** A category point: its x is the category's position, given when the chart takes the data. */
    public Entry(String xString, double y) {
        this.x = Double.NaN;
        this.y = y;
        this.xString = xString;
    }

    public double getX() { return x; }

    public void setX(double x) { this.x = x; }

    public double getY() { return y; }

    public String getXString() { return xString; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }
}
