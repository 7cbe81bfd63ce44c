/*
 * Describes one screen visit as an engagement record. The tracker fills the mutable fields at
 * entry and exit, and asJSON writes them under lowercase keys. isBackground is not written to the
 * JSON; it only affects the result through sessionStatus.
 */
package com.zoho.apptics.analytics.internal.screen

import com.zoho.apptics.core.engage.AppticsEngagement
import com.zoho.apptics.core.engage.AppticsEngagementType
import com.zoho.apptics.core.session.SessionStatus
import org.json.JSONObject

data class Screen(

    val screenName: String,

    ) : AppticsEngagement{
    /**
     * The -1 and empty-string defaults stay in the output for any field left unset. For example,
     * batteryOut stays -1 until an exit is recorded.
     */
    var networkStatus: Int = -1

    var networkBandwidth: Int = 0

    var serviceProvider: String = ""

    var orientation: Int = -1

    var batteryIn: Int = -1

    var batteryOut: Int = -1

    var edge: String = ""

    var startTime: Long = 0L

    var sessionStartTime: Long = 0L

    var endTime: Long = 0L

    var isBackground: Boolean = false

    override fun asJSON(): JSONObject {
        return JSONObject().also {
            it.put("screen", screenName)
            it.put("networkstatus", networkStatus)
            it.put("networkbandwidth", networkBandwidth)
            it.put("serviceprovider", serviceProvider)
            it.put("orientation", orientation)
            it.put("batteryin", batteryIn)
            it.put("batteryout", batteryOut)
            it.put("edge", edge)
            it.put("starttime", startTime)
            it.put("endtime", endTime)
            it.put("sessionstarttime", sessionStartTime)
        }
    }

    /**
     * Builds and serialises the full JSON on every call, so the size always matches the current
     * field values.
     */
    override fun size(): Int {
        return asJSON().toString().length
    }

    override fun type(): AppticsEngagementType {
        return AppticsEngagementType.SCREEN
    }

    override fun sessionStatus(): Int {
        return SessionStatus.of(isBackground)
    }
}
