package com.zoho.vtouch.calendar.listeners;

import android.view.View;

import com.zoho.vtouch.calendar.dialogs.eventlist.EventListDialog;
import com.zoho.vtouch.calendar.model.Event;

/**
 * Instances implementing this interface get notified when user clicks or long clicks an event displayed in CalendarView.
 */
public interface EventClickListener {
    /**
     * A callback method to let the user know that user has tapped an event in the CalendarView.
     * @param v The view that is clicked.
     * @param event An event that satisfies current selected date of CalendarView refers to the clicked event.
     */
    void onItemClick(View v, Event event);
    /**
     * A callback method to let the user know that user has long clicked an event in CalendarView.
     * @param v View that is long clicked.
     * @param event An event that satisfies current selected date of CalendarView refers to the clicked event.
     */
    void onItemLongClick(View v, Event event);

    /**
     * A callback method to let the user know that user has tapped an event displayed in EventListDialog of CalendarView.
     * @param eventListDialog dialog that is displayed at that moment
     * @param v View that is clicked.
     * @param event An event that satisfies current selected date of CalendarView refers to the clicked event.
     */
    void onItemClickFromDialog(EventListDialog eventListDialog,View v, Event event);
}
