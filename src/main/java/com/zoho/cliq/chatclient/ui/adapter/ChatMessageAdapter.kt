/*
 * Each row is a message map. getItemViewType, through ChatMessageAdapterUtil, gives it a view type
 * that either names a whole-row layout (3 info, 4 bottom message) or packs the side in the
 * hundreds with the body's type below. onCreateViewHolder inflates the side's bubble layout, puts
 * the type's body layout into its msgtypes_holder and builds the holder. onBindViewHolder reads
 * the map's fields and parses its MESSAGE and META once. It then fills the parts shared by every
 * message row before handing the body to its type's binder and finally the text to the text
 * binder. The setters store feature switches and callbacks that binding reads later.
 */
package com.zoho.cliq.chatclient.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.AppActivityType
import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.AVCallBack
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.chats.MessageSpanUtil
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ktx.TimeExtensions
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.audioplayer.audioplayer.CurrentPlayingAudio
import com.zoho.cliq.chatclient.ui.chat.menu.MoreOptionCallBack
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack
import com.zoho.cliq.chatclient.ui.interfaces.CalenderEventCallBack
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.interfaces.OnOptionSelectListener
import com.zoho.cliq.chatclient.ui.interfaces.PrimeTimeListener
import com.zoho.cliq.chatclient.ui.interfaces.ReactionCallBack
import com.zoho.cliq.chatclient.ui.interfaces.TranslationCallBack
import com.zoho.cliq.chatclient.ui.interfaces.UploadUtilCallBack
import com.zoho.cliq.chatclient.ui.readreceipt.ReadReceiptManager
import com.zoho.cliq.chatclient.ui.util.ChatAdapterMessageHandler
import com.zoho.cliq.chatclient.ui.util.ChatAdapterMessagesHandler
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.CustomMessagesHandler
import com.zoho.cliq.chatclient.ui.util.DrawableCache
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.util.attachmentutil.AttachmentHelper
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.AudioViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.BottomMessageViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.ContactViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.DataCleanUpViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.EventsViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.ImageVideoViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.InfoViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.LocationViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.RemindersViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.StickerMsgViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.Theme0ViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.Theme10ViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.Theme1ViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.Theme2ViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.Theme3ViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.Theme4ViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.Theme5ViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.Theme6ViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.Theme7ViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.Theme8ViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.Theme9ViewHolder
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

/**
 * The chat window's message list (also the single blocked message of the DLP sheet). Rows are the
 * message maps of ChatMessageCursorMapper, newest first, for a reversed layout. An image's, an
 * audio file's, another file's, a shared contact's, a shared location's or an event's row body is its
 * holder's layout (ImageVideoViewHolder, also a video's, AudioViewHolder, AttachmentViewHolder, ContactViewHolder,
 * LocationViewHolder, EventsViewHolder); every other row's is built by
 * ChatMessageAdapterUtil.getMetaMessageViewHolder. A sticker is bound by
 * ChatAdapterMessageHandler.handleSticker, an image by ChatAdapterMessagesHandler.handleAttachmentImage, a video by handleAttachmentVideo,
 * an audio file by ChatAdapterMessageHandler.handleAudioMessage, another file by
 * AttachmentHelper.handleAttachmentMessage, a contact, a location and an event by
 * ChatAdapterMessagesHandler.handleContact, handleLocation and handleEvents, a reminders card (RemindersViewHolder) by
 * handleReminderMessage, a cleaned-up file (DataCleanUpViewHolder) by handleDataCleanUpMessage, a card message's card
 * (Theme0ViewHolder … Theme10ViewHolder: its meta carries "usermessagedetails", or "formattedmsg" for theme 0; the card
 * is the meta, or its last entry after a card's navigation) by CustomMessagesHandler.handleTheme0 … handleTheme10, and any other row's text by
 * ChatAdapterMessagesHandler.handleTextMessage (with its edited label, handleMSGEditView, and a deletion's
 * reason, handleDeletedMessageWithReason). Above any row's body its meta draws the forwarded line
 * (handleForward), the thread it was posted from (handlePostFromThread) and the quote of the message it
 * replies to (handleReply); below it, its reactions (handleReactions, from the row's "reactions").
 *
 * chatWindowType is 1 for a chat window and 6 for a pinned message; it decides the message side
 * as in ChatMessageAdapterUtil.getItemViewType.
 */
class ChatMessageAdapter(
    private val cliqUser: CliqUser?,
    private val activity: Activity?,
    private val adapterUtilCallBack: AdapterUtilCallBack?,
    private var messages: ArrayList<HashMap<*, *>?>,
    private val chatWindowType: Int,
    private var activityType: AppActivityType?,
    private val fragmentManager: FragmentManager?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Called when the user skips the unfurl configuration offered under a link. */
    interface SkipUnfurlConfigurationCallback {
        fun onSkipped()
    }

    var isDlpBottomSheet = false

    var itemClickListener: OnMessageItemClickListener? = null

    /** An attachment row's upload (its progress, cancel and resend), for the attachment binders. */
    var attachmentUiDelegate: ChatAttachmentUiDelegate? = null

    /**
     * A row's reactions (MsgReactionsAdapter): a tap on one reacts with it and the add chip opens the reaction picker, as
     * the message menu's reactions do (the item listener, the window, takes both); the more chip shows them all.
     */
    private val reactionCallBack = object : ReactionCallBack {
        // The ids of messages whose reactions are all shown; an id stays in the set for the
        // adapter's lifetime.
        private val showingAll = HashSet<String>()

        /** No row binder calls it. */
        override fun onViewReactionsClicked(currentUserId: String, msgUId: String, chId: String, tag: String?) {}

        // If the item listener is not a MoreOptionCallBack, tapping a reaction does nothing.
        override fun onReactionClicked(cliqUser: CliqUser, messagemap: HashMap<*, *>, code: String, amIReacted: Boolean, isFromDoubleTap: Boolean) {
            (itemClickListener as? MoreOptionCallBack)?.onReactionOptionClicked(cliqUser, messagemap, code, amIReacted, isFromDoubleTap)
        }

        override fun onViewAllReactionsSelected(message: HashMap<*, *>) {
            // The message's position isn't known here, so the whole list is redrawn, and
            // isShowAllReactions then answers true for this message.
            showingAll += ZCUtil.getString(message["MSGUID"])
            notifyDataSetChanged()
        }

        // If the item listener is not an OnOptionSelectListener, the add chip does nothing.
        override fun onAddReactionSelected(message: HashMap<*, *>) {
            (itemClickListener as? OnOptionSelectListener)?.onAddReactionSelected(message)
        }

        override fun isShowAllReactions(msgUId: String): Boolean = msgUId in showingAll
    }

    /** Reminders changed since their card was posted, by reminder id, for the reminders card's binder. */
    private val modifiedRemindersCache = Hashtable<String, Hashtable<*, *>>()

    /** The audio row playing now (none until one plays) and its speed, for the audio binder. */
    private val currentPlayingAudio = CurrentPlayingAudio(null, isPlaying = false)

    /**
     * Theme, color and account id are read once at construction, so they don't follow later
     * changes to the user's settings.
     */
    private val appColor: String = getAppColor(cliqUser)
    private val isDarkTheme: Boolean = ColorConstants.isDarkTheme(cliqUser)
    private val orgId: String =
        cliqUser?.let { ClientSyncManager.getInstance(it).clientSyncConfiguration.appAccountId } ?: ""

    /**
     * These are set by the setters below. Values read in onCreateViewHolder, such as
     * isReactionEnabled and isAVLibraryWmsEnabledMobile, reach only holders created after the
     * change. Values read in onBindViewHolder apply from the next bind.
     */
    private var isReminderModuleEnabled = false
    private var isAllowReminders = false
    private var avMsgAdapterCallBack: AVCallBack? = null
    private var canShowReadReceipt = false
    private var isCustomReadReceiptEnabled = false
    private var isAVLibraryWmsEnabledMobile = false
    private var isReactionEnabled = false
    private var isGifLinkPreviewEnabled = false
    private var calenderEventCallBack: CalenderEventCallBack? = null
    private var isPinMessageEnabled = false
    private var isStarMessageEnabled = false
    private var uploadUtilCallBack: UploadUtilCallBack? = null
    private var primeTimeListener: PrimeTimeListener? = null
    private var isImageAutoDownload = false
    private var isAudioVideoAutoDownload = false
    private var isOtherFileAutoDownload = false
    private var translationCallBack: TranslationCallBack? = null
    private var isTranslationEnabled = false
    private var translationMode = -1
    private var excludedTranslationLanguages: List<String> = emptyList()
    private var userHasPermission = false

    fun setConfValues(isReminderModuleEnabled: Boolean, isAllowReminders: Boolean) {
        this.isReminderModuleEnabled = isReminderModuleEnabled
        this.isAllowReminders = isAllowReminders
    }

    fun setAVAdapterCallBack(avMsgAdapterCallBack: AVCallBack?) {
        this.avMsgAdapterCallBack = avMsgAdapterCallBack
    }

    fun setCanShowReadReceipt(canShowReadReceipt: Boolean) {
        this.canShowReadReceipt = canShowReadReceipt
    }

    fun setActivityType(activityType: AppActivityType?) {
        this.activityType = activityType
    }

    fun setIsCustomReadReceiptEnabled(isCustomReadReceiptEnabled: Boolean) {
        this.isCustomReadReceiptEnabled = isCustomReadReceiptEnabled
    }

    fun setAVLibraryWmsEnabledMobile(isAVLibraryWmsEnabledMobile: Boolean) {
        this.isAVLibraryWmsEnabledMobile = isAVLibraryWmsEnabledMobile
    }

    fun setReactionEnabled(isReactionEnabled: Boolean) {
        this.isReactionEnabled = isReactionEnabled
    }

    fun setGifLinkPreviewEnabled(isGifLinkPreviewEnabled: Boolean) {
        this.isGifLinkPreviewEnabled = isGifLinkPreviewEnabled
    }

    fun setCalenderEventCallBack(calenderEventCallBack: CalenderEventCallBack?) {
        this.calenderEventCallBack = calenderEventCallBack
    }

    fun setPinMessageEnabled(isPinMessageEnabled: Boolean) {
        this.isPinMessageEnabled = isPinMessageEnabled
    }

    fun setStarMessageEnabled(isStarMessageEnabled: Boolean) {
        this.isStarMessageEnabled = isStarMessageEnabled
    }

    fun setUploadUtilCallBack(uploadUtilCallBack: UploadUtilCallBack?) {
        this.uploadUtilCallBack = uploadUtilCallBack
    }

    fun setPrimeTimeListener(primeTimeListener: PrimeTimeListener?) {
        this.primeTimeListener = primeTimeListener
    }

    fun setImageAutoDownload(isImageAutoDownload: Boolean, isAudioVideoAutoDownload: Boolean, isOtherFileAutoDownload: Boolean) {
        this.isImageAutoDownload = isImageAutoDownload
        this.isAudioVideoAutoDownload = isAudioVideoAutoDownload
        this.isOtherFileAutoDownload = isOtherFileAutoDownload
    }

    fun setTranslationCallBack(translationCallBack: TranslationCallBack?) {
        this.translationCallBack = translationCallBack
    }

    /**
     * A null list of excluded languages is stored as an empty one.
     */
    fun setTranslationConfigs(isTranslationEnabled: Boolean, mode: Int, excludedLanguages: List<String>?) {
        this.isTranslationEnabled = isTranslationEnabled
        this.translationMode = mode
        this.excludedTranslationLanguages = excludedLanguages ?: emptyList()
    }

    fun setUserHasPermission(userHasPermission: Boolean) {
        this.userHasPermission = userHasPermission
    }

    /** Replaces the rows (newest first) and redraws the list. */
    fun changeData(messages: ArrayList<HashMap<*, *>?>) {
        // The adapter keeps the caller's list itself, and notifyDataSetChanged rebinds every row
        // without item animations.
        this.messages = messages
        notifyDataSetChanged()
    }

    /**
     * Null both for a position out of range and for a null row.
     */
    fun getItem(position: Int): HashMap<*, *>? = messages.getOrNull(position)

    /** The message's server time (STIME), 0 when the row has none. */
    fun getMessageTime(position: Int): Long = ZCUtil.getLong(getItem(position)?.get("STIME"))

    override fun getItemCount(): Int = messages.size

    override fun getItemViewType(position: Int): Int {
        // For the view types of message rows, onCreateViewHolder and onBindViewHolder read the
        // result as side * 100 + body type.
        return ChatMessageAdapterUtil.getItemViewType(
            cliqUser,
            chatWindowType,
            position,
            messages,
            isGifLinkPreviewEnabled,
            ChatServiceUtil.PREF_UTIL_CALL_BACK
        )
    }

    /**
     * Example: view type 205 has side 205 / 100 = 2, so it uses the right-hand layout, and its
     * body is chosen by 205 % 100 = 5.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Types 3 and 4 are whole-row layouts with no body container and no side.
            3 -> InfoViewHolder(cliqUser, inflater.inflate(R.layout.item_chatinfo, parent, false), appColor)
            4 -> BottomMessageViewHolder(inflater.inflate(R.layout.item_chat_bottommsg, parent, false))
            else -> {
                // The view type packs the side in the hundreds and the message type below.
                val side = viewType / 100
                val layout = if (side == 2) R.layout.item_chatright else R.layout.item_chatleft
                val convertView = inflater.inflate(layout, parent, false)
                // Each branch adds its body layout to this container before building the holder,
                // so the body is already part of convertView when the holder is created.
                val typesholder = convertView.findViewById<LinearLayout>(R.id.msgtypes_holder)
                when (viewType % 100) {
                    ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal, ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal -> {
                        typesholder.addView(inflater.inflate(R.layout.msgtype_img, typesholder, false))
                        ImageVideoViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled)
                    }
                    ZohoChatContract.MSGTYPE.ATTAUDIO.ordinal -> {
                        typesholder.addView(inflater.inflate(R.layout.msgtype_audio, typesholder, false))
                        AudioViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled, null)
                    }
                    ZohoChatContract.MSGTYPE.ATTOTHER.ordinal -> {
                        typesholder.addView(inflater.inflate(R.layout.msgtype_att, typesholder, false))
                        AttachmentViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled)
                    }
                    ZohoChatContract.MSGTYPE.ATTCONTACT.ordinal -> {
                        typesholder.addView(inflater.inflate(R.layout.msgtype_contact, typesholder, false))
                        ContactViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled)
                    }
                    ZohoChatContract.MSGTYPE.LOCATION.ordinal -> {
                        typesholder.addView(inflater.inflate(R.layout.msgtype_location, typesholder, false))
                        LocationViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled)
                    }
                    ZohoChatContract.MSGTYPE.EVENTS.ordinal -> {
                        typesholder.addView(inflater.inflate(R.layout.msgtype_events, typesholder, false))
                        EventsViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled)
                    }
                    // A cleaned-up file: its type, or the meta lookup's (with meta).
                    ZohoChatContract.MSGTYPE.DATACLEANUP.ordinal, ChatMsgAdapterUtils.ChatMetaViewTypes.DATA_CLEAN_UP -> {
                        typesholder.addView(inflater.inflate(R.layout.msgtype_data_cleanup, typesholder, false))
                        DataCleanUpViewHolder(cliqUser, convertView, appColor, isDarkTheme, isReactionEnabled)
                    }
                    else -> ChatMessageAdapterUtil.getMetaMessageViewHolder(
                        cliqUser, convertView, typesholder, inflater, side, viewType % 100,
                        isAVLibraryWmsEnabledMobile, appColor, isDarkTheme, isReactionEnabled, null,
                        avMsgAdapterCallBack
                    )
                }
            }
        }
    }

    /**
     * The steps run in a fixed order: date, name, time and status; then the forward, thread and
     * reply blocks and the reactions; then the body's binder; and last the text with its edit
     * label and deletion reason.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null row binds nothing.
        val map = messages[position] ?: return
        // The adapter's activity is used, or else the row's context when it is an Activity; with
        // neither, nothing is bound.
        val context = activity ?: holder.itemView.context as? Activity ?: return
        val chid = ZCUtil.getString(map["CHATID"])
        val time = ZCUtil.getLong(map["STIME"])
        // Attachments show their comment or file name here, as messageText works it out.
        val message = messageText(map)
        val sender = ZCUtil.getString(map["ZUID"])
        val dname = ZCUtil.getString(map["DNAME"])
        // A row without META gives null, which the binders below take as "no meta".
        val meta = ZCUtil.getString(map["META"], null)
        when (holder) {
            is InfoViewHolder -> {
                bindDate(holder.dateParentView, holder.datetextview, position, time, 3)
                // An info row whose MESSAGE does not parse to a table shows MESSAGE as it is.
                val infoObj = HttpDataWraper.getObject(message) as? Hashtable<*, *>
                holder.infomsgview.text = if (infoObj != null) {
                    MessageSpanUtil.getInfoMessage(
                        cliqUser, null, chid, context, infoObj, sender, dname, false,
                        ChatServiceUtil.getType(cliqUser, chid), false, Hashtable<Any, Any>(), true, time,
                        ViewUtil.getAttributeColor(context, R.attr.cliq_text_Primary1), null
                    )
                } else {
                    message
                }
            }

            is BottomMessageViewHolder -> holder.bottomtextview.text = message

            is BaseViewHolder -> {
                // The same decoding as in onCreateViewHolder: only side 2 is a right-hand (own)
                // message.
                val isLeft = getItemViewType(position) / 100 != 2
                holder.putGravity(isLeft)
                // A tap or long press on the row (or on its text, which takes its own touches) goes to the item listener.
                val onTap = View.OnClickListener { itemClickListener?.onContentClick(map) }
                val onLongPress = View.OnLongClickListener {
                    itemClickListener?.onContentLongClick(map, holder.itemView, isLeft, 0, 0)
                    true
                }
                holder.itemView.setOnClickListener(onTap)
                holder.itemView.setOnLongClickListener(onLongPress)
                holder.msgText?.setOnClickListener(onTap)
                holder.msgText?.setOnLongClickListener(onLongPress)
                // Message rows pass 1 to bindDate and info rows pass 3; bindDate passes it on to
                // getDateText.
                bindDate(holder.dateParentView, holder.datetextview, position, time, 1)
                // The sender's name heads a left message unless it continues the previous group.
                holder.sendernameview?.let { nameView ->
                    val showName = isLeft && !ChatMessageAdapterUtil.hideTitleView(position, messages, time, sender, dname, meta)
                    nameView.visibility = if (showName) View.VISIBLE else View.GONE
                    if (showName) {
                        ChatMessageAdapterUtil.handleTitle(cliqUser, cliqUser?.zuid, nameView, chid, dname, sender, meta)
                    }
                }
                holder.msg_time_textview?.text = TimeExtensions.getFormattedTime(time, cliqUser)
                val status = ZCUtil.getInteger(map["STATUS"])
                // MESSAGE parsed as a table gives the file or card data; for plain text it is
                // null, so the attachment branches below, which need it, are skipped.
                val file = HttpDataWraper.getObject(ZCUtil.getString(map["MESSAGE"])) as? Hashtable<*, *>
                val pkid = ZCUtil.getString(map["_id"])
                val filepath = ZCUtil.getString(map["FILEPATH"], null)
                val modified = ZCUtil.getInteger(map["MODIFIED"])
                val type = ZCUtil.getInteger(map["TYPE"])
                // Also true when there is no user, because no zuid can match then.
                val isNotSender = sender != cliqUser?.zuid
                // The meta, parsed once for every binder that reads it; a card message's card is the meta (after a card's
                // navigation, the meta's last entry), as getItemViewType reads it.
                val parsedMeta = meta?.let { HttpDataWraper.getObject(it) }
                val metaObj = parsedMeta as? Hashtable<*, *>
                // Example: a meta that parses to the list [A, B] gives card B, one that parses to
                // a table T gives T, and anything else gives null, which skips the theme binders.
                val card = ((parsedMeta as? ArrayList<*>)?.lastOrNull() ?: parsedMeta) as? Hashtable<*, *>
                val cardTextColor = ViewUtil.getAttributeColor(context, R.attr.cliq_text_Primary1)
                // Marks a message still being sent; the card and text binders receive it.
                val isTemp = status == ZohoChatContract.MSGSTATUS.SENDING.value()
                // The user's own message's status beside its time (the chat rows' drawables): failed, sending, or sent.
                holder.msg_read_statusicon?.let { statusView ->
                    val mark = when {
                        isLeft -> null
                        ChatMessageAdapterUtil.isMessageFailedOrNotSent(status) -> DrawableCache.get(context, R.drawable.cliq_ic_retry)
                        isTemp || status == ZohoChatContract.MSGSTATUS.RESENDING.value() -> DrawableCache.get(context, R.drawable.cliq_ic_msg_sending)
                        else -> ReadReceiptManager.getIconIndicator(context, ReadReceiptManager.RRStatus.SENT)
                    }
                    statusView.setImageDrawable(mark)
                    statusView.visibility = if (mark != null) View.VISIBLE else View.GONE
                }
                val msguid = ZCUtil.getString(map["MSGUID"])
                // The cast is unchecked, because generics are erased at runtime, so a value that
                // isn't a String fails only where it is read as one.
                @Suppress("UNCHECKED_CAST") val messageMap = map as HashMap<String, String>
                // The forwarded line, the thread a message was posted from and a reply's quote, above the row's body
                // (each hidden first: a recycled holder may have shown one).
                holder.forward_info_bg?.visibility = View.GONE
                holder.thread_pop_info_bg?.visibility = View.GONE
                holder.replyParent?.visibility = View.GONE
                // These four binders need a user; without one the blocks hidden above stay hidden.
                if (cliqUser != null) {
                    ChatAdapterMessagesHandler.handleForward(cliqUser, context, appColor, context, meta, holder, chid, itemClickListener, this, isLeft, isDarkTheme)
                    ChatAdapterMessagesHandler.handlePostFromThread(cliqUser, context, meta, holder, chid, itemClickListener, map, ChatServiceUtil.getChatObj(cliqUser, chid), isLeft)
                    ChatAdapterMessagesHandler.handleReply(cliqUser, context, context, cliqUser.zuid, isDarkTheme, appColor, appColor, chid, holder, meta, itemClickListener, map, orgId, position, isNotSender)
                    ChatAdapterMessagesHandler.handleReactions(cliqUser, appColor, context, context, holder, meta, chid, "" + time, itemClickListener, map, type, activityType, reactionCallBack, position)
                }
                when {
                    holder is StickerMsgViewHolder && cliqUser != null -> ChatAdapterMessageHandler.handleSticker(
                        cliqUser, context, holder, ZCUtil.getString(map["MESSAGE"]), map, itemClickListener
                    )
                    holder is ImageVideoViewHolder && file != null && type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal && cliqUser != null ->
                        ChatAdapterMessagesHandler.handleAttachmentVideo(
                            cliqUser, context, chid, sender, appColor, isDarkTheme, holder, holder, false, type, file, status, pkid, time,
                            itemClickListener, map, position, filepath, null, modified, isNotSender, chatWindowType, attachmentUiDelegate,
                            orgId, isAudioVideoAutoDownload, isImageAutoDownload
                        )
                    holder is ImageVideoViewHolder && file != null -> ChatAdapterMessagesHandler.handleAttachmentImage(
                        cliqUser, appColor, orgId, isDarkTheme, isAudioVideoAutoDownload, isImageAutoDownload, context, chid,
                        sender, holder, holder, false, ZCUtil.getInteger(map["TYPE"]), file, status, pkid, time,
                        itemClickListener, map, position, filepath, null, modified, isLeft, chatWindowType, attachmentUiDelegate
                    )
                    // The row shows as playing only if audio is playing and the recorded position
                    // is this row's position.
                    holder is AudioViewHolder && file != null -> ChatAdapterMessageHandler.handleAudioMessage(
                        context, cliqUser, isDarkTheme, appColor, isAudioVideoAutoDownload, orgId, chid, sender, holder, holder,
                        false, file, status, pkid, time, itemClickListener, map,
                        metaObj, modified, null,
                        currentPlayingAudio.activePlayBackSpeed, position, isLeft,
                        currentPlayingAudio.isPlaying && currentPlayingAudio.position == position, currentPlayingAudio, null,
                        attachmentUiDelegate, chatWindowType, false, false, null
                    )
                    holder is AttachmentViewHolder && file != null && cliqUser != null -> AttachmentHelper.handleAttachmentMessage(
                        cliqUser, context, context, appColor, isDarkTheme, isOtherFileAutoDownload, orgId, chid, sender, holder,
                        holder, false, file, status, pkid, time, itemClickListener, map, filepath, null, meta, modified, position,
                        isLeft, attachmentUiDelegate, chatWindowType
                    )
                    holder is ContactViewHolder && file != null && cliqUser != null ->
                        ChatAdapterMessagesHandler.handleContact(cliqUser, holder, file, itemClickListener, map, position)
                    holder is LocationViewHolder && file != null && cliqUser != null ->
                        ChatAdapterMessagesHandler.handleLocation(cliqUser, holder, file, itemClickListener, map, sender, position)
                    holder is EventsViewHolder && file != null ->
                        ChatAdapterMessagesHandler.handleEvents(context, holder, file, itemClickListener, map, position)
                    // The reminders card of a message whose meta carries "reminders" (a posted reminder, the list).
                    holder is RemindersViewHolder && cliqUser != null && metaObj != null ->
                        ChatAdapterMessagesHandler.handleReminderMessage(
                            cliqUser, context, appColor, holder, metaObj, chid, "" + time,
                            isTemp, itemClickListener, map,
                            modifiedRemindersCache, adapterUtilCallBack, cliqUser.zuid,
                            activityType, position
                        )
                    // A cleaned-up file: the time it was cleaned up for this app account ("data_cleanup" names it).
                    holder is DataCleanUpViewHolder && file != null && cliqUser != null ->
                        ZCUtil.getString((file["data_cleanup"] as? Hashtable<*, *>)?.get(orgId), null)?.let { cleanedUpTime ->
                            ChatAdapterMessagesHandler.handleDataCleanUpMessage(
                                cliqUser, context, chid, holder, file, time, itemClickListener, map, meta, modified, cleanedUpTime,
                                isDarkTheme, isNotSender, appColor, orgId, getItemViewType(position)
                            )
                        }
                    // The reminder option needs both the module switch and the permission switch
                    // from setConfValues, and each card binder gets the same text color for its
                    // three color slots.
                    holder is Theme0ViewHolder && card != null -> CustomMessagesHandler.handleTheme0(cliqUser, context, context, appColor, ZCUtil.getInteger(map["REVISION"]), orgId, holder, card, message, chid, "" + time, isTemp, itemClickListener, messageMap, position, cardTextColor, cardTextColor, cardTextColor, "" + time, isGifLinkPreviewEnabled, activityType, isDarkTheme, isReminderModuleEnabled && isAllowReminders)
                    holder is Theme1ViewHolder && card != null -> CustomMessagesHandler.handleTheme1(cliqUser, appColor, context, isDarkTheme, holder, card, message, chid, msguid, "" + time, isTemp, itemClickListener, messageMap, position, cardTextColor, cardTextColor, cardTextColor, null, "" + time, orgId)
                    holder is Theme2ViewHolder && card != null -> CustomMessagesHandler.handleTheme2(cliqUser, context, isDarkTheme, appColor, orgId, holder, card, message, chid, msguid, "" + time, isTemp, itemClickListener, messageMap, position, cardTextColor, cardTextColor, cardTextColor, null, "" + time)
                    holder is Theme3ViewHolder && card != null -> CustomMessagesHandler.handleTheme3(cliqUser, isDarkTheme, context, appColor, orgId, holder, card, message, chid, msguid, "" + time, isTemp, itemClickListener, messageMap, position, cardTextColor, cardTextColor, cardTextColor, null, "" + time, adapterUtilCallBack)
                    holder is Theme4ViewHolder && card != null -> CustomMessagesHandler.handleTheme4(cliqUser, context, isDarkTheme, orgId, appColor, holder, card, message, chid, msguid, "" + time, isTemp, itemClickListener, messageMap, position, cardTextColor, cardTextColor, cardTextColor, null, "" + time)
                    holder is Theme5ViewHolder && card != null -> CustomMessagesHandler.handleTheme5(cliqUser, context, isDarkTheme, orgId, holder, card, message, chid, msguid, "" + time, isTemp, itemClickListener, messageMap, position, cardTextColor, cardTextColor, cardTextColor, null, "" + time)
                    holder is Theme6ViewHolder && card != null -> CustomMessagesHandler.handleTheme6(cliqUser, isDarkTheme, orgId, context, holder, card, message, chid, msguid, "" + time, isTemp, itemClickListener, messageMap, position, cardTextColor, cardTextColor, cardTextColor, null, "" + time)
                    holder is Theme7ViewHolder && card != null -> CustomMessagesHandler.handleTheme7(cliqUser, context, isDarkTheme, orgId, appColor, holder, card, message, chid, msguid, "" + time, isTemp, itemClickListener, messageMap, position, cardTextColor, cardTextColor, cardTextColor, null, "" + time)
                    holder is Theme8ViewHolder && card != null -> CustomMessagesHandler.handleTheme8(cliqUser, context, orgId, isDarkTheme, appColor, holder, card, message, chid, msguid, "" + time, isTemp, itemClickListener, messageMap, position, cardTextColor, cardTextColor, cardTextColor, null, "" + time)
                    holder is Theme9ViewHolder && card != null -> CustomMessagesHandler.handleTheme9(cliqUser, context, context, orgId, appColor, holder, isDarkTheme, card, message, chid, msguid, "" + time, isTemp, itemClickListener, messageMap, position, cardTextColor, cardTextColor, cardTextColor, null, "" + time)
                    holder is Theme10ViewHolder && card != null -> CustomMessagesHandler.handleTheme10(cliqUser, context, context, isGifLinkPreviewEnabled, ZCUtil.getInteger(map["REVISION"]), orgId, appColor, holder, card, message, chid, msguid, "" + time, isTemp, itemClickListener, messageMap, position, cardTextColor, cardTextColor, cardTextColor, "" + time, activityType, isDarkTheme, isReminderModuleEnabled && isAllowReminders)
                }
                // A cleaned-up file's row shows its notice, not its data as text.
                holder.msgText?.takeIf { holder !is DataCleanUpViewHolder }?.let { textView ->
                    val textColor = ViewUtil.getAttributeColor(
                        context,
                        if (isLeft) R.attr.cliq_text_Primary1 else R.attr.cliq_text_PrimaryBlack
                    )
                    ChatAdapterMessagesHandler.handleTextMessage(
                        cliqUser, appColor, isDarkTheme, context, activityType,
                        isReminderModuleEnabled && isAllowReminders, ZCUtil.getInteger(map["REVISION"]), textView,
                        message, textColor, textColor, textColor, 0, !isLeft, metaObj, chid, "" + time,
                        isTemp,
                        map, position, orgId, isGifLinkPreviewEnabled, isLeft, itemClickListener,
                        textView.maxWidth, false, getItemViewType(position)
                    )
                    // An edited message's label under its text (its own line: the row has no bubble), hidden first for a
                    // recycled holder.
                    holder.chatwindoweditparent?.visibility = View.GONE
                    ChatAdapterMessagesHandler.handleMSGEditView(
                        map, holder, modified, message, time, true, ChatServiceUtil.isAdminEdited(meta), textColor,
                        itemClickListener, context, cliqUser, isNotSender
                    )
                    // A deleted message carrying admin_operation in its meta, with a user present,
                    // shows the reason; any other deleted message gets the plain deleted label.
                    val adminOperation = metaObj?.get("admin_operation") as? Hashtable<*, *>
                    if (type == ZohoChatContract.MSGTYPE.DELETED.ordinal && adminOperation != null && cliqUser != null) {
                        ChatAdapterMessagesHandler.handleDeletedMessageWithReason(
                            context, context, cliqUser, textView, textColor, chid, ZCUtil.getString(map["MSGUID"]), isLeft,
                            adminOperation, sender, ChatServiceUtil.getChatObj(cliqUser, chid) as? ChannelChat
                        )
                    } else if (type == ZohoChatContract.MSGTYPE.DELETED.ordinal) {
                        ChatAdapterMessageHandler.handleDeletedMessage(context, textView, 1, textColor)
                    }
                }
            }
        }
    }

    /**
     * The text a row shows: an attachment's MESSAGE is its file object, shown by its comment or,
     * without one, its file name; every other row shows MESSAGE as it is.
     */
    fun messageText(map: HashMap<*, *>): String {
        val message = ZCUtil.getString(map["MESSAGE"])
        val type = ZCUtil.getInteger(map["TYPE"])
        // Every type whose ordinal lies between ATTIMAGE and ATTOTHER counts as an attachment.
        // Example: a file object with comment "hello" shows "hello", and one with an empty comment
        // shows its fName. MESSAGE that does not parse to a table is returned unchanged.
        if (type in ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal..ZohoChatContract.MSGTYPE.ATTOTHER.ordinal) {
            val file = HttpDataWraper.getObject(message) as? Hashtable<*, *> ?: return message
            val comment = ZCUtil.getString(file["comment"], null)
            return if (!comment.isNullOrEmpty()) comment else ZCUtil.getString(file["fName"])
        }
        return message
    }

    /** Shows the day header above the first message of each day (the list runs newest first). */
    private fun bindDate(dateParent: View?, dateView: android.widget.TextView?, position: Int, time: Long, viewType: Int) {
        // A missing time (0) never shows a header; otherwise ChatMessageAdapterUtil compares this
        // row with its neighbors in the list.
        val show = time > 0 && ChatMessageAdapterUtil.showDateView(position, messages, 1, time)
        dateParent?.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            // The date view is shown again because a recycled holder may have hidden it.
            dateView?.visibility = View.VISIBLE
            dateView?.text = ChatMessageAdapterUtil.getDateText(dateView?.context, time, viewType, cliqUser)
        }
    }
}
