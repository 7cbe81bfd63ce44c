/*
 * Records one touch or gesture on a screen for heatmaps. The screen name and raw coordinates are
 * fixed at construction, while the remaining details are set afterwards as mutable fields. asJSON
 * flattens everything into snake_case keys.
 */
package com.zoho.apptics.analytics.internal.heatmap

import com.zoho.apptics.core.session.SessionStatus
import org.json.JSONObject

/**
 * Properties declared in the body are outside the generated equals, hashCode and copy. Two points
 * on the same screen at the same coordinates therefore compare equal even when their other fields
 * differ.
 */
data class HeatmapDataPoint(val screen: String, val coordinateX:Int, val coordinateY: Int) {
    /**
     * Battery levels and orientation default to -1 and are serialized as -1 if never assigned.
     */
    var batteryIn: Int = -1
    var batteryOut: Int = -1
    var elementLabel = ""
    var networkBandwidth = 0
    var sessionStartTime: Long = 0
    var screenHeight: Int = 0
    var screenWidth: Int = 0
    var orientation: Int = -1
    var triggeredType = ""
    var triggeredId: Long = 0
    /**
     * The click flags are Ints rather than Booleans, so the JSON carries 0 or 1 numbers instead of
     * true or false.
     */
    var isClickable = 0
    var isRageClick = 0
    var normalizedX: Double = 0.0
    var normalizedY: Double = 0.0
    var inputType = "touch"
    var gestureType = ""
    var velocity: Int = 0
    var gestureDuration: Int = 0
    var pressure: Float = 0.toFloat()
    var serviceProvider: String = ""
    var networkStatus = -1
    var edgeType = ""
    var contentHeight: Int = 0
    var fingerCount = 1
    var scrollOffsetX: Int = 0
    var scrollOffsetY: Int = 0
    var isDeadClick = 0
    var isBackground = false

    fun asJSON(): JSONObject {
        return JSONObject().apply {
            put("battery_out", batteryOut)
            put("element_label", elementLabel)
            put("network_bandwidth", networkBandwidth)
            put("session_start_time", sessionStartTime)
            put("screen", screen)
            put("screen_height", screenHeight)
            put("triggered_type", triggeredType)
            put("network_status", networkStatus)
            put("edge_type", edgeType)
            put("gesture_type", gestureType)
            put("orientation", orientation)
            put("screen_width", screenWidth)
            put("coordinate_x", coordinateX)
            put("coordinate_y", coordinateY)
            put("gesture_duration", gestureDuration)
            put("input_type", inputType)
            put("battery_in", batteryIn)
            put("service_provider", serviceProvider)
            put("pressure", pressure)
            put("velocity", velocity)
            put("normalized_x", normalizedX)
            put("normalized_y", normalizedY)
            put("content_height", contentHeight)
            put("triggered_id", triggeredId)
            put("is_clickable", isClickable)
            put("finger_count", fingerCount)
            put("is_rage_click", isRageClick)
            put("scroll_offset_x", scrollOffsetX)
            put("scroll_offset_y", scrollOffsetY)
            put("is_dead_click", isDeadClick)
            // isBackground is not written directly. It is converted through SessionStatus.of, the
            // same mapping Event uses for its session status.
            put("sessionstatus", SessionStatus.of(isBackground))
        }
    }
}
