/*
 * Turns rows of a bot query cursor into BotSearch entities. toBotSearches steps through the cursor
 * and hands each row to toBotSearch, which reads the columns, parses the stored app details and
 * asks getBotPhotoUrl for a URL by bot type. Rows that fail with a NullPointerException are logged
 * and dropped, so the list can be shorter than the row count.
 */
package com.zoho.cliq.chatclient.bots.data.mappers

import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.domain.entities.BotSearch
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import java.util.LinkedHashMap

fun Cursor.toBotSearches(cliqUser: CliqUser): List<BotSearch> {
    val list = ArrayList<BotSearch>()
    // moveToNext starts after the cursor's current position, so earlier rows are not read; an
    // empty cursor gives an empty list.
    while (moveToNext()) {
        // A null ID (through id!!) or a null URL from BotServiceUtil raises NullPointerException
        // and skips only that row; any other exception leaves the loop.
        try {
            val loc = toBotSearch(cliqUser)
            list.add(loc)
        } catch (npe: NullPointerException) {
            Log.e("ZohoCliq", Log.getStackTraceString(npe))
        }
    }
    return list
}

/**
 * &amp; is replaced after &lt;, so "&amp;lt;" ends as "&lt;" rather than "<".
 */
fun Cursor.toBotSearch(cliqUser: CliqUser): BotSearch {
    // Decode HTML entities stored in the bot name
    val name = getStringOrDefault("NAME", null)?.replace("&lt;", "<")
        ?.replace("&gt;", ">")
        ?.replace("&quot;", "\"")
        ?.replace("&apos;", "'")
        ?.replace("&amp;", "&")
        ?.replace("&#39;", "'")
    val appDetails = getStringOrDefault("APPDETAILS", null)
    val desc = getStringOrDefault("DESC", null)
    val photoId = getStringOrDefault("PHOTOID", null)
    val chatId = getStringOrDefault("CHID", null)
    val id = getStringOrDefault("ID", null)
    val subscribed = getIntOrDefault("SUBSCRIBED", 0)
    val creatorName = getStringOrDefault("CREATOR_NAME", null)
    val dName = getStringOrDefault("DNAME", null)
    val type = getIntOrDefault("TYPE", 0)
    val storeAppId = getStringOrDefault("STORE_APP_ID", null)

    // An absent or empty APPDETAILS value, any exception from getObject, or a result that is not a
    // Hashtable leaves the table null.
    val appDetailsTable: Hashtable<String, Any>? = if (!appDetails.isNullOrEmpty()) {
        try {
            HttpDataWraper.getObject(appDetails) as Hashtable<String, Any>
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            null
        }
    } else null

    val botUrl = getBotPhotoUrl(cliqUser, type, photoId, storeAppId)

    val appName = ZCUtil.getString(appDetailsTable?.get("name"))

    val sandbox = ZCUtil.getBoolean(appDetailsTable?.get("issandbox"))

    // The creator shown is DNAME when non-empty, otherwise CREATOR_NAME.
    return BotSearch(
        id!!,
        name,
        desc,
        photoId,
        chatId,
        type,
        botUrl,
        if (dName.isNullOrEmpty()) creatorName else dName,
        subscribed,
        appName,
        sandbox,
        storeAppId
    )
}

/**
 * Type 0 with a non-empty photo ID builds an image URL, adding STORE_APP_ID only when given; types
 * 1 and 2 get their own service URLs; every other case, including type 0 without a photo ID, gets
 * the general bot URL.
 */
fun getBotPhotoUrl(
    cliqUser: CliqUser,
    botType: Int,
    photoId: String?,
    storeAppId: String?
): String {
    if (botType == 0 && !photoId.isNullOrEmpty()) {
        val extraValues = LinkedHashMap<String, String>()
        storeAppId?.let { extraValues.put("STORE_APP_ID", it) }
        return CliqImageUrls.get(
            4,
            photoId,
            extraValues
        )
    } else if (botType == 1) {
        return BotServiceUtil.getTazUrl(cliqUser)!!
    } else if (botType == 2) {
        return BotServiceUtil.getZProjectsBotUrl(cliqUser)!!
    }
    return BotServiceUtil.getBotUrl(cliqUser)!!
}
