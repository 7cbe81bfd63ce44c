/*
 * Lays out its children in one row of equal-width cells and takes the height of the tallest child.
 * onMeasure splits the measured width evenly, measures each child at exactly that width and stores
 * the cell width for getSingleItemWidth. onLayout then places the children left to right from the
 * origin at their measured sizes.
 */
package com.zoho.vtouch.calendar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CombinedViewGroup extends ViewGroup {
    private int mSingleItemWidth;

    public CombinedViewGroup(Context context) {
        super(context);
    }

    public CombinedViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CombinedViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = 0;
        int childCount = getChildCount();

        // Integer division: 1000px over 3 children gives 333 each and leaves 1px unused at the
        // right. With no children this divides by zero and throws ArithmeticException.
        mSingleItemWidth = getMeasuredWidth() / childCount;
        for (int i = 0; i < childCount; i++) {
            final int spec = MeasureSpec.makeMeasureSpec(mSingleItemWidth, MeasureSpec.EXACTLY);
            // A height spec of 0 is UNSPECIFIED, so each child's height comes from its layout
            // params or its content.
            measureChild(getChildAt(i), spec, 0);
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int left = 0;
        for (int i = 0; i < count; i++) {
            // Padding is not applied: each child sits at the top edge, directly after the previous
            // child's measured width.
            getChildAt(i).layout(left, 0, left + getChildAt(i).getMeasuredWidth(), getChildAt(i).getMeasuredHeight());
            left += getChildAt(i).getMeasuredWidth();
        }
    }

    public int getSingleItemWidth() {
        return mSingleItemWidth;
    }

}
