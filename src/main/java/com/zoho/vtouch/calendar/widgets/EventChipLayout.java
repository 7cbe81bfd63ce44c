/*
 * Places children at absolute spots in one day's column. placement turns a child's stored Rect
 * into pixels each time it is asked, so onMeasure and onLayout agree. setLineSpace rescales every
 * chip by asking for a new layout. When the parent leaves the height unspecified, the column is 24
 * line spaces tall.
 */
package com.zoho.vtouch.calendar.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zoho.vtouch.calendar.R;

/**
 * Places the event chips of one day by their R.id.eventLoc rect: top and bottom in pixels of a day
 * whose hours are R.dimen.def_line_space apart (scaled to the line space set here), left and right
 * in percent of the width. A child without a rect fills the layout.
 */
public class EventChipLayout extends ViewGroup {

    /**
     * Pixel size of R.dimen.def_line_space, read once. Tag rects give their vertical values
     * against this size.
     */
    private final int defLineSpace;
    private int lineSpace;

    public EventChipLayout(Context context) {
        this(context, null);
    }

    public EventChipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventChipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defLineSpace = getResources().getDimensionPixelSize(R.dimen.def_line_space);
        lineSpace = defLineSpace;
    }

    /**
     * A new layout is requested so each chip's top and bottom are scaled again.
     */
    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
        requestLayout();
    }

    public int getLineSpace() {
        return lineSpace;
    }

    /**
     * Returns null when the tag is missing or is not a Rect. Example: rect (25, 120, 75, 180) in a
     * 400px width, at twice the default line space, gives left 100, right 300, top 240, bottom
     * 360.
     */
    private Rect placement(View child, int width) {
        Object loc = child.getTag(R.id.eventLoc);
        if (!(loc instanceof Rect)) {
            return null;
        }
        Rect rect = (Rect) loc;
        float scale = lineSpace / (float) defLineSpace;
        int left = Math.round(rect.left * width / 100f);
        int right = Math.round(rect.right * width / 100f);
        int top = Math.round(rect.top * scale);
        // The max calls keep the width and height from going negative, so the exact measure specs
        // below never get a negative size.
        int bottom = Math.max(top, Math.round(rect.bottom * scale));
        return new Rect(left, top, Math.max(left, right), bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified height, as inside a scroll view, gets 24 hours of line spaces; any other
        // mode takes the parent's size.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? lineSpace * 24 : MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect rect = placement(child, width);
            if (rect == null) {
                // A child without a rect is forced to the full width and height of the layout.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Placement is worked out again from the laid-out width, so chips follow the final size.
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect rect = placement(child, width);
            if (rect == null) {
                // A rectless child sits at the origin at the size it was measured to.
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            } else {
                child.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }
}
