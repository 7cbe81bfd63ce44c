/*
 * Declares the five hooks that SpotLightTracker forwards to one for one. An implementation is
 * registered once and receives each call with its arguments unchanged.
 */
package com.zoho.cliq.chatclient.spotlighttracking

import com.zoho.cliq.chatclient.api.CliqUser

interface SpotLightTrackingCallBack {
    fun mainAction(cliqUser: CliqUser?, action: String)
    fun action(cliqUser: CliqUser?, mainAction: String, action: String)
    /**
     * Implementations must accept a null source and mainAction here and in sourceAction, but not
     * in sourceTypeMainAction.
     */
    fun sourceMainAction(cliqUser: CliqUser?, source: String?, mainAction: String?)
    fun sourceTypeMainAction(cliqUser: CliqUser?, source: String, mainAction: String, type: String)
    fun sourceAction(cliqUser: CliqUser?, source: String?, mainAction: String?, action: String?)
}
