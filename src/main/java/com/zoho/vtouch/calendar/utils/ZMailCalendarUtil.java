/*
 * Keeps one process-wide instance that holds calendar display settings, the current "today" and
 * selected date, and date helpers for the calendar views. The month and week helpers use
 * MonthDisplayHelper with weekStartDay to map dates to zero-based pager positions and back. Each
 * month counts as its own block of rows, so getWeekCount, getWeekPosition, getMonthForWeekPosition
 * and getWeekNo agree only while weekStartDay stays unchanged between calls. The millisecond
 * helpers reuse dedicated scratch Calendar objects and lock on them. changeZMailCalendarTimeZone
 * moves those calendars, the selected date and today to CalendarProvider's current time zone.
 */
package com.zoho.vtouch.calendar.utils;

import android.text.format.DateFormat;
import android.util.MonthDisplayHelper;

import com.zoho.vtouch.calendar.listeners.IsItHoliday;

import java.util.Calendar;
import java.util.Date;

/**
 * This class is a singleton class that will be used throughout the application and acts like a controller class.
 */
public class ZMailCalendarUtil {
        /**
         * Format codes accepted by getCalendar, getDateString and getMonthString, where the values
         * only serve as switch labels; each method returns null for a code it does not handle, and
         * getCalendar parses only YYYY_MM_DD and MM_DD_YYYY.
         */
        public static final int YYYY_MM_DD = 10;
        public static final int MM_DD_YYYY = 30;
        public static final int DD_MM_YYYY = 20;
        public static final int YYYY_MM = 100;
        public static final int DISPLAY_STRING = 200;
        /**
         * Values meant for currentMode, which starts in MONTH_MODE.
         */
        public static final int WEEK_MODE = 0;
        public static final int MONTH_MODE = 1;
        public static final int DEFAULT_NO_OF_MONTHS = 36;

        private static final String TAG = "com.zoho.vtouch.calendar.utils.ZMailCalendarUtil";
        /**
         * Captured once when the instance is built and not advanced here, so isToday, isPastDay,
         * isFutureDay and isCurrentMonth compare against that moment; changeZMailCalendarTimeZone
         * replaces it with a fresh calendar only when the time zone object differs.
         */
        public Calendar today = CalendarProvider.INSTANCE.getNewCalendarInstance();

        public int currentMode = MONTH_MODE;
        /**
         * Passed as the first weekday to every MonthDisplayHelper below, so it decides each
         * month's leading offset and therefore every week count and week position.
         */
        public  int weekStartDay = Calendar.MONDAY;
        /**
         * Private and copied on both get and set, so callers never hold the stored instance.
         */
        private Calendar currentSelectedDate = CalendarProvider.INSTANCE.getNewCalendarInstance();

        public boolean isPreviousDatesGreysOut = false;
        public boolean showShortWeekdayNameInCompactCalendar = true;

        public int tobeSelectedDate=1;

        /**
         * Color ints that callers read and write directly; this class only stores them.
         */
        public int pastDateColor;
        public int dateViewBackgroundColor;
        public int dateTextColor;
        public int disabledDateTextColor;
        public int todayTextColor;
        public int selectionCircleColor;
        public int selectionCircleTextColor;
        public int dayTextColor;
        public int weekTextColor;
        public int gridBackgroundColor;
        public int primaryBackgroundColor;
        public int secondaryBackgroundColor;
        public int primaryTextColor;
        public int secondaryTextColor;
        public int calendarDotColor;
        public int selectedTextColor;
        public int selectionColor;
        public int eventTextColor;
        public int nonWorkingDayColor;
        public int dividerColor;
        public int holidayTextColor;
        public int holidayBackgroundColor;
        public int viewMoreColor;
        public int timeLineColor;
        public int timeStripBackgroundColor;
        public int timeStripTextColor;
        public int allDayBackgroundColor;

        /**
         * Stays null until setIsItHolidayListener is called; isHoliday treats null as "not a
         * holiday", but getHolidayColor needs a listener to be set first.
         */
        private IsItHoliday isItHoliday = null;

        private static final int MONTHS_IN_YEAR = 12;

        /**
         * The holder class is initialized only on the first call, and the JVM runs class
         * initialization once and under a lock, so every caller gets the same instance.
         */
        public static ZMailCalendarUtil getInstance() {
            return ZMailCalendarUtilSingleton.INSTANCE;
        }


        private static class ZMailCalendarUtilSingleton {

            private static final ZMailCalendarUtil INSTANCE = new ZMailCalendarUtil();

        }


        /**
         * Compares year, month and day-of-month as each calendar reads them in its own time zone,
         * so two calendars for the same instant in different zones can differ; a null argument
         * gives false.
         */
        public boolean areDatesSame(Calendar cal1, Calendar cal2) {
            if (cal1 != null && cal2 != null &&
                    (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) &&
                    (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) &&
                    (cal1.get(Calendar.DAY_OF_MONTH) == (cal2.get(Calendar.DAY_OF_MONTH)))) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Reuses the shared calendar1 and calendar2 instead of allocating; the lock on calendar1
         * stops another call from overwriting them midway, and the day is judged in those
         * calendars' time zone.
         */
        public synchronized boolean areDatesSame(long firstTimeInMillis, long secondTimeInMillis) {
            synchronized (calendar1) {
                calendar1.setTimeInMillis(firstTimeInMillis);
                calendar2.setTimeInMillis(secondTimeInMillis);
                return areDatesSame(calendar1, calendar2);
            }
        }

        /**
         * True when year and month match, whatever the day; a null argument gives false.
         */
        public boolean areMonthsSame(Calendar cal1, Calendar cal2) {
            if (cal1 != null && cal2 != null &&
                    (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) &&
                    (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH))) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Also requires the same month, so two days in one WEEK_OF_YEAR that straddle a month
         * boundary give false; WEEK_OF_YEAR follows the calendar's own first-day-of-week, not
         * weekStartDay.
         */
        public boolean areWeeksSame(Calendar cal1, Calendar cal2) {
            if (cal1 != null && cal2 != null &&
                    (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) &&
                    (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) &&
                    (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))) {
                return true;
            } else {
                return false;
            }
        }


        /**
         * Compares year, then month, then day against today with no time of day, so any moment on
         * today's date is not past.
         */
        public boolean isPastDay(Calendar calendar) {
            if (calendar.get(Calendar.YEAR) < today.get(Calendar.YEAR)) {
                return true;
            } else if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                if (calendar.get(Calendar.MONTH) < today.get(Calendar.MONTH)) {
                    return true;
                } else if (calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
                    if (calendar.get(Calendar.DAY_OF_MONTH) < today.get(Calendar.DAY_OF_MONTH)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            // Reached when the year is later, or the year matches and the month is later.
            return false;
        }

        public boolean isToday(Calendar calendar) {
            return areDatesSame(today,calendar);
        }

        public boolean isCurrentMonth(Calendar calendar) {
            return areMonthsSame(today,calendar);
        }

        /**
         * False when no listener is set; otherwise the listener decides.
         */
        public boolean isHoliday(Calendar calendar) {
            if (isItHoliday != null && isItHoliday.isItHoliday(calendar)) {
                return true;
            }
            return false;
        }

        /**
         * Calls the listener without a null check, so it must follow setIsItHolidayListener.
         */
        public int getHolidayColor(Calendar calendar) {
            return isItHoliday.getHolidayTextColor(calendar);
        }


        /**
         * Mirror of isPastDay: true only for a later date, so today gives false.
         */
        public boolean isFutureDay(Calendar calendar) {
            if (calendar.get(Calendar.YEAR) > today.get(Calendar.YEAR)) {
                return true;
            } else if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                if (calendar.get(Calendar.MONTH) > today.get(Calendar.MONTH)) {
                    return true;
                } else if (calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
                    if (calendar.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        }


        /**
         * Method to get the number of months between start date and end date
         */
        public int getMonthCount(Calendar start, Calendar end) {
            // Counts both end months inclusively; for example, a start at month index 10 and an
            // end at month index 1 of the next year give 1*12 + 1 - 10 + 1 = 4.
            int monthPassed = 0;
            int year = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
            monthPassed = ((year * MONTHS_IN_YEAR) + end.get(Calendar.MONTH)) - start.get(Calendar.MONTH) + 1;
            return monthPassed;
        }

        /**
         * Method to get the number of weeks between start date and end date
         */
        public int getWeekCount(Calendar start, Calendar end) {
            // Sums the grid rows of each month from start's month through end's month, where rows
            // = ceil((leading blank cells + days) / 7); a 31-day month with offset 3 gives
            // ceil(34/7) = 5. A week shared by two months is counted in both. end must be in or
            // after start's month for the loop to stop.
            int weekCount = 0;
            boolean isLastMonth = false;
            MonthDisplayHelper monthDisplayHelper = new MonthDisplayHelper(start.get(Calendar.YEAR), start.get(Calendar.MONTH), (weekStartDay));

            while (!isLastMonth) {
                // The float cast keeps the fraction, so ceil rounds up partial rows instead of
                // integer division truncating them.
                weekCount = weekCount + (int) Math.ceil((float) (monthDisplayHelper.getOffset() + monthDisplayHelper.getNumberOfDaysInMonth()) / 7);
                if (end.get(Calendar.MONTH) == monthDisplayHelper.getMonth() && end.get(Calendar.YEAR) == monthDisplayHelper.getYear()) {
                    isLastMonth = true;
                }
                // Advancing after the check means end's own month is counted before the loop
                // stops.
                monthDisplayHelper.nextMonth();
            }
            return weekCount;
        }

        /**
         * Method to get the position of the Particular Date is in which month
         */

        public int getMonthPositionForDay(Calendar calendar, Calendar rootCalendar) {
            // A null date maps to position -1.
            if (calendar == null) {
                return -1;
            } else {
                // Zero-based month offset from the root; root at month index 10 and a date at
                // month index 1 of the next year give 1*12 + (1 - 10) = 3, and dates before the
                // root give negatives.
                return ((calendar.get(Calendar.YEAR) - rootCalendar.get(Calendar.YEAR)) * MONTHS_IN_YEAR) + (calendar.get(Calendar.MONTH) - rootCalendar.get(Calendar.MONTH));
            }
        }

        /**
         * Inverse of getWeekPosition: adds each month's row count until the zero-based position
         * fits, then returns day 1 of that month. With months of 5 and 6 rows, position 7 fails 8
         * <= 5 but passes 8 <= 11, so the second month is returned. Hour and minute keep the time
         * when startCalendar was created, because set(year, month, day) leaves them alone.
         */
        public Calendar getMonthForWeekPosition(Calendar start, int position) {
            MonthDisplayHelper monthDisplayHelper = new MonthDisplayHelper(start.get(Calendar.YEAR), start.get(Calendar.MONTH), (weekStartDay));
            int weekCount = 0;
            boolean isDisplayMonthDate = false;
            Calendar startCalendar = CalendarProvider.INSTANCE.getNewCalendarInstance();

            while (!isDisplayMonthDate) {
                weekCount += (int) Math.ceil((monthDisplayHelper.getOffset() + monthDisplayHelper.getNumberOfDaysInMonth()) / 7.0f);
                // Adding 1 turns the zero-based position into a count that can be compared with
                // the running row total.
                if (position + 1 <= weekCount) {
                    startCalendar.set(monthDisplayHelper.getYear(), monthDisplayHelper.getMonth(), 1);
                    isDisplayMonthDate = true;
                }
                monthDisplayHelper.nextMonth();
            }

            return startCalendar;
        }

        /**
         * Returns the 1-based row of a position inside the month that holds it. Using the example
         * above, weeks = 6 and weekCount = 11, so 6 - (11 - 7) + 1 = 3.
         */
        public int getWeekNo(Calendar monthStart, int position) {
            boolean isDisplayMonthDate = false;
            int weekCount = 0, weeks = 0;
            MonthDisplayHelper monthDisplayHelper = new MonthDisplayHelper(monthStart.get(Calendar.YEAR), monthStart.get(Calendar.MONTH), (weekStartDay));
            while (!isDisplayMonthDate) {
                weeks = (int) Math.ceil((monthDisplayHelper.getOffset() + monthDisplayHelper.getNumberOfDaysInMonth()) / 7.0f);
                weekCount += weeks;
                if (position + 1 <= weekCount) {
                    isDisplayMonthDate = true;
                }
                monthDisplayHelper.nextMonth();
            }
            return weeks - (weekCount - position) + 1;
        }

        /**
         * Adds the full row counts of each month before the date's month, then the zero-based row
         * of the day from getRowOf. With a 5-row first month and a day in row 2 of the next, the
         * result is 7, which getMonthForWeekPosition maps back. The date must not be earlier than
         * the root month for the loop to stop.
         */
        public int getWeekPosition(Calendar calendar, Calendar rootCalendar) {
            boolean isDisplayMonthDate = false;
            int position = 0;
            MonthDisplayHelper monthDisplayHelper = new MonthDisplayHelper(rootCalendar.get(Calendar.YEAR), rootCalendar.get(Calendar.MONTH), (weekStartDay));
            while (!isDisplayMonthDate) {
                if (monthDisplayHelper.getMonth() == calendar.get(Calendar.MONTH) && monthDisplayHelper.getYear() == calendar.get(Calendar.YEAR)) {
                    isDisplayMonthDate = true;
                    position += monthDisplayHelper.getRowOf(calendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    position += (int) Math.ceil((monthDisplayHelper.getOffset() + monthDisplayHelper.getNumberOfDaysInMonth()) / 7.0f);
                }
                monthDisplayHelper.nextMonth();
            }
            return position;
        }

        /**
         * Returns a clone, so changes the caller makes do not reach the stored selection.
         */
        public Calendar getCurrentSelectedDate() {
            Calendar calendar = (Calendar) currentSelectedDate.clone();
            return calendar;
        }

        /**
         * Stores a clone, so later changes to the argument do not change the selection.
         */
        public void setCurrentSelectedDate(Calendar currentSelectedDate) {

            this.currentSelectedDate = (Calendar) currentSelectedDate.clone();
        }

        /**
         * Splits at the first and last '/', parses each part with parseInt (padding optional) and
         * turns the 1-based month into Calendar's 0-based one. The time of day stays at the
         * creation moment. A string without '/' or with non-numeric parts throws, and unsupported
         * formats return null.
         */
        public Calendar getCalendar(String dateString, int format) {
            Calendar cal = CalendarProvider.INSTANCE.getNewCalendarInstance();
            switch (format) {
                case YYYY_MM_DD: {
                    int year = Integer.parseInt(dateString.substring(0, dateString.indexOf('/')));
                    int month = Integer.parseInt(dateString.substring(dateString.indexOf('/') + 1, dateString.lastIndexOf('/'))) - 1;
                    int date = Integer.parseInt(dateString.substring(dateString.lastIndexOf('/') + 1));
                    cal.set(year, month, date);
                    return cal;
                }
                case MM_DD_YYYY: {
                    int month = Integer.parseInt(dateString.substring(0, dateString.indexOf('/'))) - 1;
                    int date = Integer.parseInt(dateString.substring(dateString.indexOf('/') + 1, dateString.lastIndexOf('/')));
                    int year = Integer.parseInt(dateString.substring(dateString.lastIndexOf('/') + 1));
                    cal.set(year, month, date);
                    return cal;
                }
                default:
                    return null;
            }
        }


        /**
         * YYYY_MM_DD zero-pads month and day to two digits; MM_DD_YYYY and DD_MM_YYYY do not pad,
         * so month index 2 and day 5 give "03/05" in the first but "3/5" in the others.
         * getCalendar can parse the first two formats back.
         */
        public String getDateString(Calendar calendar, int format) {
            StringBuffer dateString = new StringBuffer();
            switch (format) {
                case YYYY_MM_DD: {
                    dateString.append(calendar.get(Calendar.YEAR));
                    dateString.append("/");
                    int month = calendar.get(Calendar.MONTH) + 1;
                    if (month < 10) {
                        dateString.append("0");
                    }
                    dateString.append(month);
                    dateString.append("/");
                    int date = calendar.get(Calendar.DATE);
                    if (date < 10) {
                        dateString.append("0");
                    }
                    dateString.append(date);
                    return dateString.toString();
                }
                case MM_DD_YYYY: {
                    dateString.append((calendar.get(Calendar.MONTH) + 1)).append("/").append(calendar.get(Calendar.DATE)).append("/").append(calendar.get(Calendar.YEAR));
                    return dateString.toString();
                }
                case DD_MM_YYYY: {
                    dateString.append(calendar.get(Calendar.DATE)).append("/").append((calendar.get(Calendar.MONTH) + 1)).append("/").append(calendar.get(Calendar.YEAR));
                    return dateString.toString();
                }
                default:
                    return null;
            }
        }

        /**
         * YYYY_MM gives the year, '/', and a zero-padded 1-based month; DISPLAY_STRING uses
         * Android's DateFormat with "MMMM yyyy", giving the full month name and the four-digit
         * year.
         */
        public String getMonthString(Calendar calendar, int format) {
            StringBuffer dateString = new StringBuffer();
            switch (format) {
                case YYYY_MM: {
                    dateString.append(calendar.get(Calendar.YEAR));
                    dateString.append("/");
                    int month = calendar.get(Calendar.MONTH) + 1;
                    if (month < 10) {
                        dateString.append("0");
                    }
                    dateString.append(month);
                    return dateString.toString();
                }
                case DISPLAY_STRING: {
                    String dateFormat = "MMMM yyyy";
                    dateString.append(DateFormat.format(dateFormat, calendar));
                    return dateString.toString();
                }
                default:
                    return null;
            }
        }



    /**
     * Passing null turns holiday lookups off again, and isHoliday then returns false.
     */
    public void setIsItHolidayListener(IsItHoliday listener) {
        isItHoliday = listener;
    }



        /**
         * Scratch objects, one per helper, so the helpers do not overwrite each other's state;
         * changeZMailCalendarTimeZone keeps the calendars on CalendarProvider's zone.
         */
        private Date date = new Date();
        private Calendar getDayStartTimeCalendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
        private Calendar getDayEndTimeCalendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
        private Calendar isInDSTCalendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
        Calendar calendar1 = CalendarProvider.INSTANCE.getNewCalendarInstance();
        Calendar calendar2 = CalendarProvider.INSTANCE.getNewCalendarInstance();

        /**
         * Hands out the shared Date itself, which isInDST also overwrites, so callers must not
         * keep its value across calls.
         */
        public synchronized Date getTopLevelDateObject() {
            return date;
        }

        /**
         * Sets the clock to 00:00:00 plus 1 millisecond in the scratch calendar's zone, so the
         * result is one millisecond after local midnight.
         */
        public synchronized long getDayStartTime(long timeInMillis) {
            long startTimeInMillis = 0;
            synchronized (getDayStartTimeCalendar) {
                getDayStartTimeCalendar.setTimeInMillis(timeInMillis);
                getDayStartTimeCalendar.set(Calendar.HOUR_OF_DAY, 0);
                getDayStartTimeCalendar.set(Calendar.MINUTE, 0);
                getDayStartTimeCalendar.set(Calendar.SECOND, 0);
                getDayStartTimeCalendar.set(Calendar.MILLISECOND, 1);
                startTimeInMillis = getDayStartTimeCalendar.getTimeInMillis();
            }
            return startTimeInMillis;
        }

        /**
         * Moves the time to 23:59:59 and the maximum millisecond (999), the last instant of that
         * local day.
         */
        public synchronized long getDayEndTime(long timeInMillis) {
            synchronized (getDayEndTimeCalendar) {
                getDayEndTimeCalendar.setTimeInMillis(timeInMillis);
                getDayEndTimeCalendar.set(Calendar.HOUR_OF_DAY, 23);
                getDayEndTimeCalendar.set(Calendar.MINUTE, 59);
                getDayEndTimeCalendar.set(Calendar.SECOND, 59);
                getDayEndTimeCalendar.set(Calendar.MILLISECOND, getDayEndTimeCalendar.getActualMaximum(Calendar.MILLISECOND));
                return getDayEndTimeCalendar.getTimeInMillis();
            }
        }

        /**
         * Builds a fresh calendar for each call, so it needs no lock; the month is printed
         * zero-based and no field is padded.
         */
        public String getDate(long time) {
            Calendar textViewCalendar = CalendarProvider.INSTANCE.getNewCalendarInstance();
            textViewCalendar.setTimeInMillis(time);

            return new String("date : " + textViewCalendar.get(Calendar.DATE) + "." + textViewCalendar.get(Calendar.MONTH) + "." + textViewCalendar.get(Calendar.YEAR) + "," + textViewCalendar.get(Calendar.HOUR_OF_DAY) + ":" + textViewCalendar.get(Calendar.MINUTE) + ":" + textViewCalendar.get(Calendar.SECOND));

        }


        // to control the Day string shown at the month view
        public void setShowShortWeekdayNameInCompactCalendar(Boolean toShow) {
            // Unboxes the Boolean, so passing null throws a NullPointerException.
            showShortWeekdayNameInCompactCalendar = toShow;
        }

        // To enable or disable greying out of previous dates

        public void setPreviousDatesGreysOut(Boolean isGrey) {
            // Unboxes the Boolean, so passing null throws a NullPointerException.
            isPreviousDatesGreysOut = isGrey;
        }

        /**
         * Checks time zones by reference, so a different but equal TimeZone object still counts as
         * a change. The selected date keeps its wall-clock fields rather than its instant, so
         * 10:00 in the old zone stays 10:00 in the new one. today becomes a new calendar, which
         * also moves it to the current moment.
         */
        public void changeZMailCalendarTimeZone(){

            changeTimeZoneForCalendarObject(calendar1);
            changeTimeZoneForCalendarObject(calendar2);
            changeTimeZoneForCalendarObject(isInDSTCalendar);
            changeTimeZoneForCalendarObject(getDayStartTimeCalendar);
            changeTimeZoneForCalendarObject(getDayEndTimeCalendar);
            if(currentSelectedDate.getTimeZone() != CalendarProvider.INSTANCE.getTimeZone() ){
                // The clone keeps the old zone's field values; setTimeZone keeps the instant, so
                // reading the fields afterwards would give the new zone's values.
                Calendar previousTimeCalendar = (Calendar)currentSelectedDate.clone();
                currentSelectedDate.setTimeZone( CalendarProvider.INSTANCE.getTimeZone());
                currentSelectedDate.set(previousTimeCalendar.get(Calendar.YEAR),previousTimeCalendar.get(Calendar.MONTH),previousTimeCalendar.get(Calendar.DAY_OF_MONTH),previousTimeCalendar.get(Calendar.HOUR_OF_DAY),previousTimeCalendar.get(Calendar.MINUTE),previousTimeCalendar.get(Calendar.SECOND));
            }
            if(today.getTimeZone() != CalendarProvider.INSTANCE.getTimeZone()){
                today = CalendarProvider.INSTANCE.getNewCalendarInstance();
            }
        }

        /**
         * Judges daylight time with the zone of isInDSTCalendar, which follows CalendarProvider
         * after changeZMailCalendarTimeZone, and writes the instant into the shared Date returned
         * by getTopLevelDateObject.
         */
        public synchronized boolean isInDST(long timeInMillisecond) {
            synchronized (isInDSTCalendar) {
                boolean isDST = false;
                isInDSTCalendar.setTimeInMillis(timeInMillisecond);
                getTopLevelDateObject().setTime(timeInMillisecond);
                isDST = isInDSTCalendar.getTimeZone().inDaylightTime(getTopLevelDateObject());
                return isDST;
            }
        }
        /**
         * setTimeZone keeps the calendar's instant and changes only how its fields are read.
         */
        private void changeTimeZoneForCalendarObject(Calendar calendar){
            if(calendar.getTimeZone() != CalendarProvider.INSTANCE.getTimeZone()){
                calendar.setTimeZone(CalendarProvider.INSTANCE.getTimeZone());
            }

        }
    }
