package com.zoho.apptics.core.feedback

/**
 * Outcome of a feedback operation; RETRY is kept distinct from FAILURE.
 */
internal enum class FeedbackServiceStatus {
    SUCCESS,
    RETRY,
    FAILURE
}
