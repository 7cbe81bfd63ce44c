// Stand-in for the chart library's line series options (com.zoho.charts.model.datasetoption.LineDatasetOption).
package com.zoho.charts.model.datasetoption;

public class LineDatasetOption {
    public enum Mode { MONOTONE }

    private int lineWidth = 2;
    private Mode mode = Mode.MONOTONE;
    private MarkerProperties shapeProperties = new MarkerProperties();

    public int getLineWidth() { return lineWidth; }
    public void setLineWidth(int lineWidth) { this.lineWidth = lineWidth; }
    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    public MarkerProperties getShapeProperties() { return shapeProperties; }
    public void setShapeProperties(MarkerProperties shapeProperties) { this.shapeProperties = shapeProperties; }
}
