/*
 * Exposes one holder per module for the server's update answers: a shared flow for rating and
 * LiveData for the rest. It also offers a fetch for a single module and a call that fetches and
 * dispatches updates, with an optional force flag.
 */
package com.zoho.apptics.core.moduleupdates

import androidx.lifecycle.MutableLiveData
import com.zoho.apptics.core.AppticsModule
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject

/** Fetches the server's per-module updates (app update, rating, remote config, promotion). */
internal interface AppticsModuleUpdates {
    fun getRateUsResponse(): MutableSharedFlow<JSONObject?>
    fun getAppUpdatesResponse(): MutableLiveData<JSONObject?>
    fun getRemoteConfigResponse(): MutableLiveData<JSONObject?>
    fun getCrossPromoResponse(): MutableLiveData<JSONObject?>
    suspend fun fetchUpdatesForModule(module: AppticsModule.Modules): JSONObject?
    suspend fun fetchAndDispatchUpdates(isForced: Boolean = false)
}
