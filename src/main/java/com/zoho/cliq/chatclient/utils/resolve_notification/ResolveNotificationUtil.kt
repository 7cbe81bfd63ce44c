/*
 * Checks device and app conditions that can block or quiet notifications, reading system services
 * or NotificationSettings through CliqSdk's app context on each call. Nothing is cached.
 * showResolveNotification combines five of the checks, and checkAndSetBurgerIconIndicator saves
 * that combined result as a SharedPreferences flag. The full-screen intent and notification volume
 * checks stand apart and are not part of the combined result.
 */
package com.zoho.cliq.chatclient.utils.resolve_notification

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.preferences.NotificationSettings

object ResolveNotificationUtil {

    //Returns True: If any one of the below-mentioned method returns true.
    @JvmStatic
    fun showResolveNotification(cliqUser: CliqUser): Boolean {
        // The checks short-circuit from left to right, so later services are queried only while
        // the earlier checks are false. Background data counts only when it is restricted.
        if (isBatteryOptimizationEnabled() || isSystemNotificationDisabled() ||
            isAppNotificationDisabled(cliqUser) ||isDNDEnabled() ||
            !isBackgroundDataEnabled()
        ) {
            return true
        }
        return false
    }

    @JvmStatic
    fun isBatteryOptimizationEnabled(): Boolean {
        val powerManager =
            CliqSdk.getAppContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        // True when this package is not exempt from battery optimization.
        return !powerManager.isIgnoringBatteryOptimizations(CliqSdk.getAppContext().packageName)
    }

    @JvmStatic
    fun isSystemNotificationDisabled(): Boolean {
        return !NotificationSettings.isNotificationEnabled()
    }

    @JvmStatic
    fun isDNDEnabled(): Boolean {
        try {
            // A zen_mode of 0 means Do Not Disturb is off
            return Settings.Global.getInt(
                CliqSdk.getAppContext().contentResolver,
                "zen_mode"
            ) != 0
        } catch (e: Exception) {
            // A failure to read the setting is reported as a non-fatal and treated as DND off, so
            // the failure alone never makes DND count.
            CliqSdk.setNonFatalException(e)
            return false
        }
    }

    @JvmStatic
    fun isFullIntentNotificationDisabled() : Boolean {
        // canUseFullScreenIntent exists only from Android 14; on older versions this reports the
        // permission as not disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val notificationManager:NotificationManager = CliqSdk.getAppContext().getSystemService(
                Context.NOTIFICATION_SERVICE) as NotificationManager
            return !notificationManager.canUseFullScreenIntent()

        } else {
            return false
        }
    }

    @JvmStatic
    fun isAppNotificationDisabled(cliqUser: CliqUser): Boolean {
        return NotificationSettings.isInAppNotificationDisabled(cliqUser)
    }

    @JvmStatic
    fun checkNotificationSound(): Boolean {
        val audioManager =
            CliqSdk.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)

        // Example: a volume of 3 out of 7 gives about 42.9 percent, so the result is false; 2 out
        // of 7 gives about 28.6 percent, so the result is true.
        val volumePercentage = (currentVolume.toFloat() / maxVolume.toFloat()) * 100
        if (volumePercentage < 40) {
            return true
        }

        return false
    }

    fun isBackgroundDataEnabled(): Boolean {
        val connectivityManager =
            CliqSdk.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Both the whitelisted and the disabled restriction allow background data. Only the
        // enabled restriction returns false, and any other status counts as allowed.
        return when (connectivityManager.restrictBackgroundStatus) {
            ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED, ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED -> true
            ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED -> false
            else -> true
        }
    }

    @JvmStatic
    fun isTroubleShootPageAvailable(): Boolean {
        // Manufacturer names are matched ignoring case.
        return Build.MANUFACTURER.equals("samsung", true) ||
                Build.MANUFACTURER.equals("oneplus", true) ||
                Build.MANUFACTURER.equals("xiaomi", true) ||
                Build.MANUFACTURER.equals("oppo", true) ||
                Build.MANUFACTURER.equals("vivo", true)
    }

    @JvmStatic
    fun checkAndSetBurgerIconIndicator(prefs: SharedPreferences, cliqUser: CliqUser) {
        // When nothing needs resolving, the key is removed rather than set to false. apply saves
        // the change asynchronously.
        val editor = prefs.edit()
        if (ResolveNotificationUtil.showResolveNotification(cliqUser)) {
            editor.putBoolean("showIndicatorForResolveNotification", true)
        } else {
            editor.remove("showIndicatorForResolveNotification")
        }
        editor.apply()
    }

}
