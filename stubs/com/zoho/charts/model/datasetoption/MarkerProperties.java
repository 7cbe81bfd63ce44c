// Stand-in for the chart library's marker look (fill, stroke, type, size of a point marker or slider part).
package com.zoho.charts.model.datasetoption;

import com.zoho.charts.plot.utils.FSize;
import com.zoho.charts.shape.MarkerShape;

public class MarkerProperties {
    private int fillColor;
    private int fillAlpha = 255;
    private int strokeColor;
    private int strokeWidth = 1;
    private MarkerShape.MarkerType type = MarkerShape.MarkerType.CIRCLE;
    private FSize size = FSize.getInstance(8f, 8f);

    public int getFillColor() { return fillColor; }
    public void setFillColor(int fillColor) { this.fillColor = fillColor; }
    public int getFillAlpha() { return fillAlpha; }
    public void setFillAlpha(int fillAlpha) { this.fillAlpha = fillAlpha; }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int strokeColor) { this.strokeColor = strokeColor; }
    public int getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(int strokeWidth) { this.strokeWidth = strokeWidth; }
    public MarkerShape.MarkerType getType() { return type; }
    public void setType(MarkerShape.MarkerType type) { this.type = type; }
    public FSize getSize() { return size; }
    public void setSize(FSize size) { this.size = size; }
}
