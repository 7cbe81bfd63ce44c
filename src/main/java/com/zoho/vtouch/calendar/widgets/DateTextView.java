/*
 * A compact-calendar day cell that draws its own selection circle and event dot around the text
 * and forwards taps. setProperties stores the flags and a copy of the date, picks one text colour
 * and redraws. onDraw paints the circle under the text and the dot over it. The click listener set
 * in the constructor reports the toggled state to one of two listeners, chosen by the static
 * multiSelect flag that every instance shares. The two Paints are static as well, so
 * invalidateColors recolours all cells at once, though each one changes only when it next redraws.
 */
package com.zoho.vtouch.calendar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil;
import com.zoho.vtouch.views.VTextView;

import java.util.Calendar;

/**
 * A day of the compact calendar: its number, a circle when selected, a dot when it has events.
 * Colours come from ZMailCalendarUtil, read again on invalidateColors.
 */
public class DateTextView extends VTextView {

    /**
     * When set, a tap goes to the DatesSelectListener instead of the DateSelectListener.
     */
    public static boolean multiSelect = false;

    /**
     * These paints are shared by every cell. The static block gives them their colours once, when
     * the class is loaded.
     */
    private static final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        // Colours are read once at class load; later changes in ZMailCalendarUtil show only after
        // invalidateColors is called.
        invalidateColors();
    }

    /**
     * Only the circle and dot paints change here. Text colours are picked in setProperties, and
     * cells already drawn keep old colours until they redraw.
     */
    public static void invalidateColors() {
        ZMailCalendarUtil util = ZMailCalendarUtil.getInstance();
        circlePaint.setColor(util.selectionCircleColor);
        dotPaint.setColor(util.calendarDotColor);
    }

    /**
     * Stays null until setProperties is called, and taps are ignored while it is null.
     */
    private Calendar date;
    private boolean isInCurrentMonth = true;
    private boolean hasEvent;
    private boolean isSelected;
    private boolean isToday;
    private boolean isHoliday;
    private DateSelectListener dateClickListener;
    private DatesSelectListener datesSelectListener;

    public DateTextView(Context context) {
        this(context, null);
    }

    public DateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // The listener gets !isSelected, the state the tap asks for; the cell itself does not
        // change until setProperties is called again.
        setOnClickListener(v -> {
            if (date == null) {
                return;
            }
            // multiSelect is read at tap time, so switching it affects cells already on screen.
            if (multiSelect) {
                if (datesSelectListener != null) {
                    datesSelectListener.onDatesSelected(this, !isSelected);
                }
            } else if (dateClickListener != null) {
                dateClickListener.onDateSelected(this, !isSelected);
            }
        });
    }

    /**
     * Shows the day given: its text, greyed out outside the current month, with the selection
     * circle, today's and holidays' colours and an event dot as flagged.
     */
    public void setProperties(boolean isInCurrentMonth, boolean hasEvent, boolean isSelected, boolean isToday,
                              boolean isHoliday, Calendar date, String text) {
        this.isInCurrentMonth = isInCurrentMonth;
        this.hasEvent = hasEvent;
        this.isSelected = isSelected;
        this.isToday = isToday;
        this.isHoliday = isHoliday;
        // A clone is stored, so later changes to the caller's Calendar do not move this cell's
        // date.
        this.date = (Calendar) date.clone();
        setText(text);
        // This also sets the View's own selected state, on top of the isSelected flag that onDraw
        // reads.
        setSelected(isSelected);
        ZMailCalendarUtil util = ZMailCalendarUtil.getInstance();
        int textColor;
        // The first matching flag wins: selected, then outside the month, then today, then
        // holiday. For example, today shown in a neighbouring month gets the disabled colour.
        if (isSelected) {
            textColor = util.selectionCircleTextColor;
        } else if (!isInCurrentMonth) {
            textColor = util.disabledDateTextColor;
        } else if (isToday) {
            textColor = util.todayTextColor;
        } else if (isHoliday) {
            textColor = util.holidayTextColor;
        } else {
            textColor = util.primaryTextColor;
        }
        setTextColor(textColor);
        // The redraw is needed because the circle and dot depend on the new flags even when the
        // text is unchanged.
        invalidate();
    }

    /**
     * Returns the stored clone itself, so a caller that changes it also changes this cell's date.
     */
    public Calendar getDate() {
        return date;
    }

    public boolean hasEvent() {
        return hasEvent;
    }

    public boolean isDateSelected() {
        return isSelected;
    }

    public boolean isToday() {
        return isToday;
    }

    public boolean isHoliday() {
        return isHoliday;
    }

    public boolean isInCurrentMonth() {
        return isInCurrentMonth;
    }

    public DateSelectListener getDateClickListener() {
        return dateClickListener;
    }

    public void setDateClickListener(DateSelectListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    public DatesSelectListener getDatesSelectListener() {
        return datesSelectListener;
    }

    public void setDatesSelectListener(DatesSelectListener datesSelectListener) {
        this.datesSelectListener = datesSelectListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (isSelected) {
            // The radius is 80% of half the shorter side; a 100 by 80 view gives 40 * 0.8 = 32.
            canvas.drawCircle(cx, cy, Math.min(getWidth(), getHeight()) / 2f * 0.8f, circlePaint);
        }
        // The circle is drawn before the text so the number sits on top of it.
        super.onDraw(canvas);
        // The dot is left out on a selected day, where the circle is already shown.
        if (hasEvent && !isSelected) {
            // The radius is a tenth of the text size, with the centre three radii above the
            // bottom; 30px text gives a radius of 3 centred 9px up.
            float radius = getTextSize() / 10f;
            canvas.drawCircle(cx, getHeight() - radius * 3, radius, dotPaint);
        }
    }

    public interface DateSelectListener {
        void onDateSelected(DateTextView dateTextView, boolean isSelected);
    }

    public interface DatesSelectListener {
        void onDatesSelected(DateTextView dateTextView, boolean isSelected);
    }
}
