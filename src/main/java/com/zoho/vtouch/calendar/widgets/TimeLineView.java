/*
 * Draws the current-time marker of a day column: a horizontal line at yPos, a circle called the
 * bubble, and the formatted clock time beside a linked TimeStripView. setDay checks whether the
 * shown day is the date captured at creation. If it is, setDay starts a Runnable on handler that
 * reposts itself every 10 seconds, recomputes yPos from hour and minute, and invalidates. Each
 * onDraw takes the line's horizontal ends from the strip and calls updateTimeStripView, which
 * hides or restores the strip's hour labels near the current time. onAttachedToWindow restarts the
 * ticker, onDetachedFromWindow cancels it, and the static format shared by every instance is
 * replaced by setPattern and resetTimeLineFormat.
 */
package com.zoho.vtouch.calendar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zoho.vtouch.calendar.R;
import com.zoho.vtouch.calendar.utils.CalendarProvider;
import com.zoho.vtouch.calendar.utils.TimeUtils;
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil;
import com.zoho.vtouch.resources.FontManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeLineView extends View {
    Paint mPaint;
    TimeStripView mTimeStripView;
    int mWidth;
    int y;
    int mPaintColor;
    Handler handler;
    float mLineStartingPoint;
    float mBubbleStartingPoint;
    float mLineEndPoint;
    int lineSpace;
    Calendar calendar;
    int day;
    int month;
    int year;
    int currentDay;
    int currentMonth;
    int currentYear;
    boolean canShowLine = true;
    boolean canShowTime = true;
    boolean canShowBubble = true;
    /**
     * Vertical pixel offset of the current time; it is 0 until the ticker first runs.
     */
    private int yPos;
    /**
     * The self-reposting ticker; it is null until setDay is given the current date.
     */
    Runnable r;
    public static final String AM_PM = "aaa";
    private static String pattern = "hh:mm aaa";
    /**
     * Shared by all instances; each init and each static setter sets its time zone from
     * CalendarProvider.
     */
    public static SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());

    public TimeLineView(Context context) {
        super(context);
        init();
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mPaintColor = ZMailCalendarUtil.getInstance().timeLineColor;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mPaintColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(getResources().getDimension(R.dimen.one_dp));
        mPaint.setTypeface(FontManager.getTypeface(FontManager.Font.REGULAR));
        mPaint.setTextSize(Math.round(getContext().getResources().getDimension(R.dimen.time_line_text_size)));

        y = getPaddingTop() + getResources().getDimensionPixelSize(R.dimen.def_line_space) * 15;

        handler = new Handler();
        lineSpace = getResources().getDimensionPixelSize(R.dimen.def_line_space);
        format.setTimeZone(CalendarProvider.INSTANCE.getTimeZone());
        // The current date is captured once here; setDay compares against it and resetCurrentDate
        // refreshes it.
        calendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
        currentDay = calendar.get(Calendar.DATE);
        currentMonth = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        // Width comes from the normal measure; height is always 24 rows of def_line_space,
        // whatever the parent's height spec.
        setMeasuredDimension(getMeasuredWidth(), getResources().getDimensionPixelSize(R.dimen.def_line_space) * 24);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float arcRadius = getResources().getDimensionPixelSize(R.dimen.circle_radius_4dp);

        if (mTimeStripView != null) {

            // In LTR the line begins where the strip ends and runs to getRight(); in RTL it begins
            // at 0 and stops one strip width short of getRight().
            if (getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
                mLineStartingPoint = mTimeStripView.getMeasuredWidth();
            } else {
                mLineStartingPoint = 0;
            }
            if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                mLineEndPoint = getRight() - mTimeStripView.getMeasuredWidth();
            } else {
                mLineEndPoint = getRight();
            }

            // Called on each draw, so label hiding follows the redraws the ticker triggers.
            updateTimeStripView();
        } else {
            mLineStartingPoint = 0;
            mLineEndPoint = getRight();
        }
        // The time text is positioned from the strip's end, so it is drawn only when a strip is
        // linked.
        if (canShowTime && mTimeStripView != null) {
            showCurrentTime(canvas);
        }

        if (canShowLine) {
            canvas.drawLine(mLineStartingPoint, yPos, mLineEndPoint, yPos, mPaint);
        }
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {

            // Mirrors the canvas around its center, so the bubble's LTR x position lands on the
            // mirrored side; the line above was drawn before the flip.
            canvas.scale(-1.0f, 1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
        }

        if (canShowBubble) {
            canvas.drawCircle(getBubbleStartXPosition(arcRadius, mBubbleStartingPoint), yPos, arcRadius, mPaint);
        }
    }

    /**
     * Sets the bubble start point, offset by the bubble radius, and uses it as the left padding.
     */
    public void setBubbleStartPoint(int startPoint) {
        // Example: startPoint 100 with a radius of 8 px stores 92, and getBubbleStartXPosition
        // then centers the circle at 100.
        startPoint = startPoint - getResources().getDimensionPixelSize(R.dimen.circle_radius_4dp);
        mBubbleStartingPoint = startPoint;
        setPadding(startPoint, 0, 0, 0);
    }

    /**
     * Sets the bubble start point, offset by the bubble radius.
     */
    public void setBubbleStartPoint(float startPoint) {
        // Unlike the int overload, this one leaves the padding unchanged.
        startPoint = startPoint - getResources().getDimensionPixelSize(R.dimen.circle_radius_4dp);
        mBubbleStartingPoint = startPoint;
    }

    /**
     * hide time line
     */
    public void hideLine() {
        canShowLine = false;
    }

    /**
     * hide formatted time view
     */
    public void hideTime() {
        canShowTime = false;
    }


    /**
     * hide bubble
     */
    public void hideBubble() {
        canShowBubble = false;
    }

    /**
     * Enable the Bubble
     */
    public void showBubble() {
        canShowBubble = true;
    }

    /**
     * Moves the bubble by the given horizontal scroll; resets it to the start
     * when it would move before the end of the time strip.
     *
     * @param horizontalScroll horizontal offset to add
     */
    public void updateBubblePosition(float horizontalScroll) {
        // mTimeStripView must be set. Example: a start of 120, a scroll of -50 and a strip right
        // edge of 80 give 70 < 80, so the start resets to 0 and the bubble is drawn two radii in.
        if (mBubbleStartingPoint + horizontalScroll < mTimeStripView.getRight()) {
            mBubbleStartingPoint = 0;
        } else {
            mBubbleStartingPoint += horizontalScroll;
        }

        invalidate();
    }


    private void showCurrentTime(Canvas canvas) {
        Rect bounds = new Rect();
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        String formattedTime = format.format(date);
        mPaint.getTextBounds(formattedTime, 0, formattedTime.length(), bounds);
        // getEnd is the strip's right edge in LTR and its left edge in RTL.
        float xPos = mTimeStripView.getEnd();
        // In LTR the text is right-aligned 8dp inside the strip's end; in RTL it starts 8dp past
        // that edge.
        xPos = (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) ? xPos - bounds.width() -
                getContext().getResources().getDimension(R.dimen.eight_dp) : xPos +
                getContext().getResources().getDimension(R.dimen.eight_dp);
        // The baseline is yPos plus half the text size minus 2dp, which centers the text roughly
        // on the line.
        canvas.drawText(formattedTime, xPos, yPos + Math.round(mPaint.getTextSize() / 2) -
                Math.round(getContext().getResources().getDimension(R.dimen.two_dp)), mPaint);
    }

    private void updateTimeStripView() {
        if (mTimeStripView != null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            // Example: at 14:55 label 15 is removed, at 15:05 removing 15 again changes nothing,
            // and at 15:11 it is added back. At 23:50 or later the 24 label is removed. At 00:11
            // an entry 0 is added, which the strip did not hold. Labels return only at minute 11
            // or through resetTimeArray.
            if (min >= 50) {
                mTimeStripView.removeHour(++hour);
            } else if (min <= 10) {
                mTimeStripView.removeHour(hour);
            } else if (min == 11) {
                mTimeStripView.addHour(hour);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // run() reposts itself, restarting the 10-second cycle and updating yPos at once.
        if (r != null) {
            r.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending post so the ticker stops while the view is detached.
        if (handler != null && r != null) {
            handler.removeCallbacks(r);
        }
    }

    public void setLineColor(int color) {
        mPaintColor = color;
        mPaint.setColor(mPaintColor);
        invalidate();
    }

    /**
     * Sets the stroke width programmatically; 0 is ignored.
     *
     * @param strokeWidth stroke width in pixels
     */
    public void setStrokeWidth(int strokeWidth) {
        if (strokeWidth == 0) {
            return;
        }
        mPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setDay(Calendar calendar) {
        setDay(calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
    }

    /**
     * Sets the displayed day. When it is the current day, the time line
     * position is updated every 10 seconds; otherwise the view is hidden.
     * <p>
     * The month is zero-based, as in {@link Calendar}.
     *
     * @param day   day of month
     * @param month month index
     * @param year  year
     */
    public void setDay(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;

        // Compares with the date captured in init or resetCurrentDate, not with the clock at call
        // time.
        if (currentYear == year && currentMonth == month && currentDay == day) {
            // Cancels the previous ticker so only one runs per view.
            if (r != null) {
                handler.removeCallbacks(r);
            }
            r = new Runnable() {
                @Override
                public void run() {
                    // Reposts before doing the work, so the cycle continues every 10 seconds until
                    // it is removed.
                    handler.postDelayed(this, 10000);

                    // Compares TimeZone references, so any instance different from the provider's
                    // is applied; this keeps hour and minute in the provider's zone.
                    if(calendar.getTimeZone() != CalendarProvider.INSTANCE.getTimeZone()) {
                        calendar.setTimeZone(CalendarProvider.INSTANCE.getTimeZone());
                    }

                    calendar.setTimeInMillis(System.currentTimeMillis());
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int min = calendar.get(Calendar.MINUTE);
                    calendar.get(Calendar.AM_PM);

                    // Example: lineSpace 60 at 14:30 gives 14 * 60 + 30 * 1 = 870; lineSpace 48 at
                    // 9:15 gives 432 + 12 = 444.
                    yPos = Math.round(hour * lineSpace + min * ((float) lineSpace / 60));

                    invalidate();
                }
            };
            // calendar holds the time of its creation or of its last tick; when DateUtils.isToday
            // rejects that instant the view is hidden, though the ticker is still posted.
            if (DateUtils.isToday(calendar.getTimeInMillis())) {
                this.setVisibility(VISIBLE);
            } else {
                this.setVisibility(INVISIBLE);
            }
            // A 1 ms delay runs the first tick almost at once on the handler's thread, which is
            // the thread that built the view.
            handler.postDelayed(r, 1);

        } else {
            // Any other day hides the view.
            this.setVisibility(INVISIBLE);
        }
    }

    /**
     * A positive start puts the circle's center one radius in, so its left edge sits at the start;
     * a start of 0 or less puts the center two radii in. Example: start 0 with radius 8 centers
     * the circle at 16.
     */
    private float getBubbleStartXPosition(float arcRadius, float startPosition) {
        if (startPosition > 0) {
            return startPosition + arcRadius;
        } else {
            return startPosition + (arcRadius + arcRadius);
        }
    }

    /**
     * The strip supplies the time text position, the line's ends and the label hiding; with no
     * strip the line spans 0 to getRight().
     */
    protected void setTimeStripView(TimeStripView timeStripView) {
        mTimeStripView = timeStripView;

    }

    protected void resetBubblePosition() {
        mBubbleStartingPoint = 0;
    }

    public static void setPattern(String pattern) {
        setPattern(pattern, false);
    }

    public static void setPattern(String pattern, boolean withAmPm) {
        setPattern(pattern, withAmPm, Locale.getDefault());
    }

    /**
     * AM_PM is appended with no separator, so "hh:mm " becomes "hh:mm aaa". The new format takes
     * the provider's time zone, as resetTimeLineFormat and a new view's init do.
     */
    public static void setPattern(String pattern, boolean withAmPm, Locale locale) {
        TimeLineView.pattern = pattern + (withAmPm ? AM_PM : "");
        format = new SimpleDateFormat(TimeLineView.pattern, locale);
        format.setTimeZone(CalendarProvider.INSTANCE.getTimeZone());
    }

    /**
     * Keeps the current pattern but rebuilds the shared format for a new locale.
     */
    public static void resetTimeLineFormat(Locale locale) {
        TimeLineView.format = new SimpleDateFormat(pattern, locale);
        TimeLineView.format.setTimeZone(CalendarProvider.INSTANCE.getTimeZone());
    }

    /**
     * Takes TimeUtils' format as is. The stored pattern and the time zone are not set here, so a
     * later resetTimeLineFormat goes back to the stored pattern.
     */
    public static void setPattern() {
        TimeLineView.format = TimeUtils.Companion.getFormat();
    }

    /**
     * Get ARC between two points in degrees
     * <p>
     * Needs rectF as a variable for the points
     *
     * @param startPointX Start X point
     * @param startPointY Start Y point
     * @param endPointX   End X point
     * @param endPointY   End Y point
     * @param rectF       RectF value which centers the circle
     * @return degrees of the arc formed
     */

    public static float getSemicircle(float startPointX, float startPointY, float endPointX, float endPointY, RectF rectF) {

        // rectLeft and rectTop hold the midpoint of the two points, and radius is half their
        // distance. Example: (0,0) to (10,0) gives midpoint (5,0), radius 5, rectF (0,-5,10,5) and
        // atan2(0,-5), which is 180 degrees.
        float rectWidth = endPointX - startPointX;
        float rectLeft = (rectWidth / 2) + startPointX;
        float rectHeight = endPointY - startPointY;
        float rectTop = (rectHeight / 2) + startPointY;
        float radius = (float) (Math.sqrt(((double) rectWidth * rectWidth) + ((double) rectHeight * rectHeight)) / 2);


        // rectF is filled in place with the square bounding the circle whose diameter is the
        // segment between the points.
        rectF.set(new RectF(rectLeft - radius, rectTop - radius, rectLeft + radius, rectTop + radius));

        double arc = Math.atan2(startPointY - rectTop, startPointX - rectLeft);
        return (float) Math.toDegrees(arc);

    }

    /**
     * reset calendar date
     * */
    public void resetCurrentDate() {
        // The ticker reads the calendar field on each run, so it uses this new instance; setDay
        // must run again to compare the shown day with the new date.
        calendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
        currentDay = calendar.get(Calendar.DATE);
        currentMonth = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);
    }
}
