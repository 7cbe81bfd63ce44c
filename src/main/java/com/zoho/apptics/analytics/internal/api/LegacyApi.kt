/*
 * A tracked API call that serializes itself for the engagement queue: the caller fills the mutable
 * timing and response fields, then asJSON gives the row's payload.
 */
package com.zoho.apptics.analytics.internal.api

import com.zoho.apptics.core.engage.AppticsEngagement
import com.zoho.apptics.core.engage.AppticsEngagementType
import com.zoho.apptics.core.session.SessionStatus
import org.json.JSONObject

/** An API call tracked by its registered id instead of its URL. */
internal data class LegacyApi(val apiId: Long, val method: String) : AppticsEngagement {
    var startTime: Long = 0
    var endTime: Long = 0
    var responseCode: Int = 0
    var responseMessage: String = ""
    /**
     * -1 stays in the payload when no network status was set.
     */
    var networkStatus: Int = -1
    var edge: String = ""
    var sessionStartTime: Long = 0
    var isBackground: Boolean = false

    /**
     * isBackground is not written here; it reaches the server only through sessionStatus.
     */
    override fun asJSON(): JSONObject = JSONObject().apply {
        put("apiid", apiId)
        put("method", method)
        put("responsecode", responseCode)
        put("responsemessage", responseMessage)
        put("starttime", startTime)
        put("endtime", endTime)
        put("sessionstarttime", sessionStartTime)
        put("networkstatus", networkStatus)
        put("edge", edge)
    }

    /**
     * The JSON is rebuilt on every call, and the size is the length of its text.
     */
    override fun size(): Int = asJSON().toString().length

    override fun type(): AppticsEngagementType = AppticsEngagementType.API

    override fun sessionStatus(): Int = SessionStatus.of(isBackground)
}
