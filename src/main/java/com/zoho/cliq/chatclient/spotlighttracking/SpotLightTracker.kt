/*
 * Forwards tracking events through one registered SpotLightTrackingCallBack, passing every
 * argument through unchanged. Until addSpotLightTrackerCallBack has run, each method checks the
 * lateinit field and returns without doing anything.
 */
package com.zoho.cliq.chatclient.spotlighttracking

import com.zoho.cliq.chatclient.api.CliqUser

object SpotLightTracker {
    /**
     * Stays uninitialized until a callback is registered, and there is no way to clear it again.
     */
    private lateinit var spotLightTrackingCallBack: SpotLightTrackingCallBack


    @JvmStatic
    fun mainAction(cliqUser: CliqUser?, action: String) {
        // Reading the lateinit field unguarded would throw UninitializedPropertyAccessException.
        // Calls made before registration are dropped, not queued.
        if (::spotLightTrackingCallBack.isInitialized)
            spotLightTrackingCallBack.mainAction(cliqUser, action)
    }

    @JvmStatic
    fun action(cliqUser: CliqUser?, mainAction: String, action: String) {
        if (::spotLightTrackingCallBack.isInitialized)
            spotLightTrackingCallBack.action(cliqUser, mainAction, action)
    }

    @JvmStatic
    fun sourceMainAction(cliqUser: CliqUser?, source: String?, mainAction: String?) {
        if (::spotLightTrackingCallBack.isInitialized)
            spotLightTrackingCallBack.sourceMainAction(cliqUser, source, mainAction)
    }

    @JvmStatic
    fun sourceTypeMainAction(cliqUser: CliqUser?, source: String, mainAction: String, type: String) {
        if (::spotLightTrackingCallBack.isInitialized) spotLightTrackingCallBack.sourceTypeMainAction(cliqUser, source, mainAction, type)
    }

    @JvmStatic
    fun sourceAction(cliqUser: CliqUser?, source: String?, mainAction: String?, action: String?) {
        if (::spotLightTrackingCallBack.isInitialized) spotLightTrackingCallBack.sourceAction(cliqUser, source, mainAction, action)
    }
    /**
     * Replaces any earlier callback, so later events go only to the newest one.
     */
    @JvmStatic
    fun addSpotLightTrackerCallBack(spotLightTrackingCallBack: SpotLightTrackingCallBack) {
        this.spotLightTrackingCallBack = spotLightTrackingCallBack

    }
}
