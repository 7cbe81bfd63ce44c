/*
 * Keeps per-user image cache metadata in user-scoped shared preferences. It stores a last-modified
 * value and an integer status, both keyed by the user's zuid joined to the image id, plus a
 * confirmed modified key and a temporary modified key, each keyed by the raw id. Storing a
 * confirmed modified key also deletes the temporary one for that id, so a temporary value only
 * lasts until its confirmed value arrives. clear and clearCache drop the last-modified entry and,
 * for contact urls, the modified key. Every write goes through apply, so it is persisted
 * asynchronously.
 */
package com.zoho.cliq.chatclient.utils.preferences

import android.content.SharedPreferences
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.AppUrlConstants
import com.zoho.cliq.chatclient.constants.PrefHelper

object CliqImageCachePreference {




    /**
     * Returns null when nothing is stored; the key joins zuid and id, e.g. zuid "123" with id
     * "abc" gives "123_abc".
     */
    fun getCacheKey(cliqUser: CliqUser, id: String) = PrefHelper.UserDpPrefs.getImageKeyPreferences(cliqUser).getString(cliqUser.zuid + "_" + id, null)

    fun updateLastModifiedTime(cliqUser: CliqUser, id: String, lastModified: String) {
        PrefHelper.UserDpPrefs.getImageKeyPreferences(cliqUser).edit().apply{
            putString(cliqUser.zuid + "_" + id, lastModified)
        }.apply()
    }

    fun removeLastModifiedTime(cliqUser: CliqUser, id: String) {
        PrefHelper.UserDpPrefs.getImageKeyPreferences(cliqUser).edit().apply{
            remove(cliqUser.zuid + "_" + id)
        }.apply()
    }

    /**
     * Unlike the last-modified and status entries, modified keys use the id alone with no zuid
     * prefix.
     */
    fun getModifiedKey(cliqUser: CliqUser, id: String) = PrefHelper.UserDpPrefs.getModifiedKeysPreferences(cliqUser).getString(id, null)

    fun updateModifiedKey(cliqUser: CliqUser, id: String, lastModified: String){
        PrefHelper.UserDpPrefs.getModifiedKeysPreferences(cliqUser).edit().putString(id, lastModified).apply()
        // Runs after the confirmed value is written, so a pending temporary value for the same id
        // is discarded.
        removeTempModifiedKey(cliqUser,id)
    }

    fun removeModifiedKey(cliqUser: CliqUser, id: String){
        PrefHelper.UserDpPrefs.getModifiedKeysPreferences(cliqUser).edit().apply {
            remove(id)
            apply()
        }
    }

    fun getTempModifiedKey(cliqUser: CliqUser, id: String) = PrefHelper.UserDpPrefs.getTempModifiedKeysPreferences(cliqUser).getString(id, null)

    fun updateTempModifiedKey(cliqUser: CliqUser, id: String, lastModified: String){
        PrefHelper.UserDpPrefs.getTempModifiedKeysPreferences(cliqUser).edit().apply {
            putString(id, lastModified)
            apply()
        }
    }

    fun removeTempModifiedKey(cliqUser: CliqUser, id: String){
        PrefHelper.UserDpPrefs.getTempModifiedKeysPreferences(cliqUser).edit().apply{
            remove(id)
            apply()
        }
    }

    /**
     * -1 means no status has been recorded for this image.
     */
    fun getStatus(cliqUser: CliqUser, id: String) = PrefHelper.UserDpPrefs.getImageStatusPreferences(cliqUser).getInt(cliqUser.zuid + "_" + id, -1)

    fun updateStatus(cliqUser: CliqUser, id: String, status: Int) {
        PrefHelper.UserDpPrefs.getImageStatusPreferences(cliqUser).edit().apply{
            putInt(cliqUser.zuid + "_" + id, status)
        }.apply()
    }

    fun removeStatus(cliqUser: CliqUser, id: String) {
        PrefHelper.UserDpPrefs.getImageStatusPreferences(cliqUser).edit().apply{
            remove(cliqUser.zuid + "_" + id)
        }.apply()
    }


    fun clear(cliqUser: CliqUser, id: String, url: String?) {
        removeLastModifiedTime(cliqUser, id)
        // Contact urls have their modified key stored under the original-size url, so a thumbnail
        // url is rewritten first, e.g. "...fs=thumb" becomes "...fs=original".
        if ((url != null) && url.startsWith(AppUrlConstants.contact_url)){
            removeModifiedKey(cliqUser,url.replace("fs=thumb","fs=original"))
        }
    }

    fun clearCache(cliqUser: CliqUser, id: String, url: String?) {
        removeLastModifiedTime(cliqUser, id)
        if ((url != null) && url.startsWith(AppUrlConstants.contact_url)){
            // Unlike clear, the url is used exactly as given, with no thumb-to-original rewrite.
            removeModifiedKey(cliqUser, url)
        }
    }

    fun clearAll(cliqUser: CliqUser){
        PrefHelper.UserDpPrefs.clearAll(cliqUser)
    }


}
