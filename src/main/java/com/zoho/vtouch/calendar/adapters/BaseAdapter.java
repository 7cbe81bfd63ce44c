/*
 * Provides the shared base for the calendar's RecyclerView adapters: static display settings,
 * listener slots, and the helpers that lay out, color and label event chips. Timed events are
 * first ordered by sortEvents (earlier start first, longer first on ties) and split by
 * FilterEvents into all-day and within-day lists. computePositions then gives each timed event a
 * column and a group of mutually overlapping events, and computeEventLocation turns that into left
 * and right positions. addEvents hands the actual chip placement to BaseAdapterHelper according to
 * the static shrinkType. Binding helpers blend each event's color with the grid background and
 * split its title at a separator into primary and secondary styles. Clicks on bound chips forward
 * the Event stored in the view's R.id.event tag to the EventClickListener.
 */
package com.zoho.vtouch.calendar.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.vtouch.calendar.CenteredImageSpan;
import com.zoho.vtouch.calendar.R;
import com.zoho.vtouch.calendar.contract.CollapseViewMoreStateListener;
import com.zoho.vtouch.calendar.contract.ColorAttrs;
import com.zoho.vtouch.calendar.contract.ExternalViewContract;
import com.zoho.vtouch.calendar.contract.OnEventTimeChangeListener;
import com.zoho.vtouch.calendar.contract.ViewMoreClickListener;
import com.zoho.vtouch.calendar.databinding.EventChipBinding;
import com.zoho.vtouch.calendar.helper.CalendarHelper;
import com.zoho.vtouch.calendar.helper.DaysDisplayHelper;
import com.zoho.vtouch.calendar.listeners.EventClickListener;
import com.zoho.vtouch.calendar.listeners.IsItHoliday;
import com.zoho.vtouch.calendar.listeners.OnNewEventCreateListener;
import com.zoho.vtouch.calendar.listeners.ViewGridClickListener;
import com.zoho.vtouch.calendar.model.Event;
import com.zoho.vtouch.calendar.model.HolidayEvent;
import com.zoho.vtouch.calendar.model.LoadedEventList;
import com.zoho.vtouch.calendar.utils.CalendarProvider;
import com.zoho.vtouch.calendar.utils.DateExtentionsKt;
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil;
import com.zoho.vtouch.calendar.widgets.ActivityView;
import com.zoho.vtouch.calendar.widgets.CalendarView;
import com.zoho.vtouch.calendar.widgets.DragRecyclerView;
import com.zoho.vtouch.calendar.widgets.TileDrawable;
import com.zoho.vtouch.calendar.widgets.TimeLineView;
import com.zoho.vtouch.resources.FontManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply onCreateViewHolder and onBindViewHolder and normally override getItemCount and
 * the empty hooks; the base class registers itself as click listener on the chips it binds.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Static, like most settings below, so a setter call changes the value for every adapter
     * instance at once.
     */
    static Typeface typeface = FontManager.getTypeface(FontManager.Font.REGULAR);
    static int primaryTextStyle = Typeface.BOLD;
    static int secondaryTextStyle = Typeface.ITALIC;
    /**
     * secondaryStyleSpan starts as a NORMAL span while secondaryTextStyle starts as ITALIC;
     * setSecondaryStyle brings the two into line.
     */
    static StyleSpan secondaryStyleSpan = new StyleSpan(Typeface.NORMAL);
    static StyleSpan primaryStyleSpan = new StyleSpan(Typeface.BOLD);
    /**
     * Alpha-style values on a 0 to 255 scale, divided by 255 to get blend ratios: 77 gives about
     * 0.30 and 128 about 0.50.
     */
    protected static int dayEventTransparency = 77;
    protected static int allDayEventTransparency = 128;
    public static int allDayEventsGroupPaddingTopAndBottom;
    public static int view_more_events_count = 2;
    public static boolean showIndicators = false;
    /**
     * Chooses both the column limit used in computePositions and the placement routine used in
     * addEvents.
     */
    public static ShrinkType shrinkType = ShrinkType.IgnoreWithLimit;
    /**
     * A %s format, so a count of 3 is shown as "+3".
     */
    protected static String moreTextFormat = "+%s";
    protected static String addText = "+Add";
    public boolean isWorkView = false;
    public static int timelineStrokeWidth = 0;
    protected static TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
    public static boolean isExpandOnViewMoreClick = false;
    public static boolean showIndicatorForEventWhenBackground = true;
    public static boolean depletionOfMultiDayEvent = false;
    protected int eventsLeftPaddingWhenIndicatorNotPresent = 4;
    /**
     * Cleared, together with eventLists, by invalidateData.
     */
    protected Map<Integer, List<Event>> mEventsList;
    /**
     * These three are set only when the ColorAttrs passed to the constructor is a CalendarView;
     * otherwise they stay null, and every method that reads them needs that case ruled out.
     */
    protected CalendarView calendarView;
    protected DragRecyclerView recyclerView;
    protected RecyclerView agendaListRecyclerView;
    EventClickListener mEventClickListener;
    ViewGridClickListener mAddEventClickListener;
    ColorAttrs mColorAttr;
    ExternalViewContract mExternalViews;
    WeekNumberListener mWeekNumberListener;
    OnNewEventCreateListener mOnNewEventListener;
    ViewMoreClickListener mViewMoreClickListener;
    CollapseViewMoreStateListener mCollapseViewMoreStateListener;
    View mDragView;
    /**
     * Read by index in getEventCountAt and cleared by initEventModels; this class never creates
     * the list, so a subclass must assign it.
     */
    protected List<List<Event>> eventLists;
    protected OnEventTimeChangeListener onEventTimeChangeListener = null;
    protected IsItHoliday mIsItHoliday;

    // Reuses the given text as the Spannable when possible instead of copying it.
    protected Spannable.Factory factory = new Spannable.Factory() {
        @Override
        public Spannable newSpannable(CharSequence source) {
            // A CharSequence that is not Spannable makes this cast throw ClassCastException, and
            // the catch then lets the default factory build a copy.
            try {
                return (Spannable) source;
            } catch (Exception e) {
                return super.newSpannable(source);
            }
        }
    };

    /**
     * Every listed drag action returns true; returning true from ACTION_DRAG_STARTED is what makes
     * Android keep sending the later location and drop events to this view, while unlisted actions
     * return false.
     */
    View.OnDragListener dragListenerLoc = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    return true;

                case DragEvent.ACTION_DRAG_ENTERED:
                    return true;

                case DragEvent.ACTION_DRAG_LOCATION:
                    return true;

                case DragEvent.ACTION_DRAG_EXITED:
                    return true;

                case DragEvent.ACTION_DROP:
                    return true;

                case DragEvent.ACTION_DRAG_ENDED:
                    return true;

                default:
                    break;
            }
            return false;
        }
    };

    /**
     * The ColorAttrs also serves as the source of the CalendarView and its lists when it is one.
     * initEventModels is overridable and runs from this constructor, so a subclass override runs
     * before that subclass's own field initializers.
     */
    BaseAdapter(ColorAttrs colorAttr, IsItHoliday mIsItHoliday) {
        mColorAttr = colorAttr;
        this.mIsItHoliday = mIsItHoliday;
        if (colorAttr instanceof CalendarView) {
            calendarView = (CalendarView) colorAttr;
            recyclerView = calendarView.getRecyclerView();
            agendaListRecyclerView = calendarView.getAgendaEventListRecyclerview();
        }
        mEventsList = new HashMap<>();
        initEventModels();
    }

    /**
     * A null externalViewContract leaves mExternalViews and mDragView null.
     */
    BaseAdapter(ColorAttrs colorAttr, ExternalViewContract externalViewContract, IsItHoliday mIsItHoliday) {
        this(colorAttr, mIsItHoliday);
        if (externalViewContract != null) {
            mExternalViews = externalViewContract;
            mDragView = externalViewContract.getDragView();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // calculatePossibleEventCount does nothing in this class, so this only has an effect when
        // a subclass overrides that hook.
        calculatePossibleEventCount(recyclerView);
    }

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Returns the first completely visible item position.
     */
    public int getCurrentVisiblePosition() {
        // Requires a LinearLayoutManager; when no item is fully visible,
        // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1).
        return (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
    }

    /**
     * Empty hook; subclasses that keep loaded events override it.
     */
    public void setData(LoadedEventList loadedEventList) {
    }

    public void setLoadedData(long startTime, long endTime) {
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    // number of cells
    @Override
    public int getItemCount() {
        // Zero until a subclass overrides it, so a bare BaseAdapter shows no cells.
        return 0;
    }

    public int getPosition(Calendar date) {
        return 0;
    }

    /**
     * Maps each fully visible adapter position to its day through DaysDisplayHelper.getDayAt, and
     * answers true as soon as one of those days is today.
     */
    public Boolean isTodayInDisplay() {
        int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();

        for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
            if (DateUtils.isToday(DaysDisplayHelper.getInstance().getDayAt(position).getTimeInMillis())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isTodayInDisplay this also counts partly visible items. Returns the displayed
     * Calendar for today, or a new instance from CalendarProvider when today is not on screen.
     */
    public Calendar getTodayDateDisplayed() {
        int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

        for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
            if (DateUtils.isToday(DaysDisplayHelper.getInstance().getDayAt(position).getTimeInMillis())) {
                return DaysDisplayHelper.getInstance().getDayAt(position);
            }
        }
        return CalendarProvider.INSTANCE.getNewCalendarInstance();
    }

    /**
     * The result does not depend on date: it is the measured width of the left time strip, which
     * is 0 until that view has been measured.
     */
    public float getBubblePosition(Calendar date) {
        float bubblePosition = 0;
        bubblePosition = calendarView.getLeftTimeLineView().getTimeStripView().getMeasuredWidth();

        return bubblePosition;
    }


    public void setWeekNumberListener(WeekNumberListener weekNumberListener) {
        this.mWeekNumberListener = weekNumberListener;
    }

    public void setEventClickListener(EventClickListener onItemClickListener) {
        mEventClickListener = onItemClickListener;
    }

    public void setViewGridClickListener(ViewGridClickListener viewGridClickListener) {
        mAddEventClickListener = viewGridClickListener;
    }

    public void setOnNewEventListener(OnNewEventCreateListener onNewEventListener) {
        mOnNewEventListener = onNewEventListener;
    }

    public void setViewMoreClickListener(ViewMoreClickListener viewMoreClickListener) {
        mViewMoreClickListener = viewMoreClickListener;
    }

    public void setCollapseViewMoreStateListener(CollapseViewMoreStateListener collapseViewMoreStateListener) {
        mCollapseViewMoreStateListener = collapseViewMoreStateListener;
    }

    /**
     * setTypeface and the style setters below change static state, so views bound afterwards pick
     * up the new value.
     */
    public static void setTypeface(Typeface typeface) {
        BaseAdapter.typeface = typeface;
    }

    public static void setPrimaryStyle(int primaryTextStyle) {
        BaseAdapter.primaryTextStyle = primaryTextStyle;
        // A StyleSpan's style is fixed when it is built, so the span has to be rebuilt for the new
        // style to take effect.
        BaseAdapter.primaryStyleSpan = new StyleSpan(BaseAdapter.primaryTextStyle);
    }

    public static void setSecondaryStyle(int secondaryTextStyle) {
        BaseAdapter.secondaryTextStyle = secondaryTextStyle;
        BaseAdapter.secondaryStyleSpan = new StyleSpan(BaseAdapter.secondaryTextStyle);
    }

    public static void setDayEventTransparency(int dayEventTransparency) {
        BaseAdapter.dayEventTransparency = dayEventTransparency;
    }

    public static void setAllDayEventTransparency(int allDayEventTransparency) {
        BaseAdapter.allDayEventTransparency = allDayEventTransparency;
    }

    public static void setViewMoreEventsCount(int view_more_events_count) {
        BaseAdapter.view_more_events_count = view_more_events_count;
    }

    /**
     * Needs setCollapseViewMoreStateListener to have been called first; with no listener this
     * throws a NullPointerException, and so does removeCollapseViewMore.
     */
    void showCollapseViewMore() {
        mCollapseViewMoreStateListener.showCollapseViewMoreView();
    }

    void removeCollapseViewMore() {
        mCollapseViewMoreStateListener.removeCollapseViewMoreView();
    }

    /**
     * Empty hook called from onAttachedToRecyclerView.
     */
    void calculatePossibleEventCount(RecyclerView recyclerView) {
    }


    /**
     * Converts a y position into milliseconds of a 24-hour day by the fraction of height it
     * covers: y 300 on a height of 1200 gives 0.25 of 86,400,000, which is 21,600,000 ms (6
     * hours).
     */
    protected long getTime(float y, float totalHeight) {
        return (long) ((y / totalHeight) * 24 * 60 * 60 * 1000);
    }

    /**
     * Computes the minutes for the corresponding dropped position
     *
     * @param y The y-axis position.
     * @return The minutes for the corresponding dropped position.
     */
    protected int getMinuteAtDroppedPosition(float y) {
        ScrollView scrollView = recyclerView.getScroll();

        // Adding the scroll offset turns a y relative to the visible window into a y within the
        // whole day content.
        float offset = y + scrollView.getScrollY();

        float totalHeight = scrollView.findViewById(R.id.content_area).getHeight();

        // Example: y 100 with scrollY 500 over a content height of 2400 gives 600 / 2400 * 1440 =
        // 360 minutes, i.e. 06:00; the int cast drops any fraction of a minute.
        return (int) (offset / totalHeight * 24 * 60);
    }

    public static void setMoreTextFormat(String moreTextFormat) {
        BaseAdapter.moreTextFormat = moreTextFormat;
    }

    /**
     * Empty hook; subclasses that support moving events override it.
     */
    public void editEvent(String eventId, long startMillis, long endMillis, float x, float y) {}

    /*
         Compute the left and right position for each event.
     */
    private boolean computeEventLocation(Context context, int offsetLeft, int availableWidth, Event event) {
        int w = availableWidth;
        if (event.isAllDay()) {
            return false;
        }

        int column = event.getColumn();

//        Math.max is used here to set the minimum width for an event.
        float width = Math.max((float) w / (float) event.getMaxColumns(), Math.round(context.getResources().getDimension(R.dimen.two_dp)));

        // Example: availableWidth 100, maxColumns 3 and column 2 give a width of about 33.3, so
        // left is about 66.7 and right 100. With many columns the two-dp minimum can push later
        // columns past offsetLeft + availableWidth.
        event.left = offsetLeft + width * column;
        event.right = event.left + width;

        return true;
    }

    /**
     * A null entry counts as zero events; index must lie within eventLists.
     */
    public int getEventCountAt(int index) {
        List<Event> currentEventsList = eventLists.get(index);
        if (currentEventsList == null) {
            return 0;
        }
        return currentEventsList.size();
    }

    public EventClickListener getEventClickListener() {
        return mEventClickListener;
    }

    public static void setTimelineStrokeWidth(int timelineStrokeWidth) {
        BaseAdapter.timelineStrokeWidth = timelineStrokeWidth;
    }

    /*
         This method computes all the event column number
     */
    void computePositions(List<Event> events, int nColumns) {
        if (events == null) {
            return;
        }
        ArrayList<Event> activeEvents = new ArrayList<>();
        ArrayList<Event> group = new ArrayList<>();

        int maxColumns = 0;
        int maxRowsBeforeIgnore = getMaxColumnCountByViewType();
        long columnMask = 0;
        // The first event always finds activeEvents empty and bumps groupId, so the first group
        // gets id 2. Example: A 9:00-10:00, B 9:30-11:00, C 10:00-10:30 and D 12:00-13:00 give A
        // column 0, B column 1 and C column 0 (A has freed it), so A, B and C get maxColumns 2 and
        // group 2, while D gets column 0, maxColumns 1 and group 3.
        int groupId = 1;

        for (Event ev : events) {
            ev.setGroupId(0);
            // Remove events that are no longer active
            columnMask = BaseAdapter.removeNonAllDayActiveEvents(ev, activeEvents.iterator(), columnMask);

            // If there are no events we can safely reset the columns
            if (activeEvents.isEmpty()) {
                // Update MaxNumber of columns of previous group
                for (Event groupedEvent : group) {
                    groupedEvent.setMaxColumns(maxColumns);
                    if (groupedEvent.getGroupId() == 0) {
                        groupedEvent.setGroupId(groupId);
                    }
                }
                group.clear();
                columnMask = 0;
                maxColumns = 0;
                groupId++;
            }

            // Get first open column
            int column = findZeroBit(columnMask);
            // if more event than columns are available set into last column.
            if (column == 64) column = 63;

            // Add this event to the column bit mask
            columnMask |= (1L << column);
            // When all 64 bits are taken, column 63 is shared by any further events.
            ev.setColumn(column);
            activeEvents.add(ev);
            group.add(ev);

            int currMaxColumns;
            // WithViewMore caps the column count at nColumns, and IgnoreWithLimit caps it at the
            // view-type limit. For view types other than DAY, DAYS and WEEK that limit is -1,
            // which keeps maxColumns at 0. Any other shrink type counts every active event.
            switch (shrinkType) {
                case WithViewMore:
                    currMaxColumns = Math.min(activeEvents.size(), nColumns);
                    break;
                case IgnoreWithLimit:
                    currMaxColumns = Math.min(activeEvents.size(), maxRowsBeforeIgnore);
                    break;
                default:
                    currMaxColumns = activeEvents.size();
                    break;
            }

            // Record used number of columns to set limit.
            if (maxColumns < currMaxColumns) {
                maxColumns = currMaxColumns;
            }
        }

        // Update MaxNumber of columns of previous group
        for (Event ev : group) {
            // The last group is only closed here, because inside the loop a group is closed only
            // when a later event finds no active events.
            ev.setMaxColumns(maxColumns);
            ev.setGroupId(groupId);
        }
    }

    /**
     * Returns a new list with the matching events in their original order; a null list gives an
     * empty one.
     */
    List<Event> FilterEvents(List<Event> events, boolean allDay) {
        List<Event> filteredEvents = new ArrayList<>();
        if (events != null) {
            for (Event event : events) {
                if (event.isAllDay() == allDay) {
                    filteredEvents.add(event);
                }
            }
        }
        return filteredEvents;
    }

    List<Event> getWithInDayEvents(List<Event> events) {
        return FilterEvents(events, false);
    }

    List<Event> getAllDayEvents(List<Event> events) {
        return FilterEvents(events, true);
    }

    // Removes the events that end before the given event starts and frees their columns
    public static long removeNonAllDayActiveEvents(Event event, Iterator<Event> iter, long colMask) {
        // An event counts as finished when its end is at or before the new start, so back-to-back
        // events such as 9:00-10:00 and 10:00-11:00 end up sharing a column.
        long start = event.getStartTime();
        while (iter.hasNext()) {
            Event active = iter.next();
            long duration = active.getEndTime() - active.getStartTime();
            if ((active.getStartTime() + duration) <= start) {
                colMask &= ~(1L << active.getColumn());
                iter.remove();
            }
        }
        return colMask;
    }

    public Calendar getCurrentDate() {
        return CalendarProvider.INSTANCE.getNewCalendarInstance();
    }

    /**
     * Reads the per-view limits kept as statics on the concrete adapters; returns -1 for any other
     * view type.
     */
    protected int getMaxColumnCountByViewType() {
        switch (calendarView.getCurrentViewType()) {
            case DAY:
                return DayAdapter.maxNumberOfEventsInColBeforeIgnore;
            case DAYS:
                return ThreeDaysAdapter.getMaxNumberOfEventsInColBeforeIgnore();
            case WEEK:
                return WeekAdapter.maxNumberOfEventsInColBeforeIgnore;
            default:
                return -1;
        }
    }

    // Helper function to create event chips
    protected EventChipBinding createEventChip(LayoutInflater inflater, Event event) {

        EventChipBinding eventChipBinding = EventChipBinding.inflate(inflater);

        // The root takes the grid color so the rounded chip background drawn inside it blends with
        // the grid around it.
        eventChipBinding.eventRootContainer.setBackgroundColor(mColorAttr.getGridBackgroundColor());
        eventChipBinding.eventContainer.setBackgroundResource(R.drawable.chip_rounded_edge_with_border);

        // The title spans are sized to the chip's text size, and null is passed where
        // bindAllDayTextWithValues passes a start time.
        SpannableStringBuilder eventSpannableStringBuilder = event.getDisplayTitleWithSpans((int) eventChipBinding.eventContent.getTextSize(), null, true);
        SpannableStringBuilder spannableStringBuilder = getStyleSpannedDisplayTitle(eventSpannableStringBuilder, event.separator);

        customizeEventTextView(eventChipBinding.eventContent, spannableStringBuilder);

        return eventChipBinding;
    }


    /**
     * Builds the tile rectangle from the hour and minute of startTime and endTime. Example with
     * hourHeight 60: a start of 9:30 gives top 540 + 30 plus one dp, and an end of 10:15 gives
     * bottom 600 + 15 minus two dp.
     */
    private Rect calculateAndSetEventTilePosition(Context context, Event event, Calendar tempCalendar, int minutHeight, int hourHeight, long startTime, long endTime) {
        Rect rectEvent = new Rect();

        tempCalendar.setTimeInMillis(startTime);
        float minute = tempCalendar.get(Calendar.MINUTE) / 60f * (hourHeight);
        rectEvent.top = (int) ((hourHeight * tempCalendar.get(Calendar.HOUR_OF_DAY)) + minute) + Math.round(context.getResources().getDimension(R.dimen.one_dp));

        tempCalendar.setTimeInMillis(endTime);
        minute = tempCalendar.get(Calendar.MINUTE) / 60f * (hourHeight);
        rectEvent.bottom = (int) ((hourHeight * tempCalendar.get(Calendar.HOUR_OF_DAY)) + minute) - Math.round(context.getResources().getDimension(R.dimen.two_dp));

        // min distance for events ending in the last minute of the day
        if ((rectEvent.bottom >= (hourHeight * 23 + (int) (hourHeight * (59 / 60f)))) && rectEvent.bottom - rectEvent.top < minutHeight) {
            rectEvent.top = rectEvent.bottom - minutHeight;
        }
        // left and right are computed against an available width of 100 rather than a real view
        // width, so they are relative units.
        int width = 100;
        computeEventLocation(context, 0, width, event);
        rectEvent.left = (int) event.left;
        rectEvent.right = (int) event.right;
        return rectEvent;
    }


    // Customize event text view accordingly
    private void customizeEventTextView(TextView eventDetail, SpannableStringBuilder spannableStringBuilder) {
        eventDetail.setMinEms(1);
        eventDetail.setMinLines(1);
        // Setting this factory before setText with BufferType.SPANNABLE lets the TextView keep the
        // passed builder instead of building a copy.
        eventDetail.setSpannableFactory(factory);
        float size = eventDetail.getContext().getResources().getDimension(R.dimen.eventTextSize);
        eventDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        eventDetail.setTypeface(FontManager.getTypeface(FontManager.Font.REGULAR));
        eventDetail.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * A null or empty list only clears the parent. Otherwise the parent is cleared and refilled by
     * the BaseAdapterHelper routine matching shrinkType, for the span from startTime to the end of
     * that date; only the WithViewMore routine receives column.
     */
    void addEvents(ViewGroup parent, final List<Event> events, long startTime, int column) {
        if (events == null || events.size() == 0) {
            parent.removeAllViews();
            return;
        }
        long endTime = DateExtentionsKt.toEndOfDate(startTime);
        //Get layout inflater
        LayoutInflater inflater = LayoutInflater.from((parent.getContext()));
        parent.removeAllViews();

        Calendar dayFirstTime = CalendarProvider.INSTANCE.getNewCalendarInstance();

        switch (shrinkType) {
            case WithViewMore:
                BaseAdapterHelper.addEventsWithViewMore(this, inflater, parent, events, startTime, endTime, column);
                break;
            case IgnoreWithLimit:
                BaseAdapterHelper.addEventsByIgnoreWithLimit(this, inflater, parent, events, startTime, endTime);
                break;
            case Indefinitely:
                BaseAdapterHelper.addEventsIndefinitely(this, inflater, parent, events, startTime, endTime);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the highest column index among events sharing the given event's groupId, not a
     * count: columns 0, 1 and 2 give 2, and no match gives 0.
     */
    private int numberOfEventsInGroup(List<Event> events, Event event) {
        int numberOfEvents = 0;
        for (Event curr : events) {
            if (event.getGroupId() == curr.getGroupId()) {
                numberOfEvents = Math.max(numberOfEvents, curr.getColumn());
            }
        }
        return numberOfEvents;
    }

    /**
     * Starts from the event's own span and widens it to cover every same-group event whose column
     * is at or beyond the limit. Example: the event runs 9:00-10:00, and a column-3 event in its
     * group runs 9:30-11:00 with a limit of 3; the result is 9:00-11:00.
     */
    private TimeIndices getTopAndBottom(List<Event> events, Event event, int maxNumberOfEventsInColBeforeIgnore) {
        TimeIndices timeIndices = new TimeIndices(event.getStartTime(), event.getEndTime());
        for (Event curr : events) {
            if (curr.getGroupId() == event.getGroupId() && curr.getColumn() >= maxNumberOfEventsInColBeforeIgnore) {
                timeIndices.startTime = Math.min(timeIndices.startTime, curr.getStartTime());
                timeIndices.endTime = Math.max(timeIndices.endTime, curr.getEndTime());
            }
        }
        return timeIndices;
    }

    /**
     * Collects every event lying wholly inside the window with a column at or beyond the given
     * event's column, and moves each one to the event's column plus one; the filter uses the
     * column read before the loop starts.
     */
    private ArrayList<Event> getMoreCount(TimeIndices timeIndices, List<Event> events, Event event) {
        ArrayList<Event> moreEvents = new ArrayList<>();
        int column = event.getColumn();
        long startTime = timeIndices.startTime;
        long endTime = timeIndices.endTime;
        for (Event curr : events) {
            if (curr.getStartTime() >= startTime && curr.getEndTime() <= endTime && curr.getColumn() >= column) {
                moreEvents.add(curr);
                curr.setColumn(event.getColumn() + 1);
            }
        }
        return moreEvents;
    }

    /**
     * The models and map are cleared at once on the calling thread, while notifyDataSetChanged is
     * posted to the main looper, because RecyclerView must be notified on the main thread.
     */
    public void invalidateData() {
        initEventModels();
        mEventsList.clear();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Leaves a null eventLists as null; it only empties an existing list.
     */
    protected void initEventModels() {
        if (eventLists != null) {
            eventLists.clear();
        }
    }

    /**
     * The result is eventName with the text before its first bullet styled as primary and the text
     * from two characters after the bullet as secondary.
     */
    protected SpannableStringBuilder getSpannableStringWithColors(HashSet<String> colorStrings, String eventName, int numberOfEvents, View dayContentView) {
        SpannableStringBuilder SpanneableString = new SpannableStringBuilder(new String(""));
        SpanneableString.append(getStyleSpannedDisplayTitle(new SpannableStringBuilder(eventName), '\u2022'));
        return SpanneableString;
    }

    /**
     * Builds a vertical bar: two dp wide and length minus four times two dp tall, so with two dp
     * of 4 px and length 40 it is 4 by 24. The indicator drawable must be a GradientDrawable, and
     * Color.parseColor throws IllegalArgumentException for a malformed color string.
     */
    private CenteredImageSpan getImageSpan(Context context, String colorString, int length, int index) {
        int height = Math.round(context.getResources().getDimension(R.dimen.two_dp));
        CenteredImageSpan recs = new CenteredImageSpan(context, getIndicatorDrawable(index));
        ((GradientDrawable) recs.getDrawable()).setColor(Color.parseColor(colorString));
        ((GradientDrawable) recs.getDrawable()).setSize(height, length - height * 4);
        return recs;
    }

    /**
     * Collects up to five distinct color codes from rows startRow onward and columns col through
     * maxColList inclusive, so maxColList must be below each row's length. A negative startRow is
     * treated as 0, and the set is empty when indicators are off.
     */
    protected HashSet<String> getDistinctColors(Event[][] events, int col, int maxColList, int startRow) {
        HashSet<String> colorStrings = new HashSet<>();
        if (!showIndicators) {
            return colorStrings;
        }
        if (startRow < 0) {
            startRow = 0;
        }
        for (int row = startRow; row < events.length; row++) {

            for (int column = col; column <= maxColList; column++) {
                Event ev = events[row][column];
                if (ev != null) {
                    colorStrings.add(ev.getColorCode());
                    if (colorStrings.size() == 5) {
                        return colorStrings;
                    }
                }
            }
        }
        return colorStrings;
    }

    /**
     * Only codes starting with "#" are counted, and the scan stops at five distinct colors,
     * matching the five numbered indicator drawables; a null color code throws.
     */
    protected HashSet<String> getDistinctColors(int startIndex, List<Event> events) {
        HashSet<String> colorStrings = new HashSet<>();
        if (!showIndicators) {
            return colorStrings;
        }
        for (int index = startIndex; index < events.size(); index++) {
            if (events.get(index).getColorCode().startsWith("#")) {
                colorStrings.add(events.get(index).getColorCode());
                if (colorStrings.size() == 5) {
                    return colorStrings;
                }
            }
        }
        return colorStrings;
    }

    /**
     * Walks seven days from viewStartTime and pulls the cell indexes left for each non-working
     * day. A day before the event start moves both indexes, and a day at the start or ending
     * within the event moves only endIndex. Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7.
     * Example with Monday to Friday as working days, a Sunday week start and a Tuesday-to-Thursday
     * event at 2..4: Sunday moves it to 1..3, and Saturday changes nothing.
     */
    protected Indexes removeNonWorkingDays(Event event, Long viewStartTime, int startIndex, Long viewEndTime, int endIndex) {
        Calendar tempCalendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
        tempCalendar.setTimeInMillis(viewStartTime);
        CalendarHelper calendarHelper = CalendarHelper.getInstance();

        for (int i = 1; i <= 7; i++) {
            int dayOfWeek = tempCalendar.get(Calendar.DAY_OF_WEEK);
            if (!calendarHelper.getWorkingDays().contains(dayOfWeek)) {
                long eodTime = DateExtentionsKt.toEndOfDate(tempCalendar.getTimeInMillis());
                if (tempCalendar.getTimeInMillis() < event.getStartTime()) {
                    startIndex--;
                    endIndex--;
                } else if (tempCalendar.getTimeInMillis() == event.getStartTime() || eodTime <= event.getEndTime()) {
                    endIndex--;
                }
            }
            tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Only startIndex is clamped at 0; endIndex is returned as computed.
        startIndex = startIndex < 0 ? 0 : startIndex;
        return new Indexes(startIndex, endIndex);
    }

    /**
     * Counts the rows holding an event in column index, across every row of the array.
     */
    private int getColumnCount1(Event[][] eventsArray, int startRow, int index) {


        int countCol = 0;
        for (int row = 0; row < eventsArray.length; row++) {
            if (eventsArray[row][index] != null) {
                countCol++;
            }
        }
        return countCol;
    }

    /**
     * Widens currentEvent's column span to cover the events in its row or later rows, stopping
     * once the span reaches span columns, and writes the widened span back into currentEvent.
     * Events in earlier rows met before the stop are counted as hidden and subtracted from the
     * total. Example with span 7, current 2..4 in row 1, and events row 0 at 0..1, row 1 at 2..4,
     * row 2 at 0..7: the result is 0..7 and 3 - 1 = 2.
     */
    protected int getColumnCount(List<EventLayoutModel> events, EventLayoutModel currentEvent, int span) {
        int currStartCol = currentEvent.left;
        int currEndCol = currentEvent.right;
        int hiddenUnused = 0;

        for (EventLayoutModel ev : events) {
            if (currEndCol - currStartCol == span) {
                break;
            }
            if (ev.rowNum >= currentEvent.rowNum) {
                currStartCol = Math.min(currStartCol, ev.left);
                currEndCol = Math.max(currEndCol, ev.right);
            } else {
                hiddenUnused++;
            }
        }
        currentEvent.left = currStartCol;
        currentEvent.right = currEndCol;
        return events.size() - hiddenUnused;

    }

    /**
     * A null event binds a view-more chip in the view-more color at dayEventTransparency. When
     * keepBackground is true, the existing backgrounds must already be GradientDrawables, because
     * they are cast without being replaced.
     */
    protected void bindAllDayTextWithValues(View eventContainerView, TextView eventContentView, Event event, int startIndex, int endIndex, int rowNum, int colSpan, boolean showTime, boolean keepBackground) {
        if (!keepBackground) {
            eventContentView.setBackgroundResource(R.drawable.chip_rounded_edge_with_border);
            eventContainerView.setBackgroundResource(R.drawable.chip_rounded_edge_with_border);
        }

        GradientDrawable drawable = ((GradientDrawable) eventContainerView.getBackground());
        eventContentView.setSpannableFactory(factory);
        eventContentView.setTypeface(FontManager.getTypeface(FontManager.Font.REGULAR));
        eventContentView.setSingleLine();
        eventContentView.setEllipsize(truncateAt);

        setBlendedEventTextColor(eventContentView, event);

        if (event != null) {
            // The start time is shown only when showTime is true, the event is not set as all-day,
            // and it does not both last under a day and start and end on one date: 9:00-17:00 on
            // one day shows nothing, while 22:00 to 02:00 the next day shows 22:00.
            String startTime = (event.getEndTime() - event.getStartTime() < DateUtils.DAY_IN_MILLIS && ZMailCalendarUtil.getInstance().areDatesSame(event.getStartTime(), event.getEndTime()))
                    || event.isSetAllDay() || !showTime ? "" : TimeLineView.format.format(new Date(event.getStartTime()));
            SpannableStringBuilder eventSpannableStringBuilder = event.getDisplayTitleWithSpans((int) eventContentView.getTextSize(), startTime, true);
            SpannableStringBuilder spannableStringBuilder = getStyleSpannedDisplayTitle(eventSpannableStringBuilder, event.separator);
            eventContentView.setText(spannableStringBuilder);

            // onClick passes on the view's R.id.event tag, which this method does not set.
            eventContainerView.setOnClickListener(this);

            // Holiday chips use their raw color code, while other events get the all-day blend or
            // their background tile.
            if (!(event instanceof HolidayEvent)) {
                setBackgroundTileOrColorForAllDay(eventContainerView, event, true);
            } else {
                drawable.setColor(Color.parseColor(event.getColorCode()));
            }
        } else {
            drawable.setColor(this.mColorAttr.getViewMoreColor());
            drawable.setAlpha(BaseAdapter.dayEventTransparency);
        }

        eventContentView.setEllipsize(truncateAt);
        float allDayTextSize = eventContainerView.getContext().getResources().getDimension(R.dimen.eventTextSize);
        eventContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, allDayTextSize);

        // These tags record the cells and row the chip occupies, so other code can read them back
        // from the view later.
        eventContainerView.setTag(R.id.startCell, startIndex);
        eventContainerView.setTag(R.id.endCell, endIndex);
        eventContainerView.setTag(R.id.rowNum, rowNum);

        if (event == null) {
            GradientDrawable backgroundColor = (GradientDrawable) eventContainerView.getBackground();
            if (!keepBackground) {
                eventContainerView.setBackgroundResource(R.drawable.chip_rounded_edge_with_border);
            }
            backgroundColor.setColor(this.mColorAttr.getViewMoreColor());
            backgroundColor.setAlpha(BaseAdapter.dayEventTransparency);
            if (!keepBackground) {
                GradientDrawable titleBackground = ((GradientDrawable) eventContentView.getBackground());
                titleBackground.setColor(Color.TRANSPARENT);
            }
            eventContentView.setTextColor(mColorAttr.getCalendarCompactColours().getPrimaryTextColor());
        } else {
            // Past events are dimmed by setting the container's alpha to the CalendarView's
            // differentiation factor when the event says it can be differentiated.
            if (event.canDifferentiateEvent(calendarView.canDifferentiatePastEvents())) {
                eventContainerView.setAlpha(calendarView.getPastEventDifferentiationFactor());
            }
        }

    }

    /**
     * Without a tile, the chip color is the grid background blended toward the event color by
     * dayEventTransparency / 255. With white grid and red #FF0000 at 77, that is about 70 percent
     * white and 30 percent red, roughly #FFB2B2. An empty color code falls back to the date-view
     * background color. Returns true for the plain-color case; in the tile case it returns
     * showIndicatorForEventWhenBackground.
     */
    protected boolean setBackgroundTileOrColor(View view, Event event, Boolean showStroke) {
        if (event.backgroundTile == null) {
            int defaultEventColor = mColorAttr.getDateViewBackgroundColor();
            int eventColor = !TextUtils.isEmpty(event.getColorCode()) ? Color.parseColor(event.getColorCode()) : defaultEventColor;
            int color = ColorUtils.blendARGB(mColorAttr.getGridBackgroundColor(), eventColor, BaseAdapter.dayEventTransparency / 255f);
            ((GradientDrawable) view.getBackground()).setColor(color);
            return true;
        } else {
            float cornerRadius = view.getResources().getDimension(R.dimen.eventBGRadius);
            int stroke = Math.round(view.getContext().getResources().getDimension(R.dimen.one_dp));
            // The tile drawable replaces the view's background, and its stroke is one dp when
            // showStroke is true and zero otherwise.
            view.setBackground(new TileDrawable(event.backgroundTile, Shader.TileMode.REPEAT, cornerRadius, showStroke ? stroke : 0, stroke));

            return BaseAdapter.showIndicatorForEventWhenBackground;
        }
    }

    // Helper function to find Bit Position.
    private int findZeroBit(long columnMask) {
        for (int i = 0; i < 64; i++)
            if ((columnMask & (1L << i)) == 0)
                return i;
        return 64;
    }

    protected void setBlendedEventTextColor(TextView eventContentView, Event event) {
        calendarView.setBlendedEventTextColor(eventContentView, event);
    }

    /**
     * The blend runs the other way from setBackgroundTileOrColor: it starts from the event color
     * and moves toward the grid by allDayEventTransparency / 255. A higher value therefore gives a
     * paler chip; red on white at 128 gives roughly #FF7F7F.
     */
    protected boolean setBackgroundTileOrColorForAllDay(View view, Event event, Boolean showStroke) {
        if (event.backgroundTile == null) {
            int color;
            int defaultEventColor = this.mColorAttr.getDateViewBackgroundColor();
            int eventColor = !TextUtils.isEmpty(event.getColorCode()) ? Color.parseColor(event.getColorCode()) : defaultEventColor;
            color = ColorUtils.blendARGB(eventColor, this.mColorAttr.getGridBackgroundColor(), BaseAdapter.allDayEventTransparency / 255f);
            ((GradientDrawable) view.getBackground()).setColor(color);
            return true;
        } else {
            float cornerRadius = view.getResources().getDimension(R.dimen.eventBGRadius);
            int stroke = Math.round(view.getContext().getResources().getDimension(R.dimen.one_dp));
            view.setBackground(new TileDrawable(event.backgroundTile, Shader.TileMode.REPEAT, cornerRadius, showStroke ? stroke : 0, stroke));

            return BaseAdapter.showIndicatorForEventWhenBackground;
        }
    }

    // Sorting List of events
    void sortEvents(List<Event> allGridEvents) {
        if (allGridEvents == null || allGridEvents.size() == 0) {
            return;
        }
        // Earlier start comes first, and for equal starts the later end comes first, so longer
        // events take the lower columns in computePositions.
        Collections.sort(allGridEvents, new Comparator<Event>() {
            @Override
            public int compare(Event event1, Event event2) {
                int startDiff = Long.valueOf(event1.getStartTime()).compareTo(event2.getStartTime());
                if (startDiff == 0) {
                    return Long.valueOf(event2.getEndTime()).compareTo(event1.getEndTime());
                } else {
                    return startDiff;
                }
            }
        });

        if (this instanceof AllDay) {
            // Collections.sort is stable, so this priority-descending pass keeps the time order
            // among events of equal priority.
            Collections.sort(allGridEvents, new Comparator<Event>() {
                @Override
                public int compare(Event event1, Event event2) {
                    return Integer.compare(event2.getPriority(), event1.getPriority());
                }
            });
        }
    }


    /**
     * The tag is cast to Event, so a view without an R.id.event tag reaches the listener with
     * null.
     */
    public void onClick(View view) {
        if (mEventClickListener != null) {
            mEventClickListener.onItemClick(view, (Event) view.getTag(R.id.event));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mEventClickListener != null) {
            mEventClickListener.onItemLongClick(v, (Event) v.getTag(R.id.event));
        }
        // Returns true even when no listener is set, so the long press is always consumed.
        return true;
    }

    public void setOnEventTimeChangeListener(OnEventTimeChangeListener onEventTimeChangeListener) {
        this.onEventTimeChangeListener = onEventTimeChangeListener;
    }

    protected int getIndicatorDrawable(int index) {
        // Indexes 0 to 4 get their own indicator drawable and any other index gets the default
        // one, matching the five-color limit in getDistinctColors.
        switch (index) {
            case 0:
                return R.drawable.event_color_indicator_1;
            case 1:
                return R.drawable.event_color_indicator_2;
            case 2:
                return R.drawable.event_color_indicator_3;
            case 3:
                return R.drawable.event_color_indicator_4;
            case 4:
                return R.drawable.event_color_indicator_5;
            default:
                return R.drawable.event_color_indicator;
        }
    }

    // Styles the text before the separator as primary and the text after it as secondary
    protected SpannableStringBuilder getStyleSpannedDisplayTitle(SpannableStringBuilder displayTitle, char separator) {
        int index = 0;
        // Stops at the first separator, or at the end when there is none, in which case the whole
        // title is primary.
        while (index < displayTitle.length() && displayTitle.charAt(index) != separator) {
            index++;
        }
        displayTitle.setSpan(primaryStyleSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (index != displayTitle.length()) {
            // Skip the separator and the character after it
            int secondaryStart = Math.min(index + 2, displayTitle.length());
            // Example: "Lunch • Room 4" with separator • at index 6 gives primary over "Lunch " (0
            // to 6) and secondary from index 8, "Room 4".
            displayTitle.setSpan(secondaryStyleSpan, secondaryStart, displayTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return displayTitle;
    }

    /**
     * Compares year, month and day of month in the calendar from CalendarProvider, so two times
     * count as one date only in that calendar's time zone.
     */
    protected boolean sameDate(long firstTime, long secondTime) {
        Calendar tempCalendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
        tempCalendar.setTimeInMillis(firstTime);
        int year = tempCalendar.get(Calendar.YEAR);
        int month = tempCalendar.get(Calendar.MONTH);
        int day = tempCalendar.get(Calendar.DAY_OF_MONTH);
        tempCalendar.setTimeInMillis(secondTime);
        return year == tempCalendar.get(Calendar.YEAR) && month == tempCalendar.get(Calendar.MONTH)
                && day == tempCalendar.get(Calendar.DAY_OF_MONTH);
    }

    protected void setActivityViewProperties(ActivityView activityView, int textColor, int lineColor) {
        activityView.setTextColor(textColor);
        activityView.setLineColor(lineColor);
        activityView.setText(addText);
    }

    public static void setTruncateAt(TextUtils.TruncateAt truncateAt) {
        BaseAdapter.truncateAt = truncateAt;
    }

    /**
     * Implemented by whoever sets it through setWeekNumberListener.
     */
    public interface WeekNumberListener {
        /**
         * Called whenever the week is changed
         */
        void onWeekChange(int weekNumber);
    }

    /**
     * Draws the drag shadow as a rounded rectangle in the event's color with its title on top. The
     * dragged view must carry an Event under R.id.event with a parseable color code. shadow is
     * static, so building a new builder replaces the drawable that any earlier builder draws.
     */
    static class MyDragShadowBuilder extends View.DragShadowBuilder {
        private static PaintDrawable shadow;
        private final Event event;
        Paint mPaint;

        public MyDragShadowBuilder(View v, int paintColor) {
            super(v);
            event = (Event) v.getTag(R.id.event);
            mPaint = new TextPaint();
            mPaint.setColor(paintColor);
            mPaint.setTextSize(Math.round(v.getContext().getResources().getDimension(R.dimen.twelve_dp)));
            mPaint.setTypeface(FontManager.getTypeface(FontManager.Font.REGULAR));
            shadow = new PaintDrawable(Color.parseColor(event.getColorCode()));
            // 220 of 255, so the shadow is slightly see-through.
            shadow.setAlpha(220);
            float round = Math.round(v.getContext().getResources().getDimension(R.dimen.four_dp));
            shadow.setCornerRadius(round);
        }

        @Override
        public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
            View view = getView();
            int width = view.getWidth();
            int height = view.getHeight();

            shadow.setBounds(0, 0, width, height);
            shadowSize.set(width, height);
            // Centering the touch point keeps the finger in the middle of the shadow while
            // dragging.
            shadowTouchPoint.set(width / 2, height / 2);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            shadow.draw(canvas);
            int left = 10;
            // The title is drawn at x 10 with its baseline at y 30 pixels, without wrapping or
            // ellipsizing.
            canvas.drawText(event.getEventTitle(), left, 30, mPaint);

        }
    }

    /**
     * A mutable start and end pair that getTopAndBottom widens in place.
     */
    class TimeIndices {
        long startTime;
        long endTime;

        public TimeIndices(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    /**
     * Carries the adjusted cell range returned by removeNonWorkingDays.
     */
    class Indexes {
        int startIndex;
        int endIndex;

        Indexes(int startIndex, int endIndex) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }
    }

    /**
     * A chip's column span and row, which getColumnCount reads and widens.
     */
    class EventLayoutModel {
        int left, right, rowNum;
        List<Event> events = new ArrayList<>();
    }

}
