package com.zoho.cliq.chatclient.timezone.util

import java.util.TimeZone

/**
 * Only the raw offset is compared, so zones that differ in daylight-saving rules still count as
 * equal.
 */
fun areTimeZonesEqual(timeZone1: TimeZone, timeZone2: TimeZone): Boolean {
    // Compare the offset from UTC for both TimeZones
    return timeZone1.rawOffset == timeZone2.rawOffset
}
