/*
 * Chooses colours, styles and font mode for the chat UI from the user's synced theme details and
 * per-user shared preferences. Colour lookups read the theme name or custom colour from
 * ClientSyncManager and map theme1 to theme5 to palette indices. getTheme picks a style resource,
 * preferring the SDK-wide CliqSdk.sdkTheme over the user's theme number and dark flag. applyTheme
 * combines these for an activity: it sets the default night mode, then the style from getTheme,
 * then the task colour.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.res.Configuration
import android.graphics.Color
import android.util.Log
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqSdkTheme
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.mobilesettings.MobileSettingsRepository
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.getDarkAppColor
import com.zoho.cliq.chatclient.utils.CommonUtil
import kotlinx.coroutines.launch

object ThemeUtil {
    /**
     * Computes darkness as one minus the Rec. 601 weighted luma over 255, and calls the colour
     * dark above 0.471, which is a luma below about 135.
     */
    @JvmStatic
    fun isColorDark(@ColorInt color: Int): Boolean {
        // Example: pure red has luma 76.2 and darkness about 0.70, so it is dark; white has
        // darkness 0, so it is light.
        val darkness =
            1 - (0.299 * Color.red(color)
                    + 0.587 * Color.green(color)
                    + 0.114 * Color.blue(color)) / 255
        return darkness > 0.471
    }

    /**
     * Returns the light palette colour for the user's synced theme. A recognised theme name maps
     * to its palette index; with no name, a custom colour string is returned as stored. Every
     * other case, including a thrown exception, falls back to palette 1.
     */
    @JvmStatic
    fun getThemeColor(currentUser: CliqUser?): String {
        try {
            // A null user makes the !! throw, and the catch below logs it before the palette 1
            // fallback.
            val themeKey = ClientSyncManager.getInstance(currentUser!!).clientSyncConfiguration.themeDetails
            if (themeKey != null) {
                val themeName = themeKey.themeName
                if (themeName != null) {
                    // Names compare case-insensitively, so THEME2 also selects palette 2. A name
                    // outside theme1 to theme5 skips the custom colour and reaches the fallback.
                    if (themeName.equals("theme1", ignoreCase = true)) {
                        return getAppColor(1)
                    } else if (themeName.equals("theme2", ignoreCase = true)) {
                        return getAppColor(2)
                    } else if (themeName.equals("theme3", ignoreCase = true)) {
                        return getAppColor(3)
                    } else if (themeName.equals("theme4", ignoreCase = true)) {
                        return getAppColor(4)
                    } else if (themeName.equals("theme5", ignoreCase = true)) {
                        return getAppColor(5)
                    }

                } else if (themeKey.color != null) {
                    val color = themeKey.color
                    return color ?: getAppColor(1)
                }
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return getAppColor(1)
    }

    // Check if theme is set
    @JvmStatic
    fun isThemeExist(cliqUser : CliqUser?): Boolean {
        // Requires a non-null user: null throws NullPointerException here, and nothing catches it.
        val clientSyncManager = ClientSyncManager.getInstance(cliqUser!!)
        return clientSyncManager.clientSyncConfiguration.themeDetails != null
    }

    /**
     * Dark counterpart of getThemeColor with two differences: a custom colour is darkened rather
     * than returned as stored, and any unmatched or failing case returns null instead of a
     * default.
     */
    @JvmStatic
    fun getDarkThemeColor(currentUser: CliqUser?): String? {
        try {
            val themeKey = ClientSyncManager.getInstance(currentUser!!).clientSyncConfiguration.themeDetails
            if (themeKey != null) {
                val themeName = themeKey.themeName
                if (themeName != null) {
                    if (themeName.equals("theme1", ignoreCase = true)) {
                        return getDarkAppColor(1)
                    } else if (themeName.equals("theme2", ignoreCase = true)) {
                        return getDarkAppColor(2)
                    } else if (themeName.equals("theme3", ignoreCase = true)) {
                        return getDarkAppColor(3)
                    } else if (themeName.equals("theme4", ignoreCase = true)) {
                        return getDarkAppColor(4)
                    } else if (themeName.equals("theme5", ignoreCase = true)) {
                        return getDarkAppColor(5)
                    }

                } else if(themeKey.color != null) {
                    // Scales each channel to 80 percent, masks off alpha and prints six hex
                    // digits; for example #FF8040 becomes #CC6633. An unparsable colour string
                    // makes parseColor throw, which ends in null.
                    return String.format("#%06X", 0xFFFFFF and darker(Color.parseColor(themeKey.color), 0.8f))
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return null
    }

    /**
     * Scales red, green and blue by factor, truncating toward zero, and keeps alpha unchanged.
     */
    private fun darker(color: Int, factor: Float): Int {
        val a: Int = Color.alpha(color)
        val r: Int = Color.red(color)
        val g: Int = Color.green(color)
        val b: Int = Color.blue(color)
        return Color.argb(a, (r * factor).toInt().coerceAtLeast(0),
            (g * factor).toInt().coerceAtLeast(0),
            (b * factor).toInt().coerceAtLeast(0))
    }
    @JvmStatic
    fun isAppFontEnabled(currentUser: CliqUser?): Boolean {
        return !isDeviceFont(currentUser)
    }
    @JvmStatic
    fun setFont(currentUser: CliqUser?, dialog: AlertDialog?) {
         ViewUtil.setFont(currentUser, dialog, false)
    }

    /**
     * A null user or a missing preference store counts as device font. Otherwise a fontpref of 0
     * means the app font, and any other value, including the default 1, means the device font.
     */
    @JvmStatic
    fun isDeviceFont(currentUser: CliqUser?): Boolean {
        if (currentUser==null) return true
        var pref = CommonUtil.getMySharedPreference(currentUser.zuid)
        if (pref!=null)
        return pref.getInt("fontpref", 1) != 0
        return true
    }

    /**
     * Must run before the activity inflates its views, since setTheme only affects views created
     * afterwards. Does nothing for a null user; a user without a preference store gets only the
     * base CliqAppTheme.
     */
    @JvmStatic
    fun applyTheme(cliqUser : CliqUser?,act: AppCompatActivity) {
        if (cliqUser!=null){
            val pref = CommonUtil.getMySharedPreference(cliqUser.zuid)
        if (pref!=null) {
            // stored night mode type; 3 means follow the system setting
            val nightModeInt = pref.getInt("nmtype", 3)
            // When an SDK theme is set, it owns night mode and the task colour, so both steps are
            // skipped.
            if (CliqSdk.sdkTheme == null) {
                // Any stored value other than 3 forces night mode on or off from the user's
                // dark-theme flag instead of following the system.
                if (nightModeInt == 3) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    if (ColorConstants.isDarkTheme(cliqUser)) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }
                }
            }
            act.setTheme(getTheme(cliqUser))
            if (CliqSdk.sdkTheme == null) {
                // Colours the activity's task entry with the user's palette colour; parseColor
                // throws if that string is not a valid colour.
                var description = ActivityManager.TaskDescription(null, null, Color.parseColor(getAppColor(cliqUser)))
                act.setTaskDescription(description)
            }
        }else{
            act.setTheme(R.style.CliqAppTheme)
        }
        }
    }

    /**
     * Resolves a style resource. A set SDK theme decides alone, and any value other than DARK or
     * LIGHT follows the night bits of the application context's configuration. Otherwise the
     * user's theme number 1 to 6 selects a style family, and the dark flag picks its dark variant.
     */
    @JvmStatic
    fun getTheme(cliqUser : CliqUser?): Int {
        if (CliqSdk.sdkTheme != null) {
            when (CliqSdk.sdkTheme) {
                CliqSdkTheme.DARK -> {
                    return R.style.CliqAppTheme_bluedark
                }

                CliqSdkTheme.LIGHT -> {
                    return R.style.CliqAppTheme
                }

                else -> {
                     val nightModeFlags = CliqSdk.appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                    // uiMode is masked so that only the night bits are compared; a configuration
                    // with UI_MODE_NIGHT_YES gives the dark style.
                    if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) return R.style.CliqAppTheme_bluedark

                    return R.style.CliqAppTheme
                }
            }
        }
        if (cliqUser != null) {
            val pref = CommonUtil.getMySharedPreference(cliqUser.zuid)
            if (pref != null) {
                val nightModeInt = pref.getInt("nmtype", 3)


                if (ColorConstants.getThemeNo(cliqUser) == 1) {
                    if (ColorConstants.isDarkTheme(cliqUser)) {
                        return R.style.CliqAppTheme_bluedark
                    }

                    return R.style.CliqAppTheme
                } else if (ColorConstants.getThemeNo(cliqUser) == 2) {
                    if (ColorConstants.isDarkTheme(cliqUser)) {
                        return R.style.CliqAppTheme2_bluedark
                    }

                    return R.style.CliqAppTheme2
                } else if (ColorConstants.getThemeNo(cliqUser) == 3) {
                    if (ColorConstants.isDarkTheme(cliqUser)) {
                        return R.style.CliqAppTheme3_bluedark
                    }

                    return R.style.CliqAppTheme3
                } else if (ColorConstants.getThemeNo(cliqUser) == 4) {
                    if (ColorConstants.isDarkTheme(cliqUser)) {
                        return R.style.CliqAppTheme4_bluedark
                    }

                    return R.style.CliqAppTheme4
                } else if (ColorConstants.getThemeNo(cliqUser) == 5) {
                    if (ColorConstants.isDarkTheme(cliqUser)) {
                        return R.style.CliqAppTheme5_bluedark
                    }

                    return R.style.CliqAppTheme5
                } else if (ColorConstants.getThemeNo(cliqUser) == 6) {
                    if (ColorConstants.isDarkTheme(cliqUser)) {
                        return R.style.CliqAppTheme6_bluedark
                    }
                    return R.style.CliqAppTheme6
                }
            }
        }
        // Default for a null user, a missing preference store, or a theme number outside 1 to 6.
        return R.style.CliqAppTheme
    }

    /**
     * Starts the night mode setting update on the SDK global scope and returns at once, without
     * waiting for it or reporting its result; a null user does nothing.
     */
    @JvmStatic
    fun updateNightMode(cliqUser: CliqUser?) {
        if (cliqUser == null) return
        CliqSdk.globalScope.launch {
           MobileSettingsRepository.updateNightModeSetting(cliqUser)
        }

    }
}
