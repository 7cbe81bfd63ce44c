/*
 * Draws the hour-label column beside a day grid: labels from timeArray centered horizontally at
 * multiples of lineSpace, a vertical divider on the edge toward the grid, and a line at the top.
 * onMeasure sizes the width from a sample label's text width plus 16dp and reports it to the
 * TimeStripWidthListener. It sets the height to 24 rows plus any boundary padding. timeArray
 * starts as hours 1 to 24, and TimeLineView calls removeHour and addHour to hide and restore
 * labels near the current-time line. pattern and format are static, so setPattern, setAmPmStrings
 * and resetTimeLineFormat change the labels of every instance.
 */
package com.zoho.vtouch.calendar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zoho.vtouch.calendar.R;
import com.zoho.vtouch.calendar.utils.CalendarProvider;
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil;
import com.zoho.vtouch.resources.FontManager;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeStripView extends View {

    public interface TimeStripWidthListener {
        void onWidthChange(int width);
    }

    public static Typeface typeface = FontManager.getTypeface(FontManager.Font.REGULAR);
    Paint mTextPaint;
    Paint mLinePaint;
    private int mWidth;
    private int mHeight;
    private int textSize;
    private int lineSpace;
    private int boundaryPadding;
    private int timeTextPaddingTop;
    /**
     * Applied to the label text on each draw; it stays 0, which is fully transparent, until
     * setTimeColor is called.
     */
    public int timeColor;
    private boolean showBoundaryTime = false;

    public static final String AmPm = "aaa";
    private static String pattern = "hh aaa";
    public static SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());

    /**
     * Hours whose labels are drawn; each value sets its own row, so list order does not matter.
     */
    private ArrayList<Integer> timeArray = new ArrayList<>();
    private final Rect rect = new Rect();
    /**
     * Its date part is fixed at creation; getFormattedTime only changes hour and minute.
     */
    private Calendar mCalendar = CalendarProvider.INSTANCE.getNewCalendarInstance();

    private TimeStripWidthListener timeStripWidthListener = null;

    public TimeStripView(Context context) {
        super(context);
        init(context, null);
    }

    public String getFormattedTime(int time) {
        if (mCalendar.getTimeZone() != CalendarProvider.INSTANCE.getTimeZone())
            mCalendar.setTimeZone(CalendarProvider.INSTANCE.getTimeZone());
        // 0 and 24 both mean midnight; hour 24 on a lenient Calendar rolls to 00:00 of the next
        // day.
        if (time == 0) {
            time = 24;
        }
        // Without the boundary the midnight label is blank. Example: 13 with the default pattern
        // formats as 01 PM in an English locale, while 0 or 24 return an empty string.
        if (time == 24 && !showBoundaryTime) {
            return "";
        }
        mCalendar.set(Calendar.HOUR_OF_DAY, time);
        mCalendar.set(Calendar.MINUTE, 0);
        Date date = new Date(mCalendar.getTimeInMillis());
        return format.format(date);
    }

    public TimeStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TimeStripView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TimeStripView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TimeStripView, 0, 0);

        try {

            textSize = getResources().getDimensionPixelSize(R.dimen.time_strip_text_size);

            lineSpace = getResources().getDimensionPixelSize(R.dimen.def_line_space);
            boundaryPadding = context.getResources().getDimensionPixelSize(R.dimen.timeline_vertical_padding);
            showBoundaryTime = a.getBoolean(R.styleable.TimeStripView_showBoundaryTime, false);
            if (!showBoundaryTime) {
                boundaryPadding = 0;
            }
        } finally {
            a.recycle();
        }

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(ZMailCalendarUtil.getInstance().dividerColor);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(timeColor);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTypeface(FontManager.getTypeface(FontManager.Font.REGULAR));
        timeTextPaddingTop = getResources().getDimensionPixelSize(R.dimen.time_strip_paddingtop);

        // Seconds are zeroed once here; because minutes are set to 0 on each call, the labels show
        // whole hours.
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        format.setTimeZone(CalendarProvider.INSTANCE.getTimeZone());
        initializeTimeArray();

    }

    private int getTimeStripWidth() {
        // Uses the text size TimeLineView also uses for its time text, rather than this view's
        // textSize, so the width fits that text drawn inside the strip.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect bounds = new Rect();
        String text = getFormattedTime(12) + " AM";
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.time_line_text_size));
        paint.setTypeface(FontManager.getTypeface(FontManager.Font.REGULAR));
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Text width plus 16dp of padding.
        return bounds.right - bounds.left + Math.round(getContext().getResources().getDimension(R.dimen.sixteen_dp));
    }

    /**
     * The edge facing the grid, in parent coordinates: the left edge in RTL and the right edge in
     * LTR.
     */
    protected final int getEnd() {
        return (getLayoutDirection() == LAYOUT_DIRECTION_RTL) ? getLeft() : getRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getSize on a plain pixel count returns it unchanged for ordinary widths, so the parent's
        // width spec is ignored.
        mWidth = MeasureSpec.getSize(getTimeStripWidth());
        // The listener is told on every measure pass, even when the width has not changed.
        if (timeStripWidthListener != null) {
            timeStripWidthListener.onWidthChange(mWidth);
        }
        // Example: lineSpace 60 gives 1440; with boundaryPadding 8 the height is 1456.
        mHeight = lineSpace * 24;
        if (showBoundaryTime) {
            mHeight += (boundaryPadding * 2);
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mTextPaint.setColor(timeColor);

        // With the boundary, the midnight label from getFormattedTime(0) is drawn at the top,
        // inside the upper padding.
        if (showBoundaryTime) {
            String formattedTimeHour = getFormattedTime(0);
            mTextPaint.getTextBounds(formattedTimeHour, 0, formattedTimeHour.length(), rect);
            float xPos = (getWidth() - rect.width()) / 2f;
            canvas.drawText(formattedTimeHour, xPos, timeTextPaddingTop + boundaryPadding, mTextPaint);
        }

        // Values come from initializeTimeArray (1 to 24) and from addHour; an entry 0 appears only
        // through addHour, as TimeLineView does at minute 11 of hour 0.
        for (int time : timeArray) {

            String formattedTime = getFormattedTime(time);
            mTextPaint.getTextBounds(formattedTime, 0, formattedTime.length(), rect);
            float xPos = (getWidth() - rect.width()) / 2f;
            if (showBoundaryTime) {
                if (time != 0) {
                    // Baselines shift down by boundaryPadding, so the 24 label falls in the bottom
                    // padding.
                    canvas.drawText(formattedTime, xPos, boundaryPadding + (time * lineSpace) + timeTextPaddingTop, mTextPaint);
                } else {
                    canvas.drawText(formattedTime, xPos, boundaryPadding + getTop() + rect.height(), mTextPaint);
                }
            } else {
                // Example: lineSpace 60 puts hour 3's baseline at 180 + timeTextPaddingTop; 24 is
                // lifted by its text height, and 0 sits one text height below getTop().
                canvas.drawText(formattedTime, xPos, time != 0 ? (time * lineSpace) + timeTextPaddingTop - (time == 24 ? rect.height() : 0) : getTop() + rect.height(), mTextPaint);
            }
        }

        // The divider goes on the side facing the grid: x = 0 in RTL and x = mWidth in LTR.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            canvas.drawLine(0, getPaddingTop(), 0, mHeight, mLinePaint);
        } else {
            canvas.drawLine(mWidth, getPaddingTop(), mWidth, mHeight, mLinePaint);
        }
        // Drawn at getTop(), the view's offset in its parent, which is used here as a canvas y.
        canvas.drawLine(0, getTop(), mWidth, getTop(), mLinePaint);
    }

    public void setLineSpace(int lineSpacing) {
        lineSpace = lineSpacing;
        // The height is 24 rows of lineSpace, so it is measured again.
        requestLayout();
        invalidate();
    }

    /**
     * Formats can be used to Display only Hour, Minutes in many ways
     * <p>
     * Set this only if you want to Change the default format
     * <p>
     * Look for dateformat to set according to your needs
     *
     * @param formatPattern String Value to set Format
     */
    public static void setPattern(String formatPattern) {
        setPattern(formatPattern, false);
    }

    /**
     * Formats can be used to Display only Hour, Minutes in many ways
     * <p>
     * Set this only if you want to Change the default format
     * <p>
     * Look for dateformat to set according to your needs
     *
     * @param formatPattern String Value to set Format
     * @param showAmPm      true will show AM PM
     */
    public static void setPattern(String formatPattern, boolean showAmPm) {
        setPattern(formatPattern, showAmPm, Locale.getDefault());
    }

    /**
     * Formats can be used to Display only Hour, Minutes in many ways
     * <p>
     * Set this only if you want to Change the default format
     * <p>
     * Look for dateformat to set according to your needs
     *
     * @param formatPattern String Value to set Format
     * @param showAmPm      true will show AM PM
     * @param locale        Locale for which formatting is done
     */
    public static void setPattern(String formatPattern, boolean showAmPm, Locale locale) {
        // AmPm is appended with no separator, so a pattern that needs a space before it must end
        // with one.
        pattern = formatPattern + (showAmPm ? AmPm : "");
        format = new SimpleDateFormat(pattern, locale);
        format.setTimeZone(CalendarProvider.INSTANCE.getTimeZone());
    }

    public static String getPattern() {
        return pattern;
    }

    /**
     * Changes only the current shared format; setPattern and resetTimeLineFormat build a new one,
     * so these strings must be set again after either of them.
     */
    public static void setAmPmStrings(String[] ampmStrings) {
        // Get DateFormatSymbols object from SimpleDateFormat
        DateFormatSymbols symbols = format.getDateFormatSymbols();
        // Set desired strings for am/pm
        symbols.setAmPmStrings(ampmStrings);
        // pass updated DateFormatSymbols object to SimpleDateFormat
        format.setDateFormatSymbols(symbols);
    }

    /**
     * There is no invalidate here; onDraw reapplies timeColor, so the new color shows at the next
     * redraw.
     */
    public void setTimeColor(int color) {
        timeColor = color;
    }

    /**
     * The value goes straight to Paint.setTextSize, which takes pixels; the width is measured from
     * a different dimension, so no relayout is requested.
     */
    public void setTextSize(int sp) {
        textSize = sp;
        mTextPaint.setTextSize(textSize);
        invalidate();
    }

    public static void setTypeface(Typeface typefaceString) {
        typeface = typefaceString;
    }

    public void resetTimeArray() {
        initializeTimeArray();
        invalidate();
    }

    protected void removeHour(int hour) {
        // The cast picks remove(Object), which removes the value rather than an index. Example:
        // removeHour(5) drops label 5, not the sixth entry; a missing value leaves the list
        // unchanged.
        timeArray.remove((Integer) hour);
        invalidate();
    }

    protected void addHour(int hour) {
        // Skips duplicates, so repeated calls in the same minute add the hour only once.
        if (!timeArray.contains(hour)) {
            timeArray.add(hour);
            invalidate();
        }
    }

    private void initializeTimeArray() {
        timeArray.clear();
        // Hours 1 to 24; midnight at the top has no entry and is drawn only as the boundary label.
        for (int i = 1; i < 25; i++) {
            timeArray.add(i);
        }
    }

    public void setTimeStripWidthListener(TimeStripWidthListener timeStripWidthListener) {
        this.timeStripWidthListener = timeStripWidthListener;
    }

    /**
     * Keeps the pattern and rebuilds the shared format for a new locale, which also discards any
     * custom AM/PM strings.
     */
    public static void resetTimeLineFormat(Locale locale) {
        TimeStripView.format = new SimpleDateFormat(pattern, locale);
        TimeStripView.format.setTimeZone(CalendarProvider.INSTANCE.getTimeZone());
    }
}
