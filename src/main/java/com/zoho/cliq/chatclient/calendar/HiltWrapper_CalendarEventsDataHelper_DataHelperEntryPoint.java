/*
 * An empty interface that inherits every member of CalendarEventsDataHelper.DataHelperEntryPoint.
 */
package com.zoho.cliq.chatclient.calendar;

public interface HiltWrapper_CalendarEventsDataHelper_DataHelperEntryPoint extends CalendarEventsDataHelper.DataHelperEntryPoint {
}
