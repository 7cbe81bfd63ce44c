/*
 * Exposes the converter's nested entry point as a top-level interface, adding no members.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.converters;

public interface HiltWrapper_ReminderEntityConverter_DataHelperEntryPoint extends ReminderEntityConverter.DataHelperEntryPoint {
}
