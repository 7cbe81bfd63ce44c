/*
 * Places children on a grid of equal columns and rows of varying height, reading each child's
 * column and row tags on every pass. onMeasure gives each child the width of its column span, and
 * either its fixed height or an unbounded one, then adds up the row heights. onLayout stacks the
 * rows from the top padding and puts each child at its start column. Tags are read through tag
 * with defaults, and column indices are clamped to the grid. Children must use this class's
 * LayoutParams. Its marginTop and marginBottom are set only in code.
 */
package com.zoho.vtouch.calendar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zoho.vtouch.calendar.R;

/**
 * Lays out day tiles and event tiles of a row of days. Each child says by its tags which columns it
 * spans (R.id.startCell to R.id.endCell) and in which row it sits (R.id.rowNum); rows are stacked
 * from the top, each as tall as its tallest child with margins. The number of columns is
 * android:columnCount (7 when not set).
 */
public class MonthEventLayout extends ViewGroup {

    /**
     * The constructor replaces this default with the attribute's value.
     */
    private int columnCount = 7;

    public MonthEventLayout(Context context) {
        this(context, null);
    }

    public MonthEventLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthEventLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnCount});
        // The floor of 1 keeps cellWidth from dividing by zero columns.
        columnCount = Math.max(1, a.getInt(0, 7));
        a.recycle();
    }

    /**
     * A missing tag, or one that is not an Integer, gives the fallback.
     */
    private static int tag(View child, int key, int fallback) {
        Object value = child.getTag(key);
        return value instanceof Integer ? (Integer) value : fallback;
    }

    private int startCell(View child) {
        // Clamped into the grid: with 7 columns, a tag of 9 gives 6 and a tag of -2 gives 0.
        return Math.max(0, Math.min(columnCount - 1, tag(child, R.id.startCell, 0)));
    }

    private int endCell(View child) {
        // The end never comes before the start; start 4 with end 2 gives 4. A missing end tag runs
        // to the last column, so an untagged child spans the whole row.
        return Math.max(startCell(child), Math.min(columnCount - 1, tag(child, R.id.endCell, columnCount - 1)));
    }

    /**
     * Rows run to the highest rowNum plus one, GONE children included. Rows with no visible child
     * end up 0 tall.
     */
    private int rowCount() {
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            rows = Math.max(rows, tag(getChildAt(i), R.id.rowNum, 0) + 1);
        }
        return rows;
    }

    /**
     * Height of each row: its tallest visible child plus that child's margins.
     */
    private int[] rowHeights() {
        int[] heights = new int[rowCount()];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int row = tag(child, R.id.rowNum, 0);
            // A child measured 40 tall with marginTop 2 and marginBottom 4 makes its row at least
            // 46.
            heights[row] = Math.max(heights[row], lp.marginTop + child.getMeasuredHeight() + lp.marginBottom);
        }
        return heights;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // cellWidth stays a float so that rounding happens once per span; 700px in 7 columns gives
        // 100, and cells 2 to 4 get 300.
        float cellWidth = (width - getPaddingLeft() - getPaddingRight()) / (float) columnCount;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = Math.round((endCell(child) - startCell(child) + 1) * cellWidth);
            // A fixed height in pixels is kept exactly. MATCH_PARENT and WRAP_CONTENT are
            // negative, so those children are measured with no height limit to their content's
            // size.
            int heightSpec = lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), heightSpec);
        }
        int height = getPaddingTop() + getPaddingBottom();
        for (int rowHeight : rowHeights()) {
            height += rowHeight;
        }
        // resolveSize honours an exact or at-most height from the parent over the summed rows.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // These heights rely on the children's sizes from the last onMeasure.
        int[] heights = rowHeights();
        int[] tops = new int[heights.length];
        int top = getPaddingTop();
        for (int row = 0; row < heights.length; row++) {
            tops[row] = top;
            top += heights[row];
        }
        float cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / (float) columnCount;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The start column is rounded on its own; start cell 3 with 100px cells and 8px left
            // padding gives 308.
            int left = getPaddingLeft() + Math.round(startCell(child) * cellWidth);
            // marginTop moves the child down within its row; marginBottom only adds to the row's
            // height.
            int childTop = tops[tag(child, R.id.rowNum, 0)] + lp.marginTop;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false makes ViewGroup replace foreign params through generateLayoutParams(p),
        // so the casts in measure and layout hold.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height are copied, so the margins start at 0.
        return new LayoutParams(p.width, p.height);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // The super constructor reads layout_width and layout_height; the margins are not read
        // from XML.
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Margins are in pixels and apply only vertically, within the child's row.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int marginTop;
        public int marginBottom;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
