/*
 * Maps positions to dates for a view that shows three days per page. getDayAt and isToday treat a
 * position as a single-day offset from the start calendar. getWeekStartAt, getDaysCount,
 * getTodayPosition and getPosition treat it as a page index, multiplying or dividing by three
 * days.
 */
package com.zoho.vtouch.calendar.helper;

import android.text.format.DateUtils;

import com.zoho.vtouch.calendar.utils.CalendarProvider;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class DaysDisplayHelper extends DisplayHelper {

  // number of days shown on one page
  private static final int CONFIG_DAYS_VISIBLE = 3;

  private static class DaysDisplayHelperSingleton {
    private static final DaysDisplayHelper INSTANCE = new DaysDisplayHelper();
  }

  public static DaysDisplayHelper getInstance() {
    return DaysDisplayHelperSingleton.INSTANCE;
  }

  private DaysDisplayHelper() {
    super();
  }

  @Override
  public Calendar getDayAt(int position) {
    Calendar calendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
    calendar.setTimeInMillis(startCalendar.getTimeInMillis());
    calendar.add(Calendar.DATE, position);
    return calendar;

  }

  public Calendar getWeekStartAt(int position) {
    Calendar calendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
    calendar.setTimeInMillis(startCalendar.getTimeInMillis());
    // Page 2 starts 6 days after the start calendar.
    calendar.add(Calendar.DATE, position * CONFIG_DAYS_VISIBLE);
    return calendar;

  }

  @Override
  public int getDaysCount() {

    long startTime = startCalendar.getTimeInMillis();
    long endTime = endCalendar.getTimeInMillis();
    getOffset();
    // The default 25567-day range gives 8522 pages, with the leftover day dropped by integer
    // division.
    return (int) ((endTime - startTime) / TimeUnit.DAYS.toMillis(CONFIG_DAYS_VISIBLE));
  }

  @Override
  public boolean isToday(int position) {
    Calendar calendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
    calendar.setTimeInMillis(startCalendar.getTimeInMillis());
    calendar.add(Calendar.DATE, position);
    return DateUtils.isToday(calendar.getTimeInMillis());
  }

  @Override
  public int getTodayPosition() {
    long time;
    Calendar calendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
    getOffset();
    time = calendar.getTimeInMillis();
    return (int) ((time - startCalendar.getTimeInMillis()) / TimeUnit.DAYS.toMillis(CONFIG_DAYS_VISIBLE));
  }

  /**
   * Counts days from the configured week start to the start calendar's weekday, wrapped into 0 to
   * 6. A Thursday start (5) gives 3 with a Monday week start (2), and -2 + 7 = 5 with a Saturday
   * week start (7).
   */
  private int getOffset() {
    int weekStartDay = CalendarHelper.getInstance().getWeekStartDay();
    int startDay = startCalendar.get(Calendar.DAY_OF_WEEK);
    int offset = startDay - weekStartDay;

    if (offset < 0) {
      offset += 7;
    }
    return offset;
  }


  @Override
  public int getPosition(long time) {
    // There is no zone correction or range check. Division truncates toward zero, so a time one
    // day before the start gives page 0.
    return (int) ((time - startCalendar.getTimeInMillis()) / TimeUnit.DAYS.toMillis(CONFIG_DAYS_VISIBLE));
  }
}
