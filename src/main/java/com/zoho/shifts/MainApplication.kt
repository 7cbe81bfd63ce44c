/*
 * Sets up process-wide services when the application starts, all in order from onCreate. It pins
 * night mode off when ThemeUtil reports that dark mode is unsupported on this API level. It
 * configures the OAuth2 SDK with the client id, base URL and scope list, then stores the
 * application in ContextManager and initializes ChatManager. Last, it starts Apptics with
 * automatic activity tracking turned off.
 */
package com.zoho.shifts

import androidx.appcompat.app.AppCompatDelegate
import com.zoho.accounts.zohoaccounts.IAMConfig
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.common.Apptics
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ThemeUtil
import com.zoho.shifts.screen.messages.ChatManager
import com.zoho.shifts.util.EnvConfig
import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt generates the Hilt_MainApplication base class from this annotation, which is why the class
 * extends it.
 */
@HiltAndroidApp
class MainApplication : Hilt_MainApplication() {
    override fun onCreate() {
        // The superclass call comes first so the Hilt-generated base can set up injection before
        // the rest of the startup work.
        super.onCreate()

        // Night mode is forced off only on API levels without dark-mode support; otherwise the
        // default night mode is left unchanged.
        if (!ThemeUtil.isDarkModeSupportedApi()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        initializeSso()

        ContextManager.context = this
        ChatManager.initialize(this)

        // This flag is assigned before init is called.
        Apptics.resetOnDCSwitch = true
        Apptics.init(this)
        // Automatic activity tracking is turned off right after init, so screen views are not
        // recorded automatically.
        AppticsAnalytics.setAutomaticActivityTrackingStatus(false)
    }

    private fun initializeSso() {
        val scopes = arrayOf(
            "ZohoShifts.mobilefullaccess.ALL",
            "ZohoShifts.mobileapp.READ",
            "ZohoPayments.MobileSubscription.READ",
            "ZohoPayments.MobileSubscription.CREATE",
            "ZohoPayments.MobileSubscription.UPDATE",
            "ZohoChat.Bots.ALL",
            "ZohoChat.Buddies.ALL",
            "ZohoChat.Channels.ALL",
            "ZohoChat.Messages.ALL",
            "ZohoChat.Chats.ALL",
            "ZohoChat.Reminders.ALL",
            "ZohoChat.Storage.ALL",
            "ZohoChat.StorageData.ALL",
            "ZohoChat.PrimeTime.ALL",
            "ZohoChat.Applications.ALL",
            "ZohoChat.LiveMedia.ALL",
            "ZohoChat.Departments.ALL",
            "ZohoChat.Messageactions.ALL",
            "ZohoChat.profile.ALL",
            "ZohoChat.Attachments.CREATE",
            "ZohoChat.Attachments.READ",
            "ZohoChat.webhooks.CREATE",
            "ZohoChat.Organisation.READ",
            "ZohoChat.Commands.READ",
            "ZohoChat.Smileys.READ",
            "ZohoChat.Teams.READ",
            "ZohoChat.Users.READ",
            "ZohoChat.MediaSession.READ",
            "ZohoChat.mobile.UPDATE",
            "ZohoFiles.files.CREATE",
            "ZohoFiles.files.READ"
        )
        // The SDK takes all scopes as one string: joinToString gives comma-separated values with
        // no spaces, so ["A.READ", "B.ALL"] becomes "A.READ,B.ALL".
        val scopeStr = scopes.joinToString(",")
        // The client id and accounts base URL come from EnvConfig and the app name from string
        // resources; the messaging service later asks this same SDK instance whether a user is
        // signed in.
        IAMOAuth2SDK.getInstance(applicationContext).init(
            EnvConfig.clientId, getString(R.string.app_name), EnvConfig.accountsBaseUrl,
            "zohoshifts", scopeStr,false
        )


        IAMConfig.Builder.getBuilder()
            .skipSendingScopes(true)

    }

}
