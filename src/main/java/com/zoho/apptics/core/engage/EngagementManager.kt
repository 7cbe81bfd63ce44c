/*
 * Declares the engagement pipeline contract: engagements go to processEngagement, are held in
 * memory, then flushed and synced. Optional arguments default to no session-status override and a
 * sync of more than the last session.
 */
package com.zoho.apptics.core.engage

import org.json.JSONException
import org.json.JSONObject

interface EngagementManager {
    fun processEngagement(engagement: AppticsEngagement)

    @Throws(JSONException::class)
    fun segregateCustomEventProperty(customProperties: JSONObject): JSONObject

    suspend fun isEngagementDataAvailable(): Boolean

    suspend fun processInMemEngagements(sessionStatusOverride: Int? = null)

    suspend fun processInMemEngagementsOnPause()

    fun recoverInMemSnapshot()

    fun discardRecoverableSnapshot()

    suspend fun flush()

    suspend fun syncEngagements(onlyLastSession: Boolean = false)
}
