/*
 * Represents one recorded network call as an engagement record. Scheme, hostname, path and method
 * are fixed at construction, while timing, response, network and session fields are mutable and
 * set afterwards. Every field except isBackground is then written into a JSON object.
 */
package com.zoho.apptics.analytics.internal.api

import com.zoho.apptics.core.engage.AppticsEngagement
import com.zoho.apptics.core.engage.AppticsEngagementType
import com.zoho.apptics.core.session.SessionStatus
import org.json.JSONObject

/**
 * An API call recorded during a session, identified by scheme, hostname, path and method.
 */
internal data class Api(
    val scheme: String,
    val hostname: String,
    val path: String,
    val method: String
) : AppticsEngagement {
    var startTime: Long = 0
    var endTime: Long = 0
    var responseCode: Int = 0
    var responseMessage: String = ""
    var networkStatus: Int = -1
    var networkBandwidth: Int = 0
    var edge: String = ""
    var sessionStartTime: Long = 0
    var isBackground: Boolean = false
    var port: Int? = null

    override fun asJSON(): JSONObject {
        return JSONObject().apply {
            put("scheme", scheme)
            put("hostname", hostname)
            put("path", path)
            put("method", method)
            // Leaves the "port" key out entirely when port is null, rather than writing a null
            // value.
            port?.let { put("port", it) }
            put("responsecode", responseCode)
            put("responsemessage", responseMessage)
            put("starttime", startTime)
            put("endtime", endTime)
            put("sessionstarttime", sessionStartTime)
            put("networkstatus", networkStatus)
            put("networkbandwidth", networkBandwidth)
            put("edge", edge)
        }
    }

    override fun size(): Int {
        // Serializes afresh on every call, so the size reflects the current values of the mutable
        // fields.
        return asJSON().toString().length
    }

    override fun type(): AppticsEngagementType {
        return AppticsEngagementType.API
    }

    override fun sessionStatus(): Int {
        // Derived only from isBackground, so that flag must be set before this is read.
        return SessionStatus.of(isBackground)
    }
}
