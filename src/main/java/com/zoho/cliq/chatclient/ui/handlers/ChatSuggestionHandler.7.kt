package com.zoho.cliq.chatclient.ui.handlers

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.AppUrlConstants
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.image.CliqGlideUrl
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.interfaces.ChatSuggestionInterface
import com.zoho.cliq.chatclient.ui.interfaces.SuggestionsUiDelegate
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.util.ChatAdapterMessageHandler
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.PathTraversal
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import com.zoho.cliq.chatclient.utils.preferences.getAuthenticationConsent
import com.zoho.wms.common.HttpDataWraper
import java.io.File
import java.util.ArrayList
import java.util.Hashtable
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Renders link and app-suggestion previews above the message box for one user and chat, and tracks
 * the authentication consent and cache id of the link currently previewed.
 */
class ChatSuggestionHandler(
    internal val currentuser: CliqUser,
    internal val chid: String?,
    internal val chatSuggestionInterface: ChatSuggestionInterface,
    internal val suggestionsUiDelegate: SuggestionsUiDelegate
) {
    /**
     * This stays false within this handler, so the failure paths hide the popup unless something
     * else sets it.
     */
    private var isSmileyPopupShowing: Boolean = false
    /**
     * This is set only when the current link asks for authentication consent, and cleared
     * otherwise.
     */
    private var unfurlDataCacheId: String? = null
    /**
     * This holds the user's stored consent value while the previewed link needs consent, and is
     * reset by clearAuthenticationConsent.
     */
    private var authenticationConsent: Int = 0

    companion object

    /**
     * Builds the popup for one unfurl reply. msg must still equal the text in the box, or the
     * reply is ignored. The checks run in order: stale text, skipped, failed or empty, app
     * suggestions, then link details.
     */
    internal suspend fun handleUnfurlPopup(
        cliqUser: CliqUser?,
        success: Boolean,
        unfurldata: Hashtable<*, *>?,
        msg: String,
        activity: Activity?,
        lifecycleOwner: LifecycleOwner
    ) {
        Log.d("message url", "unfurl popup called")
        // The reply is stale when the text box no longer holds the message it was requested for.
        // It is dropped, and the consent state is cleared so that a later send cannot pick up a
        // cache id belonging to a link the user has edited away.
        if (msg != suggestionsUiDelegate.messageEditText.text.toString()) {
            clearAuthenticationConsent()
            return
        }
        // An unfurl the server marked as skipped always hides the popup, even over a showing
        // smiley popup, unlike the failure path below.
        if ((unfurldata?.get("isSkipped") as Boolean?) == true) {
            hidePopup()
            return
        }
        // On failure or an empty reply, an open smiley popup is left alone, because it shares the
        // popup area with the unfurl.
        if (!success || unfurldata == null || unfurldata.isEmpty()) {
            if (!isSmileyPopupShowing) {
                hidePopup()
            }
            return
        }
        val appContext = suggestionsUiDelegate.context
        // App suggestions take priority over a link preview. The schedule popup is hidden first so
        // the two do not show together.
        val list1 = unfurldata["appSuggestions"] as ArrayList<Hashtable<Any, Any>>?
        if (!list1.isNullOrEmpty()) {
            suggestionsUiDelegate.hideSchedulePopup()
            renderAppSuggestionsForUnfurl(
                appContext,
                msg,
                cliqUser,
                list1,
                activity,
                lifecycleOwner
            )
            // This function suspends and may run off the main thread, so showing the popup is
            // moved onto Main.
            withContext(Dispatchers.Main) {
                showPopup(6)
            }
        } else {
            // Without link details nothing is rendered and the popup is left as it is.
            val linkDetails = unfurldata["linkdetails"] as Hashtable<*, *>? ?: return
            // The snake_case key is read when present, otherwise the other spelling. The same
            // pattern is used for url, favicon, thumbnail, provider name and cache id.
            val mimetype = if (linkDetails.containsKey("mime_type")) {
                ZCUtil.getString(linkDetails["mime_type"])
            } else {
                ZCUtil.getString(linkDetails["mimetype"])
            }
            // The redirected URL is preferred. Whichever is chosen is also the value checked
            // against and added to the hidden-link list.
            val url = if (linkDetails.containsKey("redirected_url")) {
                ZCUtil.getString(linkDetails["redirected_url"])
            } else {
                ZCUtil.getString(linkDetails["url"])
            }
            // Links the user has closed are recorded through setHideUnfurlUrl by every close
            // button below. This check keeps them from reappearing, and it returns without hiding,
            // so the popup stays in whatever state it was. It requires chatCacheData to be set.
            val isShowUnfurl = chatSuggestionInterface.chatCacheData?.isShowUnfurlData(url)
            if (!isShowUnfurl!!) {
                return
            }

            // Only HTML pages produce a preview. The favicon, title and thumbnail are read only in
            // this case.
            if (mimetype == "text/html") {
                val favicon = if (linkDetails.containsKey("favicon_url")) {
                    ZCUtil.getString(linkDetails["favicon_url"])
                } else {
                    ZCUtil.getString(linkDetails["faviconlink"])
                }
                val title = ZCUtil.getString(linkDetails["title"])
                var thumbnailurl = if (linkDetails.containsKey("redirected_thumbnail_url")) {
                    ZCUtil.getString(linkDetails["redirected_thumbnail_url"]) // No I18N
                } else {
                    ZCUtil.getString(linkDetails["thumbnailurl"]) // No I18N
                }

                // The description goes through mention parsing, then smiley replacement, then
                // quick-button parsing. It ends as a plain string, so any spans are dropped.
                var description = ZCUtil.getString(linkDetails["description"])
                if (description != null && description.isNotEmpty()) {
                    val spannableString =
                        MentionsParser.parseHtmlData(
                            currentUser = currentuser,
                            context = CliqSdk.appContext,
                            withSmiley = false,
                            inputString = description,
                            isUnfurlOrMention = true,
                            chat_id = chid
                        )
                    // Sub-content of quick buttons is left out of the preview text.
                    description = ChatServiceUtil.parseQuickButton(
                        showSubContent = false,
                        SmileyParser.replaceSmileySpannable(spannableString.toString())
                    ).toString()
                }

                val providername = if (linkDetails.containsKey("provider_name")) {
                    ZCUtil.getString(linkDetails["provider_name"])
                } else {
                    ZCUtil.getString(linkDetails["providername"])
                }
                // Falls back to the link's base url when no provider name is given
                val urlproviderName = if (providername != null) {
                    val onlyName = providername.trim { it <= ' ' }
                    if (onlyName.isEmpty()) {
                        ChatMessageAdapterUtil.getBaseUrl(url)
                    } else providername
                } else {
                    ChatMessageAdapterUtil.getBaseUrl(url)
                }
                val unfurlType = ZCUtil.getString(linkDetails["cliq_unfurl_type"]) // No I18N
                // Consent and the cache id are only kept while the current link asks for
                // authentication consent. Otherwise both are cleared, so no id from an earlier
                // link stays attached to this one.
                if (linkDetails.containsKey("authentication_consent")) {
                    authenticationConsent = getAuthenticationConsent(currentuser)
                    unfurlDataCacheId = if (linkDetails.containsKey("unfurldata_cache_id")) {
                        ZCUtil.getString(linkDetails["unfurldata_cache_id"]) // No I18N
                    } else {
                        ZCUtil.getString(linkDetails["cache_id"]) // No I18N
                    }
                } else {
                    clearAuthenticationConsent()
                }

                // The preview layout depends on cliq_unfurl_type: bot and channel links share one
                // layout, message links use another part of it, and every other type gets a card
                // built in code. The comparison ignores case.
                if (unfurlType.equals("bot", true) || unfurlType.equals("channel", true)) {
                    val existingBorderlessLayout =
                        LayoutInflater.from(appContext)
                            .inflate(R.layout.layout_permalink_preview, null) as LinearLayout
                    val botContent: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.bc_permalink_prieview_parent)
                    val botMsgPreviewParent: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.msg_permalink_preview_parent)
                    // The same inflated layout serves both bot/channel and message previews, so
                    // exactly one of the two parents is made visible.
                    botContent.visibility = View.VISIBLE
                    botMsgPreviewParent.visibility = View.GONE

                    val title_bot: FontTextView =
                        existingBorderlessLayout.findViewById(R.id.permalink_preview_title)
                    val desc_bot: FontTextView =
                        existingBorderlessLayout.findViewById(R.id.permalink_preview_desc)
                    val img: ImageView =
                        existingBorderlessLayout.findViewById(R.id.permalink_preview_img)
                    val members_parent: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.permalink_preview_members_parent)
                    val members_text: FontTextView =
                        existingBorderlessLayout.findViewById(R.id.permalink_preview_members_text)
                    val msg_close_parent: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.msg_close_parent)
                    msg_close_parent.visibility = View.GONE
                    val close_parent: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.bc_close_parent)
                    close_parent.visibility = View.VISIBLE
                    val close: ImageView = existingBorderlessLayout.findViewById(R.id.bc_unfurl_close)
                    // Closing records the URL as hidden before hiding, so the check on
                    // isShowUnfurlData rejects this link on the next reply.
                    close_parent.setOnClickListener {
                        chatSuggestionInterface.chatCacheData?.setHideUnfurlUrl(
                            url
                        )
                        hidePopup()
                    }
                    close.setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_ic_cancel,
                            attributeColor(appContext, R.attr.cliq_chat_reply_close_alpha)
                        )
                    )
                    if (unfurlType.equals("bot", true)) { // No I18N
                        if (title != null && title.isNotEmpty()) {
                            ViewUtil.setFont(
                                currentuser,
                                title_bot,
                                FontUtil.getTypeface("Roboto-Medium")
                            )
                            title_bot.setTextColor(
                                attributeColor(appContext, R.attr.cliq_chat_titletextview)
                            )
                            title_bot.visibility = View.VISIBLE
                            title_bot.text = title
                        } else {
                            title_bot.visibility = View.GONE
                        }
                        if (description != null && description.isNotEmpty()) {
                            desc_bot.visibility = View.VISIBLE
                            desc_bot.setTextColor(
                                attributeColor(appContext, R.attr.cliq_chat_permalink_bot_desc)
                            )
                            desc_bot.text = description
                        } else {
                            desc_bot.visibility = View.GONE
                        }

                        // The bot is looked up by the last path segment of the link. url must be
                        // non-null at this point.
                        val baseUrl = PathTraversal.getLastSegment(url!!)
                        val botChat = BotServiceUtil.getBotChatFromUname(currentuser, baseUrl)
                        // The subscriber row is shown only when the bot exists locally, and the
                        // count is used for both the plural choice and the number itself.
                        if (botChat?.id != null) {
                            members_parent.visibility = View.VISIBLE
                            val subscriberText = appContext.resources.getQuantityString(
                                R.plurals.subscribertext, botChat.usercount, botChat.usercount
                            )
                            members_text.text = subscriberText
                            members_text.setTextColor(
                                attributeColor(appContext, R.attr.cliq_chat_permalink_bot_subscriber_text)
                            )
                        } else {
                            members_parent.visibility = View.GONE
                        }

                        var botPhotoid = botChat?.photoid
                        val dashBoardId = botChat?.storeAppId
                        // A blank photo id is treated as missing
                        if (botPhotoid != null && botPhotoid.trim { it <= ' ' }.isEmpty()) {
                            botPhotoid = null
                        }
                        // The bot type is looked up for the current chat id. When chid is null,
                        // the default bot URL is kept and domain stays false.
                        var avatarUrl = BotServiceUtil.getBotUrl(currentuser)
                        var domain = false
                        if (chid != null) {
                            val botType = BotServiceUtil.getBotType(cliqUser, chid)
                            // domain is set only for URLs built from a photo id or taken from the
                            // link thumbnail.
                            if (botType == 0 && botPhotoid != null) {
                                val imageParams = mutableMapOf<String, String>()
                                if (dashBoardId != null) {
                                    imageParams["STORE_APP_ID"] = dashBoardId
                                }
                                avatarUrl = CliqImageUrls.get(4, botPhotoid, imageParams)
                                domain = true
                            } else if (botType == 1) {
                                avatarUrl = BotServiceUtil.getTazUrl(cliqUser)
                            } else if (botType == 2) {
                                avatarUrl = BotServiceUtil.getZProjectsBotUrl(cliqUser)
                            } else if (thumbnailurl != null && thumbnailurl.isNotEmpty()) {
                                avatarUrl = thumbnailurl
                                domain = true
                            }
                        }
                        // With no usable photo id, the avatar URL itself is passed in the photo-id
                        // position, so the loader never gets null there.
                        if (botPhotoid == null) {
                            botPhotoid = avatarUrl
                        }
                        val placeHolderDrawable = CliqImageUtil.getPlaceHolder(
                            title,
                            44,
                            getAppColor(currentuser)
                        )
                        // Both cliqUser and avatarUrl must be non-null here. avatarUrl starts from
                        // getBotUrl and is only ever replaced by other lookups.
                        CliqImageLoader.loadImage(
                            appContext, cliqUser!!, img,
                            avatarUrl!!, placeHolderDrawable, botPhotoid!!, domain, false
                        )
                    } else {
                        val baseUrl = PathTraversal.getLastSegment(url!!)
                        val channelChat = ChannelServiceUtil.getChannelChatFromUnameOrId(currentuser, baseUrl)

                        // A leading "#" is dropped from channel titles, so "#general" is shown as
                        // "general". The placeholder uses the same stripped title.
                        val channelTitle =
                            if (title != null && title.startsWith("#")) title.substring(1) else title
                        val channelPhotoId = channelChat?.photoid

                        // A stored channel photo is preferred. Otherwise, a non-blank thumbnail is
                        // used, and a blank one counts as missing.
                        val avatarUrl =
                            if (channelPhotoId != null && channelPhotoId.trim { it <= ' ' }.isNotEmpty()) {
                                CliqImageUrls.get(5, channelPhotoId)
                            } else {
                                thumbnailurl?.takeIf { it.trim { c -> c <= ' ' }.isNotEmpty() }
                            }

                        val placeHolderDrawable = CliqImageUtil.getPlaceHolder(
                            channelTitle,
                            44,
                            getAppColor(currentuser)
                        )

                        // The loader is used only when the channel has a stored photo id. When
                        // only a thumbnail URL was found, the placeholder is shown instead.
                        if (avatarUrl != null && channelPhotoId != null) {
                            CliqImageLoader.loadImage(appContext, cliqUser!!, img,
                                avatarUrl, placeHolderDrawable, channelPhotoId, true, false)
                        } else {
                            img.setImageDrawable(placeHolderDrawable)
                        }

                        if (channelTitle != null && channelTitle.isNotEmpty()) {
                            ViewUtil.setFont(
                                currentuser,
                                title_bot,
                                FontUtil.getTypeface("Roboto-Medium")
                            )
                            title_bot.setTextColor(attributeColor(appContext, R.attr.cliq_chat_titletextview))
                            title_bot.visibility = View.VISIBLE
                            title_bot.text = channelTitle
                        } else {
                            title_bot.visibility = View.GONE
                        }

                        if (description != null && description.isNotEmpty()) {
                            desc_bot.visibility = View.VISIBLE
                            desc_bot.setTextColor(
                                attributeColor(appContext, R.attr.cliq_chat_permalink_bot_desc)
                            )
                            desc_bot.text = description
                        } else {
                            desc_bot.visibility = View.GONE
                        }

                        // The member row is shown only when a channel matching the link's last
                        // path segment exists locally.
                        if (channelChat?.channelid != null) {
                            val memberCount = channelChat.pcount
                            members_parent.visibility = View.VISIBLE
                            val memberText = appContext.resources.getQuantityString(
                                R.plurals.membertext, memberCount, memberCount
                            )
                            members_text.text = memberText
                            members_text.setTextColor(
                                attributeColor(appContext, R.attr.cliq_chat_permalink_bot_subscriber_text)
                            )
                        } else {
                            members_parent.visibility = View.GONE
                        }
                    }

                    // Clearing first keeps at most one preview in the popup container.
                    suggestionsUiDelegate.urlUnfurlPopUp.removeAllViews()
                    suggestionsUiDelegate.urlUnfurlPopUp.addView(existingBorderlessLayout)
                } else if (unfurlType.equals("message", true)) {
                    val existingBorderlessLayout =
                        LayoutInflater.from(appContext)
                            .inflate(R.layout.layout_permalink_preview, null) as LinearLayout
                    val botContent: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.bc_permalink_prieview_parent)
                    val botMsgPreviewParent: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.msg_permalink_preview_parent)
                    botMsgPreviewParent.visibility = View.VISIBLE
                    botContent.visibility = View.GONE

                    val msgSenderTxt: FontTextView =
                        existingBorderlessLayout.findViewById(R.id.msg_permalink_sender_text)
                    val msgLadder: View =
                        existingBorderlessLayout.findViewById(R.id.msg_permalink_ladder)
                    val imgLayout: CardView =
                        existingBorderlessLayout.findViewById(R.id.msg_att_card)
                    val attExtnCard: RelativeLayout =
                        existingBorderlessLayout.findViewById(R.id.msg_att_extn_card)
                    val img: ImageView = existingBorderlessLayout.findViewById(R.id.msg_att_img)
                    val extnImg: ImageView =
                        existingBorderlessLayout.findViewById(R.id.msg_att_extn_img)
                    val extnTxt: FontTextView =
                        existingBorderlessLayout.findViewById(R.id.msg_att_extn_txt)
                    val content: FontTextView =
                        existingBorderlessLayout.findViewById(R.id.msg_content)
                    val desc: FontTextView = existingBorderlessLayout.findViewById(R.id.msg_desc)
                    val closeParent: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.msg_close_parent)
                    closeParent.visibility = View.VISIBLE
                    val botClose: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.bc_close_parent)
                    botClose.visibility = View.GONE
                    val closeIcon: ImageView =
                        existingBorderlessLayout.findViewById(R.id.msg_unfurl_close)
                    closeParent.setOnClickListener {
                        chatSuggestionInterface.chatCacheData?.setHideUnfurlUrl(
                            url
                        )
                        hidePopup()
                    }
                    closeIcon.setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_ic_cancel, attributeColor(
                                appContext,
                                R.attr.cliq_chat_reply_close_alpha
                            )
                        )
                    )
                    // All message fields are read through safe calls, so a link with no
                    // "cliq_message" produces null or empty values rather than failing here.
                    val messageContent = linkDetails["cliq_message"] as Hashtable<*, *>?
                    var dname: String? = ZCUtil.getString(messageContent?.get("dname")) // No I18N
                    val meta = HttpDataWraper.getString(messageContent?.get("meta")) // No I18N
                    val chatId: String = ZCUtil.getString(messageContent?.get("chat_id")) // No I18N
                    val msg = messageContent?.get("msg")
                    val mtype = messageContent?.get("mtype")
                    val modmsg = ZCUtil.getInteger(mtype)
                    val metaObj = HttpDataWraper.getObject(meta)
                    var metaHash: Hashtable<*, *>? = null
                    var messageRevision: Int = 0
                    // The revision is only read when meta parses to a table. Otherwise it stays 0,
                    // and the "revision <= 0" flag passed to the parser is true.
                    if (metaObj is Hashtable<*, *>) {
                        metaHash = metaObj
                        messageRevision = ZCUtil.getInteger(metaHash["revision"]) // No I18N
                    }
                    // The ladder bar is tinted with the app colour, which must be a string that
                    // Color.parseColor accepts.
                    msgLadder.backgroundTintList =
                        ColorStateList.valueOf(
                            Color.parseColor(
                                getAppColor(
                                    currentuser
                                )
                            )
                        )
                    val defaultSenderName: Int =
                        attributeColor(appContext, R.attr.cliq_chat_titletextview)
                    // In dark theme the sender colour follows the title text colour. Otherwise it
                    // uses the app colour. It is used for link colouring in content and
                    // description.
                    val senderColor: Int =
                        if (ColorConstants.isDarkTheme(currentuser)) {
                            defaultSenderName
                        } else {
                            Color.parseColor(getAppColor(currentuser))
                        }
                    msgSenderTxt.setTextColor(Color.parseColor(getAppColor(currentuser)))
                    msgSenderTxt.setTextColor(Color.parseColor(getAppColor(currentuser)))
                    // Messages from the current user are labelled with the "you" string. The
                    // display names are compared ignoring case.
                    if (dname.equals(ZCUtil.getDname(currentuser), true)) {
                        dname = appContext.getString(R.string.chat_sender_you)
                    }

                    ViewUtil.setFont(
                        currentuser, msgSenderTxt,
                        FontUtil.getTypeface("Roboto-Medium")
                    )
                    msgSenderTxt.setText(ZCUtil.unescapeHtml(dname))

                    val textView = FontTextView(appContext)
                    val bounds = Rect()
                    textView.getPaint().getTextBounds(dname!!, 0, dname.length, bounds)

                    var messageValue: String? = null
                    var content_value: String? = null
                    // msg is either plain text or a module table keyed by "__module". Any other
                    // type leaves both content and description empty.
                    when (msg) {
                        is String -> {
                            content_value = ZCUtil.getString(msg)
                            imgLayout.visibility = View.GONE
                            attExtnCard.visibility = View.GONE
                        }

                        is Hashtable<*, *> -> {
                            val module = ZCUtil.getString(msg["__module"])
                            when {
                                module.equals("att", true) -> {
                                    val mimeType =
                                        ZCUtil.getString(msg["content"]).lowercase(Locale.ROOT)
                                    // The mime type is matched by substring after lowercasing, so
                                    // "IMAGE/PNG" and "image/jpeg" both take the image branch.
                                    if (mimeType.contains("image")) {
                                        imgLayout.visibility = View.VISIBLE
                                        attExtnCard.visibility = View.GONE
                                        val file_name: String? =
                                            ZCUtil.getString(msg["fName"])
                                        // For image captions, the comment wins over the file name.
                                        // If neither key is present, the caption is null and the
                                        // content view is not filled.
                                        content_value =
                                            if (msg.containsKey("comment")) { // No I18N
                                                ZCUtil.getString(msg["comment"])
                                            } else if (msg.containsKey("fName")) { // No I18N
                                                file_name
                                            } else null
                                        val url = ZCUtil.getString(msg["url"])
                                        // The non-null assertion holds here because msg was read
                                        // from messageContent, so reaching this branch means
                                        // messageContent exists.
                                        val msgguid =
                                            ZCUtil.getString(messageContent!!["msguid"]) // No I18N
                                        val pkid: String =
                                            ChatServiceUtil.getPkIdForMessage(
                                                currentuser,
                                                chatId,
                                                msgguid
                                            )
                                        val imgdata =
                                            ZCUtil.getString(msg["img-data"]) // No I18N

                                        ChatMessageAdapterUtil.handleImageFile(
                                            cliqUser,
                                            getActivity(chatSuggestionInterface),
                                            url,
                                            imgdata,
                                            file_name,
                                            chatId,
                                            img,
                                            pkid
                                        )
                                    } else if (mimeType.contains("video")) {
                                        imgLayout.visibility = View.VISIBLE
                                        attExtnCard.visibility = View.GONE
                                        val file_name = ZCUtil.getString(msg["fName"])
                                        content_value =
                                            if (msg.containsKey("comment")) { // No I18N
                                                ZCUtil.getString(msg["comment"])
                                            } else if (msg.containsKey("fName")) { // No I18N
                                                file_name
                                            } else null
                                        val url = ZCUtil.getString(msg["url"])
                                        val msgguid =
                                            ZCUtil.getString(messageContent!!["msguid"]) // No I18N
                                        val pkid: String =
                                            ChatServiceUtil.getPkIdForMessage(
                                                currentuser,
                                                chatId,
                                                msgguid
                                            )
                                        val imgdata =
                                            ZCUtil.getString(msg["img-data"]) // No I18N
                                        ChatMessageAdapterUtil.handleImageFile(
                                            cliqUser,
                                            getActivity(chatSuggestionInterface),
                                            url,
                                            imgdata,
                                            file_name,
                                            chatId,
                                            img,
                                            pkid
                                        )
                                    } else {
                                        imgLayout.visibility = View.GONE
                                        attExtnCard.visibility = View.VISIBLE
                                        ViewUtil.setFont(
                                            currentuser, extnTxt,
                                            FontUtil.getTypeface("Roboto-Medium")
                                        )
                                        extnTxt.setTextColor(
                                            ViewUtil.getAttributeColor(
                                                appContext,
                                                R.attr.cliq_text_PrimaryWhite
                                            )
                                        )
                                        val attName: String? =
                                            ZCUtil.getString(msg["fName"])
                                        // For non-image files, the file name becomes the main line
                                        // and the comment moves to the description line.
                                        content_value =
                                            if (msg.containsKey("fName")) attName else null
                                        messageValue =
                                            if (msg.containsKey("comment")) ZCUtil.getString(
                                                msg["comment"]
                                            ) else null
                                        // An extension is shown only if it is non-blank and at
                                        // most 4 characters once trimmed. For example, "pdf" or
                                        // "docx" is shown, while "backup" leaves the label at its
                                        // layout default.
                                        val extn = ImageUtils.getFileExtension(attName)
                                        if (extn != null) {
                                            if (extn.trim { it <= ' ' }.isNotEmpty()) {
                                                if (extn.trim { it <= ' ' }.length <= 4) {
                                                    extnTxt.text = extn
                                                }
                                            }
                                        }
                                    }
                                }

                                module.equals("contact", true) -> {
                                    imgLayout.visibility = View.VISIBLE
                                    attExtnCard.visibility = View.GONE
                                    img.setImageDrawable(
                                        ViewUtil.changeDrawableColor(
                                            R.drawable.cliq_vector_contact,
                                            Color.parseColor(getAppColor(currentuser))
                                        )
                                    )

                                    content_value = ZCUtil.getString(msg["name"])
                                    // This cast requires "extras" to be present as a list. Only
                                    // the first entry whose type is exactly "Phone"
                                    // (case-sensitive) becomes the description.
                                    val extraArray: ArrayList<Hashtable<*, *>> =
                                        msg.get("extras") as ArrayList<Hashtable<*, *>>
                                    var i: Int = 0
                                    while (i < extraArray.size) {
                                        val extrahash = extraArray.get(i)
                                        if (ZCUtil.getString(extrahash["type"]) == "Phone") {
                                            val valueType = ZCUtil.getString(extrahash["value"])
                                            messageValue = valueType
                                            break
                                        }
                                        i++
                                    }
                                }

                                module.equals("location", true) -> {
                                    imgLayout.visibility = View.VISIBLE
                                    attExtnCard.visibility = View.GONE
                                    val lat =
                                        ZCUtil.getString(msg["lat"]) // No I18N
                                    val lng =
                                        ZCUtil.getString(msg["lng"]) // No I18N
                                    val gpsImageURL = URLConstants.getMapsUrl(
                                        cliqUser, 12,
                                        300, 200, lat, lng, "YOUR_MAPS_API_KEY"
                                    )
                                    // The map image is decoded at 45dp square and cached as the
                                    // transformed resource, so it is not stored at full size.
                                    val options = RequestOptions()
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .override(
                                            ViewUtil.dpToPx(45),
                                            ViewUtil.dpToPx(45)
                                        )
                                        .dontAnimate()
                                    val glideUrl =
                                        CliqGlideUrl(
                                            gpsImageURL,
                                            LazyHeaders.Builder().build()
                                        )
                                    Glide.with(appContext)
                                        .load(glideUrl)
                                        .apply(options)
                                        .into(img)
                                    content_value =
                                        ZCUtil.getString(msg["name"]) // No I18N
                                }

                                module.equals("event", true) -> {
                                    imgLayout.visibility = View.VISIBLE
                                    attExtnCard.visibility = View.GONE
                                    img.setImageDrawable(
                                        ViewUtil.changeDrawableColor(
                                            R.drawable.cliq_vector_event,
                                            Color.parseColor(getAppColor(currentuser))
                                        )
                                    )
                                    content_value =
                                        ZCUtil.getString(msg["name"])
                                    if (msg.containsKey("description")) {
                                        val value = ZCUtil.getString(msg["description"])
                                        messageValue = value
                                    }
                                }
                            }
                        }
                    }

                    // When there is no text, only a deleted message gets a placeholder. Any other
                    // empty message leaves the content view with its layout defaults.
                    if (!content_value.isNullOrEmpty()) {
                        content.visibility = View.VISIBLE
                        content.setTextColor(
                            attributeColor(
                                appContext,
                                R.attr.cliq_chat_permalink_content_text_left
                            )
                        )

                        val linkifysenderName =
                            MentionsParser.parseHtmlData(
                                currentuser,
                                appContext,
                                true,
                                content_value,
                                content,
                                metaHash,
                                chatId,
                                messageRevision <= 0
                            )
                        val spannableString =
                            ChatMessageAdapterUtil.replaceQuoteSpans(linkifysenderName as Spanned)
                        val formattedString = ChatMessageAdapterUtil.formatUrlString(
                            currentuser, appContext, getAppColor(cliqUser), spannableString, senderColor
                        )
                        // With no user, an empty account id is passed to the smiley spans.
                        val senderAppAcId = if (cliqUser != null)
                            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId
                                ?: ""
                        else
                            ""
                        content.text = SmileyParser.getInstance().addSmileySpans(
                            content, formattedString.toString(), true, 0,
                            senderAppAcId
                        )
                    } else {
                        // 63 marks a deleted message
                        if (modmsg == 63) {
                            content.visibility = View.VISIBLE
                            ChatAdapterMessageHandler.handleDeletedMessage(
                                appContext, content,
                                1,
                                attributeColor(
                                    appContext,
                                    R.attr.cliq_chat_permalink_content_text_left
                                )
                            )
                        }
                    }
                    // The description colour comes from the theme in dark mode and from a fixed
                    // colour resource otherwise.
                    if (!messageValue.isNullOrEmpty()) {
                        if (ColorConstants.isDarkTheme(currentuser)) {
                            desc.setTextColor(
                                attributeColor(
                                    appContext,
                                    R.attr.cliq_chat_permalink_content_desc_right
                                )
                            )
                        } else {
                            desc.setTextColor(
                                ContextCompat.getColor(
                                    appContext,
                                    R.color.cliq_chat_permalink_content_desc_left
                                )
                            )
                        }
                        val linkifysenderName =
                            MentionsParser.parseHtmlData(
                                currentuser,
                                appContext,
                                true,
                                messageValue,
                                desc,
                                metaHash,
                                chatId,
                                messageRevision <= 0
                            )
                        // Smiley spans are added before quote replacement. parseHtmlData must
                        // return non-null text here.
                        val spannableString =
                            ChatMessageAdapterUtil.replaceQuoteSpans(
                                SmileyParser.getInstance().addMessageSmileySpans(
                                    desc,
                                    linkifysenderName!!
                                ) as Spanned
                            )
                        val formattedString = ChatMessageAdapterUtil.formatUrlString(
                            currentuser, appContext, getAppColor(cliqUser), spannableString, senderColor
                        )
                        // The content line count depends on whether a description exists. Content
                        // gets 1 line when a description follows and 2 lines when it stands alone.
                        content.maxLines = 1
                        desc.visibility = View.VISIBLE
                        desc.text = formattedString
                    } else {
                        content.maxLines = 2
                        desc.visibility = View.GONE
                    }

                    suggestionsUiDelegate.urlUnfurlPopUp.removeAllViews()
                    suggestionsUiDelegate.urlUnfurlPopUp.addView(existingBorderlessLayout)
                } else {
                    // The generic card is a horizontal row with 10dp outer margins: an optional
                    // 80dp thumbnail, then a details column.
                    val layout = LinearLayout(appContext)
                    val layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.setMargins(
                        ViewUtil.dpToPx(10),
                        ViewUtil.dpToPx(10),
                        ViewUtil.dpToPx(10),
                        ViewUtil.dpToPx(10)
                    )
                    layout.layoutParams = layoutParams
                    layout.orientation = LinearLayout.HORIZONTAL

                    // The thumbnail card is added only for a non-empty thumbnail URL. Without one,
                    // the details column takes the full row.
                    if (thumbnailurl != null && !thumbnailurl.isEmpty()) {
                        val cardView = CardView(appContext)
                        val vp = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        vp.setMargins(0, 0, ViewUtil.dpToPx(8), 0)
                        cardView.layoutParams = vp
                        cardView.cardElevation = 0f
                        // The image is clipped to 3dp corners, with no elevation or padding.
                        cardView.radius = ViewUtil.dpToPx(3).toFloat()
                        cardView.setContentPadding(0, 0, 0, 0)
                        layout.addView(cardView)

                        val imageView = ImageView(appContext)
                        val width = ViewUtil.dpToPx(80)
                        val height = ViewUtil.dpToPx(80)
                        val lp = FrameLayout.LayoutParams(width, height)
                        lp.gravity = Gravity.CENTER
                        imageView.layoutParams = lp
                        cardView.addView(imageView)

                        val authority = Uri.parse(thumbnailurl)
                        val tempUri = Uri.parse(AppUrlConstants.contact_url)
                        // Links on the contact host are treated as contact unfurls even when the
                        // type is not "contact". The host comparison ignores case.
                        val isUrlUnfurl =
                            unfurlType.equals(
                                "contact",
                                true
                            ) || (authority != null && (tempUri != null && tempUri.host.equals(
                                authority.host,
                                true
                            )))

                        // Contact thumbnails are fetched through the ".api" endpoint instead of ".do"
                        if (isUrlUnfurl) {
                            // Only the final ".do" is replaced. For example, "a/photo.do" becomes
                            // "a/photo.api", and a URL without that suffix is used unchanged.
                            if (thumbnailurl!!.endsWith(".do")) {
                                thumbnailurl = thumbnailurl!!.substring(
                                    0,
                                    thumbnailurl!!.lastIndexOf(".do")
                                ) + ".api"
                            }
                        }

                        UrlImageUtil.getInstance().displayBitmap(
                            currentuser,
                            thumbnailurl,
                            false,
                            isUrlUnfurl,
                            object : UrlImageUtil.DisplayImageListener {
                                override fun onResourceReady(resource: File) {

                                    // The download may finish after the screen has gone, so
                                    // nothing is loaded into the view unless the activity is still
                                    // live.
                                    val isActivIdLive = ViewUtil.isActivityLive(
                                        getActivity(
                                            chatSuggestionInterface
                                        )
                                    )
                                    if (!isActivIdLive) return
                                    var key = resource

                                    // Encrypted files are read through a decrypting container and
                                    // their source data is disk-cached. Plain files are loaded
                                    // directly from the downloaded file with no disk cache.
                                    val isFileEncryptionSupported =
                                        EncryptionHelper.isFileEncryptionSupported(cliqUser!!)

                                    val options = RequestOptions()
                                        .centerCrop()
                                        .dontAnimate()
                                        .diskCacheStrategy(
                                            if (isFileEncryptionSupported)
                                                DiskCacheStrategy.DATA
                                            else DiskCacheStrategy.NONE
                                        )
                                        .skipMemoryCache(false)

                                    // A 10% thumbnail request lets a low-resolution version show
                                    // while the full image decodes.
                                    Glide.with(appContext)
                                        .load(if (isFileEncryptionSupported) com.zoho.cliq.chatclient.encryption.EncryptionHelper.getEncryptionFileContainer(resource) else key)
                                        .apply(options)
                                        .thumbnail(0.1f)
                                        .into(imageView)
                                }

                                override fun onImageDownload() {
                                }

                                override fun onDownloadFailed() {
                                }
                            }
                        )
                    }

                    val detailsLayout = LinearLayout(appContext)
                    val vp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    vp.gravity = Gravity.CENTER_VERTICAL
                    detailsLayout.layoutParams = vp
                    detailsLayout.orientation = LinearLayout.VERTICAL
                    layout.addView(detailsLayout)

                    // The provider row appears only with a provider name. The name can come from
                    // the base URL fallback, so a link with only a favicon still shows no row when
                    // that name is empty.
                    if (urlproviderName != null && urlproviderName.isNotEmpty()) {
                        val subLayout = LinearLayout(appContext)
                        var vp2 =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        vp2.setMargins(
                            0,
                            0,
                            ViewUtil.dpToPx(20),
                            ViewUtil.dpToPx(3)
                        )
                        subLayout.orientation = LinearLayout.HORIZONTAL
                        subLayout.layoutParams = vp2
                        detailsLayout.addView(subLayout)

                        // The favicon is 15dp with an 8dp gap before the provider name.
                        if (favicon != null && favicon.isNotEmpty()) {
                            val favicon_img = ImageView(appContext)
                            vp2 = LinearLayout.LayoutParams(
                                ViewUtil.dpToPx(15),
                                ViewUtil.dpToPx(15)
                            )
                            vp2.setMargins(0, 0, ViewUtil.dpToPx(8), 0)
                            favicon_img.layoutParams = vp2
                            vp2.gravity = Gravity.CENTER
                            subLayout.addView(favicon_img)

                            UrlImageUtil.getInstance().displayBitmap(
                                currentuser,
                                favicon,
                                false,
                                false,
                                object : UrlImageUtil.DisplayImageListener {
                                    // The favicon follows the same rules as the thumbnail: skip
                                    // when the activity is gone, and use the decrypting container
                                    // when file encryption is supported.
                                    override fun onResourceReady(resource: File) {
                                        val isActIdLive = ViewUtil.isActivityLive(
                                            getActivity(
                                                chatSuggestionInterface
                                            )
                                        )
                                        if (!isActIdLive) return
                                        var key = resource
                                        val isFileEncryptionSupported =
                                            EncryptionHelper.isFileEncryptionSupported(currentuser)

                                        val options = RequestOptions()
                                            .centerCrop()
                                            .dontAnimate()
                                            .diskCacheStrategy(
                                                if (isFileEncryptionSupported)
                                                    DiskCacheStrategy.DATA
                                                else DiskCacheStrategy.NONE
                                            )
                                            .skipMemoryCache(false)

                                        Glide.with(appContext)
                                            .load(if (isFileEncryptionSupported) com.zoho.cliq.chatclient.encryption.EncryptionHelper.getEncryptionFileContainer(resource) else key)
                                            .apply(options)
                                            .thumbnail(0.1f)
                                            .into(favicon_img)
                                    }

                                    override fun onImageDownload() {
                                    }

                                    override fun onDownloadFailed() {
                                    }
                                }
                            )
                        }

                        val sub = TextView(appContext)
                        sub.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        sub.setTextColor(
                            attributeColor(appContext, R.attr.cliq_chat_subtitletextview)
                        )
                        sub.text = urlproviderName
                        subLayout.addView(sub)
                    }

                    // The title is limited to one line and the description to two, both ending in
                    // an ellipsis.
                    if (title != null && (title.isNotEmpty())) {
                        val titleView = TextView(appContext)
                        val titleParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        titleParams.setMargins(0, 0, 0, ViewUtil.dpToPx(3))
                        titleView.layoutParams = titleParams
                        titleView.maxLines = 1
                        titleView.ellipsize = TextUtils.TruncateAt.END
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                        titleView.setTextColor(
                            attributeColor(appContext, R.attr.cliq_chat_item_usersugg_name)
                        )
                        titleView.text = title
                        detailsLayout.addView(titleView)
                    }
                    if (description != null && description.isNotEmpty()) {
                        val descriptionView = TextView(appContext)
                        descriptionView.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        descriptionView.maxLines = 2
                        descriptionView.ellipsize = TextUtils.TruncateAt.END
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                        descriptionView.setTextColor(
                            attributeColor(appContext, R.attr.cliq_chat_item_usersugg_hint)
                        )
                        descriptionView.text = description
                        detailsLayout.addView(descriptionView)
                    }
                    // The preview is added before the close button so the button is the later
                    // child and is drawn on top at the right edge.
                    suggestionsUiDelegate.urlUnfurlPopUp.removeAllViews()
                    suggestionsUiDelegate.urlUnfurlPopUp.addView(layout)
                    val close = ImageView(appContext)
                    val closeParams = FrameLayout.LayoutParams(
                        ViewUtil.dpToPx(25),
                        ViewUtil.dpToPx(25)
                    )
                    closeParams.setMargins(0, ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), 0)
                    closeParams.gravity = Gravity.RIGHT
                    close.layoutParams = closeParams
                    close.setPadding(
                        ViewUtil.dpToPx(3),
                        ViewUtil.dpToPx(3),
                        ViewUtil.dpToPx(3),
                        ViewUtil.dpToPx(3)
                    )
                    close.setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_vector_close, Color.parseColor(getAppColor(currentuser))
                        )
                    )
                    // The borderless ripple is resolved from the theme, and the typed array is
                    // recycled right after its single value is read.
                    val typedArray = appContext.obtainStyledAttributes(
                        intArrayOf(androidx.appcompat.R.attr.selectableItemBackgroundBorderless)
                    )
                    close.setBackgroundResource(typedArray.getResourceId(0, 0))
                    typedArray.recycle()
                    close.setOnClickListener {
                        chatSuggestionInterface.chatCacheData?.setHideUnfurlUrl(
                            url
                        )
                        hidePopup()
                    }
                    suggestionsUiDelegate.urlUnfurlPopUp.addView(close)
                }

                // The input handler is told the unfurl type before the popup is shown for this
                // link.
                chatSuggestionInterface.onHandleInput(unfurlType)
                showPopup(6)
            } else if (!isSmileyPopupShowing) {
                hidePopup()
            }
        }
    }
}
