/*
 * Models one app session as an engagement record that can be turned into JSON and rebuilt from it.
 * The constructor fixes the start time and entry battery level, and every other value is set
 * afterwards through mutable fields whose unset defaults are -1, 0 or an empty string. asJSON and
 * size give output only once both start and end times are non-zero, and fromJSON restores the same
 * keys with the same defaults.
 */
package com.zoho.apptics.analytics.internal.session

import com.zoho.apptics.core.engage.AppticsEngagement
import com.zoho.apptics.core.engage.AppticsEngagementType
import org.json.JSONObject

/**
 * Only startTime and batteryIn are constructor properties, so the generated equals, hashCode and
 * copy use just those two values and ignore the body fields.
 */
internal data class Session(
            val startTime: Long,
            val batteryIn: Int
): AppticsEngagement {
        var endTime:Long = 0
        var isFirstSession = false
        var networkStatus:Int = -1
        var batteryOut:Int = -1
        var networkBandwidth:Int = 0
        var serviceProvider:String = ""
        var orientation:Int = -1
        var edge:String = ""
        var ram = ""
        var rom = ""

        override fun asJSON(): JSONObject? {
                // A session whose endTime is still 0 yields null, so it cannot be serialized until
                // an end time is set.
                if (startTime == 0L || endTime == 0L) {
                        return null
                }
                return JSONObject().apply {
                        put("firstsession", isFirstSession)
                        put("starttime", startTime)
                        put("endtime", endTime)
                        put("networkstatus", networkStatus)
                        put("networkbandwidth", networkBandwidth)
                        put("orientation", orientation)
                        put("edge", edge)
                        put("ram", ram)
                        put("rom", rom)
                        put("serviceprovider", serviceProvider)
                        put("batteryin", batteryIn)
                        put("batteryout", batteryOut)
                }
        }

        override fun size(): Int {
                // Uses the JSON string length, so a session missing either time reports 0.
                return asJSON()?.toString()?.length ?: 0
        }

        override fun type(): AppticsEngagementType {
                return AppticsEngagementType.SESSION
        }

        companion object {
                fun fromJSON(json: JSONObject): Session? {
                        return try {
                                // starttime and batteryin are required: a missing or malformed
                                // value throws, and the catch returns null, while other keys fall
                                // back to their field defaults.
                                val startTime = json.getLong("starttime")
                                val batteryIn = json.getInt("batteryin")
                                Session(startTime, batteryIn).apply {
                                        endTime = json.optLong("endtime", 0)
                                        isFirstSession = json.optBoolean("firstsession", false)
                                        networkStatus = json.optInt("networkstatus", -1)
                                        batteryOut = json.optInt("batteryout", -1)
                                        networkBandwidth = json.optInt("networkbandwidth", 0)
                                        serviceProvider = json.optString("serviceprovider", "")
                                        orientation = json.optInt("orientation", -1)
                                        edge = json.optString("edge", "")
                                        ram = json.optString("ram", "")
                                        rom = json.optString("rom", "")
                                }
                        } catch (e: Exception) {
                                null
                        }
                }
        }
        
}
