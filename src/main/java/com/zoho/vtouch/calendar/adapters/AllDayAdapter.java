/*
 * Drives the all-day strip of a day-based calendar, with one list item per day supplied by
 * DayDisplayHelper. setData spreads the loaded all-day events over the days each one covers and
 * compares the result with the previous per-day lists. It then posts one range notification for
 * each run of changed positions. onBindViewHolder draws the date header and passes the day's list
 * to addAllDayEvents, which keeps the isAllDay events and asks addAllDayEvent to inflate the
 * tiles. When the collapsed flag in CalendarState hides some events, a "view more" tile is added,
 * and tapping it or the arrow rotates the arrow and calls mViewMoreClickListener.
 */
package com.zoho.vtouch.calendar.adapters;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.zoho.vtouch.calendar.utils.DateExtentionsKt;
import com.zoho.vtouch.calendar.utils.ExtensionUtils;
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil;
import com.zoho.vtouch.calendar.widgets.AlphaNumericView;
import com.zoho.vtouch.calendar.widgets.CalendarView;
import com.zoho.vtouch.calendar.widgets.TimeLineView;
import com.zoho.vtouch.resources.FontManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class AllDayAdapter extends AllDayBaseAdapter {

    public AllDayAdapter(

            AllDayAnimatiorListener AllDayAnimatiorListener,

            ColorAttrs colorAttr,

            ExternalViewContract externalViewContract,

            IsItHoliday isItHoliday,

            Function2<Calendar, CalendarView.ViewType, Unit> dateHeaderClicked
    ) {
        super(AllDayAnimatiorListener, colorAttr, externalViewContract, isItHoliday, dateHeaderClicked);
    }

    @Override
    protected void initEventModels() {
        // Every position starts out null, so bind and getEventCountAt see an empty day until
        // setData builds a new mutable list of the same length.
        eventLists = Collections.nCopies(DayDisplayHelper.getInstance().getDaysCount(), null);
    }

    @Override
    public AllDayItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_day_list_item, parent, false);
        return new AllDayItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AllDayItemViewHolder itemViewHolder = (AllDayItemViewHolder) holder;

        AlphaNumericView alphaNumericView = itemViewHolder.alphaNumericView;
        // startOfDay is read straight from the Calendar for this position, and endOfDay is derived
        // from the same Calendar further down, so both bounds describe the same day.
        Calendar date = DayDisplayHelper.getInstance().getDayAt(position);
        long startOfDay = date.getTimeInMillis();
        // States: 1 = today, 0 = non-working day, 2 = normal day
        if (DayDisplayHelper.getInstance().isToday(position)) {
            alphaNumericView.setState(1);
        } else {
            // The working-days collection is checked against Calendar.DAY_OF_WEEK values, where
            // Sunday is 1 and Saturday is 7, so a day missing from it gets the non-working state.
            if (!CalendarHelper.getInstance().getWorkingDays().contains(date.get(Calendar.DAY_OF_WEEK))) {
                alphaNumericView.setState(0);
            } else {
                alphaNumericView.setState(2);
            }
        }
        // The holiday flag and its colour are set on every bind, so a recycled view never keeps
        // the holiday look of the day it showed before.
        if (mIsItHoliday.isItHoliday(date)) {
            alphaNumericView.setHolidayColor(mIsItHoliday.getHolidayTextColor(date));
            alphaNumericView.setIsHoliday(true);
        } else {
            alphaNumericView.setIsHoliday(false);
        }
        alphaNumericView.setNumber(calendarView.getLocalisedNumberFormat().format(date.get(Calendar.DAY_OF_MONTH)));
        alphaNumericView.setDateTextColor(mColorAttr.getDateTextColor());
        alphaNumericView.setDayTextColor(mColorAttr.getDayTextColor());
        alphaNumericView.setTextArray(date.getDisplayName(Calendar.DAY_OF_WEEK, getWeekDayNameFormat(), Locale.getDefault()));

        // A day with no events stays null in eventLists, so an empty list is passed and
        // addAllDayEvents takes its clearing branch, which also hides the expand arrow.
        List<Event> events = eventLists.get(position);
        long endOfDay = DateExtentionsKt.getEndOfDay(date);
        ViewGroup eventsGroupLayout = itemViewHolder.itemView.findViewById(R.id.recurring_events_group);
        addAllDayEvents(eventsGroupLayout, events == null ? new ArrayList<>() : events, startOfDay, endOfDay, itemViewHolder);
        // The listener is asked to animate the height after every bind, because the tiles just
        // added or removed can change how tall the strip needs to be.
        getAllDayAnimatiorListener().animateAllDayHeight();

        // The callback gets this item's date with the DAY view type, so tapping the header opens
        // that single day.
        if (getDateHeaderClicked() != null) {
            alphaNumericView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDateHeaderClicked().invoke(date, CalendarView.ViewType.DAY);
                }
            });
        }

        // When a time strip is shown, the events frame starts after it and the arrow container is
        // pinned to the parent's start (0 is the parent id) with the strip's width, so the arrow
        // sits inside the strip. The frame found by id is the same view as
        // allDayEventsScrollViewParent.
        if (calendarView.getTimeStripViewWidth() != 0) {
            ViewGroup.MarginLayoutParams allDayEventLayoutParams = (ViewGroup.MarginLayoutParams) itemViewHolder.allDayEventsScrollViewParent.getLayoutParams();
            allDayEventLayoutParams.setMarginStart(calendarView.getTimeStripViewWidth());
            itemViewHolder.itemView.findViewById(R.id.frame).setLayoutParams(allDayEventLayoutParams);

            ConstraintLayout.LayoutParams imageViewLayoutParams = (ConstraintLayout.LayoutParams) itemViewHolder.imageContainer.getLayoutParams();
            imageViewLayoutParams.startToStart = 0;
            imageViewLayoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            imageViewLayoutParams.width = calendarView.getTimeStripViewWidth();
            itemViewHolder.imageContainer.setLayoutParams(imageViewLayoutParams);
        }
    }

    /**
     * Returns the style number of the configured day-name type, which getDisplayName takes as its
     * style argument. Both branches give the same value.
     */
    private int getWeekDayNameFormat() {
        if (CalendarData.day_view_days_format_type == CalendarView.WeekDayNameType.TINY) {
            return CalendarData.day_view_days_format_type.getValue();
        } else {
            return CalendarData.day_view_days_format_type.getValue();
        }
    }

    /**
     * Shows the all-day events of a day as text views, adding a "view more" tile when the list is collapsed
     * and has more events than fit.
     */
    private void addAllDayEvents(ViewGroup eventsGroupLayout, List<Event> events, Long startOfDay, Long endOfDay, AllDayItemViewHolder itemViewHolder) {
        if (events == null || events.size() == 0) {
            itemViewHolder.recExpand.setVisibility(View.GONE);
            eventsGroupLayout.removeAllViews();
        } else {
            eventsGroupLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(eventsGroupLayout.getContext());
            // Only events flagged isAllDay get tiles, but the arrow's visibility further down is
            // decided by the size of the unfiltered list.
            List<Event> allDayEventsListOfDay = new ArrayList<>();
            for (Event event : events) {
                if (event.isAllDay()) {
                    allDayEventsListOfDay.add(event);
                }
            }
            ConstraintLayout.LayoutParams alphaNumericLayoutParams = (ConstraintLayout.LayoutParams) itemViewHolder.alphaNumericView.getLayoutParams();
            // With three or more tiles the date header is anchored only to the top with no bottom
            // margin. With fewer it is constrained to both top and bottom with a sixteen_dp bottom
            // margin.
            if (allDayEventsListOfDay.size() > 2) {
                alphaNumericLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                alphaNumericLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                alphaNumericLayoutParams.bottomMargin = 0;
            } else {
                alphaNumericLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                alphaNumericLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                alphaNumericLayoutParams.bottomMargin = Math.round(((itemViewHolder.alphaNumericView.getContext().getResources().getDimension(R.dimen.sixteen_dp))));
            }
            itemViewHolder.alphaNumericView.setLayoutParams(alphaNumericLayoutParams);

            // A true result means the list is collapsed and longer than view_more_events_count +
            // 1. For example, if view_more_events_count were 2, four events would give two tiles
            // plus a "more" tile reading 2, while three events would simply show three tiles.
            if (addAllDayEvent(eventsGroupLayout, allDayEventsListOfDay, CalendarState.INSTANCE.isAllDayCollapsed(), false, startOfDay)) {
                View all_day_more_slot = inflater.inflate(R.layout.all_day_view_more_layout, eventsGroupLayout, false);
                TextView moreTitle = all_day_more_slot.findViewById(R.id.title);
                moreTitle.setSpannableFactory(factory);
                moreTitle.setTypeface(Typeface.create(FontManager.getTypeface(FontManager.Font.REGULAR), primaryTextStyle));
                moreTitle.setTextColor(mColorAttr.getCalendarCompactColours().getPrimaryTextColor());
                // The tag is cleared so this tile carries no event, unlike the event titles, which
                // store theirs under R.id.event.
                all_day_more_slot.setTag(R.id.event, null);
                all_day_more_slot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is read before the listener runs, so a collapsed list turns
                        // the arrow from 0 to 180 degrees and an expanded one from 180 to 360,
                        // which looks the same as 0.
                        boolean currentState = CalendarState.INSTANCE.isAllDayCollapsed();
                        ObjectAnimator headerExpandAnimator = ObjectAnimator.ofFloat(itemViewHolder.recExpand,
                                View.ROTATION,
                                currentState ? 0f : 180f,
                                currentState ? 180f : 360f);
                        headerExpandAnimator.setDuration(300);
                        headerExpandAnimator.start();
                        mViewMoreClickListener.onViewMoreClicked();
                    }
                });
                GradientDrawable moreBackground = (GradientDrawable) all_day_more_slot.getBackground();
                moreBackground.setColor(mColorAttr.getViewMoreColor());
                // The first %s of moreTextFormat becomes the localised hidden count, which is the
                // size of the filtered list minus view_more_events_count. The colour spans are
                // built from getDistinctColors over the same list.
                moreTitle.setText(getSpannableStringWithColors(getDistinctColors(view_more_events_count, allDayEventsListOfDay),
                        "" + moreTextFormat.replaceFirst("%s", calendarView.getLocalisedNumberFormat().format(allDayEventsListOfDay.size() - view_more_events_count)),
                        Math.round(moreTitle.getContext().getResources().getDimension(R.dimen.twenty_dp)), all_day_more_slot),
                        TextView.BufferType.SPANNABLE);
                LinearLayout.LayoutParams animatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                animatorParams.topMargin = Math.round((moreTitle.getContext().getResources().getDimension(R.dimen.all_day_event_tile_top_margin)));
                eventsGroupLayout.addView(all_day_more_slot, animatorParams);

            }

            // The rotation is reset from the current state on every bind, because a recycled
            // holder may still hold a rotation left by an earlier animation.
            itemViewHolder.recExpand.setRotation(CalendarState.INSTANCE.isAllDayCollapsed() ? 0 : 180);
            itemViewHolder.recExpand.setVisibility(events.size() > (view_more_events_count + 1) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Adds a tile for each event to the group. Returns true when the list is collapsed and some events were left out.
     */
    private boolean addAllDayEvent(ViewGroup eventsGroupLayout, List<Event> events, boolean isCollapsed, boolean append, long dayStartTime) {
        // An empty list just clears the group and reports nothing hidden.
        if (events == null || events.size() == 0) {
            eventsGroupLayout.removeAllViews();
            return false;
        }
        int count = events.size();
        int start;
        boolean hasHiddenEvents;
        // When collapsed, only the first view_more_events_count tiles are drawn if the list
        // exceeds that count plus one; otherwise every event is drawn. Append mode starts at the
        // current child count, so it adds tiles only past those already shown, which assumes the
        // children match the first events one to one. The default mode clears the group and
        // redraws everything.
        if (isCollapsed) {
            if (events.size() > view_more_events_count + 1) {
                count = view_more_events_count;
                start = 0;
                hasHiddenEvents = true;
            } else {
                start = 0;
                hasHiddenEvents = false;
            }
        } else if (append) {
            start = eventsGroupLayout.getChildCount();
            hasHiddenEvents = false;
        } else {
            eventsGroupLayout.removeAllViews();
            start = 0;
            hasHiddenEvents = false;
        }
        // The collapse control is shown only when more than view_more_events_count + 1 tiles will
        // be drawn. A trimmed collapsed list never reaches that count, so it always takes the
        // remove branch.
        if (count > view_more_events_count + 1) {
            showCollapseViewMore();
        } else {
            removeCollapseViewMore();
        }
        LayoutInflater inflater = LayoutInflater.from(eventsGroupLayout.getContext());
        for (int index = start; index < count; index++) {
            Event event = events.get(index);
            View eventView = inflater.inflate(R.layout.all_day_event_layout, eventsGroupLayout, false);
            TextView title = eventView.findViewById(R.id.title);
            title.setTypeface(FontManager.getTypeface(FontManager.Font.REGULAR));
            setBlendedEventTextColor(title, event);
            title.setTag(R.id.event, event);
            title.setOnClickListener(this);
            title.setOnLongClickListener(this);
            title.setSingleLine();
            title.setEllipsize(truncateAt);
            GradientDrawable background = (GradientDrawable) eventView.getBackground();
            // Holiday events are filled with their parsed colour code, and Color.parseColor throws
            // IllegalArgumentException on a string it cannot read. Other events go through the
            // shared tile-or-colour helper.
            if (!(event instanceof HolidayEvent)) {
                setBackgroundTileOrColorForAllDay(eventView, event, false);
            } else {
                background.setColor(Color.parseColor(event.getColorCode()));
            }
            // Events lasting a day or more that are not marked all-day show their start time on their first day
            String timePrefix;
            // 86400000 ms is 24 hours. A timed event from 22:00 Monday to 23:00 Tuesday therefore
            // shows its start time on Monday's tile only, because the same-date check compares its
            // start with this day's start.
            if (event.getEndTime() - event.getStartTime() >= 86400000L && !event.isSetAllDay()
                    && ZMailCalendarUtil.getInstance().areDatesSame(event.getStartTime(), dayStartTime)) {
                Date startDate = new Date(event.getStartTime());
                timePrefix = TimeLineView.format.format(startDate);
            } else {
                timePrefix = "";
            }
            title.setText(getStyleSpannedDisplayTitle(event.getDisplayTitleWithSpans((int) title.getTextSize(), timePrefix, true), event.separator));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first tile has no top margin and every later one gets the tile spacing, so in
            // append mode the new tiles are spaced from those already shown.
            if (index != 0) {
                params.topMargin = Math.round(title.getContext().getResources().getDimension(R.dimen.all_day_event_tile_top_margin));
            }
            // Events that the calendar treats as past are drawn at the configured alpha when
            // past-event differentiation is enabled.
            if (event.canDifferentiateEvent(calendarView.canDifferentiatePastEvents())) {
                eventView.setAlpha(calendarView.getPastEventDifferentiationFactor());
            }
            eventsGroupLayout.addView(eventView, params);
        }
        return hasHiddenEvents;
    }

    /**
     * The view holder caches the row's views and applies the default colours once, when the holder
     * is created. Per-day values such as holiday colour, state and date text are overwritten on
     * each bind.
     */
    class AllDayItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout recurringEventGp;
        ImageView recExpand;
        FrameLayout allDayEventsScrollViewParent, imageContainer;
        AlphaNumericView alphaNumericView;

        AllDayItemViewHolder(View v) {
            super(v);
            v.setBackgroundColor(mColorAttr.getAllDayBackgroundColor());
            recurringEventGp = v.findViewById(R.id.recurring_events_group);
            recExpand = v.findViewById(R.id.expand_recurring_events);
            imageContainer = v.findViewById(R.id.image_container);
            recExpand.setColorFilter(mColorAttr.getCalendarCompactColours().getSecondaryTextColor(), PorterDuff.Mode.SRC_IN);
            // The events group gets a click handler that does nothing. The arrow and its container
            // share the handler that toggles the list.
            recurringEventGp.setOnClickListener(clickListener);
            recExpand.setOnClickListener(viewMoreClickListener);
            imageContainer.setOnClickListener(viewMoreClickListener);
            alphaNumericView = v.findViewById(R.id.alphaNumericView);
            allDayEventsScrollViewParent = v.findViewById(R.id.frame);
            alphaNumericView.setHolidayColor(mColorAttr.getCalendarCompactColours().getHolidayTextColor());
            alphaNumericView.setSelectionColor(mColorAttr.getCalendarCompactColours().getSelectionColor());
            alphaNumericView.setDateTextColor(mColorAttr.getDateTextColor());
            alphaNumericView.setDayTextColor(mColorAttr.getDayTextColor());
        }

        /**
         * Field initialisers run before the constructor body, so both listeners already exist when
         * the constructor attaches them.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes clicks on the events group.
            }
        };

        /**
         * Runs the same arrow animation and listener call as the "view more" tile, reading the
         * collapsed flag before notifying.
         */
        View.OnClickListener viewMoreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean currentState = CalendarState.INSTANCE.isAllDayCollapsed();
                ObjectAnimator headerExpandAnimator = ObjectAnimator.ofFloat(recExpand,
                        View.ROTATION,
                        currentState ? 0f : 180f,
                        currentState ? 180f : 360f);
                headerExpandAnimator.setDuration(300);
                headerExpandAnimator.start();
                mViewMoreClickListener.onViewMoreClicked();
            }
        };
    }

    @Override
    public int getItemCount() {
        // The item count is read live from DayDisplayHelper, so it must match the length of
        // eventLists, which setData and initEventModels size from the same count.
        return DayDisplayHelper.getInstance().getDaysCount();
    }

    @Override
    public void setData(LoadedEventList data) {
        // Each event is added to every position from the day of its start to the position of its
        // normalised end, inclusive. For example, an event whose start and end map to positions 2
        // and 4 lands in lists 2, 3 and 4.
        List<Event> allEvents = getAllDayEvents(data.getEventList());
        List<List<Event>> temp = new ArrayList<>(Collections.nCopies(DayDisplayHelper.getInstance().getDaysCount(), null));
        List<Integer> changedDaysPosition = new ArrayList<>();
        for (Event event : allEvents) {
            int startPosition = DayDisplayHelper.getInstance().getPosition(ZMailCalendarUtil.getInstance().getDayStartTime(event.getStartTime()));
            int endPosition = DayDisplayHelper.getInstance().getPosition(event.getNormalisedEndTime());
            for (int day = startPosition; day <= endPosition; day++) {
                if (temp.get(day) == null) {
                    temp.set(day, new ArrayList<>());
                } else {
                    // An event already in a day's list is removed before it is added again. The
                    // removal uses equals, so a repeated entry ends up once, at the end of that
                    // day's list.
                    temp.get(day).remove(event);
                }
                temp.get(day).add(event);
            }
        }
        // A day counts as changed when its new list differs element by element from the old one,
        // or when it became empty while the old list was not. Days that were empty before and
        // after are skipped.
        for (int i = 0; i < DayDisplayHelper.getInstance().getDaysCount(); i++) {
            if (temp.get(i) != null && !temp.get(i).equals(eventLists.get(i))) {
                changedDaysPosition.add(i);
            }
            if (temp.get(i) == null && eventLists.get(i) != null) {
                changedDaysPosition.add(i);
            }
        }
        // The new lists are stored before any notification is posted, so the binds that follow
        // read the new data.
        eventLists = temp;

        // Each group is notified as a range that starts at its first index and has the group's
        // size as its length. A run of 1, 2 and 3 therefore becomes a single call covering three
        // items.
        List<List<Integer>> consecutiveChanges = ExtensionUtils.INSTANCE.getConsecutiveNumbers(changedDaysPosition);

        for (List<Integer> consecutiveChange : consecutiveChanges) {
            // The notification is posted to the RecyclerView's queue instead of being sent at
            // once, so it runs in a later pass of the UI thread rather than during this call.
            recyclerView.post(() -> {
                notifyItemRangeChanged(consecutiveChange.get(0), consecutiveChange.size());
            });
        }

    }

    @Override
    public int getEventCountAt(int i) {
        // A null list means no events were placed on that day, so it counts as zero.
        List<Event> events = eventLists.get(i);
        if (events == null) {
            return 0;
        }
        return events.size();
    }

}
