package com.zoho.cliq.chatclient.ui.util

import android.content.Context

object DisplayUtils {

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE, as the screen is now. */
    @JvmStatic
    fun getScreenOrientation(context: Context): Int = context.resources.configuration.orientation
}
