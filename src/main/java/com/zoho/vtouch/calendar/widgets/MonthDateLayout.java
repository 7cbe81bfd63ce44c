package com.zoho.vtouch.calendar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The tile of one day in the month view, holding its MonthDateView; MonthEventLayout places it in
 * row 0 of its week.
 */
public class MonthDateLayout extends FrameLayout {

    public MonthDateLayout(Context context) {
        super(context);
    }

    public MonthDateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthDateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
