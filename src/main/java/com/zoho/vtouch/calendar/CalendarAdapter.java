/*
 * Connects a CalendarView's recycler views, strips and app bar to the day, multi-day, week, work,
 * month and agenda adapters, and swaps the live adapter, layout and snap helper whenever the view
 * type changes. Date moves from snaps, taps and moveToDate all pass through onDateChange, which
 * stores the date in CalendarState, updates the compact calendars and notifies the month, date and
 * today-on-screen listeners. Loaded event lists arrive through the setDataFor methods, which drop
 * lists whose range misses the current date and park them during a snap until onPageSnapComplete
 * replays them. The all-day strip height is recomputed and animated after snaps, loads and
 * collapse toggles.
 */
package com.zoho.vtouch.calendar;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zoho.vtouch.calendar.adapters.AgendaListAdapter;
import com.zoho.vtouch.calendar.adapters.AllDay3DViewAdapter;
import com.zoho.vtouch.calendar.adapters.AllDayAdapter;
import com.zoho.vtouch.calendar.adapters.AllDayBaseAdapter;
import com.zoho.vtouch.calendar.adapters.AllDayWeekAdapter;
import com.zoho.vtouch.calendar.adapters.BaseAdapter;
import com.zoho.vtouch.calendar.adapters.BaseAdapterHelper;
import com.zoho.vtouch.calendar.adapters.CalendarCompactViewAdapter;
import com.zoho.vtouch.calendar.adapters.DayAdapter;
import com.zoho.vtouch.calendar.adapters.DaysAdapter;
import com.zoho.vtouch.calendar.adapters.MonthAdapter;
import com.zoho.vtouch.calendar.adapters.ThreeDaysAdapter;
import com.zoho.vtouch.calendar.adapters.WeekAdapter;
import com.zoho.vtouch.calendar.agenda.RecyclerViewStickyHeaderDecoration;
import com.zoho.vtouch.calendar.contract.CollapseViewMoreStateListener;
import com.zoho.vtouch.calendar.contract.CustomPageSnapHelpListener;
import com.zoho.vtouch.calendar.contract.ExternalViewContract;
import com.zoho.vtouch.calendar.contract.OnDateChangeListener;
import com.zoho.vtouch.calendar.contract.OnEventTimeChangeListener;
import com.zoho.vtouch.calendar.contract.OnMonthChangeListener;
import com.zoho.vtouch.calendar.contract.ViewMoreClickListener;
import com.zoho.vtouch.calendar.dateChangeListeners.OnWeekNumberChangeListenerWithView;
import com.zoho.vtouch.calendar.dialogs.eventlist.EventListDialog;
import com.zoho.vtouch.calendar.helper.CalendarHelper;
import com.zoho.vtouch.calendar.helper.CustomPageSnapHelper;
import com.zoho.vtouch.calendar.helper.DayDisplayHelper;
import com.zoho.vtouch.calendar.helper.DayTimeStripHeightResizeGestureHelper;
import com.zoho.vtouch.calendar.helper.MonthDisplayHelper;
import com.zoho.vtouch.calendar.helper.MonthSnapHelper3;
import com.zoho.vtouch.calendar.helper.NonLinearSnapHelper;
import com.zoho.vtouch.calendar.helper.ThreadHelper;
import com.zoho.vtouch.calendar.helper.ThreeDayDisplayHelper;
import com.zoho.vtouch.calendar.helper.WeekDisplayHelper;
import com.zoho.vtouch.calendar.listeners.AppBarStateChangeListener;
import com.zoho.vtouch.calendar.listeners.EventClickListener;
import com.zoho.vtouch.calendar.listeners.IsItHoliday;
import com.zoho.vtouch.calendar.listeners.IsTodayOnScreen;
import com.zoho.vtouch.calendar.listeners.MonthViewDateClickListener;
import com.zoho.vtouch.calendar.listeners.MonthViewEventClickListener;
import com.zoho.vtouch.calendar.listeners.MonthViewEventLongClickListener;
import com.zoho.vtouch.calendar.listeners.MonthViewGridClickListener;
import com.zoho.vtouch.calendar.listeners.MonthViewGridLongClickListener;
import com.zoho.vtouch.calendar.listeners.NoEventsClickListener;
import com.zoho.vtouch.calendar.listeners.OnInternalViewChangeListener;
import com.zoho.vtouch.calendar.listeners.OnNewEventCreateListener;
import com.zoho.vtouch.calendar.listeners.PageSnapListener;
import com.zoho.vtouch.calendar.listeners.ViewGridClickListener;
import com.zoho.vtouch.calendar.model.ActiveDatesLoadedList;
import com.zoho.vtouch.calendar.model.Event;
import com.zoho.vtouch.calendar.model.LoadedEventList;
import com.zoho.vtouch.calendar.model.MonthLoadedEventList;
import com.zoho.vtouch.calendar.model.ThreeDayLoadedEventList;
import com.zoho.vtouch.calendar.model.WeekLoadedEventList;
import com.zoho.vtouch.calendar.utils.CalendarProvider;
import com.zoho.vtouch.calendar.utils.DateExtentionsKt;
import com.zoho.vtouch.calendar.utils.ExtensionUtils;
import com.zoho.vtouch.calendar.utils.ExtensionUtilsKt;
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil;
import com.zoho.vtouch.calendar.widgets.AlphaNumericView;
import com.zoho.vtouch.calendar.widgets.CalendarView;
import com.zoho.vtouch.calendar.widgets.CompactCalendarView;
import com.zoho.vtouch.calendar.widgets.DateTextView;
import com.zoho.vtouch.calendar.widgets.DayStripView;
import com.zoho.vtouch.calendar.widgets.DragRecyclerView;
import com.zoho.vtouch.calendar.widgets.HeightClampedLinearLayout;
import com.zoho.vtouch.calendar.widgets.MonthWeekRecyclerView;
import com.zoho.vtouch.calendar.widgets.TimeLineView;
import com.zoho.vtouch.calendar.widgets.TimeStripView;
import com.zoho.vtouch.calendar.widgets.TimeStripWithCurrentTimeLineView;
import com.zoho.vtouch.calendar.widgets.VerticalSlidingLayout;
import com.zoho.vtouch.resources.FontFactory;
import com.zoho.vtouch.resources.FontManager;
import com.zoho.vtouch.resources.RobotoFontFactory;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Adapter for the Calendar Library
 * This Adapter will handle everything related to Calendar view
 * All Clicks, Scrolls will be handled here
 */


public class CalendarAdapter implements PageSnapListener, ViewMoreClickListener, CollapseViewMoreStateListener, DayTimeStripHeightResizeGestureHelper.Companion.ResizeListener, MonthSnapHelper3.MonthSnapListener, CustomPageSnapHelpListener {
    /**
     * Static, so every instance shares it. The app bar listener sets it to true only in the
     * EXPANDED state. moveToDate reads it to decide whether a week or three-day move keeps the
     * chosen day or falls back to the first day of the page. onDateChange passes it on to the date
     * listener.
     */
    public static boolean isCalendarExpanded;
    /***
     * All Day Height Animation
     */
    ValueAnimator allDayAnimator;
    private final boolean isFromViewPager = false;
    private boolean userScrolling = false;
    /***
     * Snap adapter and Layout manager for Event RecyclerView
     */
    private NonLinearSnapHelper mLinearHelper;
    /**
     * Attached to the within-day list by the day, days and week switches, and detached for month
     * and agenda. This adapter is both its snap listener and its snap-help listener, so its snaps
     * reach onPageSnap and toggle isPageBeingSnapped.
     */
    private CustomPageSnapHelper mPagerHelper;
    /***
     * Snap adapter and Layout manager for All Day RecyclerView
     */
    private NonLinearSnapHelper mAllDayLinearHelper;
    /**
     * Counterpart of mPagerHelper for the all-day list. It reports to the same callbacks, so a
     * snap on either list triggers the date change and the height animation.
     */
    private CustomPageSnapHelper mAllDayPagerHelper;
    /***
     * Main Parent Layout
     */
    private RelativeLayout mainLayout;
    /***
     * Main Parent Layout on change listener
     */
    private ViewTreeObserver.OnGlobalLayoutListener mainLayoutChangeListener;
    /**
     * Store last accessed Date
     */
    private Calendar mOldDate;
    /***
     * Custom ViewGroup
     */
    private VerticalSlidingLayout mVerticalSlidingLayout;
    /***
     * Minimum possible month date
     */
    private Calendar mMinMonth = CalendarProvider.INSTANCE.getNewCalendarInstance();
    /***
     * Max possible month date
     */
    private Calendar mMaxMonth = CalendarProvider.INSTANCE.getNewCalendarInstance();
    /***
     * Main parent view
     */
    private View mParent;
    /**
     * One horizontal manager serves the within-day list in day, days and week views. A switch only
     * resets its orientation and span count. switchViewAndScrollToToday waits on its next
     * completed layout before scrolling to the current hour.
     */
    private CustomLayoutManager mLayoutManager;
    private CustomLayoutManager mAllDayLayoutManager;
    /**
     * Stays null until mainLayout has a non-zero height, because setMonthViewLayoutManager needs
     * that height to size its extra layout space. getCurrentVisibleRange reads its completely
     * visible rows in month view.
     */
    private CustomLayoutManager monthLayoutManager;
    private CustomLayoutManager mAgendaListLayoutManager;
    /***
     * Month Adapter to display month views
     */
    private MonthAdapter mMonthAdapter;
    /**
     * To display Week Events for WEEK, and WORK VIEW
     */
    private WeekAdapter mWeekAdapter;
    /**
     * Each all-day adapter is paired with one within-day adapter: week with mWeekAdapter,
     * three-day with mDaysAdapter, day with mDayAdapter. Every view switch attaches a pair
     * together, and each setDataFor method feeds both members of a pair from one loaded list.
     */
    private AllDayWeekAdapter mAllDayWeekAdapter;
    /**
     * Three Day Adapter Views, can be used for MultiDay Views
     */
    private ThreeDaysAdapter mDaysAdapter;
    private AllDay3DViewAdapter mAllDaysAdapter;
    /**
     * To display day Events for DAY_VIEW
     */
    private DayAdapter mDayAdapter;
    private AllDayAdapter mAllDayAdapter;
    /***
     * Day Event Recycler View
     */
    private DragRecyclerView mRecyclerView;
    /***
     * All Day Event Recycler View
     */
    private RecyclerView mAllDayRecyclerView;
    /***
     * Month View Container
     */
    private FrameLayout monthViewContainer;
    /**
     * Month View RecyclerView
     */
    private RecyclerView monthViewRecyclerView;
    /**
     * Holds a loaded list that arrived while a page was snapping or, for the within-day types,
     * while the list was moving. A field is cleared when its data is applied, and
     * onPageSnapComplete replays only the field for the current view type.
     */
    private MonthLoadedEventList monthLoadedEventListCache;
    private LoadedEventList dayLoadedEventListCache;
    private WeekLoadedEventList weekLoadedEventListCache;
    private ThreeDayLoadedEventList threeDayLoadedEventListCache;
    /**
     * Parked by setDataForExternalCompactCalendarView while a snap runs. onPageSnapComplete
     * replays it only on a tablet in landscape.
     */
    private ActiveDatesLoadedList externalDatesLoadedListCache;
    /**
     * The current time line view
     */
    private TimeLineView mTimeLineView;
    /***
     * Calendar current view type like DAY, WEEK, WORK, etc.
     */
    private CalendarView.ViewType mCurrentViewType = CalendarState.INSTANCE.getViewType();
    /**
     * This Class Holds the Context of Activity
     */
    private final Context context;

    /**
     * Notified whether today's date is on screen whenever the date changes
     */
    private IsTodayOnScreen isTodayOnScreen;
    /**
     * Screen overlay, collapses the calendar app bar when clicked
     */
    private View screen;
    /***
     * Calendar App Bar
     */
    private AppBarLayout calendarAppBar;
    /***
     * AgendaList RecyclerView
     */
    private RecyclerView mAgendaEventListRecyclerView;
    /***
     * Agenda Compact Calendar RecyclerView
     */
    private MonthWeekRecyclerView mAgendaCalendarCompactRecyclerView;
    /***
     * Agenda List Adapter
     */
    private AgendaListAdapter mAgendaListAdapter;
    /**
     * The onNewEventCreateListener helps to view empty slot where a date can be selected and relatable listener will be fired
     */
    private OnNewEventCreateListener mNewEventListener;
    /**
     * Stored so switchViews can re-apply it to every adapter after a switch and so both event list
     * dialogs receive it. It stays null until setEventClickListener is called.
     */
    private EventClickListener mEventClickListener;
    private ViewMoreClickListener mViewMoreClickListener;
    /**
     * Sometimes A Holiday is presented that day to set color holiday package is here
     */
    private IsItHoliday mIsItHoliday = new IsItHoliday() {

        // With this default no date counts as a holiday. Only the constructor without an
        // IsItHoliday argument keeps it; the others overwrite the field before initializeAdapters
        // builds the adapters that receive it.
        @Override
        public boolean isItHoliday(Calendar calendar) {
            return false;
        }

        @Override
        public int getHolidayBackgroundColor(Calendar holidayDate) {
            // Colours are read from the calendar view at call time, so later colour changes on the
            // view are picked up without rebuilding the adapters.
            return mCalendarView.getHolidayBackgroundColor();
        }

        @Override
        public int getHolidayTextColor(Calendar holidayDate) {
            return mCalendarView.getCalendarCompactColours().getHolidayTextColor();

        }
    };
    /**
     * The Main Calendar Compact View Recycler view, this is the view that holds a calendar recycler view just like month view
     */
    private RecyclerView mCalendarCompactRecyclerView;
    /**
     * This provides us the adapter for Calendar Compact View
     */
    private CalendarCompactViewAdapter mCalendarCompactViewAdapter;
    /**
     * Calendar COntract helps us to deal with adapter, this help to communicate with adapter
     */
    private final ExternalViewContract mExternalViewContract;
    /**
     * Scroll Listener for EventListRecycler
     */
    private final RecyclerView.OnScrollListener eventRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        // The all-day list's own listener is removed around the mirrored scrollBy. Without that,
        // the all-day scroll would fire allDayRecyclerScrollListener, which would scroll this list
        // by the same dx and start a loop between the two lists. Only dx is copied, so vertical
        // scrolling stays independent.
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            /*
             * Remove Listeners and scroll AllDayList
             */
            mAllDayRecyclerView.removeOnScrollListener(allDayRecyclerScrollListener);
            mAllDayRecyclerView.scrollBy(dx, 0);
            mAllDayRecyclerView.addOnScrollListener(allDayRecyclerScrollListener);
        }
    };
    /**
     * Scroll Listener for AllDayList
     */
    private final RecyclerView.OnScrollListener allDayRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        // Mirror of the listener above. It also unhooks the event list's listener around scrollBy
        // so the horizontal offsets of the two lists stay in step without feeding back.
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            /*
             * Remove Listeners and scroll EventList
             */
            mRecyclerView.removeOnScrollListener(eventRecyclerScrollListener);
            mRecyclerView.scrollBy(dx, 0);
            mRecyclerView.addOnScrollListener(eventRecyclerScrollListener);
        }
    };
    /**
     * Parent View
     */
    private View mAllDayParent;
    /**
     * A value of -1 is a sentinel that every switchViews call sets, so the next onDateChange
     * always reports a month change. Outside a snap these fields hold the last month and year
     * passed on to the month adapter.
     */
    private int mOldMonth;
    private int mOldYear;
    /**
     * CalendarView , Custom View That holds this adapter
     */
    private final CalendarView mCalendarView;
    /**
     * On Date change listener
     */
    private OnDateChangeListener mDateChangeListener;
    private OnInternalViewChangeListener internalViewChangeListener;
    /***
     * Gmt string Display
     */
    private TextView timeZoneGMTString;
    private TextView timeZoneOffsetValue;
    /**
     * Given to the all-day adapters only when the calendar view allows header clicks. Tapping a
     * date header in any other view opens DAY at that date and records the old type. Tapping it in
     * DAY returns to the recorded type and records DAY. The internal view change listener hears
     * the new type in both cases.
     */
    private Function2<Calendar, CalendarView.ViewType, Unit> mOnDateHeaderClicked = new Function2<Calendar, CalendarView.ViewType, Unit>() {
        @Override
        public Unit invoke(Calendar calendar, CalendarView.ViewType viewType) {
            if (viewType != CalendarView.ViewType.DAY) {
                // switchViews runs while CalendarState still holds the old type. The type is
                // written to the state only after the call returns.
                switchViews(CalendarView.ViewType.DAY, calendar);
                CalendarState.INSTANCE.setPreviousViewType(viewType);
                CalendarState.INSTANCE.setViewType(CalendarView.ViewType.DAY);
                if (internalViewChangeListener != null)
                    internalViewChangeListener.onViewChangeInternally(CalendarState.INSTANCE.getViewType());
            } else {
                /**
                 * Move From DAY VIEW to Previous View
                 */
                switchViews(CalendarState.INSTANCE.getPreviousViewType(), calendar);
                CalendarState.INSTANCE.setViewType(CalendarState.INSTANCE.getPreviousViewType());
                CalendarState.INSTANCE.setPreviousViewType(CalendarView.ViewType.DAY);
                if (internalViewChangeListener != null)
                    internalViewChangeListener.onViewChangeInternally(CalendarState.INSTANCE.getViewType());
            }
            return null;
        }
    };
    /**
     * This Value Helps to determine which set of adapter will be used and what needs to be effected
     */
    private boolean processOnlyForMonthView = false;
    /***
     * All Day Event Height will be determined by height of this alpha view
     */
    private int alphaNumericViewHeight = 0;
    /**
     * Last snap position reported by the compact calendar list. It is -1 until that list first
     * snaps.
     */
    int currentSnapPosition = -1;
    /***
     * Weeknumber Action layout
     */
    private View mWeekNumberParent;
    /***
     * Week number Text View
     */
    private TextView mWeekNumberText;
    /**
     * Default Week Number format type, Can be customized by setWeekString
     */
    private String weekString = "%d";
    /**
     * CompactCalendarView for display month view for 2 panes 10 inch tablet or more display
     */
    private CompactCalendarView mExternalCalendarView;
    /**
     * week number change listener
     */
    private OnWeekNumberChangeListenerWithView onWeekNumberChangeListenerWithView;

    private View.OnClickListener rsvpButtonClickListener;
    /**
     * Kept so switchViews can hand the grid click listener to whichever within-day adapters exist
     * after a switch.
     */
    private ViewGridClickListener mAddEventClickListener;

    /**
     * Adapter Helps us to bridge between {@link CalendarView} and CalendarAdapter
     *
     * @param context  Activity Context
     * @param calendar Main Calendar View
     **/
    public CalendarAdapter(Context context, CalendarView calendar, List<Event> events, TimeZone timeZone, IsItHoliday isItHoliday, Application application) {
        // The time zone must be set before any CalendarProvider calendar is created, because
        // initializeAdapters and mOldDate below create them. The ruled line space is stored before
        // scrollToSpecifiedTime and the resize gesture use it.
        CalendarProvider.INSTANCE.setTimeZone(timeZone);
        CalendarState.INSTANCE.setRuledViewLineSpace(context.getResources().getDimensionPixelSize(R.dimen.def_line_space));
        this.context = context;
        mCalendarView = calendar;
        mExternalViewContract = mCalendarView;
        this.mIsItHoliday = isItHoliday;
        // Pushes the font manager's faces into the static adapter, date and time strip settings
        // before the adapters and labels are built.
        setTypeface();
        initializeAdapters(events);
        mOldDate = CalendarProvider.INSTANCE.getNewCalendarInstance();
        // The first switch is posted, so it runs only after the all-day list is attached. It is
        // then followed by the scroll to the current hour when no scroll offset was saved.
        switchViewAndScrollToToday();
        initializeResizeListener();
    }

    /**
     * Unlike the constructor above, this one stores no ruled line space and sets no typefaces, and
     * the holiday lookup keeps the field's default.
     */
    public CalendarAdapter(Context context, CalendarView calendar, TimeZone timeZone, Application application) {
        CalendarProvider.INSTANCE.setTimeZone(timeZone);
        this.context = context;
        mCalendarView = calendar;
        mExternalViewContract = mCalendarView;
        initializeAdapters(null);
        mOldDate = CalendarProvider.INSTANCE.getNewCalendarInstance();
        switchViewAndScrollToToday();
        initializeResizeListener();
    }
    public NumberFormat getLocalisedNumberFormat() {
        return mCalendarView.getLocalisedNumberFormat();
    }

    /**
     * A zero width is not stored, so the last known width is kept. WEEK and DAYS still re-apply
     * the stored width to the week number header and to the list's start margin. DAY, FIVE_DAYS,
     * WORK, MONTH and AGENDA are left untouched here.
     */
    private void processTimeStripViewWidthRelatedChanges(int timeStripViewWidth) {
        if (timeStripViewWidth != 0) {
            /*
             * Persist The value to mCalendarView
             */
            mCalendarView.setTimeStripViewWidth(timeStripViewWidth);
        }
        /*
         * Resize Only if Current View Type is WEEK or DAYS
         */
        if (mCurrentViewType == CalendarView.ViewType.WEEK || mCurrentViewType == CalendarView.ViewType.DAYS) {
            setWeekNumberParentWidthAsTimeStripWidth();
            setWithInDayRecyclerViewLeftMarginAsTimeStripWidth();
        }
    }

    /**
     * The delegated constructor has already built the views by the time the font manager is
     * initialized, so setTypeface runs again to push the chosen factory's faces into the static
     * settings. Without a factory, a default one is built from the Application.
     */
    public CalendarAdapter(Context context, CalendarView calendar, List<Event> events, TimeZone timeZone, IsItHoliday isItHoliday, FontFactory fontFactory, Application application) {
        this(context, calendar, events, timeZone, isItHoliday, application);
        if (fontFactory != null) {
            FontManager.initialize(fontFactory);
        } else {
            FontManager.initialize(new RobotoFontFactory(application));
        }
        setTypeface();
    }

    /**
     * Same as the constructor above, but it starts with no events.
     */
    public CalendarAdapter(Context context, CalendarView calendar, TimeZone timeZone, IsItHoliday isItHoliday, FontFactory fontFactory, Application application) {
        this(context, calendar, null, timeZone, isItHoliday, application);
        if (fontFactory != null) {
            FontManager.initialize(fontFactory);
        } else {
            FontManager.initialize(new RobotoFontFactory(application));
        }
        setTypeface();
    }

    /**
     * Hides the month-week list inside the sliding layout, because the external view takes its
     * place, and registers this adapter with that view. From then on, onDateChange, switchViews,
     * refresh and refreshUI also update it.
     */
    public void setExternalCalendarView(CompactCalendarView externalCalendarView) {
        this.mExternalCalendarView = externalCalendarView;
        mVerticalSlidingLayout.setMonthWeekRecyclerViewHidden(true);
        this.mExternalCalendarView.setCalendarMainAdapter(this);
    }

    /**
     * Fetches views from the CalendarView and sets up layout managers, snap helpers, adapters and listeners
     */
    private void initializeAdapters(List<Event> events) {
        // All view lookups come first. createLayoutManger, createSnapHelpers and createAdapters
        // below use these fields, and the height of mainLayout decides when the month layout
        // manager can be built.
        mainLayout = (RelativeLayout) mCalendarView.findViewById(R.id.main_layout_root);
        mRecyclerView = mCalendarView.getRecyclerView();
        mTimeLineView = mCalendarView.getTimeLineView();
        monthViewRecyclerView = mCalendarView.getMonthViewRecyclerView();
        monthViewRecyclerView.setItemAnimator(null);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set only when a drag starts, from whether today was on screen at that moment. It
            // stays unchanged through that drag and the fling that follows.
            boolean canUpdateBubblePosition = false;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Re-evaluated on every scroll step, so the current time line appears or hides as
                // today's column enters or leaves the page.
                setUpCurrentTimeLineView();
                if (canUpdateBubblePosition && mRecyclerView.getAdapter() instanceof DaysAdapter) {
                    // Passes the negated dx, so the bubble shifts by the same pixel count as the
                    // content but in the opposite sign of the scroll offset. A dx of 30 moves it
                    // by -30.
                    updateCurrentTimeLineBubblePosition(-dx);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mRecyclerView.getAdapter() instanceof DaysAdapter) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        canUpdateBubblePosition = ((BaseAdapter) mRecyclerView.getAdapter()).isTodayInDisplay();
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // At rest, the bubble is placed again from the adapter's computed
                        // position. This clears any drift left by the step-by-step updates during
                        // the scroll.
                        setCurrentTimeLineBubblePosition();
                    }
                }
            }
        });
        mAllDayRecyclerView = mCalendarView.getAllDayRecyclerView();
        mAllDayRecyclerView.setItemAnimator(null);
        mCalendarCompactRecyclerView = mCalendarView.getCalendarCompactRecyclerView();
        mCalendarCompactRecyclerView.setItemAnimator(null);
        mAgendaCalendarCompactRecyclerView = mCalendarView.getAgendaCalendarCompactRecyclerView();
        mAgendaCalendarCompactRecyclerView.setItemAnimator(null);
        mLeftTimeStripView = mCalendarView.getLeftTimeLineView();
        // Replaces the line view fetched above with the one held by the left time strip. That is
        // the instance setUpCurrentTimeLineView later configures.
        mTimeLineView = mLeftTimeStripView.getCurrentTimeLineView();
        mDayStrip = mCalendarView.getDayStripView();
        mDayStrip.setBackgroundColor(mCalendarView.getPrimaryBackgroundColor());
        // Each dimension is truncated to an int before the padding is doubled. A text size of 14.6
        // and a padding of 8.5 give 14 + 16 = 30 px.
        mDayStrip.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.day_strip_text_size)
                + (int) context.getResources().getDimension(R.dimen.day_strip_vertical_padding_size) * 2;
        mWeekNumberParent = mCalendarView.getWeekNumberParent();
        // Tapping the arrow area flips the collapsed state of the all-day strip and re-animates
        // its height.
        mWeekNumberParent.findViewById(R.id.view_more_touch_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toogleAllDayViewCollapse();
            }
        });
        mAllDayParent = mCalendarView.getAllDayParent();
        mParent = mCalendarView.getParentView();
        calendarAppBar = mCalendarView.getCalendarAppBar();
        screen = mCalendarView.getScreen();
        // The overlay shows only while the app bar is not collapsed. A tap on it collapses the bar
        // with animation.
        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarAppBar.setExpanded(false, true);
            }
        });
        mAgendaEventListRecyclerView = mCalendarView.getAgendaEventListRecyclerview();
        mAgendaEventListRecyclerView.setItemAnimator(null);
        mVerticalSlidingLayout = mCalendarView.getVerticalSlidingLayout();
        monthViewContainer = mCalendarView.getMonthViewContainer();
        mMinMonth = CalendarHelper.getInstance().getStartCalendar();
        mMaxMonth = CalendarHelper.getInstance().getEndCalendar();
        // Tracks the app bar state to keep isCalendarExpanded, the shadows and the overlay in step
        // with it.
        calendarAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                // Posted to the main looper, so the flag and the overlay change after the current
                // offset callback returns. The elevation change is posted once more, to the app
                // bar itself.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        isCalendarExpanded = state == AppBarStateChangeListener.State.EXPANDED;
                        calendarAppBar.post(new Runnable() {
                            @Override
                            public void run() {
                                // While expanded or animating, the app bar carries the elevation
                                // and the all-day header shows its bottom line. When collapsed,
                                // the elevation moves to the all-day parent and the line is
                                // hidden, so only one of the two casts a shadow.
                                boolean isExpandedOrAnimating = state == AppBarStateChangeListener.State.EXPANDED
                                        || state == AppBarStateChangeListener.State.ANIMATING;
                                float elevation = calendarAppBar.getContext().getResources().getDimension(R.dimen.four_dp);
                                ViewCompat.setElevation(calendarAppBar, isExpandedOrAnimating ? elevation : 0.0f);
                                ViewCompat.setElevation(mAllDayParent, isExpandedOrAnimating ? 0.0f : elevation);
                                mAllDayParent.findViewById(R.id.bottom_line).setVisibility(isExpandedOrAnimating ? View.VISIBLE : View.GONE);
                            }
                        });
                        // The overlay stays visible while the bar is expanded or animating, so a
                        // tap anywhere on it collapses the calendar.
                        screen.setVisibility(state == AppBarStateChangeListener.State.COLLAPSED ? View.GONE : View.VISIBLE);
                    }
                });
            }
        });
        // A static flag, so it affects every DateTextView in the process, not only this
        // calendar's.
        DateTextView.multiSelect = true;
        // Width changes of the time strip reach processTimeStripViewWidthRelatedChanges through
        // this listener.
        mLeftTimeStripView.getTimeStripView().setTimeStripWidthListener(timeStripWidthListener);
        createLayoutManger();
        createSnapHelpers();
        // createAdapters must run before setViewMoreClickListener and the listener calls below,
        // because they dereference the adapters it creates.
        createAdapters();
        setViewMoreClickListener();
        // The within-day list and the month list share one listener that mirrors horizontal scroll
        // into the all-day list. The all-day list's listener mirrors back only into the within-day
        // list.
        mRecyclerView.addOnScrollListener(eventRecyclerScrollListener);
        monthViewRecyclerView.addOnScrollListener(eventRecyclerScrollListener);
        mAllDayRecyclerView.addOnScrollListener(allDayRecyclerScrollListener);
        mWeekAdapter.setWeekNumberListener(new BaseAdapter.WeekNumberListener() {
            @Override
            public void onWeekChange(int weekNumber) {
            }
        });
        // Both start hidden; each view switch then decides whether the time strip and the day
        // strip show.
        mLeftTimeStripView.setVisibility(View.GONE);
        mDayStrip.setVisibility(View.GONE);
        mVerticalSlidingLayout.setBackgroundColor(mCalendarView.getCalendarCompactColours().getPrimaryBackgroundColor());
        mVerticalSlidingLayout.setMonthWeekRecyclerViewHidden(false);
        mCalendarCompactRecyclerView.setBackgroundColor(mCalendarView.getCalendarCompactColours().getPrimaryBackgroundColor());
        // Measured once here. animateAllDayHeight and the top margin of the all-day label both
        // build on this height.
        alphaNumericViewHeight = calculateAlphaNumericViewHeight();
        setAllDayTextViewTopMargin();
        timeZoneGMTString = mCalendarView.getGmtString();
        timeZoneOffsetValue = mCalendarView.getTimeZoneOffsetValue();
        setTimeZoneOffsetValue();
        ((ImageView) mWeekNumberParent.findViewById(R.id.view_more)).setColorFilter(
                mCalendarView.getCalendarCompactColours().getSecondaryTextColor(), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Offset text, colours and regular typeface for the two time zone labels. It runs again after
     * a time zone change so the offset follows the new zone.
     */
    private void setTimeZoneOffsetValue() {
        timeZoneOffsetValue.setText(getTimeZoneValue());
        timeZoneOffsetValue.setTextColor(mCalendarView.getCalendarCompactColours().getSecondaryTextColor());
        timeZoneOffsetValue.setTypeface(FontManager.getTypeface(FontManager.Font.REGULAR));
        timeZoneGMTString.setTextColor(mCalendarView.getCalendarCompactColours().getSecondaryTextColor());
        timeZoneGMTString.setTypeface(FontManager.getTypeface(FontManager.Font.REGULAR));
    }

    /**
     * Time zone offset of the current date in "+hh:mm" form
     */
    private String getTimeZoneValue() {
        // The "Z" pattern yields a sign and four digits, which are split into hours and minutes.
        // "+0530" becomes "+05:30" and "-0800" becomes "-08:00".
        String offset = new SimpleDateFormat("Z", Locale.getDefault()).format(getCurrentDate().getTime());
        return offset.substring(0, 3) + ":" + offset.substring(3, 5);
    }

    /**
     * Label top margin equals the measured date header height plus the 3D top margin, the scroll
     * view bottom margin and one dp, each rounded. With 30, 8, 6 and 1 that is 45 px.
     */
    private int calculateAllDayTextViewTopMargin() {
        return alphaNumericViewHeight + Math.round(context.getResources().getDimension(R.dimen.all_day_3d_view_top_margin))
                + Math.round(context.getResources().getDimension(R.dimen.all_day_event_scrollView_bottom_margin))
                + Math.round(context.getResources().getDimension(R.dimen.one_dp));
    }

    /**
     * Measures an unattached, freshly built view. The result depends only on its own content and
     * the static typefaces set earlier.
     */
    private int calculateAlphaNumericViewHeight() {
        AlphaNumericView alphaNumericView = new AlphaNumericView(context);
        alphaNumericView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return alphaNumericView.getMeasuredHeight();
    }

    /**
     * Only the top margin changes; the existing left, right and bottom margins are written back
     * unchanged.
     */
    private void setAllDayTextViewTopMargin() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCalendarView.getAllDayTextView().getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, calculateAllDayTextViewTopMargin(), layoutParams.rightMargin, layoutParams.bottomMargin);
        mCalendarView.getAllDayTextView().setLayoutParams(layoutParams);
    }

    /**
     * Affects only later calls. The constructor has already built every layout manager and
     * adapter, because this flag is still false while the constructor runs.
     */
    public void shouldProcessOnlyForMonthView(boolean processOnlyForMonthView) {
        this.processOnlyForMonthView = processOnlyForMonthView;
    }

    /**
     * Posting to the all-day list defers the first switch until that list is attached, so the
     * layout calls made during the switch have a view tree to act on.
     */
    private void switchViewAndScrollToToday() {
        mAllDayRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                switchViews(CalendarState.INSTANCE.getViewType(), CalendarState.INSTANCE.getCurrentDate());
                // A scroll state of -1 means no scroll offset was saved. Only then is the view
                // scrolled to the current hour, and only after the within-day manager completes
                // its next layout.
                if (CalendarState.INSTANCE.getScrollState() == -1) {
                    mLayoutManager.addOneShotOnLayoutCompletedCallback(new Runnable() {
                        @Override
                        public void run() {
                            scrollToCurrentTime();
                        }
                    });
                }
            }
        });
    }

    /**
     * Inflates a throwaway all-day tile with the event text size and measures it. A fresh tile is
     * inflated on every animateAllDayHeight call and is never attached.
     */
    private int getEventTileViewHeight() {
        View createEventViewHolder = LayoutInflater.from(context).inflate(R.layout.all_day_event_layout, mAllDayRecyclerView, false);
        TextView title = (TextView) createEventViewHolder.findViewById(R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.eventTextSize));
        createEventViewHolder.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return createEventViewHolder.getMeasuredHeight();
    }

    /**
     * Called When you want to show from this Date
     *
     * @param type     View Type
     * @param calendar Date on Which You want to display
     */
    public void switchViews(CalendarView.ViewType type, Calendar calendar) {
        // A value of -1 never matches a real month, so the first onDateChange after any switch
        // notifies the month listener and updates the month adapter.
        mOldMonth = -1;
        mOldYear = -1;
        mCurrentViewType = type;
        /*
         * WeekNumberParent Arrow should be positioned according to collapsed state, cause once new view is requested arrow state should be set accordingly.
         */
        ((ImageView) mWeekNumberParent.findViewById(R.id.view_more)).setRotation(CalendarState.INSTANCE.isAllDayCollapsed() ? 0 : 180);
        // DAYS and FIVE_DAYS share the days path. WEEK and WORK share the week path and differ
        // only in the work flag.
        switch (type) {
            case MONTH:
                doMonthViewChanges();
                break;
            case DAY:
                doDayViewChanges();
                break;
            case DAYS:
            case FIVE_DAYS:
                doDaysViewChanges(type == CalendarView.ViewType.FIVE_DAYS ? 5 : 3);
                break;
            case WEEK:
                doWeekViewChanges(false);
                break;
            case WORK:
                doWeekViewChanges(true);
                break;
            case AGENDA:
                doAgendaViewChanges();
                break;
        }
        // The pinch that resizes the hour lines goes to the day view's scroll view, which takes the
        // vertical moves of a pinch from the pages; no other view resizes its lines.
        mCalendarView.getRecyclerViewRootScrollView().setOnTouchListener(type == CalendarView.ViewType.DAY ? resizeGestureTouchListener : null);
        // A null date falls back to today. Either way onDateChange runs, so the listeners hear of
        // the date after every switch.
        if (calendar != null)
            moveToDate(calendar, true);
        else
            moveToToday();
        /**
         * If View Type is Agenda or Month, TimeLine is not needed
         */
        if (CalendarState.INSTANCE.getViewType() != CalendarView.ViewType.AGENDA && CalendarState.INSTANCE.getViewType() != CalendarView.ViewType.MONTH) {
            // This reads the type stored in CalendarState rather than the type argument. The
            // header-click path updates that state only after this call returns.
            setUpCurrentTimeLineView();
        }
        // Re-applies the stored listeners, so the adapters just attached carry the latest click
        // and grid listeners too.
        setEventClickListener(mEventClickListener);
        setViewGridClickListener(mAddEventClickListener);
        if (mVerticalSlidingLayout.getTitleDropDownListener() != null) {
            mVerticalSlidingLayout.getTitleDropDownListener().animateDropDown(false);
        }
        // Skipped in month-only mode, because the compact adapter is not built there. Otherwise
        // the compact calendar and the external view are told the new type and redrawn.
        if (!processOnlyForMonthView) {
            // also change for external compact calendar view as well as they depends on calendar main view
            mCalendarCompactViewAdapter.setCurrentViewType(this.mCurrentViewType);
            if (mExternalCalendarView != null)
                mExternalCalendarView.setCurrentViewType(this.mCurrentViewType);
            // refresh calendar recycler view as well when calendar view type changes
            mCalendarCompactViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called When the view type alone is supposed to be changed
     *
     * @param type The desired view type
     */
    public void switchViews(CalendarView.ViewType type) {
        // Clear agenda scroll states once view type changed from AGENDA to any other view type
        if (mCurrentViewType == CalendarView.ViewType.AGENDA && type != CalendarView.ViewType.AGENDA) {
            // Leaving agenda discards its saved top event, so returning to agenda later starts
            // from the selected date.
            clearAgendaScrollStates();
        }

        // Reset MONTH View Opened Data whenever view type switched from month view to any other view type
        if (mCurrentViewType == CalendarView.ViewType.MONTH && type != CalendarView.ViewType.MONTH) {
            // Reset MonthViewBottomSheetOpened
            CalendarState.INSTANCE.setMonthBottomSheetOpened(false);
        }

        // Reset MONTH View Opened Data whenever view type switched to month view from any other view type
        if (mCurrentViewType != CalendarView.ViewType.MONTH && type == CalendarView.ViewType.MONTH) {
            // Reset MonthViewBottomSheetOpened
            if (CalendarState.INSTANCE.isMonthBottomSheetOpened()) {
                CalendarState.INSTANCE.setMonthBottomSheetOpened(false);
            }
        }
        // This overload always takes the non-animated path.
        switchViews(type, false);
    }

    /**
     * Call this to clear agenda scroll states (top event id & top event start date)
     */
    private void clearAgendaScrollStates() {
        CalendarState.INSTANCE.setTopAgendaEventId("");
        CalendarState.INSTANCE.setTopAgendaEventStartDate(CalendarProvider.INSTANCE.getNewCalendarInstance().getTimeInMillis());
    }

    /**
     * Switches the view type, with a fade out and fade in of the parent view when animate is true
     */
    public void switchViews(CalendarView.ViewType viewType, boolean animate) {
        // In the non-animated path, the stored view type is updated before the switch, so
        // switchViews reads the new type.
        if (!animate) {
            // Leaving MONTH or AGENDA records WEEK as the previous type, so a later return from
            // DAY through the date header lands on WEEK.
            if (mCurrentViewType != CalendarView.ViewType.MONTH && mCurrentViewType != CalendarView.ViewType.AGENDA) {
                CalendarState.INSTANCE.setPreviousViewType(CalendarState.INSTANCE.getViewType());
            } else {
                CalendarState.INSTANCE.setPreviousViewType(CalendarView.ViewType.WEEK);
            }
            CalendarState.INSTANCE.setViewType(viewType);
            switchViews(viewType, getCurrentDate());
            return;
        }
        // The animated path fades mParent to transparent over 150 ms and switches when the fade
        // ends, then fades back in over 150 ms. Here the previous type is always the stored one,
        // without the WEEK substitution used above.
        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(150);
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mParent.setAlpha((Float) valueAnimator.getAnimatedValue());
                // An animated fraction of 1.0 is reached only on the final frame, so the switch
                // and the fade-in start once.
                if (valueAnimator.getAnimatedFraction() == 1.0f) {
                    CalendarState.INSTANCE.setPreviousViewType(CalendarState.INSTANCE.getViewType());
                    CalendarState.INSTANCE.setViewType(viewType);
                    switchViews(viewType, getCurrentDate());
                    ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(150);
                    fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            mParent.setAlpha((Float) animator.getAnimatedValue());
                        }
                    });
                    fadeInAnimator.start();
                }
            }
        });
        fadeOutAnimator.start();
    }

    /* To perform Day View related Behavior */
    private void doDayViewChanges() {
        // Day view has no left time strip, so the list's margins are set to zero.
        ViewGroup.MarginLayoutParams rvParams = ((ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams());
        int margin = 0;
        rvParams.leftMargin = margin;
        setWithIinDayRecyclerViewMarginForDayView();
        mRecyclerView.setVisibility(View.VISIBLE);
        mAllDayParent.setVisibility(View.VISIBLE);
        // The shared horizontal manager is set again only when the list already has a manager,
        // which it gets in createLayoutManger.
        if (mRecyclerView.getLayoutManager() != null) {
            mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        mRecyclerView.setAdapter(mDayAdapter);
        mAllDayRecyclerView.setAdapter(mAllDayAdapter);
        mLayoutManager.setSpanCount(1);
        mAllDayLayoutManager.setSpanCount(1);
        mLeftTimeStripView.setVisibility(View.GONE);
        mWeekNumberParent.setVisibility(View.GONE);
        mDayStrip.setVisibility(View.GONE);
        hideAgendaView();
        hideMonthView();
        BaseAdapter adapter = (BaseAdapter) mRecyclerView.getAdapter();
        // The all-day list is positioned only after its next layout completes, using the day
        // helper's position for the current date. The height is then recomputed from that page's
        // events.
        mAllDayLayoutManager.addOneShotOnLayoutCompletedCallback(new Runnable() {
            @Override
            public void run() {
                mAllDayLayoutManager.scrollToPositionWithOffset(DayDisplayHelper.getInstance().getPosition(getCurrentDate().getTimeInMillis()), 0);
                animateAllDayHeight();
            }
        });
        // Both main helpers are detached before the pager helper is attached again. Whichever
        // helper the previous view left attached, the list ends up with the pager helper alone.
        // The same is done for the all-day list.
        mPagerHelper.attachToRecyclerView(null);
        mLinearHelper.attachToRecyclerView(null);
        mPagerHelper.attachToRecyclerView(mRecyclerView);
        mAllDayPagerHelper.attachToRecyclerView(null);
        mAllDayLinearHelper.attachToRecyclerView(null);
        mAllDayPagerHelper.attachToRecyclerView(mAllDayRecyclerView);
    }

    /**
     * This determine the position of a @Link Calendar in RecyclerView Adapter
     */
    private int getPosition(Calendar calendar) {
        return ((BaseAdapter) mRecyclerView.getAdapter()).getPosition(calendar);
    }

    /**
     * This Calendar object will determines the day which needs to set for a view
     */
    private Calendar getCurrentDate() {
        return CalendarState.INSTANCE.getCurrentDate();
    }

    /* To perform Days View related Behavior */
    private void doDaysViewChanges(int count) {
        mRecyclerView.setVisibility(View.VISIBLE);
        mLeftTimeStripView.setVisibility(View.VISIBLE);
        // The time strip labels take the calendar view's current text colour on every switch into
        // this view.
        mLeftTimeStripView.getTimeStripView().setTimeColor(mCalendarView.getTimeStripTextColor());
        mCalendarView.getRecyclerViewRootScrollView().findViewById(R.id.recycler_view_root_boundary_layout).invalidate();
        mAllDayParent.setVisibility(View.VISIBLE);
        if (mRecyclerView.getLayoutManager() != null) {
            mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        mRecyclerView.setAdapter(mDaysAdapter);
        mAllDayRecyclerView.setAdapter(mAllDaysAdapter);
        mLayoutManager.setSpanCount(1);
        mAllDayLayoutManager.setSpanCount(1);
        mWeekNumberParent.setVisibility(View.VISIBLE);
        mWeekNumberParent.setBackgroundColor(mCalendarView.getPrimaryBackgroundColor());
        mDayStrip.setVisibility(View.GONE);
        hideAgendaView();
        hideMonthView();
        // The week number header and the list's start margin both take the stored time strip
        // width, so the grid begins where the hour labels end.
        setWeekNumberParentWidthAsTimeStripWidth();
        setWithInDayRecyclerViewLeftMarginAsTimeStripWidth();
        mAllDayLayoutManager.addOneShotOnLayoutCompletedCallback(new Runnable() {
            @Override
            public void run() {
                // Positions through ThreeDayDisplayHelper, which uses the same position space as
                // the three-day adapter.
                mAllDayLayoutManager.scrollToPositionWithOffset(ThreeDayDisplayHelper.getInstance().getPosition(getCurrentDate().getTimeInMillis()), 0);
                animateAllDayHeight();
            }
        });
        mPagerHelper.attachToRecyclerView(null);
        mLinearHelper.attachToRecyclerView(null);
        mPagerHelper.attachToRecyclerView(mRecyclerView);
        mAllDayPagerHelper.attachToRecyclerView(null);
        mAllDayLinearHelper.attachToRecyclerView(null);
        mAllDayPagerHelper.attachToRecyclerView(mAllDayRecyclerView);
    }

    /* To perform Week View related Behavior */
    private void doWeekViewChanges(boolean isWorkView) {
        mAllDayParent.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        if (mRecyclerView.getLayoutManager() != null) {
            mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        // The flag is set on both adapters before they are attached, so WEEK and WORK reuse the
        // same adapter objects and layout.
        mWeekAdapter.isWorkView = isWorkView;
        mAllDayWeekAdapter.isWorkView = isWorkView;
        mRecyclerView.setAdapter(mWeekAdapter);
        mAllDayRecyclerView.setAdapter(mAllDayWeekAdapter);
        mAllDayLayoutManager.addOneShotOnLayoutCompletedCallback(new Runnable() {
            @Override
            public void run() {
                // Uses WeekDisplayHelper positions, which match the week adapters attached above.
                mAllDayLayoutManager.scrollToPositionWithOffset(WeekDisplayHelper.getInstance().getPosition(getCurrentDate().getTimeInMillis()), 0);
                animateAllDayHeight();
            }
        });
        mLayoutManager.setSpanCount(1);
        mAllDayLayoutManager.setSpanCount(1);
        mLeftTimeStripView.setVisibility(View.VISIBLE);
        mLeftTimeStripView.getTimeStripView().setTimeColor(mCalendarView.getTimeStripTextColor());
        mWeekNumberParent.setVisibility(View.VISIBLE);
        mWeekNumberParent.setBackgroundColor(mCalendarView.getPrimaryBackgroundColor());
        mDayStrip.setVisibility(View.GONE);
        hideAgendaView();
        hideMonthView();
        setWeekNumberParentWidthAsTimeStripWidth();
        setWithInDayRecyclerViewLeftMarginAsTimeStripWidth();
        mPagerHelper.attachToRecyclerView(null);
        mLinearHelper.attachToRecyclerView(null);
        mPagerHelper.attachToRecyclerView(mRecyclerView);
        mAllDayPagerHelper.attachToRecyclerView(null);
        mAllDayLinearHelper.attachToRecyclerView(null);
        mAllDayPagerHelper.attachToRecyclerView(mAllDayRecyclerView);
    }

    private void doMonthViewChanges() {
        // Month view hides the time line, all-day strip and time strip, and shows the day-name
        // strip above the month grid.
        mTimeLineView.setVisibility(View.GONE);
        mAllDayParent.setVisibility(View.GONE);
        mLeftTimeStripView.setVisibility(View.GONE);
        mDayStrip.setVisibility(View.VISIBLE);
        showMonthView();
        // Collapses the compact calendar app bar without animation.
        calendarAppBar.setExpanded(false);
        // Removed and then added, so the listener is registered exactly once however many times
        // month view is entered.
        monthViewRecyclerView.removeOnScrollListener(eventRecyclerScrollListener);
        monthViewRecyclerView.addOnScrollListener(eventRecyclerScrollListener);

        // Month height equals the main layout height minus the day strip's rounded text size and
        // doubled padding. For 1600 px with 14 and 8 that is 1600 - 30 = 1570 px.
        int monthViewHeight = mainLayout.getHeight()
                - (Math.round(context.getResources().getDimension(R.dimen.day_strip_text_size))
                + Math.round(context.getResources().getDimension(R.dimen.day_strip_vertical_padding_size) * 2));
        mMonthAdapter.setParentViewHeight(monthViewHeight);
        hideAgendaView();
        mDayStrip.invalidate();
        mCurrentViewType = CalendarView.ViewType.MONTH;
        // Only the main helpers are detached. The month list snaps through mMonthLinear, which is
        // attached when its layout manager is built.
        mPagerHelper.attachToRecyclerView(null);
        mLinearHelper.attachToRecyclerView(null);

        // If the day list sheet was open when month view was last left, it is opened again for the
        // stored date.
        if (CalendarState.INSTANCE.isMonthBottomSheetOpened()) {
            openEventListDialog(CalendarState.INSTANCE.getMonthViewSelectedDate());
        }
    }

    /**
     * Clears both start and end margins, since day view has no time strip beside the list.
     */
    private void setWithIinDayRecyclerViewMarginForDayView() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(0);
        mRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Uses the width stored on the calendar view, which stays at its last non-zero value.
     */
    private void setWithInDayRecyclerViewLeftMarginAsTimeStripWidth() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.setMarginStart(mCalendarView.getTimeStripViewWidth());
        mRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Changes the width in place on the existing layout params, without calling setLayoutParams.
     */
    private void setWeekNumberParentWidthAsTimeStripWidth() {
        mWeekNumberParent.getLayoutParams().width = mCalendarView.getTimeStripViewWidth();
    }

    public void doAgendaViewChanges() {
        mAllDayParent.setVisibility(View.GONE);
        mDayStrip.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mLeftTimeStripView.setVisibility(View.GONE);
        mWeekNumberParent.setVisibility(View.GONE);
        showAgendaView();
        hideMonthView();
        mDayStrip.setVisibility(View.GONE);
        mAgendaEventListRecyclerView.setLayoutManager(mAgendaListLayoutManager);
        mAgendaEventListRecyclerView.setNestedScrollingEnabled(false);
        mAgendaEventListRecyclerView.setAdapter(mAgendaListAdapter);
        // Adds the sticky header decoration only once, because the count is zero only on the first
        // agenda switch.
        if (mAgendaEventListRecyclerView.getItemDecorationCount() == 0)
            mAgendaEventListRecyclerView.addItemDecoration(new RecyclerViewStickyHeaderDecoration(mAgendaEventListRecyclerView, mAgendaListAdapter));
        // The agenda manager is built vertical; the orientation is set again after it is attached.
        if (mAgendaEventListRecyclerView.getLayoutManager() != null)
            ((CustomLayoutManager) mAgendaEventListRecyclerView.getLayoutManager()).setOrientation(RecyclerView.VERTICAL);
        mCurrentViewType = CalendarView.ViewType.AGENDA;
        // Detaches every main and all-day snap helper, because agenda scrolls vertically without
        // paging.
        mPagerHelper.attachToRecyclerView(null);
        mLinearHelper.attachToRecyclerView(null);
        mAllDayPagerHelper.attachToRecyclerView(null);
        mAllDayLinearHelper.attachToRecyclerView(null);
    }

    public void showAgendaView() {
        mVerticalSlidingLayout.setVisibility(View.VISIBLE);
        mAgendaEventListRecyclerView.setVisibility(View.VISIBLE);
        // Raises the sliding layout above the month and event lists and puts it into week mode.
        mVerticalSlidingLayout.bringToFront();
        mVerticalSlidingLayout.changeCalendarMode(CalendarView.AgendaType.WEEK);
    }

    public void hideAgendaView() {
        // INVISIBLE keeps the agenda views in layout while hiding them.
        mVerticalSlidingLayout.setVisibility(View.INVISIBLE);
        mAgendaEventListRecyclerView.setVisibility(View.INVISIBLE);
    }

    private void hideMonthView() {
        // Also makes the within-day list visible and puts it and the time strip on top, reversing
        // showMonthView.
        monthViewContainer.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.bringToFront();
        mLeftTimeStripView.bringToFront();
    }

    private void showMonthView() {
        monthViewContainer.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
        monthViewContainer.bringToFront();
    }

    /**
     * Once the layout is traversed Run this
     */
    private void setMonthViewLayoutManager() {

        // Same height formula as doMonthViewChanges, but read only once mainLayout has been laid
        // out.
        int monthViewHeight = mainLayout.getHeight()
                - (Math.round(context.getResources().getDimension(R.dimen.day_strip_text_size))
                + Math.round(context.getResources().getDimension(R.dimen.day_strip_vertical_padding_size) * 2));
        monthLayoutManager = new CustomLayoutManager(monthViewRecyclerView.getContext(), RecyclerView.VERTICAL, false) {
            @Override
            protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
                // Lays out two month heights beyond each edge. For a 1570 px month area that is
                // 3140 px above and below, so nearby weeks are bound before a scroll reaches them.
                extraLayoutSpace[0] = monthViewHeight * 2;
                extraLayoutSpace[1] = monthViewHeight * 2;
            }
        };
        monthLayoutManager.setItemPrefetchEnabled(true);
        monthLayoutManager.setInitialPrefetchItemCount(10);
        monthViewRecyclerView.setLayoutManager(monthLayoutManager);
        // Row sizing in the month adapter is given the full month area height.
        mMonthAdapter.setWeekRowHeight(monthViewHeight);
        monthViewRecyclerView.setHasFixedSize(true);
        // The month snap helper is attached only here, after the layout manager exists.
        mMonthLinear.attachToRecyclerView(monthViewRecyclerView);
    }

    /**
     * Setting Layout Manager And Connecting recycler view to layout manager
     */
    private void createLayoutManger() {
        // Month-only mode skips building every non-month manager.
        if (processOnlyForMonthView)
            return;
        mLayoutManager = new CustomLayoutManager(mRecyclerView.getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
                // Lays out two list widths beyond each edge, so the pages beside the visible one
                // are bound before a swipe. On a 1080 px list that is 2160 px on each side.
                extraLayoutSpace[0]=getWidth()*2;
                extraLayoutSpace[1]=getWidth()*2;
            }
        };
        mLayoutManager.setItemPrefetchEnabled(true);
        mLayoutManager.setInitialPrefetchItemCount(10);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAgendaListLayoutManager = new CustomLayoutManager(mRecyclerView.getContext(), RecyclerView.VERTICAL, false);
        mAgendaListLayoutManager.setItemPrefetchEnabled(true);
        mAgendaListLayoutManager.setInitialPrefetchItemCount(10);
        mAgendaEventListRecyclerView.setLayoutManager(mAgendaListLayoutManager);
        // Waits for the first layout that gives mainLayout a height, builds the month layout
        // manager, and then unregisters from the root's observer so it runs once.
        mainLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mainLayout.getHeight() != 0) {
                    setMonthViewLayoutManager();
                    mainLayout.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        };
        // If the layout is already measured, the month manager is built at once instead of waiting
        // for the global layout callback.
        if (mainLayout.getHeight() == 0) {
            mainLayout.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(mainLayoutChangeListener);
        } else {
            setMonthViewLayoutManager();
        }
        mAllDayLayoutManager = new CustomLayoutManager(mRecyclerView.getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
                extraLayoutSpace[0]=getWidth()*2;
                extraLayoutSpace[1]=getWidth()*2;

            }
        };
        // Unlike the main manager, prefetch is not switched on explicitly for the all-day manager;
        // only the initial count is set.
        mAllDayLayoutManager.setInitialPrefetchItemCount(10);
        mAllDayRecyclerView.setLayoutManager(mAllDayLayoutManager);
        // The compact calendar list pages horizontally and keeps two widths of month pages laid
        // out on each side.
        mCalendarCompactRecyclerView.setLayoutManager(new LinearLayoutManager(mCalendarCompactRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
                extraLayoutSpace[0]=getWidth()*2;
                extraLayoutSpace[1]=getWidth()*2;            }
        });
    }

    /**
     * Instantiating adapters and Setting adapters to recycler view
     */

    private void createAdapters() {
        // The month adapter and its list settings are set up even in month-only mode, because
        // month view is the one view that mode keeps.
        monthViewRecyclerView.setItemViewCacheSize(20);
        monthViewRecyclerView.setDrawingCacheEnabled(true);
        monthViewRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        monthViewRecyclerView.setNestedScrollingEnabled(true);
        mMonthAdapter = new MonthAdapter(mCalendarView, mCalendarView.getMonthViewRecyclerView(), mCalendarView);
        monthViewRecyclerView.setAdapter(mMonthAdapter);
        // A day tap opens the day's event list only when no sheet is already open.
        mMonthAdapter.setOnMonthDayClickListener(calendar -> {
            if(!CalendarState.INSTANCE.isMonthBottomSheetOpened())
                openEventListDialog(calendar);});
        // Everything after this line is built only when month-only mode is off.
        if (processOnlyForMonthView) return;
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerView.setNestedScrollingEnabled(true);
        mDayAdapter = new DayAdapter(mCalendarView, mExternalViewContract, mIsItHoliday, timeStripWidthListener);
        mDaysAdapter = new ThreeDaysAdapter(mCalendarView, mIsItHoliday);
        mWeekAdapter = new WeekAdapter(mCalendarView, mExternalViewContract, mIsItHoliday);
        // Agenda scrolling reports dates straight into onDateChange, so the compact calendars and
        // listeners follow the top of the agenda list.
        mAgendaListAdapter = new AgendaListAdapter(mAgendaEventListRecyclerView, mCalendarView, mCalendarView.isRSVPShown(), calendar -> onDateChange(calendar),
                mCalendarView.getAgendaViewIconContainer());
        mAgendaListAdapter.initEventModels();
        // The header-click callback is passed to the all-day adapters only when the calendar view
        // allows it; otherwise they receive null.
        mAllDayWeekAdapter = new AllDayWeekAdapter(allDayAnimatiorListener, mCalendarView, mExternalViewContract, mIsItHoliday, mCalendarView.canTriggerHeaderDateClickListener() ? mOnDateHeaderClicked : null);
        mAllDayAdapter = new AllDayAdapter(allDayAnimatiorListener, mCalendarView, mExternalViewContract, mIsItHoliday, mCalendarView.canTriggerHeaderDateClickListener() ? mOnDateHeaderClicked : null);
        mAllDaysAdapter = new AllDay3DViewAdapter(allDayAnimatiorListener, mCalendarView, mExternalViewContract, mIsItHoliday, mCalendarView.canTriggerHeaderDateClickListener() ? mOnDateHeaderClicked : null);
        mAllDayRecyclerView.setItemViewCacheSize(20);
        mAllDayRecyclerView.setDrawingCacheEnabled(true);
        mAllDayRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Date taps in either compact calendar clear the saved agenda scroll and move to the
        // tapped date.
        mCalendarCompactViewAdapter = new CalendarCompactViewAdapter(mCalendarCompactRecyclerView, CalendarView.ViewType.DAY, mCalendarView, mExternalViewContract, mIsItHoliday,
                calendar -> clearAgendaStatesAndMoveToDate(calendar));
        mAgendaCalendarCompactRecyclerView.initAdapters(mCalendarView, mExternalViewContract, mIsItHoliday,
                calendar -> clearAgendaStatesAndMoveToDate(calendar));
    }
    private void openEventListDialog(Calendar dateSelected){
        // The date is stored even when the day has no events. The dialog opens only for a
        // non-empty list, and month view can reopen it from this stored date.
        CalendarState.INSTANCE.setMonthViewSelectedDate(dateSelected);
        List<Event> events = mMonthAdapter.getEvents(dateSelected);
        if (!events.isEmpty())
            new EventListDialog(context, dateSelected, events,
                    mEventClickListener, mCalendarView).show();
    }
    /**
     * Snap helpers for the main, all day and calendar compact recycler views
     */

    private void createSnapHelpers() {
        // This adapter receives both the snap and the snap-help callbacks of the main pager
        // helper.
        mPagerHelper = new CustomPageSnapHelper();
        mPagerHelper.setOnPageSnapHelpListener(this);
        mPagerHelper.setOnPageSnapListener(this);
        mPagerHelper.attachToRecyclerView(mRecyclerView);
        setLinearSnapHelper(3);
        // The month snap helper reports back through this class's MonthSnapListener methods.
        mMonthLinear = new MonthSnapHelper3(this);
        mAllDayPagerHelper = new CustomPageSnapHelper();
        mAllDayPagerHelper.setOnPageSnapHelpListener(this);
        mAllDayPagerHelper.attachToRecyclerView(mAllDayRecyclerView);
        mAllDayPagerHelper.setOnPageSnapListener(this);
        // The compact calendar list gets its own pager helper, whose snaps change the selected
        // month instead of going through onPageSnap.
        CustomPageSnapHelper snapPagerHelper = new CustomPageSnapHelper();
        snapPagerHelper.attachToRecyclerView(mCalendarCompactRecyclerView);
        snapPagerHelper.setOnPageSnapListener(new PageSnapListener() {
            @Override
            public void onPageSnap(int snapPosition) {
                /*
                 * Change selected date once month change identified in Calendar Compact View and block if it is already same month
                 */
                currentSnapPosition = snapPosition;
                Calendar currentCalendar = MonthDisplayHelper.getInstance().getMonthAtPosition(snapPosition);
                // Acts only once the compact list is at rest, and only when the snapped position
                // equals the position MonthDisplayHelper gives for that month. It also requires
                // that month to differ from the selected date's month, so snapping back to the
                // same month does nothing.
                if (mCalendarCompactRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    if (currentSnapPosition == MonthDisplayHelper.getInstance().getCurrentMonthPosition(currentCalendar.getTimeInMillis()) && !ZMailCalendarUtil.getInstance().areMonthsSame(currentCalendar, ZMailCalendarUtil.getInstance().getCurrentSelectedDate())) {
                        ZMailCalendarUtil.getInstance().setCurrentSelectedDate(currentCalendar);
                        moveToDate(currentCalendar, false);
                    }
                }
            }
        });
    }

    /**
     * Creates the linear snap helpers for event and all day recycler views
     */

    private void setLinearSnapHelper(int threshold) {
        // Both linear helpers are built with the same threshold and report snaps to this adapter.
        mLinearHelper = new NonLinearSnapHelper(threshold);
        mLinearHelper.setOnPageSnapListener(this);
        mAllDayLinearHelper = new NonLinearSnapHelper(threshold);
        mAllDayLinearHelper.setOnPageSnapListener(this);
    }

    private MonthSnapHelper3 mMonthLinear;


    /**
     * This Function decides how much height is needed for all day view,
     * based on the event count and collapsed state, and animates to it
     */

    private void animateAllDayHeight() {
        // Month-only mode never sizes the all-day strip.
        if (processOnlyForMonthView) return;

        // The whole screen here is the main layout minus the day strip height.
        int wholeScreenHeight = mainLayout.getHeight() - Math.round(context.getResources().getDimension(R.dimen.day_strip_height));
        float maxHeight = alphaNumericViewHeight + Math.round(context.getResources().getDimension(R.dimen.all_day_3d_view_top_margin)) +
                Math.round(context.getResources().getDimension(R.dimen.all_day_event_scrollView_top_margin)) +
                wholeScreenHeight + Math.round(context.getResources().getDimension(R.dimen.timeline_vertical_padding));
        // Halving caps the strip at about half the screen. With a 30 px header, margins of 8 and
        // 6, a 1500 px screen and 10 px padding, the cap is 1554 / 2 = 777 px.
        maxHeight /= 2;
        int height = wholeScreenHeight;
        // Tile height is measured fresh on each call, as in getEventTileViewHeight.
        int eventTileHeight = getEventTileViewHeight();
        boolean isScrollViewAdded = false;
        if (mCurrentViewType == CalendarView.ViewType.DAY) {
            LinearLayoutManager layoutManager = ((LinearLayoutManager) mAllDayRecyclerView.getLayoutManager());
            if (layoutManager == null) return;
            int firstVisiblePosition = ExtensionUtilsKt.findFirstVisibleItemPosition(layoutManager);
            // Returns without animating while the all-day list has no visible item, since there is
            // no page to count events on.
            if (firstVisiblePosition < 0) return;
            int numberOfEventsInCurrentPage = mAllDayAdapter.getEventCountAt(firstVisiblePosition);
            if (CalendarState.INSTANCE.isAllDayCollapsed())
                numberOfEventsInCurrentPage = Math.min(numberOfEventsInCurrentPage, BaseAdapter.view_more_events_count + 1);
            float minHeight = alphaNumericViewHeight + Math.round(context.getResources().getDimension(R.dimen.all_day_event_group_top_padding))
                    + Math.round(context.getResources().getDimension(R.dimen.all_day_event_group_bottom_padding));
            // Height equals tiles plus the gaps between them plus the group paddings. Three
            // events, 40 px tiles, 4 px gaps and 8 px paddings give 120 + 8 + 16 = 144 px, which
            // is then clamped between the minimum and the cap.
            height = (numberOfEventsInCurrentPage * eventTileHeight) + ((numberOfEventsInCurrentPage - 1) * Math.round(context.getResources().getDimension(R.dimen.all_day_event_tile_top_margin)))
                    + Math.round(context.getResources().getDimension(R.dimen.all_day_event_group_top_padding))
                    + Math.round(context.getResources().getDimension(R.dimen.all_day_event_group_bottom_padding));
            height = Math.round(Math.max(Math.min(height, maxHeight), minHeight));
        } else if (mCurrentViewType == CalendarView.ViewType.DAYS || mCurrentViewType == CalendarView.ViewType.FIVE_DAYS) {
            LinearLayoutManager layoutManager = ((LinearLayoutManager) mAllDayRecyclerView.getLayoutManager());
            if (layoutManager == null) return;
            int firstVisiblePosition = ExtensionUtilsKt.findFirstVisibleItemPosition(layoutManager);
            if (firstVisiblePosition < 0) return;
            // The event count is raised by one for this layout. Two events with a limit of 2 give
            // 3, which is not above 3, so the view-more arrow stays hidden.
            int numberOfEventsInCurrentPage = mAllDaysAdapter.getEventCountAt(firstVisiblePosition) + 1;
            boolean isCollapseViewMoreShown = numberOfEventsInCurrentPage > BaseAdapter.view_more_events_count + 1;
            if (CalendarState.INSTANCE.isAllDayCollapsed())
                numberOfEventsInCurrentPage = Math.min(numberOfEventsInCurrentPage, BaseAdapter.view_more_events_count + 1);
            float minHeight = alphaNumericViewHeight + Math.round(context.getResources().getDimension(R.dimen.all_day_3d_view_top_margin)) +
                    Math.round(context.getResources().getDimension(R.dimen.all_day_event_scrollView_bottom_margin)) +
                    Math.round(context.getResources().getDimension(R.dimen.all_day_event_scrollView_top_margin));
            // Height equals n tiles plus the minimum plus n gaps, clamped to the range. For n of
            // 3, 40 px tiles, a 50 px minimum and 4 px gaps, that is 120 + 50 + 12 = 182 px.
            height = Math.round(Math.max(Math.min((numberOfEventsInCurrentPage * eventTileHeight) + minHeight
                    + ((numberOfEventsInCurrentPage) * Math.round(context.getResources().getDimension(R.dimen.all_day_3Day_event_tile_top_margin))), maxHeight), minHeight));
            // Always true in these branches, because the count was raised by one before the
            // optional cap.
            isScrollViewAdded = numberOfEventsInCurrentPage != 0;
            updateAllDayTextAndArrow(isCollapseViewMoreShown, isScrollViewAdded);
        } else if (mCurrentViewType != CalendarView.ViewType.AGENDA && mCurrentViewType != CalendarView.ViewType.MONTH) {
            LinearLayoutManager layoutManager = ((LinearLayoutManager) mAllDayRecyclerView.getLayoutManager());
            if (layoutManager == null) return;
            int firstVisiblePosition = ExtensionUtilsKt.findFirstVisibleItemPosition(layoutManager);
            if (firstVisiblePosition < 0) return;
            int numberOfEventsInCurrentPage = mAllDayWeekAdapter.getEventCountAt(firstVisiblePosition) + 1;
            boolean isCollapseViewMoreShown = numberOfEventsInCurrentPage > BaseAdapter.view_more_events_count + 1;
            if (CalendarState.INSTANCE.isAllDayCollapsed())
                numberOfEventsInCurrentPage = Math.min(numberOfEventsInCurrentPage, BaseAdapter.view_more_events_count + 1);
            float minHeight = alphaNumericViewHeight + Math.round(context.getResources().getDimension(R.dimen.all_day_3d_view_top_margin)) +
                    Math.round(context.getResources().getDimension(R.dimen.all_day_event_scrollView_bottom_margin)) +
                    Math.round(context.getResources().getDimension(R.dimen.all_day_event_scrollView_top_margin));
            height = Math.round(Math.max(Math.min((numberOfEventsInCurrentPage * eventTileHeight) + minHeight
                    + ((numberOfEventsInCurrentPage) * Math.round(context.getResources().getDimension(R.dimen.all_day_3Day_event_tile_top_margin))), maxHeight), minHeight));
            isScrollViewAdded = numberOfEventsInCurrentPage != 0;
            updateAllDayTextAndArrow(isCollapseViewMoreShown, isScrollViewAdded);
        } else {
            // Month and agenda take the whole-screen height with no cap, so the half-tile
            // adjustment below never applies to them.
            maxHeight = 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) mRecyclerView.getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(displayMetrics);
        // When the strip is expanded and sits at the cap, the height is shifted so the cut falls
        // halfway through a tile. With 40 px tiles and a 10 px gap (period 50), 410 becomes 420
        // and 445 becomes 420, both leaving a remainder of 20.
        int offSetHeight = height % (eventTileHeight + Math.round(context.getResources().getDimension(R.dimen.five_dp)));
        if (!CalendarState.INSTANCE.isAllDayCollapsed() && height == Math.round(maxHeight)) {
            if (Math.abs(offSetHeight) < (eventTileHeight / 2)) {
                height = height + (eventTileHeight / 2 - Math.abs(offSetHeight));
            } else
                height = height - (Math.abs(offSetHeight) < eventTileHeight ? (Math.abs(offSetHeight) - eventTileHeight / 2) : (Math.abs(offSetHeight) - eventTileHeight + (eventTileHeight / 2)));
        }
        // Never shorter than the bottom of the all-day label plus its margin, so the label is not
        // clipped.
        if (isScrollViewAdded) height = Math.max(height, getAllDayTextViewBottomPosition());

        int finalHeight = height;

        // The target height is saved in CalendarState before the animation starts, so readers see
        // the final value at once.
        CalendarState.INSTANCE.setAllDayHeight(height);
        // Posted to the all-day list, so the animator is created and started on the view's UI
        // thread even when this method runs from a ThreadHelper runner.
        mAllDayRecyclerView.post(() -> {
            long animationDuration = 150;
            // A running animation is ended and the new one gets only the time it had left. After
            // 100 ms of 150, the next run lasts 50 ms.
            if (allDayAnimator != null && allDayAnimator.isRunning()) {
                long interruptedDuration = 150 - allDayAnimator.getCurrentPlayTime();
                if (interruptedDuration >= 0) animationDuration = interruptedDuration;
                allDayAnimator.end();
            }

            // Starts from the parent's measured height, so an interrupted animation continues from
            // where the view actually is.
            allDayAnimator = ValueAnimator.ofInt(mAllDayParent.getMeasuredHeight(), finalHeight);
            allDayAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    final int animatedValue = (int) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = mAllDayParent.getLayoutParams();
                    layoutParams.height = animatedValue;
                    mAllDayParent.setLayoutParams(layoutParams);
                    // Children are laid out again on every frame, because the text position inside
                    // each event group depends on the parent height.
                    redrawEvents();
                }
            });
            allDayAnimator.setDuration(animationDuration);
            allDayAnimator.start();
        });
    }

    private int getAllDayTextViewBottomPosition() {
        // The label's bottom edge in its parent plus the scroll view bottom margin. It only
        // reflects a value once the label has been laid out.
        return (int) (mCalendarView.getAllDayTextView().getBottom() + context.getResources().getDimension(R.dimen.all_day_event_scrollView_bottom_margin));
    }

    private void updateAllDayTextAndArrow(boolean shouldShowCollapseViewMore, boolean isScrollViewAdded) {
        // Posted so the visibility change lands on the UI thread after the current layout pass.
        // The arrow and its touch area show or hide together.
        mAllDayRecyclerView.post(() -> {
            mWeekNumberParent.findViewById(R.id.view_more).setVisibility(shouldShowCollapseViewMore ? View.VISIBLE : View.GONE);
            mWeekNumberParent.findViewById(R.id.view_more_touch_area).setVisibility(shouldShowCollapseViewMore ? View.VISIBLE : View.GONE);
            mCalendarView.getAllDayTextView().setVisibility(isScrollViewAdded ? View.VISIBLE : View.INVISIBLE);
        });
    }

    private void redrawEvents() {
        /*
         * This process is needed in order to handle text position changes, since the text position will be based on parent hence we need to trigger onLayout on parent layouts.
         */
        for (int i = 0; i < mAllDayLayoutManager.getChildCount(); i++) {
            final View child = mAllDayLayoutManager.getChildAt(i);
            if (child != null) {
                // Only children that contain an event group are relaid out, each in its own post
                // to the parent.
                if (child.findViewById(R.id.recurring_events_group) != null) {
                    mAllDayParent.post(() -> {
                        child.requestLayout();
                    });
                }
            }
        }
    }

    /**
     * Store the new event create listener and pass it to the day, days and week adapters
     *
     * @param eventClickListener
     */


    public void addNewEventClickListener(OnNewEventCreateListener eventClickListener) {
        mNewEventListener = eventClickListener;
        // The listener goes only to the three within-day adapters; the all-day and month adapters
        // do not receive it.
        mDayAdapter.setOnNewEventListener(mNewEventListener);
        mDaysAdapter.setOnNewEventListener(mNewEventListener);
        mWeekAdapter.setOnNewEventListener(mNewEventListener);

    }

    /**
     * Calling This will Refresh main RecyclerViews ,
     * If original Data are refreshed or changed
     * Do Call This
     */

    public void notifyDataSetChanged() {
        // The month list refreshes even in month-only mode; every other list is skipped in that
        // mode.
        if(monthViewRecyclerView.getAdapter()!=null){
            monthViewRecyclerView.getAdapter().notifyDataSetChanged();
        }
        if (processOnlyForMonthView) return;
        if (mRecyclerView.getAdapter() != null)
            mRecyclerView.getAdapter().notifyDataSetChanged();
        if (mAllDayRecyclerView.getAdapter() != null)
            mAllDayRecyclerView.getAdapter().notifyDataSetChanged();
        if (mCalendarCompactRecyclerView.getAdapter() != null)
            mCalendarCompactRecyclerView.getAdapter().notifyDataSetChanged();
        if (mAgendaCalendarCompactRecyclerView.getAdapter() != null)
            mAgendaCalendarCompactRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * This method will set RSVP click listener
     * @param onRSVPClickListener - {@link View.OnClickListener}
     */
    public void setRsvpButtonClickListener(View.OnClickListener onRSVPClickListener) {
        this.rsvpButtonClickListener = onRSVPClickListener;
        // Stored here and passed to the agenda list adapter, the only adapter that receives RSVP
        // clicks.
        mAgendaListAdapter.setRsvpButtonClickListener(rsvpButtonClickListener);
    }

    public void setEventClickListener(EventClickListener eventClickListener) {
        mEventClickListener = eventClickListener;
        // The month adapter always gets the listener. The other seven adapters exist only outside
        // month-only mode, so they are updated only then.
        mMonthAdapter.setEventClickListener(eventClickListener);
        if (!processOnlyForMonthView) {
            mAllDayAdapter.setEventClickListener(eventClickListener);
            mAllDaysAdapter.setEventClickListener(eventClickListener);
            mAllDayWeekAdapter.setEventClickListener(eventClickListener);
            mWeekAdapter.setEventClickListener(eventClickListener);
            mDayAdapter.setEventClickListener(eventClickListener);
            mDaysAdapter.setEventClickListener(eventClickListener);
            mAgendaListAdapter.setEventClickListener(eventClickListener);
        }
    }

    /**
     * It acts as a Lister like Touch to provide Add event UI Support
     * Whenever a View Grid Gets Touched This Method returns
     * Time Of Grid as well as view.
     */

    public void setViewGridClickListener(ViewGridClickListener addEventClickListener) {
        // Stored even in month-only mode, so switchViews can still pass the value along; only the
        // within-day adapters are updated.
        this.mAddEventClickListener = addEventClickListener;
        if (!processOnlyForMonthView) {
            mWeekAdapter.setViewGridClickListener(addEventClickListener);
            mDayAdapter.setViewGridClickListener(addEventClickListener);
            mDaysAdapter.setViewGridClickListener(addEventClickListener);
        }
    }

    /**
     * Sets the grid click listener for {@link CalendarView.ViewType#MONTH} view
     */

    public void setMonthGridClickListener(MonthViewGridClickListener monthViewGridClickListener) {
        // The month setters and removers below forward straight to the month adapter and store
        // nothing here, so switchViews does not re-apply them.
        mMonthAdapter.setMonthViewGridClickListener(monthViewGridClickListener);
    }

    public void removeMonthGridClickListener() {
        mMonthAdapter.removeMonthGridClickListener();
    }

    public void setMonthGridLongClickListener(MonthViewGridLongClickListener monthViewGridLongClickListener) {
        mMonthAdapter.setMonthViewGridLongClickListener(monthViewGridLongClickListener);
    }

    public void removeMonthGridLongClickListener() {
        mMonthAdapter.removeMonthGridLongClickListener();
    }

    public void setMonthViewEventClickListener(MonthViewEventClickListener monthViewEventClicklistener) {
        mMonthAdapter.setMonthViewEventClickListener(monthViewEventClicklistener);
    }

    public void setMonthViewEventLongClickListener(MonthViewEventLongClickListener monthViewEventLongClickListener) {
        mMonthAdapter.setMonthViewEventLongClickListener(monthViewEventLongClickListener);
    }

    /**
     * If Want to get informed when month changes,
     * please add here
     *
     * @param onMonthChangeListener
     */
    private OnMonthChangeListener mMonthChangeListener;

    public void setOnMonthChangeListener(OnMonthChangeListener onMonthChangeListener) {
        // The listener is stored for onDateChange and also handed to the agenda compact list,
        // which raises its own month changes.
        this.mMonthChangeListener = onMonthChangeListener;
        if (mAgendaCalendarCompactRecyclerView != null)
            mAgendaCalendarCompactRecyclerView.setMonthChangeListener(onMonthChangeListener);
    }

    public void removeMonthViewEventClickListener() {
        mMonthAdapter.removeMonthViewEventClickListener();
    }

    public void removeMonthViewEventLongClickListener() {
        mMonthAdapter.removeMonthViewEventLongClickListener();
    }

    public void removeOnMonthChangeListener() {
        // Only clears the stored field; the agenda compact list keeps the listener it was given
        // earlier.
        this.mMonthChangeListener = null;
    }

    /**
     * Sets the week number listener on the week adapter
     *
     * @param weekNumberListener
     */
    public void setWeekNumberChangeListener(BaseAdapter.WeekNumberListener weekNumberListener) {
        // Replaces the no-op week number listener installed in initializeAdapters.
        mWeekAdapter.setWeekNumberListener(weekNumberListener);
    }

    /**
     * On Date change listener
     *
     * @param dateChangeListener                           Listener to notify date change
     */
    public void setOnDateChangeListener(OnDateChangeListener dateChangeListener) {
        mDateChangeListener = dateChangeListener;
    }

    public void setInternalViewChangeListener(OnInternalViewChangeListener internalViewChangeListener) {
        this.internalViewChangeListener = internalViewChangeListener;
    }

    /**
     * Each Day View In Month view Can be clicked by click this
     *
     * @param listener
     */
    public void setMonthViewDateClickListener(@NonNull MonthViewDateClickListener listener) {
        mMonthAdapter.setMonthViewDateClickListener(listener);
    }

    public void removeMonthViewDateClickListener() {
        mMonthAdapter.removeMonthViewDateClickListener();
    }

    public void setNoEventsClickListener(NoEventsClickListener listener) {
        mAgendaListAdapter.setNoEventsClickListener(listener);
    }

    /**
     * Once the Scroll Is completed this will be triggered
     *
     * @param position Its the current position of new scrolled page
     */
    @Override
    public void onPageSnap(int position) {
        // The height is recomputed through the all-day runner, and the snapped page then becomes
        // the current date.
        ThreadHelper.runOnAllDayThread(() -> {
            animateAllDayHeight();
            return null;
        });
        triggerDateMonthChangeOnSnap(position);
    }

    @Override
    public void onMonthPageBeingSnappedInView(int visibleScrollersCount) {
        // Month snaps set the same flag as the main lists, so data for any type is parked during a
        // month snap.
        onPageBeingSnappedInView(false);
    }

    /**
     * Set when a snap begins and cleared when it completes. While it is set, onDateChange leaves
     * the month adapter and the compact calendars alone, and the setDataFor methods park their
     * data.
     */
    private boolean isPageBeingSnapped = false;

    /**
     * Clearing the flag first is required, because the setDataFor… methods below would otherwise
     * cache the data again instead of applying it. Only the cache for the current view type is
     * replayed; caches for other types stay parked. FIVE_DAYS has no case here.
     */
    @Override
    public void onPageSnapComplete(boolean xMovingPixels) {
        isPageBeingSnapped = false;
        // The external compact view is refreshed only on a tablet in landscape; otherwise any
        // parked external data stays in its field.
        if (ExtensionUtils.INSTANCE.isTabletLandscape(mCalendarView.getContext())) {
            setDataForExternalCompactCalendarView(externalDatesLoadedListCache);
        }
        if (mCurrentViewType == CalendarView.ViewType.WEEK || mCurrentViewType == CalendarView.ViewType.WORK) {
            setDataForWeekView(weekLoadedEventListCache);
        } else if (mCurrentViewType == CalendarView.ViewType.DAYS) {
            setDataForThreeDayView(threeDayLoadedEventListCache);
        } else if (mCurrentViewType == CalendarView.ViewType.DAY) {
            setDataForDayView(dayLoadedEventListCache);
        } else if (mCurrentViewType == CalendarView.ViewType.MONTH) {
            setDataForMonthView(monthLoadedEventListCache);
        }
    }

    @Override
    public void onPageBeingSnappedInView(boolean xMovingPixels) {
        isPageBeingSnapped = true;
    }

    @Override
    public void onMonthPageSnapComplete(int position) {
        // Parked data is replayed only when a snap was actually started. The flag is cleared
        // before the replay so the setDataFor methods apply the data.
        if (isPageBeingSnapped) {
            isPageBeingSnapped = false;
            onPageSnapComplete(true);
        }
        // Month snaps change the date only while month view is showing.
        if (mCurrentViewType == CalendarView.ViewType.MONTH) {
            triggerDateMonthChangeOnSnap(position);
        }
    }

    private void onDateChange(Calendar currentSelectedCalendar) {
        // The date is stored in CalendarState first, so anything reading the state during the
        // notifications below sees the new date.
        CalendarState.INSTANCE.setCurrentDate(currentSelectedCalendar);
        int monthValue = currentSelectedCalendar.get(Calendar.MONTH);
        int year = currentSelectedCalendar.get(Calendar.YEAR);
        // Whenever the month or year differs from the recorded pair, the month listener hears it.
        // The pair is recorded and the month adapter moved only outside a snap, so a month crossed
        // during a snap is announced again on the first call after it.
        if (monthValue != mOldMonth || mOldYear != year) {
            if (mMonthChangeListener != null) {
                mMonthChangeListener.onMonthChange(monthValue, year);
            }
            if (!isPageBeingSnapped) {
                if (mCurrentViewType == CalendarView.ViewType.MONTH)
                    mMonthAdapter.setCurrentMonth(monthValue, year);
                mOldMonth = monthValue;
                mOldYear = year;
            }
        }

        if (!ZMailCalendarUtil.getInstance().areDatesSame(currentSelectedCalendar, mOldDate)) {
            // A clone is kept, so later edits to the caller's calendar cannot hide the next
            // change. The date listener fires only when the day actually changes, with the stored
            // view type and the expansion flag.
            mOldDate = (Calendar) currentSelectedCalendar.clone();
            if (mDateChangeListener != null) {
                mDateChangeListener.onDateChange(mOldDate, CalendarState.INSTANCE.getViewType(),isCalendarExpanded);
            }
        }
        // The external pane and both compact calendars follow the date only outside a snap and
        // outside month-only mode.
        if (!processOnlyForMonthView) {
            if (!isPageBeingSnapped) {
                // second pane
                if (mExternalCalendarView != null) {
                    mExternalCalendarView.setSelectedDate(currentSelectedCalendar);
                }

                // compact calendar
                mCalendarCompactViewAdapter.setSelectedDate(currentSelectedCalendar);

                // agenda calendar compact
                mAgendaCalendarCompactRecyclerView.setSelectedDate(currentSelectedCalendar);
            }
        }
        // The floating today control is driven only when a listener is set. Each view type decides
        // differently whether today is visible.
        if (isTodayOnScreen != null) {
            Calendar calendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
            boolean todayOnScreen = false;
            CalendarView.ViewType viewType = mCurrentViewType;
            switch (viewType) {
                case DAY:
                    // In day view, today is on screen only when the selected day is today.
                    todayOnScreen = DateUtils.isToday(currentSelectedCalendar.getTimeInMillis());
                    break;
                case MONTH:
                    // In month view, the test is same year and same month as now, not whether
                    // today's row is visible.
                    todayOnScreen = currentSelectedCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                            && currentSelectedCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH);
                    break;

                case WEEK:
                case WORK:
                case DAYS:
                case FIVE_DAYS:
                    // Walk forward through the visible page looking for today
                    Pair<Calendar, Calendar> visibleRange = getCurrentVisibleRangeByDate(currentSelectedCalendar);
                    calendar.setTimeInMillis(visibleRange.getFirst().getTimeInMillis());
                    // This checks each day of the page holding the selected date, from its first
                    // day up to its last. Today counts as on screen only inside that page.
                    for (int i = 0; i < 7 && !calendar.after(visibleRange.getSecond()); i++) {
                        if (DateUtils.isToday(calendar.getTimeInMillis())) {
                            todayOnScreen = true;
                            break;
                        } else
                            calendar.add(Calendar.DAY_OF_WEEK, 1);
                    }
                    break;
                default:
                    break;
                case AGENDA:
                    calendar.setTimeInMillis(currentSelectedCalendar.getTimeInMillis());
                    for (int i = 0; i < 7 && !DateUtils.isToday(calendar.getTimeInMillis()); i++) {
                        calendar.add(Calendar.DAY_OF_WEEK, -1);
                    }
                    // In agenda view, the result depends only on whether the selected date itself
                    // is today.
                    todayOnScreen = DateUtils.isToday(currentSelectedCalendar.getTimeInMillis());
                    break;
            }
            // Show floating button if today is not in screen, otherwise hide it
            isTodayOnScreen.showToday(!todayOnScreen);
        }
    }

    /**
     * This will mimic what is currently on Screen
     */

    private void triggerDateMonthChangeOnSnap(int position) {
        // The date for a snapped page depends on the view type; see getCalendarByType.
        onDateChange(getCalendarByType(position));
    }

    private Calendar getCalendarByType(int position) {
        // AGENDA and any other type not listed fall through to the DAY case.
        switch (mCurrentViewType) {
            default:
            case DAY:
                return DayDisplayHelper.getInstance().getDayAt(position);
            case DAYS:
            case FIVE_DAYS:
                // The page start is moved forward to today's 1-based slot when today is on the
                // page, and kept as the start otherwise. A slot of 2 gives the start plus one day.
                Calendar today = ThreeDayDisplayHelper.getInstance().getWeekStartAt(position);
                int monthPosition = ThreeDayDisplayHelper.getInstance().getTodayDatePositionFromTheWeek(position);
                if (monthPosition != -1)
                    today.add(Calendar.DAY_OF_MONTH, monthPosition - 1);
                return today;
            case WORK:
            case WEEK:
                today = WeekDisplayHelper.getInstance().getWeekStartAt(position);
                monthPosition = WeekDisplayHelper.getInstance().getTodayDatePositionFromTheWeek(position);
                if (monthPosition != -1)
                    today.add(Calendar.DAY_OF_MONTH, monthPosition - 1);
                return today;
            case MONTH:
                // Month view takes the last day of the snapped week row. In the current month that
                // becomes today; otherwise it becomes the 1st of that row's month, so a row ending
                // on the 2nd gives the 1st.
                today = WeekDisplayHelper.getInstance().getLastDayOfTheWeekAt(position);
                if (ZMailCalendarUtil.getInstance().isCurrentMonth(today)) {
                    today.setTimeInMillis(ZMailCalendarUtil.getInstance().today.getTimeInMillis());
                }
                else
                    today.set(Calendar.DAY_OF_MONTH, 1);
                return today;
        }
    }


    private final AllDayBaseAdapter.AllDayAnimatiorListener allDayAnimatiorListener = new AllDayBaseAdapter.AllDayAnimatiorListener() {
        @Override
        public void animateAllDayHeight() {
        }
    };
    private TimeStripWithCurrentTimeLineView mLeftTimeStripView;
    private View mDayStrip;
    /**
     * Shared by the time strip and the day adapter, so a width change from either reaches
     * processTimeStripViewWidthRelatedChanges.
     */
    private final TimeStripView.TimeStripWidthListener timeStripWidthListener = new TimeStripView.TimeStripWidthListener() {
        @Override
        public void onWidthChange(int width) {
            processTimeStripViewWidthRelatedChanges(width);
        }
    };


    public void setSortHelper(CalendarView.SortHelper sortHelper) {
        // Passed straight to the calendar view; this adapter keeps no copy.
        mCalendarView.setSortHelper(sortHelper);
    }

    /**
     * Returns the range visible for the given date, based on the current view type
     *
     * @param needDateWise
     * @return
     */

    public Pair<Calendar, Calendar> getCurrentVisibleRangeByDate(Calendar needDateWise) {
        // In MONTH this call sets the argument's day of month to 1 in place. For AGENDA the
        // position stays -1 and is not used.
        int currentVisiblePosition = getPositionOfDate(needDateWise);

        switch (mCurrentViewType) {
            case DAYS:
                Calendar mCalendarStartDate = ThreeDayDisplayHelper.getInstance().getWeekStartAt(currentVisiblePosition);
                Calendar mCalendarEndDate = ThreeDayDisplayHelper.getInstance().getWeekEndAt(currentVisiblePosition);
                return new Pair<>(mCalendarStartDate, mCalendarEndDate);
            case DAY:
                return new Pair<>(getCurrentDate(),getCurrentDate());
            case FIVE_DAYS:
            case WORK:
            case WEEK:
                mCalendarStartDate = WeekDisplayHelper.getInstance().getWeekStartAt(currentVisiblePosition);
                mCalendarEndDate = WeekDisplayHelper.getInstance().getWeekEndAt(currentVisiblePosition);
                return new Pair<>(mCalendarStartDate, mCalendarEndDate);
            case MONTH:
                // Month view spans six week rows from the row that holds the 1st. Position 40
                // covers rows 40 to 45.
                int startMonthPosition = currentVisiblePosition;
                int endMonthPosition = currentVisiblePosition + 5;
                mCalendarStartDate = WeekDisplayHelper.getInstance().getWeekStartAt(startMonthPosition);
                mCalendarEndDate = WeekDisplayHelper.getInstance().getWeekEndAt(endMonthPosition);
                return new Pair<>(mCalendarStartDate, mCalendarEndDate);
            case AGENDA:
                //Range is from 10 days before to 20 days after the date
                mCalendarStartDate = CalendarProvider.INSTANCE.getNewCalendarInstance();
                mCalendarStartDate.setTimeInMillis(needDateWise.getTimeInMillis());
                mCalendarStartDate.add(Calendar.DAY_OF_MONTH, -10);
                mCalendarEndDate = CalendarProvider.INSTANCE.getNewCalendarInstance();
                mCalendarEndDate.setTimeInMillis(needDateWise.getTimeInMillis());
                mCalendarEndDate.add(Calendar.DAY_OF_MONTH, 20);
                return new Pair<>(mCalendarStartDate, mCalendarEndDate);
        }
        // Null for any view type not handled above.
        return null;

    }

    private int getPositionOfDate(Calendar needDate) {
        // The default of -1 is returned for AGENDA and for any other type not listed.
        int position = -1;
        switch (mCurrentViewType) {
            case DAY:
                position = DayDisplayHelper.getInstance().getPosition(needDate.getTimeInMillis());
                break;
            case DAYS:
                position = ThreeDayDisplayHelper.getInstance().getPosition(needDate.getTimeInMillis());
                break;
            case MONTH:
                int day = needDate.get(Calendar.DAY_OF_MONTH);
                // Moves the argument itself to the 1st, then falls through to the week lookup, so
                // month position means the week row that holds the 1st.
                if (day != 1)
                    needDate.set(Calendar.DAY_OF_MONTH, 1);
            case FIVE_DAYS:
            case WORK:
            case WEEK:
                position = WeekDisplayHelper.getInstance().getPosition(needDate.getTimeInMillis());
                break;
        }
        return position;
    }

    /**
     * This holds current visible range of a calendar view
     *
     * @return
     */

    public Pair<Calendar, Calendar> getCurrentVisibleRange() {
        // The position comes from the attached adapter's own tracking, or -1 when the list's
        // adapter is not a BaseAdapter.
        int currentVisiblePosition = getCurrentVisiblePosition();
        Calendar mCalendarStartDate;
        Calendar mCalendarEndDate;
        switch (mCurrentViewType) {
            case DAYS:
                mCalendarStartDate = ThreeDayDisplayHelper.getInstance().getWeekStartAt(currentVisiblePosition);
                mCalendarEndDate = ThreeDayDisplayHelper.getInstance().getWeekEndAt(currentVisiblePosition);
                return new Pair<>(mCalendarStartDate, mCalendarEndDate);
            case FIVE_DAYS:
            case WORK:
            case WEEK:
                mCalendarStartDate = WeekDisplayHelper.getInstance().getWeekStartAt(currentVisiblePosition);
                mCalendarEndDate = WeekDisplayHelper.getInstance().getWeekEndAt(currentVisiblePosition);
                return new Pair<>(mCalendarStartDate, mCalendarEndDate);
            case DAY:
                return new Pair<>(getCurrentDate(),getCurrentDate());
            case MONTH:
                // Month view ignores the adapter position and spans from the first to the last
                // completely visible week row of the month list.
                currentVisiblePosition = monthLayoutManager.findFirstCompletelyVisibleItemPosition();
                int visibleScrollersCount = monthLayoutManager.findLastCompletelyVisibleItemPosition();
                int startMonthPosition = currentVisiblePosition;
                int endMonthPosition = visibleScrollersCount;
                mCalendarStartDate = WeekDisplayHelper.getInstance().getWeekStartAt(startMonthPosition);
                mCalendarEndDate = WeekDisplayHelper.getInstance().getWeekEndAt(endMonthPosition);
                return new Pair<>(mCalendarStartDate, mCalendarEndDate);
            case AGENDA:
                //Range is from 10 days before to 20 days after the current date
                mCalendarStartDate = CalendarProvider.INSTANCE.getNewCalendarInstance();
                mCalendarStartDate.setTimeInMillis(mCalendarView.getCurrentDate().getTimeInMillis());
                mCalendarStartDate.add(Calendar.DAY_OF_MONTH, -10);
                mCalendarEndDate = CalendarProvider.INSTANCE.getNewCalendarInstance();
                mCalendarEndDate.setTimeInMillis(mCalendarView.getCurrentDate().getTimeInMillis());
                mCalendarEndDate.add(Calendar.DAY_OF_MONTH, 20);
                return new Pair<>(mCalendarStartDate, mCalendarEndDate);
        }
        return null;
    }

    private int getCurrentVisiblePosition() {
        // Returns -1 when the within-day list has no BaseAdapter, as in agenda and month views.
        if (mRecyclerView.getAdapter() instanceof BaseAdapter) {
            return ((BaseAdapter) mRecyclerView.getAdapter()).getCurrentVisiblePosition();
        }
        return -1;
    }

    /**
     * Updates current visible date based on view type and current position
     * Based on the view type we will store current visible date and it is needed when refreshing calendar view to show same date
     */

    private void updateCurrentVisibleDate() {
        int currentVisiblePosition = getCurrentVisiblePosition();
        Calendar currentVisibleDate = CalendarProvider.INSTANCE.getNewCalendarInstance();
        switch (mCurrentViewType) {
            case DAY:
                // If today is on screen, the date stays at now; otherwise it becomes the visible
                // page's day or start. The result is written to both CalendarState and the
                // selected date.
                if (mRecyclerView.getAdapter() instanceof BaseAdapter &&
                        !((BaseAdapter) mRecyclerView.getAdapter()).isTodayInDisplay())
                    currentVisibleDate = DayDisplayHelper.getInstance().getDayAt(currentVisiblePosition);
                CalendarState.INSTANCE.setCurrentDate(currentVisibleDate);
                ZMailCalendarUtil.getInstance().setCurrentSelectedDate(currentVisibleDate);
                break;
            case DAYS:
                if (mRecyclerView.getAdapter() instanceof BaseAdapter &&
                        !((BaseAdapter) mRecyclerView.getAdapter()).isTodayInDisplay())
                    currentVisibleDate = ThreeDayDisplayHelper.getInstance().getWeekStartAt(currentVisiblePosition);
                CalendarState.INSTANCE.setCurrentDate(currentVisibleDate);
                ZMailCalendarUtil.getInstance().setCurrentSelectedDate(currentVisibleDate);
                break;
            case WORK:
            case FIVE_DAYS:
            case WEEK:
                if (mRecyclerView.getAdapter() instanceof BaseAdapter &&
                        !((BaseAdapter) mRecyclerView.getAdapter()).isTodayInDisplay())
                    currentVisibleDate = WeekDisplayHelper.getInstance().getWeekStartAt(currentVisiblePosition);
                CalendarState.INSTANCE.setCurrentDate(currentVisibleDate);
                ZMailCalendarUtil.getInstance().setCurrentSelectedDate(currentVisibleDate);
                break;
            case MONTH:
                // The fresh calendar holds now. If the selected date is in another month, the date
                // becomes the 1st of the month ending the selected date's week row.
                if (!ZMailCalendarUtil.getInstance().areMonthsSame(ZMailCalendarUtil.getInstance().getCurrentSelectedDate(), currentVisibleDate)) {
                    currentVisiblePosition = WeekDisplayHelper.getInstance().getPosition(ZMailCalendarUtil.getInstance().getCurrentSelectedDate().getTimeInMillis());
                    currentVisibleDate = WeekDisplayHelper.getInstance().getWeekEndAt(currentVisiblePosition);
                    currentVisibleDate.set(Calendar.DAY_OF_MONTH, 1);
                }
                CalendarState.INSTANCE.setCurrentDate(currentVisibleDate);
                ZMailCalendarUtil.getInstance().setCurrentSelectedDate(currentVisibleDate);
                break;
            default:
                // Agenda keeps the selected day but rebuilds it in the provider's time zone at the
                // start of that day, leaving the selected date itself unchanged.
                Calendar currentSelectedDate = (Calendar) ZMailCalendarUtil.getInstance().getCurrentSelectedDate().clone();
                currentVisibleDate.setTimeZone(CalendarProvider.INSTANCE.getTimeZone());
                currentVisibleDate.set(currentSelectedDate.get(Calendar.YEAR),
                        currentSelectedDate.get(Calendar.MONTH),
                        currentSelectedDate.get(Calendar.DAY_OF_MONTH));
                currentVisibleDate.setTimeInMillis(ZMailCalendarUtil.getInstance().getDayStartTime(currentVisibleDate.getTimeInMillis()));
                CalendarState.INSTANCE.setCurrentDate(currentVisibleDate);
                break;
        }
    }


    /**
     * Shows the current time line when today is in display, hides it otherwise
     */

    private void setUpCurrentTimeLineView() {
        // With the day adapter attached, the strip's line is hidden. Month view is left untouched.
        if (mRecyclerView.getAdapter() instanceof DayAdapter) {
            mLeftTimeStripView.hideCurrentTimeLineView();
        } else if (mCurrentViewType == CalendarView.ViewType.MONTH) {
            return;
        } else if (mRecyclerView.getAdapter() instanceof BaseAdapter &&
                ((BaseAdapter) mRecyclerView.getAdapter()).isTodayInDisplay()) {
            // The line is configured only while it is hidden, so later scroll calls only toggle
            // the bubble. Bubble moves go through the scroll listener.
            if (mLeftTimeStripView.getCurrentTimeLineView().getVisibility() != View.VISIBLE) {
                Calendar cal = ((BaseAdapter) mRecyclerView.getAdapter()).getTodayDateDisplayed();
                float bubblePosition = ((BaseAdapter) mRecyclerView.getAdapter()).getBubblePosition(cal);
                mTimeLineView.setDay(cal);
                mTimeLineView.setLineColor(mCalendarView.getTimeLineColor());
                mTimeLineView.setStrokeWidth(BaseAdapter.timelineStrokeWidth);
                mTimeLineView.setBubbleStartPoint(bubblePosition);
                mLeftTimeStripView.getCurrentTimeLineView().setVisibility(View.VISIBLE);
            }
            // Week and three-day pages hide the bubble; the other within-day adapters show it.
            if (mRecyclerView.getAdapter() instanceof WeekAdapter || mRecyclerView.getAdapter() instanceof ThreeDaysAdapter) {
                mLeftTimeStripView.getCurrentTimeLineView().hideBubble();
            } else mLeftTimeStripView.getCurrentTimeLineView().showBubble();
        } else {
            // hide current time line view if today is not in display
            mLeftTimeStripView.hideCurrentTimeLineView();
        }
    }

    /**
     * Sets the current time line bubble position for today's date displayed
     */

    private void setCurrentTimeLineBubblePosition() {
        // Re-places only the bubble start. The line's day and colour stay as
        // setUpCurrentTimeLineView set them.
        if (mRecyclerView.getAdapter() instanceof DayAdapter) {
            mLeftTimeStripView.hideCurrentTimeLineView();
        } else if (mCurrentViewType != CalendarView.ViewType.MONTH && ((BaseAdapter) mRecyclerView.getAdapter()).isTodayInDisplay()) {
            Calendar cal = ((BaseAdapter) mRecyclerView.getAdapter()).getTodayDateDisplayed();
            float bubblePosition = ((BaseAdapter) mRecyclerView.getAdapter()).getBubblePosition(cal);
            mTimeLineView.setBubbleStartPoint(bubblePosition);
        }
    }


    /**
     * Based on scroll Position update current time line bubble position
     *
     * @param xMovingValue
     */
    private void updateCurrentTimeLineBubblePosition(int xMovingValue) {
        // Ignores scroll moves while the line is hidden, so an off-screen bubble is never shifted.
        if (mLeftTimeStripView.getCurrentTimeLineView().getVisibility() == View.VISIBLE) {
            mLeftTimeStripView.getCurrentTimeLineView().updateBubblePosition(xMovingValue);
        }
    }


    /**
     * Resize line space while touching and expanding
     */
    private DayTimeStripHeightResizeGestureHelper resizeGestureHelper;
    private View.OnTouchListener resizeGestureTouchListener;

    /**
     * Line spacing stays between the min and max line space dimensions, with this adapter as the
     * resize listener.
     */
    private void initializeResizeListener() {
        resizeGestureHelper = new DayTimeStripHeightResizeGestureHelper(context.getResources().getDimensionPixelSize(R.dimen.min_line_space),
                context.getResources().getDimensionPixelSize(R.dimen.max_line_space), this);
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, resizeGestureHelper);
        resizeGestureTouchListener = new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On a second finger down with no gesture in progress, the scale begin is
                // signalled at once, with a null detector.
                if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && !resizeGestureHelper.getGestureConsumed()) {
                    resizeGestureHelper.onScaleBegin(null);
                }
                scaleGestureDetector.onTouchEvent(event);
                // Returning the consumed state lets the scroll view handle the touch itself only
                // while no pinch is active.
                return resizeGestureHelper.getGestureConsumed();
            }
        };

    }

    /**
     * Toggles the all day view collapsed state and rotates the view more arrow
     */
    private void toogleAllDayViewCollapse() {
        // Uses the adapter currently attached to the all-day list, so it works for day, days and
        // week alike.
        BaseAdapter adapter = ((BaseAdapter) mAllDayRecyclerView.getAdapter());
        // Collapsed turns the arrow from 0 to 180 degrees, expanded turns it from 180 to 360. It
        // always turns the same way and ends matching the rotation switchViews sets.
        ObjectAnimator.ofFloat(
                mWeekNumberParent.findViewById(R.id.view_more),
                View.ROTATION,
                CalendarState.INSTANCE.isAllDayCollapsed() ? 0 : 180,
                !CalendarState.INSTANCE.isAllDayCollapsed() ? 360 : 180
        ).setDuration(300).start();
        // The state is flipped before the redraw and the resize, so both see the new value.
        CalendarState.INSTANCE.setAllDayCollapsed(!CalendarState.INSTANCE.isAllDayCollapsed());
        adapter.notifyDataSetChanged();
        animateAllDayHeight();
    }

    /**
     * get eventclick listener
     *
     * @return
     */

    public EventClickListener getEventClickListener() {
        return mEventClickListener;
    }

    public void setIsTodayOnScreen(IsTodayOnScreen isTodayOnScreen) {
        this.isTodayOnScreen = isTodayOnScreen;
    }

    @Override
    public void onViewMoreClicked() {
        // call method to expand/collapse all day view
        toogleAllDayViewCollapse();
    }

    @Override
    public void onViewMoreClicked(List<Event> events, Calendar selectedDate) {
        // Opens the list dialog only for a non-empty list, passing true to the dialog, which
        // openEventListDialog does not pass.
        if (!events.isEmpty())
            new EventListDialog(context, selectedDate, events, mEventClickListener, true, mCalendarView).show();
    }

    @Override
    public void removeCollapseViewMoreView() {

    }

    @Override
    public void showCollapseViewMoreView() {

    }

    private void setViewMoreClickListener() {
        // All six day, days and week adapters report view-more clicks here. The three all-day
        // adapters also report collapse state.
        mAllDaysAdapter.setViewMoreClickListener(this);
        mAllDayAdapter.setViewMoreClickListener(this);
        mAllDayWeekAdapter.setViewMoreClickListener(this);
        mAllDaysAdapter.setCollapseViewMoreStateListener(this);
        mAllDayAdapter.setCollapseViewMoreStateListener(this);
        mAllDayWeekAdapter.setCollapseViewMoreStateListener(this);
        mDayAdapter.setViewMoreClickListener(this);
        mDaysAdapter.setViewMoreClickListener(this);
        mWeekAdapter.setViewMoreClickListener(this);
    }

    /**
     * Calendar View Based Actions
     */

    @Override
    public void onGestureStarted() {
        // The start and end of a pinch both give the same long-press haptic pulse.
        mRecyclerView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    @Override
    public void onGestureEnded() {
        mRecyclerView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    /**
     * @param newTimeLineSpace - newestLine space value which needs to be iterated to
     * @return
     */

    @Override
    public boolean animateStripToNewHeight(int newTimeLineSpace) {
        // Only day view resizes; any other adapter returns true without animating.
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter instanceof DayAdapter) {
            final HeightClampedLinearLayout rvParent = mCalendarView.getRecyclerViewParentLinearLayout();
            final int oldFullViewHeight = rvParent.getHeight();
            // The full height is split into 24 hour rows. From 1440 px (60 per hour) to 80 per
            // hour, the height grows by 480 px and the line space by 20, so halfway it is 1680 px
            // and 70.
            final int diffFullViewHeight = newTimeLineSpace * 24 - oldFullViewHeight;
            final int oldTimeLineSpace = oldFullViewHeight / 24;
            final int diffTimeLineSpace = newTimeLineSpace - oldTimeLineSpace;
            // Pooled views are dropped so views sized for the old line space are not reused.
            mRecyclerView.getRecycledViewPool().clear();
            ValueAnimator stripHeightAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
            stripHeightAnim.setDuration(250);
            stripHeightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float fraction = valueAnimator.getAnimatedFraction();
                    rvParent.setFixedHeight(oldFullViewHeight + Math.round(diffFullViewHeight * fraction));
                    // Each frame sends the interpolated line space to every item as a payload
                    // instead of rebinding them fully.
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), new DayAdapter.HeightChange(oldTimeLineSpace + Math.round(diffTimeLineSpace * fraction)));
                    if (fraction == 1.0f) {
                        // The gesture helper is told the animation finished only on the final
                        // frame.
                        resizeGestureHelper.onAnimateStripToNewHeightFinished();
                    }
                }
            });
            stripHeightAnim.start();
        }
        return true;
    }

    public void setPrimaryStyleSpan(int primaryStyleSpan) {
        // Stored as a static on BaseAdapter, so this and the style, count, format, stroke,
        // transparency and truncate setters below affect every calendar in the process.
        BaseAdapter.setPrimaryStyle(primaryStyleSpan);
    }

    public void setSecondaryStyleSpan(int secondaryStyleSpan) {
        BaseAdapter.setSecondaryStyle(secondaryStyleSpan);
    }


    /**
     * Sets the count of all day events shown before "view more"
     */

    public void setEventsCount(int maxCount) {
        BaseAdapter.setViewMoreEventsCount(maxCount);
    }

    /**
     * set format for "more" text which displays number of events pending that could not be displayed in all day view
     *
     * @param moreTextFormat
     */

    public void setMoreTextFormat(String moreTextFormat) {
        BaseAdapter.setMoreTextFormat(moreTextFormat);
    }

    /**
     * call this method to scroll events view to appropriate position of hour of desired date or current time
     */

    public void scrollToCurrentTime() {
        // Scrolls to the current hour in the provider's time zone.
        scrollToSpecifiedTime(CalendarProvider.INSTANCE.getNewCalendarInstance());
    }

    /**
     * @param dateToScrollTime - scroll to current time of this date
     */
    public void scrollToSpecifiedTime(Calendar dateToScrollTime) {
        scrollToSpecifiedTime(dateToScrollTime.get(Calendar.HOUR_OF_DAY));
    }

    /**
     * call this method to scroll events view to specified hour
     *
     * @param timeToScroll - this will be scrolled to the specified hour in 24 hour format
     */
    public void scrollToSpecifiedTime(int timeToScroll) {
        if (mCurrentViewType != CalendarView.ViewType.MONTH) {
            // Lands two hours above the target. For hour 9 with a 60 px line space, the target is
            // (9 - 2) * 60 = 420 px; hours 0 and 1 give negative values.
            int timeInPx = (timeToScroll - 2) *
                    CalendarState.INSTANCE.getRuledViewLineSpace();
            // The target is saved as the scroll state, so a later view switch does not reset it to
            // the current time.
            CalendarState.INSTANCE.setScrollState(timeInPx);
            ScrollView scrollView = mCalendarView.getRecyclerViewRootScrollView();
            scrollView.smoothScrollTo(scrollView.getScrollX(), timeInPx);
        }
    }

    /**
     * set the stroke width of the timeline.
     *
     * @param timeLineStrokeWidth
     */

    public void setTimeLineStrokeWidth(int timeLineStrokeWidth) {
        BaseAdapter.setTimelineStrokeWidth(timeLineStrokeWidth);
    }

    /**
     * To set your own desired week start day and move to today
     *
     * @param weekStart - week start day that is set of constants starting with DAY_ present in {@link java.util.Calendar}
     */

    public void setWeekStart(int weekStart) {
        setWeekStart(weekStart, null);
    }

    /**
     * To set your own desired week start day and move to date
     *
     * @param weekStart - week start day that is set of constants starting with DAY_ present in {@link java.util.Calendar}
     * @param dateToMove - date where this date needs to be moved after the week start is set, today if null
     */
    public void setWeekStart(int weekStart, @Nullable Calendar dateToMove) {
        // The week start is changed before the move, so the positions computed in moveToDate use
        // the new week layout.
        CalendarHelper.getInstance().setWeekStartDay(weekStart);
        if(dateToMove == null) {
            moveToToday();
        } else {
            moveToDate(dateToMove, false);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static void setDayViewDaysText(String[] daysOfWeek) {
    }


    @SuppressWarnings("WeakerAccess")
    public static void setDayText(int calendarDayValue, String dayString) {
        // Indexed by the Calendar day constants, SUNDAY 1 to SATURDAY 7, so the array needs at
        // least 8 slots.
        CalendarData.days[calendarDayValue] = dayString;
    }

    public static void setSundayText(String dayString) {
        setDayText(Calendar.SUNDAY, dayString);
    }

    public static void setMondayText(String dayString) {
        setDayText(Calendar.MONDAY, dayString);
    }

    public static void setTuesdayText(String dayString) {
        setDayText(Calendar.TUESDAY, dayString);
    }

    public static void setWednesdayText(String dayString) {
        setDayText(Calendar.WEDNESDAY, dayString);
    }

    public static void setThursdayText(String dayString) {
        setDayText(Calendar.THURSDAY, dayString);
    }

    public static void setFridayText(String dayString) {
        setDayText(Calendar.FRIDAY, dayString);
    }

    public static void setSaturdayText(String dayString) {
        setDayText(Calendar.SATURDAY, dayString);
    }

    @SuppressWarnings("WeakerAccess")
    public static void setMonthViewDaysText(String[] daysOfWeek) {
    }

    public static void setWeekViewDaysText(String[] daysOfWeek) {
    }

    public static void setThreeDayViewDaysText(String[] daysOfWeek) {
    }

    private static String[] getDaysTextInDesiredFormat(String[] daysOfWeek) {
        // Index 0 is left blank so Calendar day constants index the array directly. The input
        // needs at least seven entries, or arraycopy throws.
        String[] dayTexts = new String[8];
        dayTexts[0] = "";
        System.arraycopy(daysOfWeek, 0, dayTexts, 1, 7);
        return dayTexts;
    }

    public static void setCompactCalenderViewDaysText(String[] daysOfWeek) {
    }

    public void setOnEventTimeChangeListener(OnEventTimeChangeListener listener) {
        // The attached adapter and every within-day adapter get this listener, so it still
        // applies after a view switch.
        BaseAdapter adapter = (BaseAdapter) mRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.setOnEventTimeChangeListener(listener);
        }
        mDayAdapter.setOnEventTimeChangeListener(listener);
        mDaysAdapter.setOnEventTimeChangeListener(listener);
        mWeekAdapter.setOnEventTimeChangeListener(listener);
    }

    /**
     * Re-applies colors to all calendar views
     */
    public void refreshUI() {
        // Colours are re-read from the calendar view, and static date colours are invalidated
        // before every list is redrawn.
        mWeekNumberParent.setBackgroundColor(mCalendarView.getPrimaryBackgroundColor());
        mDayStrip.setBackgroundColor(mCalendarView.getPrimaryBackgroundColor());
        mVerticalSlidingLayout.setBackgroundColor(mCalendarView.getCalendarCompactColours().getPrimaryBackgroundColor());
        mCalendarCompactRecyclerView.setBackgroundColor(mCalendarView.getCalendarCompactColours().getPrimaryBackgroundColor());
        mVerticalSlidingLayout.invalidate();
        mLeftTimeStripView.invalidate();
        mTimeLineView.invalidate();
        mMonthAdapter.refreshColors();
        DateTextView.invalidateColors();
        refreshRecyclerViewChilds(mRecyclerView);
        refreshRecyclerViewChilds(mAllDayRecyclerView);
        refreshRecyclerViewChilds(mCalendarCompactRecyclerView);
        refreshRecyclerViewChilds(mAgendaEventListRecyclerView);
        refreshRecyclerViewChilds(monthViewRecyclerView);
        if (mExternalCalendarView != null) {
            refreshRecyclerViewChilds(mExternalCalendarView.getCalendarRecyclerView());
        }
        refreshRecyclerViewChilds(mAgendaCalendarCompactRecyclerView);
        DayStripView.setTextColor(mCalendarView.getDayTextColor());
    }

    /**
     * Moves all calendar objects and formats to the current time zone and refreshes the views
     */
    public void refreshForTimeZoneChanges() {
        // Static formats and shared calendars are moved to the new zone first, so the date work
        // below runs in that zone.
        mAgendaListAdapter.performTimeZoneChanges();
        ZMailCalendarUtil.getInstance().changeZMailCalendarTimeZone();
        MonthWeekRecyclerView.changeTimeZone();
        CalendarState.changeTimeZoneOfCalendarObjects();
        BaseAdapterHelper.changeTopLevelCalendarObjectTimeZone();
        DateExtentionsKt.resetTimeZone();
        // Scrolls to the current hour only when the current date is still today in the new zone.
        if (ZMailCalendarUtil.getInstance().areDatesSame(getCurrentDate(), CalendarProvider.INSTANCE.getNewCalendarInstance())) {
            scrollToCurrentTime();
        }
        // A fresh calendar with the same instant replaces the stored current date, so later field
        // reads use the new zone.
        Calendar currentDate = CalendarProvider.INSTANCE.getNewCalendarInstance();
        currentDate.setTimeInMillis(CalendarState.INSTANCE.getCurrentDate().getTimeInMillis());
        CalendarState.INSTANCE.setCurrentDate(currentDate);
        updateCurrentVisibleDate();
        setUpCurrentTimeLineView();
        ZMailCalendarUtil.getInstance().setCurrentSelectedDate(CalendarState.INSTANCE.getCurrentDate());
        refresh();
        mLeftTimeStripView.getCurrentTimeLineView().resetCurrentDate();
        // The static time formats are rebuilt only when either one's zone is not the default zone
        // object.
        if (TimeLineView.format.getTimeZone() != TimeZone.getDefault()
                || TimeStripView.format.getTimeZone() != TimeZone.getDefault()) {
            TimeLineView.resetTimeLineFormat(Locale.getDefault());
            TimeStripView.resetTimeLineFormat(Locale.getDefault());
        }
        // Today is recreated only when the stored today and now differ as dates in the new zone.
        if (!ZMailCalendarUtil.getInstance().areDatesSame(ZMailCalendarUtil.getInstance().today, CalendarProvider.INSTANCE.getNewCalendarInstance())) {
            ZMailCalendarUtil.getInstance().today = CalendarProvider.INSTANCE.getNewCalendarInstance();
        }
        // Only the adapter for the current within-day type refreshes its current date.
        if (mCurrentViewType == CalendarView.ViewType.DAYS) {
            mDaysAdapter.resetCurrentDate();
        } else if (mCurrentViewType == CalendarView.ViewType.WEEK) {
            mWeekAdapter.resetCurrentDate();
        } else if (mCurrentViewType == CalendarView.ViewType.DAY) {
            mDayAdapter.resetCurrentDate();
        }
        mLeftTimeStripView.getTimeStripView().resetTimeArray();
        refreshTimeLineTimeFormat();
        mLeftTimeStripView.getCurrentTimeLineView().requestLayout();
        // Full redraw after all static and date state has changed.
        refreshWholeCalendarView();
        setTimeZoneOffsetValue();
    }

    public void refreshWholeCalendarView() {
        refreshRecyclerViewChilds(mRecyclerView);
        refreshRecyclerViewChilds(mAllDayRecyclerView);
        refreshRecyclerViewChilds(mCalendarCompactRecyclerView);
        refreshRecyclerViewChilds(mAgendaEventListRecyclerView);
        refreshRecyclerViewChilds(monthViewRecyclerView);
        if (mExternalCalendarView != null) {
            refreshRecyclerViewChilds(mExternalCalendarView.getCalendarRecyclerView());
        }
        refreshRecyclerViewChilds(mAgendaCalendarCompactRecyclerView);
    }

    private void refreshRecyclerViewChilds(RecyclerView recyclerView) {
        // The notify is posted to the main looper, so this can be called from a non-main thread
        // while the adapter change itself runs on the main thread.
        if (recyclerView.getAdapter() != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Invalidates the data of all adapters on their own threads
     */
    public void refresh() {
        // Agenda scrolling and any recent agenda updates are stopped before its data is
        // invalidated.
        mAgendaListAdapter.stopScrollingAndCancelRecentUpdates();
        if (monthViewRecyclerView.getAdapter() != null) {
            ThreadHelper.runOnMonthThread(() -> {
                mMonthAdapter.invalidateData();
                return null;
            });
        }
        if (mRecyclerView.getAdapter() != null) {
            // Each group of adapters is invalidated through its own ThreadHelper runner, and only
            // when its list has an adapter attached.
            ThreadHelper.runOnWithinDayThread(() -> {
                mDayAdapter.invalidateData();
                mWeekAdapter.invalidateData();
                mDaysAdapter.invalidateData();
                return null;
            });
        }
        if (mAllDayRecyclerView.getAdapter() != null) {
            ThreadHelper.runOnAllDayThread(() -> {
                mAllDayAdapter.invalidateData();
                mAllDaysAdapter.invalidateData();
                mAllDayWeekAdapter.invalidateData();
                return null;
            });
        }
        if (mCalendarCompactRecyclerView.getAdapter() != null) {
            ThreadHelper.runOnCalendarCompactViewThread(() -> {
                mCalendarCompactViewAdapter.invalidateData();
                return null;
            });
        }
        if (mAgendaCalendarCompactRecyclerView.getAdapter() != null) {
            ThreadHelper.runOnAgendaThread(() -> {
                mAgendaCalendarCompactRecyclerView.invalidateData();
                return null;
            });
        }
        if (mAgendaEventListRecyclerView.getAdapter() != null) {
            ThreadHelper.runOnAgendaThread(() -> {
                mAgendaListAdapter.invalidateData();
                return null;
            });
        }
        if (mExternalCalendarView != null) {
            ThreadHelper.runOnCalendarCompactViewThread(() -> {
                mExternalCalendarView.invalidateData();
                return null;
            });
        }
    }

    public void setDataForCompactCalendarView(ActiveDatesLoadedList activeDatesLoadedList) {
        // Dropped when null or when the current date is outside the list's range.
        if (activeDatesLoadedList != null && !checkIfCurrentDateNotInRange(activeDatesLoadedList.getStartTime(), activeDatesLoadedList.getEndTime())) {
            ThreadHelper.runOnCalendarCompactViewThread(() -> {
                mCalendarCompactViewAdapter.setData(activeDatesLoadedList);
                return null;
            });
        }
    }

    public void setDataForCompactCalendarInAgendaView(ActiveDatesLoadedList monthDatesLoadedList, ActiveDatesLoadedList weekDatesLoadedList) {
        // No range check and no null check here; both lists are passed through to the agenda
        // compact list.
        ThreadHelper.runOnAgendaThread(() -> {
            mAgendaCalendarCompactRecyclerView.setData(monthDatesLoadedList, weekDatesLoadedList);
            return null;
        });
    }

    /**
     * Data is cached while a page is being snapped and applied once the snap completes
     */
    public void setDataForExternalCompactCalendarView(ActiveDatesLoadedList externalDatesLoadedList) {
        // No range check here; only a null list is dropped.
        if (externalDatesLoadedList == null) return;
        if (isPageBeingSnapped) {
            this.externalDatesLoadedListCache = externalDatesLoadedList;
            return;
        }
        this.externalDatesLoadedListCache = null;
        ThreadHelper.runOnCalendarCompactViewThread(() -> {
            mExternalCalendarView.setData(externalDatesLoadedList);
            return null;
        });
    }

    public void setDataForDayView(LoadedEventList dayLoadedEventList) {
        if (dayLoadedEventList != null && !checkIfCurrentDateNotInRange(dayLoadedEventList.getStartTime(), dayLoadedEventList.getEndTime())) {
            // Applied only when no snap is running and the list is idle; otherwise the list is
            // parked for onPageSnapComplete. A replay that finds the list still moving parks it
            // again.
            if (!isPageBeingSnapped && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                this.dayLoadedEventListCache = null;
                // Updates all-day data, then within-day data, then the height, each through a
                // runner.
                ThreadHelper.runOnAllDayThread(() -> {
                    mAllDayAdapter.setData(dayLoadedEventList);
                    return null;
                });
                ThreadHelper.runOnWithinDayThread(() -> {
                    mDayAdapter.setData(dayLoadedEventList);
                    return null;
                });
                ThreadHelper.runOnAllDayThread(() -> {
                    animateAllDayHeight();
                    return null;
                });
                return;
            }
            // A newer list replaces any parked one, so only the latest loaded day list is
            // replayed.
            this.dayLoadedEventListCache = dayLoadedEventList;
        }
    }

    public void setDataForThreeDayView(ThreeDayLoadedEventList threeDayLoadedEventList) {
        if (threeDayLoadedEventList != null && !checkIfCurrentDateNotInRange(threeDayLoadedEventList.getStartTime(), threeDayLoadedEventList.getEndTime())) {
            // Same rule as setDataForDayView: applied when idle and not snapping, parked
            // otherwise.
            if (!isPageBeingSnapped && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                this.threeDayLoadedEventListCache = null;
                ThreadHelper.runOnAllDayThread(() -> {
                    mAllDaysAdapter.setData(threeDayLoadedEventList);
                    return null;
                });
                ThreadHelper.runOnWithinDayThread(() -> {
                    mDaysAdapter.setData(threeDayLoadedEventList);
                    return null;
                });
                ThreadHelper.runOnAllDayThread(() -> {
                    animateAllDayHeight();
                    return null;
                });
                return;
            }
            this.threeDayLoadedEventListCache = threeDayLoadedEventList;
        }
    }

    public void setDataForWeekView(WeekLoadedEventList weekLoadedEventList) {
        if (weekLoadedEventList != null && !checkIfCurrentDateNotInRange(weekLoadedEventList.getStartTime(), weekLoadedEventList.getEndTime())) {
            // Same rule as setDataForDayView, applied to both week adapters, which serve WEEK and
            // WORK.
            if (!isPageBeingSnapped && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                this.weekLoadedEventListCache = null;
                ThreadHelper.runOnAllDayThread(() -> {
                    mAllDayWeekAdapter.setData(weekLoadedEventList);
                    return null;
                });
                ThreadHelper.runOnWithinDayThread(() -> {
                    mWeekAdapter.setData(weekLoadedEventList);
                    return null;
                });
                ThreadHelper.runOnAllDayThread(() -> {
                    animateAllDayHeight();
                    return null;
                });
                return;
            }
            this.weekLoadedEventListCache = weekLoadedEventList;
        }
    }

    public void setDataForMonthView(MonthLoadedEventList monthLoadedEventList) {
        if (monthLoadedEventList != null && !checkIfCurrentDateNotInRange(monthLoadedEventList.getStartTime(), monthLoadedEventList.getEndTime())) {
            // Month data waits only for a snap to finish, not for the list to be idle.
            if (isPageBeingSnapped) {
                this.monthLoadedEventListCache = monthLoadedEventList;
                return;
            }
            this.monthLoadedEventListCache = null;
            ThreadHelper.runOnMonthThread(() -> {
                mMonthAdapter.setData(monthLoadedEventList);
                return null;
            });
        }
    }

    public void setDataForAgendaView(LoadedEventList agendaLoadedEventList) {
        // Agenda data is never parked; only the range check applies.
        if (agendaLoadedEventList != null && !checkIfCurrentDateNotInRange(agendaLoadedEventList.getStartTime(), agendaLoadedEventList.getEndTime())) {
            ThreadHelper.runOnAgendaThread(() -> {
                mAgendaListAdapter.setData(agendaLoadedEventList);
                return null;
            });
        }
    }

    private boolean checkIfCurrentDateNotInRange(long startTime, long endTime) {
        // Both ends are inclusive, so a current date exactly at the start or end time counts as in
        // range.
        return CalendarState.INSTANCE.getCurrentDate().getTimeInMillis() < startTime
                || CalendarState.INSTANCE.getCurrentDate().getTimeInMillis() > endTime;
    }

    /**
     * Move to specified date on selection, this method identifies the position of the date passed and scrolls to appropriate position and informs the date change listener
     *
     * @param selectedDateToMove - date to move to
     */
    public void moveToDate(Calendar selectedDateToMove, boolean withOutScroll) {
        // Computes the page position for the current type, adjusts the date to report for week and
        // three-day pages, reports it through onDateChange, and then scrolls.
        int position, snappedPosition;
        switch (mCurrentViewType) {
            case DAY:
                position = DayDisplayHelper.getInstance().getPosition(selectedDateToMove.getTimeInMillis());
                snappedPosition = position;
                break;
            case FIVE_DAYS:
                position = DayDisplayHelper.getInstance().getPosition(selectedDateToMove.getTimeInMillis());
                // Five-day view uses day positions and starts one page before the selected day.
                // Position 100 becomes 99.
                snappedPosition = position - 1;
                position = snappedPosition;
                break;
            case DAYS:
                position = ThreeDayDisplayHelper.getInstance().getPosition(selectedDateToMove.getTimeInMillis());
                snappedPosition = position;
                int todayPosition = ThreeDayDisplayHelper.getInstance().getTodayPosition();
                // With the calendar collapsed, the reported date becomes the page's first day, or
                // today if the page is today's.
                if (!isCalendarExpanded) {
                    selectedDateToMove = ThreeDayDisplayHelper.getInstance().getWeekStartAt(position);
                    // adjust based on position if today is selected then date will be set to today always
                    if (snappedPosition == todayPosition)
                        selectedDateToMove = CalendarProvider.INSTANCE.getNewCalendarInstance();
                }
                break;
            case WORK:
            case WEEK:
                position = WeekDisplayHelper.getInstance().getPosition(selectedDateToMove.getTimeInMillis());
                snappedPosition = position;
                todayPosition = WeekDisplayHelper.getInstance().getTodayPosition();
                if (!isCalendarExpanded) {
                    selectedDateToMove = WeekDisplayHelper.getInstance().getWeekStartAt(position);
                    // adjust based on position if today is selected then date will be set to today always
                    if (snappedPosition == todayPosition)
                        selectedDateToMove = CalendarProvider.INSTANCE.getNewCalendarInstance();
                }else {
                    // With the calendar expanded, the chosen day is kept, except that today's page
                    // in the current month reports today.
                    if (snappedPosition == todayPosition && ZMailCalendarUtil.getInstance().areMonthsSame(selectedDateToMove, CalendarProvider.INSTANCE.getNewCalendarInstance())) {
                        selectedDateToMove = CalendarProvider.INSTANCE.getNewCalendarInstance();
                    }
                }
                break;
            case MONTH:
                position = MonthDisplayHelper.getInstance().getPosition(selectedDateToMove.getTimeInMillis());
                snappedPosition = position;
                break;
            case AGENDA:
                // Agenda scrolling is stopped only when this move scrolls.
                if (!withOutScroll) {
                    mAgendaListAdapter.stopScrollingAndCancelRecentUpdates();
                }
                Calendar cal = (Calendar) selectedDateToMove.clone();
                cal.add(Calendar.DATE, 1);
                position = mAgendaListAdapter.getPosition(selectedDateToMove);
                snappedPosition = position;
                break;
            default:
                position = 0;
                snappedPosition = 0;
                break;
        }
        // Runs before the scroll, so the listeners and the compact calendars hear the new date
        // first.
        onDateChange(selectedDateToMove);
        // The scroll branches on the type stored in CalendarState, which can differ from
        // mCurrentViewType during a header-driven switch.
        switch (CalendarState.INSTANCE.getViewType()) {
            case MONTH:
                moveMonthView(snappedPosition);
                break;
            case AGENDA:
                int offset = Math.round(context.getResources().getDimension(R.dimen.agenda_header_height));
                int paddingOffset = 0;
                RecyclerView.LayoutManager layoutManager = mAgendaEventListRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    // Agenda scrolls the matching row to the top with no offset.
                    manager.scrollToPositionWithOffset(snappedPosition, paddingOffset);
                }
                break;
            default:
                if (processOnlyForMonthView) break;
                // Both the within-day and all-day lists scroll to the same position; month-only
                // mode skips them.
                position = snappedPosition;
                LinearLayoutManager manager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
                ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                        .scrollToPositionWithOffset(position, 0);
                ((LinearLayoutManager) mAllDayRecyclerView.getLayoutManager())
                        .scrollToPositionWithOffset(position, 0);
                // Posted so the height is measured after the scroll has laid out the new page.
                mAllDayRecyclerView.post(() -> {
                    animateAllDayHeight();
                });
                break;

        }
    }

    private void moveMonthView(int position) {
        int allDayParentOffset = 0;
        RecyclerView.LayoutManager layoutManager = monthViewRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            // The month row goes to the very top of the list.
            manager.scrollToPositionWithOffset(position, allDayParentOffset);
        }
    }

    /**
     * Move to Today date on current selected view type
     */
    public void moveToToday() {
        // Clears the saved agenda scroll and stores now as the selected date before the moved copy
        // is truncated.
        clearAgendaScrollStates();
        final Calendar today = CalendarProvider.INSTANCE.getNewCalendarInstance();
        ZMailCalendarUtil.getInstance().setCurrentSelectedDate(today);
        // AM_PM 0 with HOUR 0 gives midnight, and the millisecond is set to 1, so the move uses
        // the start of today.
        today.set(Calendar.AM_PM, 0);
        today.set(Calendar.HOUR, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 1);

        // Moves to today and then scrolls to the current hour.
        moveToDate(today, false);
        scrollToCurrentTime();
        // The height is recomputed again with a delay argument of 300.
        ThreadHelper.runOnAllDayThread(() -> {
            animateAllDayHeight();
            return null;
        }, 300);
    }

    public void clearAgendaStatesAndMoveToDate(Calendar selectedDate) {
        // Used by the compact calendars: clears the saved agenda scroll, then moves.
        clearAgendaScrollStates();
        moveToDate(selectedDate, false);
    }

    /**
     * Functionality Related Methods
     */
    private void collapseEvents() {
        for (int i = 0; i < mAllDayLayoutManager.getChildCount(); i++) {
            View view = mAllDayLayoutManager.getChildAt(i);
            switch (mCurrentViewType) {
                case DAY:
                    int childCount = ((ViewGroup) view.findViewById(R.id.recurring_events_group)).getChildCount();
                    break;
            }
        }

    }

    /**
     * Determines the Compact Calendar view Should Visible based on View type
     *
     * @return - True if show , false otherwise
     */
    public boolean ShouldVisibleCompactCalendarView() {
        // Month view is the only type for which this reports false.
        return mCurrentViewType != CalendarView.ViewType.MONTH;
    }

    /**
     * The View Type Trigger the Calendar View Type states
     *
     * @return Gets the view type for which it is active
     */

    public CalendarView.ViewType getCurrentViewType() {
        return this.mCurrentViewType;
    }

    /**
     * Sets the Week Number format, used only if it contains "%d"
     *
     * @param WeekNumberFormat The WeekNumber format string like "Week %d"
     */


    public void setWeekString(String WeekNumberFormat) {
        // A format without "%d" is ignored and the previous format is kept.
        if (WeekNumberFormat.contains("%d"))
            weekString = WeekNumberFormat;
    }

    /**
     * Stores the week number change listener with view
     *
     * @param weekChangeListener
     */


    public void setOnWeekNumberChangeListenerWithView(OnWeekNumberChangeListenerWithView weekChangeListener) {
        this.onWeekNumberChangeListenerWithView = weekChangeListener;
    }

    /**
     * Sets the typefaces used by the calendar views
     */

    public void setTypeface() {
        // Regular weight for dates, events and hour labels; medium weight for day names.
        BaseAdapter.setTypeface(FontManager.getTypeface(FontManager.Font.REGULAR));
        AlphaNumericView.setDateTypeface(FontManager.getTypeface(FontManager.Font.REGULAR));
        AlphaNumericView.setDayTypeface(FontManager.getTypeface(FontManager.Font.MEDIUM));
        TimeStripView.setTypeface(FontManager.getTypeface(FontManager.Font.REGULAR));
    }


    @SuppressLint("Range")
    public void setDayEventTransparency(int transparency) {
        BaseAdapter.setDayEventTransparency(transparency);
    }

    @SuppressLint("Range")
    public void setAllDayEventsTransparency(int transparency) {
        BaseAdapter.setAllDayEventTransparency(transparency);
    }

    public void setAllDayEventTruncateAt(TextUtils.TruncateAt truncateAt) {
        BaseAdapter.setTruncateAt(truncateAt);
    }

    public void toggleCalendarGrid() {
        // Does nothing when the compact calendar is removed. Outside agenda it toggles the app
        // bar; in agenda the sliding layout switches its own mode.
        if (!mCalendarView.isRemoveCompactCalendar()) {
            if (CalendarState.INSTANCE.getViewType() != CalendarView.ViewType.AGENDA) {
                calendarAppBar.setExpanded(!isCalendarExpanded, true);
                return;
            }
            mVerticalSlidingLayout.toggleCalenderViewType();
        }
    }

    public void closeCalendarGrid() {
        // Collapses without animation and sets the flag at once, without waiting for the app bar
        // callback.
        calendarAppBar.setExpanded(false, false);
        isCalendarExpanded = false;
    }

    public void removeCollapsableCalendarView() {
        // Clears the flag, marks the compact calendar removed, collapses the app bar at once and
        // hides the month-week list.
        isCalendarExpanded = false;
        mCalendarView.setRemoveCompactCalendar(true);
        calendarAppBar.setExpanded(false, false);
        mVerticalSlidingLayout.setMonthWeekRecyclerViewHidden(true);
    }

    public void showCollapsableCalendarView() {
        // Undoes only the removal flag and the hidden list; the app bar is not expanded again.
        mCalendarView.setRemoveCompactCalendar(false);
        mVerticalSlidingLayout.setMonthWeekRecyclerViewHidden(false);
    }

    public void setTimeZone(TimeZone timeZone) {
        // Only updates the provider; the views catch up when refreshForTimeZoneChanges runs.
        CalendarProvider.INSTANCE.setTimeZone(timeZone);
    }

    public TimeZone getTimeZone() {
        return CalendarProvider.INSTANCE.getTimeZone();
    }

    public void resetTodayDate() {
        // Recreates today and then refreshes the line, the current type's adapter, the hour labels
        // and the lists.
        ZMailCalendarUtil.getInstance().today = CalendarProvider.INSTANCE.getNewCalendarInstance();
        setUpCurrentTimeLineView();
        mLeftTimeStripView.getCurrentTimeLineView().resetCurrentDate();
        if (mCurrentViewType == CalendarView.ViewType.DAYS) {
            mDaysAdapter.resetCurrentDate();
        } else if (mCurrentViewType == CalendarView.ViewType.WEEK) {
            mWeekAdapter.resetCurrentDate();
        } else if (mCurrentViewType == CalendarView.ViewType.DAY) {
            mDayAdapter.resetCurrentDate();
        }
        mLeftTimeStripView.getTimeStripView().resetTimeArray();
        refreshTimeLineTimeFormat();
        mLeftTimeStripView.getCurrentTimeLineView().requestLayout();
        refreshWholeCalendarView();
    }

    public void setShowWeekDayNameShort(Boolean showShort) {
        // Both the month and the compact calendar day-name formats use TINY for short names and
        // SHORT otherwise.
        if (showShort) {
            CalendarData.month_view_days_format_type = CalendarView.WeekDayNameType.TINY;
            CalendarData.compact_calendar_view_days_format_type = CalendarView.WeekDayNameType.TINY;
        } else {
            CalendarData.month_view_days_format_type = CalendarView.WeekDayNameType.SHORT;
            CalendarData.compact_calendar_view_days_format_type = CalendarView.WeekDayNameType.SHORT;
        }
        ZMailCalendarUtil.getInstance().setShowShortWeekdayNameInCompactCalendar(showShort);
    }


    public void reflectWeekDayNameChanges() {
        // Each list refresh is posted, so the new day names are used on the next pass on the UI
        // thread.
        mAgendaCalendarCompactRecyclerView.post(() -> notifyDataSetChanged());
        mCalendarCompactRecyclerView.post(() -> notifyDataSetChanged());
        ((DayStripView) mDayStrip).refresh();
        /*
         * Triggering Refresh on external calendar view wherever applicable(in case of tablet in landscape mode)
         */
        if (mExternalCalendarView != null) {
            mExternalCalendarView.refreshDayStripView();
        }
    }

    public void setTitleDropDownListener(VerticalSlidingLayout.TitleDropDownListener listener) {
        mVerticalSlidingLayout.setTitleDropDownListener(listener);
    }

    public void refreshTimeLineTimeFormat() {
        // Redraws the time strip labels with the current static patterns.
        mLeftTimeStripView.refresh();
    }


    public void set12hrTimeFormat() {
        // 12-hour patterns for the hour labels, the current time line and the agenda list.
        TimeStripView.setPattern("h ", true);
        TimeLineView.setPattern("h:mm ", true);
        AgendaListAdapter.Companion.setTimeFormat("hh:mm aa");
    }

    public void set24hrTimeFormat() {
        // 24-hour patterns for the same three places.
        TimeStripView.setPattern("HH:mm", false);
        TimeLineView.setPattern("HH:mm", false);
        AgendaListAdapter.Companion.setTimeFormat("HH:mm");
    }

    /**
     * Helps to provide the TimeLine Time pattern , used to customize the time resource
     *
     * @param timeLinePattern pattern for time line, e.g. "hh:mm aa" or "HH:mm".
     * @param is12Hr          true if 12 hour format and false if 24 hour format
     */


    public void setTimeLineViewTimePattern(String timeLinePattern, boolean is12Hr) {
        // Stored statically on the time line view, so it applies to every time line in the
        // process.
        TimeLineView.setPattern(timeLinePattern, is12Hr);
    }


    /**
     * Helps to provide the TimeString Time pattern , used to customize the time resource
     *
     * @param timeStringPattern pattern for time line, e.g. "hh:mm aa" or "HH:mm".
     * @param is12Hr            true if 12 hour format and false if 24 hour format
     */

    public void setTimeStripViewTimePattern(String timeStringPattern, boolean is12Hr) {
        TimeStripView.setPattern(timeStringPattern, is12Hr);
    }


    /**
     * Helps to provide the list view Time pattern , used to customize the time resource
     *
     * @param agendaTimePattern pattern for agenda view, e.g. "hh:mm aa" or "HH:mm".
     * @param is12Hr            true if 12 hour format and false if 24 hour format
     */

    public void setAgendaListViewTimePattern(String agendaTimePattern, boolean is12Hr) {
        // Only the pattern reaches the agenda list adapter.
        AgendaListAdapter.Companion.setTimeFormat(agendaTimePattern);
    }

    public void hasExternalCompactCalendarView(boolean hasExternalCompactCalendarView) {
        // True hides the sliding layout's own month-week list, as setExternalCalendarView does.
        mVerticalSlidingLayout.setMonthWeekRecyclerViewHidden(hasExternalCompactCalendarView);
    }


    public void addAppBarListener(AppBarLayout.OnOffsetChangedListener listener) {
        // Adds the listener next to this adapter's own state listener; it does not replace it.
        calendarAppBar.addOnOffsetChangedListener(listener);
    }

    public void shouldSkipDefaultSortForMonthView(Boolean skipDefaultSort) {
        // Passed through to the month adapter without being stored here.
        mMonthAdapter.shouldSkipDefaultSort(skipDefaultSort);
    }

    public void setAgendaHeaderPattern(String headerPattern) {
        AgendaListAdapter.Companion.setHeaderPattern(headerPattern);
    }

    public void removeAgendaWeekAdapter() {
        mVerticalSlidingLayout.removeWeekAdapter();
    }

    public void performLocaleChangesForStaticVariables() {
        // The three static formats are rebuilt for the current default locale.
        TimeLineView.resetTimeLineFormat(Locale.getDefault());
        TimeStripView.resetTimeLineFormat(Locale.getDefault());
        AgendaListAdapter.performLocaleChanges();
    }
}
