/*
 * Reads and writes per-user mobile settings in the SharedPreferences store that
 * CommonUtil.getMySharedPreference returns for the user's zuid. Each method opens that store
 * itself and uses a fixed key. Every writer ends with commit, which saves synchronously on the
 * calling thread. Some inputs are converted before storage: probable presence and unread summary
 * become booleans. Auto-download values are kept as three separate ints and the gallery setting as
 * one flag int, whose meaning is left to the caller.
 */
package com.zoho.cliq.chatclient.mobilesettings.data.datasources.local.entities

import android.content.SharedPreferences
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.CommonUtil

object MobileSettingsLocalDataSource {

    fun updateCliqRating(cliqUser: CliqUser, rating: Long) {
        val pref: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        val editor = pref.edit()
        editor.putLong("cliqrating", rating)
        // commit returns whether the write succeeded; that result is not passed back to the
        // caller.
        editor.commit()
    }

    fun updateFirstTimeUser(cliqUser: CliqUser, firstTimeUser: Boolean) {
        val pref: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        val editor = pref.edit()
        // The flag is stored as int 1 or 0 rather than a boolean, so any reader of "firstuser"
        // must use getInt.
        editor.putInt("firstuser", if (firstTimeUser) 1 else 0)
        editor.commit()
    }

    fun updateUsReadReceipt(cliqUser: CliqUser, usReadReceipt: String) {
        val pref: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        val editor: SharedPreferences.Editor = pref.edit()
        editor.putString("us_read_rcpt", usReadReceipt)
        editor.commit()
    }

    fun updateHiddenChatLetsProduct(cliqUser: CliqUser, hiddenChatLetsProduct: String) {
        val pref: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        val editor = pref.edit()
        editor.putString("hidden_chatlets_product", hiddenChatLetsProduct)
        editor.commit()
    }

    /**
     * The int is stored unchanged under "call-feedback-dialog"; its range is not checked here.
     */
    fun updateCallFeedbackDialog(cliqUser: CliqUser, callFeedBackDialog: Int) {
        val pref: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        val editor = pref.edit()
        editor.putInt("call-feedback-dialog", callFeedBackDialog)
        editor.commit()
    }

    /**
     * Stored unchanged under "av_speech_detection" as an int.
     */
    fun updateAvSpeechDetection(cliqUser: CliqUser, avSpeechDetection: Int) {
        val pref: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        val editor = pref.edit()
        editor.putInt("av_speech_detection", avSpeechDetection)
        editor.commit()
    }

    fun updateShowProbablePresence(cliqUser: CliqUser, showProbablePresence: Int) {
        val pref: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        // Only exactly 1 stores true; 0, 2 or any other value stores false.
        pref.edit().putBoolean("show_probable_presence", showProbablePresence == 1).commit()
    }

    fun isProbablePresenceEnabled(cliqUser: CliqUser): Boolean{
        // Returns false when the key has never been written.
        return CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid).getBoolean("show_probable_presence",false)
    }

    /**
     * The listing type int is stored unchanged under "listthreads".
     */
    fun updateThreadListingType(cliqUser: CliqUser, threadListingType: Int) {
        val pref: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        val editor = pref.edit()
        editor.putInt("listthreads", threadListingType)
        editor.commit()
    }

    fun updateUnreadSummarySettings(cliqUser: CliqUser, unreadSummary: String) {
        val pref: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        // Only the string "0" stores false; any other string, such as "1" or "2", stores true.
        pref.edit().putBoolean("unread_summary", unreadSummary != "0").commit()
    }

    fun updateLanguageSettings(cliqUser: CliqUser, language: String): Boolean {
        val sharedPreferences: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        // Writes only when the new language is non-empty and differs from the stored one, and the
        // returned true tells the caller the setting changed. Because an unset key reads as the
        // empty default, the first non-empty language always counts as a change.
        if (sharedPreferences.getString("current_language", "") != language && language != "") {
            val edit = sharedPreferences.edit()
            edit.putString("current_language", language)
            // previous_language is reset to empty on every accepted change.
            edit.putString("previous_language", "")
            edit.commit()

            return true

        } else {
            return false
        }
    }

    /**
     * The theme id string is stored as given, with no check.
     */
    fun updateConferenceTheme(cliqUser: CliqUser, themeId: String) {
        val sharedPreferences: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        sharedPreferences.edit().putString("conference_theme", themeId).commit()
    }

    /**
     * These keys are shared by the getter and all four auto-download writers, so reads and writes
     * target the same entries.
     */
    private const val IMAGE_DOWNLOAD_KEY = "downloadimage"
    private const val AV_DOWNLOAD_KEY = "downloadaudio"
    private const val OTHER_DOWNLOAD_KEY = "downloadother"

    /**
     * Each key falls back to its own default independently. A user who has only stored an image
     * value still gets the passed-in defaults for AV and others.
     */
    fun getAutoDownloadPreference(
        cliqUser: CliqUser,
        defaults: Triple<Int, Int, Int>
    ): Triple<Int, Int, Int> {
        val sharedPreferences: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        return Triple(
            first = sharedPreferences.getInt(IMAGE_DOWNLOAD_KEY, defaults.first),
            second = sharedPreferences.getInt(AV_DOWNLOAD_KEY, defaults.second),
            third = sharedPreferences.getInt(OTHER_DOWNLOAD_KEY, defaults.third)
        )
    }

    fun updateImageAutoDownloadPreference(cliqUser: CliqUser, image: Int) {
        val sharedPreferences: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        val editor = sharedPreferences.edit()
        editor.putInt(IMAGE_DOWNLOAD_KEY, image).apply()
        editor.commit()
    }

    fun updateAVAutoDownloadPreference(cliqUser: CliqUser, av: Int) {
        val sharedPreferences: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        val editor = sharedPreferences.edit()
        editor.putInt(AV_DOWNLOAD_KEY, av).apply()
        editor.commit()
    }

    fun updateOtherAutoDownloadPreference(cliqUser: CliqUser, other: Int) {
        val sharedPreferences: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        val editor = sharedPreferences.edit()
        editor.putInt(OTHER_DOWNLOAD_KEY, other).apply()
        editor.commit()
    }

    /**
     * All three keys are put on one editor, so they are saved together rather than as three
     * separate writes.
     */
    fun updateAutoDownloadPreference(cliqUser: CliqUser, image: Int, audioVideo: Int, other: Int) {
        val sharedPreferences: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        val editor = sharedPreferences.edit()
        editor.putInt(IMAGE_DOWNLOAD_KEY, image)
            .putInt(AV_DOWNLOAD_KEY, audioVideo).putInt(OTHER_DOWNLOAD_KEY, other).apply()
        editor.commit()
    }

    /**
     * Returns the stored "save_to_gallery" int, or defaultValue if it has never been written.
     */
    fun getSaveToMediaGallerySettings(cliqUser: CliqUser, defaultValue: Int): Int {
        val sharedPreferences: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        return sharedPreferences.getInt("save_to_gallery", defaultValue)
    }

    /**
     * Overwrites the whole flag int, so callers must pass every bit they want kept, not just the
     * one that changed.
     */
    fun updateSaveToMediaGallerySettings(cliqUser: CliqUser, flag: Int) {
        val sharedPreferences: SharedPreferences =
            CommonUtil.getMySharedPreference(CliqSdk.getAppContext(), cliqUser.zuid)
        sharedPreferences.edit().putInt("save_to_gallery", flag).commit()
    }

}
