/*
 * Holds the shared range and week settings. These are start and end calendars at one millisecond
 * past midnight on January 1 of the chosen years, the first day of the week as a Calendar
 * constant, and a set of working days. Display helpers keep the calendar objects they read when
 * built. A later set call, which creates new calendars, is not seen by them, while setTimeZone
 * changes those same objects in place.
 */
package com.zoho.vtouch.calendar.helper;

import com.zoho.vtouch.calendar.utils.CalendarProvider;

import java.util.Calendar;
import java.util.HashSet;
import java.util.TimeZone;

public class CalendarHelper {

  private Calendar startCalendar;
  private Calendar endCalendar;

  private HashSet<Integer> workingDays = new HashSet<>();

  private int weekStartDay;

  public CalendarHelper() {
    set(1970, 2040, Calendar.SUNDAY);
  }

  private static class CalendarHelperSingleton {
    private static final CalendarHelper INSTANCE = new CalendarHelper();
  }

  public static CalendarHelper getInstance() {
    return CalendarHelperSingleton.INSTANCE;
  }

  public void set(int startYear, int endYear, int weekStartDay) {

    if (weekStartDay < Calendar.SUNDAY || weekStartDay > Calendar.SATURDAY) {
      // Values outside SUNDAY (1) to SATURDAY (7) throw here, whereas setWeekStartDay ignores
      // them.
      throw new IllegalArgumentException();
    }

    startCalendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
    startCalendar.set(startYear, 0, 1, 0, 0, 0);
    startCalendar.set(Calendar.MILLISECOND, 1);

    endCalendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
    endCalendar.set(endYear, 0, 1, 0, 0, 0);
    endCalendar.set(Calendar.MILLISECOND, 1);

    // All seven days are added to the current set, so calling set re-enables every day. If
    // setWorkingDays supplied a caller's set, that set itself gains the days.
    workingDays.add(Calendar.SUNDAY);
    workingDays.add(Calendar.MONDAY);
    workingDays.add(Calendar.TUESDAY);
    workingDays.add(Calendar.WEDNESDAY);
    workingDays.add(Calendar.THURSDAY);
    workingDays.add(Calendar.FRIDAY);
    workingDays.add(Calendar.SATURDAY);

    this.weekStartDay = weekStartDay;
  }

  public Calendar getStartCalendar() {
    return startCalendar;
  }

  public Calendar getEndCalendar() {
    return endCalendar;
  }

  public int getWeekStartDay() {
    return weekStartDay;
  }

  public void setWeekStartDay(int weekStartDay) {
    if ((Calendar.SUNDAY <= weekStartDay && weekStartDay <= Calendar.SATURDAY)) {
      this.weekStartDay = weekStartDay;
    }
  }

  public Calendar getCalendar() {
    return CalendarProvider.INSTANCE.getNewCalendarInstance();
  }

  public int nonWorkingDays() {
    // SATURDAY is 7, so this is 7 minus the working-day count. With Monday to Friday it gives 2.
    return Calendar.SATURDAY - workingDays.size();
  }

  public int getNumberOfWorkingDays() {
    return workingDays.size();
  }

  public void setWorkingDays(HashSet<Integer> workingDays) {
    // The set is kept by reference, so later changes the caller makes to it show through here.
    this.workingDays = workingDays;
  }

  public HashSet<Integer> getWorkingDays() {
    return workingDays;
  }

  public void setTimeZone(TimeZone timeZone) {
    // Both ends are reset to January 1 of 1970 and 2040, not the years last passed to set, before
    // their zone changes.
    startCalendar.set(1970, 0, 1, 0, 0, 0);
    startCalendar.set(Calendar.MILLISECOND, 1);
    startCalendar.setTimeZone(timeZone);

    endCalendar.set(2040, 0, 1, 0, 0, 0);
    endCalendar.set(Calendar.MILLISECOND, 1);
    endCalendar.setTimeZone(timeZone);
  }
}
