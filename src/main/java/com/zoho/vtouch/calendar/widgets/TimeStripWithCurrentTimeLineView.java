/*
 * A frame that builds its two children in code: the hour strip sized to its content, and the time
 * line filling the whole frame on top of it. Callers reach each child through the getters, can
 * remove the line from layout, and call refresh after the time format changes.
 */
package com.zoho.vtouch.calendar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The hour strip at the left of the day, days and week views with the current-time line over it.
 */
public class TimeStripWithCurrentTimeLineView extends FrameLayout {

    private final TimeStripView timeStripView;
    private final TimeLineView currentTimeLineView;

    public TimeStripWithCurrentTimeLineView(Context context) {
        this(context, null);
    }

    public TimeStripWithCurrentTimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeStripWithCurrentTimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        timeStripView = new TimeStripView(context);
        addView(timeStripView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        currentTimeLineView = new TimeLineView(context);
        // Added second, so it is drawn above the strip and spans its full width.
        addView(currentTimeLineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TimeStripView getTimeStripView() {
        return timeStripView;
    }

    public TimeLineView getCurrentTimeLineView() {
        return currentTimeLineView;
    }

    public void hideCurrentTimeLineView() {
        // GONE also removes it from layout, and nothing in this class makes it visible again.
        currentTimeLineView.setVisibility(View.GONE);
    }

    /**
     * Draws the hours again in the time format set since.
     */
    public void refresh() {
        // The hour labels are rebuilt first so that the redraw that follows uses them.
        timeStripView.resetTimeArray();
        timeStripView.invalidate();
        currentTimeLineView.invalidate();
    }
}
