package com.zoho.cliq.chatclient.utils.core

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser

/**
 * Reports an analytics event, with the parameters the block adds and the user's zuid, through the
 * app's Apptics callback (nothing is sent when the app set none).
 */
object CliqAnalytics {

    class EventParams {
        internal val data = HashMap<String, Any?>()

        fun param(key: String, value: Any?) {
            data[key] = value
        }
    }

    @JvmStatic
    fun logEvent(cliqUser: CliqUser?, event: String, block: EventParams.() -> Unit) {
        val params = EventParams()
        params.block()
        cliqUser?.zuid?.let { params.data["zuid"] = it }
        CliqSdk.apptisCallBack?.addEvent(event, params.data)
    }
}
