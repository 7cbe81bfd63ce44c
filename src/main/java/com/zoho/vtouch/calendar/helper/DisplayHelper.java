/*
 * Base class for mapping positions to dates. The constructor copies references to the shared
 * helper's start and end calendars. Subclasses decide how positions, counts and today's position
 * come from those calendars.
 */
package com.zoho.vtouch.calendar.helper;

import com.zoho.vtouch.calendar.utils.CalendarProvider;

import java.util.Calendar;

public abstract class DisplayHelper {

  protected Calendar startCalendar;
  protected Calendar endCalendar;

  DisplayHelper() {
    CalendarHelper calendarHelper = CalendarHelper.getInstance();
    startCalendar = calendarHelper.getStartCalendar();
    endCalendar = calendarHelper.getEndCalendar();
  }

  public abstract Calendar getDayAt(int position);

  public abstract int getDaysCount();

  public abstract boolean isToday(int position);

  public abstract int getTodayPosition();

  public abstract int getPosition(long time);

  public Calendar getEndCalendar() {
    return endCalendar;
  }

  public Calendar getStartCalendar() {
    return startCalendar;
  }

  /**
   * Compares against the current moment, so this is true for any time already past today, not only
   * for earlier days.
   */
  public boolean isBefore(Calendar calendar) {
    return calendar.before(CalendarProvider.INSTANCE.getNewCalendarInstance());
  }

  public boolean isAfter(Calendar calendar) {
    return calendar.after(CalendarProvider.INSTANCE.getNewCalendarInstance());
  }
}
