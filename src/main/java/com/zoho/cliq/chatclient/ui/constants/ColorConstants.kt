/*
 * Resolves the chat UI's colours and style resources from the user's theme state: dark mode first,
 * then a custom theme held by ThemeUtil, then a numbered theme from getThemeNo, with fixed
 * defaults for anything else. The colour getters turn resource colours into "#RRGGBB" strings by
 * masking off the alpha byte. A non-empty CliqSdk.appThemeColor short-circuits getAppColor and the
 * user-based getDarkAppColor. The vector helpers look up named paths in a drawable through
 * VectorChildFinder, set their fill and redraw the ImageView. The overlay helpers replace the
 * alpha channel of a packed colour.
 */
package com.zoho.cliq.chatclient.ui.constants

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.widget.ImageView

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.constants.ColorConstants.getThemeNo
import com.zoho.cliq.chatclient.constants.ColorConstants.isDarkTheme
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.color
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.vectorparser.VectorChildFinder
import com.zoho.cliq.chatclient.ui.vectorparser.VectorDrawableCompat


    /**
     * Read once when this holder is initialised, so CliqSdk.appContext must already be set by
     * then; this is the default light colour that the light getters fall back to.
     */
    private val appThemeColor = CliqSdk.appContext.color(R.color.cliq_first)
    /**
     * Default dark counterpart, used as the fallback by the dark getters and by getCliqBlueColor
     * in dark mode.
     */
    private val appDarkThemeColor = CliqSdk.appContext.color(R.color.cliq_statusfirst)

    fun getToolBarColor(cliqUser: CliqUser?): String {
        // Dark mode wins over any custom theme. The mask drops the alpha byte, so a resource
        // colour 0xFF1A2B3C becomes "#1A2B3C". Otherwise the custom theme colour is used, else the
        // numbered theme colour from getAppColor.
        return if (ColorConstants.isDarkTheme(cliqUser)) String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_chat_toolbar_bluedark)) else if (ThemeUtil.isThemeExist(
                cliqUser
            )
        ) ThemeUtil.getThemeColor(cliqUser) else getAppColor(cliqUser)
    }

    fun getChatBubbleRight(cliqUser: CliqUser?): String {
        // Same precedence as the toolbar colour, differing only in the dark-mode resource.
        return if (ColorConstants.isDarkTheme(cliqUser)) String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_chat_messageadapter_bubble_right_bluedark)) else if (ThemeUtil.isThemeExist(
                cliqUser
            )
        ) ThemeUtil.getThemeColor(cliqUser) else getAppColor(cliqUser)
    }


    fun applyPathToVector(
        cliqUser: CliqUser?,
        context: Context,
        view: ImageView,
        drawableId: Int,
        tag: String?
    ) {
        val vectorChildFinder = VectorChildFinder(context, drawableId, view)
        val path = vectorChildFinder.findPathByName(tag)
        // parseColor throws IllegalArgumentException if getAppColor yields a string it cannot
        // parse. When no path has this name, nothing is recoloured but the view is still redrawn.
        path?.fillColor = Color.parseColor(getAppColor(cliqUser))
        view.invalidate()
    }

    fun applyPathToVector(
        context: Context,
        view: ImageView,
        drawableId: Int,
        tag: String?, color: Int
    ) {
        val vectorChildFinder = VectorChildFinder(context, drawableId, view)
        val path = vectorChildFinder.findPathByName(tag)
        // If findPathByName finds no matching path, the fill is skipped and only the redraw
        // happens.
        path?.fillColor = color
        view.invalidate()
    }

    // Fills the paths named tag1 to tag4 in the vector
    fun applyBotActionPathToVector(
        context: Context,
        view: ImageView,
        drawableId: Int,
        tag: String, color: Int
    ) {
        try {
            val vectorChildFinder = VectorChildFinder(context, drawableId, view)
            // Missing names are skipped one at a time, so a drawable that has only the first two
            // paths still gets those two recoloured.
            for (i in 1 until 5) {
                val path = vectorChildFinder.findPathByName("$tag$i")
                path?.fillColor = color
            }
        }catch (e: java.lang.Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        view.invalidate()
    }

    fun getTheme(cliqUser:CliqUser?): Int {
        // The dialog style depends only on dark mode, not on the theme number.
        return if (ColorConstants.isDarkTheme(cliqUser)) R.style.CliqAlertDialogStyle_bluedark else R.style.CliqAlertDialogStyle
    }

    // App colour with its alpha channel replaced by the given alpha
    fun getOverlayAppColor(cliqUser: CliqUser?, alpha:Int): Int {
        // Infix and/or share one precedence and run left to right, so this is (colour and
        // 0x00FFFFFF) or (alpha shl 24). For example, "#336699" with alpha 128 gives 0x80336699.
        // Alpha is meant to be 0..255, because higher bits shift out of the Int.
        return Color.parseColor(getAppColor(cliqUser))  and 0x00FFFFFF or (alpha shl 24)
    }


    fun getAppColor(cliqUser: CliqUser?): String{
        // The fallback is the default colour without its alpha byte.
        var themeColor: String = String.format("#%06X", 0xFFFFFF and appThemeColor)
        // A non-empty SDK-wide colour overrides everything, even a null user, and is returned
        // without being parsed or checked.
        if(!CliqSdk.appThemeColor.isNullOrEmpty()) return CliqSdk.appThemeColor!!
        // Without a user id the theme cannot be resolved, so the default colour is returned after
        // a non-fatal report.
        if(cliqUser == null || cliqUser.zuid == null){
            CliqSdk.setNonFatalException(Exception("CliqUser is null."))
            return themeColor
        }
        // The precedence from here on is dark mode, then custom theme, then theme numbers 2 to 6.
        // Number 1 or any other value keeps the default.
        if(ColorConstants.isDarkTheme(cliqUser)){ themeColor = String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_seventh)); return themeColor}
        if(ThemeUtil.isThemeExist(cliqUser)) {
            themeColor = ThemeUtil.getThemeColor(cliqUser)
            return themeColor
        }
        if(getThemeNo(cliqUser) == 2){
            themeColor = String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_second));
            return themeColor
        }
        if(getThemeNo(cliqUser) == 3){
            themeColor = String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_third));
            return themeColor
        }
        if(getThemeNo(cliqUser) == 4){
            themeColor = String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_fourth));
            return themeColor
        }
        if(getThemeNo(cliqUser) == 5){
            themeColor = String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_fifth));
            return themeColor
        }
        if(getThemeNo(cliqUser) == 6){
            themeColor = String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_sixth));
            return themeColor
        }
        return themeColor
    }


    fun getSnackBarAppColor(cliqUser: CliqUser?): String {
        // Unlike getAppColor, this consults neither the SDK override nor a custom theme.
        var themeColor: String = String.format("#%06X", 0xFFFFFF and appThemeColor)
        if(cliqUser == null || cliqUser.zuid == null){
            CliqSdk.setNonFatalException(Exception("CliqUser is null."))
            return themeColor
        }

        // Dark mode returns the default light colour rather than a dark one.
        if(ColorConstants.isDarkTheme(cliqUser)){return themeColor}
        when(getThemeNo(cliqUser)){
            // Only theme 6 gets a distinct snackbar shade; themes 2 to 5 keep the default.
            6 -> themeColor = String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_sixth_shade_2))
        }
        return themeColor
    }

    fun getAppColor(themeNo:Int): String{
        // Maps a bare theme number with no dark or custom theme checks. For example, 4 gives
        // cliq_fourth and 9 gives the default.
        if(!CliqSdk.appThemeColor.isNullOrEmpty()) return CliqSdk.appThemeColor!!
        var themeColor: String = String.format("#%06X", 0xFFFFFF and appThemeColor)
        when(themeNo){
            2 -> {return String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_second))}
            3 -> {return String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_third))}
            4 -> {return String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_fourth))}
            5 -> {return String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_fifth))}
            6 -> {return String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_sixth))}
        }
        return themeColor
    }

    fun getDarkAppColor(cliqUser: CliqUser?): String{
        var themeColor: String = String.format("#%06X", 0xFFFFFF and appDarkThemeColor)
        // When the override is set, this returns the same string as getAppColor, so the light and
        // dark variants are identical.
        if(!CliqSdk.appThemeColor.isNullOrEmpty()) return CliqSdk.appThemeColor!!
        if(ColorConstants.isDarkTheme(cliqUser)){themeColor = String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_statusseventh)); return themeColor}
        // A custom theme without a dark colour falls back to the default dark colour.
        if(ThemeUtil.isThemeExist(cliqUser))return ThemeUtil.getDarkThemeColor(cliqUser) ?: themeColor
        if(getThemeNo(cliqUser) == 2)return String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_statussecond))
        if(getThemeNo(cliqUser) == 3)return String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_statusthird))
        if(getThemeNo(cliqUser) == 4)return String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_statusfourth))
        if(getThemeNo(cliqUser) == 5)return String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_statusfifth))
        if(getThemeNo(cliqUser) == 6)return String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_statussixth))
        return themeColor
    }

    fun getDarkThemeBlueColor():String{
        return String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_seventh))
    }



    fun getDarkAppColor(themeNo:Int): String{
        // Unlike the user-based variant, this ignores the SDK override.
        var themeColor: String = String.format("#%06X", 0xFFFFFF and appDarkThemeColor)
        when(themeNo){
            2 -> {return String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_statussecond))}
            3 -> {return String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_statusthird))}
            4 -> {return String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_statusfourth))}
            5 -> {return String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_statusfifth))}
            6 -> {return String.format("#%06X", 0xFFFFFF and CliqSdk.appContext.color(R.color.cliq_statussixth))}
        }
        return themeColor
    }

    fun getCliqBlueColor(cliqUser:CliqUser): String{
        // Custom and numbered themes are ignored; only dark mode chooses between the two defaults.
        return if(isDarkTheme(cliqUser))  String.format("#%06X", 0xFFFFFF and appDarkThemeColor) else String.format("#%06X", 0xFFFFFF and appThemeColor)
    }

    fun getThemeID(cliqUser:CliqUser?):Int {
        return if (isDarkTheme(cliqUser))
            // A theme number outside 1 to 6 falls back to the light CliqAppTheme, even in dark
            // mode.
            when (getThemeNo(cliqUser)) {
                1 -> R.style.CliqAppTheme_bluedark
                2 -> R.style.CliqAppTheme2_bluedark
                3 -> R.style.CliqAppTheme3_bluedark
                4 -> R.style.CliqAppTheme4_bluedark
                5 -> R.style.CliqAppTheme5_bluedark
                6 -> R.style.CliqAppTheme6_bluedark
                else -> R.style.CliqAppTheme
            }
        else
            when (getThemeNo(cliqUser)) {
                1 -> R.style.CliqAppTheme
                2 -> R.style.CliqAppTheme2
                3 -> R.style.CliqAppTheme3
                4 -> R.style.CliqAppTheme4
                5 -> R.style.CliqAppTheme5
                6 -> R.style.CliqAppTheme6
                else -> R.style.CliqAppTheme
            }
    }


    fun getDialogThemeId(cliqUser:CliqUser?):Int {
        // Dark mode uses one dialog style for every theme. Light mode also maps theme 7, which
        // getThemeID does not.
        return if (isDarkTheme(cliqUser)) R.style.ReminderDialogDark1
        else when (getThemeNo(cliqUser)) {
                1 -> R.style.ReminderDialog1
                2 -> R.style.ReminderDialog2
                3 -> R.style.ReminderDialog3
                4 -> R.style.ReminderDialog4
                5 -> R.style.ReminderDialog5
                6 -> R.style.ReminderDialog6
                7 -> R.style.ReminderDialog7
                else -> R.style.CliqAppTheme
            }
    }



    // Colour with its alpha channel replaced by the given alpha
    fun getOverlayColor(color:Int, alpha:Int): Int {
        // For example, 0xFF00FF00 with alpha 0x40 gives 0x4000FF00.
        return color and 0x00FFFFFF or (alpha shl 24)
    }
