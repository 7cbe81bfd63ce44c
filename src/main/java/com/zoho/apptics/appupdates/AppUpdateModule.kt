package com.zoho.apptics.appupdates

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.play.core.appupdate.AppUpdateManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/** What AppticsInAppUpdates needs of the in-app update module. */
internal interface AppUpdateModule {
    var updateDataCached: AppticsAppUpdateAlertData?
    val updateManager: AppUpdateManager
    val sharedPreferences: SharedPreferences
    suspend fun getAppUpdateModuleConfigData(): AppticsAppUpdateAlertData?
    suspend fun getAppUpdateModuleConfigJSON(): JSONObject?
    fun getAppUpdateDataFromAppticsModule(): LiveData<JSONObject?>
    fun sendStats(updateId: String, stats: AppticsInAppUpdates.AppticsInAppUpdateStats)
    fun getInstallerPackageName(): String?
    fun getAppVersionName(): String
    fun currentVersion(): Int
    fun isGoogleServicesAvailable(context: Context): Boolean
    suspend fun getUpdateDataFromNetwork(): JSONObject?
}

/** The module's own preference file. */
internal fun AppUpdateModuleImpl.sharedPreferencesInstance(): SharedPreferences = preference

/** Waits (on the main thread) for the first value the module updates publish. */
internal suspend fun awaitJsonObjectData(data: LiveData<JSONObject?>): JSONObject? =
    suspendCancellableCoroutine { continuation ->
        val observer = object : Observer<JSONObject?> {
            override fun onChanged(value: JSONObject?) {
                data.removeObserver(this)
                if (continuation.isActive) continuation.resume(value)
            }
        }
        data.observeForever(observer)
        continuation.invokeOnCancellation { data.removeObserver(observer) }
    }

/** The offered update, kept as the module's cached data; null when none is offered. */
internal suspend fun AppUpdateModule.awaitUpdateData(data: LiveData<JSONObject?>): AppticsAppUpdateAlertData? =
    awaitJsonObjectData(data)?.let { AppticsAppUpdateAlertData.fromJson(it) }.also { updateDataCached = it }
