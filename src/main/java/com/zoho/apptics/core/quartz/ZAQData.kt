package com.zoho.apptics.core.quartz

import org.json.JSONObject

/** What the screen-recording module needs to start: where recordings go and what to record. */
data class ZAQData(
    val workspace: String,
    val department: String,
    val domainToTrack: String,
) {
    var singleAppRecordingState: Boolean = true

    fun toJsonString(): String = JSONObject().apply {
        put("workspace", workspace)
        put("department", department)
        put("domainToTrack", domainToTrack)
        put("singleAppRecordingState", singleAppRecordingState)
    }.toString()

    companion object {
        /** Null when the text is not a stored ZAQData. */
        fun fromJson(json: String): ZAQData? = runCatching {
            val obj = JSONObject(json)
            ZAQData(obj.getString("workspace"), obj.getString("department"), obj.getString("domainToTrack")).also {
                it.singleAppRecordingState = obj.optBoolean("singleAppRecordingState", true)
            }
        }.getOrNull()
    }
}
