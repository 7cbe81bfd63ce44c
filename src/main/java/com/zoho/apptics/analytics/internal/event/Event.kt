/*
 * Holds one analytics event whose fields are filled in after construction and turns it into the
 * JSON object the engagement pipeline stores. Its reported size is measured from that same JSON.
 */
package com.zoho.apptics.analytics.internal.event

import com.zoho.apptics.core.engage.AppticsEngagement
import com.zoho.apptics.core.engage.AppticsEngagementType
import com.zoho.apptics.core.session.SessionStatus
import org.json.JSONObject

internal data class Event(
    val eventName : String,
    val groupName : String
):AppticsEngagement{
    var startTime : Long = 0
    var endTime: Long = 0
    var networkStatus = -1
    /**
     * Not written as its own JSON key; sessionStatus derives the session status value from it.
     */
    var isBackground = false
    var screen = ""
    var edge = ""
    var networkBandwidth = 0
    var sessionStartTime: Long = 0
    var customProperties: JSONObject? = null

    override fun asJSON(): JSONObject {
        return JSONObject().apply {
            put("event",eventName)
            put("group",groupName)
            put("screen",screen)
            put("starttime",startTime)
            put("endtime",endTime)
            put("sessionstarttime",sessionStartTime)
            put("networkstatus",networkStatus)
            put("networkbandwidth",networkBandwidth)
            put("edge",edge)
            // The customproperties key appears only when properties were supplied, so a null map
            // adds nothing rather than a JSON null.
            customProperties?.let {
                put("customproperties",it)
            }
        }
    }

    override fun size(): Int {
        // Rebuilds the JSON on every call and counts UTF-16 characters of its text, not encoded
        // bytes.
        return asJSON().toString().length
    }

    override fun type(): AppticsEngagementType = AppticsEngagementType.EVENT

    override fun sessionStatus(): Int = SessionStatus.of(isBackground)
}
