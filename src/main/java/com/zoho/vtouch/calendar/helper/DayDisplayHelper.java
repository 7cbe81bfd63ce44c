/*
 * Maps single-day page positions to dates and back. Position 0 is the shared start calendar, and
 * each position adds one calendar day. Counts and positions come from dividing millisecond spans
 * by one day. getPosition first corrects for the zone's raw and daylight offsets so that a time
 * lands on its local day.
 */
package com.zoho.vtouch.calendar.helper;

import android.text.format.DateUtils;

import com.zoho.vtouch.calendar.utils.CalendarProvider;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class DayDisplayHelper extends DisplayHelper {

  private static class DayDisplayHelperSingleton {
    private static final DayDisplayHelper INSTANCE = new DayDisplayHelper();
  }

  public static DayDisplayHelper getInstance() {
    return DayDisplayHelperSingleton.INSTANCE;
  }

  private DayDisplayHelper() {
    super();
  }

  @Override
  public Calendar getDayAt(int position) {
    Calendar calendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
    calendar.setTimeInMillis(startCalendar.getTimeInMillis());
    // Calendar.add moves by calendar days, so crossing a daylight-saving change keeps the
    // wall-clock time instead of shifting it by an hour.
    calendar.add(Calendar.DATE, position);
    return calendar;
  }


  @Override
  public int getDaysCount() {
    long startTime = startCalendar.getTimeInMillis();
    long endTime = endCalendar.getTimeInMillis();

    // Integer division truncates. The default 1970 to 2040 range gives 25567 days.
    return (int) ((endTime - startTime) / TimeUnit.DAYS.toMillis(1));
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
    Calendar calendar = CalendarProvider.INSTANCE.getNewCalendarInstance();

    long time;

    time = calendar.getTimeInMillis() + calendar.getTimeZone().getOffset(calendar.getTimeInMillis())
        - startCalendar.getTimeZone().getOffset(startCalendar.getTimeInMillis());

    return (int) ((time - startCalendar.getTimeInMillis()) / TimeUnit.DAYS.toMillis(1));
  }

  @Override
  public int getPosition(long time) {

    // Times before the start, or more than one day past the end, return -1.
    if (time < startCalendar.getTimeInMillis() || time > (endCalendar.getTimeInMillis() + TimeUnit.DAYS.toMillis(1))) {
      return -1;
    }

    // Shifts UTC millis to local wall-clock millis. For example, a +5:30 raw offset moves 20:00
    // UTC on day N to 01:30 on day N+1. The result counts local days from the start calendar.
    long timeInMillisForCalendarWithNoTimeZone = 0 - startCalendar.getTimeZone().getRawOffset();
    long finalTime = time - timeInMillisForCalendarWithNoTimeZone;

    Calendar calendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
    calendar.setTimeInMillis(time);
    if (startCalendar.getTimeZone().inDaylightTime(calendar.getTime())) {
      finalTime += startCalendar.getTimeZone().getDSTSavings();
    }

    // Both terms are floored to whole days before subtracting. For example, a start at local day 0
    // and a time at local day 3.4 give 3 - 0 = 3.
    return (int) ((finalTime) / TimeUnit.DAYS.toMillis(1)
        - (startCalendar.getTimeInMillis() + startCalendar.getTimeZone().getOffset(startCalendar.getTimeInMillis())) / TimeUnit.DAYS.toMillis(1));

  }
}
