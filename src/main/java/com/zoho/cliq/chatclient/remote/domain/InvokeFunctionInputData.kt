package com.zoho.cliq.chatclient.remote.domain

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Base type of runtime inputs for function invocation.
 *
 * [InvokeFunctionInputDataDate] wraps a date string.
 * [InvokeFunctionInputDataDateTime] wraps a date-time string plus a time-zone identifier.
 *
 * The [companion object][InvokeFunctionInputData.Companion] offers a helper that formats
 * epoch milliseconds with a given pattern.
 *
 * @see InvokeFunctionInputDataDate
 * @see InvokeFunctionInputDataDateTime
 * @see toApi
 */
open class InvokeFunctionInputData {

    companion object {

        /**
         * The date is formatted in the device's default locale and time zone. A new
         * SimpleDateFormat is made per call because instances are not thread-safe.
         */
        fun formatMillis(millis: Long, pattern: String): String {
            val formatter = SimpleDateFormat(pattern, Locale.getDefault())
            return formatter.format(Date(millis))
        }
    }
}
