/*
 * Turns a raw channel list response string into ChannelSearch entities filtered by a search key.
 * HttpDataWraper decodes the string into a Hashtable whose "data" table holds "joined" and
 * "allowed" lists. getChannelsFromList converts each list: it picks one sub group to show, builds
 * the display name and keeps only entries whose name matches the key. Joined channels come before
 * allowed ones, and duplicates are not removed.
 */
package com.zoho.cliq.chatclient.channel.data.mappers

import android.util.Log
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelSearch
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.search.SearchUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

@Deprecated("This method is temporarily added as patch.")
fun getAllowedChannelsRemoteToChannelSearchDomainEntity(
    response: String,
    searchKey: String
): List<ChannelSearch> {
    // These are non-null casts, so a response without a "data" table throws here instead of
    // returning an empty list.
    val responseHashtable = HttpDataWraper.getObject(response) as Hashtable<*, *>
    val channelDataHashTable = responseHashtable["data"] as Hashtable<*, *>

    // The nullable casts let a missing "joined" or "allowed" list add no entries.
    val allowedChannels = channelDataHashTable["allowed"] as ArrayList<*>?
    val joinedChannels = channelDataHashTable["joined"] as ArrayList<*>?

    val channels = arrayListOf<ChannelSearch>()
    channels.addAll(getChannelsFromList(joinedChannels, searchKey))
    channels.addAll(getChannelsFromList(allowedChannels,searchKey))
    return channels
}

private fun getChannelsFromList(hts:ArrayList<*>?,searchKey: String): List<ChannelSearch> {
    val channelList: MutableList<ChannelSearch> = mutableListOf()

    // Empty names never match. Otherwise a name matches on a case-insensitive substring, or else
    // when SearchUtil's word-split title match accepts it.
    val matchesFilter = { channelSearch: ChannelSearch ->
        when {
            channelSearch.name.isEmpty() -> false
            channelSearch.name.contains(searchKey, ignoreCase = true) -> true
            SearchUtil.searchWordSplitTitleMatches(
                searchKey,
                channelSearch.name
            ) -> true
            else -> false
        }
    }

    hts?.forEach { ht ->
        val responseObject = ht as Hashtable<*, *>

        val subGroupHT = when {
            responseObject.containsKey("scid_name") -> responseObject["scid_name"] as Hashtable<*, *>
            else -> Hashtable<String?, String?>()
        }

        // The encoded string is used only to test whether any sub group is present.
        val subGroupString: String? = if (subGroupHT.isNotEmpty()) HttpDataWraper.getString(subGroupHT) else null

        val hasSubGroups = !subGroupString.isNullOrEmpty()

        val myGroupIds:ArrayList<*> = if(responseObject.containsKey("my_groupids")){
            responseObject["my_groupids"] as ArrayList<String?>
        }else{
            arrayListOf<String?>()
        }

        var subGroup: Map.Entry<*, *>? = null
        var subGroupCount: Int
        if(hasSubGroups){
            subGroupCount = subGroupHT.size
            // Prefer a sub group the user belongs to, otherwise take the first one
            var matchingEntry = false
            // For example, with sub groups {a, b} and my_groupids [b], entry b is chosen; with an
            // empty my_groupids, the first entry the Hashtable iterator returns is used.
            if (myGroupIds.isNotEmpty()){
                for (entry in subGroupHT.iterator()){
                    if (myGroupIds.indexOf(entry.key) >= 0 ){
                        subGroup = entry
                        matchingEntry = true
                        break
                    }
                }
            }
            if (!matchingEntry) {
                subGroup = subGroupHT.entries.iterator().next()
            }
        } else {
            // -1 never equals 1, so channels without sub groups never get the " : @" suffix.
            subGroupCount = -1
        }

        val subGroupName: String? = subGroup?.let { ZCUtil.getString(it.value) }

        // A missing oc_id or cn makes the !! throw; the exception is logged and the entry is
        // skipped.
        val channelSearchEntity : ChannelSearch? = try {
            ChannelSearch(
                ocId = ZCUtil.getString(responseObject["oc_id"])!!,
                photoId = ZCUtil.getString(responseObject["photoid"]),
                name = if (!subGroupName.isNullOrEmpty() && subGroupCount == 1) {
                    // Only &amp; is decoded here, unlike the cursor mapper, which also decodes
                    // &lt;, &gt;, &quot; and &apos;.
                    ZCUtil.getString(responseObject["cn"])!!.replace("&amp;","&") + " : @" + subGroupName
                } else ZCUtil.getString(responseObject["cn"])!!.replace("&amp;","&"),
                description = ZCUtil.getString(responseObject["cd"]),
                type = ZCUtil.getInteger(responseObject["sc"],ChannelTypes.PRIVATE_CHANNEL.channelType),
                status = ZCUtil.getInteger(responseObject["st"], 1),
                chatId = ZCUtil.getString(responseObject["chid"]),
                st = ZohoChatContract.CHANNELSTATUS.AVAILABLE.ordinal,
                orgId = ZCUtil.getString(responseObject["channelorgid"])
            )
        } catch (e: NullPointerException) {
            Log.e("ZohoCliq", android.util.Log.getStackTraceString(e))
            null
        }
        if (channelSearchEntity != null) {
            if(matchesFilter(channelSearchEntity)) {
                channelList.add(channelSearchEntity)
            }
        }
    }

    return channelList
}
