package com.zoho.cliq.chatclient.calls.domain.entities

/**
 * Pairs each call and alert end state with a fixed uppercase string code held in type, such as
 * CALL_MISSED for Missed.
 */
enum class CallStatusType(val type: String) {
    CallEnd("CALL_END"),
    CallConnected("CALL_CONNECTED"),
    CallCanceled("CALL_CANCELED"),
    CallDeclined("CALL_DECLINED"),
    Missed("CALL_MISSED"),
    MissedOnBusy("CALL_MISSED_ON_BUSY"),
    AlertMissed("ALERT_MISSED"),
    AlertEND("ALERT_END"),
    AlertDeclined("ALERT_DECLINED")
}
