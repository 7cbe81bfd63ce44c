/*
 * Reads the app's own version name through getPackageInfoCompat, falling back to "1.0" when the
 * name is null or the lookup throws, and logs the exception.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk

object PackageManagerUtil {
    fun getVersionName(): String {
        return try {
            val packageManager = CliqSdk.getAppContext().packageManager
            val packageName = CliqSdk.getAppContext().packageName
            val appInfo = packageManager.getPackageInfoCompat(packageName, 0)
            appInfo.versionName ?: "1.0"
        } catch (e: Exception) {
            Log.e("ZohoCliq", "ZohoChat: ", e)
            "1.0"
        }
    }
}
