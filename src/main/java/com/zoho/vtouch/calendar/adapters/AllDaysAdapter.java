/*
 * Backs a RecyclerView with one row per displayed day, each row holding a day header and that
 * day's all-day event tiles. setData sorts the loaded events into per-day buckets by position,
 * compares them with the previous buckets and posts notifyItemChanged only for days that differ.
 * onBindViewHolder reads its position's bucket from eventLists and rebuilds the tiles through
 * addAllDayEvents and addAllDayEvent. When the all-day area is collapsed, a row keeps
 * view_more_events_count tiles and adds a "more" tile. Day count, dates and positions all come
 * from the DayDisplayHelper singleton, so buckets and rows line up by index.
 */
package com.zoho.vtouch.calendar.adapters;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.vtouch.calendar.CalendarData;
import com.zoho.vtouch.calendar.CalendarState;
import com.zoho.vtouch.calendar.R;
import com.zoho.vtouch.calendar.contract.ColorAttrs;
import com.zoho.vtouch.calendar.contract.ExternalViewContract;
import com.zoho.vtouch.calendar.helper.CalendarHelper;
import com.zoho.vtouch.calendar.helper.DayDisplayHelper;
import com.zoho.vtouch.calendar.listeners.IsItHoliday;
import com.zoho.vtouch.calendar.model.Event;
import com.zoho.vtouch.calendar.model.HolidayEvent;
import com.zoho.vtouch.calendar.model.LoadedEventList;
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil;
import com.zoho.vtouch.calendar.widgets.AlphaNumericView;
import com.zoho.vtouch.calendar.widgets.CalendarView;
import com.zoho.vtouch.calendar.widgets.TimeLineView;
import com.zoho.vtouch.resources.FontManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class AllDaysAdapter extends AllDayBaseAdapter {


    public AllDaysAdapter(AllDayAnimatiorListener allDayAnimatiorListener, ColorAttrs colAttr,
                          ExternalViewContract externalViewContract, IsItHoliday isITHoliday, Function2<Calendar, CalendarView.ViewType, Unit> dateHeaderClicked) {
        super(allDayAnimatiorListener, colAttr, externalViewContract, isITHoliday, dateHeaderClicked);
    }

    @Override
    protected void initEventModels() {
        // nCopies gives a fixed-size, read-only list of nulls, one per day; a null entry means "no
        // events", and setData replaces this list as a whole rather than writing into it.
        eventLists = Collections.nCopies(DayDisplayHelper.getInstance().getDaysCount(), null);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder){
        // Integer.valueOf makes this remove the position value as an object, not the element
        // stored at that index; an absent value leaves the list unchanged.
        mEventsList.remove(Integer.valueOf(holder.getAdapterPosition()));
        super.onViewRecycled(holder);
    }

    @Override
    public DaysItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_days_list_item, parent, false);

        DaysItemViewHolder daysItemViewHolder = new DaysItemViewHolder(itemView);
        return daysItemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final DaysItemViewHolder daysItemViewHolder = (DaysItemViewHolder) holder;

        final Calendar date = DayDisplayHelper.getInstance().getDayAt(position);
        long eventStartTime = date.getTimeInMillis();

        // Today takes precedence over the working-day check; other days get one state when their
        // DAY_OF_WEEK is missing from the working-day set and another when it is present.
        if (DayDisplayHelper.getInstance().isToday(position)) {
            daysItemViewHolder.alphaNumericView.setState(1);
        } else if (!CalendarHelper.getInstance().getWorkingDays().contains((date.get(Calendar.DAY_OF_WEEK)))) {
            daysItemViewHolder.alphaNumericView.setState(0);
        } else {
            daysItemViewHolder.alphaNumericView.setState(2);
        }

        //Holiday color
        if (mIsItHoliday.isItHoliday(date)) {
            daysItemViewHolder.alphaNumericView.setHolidayColor(mIsItHoliday.getHolidayTextColor(date));
            daysItemViewHolder.alphaNumericView.setIsHoliday(true);
        } else {
            daysItemViewHolder.alphaNumericView.setIsHoliday(false);
        }

        // The day number goes through the calendar view's localised number format, so digits
        // follow the configured locale rather than plain ASCII.
        daysItemViewHolder.alphaNumericView.setNumber(calendarView.getLocalisedNumberFormat().format(date.get(Calendar.DAY_OF_MONTH)));
        daysItemViewHolder.alphaNumericView.setTextArray(date.getDisplayName(Calendar.DAY_OF_WEEK, getWeekDayNameFormat(), Locale.getDefault()));


        // Moves the shared date to the end of the same day: start plus one day minus 2 ms, so a
        // midnight start gives 23:59:59.998. The click listener below captures this same object,
        // so it receives the end-of-day time.
        date.add(Calendar.MILLISECOND, (int) (TimeUnit.DAYS.toMillis(1) - 2));
        long eventEndTime = date.getTimeInMillis();


        // A day with no bucket becomes an empty list, which makes addAllDayEvents clear any tiles
        // left from a recycled row.
        List<Event> allEventOfDay = eventLists.get(position);
        if (allEventOfDay == null) {
            allEventOfDay = new ArrayList<>();
        }

        addAllDayEvents(daysItemViewHolder.recurringEventGp, allEventOfDay, eventStartTime, eventEndTime);
        // Called on every bind so the all-day area can adjust its height to the tiles just built.
        getAllDayAnimatiorListener().animateAllDayHeight();
        if(getDateHeaderClicked() != null){
            daysItemViewHolder.alphaNumericView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDateHeaderClicked().invoke(date, CalendarView.ViewType.DAYS);
                }
            });
        }
    }

    /**
     * Returns the style value of the configured day-view weekday name type, which getDisplayName
     * above uses to choose the weekday label format.
     */
    private int getWeekDayNameFormat() {

        if (CalendarData.day_view_days_format_type == CalendarView.WeekDayNameType.TINY) {
            return CalendarData.day_view_days_format_type.getValue();
        }

        return CalendarData.day_view_days_format_type.getValue();
    }

    @Override
    public int getItemCount() {
        return DayDisplayHelper.getInstance().getDaysCount();
    }


    @Override
    public void setData(final LoadedEventList loadedList) {
        // Buckets are built fresh each call; the old eventLists is kept until the comparison below
        // is done.
        List<Event> allEvents = getAllDayEvents(loadedList.getEventList());
        List<List<Event>> newEventsList = new ArrayList<>(Collections.nCopies(DayDisplayHelper.getInstance().getDaysCount(), null));
        List<Integer> needToUpdate = new ArrayList<>();

        for (Event event : allEvents){
            // The event goes into every bucket from its start position to its end position
            // inclusive, so an event spanning positions 3 to 5 appears in buckets 3, 4 and 5.
            int startPos = DayDisplayHelper.getInstance().getPosition(event.getStartTime());
            int endPos = DayDisplayHelper.getInstance().getPosition(event.getEndTime());
            for (int i=startPos;i<=endPos;i++){
                if(newEventsList.get(i)==null){
                    newEventsList.set(i,new ArrayList<Event>());
                }else{
                    // Removing before adding, using Event.equals, keeps an event that occurs twice
                    // in the input to one entry per day, placed at the end.
                    newEventsList.get(i).remove(event);
                }
                newEventsList.get(i).add(event);
            }
        }

        for (int i=0;i<DayDisplayHelper.getInstance().getDaysCount();i++){
            // List.equals compares order and elements, so a reordered bucket also counts as
            // changed; a new non-null bucket against an old null one differs as well.
            if(newEventsList.get(i) != null && !newEventsList.get(i).equals(eventLists.get(i))){
                needToUpdate.add(i);
            }
            // A day that had events and now has none also needs a rebind so its tiles are cleared;
            // null against null is skipped.
            if(newEventsList.get(i) == null && eventLists.get(i) != null){
                needToUpdate.add(i);
            }
        }

        // Swapped in before the notifications run so that rebinding rows read the new buckets.
        eventLists = newEventsList;

        for (final int position : needToUpdate){
            // Each change is posted to the RecyclerView's message queue, so notifyItemChanged runs
            // after the current call stack and not inside it.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(position);
                }
            });
        }
    }



    /**
     * Holds a row's header view and the LinearLayout that addAllDayEvents fills with tiles.
     */
    class DaysItemViewHolder extends RecyclerView.ViewHolder {
        AlphaNumericView alphaNumericView;
        LinearLayout recurringEventGp;

        DaysItemViewHolder(View itemView) {
            super(itemView);

            itemView.setBackgroundColor(mColorAttr.getAllDayBackgroundColor());
            recurringEventGp = (LinearLayout) itemView.findViewById(R.id.recurring_events_group);
            alphaNumericView = (AlphaNumericView) itemView.findViewById(R.id.alphaNumericView);
            alphaNumericView.setHolidayColor(mColorAttr.getCalendarCompactColours().getHolidayTextColor());
            alphaNumericView.setSelectionColor(mColorAttr.getCalendarCompactColours().getSelectionColor());
            alphaNumericView.setDateTextColor(mColorAttr.getDateTextColor());
            alphaNumericView.setDayTextColor(mColorAttr.getDayTextColor());

            // Measured once per holder by inflating a sample tile with the event text size
            // applied.
            final int eventTileHeight = getEventTileViewHeight();
            Resources resources = itemView.getContext().getResources();

            // Minimum row height is header height plus view_more_events_count + 1 tiles plus three
            // margins; with a count of 2 and 40px tiles, that is 120px of tiles plus the margins,
            // enough for a collapsed row.
            itemView.setMinimumHeight(Math.round(alphaNumericView.getHeight() + ((view_more_events_count + 1) * eventTileHeight)
                    + Math.round(resources.getDimension(R.dimen.all_day_3Day_event_tile_top_margin))
                    + Math.round(resources.getDimension(R.dimen.all_day_event_scrollView_top_margin))
                    + Math.round(resources.getDimension(R.dimen.all_day_event_scrollView_bottom_margin))));

        }

        /**
         * The sample tile is inflated against recurringEventGp for its layout params but is never
         * attached, so the height is all it provides.
         */
        private int getEventTileViewHeight() {
            View layout = LayoutInflater.from(itemView.getContext())
                    .inflate(R.layout.all_day_event_layout, recurringEventGp, false);
            ((TextView) layout.findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimension(R.dimen.eventTextSize));
            layout.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            return layout.getMeasuredHeight();
        }
    }


    /**
     * A null or empty list just clears the group; otherwise only events whose isAllDay() is true
     * are drawn.
     */
    private void addAllDayEvents(ViewGroup allDayEventsGroup, List<Event> allEventOfDay, long startTime, long endTime) {
        if (allEventOfDay != null && allEventOfDay.size() != 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(allDayEventsGroup.getContext());
            List<Event> allAllDayEvents = new ArrayList<>();

            for (Event event : allEventOfDay) {
                if (event.isAllDay()) {
                    allAllDayEvents.add(event);
                }
            }


            // add the "view more" tile only when the list was cut short
            if (addAllDayEvent(allDayEventsGroup, allAllDayEvents, CalendarState.INSTANCE.isAllDayCollapsed(), false, startTime)) {
                View view = layoutInflater.inflate(R.layout.all_day_view_more_layout, allDayEventsGroup, false);
                // Tags this tile as the "more" tile and stores no event, so shared click handling
                // can tell it apart from event tiles.
                view.setTag(R.id.isViewMore, true);
                TextView mTitle = (TextView) view.findViewById(R.id.title);
                mTitle.setTypeface(Typeface.create(FontManager.getTypeface(FontManager.Font.REGULAR), primaryTextStyle));
                mTitle.setTextColor(mColorAttr.getCalendarCompactColours().getPrimaryTextColor());
                view.setTag(R.id.event, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewMoreClickListener.onViewMoreClicked();
                    }
                });
                ((GradientDrawable)view.getBackground()).setColor(mColorAttr.getViewMoreColor());
                // The "more" label is decorated with colors that getDistinctColors collects from
                // the event list and the visible count.
                HashSet<String> colorSet = getDistinctColors(view_more_events_count, allAllDayEvents);
                int lineHeight = view.getHeight();
                // The first "%s" becomes the number of hidden events: with 7 all-day events and a
                // count of 3, the label shows 4.
                mTitle.setText(getSpannableStringWithColors(colorSet, moreTextFormat.replaceFirst("%s", "" + calendarView.getLocalisedNumberFormat().format((allAllDayEvents.size() - view_more_events_count))), lineHeight, view));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = Math.round(calendarView.getContext().getResources().getDimension(R.dimen.two_dp));
                allDayEventsGroup.addView(view, params);
            }

        } else {
            allDayEventsGroup.removeAllViews();
        }
    }

    /**
     * Clears the group first, so each call rebuilds the row from scratch.
     */
    private boolean addAllDayEvent(ViewGroup allDayEventsGroup, List<Event> allAllDayEvents, boolean isCollapsed, boolean reset, long dayTime) {
        boolean isMoreVisible = false;
        int eventsSize = allAllDayEvents.size();
        allDayEventsGroup.removeAllViews();

        // Collapses only when there are more than count + 1 events: with a count of 3, four events
        // are all shown, while five show three tiles and a "more" tile for two.
        if (isCollapsed && allAllDayEvents.size() > (view_more_events_count + 1)) {
            eventsSize = view_more_events_count;
            isMoreVisible = true;
        }

        // The collapse control appears only when more than count + 1 tiles are actually drawn, so
        // it is removed while the row is collapsed.
        if (eventsSize > view_more_events_count + 1) {
            showCollapseViewMore();
        } else {
            removeCollapseViewMore();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(allDayEventsGroup.getContext());

        for (int i = 0; i < eventsSize; i++) {
            Event event = allAllDayEvents.get(i);
            View layout = layoutInflater.inflate(R.layout.all_day_event_layout, allDayEventsGroup, false);
            layout.setTag(R.id.isViewMore, false);
            final TextView mTitle = (TextView) layout.findViewById(R.id.title);

            mTitle.setSpannableFactory(factory);
            mTitle.setTypeface(FontManager.getTypeface(FontManager.Font.REGULAR));
            // The adapter itself handles taps and long presses; the event stored in the title's
            // tag below tells it which event was hit.
            mTitle.setOnClickListener(this);
            mTitle.setOnLongClickListener(this);
            mTitle.setSingleLine();
            mTitle.setEllipsize(truncateAt);

            GradientDrawable drawable = (GradientDrawable) layout.getBackground();

            setBlendedEventTextColor(mTitle,event);
            mTitle.setTag(R.id.event, event);
            // Holiday events get their color code parsed straight into the tile background; other
            // events go through setBackgroundTileOrColorForAllDay.
            if(!(event instanceof HolidayEvent)) {
                setBackgroundTileOrColorForAllDay(layout, event, false);
            }else{
                drawable.setColor(Color.parseColor(event.getColorCode()));
            }
            String dayTimeText = "";
            long diff = event.getEndTime()-event.getStartTime();
            // A start-time prefix is shown only for events lasting at least a day (86,400,000 ms)
            // that are not flagged set-all-day, and only on the row of their start day. An event
            // from 22:00 on one day to 23:00 the next shows its time on the first day's row only.
            if(diff>= 86400000L && !event.isSetAllDay() && ZMailCalendarUtil.getInstance().areDatesSame(event.getStartTime(),dayTime)) {
                Date curDate = new Date(event.getStartTime());
                dayTimeText = TimeLineView.format.format(curDate);
            }
            mTitle.setText(getStyleSpannedDisplayTitle(event.getDisplayTitleWithSpans((int) mTitle.getTextSize(),dayTimeText,true), event.separator));


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Spacing goes between tiles only, so the first tile sits at the top of the group.
            if (i != 0) {
                params.topMargin = Math.round(calendarView.getContext().getResources().getDimension(R.dimen.two_dp));
            }
            allDayEventsGroup.addView(layout, params);
        }
        return isMoreVisible;
    }
}
