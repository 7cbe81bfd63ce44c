/*
 * Keeps one in-memory MutableStateFlow per user, keyed by zuid, for quiet-hours and quiet-days
 * change signals and for the quick DND details, so screens can observe settings and learn when
 * they change. The observe methods create a user's flow on the first call; the change methods only
 * push into an existing flow and do nothing otherwise. The hours and days flows carry a random
 * integer as a change tick, since a StateFlow emits only when its value differs. updateTimedStatus
 * writes or removes the quick DND preference and then refreshes the quick DND flow from it, and
 * clearUser drops all three flows for a user.
 */
package com.zoho.cliq.chatclient.status.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.status.data.datasources.local.entities.QuickDNDEntity
import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.status.util.DNDUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Hashtable
import kotlin.random.Random

object StatusDataHelper {
    private val quietHoursSettings by lazy { Hashtable<String, MutableStateFlow<Int>>() }
    private val quietDaysSettings by lazy { Hashtable<String, MutableStateFlow<Int>>() }
    private val quickDNDSettings by lazy { Hashtable<String, MutableStateFlow<QuickDNDEntity>>() }

    fun onDndHoursSettingsDataChange(cliqUser: CliqUser) {
        // A fresh random value makes collectors re-read their settings; when no observer has
        // registered yet, the ?. call skips the write.
        quietHoursSettings[cliqUser.zuid]?.value = Random.nextInt()
    }

    fun onDndDaysSettingsDataChange(cliqUser: CliqUser) {
        quietDaysSettings[cliqUser.zuid]?.value = Random.nextInt()
    }

    fun onDndSettingsDataChange(cliqUser: CliqUser) {
        onDndHoursSettingsDataChange(cliqUser)
        onDndDaysSettingsDataChange(cliqUser)
    }

    fun onStatusChange(cliqUser: CliqUser) {
        quickDNDSettings[cliqUser.zuid]?.value = getQuickDNDEntity(cliqUser)
    }

    fun observeQuickDNDSettingsChange(cliqUser: CliqUser) : Flow<QuickDNDEntity> {
        if (!quickDNDSettings.containsKey(cliqUser.zuid)) {
            // The initial value is read from the stored preference, so the first collector sees
            // the current quick DND state.
            quickDNDSettings[cliqUser.zuid] = MutableStateFlow(getQuickDNDEntity(cliqUser))
        }
        return quickDNDSettings[cliqUser.zuid]!!
    }

    private fun getQuickDNDEntity(cliqUser: CliqUser): QuickDNDEntity {
        // A missing store or key yields a default QuickDNDEntity; otherwise the stored JSON is
        // parsed with Gson.
        return CommonUtil.getMySharedPreference(cliqUser.zuid)?.getString("quick_dnd_details_preference", null)?.let {
            RetrofitBuilder.gson.fromJson(it, QuickDNDEntity::class.java)
        } ?: QuickDNDEntity()
    }

    fun observeQuietHoursChange(cliqUser: CliqUser) : Flow<Int> {
        if (!quietHoursSettings.containsKey(cliqUser.zuid)) {
            quietHoursSettings[cliqUser.zuid] = MutableStateFlow(Random.nextInt())
        }
        return quietHoursSettings[cliqUser.zuid]!!
    }

    fun observeQuietDaysChange(cliqUser: CliqUser) : Flow<Int> {
        if (!quietDaysSettings.containsKey(cliqUser.zuid)) {
            quietDaysSettings[cliqUser.zuid] = MutableStateFlow(Random.nextInt())
        }
        return quietDaysSettings[cliqUser.zuid]!!
    }

    fun clearUser(cliqUser: CliqUser) {
        quietDaysSettings.remove(cliqUser.zuid)
        quietHoursSettings.remove(cliqUser.zuid)
        quickDNDSettings.remove(cliqUser.zuid)
    }

    fun updateTimedStatus(
        cliqUser: CliqUser,
        statusCode: Int,
        statusMessage: String,
        expiry: Long,
        liveUpdate: Boolean
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            CommonUtil.getMySharedPreference(cliqUser.zuid)?.edit()?.apply {
                val currentServerTime = ChatConstants.getServerTimeStamp(cliqUser)
                // Quick DND details are kept only for the DND code with the exact English message;
                // any other status removes them.
                if (statusCode == Status.DND.statusCode && statusMessage == "Do not disturb") {
                    // The entry is rewritten only on a live update or a changed expiry; the
                    // duration passed is the seconds left, so an expiry 1,800,000 ms after server
                    // time gives 1800.
                    if (liveUpdate || getQuickDNDEntity(cliqUser).expiryTime != expiry) {
                        putString(
                            "quick_dnd_details_preference",
                            RetrofitBuilder.gson.toJson(
                                QuickDNDEntity(
                                    expiry,
                                    DNDUtil.getQuickDNDSelectionForDuration(
                                        (expiry - currentServerTime) / 1000
                                    )
                                )
                            )
                        )
                    }
                } else {
                    remove("quick_dnd_details_preference")
                }
                // apply updates SharedPreferences in memory at once, so onStatusChange below
                // re-reads the new value.
                apply()
                onStatusChange(cliqUser)
            }
        }
    }
}
