package com.zoho.vtouch.calendar.helper;

import android.text.format.DateUtils;

import com.zoho.vtouch.calendar.utils.CalendarProvider;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Pages one week per position. Position 0 is the week, starting on CalendarHelper's week start day,
 * that holds the start calendar.
 */
public class WeekDisplayHelper extends DisplayHelper {

  private static final int DAYS_IN_WEEK = 7;

  private static class WeekDisplayHelperSingleton {
    private static final WeekDisplayHelper INSTANCE = new WeekDisplayHelper();
  }

  public static WeekDisplayHelper getInstance() {
    return WeekDisplayHelperSingleton.INSTANCE;
  }

  private WeekDisplayHelper() {
    super();
  }

  /**
   * Local day number from the epoch: UTC millis moved by the zone's offset at that instant.
   */
  private static long localDay(long time) {
    TimeZone timeZone = CalendarProvider.INSTANCE.getTimeZone();
    return Math.floorDiv(time + timeZone.getOffset(time), TimeUnit.DAYS.toMillis(1));
  }

  /**
   * Start (00:00) of the first day of week 0.
   */
  private Calendar getFirstWeekStart() {
    Calendar calendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
    calendar.setTimeInMillis(startCalendar.getTimeInMillis());
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    int offset = calendar.get(Calendar.DAY_OF_WEEK) - CalendarHelper.getInstance().getWeekStartDay();
    if (offset < 0) {
      offset += DAYS_IN_WEEK;
    }
    calendar.add(Calendar.DATE, -offset);
    return calendar;
  }

  @Override
  public Calendar getDayAt(int position) {
    Calendar calendar = getFirstWeekStart();
    calendar.add(Calendar.DATE, position * DAYS_IN_WEEK);
    return calendar;
  }

  public Calendar getWeekStartAt(int position) {
    Calendar calendar = getFirstWeekStart();
    calendar.add(Calendar.DATE, position * DAYS_IN_WEEK);
    return calendar;
  }

  /**
   * The last millisecond of the week's last day.
   */
  public Calendar getWeekEndAt(int position) {
    Calendar calendar = getWeekStartAt(position + 1);
    calendar.add(Calendar.MILLISECOND, -1);
    return calendar;
  }

  /**
   * The start of the week's last day.
   */
  public Calendar getLastDayOfTheWeekAt(int position) {
    Calendar calendar = getWeekStartAt(position);
    calendar.add(Calendar.DATE, DAYS_IN_WEEK - 1);
    return calendar;
  }

  public int getWeeksCount() {
    return (int) ((localDay(endCalendar.getTimeInMillis()) - localDay(getFirstWeekStart().getTimeInMillis())) / DAYS_IN_WEEK) + 1;
  }

  @Override
  public int getDaysCount() {
    return getWeeksCount();
  }

  @Override
  public boolean isToday(int position) {
    return getTodayDatePositionFromTheWeek(position) != -1;
  }

  @Override
  public int getTodayPosition() {
    return getPosition(CalendarProvider.INSTANCE.getNewCalendarInstance().getTimeInMillis());
  }

  /**
   * The week holding the time, or -1 outside the range.
   */
  @Override
  public int getPosition(long time) {
    long firstWeekStart = getFirstWeekStart().getTimeInMillis();
    if (time < firstWeekStart || time > getWeekEndAt(getWeeksCount() - 1).getTimeInMillis()) {
      return -1;
    }
    return (int) ((localDay(time) - localDay(firstWeekStart)) / DAYS_IN_WEEK);
  }

  public int getWeekPosition(Calendar calendar) {
    return getPosition(calendar.getTimeInMillis());
  }

  /**
   * Row of the calendar's week in the grid of the month at monthPosition; 0 is the row of its 1st.
   */
  public int getWeekPositionInMonth(Calendar calendar, int monthPosition) {
    Calendar monthStart = MonthDisplayHelper.getInstance().getMonthAtPosition(monthPosition);
    return getWeekPosition(calendar) - getWeekPosition(monthStart);
  }

  /**
   * Day of the time counted from the start calendar's day, as DayDisplayHelper numbers its positions.
   */
  public long getDayPosition(long time) {
    return localDay(time) - localDay(startCalendar.getTimeInMillis());
  }

  /**
   * Today's column in the week at position, from 1, or -1 when today is not in that week.
   */
  public int getTodayDatePositionFromTheWeek(int position) {
    long today = localDay(CalendarProvider.INSTANCE.getNewCalendarInstance().getTimeInMillis());
    long weekStart = localDay(getWeekStartAt(position).getTimeInMillis());
    long column = today - weekStart;
    return column >= 0 && column < DAYS_IN_WEEK ? (int) column + 1 : -1;
  }

  /**
   * Today when it falls in the week at position, else null.
   */
  public Calendar getTodayDateFromTheWeek(int position) {
    return getTodayDatePositionFromTheWeek(position) == -1 ? null : CalendarProvider.INSTANCE.getNewCalendarInstance();
  }

  /**
   * Days from the page start's weekday to the selected date's weekday, 0 to 6.
   */
  public int getDateOffsetWithRespectOfSelectedDay(Calendar selectedDate, Calendar pageStartCalendar) {
    int offset = selectedDate.get(Calendar.DAY_OF_WEEK) - pageStartCalendar.get(Calendar.DAY_OF_WEEK);
    return offset < 0 ? offset + DAYS_IN_WEEK : offset;
  }

  public boolean isInSameWeekView(Calendar first, Calendar second) {
    return getWeekPosition(first) == getWeekPosition(second);
  }
}
