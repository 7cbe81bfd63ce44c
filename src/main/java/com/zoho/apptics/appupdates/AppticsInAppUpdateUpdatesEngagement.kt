/*
 * Carries one user response to an update alert as an engagement record of type APP_UPDATES_POPUP,
 * serializing the action, session start time, trigger time, update id and network fields to JSON.
 */
package com.zoho.apptics.appupdates

import com.zoho.apptics.core.engage.AppticsEngagement
import com.zoho.apptics.core.engage.AppticsEngagementType
import com.zoho.apptics.core.session.SessionStatus
import org.json.JSONObject

internal class AppticsInAppUpdateUpdatesEngagement(
    private val action: String,
    private val sessionStartTime: Long,
    private val triggeredTime: Long,
    private val updateId: String,
    private val isBackground: Boolean = false
) :
    AppticsEngagement {
    override fun asJSON(): JSONObject? {
        // A blank action yields no JSON, and size() then reports 0.
        if (action.isNotBlank()) {
            return JSONObject().apply {
                put("action", action)
                put("sessionstarttime", sessionStartTime)
                put("triggeredtime", triggeredTime)
                put("updateid", updateId)
                put("edge", edge)
                put("networkstatus", networkStatus)
                put("networkbandwidth", networkBandwidth)
            }
        }
        return null
    }

    override fun size(): Int {
        // Size is the length of the serialized JSON text, rebuilt on each call.
        return asJSON()?.toString()?.length ?: 0
    }

    override fun type(): AppticsEngagementType = AppticsEngagementType.APP_UPDATES_POPUP
    /**
     * These defaults go into the JSON unless set after construction: -1 for network status, 0 for
     * bandwidth and an empty edge.
     */
    var networkStatus = -1
    var networkBandwidth = 0
    var edge: String = ""
    /**
     * isBackground is not serialized; it only decides the session status.
     */
    override fun sessionStatus(): Int = SessionStatus.of(isBackground)
}
