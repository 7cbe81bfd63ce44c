/*
 * Works out a numeric row type for scheduled message rows, and fills in a row's sender picture,
 * sender title and date header visibility. appendMsgType checks for a sticker or metadata and
 * passes them to getMetaMsgType, which picks a content type from the metadata keys; appendMsgType
 * then adds the view type times 100. handleDisplaypic and handleTitle read the custom sender
 * fields under usermessagedetails in the metadata, and otherwise use the sender id or the names
 * passed in. The object holds no state, so its functions can be called in any order.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.isSameDay
import com.zoho.cliq.chatclient.expressions.hasSticker
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.message.domain.ScheduledMessage
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.preferences.CommonPrefUtils
import java.util.Calendar
import java.util.Hashtable

object ScheduleMessageAdapterUtil {

    /**
     * Returns the content type combined with the view type. When the message text holds a sticker
     * or its metadata is non-empty, the type comes from getMetaMsgType; otherwise the passed type
     * is kept. For example, metadata with linkdetails, an audio mimetype and previews enabled
     * gives 23, and viewtype 2 turns that into 223.
     */
    fun appendMsgType(
        cliqUser: CliqUser?,
        viewtype: Int,
        type: Int,
        scheduledMessage: ScheduledMessage
    ): Int {
        var type = type
        // cliqUser is dereferenced only when the message has text, so a null user is accepted for
        // messages without text.
        val isSticker =
            scheduledMessage.textMessage?.let { it.hasSticker(cliqUser!!) }
                ?: false
        val meta = scheduledMessage.meta
        if ((meta != null && !meta.isEmpty()) || isSticker) {
            // Both trailing flags are passed as false, so this path never yields 62 and never
            // skips the card check for calendar events.
            type = getMetaMsgType(
                cliqUser,
                meta,
                type,
                isSticker,
                false,
                false
            )
        }
        // The view type sits in the hundreds; while the content type stays below 100 both can be
        // read back, for example viewtype 1 and type 31 give 131.
        type += viewtype * 100

        return type
    }

    /**
     * Maps a message's metadata to a content type code and returns the passed type unchanged when
     * nothing matches. A sticker always wins, giving 61. Reminders and themed cards are checked
     * next, and only if neither matched are link previews, native widgets, formatted messages and
     * disabled attachments tried, in that order.
     */
    fun getMetaMsgType(
        cliqUser: CliqUser?,
        metadata: Hashtable<*, *>?,
        type: Int,
        isSticker: Boolean,
        isAttachmentDisabled: Boolean,
        isCalendarEvent: Boolean
    ): Int {
        var type = type
        if (isSticker) {
            type = 61
        } else {
            if (metadata != null && !metadata.isEmpty()) {
                // The widget's own type string is read here but used only in the native_widget
                // branch below; without a widget it stays empty and matches no case there.
                val native_widget = metadata["native_widget"] as Hashtable<*, *>?
                var native_pl: String? = ""
                if (native_widget != null) {
                    native_pl = ZCUtil.getString(native_widget["type"], "")
                }
                var matching = false
                // Reminders take 50 before anything else and set matching, so the link, widget and
                // formatted checks are skipped.
                if (metadata.containsKey("reminders")) {
                    type = 50
                    matching = true
                } else if (metadata.containsKey("usermessagedetails") && !isCalendarEvent) {
                    // Calendar events skip this card check entirely and continue to the later
                    // checks.
                    val usermessagedetails = metadata["usermessagedetails"] as Hashtable<*, *>?
                    if (usermessagedetails != null) {
                        val themeid = usermessagedetails["themeid"]
                        // A card is recognised by a themeid key, custom_message present and true,
                        // buttons, or msg_title. Because && binds tighter than ||, custom_message
                        // counts only when its value is true. A usermessagedetails map that fits
                        // none of these leaves matching false.
                        if (usermessagedetails.containsKey("themeid") || usermessagedetails.containsKey("custom_message") && ZCUtil.getBoolean(
                                usermessagedetails["custom_message"]
                            ) || usermessagedetails.containsKey("buttons") || usermessagedetails.containsKey(
                                "msg_title"
                            )
                        ) {
                            // card theme ids 1..10 map to the types 31..40
                            type = when (ZCUtil.getInteger(themeid)) {
                                1 -> 31
                                2 -> 32
                                3 -> 33
                                4 -> 34
                                5 -> 35
                                6 -> 36
                                7 -> 37
                                8 -> 38
                                9 -> 39
                                10 -> 40
                                else -> 30
                            }
                            // A card also ends the search, just like reminders.
                            matching = true
                        }
                    }
                }
                if (!matching) {
                    // Link previews are considered only without formattedmsg; when both keys exist
                    // the chain moves on to native_widget and then to formattedmsg.
                    if (metadata.containsKey("linkdetails") && !metadata.containsKey("formattedmsg")) {
                        val linkdetails = metadata["linkdetails"] as Map<String, Any>?
                        var fhost: String? = null
                        try {
                            // The host that decides whether previews are allowed comes from
                            // redirected_url in preference to url. A parse failure is logged and
                            // leaves the host null before the preference check.
                            fhost = if (linkdetails!!.containsKey("redirected_url")) {
                                Uri.parse(linkdetails["redirected_url"] as String?).host
                            } else if (linkdetails.containsKey("url")) {
                                Uri.parse(linkdetails["url"] as String?).host
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                        val mime_type = ZCUtil.getString(linkdetails!!["mimetype"])
                        if (!CommonPrefUtils.isLinkPreviewEnabled(cliqUser, fhost)) {
                            // link preview disabled for this host: the type stays as it is
                        } else if (mime_type!!.startsWith("image/")) {
                            // A GIF, marked either by the giphyLink flag or by a mimetype
                            // containing gif, keeps the incoming type when GIF previews are off.
                            // Other images, and GIFs with previews on, become 22.
                            if ((ZCUtil.getBoolean(linkdetails["giphyLink"]) || mime_type.contains("gif")) &&
                                !ChatServiceUtil.isGifLinkPreviewEnabled(cliqUser!!)
                            ) { // do nothing
                            } else {
                                type = 22
                            }
                        } else if (mime_type.startsWith("audio/")) {
                            type = 23
                        } else if (mime_type.startsWith("text/html")) {
                            // For HTML pages, a linktype mentioning video, audio or image gives
                            // 25. Otherwise a cliq_unfurl_type of message, bot or channel, in any
                            // case, gives 26, and anything else, including no unfurl type, gives
                            // 21.
                            val linktype = ZCUtil.getString(linkdetails["linktype"])
                            if (linktype == null || !(linktype.contains("video") || linktype.contains(
                                    "audio"
                                ) || linktype.contains("image"))
                            ) {
                                val cliqUnfurlType = ZCUtil.getString(linkdetails["cliq_unfurl_type"])
                                if (cliqUnfurlType != null && (cliqUnfurlType.equals(
                                        "message",
                                        ignoreCase = true
                                    ) || cliqUnfurlType.equals(
                                        "bot",
                                        ignoreCase = true
                                    ) || cliqUnfurlType.equals("channel", ignoreCase = true))
                                ) {
                                    // Only message unfurls can be refused. When the nested
                                    // cliq_message.msg map exists, its xorgpolicy and fscope go to
                                    // the external attachment check, and a restriction leaves the
                                    // incoming type in place rather than setting 21.
                                    var allow = true
                                    if (cliqUnfurlType.equals("message", ignoreCase = true)) {
                                        val cliqMessage = linkdetails["cliq_message"]
                                        if (cliqMessage is Hashtable<*, *>) {
                                            val msg = cliqMessage["msg"]
                                            if (msg is Hashtable<*, *>) {
                                                val xorgpolicy = ZCUtil.getInteger(msg["xorgpolicy"])
                                                val fscope = ZCUtil.getString(msg["fscope"])
                                                allow = !AttachmentUtil.isExternalAttachmentRestricted(
                                                    cliqUser!!,
                                                    xorgpolicy,
                                                    fscope
                                                )
                                            }
                                        }
                                    }
                                    if (allow) {
                                        type = 26
                                    }
                                } else {
                                    type = 21
                                }
                            } else {
                                type = 25
                            }
                        }
                    } else if (metadata.containsKey("native_widget")) {
                        // Only three widget kinds map to a type (60, 63, 65); any other widget
                        // type keeps the incoming type.
                        when (native_pl) {
                            "primetimecard" -> type = 60
                            "events" -> type = 63
                            "huddlewidget" -> type = 65
                        }
                    } else if (metadata.containsKey("formattedmsg")) {
                        // Formatted messages get the same 30 as a card without a known theme.
                        type = 30
                    } else if (ZohoChatContract.isAttachment(type) && isAttachmentDisabled) {
                        // Reached only when no key above applied: an attachment type turns into 62
                        // when attachments are disabled.
                        type = 62
                    }
                }
            } else if (ZohoChatContract.isAttachment(type) && isAttachmentDisabled) {
                // The same attachment rule applies when the metadata is null or empty.
                type = 62
            }
        }
        return type
    }


    // loads the sender picture: the custom sender's (bot, TAZ or image url) if given, otherwise the one of wmsid
    fun handleDisplaypic(
        cliqUser: CliqUser?,
        cxt: Context?,
        chid: String?,
        dpview: ImageView,
        name: String?,
        wmsid: String?,
        meta: Hashtable<*, *>?
    ) {
        // The custom sender fields stay null unless usermessagedetails carries them; a failure
        // while reading is logged, and fields read before it are kept.
        var sourceuserid: String? = null
        var sourceusername: String? = null
        var sourceuserimageurl: String? = null
        try {
            if (meta != null) {
                val usermessagedetails = meta["usermessagedetails"] as Hashtable<*, *>?
                if (usermessagedetails != null) {
                    sourceuserimageurl =
                        if (usermessagedetails.containsKey("custom_sender_imageurl")) ZCUtil.getString(
                            usermessagedetails["custom_sender_imageurl"]
                        ) else null
                    sourceusername =
                        if (usermessagedetails.containsKey("custom_sender_name")) ZCUtil.getString(
                            usermessagedetails["custom_sender_name"]
                        ) else null
                    sourceuserid =
                        if (usermessagedetails.containsKey("custom_sender_id")) ZCUtil.getString(
                            usermessagedetails["custom_sender_id"]
                        ) else null
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        // The placeholder text is the custom sender name when it is non-empty, otherwise name. If
        // that text is null or blank, nothing is loaded into dpview or cleared from it.
        val tagindicator = if (sourceusername != null && sourceusername.length > 0) {
            sourceusername
        } else {
            name
        }
        if (tagindicator != null && tagindicator.trim { it <= ' ' }.length > 0) {
            // The placeholder is built once, passed to every load below, and shown on its own when
            // no picture source applies.
            val phdrawable: Drawable = CliqImageUtil.getPlaceHolder(
                tagindicator,
                30,
                getAppColor(cliqUser)
            )
            // the custom sender is a bot: show the bot photo
            if (sourceuserid != null && sourceuserid.startsWith("b-")) {
                // The photo id is looked up by wmsid, not by the custom sender id. A blank id
                // becomes null so that the load key falls back to the URL.
                var botphotoid = BotServiceUtil.getBotPhotoId(cliqUser, wmsid)

                if (botphotoid != null && botphotoid.trim { it <= ' ' }.length == 0) {
                    botphotoid = null
                }
                var botiphotourl = BotServiceUtil.getBotUrl(cliqUser)
                var forcePhotoId = false
                // The chat's bot type picks the URL. Type 0 with a photo id uses the photo id URL
                // and forces the id, 1 uses the TAZ URL and 2 the projects bot URL. Any other
                // type, or a null chid, keeps the generic bot URL.
                if (chid != null) {
                    val bottype = BotServiceUtil.getBotType(cliqUser, chid)
                    if (bottype == 0 && botphotoid != null) {
                        botiphotourl =
                            CliqImageUrls.get(4, botphotoid)
                        forcePhotoId = true
                    } else if (bottype == 1) {
                        botiphotourl = BotServiceUtil.getTazUrl(cliqUser)
                    } else if (bottype == 2) {
                        botiphotourl = BotServiceUtil.getZProjectsBotUrl(cliqUser)
                    }
                }
                CliqImageLoader.loadImage(
                    cxt!!,
                    cliqUser!!,
                    dpview,
                    botiphotourl!!,
                    phdrawable,
                    botphotoid ?: botiphotourl,
                    forcePhotoId
                )
                // Each branch that starts a load returns, so the placeholder fallback at the end
                // never runs after a load has started.
                return
            } else if (sourceuserid != null && sourceuserid.equals(
                    "TAZ",
                    ignoreCase = true
                )
            ) {
                // A TAZ sender id, matched in any case, always uses the TAZ URL as both the source
                // and the key.
                val tazurl = BotServiceUtil.getTazUrl(cliqUser)
                CliqImageLoader.loadImage(cxt!!, cliqUser!!, dpview, tazurl!!, phdrawable, tazurl, false)
                return
            } else if (sourceuserimageurl != null && sourceuserimageurl.length > 0) {
                // A URL whose mime type contains svg goes through the SVG loader. All others,
                // including URLs with an unknown mime type, use the normal loader with the URL as
                // the key.
                if (sourceuserimageurl == null || FileUtil.getMimeType(sourceuserimageurl) == null || !FileUtil.getMimeType(
                        sourceuserimageurl
                    ).contains("svg")
                ) {
                    CliqImageLoader.loadImage(
                        cxt!!,
                        cliqUser!!,
                        dpview,
                        sourceuserimageurl,
                        phdrawable,
                        sourceuserimageurl,
                        false
                    )
                } else {
                    CliqImageLoader.loadSVGImage(
                        cxt!!,
                        cliqUser!!,
                        dpview,
                        sourceuserimageurl,
                        phdrawable
                    )
                }
                return
            } else if (sourceusername != null && sourceusername.trim { it <= ' ' }.length > 0) {
                // custom sender without a picture: the placeholder is shown
            } else if (wmsid != null) {
                // Without a custom sender, wmsid decides. A b- prefix repeats the bot lookup
                // above, using the bot type of chid.
                if (wmsid.startsWith("b-")) {
                    var botphotoid = BotServiceUtil.getBotPhotoId(cliqUser, wmsid)
                    if (botphotoid != null && botphotoid.trim { it <= ' ' }.length == 0) {
                        botphotoid = null
                    }
                    var botiphotourl = BotServiceUtil.getBotUrl(cliqUser)
                    var forcePhotoId1 = false
                    if (chid != null) {
                        val bottype = BotServiceUtil.getBotType(cliqUser, chid)
                        if (bottype == 0 && botphotoid != null) {
                            botiphotourl =
                                CliqImageUrls.get(4, botphotoid)
                            forcePhotoId1 = true
                        } else if (bottype == 1) {
                            botiphotourl = BotServiceUtil.getTazUrl(cliqUser)
                        } else if (bottype == 2) {
                            botiphotourl = BotServiceUtil.getZProjectsBotUrl(cliqUser)
                        }
                    }
                    CliqImageLoader.loadImage(
                        cxt!!,
                        cliqUser!!,
                        dpview,
                        botiphotourl!!,
                        phdrawable,
                        botphotoid ?: botiphotourl,
                        forcePhotoId1
                    )
                    return
                } else if (wmsid.startsWith("$")) {
                    // A $ prefix is stripped, and the rest serves as both the id for the URL and
                    // the load key; for example $42 gives 42.
                    val _id = wmsid.substring(1)
                    val chatImageUrl =
                        CliqImageUrls.get(3, _id)
                    CliqImageLoader.loadImage(
                        cxt!!,
                        cliqUser!!,
                        dpview,
                        chatImageUrl,
                        phdrawable,
                        _id,
                        true
                    )
                } else {
                    // Any other wmsid is used whole, for the URL and as the key; both chat-id
                    // branches force the id.
                    val chatImageUrl =
                        CliqImageUrls.get(1, wmsid)
                    CliqImageLoader.loadImage(
                        cxt!!,
                        cliqUser!!,
                        dpview,
                        chatImageUrl,
                        phdrawable,
                        wmsid,
                        true
                    )
                }
                return
            }
            // Reached for a custom sender name with no picture, or for a null wmsid. Any pending
            // Glide request on the view is cancelled so that it cannot replace the placeholder
            // later.
            Glide.with(cxt!!).clear(dpview)
            dpview.setImageDrawable(phdrawable)
        }
    }

    //handling title based on the BOtname,Customname,user name and zuid
    fun handleTitle(
        cliqUser: CliqUser?,
        titleview: TextView,
        title: String?,
        wmsid: String?,
        meta: Hashtable<*, *>?,
        dName: String?
    ) {
        var sourceuserid: String? = null
        var customusername: String? = null
        var customMsg = false
        try {
            if (meta != null) {
                val usermessagedetails = meta["usermessagedetails"] as Hashtable<*, *>?
                customMsg = meta.containsKey("message_source")
                if (usermessagedetails != null) {
                    customusername =
                        ZCUtil.getString(usermessagedetails["custom_sender_name"])
                    sourceuserid = ZCUtil.getString(usermessagedetails["custom_sender_id"])
                    // For a bot custom sender id, the chat bot name replaces custom_sender_name
                    // when that bot name is not blank.
                    if (sourceuserid != null && sourceuserid.startsWith("b-")) {
                        val chatBotName = BotServiceUtil.getChatBotName(cliqUser, sourceuserid)
                        if (chatBotName != null && chatBotName.trim { it <= ' ' }.length > 0) {
                            customusername = chatBotName
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        // A custom name is shown unescaped with the bot icon on the right. Messages with
        // message_source drop the icon and its padding.
        if (customusername != null && customusername.length > 0) {
            titleview.text = ZCUtil.unescapeHtml(customusername)
            if (!customMsg) {
                titleview.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.cliq_ic_bot_14dp,
                    0
                )
                titleview.compoundDrawablePadding = 4
            } else {
                titleview.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                titleview.compoundDrawablePadding = 0
            }
        } else {
            // Without a custom name, both the drawable and the padding are cleared, so a recycled
            // view never keeps the icon.
            titleview.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            titleview.compoundDrawablePadding = 0
            // A sender equal to the user's zuid shows the localized you string. A null user yields
            // a null zuid, so a null wmsid also matches.
            if (wmsid == cliqUser?.zuid) {
                titleview.setText(R.string.cliq_chat_sender_you)
            } else {
                // dName wins whenever it is non-null, even when it is empty; title is used only
                // when dName is null.
                titleview.text = if (dName != null) dName else title
            }
        }
    }

    /**
     * Decides whether a date header shows at position. Only type 1 can hide it; other types, the
     * last row, and a next row with time 0 always show it. The next row's time must be non-null.
     * For example, when currenttime and the next row's time fall on the same day, show becomes
     * false; a next row from the day before keeps it true.
     */
    fun showDateView(
        position: Int,
        messagelist: List<ScheduledMessage>,
        type: Int,
        currenttime: Long
    ): Boolean {
        var show = true
        if (type == 1) {
            if (position != messagelist.size - 1) {
                val time = messagelist[position + 1].time!!
                if (time != 0L) {
                    val currentCal = Calendar.getInstance()
                    currentCal.timeInMillis = currenttime
                    val messageCal = Calendar.getInstance()
                    messageCal.timeInMillis = time
                    // The header is hidden when the next row falls on the same day and year as
                    // currenttime, both read in the default time zone.
                    if (currentCal.isSameDay(messageCal)) {
                        show = false
                    }
                }
            }
        }
        return show
    }
}
