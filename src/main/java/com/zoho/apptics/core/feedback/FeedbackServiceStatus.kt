/*
 * Three outcome values, SUCCESS, RETRY and FAILURE, for feedback service calls.
 */
package com.zoho.apptics.core.feedback

enum class FeedbackServiceStatus {
    SUCCESS,
    RETRY,
    FAILURE
}
