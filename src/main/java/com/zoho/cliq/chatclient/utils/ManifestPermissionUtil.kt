/*
 * Keeps a persistent record of permissions marked as blocked, stored in the app permission
 * preferences with the permission name as both key and value. Only the key's presence matters: add
 * writes it, clear removes it, and contains tests it. Preference errors are logged and swallowed,
 * and contains then answers false.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log
import com.zoho.cliq.chatclient.constants.PrefHelper

object ManifestPermissionUtil {

    const val SCOPED_READ_PERMISSION = "all_read_permission"

    const val VIDEO_IMAGE_READ_PERMISSION = "video_image_read_permission"

    @JvmStatic
    fun clearBlockPermission(permission: String?) {
        try {
            val editor = PrefHelper.getAppPermissionPrefs().edit()
            editor.remove(permission)
            editor.apply()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    @JvmStatic
    fun containsBlockPermission(permission: String?): Boolean {
        try {
            return PrefHelper.getAppPermissionPrefs().contains(permission)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return false
        }
    }

    @JvmStatic
    fun addBlockPermission(permission: String?) {
        try {
            val editor = PrefHelper.getAppPermissionPrefs().edit()
            editor.putString(permission, permission)
            editor.apply()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
