/*
 * Reads and writes one user's mobile preferences. It keeps some values on the device and sends
 * update requests to top-level task functions and action objects. Every suspend method does its
 * work on Dispatchers.IO and returns the task's OneShotResult or Result. fetchMobPrefsFromJava and
 * updateCliqRating launch on CliqSdk.globalScope and return at once. The internal handlers take a
 * server ObjString and copy its thread-listing, notification and night-mode fields into
 * MobileSettingsLocalDataSource, NotificationSettings and the per-zuid shared preferences.
 * Auto-response data is saved as a string under "auto_response" by updateAutoResponseData and read
 * back as a JSONObject by getAutoResponseData.
 */
package com.zoho.cliq.chatclient.mobilesettings

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.SkinToneType
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.domain.entities.AutoDownloadNetworkType
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.domain.entities.AutoDownloadPrefs
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.domain.entities.SaveToGallerySettings
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.local.entities.MobileSettingsLocalDataSource
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.responses.ObjString
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.status.data.datasources.local.StatusLocalDataSource
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.preferences.NotificationSettings
import com.zoho.wms.common.HttpDataWraper
import java.util.Calendar
import java.util.Hashtable
import com.zoho.cliq.chatclient.mobilesettings.fetchMobPrefsFromJava as fetchMobPrefsFromJavaTask
import com.zoho.cliq.chatclient.mobilesettings.getAutoResponse as getAutoResponseTask
import com.zoho.cliq.chatclient.mobilesettings.processMobilePreferences as fetchMobilePreferencesTask
import com.zoho.cliq.chatclient.mobilesettings.updateEmojiSkinTone as updateEmojiSkinToneTask
import com.zoho.cliq.chatclient.mobilesettings.updateFeatureDiscoverySettings as updateFeatureDiscoverySettingsTask
import com.zoho.cliq.chatclient.mobilesettings.updateLanguage as updateLanguageTask
import com.zoho.cliq.chatclient.mobilesettings.updateMobileAppAndroidSetting as updateMobileAppAndroidSettingTask
import com.zoho.cliq.chatclient.mobilesettings.updateNightModeSetting as updateNightModeSettingTask
import com.zoho.cliq.chatclient.mobilesettings.updateNotificationSetting as updateNotificationSettingTask
import com.zoho.cliq.chatclient.mobilesettings.updateProbablePresenceSetting as updateProbablePresenceSettingTask
import com.zoho.cliq.chatclient.mobilesettings.updateReadReceiptSetting as updateReadReceiptSettingTask
import com.zoho.cliq.chatclient.mobilesettings.updateSaveToGallerySettings as updateSaveToGallerySettingsTask
import com.zoho.cliq.chatclient.mobilesettings.updateThreadListing as updateThreadListingTask
import com.zoho.cliq.chatclient.mobilesettings.updateUnreadSummary as updateUnreadSummaryTask
import com.zoho.cliq.chatclient.mobilesettings.updateUserProfileShown as updateUserProfileShownTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

object MobileSettingsRepository {
    /**
     * Built on first access and then reused by every caller. The default mode of by lazy
     * synchronizes that first build across threads.
     */
    internal val statusLocalDataSource by lazy { StatusLocalDataSource() }
    /**
     * Non-suspending version of fetchMobilePreferences (Java compatible)
     * Intended for Java-to-Kotlin interoperability. Launches a coroutine internally.
     * Note: For Kotlin code, prefer using the suspendable version within your coroutine scope.
     */
    @Deprecated(
        message = "This function is deprecated. Use fetchMobilePreferences instead from a coroutine scope.",
    )
    fun fetchMobPrefsFromJava(
        cliqUser: CliqUser,
        doFirstUserHandling: Boolean,
        onSuccess: ((mobilePreferencesChanged: Boolean, useContactsFromLocal: Boolean, zuid: String?) -> Unit)? = null
    ) {
        // Returns as soon as the coroutine is launched, so the caller gets no result here. Any
        // onSuccess call happens later, from inside that coroutine.
        CliqSdk.globalScope.launch {
            fetchMobPrefsFromJavaTask(cliqUser, doFirstUserHandling, onSuccess)
        }
    }


    suspend fun fetchMobilePreferences(
        cliqUser: CliqUser,
        doFirstUserHandling: Boolean,
        onSuccess: ((mobilePreferencesChanged: Boolean, useContactsFromLocal: Boolean, zuid: String?) -> Unit)? = null
    ): Unit = withContext(Dispatchers.IO) {
        // The task takes onSuccess before doFirstUserHandling, the reverse of this method's own
        // parameter order, so keep the arguments in this order when editing.
        fetchMobilePreferencesTask(cliqUser, onSuccess, doFirstUserHandling)
    }

    @JvmStatic
    internal fun updateThreadListingType(
        cliqUser: CliqUser,
        params: ObjString,
    ) {
        // A null or empty type leaves the stored value untouched and sends no broadcast.
        if (params.threadsListingType.isNullOrEmpty()) return
        val threadedView = ZCUtil.getInteger(params.threadsListingType)
        // Only a value that ZCUtil.getInteger reads as 2 stores 1. Anything else, such as "1" or
        // "3", stores 0.
        MobileSettingsLocalDataSource.updateThreadListingType(cliqUser,if(threadedView == 2) 1 else 0)
        // Sent through LocalBroadcastManager, so only receivers registered in this process for the
        // "popup" action get it, with the string extras message="popup" and index="0".
        val intent = Intent("popup")
        val bundle = Bundle()
        bundle.putString("message", "popup")
        bundle.putString("index", "0")
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(intent)

    }

    fun isProbablePresenceEnabled(cliqUser: CliqUser): Boolean {
        return MobileSettingsLocalDataSource.isProbablePresenceEnabled(cliqUser)
    }

    @JvmStatic
    internal fun updateNotificationSettings(
        cliqUser: CliqUser?,
        mobileSettings: ObjString
    ): Boolean {
        // Returns false and writes nothing when the server sent no notification block. Otherwise
        // all five channel keys below are written and the method returns true.
        return mobileSettings.notification?.let { prefs ->
            val chat = prefs.directMessage ?: ""
            val channel = prefs.channel ?: ""
            val bot = prefs.bot ?: ""
            val at = prefs.atMentions ?: ""
            val group = prefs.group ?: ""
            val reactions = ZCUtil.getBoolean(prefs.reactions)
            val hashTags = ZCUtil.getBoolean(prefs.hashTags)

            // Each check is false only when both of its values are exactly "false". For example,
            // channel "false" with group "" stays true because group is empty, and channel "false"
            // with group "true" also stays true.
            val channelNotificationCheck =
                channel.isEmpty() || channel != "false" || group.isEmpty() || group != "false"
            // Same rule for direct messages and at-mentions: chat "false" with at "false" turns it
            // off, while chat "false" with at "" leaves it on.
            val chatNotificationCheck =
                chat.isEmpty() || chat != "false" || at.isEmpty() || at != "false"
            // Bots use a single value, and only the exact string "false" disables them.
            val botNotificationCheck = bot.isEmpty() || bot != "false"
            // Direct messages and mentions drive cliq_not_channel_21, channels and groups drive
            // cliq_not_channel_31, and bots drive cliq_not_channel_41. Reactions and hashtags pass
            // ZCUtil.getBoolean's result to their keys unchanged.
            NotificationSettings.enableOrDisableNotificationSettings(
                cliqUser,
                "cliq_not_channel_21",
                chatNotificationCheck
            )
            NotificationSettings.enableOrDisableNotificationSettings(
                cliqUser,
                "cliq_not_channel_31",
                channelNotificationCheck
            )
            NotificationSettings.enableOrDisableNotificationSettings(
                cliqUser,
                "cliq_not_channel_41",
                botNotificationCheck
            )
            NotificationSettings.enableOrDisableNotificationSettings(
                cliqUser,
                "cliq_not_channel_71",
                reactions
            )
            NotificationSettings.enableOrDisableNotificationSettings(
                cliqUser,
                "cliq_not_channel_91",
                hashTags
            )
            true
        } ?: false
    }

    internal fun handleNightModeChanges(
        cliqUser: CliqUser?,
        mobileSettings: ObjString
    ) {
        // Runs only when nightmode is present. Any parse, cast or number failure in the body goes
        // to the outer catch, which logs it, and writes not yet committed are dropped.
        mobileSettings.nightmode?.let { nightmode ->
            try {
                val nmT =
                    HttpDataWraper.getObject(nightmode) as Hashtable<String, Any>
                val nmStatus = ZCUtil.getString(nmT["status"])
                // A null cliqUser throws here and lands in the outer catch, so nothing is saved.
                val prefEditor = CommonUtil.getMySharedPreference(cliqUser!!.zuid).edit()
                // themenum is only placed on the editor. It reaches storage only if a status
                // branch below calls commit, so a null status or a number outside 0 to 5 leaves it
                // unsaved.
                if (nmT.containsKey("theme")) {
                    prefEditor.putInt("themenum", nmT["theme"].toString().toInt())
                }
                // Status codes map to stored flags as follows: 0 gives isdark true and nmtype 0, 5
                // gives true and 3, 4 and 1 both give false and 4, and 2 and 3 give true and 2
                // plus time ranges. A non-numeric status makes toInt throw into the outer catch.
                if (nmStatus != null && nmStatus.isNotEmpty() && nmStatus.toInt() == 0) {
                    prefEditor.putBoolean("isdark", true)
                    prefEditor.putInt("nmtype", 0)
                    prefEditor.commit()
                } else if (nmStatus != null && nmStatus.isNotEmpty() && nmStatus.toInt() == 5) {
                    prefEditor.putBoolean("isdark", true)
                    prefEditor.putInt("nmtype", 3)
                    prefEditor.commit()
                } else if (nmStatus != null && nmStatus.isNotEmpty() && nmStatus.toInt() == 4) {
                    prefEditor.putBoolean("isdark", false)
                    prefEditor.putInt("nmtype", 4)
                    prefEditor.commit()
                } else if (nmStatus != null && nmStatus.isNotEmpty() && nmStatus.toInt() == 1) {
                    prefEditor.putBoolean("isdark", false)
                    prefEditor.putInt("nmtype", 4)
                    prefEditor.commit()
                } else if (nmStatus != null && nmStatus.isNotEmpty() && nmStatus.toInt() == 2) {
                    prefEditor.putBoolean("isdark", true)
                    prefEditor.putInt("nmtype", 2)
                    // Status 2 sets isdarklocation true and stores its times under sunset and
                    // sunrise. Status 3 sets it false and stores them under from and to.
                    prefEditor.putBoolean("isdarklocation", true)
                    if (nmT.containsKey("time")) {
                        try {
                            // Expects a nested table with string entries "from" and "to" in
                            // "HH:mm" form. Here "from" fills the sunset calendar and "to" the
                            // sunrise one. A missing entry, bad cast or short split throws into
                            // the inner catch, which skips only the times, so isdark and nmtype
                            // are still committed below.
                            val timings = nmT["time"] as Hashtable<String, Any>
                            val to = timings["from"] as String
                            val from = timings["to"] as String
                            val sunsets =
                                to.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            // Splitting on colons turns "19:30" into hour 19 and minute 30.
                            // dropLastWhile removes empty trailing parts, so "19:30:" parses the
                            // same way.
                            val shour = sunsets[0].toInt()
                            val sminute =
                                (to.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray())[1].toInt()
                            val sunrises =
                                from.split(":".toRegex())
                                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                            val sunrisehour = sunrises[0].toInt()
                            val sunriseminute =
                                (from.split(":".toRegex())
                                    .dropLastWhile { it.isEmpty() }.toTypedArray())[1].toInt()
                            // getInstance starts from the current moment, and only HOUR, MINUTE
                            // and AM_PM are replaced. The stored millis therefore carry today's
                            // date and the current seconds and milliseconds.
                            val sunrise = Calendar.getInstance()
                            val sunset = Calendar.getInstance()
                            // Hours arrive in 24-hour form; HOUR takes 0-11 and AM_PM carries the half of the day
                            sunrise[Calendar.HOUR] = sunrisehour % 12
                            sunrise[Calendar.MINUTE] = sunriseminute
                            // Worked cases: hour 19 gives HOUR 7 with PM, hour 0 gives HOUR 0 with
                            // AM, and hour 12 gives HOUR 0 with PM, which is noon.
                            if (sunrisehour >= 12) {
                                sunrise.set(Calendar.AM_PM, Calendar.PM)
                            } else {
                                sunrise.set(Calendar.AM_PM, Calendar.AM)
                            }
                            sunset[Calendar.HOUR] = shour % 12
                            sunset[Calendar.MINUTE] = sminute
                            if (shour >= 12) {
                                sunset.set(Calendar.AM_PM, Calendar.PM)
                            } else {
                                sunset.set(Calendar.AM_PM, Calendar.AM)
                            }
                            // Saved as epoch millis. They reach storage only through the commit
                            // that follows this block.
                            prefEditor.putLong("sunset", sunset.timeInMillis)
                            prefEditor.putLong("sunrise", sunrise.timeInMillis)
                        } catch (e: java.lang.Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    }
                    // commit writes synchronously, so the flags are stored before this method
                    // returns.
                    prefEditor.commit()
                } else if (nmStatus != null && nmStatus.toInt() == 3) {
                    prefEditor.putBoolean("isdark", true)
                    prefEditor.putInt("nmtype", 2)
                    prefEditor.putBoolean("isdarklocation", false)
                    if (nmT.containsKey("time")) {
                        try {
                            val timings = nmT["time"] as Hashtable<String, Any>
                            val to = timings["from"] as String
                            val from = timings["to"] as String
                            val fromhour = to.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[0].toInt()
                            val fromminute = (to.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray())[1].toInt()
                            val tohour = from.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()[0].toInt()
                            val tominute = (from.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray())[1].toInt()
                            val tomwhen =
                                Calendar.getInstance()
                            val fromwhen = Calendar.getInstance()
                            // Same 24-hour split as above: tohour 23 gives HOUR 11 with PM, and
                            // fromhour 7 gives HOUR 7 with AM.
                            tomwhen[Calendar.HOUR] = tohour % 12
                            tomwhen[Calendar.MINUTE] = tominute
                            fromwhen[Calendar.HOUR] = fromhour % 12
                            fromwhen[Calendar.MINUTE] = fromminute
                            if (tohour >= 12) {
                                tomwhen.set(Calendar.AM_PM, Calendar.PM)
                            } else {
                                tomwhen.set(Calendar.AM_PM, Calendar.AM)
                            }
                            if (fromhour >= 12) {
                                fromwhen.set(Calendar.AM_PM, Calendar.PM)
                            } else {
                                fromwhen.set(Calendar.AM_PM, Calendar.AM)
                            }
                            prefEditor.putLong("from", fromwhen.timeInMillis)
                            prefEditor.putLong("to", tomwhen.timeInMillis)
                        } catch (e: java.lang.Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    }
                    prefEditor.commit()
                }
            } catch (e: java.lang.Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    suspend fun updateConferenceTheme(
        cliqUser: CliqUser,
        themeId: String,
    ): OneShotResult = withContext(Dispatchers.IO) {
        // The action is invoked with the IO coroutine scope as its argument. The other Action
        // classes below follow the same invoke-with-scope pattern.
        UpdateConferenceThemeAction(cliqUser, themeId)(this)
    }

    /**
     * Overload that takes one on/off flag and an insId. The five-flag overload below sets each
     * category separately.
     */
    suspend fun updateNotificationSetting(cliqUser: CliqUser, notificationEnabled: Boolean, insId: String): OneShotResult =
        withContext(Dispatchers.IO) {
            updateNotificationSettingTask(notificationEnabled, cliqUser, insId)
        }

    suspend fun updateThreadListing(
        cliqUser: CliqUser,
        threadListingType: String
    ): OneShotResult = withContext(Dispatchers.IO) {
        updateThreadListingTask(cliqUser, threadListingType)
    }

    fun updateCliqRating(cliqUser: CliqUser, rating: Long) {
        CliqSdk.globalScope.launch {
            // Launched on the global scope, so the caller receives neither a result nor an error
            // from the rating update.
            UpdateCliqRatingAction(cliqUser, rating)(this)
        }
    }


    suspend fun updateUnreadSummary(
        cliqUser: CliqUser,
        unreadSummaryType: String
    ): OneShotResult = withContext(Dispatchers.IO) {
        updateUnreadSummaryTask(cliqUser, unreadSummaryType)
    }

    suspend fun updateLanguage(
        cliqUser: CliqUser,
        language: String
    ): OneShotResult = withContext(Dispatchers.IO) {
        updateLanguageTask(cliqUser, language)
    }

    fun getAutoDownloadSettings(cliqUser:CliqUser, )= run{
        // Reads three stored codes, passing a Triple that holds WifiAndCellular in the first slot
        // and Wifi in the other two.
        val pref = MobileSettingsLocalDataSource.getAutoDownloadPreference(cliqUser,
            Triple(AutoDownloadNetworkType.WifiAndCellular.code, AutoDownloadNetworkType.Wifi.code, AutoDownloadNetworkType.Wifi.code)
        )
        // Slots are mapped in order through AutoDownloadNetworkType.fromCode: first to image,
        // second to av, third to others.
        AutoDownloadPrefs(
            image = AutoDownloadNetworkType.fromCode(pref.first),
            av = AutoDownloadNetworkType.fromCode(pref.second),
            others = AutoDownloadNetworkType.fromCode(pref.third)
        )
    }

    suspend fun updateProbablePresenceSetting(
        cliqUser: CliqUser,
        showProbablePresence: Boolean,
    ): OneShotResult = withContext(Dispatchers.IO) {
        updateProbablePresenceSettingTask(cliqUser, showProbablePresence)
    }

    suspend fun updateAutoDownloadSettings(
        cliqUser: CliqUser,
        autoDownloadPrefs: AutoDownloadPrefs,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        // Unlike most update methods here, this one yields a Result<Unit> rather than a
        // OneShotResult.
        UpdateAutoDownloadSettingsAction(cliqUser, autoDownloadPrefs)(this)
    }

    suspend fun updateSaveToGallerySettings(
        cliqUser: CliqUser,
        saveToGallerySettings: SaveToGallerySettings,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        updateSaveToGallerySettingsTask(cliqUser, saveToGallerySettings)
    }

    suspend fun updateCallFeedbackDialogSetting(
        cliqUser: CliqUser,
        showCallFeedbackDialog: Boolean,
    ): OneShotResult = withContext(Dispatchers.IO) {
        UpdateCallFeedbackDialogSettingAction(cliqUser, showCallFeedbackDialog)(this)
    }

    suspend fun updateNightModeSetting(
        cliqUser: CliqUser
    ): OneShotResult = withContext(Dispatchers.IO) {
        updateNightModeSettingTask(cliqUser)
    }

    suspend fun updateReadReceiptSetting(
        cliqUser: CliqUser,
        readReceiptsEnabled: Boolean,
    ): OneShotResult = withContext(Dispatchers.IO) {
        updateReadReceiptSettingTask(cliqUser, readReceiptsEnabled)
    }

    suspend fun updateMobileAppAndroidSetting(
        cliqUser: CliqUser,
        mobileAppAndroid: Int,
    ): OneShotResult = withContext(Dispatchers.IO) {
        updateMobileAppAndroidSettingTask(cliqUser, mobileAppAndroid)
    }

    /**
     * Each category flag is sent separately, matching the five keys that
     * updateNotificationSettings writes locally from the server response.
     */
    suspend fun updateNotificationSetting(
        cliqUser: CliqUser,
        dmAndMentionsEnabled: Boolean,
        channelsAndGroupsEnabled: Boolean,
        botsEnabled: Boolean,
        reactionsEnabled: Boolean,
        hashTagsEnabled: Boolean,
    ): OneShotResult = withContext(Dispatchers.IO) {
        updateNotificationSettingTask(
            cliqUser,
            dmAndMentionsEnabled,
            channelsAndGroupsEnabled,
            botsEnabled,
            reactionsEnabled,
            hashTagsEnabled
        )
    }

    suspend fun updateDNDQuietHoursOrDays(
        cliqUser: CliqUser,
        quietHours: String? = null,
        quietDays: String? = null
    ): OneShotResult {
        // Checked before the switch to IO, so passing both as null throws IllegalArgumentException
        // in the calling coroutine. Either value alone is accepted.
        require(quietHours != null || quietDays != null) { "Both quietHours and quietDays cannot be null" }
        return withContext(Dispatchers.IO) {
            UpdateDndQuietHoursOrDaysAction(cliqUser, quietHours, quietDays)(this)
        }
    }

    suspend fun updateEmojiSkinTone(
        cliqUser: CliqUser,
        skinToneType: SkinToneType
    ): Result<Int> = withContext(Dispatchers.IO) {
        // Yields a Result<Int> from the task rather than a OneShotResult.
        updateEmojiSkinToneTask(cliqUser, skinToneType)
    }

    suspend fun updateUserProfileShown(
        cliqUser: CliqUser,
        shown: Boolean
    ): Result<Boolean> = withContext(Dispatchers.IO) {
        updateUserProfileShownTask(cliqUser, shown)
    }

    suspend fun updateFeatureDiscoverySettings(
        cliqUser: CliqUser,
        featureDiscoverySettings: String,
    ): Result<String> = withContext(Dispatchers.IO) {
        updateFeatureDiscoverySettingsTask(cliqUser, featureDiscoverySettings)
    }

    fun getSaveToGallerySettings(cliqUser: CliqUser) = run {
        // The stored value is read as flags, with SaveToGallerySettings.default's flags passed
        // along.
        val pref = MobileSettingsLocalDataSource.getSaveToMediaGallerySettings(
            cliqUser,
            SaveToGallerySettings.default.toFlags()
        )
        // fromFlags turns those flags back into the settings object.
        SaveToGallerySettings.fromFlags(pref)
    }

    suspend fun updateAutoResponse(
        cliqUser: CliqUser,
    ): OneShotResult = withContext(Dispatchers.IO) {
        // Sends the update through an action object, while getAutoResponse below runs the
        // top-level task.
        UpdateAutoResponseAction(cliqUser)(this)
    }

    suspend fun getAutoResponse(
        cliqUser: CliqUser,
    ): OneShotResult = withContext(Dispatchers.IO) {
        getAutoResponseTask(cliqUser)
    }

    internal fun updateAutoResponseData(cliqUser: CliqUser?, response: String?) {
        // Does nothing when either argument is null.
        if (response == null || cliqUser == null) return
        val mSettings = Hashtable<String, Any?>()
        // The response must parse to a table. response_in_general must be a non-null String, or
        // the cast throws; there is no catch in this method, so the preferences stay unchanged.
        val ar =
            HttpDataWraper.getObject(response) as Hashtable<String, Any?>
        // Only these eight keys are copied, and any other fields in the response are dropped.
        mSettings["response_in_general"] = ar["response_in_general"] as String
        mSettings["duration_config"] = ar["duration_config"]
        mSettings["from_time"] = ar["from_time"]
        mSettings["to_time"] = ar["to_time"]
        mSettings["timezone"] = ar["timezone"]
        mSettings["time_range"] = ar["time_range"]
        mSettings["is_same_reply_for_external_user"] = ar["is_same_reply_for_external_user"]
        mSettings["status"] = ar["status"]
        val pref = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val edit = pref.edit()
        // Serialized through HttpDataWraper.getString and saved with apply, which writes
        // asynchronously. getAutoResponseData reads this key back.
        edit.putString("auto_response", HttpDataWraper.getString(mSettings))
        edit.apply()
    }

    fun getAutoResponseData(cliqUser: CliqUser): JSONObject? {
        // Returns null when nothing is stored under auto_response.
        val response = CommonUtil.getMySharedPreference(cliqUser.zuid).getString("auto_response", null)
        response?.let {
            // A stored string that is not valid JSON is logged and also yields null.
            return try {
                JSONObject(response)
            } catch (e: JSONException) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                null
            }
        }
        return null
    }
}
