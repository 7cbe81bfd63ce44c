package com.zoho.apptics.core.config

import android.content.SharedPreferences
import androidx.core.content.edit

import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.quartz.ScreenRecordingEventBus
import com.zoho.apptics.core.quartz.ZAQData

/**
 * Applies side effects from a tracking-status response:
 *
 *   * `timezone` → forwarded to [AppticsModule.setTimeZoneString].
 *   * `quartz` → persists the `zaqData` SharedPreferences blob and posts an init event
 *     on the [ScreenRecordingEventBus].
 */
internal class ServerTrackingFlagApplier(
    private val preferences: SharedPreferences,
    private val screenRecordingEventBus: ScreenRecordingEventBus
) {

    fun applyTimezone(timezone: String) {
        AppticsModule.timeZoneString = timezone
    }

    /**
     * Persists or clears Quartz `zaqData` based on [quartz]. When [quartz] is non-null,
     * [QuartzConfig.enabled] and its workspace, department and domain are all non-empty, the
     * data is written to `zaqData` SharedPreferences and posted to the event bus. Otherwise
     * the `zaqData` key is removed.
     */
    fun applyQuartz(quartz: QuartzConfig?) {
        // If any of these checks fails, the cached zaqData is removed, so republishCachedQuartz
        // will not post an outdated config.
        if (quartz != null && quartz.enabled && quartz.workspace.isNotEmpty()
            && quartz.department.isNotEmpty() && quartz.domain.isNotEmpty()
        ) {
            val zaqData = ZAQData(
                workspace = quartz.workspace,
                department = quartz.department,
                domainToTrack = quartz.domain
            ).also {
                // Recording state comes from AppticsModule at apply time, not from the server
                // config.
                it.singleAppRecordingState = AppticsModule.singleAppRecordingState
            }
            preferences.edit { putString("zaqData", zaqData.toJsonString()) }
            // The cache is written before posting, so a later republish sends the same data that
            // was just posted.
            screenRecordingEventBus.postInitEvent(zaqData)
        } else {
            // Clearing posts nothing to the event bus.
            preferences.edit { remove("zaqData") }
        }
    }

    /**
     * Re-publishes the cached `zaqData`, if any, to the event bus. Failures are ignored.
     */
    fun republishCachedQuartz() {
        runCatching {
            // return@runCatching leaves only this block when nothing is cached.
            val cached = preferences.getString("zaqData", null) ?: return@runCatching
            ZAQData.fromJson(cached)?.let {
                // The current state replaces whatever state was parsed from the cached JSON.
                it.singleAppRecordingState = AppticsModule.singleAppRecordingState
                screenRecordingEventBus.postInitEvent(it)
            }
        }
    }
}
