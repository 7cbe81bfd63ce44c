/*
 * Analytics hook that records named events, optionally with string key-value data, and reports
 * non-fatal throwables. It also removes a user by email and exposes the tracking and
 * crash-reporting switches.
 */
package com.zoho.cliq.chatclient.callbacks

import com.zoho.cliq.chatclient.apptics.AppticsRemoteConfigData

import java.util.HashMap

interface AppticsCallBack {

    fun addEvent(action: String)

    fun addEvent(action: String, data: HashMap<String, String>)

    fun removeUser(email: String)

    fun setNonFatalException(e: Throwable)

    fun isCrashReportingEnabled(): Boolean

    fun isUsageTrackingEnabled(): Boolean

    fun isUserTrackedAnonymously(): Boolean

    fun checkThresholdAndLog(data: AppticsRemoteConfigData)
}
