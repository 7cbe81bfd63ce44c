/*
 * Keeps a user's status and do-not-disturb schedule in that user's shared preferences, picked by
 * zuid. Quiet hours and quiet days are stored as Gson JSON strings under two keys, and writers
 * merge in the saved value when the incoming list is empty. The quiet-settings readers are flows
 * driven by StatusDataHelper change signals. Each emission re-reads preferences rather than
 * carrying data, so a write has to reach preferences before its signal fires. Status code and
 * message are plain strings under separate keys.
 */
package com.zoho.cliq.chatclient.status.data.datasources.local

import android.content.SharedPreferences
import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.status.StatusUtil
import com.zoho.cliq.chatclient.status.data.StatusDataHelper
import com.zoho.cliq.chatclient.status.data.datasources.local.entities.QuickDNDEntity
import com.zoho.cliq.chatclient.status.data.datasources.local.entities.QuietDaysEntity
import com.zoho.cliq.chatclient.status.data.datasources.local.entities.QuietHoursEntity
import com.zoho.cliq.chatclient.status.data.datasources.local.entities.StatusCodeAndMessageEntity
import com.zoho.cliq.chatclient.status.data.datasources.remote.responses.ObjString
import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.status.util.DNDUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Holds no state of its own; every call looks up preferences afresh, so results always reflect
 * whatever user is passed in.
 */
class StatusLocalDataSource @Inject constructor() {
    companion object {
        private const val QUIET_HOURS_PREFERENCE = "quiet_hours_preference"
        private const val QUIET_DAYS_PREFERENCE = "quiet_days"
    }

    fun updateQuietHours(
        cliqUser: CliqUser,
        quietHoursEntity: QuietHoursEntity
    ) {
        val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
        var finalQuietHoursEntity = quietHoursEntity
        sp?.edit()?.let {
            // Keep the previously saved hours when none are given
            if (finalQuietHoursEntity.hours.isEmpty()) {
                val savedQuietHoursEntity = RetrofitBuilder.gson.fromJson(
                    sp.getString(QUIET_HOURS_PREFERENCE, DNDUtil.defaultQuietHoursEntity),
                    QuietHoursEntity::class.java
                )
                finalQuietHoursEntity =
                    finalQuietHoursEntity.copy(hours = savedQuietHoursEntity.hours)
            }
            // The merged entity, not the caller's, is what gets serialized, so an empty-hours
            // update only changes the other fields.
            it.putString(QUIET_HOURS_PREFERENCE, RetrofitBuilder.gson.toJson(finalQuietHoursEntity))
            it.apply()
        }
        // Runs after apply, which updates the in-memory preferences at once, so observers that
        // re-read on this signal see the new hours. It fires even when no preferences exist and
        // nothing was written.
        StatusDataHelper.onDndSettingsDataChange(cliqUser)
    }

    fun updateQuietDays(
        cliqUser: CliqUser,
        quietDaysEntity: QuietDaysEntity,
        forceUpdate: Boolean
    ) {
        val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
        var finalQuietDaysEntity = quietDaysEntity
        sp?.edit()?.let {
            // Three cases: forceUpdate false with empty days keeps the saved days, or
            // DNDUtil.defaultQuietDaysEntity's days if none are saved. forceUpdate true with empty
            // days stores "1,7". Non-empty days are stored as given, whatever forceUpdate is.
            if (!forceUpdate && finalQuietDaysEntity.quietDays.isEmpty()) {
                val savedQuietDaysEntity = RetrofitBuilder.gson.fromJson(
                    sp.getString(QUIET_DAYS_PREFERENCE, DNDUtil.defaultQuietDaysEntity),
                    QuietDaysEntity::class.java
                )
                finalQuietDaysEntity =
                    finalQuietDaysEntity.copy(quietDays = savedQuietDaysEntity.quietDays)
            } else if (finalQuietDaysEntity.quietDays.isEmpty()) {
                finalQuietDaysEntity = finalQuietDaysEntity.copy(quietDays = "1,7")
            }
            it.putString(QUIET_DAYS_PREFERENCE, RetrofitBuilder.gson.toJson(finalQuietDaysEntity))
            it.apply()
        }
    }

    /**
     * Falls back to Status.AVAILABLE's code and "Available" when preferences are missing, when a
     * key is absent, or when a stored value is null.
     */
    fun getLastKnownStatusAndMessage(cliqUser: CliqUser): StatusCodeAndMessageEntity {
        val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
        return if (sp == null) {
            StatusCodeAndMessageEntity()
        } else {
            val statusCode = sp.getString(
                "lastKnownSCode",
                Status.AVAILABLE.statusCode.toString()
            )?.toInt()
            val statusMessage = sp.getString(
                "lastKnownSMessage",
                "Available"
            )
            StatusCodeAndMessageEntity(
                statusCode ?: Status.AVAILABLE.statusCode,
                statusMessage ?: "Available"
            )
        }
    }

    /**
     * Removes both schedule keys, so later reads fall back to their defaults.
     */
    fun clearDNDSettings(cliqUser: CliqUser) {
        CommonUtil.getMySharedPreference(cliqUser.zuid)?.edit()?.let {
            it.remove(QUIET_DAYS_PREFERENCE)
            it.remove(QUIET_HOURS_PREFERENCE)
            it.apply()
        }
    }

    fun getQuietHours(
        cliqUser: CliqUser
    ) = StatusDataHelper.observeQuietHoursChange(cliqUser).map {
        // Preferences are looked up on each emission, so the flow values follow the latest stored
        // JSON.
        val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
        sp?.let {
            RetrofitBuilder.gson.fromJson(
                it.getString(
                    QUIET_HOURS_PREFERENCE,
                    DNDUtil.defaultQuietHoursEntity
                ),
                QuietHoursEntity::class.java
            )
        } ?: QuietHoursEntity()
    }

    /**
     * Passes the helper's flow through unchanged and reads nothing here.
     */
    fun getQuickDNDPreference(
        cliqUser: CliqUser
    ) = StatusDataHelper.observeQuickDNDSettingsChange(cliqUser)

    fun getQuietDays(
        cliqUser: CliqUser
    ) = StatusDataHelper.observeQuietDaysChange(cliqUser).map {
        val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
        sp?.let {
            // The default is an empty string, which Gson parses to null, so with nothing saved the
            // elvis yields QuietDaysEntity().
            RetrofitBuilder.gson.fromJson(
                it.getString(QUIET_DAYS_PREFERENCE, ""),
                QuietDaysEntity::class.java
            )
        } ?: QuietDaysEntity()
    }

    /**
     * The !! makes this throw when the user has no preferences.
     */
    fun updateStatus(cliqUser: CliqUser, status: ObjString) {
        val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)!!
        sp.edit().let {
            it.putString("statuscode", status.scode)
            // A null smsg leaves the previously saved message in place.
            status.smsg?.let { smsg -> it.putString("statusmsg", smsg) }
            // commit writes synchronously, so the new status is stored before removeLocationStatus
            // runs.
            it.commit()
        }
        StatusUtil.removeLocationStatus(cliqUser)
    }

    // Emits true when either quiet days or quiet hours are enabled
    fun observeDNDSettingScheduledState(cliqUser: CliqUser) = combine(
        StatusDataHelper.observeQuietDaysChange(cliqUser),
        StatusDataHelper.observeQuietHoursChange(cliqUser)
    ) { _, _ ->
        CommonUtil.getMySharedPreference(cliqUser.zuid)?.let {
            // Each parse is guarded separately, so a corrupt value for one setting is logged and
            // counted as disabled without hiding the other.
            val quietHoursEntity = try {
                RetrofitBuilder.gson.fromJson(
                    it.getString(
                        QUIET_HOURS_PREFERENCE,
                        DNDUtil.defaultQuietHoursEntity
                    ),
                    QuietHoursEntity::class.java
                )
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                null
            }

            val quietDaysEntity = try {
                RetrofitBuilder.gson.fromJson(
                    it.getString(QUIET_DAYS_PREFERENCE, ""),
                    QuietDaysEntity::class.java
                )
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                null
            }
            // With no preferences the let returns null and the trailing == true turns that into
            // false.
            quietDaysEntity?.isEnabled == true || quietHoursEntity?.isEnabled == true
        } == true
    }


    /**
     * Returns the stored code, the decoded message and the status type, in that order.
     */
    fun getStatusDetails(cliqUser: CliqUser): Triple<Int, String, Int> {
        val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val statusMessage = sp.getString("statusmsg", null)
        val statusCode = sp.getString(
            "statuscode",
            Status.AVAILABLE.statusCode.toString()
        )
        // A missing code becomes Status.AVAILABLE's code before conversion to Int.
        val statusCodeInt = (statusCode ?: Status.AVAILABLE.statusCode.toString()).toInt()
        // Defaults to 1 when no type has been stored.
        val statusType = sp.getInt("statustype", 1)

        return Triple(statusCodeInt, ChatServiceUtil.getDecodedText(statusMessage), statusType)
    }
}
