package com.zoho.apptics.core.session

import org.json.JSONObject

internal object SessionStatus {
    const val QUERY_PARAM = "sessionstatus"
    const val NORMAL = 1
    const val BACKGROUND = 2
    const val HEADLESS = 0

    /**
     * Never returns HEADLESS.
     */
    fun of(isBackground: Boolean) = if (isBackground) BACKGROUND else NORMAL

    /**
     * Reads the session status from [json] and removes it from the object.
     */
    fun extractFrom(json: JSONObject): Int {
        // A missing key reads as NORMAL.
        val status = json.optInt(QUERY_PARAM, NORMAL)
        json.remove(QUERY_PARAM)
        return status
    }
}
