/*
 * Draws a one-row strip of seven weekday labels, each centred in an equal column, with an optional
 * divider line along the bottom edge. init reads the styled attributes, builds the labels and sets
 * up the paints. onMeasure fixes the column width and height, and onDraw lays the days out
 * starting from the week-start day given by CalendarHelper, mirrored for right-to-left layouts.
 * The text colour is one static value shared by every instance.
 */
package com.zoho.vtouch.calendar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zoho.vtouch.calendar.CalendarData;
import com.zoho.vtouch.calendar.R;
import com.zoho.vtouch.calendar.helper.CalendarHelper;
import com.zoho.vtouch.calendar.utils.DateExtentionsKt;
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil;
import com.zoho.vtouch.resources.FontManager;

import java.util.Calendar;
import java.util.Locale;

public class DayStripView extends View {

    private int textSize;
    Paint mTextPaint;
    Paint mDividerPaint;
    private int mHeight;
    private int mWidth;
    private int mMinWidth;
    /**
     * Slots are indexed by Calendar.DAY_OF_WEEK minus one, so Sunday is at 0 and Saturday at 6.
     * onDraw reads every slot, so any array passed in must hold at least seven labels.
     */
    private String[] days = new String[7];
    /**
     * Static, so one value serves all instances. It stays 0 until setTextColor is called, and
     * onDraw applies it on each draw over the grey set in init.
     */
    private  static int textColor;
    private boolean textAlignCenter = false;
    private boolean drawDividerLine = true;

    public DayStripView(Context context) {
        super(context);
        init(context,null);
    }

    public DayStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public DayStripView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    public DayStripView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }


    private void init(Context context, AttributeSet attrs) {

        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DayStripView, 0, 0);
        // The finally block recycles the TypedArray even if reading an attribute throws.
        try {

           textSize = (int)typedArray.getDimension(R.styleable.DayStripView_dayStripTextSize,  Math.round(context.getResources().getDimension(R.dimen.text_size_twelve)));
            drawDividerLine = typedArray.getBoolean(R.styleable.DayStripView_drawDividerLine, true);
            textAlignCenter = typedArray.getBoolean(R.styleable.DayStripView_dayStripTextAlignCenter,false);
        } finally {
            typedArray.recycle();
        }


        createDaysText();

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(getResources().getColor(R.color.gray_primary));
        // Centre alignment makes the x passed to drawText the midpoint of a column.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(FontManager.getTypeface(FontManager.Font.MEDIUM));

        mDividerPaint = new Paint();
        mDividerPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.point_two_dp));
        mDividerPaint.setColor(ZMailCalendarUtil.getInstance().dividerColor);
    }


    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With integer division, a 700 px width gives 100 px columns, while 705 px leaves 5 px
        // unused at the right.
        mMinWidth = mWidth / 7;
        // Height comes from dimension resources, twice the vertical padding plus the strip text
        // size, and does not depend on heightMeasureSpec.
        mHeight = MeasureSpec.getSize((int) (getContext().getResources().getDimension(R.dimen.day_strip_vertical_padding_size) * 2 +
                getContext().getResources().getDimension(R.dimen.day_strip_text_size)));

        setMeasuredDimension(mWidth, mHeight);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mTextPaint.setColor(textColor);
        int baseline;
        if(textAlignCenter){
            // Ascent is negative, so with ascent -10, descent 3 and height 40 the baseline is 20 -
            // (-3.5), cast to 23, which centres the glyphs vertically.
            baseline = (int) (getHeight() / 2 - ((mTextPaint.descent() + mTextPaint.ascent()) / 2));
        }else {
            baseline = (int) (getContext().getResources().getDimension(R.dimen.day_strip_vertical_padding_size) -
                    (mTextPaint.getFontMetricsInt().top + mTextPaint.getFontMetricsInt().bottom) - (mTextPaint.descent() + mTextPaint.ascent()) / 2);
        }

        int count = 0;
        int firstDayIndex = CalendarHelper.getInstance().getWeekStartDay();

        // For RTL with a Monday start (2), the first loop places Sunday, then the second runs
        // Saturday down to Monday, giving Sun, Sat, ..., Mon from the left, the mirror of the LTR
        // order.
        if(getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            for (int i = firstDayIndex - 1; i >= Calendar.SUNDAY; i--) {
                canvas.drawText(days[i-1], (mMinWidth*count)+(mMinWidth/2), baseline, mTextPaint);
                count++;
            }
            for (int i = Calendar.SATURDAY; i >= firstDayIndex; i--) {
                canvas.drawText(days[i-1], (mMinWidth*count)+(mMinWidth/2), baseline, mTextPaint);
                count++;
            }
        } else {
            // For a Monday start, this loop draws Monday to Saturday in columns 0 to 5, and the
            // next loop puts Sunday in column 6.
            for (int i = firstDayIndex; i < Calendar.SATURDAY + 1; i++) {
                canvas.drawText(days[i - 1], (mMinWidth * count) + (mMinWidth / 2), baseline, mTextPaint);
                count++;
            }

            for (int i = Calendar.SUNDAY; i < firstDayIndex; i++) {
                canvas.drawText(days[i - 1], (mMinWidth * count) + (mMinWidth / 2), baseline, mTextPaint);
                count++;
            }
        }
        if(drawDividerLine) {
            // Offsetting by half the stroke width keeps the whole line inside the bottom edge of
            // the view.
            canvas.drawLine(0, mHeight - mDividerPaint.getStrokeWidth() / 2, mWidth, mHeight - mDividerPaint.getStrokeWidth() / 2, mDividerPaint);
        }
    }


    /**
     * The colour is not invalidated here, so it shows on each view's next redraw.
     */
    public static void setTextColor(int textColor) {
        DayStripView.textColor = textColor;
    }

    public void setDaysText(String[] days) {
        // The reference is kept, so a later refresh rewrites the labels inside this same array.
        this.days = days;
        invalidate();
    }

    public void refresh(){
        createDaysText();
        invalidate();
    }

    private void createDaysText() {

        Calendar c = Calendar.getInstance();
        // This moves c to the Sunday of the current week, and lastDay becomes the Saturday six
        // days later.
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        Calendar lastDay = Calendar.getInstance();
        lastDay.setTimeInMillis(c.getTimeInMillis());
        lastDay.add(Calendar.DATE, 6);

        // The loop steps one day at a time from Sunday through Saturday, and each day fills its
        // own slot in uppercase.
        while (DateExtentionsKt.toStartOfDate(c.getTimeInMillis()) <= DateExtentionsKt.toEndOfDate(lastDay.getTimeInMillis())) {
            days[c.get(Calendar.DAY_OF_WEEK) - 1] = c.getDisplayName(Calendar.DAY_OF_WEEK, getWeekDayNameFormat(), Locale.getDefault()).toUpperCase(Locale.ROOT);
            c.add(Calendar.DATE, 1);
        }
    }

    /**
     * The result is the configured CalendarData format value, passed as the style argument to
     * getDisplayName.
     */
    private int getWeekDayNameFormat() {
        if(CalendarData.month_view_days_format_type == CalendarView.WeekDayNameType.TINY) {
            return CalendarData.month_view_days_format_type.getValue();
        } else {
            return CalendarData.month_view_days_format_type.getValue();
        }
    }
}
