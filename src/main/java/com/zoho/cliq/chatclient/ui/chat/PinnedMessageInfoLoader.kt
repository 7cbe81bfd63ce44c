/*
 * Turns one pinned chat message into the data shown for its pin: a styled preview text, an
 * optional leading icon or thumbnail, the media kind and cached file for image or video
 * attachments, and a sticker flag. The single suspend method reads the message's raw "MSG" value
 * and lets the view model parse it into either a plain string or a table. It then branches on that
 * shape, and for tables on the module and content type, to fill one text builder and pick one
 * drawable. Non-sticker text is then run through the mentions parser, and the finished
 * PinMessageInfo is written to the view model's pin state on the main dispatcher. An exception
 * thrown before that final assignment is reported as non-fatal and leaves the pin state unchanged.
 */
package com.zoho.cliq.chatclient.ui.chat

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Base64
import android.widget.TextView

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.expressions.hasSticker
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinMessageInfo
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessage
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.MessageParsingUtil
import com.zoho.cliq.chatclient.utils.ViewUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper

import java.io.File
import java.util.Hashtable
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds everything one load needs: the context, which the image and video branches also cast to an
 * Activity; the pinned message, which may be null; the view model, whose parser and pin state are
 * used; and the user passed to the utility calls.
 */
class PinnedMessageInfoLoader(private val context: Context,private val pinnedMessage: PinnedMessage?,private val model:ChatViewModel,private val cliqUser: CliqUser) {
    // Builds the preview of the pinned message and publishes it on the main thread.
    suspend fun load() {
        // The whole body sits inside one try, so a failed cast, parse or decode is reported
        // instead of being thrown to the calling coroutine.
        try {
            // A null pinned message, or a pin whose message map is null, makes load return without
            // publishing anything, so the earlier pin state stays.
            pinnedMessage?.let { pinned ->
                pinned.message?.let { message->
                    var preview: Spannable? = null
                    // Stays null when no branch picks an icon, for example plain text that is not
                    // a URL, or a table whose module is not att, location or contact.
                    var iconDrawable: Drawable? = null
                    // Read from the meta "revision" value; a result of 0 or below is passed to the
                    // mentions parser as true in its verification argument.
                    var verificationState = 0
                    // A detached TextView handed to the mentions parser as its placeholder holder;
                    // it is never added to a layout here.
                    val placeHolderHolder = TextView(context)
                    val chatId = pinned.chatId
                    val msg = HttpDataWraper.getString(message["MSG"])
                    // The runtime type of the parsed value drives the branches below: a String
                    // goes to the sticker or text branches, a Hashtable to the attachment,
                    // location and contact branches.
                    val msgObj = model.getHttpDataWrapperObject(msg)
                    val meta = pinned.meta
                    var genre: String? = null
                    var isSticker = false
                    // Set only by the image and video branches; audio, other files, location,
                    // contact and text leave it null.
                    var finalFile: File? = null
                    // Set only when an image or video attachment carries inline img-data and the
                    // activity is live, so it stays null for icon-only previews.
                    var finalMediaType:String?=null
                    if (meta != null) {
                        // Revision may arrive as a Double, for example 3.0 becomes 3; any other
                        // form is converted by ZCUtil.getInteger.
                        verificationState = if (meta["revision"] is Double) {
                            (meta["revision"] as Double).toInt()
                        } else {
                            ZCUtil.getInteger(meta["revision"])
                        }
                        // Only the native widget's type is kept; the value "events" later selects
                        // the calendar icon for string messages.
                        if (meta.containsKey("native_widget")) {
                            val nativeWidget = meta["native_widget"] as Hashtable<String, Any>
                            genre = nativeWidget["type"] as String
                        }
                    }
                    // Collects the preview text from whichever branch runs; if it is still empty
                    // at the end, the preview stays null.
                    val sb = SpannableStringBuilder()
                    // The sticker check comes before the plain string branch, so a string that
                    // holds a sticker never reaches the URL check.
                    if (msgObj is String && hasSticker(cliqUser, msgObj)) {
                        isSticker = true
                        // Square bounds whose side is 17sp converted to pixels, passed as the size
                        // of the sticker content.
                        val stickerBounds = ViewUtil.spToPx(17f).run {
                            Rect(
                                0,
                                0,
                                this,
                                this
                            )
                        }
                        sb.append(
                            MessageParsingUtil.getStickerPinnedMessageContent(
                                context,
                                R.color.cliq_chat_util,
                                stickerBounds
                            )
                        )
                    } else if (msgObj is String) {
                        // Kotlin's nullable String.equals returns false for a null genre, so
                        // messages without native widget meta go to the else branch.
                        if (genre.equals("events", ignoreCase = true)) {
                            iconDrawable =
                                ViewUtil.changeDrawableColor(
                                    R.drawable.cliq_ic_calendar_month,
                                    ViewUtil.getAttributeColor(
                                        context,
                                        R.attr.cliq_chat_text_secondary))
                            sb.append(ZCUtil.getString(msgObj))
                        } else {
                            sb.append(ZCUtil.getString(msgObj))
                            // The whole text is checked as a message URL. When it is one, an
                            // ending of .gif, matched case-insensitively (for example
                            // "photo.GIF"), picks the GIF icon; any other URL gets the link icon.
                            if (
                                ChatServiceUtil.isValidMSGURL(cliqUser, sb.toString()
                                )
                                ) {
                                iconDrawable =
                                    if (sb.toString().lowercase()
                                            .endsWith(".gif")
                                    ) {
                                        ViewUtil.changeDrawableColor(
                                            R.drawable.cliq_ic_gif_box,
                                            ViewUtil.getAttributeColor(
                                                context,
                                                R.attr.cliq_chat_text_secondary
                                            )
                                        )
                                    } else {
                                        ViewUtil.changeDrawableColor(
                                            R.drawable.cliq_ic_link,
                                            ViewUtil.getAttributeColor(
                                                context,
                                                R.attr.cliq_chat_text_secondary
                                            )
                                        )
                                    }
                            }
                        }
                    } else if (msgObj is Hashtable<*, *>) {
                        // Table messages are dispatched on "__module", compared
                        // case-insensitively; any module other than att, location or contact adds
                        // no text and no icon.
                        val ht: Hashtable<String, Any?> = msgObj as Hashtable<String, Any?>
                        val module = ZCUtil.getString(
                            ht[
                                "__module"]
                        )
                        if (module.equals(
                                "att",
                                ignoreCase = true
                            )
                        ) {
                            // Content type and file name both come from the same attachment table;
                            // the content type alone chooses the branch below.
                            val contentType = ZCUtil.getString(
                                ht[
                                    "content"]
                            )
                            val fileName = ZCUtil.getString(
                                ht[
                                    "fName"]
                            )
                            // A file name ending in .opus (case-sensitive) skips every attachment
                            // branch, so no text or icon is produced and the published preview is
                            // null.
                            if (!fileName.endsWith(".opus")) {
                                // Content type is matched by substring, so "image/png" counts as
                                // an image. Image is tested before video and audio, and the first
                                // match wins.
                                if (contentType.lowercase(Locale.getDefault()).contains("image")) {
                                    // The cached chat file is looked up by the url and file name;
                                    // a null url is replaced by an empty string.
                                    val file = ImageUtils.fileCache.getChatFile(
                                        cliqUser,
                                        chatId,
                                        ZCUtil.getString(
                                            ht[
                                                "url"]
                                        ) ?: "", fileName
                                    )
                                    val imageData = ZCUtil.getString(
                                        ht[
                                            "img-data"]
                                    )
                                    // Without inline img-data, the generic image icon is used and
                                    // finalMediaType stays null, though finalFile is still set
                                    // below.
                                    if (imageData.isNullOrEmpty()) {
                                        iconDrawable =
                                            ViewUtil.changeDrawableColor(
                                                R.drawable.cliq_ic_baseline_image_24,
                                                ViewUtil.getAttributeColor(
                                                    context,
                                                    R.attr.cliq_chat_text_secondary
                                                )
                                            )
                                    }else{
                                        // This cast requires an Activity context; any other
                                        // context throws here, and the catch reports it without
                                        // publishing.
                                        if (com.zoho.cliq.chatclient.ui.util.ViewUtil.isActivityLive(
                                                context as Activity
                                            )
                                        ) {
                                            finalMediaType="image"
                                            // The Base64 img-data is decoded into a bitmap that
                                            // becomes the icon itself, and the media kind is set
                                            // to image.
                                            val encodeByte = Base64.decode(
                                                imageData,
                                                Base64.DEFAULT
                                            )
                                            val bitmap = BitmapFactory.decodeByteArray(
                                                encodeByte,
                                                0,
                                                encodeByte.size
                                            )
                                            iconDrawable = BitmapDrawable(
                                                context.resources,
                                                bitmap
                                            )
                                        } else {
                                            // When the activity is not live, the plain image icon
                                            // is used instead of building a bitmap drawable, and
                                            // the media kind stays null.
                                            iconDrawable =
                                                ViewUtil.changeDrawableColor(
                                                    R.drawable.cliq_ic_baseline_image_24,
                                                    ViewUtil.getAttributeColor(
                                                        context,
                                                        R.attr.cliq_chat_text_secondary
                                                    )
                                                )
                                        }
                                    }

                                    // A comment takes precedence over the file name as preview
                                    // text; with neither key present, the text stays empty.
                                    if (ht.containsKey("comment")) {
                                        sb.append(
                                            ZCUtil.getString(
                                                ht[
                                                    "comment"]
                                            )
                                        )
                                    } else if (ht.containsKey("fName")) {
                                        sb.append(
                                            ZCUtil.getString(
                                                ht[
                                                    "fName"]
                                            )
                                        )
                                    }
                                    // The cached file is published for image attachments even when
                                    // only the generic icon was chosen.
                                    finalFile = file
                                } else if (contentType.lowercase(Locale.getDefault()).contains(
                                        "video"
                                    )
                                ) {
                                    // Follows the same flow as the image branch, with the video
                                    // icon as the fallback and "video" as the media kind.
                                    val file = ImageUtils.fileCache.getChatFile(
                                        cliqUser,
                                        chatId,
                                        ZCUtil.getString(
                                            ht[
                                                "url"]
                                        ) ?: "", fileName
                                    )
                                    val imageData = ZCUtil.getString(
                                        ht[
                                            "img-data"]
                                    )
                                    if (imageData.isNullOrEmpty()) {
                                        iconDrawable =
                                            ViewUtil.changeDrawableColor(
                                                R.drawable.cliq_vector_att_video,
                                                ViewUtil.getAttributeColor(
                                                    context,
                                                    R.attr.cliq_chat_text_secondary
                                                )
                                            )
                                    }else{
                                        // The same Activity cast as in the image branch; a
                                        // non-Activity context throws and nothing is published.
                                        if (com.zoho.cliq.chatclient.ui.util.ViewUtil.isActivityLive(
                                                context as Activity
                                            )
                                        ) {
                                            finalMediaType="video"
                                            val encodeByte = Base64.decode(
                                                imageData,
                                                Base64.DEFAULT
                                            )
                                            val bitmap = BitmapFactory.decodeByteArray(
                                                encodeByte,
                                                0,
                                                encodeByte.size
                                            )
                                            iconDrawable = BitmapDrawable(
                                                context.resources,
                                                bitmap
                                            )
                                        } else {
                                            iconDrawable =
                                                ViewUtil.changeDrawableColor(
                                                    R.drawable.cliq_vector_att_video,
                                                    ViewUtil.getAttributeColor(
                                                        context,
                                                        R.attr.cliq_chat_text_secondary
                                                    )
                                                )
                                        }
                                    }

                                    if (ht.containsKey("comment")) {
                                        sb.append(
                                            ZCUtil.getString(
                                                ht[
                                                    "comment"]
                                            )
                                        )
                                    } else if (ht.containsKey("fName")) {
                                        sb.append(
                                            ZCUtil.getString(
                                                ht[
                                                    "fName"]
                                            )
                                        )
                                    }
                                    // As with images, the cached video file is published whether
                                    // or not a thumbnail was built.
                                    finalFile = file
                                } else if (contentType.lowercase(Locale.getDefault()).contains(
                                        "audio"
                                    )
                                ) {
                                    // The add_info table may be missing. The voice icon is chosen
                                    // only when add_info exists and its is_voice flag reads true;
                                    // otherwise the generic audio icon is used. Audio sets no file
                                    // and no media kind.
                                    val addInfo = ht["add_info"] as Hashtable<String, Any>?

                                    iconDrawable = if (ht.containsKey("add_info") &&
                                        addInfo != null &&
                                        addInfo.containsKey("is_voice") &&
                                        ZCUtil.getBoolean(
                                            addInfo["is_voice"]
                                        )
                                    ) ViewUtil.changeDrawableColor(
                                        R.drawable.cliq_ic_mic_voice,
                                        ViewUtil.getAttributeColor(
                                            context,
                                            R.attr.cliq_chat_text_secondary
                                        )
                                    )
                                    else ViewUtil.changeDrawableColor(
                                        R.drawable.cliq_vector_history_audio,
                                        ViewUtil.getAttributeColor(
                                            context,
                                            R.attr.cliq_chat_text_secondary
                                        )
                                    )
                                    // Audio text follows the same rule: the comment if present,
                                    // else the file name.
                                    if (ht.containsKey("comment")) {
                                        sb.append(
                                            ZCUtil.getString(
                                                ht[
                                                    "comment"]
                                            )
                                        )
                                    } else if (ht.containsKey("fName")) {
                                        sb.append(
                                            ZCUtil.getString(
                                                ht[
                                                    "fName"]
                                            )
                                        )
                                    }
                                } else {
                                    // Any other content type, such as "application/pdf", gets the
                                    // generic file icon with no file and no media kind.
                                    iconDrawable =
                                        ViewUtil.changeDrawableColor(
                                            R.drawable.cliq_vector_media_file,
                                            ViewUtil.getAttributeColor(
                                                context,
                                                R.attr.cliq_chat_text_secondary
                                            )
                                        )
                                    if (ht.containsKey("comment")) {
                                        sb.append(
                                            ZCUtil.getString(
                                                ht[
                                                    "comment"]
                                            )
                                        )
                                    } else if (ht.containsKey("fName")) {
                                        sb.append(
                                            ZCUtil.getString(
                                                ht[
                                                    "fName"]
                                            )
                                        )
                                    }
                                }
                            }

                        } else if (module.equals(
                                "location",
                                ignoreCase = true
                            )
                        ) {
                            // A location shows its "name" as text behind the location icon.
                            iconDrawable = ViewUtil.changeDrawableColor(
                                R.drawable.cliq_vector_location,
                                ViewUtil.getAttributeColor(
                                    context,
                                    R.attr.cliq_chat_text_secondary
                                )
                            )
                            sb.append(ZCUtil.getString(ht["name"]))
                        } else if (module.equals(
                                "contact",
                                ignoreCase = true
                            )
                        ) {

                            // A contact shows its "name" as text behind the contact icon.
                            iconDrawable = ViewUtil.changeDrawableColor(
                                R.drawable.cliq_vector_contact,
                                ViewUtil.getAttributeColor(
                                    context,
                                    R.attr.cliq_chat_text_secondary
                                )
                            )
                            sb.append(ZCUtil.getString(ht["name"]))
                        }
                    } else if (message["MSG"] is String) {
                        // Reached when the parsed value is neither a String nor a Hashtable but
                        // the raw MSG is a string; the raw text is then used as it is.
                        sb.append(ZCUtil.getString(message["MSG"]))
                    }
                    // The rte flag is false when meta is missing or has no "rte" entry; it is
                    // passed as the parser's last argument.
                    val isRTE = if (meta != null) {
                        ZCUtil.getBoolean(
                            meta[
                                "rte"], false
                        )
                    } else false
                    // Empty text leaves the preview null, so the published info carries only the
                    // icon, if any.
                    if (sb.toString().isNotEmpty()) {
                        // Sticker content is kept exactly as built. All other text goes through
                        // parseHtmlData with the meta, chat id, revision check and rte flag. Its
                        // result is forced non-null, so a null return throws and is reported by
                        // the catch.
                        preview = if (isSticker) {
                            sb
                        } else
                            MentionsParser.parseHtmlData(
                                cliqUser,
                                null,
                                false,
                                context,
                                true,
                                sb.toString(),
                                placeHolderHolder,
                                true,
                                true,
                                0,
                                false,
                                meta,
                                chatId,
                                verificationState <= 0,
                                false,
                                null,
                                true, isRTE
                            )!!
                    }
                    // The view model state is written on the main dispatcher, and each load
                    // replaces the whole PinMessageInfo, including null fields.
                    withContext(Dispatchers.Main) {
                        model._pinMessageInfo.value = PinMessageInfo(
                            preview,
                            iconDrawable,
                            finalMediaType,
                            finalFile,
                            isSticker,
                        )
                    }
                }

            }
        } catch (e: Exception) {
            // Failures are only reported as non-fatal. load returns normally, and the pin state
            // keeps whatever value it had before.
            CliqSdk.setNonFatalException(e)
        }
    }
}
