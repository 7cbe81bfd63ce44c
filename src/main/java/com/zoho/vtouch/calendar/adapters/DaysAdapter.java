/*
 * Supplies one ruled item per calendar day, giving each a background colour and laying out that
 * day's events through the base class's computePositions and addEvents. setData spreads incoming
 * events over every day position from their start day to their end day, compares the result with
 * the previous per-day lists and posts range-change notifications only for days that differ.
 * editEvent moves a dragged event: it removes it from the mEventsList entry of its old day,
 * derives new times from the drop coordinates, re-adds it, reports the change and posts redraws.
 * Long clicks on a day's ruled grid become an hour and minute on that day.
 */
package com.zoho.vtouch.calendar.adapters;

import android.os.Handler;
import android.text.format.DateUtils;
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
import com.zoho.vtouch.calendar.helper.DaysDisplayHelper;
import com.zoho.vtouch.calendar.listeners.IsItHoliday;
import com.zoho.vtouch.calendar.listeners.RuledViewLongClickListener;
import com.zoho.vtouch.calendar.model.Event;
import com.zoho.vtouch.calendar.model.LoadedEventList;
import com.zoho.vtouch.calendar.utils.ExtensionUtils;
import com.zoho.vtouch.calendar.utils.MeasureUtils;
import com.zoho.vtouch.calendar.widgets.CalendarView;
import com.zoho.vtouch.calendar.widgets.HeightClampedLinearLayout;
import com.zoho.vtouch.calendar.widgets.RuledView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Adapter to be used with DaysRecyclerView. This adapter
 * displays WEEK, WORK_WEEK and DAY view. The focus of this
 * class is to display the events and draw the background.
 */
public class DaysAdapter extends BaseAdapter implements WithInDay {

    private static final String TAG = DaysAdapter.class.getSimpleName();
    /**
     * Static, so one limit is shared by every instance; each bind passes it to both
     * computePositions and addEvents as the per-column event cap.
     */
    public static int maxNumberOfEventsInCol = 3;
    private final DaysDisplayHelper displayHelper;
    private View lastNewEventView;

    public DaysAdapter(CalendarView calendarView, ExternalViewContract externalViewContract, IsItHoliday isItHoliday) {
        super(calendarView, externalViewContract, isItHoliday);
        displayHelper = DaysDisplayHelper.getInstance();
        setTimeViewHeight();
    }

    /**
     * Runs from the constructor and again on attach; it only acts when the parent is a
     * HeightClampedLinearLayout. For example, a 60 px line space and 16 px padding give 1440 + 32
     * = 1472 px.
     */
    private void setTimeViewHeight() {
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof HeightClampedLinearLayout) {
            // 24 hour lines plus padding above and below the timeline
            int height = CalendarState.INSTANCE.getRuledViewLineSpace() * 24;
            height += (recyclerView.getResources().getDimensionPixelSize(R.dimen.timeline_vertical_padding) * 2);
            ((HeightClampedLinearLayout) parent).setMaxHeight(height);
        }
    }

    @Override
    protected void initEventModels() {
        // Collections.nCopies gives a fixed list of nulls, one per day, so setData swaps in a
        // whole new list instead of setting entries in this one.
        eventLists = Collections.nCopies(DayDisplayHelper.getInstance().getDaysCount(), null);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Boxing the position makes this a remove-by-object rather than a remove-by-index. It
        // clears what mEventsList holds for this item when its view is recycled.
        mEventsList.remove(Integer.valueOf(holder.getAdapterPosition()));
        super.onViewRecycled(holder);
    }

    @Override
    public Calendar getCurrentDate() {
        // Reports the day one position past the recycler's current position.
        return displayHelper.getDayAt(recyclerView.getCurrentPosition() + 1);
    }

    @Override
    public int getPosition(Calendar date) {
        return displayHelper.getPosition(date.getTimeInMillis());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        setTimeViewHeight();
    }

    @Override
    public void editEvent(final String id, long startTime, long endTime, final float x, final float y) {
        super.editEvent(id, startTime, endTime, x, y);
        // The old day comes from the original start time; if the event is not in mEventsList
        // there, event is null and only that day is redrawn.
        int oldPositionInRecycler = displayHelper.getPosition(startTime);
        final Event event = deleteEventFromMap(id, oldPositionInRecycler);
        final int day = getDayAtDroppedPosition(x);
        // The column offset from getDayAtDroppedPosition, 0 to 2, is added to the current
        // position.
        int newPositionInRecycler = recyclerView.getCurrentPosition() + day;
        int newMinute = getMinuteAtDroppedPosition(y);
        if (event != null) {
            // The event is centred on the drop point. A 60-minute event dropped at minute 600
            // starts at 9:30 and ends at 10:30, since the duration is kept.
            long diff = endTime - startTime;
            Calendar time = displayHelper.getDayAt(newPositionInRecycler);
            time.add(Calendar.MINUTE, newMinute);
            time.add(Calendar.MILLISECOND, -(int) (diff / 2));
            event.setStartTime(time.getTimeInMillis());
            time.setTimeInMillis(time.getTimeInMillis() + diff);
            event.setEndTime(time.getTimeInMillis());
            addEventToMap(event, newPositionInRecycler);
            if (onEventTimeChangeListener != null) {
                onEventTimeChangeListener.onEventTimeChange(event.getEventId(), event.getStartTime(), event.getEndTime());
            }
        }
        // Notifications are posted to run after this call returns. The old day is always
        // refreshed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(oldPositionInRecycler, true);
                if (event != null) {
                    // Uses the drop column, which holds the event even when centring moves its
                    // start back past midnight.
                    notifyItemChanged(newPositionInRecycler, true);
                }
            }
        });
    }

    /**
     * Splits the area right of the time strip into three equal bands. With a 100 px strip and a
     * 700 px drag view, threshold is 200, so x ≤ 300 gives 0, x ≤ 500 gives 1, and anything
     * further right gives 2.
     */
    private int getDayAtDroppedPosition(float x) {
        int timeStripWidth = calendarView.getTimeStrip().getWidth();
        float dummyDimen = calendarView.getDragDummyView().getWidth();
        float threshold = Math.abs((dummyDimen - timeStripWidth) / 3);
        if (x <= timeStripWidth + threshold) {
            return 0;
        } else if (x <= timeStripWidth + (threshold * 2)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * If no list exists for the position, the event is silently not re-added.
     */
    private void addEventToMap(Event event, int position) {
        List<Event> eventsInDay = mEventsList.get(position);
        if (eventsInDay != null) {
            eventsInDay.add(event);
        }
    }

    /**
     * Returns the first event whose id matches, or null when the day has no list or no match. In
     * that case remove(null) leaves the list unchanged.
     */
    private Event deleteEventFromMap(String id, int position) {
        List<Event> eventsInDay = mEventsList.get(position);
        if (eventsInDay == null) {
            return null;
        }
        Event event2Remove = null;
        for (Event event : eventsInDay) {
            if (event.getEventId().equals(id)) {
                event2Remove = event;
                break;
            }
        }
        eventsInDay.remove(event2Remove);
        return event2Remove;
    }

    @Override
    public float getBubblePosition(Calendar cal) {
        // The cal argument is not used. The x position is the time strip width plus one third of
        // the recycler width per column before today. For an 80 px strip and a 900 px recycler
        // with today in the second column, that is 80 + 300 × 1 = 380.
        return calendarView.getLeftTimeLineView().getTimeStripView().getMeasuredWidth() + Math.abs(calendarView.getRecyclerView().getMeasuredWidth() / 3) * getTodayPositionInDisplay();
    }

    /**
     * Scans from the first fully visible item to the last visible one. It returns today's offset
     * within that range, or 0 when today is not shown, which looks the same as today being first.
     */
    public int getTodayPositionInDisplay() {
        int firstPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        int lastPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        DaysDisplayHelper dayDisplayHelper = DaysDisplayHelper.getInstance();
        for (int i = firstPos; i <= lastPos; i++) {
            Calendar cal = dayDisplayHelper.getDayAt(i);
            if (DateUtils.isToday(cal.getTimeInMillis())) {
                // The loop variable is reused to hold the offset from the first visible position.
                i = i - firstPos;
                return i;
            }
        }
        return 0;
    }

    @Override
    public DaysItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.single_day_list_item, parent, false);
        return new DaysItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DaysItemViewHolder viewHolder = (DaysItemViewHolder) holder;
        viewHolder.gridView.setAdapterPosition(position);
        Calendar currentDate = displayHelper.getDayAt(position);
        int color;
        // Holiday colour takes precedence over non-working-day colour, which takes precedence over
        // the normal grid colour.
        if (mIsItHoliday.isItHoliday(currentDate)) {
            // Different Holiday background color
            color = mIsItHoliday.getHolidayBackgroundColor(currentDate);
            viewHolder.contentView.setBackgroundColor(color);
        } else if (!CalendarHelper.getInstance().getWorkingDays().contains(currentDate.get(Calendar.DAY_OF_WEEK))) {
            // Different Non working day background color.
            color = mColorAttr.getNonWorkingDayColor();
            viewHolder.contentView.setBackgroundColor(color);
        } else {
            // Normal background color.
            color = mColorAttr.getGridBackgroundColor();
            viewHolder.contentView.setBackgroundColor(color);
        }
        // dayStart is captured before currentDate is moved, so events are laid out relative to the
        // day's start.
        long dayStart = currentDate.getTimeInMillis();
        currentDate.add(Calendar.MILLISECOND, (int) (TimeUnit.DAYS.toMillis(1) - 2));

        List<Event> events = eventLists.get(position);
        // computePositions receives the stored list even when it is null, while addEvents gets an
        // empty list in that case.
        computePositions(events, maxNumberOfEventsInCol);
        addEvents(viewHolder.eventGp, (events == null ? new ArrayList<>() : events), dayStart, maxNumberOfEventsInCol);
    }

    @Override
    public int getItemCount() {
        // Matches the size of the lists built in initEventModels and setData, so every position
        // has an entry in eventLists.
        return DayDisplayHelper.getInstance().getDaysCount();
    }

    /**
     * Each def_line_space worth of pixels counts as one hour. The remainder in pixels, converted
     * to dp, becomes the minute. With a 60 px line space and y = 150, the hour offset is 2 and the
     * remaining 30 px are converted to minutes. Nothing is reported when mAddEventClickListener is
     * null.
     */
    RuledViewLongClickListener longClickListener = new RuledViewLongClickListener() {
        @Override
        public void onItemLongClick(View v, float x, float y, long position) {
            Calendar clickedCal = DayDisplayHelper.getInstance().getDayAt((int) position);
            int minutesPerHour = v.getContext().getResources().getDimensionPixelSize(R.dimen.def_line_space);
            int hourClicked = (int) y / minutesPerHour;
            int min = (int) MeasureUtils.pixelsToDp(v.getContext(), y % minutesPerHour);
            clickedCal.add(Calendar.HOUR_OF_DAY, hourClicked);
            clickedCal.add(Calendar.MINUTE, min);
            if (mAddEventClickListener != null) {
                mAddEventClickListener.onGridLongClick(clickedCal.getTimeInMillis());
            }
        }
    };

    class DaysItemViewHolder extends RecyclerView.ViewHolder {
        RuledView gridView;
        ViewGroup eventGp;
        View contentView;
        View newEventView;

        /**
         * The normal background set here is replaced in onBindViewHolder by the colour for the
         * bound day.
         */
        DaysItemViewHolder(View itemView) {
            super(itemView);
            eventGp = itemView.findViewById(R.id.group_events);
            contentView = itemView.findViewById(R.id.content_area);
            contentView.setBackgroundColor(mColorAttr.getGridBackgroundColor());
            newEventView = itemView.findViewById(R.id.newEvent);
            gridView = itemView.findViewById(R.id.ruledView);
            gridView.setLongClickListener(longClickListener);
        }
    }

    @Override
    public void setData(LoadedEventList eventList) {
        // Only events accepted by getWithInDayEvents are laid out here.
        List<Event> events = getWithInDayEvents(eventList.getEventList());
        List<List<Event>> newEvents = new ArrayList<>(Collections.nCopies(DayDisplayHelper.getInstance().getDaysCount(), null));
        List<Integer> positions = new ArrayList<>();
        for (Event event : events) {
            int startPos = DayDisplayHelper.getInstance().getPosition(event.getStartTime());
            int endPos = DayDisplayHelper.getInstance().getPosition(event.getEndTime());
            // An event is added to every day from its start position to its end position. Removing
            // before adding keeps one copy per day even if the same event is seen twice.
            while (startPos <= endPos) {
                if (newEvents.get(startPos) == null) {
                    newEvents.set(startPos, new ArrayList<>());
                } else {
                    newEvents.get(startPos).remove(event);
                }
                newEvents.get(startPos).add(event);
                startPos++;
            }
        }

        for (int i = 0; i < DayDisplayHelper.getInstance().getDaysCount(); i++) {
            // A day is marked changed when its new list differs from the stored one, or when it
            // lost all events. A day without events before or after is skipped.
            if (newEvents.get(i) != null && !newEvents.get(i).equals(eventLists.get(i))) {
                positions.add(i);
            }
            if (newEvents.get(i) == null && eventLists.get(i) != null) {
                positions.add(i);
            }
        }

        // The new lists are stored before the posted notifications run, so rebinding reads them.
        eventLists = newEvents;
        // Each group from getConsecutiveNumbers is notified as one range. The range starts at the
        // group's first position and spans as many items as the group holds.
        for (List<Integer> value : ExtensionUtils.INSTANCE.getConsecutiveNumbers(positions)) {
            recyclerView.post(() -> {
                notifyItemRangeChanged(value.get(0), value.size());
            });
        }
    }
}
