package com.zoho.cliq.chatclient.utils.core

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.image.CliqImageUrls

/**
 * The photo url of the bot chat [chId]: its own photo for a plain bot (type 0), the Taz or Projects
 * bot's url for types 1 and 2, else the org's bot url. [botType] is looked up when not given.
 */
fun getBotUrl(cliqUser: CliqUser?, chId: String?, photoId: String?, botType: Int?): String? {
    if (chId == null) return BotServiceUtil.getBotUrl(cliqUser)
    return when (botType ?: BotServiceUtil.getBotType(cliqUser, chId)) {
        0 -> if (photoId != null) CliqImageUrls.get(4, photoId) else BotServiceUtil.getBotUrl(cliqUser)
        1 -> BotServiceUtil.getTazUrl(cliqUser)
        2 -> BotServiceUtil.getZProjectsBotUrl(cliqUser)
        else -> BotServiceUtil.getBotUrl(cliqUser)
    }
}
