/*
 * Resolves the avatar URL and the image identifier shown for a pinned chat, choosing by the chat
 * type string "channel", "bot" or "onetoone"; any other type yields an empty string. For bots, the
 * photo ID, bot type and store app ID come from PinDataHelper, and the client sync configuration's
 * system bot entry is consulted only when that photo ID is missing. For one-to-one chats, the
 * other participant's zuid is read from a comma-separated recipients summary and serves both as
 * the image ID and as the key for the user image URL.
 */
package com.zoho.cliq.chatclient.utils.pin

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.utils.PinDataHelper
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil

object PinImageUtils {

    private fun getChannelImageUrl(cliqUser: CliqUser, imageID: String?): String {
        return CliqImageUrls.get(cliqUser, 5, imageID)
    }

    fun getBotImageUrl(cliqUser: CliqUser, chatID: String): String {
        val botPhotoIDAndURLAndStoreAppId =
            PinDataHelper.getBotPhotoIDAndURLAndStoreAppId(cliqUser, chatID)
        var photoID = botPhotoIDAndURLAndStoreAppId.first
        var botType = botPhotoIDAndURLAndStoreAppId.second
        val storeAppId = botPhotoIDAndURLAndStoreAppId.third

        // A null or empty stored photo ID falls back to the system bot entry for this chat, which
        // replaces both the photo ID and the bot type; if no such entry exists, the stored values
        // are kept.
        if (photoID.isNullOrEmpty()) {
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.getSystemBot(chatID)?.let {
                photoID = it.photoId
                botType = it.getBotType()
            }
        }
        // 0: image from the bot's photo, 1: Taz, 2: Zoho Projects bot
        return when (botType) {
            // The store app ID is passed as STORE_APP_ID only when present, and a null photo ID is
            // sent as an empty string.
            0 -> CliqImageUrls.get(cliqUser, 4, photoID ?: "", LinkedHashMap<String, String>().apply { if(storeAppId!=null) put("STORE_APP_ID",storeAppId) })
            1 -> BotServiceUtil.getTazUrl(cliqUser)
            2 -> BotServiceUtil.getZProjectsBotUrl(cliqUser)
            else -> ""
        }!!
    }
    private fun getUserImageUrl(cliqUser: CliqUser, zuid: String?): String {
        return CliqImageUrls.get(cliqUser, 1, zuid)
    }

    fun getImageURL(
        cliqUser: CliqUser,
        type: String?,
        chatID: String,
        imageID: String?,
        recipientsSummary:String?
    ): String {
        return when (type) {
            "channel" -> getChannelImageUrl(cliqUser, imageID)
            "bot" -> return getBotImageUrl(cliqUser, chatID)
            "onetoone" -> {
                return getUserImageUrl(cliqUser, getUserZuid(cliqUser,recipientsSummary))
            }
            else -> ""
        }
    }

    private fun getUserZuid(cliqUser: CliqUser,recipientsSummary: String?):String{
        recipientsSummary?.split(",")?.let {
            // Returns the first entry unless it equals the current user's zuid, in which case it
            // returns the second; e.g. "111,222" for user 111 gives "222", while a null summary
            // gives "".
            return if(it[0]!=cliqUser.zuid)it[0] else it[1]
        }?:return ""

    }
    fun getImageID(cliqUser: CliqUser, chatID: String, type: String?,recipientsSummary:String?): String {
        return when (type) {
            "channel" -> PinDataHelper.getChannelPhotoID(cliqUser, chatID)?:""
            "bot" -> BotServiceUtil.getChatBotPhotoId(cliqUser, chatID)?:""
            "onetoone" -> {
                getUserZuid(cliqUser,recipientsSummary)
            }
            else -> ""
        }
    }
}
