/*
 * A vertical layout that finds its compact calendar child by id on each call instead of holding
 * it, so that child must sit among its descendants before any method here other than the listener
 * accessors runs. Mode changes go to the child and are then passed on to the optional
 * TitleDropDownListener.
 */
package com.zoho.vtouch.calendar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zoho.vtouch.calendar.R;

/**
 * The agenda screen: the week or month compact calendar (R.id.agenda_compact_calendar_recycler_view)
 * above the agenda list.
 */
public class VerticalSlidingLayout extends LinearLayout {

    /**
     * Told when the compact calendar opens to the month (true) or closes to the week (false).
     */
    public interface TitleDropDownListener {
        void animateDropDown(boolean isExpanded);
    }

    private TitleDropDownListener titleDropDownListener;

    public VerticalSlidingLayout(Context context) {
        super(context);
        // Set after super, so it wins over any orientation given in the layout XML.
        setOrientation(VERTICAL);
    }

    public VerticalSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public VerticalSlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    private MonthWeekRecyclerView getMonthWeekRecyclerView() {
        // findViewById looks at this view and its descendants and gives null when the id is
        // absent.
        return findViewById(R.id.agenda_compact_calendar_recycler_view);
    }

    public void setMonthWeekRecyclerViewHidden(boolean hidden) {
        getMonthWeekRecyclerView().setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void changeCalendarMode(CalendarView.AgendaType type) {
        getMonthWeekRecyclerView().setCalendarMode(type);
        if (titleDropDownListener != null) {
            // Called on every mode change, even to the mode already shown; true only for MONTH.
            titleDropDownListener.animateDropDown(type == CalendarView.AgendaType.MONTH);
        }
    }

    /**
     * Week to month, or month to week.
     */
    public void toggleCalenderViewType() {
        // MONTH becomes WEEK, and any other type becomes MONTH, which also tells the listener.
        changeCalendarMode(getMonthWeekRecyclerView().getViewType() == CalendarView.AgendaType.MONTH
                ? CalendarView.AgendaType.WEEK : CalendarView.AgendaType.MONTH);
    }

    public void removeWeekAdapter() {
        getMonthWeekRecyclerView().removeWeekAdapter();
    }

    public TitleDropDownListener getTitleDropDownListener() {
        return titleDropDownListener;
    }

    public void setTitleDropDownListener(TitleDropDownListener titleDropDownListener) {
        this.titleDropDownListener = titleDropDownListener;
    }
}
