// Stand-in for the chart library's axis settings (com.zoho.charts.plot.components.AxisBase).
package com.zoho.charts.plot.components;

import android.graphics.RectF;

import com.zoho.charts.plot.formatter.ValueFormatter;

public abstract class AxisBase {
    public enum LabelCountType { AUTO }

    public enum ScaleType { LINEAR }

    private int labelCount = 6;
    private LabelCountType labelCountType = LabelCountType.AUTO;
    private ScaleType scaleType = ScaleType.LINEAR;
    private int axisLineColor = 0xFF888888;
    private int gridColor = 0xFFDDDDDD;
    private int textColor = 0xFF888888;
    private ValueFormatter valueFormatter;
    private float labelRotationAngle;
    private String axisTitle;
    private int axisTitleColor = 0xFF888888;
    private int axisTitleSize = 30;
    private RectF axisTitleOffset = new RectF();
    private boolean drawGridLines = true;
    private boolean visible = true;
    private boolean inverted;

    public void setLabelCount(int count, LabelCountType type) {
        this.labelCount = count;
        this.labelCountType = type;
    }

    public int getLabelCount() { return labelCount; }
    public ScaleType getScaleType() { return scaleType; }
    public void setScaleType(ScaleType scaleType) { this.scaleType = scaleType; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int axisLineColor) { this.axisLineColor = axisLineColor; }
    public int getGridColor() { return gridColor; }
    public void setGridColor(int gridColor) { this.gridColor = gridColor; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter valueFormatter) { this.valueFormatter = valueFormatter; }
    public float getLabelRotationAngle() { return labelRotationAngle; }
    public void setLabelRotationAngle(float labelRotationAngle) { this.labelRotationAngle = labelRotationAngle; }
    public String getAxisTitle() { return axisTitle; }
    public void setAxisTitle(String axisTitle) { this.axisTitle = axisTitle; }
    public int getAxisTitleColor() { return axisTitleColor; }
    public void setAxisTitleColor(int axisTitleColor) { this.axisTitleColor = axisTitleColor; }
    public int getAxisTitleSize() { return axisTitleSize; }
    public void setAxisTitleSize(int axisTitleSize) { this.axisTitleSize = axisTitleSize; }
    public RectF getAxisTitleOffset() { return axisTitleOffset; }
    public boolean isDrawGridLines() { return drawGridLines; }
    public void setDrawGridLines(boolean drawGridLines) { this.drawGridLines = drawGridLines; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isInverted() { return inverted; }
    public void setInverted(boolean inverted) { this.inverted = inverted; }

    /** The label for value: the formatter's when one is set, else the number. */
    public String getLabel(double value) {
        return valueFormatter != null ? valueFormatter.getAxisLabel(value, this) : String.valueOf(value);
    }
}
