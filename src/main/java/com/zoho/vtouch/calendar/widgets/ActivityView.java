/*
 * Draws an outlined rounded rectangle with a text label and two handle drawables, and lets the
 * user drag the handles to move the top or bottom edge within limits. The rectangle is a static
 * field, so every ActivityView instance draws and edits the same RectF, and setRectF, setRectTop
 * and resetRect change it for all of them. setLayoutHeight sets the highest allowed bottom and a
 * minimum height of half of one twenty-fourth of the layout. The drag code enforces both limits,
 * while setRectF only clamps to 0 and layoutHeight. Touch handling uses the same down, pick and
 * drag sequence as ActivityEditView, with a bounds check on every move.
 */
package com.zoho.vtouch.calendar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zoho.vtouch.calendar.R;

public class ActivityView extends View {
    private static final int TOP_DOT = 1;
    private static final int BOTTOM_DOT = 2;
    /**
     * Shared by all instances; starts at -1 on every side, and resetRect returns it there.
     */
    static RectF rectF = new RectF(-1, -1, -1, -1);
    Drawable mTopDrawable, mBottomDrawable;
    Point start = new Point();
    Paint mLinePaint;
    TextPaint mTextPaint;
    StaticLayout staticLayout;
    private String mText = "";
    int alignment;
    private int mPaddingLeft = 0;
    /**
     * Minimum distance kept between top and bottom while dragging; 0 until setLayoutHeight runs.
     */
    private float gap = 0;
    int dotValue = TOP_DOT;
    /**
     * Upper limit for the bottom edge; while it is infinite the only drag bound is a top above 0.
     */
    private float layoutHeight = Float.POSITIVE_INFINITY;
    private int mHeight;
    private int startTop, startBottom;

    public ActivityView(Context context) {
        super(context);

        init(context, null);
    }

    public ActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public ActivityView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    public ActivityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new TextPaint();

        mTextPaint.setTextSize(30);
        mLinePaint.setStyle(Paint.Style.STROKE);
        // The 4px stroke also sets the 8px text indent in onDraw and the inset applied by
        // setRectF.
        mLinePaint.setStrokeWidth(4);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ActivityView, 0, 0);
        mTopDrawable = typedArray.getDrawable(R.styleable.ActivityView_resizeCornerDrawable);
        mBottomDrawable = typedArray.getDrawable(R.styleable.ActivityView_resizeCornerDrawable);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(rectF, 8, 8, mLinePaint);

        float y = (rectF.top + rectF.bottom) / 2
                - (mTextPaint.ascent() + mTextPaint.descent()) / 2;

        // Text starts two stroke widths plus the setPaddingTextLeft value right of the left edge,
        // e.g. 100 + 8 + 12 = 120 for left 100 and padding 12.
        float x = rectF.left + mLinePaint.getStrokeWidth() * 2 + mPaddingLeft;

        canvas.drawText(mText, x, y, mTextPaint);

        mTopDrawable.setBounds((int) (rectF.left + 100), (int) rectF.top - 20, (int) rectF.left + 140, (int) rectF.top + 20);
        mBottomDrawable.setBounds((int) (rectF.right - 140), (int) rectF.bottom - 20, (int) rectF.right - 100, (int) rectF.bottom + 20);

        mTopDrawable.draw(canvas);
        mBottomDrawable.draw(canvas);
    }

    /**
     * Stores the caller's RectF in the static field and edits it in place: inset by 4px on each
     * side, top raised to at least 0, bottom capped at layoutHeight. With layoutHeight 2400, (0,
     * -50, 500, 2600) becomes (4, 0, 496, 2400).
     */
    public void setRectF(RectF rectF) {
        ActivityView.rectF = rectF;
        ActivityView.rectF.left += mLinePaint.getStrokeWidth();
        ActivityView.rectF.right -= mLinePaint.getStrokeWidth();
        ActivityView.rectF.top = Math.max(ActivityView.rectF.top, 0);
        ActivityView.rectF.bottom = Math.min(ActivityView.rectF.bottom, layoutHeight);
        invalidate();
    }

    public RectF getRectF() {
        return rectF;
    }

    public int getAlignment() {
        return alignment;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start.x = (int) event.getX();
                start.y = (int) event.getY();

                // Edges are truncated to int here, so a drag starting from bottom 550.7 works from
                // 550.
                startBottom = (int) rectF.bottom;
                startTop = (int) rectF.top;
                int currentValue = getDotValue(event.getX(), event.getY());
                if (currentValue == BOTTOM_DOT) {
                    dotValue = BOTTOM_DOT;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                } else if (currentValue == TOP_DOT) {
                    dotValue = TOP_DOT;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                } else {
                    dotValue = -1;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;

                }

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dotValue = -1;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (dotValue == BOTTOM_DOT) {
                    float bottom = startBottom + event.getY() - start.y;
                    // A new bottom is kept only if it stays more than gap below the top and under
                    // layoutHeight; otherwise the edge keeps its last accepted value. With
                    // layoutHeight 2400 (gap 50) and top 300, bottom 340 is rejected and 360
                    // accepted.
                    if (bottom > (rectF.top + gap) && bottom < layoutHeight) {
                        rectF.bottom = bottom;
                        invalidate();
                    }
                } else if (dotValue == TOP_DOT) {
                    float top = startTop + event.getY() - start.y;
                    // Same check for the top: it must stay greater than 0 and more than gap above
                    // the bottom.
                    if (top < (rectF.bottom - gap) && top > 0) {
                        rectF.top = top;
                        invalidate();
                    }
                } else {
                    return false;
                }
                return true;
        }

        return false;
    }

    /**
     * Same zones as ActivityEditView's getDotValue, written with dotSize 100: each is 200px tall,
     * centred on its edge, and 100px wide, lying 100 to 200px in from the corner.
     */
    private int getDotValue(float x, float y) {
        int dotSize = 100;
        if ((rectF.bottom + dotSize) > y && (rectF.bottom - dotSize) < y &&
                (rectF.right - 100) > x && ((rectF.right - 100) - dotSize) < x)
            return BOTTOM_DOT;
        else if ((rectF.top + dotSize) > y && (rectF.top - dotSize) < y &&
                (rectF.left + 100) < x && ((rectF.left + 100) + dotSize) > x)
            return TOP_DOT;

        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measurement from the super call is replaced by the fixed height below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getResources().getDimensionPixelSize(R.dimen.def_line_space) * 24;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);

    }

    public void setRectTop(int rectTop) {

        rectF.top = rectTop;
        invalidate();

    }

    public void setText(String text) {
        mText = text;

        if (mText == null) {
            mText = "";
        }

        staticLayout = new StaticLayout(mText, mTextPaint, (int) mTextPaint.measureText(mText), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        invalidate();
    }

    /**
     * These setters only update state and do not invalidate; the change shows at the next redraw,
     * such as after setRectF or a drag.
     */
    public void setLineColor(int color) {
        mLinePaint.setColor(color);
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
    }

    public void setPaddingTextLeft(int paddingTextLeft) {
        mPaddingLeft = paddingTextLeft;
    }

    public void setTopCircleDrawable(Drawable topDrawable) {
        mTopDrawable = topDrawable;
    }

    public void setBottomCircleDrawable(Drawable bottomDrawable) {
        mBottomDrawable = bottomDrawable;
    }

    /**
     * Replaces the shared rectangle with a new one at -1, so a RectF passed earlier to setRectF is
     * no longer edited.
     */
    public void resetRect() {
        rectF = new RectF(-1, -1, -1, -1);
    }

    /**
     * Example: height 2400 gives singleHour 100 and gap 50, so a dragged rectangle stays more than
     * 50px tall and its bottom stays below 2400.
     */
    public void setLayoutHeight(float height) {
        layoutHeight = height;
        float singleHour = height / 24;
        gap = singleHour / 2;
    }
}
