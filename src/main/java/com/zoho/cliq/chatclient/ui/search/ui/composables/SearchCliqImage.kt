/*
 * Draws the square avatar for a search result from its chat type, a size in dp, and an extras map
 * whose keys differ by chat type. The first half, a `when` on `chatType`, fills five local values:
 * a placeholder drawable, an optional URL, a URL type, store parameters and an overlay. The `Box`
 * below then reads these values and shows exactly one of five things: a URL image, the thread
 * placeholder, a URL image built from `imageId`, a circular badge or the placeholder image. An
 * overlay can be drawn on top at the bottom-end corner when `showOverlay` is set.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.CliqImagePlaceHolder
import com.zoho.cliq.chatclient.ui.composables.CliqUrlImage
import com.zoho.cliq.chatclient.ui.composables.getPlaceHolder
import com.zoho.cliq.chatclient.ui.compose.StatusIconWithOuterCircle
import com.zoho.cliq.chatclient.ui.compose.ThreadIconWithOuterCircle
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.utils.ViewUtil
import com.zoho.cliq.chatclient.utils.chat.EntityChatUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.messenger.api.BaseChatAPI
import java.util.Locale

/**
 * `size` is in dp for Compose sizes and is passed raw to `CliqImageUtil.getPlaceHolder`. Which
 * `extras` keys are read depends on `chatType`: `scode`/`stype`,
 * `bot_type`/`bot_photo_id`/`store_app_id`, `channel_type`, `entity_id` or `department_type`.
 */
@Composable
fun SearchCliqImage(
    cliqUser : CliqUser,
    context: Context,
    modifier: Modifier = Modifier,
    imageId: String?,
    chatType: Int,
    title: String,
    size: Int,
    extras : Map<String, Any?>,
    showOverlay: Boolean = true,
    threadIsClosed: Boolean = false,
    badgeText: String? = null,

) {
    // Stays null unless a branch builds an icon. A null value falls back to the title-based
    // placeholder.
    var placeHolder: CliqImagePlaceHolder.Drawable? = null
    // Only the BOT branch sets this before the Box. When it is non-empty, the first Box branch
    // wins over every later case.
    var url: String? = null
    // url type passed to CliqImageUrls when the image is built from imageId
    var urlType = 1
    // Only CHAT with `scode` and THREADCHAT replace this empty lambda, and the lambda is invoked
    // only when `showOverlay` is true.
    var overlay: @Composable () -> Unit = {}
    // Only the BOT branch fills this, adding `STORE_APP_ID` when `store_app_id` is a String. It
    // reaches `CliqImageUrls.get` only through the `imageId` branch of the Box.
    var storeParam: MutableMap<String, String> = mutableMapOf()

    // A chat type that matches no branch keeps the defaults: no placeholder, no URL, no overlay
    // and `urlType` 1.
    when(chatType){
        BaseChatAPI.handlerType.CHAT.numericType -> {
            // `stype` falls back to 1 when it is absent or null.
            if (extras.containsKey("scode") && showOverlay ) {
                overlay = {
                    StatusIconWithOuterCircle(
                        modifier = Modifier.padding(2.dp),
                        size = 16.dp,
                        color = MaterialTheme.cliqColors.surface.white2,
                        status = extras["scode"] as Int,
                        statusSize = (extras["stype"] as Int?) ?: 1,
                    )
                }
            }
        }
        BaseChatAPI.handlerType.BOT.numericType ->{
            var botType = extras["bot_type"] as Int?
            url = extras["bot_photo_id"] as String?
            val storeAppId = extras["store_app_id"] as? String
            storeParam = mutableMapOf<String, String>().also {
                if(storeAppId != null) it["STORE_APP_ID"] = storeAppId
            }
            // Example: `bot_type` 3, `imageId` "a" and no `bot_photo_id` leave `url` null, so the
            // Box builds the URL with type 4. A non-empty `bot_photo_id` is shown directly. With
            // neither a photo id nor an `imageId`, the user's default bot URL is used.
            if(botType != null && !imageId.isNullOrEmpty() && url == null){
                Pair(botType, imageId)
            } else if(url.isNullOrEmpty()){
                // A non-empty imageId leaves url null, so the imageId branch builds the bot image.
                // With no imageId, the user's default bot URL is used.
                url = if(!imageId.isNullOrEmpty()) null else BotServiceUtil.getBotUrl(cliqUser)
            }
            // This type matters only when `url` stays empty and `imageId` is non-empty.
            urlType = 4
        }

        BaseChatAPI.handlerType.CHANNEL.numericType, BaseChatAPI.handlerType.THREADCHAT.numericType -> {
            if (extras.containsKey("channel_type")) {
                var drawablePlaceHolder: CliqImagePlaceHolder.Drawable? = null
                val channelType = extras["channel_type"] as Int
                // When no icon exists for this channel type, both lets yield null and the
                // title-based placeholder is used.
                var channelIcon = CliqImageUtil.getChannelIconByType(LocalContext.current, channelType)
                // Tints the icon with the user's app colour, which is parsed as a colour string.
                val drawableColor = Color.parseColor(getAppColor(cliqUser))
                channelIcon?.let {
                    CliqImageUtil.getPlaceHolder(channelIcon, 17, size, drawableColor) as Drawable
                }?.let {
                    drawablePlaceHolder = CliqImagePlaceHolder.Drawable(it)
                }
                placeHolder = drawablePlaceHolder
            }

            // The closed state is passed as `selected`, so the thread badge can show whether the
            // thread is closed.
            if (chatType == BaseChatAPI.handlerType.THREADCHAT.numericType  && showOverlay) {

                overlay = {
                val statusIcon = context.getDrawable(com.zoho.cliq.chatclient.R.drawable.cliq_ic_thread_filled)
                if(statusIcon != null) {
                    ThreadIconWithOuterCircle(
                        selected = threadIsClosed,
                        drawable = statusIcon,
                    )
                }
            }
            }
            // Threads skip the `imageId` branch of the Box, so in practice type 5 is used only for
            // channels.
            urlType = 5
        }

        BaseChatAPI.handlerType.ENTITYCHAT.numericType ->{
            if(extras.containsKey("entity_id")) {
                val entityId = extras["entity_id"] as String?
                val productType =
                    EntityChatUtil.getChatletProductCode(entityId)?.uppercase(Locale.ROOT)
                val chatletIcon =
                    CliqImageUtil.getChatLetIconByProductType(context, productType)
                val iconColor = ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_text_PrimaryWhite
                )

                // The chatlet icon is drawn at 60% of the avatar: a size of 40 gives a 24 icon.
                // Without an icon, the title-based placeholder is used.
                if (chatletIcon != null) {
                    placeHolder = CliqImagePlaceHolder.Drawable(
                        (CliqImageUtil.getPlaceHolder(
                            chatletIcon,
                            (size * 0.6).toInt(),
                            size,
                            iconColor,
                            false
                        ) as Drawable)
                    )
                }
            }
            urlType = 1
        }

        -1 -> {
            // The department type is only checked for presence. Its value is never read.
            if(extras.containsKey("department_type")){
                var drawablePlaceHolder: CliqImagePlaceHolder.Drawable? = null

                val imageDrawable = context.getDrawable(R.drawable.cliq_ic_department_icon)
                val drawableColor = Color.parseColor(
                    getAppColor(cliqUser)
                )
                imageDrawable?.let {
                    CliqImageUtil.getPlaceHolder(
                        it,
                        17,
                        size,
                        drawableColor,
                        true
                    ) as Drawable
                }?.let { drawableImageResource ->
                    drawablePlaceHolder = CliqImagePlaceHolder.Drawable(drawableImageResource)
                }

                placeHolder = drawablePlaceHolder
            }
            // Type -1 is excluded from the `imageId` branch of the Box, so this value is not used
            // for URL building.
            urlType = 1
        }
    }

    // When there is no overlay, a thread's avatar becomes the tinted thread icon at 60% of size,
    // replacing any placeholder built from `channel_type` above.
    if (!showOverlay && chatType == BaseChatAPI.handlerType.THREADCHAT.numericType) {
        val drawable = context.getDrawable(com.zoho.cliq.chatclient.R.drawable.cliq_ic_thread_filled)

        if (drawable != null) {
            val drawableColor = Color.parseColor(
                getAppColor(cliqUser)
            )

            placeHolder = CliqImagePlaceHolder.Drawable(
                (CliqImageUtil.getPlaceHolder(
                    drawable,
                    (size * 0.6).toInt(),
                    size,
                    drawableColor,
                    true
                ) as Drawable)
            )
        }
    }

    // The fallback converts `size` from dp to px for the title placeholder, while the icon
    // placeholders above receive `size` as given.
    val updatedPlaceHolder = placeHolder ?: CliqImagePlaceHolder.Drawable(
        getPlaceHolder(title, ViewUtil.dpToPx(size), Color.parseColor(getAppColor(cliqUser)))
    )

    Box(modifier = modifier) {

        // Branch order sets priority: an explicit URL first, then a thread without overlay, then a
        // URL built from `imageId`, then the badge, then the placeholder alone.
        when {

            // A non-null `imageId` also goes to `CliqUrlImage` as its id. When `imageId` is null,
            // an empty id is passed.
            !url.isNullOrEmpty() -> {
                CliqUrlImage(
                    currentUser = cliqUser,
                    id = imageId?:"",
                    url = url ?: "",
                    title = title,
                    modifier = Modifier
                        .size(size.dp),
                    size = size.dp,
                    cliqImagePlaceHolder = updatedPlaceHolder
                )
            }

            // A closed thread is dimmed to 60% alpha. Because `url` is only set for bots, this
            // branch is reached for every thread shown without an overlay.
            !showOverlay && chatType == BaseChatAPI.handlerType.THREADCHAT.numericType -> {
                Image(
                    painter = rememberDrawablePainter(updatedPlaceHolder.value),
                    modifier = Modifier
                        .size(size.dp)
                        .alpha(if (threadIsClosed) 0.6f else 1f),
                    contentDescription = "place_holder"
                )
            }

            // For threads with an overlay and for type -1, this branch is skipped even when an
            // `imageId` exists.
            !imageId.isNullOrEmpty() && chatType != BaseChatAPI.handlerType.THREADCHAT.numericType && chatType != -1 -> {
                // A null result from `CliqImageUrls.get` becomes an empty string, which still goes
                // to `CliqUrlImage` along with the placeholder.
                url = CliqImageUrls.get(urlType, imageId, storeParam)?:""
                CliqUrlImage(
                    currentUser = cliqUser,
                    id = imageId,
                    url = url,
                    title = title,
                    modifier = Modifier
                        .size(size.dp),
                    size = size.dp,
                    cliqImagePlaceHolder = updatedPlaceHolder
                )
            }
            // The badge is only reached when there is no explicit URL and no usable `imageId`. It
            // draws the text in a circle of the avatar's size.
            badgeText != null->{

                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(MaterialTheme.cliqColors.surface.white1)
                        .size(size.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = badgeText,
                        fontSize = 12.sp,
                    )
                }
            }

            else -> {
                // The 60% alpha for `threadIsClosed` also applies here, for example to a thread
                // that has an overlay but falls through to its placeholder.
                if (updatedPlaceHolder is CliqImagePlaceHolder.Drawable) {
                    Image(
                        painter = rememberDrawablePainter(updatedPlaceHolder.value),
                        modifier = Modifier
                            .size(size.dp)
                            .alpha(if (threadIsClosed) 0.6f else 1f),
                        contentDescription = "place_holder"
                    )
                }
            }
        }
        // The overlay is drawn after the image, so it sits on top of it in the bottom-end corner.
        if (showOverlay) {
            Box(modifier = Modifier.align(Alignment.BottomEnd)) {
                overlay()
            }
        }
    }
}
