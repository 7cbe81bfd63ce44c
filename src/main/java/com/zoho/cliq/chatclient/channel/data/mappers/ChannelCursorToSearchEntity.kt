/*
 * Converts rows of a channel query cursor into ChannelSearch entities for search results.
 * toChannelSearches reads forward from the cursor's current position and converts each row with
 * toChannelSearch. A row whose OCID is null raises a NullPointerException, which is logged, and
 * that row is skipped. toChannelSearch reads each column by name with a default, turns HTML
 * entities in the name back into characters, and adds the sub group name when there is exactly one
 * sub group.
 */
package com.zoho.cliq.chatclient.channel.data.mappers

import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelSearch
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getStringOrDefault

internal fun Cursor.toChannelSearches(): List<ChannelSearch> {
    val channelList: MutableList<ChannelSearch> = mutableListOf()

    // moveToNext starts from the current position, so rows the caller has already moved past are
    // not included.
    while (this.moveToNext()) {
        try {
            channelList.add(this.toChannelSearch())
        } catch (e: NullPointerException) {
            Log.e("ZohoCliq", android.util.Log.getStackTraceString(e))
        }
    }

    return channelList
}

private fun Cursor.toChannelSearch(): ChannelSearch {
    // The !! throws NullPointerException when OCID is null; the caller catches it and drops the
    // row.
    val channelId = getStringOrDefault("OCID")!!

    val photoId = getStringOrDefault("PHOTOID")

    // &amp; is decoded after the other entities, so "&amp;lt;" becomes "&lt;" and not "<".
    val channelName = getStringOrDefault("NAME", "")!!
        .replace(Regex("&lt;"), "<")
        .replace(Regex("&gt;"), ">")
        .replace(Regex("&quot;"), "\"")
        .replace(Regex("&apos;"), "\'")
        .replace(Regex("&amp;"), "&")
        .replace(oldValue = "&#39;", newValue = "'")

    val description = getStringOrDefault("DESC")

    val subGroupName = getStringOrDefault("SCNAME")

    val channelType = getIntOrDefault("TYPE", ChannelTypes.PRIVATE_CHANNEL.channelType)

    val status = getIntOrDefault("ST", 0)

    val chatId = getStringOrDefault("CHATID")

    val channelStatus = getIntOrDefault("STATUS", 0)

    val scidCount = getIntOrDefault("SCIDCOUNT", -1)

    val chanOrgId = getStringOrDefault("CHANORGID")

    // For example, NAME "Design" with SCNAME "ui" and SCIDCOUNT 1 gives "Design : @ui". The
    // default SCIDCOUNT of -1 keeps the plain name.
    val channelFinalName = if (subGroupName.isNullOrEmpty() || scidCount != 1) {
        channelName
    } else {
        "$channelName : @$subGroupName"
    }

    val channelSearchEntity = ChannelSearch(
        ocId = channelId,
        photoId = photoId,
        name = channelFinalName,
        description = description,
        type = channelType,
        status = status,
        chatId = chatId,
        st= channelStatus,
        orgId = chanOrgId
    )
    return channelSearchEntity
}
