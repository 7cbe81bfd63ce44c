/*
 * Fills ImageViews with avatars for pinned chats. setImage resets each slot in a row of avatar
 * views and paired thread views, then calls loadImageIntoView for the chat at the same index. Both
 * loadImageIntoView overloads choose a placeholder in the same order: chatlet product icon, then
 * channel-type icon, then a text placeholder from the title or "#". With no image URL the
 * placeholder is shown at once. Otherwise it is handed with the URL to CliqImageLoader. The second
 * overload takes the chat's fields one by one for callers that have no Chat object.
 */
package com.zoho.cliq.chatclient.ui.pin

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.pin.domain.Chat
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.chat.EntityChatUtil

import java.util.Locale

object PinImageUtils {

    /**
     * Slots are driven by imageViewArray, so threadImageViewArray and chat must have at least as
     * many elements. With 3 views and 5 chats only the first 3 chats are shown, while with 3 views
     * and 2 chats chat[2] throws IndexOutOfBoundsException.
     */
    fun setImage(
        cliqUser: CliqUser,
        imageViewArray: Array<ImageView>,
        threadImageViewArray: Array<ImageView>,
        chat: List<Chat>,
        viewSize: Dp = 74.dp,
        iconSize: Dp = 34.dp
    ) {
        // Both views are cleared first, so no drawable from an earlier bind stays visible before
        // the new one is set.
        imageViewArray.forEachIndexed { index, singleView ->
            singleView.setImageDrawable(null)
            threadImageViewArray[index].setImageDrawable(null)
            val data = chat[index]

            imageViewArray[index].background = AppCompatResources.getDrawable(
                singleView.context,
                R.drawable.cliq_circle_bg_white
            )
            // The thread view is hidden for every slot here.
            threadImageViewArray[index].visibility = View.GONE

            // The white circle background is tinted with the theme's cliq_surface_White4 attribute
            // colour.
            imageViewArray[index].backgroundTintList = ColorStateList.valueOf(
                ViewUtil.getAttributeColor(singleView.context, R.attr.cliq_surface_White4)
            )
            loadImageIntoView(
                cliqUser,
                viewSize,
                iconSize,
                singleView,
                data
            )
        }
    }

    fun loadImageIntoView(
        cliqUser: CliqUser,
        viewSize: Dp,
        iconSize: Dp,
        imageView: ImageView,
        chat : Chat
    ) {
        // Channels get "#" as their text placeholder, while other chats use their title, which may
        // be null.
        val entityName =
            if (chat.type == "channel") {
                "#"
            } else {
                chat.title
            }
        // Locale.ROOT keeps the uppercased code independent of the device locale, so it matches
        // the same way on every device.
        val productType = EntityChatUtil.getChatletProductCode(chat.addInfo)?.uppercase(Locale.ROOT)
        val imageDrawable: ShapeDrawable = if (productType != null) {
            // If no icon exists for the product code, the elvis falls back to the same text
            // placeholder as the last branch, built from the name and app colour.
            CliqImageUtil.getChatLetIconByProductType(imageView.context, productType)
                ?.let {
                    // The sizes here are fixed, so viewSize and iconSize have no effect on chatlet
                    // icons.
                    CliqImageUtil.getPlaceHolder(
                        it,
                        24,
                        42,
                        ViewUtil.getAttributeColor(imageView.context, R.attr.cliq_text_PrimaryWhite),
                        false
                    ) as ShapeDrawable
                }
                ?: CliqImageUtil.getPlaceHolder(
                    entityName,
                    42,
                    getAppColor(
                        cliqUser
                    )
                ) as ShapeDrawable
        } else if (chat.channelType != null) {
            // Only this branch uses viewSize and iconSize, taking their raw dp numbers: the
            // defaults 74.dp and 34.dp become 74 and 34. The app colour string is parsed with
            // Color.parseColor here, which throws on a malformed string. The !! throws if no icon
            // matches the channel type.
            CliqImageUtil.getPlaceHolder(
                CliqImageUtil.getChannelIconByType(
                    imageView.context,
                    chat.channelType!!
                )!!,
                iconSize.value.toInt(),
                viewSize.value.toInt(),
                android.graphics.Color.parseColor(
                    getAppColor(
                        cliqUser
                    )
                )
            ) as ShapeDrawable
        } else {
            CliqImageUtil.getPlaceHolder(
                entityName,
                42,
                getAppColor(
                    cliqUser
                )
            ) as ShapeDrawable
        }
        // Glide's clear cancels any pending request on this view, so an earlier load cannot later
        // replace the placeholder set below.
        if (chat.imageURL.isNullOrEmpty()) {
            Glide.with(imageView.context).clear(imageView)
            imageView.setImageDrawable(
               imageDrawable as Drawable
            )
        } else {
            // imageID is used when present, otherwise chatID, as the identifier passed to the
            // loader along with the placeholder.
            CliqImageLoader.loadImage(
                imageView.context,
                cliqUser,
                imageView,
                chat.imageURL ?:"",
                imageDrawable, chat.imageID ?: chat.chatID,
                true
            )
        }
    }

    /**
     * Same selection and loading as the Chat overload, with each chat field passed separately.
     */
    fun loadImageIntoView(
        cliqUser: CliqUser,
        viewSize: Dp,
        iconSize: Dp,
        imageView: ImageView,
        imageURL: String?,
        imageID : String?,
        chatID : String,
        chatType : String?,
        chatTitle: String?,
        addInfo: String?,
        channelType : Int?

    ) {
        val entityName =
            if (chatType == "channel") {
                "#"
            } else {
                chatTitle
            }
        val productType = EntityChatUtil.getChatletProductCode(addInfo)?.uppercase(Locale.ROOT)
        val imageDrawable: ShapeDrawable = if (productType != null) {
            CliqImageUtil.getChatLetIconByProductType(imageView.context, productType)
                ?.let {
                    CliqImageUtil.getPlaceHolder(
                        it,
                        24,
                        42,
                        ViewUtil.getAttributeColor(imageView.context, R.attr.cliq_text_PrimaryWhite),
                        false
                    ) as ShapeDrawable
                }
                ?: CliqImageUtil.getPlaceHolder(
                    entityName,
                    42,
                    getAppColor(
                        cliqUser
                    )
                ) as ShapeDrawable
        } else if (channelType != null) {
            // channelType is smart-cast to non-null in this branch, so no !! is needed on it.
            CliqImageUtil.getPlaceHolder(
                CliqImageUtil.getChannelIconByType(
                    imageView.context,
                    channelType
                )!!,
                iconSize.value.toInt(),
                viewSize.value.toInt(),
                android.graphics.Color.parseColor(
                    getAppColor(
                        cliqUser
                    )
                )
            ) as ShapeDrawable
        } else {
            CliqImageUtil.getPlaceHolder(
                entityName,
                42,
                getAppColor(
                    cliqUser
                )
            ) as ShapeDrawable
        }
        // An empty string is treated like null, so the placeholder is shown instead of attempting
        // a load.
        if (imageURL.isNullOrEmpty()) {
            Glide.with(imageView.context).clear(imageView)
            imageView.setImageDrawable(
                imageDrawable as Drawable
            )
        } else {
            CliqImageLoader.loadImage(
                imageView.context,
                cliqUser,
                imageView,
                imageURL,
                imageDrawable,
                imageID ?: chatID,
                true
            )
        }
    }

    /**
     * Styles a view as a thread marker: a circle tinted with the app colour, holding the thread
     * icon.
     */
    private fun loadThreadImage(cliqUser: CliqUser, imageView: ImageView) {
        imageView.background =
            AppCompatResources.getDrawable(imageView.context, R.drawable.cliq_circle_bg_white)

        imageView.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(getAppColor(cliqUser)))
        imageView.setImageResource(R.drawable.cliq_ic_thread_chat_scroll)
        // Alpha is set in both cases, so a view dimmed to 0.7 under the dark theme returns to full
        // opacity when the light theme is active.
        if (ColorConstants.isDarkTheme(cliqUser))
            imageView.alpha = 0.7f
        else
            imageView.alpha = 1f
    }
}
