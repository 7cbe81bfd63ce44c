package com.zoho.cliq.chatclient.remote.domain

/**
 * Date-time runtime input combining a date-time string with a time-zone id.
 *
 * @property dateTime combination of date and time
 * @property timeZoneId time-zone identifier
 * @see toApi
 */
open class InvokeFunctionInputDataDateTime(val dateTime: String, val timeZoneId: String): InvokeFunctionInputData()
