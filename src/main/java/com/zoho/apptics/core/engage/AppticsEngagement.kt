package com.zoho.apptics.core.engage

import org.json.JSONObject

/**
 * Every engagement must report its type, its JSON form and a size.
 */
interface AppticsEngagement {

    fun type(): AppticsEngagementType

    fun asJSON(): JSONObject?

    fun size(): Int

    fun sessionStatus(): Int = 1 //By default all engagements are sent with sessionStatus = 1
}
