package com.zoho.apptics.core.feedback

/** A stored feedback waiting to be sent (table FeedbackEntity). */
data class FeedbackEntity(val deviceRowId: Int, val userRowId: Int) {
    var rowId: Int = 0
    var feedbackId: Long = -1L
    var feedInfoJson: String = ""
    var guestMam: String = ""
    var syncFailedCounter: Int = 0
}
