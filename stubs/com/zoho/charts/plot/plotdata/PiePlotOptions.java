// Stand-in for the chart library's pie plot options (com.zoho.charts.plot.plotdata.PiePlotOptions).
package com.zoho.charts.plot.plotdata;

public class PiePlotOptions {
    public enum ValuePosition { INSIDE_SLICE }

    public String mCenterText;
    public float mRotationAngle = 270f;
    public int centerTextSizeInDp = 12;
    public boolean isClockWiseDirection = true;
    private boolean outerRingEnabled;
    private boolean innerRingEnabled;
    private boolean centerCircleEnabled;
    private int centerCircleColor;
    private ValuePosition mXValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;
    private boolean drawEntryLabel = true;
    private boolean drawCenterText = true;
    private float maxAngle = 360f;
    private boolean mDrawHole;

    public boolean isOuterRingEnabled() { return outerRingEnabled; }
    public void setOuterRingEnabled(boolean outerRingEnabled) { this.outerRingEnabled = outerRingEnabled; }
    public boolean isInnerRingEnabled() { return innerRingEnabled; }
    public void setInnerRingEnabled(boolean innerRingEnabled) { this.innerRingEnabled = innerRingEnabled; }
    public boolean isCenterCircleEnabled() { return centerCircleEnabled; }
    public void setCenterCircleEnabled(boolean centerCircleEnabled) { this.centerCircleEnabled = centerCircleEnabled; }
    public int getCenterCircleColor() { return centerCircleColor; }
    public void setCenterCircleColor(int centerCircleColor) { this.centerCircleColor = centerCircleColor; }
    public ValuePosition getmXValuePosition() { return mXValuePosition; }
    public void setmXValuePosition(ValuePosition position) { this.mXValuePosition = position; }
    public ValuePosition getmYValuePosition() { return mYValuePosition; }
    public void setmYValuePosition(ValuePosition position) { this.mYValuePosition = position; }
    public boolean isDrawEntryLabel() { return drawEntryLabel; }
    public void setDrawEntryLabel(boolean drawEntryLabel) { this.drawEntryLabel = drawEntryLabel; }
    public boolean isDrawCenterText() { return drawCenterText; }
    public void setDrawCenterText(boolean drawCenterText) { this.drawCenterText = drawCenterText; }
    public float getMaxAngle() { return maxAngle; }
    public void setMaxAngle(float maxAngle) { this.maxAngle = maxAngle; }
    public boolean ismDrawHole() { return mDrawHole; }
    public void setmDrawHole(boolean mDrawHole) { this.mDrawHole = mDrawHole; }
}
