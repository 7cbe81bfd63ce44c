/*
 * Builds a user-agent string shaped like "service/version (Android release; device[; foldable];
 * isTablet)". It reads device fields from Build, a tablet flag from resources and an optional
 * foldable type from shared preferences.
 */
package com.zoho.cliq.chatclient.ui.util

import android.content.Context
import android.os.Build
import android.util.Log
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.PackageManagerUtil
import java.util.Locale

object UserAgentUtil {

    fun getUserAgent(context: Context, serviceName: String = "ZohoChat"): String {
        // If anything below throws, the partly built string is returned, possibly empty.
        var userAgent: String = ""
        try {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL

            userAgent =
                (serviceName + "/" + PackageManagerUtil.getVersionName() + " (Android "
                        + Build.VERSION.RELEASE) +
                        "; "
            android.util.Log.e("TAG", "getUserAgent: $userAgent")
            // Avoids repeating the maker when the model already starts with it (ignoring case).
            // Manufacturer "Nokia" with model "Nokia 8" gives "Nokia 8"; "Google" with "Pixel 7"
            // gives "Google Pixel 7".
            if (model.lowercase(Locale.getDefault())
                    .startsWith(manufacturer.lowercase(Locale.getDefault()))
            ) {
                userAgent += model
            } else {
                userAgent += "$manufacturer $model"
            }

            val packageTablet = context.resources.getBoolean(R.bool.isTablet)
            val foldableType = getFoldableType(context)
            // foldableType already carries its leading "; " or is empty, so no blank segment
            // appears.
            userAgent += foldableType + "; " + packageTablet
            userAgent += ")"
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return userAgent
    }

    private fun getFoldableType(context: Context): String {
        val preference =
            context.getSharedPreferences(
                CommonUtil.getNameWithPrefix("Permanent preferences"),
                Context.MODE_PRIVATE
            )
        val foldableType = preference.getString("foldable_type", null)
        // A missing or whitespace-only value adds nothing to the user agent.
        return if (foldableType != null && foldableType.trim().isNotEmpty()) {
            "; $foldableType"
        } else {
            ""
        }
    }
}
