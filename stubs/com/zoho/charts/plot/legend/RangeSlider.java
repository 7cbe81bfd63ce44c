// Stand-in for the chart library's range slider (com.zoho.charts.plot.legend.RangeSlider): a tracker and two thumbs over the
// overview chart that pick the x range the main chart shows.
package com.zoho.charts.plot.legend;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.zoho.charts.plot.charts.ZChart;

public class RangeSlider extends FrameLayout {
    private final ZChart overviewChart;
    private final ZChart mainChart;
    private final RangeSliderConfig rangeSliderConfig = new RangeSliderConfig();
    private final View tracker;
    private final View thumb1;
    private final View thumb2;
    private final int thumbSize;
    /** The selected range as shares (0 to 1) of the overview's x range. */
    private double from = 0, to = 1;
    private double minimumSelectableRange;
    private boolean updateRangeOnTap = true;

    public RangeSlider(Context context, ZChart overviewChart, ZChart mainChart) {
        super(context);
        this.overviewChart = overviewChart;
        this.mainChart = mainChart;
        thumbSize = (int) (16 * context.getResources().getDisplayMetrics().density);
        tracker = new View(context);
        thumb1 = new View(context);
        thumb2 = new View(context);
        addView(tracker);
        addView(thumb1, new LayoutParams(thumbSize, thumbSize));
        addView(thumb2, new LayoutParams(thumbSize, thumbSize));
    }

    public RangeSliderConfig getRangeSliderConfig() { return rangeSliderConfig; }
    public double getMinimumSelectableRange() { return minimumSelectableRange; }
    public void setMinimumSelectableRange(double range) { this.minimumSelectableRange = range; }
    public boolean isUpdateRangeOnTap() { return updateRangeOnTap; }
    public void setUpdateRangeOnTap(boolean updateRangeOnTap) { this.updateRangeOnTap = updateRangeOnTap; }

    private double min() { return overviewChart.getXMin(); }

    private double span() { return Math.max(overviewChart.getXMax() - overviewChart.getXMin(), 1e-9); }

    public double getValue1() { return min() + from * span(); }

    public double getValue2() { return min() + to * span(); }

    private int length() { return Math.max(1, rangeSliderConfig.isVertical() ? getHeight() : getWidth()); }

    /** The pixel along the slider where value lies. */
    public float getThumbPosition(double value) {
        return (float) ((value - min()) / span() * length());
    }

    /** Moves the whole range by delta pixels, stopping at the ends. */
    public void updateFromTrackerView(int delta) {
        double shift = delta / (double) length();
        shift = Math.max(-from, Math.min(1 - to, shift));
        from += shift;
        to += shift;
        apply();
    }

    /** Moves one thumb by delta pixels; false (and no move) when the range would get narrower than the minimum. */
    public boolean moveThumbView(View thumb, int delta, boolean notify) {
        double shift = delta / (double) length();
        double newFrom = thumb == thumb1 ? Math.max(0, Math.min(1, from + shift)) : from;
        double newTo = thumb == thumb2 ? Math.max(0, Math.min(1, to + shift)) : to;
        if ((newTo - newFrom) * span() < minimumSelectableRange) return false;
        from = newFrom;
        to = newTo;
        if (notify) apply();
        return true;
    }

    /** The thumbs stop where they are let go: the range is applied at once. */
    public void animateThumbOnEnd(View thumb) {
        apply();
    }

    public void animateBothThumbOnEnd() {
        apply();
    }

    private void apply() {
        requestLayout();
        if (mainChart != null) mainChart.setVisibleXRange(getValue1(), getValue2());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int len = length();
        int p1 = (int) (from * len), p2 = (int) (to * len);
        boolean vertical = rangeSliderConfig.isVertical();
        int across = vertical ? right - left : bottom - top;
        tracker.setBackground(fill(rangeSliderConfig.getHighlightMarkerProperty().getStrokeColor(), 0x33));
        thumb1.setBackground(fill(rangeSliderConfig.getThumbViewMarkerProperty().getFillColor(), 0xFF));
        thumb2.setBackground(fill(rangeSliderConfig.getThumbViewMarkerProperty().getFillColor(), 0xFF));
        if (vertical) {
            tracker.layout(0, p1, across, p2);
            thumb1.layout((across - thumbSize) / 2, p1 - thumbSize / 2, (across + thumbSize) / 2, p1 + thumbSize / 2);
            thumb2.layout((across - thumbSize) / 2, p2 - thumbSize / 2, (across + thumbSize) / 2, p2 + thumbSize / 2);
        } else {
            tracker.layout(p1, 0, p2, across);
            thumb1.layout(p1 - thumbSize / 2, (across - thumbSize) / 2, p1 + thumbSize / 2, (across + thumbSize) / 2);
            thumb2.layout(p2 - thumbSize / 2, (across - thumbSize) / 2, p2 + thumbSize / 2, (across + thumbSize) / 2);
        }
    }

    private static GradientDrawable fill(int color, int alpha) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor((color & 0x00FFFFFF) | (alpha << 24));
        return drawable;
    }
}
