/*
 * Loads custom stickers and emojis through Glide for a user and falls back to server-hosted
 * replacement images when an expression can't be shown. For a same-org expression, ExpressionsUtil
 * is asked first whether a recorded failure for that key is still blocking. If it is, the fallback
 * is used without any network call. Otherwise getRequestOptions builds an authorized request whose
 * failure listener looks for a deleted-expression response header and fires a callback. The
 * ImageView loaders answer that callback by loading the deleted-sticker image, and other-org
 * expressions go straight to a fallback URL.
 */
package com.zoho.cliq.chatclient.expressions

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.defaultTransformations
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.utils.ZCUtil

/**
 * isSameOrg defaults to true, so callers that omit it always take the authorized-request path.
 */
fun ImageView.loadSticker(cliqUser: CliqUser, stickerKey: String, isSameOrg: Boolean = true) {
    if (isSameOrg) {
        // A key with a failure time still in the future skips the network and shows the
        // deleted-sticker image directly.
        if (ExpressionsUtil.shouldAvoidUnsuccessfulRequest(cliqUser.zuid, stickerKey)) {
            Glide.with(this)
                .load(getDeletedStickerUrl(cliqUser, CliqSdk.chatSDKCallback.isLightTheme(cliqUser)))
                .placeholder(R.drawable.cliq_sticker_msg_placeholder)
                .defaultTransformations(6)
                .into(this)
        } else {
            // The callback only fires when the listener found the deleted header. Posting to the
            // main looper runs the replacement load after the failing request's listener has
            // returned, rather than starting a new request on this view from inside it.
            context.getRequestOptions(cliqUser, stickerKey, true, {
                Handler(context.mainLooper).post {
                    Glide.with(this)
                        .load(getDeletedStickerUrl(cliqUser, CliqSdk.chatSDKCallback.isLightTheme(cliqUser)))
                        .placeholder(R.drawable.cliq_sticker_msg_placeholder)
                        .defaultTransformations(6)
                        .into(this)
                }
            }).placeholder(R.drawable.cliq_sticker_msg_placeholder)
                .into(this)
        }
    } else {
        // Stickers from another org are never requested by key; a theme-specific placeholder URL
        // is shown instead.
        this.loadInvalidSticker(getOtherOrgStickerUrl(cliqUser, CliqSdk.chatSDKCallback.isLightTheme(cliqUser)))
    }
}

/**
 * Unlike the ImageView variants, this one never loads a deleted image itself. On a blocked or
 * deleted key it only calls onEmojiDeleted, and the caller chooses what to show. Results go to
 * customViewTarget at emojiSize.
 */
fun Context.loadEmoji(cliqUser: CliqUser, emojiKey: String, isSameOrg: Boolean, emojiSize : Int, customViewTarget: CustomTarget<Drawable>, onEmojiDeleted: () -> Unit) {
    if (isSameOrg) {
        if (ExpressionsUtil.shouldAvoidUnsuccessfulRequest(cliqUser.zuid, emojiKey)) {
            // Runs synchronously, and nothing is delivered to customViewTarget.
            onEmojiDeleted()
        } else {
            // Here the callback is invoked directly from the Glide listener, without posting to
            // the main looper.
            getRequestOptions(cliqUser, emojiKey, false) {
                onEmojiDeleted()
            }.placeholder(R.drawable.cliq_emoji_placeholder)
                .override(emojiSize)
                .into(customViewTarget)
        }
    } else {
        // The 2 passed to defaultTransformations matches the emoji value that getRequestOptions
        // uses for non-sticker requests.
        Glide.with(this)
            .load(getOtherOrgEmojiUrl(cliqUser, CliqSdk.chatSDKCallback.isLightTheme(cliqUser)))
            .placeholder(R.drawable.cliq_emoji_placeholder)
            .defaultTransformations(2)
            .override(emojiSize)
            .into(customViewTarget)
    }
}

/**
 * Follows the same flow as loadSticker but with isSticker false, so the request uses the emoji URL
 * and size 2. The fallbacks are still the sticker images with the sticker placeholder.
 */
fun ImageView.loadEmoji(cliqUser: CliqUser, emojiKey: String, isSameOrg: Boolean ) {
    if (isSameOrg) {
        if (ExpressionsUtil.shouldAvoidUnsuccessfulRequest(cliqUser.zuid, emojiKey)) {
            Glide.with(this)
                .load(getDeletedStickerUrl(cliqUser, CliqSdk.chatSDKCallback.isLightTheme(cliqUser)))
                .placeholder(R.drawable.cliq_sticker_msg_placeholder)
                .defaultTransformations(6)
                .into(this)
        } else {
            context.getRequestOptions(cliqUser, emojiKey, false, {
                Handler(context.mainLooper).post {
                    Glide.with(this)
                        .load(getDeletedStickerUrl(cliqUser, CliqSdk.chatSDKCallback.isLightTheme(cliqUser)))
                        .placeholder(R.drawable.cliq_sticker_msg_placeholder)
                        .defaultTransformations(6)
                        .into(this)
                }
            }).placeholder(R.drawable.cliq_sticker_msg_placeholder)
                .into(this)
        }
    } else {
        this.loadInvalidSticker(getOtherOrgStickerUrl(cliqUser, CliqSdk.chatSDKCallback.isLightTheme(cliqUser)))
    }
}

/**
 * The nullable url is handed to Glide unchanged.
 */
fun ImageView.loadInvalidSticker(url: String?) {
    Glide.with(this.context)
        .load(url)
        .placeholder(R.drawable.cliq_sticker_msg_placeholder)
        .defaultTransformations(6)
        .into(this)
}

/**
 * Joins the user's app network base URL and the theme-specific endpoint with a single slash.
 */
private fun getDeletedStickerUrl(cliqUser: CliqUser, isLightTheme: Boolean): String {
    return "${URLConstants.getAppNetworkUrl(cliqUser)}/${getDeletedStickerEndPoint(isLightTheme)}"
}

private fun getOtherOrgStickerUrl(cliqUser: CliqUser, isLightTheme: Boolean): String {
    return "${URLConstants.getAppNetworkUrl(cliqUser)}/${getOtherOrgStickerEndPoint(isLightTheme)}"
}

private fun getOtherOrgEmojiUrl(cliqUser: CliqUser, isLightTheme: Boolean): String {
    return "${URLConstants.getAppNetworkUrl(cliqUser)}/${getOtherOrgEmojiEndPoint(isLightTheme)}"
}

/**
 * Returns an unstarted builder, and callers add a placeholder, optional override and target. The
 * builder's chained return values below are discarded, which is why CheckResult is suppressed.
 */
@SuppressLint("CheckResult")
fun Context.getRequestOptions(cliqUser: CliqUser, expressionKey: String, isSticker: Boolean,
                              onExpressionDeleted: () -> Unit): RequestBuilder<Drawable> {
    // getExpressionsUrl yields the URL together with a flag that adds the payload-excluded header
    // below.
    val (url, payloadExcluded) = getExpressionsUrl(cliqUser, expressionKey, isSticker)
    // Sticker requests use 6 and emoji requests use 2, the same values the fallback loads in this
    // file pass.
    val size = if(isSticker) 6 else 2
    // The cache key becomes the Glide signature, so a new key for the same expression bypasses
    // images cached under the old one.
    val cacheKey = ExpressionsCachePreference.getCacheKey(cliqUser, expressionKey)
    val headers = LazyHeaders.Builder()
        .addHeader("Authorization") {
            val iamToken = ZCUtil.getIAMToken(cliqUser)
            if (iamToken != null) ZCUtil.getOAuthTokenForHeader(iamToken) else null
        }
    // Custom headers are added before the fixed oauth-service and oauth-scope headers.
    ZCUtil.setCustomRequestHeaders(headers)
    headers.addHeader("oauth-service", "ZohoChat")
        .addHeader("oauth-scope","Chats")
    if(payloadExcluded) headers.addHeader("X-Internal-Payload-Excluded", "true")
    val glideUrl = ExpressionsGlideUrl(url, headers.build(), cliqUser.zuid, expressionKey)
    return Glide.with(this)
        .load(glideUrl)
        .signature(ObjectKey(cacheKey))
        .defaultTransformations(size)
        .addListener(object : RequestListener<Drawable> {
            // Returning true marks the failure as handled, so Glide skips the target's own failure
            // handling. This happens only when the expression is deleted.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                if(e != null) {
                    var isDeleted = false
                    // A deleted expression is reported through the "x-expression-deleted" response header
                    e.rootCauses.forEach { throwable ->
                        (throwable as? HttpException)?.let {
                            val responseHeaders = it.responseHeadersMap?.get("x-expression-deleted")
                            // The first header value must be exactly "true". For example, ["true"]
                            // marks the expression deleted, while ["false"] or an empty list does
                            // not.
                            if(responseHeaders is java.util.ArrayList<*> && responseHeaders.isNotEmpty() && responseHeaders[0] == "true") {
                                isDeleted = true
                            }
                        }
                    }
                    Log.d("ZohoCliq", "ExpressionsLoader | onLoadFailed | isSticker - $isSticker | key - $expressionKey | isDeleted - $isDeleted | stackTrace - " +
                            Log.getStackTraceString(e))
                    if(isDeleted) onExpressionDeleted()
                    return isDeleted
                }
                // A failure with no exception is never treated as a deletion.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                Log.d("ZohoCliq", "ExpressionsLoader | onResourceReady | isSticker - $isSticker | key - $expressionKey")
                // Returning false lets Glide set the drawable on the target as usual.
                return false
            }

        })
}

/**
 * Uses matches(), so the whole text must be one sticker code. For example, ":cat!$:" is true but
 * "hi :cat!$:" is false.
 */
fun CharSequence.hasSticker(cliqUser: CliqUser): Boolean {
    return ExpressionsUtil.stickerPattern.matcher(this).matches()
}
