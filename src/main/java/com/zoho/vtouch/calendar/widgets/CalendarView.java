/*
 * A FrameLayout that builds the calendar screen from calendar_parent_layout once XML inflation
 * finishes, keeps references to its scroll views, recycler views, strips and headers, and exposes
 * them and many display flags through getters and setters. Colors are read from styled attributes
 * in init during construction, copied into the global util singleton, and then applied to child
 * views in onFinishInflate, so init has to run before inflation completes. Shared state such as
 * view type, current date, scroll position and all-day height lives in the CalendarState
 * singleton. This view reads that state on inflate and attach and writes it on detach. Swipes on
 * the all-day area are forwarded to a helper NestedScrollView, and the app bar's collapse offset
 * drives the compact calendar's alpha.
 */
package com.zoho.vtouch.calendar.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zoho.vtouch.calendar.CalendarData;
import com.zoho.vtouch.calendar.CalendarState;
import com.zoho.vtouch.calendar.R;
import com.zoho.vtouch.calendar.adapters.BaseAdapter;
import com.zoho.vtouch.calendar.adapters.ShrinkType;
import com.zoho.vtouch.calendar.contract.CalendarCompactColorAttributes;
import com.zoho.vtouch.calendar.contract.ColorAttrs;
import com.zoho.vtouch.calendar.contract.ExternalViewContract;
import com.zoho.vtouch.calendar.helper.CalendarHelper;
import com.zoho.vtouch.calendar.listeners.SwipeListener;
import com.zoho.vtouch.calendar.model.Event;
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * This class defines the screen for calendar
 */

public class CalendarView extends FrameLayout implements ColorAttrs, ExternalViewContract {

    private static final String TAG = "CalendarView";
    private DragView dragView;
    private AppBarLayout calendarAppBar;
    private View mAllDayTextView;
    private ScrollView mRecyclerViewRootScrollView;
    /**
     * Parent of the day/week recycler view, wrapped by mRecyclerViewRootScrollView; whose vertical
     * position is saved on detach and restored on attach.
     */
    private HeightClampedLinearLayout mRecyclerViewParentLinearLayout;
    private DragRecyclerView mRecyclerView;
    private RecyclerView monthViewRecyclerView;
    private FrameLayout monthViewContainer;
    private TimeLineView mTimeLineView;
    private RecyclerView mAllDayRecyclerView;
    private View mAllDayRecyclerViewBottomLine;
    private RecyclerView mCalendarCompactRecyclerView;
    private MonthWeekRecyclerView mAgendaCalendarCompactRecyclerView;
    /**
     * Found by the id dummyEventName and handed out through getDragView, which is the
     * ExternalViewContract hook.
     */
    private View mDragView;
    private TimeStripWithCurrentTimeLineView mLeftTimeStripView;
    private View mParent;
    /**
     * Receives the swipe listener that forwards touches to mCoordinateHelperScroll; its height is
     * restored from CalendarState in onFinishInflate.
     */
    private SwipeableLinearLayout mAllDayParent;
    private RecyclerView mAgendaEventListRecyclerview;
    private View mDayStrip;
    private TimeStripView timeStrip;
    private View mWeekNumberParent;
    private LinearLayout timeZoneContainer;
    private TextView timeZoneOffsetValue;
    private TextView gmtString;
    private FrameLayout screen;
    private View mCollapsingToolbarContentView;
    /**
     * Touch target for swipes forwarded from the all-day parent; see getSwipeListener.
     */
    private NestedScrollView mCoordinateHelperScroll;
    private VerticalSlidingLayout mVerticalSlidingLayout;

    /**
     * Width of the left time strip, measured once at the end of onFinishInflate. It is 0 before
     * that unless setTimeStripViewWidth sets it.
     */
    private int timeStripViewWidth;
    private SortHelper sortHelper;
    /**
     * Defaults to 1f and is stored and returned as is; this class applies no range check.
     */
    private float pastEventDifferentiationFactor = 1f;
    private boolean isRSVPShown = true;
    private boolean showEventsCountInViewMoreOfMonthView = false;
    private boolean removeCompactCalendar = false;
    private boolean showIconsInMonthViewTile = true;
    /**
     * Defaults to TITLE; only stored here and returned by the getter.
     */
    private AgendaViewIconContainer agendaViewIconContainer = AgendaViewIconContainer.TITLE;

    public SortHelper getSortHelper() {
        return sortHelper;
    }

    public void setSortHelper(SortHelper sortHelper) {
        this.sortHelper = sortHelper;
    }

    public NumberFormat getLocalisedNumberFormat() {
        return localisedNumberFormat;
    }

    /**
     * Integer formatter built once for the device default locale when the view is created. Later
     * locale changes do not rebuild it.
     */
    private NumberFormat localisedNumberFormat = NumberFormat.getIntegerInstance(Locale.getDefault());

    /**
     * These flags only hold values for the getters; none of them changes a child view inside this
     * class, apart from canBlendTextWithBackgroundTile, which the two blend helpers below read.
     */
    private boolean canBlendTextWithBackgroundTile = true;
    private boolean differentiatePastEvents = false;
    private boolean removeTimeFromMonthViewTile = false;
    private boolean showDragIconInBottomSheet = false;
    private boolean canTriggerHeaderDateClickListener = true;

    public boolean canShowDragIconInBottomSheet() {
        return showDragIconInBottomSheet;
    }

    public void setCanShowDragIconInBottomSheet(boolean showDragIconInBottomSheet) {
        this.showDragIconInBottomSheet = showDragIconInBottomSheet;
    }

    public boolean canRemoveTimeFromMonthViewTile() {
        return removeTimeFromMonthViewTile;
    }

    public void setRemoveTimeFromMonthViewTile(boolean removeTimeFromMonthViewTile) {
        this.removeTimeFromMonthViewTile = removeTimeFromMonthViewTile;
    }

    public boolean canDifferentiatePastEvents() {
        return differentiatePastEvents;
    }

    public void setDifferentiatePastEvents(boolean differentiatePastEvents) {
        this.differentiatePastEvents = differentiatePastEvents;
    }

    public boolean canBlendTextWithBackgroundTile() {
        return canBlendTextWithBackgroundTile;
    }

    public void setCanBlendTextWithBackgroundTile(boolean canBlendTextWithBackgroundTile) {
        this.canBlendTextWithBackgroundTile = canBlendTextWithBackgroundTile;
    }

    /**
     * Sets the chip text color. If event is non-null and blending is on, the event's color string
     * is parsed and blended with chipPrimaryTextColor at ratio 0.6, which gives 40% event color
     * and 60% chip color. For example, an event #FF0000 and a black chip color give red 255 × 0.4
     * = 102, that is #660000. Color.parseColor throws IllegalArgumentException for a string it
     * cannot parse.
     */
    public void setBlendedEventTextColor(TextView eventNone, Event event) {
        int textColor = this.chipPrimaryTextColor;

        if (event != null && canBlendTextWithBackgroundTile()) {
            textColor = ColorUtils.blendARGB(Color.parseColor(event.getColorCode()), this.chipPrimaryTextColor, 0.6f);
        }

        eventNone.setTextColor(textColor);
    }

    /**
     * Same shape as setBlendedEventTextColor, but with primaryTextColor and ratio 1. blendARGB
     * returns c1 × (1 − ratio) + c2 × ratio per channel, so every channel comes from
     * primaryTextColor. A red event with black primary text still yields black. The event's color
     * string is still parsed first, so an unparseable code throws here as well.
     */
    public void setBlendedDateEventBackgroundColor(TextView tvEventBackground, Event firstEvent) {
        int textColor = this.primaryTextColor;

        if (firstEvent != null && canBlendTextWithBackgroundTile()) {
            textColor = ColorUtils.blendARGB(Color.parseColor(firstEvent.getColorCode()), this.primaryTextColor, 1);
        }

        tvEventBackground.setTextColor(textColor);
    }

    /**
     * Unlike the other constructors, this one does not call init. Every color field keeps Java's
     * default of 0 and CalendarData.days is not set until setColorAttributes or another path fills
     * them.
     */
    public CalendarView(Context context) {
        super(context);
    }

    /**
     * Constructor used for XML inflation. init reads the styled attributes here, before the
     * framework calls onFinishInflate, which depends on those colors.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    /**
     * Builds the whole view tree. It runs only when this view is inflated from XML; with the
     * Context-only constructor none of the child references are set and most getters return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot false, so the tree can be wired, sized and colored first and
        // then added once by addView at the end of this method. Passing this as the parent still
        // gives the root FrameLayout layout params.
        View root = inflater.inflate(R.layout.calendar_parent_layout, this, false);

        mRecyclerView = root.findViewById(R.id.recycler_view);
        monthViewRecyclerView = root.findViewById(R.id.month_view_recycler_view);
        monthViewContainer = root.findViewById(R.id.month_view_container);
        mAgendaEventListRecyclerview = root.findViewById(R.id.events_list_no_headers);
        mVerticalSlidingLayout = root.findViewById(R.id.vertical_sliding_layout);
        mRecyclerViewRootScrollView = root.findViewById(R.id.recycler_view_root_scroll_view);
        mRecyclerViewParentLinearLayout = root.findViewById(R.id.recycler_view_root_boundary_layout);
        dragView = root.findViewById(R.id.drag_up_view);
        mCalendarCompactRecyclerView = root.findViewById(R.id.calendar_compact_recycler_view);
        mAgendaCalendarCompactRecyclerView = root.findViewById(R.id.agenda_compact_calendar_recycler_view);

        // Uses colors that init already stored; these three backgrounds are not refreshed by
        // setColorAttributes.
        root.findViewById(R.id.compact_calendar_view_container).setBackgroundColor(gridBackgroundColor);
        root.findViewById(R.id.week_number_parent).setBackgroundColor(allDayBackgroundColor);
        root.findViewById(R.id.divider).setBackgroundColor(ZMailCalendarUtil.getInstance().dividerColor);

        // Links the drag-up view to the main recycler view before the all-day parent is sized and
        // passed to the same drag view below.
        dragView.attachToRecyclerView(mRecyclerView);
        mAllDayRecyclerView = root.findViewById(R.id.all_day_recycler_view);
        mAllDayRecyclerViewBottomLine = root.findViewById(R.id.bottom_line);
        mLeftTimeStripView = root.findViewById(R.id.left_time_strip_view);
        mParent = root.findViewById(R.id.calendar_parent);
        mAllDayParent = root.findViewById(R.id.all_day_parent);
        ViewGroup.LayoutParams layoutParams = mAllDayParent.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager) mRecyclerView.getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Fallback all-day height in pixels, rounded from the dimension resource. For example,
        // 120.4px becomes 120.
        int initialHeight = Math.round(mRecyclerView
                .getContext()
                .getResources()
                .getDimension(R.dimen.all_day_parent_initial_maximum_height));

        // A nonzero height saved in CalendarState wins over the resource default. 0 means nothing
        // was saved, so the initial height is used.
        layoutParams.height = CalendarState.INSTANCE.getAllDayHeight() != 0 ? CalendarState.INSTANCE.getAllDayHeight() : initialHeight;

        mAllDayParent.setLayoutParams(layoutParams);
        ((DragView) root.findViewById(R.id.drag_up_view)).setAllDayParent(mAllDayParent);

        mDayStrip = root.findViewById(R.id.day_strip);
        // Returning true from onDrag, including for ACTION_DRAG_STARTED, tells the framework that
        // the day strip takes part in every drag, so it keeps receiving the later drag events of
        // that drag.
        mDayStrip.setOnDragListener(new OnDragListener() {

            @Override
            public boolean onDrag(View v, DragEvent event) {
                return true;
            }
        });
        timeStrip = root.findViewById(R.id.timeStrip);
        mWeekNumberParent = mAllDayParent.findViewById(R.id.week_number_parent);
        // The view-more arrow is at 0° when CalendarState says the all-day area is collapsed and
        // flipped to 180° when it is expanded. The arrow is then tinted with secondaryTextColor.
        mWeekNumberParent.findViewById(R.id.view_more).setRotation(CalendarState.INSTANCE.isAllDayCollapsed() ? 0 : 180);
        ((ImageView) mWeekNumberParent.findViewById(R.id.view_more)).setColorFilter(secondaryTextColor);
        mAllDayTextView = mWeekNumberParent.findViewById(R.id.tv_all_day_text);
        timeZoneContainer = mWeekNumberParent.findViewById(R.id.timezone_container);
        timeZoneOffsetValue = timeZoneContainer.findViewById(R.id.timezone_time_offset);
        gmtString = timeZoneContainer.findViewById(R.id.gmt_string);
        ((TextView) mAllDayTextView).setTextColor(ZMailCalendarUtil.getInstance().secondaryTextColor);

        mDragView = root.findViewById(R.id.dummyEventName);
        screen = root.findViewById(R.id.screen);
        calendarAppBar = root.findViewById(R.id.appbar_layout);
        mCollapsingToolbarContentView = root.findViewById(R.id.compact_calendar_view_container);
        mCoordinateHelperScroll = root.findViewById(R.id.coordinator_helper_nested_scroll);

        // The swipe listener, the alpha listener and the colors are installed before addView, so
        // the tree is fully wired when it enters the hierarchy.
        setCompactCalendarSwipeListener();
        setAppBarTransparencyChanger();
        setColors();
        addView(root);
        // The time strip is measured on its own, before any layout pass, to cache its width for
        // callers of getTimeStripViewWidth.
        mLeftTimeStripView.getTimeStripView().measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeStripViewWidth = mLeftTimeStripView.getTimeStripView().getMeasuredWidth();
    }

    /**
     * Installs a new forwarding listener on the all-day parent; setRemoveCompactCalendar(false)
     * calls it as well. Any earlier listener is replaced.
     */
    public void setCompactCalendarSwipeListener() {
        mAllDayParent.setSwipeListener(getSwipeListener());
    }

    /**
     * Clears the listener, so swipes on the all-day parent are no longer forwarded.
     */
    public void removeCompactCalendarSwipeListener() {
        mAllDayParent.setSwipeListener(null);
    }

    /**
     * Makes the all-day parent act as a handle for mCoordinateHelperScroll. The first event of a
     * swipe is rewritten as ACTION_DOWN and passed through both onInterceptTouchEvent and
     * onTouchEvent, so the scroll view records a gesture start. Later move and end events then go
     * to onTouchEvent only. Without that synthetic down, the scroll view would get moves with no
     * start point.
     */
    private SwipeListener getSwipeListener() {
        return new SwipeListener() {
            @Override
            public void onSwipeStart(MotionEvent ev) {
                // setAction changes the caller's MotionEvent object itself, not a copy, so the
                // sender sees ACTION_DOWN after this returns.
                ev.setAction(MotionEvent.ACTION_DOWN);
                mCoordinateHelperScroll.onInterceptTouchEvent(ev);
                mCoordinateHelperScroll.onTouchEvent(ev);
            }

            @Override
            public void onSwipe(float distance, MotionEvent ev) {
                mCoordinateHelperScroll.onTouchEvent(ev);
            }

            @Override
            public void onSwipeEnd(MotionEvent ev) {
                mCoordinateHelperScroll.onTouchEvent(ev);
            }
        };
    }

    /**
     * Fades the compact calendar content as the app bar collapses. The bar's y runs from 0 when
     * fully expanded to −totalScrollRange when fully collapsed.
     */
    private void setAppBarTransparencyChanger() {
        calendarAppBar.addOnOffsetChangedListener(
                new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        float y = appBarLayout.getY();
                        float range = appBarLayout.getTotalScrollRange();
                        // Maps y to an alpha from 1 down to 0. For example, with a range of 200
                        // and y = −50, v = −50 / 200 + 1 = 0.75; at y = −200 the content is fully
                        // transparent.
                        float v = y / range + 1;
                        mCollapsingToolbarContentView.setAlpha(v);
                    }
                });
    }

    /**
     * DayStripView.setTextColor is a static call, so the day text color is applied class-wide and
     * not only to this view's strip.
     */
    private void setColors() {
        mAllDayParent.setBackgroundColor(dateViewBackgroundColor);
        mLeftTimeStripView.getTimeStripView().setBackgroundColor(timeStripBackgroundColor);
        DayStripView.setTextColor(dayTextColor);
    }

    /**
     * Package-private color fields, filled from styled attributes by init or overwritten by
     * setColorAttributes. The ColorAttrs getters below return them directly.
     */
    int dividerColor;
    int timeStripTextColor;
    int dateTextColor;
    int timeStripBackgroundColor;
    int dayTextColor;
    int selectionCircleTextColor;
    int selectionColor;
    int gridBackgroundColor;

    int pastDateColor;
    int nonWorkingDayColor;
    int holidayBackgroundColor;
    int timeLineColor;

    int dateViewBackgroundColor;
    int eventTextColor;
    int viewMoreColor;

    int weekTextColor;

    private ColorAttrs colorAttrs;
    int primaryTextColor;
    int primaryBackgroundColor;
    int secondaryBackgroundColor;
    int allDayBackgroundColor;
    int calendarDotColor;
    int selectedTextColor;
    int disabledDateTextColor;
    int selectionCircleColor;
    int holidayTextColor;
    int agendaHeaderColor;
    int secondaryTextColor;
    int agendaRsvpDottedBorderColor;
    int monthViewViewMoreDotColor;
    int chipPrimaryTextColor;
    int agendaPrimaryTextColor;
    int bottomSheetPrimaryTextColor;

    @Override
    public int getDividerColor() {
        return dividerColor;
    }

    @Override
    public int getTimeStripTextColor() {
        return timeStripTextColor;
    }

    @Override
    public int getDateTextColor() {
        return dateTextColor;
    }

    @Override
    public int getDateViewBackgroundColor() {
        return dateViewBackgroundColor;
    }

    @Override
    public int getTimeStripBackgroundColor() {
        return timeStripBackgroundColor;
    }

    @Override
    public int getDayTextColor() {
        return dayTextColor;
    }

    @Override
    public int getGridBackgroundColor() {
        return gridBackgroundColor;
    }

    /**
     * Returns pastDateColor, which init reads from the secondaryTextColor attribute and
     * setColorAttributes sets from getNonWorkingDayTextColor.
     */
    @Override
    public int getNonWorkingDayTextColor() {
        return pastDateColor;
    }

    @Override
    public int getEventTextColor() {
        return eventTextColor;
    }

    @Override
    public int getHolidayBackgroundColor() {
        return holidayBackgroundColor;
    }

    @Override
    public int getNonWorkingDayColor() {
        return nonWorkingDayColor;
    }

    @Override
    public int getTimeLineColor() {
        return timeLineColor;
    }

    @Override
    public int getViewMoreColor() {
        return viewMoreColor;
    }

    @Override
    public int getPrimaryBackgroundColor() {
        return primaryBackgroundColor;
    }

    @Override
    public int getSecondaryBackgroundColor() {
        return secondaryBackgroundColor;
    }

    @Override
    public int getAllDayBackgroundColor() {
        return allDayBackgroundColor;
    }

    @Override
    public int getAgendaHeaderColor() {
        return agendaHeaderColor;
    }

    @Override
    public int getAgendaRsvpDottedBorderColor() {
        return agendaRsvpDottedBorderColor;
    }

    @Override
    public int getMonthViewViewMoreDotColor() {
        return monthViewViewMoreDotColor;
    }

    public int getWeekTextColor() {
        return weekTextColor;
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    public int getSelectionCircleTextColor() {
        return selectionCircleTextColor;
    }

    public int getPastDateColor() {
        return pastDateColor;
    }

    public int getHolidayTextColor() { return holidayTextColor; }

    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    @Override
    public int getChipPrimaryTextColor() {
        return chipPrimaryTextColor;
    }

    @Override
    public int getAgendaPrimaryTextColor() { return agendaPrimaryTextColor; }

    @Override
    public int getBottomSheetPrimaryTextColor() { return bottomSheetPrimaryTextColor; }

    public int getCalendarDotColor() {
        return calendarDotColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public int getDisabledDateTextColor() {
        return disabledDateTextColor;
    }

    public int getSelectionCircleColor() {
        return selectionCircleColor;
    }

    /**
     * Returns a new adapter on each call that reads this view's fields when each method runs, not
     * when it is created. Colors changed later by setColorAttributes are therefore visible through
     * an instance obtained earlier.
     */
    @Override
    public CalendarCompactColorAttributes getCalendarCompactColours() {
        return new CalendarCompactColorAttributes() {
            @Override
            public int getPrimaryBackgroundColor() {
                return CalendarView.this.primaryBackgroundColor;
            }

            @Override
            public int getSelectionColor() {
                return CalendarView.this.selectionColor;
            }

            @Override
            public int getSelectionCircleTextColor() {
                return CalendarView.this.selectionCircleTextColor;
            }

            @Override
            public int getHolidayTextColor() {
                return CalendarView.this.holidayTextColor;
            }

            @Override
            public int getPrimaryTextColor() {
                return CalendarView.this.primaryTextColor;
            }

            @Override
            public int getSecondaryTextColor() {
                return CalendarView.this.secondaryTextColor;
            }

            @Override
            public int getCalendarDotColor() {
                return CalendarView.this.calendarDotColor;
            }

            @Override
            public int getSelectedTextColor() {
                return CalendarView.this.selectedTextColor;
            }

            @Override
            public int getSelectionCircleColor() {
                return CalendarView.this.selectionCircleColor;
            }

            @Override
            public int getDisabledDateTextColor() {
                return CalendarView.this.disabledDateTextColor;
            }
        };
    }

    /**
     * Inflates the custom attributes
     *
     * @param context calendar view context
     * @param attrs calendar view attribute set
     */
    private void init(Context context, AttributeSet attrs) {
        // Reads the CalendarView styleable with no default style attribute or resource (0, 0), so
        // values come only from the XML attributes and the theme. Each missing attribute falls
        // back to the matching color resource.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CalendarView,
                0, 0);
        try {
            dividerColor = a.getColor(R.styleable.CalendarView_gridDividerColor, getResources().getColor(R.color.gridDividerColor));
            timeStripTextColor = a.getColor(R.styleable.CalendarView_timeStripTextColor, getResources().getColor(R.color.timeStripTextColor));
            timeStripBackgroundColor = a.getColor(R.styleable.CalendarView_timeStripBackgroundColor, getResources().getColor(R.color.timeStripBackgroundColor));
            timeLineColor = a.getColor(R.styleable.CalendarView_timeLineColor, getResources().getColor(R.color.timeLineColor));
            viewMoreColor = a.getColor(R.styleable.CalendarView_viewMoreColor, getResources().getColor(R.color.viewMoreColor));
            dateTextColor = a.getColor(R.styleable.CalendarView_dateTextColor, getResources().getColor(R.color.dateTextColor));
            dayTextColor = a.getColor(R.styleable.CalendarView_dayTextColor, getResources().getColor(R.color.dayTextColor));

            gridBackgroundColor = a.getColor(R.styleable.CalendarView_gridBackgroundColor, getResources().getColor(R.color.gridBackgroundColor));
            dateViewBackgroundColor = a.getColor(R.styleable.CalendarView_dateViewBackgroundColor, getResources().getColor(R.color.dateViewBackgroundColor));
            eventTextColor = a.getColor(R.styleable.CalendarView_eventTextColor, getResources().getColor(R.color.eventTextColor));
            weekTextColor = a.getColor(R.styleable.CalendarView_weekTextColor, getResources().getColor(R.color.weekTextColor));
            // pastDateColor and secondaryTextColor read the same attribute and fallback resource,
            // so after init they are equal; setColorAttributes can separate them.
            pastDateColor = a.getColor(R.styleable.CalendarView_secondaryTextColor, getResources().getColor(R.color.secondaryTextColor));
            nonWorkingDayColor = a.getColor(R.styleable.CalendarView_nonWorkingDayColor, getResources().getColor(R.color.nonWorkingDayColor));
            holidayTextColor = a.getColor(R.styleable.CalendarView_holidayTextColor, getResources().getColor(R.color.holidayTextColor));
            holidayBackgroundColor = a.getColor(R.styleable.CalendarView_holidayBackgroundColor, getResources().getColor(R.color.holidayBackgroundColor));
            primaryTextColor = a.getColor(R.styleable.CalendarView_primaryTextColor, ContextCompat.getColor(context, R.color.primaryTextColor));
            chipPrimaryTextColor = a.getColor(R.styleable.CalendarView_chipPrimaryTextColor, ContextCompat.getColor(context, R.color.chipPrimaryTextColor));
            agendaPrimaryTextColor = a.getColor(R.styleable.CalendarView_agendaPrimaryTextColor, ContextCompat.getColor(context, R.color.agendaPrimaryTextColor));
            bottomSheetPrimaryTextColor = a.getColor(R.styleable.CalendarView_bottomSheetPrimaryTextColor, ContextCompat.getColor(context, R.color.bottomSheetPrimaryTextColor));
            secondaryTextColor = a.getColor(R.styleable.CalendarView_secondaryTextColor, ContextCompat.getColor(context, R.color.secondaryTextColor));
            selectionColor = a.getColor(R.styleable.CalendarView_selectionColor, getResources().getColor(R.color.selectionColor));
            selectionCircleTextColor = a.getColor(R.styleable.CalendarView_selectionCircleTextColor, getResources().getColor(R.color.selectionCircleTextColor));
            primaryBackgroundColor = a.getColor(R.styleable.CalendarView_primaryBackgroundColor, getResources().getColor(R.color.primaryBackgroundColor));
            secondaryBackgroundColor = a.getColor(R.styleable.CalendarView_secondaryBackgroundColor, getResources().getColor(R.color.secondaryBackgroundColor));
            allDayBackgroundColor = a.getColor(R.styleable.CalendarView_allDayBackgroundColor, getResources().getColor(R.color.allDayEventBackgroundColor));
            // With no calendarDotColor attribute, the dot falls back to the selectionColor
            // resource, not to a resource of its own.
            calendarDotColor = a.getColor(R.styleable.CalendarView_calendarDotColor, getResources().getColor(R.color.selectionColor));
            selectedTextColor = a.getColor(R.styleable.CalendarView_selectedTextColor, getResources().getColor(R.color.selectedTextColor));
            disabledDateTextColor = a.getColor(R.styleable.CalendarView_disabledDateTextColor, getResources().getColor(R.color.disabledDateTextColor));
            selectionCircleColor = a.getColor(R.styleable.CalendarView_selectionCircleColor, getResources().getColor(R.color.selectionCircleColor));
            agendaHeaderColor = a.getColor(R.styleable.CalendarView_agendaHeaderColor, getResources().getColor(R.color.agendaHeaderColor));
            agendaRsvpDottedBorderColor = a.getColor(R.styleable.CalendarView_agendaRsvpDottedBorderColor, getResources().getColor(R.color.agendaRsvpDottedBorderColor));
            monthViewViewMoreDotColor = a.getColor(R.styleable.CalendarView_monthViewViewMoreDotColor, getResources().getColor(R.color.monthViewViewMoreDot));

            // Copies the resolved colors into the process-wide util singleton. Each CalendarView
            // that runs init overwrites these values, so the most recently constructed view's
            // theme is what every other reader sees.
            ZMailCalendarUtil.getInstance().disabledDateTextColor = disabledDateTextColor;
            ZMailCalendarUtil.getInstance().calendarDotColor = calendarDotColor;
            ZMailCalendarUtil.getInstance().selectionColor = selectionColor;
            ZMailCalendarUtil.getInstance().selectionCircleTextColor = selectionCircleTextColor;
            ZMailCalendarUtil.getInstance().primaryTextColor = primaryTextColor;
            ZMailCalendarUtil.getInstance().secondaryTextColor = secondaryTextColor;
            ZMailCalendarUtil.getInstance().selectedTextColor = selectedTextColor;
            ZMailCalendarUtil.getInstance().selectionCircleColor = selectionCircleColor;
            ZMailCalendarUtil.getInstance().holidayTextColor = holidayTextColor;
            ZMailCalendarUtil.getInstance().primaryBackgroundColor = primaryBackgroundColor;

            ZMailCalendarUtil.getInstance().timeStripTextColor = timeStripTextColor;
            ZMailCalendarUtil.getInstance().dateViewBackgroundColor = dateViewBackgroundColor;
            ZMailCalendarUtil.getInstance().dateTextColor = dateTextColor;
            ZMailCalendarUtil.getInstance().timeStripBackgroundColor = timeStripBackgroundColor;
            ZMailCalendarUtil.getInstance().weekTextColor = weekTextColor;
            ZMailCalendarUtil.getInstance().dayTextColor = dayTextColor;
            ZMailCalendarUtil.getInstance().gridBackgroundColor = gridBackgroundColor;

            ZMailCalendarUtil.getInstance().pastDateColor = pastDateColor;
            ZMailCalendarUtil.getInstance().nonWorkingDayColor = nonWorkingDayColor;
            ZMailCalendarUtil.getInstance().timeLineColor = timeLineColor;

            ZMailCalendarUtil.getInstance().eventTextColor = eventTextColor;

            ZMailCalendarUtil.getInstance().allDayBackgroundColor = allDayBackgroundColor;
            ZMailCalendarUtil.getInstance().holidayBackgroundColor = holidayBackgroundColor;

            ZMailCalendarUtil.getInstance().secondaryBackgroundColor = secondaryBackgroundColor;
            ZMailCalendarUtil.getInstance().dividerColor = dividerColor;
            ZMailCalendarUtil.getInstance().viewMoreColor = viewMoreColor;

            // todayTextColor and the short-weekday flag are stored only on the singleton, not in
            // fields of this view.
            ZMailCalendarUtil.getInstance().todayTextColor = a.getColor(R.styleable.CalendarView_todayTextColor, getResources().getColor(R.color.todayTextColor));

            ZMailCalendarUtil.getInstance().showShortWeekdayNameInCompactCalendar = a.getBoolean(R.styleable.CalendarView_showShortWeekdayNameInCompactCalendar, true);

            // Runs after the singleton is updated, so DateTextView picks up the new colors and not
            // stale ones.
            DateTextView.invalidateColors();

            // Requires android:entries to be set on the view. getDaysData reads entries.length, so
            // a missing array throws NullPointerException here.
            CalendarData.days = getDaysData(a.getTextArray(R.styleable.CalendarView_android_entries));

            // Defaults to Calendar.SUNDAY when week_start_day is absent. Unlike setWeekStartDay,
            // only the helper gets this value, not the util singleton.
            int startDay = a.getInt(R.styleable.CalendarView_week_start_day, Calendar.SUNDAY);
            CalendarHelper.getInstance().setWeekStartDay(startDay);

        } finally {
            // The TypedArray is recycled in finally, so it is returned even if a color lookup
            // throws.
            a.recycle();
        }


    }

    /**
     * Updates both the calendar helper and the util singleton, then invalidates only this view.
     * Children and adapters are not redrawn here unless their own drawing rereads the value.
     */
    public void setWeekStartDay(int startDay) {
        CalendarHelper.getInstance().setWeekStartDay(startDay);
        ZMailCalendarUtil.getInstance().weekStartDay = startDay;
        this.invalidate();
    }

    /**
     * Converts each entry to a String in the same order and length. An empty array gives an empty
     * result.
     */
    private String[] getDaysData(CharSequence[] entries) {
        String[] days = new String[entries.length];

        for (int i = 0; i < entries.length; i++) {
            days[i] = entries[i].toString();
        }

        return days;
    }


    @Override
    public View getDragView() {
        return mDragView;
    }

    public TimeStripView getTimeStrip() {
        return timeStrip;
    }

    public DragView getDragDummyView() {
        return dragView;
    }

    public ScrollView getRecyclerViewRootScrollView() {
        return mRecyclerViewRootScrollView;
    }

    public HeightClampedLinearLayout getRecyclerViewParentLinearLayout() {
        return mRecyclerViewParentLinearLayout;
    }

    public DragRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RecyclerView getMonthViewRecyclerView() {
        return monthViewRecyclerView;
    }

    public FrameLayout getMonthViewContainer() {
        return monthViewContainer;
    }

    public TimeLineView getTimeLineView() {
        return mTimeLineView;
    }

    public RecyclerView getAllDayRecyclerView() {
        return mAllDayRecyclerView;
    }

    public RecyclerView getCalendarCompactRecyclerView() {
        return mCalendarCompactRecyclerView;
    }

    public View getCollapsingToolbarContentView() {
        return mCollapsingToolbarContentView;
    }

    public MonthWeekRecyclerView getAgendaCalendarCompactRecyclerView() {
        return mAgendaCalendarCompactRecyclerView;
    }

    /**
     * Returns the same DragRecyclerView as getRecyclerView, typed as a plain RecyclerView.
     */
    public RecyclerView getEventRecyclerView() {
        return mRecyclerView;
    }


    public TimeStripWithCurrentTimeLineView getLeftTimeLineView() {
        return mLeftTimeStripView;
    }

    public View getDayStripView() {
        return mDayStrip;
    }

    public View getAllDayParent() {
        return mAllDayParent;
    }

    public View getAllDayTextView() {
        return mAllDayTextView;
    }

    public TextView getTimeZoneOffsetValue() {
        return timeZoneOffsetValue;
    }

    public TextView getGmtString() {
        return gmtString;
    }

    public View getParentView(){
        return mParent;
    }

    public View getWeekNumberParent(){
        return mWeekNumberParent;
    }

    public AppBarLayout getCalendarAppBar() {
        return calendarAppBar;
    }

    public FrameLayout getScreen() {
        return screen;
    }

    public RecyclerView getAgendaEventListRecyclerview() {
        return mAgendaEventListRecyclerview;
    }

    public VerticalSlidingLayout getVerticalSlidingLayout() {
        return mVerticalSlidingLayout;
    }

    public int getTimeStripViewWidth() {
        return timeStripViewWidth;
    }

    public void setTimeStripViewWidth(int timeStripViewWidth) {
        this.timeStripViewWidth = timeStripViewWidth;
    }

    public void setPastEventDifferentiationFactor(float pastEventDifferentiationFactor) {
        this.pastEventDifferentiationFactor = pastEventDifferentiationFactor;
    }

    public float getPastEventDifferentiationFactor() {
        return pastEventDifferentiationFactor;
    }

    public boolean isRSVPShown() {
        return isRSVPShown;
    }

    public void setRSVPShown(boolean RSVPShown) {
        isRSVPShown = RSVPShown;
    }

    /**
     * Changes state only when the type differs from the current one. In that case the previous
     * type is set to the same new type, not to the type that was showing before.
     */
    public void setDefaultOpeningViewType(CalendarView.ViewType type) {
        if (type != CalendarState.INSTANCE.getViewType()) {
            CalendarState.INSTANCE.setPreviousViewType(type);
            CalendarState.INSTANCE.setViewType(type);
        }
    }

    /**
     * BaseAdapter.shrinkType is static, so this applies to every adapter in the process and not
     * only to this view's lists.
     */
    public void setShrinkType(ShrinkType shrinkType) {
        BaseAdapter.shrinkType = shrinkType;
    }

    /**
     * true selects ShrinkType.Indefinitely; false selects ShrinkType.WithViewMore.
     */
    public void shouldShrinkEventsIndefinitely(boolean shrinkType) {
        if (shrinkType) {
            setShrinkType(ShrinkType.Indefinitely);
        } else {
            setShrinkType(ShrinkType.WithViewMore);
        }
    }

    /**
     * Bundle overload, separate from View's Parcelable-based state methods. The host has to call
     * it and its restore counterpart itself, and both delegate to CalendarState's static handlers.
     */
    public void onSaveInstanceState(Bundle outState) {
        CalendarState.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        CalendarState.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Stored in the CalendarState singleton, so every CalendarView in the process shares one
     * current date.
     */
    public void setCurrentDate(Calendar date){
        CalendarState.INSTANCE.setCurrentDate(date);
    }

    public Calendar getCurrentDate(){
        return CalendarState.INSTANCE.getCurrentDate();
    }

    public void setDefaultAgendaOpeningViewType(CalendarView.AgendaType viewType) {
        CalendarState.INSTANCE.setAgendaViewType(viewType);
    }


    public ViewType getCurrentViewType() {
        return CalendarState.INSTANCE.getViewType();
    }

    public void resetCalendarStates() {
        CalendarState.resetCalendarStates();
    }

    /**
     * Calendar layouts held in CalendarState as the current and previous view type.
     */
    public enum ViewType {
        DAY,
        DAYS,
        FIVE_DAYS,
        WORK,
        WEEK,
        MONTH,
        AGENDA
    }

    public enum AgendaType {
        MONTH,
        WEEK
    }

    /**
     * Copies every color from another ColorAttrs. Ten of them, the compact-calendar colors plus
     * dividerColor, are also pushed to the util singleton. Views colored in onFinishInflate are
     * not touched here, and DateTextView.invalidateColors is not called.
     */
    public void setColorAttributes(ColorAttrs colorAttrs) {
        dividerColor = colorAttrs.getDividerColor();
        timeStripTextColor = colorAttrs.getTimeStripTextColor();
        dateTextColor = colorAttrs.getDateTextColor();
        dateViewBackgroundColor = colorAttrs.getDateViewBackgroundColor();
        timeStripBackgroundColor = colorAttrs.getTimeStripBackgroundColor();
        dayTextColor = colorAttrs.getDayTextColor();
        gridBackgroundColor = colorAttrs.getGridBackgroundColor();
        // weekTextColor is taken from getDateTextColor, so week and date text share one color
        // after this call.
        weekTextColor = colorAttrs.getDateTextColor();
        // Compact-calendar colors come from getCalendarCompactColours, which is called again for
        // each field. If colorAttrs is a CalendarView, each call builds a new live adapter over
        // that view's fields.
        selectionColor = colorAttrs.getCalendarCompactColours().getSelectionColor();
        selectionCircleTextColor = colorAttrs.getCalendarCompactColours().getSelectionCircleTextColor();
        pastDateColor = colorAttrs.getNonWorkingDayTextColor();
        eventTextColor = colorAttrs.getEventTextColor();
        holidayTextColor = colorAttrs.getCalendarCompactColours().getHolidayTextColor();
        holidayBackgroundColor = colorAttrs.getHolidayBackgroundColor();
        nonWorkingDayColor = colorAttrs.getNonWorkingDayColor();
        timeLineColor = colorAttrs.getTimeLineColor();
        viewMoreColor = colorAttrs.getViewMoreColor();
        primaryTextColor = colorAttrs.getCalendarCompactColours().getPrimaryTextColor();
        primaryBackgroundColor = colorAttrs.getPrimaryBackgroundColor();
        secondaryBackgroundColor = colorAttrs.getSecondaryBackgroundColor();
        allDayBackgroundColor = colorAttrs.getAllDayBackgroundColor();
        calendarDotColor = colorAttrs.getCalendarCompactColours().getCalendarDotColor();
        selectedTextColor = colorAttrs.getCalendarCompactColours().getSelectedTextColor();
        disabledDateTextColor = colorAttrs.getCalendarCompactColours().getDisabledDateTextColor();
        selectionCircleColor = colorAttrs.getCalendarCompactColours().getSelectionCircleColor();
        agendaHeaderColor = colorAttrs.getAgendaHeaderColor();
        secondaryTextColor = colorAttrs.getCalendarCompactColours().getSecondaryTextColor();
        agendaRsvpDottedBorderColor = colorAttrs.getAgendaRsvpDottedBorderColor();
        monthViewViewMoreDotColor = colorAttrs.getMonthViewViewMoreDotColor();
        chipPrimaryTextColor = colorAttrs.getChipPrimaryTextColor();
        agendaPrimaryTextColor = colorAttrs.getAgendaPrimaryTextColor();
        bottomSheetPrimaryTextColor = colorAttrs.getBottomSheetPrimaryTextColor();

        ZMailCalendarUtil.getInstance().disabledDateTextColor = disabledDateTextColor;
        ZMailCalendarUtil.getInstance().calendarDotColor = calendarDotColor;
        ZMailCalendarUtil.getInstance().selectionColor = selectionColor;
        ZMailCalendarUtil.getInstance().selectionCircleTextColor = selectionCircleTextColor;
        ZMailCalendarUtil.getInstance().primaryTextColor = primaryTextColor;
        ZMailCalendarUtil.getInstance().secondaryTextColor = secondaryTextColor;
        ZMailCalendarUtil.getInstance().selectedTextColor = selectedTextColor;
        ZMailCalendarUtil.getInstance().selectionCircleColor = selectionCircleColor;
        ZMailCalendarUtil.getInstance().holidayTextColor = holidayTextColor;
        ZMailCalendarUtil.getInstance().dividerColor = dividerColor;
    }

    /**
     * Restores the agenda compact calendar's type and the day-view scroll position that
     * onDetachedFromWindow saved in CalendarState.
     */
    @Override
    protected void onAttachedToWindow() {
        mAgendaCalendarCompactRecyclerView.setViewType(CalendarState.INSTANCE.getAgendaViewType());
        // Posted so the scroll runs on a later message, after this attach pass. The saved Y is
        // used while the current X is kept.
        mRecyclerViewRootScrollView.post(() -> {
            mRecyclerViewRootScrollView.smoothScrollTo(mRecyclerViewRootScrollView.getScrollX(), CalendarState.INSTANCE.getScrollState());

        });
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Saves the agenda type and the vertical scroll before detaching, so a view recreated
        // later can restore them in onAttachedToWindow.
        CalendarState.INSTANCE.setAgendaViewType(mAgendaCalendarCompactRecyclerView.getViewType());
        CalendarState.INSTANCE.setScrollState(mRecyclerViewRootScrollView.getScrollY());
        super.onDetachedFromWindow();
    }

    /**
     * These format setters write static fields of CalendarData, so they affect every calendar in
     * the process, not just this instance.
     */
    public void setDayViewDaysFormat(WeekDayNameType type) {
        CalendarData.day_view_days_format_type = type;

    }

    public void setThreeDayViewDaysFormat(WeekDayNameType type) {
        CalendarData.three_days_view_days_format_type = type;
    }

    public void setWeekViewDaysFormat(WeekDayNameType type) {
        CalendarData.week_view_days_format_type = type;
    }

    public void setMonthViewDaysFormat(WeekDayNameType type) {
        CalendarData.month_view_days_format_type = type;
    }

    public void setCompactCalendarViewDaysFormat(WeekDayNameType type) {
        CalendarData.compact_calendar_view_days_format_type = type;
    }

    /**
     * Sorting hooks supplied by the host. Each takes a list of events and a date as a Long, and
     * the last two also take a folder id, returning the list in the order wanted.
     */
    public interface SortHelper {
        List<Event> sortWithinDayEvents(List<Event> events, Long date);

        List<Event> sortEvents(List<Event> events, Long date, int folderid);

        List<Event> sortAllDayEvents(List<Event> events, Long date, int folderid);
    }

    /**
     * Each constant carries a java.util.Calendar display style for weekday names: NARROW_FORMAT
     * for TINY and SHORT for SHORT.
     */
    public enum WeekDayNameType {
        TINY(Calendar.NARROW_FORMAT),
        SHORT(Calendar.SHORT)
        ;

        private final int value;

        WeekDayNameType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public boolean isShowEventsCountInViewMoreOfMonthView() {
        return showEventsCountInViewMoreOfMonthView;
    }

    public void setShowEventsCountInViewMoreOfMonthView(boolean showEventsCountInViewMoreOfMonthView) {
        this.showEventsCountInViewMoreOfMonthView = showEventsCountInViewMoreOfMonthView;
    }

    public boolean isRemoveCompactCalendar() {
        return removeCompactCalendar;
    }

    /**
     * Takes a boxed Boolean, so null throws NullPointerException when unboxed in the if. true
     * removes the swipe forwarding and false installs a new listener, before the flag is stored.
     */
    public void setRemoveCompactCalendar(Boolean removeCompactCalendar) {
        if (removeCompactCalendar) {
            removeCompactCalendarSwipeListener();
        } else {
            setCompactCalendarSwipeListener();
        }

        this.removeCompactCalendar = removeCompactCalendar;
    }

    public boolean canShowIconsInMonthViewTile() {
        return showIconsInMonthViewTile;
    }

    /**
     * Setter that shares the getter's name as a one-argument overload; it only stores the flag.
     */
    public void canShowIconsInMonthViewTile(boolean showIconsInMonthViewTile) {
        this.showIconsInMonthViewTile = showIconsInMonthViewTile;
    }

    public AgendaViewIconContainer getAgendaViewIconContainer() {
        return agendaViewIconContainer;
    }

    public void setAgendaViewIconContainer(AgendaViewIconContainer agendaViewIconContainer) {
        this.agendaViewIconContainer = agendaViewIconContainer;
    }

    public enum AgendaViewIconContainer{
        TITLE,
        TIME
    }

    /**
     * Static form of resetCalendarStates, usable without a CalendarView instance; both reset the
     * shared CalendarState.
     */
    public static void clearCalendarStates() {
        CalendarState.resetCalendarStates();
    }

    public boolean canTriggerHeaderDateClickListener() {
        return canTriggerHeaderDateClickListener;
    }

    /**
     * Only stored and returned by canTriggerHeaderDateClickListener; defaults to true.
     */
    public void setCanTriggerHeaderDateClickListener(boolean canTriggerHeaderDateClickListener) {
        this.canTriggerHeaderDateClickListener = canTriggerHeaderDateClickListener;
    }
}
