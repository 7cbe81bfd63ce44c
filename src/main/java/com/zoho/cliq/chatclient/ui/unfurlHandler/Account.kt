/*
 * Models one account and, when it is built, loads that account's networks from NetworkUtil using
 * its zuid. handleNetworksList splits the returned map: entries whose key is a network user id
 * become Networks records, and any other entry can supply the account name. Both results are fixed
 * once init finishes and are read through hasNetworks, getNetworksList and getAccountName.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import com.zoho.cliq.chatclient.utils.NetworkUtil
import java.util.HashMap

data class Account(
    val zuid: String?,
    val userName: String?,
    val email: String?,
    val imageUrl: String?,
    val  isUserSignedIn: Boolean?
    ) {

    /**
     * Declared before init so that it already exists when handleNetworksList fills it; a null zuid
     * or a null network map leaves it empty.
     */
    private val accountNetworkList: MutableList<Networks> = mutableListOf()
    private var accountName: String? = null
    init {
        if (zuid != null) {
            NetworkUtil.getNetworksList(zuid)?.let { handleNetworksList(it) }
        }
    }

    // Network user id keys hold network details; any other key holds the account details
    private fun handleNetworksList(list: HashMap<*, *>) {
        // Keys are cast to String and values to HashMap, so an entry of any other type throws
        // ClassCastException.
        for (value in list) {
            if (NetworkUtil.isNetworkUserId(value.key as String)) {
                val hashMap = value.value as HashMap<*, *>
                val networks = createNetworks(hashMap)
                accountNetworkList.add(networks)
            } else {
                val hashMap = value.value as HashMap<*, *>
                if (hashMap.containsKey("name")) {
                    // If several non-network entries carry a name, the last one iterated wins, and
                    // HashMap iteration order is unspecified.
                    accountName = hashMap["name"] as String?
                }
            }
        }
    }

    private fun createNetworks(networkMap: HashMap<*,*>):Networks{
        val id = getNetworkID(networkMap)
        val imageUrl = NetworkUtil.getImageUrl(networkMap)
        val networkName = getNetworkName(networkMap)
        val userID = getUserID(networkMap)
        return Networks(id,networkName, imageUrl,userID)
    }

    /**
     * A null map or a missing key gives null; the same pattern is used for "name" and "user_id"
     * below.
     */
    private fun getNetworkID(networkMap: HashMap<*, *>?):String?{
        if(networkMap == null){
            return null
        }
        return if(networkMap.containsKey("id")){
            networkMap.get("id") as String?
        }else{
            null
        }
    }

    private fun getNetworkName(networkMap: HashMap<*, *>?):String?{
        if(networkMap == null){
            return null
        }
        return if(networkMap.containsKey("name")){
            networkMap["name"] as String?
        }else {
            null
        }
    }

    private fun getUserID(networkMap: HashMap<*, *>?):String?{
        if(networkMap == null){
            return null
        }
        return if(networkMap.containsKey("user_id")){
            networkMap["user_id"] as String?
        }else{
            null
        }
    }

    fun hasNetworks():Boolean{
        return accountNetworkList.isNotEmpty()
    }

    fun getNetworksList():List<Networks>{
        // Returns the backing list itself, typed as read-only.
        return accountNetworkList
    }

    fun getAccountName():String?{
        return accountName
    }
}
