/*
 * Shows a day label above a date number, inflated from alpha_numeric_view, and colours them by
 * selection state and holiday flag. init reads text sizes, the selection state, the selection
 * colour and the circle option, inflates the layout, then calls populateViews. populateViews sets
 * colours, alpha, the optional filled circle behind the number, typefaces, sizes and text in one
 * pass. setState and setIsHoliday rerun populateViews, while the colour setters only store a value
 * and invalidate, so new colours appear after the next of those two calls. A vertical drag past
 * the touch slop hands the gesture to the nearest ancestor that is a TouchInterceptor.
 */
package com.zoho.vtouch.calendar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zoho.vtouch.calendar.R;
import com.zoho.vtouch.calendar.listeners.TouchInterceptor;
import com.zoho.vtouch.calendar.utils.CalendarProvider;
import com.zoho.vtouch.resources.FontManager;

import java.util.Calendar;

public class AlphaNumericView extends LinearLayout {
    /**
     * Values for mSelectionIndex as read by populateViews: 1 selected, 0 deactivated and dimmed, 2
     * neither.
     */
    public static final int IS_SELECTED = 1;
    public static final int IS_DEACTIVATED = 0;
    public static final int NO_STATE = 2;
    /**
     * Static, so the typeface setters below change these for every instance, taking effect at each
     * view's next populateViews.
     */
    public static Typeface dayTypeface = FontManager.getTypeface(FontManager.Font.MEDIUM);

    public static Typeface dateTypeface = FontManager.getTypeface(FontManager.Font.REGULAR);


    TextView mDayTextView, mNumberTextView;

    FrameLayout mNumberBackground;

    String mText = "Sun";
    String mNumber = "1";
    int mTextSize, mNumericSize;
    private int mSelectionIndex = -1;
    int mWidth;
    int mHeight;
    private int mSelectionColor;
    public boolean isHoliday = false;
    int mDateTextColor = getResources().getColor(R.color.dateTextColor);
    int mDayTextColor = getResources().getColor(R.color.dayTextColor);
    int mHolidayColor = getResources().getColor(R.color.holidayTextColor);
    public boolean drawCircleForToday = false;
    /**
     * Shared dim level out of 255; 127 gives a view alpha of about 0.5.
     */
    public static int alpha = 127;
    Calendar calendar;
    int today;
    /**
     * Minimum vertical travel in pixels before onTouchEvent treats a move as a drag.
     */
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private float initialYPos = 0;

    public AlphaNumericView(Context context) {
        super(context);

        init(context, null);
    }

    public AlphaNumericView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public AlphaNumericView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    public AlphaNumericView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        setOrientation(LinearLayout.VERTICAL);

        calendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
        today = calendar.get(Calendar.DAY_OF_MONTH);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AlphaNumericView, 0, 0);

        try {
            mTextSize = getResources().getDimensionPixelSize(R.dimen.day_text_size);
            mNumericSize = getResources().getDimensionPixelSize(R.dimen.date_text_size);

            // -1 when the attribute is absent, which populateViews handles like NO_STATE: no
            // selection colours and no dimming.
            mSelectionIndex = typedArray.getInt(R.styleable.AlphaNumericView_selIndex, -1);
            mSelectionColor = typedArray.getColor(R.styleable.AlphaNumericView_selColor, getResources().getColor(R.color.selectionColor));

            drawCircleForToday = typedArray.getBoolean(R.styleable.AlphaNumericView_circularBackground, false);

        } finally {
            typedArray.recycle();
        }
        // populateViews must run after inflation, because it looks up the child views that the
        // layout adds.
        inflate(context, R.layout.alpha_numeric_view, this);

        populateViews();
    }

    private void populateViews() {

        mNumberTextView = findViewById(R.id.date_number);
        mDayTextView = findViewById(R.id.day_text);
        mNumberBackground = findViewById(R.id.date_number_background);

        // A new transparent oval on each call, so the number loses any earlier circle unless this
        // pass fills it.
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.OVAL);
        backgroundDrawable.setColor(Color.TRANSPARENT);

        // Selected with drawCircleForToday gives a white number on a circle filled with the
        // holiday or selection colour, with the day label in that colour. Selected without the
        // circle, the number takes the selection colour. Any other state uses the holiday colour
        // or the normal date and day colours.
        if (mSelectionIndex == IS_SELECTED) {

            if (drawCircleForToday) {

                mNumberTextView.setTextColor(ContextCompat.getColor(mNumberTextView.getContext(), R.color.white));

                if (isHoliday) {
                    mDayTextView.setTextColor(mHolidayColor);
                    backgroundDrawable.setColor(mHolidayColor);

                } else {
                    mDayTextView.setTextColor(mSelectionColor);
                    backgroundDrawable.setColor(mSelectionColor);
                }

            } else {

                mNumberTextView.setTextColor(mSelectionColor);

                if (isHoliday)
                    mDayTextView.setTextColor(mHolidayColor);
                else
                    mDayTextView.setTextColor(mDayTextColor);
            }

        } else {

            if (isHoliday) {
                mNumberTextView.setTextColor(mHolidayColor);
                mDayTextView.setTextColor(mHolidayColor);
                // For an unselected holiday, only the day label is dimmed.
                mDayTextView.setAlpha(alpha / 255f);
            } else {
                mNumberTextView.setTextColor(mDateTextColor);
                mDayTextView.setTextColor(mDayTextColor);
            }
        }

        // A deactivated day that is not a holiday dims both texts to alpha/255.
        if (!isHoliday && mSelectionIndex == IS_DEACTIVATED) {
            mDayTextView.setAlpha(alpha / 255f);
            mNumberTextView.setAlpha(alpha / 255f);
        }

        mNumberBackground.setBackground(backgroundDrawable);

        mDayTextView.setTypeface(dayTypeface);
        mNumberTextView.setTypeface(dateTypeface);

        // Sizes come from dimension resources already in pixels, so COMPLEX_UNIT_PX keeps them
        // unscaled.
        mDayTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNumericSize);

        mDayTextView.setText(mText);
        mNumberTextView.setText(mNumber);

    }

    /**
     * Changes the shown text directly without rerunning populateViews.
     */
    public void setNumber(String number) {
        mNumber = number;
        mNumberTextView.setText(mNumber);
    }

    public void setTextArray(String text) {
        mText = text;
        mDayTextView.setText(mText);
    }

    public void setSelectionColor(int selectionColor) {
        mSelectionColor = selectionColor;
        invalidate();
    }


    public void setState(int state) {
        mSelectionIndex = state;
        populateViews();
    }

    public void setDateTextColor(int dateTextColor) {
        mDateTextColor = dateTextColor;
        invalidate();
    }

    public void setDayTextColor(int dayTextColor) {
        mDayTextColor = dayTextColor;
        invalidate();
    }

    public void setIsHoliday(boolean isHoliday) {
        this.isHoliday = isHoliday;
        populateViews();
    }

    public void setHolidayColor(int holidayColor) {
        mHolidayColor = holidayColor;
        invalidate();
    }

    public static void setDayTypeface(Typeface dayTypeface) {
        AlphaNumericView.dayTypeface = dayTypeface;
    }

    public static void setDateTypeface(Typeface dateTypeface) {
        AlphaNumericView.dateTypeface = dateTypeface;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Raw Y is screen-relative, so the measured distance stays correct if a parent moves
            // this view during the drag.
            initialYPos = ev.getRawY();
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {

            // Example: with a slop of 16px, a move from raw Y 400 to 384 reaches the threshold.
            // The walk stops at the first TouchInterceptor ancestor and consumes the event; if
            // there is none, the event goes to LinearLayout's handling.
            if (Math.abs(initialYPos - ev.getRawY()) >= touchSlop) {
                ViewParent view = getParent();
                while (view != null) {
                    if (view instanceof TouchInterceptor) {
                        ((TouchInterceptor) view).forceInterceptTouches();
                        return true;
                    }
                    view = view.getParent();
                }
            }
        }

        return super.onTouchEvent(ev);
    }
}
