package com.zoho.apptics.common

/* This enum denotes the tracking state provided by the customer
 */
enum class AppticsTrackingState(val value : Int) {
    USAGE_AND_CRASH_TRACKING_WITH_PII(1),// 001
    USAGE_AND_CRASH_TRACKING_WITHOUT_PII(4),//100
    ONLY_USAGE_TRACKING_WITH_PII(2),//010
    ONLY_USAGE_TRACKING_WITHOUT_PII(5),//101
    ONLY_CRASH_TRACKING_WITH_PII(3),//011
    ONLY_CRASH_TRACKING_WITHOUT_PII(6),//110
    /**
     * Shares -1 with UNKNOWN, so a lookup by value cannot tell them apart.
     */
    NO_TRACKING(-1),// this takes into account usage tracking, crash tracking as well as pii tracking
    UNKNOWN(-1)
}
