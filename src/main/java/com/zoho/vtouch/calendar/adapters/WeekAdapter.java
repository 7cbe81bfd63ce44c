/*
 * Binds a paged week grid in which each adapter position is one week, shown as seven event columns
 * laid over seven ruled day views. setData stores the within-day events keyed by week position,
 * compares them with the previous map and posts range-change notifications. onBindViewHolder
 * re-attaches columns detached on an earlier bind, places the current-time line, paints each day's
 * background and lays out that day's events, then in work view detaches non-working-day columns
 * again. Drag edits turn drop coordinates into a day and minute of the shown week and move the
 * event between the per-position lists in mEventsList. Week starts and positions come from the
 * shared WeekDisplayHelper singleton.
 */
package com.zoho.vtouch.calendar.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.vtouch.calendar.CalendarState;
import com.zoho.vtouch.calendar.R;
import com.zoho.vtouch.calendar.contract.ExternalViewContract;
import com.zoho.vtouch.calendar.helper.CalendarHelper;
import com.zoho.vtouch.calendar.helper.DayDisplayHelper;
import com.zoho.vtouch.calendar.helper.WeekDisplayHelper;
import com.zoho.vtouch.calendar.listeners.IsItHoliday;
import com.zoho.vtouch.calendar.listeners.RuledViewLongClickListener;
import com.zoho.vtouch.calendar.model.Event;
import com.zoho.vtouch.calendar.model.WeekLoadedEventList;
import com.zoho.vtouch.calendar.utils.CalendarProvider;
import com.zoho.vtouch.calendar.utils.EventUtilsKt;
import com.zoho.vtouch.calendar.utils.ExtensionUtils;
import com.zoho.vtouch.calendar.utils.MeasureUtils;
import com.zoho.vtouch.calendar.widgets.CalendarView;
import com.zoho.vtouch.calendar.widgets.HeightClampedLinearLayout;
import com.zoho.vtouch.calendar.widgets.RuledView;
import com.zoho.vtouch.calendar.widgets.TimeLineView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.ranges.RangesKt;

/**
 * Adapter for the week pages; it also serves as the click and long-click listener for event views,
 * reading the Event each one stores under the R.id.event tag.
 */
public class WeekAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener, WithInDay {

    /**
     * Static, so every WeekAdapter instance shares it; calculatePossibleEventCount overwrites it
     * from the current column width.
     */
    public static int maxNumberOfEventsInColBeforeIgnore = 2;
    /**
     * Cap passed to computePositions and addEvents for every day column in addEventsInGp.
     */
    public static int maxNumberOfEventsInCol = 2;

    private View lastNewEventView;

    /**
     * Within-day events keyed by adapter position (week index). setData replaces it wholesale and
     * onBindViewHolder reads it; a missing key means the week has no events.
     */
    private Map<Integer, List<Event>> weekNumberVsEventList = new HashMap<>();
    /**
     * One-shot flag: set by resetCurrentDate and cleared by the next setDateForTimeLine call whose
     * week contains today.
     */
    boolean forceChangeCurrentDate = false;

    public WeekAdapter(CalendarView view, ExternalViewContract calendarViewContract, IsItHoliday isItHoliday) {
        super(view, calendarViewContract, isItHoliday);
        // Also repeated in onAttachedToRecyclerView, so the cap is applied if the parent is a
        // HeightClampedLinearLayout at either moment.
        setTimeViewHeight();
    }

    private void setTimeViewHeight() {
        ViewParent view = recyclerView.getParent();
        if (view instanceof HeightClampedLinearLayout) {
            HeightClampedLinearLayout linearParent = (HeightClampedLinearLayout) view;
            // Height of 24 hour rows plus padding above and below, e.g. a 60px line space and 16px
            // padding give 60 * 24 + 2 * 16 = 1472px.
            int timeViewHeight = CalendarState.INSTANCE.getRuledViewLineSpace() * 24 + 2 * recyclerView
                    .getResources()
                    .getDimensionPixelSize(R.dimen.timeline_vertical_padding);
            linearParent.setMaxHeight(timeViewHeight);
        }
    }

    @Override
    protected void initEventModels() {
        weekNumberVsEventList = new HashMap<>();
    }

    @Override
    public Calendar getCurrentDate() {
        // Start of the week on the page the recycler view currently shows.
        return WeekDisplayHelper.getInstance().getWeekStartAt(recyclerView.getCurrentPosition());
    }

    @Override
    public int getPosition(Calendar calendar) {
        return WeekDisplayHelper.getInstance().getPosition(calendar.getTimeInMillis());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        setTimeViewHeight();
    }

    private void setAddEventLongClickListeners(ViewGroup gp) {

        // One listener is shared by all seven ruled views; position is the day position each view
        // received in setAdapterPositionForRuledViews, resolved here through DayDisplayHelper.
        RuledViewLongClickListener longClickListener = new RuledViewLongClickListener() {
            @Override
            public void onItemLongClick(View view, float x, float y, long position) {
                Calendar day = DayDisplayHelper.getInstance().getDayAt((int) position);

                Context context = view.getContext();
                // The hour height comes from the def_line_space dimension; whole rows give hours
                // and the leftover pixels, converted to dp, give minutes. With a 100px line space,
                // y = 250 gives 2 hours and 50px, which on a 2x screen is 25 minutes, so 02:25 on
                // that day.
                int lineSpace = context.getResources().getDimensionPixelSize(R.dimen.def_line_space);
                int backHour = (int) y / lineSpace;
                int totalMinutes = (int) MeasureUtils.pixelsToDp(context, y % lineSpace);
                day.add(Calendar.HOUR_OF_DAY, backHour);
                day.add(Calendar.MINUTE, totalMinutes);

                if (mAddEventClickListener != null) {
                    mAddEventClickListener.onGridLongClick(day.getTimeInMillis());
                }
            }
        };

        // Columns are numbered 1 to 7, the indices getViewDayAt accepts.
        for (int i = 1; i <= 7; i++) {
            RuledView view = (RuledView) getViewDayAt(i, gp);
            view.setLongClickListener(longClickListener);
        }
    }

    @Override
    public void onClick(View v) {
        if (mEventClickListener != null) {
            // The clicked view must carry its Event under R.id.event, or the cast fails.
            mEventClickListener.onItemClick(v, (Event) v.getTag(R.id.event));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.mEventClickListener != null) {
            this.mEventClickListener.onItemLongClick(v, (Event) v.getTag(R.id.event));
        }
        // Returns true even with no listener, so the long press is always consumed.
        return true;
    }

    @Override
    public Boolean isTodayInDisplay() {
        final int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        final int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        Boolean isTodayInDisplay = false;
        final int todayPosition = WeekDisplayHelper.getInstance().getTodayPosition();
        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when nothing is laid
        // out, so both bounds must be non-negative before today's position is compared with them.
        if ((firstVisible >= 0 && lastVisible >= 0) && (todayPosition >= firstVisible) && (todayPosition <= lastVisible)) {
            isTodayInDisplay = true;
        }
        return isTodayInDisplay;
    }

    @Override
    public Calendar getTodayDateDisplayed() {
        final int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        final int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // Only matches when today's week is visible; otherwise, or if the helper gives no date, a
        // fresh instance from CalendarProvider is returned.
        for (int i = firstVisible; i <= lastVisible; i++) {
            if (WeekDisplayHelper.getInstance().getTodayPosition() == i) {
                final Calendar date = WeekDisplayHelper.getInstance().getTodayDateFromTheWeek(i);
                if (date != null) {
                    return date;
                }
            }
        }
        return CalendarProvider.INSTANCE.getNewCalendarInstance();
    }

    @Override
    public WeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View localView = inflater.inflate(R.layout.week_list_item, parent, false);
        View contentView = localView.findViewById(R.id.content_area);
        WeekViewHolder weekViewHolder = new WeekViewHolder(localView);
        return weekViewHolder;
    }

    /**
     * Holds one week page. removedView maps a zero-based column index to the [event column, ruled
     * day view] pair that removeDayView detached, so restoreViews can put them back when the
     * holder is bound again.
     */
    class WeekViewHolder extends RecyclerView.ViewHolder {
        ViewGroup eventViewGroup;
        View newEventView;
        ViewGroup dayViewGP;
        TimeLineView timeLineView;
        View contentView;
        final HashMap<Integer, List<View>> removedView = new HashMap<>();

        WeekViewHolder(View itemView) {
            super(itemView);
            eventViewGroup = itemView.findViewById(R.id.event_view_group);
            newEventView = itemView.findViewById(R.id.newEvent);
            dayViewGP = itemView.findViewById(R.id.day_view_group);
            contentView = itemView.findViewById(R.id.content_area);
            contentView.setBackgroundColor(mColorAttr.getGridBackgroundColor());
            timeLineView = itemView.findViewById(R.id.current_time_line);
            // Wires the add-event long-click listener once per holder, not on every bind.
            setAddEventLongClickListeners(dayViewGP);
        }
    }

    /**
     * Hides the line and its time label, then shows today's date only when today falls in this
     * week. dayNumber is today's column from 1 to 7; any value of 0 or less means another week,
     * and the line just gets the week start date.
     */
    private void setDateForTimeLine(Calendar currentDate, WeekViewHolder holder, int position) {
        TimeLineView line = holder.timeLineView;
        line.hideLine();
        line.hideTime();
        int dayNumber = WeekDisplayHelper.getInstance().getTodayDatePositionFromTheWeek(position);
        if (dayNumber > 0) {
            View ruledView = getViewDayAt(dayNumber, holder.dayViewGP);
            // The force-reset is consumed only when the bound week contains today.
            if (forceChangeCurrentDate) {
                line.resetCurrentDate();
                forceChangeCurrentDate = false;
            }
            // Posting delays reading getX() until the pending layout has placed the ruled view;
            // today's date is looked up again when the block runs, falling back to the week start.
            ruledView.post(() -> {
                Calendar date = WeekDisplayHelper.getInstance().getTodayDateFromTheWeek(position);
                if (date == null) date = currentDate;
                line.setBubbleStartPoint(ruledView.getX());
                line.setDay(date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.MONTH), date.get(Calendar.YEAR));
            });
        } else {
            line.setDay(currentDate.get(Calendar.DAY_OF_MONTH), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.YEAR));
        }
    }

    public void resetCurrentDate() {
        forceChangeCurrentDate = true;
    }

    @Override
    public void editEvent(final String eventId, long startTime, long endTime, float x, float y) {
        super.editEvent(eventId, startTime, endTime, x, y);

        final int oldPositionInRecycler = WeekDisplayHelper.getInstance().getPosition(startTime);
        final Event event = deleteEventFromMap(eventId, oldPositionInRecycler);
        final int currentPosition = recyclerView.getCurrentPosition();
        final int minute = getMinuteAtDroppedPosition(y);
        if (event != null) {
            long eventDuration = endTime - startTime;
            Calendar startCal = WeekDisplayHelper.getInstance().getWeekStartAt(currentPosition);

            startCal.add(Calendar.DAY_OF_MONTH, getDayAtDroppedPosition(x));
            startCal.add(Calendar.MINUTE, minute);
            startCal.add(Calendar.MILLISECOND, -(int) (eventDuration / 2));

            event.setStartTime(startCal.getTimeInMillis());
            startCal.setTimeInMillis(startCal.getTimeInMillis() + eventDuration);
            event.setEndTime(startCal.getTimeInMillis());
            addEventToMap(event, currentPosition);

            if (onEventTimeChangeListener != null) {
                onEventTimeChangeListener.onEventTimeChange(event.getEventId(), event.getStartTime(), event.getEndTime());
            }
        }

        // A Handler built with no arguments uses the current thread's looper, so both item
        // refreshes run after this call returns; the new page is refreshed only when the event was
        // found.
        new Handler().post(() -> {
            notifyItemChanged(oldPositionInRecycler, true);
            if (event != null) {
                notifyItemChanged(currentPosition, true);
            }
        });
    }

    /**
     * Does nothing when the position has no list, in which case the moved event is not re-added,
     * though the time-change listener above is still called.
     */
    private void addEventToMap(Event event, int position) {
        List<Event> eventList = this.mEventsList.get(position);
        if (eventList != null) {
            eventList.add(event);
        }
    }

    @Override
    public float getBubblePosition(Calendar dateTime) {
        final int timeWidth = this.calendarView.getLeftTimeLineView().getTimeStripView().getMeasuredWidth();
        final int rvWidth = calendarView.getRecyclerView().getMeasuredWidth() / 7;
        int diff = Math.abs(rvWidth);
        final int todayPosition = WeekDisplayHelper.getInstance().getTodayPosition();
        final Calendar currentWeekStartDate = WeekDisplayHelper.getInstance().getWeekStartAt(todayPosition);
        int days = (int) TimeUnit.MILLISECONDS.toDays(dateTime.getTimeInMillis() - currentWeekStartDate.getTimeInMillis());
        return timeWidth + (diff * days);
    }

    /**
     * Splits the width between the time strip and the drag view's right edge into seven equal
     * columns. With a 100px strip and an 800px drag view each column is 100px, so x = 350 falls at
     * or before 400 and gives 2. A point on a boundary goes to the left column, and anything past
     * the sixth boundary gives 6.
     */
    private int getDayAtDroppedPosition(float x) {
        final int spaceLeft = calendarView.getTimeStrip().getWidth();
        final int spaceRight = calendarView.getDragDummyView().getWidth();
        float remainingSpace = spaceRight - spaceLeft;
        float dayWidth = Math.abs(remainingSpace / (7));
        float spaceLeftValue = spaceLeft;
        if (x <= spaceLeftValue + dayWidth) {
            return 0;
        } else if (x <= spaceLeftValue + dayWidth * 2) {
            return 1;
        } else if (x <= spaceLeftValue + dayWidth * 3) {
            return 2;
        } else if (x <= spaceLeftValue + dayWidth * 4) {
            return 3;
        } else if (x <= spaceLeftValue + dayWidth * 5) {
            return 4;
        } else if (x <= spaceLeftValue + dayWidth * 6) {
            return 5;
        } else {
            return 6;
        }
    }

    /**
     * Removes only the first event with a matching id and returns straight away, so the list is
     * not iterated again after it changes. Returns null when the position has no list or no id
     * matches.
     */
    private Event deleteEventFromMap(String eventId, int position) {
        List<Event> eventList = this.mEventsList.get(position);
        if (eventList != null) {
            for (Event event : eventList) {
                if (event.getEventId().equals(eventId)) {
                    eventList.remove(event);
                    return event;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    private void setAdapterPositionForRuledViews(ViewGroup gp, int position) {
        // Column i gets the day position of week start + (i - 1) days; the long-click listener
        // later receives these positions.
        Calendar calendar = WeekDisplayHelper.getInstance().getWeekStartAt(position);
        for (int i = 1; i <= 7; i++) {
            RuledView ruledView = (RuledView) getViewDayAt(i, gp);
            // Advance one day per column after the first
            calendar.add(Calendar.DAY_OF_MONTH, i == 1 ? 0 : 1);
            ruledView.setAdapterPosition(WeekDisplayHelper.getInstance().getDayPosition(calendar.getTimeInMillis()));
        }
    }

    /**
     * A column counts as detached when getViewColAt cannot find it. Both views of the pair are
     * re-inserted at their old child index (the key), and the map is cleared so the next
     * removeDayView starts empty.
     */
    private void restoreViews(final WeekViewHolder holder) {
        final HashMap<Integer, List<View>> removedView = holder.removedView;
        if (removedView != null) {
            for (final Map.Entry<Integer, List<View>> entry : removedView.entrySet()) {
                ViewGroup eventViewGroup = holder.eventViewGroup;
                int col = entry.getKey() + 1;
                View view = getViewColAt(col, eventViewGroup);
                if (view == null) {
                    holder.eventViewGroup.addView(entry.getValue().get(0), entry.getKey());
                    holder.dayViewGP.addView(entry.getValue().get(1), entry.getKey());
                }
            }
        }
        removedView.clear();
    }

    /**
     * Maps columns to day-of-week values from right to left. The first loop gives column 7 the day
     * just before the week start, then walks down to day 1; the second loop covers day 7 down to
     * the week start. With weekStart = 2 the first loop runs once (day 1 in column 7) and the
     * second covers days 7 to 2 in columns 6 to 1. With weekStart = 1 the first loop covers days 7
     * to 1 and the second is skipped. Each non-working day's pair is detached and recorded under p
     * - 1.
     */
    private void removeDayView(final WeekViewHolder holder) {
        final CalendarHelper calendarHelper = CalendarHelper.getInstance();
        final HashSet<Integer> weekdays = calendarHelper.getWorkingDays();
        final HashMap<Integer, List<View>> removedView = holder.removedView;
        int lastWorkingDayCol = (calendarHelper.getWeekStartDay() - 1 + 6) % 7 + 1;
        int p = 7;

        for (; lastWorkingDayCol >= 1; lastWorkingDayCol--) {
            if (!weekdays.contains(lastWorkingDayCol)) {
                View eventColumnView = getViewColAt(p, holder.eventViewGroup);
                View dayColumnView = getViewDayAt(p, holder.dayViewGP);
                if (eventColumnView != null) {
                    List<View> list = new ArrayList<View>();
                    list.add(eventColumnView);
                    list.add(dayColumnView);
                    removedView.put(p - 1, list);
                }
                holder.eventViewGroup.removeView(eventColumnView);
                holder.dayViewGP.removeView(dayColumnView);
            }
            p--;
        }

        if (calendarHelper.getWeekStartDay() != 1) {
            for (int day = 7; day >= calendarHelper.getWeekStartDay(); day--) {
                if (!weekdays.contains(day)) {
                    View eventColumnView = getViewColAt(p, holder.eventViewGroup);
                    View dayColumnView = getViewDayAt(p, holder.dayViewGP);
                    if (eventColumnView != null) {
                        List<View> list = new ArrayList<View>();
                        list.add(eventColumnView);
                        list.add(dayColumnView);
                        removedView.put(p - 1, list);
                    }
                    holder.eventViewGroup.removeView(eventColumnView);
                    holder.dayViewGP.removeView(dayColumnView);
                }
                p--;
            }
        }

        holder.eventViewGroup.invalidate();
        holder.dayViewGP.invalidate();
    }

    /**
     * Index 1 to 7 selects a column; any other index gives null. Because the lookup goes through
     * findViewById, a detached column also gives null, which restoreViews relies on.
     */
    public View getViewColAt(int index, ViewGroup vg) {
        switch (index) {
            case 1:
                return vg.findViewById(R.id.first_col);
            case 2:
                return vg.findViewById(R.id.second_col);
            case 3:
                return vg.findViewById(R.id.third_col);
            case 4:
                return vg.findViewById(R.id.fourth_col);
            case 5:
                return vg.findViewById(R.id.fifth_col);
            case 6:
                return vg.findViewById(R.id.sixth_col);
            case 7:
                return vg.findViewById(R.id.seventh_col);
        }
        return null;
    }

    public View getViewDayAt(int index, ViewGroup vg) {
        switch (index) {
            case 1:
                return vg.findViewById(R.id.first_ruled);
            case 2:
                return vg.findViewById(R.id.second_ruled);
            case 3:
                return vg.findViewById(R.id.third_ruled);
            case 4:
                return vg.findViewById(R.id.fourth_ruled);
            case 5:
                return vg.findViewById(R.id.fifth_ruled);
            case 6:
                return vg.findViewById(R.id.sixth_ruled);
            case 7:
                return vg.findViewById(R.id.seventh_ruled);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WeekViewHolder weekViewHolder = (WeekViewHolder) holder;
        final ViewGroup gp = weekViewHolder.dayViewGP;
        setAdapterPositionForRuledViews(gp, position);
        weekViewHolder.contentView.setTag(R.id.weekPosition, position);
        final Calendar currentDate = WeekDisplayHelper.getInstance().getWeekStartAt(position);

        // Fires on every bind, not only for the page on screen.
        mWeekNumberListener.onWeekChange(currentDate.get(Calendar.WEEK_OF_YEAR));

        restoreViews(weekViewHolder);

        setDateForTimeLine(currentDate, weekViewHolder, position);

        final List<Event> events = weekNumberVsEventList.get(position);
        addEventsInGp(weekViewHolder, events, position);


        if (isWorkView) {
            removeDayView(weekViewHolder);
        }
        Calendar endTimeFor7thColumn = WeekDisplayHelper.getInstance().getWeekStartAt(position);
        endTimeFor7thColumn.add(Calendar.MILLISECOND,
                (int) (TimeUnit.DAYS.toMillis(7) - 2));

    }

    @Override
    void calculatePossibleEventCount(RecyclerView recyclerView) {
        // Events that fit side by side in a column: column width / six_dp. A 700px recycler and a
        // 12px six_dp give 100 / 12 = 8. The width is divided as an int before the float
        // conversion.
        float size = recyclerView.getWidth() / 7;
        float dp = recyclerView.getContext().getResources().getDimension(R.dimen.six_dp);
        maxNumberOfEventsInColBeforeIgnore = (int) (size / dp);
    }

    @Override
    public int getItemCount() {
        return WeekDisplayHelper.getInstance().getWeeksCount();
    }

    public void setData(WeekLoadedEventList eventList) {
        // A week is marked changed when its new list differs by equals from the old one or when it
        // had events and is now absent. The union of old and new keys covers both cases.
        List<Integer> indexChanges = new ArrayList<>();
        Map<Integer, List<Event>> eventListMap = eventList.getWithinDayEventListMap();
        Set<Integer> updatedWeeks = new HashSet<>(eventListMap.keySet());
        updatedWeeks.addAll(weekNumberVsEventList.keySet());
        for (Integer week : updatedWeeks) {
            List<Event> newEventList = eventListMap.get(week);
            if (newEventList != null && !newEventList.equals(weekNumberVsEventList.get(week))) {
                indexChanges.add(week);
            } else if (newEventList == null && weekNumberVsEventList.get(week) != null) {
                indexChanges.add(week);
            }
        }
        weekNumberVsEventList = eventListMap;
        List<List<Integer>> range = ExtensionUtils.INSTANCE.getConsecutiveNumbers(indexChanges);

        // Each group is notified as one range starting at its first element, e.g. [3, 4, 5]
        // becomes notifyItemRangeChanged(3, 3). Posting defers this until the recycler view's
        // queue runs.
        for (List<Integer> index : range)
            recyclerView.post(() -> {
                notifyItemRangeChanged(index.get(0), index.size());
            });
    }

    private void addEventsInGp(WeekViewHolder holder, List<Event> events, int position) {
        ViewGroup gp = holder.eventViewGroup;
        // An empty week clears every column, but the loop below still runs to paint backgrounds
        // and pass empty day lists.
        if (events == null || events.size() == 0) {
            removeViews(gp);
        }
        Calendar date = WeekDisplayHelper.getInstance().getWeekStartAt(position);
        // In RTL the children are visited from last to first, so the rightmost child gets the week
        // start and dates run in reading order. The ruled view painted uses the same child index
        // plus one.
        for (int i : recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? RangesKt.downTo(gp.getChildCount() - 1, 0)
                : RangesKt.until(0, gp.getChildCount())) {
            ViewGroup colGp = (ViewGroup) gp.getChildAt(i);
            // Background priority: holiday colour first, then the non-working-day colour when the
            // day of week is not a working day, else the grid colour.
            if (mIsItHoliday.isItHoliday(date)) {
                getViewDayAt(i + 1, holder.dayViewGP).setBackgroundColor(mIsItHoliday.getHolidayBackgroundColor(date));
            } else if (!CalendarHelper
                    .getInstance()
                    .getWorkingDays()
                    .contains(date.get(Calendar.DAY_OF_WEEK))) {
                getViewDayAt(i + 1, holder.dayViewGP).setBackgroundColor(mColorAttr.getNonWorkingDayColor());
            } else {
                getViewDayAt(i + 1, holder.dayViewGP).setBackgroundColor(mColorAttr.getGridBackgroundColor());
            }
            // Events are filtered to this day, then positioned and added under the same per-column
            // cap before the date moves on one day.
            List<Event> dayEventList = EventUtilsKt.getDayEvents(events, date.getTimeInMillis());
            computePositions(dayEventList, maxNumberOfEventsInCol);
            addEvents(colGp, dayEventList, date.getTimeInMillis(), maxNumberOfEventsInCol);
            date.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Empties each day column but keeps the columns themselves, so later binds can refill them.
     */
    private void removeViews(ViewGroup gp) {
        int count = gp.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup colGp = (ViewGroup) gp.getChildAt(i);
            colGp.removeAllViews();
        }
    }


}
