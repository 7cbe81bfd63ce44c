/*
 * Converts between page positions and calendar months, counting from the startCalendar it
 * inherits, and is a lazily built singleton. A month's position comes only from year and month
 * differences, so the day and time of the calendar given never matter. getMonthAtPosition rebuilds
 * the first of the start month and adds months. getDayAt, the counts and the today checks all rest
 * on these two conversions. getPosition alone hands off to WeekDisplayHelper, so its answer
 * follows that singleton's week start and range.
 */
package com.zoho.vtouch.calendar.helper;


import com.zoho.vtouch.calendar.utils.CalendarProvider;

import java.util.Calendar;

/**
 * Pages one month per position, from the start calendar's month. getPosition gives instead the week
 * row (WeekDisplayHelper's position) on which a month's grid begins.
 */
public class MonthDisplayHelper extends DisplayHelper {

  private static final int MONTHS_IN_YEAR = 12;

  /**
   * The holder class is loaded, and INSTANCE built, only on the first getInstance call.
   */
  private static class MonthDisplayHelperSingleton {
    private static final MonthDisplayHelper INSTANCE = new MonthDisplayHelper();
  }

  public static MonthDisplayHelper getInstance() {
    return MonthDisplayHelperSingleton.INSTANCE;
  }

  private MonthDisplayHelper() {
    super();
  }

  /**
   * The first day (00:00) of the month at position.
   */
  public Calendar getMonthAtPosition(int position) {
    Calendar calendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
    // clear() zeroes every field, milliseconds included, which set(...) below does not touch, so
    // the result is exactly 00:00:00.000.
    calendar.clear();
    calendar.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), 1, 0, 0, 0);
    // add rolls the year over: with a start month of November (10), position 3 gives February (1)
    // of the following year.
    calendar.add(Calendar.MONTH, position);
    return calendar;
  }

  /**
   * Zero-based month (Calendar.MONTH) of the month at position.
   */
  public int getMonthAt(int position) {
    return getMonthAtPosition(position).get(Calendar.MONTH);
  }

  public int getYearAt(int position) {
    return getMonthAtPosition(position).get(Calendar.YEAR);
  }

  /**
   * Both the start month and the end month are counted, so a start and end in the same month give
   * 1.
   */
  public int getMonthsCount() {
    return getMonthPositionForDay(endCalendar) + 1;
  }

  public int getWeekStartDay() {
    return CalendarHelper.getInstance().getWeekStartDay();
  }

  public int getMonthPositionForDay(Calendar calendar) {
    // Worked example: start month 10 of year Y and a calendar in month 1 of year Y+1 give 1 * 12 +
    // 1 - 10 = 3. Months before the start month give negative values.
    return (calendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR)) * MONTHS_IN_YEAR
            + calendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH);
  }

  public int getCurrentMonthPosition(long time) {
    Calendar calendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
    // The time is read in the zone of the calendar that CalendarProvider builds.
    calendar.setTimeInMillis(time);
    return getMonthPositionForDay(calendar);
  }

  /**
   * The week row holding the 1st of the time's month.
   */
  @Override
  public int getPosition(long time) {
    Calendar calendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
    calendar.setTimeInMillis(time);
    // Only the day changes and the time of day stays. A 1st that falls outside the week range gets
    // WeekDisplayHelper's -1.
    calendar.set(Calendar.DATE, 1);
    return WeekDisplayHelper.getInstance().getPosition(calendar.getTimeInMillis());
  }

  @Override
  public Calendar getDayAt(int position) {
    // Each page's day is the 1st of its month at 00:00.
    return getMonthAtPosition(position);
  }

  @Override
  public int getDaysCount() {
    // There is one page per month, so the day count is the month count.
    return getMonthsCount();
  }

  @Override
  public boolean isToday(int position) {
    Calendar month = getMonthAtPosition(position);
    Calendar today = CalendarProvider.INSTANCE.getNewCalendarInstance();
    // Only year and month are compared, so a position is "today" for the whole current month.
    return month.get(Calendar.YEAR) == today.get(Calendar.YEAR) && month.get(Calendar.MONTH) == today.get(Calendar.MONTH);
  }

  @Override
  public int getTodayPosition() {
    // A fresh instance holds the current time, so this gives the position of the current month.
    return getMonthPositionForDay(CalendarProvider.INSTANCE.getNewCalendarInstance());
  }
}
