/*
 * Draws a fixed 40 by 40 px view holding a filled circle of radius 16 px in the selection colour,
 * centred in the view. It also exposes an alignment value read from the layout attributes.
 */
package com.zoho.vtouch.calendar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zoho.vtouch.calendar.R;

public class DotView extends View {
    Paint mLinePaint;
    /**
     * Taken from the ActivityView align attribute, and -1 when the attribute is absent.
     */
    int alignment;

    public DotView(Context context) {
        super(context);
        init(context,null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public DotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is fixed in pixels, and both measure specs are ignored.
        setMeasuredDimension(40,40);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(getResources().getColor(R.color.selectionColor));
        // The attributes are read from the ActivityView styleable, not from a DotView one.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ActivityView, 0, 0);
        alignment=typedArray.getInt(R.styleable.ActivityView_align,-1);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre is the middle of the actual view size, so the radius of 16 fits inside the 40
        // px measured box.
        canvas.drawCircle(getWidth()/2, getHeight()/2, 16, mLinePaint);
    }

    public int getAlignment() {
        return alignment;
    }

}
