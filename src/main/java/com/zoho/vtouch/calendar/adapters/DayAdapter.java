/*
 * Backs a RecyclerView of day pages, one page for each day counted by DayDisplayHelper. Each page
 * holds a time strip, a ruled grid and a layer of event chips. setData sorts events into one
 * bucket per day, compares them with the previous buckets and posts range-change notifications for
 * the days that changed. Binding colors the grid, sets up the current-time line and lays out that
 * day's bucket. HeightChange payloads update only line spacing. editEvent moves a dragged event to
 * a new time, and long presses on the grid become add-event requests. Line space is read from
 * CalendarState, and the column limits are static, so every instance shares them.
 */
package com.zoho.vtouch.calendar.adapters;

import android.os.Handler;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.vtouch.calendar.CalendarState;
import com.zoho.vtouch.calendar.R;
import com.zoho.vtouch.calendar.contract.ExternalViewContract;
import com.zoho.vtouch.calendar.helper.CalendarHelper;
import com.zoho.vtouch.calendar.helper.DayDisplayHelper;
import com.zoho.vtouch.calendar.listeners.IsItHoliday;
import com.zoho.vtouch.calendar.listeners.RuledViewLongClickListener;
import com.zoho.vtouch.calendar.model.Event;
import com.zoho.vtouch.calendar.model.LoadedEventList;
import com.zoho.vtouch.calendar.utils.CalendarProvider;
import com.zoho.vtouch.calendar.utils.ExtensionUtils;
import com.zoho.vtouch.calendar.utils.MeasureUtils;
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil;
import com.zoho.vtouch.calendar.widgets.CalendarView;
import com.zoho.vtouch.calendar.widgets.EventChipLayout;
import com.zoho.vtouch.calendar.widgets.HeightClampedLinearLayout;
import com.zoho.vtouch.calendar.widgets.RuledView;
import com.zoho.vtouch.calendar.widgets.TimeLineView;
import com.zoho.vtouch.calendar.widgets.TimeStripView;
import com.zoho.vtouch.calendar.widgets.TimeStripWithCurrentTimeLineView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DayAdapter extends BaseAdapter implements WithInDay {
    /**
     * maximum number of events that can run concurrently. As it becomes impractical to render them all.
     */
    public static int maxNumberOfEventsInCol = 5, maxNumberOfEventsInColBeforeIgnore = 5;

    /**
     * Receives every width change reported by a holder's time strip, before that holder re-applies
     * its margins.
     */
    TimeStripView.TimeStripWidthListener timeStripWidthListener;

    public DayAdapter(CalendarView calendarView, ExternalViewContract externalViewContract,
                      IsItHoliday isItHoliday, TimeStripView.TimeStripWidthListener timeStripWidthListener) {
        super(calendarView, externalViewContract, isItHoliday);
        this.timeStripWidthListener = timeStripWidthListener;
        setTimeViewHeight();
    }

    /**
     * Caps the parent at 24 ruled lines plus top and bottom padding. With a line space of 60 px
     * and padding of 8 px, the cap is 60 * 24 + 8 * 2 = 1456 px. If the parent is not a
     * HeightClampedLinearLayout, nothing is set.
     */
    private void setTimeViewHeight() {
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof HeightClampedLinearLayout) {
            ((HeightClampedLinearLayout) parent).setMaxHeight(CalendarState.INSTANCE.getRuledViewLineSpace() * 24 + recyclerView.getResources().getDimensionPixelSize(R.dimen.timeline_vertical_padding) * 2);
        }
    }

    @Override
    protected void initEventModels() {
        // Collections.nCopies returns an immutable list of nulls, so no day has events until
        // setData swaps in a mutable list.
        eventLists = Collections.nCopies(DayDisplayHelper.getInstance().getDaysCount(), null);
    }

    @Override
    public Calendar getCurrentDate() {
        // Maps the page the recycler currently shows to its day.
        return DayDisplayHelper.getInstance().getDayAt(recyclerView.getCurrentPosition());
    }

    @Override
    public int getPosition(@NonNull Calendar calendar) {
        return DayDisplayHelper.getInstance().getPosition(calendar.getTimeInMillis());
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Clears what mEventsList holds for this holder's adapter position before the base class
        // recycles the holder.
        mEventsList.remove(Integer.valueOf(holder.getAdapterPosition()));
        super.onViewRecycled(holder);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Runs again on attach, so the clamp uses the line space and parent in effect at that
        // moment.
        setTimeViewHeight();
    }

    @NonNull
    @Override
    public DayItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_list_item, parent, false);
        return new DayItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {

        DayItemViewHolder itemHolder = (DayItemViewHolder) holder;
        // Only the first payload is checked. A HeightChange updates the spacing of the strip,
        // chips and grid without rebinding events. Any other payload, such as the true sent by
        // editEvent, goes to the base bind.
        if (payloads.size() > 0 && payloads.get(0) instanceof HeightChange) {
            int newHeight = ((HeightChange) payloads.get(0)).newHeight;
            itemHolder.timeStripView.getTimeStripView().setLineSpace(newHeight);
            itemHolder.eventChipLayout.setLineSpace(newHeight);
            itemHolder.gridView.setLineSpace(newHeight);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
        // Margins are re-applied on both paths, because the time strip width can change along with
        // the line space.
        itemHolder.setLayoutParamsOfViews();
    }

    /**
     * Resets the strip's time labels, then shows the current-time line only on the page whose date
     * matches today's date and hides it on every other page.
     */
    private void setUpTimeLineView(View view, Calendar currentDate) {
        TimeStripWithCurrentTimeLineView timeStrip = view.findViewById(R.id.timeStrip);

        TimeLineView currentTimeLineView = timeStrip.getCurrentTimeLineView();
        timeStrip.getTimeStripView().resetTimeArray();
        if (!ZMailCalendarUtil.getInstance().areDatesSame(CalendarProvider.INSTANCE.getNewCalendarInstance().getTimeInMillis(), currentDate.getTimeInMillis())) {
            currentTimeLineView.setVisibility(View.GONE);
            return;
        }

        // After resetCurrentDate, only the first page for today that gets bound resets the line's
        // date, and then the flag is cleared.
        if (forceChangeCurrentDate) {
            currentTimeLineView.resetCurrentDate();
            forceChangeCurrentDate = false;
        }
        currentTimeLineView.setVisibility(View.VISIBLE);
        view.getContext().getResources().getDimension(R.dimen.width_day_view_time_strip);
        currentTimeLineView.setLineColor(mColorAttr.getTimeLineColor());
        currentTimeLineView.setBubbleStartPoint(calendarView.getTimeStripViewWidth());
        currentTimeLineView.setStrokeWidth(timelineStrokeWidth);

        currentTimeLineView.setDay(currentDate.get(Calendar.DATE), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.YEAR));
    }

    /**
     * Set by resetCurrentDate and consumed by setUpTimeLineView.
     */
    boolean forceChangeCurrentDate = false;

    /**
     * Bind payload that carries a new ruled line space in pixels.
     */
    public static class HeightChange {
        public HeightChange(int newHeight) {
            this.newHeight = newHeight;
        }

        int newHeight;
    }

    public void resetCurrentDate() {
        forceChangeCurrentDate = true;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DayItemViewHolder itemHolder = (DayItemViewHolder) holder;
        itemHolder.gridView.setAdapterPosition(position);
        Calendar currentDate = DayDisplayHelper.getInstance().getDayAt(position);
        if (mIsItHoliday.isItHoliday(currentDate)) {
            itemHolder.gridView.setBackgroundColor(mIsItHoliday.getHolidayBackgroundColor(currentDate));
        } else if (!CalendarHelper.getInstance().getWorkingDays().contains(currentDate.get(Calendar.DAY_OF_WEEK))) {
            itemHolder.gridView.setBackgroundColor(mColorAttr.getNonWorkingDayColor());
        } else {
            itemHolder.gridView.setBackgroundColor(mColorAttr.getGridBackgroundColor());
        }

        // A zero width means the strip has not been measured yet. The strip's width listener
        // applies the margins once it reports a width.
        if (calendarView.getTimeStripViewWidth() != 0)
            itemHolder.setLayoutParamsOfViews();

        // The day start is taken before currentDate is shifted, so chips are placed relative to
        // midnight.
        long startTime = currentDate.getTimeInMillis();
        setUpTimeLineView(holder.itemView, currentDate);
        // Moves to the last moments of the day. Midnight plus 86,399,998 ms gives 23:59:59.998,
        // and that value fits in an int.
        currentDate.add(Calendar.MILLISECOND, (int) (TimeUnit.DAYS.toMillis(1) - 2));
        // A day with no bucket is passed as null to computePositions, but as an empty list to
        // addEvents.
        List<Event> eventList = eventLists.get(position);
        computePositions(eventList, maxNumberOfEventsInCol);
        addEvents((ViewGroup) holder.itemView.findViewById(R.id.group_events),
                eventList == null ? new ArrayList<>() : eventList, startTime, maxNumberOfEventsInCol);
    }

    @Override
    void calculatePossibleEventCount(RecyclerView recyclerView) {
        // Counts how many six_dp widths fit across the recycler. A width of 1080 px with six_dp at
        // 18 px gives 60. The result is written to the static field, so every instance sees it.
        maxNumberOfEventsInColBeforeIgnore = (int) (recyclerView.getWidth() / recyclerView.getContext().getResources().getDimension(R.dimen.six_dp));
    }

    @Override
    public int getItemCount() {
        return DayDisplayHelper.getInstance().getDaysCount();
    }


    @Override
    public void setData(LoadedEventList list) {
        // Each event is added to every day from its start day through the day of its normalised
        // end time, inclusive. For example, an event from Monday 22:00 to Wednesday 01:00 lands in
        // the buckets for Monday, Tuesday and Wednesday. Removing before adding keeps an equal
        // event from appearing twice in one day.
        List<Event> eventList = getWithInDayEvents(list.getEventList());
        // The copy is mutable because days are filled with set.
        List<List<Event>> newEventLists = new ArrayList<>(Collections.nCopies(DayDisplayHelper.getInstance().getDaysCount(), null));

        List<Integer> changePositions = new ArrayList<>();


        for (Event event : eventList) {
            int eventStart = DayDisplayHelper.getInstance().getPosition(ZMailCalendarUtil.getInstance().getDayStartTime(event.getStartTime()));
            int eventEnd = DayDisplayHelper.getInstance().getPosition(ZMailCalendarUtil.getInstance().getDayStartTime(event.getNormalisedEndTime()));
            for (int i = eventStart; i <= eventEnd; i++) {
                if (newEventLists.get(i) == null) {
                    newEventLists.set(i, new ArrayList<Event>());
                } else {
                    newEventLists.get(i).remove(event);
                }
                newEventLists.get(i).add(event);
            }
        }
        // A day counts as changed when its new list is not equal to the old one, which also holds
        // when the old bucket was null. List.equals depends on order. A day also counts as changed
        // when it had events and now has none. A day that stays null is skipped.
        for (int i = 0; i < DayDisplayHelper.getInstance().getDaysCount(); i++) {
            if (newEventLists.get(i) != null && !newEventLists.get(i).equals(eventLists.get(i))) {
                changePositions.add(i);
            }
            if (newEventLists.get(i) == null && eventLists.get(i) != null) {
                changePositions.add(i);
            }
        }
        // The new buckets are stored before any notification runs, so the posted rebinds read the
        // new data.
        this.eventLists = newEventLists;
        // Each group is notified as a range that starts at its first index and spans its size. The
        // group [2, 3, 4] becomes notifyItemRangeChanged(2, 3), and [9] becomes
        // notifyItemRangeChanged(9, 1).
        List<List<Integer>> changedPos = ExtensionUtils.INSTANCE.getConsecutiveNumbers(changePositions);
        for (List<Integer> i : changedPos) {
            // Posting to the recycler delays each notification until after setData returns, on the
            // view's thread.
            recyclerView.post(() -> notifyItemRangeChanged(i.get(0), i.size()));
        }
    }

    @Override
    public void editEvent(String eventId, long preStartTime, long preEndTime, float dropX, float dropY) {
        int oldPositionInRecycler = DayDisplayHelper.getInstance().getPosition(preStartTime);
        final Event event = deleteEventFromMap(eventId, oldPositionInRecycler);
        int newPosition = recyclerView.getCurrentPosition();
        int droppedMinute = getMinuteAtDroppedPosition(dropY);
        if (event != null) {
            // The duration is kept, and the drop point becomes the event's midpoint. A 60-minute
            // event dropped at minute 600 starts at 9:30 and ends at 10:30.
            long eventDuration = preEndTime - preStartTime;
            Calendar currentDate = DayDisplayHelper.getInstance().getDayAt(newPosition);
            currentDate.add(Calendar.MINUTE, droppedMinute);
            //subtract half of previous duration.
            currentDate.add(Calendar.MILLISECOND, -(int) (eventDuration / 2));
            event.setStartTime(currentDate.getTimeInMillis());
            currentDate.setTimeInMillis(currentDate.getTimeInMillis() + eventDuration);
            event.setEndTime(currentDate.getTimeInMillis());
            // The event is stored under the day of its new start, and the listener receives the
            // new times. If no event with that id was found, nothing moves, but the old page is
            // still refreshed.
            addEventToMap(event);
            if (onEventTimeChangeListener != null) {
                onEventTimeChangeListener.onEventTimeChange(event.getEventId(), event.getStartTime(), event.getEndTime());
            }
        }
        // The Handler uses the looper of the calling thread, so both rebinds run after editEvent
        // returns. The true payload is not a HeightChange, so each page gets a full bind. The new
        // position can be the same as the old one.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(oldPositionInRecycler, true);
                if (event != null) {
                    int newPositionInRecycler = DayDisplayHelper.getInstance().getPosition(event.getStartTime());
                    notifyItemChanged(newPositionInRecycler, true);
                }
            }
        });
    }

    /**
     * The event is stored only when that day already has a list. Otherwise it is not kept in
     * mEventsList.
     */
    private void addEventToMap(Event event) {
        int position = DayDisplayHelper.getInstance().getPosition(event.getStartTime());
        List<Event> list = mEventsList.get(position);
        if (list != null) {
            list.add(event);
        }
    }

    /**
     * Returns the first event whose id matches, removing it from the day's list. The method
     * returns right after the removal, so the loop never continues over a list it has changed. It
     * returns null when the day has no list or no event matches.
     */
    private Event deleteEventFromMap(String eventID, int position) {
        List<Event> list = mEventsList.get(position);
        if (list == null) return null;
        for (Event event : list) {
            if (event.getEventId().equals(eventID)) {
                list.remove(event);
                return event;
            }
        }
        return null;
    }

    /**
     * Reports a change when either list is null, when the sizes differ, or when any new event is
     * missing from the old list. Lists with the same events in a different order count as
     * unchanged.
     */
    private boolean isDataChanged(int position, List<Event> list) {
        List<Event> oldData = mEventsList.get(position);
        if (list == null || oldData == null) return true;
        if (list.size() != oldData.size()) return true;
        for (int i = 0; i < list.size(); i++) {
            if (!oldData.contains(list.get(i))) return true;
        }
        return false;
    }

    @Override
    public int getEventCountAt(int rawPosition) {
        List<Event> list = eventLists.get(rawPosition);
        if(list==null) return 0;
        return list.size();
    }

    class DayItemViewHolder extends RecyclerView.ViewHolder {
        RuledView gridView;
        TimeStripWithCurrentTimeLineView timeStripView;
        EventChipLayout eventChipLayout;
        View newEventView;

        /**
         * Returns true for each standard drag action, so the grid keeps receiving the drag through
         * the drop and the end of the drag. Any other action returns false.
         */
        View.OnDragListener dragListener = new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                switch (dragEvent.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                    case DragEvent.ACTION_DRAG_ENTERED:
                    case DragEvent.ACTION_DRAG_LOCATION:
                    case DragEvent.ACTION_DRAG_EXITED:
                    case DragEvent.ACTION_DROP:
                    case DragEvent.ACTION_DRAG_ENDED:
                        return true;
                    default:
                        break;
                }
                return false;
            }
        };
        final RuledViewLongClickListener longClickListener = new RuledViewLongClickListener() {
            @Override
            public void onItemLongClick(View view, float x, float y, long rawPosition) {
                // The position uses the current ruled line space, scaled to the def_line_space
                // dimension for minutes. With a 60 px line at density 1, y = 150 gives hour 2 and 30 minutes.
                Calendar date = DayDisplayHelper.getInstance().getDayAt((int) rawPosition);
                int def_line_space = view.getContext().getResources().getDimensionPixelSize(R.dimen.def_line_space);
                int lineSpace = CalendarState.INSTANCE.getRuledViewLineSpace();
                int hour = (int) y / lineSpace;
                int min = (int) MeasureUtils.pixelsToDp(view.getContext(), (y % lineSpace) * def_line_space / lineSpace);
                date.add(Calendar.HOUR_OF_DAY, hour);
                date.add(Calendar.MINUTE, min);
                // The computed time is sent only when an add-event listener is set.
                if (mAddEventClickListener != null) {
                    mAddEventClickListener.onGridLongClick(date.getTimeInMillis());
                }
            }
        };

        /**
         * New holders start from the current line space and color attributes. Later spacing
         * changes reach them through HeightChange payloads.
         */
        DayItemViewHolder(View view) {
            super(view);
            gridView = view.findViewById(R.id.grid_view);
            gridView.setBackgroundColor(mColorAttr.getGridBackgroundColor());
            timeStripView = view.findViewById(R.id.timeStrip);
            timeStripView.getTimeStripView().setBackgroundColor(mColorAttr.getTimeStripBackgroundColor());
            timeStripView.getTimeStripView().setTimeColor(mColorAttr.getTimeStripTextColor());
            timeStripView.getTimeStripView().setLineSpace(CalendarState.INSTANCE.getRuledViewLineSpace());
            gridView.setLineSpace(CalendarState.INSTANCE.getRuledViewLineSpace());
            eventChipLayout = view.findViewById(R.id.group_events);
            eventChipLayout.setLineSpace(CalendarState.INSTANCE.getRuledViewLineSpace());
            gridView.setOnDragListener(dragListener);
            gridView.setLongClickListener(longClickListener);
            newEventView = view.findViewById(R.id.newEvent);
            // When the strip reports a new width, the outer listener is notified, the grid and
            // chips are shifted, and the current-time bubble is moved to the new strip edge.
            timeStripView.getTimeStripView().setTimeStripWidthListener(new TimeStripView.TimeStripWidthListener() {
                @Override
                public void onWidthChange(int widthInPixels) {
                    timeStripWidthListener.onWidthChange(widthInPixels);
                    setLayoutParamsOfViews();
                    timeStripView.getCurrentTimeLineView()
                            .setBubbleStartPoint(calendarView.getTimeStripViewWidth());
                }
            });

        }

        /**
         * Offsets the grid and the chip layer from the start edge by the time strip's width.
         * newEventView is given the same LayoutParams object as the chip layer, so the two views
         * share their margins.
         */
        private void setLayoutParamsOfViews() {
            ViewGroup.MarginLayoutParams gridLP = (ViewGroup.MarginLayoutParams) gridView.getLayoutParams();
            gridLP.setMarginStart(calendarView.getTimeStripViewWidth());
            gridView.setLayoutParams(gridLP);

            ViewGroup.MarginLayoutParams chipLP = (ViewGroup.MarginLayoutParams) eventChipLayout.getLayoutParams();
            chipLP.setMarginStart(calendarView.getTimeStripViewWidth());
            eventChipLayout.setLayoutParams(chipLP);
            newEventView.setLayoutParams(chipLP);
        }
    }
}
