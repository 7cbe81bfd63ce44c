package com.zoho.cliq.chatclient.utils

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.PrefHelper
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.GetNetworksTask
import org.json.JSONArray
import org.json.JSONObject

/**
 * The networks a signed-in account belongs to. A network user's zuid is "o-CT-<networkId>-<zuid>"
 * (see CliqClient); the account's own zuid is its parent. The networks list the server answers is
 * kept per parent zuid in the network preferences, as a map from each network user's zuid to that
 * network's details (id, name, screen_name, logo_urls, unread), plus the parent zuid to the
 * account's details (name).
 */
object NetworkUtil {

    private const val NETWORK_USER_PREFIX = "o-CT-"
    private const val KEY_NETWORKS = "networks_"
    private const val KEY_RECENT_NETWORK = "recent_network_"

    interface NetworkSyncCallback {
        fun logoUrlFetched(logoUrl: String?)
        fun unreadListFetched(unreadList: ArrayList<String>)
        fun onSyncSuccess(isDataChanged: Boolean)
        fun onSyncFailed()
    }

    @JvmStatic
    fun isNetworkUserId(zuid: String?): Boolean = zuid != null && zuid.startsWith(NETWORK_USER_PREFIX)

    /** The account zuid behind a network user's zuid; any other zuid is its own parent. */
    @JvmStatic
    fun getNetworkParentZuid(zuid: String?): String? {
        if (zuid == null || !isNetworkUserId(zuid)) return zuid
        return zuid.substringAfterLast("-")
    }

    /** The network id inside a network user's zuid, or null for any other user. */
    @JvmStatic
    fun getNetworkId(cliqUser: CliqUser?): String? {
        val zuid = cliqUser?.zuid ?: return null
        if (!isNetworkUserId(zuid)) return null
        return zuid.removePrefix(NETWORK_USER_PREFIX).substringBeforeLast("-")
    }

    /** The stored networks map of the account [zuid] belongs to, or null when none was synced. */
    @JvmStatic
    fun getNetworksList(zuid: String?): HashMap<*, *>? {
        val parent = getNetworkParentZuid(zuid) ?: return null
        val json = PrefHelper.getNetworkPrefs().getString(KEY_NETWORKS + parent, null) ?: return null
        return try {
            toHashMap(JSONObject(json))
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            null
        }
    }

    @JvmStatic
    fun hasNetworks(cliqUser: CliqUser?): Boolean =
        getNetworksList(cliqUser?.zuid)?.keys?.any { isNetworkUserId(it as String?) } ?: false

    /** The account's zuid and the zuid of each of its network users. */
    @JvmStatic
    fun getNetworkZUIds(cliqUser: CliqUser): List<String> {
        val parent = getNetworkParentZuid(cliqUser.zuid) ?: return listOf(cliqUser.zuid)
        val zuids = linkedSetOf(parent)
        getNetworksList(parent)?.keys?.forEach { if (isNetworkUserId(it as String?)) zuids.add(it as String) }
        if (isNetworkUserId(cliqUser.zuid)) zuids.add(cliqUser.zuid)
        return zuids.toList()
    }

    private fun getNetworkDetails(cliqUser: CliqUser?): HashMap<*, *>? {
        val zuid = cliqUser?.zuid ?: return null
        if (!isNetworkUserId(zuid)) return null
        return getNetworksList(zuid)?.get(zuid) as HashMap<*, *>?
    }

    @JvmStatic
    fun getNetworkScreenName(cliqUser: CliqUser?): String? =
        getNetworkDetails(cliqUser)?.get("screen_name") as String?

    /** The path a network user's URLs carry after the host ("/<screen name>"), or null. */
    @JvmStatic
    fun getNetworkUrlPrefix(cliqUser: CliqUser?): String? =
        getNetworkScreenName(cliqUser)?.takeIf { it.isNotEmpty() }?.let { "/$it" }

    /** A network user's network name; any other user's email address. */
    @JvmStatic
    fun getNetworkNameOrEmailId(cliqUser: CliqUser): String? =
        getNetworkDetails(cliqUser)?.get("name") as String? ?: ZCUtil.getEmailID(cliqUser)

    /** The first logo address a network's details carry. */
    @JvmStatic
    fun getImageUrl(networkMap: HashMap<*, *>?): String? {
        val logos = networkMap?.get("logo_urls") ?: return null
        return when (logos) {
            is String -> logos
            is Map<*, *> -> logos.values.firstOrNull { it is String } as String?
            else -> null
        }
    }

    /** Remembers [zuid] as the network its account last opened. */
    @JvmStatic
    fun updateRecentNetwork(zuid: String?) {
        val parent = getNetworkParentZuid(zuid) ?: return
        PrefHelper.getNetworkPrefs().edit().putString(KEY_RECENT_NETWORK + parent, zuid).apply()
    }

    /**
     * Fetches the account's networks and stores them. While a user is being set up every field is
     * fetched; later syncs ask only for the unread state and logos.
     */
    @JvmStatic
    fun syncNetworks(cliqUser: CliqUser, isUserIniting: Boolean, networksSyncCallback: NetworkSyncCallback?) {
        val parent = getNetworkParentZuid(cliqUser.zuid) ?: cliqUser.zuid
        val parentUser = CliqUser(parent)
        CliqExecutor.execute(GetNetworksTask(parentUser, !isUserIniting), object : CliqTask.Listener() {
            override fun completed(user: CliqUser?, response: CliqResponse?) {
                try {
                    val networks = storeNetworks(parent, response?.data as String?)
                    networksSyncCallback?.logoUrlFetched(
                        getImageUrl(networks.second[cliqUser.zuid] as HashMap<*, *>?)
                    )
                    networksSyncCallback?.unreadListFetched(ArrayList(networks.second.entries
                        .filter { ZCUtil.getBoolean((it.value as HashMap<*, *>)["unread"]) }
                        .map { it.key }))
                    networksSyncCallback?.onSyncSuccess(networks.first)
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                    networksSyncCallback?.onSyncFailed()
                }
            }

            override fun failed(user: CliqUser?, response: CliqResponse?) {
                networksSyncCallback?.onSyncFailed()
            }
        })
    }

    /**
     * Stores the answer {"data": [network, ...], "name": account name} for [parent]; returns
     * whether the stored list changed, and the network users' details keyed by zuid.
     */
    private fun storeNetworks(parent: String, response: String?): Pair<Boolean, HashMap<String, Any?>> {
        val body = if (response.isNullOrEmpty()) JSONObject() else JSONObject(response)
        val data = body.optJSONArray("data") ?: JSONArray()
        val stored = JSONObject()
        val account = JSONObject()
        if (body.has("name")) account.put("name", body.get("name"))
        stored.put(parent, account)
        val networks = HashMap<String, Any?>()
        for (i in 0 until data.length()) {
            val network = data.getJSONObject(i)
            val zuid = NETWORK_USER_PREFIX + network.getString("id") + "-" + parent
            stored.put(zuid, network)
            networks[zuid] = toHashMap(network)
        }
        val prefs = PrefHelper.getNetworkPrefs()
        val json = stored.toString()
        val changed = prefs.getString(KEY_NETWORKS + parent, null) != json
        prefs.edit().putString(KEY_NETWORKS + parent, json).apply()
        return Pair(changed, networks)
    }

    private fun toHashMap(json: JSONObject): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        json.keys().forEach { key -> map[key] = fromJson(json.get(key)) }
        return map
    }

    private fun fromJson(value: Any?): Any? = when (value) {
        is JSONObject -> toHashMap(value)
        is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }
}
