/*
 * Sets an activity window's status bar colour, translucency and icon contrast, and switches
 * full-screen and edge-to-edge layout. The three setStatusBar overloads each fill in one default
 * and pass on, and only the six-argument one changes the window. It picks a dark or light path,
 * sets window flags and the bar colour, then edits only the light-status-bar bit of the decor
 * view's system UI flags. The full-screen helpers assign the whole flag set, so they drop a
 * light-status-bar bit set earlier.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.R

object DecorViewUtil
{
    @JvmStatic
    fun setStatusBar(act: Activity, cliqUser:CliqUser, setDarkStatus: Boolean, setTransparent: Boolean) {
        // The default colour is the cliq_surface_White2 attribute, resolved against this
        // activity's theme.
        setStatusBar(
            act,
            cliqUser,
            setDarkStatus,
            setTransparent,
            ViewUtil.getAttributeColor(act, R.attr.cliq_surface_White2)
        )
    }

    @JvmStatic
    fun setStatusBar(
        act: Activity,
        cliqUser:CliqUser?,
        setDarkStatus: Boolean,
        setTransparent: Boolean,
        statusBarColour: Int
    ) {
        // Passing false here means a dark-theme user still gets the dark path even when
        // setDarkStatus is false.
        setStatusBar(act, cliqUser, setDarkStatus, setTransparent, statusBarColour, false)
    }

    @JvmStatic
    fun setStatusBar(
        act: Activity,
        cliqUser:CliqUser?,
        setDarkStatus: Boolean,
        setTransparent: Boolean,
        statusBarColour: Int,
       avoidDarkSettingCheck:Boolean) {
        try {
            // The dark path runs when the caller asks for it or, unless avoidDarkSettingCheck is
            // true, when a non-null user is on the dark theme; for example setDarkStatus=false and
            // avoidDarkSettingCheck=true with a dark-theme user take the light path.
            if (setDarkStatus || (!avoidDarkSettingCheck && cliqUser != null && ColorConstants.isDarkTheme(cliqUser))) {
                try {
                    val window = act.window
                    // Translucent mode clears FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so the window no
                    // longer draws the bar background and the colour set below is not shown;
                    // opaque mode reverses both flags so it is.
                    if (setTransparent) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    }
                    window.statusBarColor = statusBarColour
                    val flags = window.decorView.systemUiVisibility
                    // toolbar theme dark in night mode
                    window.decorView.systemUiVisibility = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                } catch (error: Exception) {
                    Log.e("ZohoCliq" , Log.getStackTraceString(error))
                }
            } else {
                try {
                    val window = act.window
                    // The transparent light path also sets the light bit and leaves
                    // FLAG_TRANSLUCENT_STATUS untouched.
                    if (setTransparent) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        val flags = window.decorView.systemUiVisibility
                        // OR-ing keeps the other flags and gives dark icons for a light bar.
                        window.decorView.systemUiVisibility = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        var flags = window.decorView.systemUiVisibility
                        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        // toolbar theme light in day mode
                        window.decorView.systemUiVisibility = flags
                    }
                    window.statusBarColor = statusBarColour
                } catch (error: Exception) {
                    Log.e("ZohoCliq" , Log.getStackTraceString(error))
                }
            }
        } catch (ex: Exception) {
            Log.e("ZohoCliq" , Log.getStackTraceString(ex))
        }
    }

    @JvmStatic
    fun hideStatusBar(act: Activity) {
        // Using the same value as mask changes only the full-screen bit; showStatusBar clears that
        // same bit to undo it.
        act.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    @JvmStatic
    fun showStatusBar(act: Activity) {
        act.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    @JvmStatic
    fun setStatusBarBackground(act: Activity) {
        // Lets the window extend past the screen bounds so content can draw under the status bar;
        // nothing here clears it again.
        act.window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun enableFullScreen(act: Activity) {
        val decorView = act.window.decorView
        // Assigning rather than OR-ing drops any light-status-bar bit, so status icons turn light.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun setFullScreenMode(act: Activity) {
        val decorView = act.window.decorView
        // Also lays content out behind the navigation bar; both bars stay visible since no hide
        // flags are set.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * status bar text switch/update based on the luminance of the colour.
     * For normal app usage, also check [setStatusBar]
     * @param act activity instance
     * @param isLight status bar colour luminance
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun setStatusBarTextColor(act: Activity, isLight: Boolean) {
        val window = act.window
        // From API 30 the mask limits the change to the light-status-bars appearance, and a null
        // controller leaves the window unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = window.insetsController
            if (isLight) {
                controller?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                controller?.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        } else {
            val decorView = window.decorView
            if (isLight) {
                // Below API 30 the whole flag set is replaced, so layout flags from
                // enableFullScreen or setFullScreenMode are lost.
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorView.systemUiVisibility = 0  // Clear the flags (dark status text)
            }
        }
    }

}
