@file:JvmName("CustomExpressionKt")

package com.zoho.cliq.chatclient.expressions

import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.utils.NetworkUtil

import java.net.URLEncoder
import java.util.regex.Pattern

import org.json.JSONObject

/**
 * Emoji tokens end in "$:", e.g. ":abc_1$:"; sticker tokens end in "!$:", which the emoji pattern
 * cannot match.
 */
internal const val EMOJI_REGEX = ":[a-zA-Z_\\-0-9]*\\$:"
internal const val STICKER_REGEX = ":[a-zA-Z_\\-0-9]*!\\$:"

val CustomExpression.isPrivateExpression get() = scope == Scope.PRIVATE.code

fun getSmileyStatus(enabled: Boolean) =
    if(enabled) State.ENABLED.code else (State.DISABLED.code)

// Return the cliq url for the given expression key.
fun getExpressionsCliqUrl(cliqUser: CliqUser,isSticker:Boolean,expressionKey:String) : String {
    val type = if(isSticker) { "stickersbykey" } else "customemojisbykey"
    return "${URLConstants.getAppNetworkUrl(cliqUser)}/api/v2/$type/${expressionKey}/download"
}

// If the download url is present in the syncer configuration, then return the
// UDS based download url. Otherwise return the Cliq based download url.
fun getExpressionsUrl(
    cliqUser: CliqUser,
    expressionKey: String,
    isSticker: Boolean
) : Pair<String, Boolean> {
    // The UDS url is preferred when configured; the Boolean tells callers which kind was returned.
    return getExpressionsUDSUrl(cliqUser,expressionKey)?.let { url ->
        Pair(url, true)
    } ?: Pair(getExpressionsCliqUrl(cliqUser,isSticker,expressionKey), false)
}

private fun getExpressionsUDSUrl(cliqUser: CliqUser, expressionKey: String): String? {
    val udsDownloadUrl = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.udsDownloadUrl
    // A null or empty udsDownloadUrl falls back to the Cliq url.
    return if(!udsDownloadUrl.isNullOrEmpty()) {
        getExpressionsUDSUrl(udsDownloadUrl, expressionKey, NetworkUtil.getNetworkScreenName(cliqUser))
    } else null
}

fun hasSticker(cliqUser: CliqUser,message : String): Boolean {
    // The whole message must be a single sticker token; any surrounding text fails the match.
    return Pattern.matches(STICKER_REGEX,message)
}

fun getExpressionsUDSUrl(baseUrl: String, expressionKey: String, screenName : String?) : String {
    val userJson = JSONObject()
    userJson.put("x-cliq-resource-module", "custom_emojis")
    // screen_name is left out when it is null or empty.
    if (!screenName.isNullOrEmpty()) {
        userJson.put("screen_name", screenName)
    }
    userJson.put("original", true)
    // The JSON options travel URL-encoded in x-cli-msg.
    return "$baseUrl/download?x-service=cliq_resources&event-id=$expressionKey&x-cli-msg=${
        URLEncoder.encode(userJson.toString(), "UTF-8")
    }"
}

/**
 * This function takes a sticker message as input and returns a CustomSticker object,
 * built from the '_' separated parts of the message without its limiters.
 */
fun getCustomerSticker(message: String): CustomSticker? {
    return try {
        // Every ':', '!' and '$' is stripped, so none may occur inside a part; fewer than five
        // parts or a non-numeric scope or state yield null.
        val stickerString = message.replace(":","").replace("!","").replace("$","").split("_")
        CustomSticker(stickerString[0],stickerString[1],stickerString[2].toInt(),stickerString[3].toInt(),stickerString[4])
    }catch (e:Exception){
        Log.e("ZohoCliq",Log.getStackTraceString(e))
        null
    }
}
/**
 * This function takes a text as input and returns a CustomEmoji object.
 *
 * The text is expected in the form :key_orgId_scope_state_name$:
 */
fun getCustomEmoji(text: String): CustomEmoji? {
    return try {
        // Parsed like stickers; malformed text is logged and returns null.
        val emojiString =
         text.removeCustomExpressionsLimiter().split("_")
        CustomEmoji(emojiString[0],emojiString[1],emojiString[2].toInt(),emojiString[3].toInt(),emojiString[4])
    }catch (e:Exception){
        Log.e("ZohoCliq",Log.getStackTraceString(e))
        null
    }
}

/** The custom emoji this ":key_orgId_scope_state_name$:" token names, or null. */
@get:JvmName("customEmojiOf") val String.customEmoji: CustomEmoji? get() = getCustomEmoji(this)

/**
 * Removes these characters anywhere in the string, not only at the ends.
 */
internal fun String.removeCustomExpressionsLimiter():CharSequence{
  return  this.replace(":","").replace("!","").replace("$","")
}

 fun getDeletedStickerEndPoint(isLightTheme: Boolean) : String {
    if(isLightTheme) return "officechat/images/default/deleted_sticker.png"
    else return "officechat/images/default/deleted_sticker_dark.png"
}


fun getOtherOrgStickerEndPoint(isLightTheme: Boolean) : String {
    if(isLightTheme) return "officechat/images/default/other_org_sticker.png"
    else return "officechat/images/default/other_org_sticker_dark.png"
}

fun  getOtherOrgEmojiEndPoint(isLightTheme: Boolean) : String {
    if(isLightTheme) return "officechat/images/default/other_org_emoji.png"
    else return "officechat/images/default/other_org_emoji_dark.png"
}
