/*
 * Lays out the all-day strip of a week calendar as a RecyclerView adapter with one item per week.
 * setData replaces a map from week position to that week's all-day events and notifies only the
 * positions whose lists changed. onBindViewHolder fills the seven day headers, hides non-working
 * days in work view, then packs each event as a tile onto a grid of rows by seven day columns,
 * putting it in the first row where all its days are free. When the all-day area is collapsed,
 * tiles beyond view_more_events_count rows are folded into per-day "more" tiles; when expanded,
 * every placed tile is drawn. getEventCountAt repeats the packing without views to report the
 * deepest row a week needs.
 */
package com.zoho.vtouch.calendar.adapters;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.vtouch.calendar.CalendarData;
import com.zoho.vtouch.calendar.CalendarState;
import com.zoho.vtouch.calendar.R;
import com.zoho.vtouch.calendar.contract.ColorAttrs;
import com.zoho.vtouch.calendar.contract.ExternalViewContract;
import com.zoho.vtouch.calendar.helper.CalendarHelper;
import com.zoho.vtouch.calendar.helper.WeekDisplayHelper;
import com.zoho.vtouch.calendar.listeners.IsItHoliday;
import com.zoho.vtouch.calendar.model.Event;
import com.zoho.vtouch.calendar.model.WeekLoadedEventList;
import com.zoho.vtouch.calendar.utils.CalendarProvider;
import com.zoho.vtouch.calendar.utils.ExtensionUtils;
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil;
import com.zoho.vtouch.calendar.widgets.AlphaNumericView;
import com.zoho.vtouch.calendar.widgets.CalendarView;
import com.zoho.vtouch.calendar.widgets.MonthEventLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class AllDayWeekAdapter extends AllDayBaseAdapter {
    /**
     * Week position to that week's all-day events. setData replaces the whole map and
     * initEventModels resets it; a position with no key is drawn with no events.
     */
    private Map<Integer, List<Event>> weekNumberVsEventListMap = new HashMap<>();

    public AllDayWeekAdapter(
            AllDayAnimatiorListener allDayAnimatiorListener,
            ColorAttrs colorAttrs,
            ExternalViewContract contract,
            IsItHoliday isItHoliday,
            Function2<Calendar, CalendarView.ViewType, Unit> dateHeaderClicked
    ) {
        super(allDayAnimatiorListener, colorAttrs, contract, isItHoliday, dateHeaderClicked);
    }

    @Override
    protected void initEventModels() {
        // Leaves an empty map, so every week binds with no tiles until setData supplies events.
        weekNumberVsEventListMap = new HashMap<>();
    }

    @Override
    public void onClick(View view) {
        if (mEventClickListener != null) {
            // Only single-event tiles register this adapter as their listener, and each carries
            // its Event under R.id.event from addEventsForWeek; "more" tiles use their own
            // listener and never reach here.
            Event event = (Event)view.getTag(R.id.event);
            mEventClickListener.onItemClick(view, event);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if(mEventClickListener != null) {
            Event event = (Event)view.getTag(R.id.event);
            mEventClickListener.onItemLongClick(view, event);
        }
        // Returning true consumes the long press even when no listener is set, so Android does not
        // also deliver a normal click.
        return true;
    }


    @Override
    public WeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.all_day_week_item,parent, false );
        View scrollView = view.findViewById(R.id.scroll_view);
        // The work-view flag is stored as the string "true" or "false", once per holder when it is
        // created, not on each bind.
        if(isWorkView) scrollView.setTag(R.id.isWorkView,"true"); else scrollView.setTag(R.id.isWorkView,"false");

        return new WeekViewHolder(view);
    }

    /**
     * Sets week day name, if @isToday is true then sets background.
     * @param calendar week start
     * @param viewGroup dates view group
     */
    private void setWeekDate(Calendar calendar, ViewGroup viewGroup) {
        // Child i shows the week start plus i days, because the passed calendar is moved forward
        // one day at the end of each pass; the caller's calendar is left at the day after the last
        // child.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            AlphaNumericView dayView = (AlphaNumericView) viewGroup.getChildAt(i);
            // State 1 marks today, 0 a day missing from the working days, and 2 a working day;
            // today takes precedence even if it is a non-working day.
            if (DateUtils.isToday(calendar.getTimeInMillis())) {
                dayView.setState(1);
            } else if (!CalendarHelper.getInstance().getWorkingDays().contains(calendar.get(Calendar.DAY_OF_WEEK))) {
                dayView.setState(0);
            } else {
                dayView.setState(2);
            }

            if(mIsItHoliday.isItHoliday(calendar)){
                dayView.setHolidayColor(mIsItHoliday.getHolidayTextColor(calendar));
                dayView.setIsHoliday(true);
            } else {
                dayView.setIsHoliday(false);
            }
            dayView.setNumber(calendarView.getLocalisedNumberFormat().format(calendar.get(Calendar.DAY_OF_MONTH)));
            dayView.setDateTextColor(mColorAttr.getDateTextColor());
            dayView.setDayTextColor(mColorAttr.getDayTextColor());
            dayView.setTextArray(calendar.getDisplayName(Calendar.DAY_OF_WEEK, getWeekDayNameFormat(), Locale.getDefault()));
            // A clone is stored because the loop keeps moving calendar; storing calendar itself
            // would make every header report the same final date.
            dayView.setTag(R.id.calendar, calendar.clone());
            // The click handler reads the date from the tag at click time rather than capturing
            // the loop's calendar, which has moved on by then.
            if (getDateHeaderClicked() != null) {
                dayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDateHeaderClicked().invoke((Calendar) v.getTag(R.id.calendar), CalendarView.ViewType.WEEK);
                    }
                });
            }
            calendar.add(Calendar.DATE, 1);
        }
    }

    private int getWeekDayNameFormat() {
        // Returns the configured week-day name style, used as the style argument of
        // Calendar.getDisplayName in setWeekDate.
        if(CalendarData.week_view_days_format_type ==CalendarView.WeekDayNameType.TINY) {
            return CalendarData.week_view_days_format_type.getValue();
        } else {
            return CalendarData.week_view_days_format_type.getValue();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WeekViewHolder weekViewHolder = (WeekViewHolder) holder;
        // Sets Dates
        setWeekDate(WeekDisplayHelper.getInstance().getWeekStartAt(position), weekViewHolder.dateGp);
        // A second week-start calendar is fetched for the bounds because setWeekDate moves the one
        // it is given forward a day per header.
        Calendar calendarStart = WeekDisplayHelper.getInstance().getWeekStartAt(position);
        long weekStartTime = calendarStart.getTimeInMillis();
        // The end bound is 7 days less 2 ms after the start: 604,800,000 − 2 = 604,799,998 ms,
        // which still fits the int cast. Any event ending at or after it is clipped to the last
        // column.
        calendarStart.add(Calendar.MILLISECOND, (int) (TimeUnit.DAYS.toMillis(7) - 2));
        long weekEndTime = calendarStart.getTimeInMillis();

        // Removes non working days for workview
        if (isWorkView) removeDayView(weekViewHolder);

        // Add events
        List<Event> events = weekNumberVsEventListMap.get(position) != null ? weekNumberVsEventListMap.get(position) : new ArrayList<Event>();
        // A week with no entry gets an empty list, which makes addEventsForWeek clear the tiles
        // left from whatever week this recycled holder showed before.
        addEventsForWeek(weekStartTime, weekEndTime, events, weekViewHolder.recurringEventViewGroup);
        getAllDayAnimatiorListener().animateAllDayHeight();
    }

    @Override
    public int getItemCount() {
        return WeekDisplayHelper.getInstance().getWeeksCount();
    }

    public void setData(WeekLoadedEventList list) {
        // Diffs the incoming map against the current one so only weeks whose event lists changed
        // are redrawn.
        Map<Integer, List<Event>> mp = list.getAllDayEventListMap();
        List<Integer> weekChange = new ArrayList<>();
        // The union of old and new keys is needed so a week that lost all its events is still
        // found and redrawn.
        Set<Integer> uPosition = new HashSet<>(mp.keySet());
        uPosition.addAll(weekNumberVsEventListMap.keySet());
        for (int pos : uPosition) {
            List<Event> newEvents = mp.get(pos);
            // Comparison uses List.equals, so a week counts as unchanged only when both lists hold
            // equal events in the same order.
            if (newEvents != null && !newEvents.equals(weekNumberVsEventListMap.get(pos))) {
                weekChange.add(pos);
            } else if (newEvents == null && weekNumberVsEventListMap.get(pos) != null) {
                weekChange.add(pos);
            }
        }
        // The incoming map is kept as is and becomes what later binds and getEventCountAt read.
        weekNumberVsEventListMap = mp;
        // Each group of changed positions from getConsecutiveNumbers is notified as one range
        // starting at its first position and covering as many items as the group holds.
        for (List<Integer> weeks : ExtensionUtils.INSTANCE.getConsecutiveNumbers(weekChange)) {
            // Posting runs the notification later on the view's message queue instead of inside
            // the caller.
            recyclerView.post(()->notifyItemRangeChanged(weeks.get(0), weeks.size()));
        }
    }

    /**
     * Hides non working days for work view
     * @param weekViewHolder recyclerView holder
     */
    private void removeDayView(WeekViewHolder weekViewHolder) {
        // Header children are ordered from the configured week start day through Saturday, then
        // Sunday up to the day before the start. With a Monday start, indices 0 to 5 are Monday to
        // Saturday and index 6 is Sunday.
        CalendarHelper calendarHelper = CalendarHelper.getInstance();
        HashSet<Integer> workingDays = calendarHelper.getWorkingDays();
        int viewGroupIndex = 0;

        // Remove no working days from day start.
        for (int i = calendarHelper.getWeekStartDay(); i <= Calendar.SATURDAY; i++, viewGroupIndex++) {
            // A non-working day's header is hidden with GONE, so it takes no space in the row.
            if (!workingDays.contains(i)) {
                    weekViewHolder.dateGp.getChildAt(viewGroupIndex).setVisibility(View.GONE);
            }
        }

        for (int i = Calendar.SUNDAY; i < calendarHelper.getWeekStartDay(); i++, viewGroupIndex++) {
            if (!workingDays.contains(i)) {
                weekViewHolder.dateGp.getChildAt(viewGroupIndex).setVisibility(View.GONE);
            }
        }

    }


    /**
     * Lays out tiles for one week. Columns 0 to 6 are days from weekStartTime, and rows are filled
     * first-fit in events, a grid holding one row per event, which is enough because each event
     * adds at most one row.
     */
    private void addEventsForWeek(long weekStartTime, long weekEndTime, List<Event> allEvents, ViewGroup recurringEventsGroup) {
        LayoutInflater inflater = LayoutInflater.from(recurringEventsGroup.getContext());
        // An empty or null list still clears the group, so a recycled holder shows no stale tiles.
        if (allEvents == null || allEvents.size() == 0) {
            recurringEventsGroup.removeAllViews();
            return;
        }

        recurringEventsGroup.removeAllViews();
        Event[][] events = new Event[allEvents.size()][7];

        List<EventLayoutModel> eventTiles = new ArrayList<>();
        int tileStartIndex, tileEndIndex;
        for (Event event : allEvents) {

            // An event starting at or before the week start is clipped to begin in column 0.
            if (event.getStartTime() <= weekStartTime) {
                tileStartIndex = 0;
            } else {
                // The column is counted from the start of the event's day. DST savings are added
                // when the event starts in DST so truncating division still lands on the right
                // day: a day start 71 h after a standard-time week start divides to 2, but 72 h
                // divides to 3.
                long startDiff = ZMailCalendarUtil.getInstance().getDayStartTime(event.getStartTime()) - weekStartTime;
                if (ZMailCalendarUtil.getInstance().isInDST(event.getStartTime())) {
                    startDiff = startDiff + CalendarProvider.INSTANCE.getTimeZone().getDSTSavings();
                }
                tileStartIndex= (int) (startDiff/ TimeUnit.DAYS.toMillis(1));
            }

            if (event.getEndTime() >= weekEndTime) {
                tileEndIndex= 6;
            } else {
                // Whole days from the week start, truncated: an end 2 days 5 hours after the week
                // start gives column 2.
                tileEndIndex= (int)((event.getEndTime() - weekStartTime)/ TimeUnit.DAYS.toMillis(1));
            }

            //tileStartIndex and tileEndIndex will be updated if there any non working days exist
            if (event.getEndTime() >= weekStartTime) {
                // In work view the columns are remapped by removeNonWorkingDays, and that
                // remapping must happen before RTL mirroring.
                if (isWorkView) {
                    Indexes indexes = removeNonWorkingDays(event, weekStartTime, tileStartIndex, weekEndTime, tileEndIndex);
                    tileStartIndex = indexes.startIndex;
                    tileEndIndex = indexes.endIndex;
                }
                // Right-to-left layouts mirror the span; a tile over columns 1 to 3 becomes 3 to
                // 5.
                if (calendarView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    int start = tileStartIndex;
                    int actualTileStart = 6 - tileEndIndex;
                    int actualTileEnd =   6 - start;
                    tileStartIndex = actualTileStart;
                    tileEndIndex = actualTileEnd;
                }
                // Stays -1 when no row can take the tile, including when the span is empty because
                // start is past end.
                int row = -1;
                for(int i = 0;i < events.length; i++) {
                    boolean entryAvailable = tileStartIndex <= tileEndIndex;
                    for (int j = tileStartIndex; j <= tileEndIndex; j++) {
                       if (events[i][j] != null) {
                           entryAvailable = false;
                           break;
                       }
                    }
                    if (!entryAvailable) {
                        continue;
                    }

                    // Marks every day of the span in the chosen row so later events cannot overlap
                    // this tile there.
                    for (int i1 = tileStartIndex; i1 <= tileEndIndex; i1++) {
                        events[i][i1] = event;
                    }

                    row = i;
                    break;
                }

                EventLayoutModel layout = new EventLayoutModel();
                layout.left = tileStartIndex;
                layout.right = tileEndIndex;
                layout.rowNum = row;
                layout.events.add(event);
                // The chosen row is also written back onto the shared Event object through
                // setColumn.
                event.setColumn(row);
                eventTiles.add(layout);
            }
        }

        // One overflow bucket per day column, placed on the row just after the last kept row.
        List<EventLayoutModel> overflowBuckets = new ArrayList<>();
        for (int j=0; j < 7; j++) {
            EventLayoutModel evt = new EventLayoutModel();
            evt.left = j;
            evt.right = j;
            evt.rowNum = view_more_events_count;
            overflowBuckets.add(evt);
        }


        ArrayList<BaseAdapter.EventLayoutModel> rowReducedList = new ArrayList<>();
        // Tiles in rows below the limit are drawn as they are. A deeper tile's event is added to
        // the bucket of every day it spans: with a limit of 2, a tile in row 2 over columns 1 to 3
        // adds its event to buckets 1, 2 and 3.
        for (EventLayoutModel model : eventTiles) {
            if (model.rowNum < view_more_events_count) {
                rowReducedList.add(model);
            } else {
                for (int i = model.left; i <= model.right; i++) {
                    overflowBuckets.get(i).events.add(model.events.get(0));
                }
            }
        }



        // A day whose overflow holds exactly one event shows that event's tile instead of a "more"
        // tile. When the kept tile ending on the previous day has the same event id, that tile is widened instead. A
        // single event overflowing alone on days 2 and 3 becomes one tile spanning 2 to 3.
        // Clearing the day's list afterwards stops the later loop from drawing a "more" tile for
        // that day.
        List<BaseAdapter.EventLayoutModel> finalViews = new ArrayList<>();
        for (int i = 0; i < overflowBuckets.size(); i++) {
            BaseAdapter.EventLayoutModel evtItr = overflowBuckets.get(i);
            if (evtItr.events.size() == 1) {
                if (!finalViews.isEmpty() && finalViews.get(finalViews.size() - 1).right == evtItr.left - 1 && !finalViews.get(finalViews.size() - 1).events.isEmpty() && finalViews.get(finalViews.size() - 1).events.get(0).getEventId().equals(evtItr.events.get(0).getEventId())) {
                    finalViews.get(finalViews.size() - 1).right = evtItr.right;
                } else {
                    BaseAdapter.EventLayoutModel evtLayoutModel = new BaseAdapter.EventLayoutModel();
                    evtLayoutModel.left = evtItr.left;
                    evtLayoutModel.right = evtItr.right;
                    evtLayoutModel.rowNum = evtItr.rowNum;
                    evtLayoutModel.events.add(evtItr.events.get(0));
                    finalViews.add(evtLayoutModel);
                }
                evtItr.events = new ArrayList<>();
            }

        }

        // Buckets still holding two or more events become "more" tiles; buckets emptied above are
        // added too but the drawing loop skips them because they hold no events.
        rowReducedList.addAll(overflowBuckets);
        rowReducedList.addAll(finalViews);

        Resources r = recurringEventsGroup.getContext().getResources();
        float height = r.getDimension(R.dimen.eventTextSize);
        int verticalPadding = Math.round(r.getDimension(R.dimen.four_dp));
        // A tile's height is the event text size plus four dp, rounded; this value is passed to
        // the binder and to the "more" text's color spans.
        int eventHeight = (int) height + verticalPadding;
        float totalLayoutHeight = recurringEventsGroup.getHeight();

        // Collapsed draws the kept rows plus the overflow tiles; expanded draws every placed tile
        // with no folding.
        if (CalendarState.INSTANCE.isAllDayCollapsed()) {
            for (BaseAdapter.EventLayoutModel eventLayoutModel : rowReducedList) {
                View view = inflater.inflate(R.layout.all_day_event_layout, recurringEventsGroup, false);
                TextView locatedDescription = view.findViewById(R.id.title);
                MonthEventLayout.LayoutParams layoutParams = new MonthEventLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        getEventTileHeight());

                // Every row but the first gets a top margin, which spaces the rows apart.
                if(eventLayoutModel.rowNum != 0) {
                    layoutParams.marginTop = Math.round(r.getDimension(R.dimen.all_day_3Day_event_tile_top_margin));
                }
                locatedDescription.setTextSize (TypedValue.COMPLEX_UNIT_PX, recurringEventsGroup.getContext().getResources().getDimension(R.dimen.eventTextSize));

                if (eventLayoutModel.events.size() == 1) {
                    // The boolean before the final argument tells the binder whether the event
                    // starts after the week start, so a tile carried over from the previous week
                    // can be drawn differently.
                    bindAllDayTextWithValues(view, locatedDescription, eventLayoutModel.events.get(0), eventLayoutModel.left, eventLayoutModel.right, eventLayoutModel.rowNum, eventHeight, eventLayoutModel.events.get(0).getStartTime() > weekStartTime, true);
                    int padding = Math.round(r.getDimension(R.dimen.two_dp));
                    view.setPadding(padding, padding, padding, padding);
                    view.setTag(R.id.isViewMore, false);
                    view.setTag(R.id.event, eventLayoutModel.events.get(0));
                    view.setOnClickListener(this);
                    view.setOnLongClickListener(this);
                    recurringEventsGroup.addView(view, layoutParams);
                } else if (eventLayoutModel.events.size() > 0) {
                    // A tile with several events is re-inflated from the "more" layout, replacing
                    // the event view inflated at the top of this pass.
                    view = inflater.inflate(R.layout.all_day_view_more_layout, recurringEventsGroup, false);
                    int padding = Math.round(r.getDimension(R.dimen.two_dp));
                    view.setPadding(padding, padding, padding, padding);
                    locatedDescription = view.findViewById(R.id.title);
                    bindAllDayTextWithValues(view, locatedDescription, null, eventLayoutModel.left, eventLayoutModel.right, eventLayoutModel.rowNum, eventHeight, eventLayoutModel.events.get(0).getStartTime() > weekStartTime, true);
                    // The label replaces the first %s in moreTextFormat with the localised count
                    // and a space, so a bucket of 3 inserts "3 ". Its colors are the distinct
                    // event colors found in the grid between the tile's left and right columns.
                    locatedDescription.setText(getSpannableStringWithColors(getDistinctColors(events, eventLayoutModel.left, eventLayoutModel.right, BaseAdapter.view_more_events_count), moreTextFormat.replaceFirst("%s", calendarView.getLocalisedNumberFormat().format(eventLayoutModel.events.size()) + " ") , eventHeight, view), TextView.BufferType.SPANNABLE);
                    // The "more" layout's background must be a GradientDrawable, or this cast
                    // throws; the alpha of 255 makes it fully opaque.
                    GradientDrawable shape = (GradientDrawable) view.getBackground();
                    shape.setColor(mColorAttr.getViewMoreColor());
                    shape.setAlpha(255);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every "more" tile calls the same listener with no day or event
                            // information.
                            mViewMoreClickListener.onViewMoreClicked();
                        }
                    });
                    view.setTag(R.id.isViewMore, true);
                    recurringEventsGroup.addView(view, layoutParams);
                }
            }
        } else {
            // Each tile here holds exactly one event, so each one is drawn as a normal tile with
            // click and long-click handlers.
            for (EventLayoutModel eventLayoutModel: eventTiles) {
                View view = inflater.inflate(R.layout.all_day_event_layout, recurringEventsGroup, false);
                TextView locatedDescription = view.findViewById(R.id.title);
                locatedDescription.setTextSize (TypedValue.COMPLEX_UNIT_PX, recurringEventsGroup.getContext().getResources().getDimension(R.dimen.eventTextSize));
                MonthEventLayout.LayoutParams layoutParams = new MonthEventLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        getEventTileHeight());
                if(eventLayoutModel.rowNum != 0) {
                    layoutParams.marginTop = Math.round(r.getDimension(R.dimen.all_day_3Day_event_tile_top_margin));
                }
                if (eventLayoutModel.events.size() == 1) {
                    bindAllDayTextWithValues(view, locatedDescription, eventLayoutModel.events.get(0), eventLayoutModel.left, eventLayoutModel.right, eventLayoutModel.rowNum, eventHeight, eventLayoutModel.events.get(0).getStartTime() > weekStartTime, true);
                    int padding = Math.round(r.getDimension(R.dimen.two_dp));
                    view.setPadding(padding, padding, padding, padding);
                    view.setTag(R.id.isViewMore, false);
                    view.setTag(R.id.event, eventLayoutModel.events.get(0));
                    view.setOnClickListener(this);
                    view.setOnLongClickListener(this);
                    recurringEventsGroup.addView(view, layoutParams);

                }
            }
        }
    }

    /**
     * Holds one week's header row and its event group. Colors and the event group's minimum height
     * are set once when the holder is created, not on each bind.
     */
    class WeekViewHolder extends RecyclerView.ViewHolder {

        ViewGroup dateGp, timeLineGp, eventViewGroup, recurringEventViewGroup;
        /**
         * Ids of the day header views that are given their colors when the holder is created.
         */
        int[] ids = { R.id.day_one
                , R.id.day_two
                , R.id.day_three
                , R.id.day_four
                , R.id.day_four
                , R.id.day_five
                , R.id.day_six
                , R.id.day_seven};

        WeekViewHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundColor(mColorAttr.getAllDayBackgroundColor());
            dateGp = (ViewGroup) itemView.findViewById(R.id.date_group);
            recurringEventViewGroup = (ViewGroup) itemView.findViewById(R.id.recurring_events_group);
            float height = itemView.getResources().getDimension(R.dimen.eventTextSize) + itemView.getResources().getDimension(R.dimen.eleven_dp);
            // The minimum height fits view_more_events_count rows plus the "more" row, each the
            // text size plus eleven dp; a limit of 2 reserves three rows.
            float miniHeight = (view_more_events_count + 1) * height;
            recurringEventViewGroup.setMinimumHeight(Math.round(miniHeight));
            for (int i: ids) {
                AlphaNumericView tempView = (AlphaNumericView)itemView.findViewById(i);
                setColors(tempView);
            }
        }

        private void setColors(AlphaNumericView dayView){
            dayView.setHolidayColor(mColorAttr.getCalendarCompactColours().getHolidayTextColor());
            dayView.setSelectionColor(mColorAttr.getCalendarCompactColours().getSelectionColor());
            dayView.setDateTextColor(mColorAttr.getDateTextColor());
            dayView.setDayTextColor(mColorAttr.getDayTextColor());
        }
    }

    @Override
    public int getEventCountAt(int position) {
        // Returns the highest row index the week needs, counted from 0, rather than a number of
        // events; -1 means no entry for that week or no tile that could be placed.
        List<Event> allEvents = weekNumberVsEventListMap.get(position);
        if (allEvents == null) {
            return -1;
        }
        Event[][] events = new Event[allEvents.size()][7];
        ArrayList<EventLayoutModel> eventRowRects = new ArrayList<>();
        Calendar calendarItr = WeekDisplayHelper.getInstance().getWeekStartAt(position);
        long weekStartTime = calendarItr.getTimeInMillis();
        // The end bound here comes from getWeekEndAt, not from the 7-days-less-2-ms bound used
        // when binding.
        long weekEndTime = WeekDisplayHelper.getInstance().getWeekEndAt(position).getTimeInMillis();
        computeLocations(weekStartTime, weekEndTime, allEvents, events, eventRowRects);
        int maxRow = -1;
        for (EventLayoutModel rowRect : eventRowRects) {
            maxRow = Math.max(rowRect.rowNum, maxRow);
        }
        return maxRow;
    }

    /**
     * Repeats the first-fit packing from addEventsForWeek to find rows only. It also clamps
     * columns to 0 to 6, skips RTL mirroring and leaves each event's column unchanged.
     */
    private void computeLocations(long weekStart, long weekEnd, List<Event> events, Event[][] eventGrid, ArrayList<EventLayoutModel> eventRowRects) {
        for (Event event : events) {
            // The start column uses the same day-start and DST rule as addEventsForWeek: an event
            // starting at or before weekStart begins at column 0, otherwise whole days from
            // weekStart after adding DST savings.
            int start = event.getStartTime() <= weekStart ? 0 : (int) ((ZMailCalendarUtil.getInstance().getDayStartTime(event.getStartTime()) - weekStart + (ZMailCalendarUtil.getInstance().isInDST(event.getStartTime()) ? CalendarProvider.INSTANCE.getTimeZone().getDSTSavings() : 0)) / TimeUnit.DAYS.toMillis(1));
            int end = event.getEndTime() >= weekEnd ? 6 : (int) ((event.getEndTime() - weekStart) / TimeUnit.DAYS.toMillis(1));
            // Indices are computed first but are thrown away for events that end before the week,
            // so these events take no row.
            if (event.getEndTime() < weekStart) continue;
            // Clamping keeps every column inside the seven-wide grid before the grid is read or
            // written.
            start = Math.max(0, start);
            end = Math.min(6, end);
            int actualLeft = start;
            int actualRight = end;
            int row = -1;
            if(isWorkView) {
                Indexes indexes = removeNonWorkingDays(event, weekStart, start, weekEnd, end);
                actualLeft = indexes.startIndex;
                actualRight = indexes.endIndex;
            }
            // First row whose days of the tile are all free
            for (int i = 0; i < eventGrid.length; i++) {
                boolean entryAvailable = actualLeft <= actualRight;
                for (int j = actualLeft; j <= actualRight; j++) {
                    if (eventGrid[i][j] != null) {
                        entryAvailable = false;
                        break;
                    }
                }
                if (!entryAvailable) {
                    continue;
                }
                for (int j = actualLeft; j <= actualRight; j++) {
                    eventGrid[i][j] = event;
                }
                row = i;
                break;
            }
            EventLayoutModel layout = new EventLayoutModel();
            layout.left = actualLeft;
            layout.right = actualRight;
            layout.rowNum = row;
            eventRowRects.add(layout);
        }
    }
}
