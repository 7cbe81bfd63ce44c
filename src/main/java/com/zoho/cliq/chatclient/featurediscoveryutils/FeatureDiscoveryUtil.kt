/*
 * Tracks, per user, whether two feature-discovery hints (unread summary and language settings)
 * should still appear, using boolean flags in the shared preferences for that user's zuid. Each
 * flag reads as true until its matching "opened" method writes false, so a hint stays visible
 * until that feature is first opened.
 */
package com.zoho.cliq.chatclient.featurediscoveryutils

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.CommonUtil

object FeatureDiscoveryUtil {
    @JvmStatic
    fun showUnreadSummaryDiscoverIcon(cliqUser: CliqUser): Boolean {
        val mPrefs = CommonUtil.getMySharedPreference(cliqUser.zuid)
        return mPrefs.getBoolean("showunreadsummarydiscover", true)

    }
    @JvmStatic
    fun unreadSummaryOpened(cliqUser: CliqUser) {
        val mPrefs = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val prefsEditor = mPrefs.edit()
        prefsEditor.putBoolean("showunreadsummarydiscover", false)
        // commit() writes the change to disk synchronously before returning, unlike apply().
        prefsEditor.commit()
    }

    @JvmStatic
    fun languageSettingOpened(cliqUser: CliqUser) {
        val mPrefs = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val prefsEditor = mPrefs.edit()
        prefsEditor.putBoolean("showlanguagesettingdiscover", false)
        prefsEditor.commit()
    }

    @JvmStatic
    fun showLanguageSettingsDiscoverIcon(cliqUser: CliqUser): Boolean {
        val mPrefs = CommonUtil.getMySharedPreference(cliqUser.zuid)
        return mPrefs.getBoolean("showlanguagesettingdiscover", true)
    }
}
