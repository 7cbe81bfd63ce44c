/*
 * Draws a filled rectangle with a text label and two handle drawables, and lets the user drag
 * either handle vertically to move the rectangle's top or bottom edge. A caller places the
 * rectangle with setRect or setRectTop and sets the label with setText, and onDraw reads the same
 * rect on each frame. onTouchEvent records the touch point and both edges on ACTION_DOWN and picks
 * a handle with getDotValue. On each later move it shifts that edge by the vertical distance from
 * the start, and it keeps the parent from intercepting while a handle is held.
 */
package com.zoho.vtouch.calendar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zoho.vtouch.calendar.R;

public class ActivityEditView extends View {
    private static final int TOP_DOT = 1;
    private static final int BOTTOM_DOT = 2;
    /**
     * Starts at -1 on every side until setRect supplies real bounds; drawing and touch handling
     * both read and write this one object.
     */
    Rect rect = new Rect(-1, -1, -1, -1);
    Drawable mTopDrawable, mBottomDrawable;
    Point start = new Point();
    Paint mLinePaint, mBgPaint;
    TextPaint mTextPaint;
    StaticLayout staticLayout;
    private String mText = "";
    int alignment;
    /**
     * Handle being dragged in the current gesture: TOP_DOT, BOTTOM_DOT, or -1 when none.
     */
    int dotValue = TOP_DOT;
    private int mHeight;
    private int mRectBackgroundColor;
    /**
     * Edge positions captured on ACTION_DOWN, so each move computes the edge from the gesture's
     * start instead of adding up per-event deltas.
     */
    private int startTop, startBottom;

    public ActivityEditView(Context context) {
        super(context);

        init(context, null);
    }

    public ActivityEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public ActivityEditView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    public ActivityEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        mRectBackgroundColor = ContextCompat.getColor(context, R.color.activityEditBackgroundColor);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new TextPaint();
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(mRectBackgroundColor);
        mLinePaint.setStyle(Paint.Style.FILL);

        mTextPaint.setTextSize(30);

        // Replaces the FILL style set above; the 8px width also sets the text indent in onDraw and
        // the inset applied by setRect.
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(8);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ActivityView, 0, 0);
        mTopDrawable = typedArray.getDrawable(R.styleable.ActivityView_resizeCornerDrawable);
        mBottomDrawable = typedArray.getDrawable(R.styleable.ActivityView_resizeCornerDrawable);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first and the fill on top, so only the outer half of the 8px stroke
        // stays visible.
        canvas.drawRect(rect, mLinePaint);
        canvas.drawRect(rect, mBgPaint);

        // As in ActivityView, the text is vertically centred and starts two stroke widths (16px)
        // right of the left edge.
        float y = (rect.top + rect.bottom) / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
        canvas.drawText(mText, rect.left + mLinePaint.getStrokeWidth() * 2, y, mTextPaint);

        // Each handle is a 40x40 box centred on its edge, 100 to 140px in from the left corner at
        // the top and from the right corner at the bottom; getDotValue's hit zones surround these
        // spots.
        mTopDrawable.setBounds(rect.left + 100, rect.top - 20, rect.left + 140, rect.top + 20);
        mBottomDrawable.setBounds(rect.right - 140, rect.bottom - 20, rect.right - 100, rect.bottom + 20);

        mTopDrawable.draw(canvas);
        mBottomDrawable.draw(canvas);
    }

    public void setRectBackgroundColor(int rectBackgroundColor) {
        mRectBackgroundColor = rectBackgroundColor;
        mBgPaint.setColor(rectBackgroundColor);
        invalidate();
    }

    /**
     * Keeps a reference to the caller's Rect and narrows it in place by the stroke width on each
     * side, so a Rect from 0 to 500 becomes 8 to 492 and the caller's object changes too.
     */
    public void setRect(Rect rect) {
        this.rect = rect;
        this.rect.left += mLinePaint.getStrokeWidth();
        this.rect.right -= mLinePaint.getStrokeWidth();
        invalidate();
    }

    public Rect getRect() {
        return rect;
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

                // Snapshot the edges before choosing a handle, so later moves are measured from
                // this point.
                startBottom = rect.bottom;
                startTop = rect.top;
                int currentValue = getDotValue(event.getX(), event.getY());

                if (currentValue == BOTTOM_DOT) {
                    dotValue = BOTTOM_DOT;
                    // Claiming the gesture stops a scrolling parent from taking it over while a
                    // handle is dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                } else if (currentValue == TOP_DOT) {
                    dotValue = TOP_DOT;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                } else {
                    dotValue = -1;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // Returning false on a miss means this view gets no further events for this
                    // gesture.
                    return false;
                }

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:

                // The handle is cleared before the checks below, so ACTION_UP falls to the final
                // branch and the last move's position stands.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dotValue = -1;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                if (dotValue == BOTTOM_DOT) {
                    // Example: startBottom 500, down at y 480, move to y 530 gives bottom 500 +
                    // 530 - 480 = 550.
                    rect.bottom = (int) (startBottom + event.getY() - start.y);

                    invalidate();

                } else if (dotValue == TOP_DOT) {
                    rect.top = (int) (startTop + event.getY() - start.y);

                    invalidate();
                } else {
                    return false;
                }
                return true;
        }

        return false;
    }

    /**
     * Tests the bottom zone first: y within 100px of the bottom edge and x between right-200 and
     * right-100. The top zone is y within 100px of the top edge and x between left+100 and
     * left+200. With left 0 and top 300, a touch at (150, 350) returns TOP_DOT; a point in neither
     * zone returns -1.
     */
    private int getDotValue(float x, float y) {
        if ((rect.bottom + 100) > y && (rect.bottom - 100) < y &&
                (rect.right - 100) > x && (rect.right - 200) < x)
            return BOTTOM_DOT;
        else if ((rect.top + 100) > y && (rect.top - 100) < y &&
                (rect.left + 100) < x && (rect.left + 200) > x)
            return TOP_DOT;

        return -1;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Height is fixed at 24 def_line_space rows whatever the parent offers, and the width is
        // the spec's size.
        int height = getResources().getDimensionPixelSize(R.dimen.def_line_space) * 24;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);

    }

    public void setRectTop(int rectTop) {

        rect.top = rectTop;
        invalidate();

    }

    public void setText(String text) {
        mText = text;

        // A null text becomes an empty string, so drawing and measuring never receive null.
        if (mText == null) {
            mText = "";
        }

        staticLayout = new StaticLayout(mText, mTextPaint, (int) mTextPaint.measureText(mText), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        invalidate();
    }
}
