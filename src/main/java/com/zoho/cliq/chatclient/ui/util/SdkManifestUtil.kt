/*
 * Turns screenshot and recent-apps blocking on or off for an activity by setting or clearing
 * FLAG_SECURE on its window, based on the user's restrictions, app-lock settings and the build
 * flavor.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.view.WindowManager

import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.FlavorConfigUtil
import com.zoho.cliq.chatclient.ui.applock.AppLockUtil
import com.zoho.cliq.chatclient.utils.RestrictionsUtils

import kotlin.jvm.JvmStatic

object SdkManifestUtil {

    @JvmStatic
    fun checkAndRestrictScreenshot(cliqUser: CliqUser?, activity: Activity) {
        // The flag is set only for a non-null user when any of the three checks passes. Every
        // other case clears it, so a flag set earlier is removed.
        if (cliqUser != null
            && (RestrictionsUtils.isActionRestricted(cliqUser, activity.getString(R.string.restrict_screen_shot_key))
                    || AppLockUtil.isHideFromRecentEnabled(cliqUser)
                    || FlavorConfigUtil.isNicWhiteLabelled())
        ) {
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
