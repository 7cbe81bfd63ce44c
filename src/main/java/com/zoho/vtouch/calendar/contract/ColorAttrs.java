/*
 * Declares what an implementer supplies to style the calendar. Each getter returns an int colour
 * for one part of the UI, such as backgrounds, text, dividers, agenda and bottom-sheet elements.
 */
package com.zoho.vtouch.calendar.contract;

public interface ColorAttrs {

  int getPrimaryBackgroundColor();

  int getSecondaryBackgroundColor();

  int getDayTextColor();

  int getDateTextColor();

  int getViewMoreColor();

  int getTimeStripTextColor();

  int getTimeLineColor();

  int getNonWorkingDayTextColor();

  int getNonWorkingDayColor();

  int getDividerColor();

  int getGridBackgroundColor();

  int getTimeStripBackgroundColor();

  int getAllDayBackgroundColor();

  int getEventTextColor();

  int getAgendaHeaderColor();

  int getAgendaRsvpDottedBorderColor();

  int getAgendaPrimaryTextColor();

  int getMonthViewViewMoreDotColor();

  int getDateViewBackgroundColor();

  int getHolidayBackgroundColor();

  int getBottomSheetPrimaryTextColor();

  int getChipPrimaryTextColor();

  /**
   * The only member that returns an object rather than a single int; it groups the compact
   * calendar's colours in a type of their own.
   */
  CalendarCompactColorAttributes getCalendarCompactColours();
}
