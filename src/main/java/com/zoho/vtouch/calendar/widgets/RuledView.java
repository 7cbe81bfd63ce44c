/*
 * Draws a ruled grid: lineCount horizontal lines spaced lineSpace pixels apart across the full
 * width, plus a vertical line at the right edge. init reads the spacing, the count and the
 * boundary flag from XML attributes. onMeasure turns them into the height and stores width and
 * height in fields, and onDraw draws from those stored values. With showBoundaryTime the rows
 * shift down by boundaryPadding and one extra line closes the last row. A long press hands the
 * touch point and the stored adapterPosition to the listener given to setLongClickListener.
 */
package com.zoho.vtouch.calendar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zoho.vtouch.calendar.R;
import com.zoho.vtouch.calendar.listeners.RuledViewLongClickListener;
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil;

public class RuledView extends View {

    Paint mLinePaint;
    private int mWidth;
    private int mHeight;
    private int lineColor;
    private int lineSpace;
    private int lineCount;
    private int boundaryPadding;
    private boolean showBoundaryTime = false;
    /**
     * Value passed back unchanged with each long press; it is 0 until setAdapterPosition is
     * called.
     */
    private long adapterPosition;

    private RuledViewLongClickListener mLongClickListener;

    public RuledView(Context context) {
        super(context);
        init(context, null);
    }

    public RuledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RuledView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RuledView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RuledView, 0, 0);

        try {
            // Read with getInt, so an XML value is taken as a plain pixel count; the fallback is
            // the def_line_space dimension in pixels.
            lineSpace = a.getInt(R.styleable.RuledView_lineSpace, getResources().getDimensionPixelSize(R.dimen.def_line_space));
            lineCount = a.getInt(R.styleable.RuledView_lineCount, getResources().getInteger(R.integer.default_line_count));
            lineColor = ZMailCalendarUtil.getInstance().dividerColor;
            boundaryPadding = context.getResources().getDimensionPixelSize(R.dimen.timeline_vertical_padding);
            showBoundaryTime = a.getBoolean(R.styleable.RuledView_showBoundaryTime, false);
            // Padding is zeroed when the flag is off, so it adds nothing to the height or to line
            // positions.
            if (!showBoundaryTime) {
                boundaryPadding = 0;
            }
        } finally {
            a.recycle();
        }

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(lineColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The parent's height spec is ignored. Example: 24 rows of 60 px give 1440 px; with
        // boundaryPadding 8 this becomes 1456, with padding above and below.
        mHeight = lineCount * lineSpace;
        if (showBoundaryTime) {
            mHeight += (boundaryPadding * 2);
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBoundaryTime) {
            // Uses <= so lineCount + 1 lines are drawn, from boundaryPadding down to
            // boundaryPadding + lineCount * lineSpace, which closes the bottom row.
            for (int i = 0; i <= lineCount; i++) {
                canvas.drawLine(0, (i * lineSpace) + boundaryPadding, mWidth, (i * lineSpace) + boundaryPadding, mLinePaint);
            }
        } else {
            // Without the boundary, lines sit at 0 through (lineCount - 1) * lineSpace, and no
            // line is drawn at the bottom edge.
            for (int i = 0; i < lineCount; i++) {
                canvas.drawLine(0, i * lineSpace, mWidth, i * lineSpace, mLinePaint);
            }
        }
        canvas.drawLine(mWidth, 0, mWidth, mHeight, mLinePaint);
    }

    /**
     * Setting an OnLongClickListener marks the view long-clickable; that listener only returns
     * true, and the stored listener is called from performLongClick instead.
     */
    public void setLongClickListener(RuledViewLongClickListener listener) {
        mLongClickListener = listener;
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    public void setAdapterPosition(long adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    @Override
    public boolean performLongClick(float x, float y) {
        // Runs mLongClickListener with the press point before super runs the registered
        // OnLongClickListener, so setLongClickListener must have been called first.
        mLongClickListener.onItemLongClick(this, x, y, adapterPosition);
        return super.performLongClick(x, y);
    }

    public void setLineSpace(int lineSpace) {
        // The height is lineCount rows of lineSpace, so it is measured again.
        this.lineSpace = lineSpace;
        requestLayout();
        invalidate();
    }
}
