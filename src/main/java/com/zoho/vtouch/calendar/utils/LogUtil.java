/*
 * Provides a shared debug log tag and a static method that takes an exception.
 */
package com.zoho.vtouch.calendar.utils;

public class LogUtil {
    public static final String TAG = "VT_CALENDAR_DEBUG";

    public static void d(Exception e)
    {
    }

}
