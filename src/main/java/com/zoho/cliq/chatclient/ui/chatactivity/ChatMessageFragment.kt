package com.zoho.cliq.chatclient.ui.chatactivity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zoho.cliq.chatclient.AppActivityType
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ChatCache
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.chats.handlers.ChatMessageCursorMapper
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.constants.GifObject
import com.zoho.cliq.chatclient.expressions.CustomSticker
import com.zoho.cliq.chatclient.expressions.ExpressionsUtil
import com.zoho.cliq.chatclient.expressions.GifUtil
import com.zoho.cliq.chatclient.expressions.domain.entities.AnimatedZomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.UnicodeEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.Zomoji
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.WaveAudioRecorder
import com.zoho.cliq.chatclient.ui.activity.CreateReminderDialog
import com.zoho.cliq.chatclient.ui.adapter.ChatMessageAdapter
import com.zoho.cliq.chatclient.ui.attachment.phone.model.ContactType
import com.zoho.cliq.chatclient.ui.chat.BottomViewHandlerInterface
import com.zoho.cliq.chatclient.ui.chat.BottomViewHandlerUIInterface
import com.zoho.cliq.chatclient.ui.chat.ChatViewModel
import com.zoho.cliq.chatclient.ui.chat.ChatWindowHelper
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.ui.fileutil.ScheduleTextAsToFile
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduleMessageHelper
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduledMessageDynamicOptionsHelper
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduledMessageViewModel
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel
import com.zoho.cliq.chatclient.utils.MessageLimiter
import com.zoho.cliq.chatclient.ui.chat.handler.BottomViewHandler
import com.zoho.cliq.chatclient.ui.chat.menu.MoreOptionCallBack
import com.zoho.cliq.chatclient.ui.chat.menu.MoreOptionDialogFragment
import com.zoho.cliq.chatclient.ui.fileupload.storeSendingAttachment
import com.zoho.cliq.chatclient.ui.forward.ForwardActivity
import com.zoho.cliq.chatclient.ui.readreceipt.ReadReceiptManager
import com.zoho.cliq.chatclient.ui.util.MentionParserUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.chat.SyncMessagesUtil
import com.zoho.cliq.chatclient.pinnedmessages.util.PinResultCallback
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessage
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.AddReactionTask
import com.zoho.cliq.chatclient.remote.tasks.DeleteReactionTask
import com.zoho.cliq.chatclient.remote.tasks.StarTask
import com.zoho.cliq.chatclient.remote.tasks.UnStarTask
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.constants.ChatWindowActions
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.expressions.ExpressionsBottomSheetHelperImpl
import com.zoho.cliq.chatclient.ui.handlers.AdapterUiUtil
import com.zoho.cliq.chatclient.ui.handlers.ChatOnScrollListener
import com.zoho.cliq.chatclient.ui.handlers.MediaPreviewer
import com.zoho.cliq.chatclient.ui.chat.AttachmentPreview
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate
import com.zoho.cliq.chatclient.ui.interfaces.ChatCommonListener
import com.zoho.cliq.chatclient.ui.interfaces.ChatScreenStateCallBack
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.interfaces.OnOptionSelectListener
import com.zoho.cliq.chatclient.ui.mutliplepins.ui.PinnedMessageView
import com.zoho.cliq.chatclient.ui.mutliplepins.ui.PinnedMessageInfoDialog
import com.zoho.cliq.chatclient.ui.interfaces.PinCallBack
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.UiConfUtil
import com.zoho.cliq.chatclient.ui.viewholder.ChatViewHolder
import com.zoho.cliq.chatclient.ui.viewmodel.ExpressionsDelegateViewModel
import com.zoho.cliq.chatclient.ui.viewmodel.ReactionsViewModel
import com.zoho.cliq.chatclient.ui.wms.WMSUtil
import com.zoho.cliq.chatclient.utils.ColorConstants
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.SyncMessages
import com.zoho.cliq.chatclient.utils.ReactionsUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.app.AlertDialog
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.zoho.cliq.chatclient.chats.domain.ReplyDetails
import com.zoho.cliq.chatclient.constants.AttachmentMessageKeys
import com.zoho.cliq.chatclient.remote.tasks.DeleteMessageTask
import com.zoho.cliq.chatclient.ui.chat.ResendFragment
import com.zoho.cliq.chatclient.ui.contact.fragments.ExternalChannelFailedInviteInfoFragment
import com.zoho.cliq.chatclient.ui.constants.getTheme
import com.zoho.cliq.chatclient.ui.ktx.toastMessage
import com.zoho.cliq.chatclient.ui.util.KeyBoardUtil
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.remote.tasks.MarkAsUnreadTask
import com.zoho.cliq.chatclient.ui.databinding.ItemChatReplyBinding
import com.zoho.cliq.chatclient.ui.fragment.PermaLinkFragment
import com.zoho.cliq.chatclient.ui.util.openChat
import com.zoho.messenger.api.BaseChatAPI
import java.net.URLEncoder
import com.zoho.cliq.chatclient.ui.util.ChatAdapterMessagesHandler
import com.zoho.cliq.chatclient.ui.util.ChatAdapterMessageHandler
import com.zoho.cliq.chatclient.ui.util.attachmentutil.AttachmentData
import com.zoho.cliq.chatclient.ui.util.attachmentutil.handleFilePreview
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.chat.AttachmentDownload
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatImageButton
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.handlers.ChatSuggestionHandler
import com.zoho.cliq.chatclient.ui.handlers.SuggestionsState
import com.zoho.cliq.chatclient.ui.interfaces.ChatSuggestionInterface
import com.zoho.cliq.chatclient.ui.interfaces.SuggestionsUiDelegate

/**
 * The chat window: the chat's history (from the local store, refreshed from the server) and the
 * composer that sends a typed message. The host passes the chat in its arguments: "chid" (or,
 * for a one-to-one chat not opened by id, the other user's id as "email" or "zuid"), "title",
 * "cType" and optionally "currentuser".
 */
@AndroidEntryPoint
class ChatMessageFragment : Hilt_ChatMessageFragment(), ChatScreenStateCallBack, OnMessageItemClickListener,
    OnOptionSelectListener, MoreOptionCallBack, BottomViewHandlerInterface, BottomViewHandlerUIInterface, PinCallBack,
    ChatCommonListener, ChatSuggestionInterface {

    companion object {
        const val chat_message_fragment_tag = "chat_message_fragment_tag"
    }

    private val chatViewModel: ChatViewModel by viewModels()
    private val scheduledMessageViewModel: ScheduledMessageViewModel by viewModels()
    private val timeZoneViewModel: TimeZoneViewModel by viewModels()

    /** The chat's messages scheduled and not yet sent (the 25 a chat may hold). */
    private var numberOfMessagesScheduled = 0

    lateinit var cliqUser: CliqUser
    var chid: String? = null
    private var cType = -1
    private val chatCache = ChatCache()
    private var chatViewHolder: ChatViewHolder? = null
    private var chatMessageAdapter: ChatMessageAdapter? = null
    private var reminderDialog: CreateReminderDialog? = null

    /** The failed message whose resend sheet (ResendFragment) was opened: the sheet's Edit takes its text. */
    private var failedMessage: HashMap<*, *>? = null
    private val expressionsDelegateViewModel: ExpressionsDelegateViewModel by activityViewModels()

    /** The menu's quick reactions (its BottomSheetAdapter shares the activity's): a picked reaction counts as a used smiley. */
    private val reactionsViewModel: ReactionsViewModel by activityViewModels()

    /** The composer's expressions sheet, made when the emoji button first opens it. */
    private var expressionsBottomSheetHelper: ExpressionsBottomSheetHelperImpl? = null

    /** The voice message being recorded (null: none), its file and when it began. */
    private var waveAudioRecorder: WaveAudioRecorder? = null
    private var recordFile: File? = null
    private var recordStartTime = 0L
    private var bottomViewHandler: BottomViewHandler? = null

    /** The composer's suggestions (mentions, channels, commands, smileys, a link's preview) in the drop-down over it. */
    private var chatSuggestionHandler: ChatSuggestionHandler? = null

    /** The bar above the composer naming the message the reply being written answers (null: none shown yet). */
    private var replyBar: ItemChatReplyBinding? = null

    /** The window's preview of the chat's images (null: none opened yet). */
    private var mediaPreviewer: MediaPreviewer? = null

    /**
     * Any "chatmessage" broadcast about this chat (new, sent, failed or synced messages) reloads the list; one marked
     * "scrolltobottom" (the user's own send) then shows the newest row.
     */
    private val chatMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val chatId = intent?.extras?.getString("chid")
            if (chatId == null || chatId == chid) {
                loadMessages(intent?.extras?.getBoolean("scrolltobottom") == true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // No "currentuser" (the SDK opens chats without it): the current user.
        cliqUser = arguments?.getString("currentuser")?.let { CommonUtil.getCurrentUser(requireContext(), it) } ?: CommonUtil.getCurrentUser(requireContext())
        // Inflated in the user's chat theme, so the views resolve the SDK's theme attributes.
        return UiSdk.getThemeInflater(requireActivity(), cliqUser).inflate(R.layout.fragment_chatview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        cType = args?.getInt("cType", -1) ?: -1
        chid = args?.getString("chid")
            ?: ChatServiceUtil.getChatIdForUser(cliqUser, args?.getString("email") ?: args?.getString("zuid"))

        val holder = ChatViewHolder(cliqUser, view, view.context, requireActivity())
        chatViewHolder = holder
        // A channel's chat object has no title (ChannelServiceUtil): the stored chat's is its name.
        holder.toolbarTitle.text = args?.getString("title") ?: chid?.let { ChatServiceUtil.getChatObj(cliqUser, it)?.title ?: ChatHistoryQueries.getTitle(cliqUser, it) }

        val adapter = ChatMessageAdapter(
            cliqUser,
            activity,
            object : AdapterUtilCallBack {
                override val isAudioRecording: Boolean
                    get() = waveAudioRecorder != null

                override fun getServerTime(): Long = ChatConstants.getServerTimeStamp(cliqUser)

                override val isTranscriptLoadingOnScroll: Boolean
                    get() = chatCache.istranscpritloadingonscroll
            },
            ArrayList(),
            1,
            AppActivityType.CHAT_ACTIVITY,
            parentFragmentManager
        )
        AdapterUiUtil.addMessageAdapterCallBacks(cliqUser, ChatServiceUtil.getChatObj(cliqUser, chid, cType), adapter, CliqSdk.getAVCallBack())
        adapter.itemClickListener = this
        // An attachment row's upload (its progress, cancel and resend) is the view model's.
        adapter.attachmentUiDelegate = object : ChatAttachmentUiDelegate {
            override fun cancelUpload(pkId: String, msgId: String) = chatViewModel.cancelAttachmentUpload(cliqUser, pkId, msgId) {}
            override fun sendAttachment(uploadInfo: AttachmentUploadInfo) = chatViewModel.sendAttachment(cliqUser, uploadInfo)
            override fun isUploadInProgress(pkId: String, msgId: String, status: Int) =
                chatViewModel.isUploadInProgress(cliqUser, pkId, msgId, status)
        }
        // The SDK's spans and sheets reach the open window through UiSdk (cleared when the view is destroyed).
        UiSdk.setChatScreenCallBack(viewLifecycleOwner.lifecycle, this)
        chatMessageAdapter = adapter
        // Newest message at the bottom: the rows run newest first in a reversed layout.
        holder.chatRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
        holder.chatRecyclerView.adapter = adapter
        holder.chatRecyclerView.addOnScrollListener(ChatOnScrollListener(cliqUser, chid, chatCache, this, false, cType))
        holder.scrollbottom_button.setOnClickListener { holder.chatRecyclerView.scrollToPosition(0) }

        // The chat's pinned messages (fetched from the server, kept locally): the pin bar over the list.
        chid?.let { chatId ->
            chatViewModel.pinnedMessage.observe(viewLifecycleOwner) { showPinBar(holder) }
            chatViewModel.getPinnedMessages(cliqUser, chatId, requireContext(), true)
            chatViewModel.fetchPinnedMessage(cliqUser, chatId)
        }

        // A channel just made (CreateChannelActivity hands its "create_channel_user_invite_result", which the view
        // model posts): the users whose invites failed are shown.
        chatViewModel.createChannelInviteFailedReceiver.observe(viewLifecycleOwner) { result ->
            val failed = result.notInvitedOtherDcUsers
            if (!failed.isNullOrEmpty()) {
                ExternalChannelFailedInviteInfoFragment.display(parentFragmentManager, cliqUser, result.ocId, failed)
            }
        }

        holder.sendbutton.setOnClickListener { sendTypedMessage() }
        // A long press on Send offers times to schedule the composer's text (as the upload preview's Send does); while the
        // chat has scheduled messages the composer shows its scheduled-message button.
        holder.sendbutton.setOnLongClickListener { showSchedulingOptions(); true }
        chid?.let { chatId ->
            chatViewModel.scheduleMessagesCountStream.observe(viewLifecycleOwner) {
                holder.scheduledMessageParent.visibility = if (it > 0) View.VISIBLE else View.GONE
            }
            chatViewModel.numberOfMessagesInScheduledScreen.observe(viewLifecycleOwner) { numberOfMessagesScheduled = it }
            chatViewModel.fetchScheduledMessages(cliqUser, chatId)
        }

        // Opened by another chat's Reply privately (onReplyPrivatelySelected): the next message sent answers that message.
        (args?.getSerializable("reply_private_map") as? HashMap<*, *>)?.let { message ->
            chatCache.setPrivateReply(
                ReplyDetails.PrivateReply(
                    ZCUtil.getString(message["CHATID"]), ZCUtil.getString(message["MSGUID"]),
                    ZCUtil.getString(message["reply_private_chat_title"]), ZCUtil.getString(message["STIME"])
                )
            )
            showReplyBar(message)
        }

        // The emoji button opens or closes the expressions sheet; a sticker or GIF picked on it is sent at once.
        holder.chatBottomExpression.setOnClickListener { toggleExpressions(view) }
        expressionsDelegateViewModel.stickerDispatcher.observe(viewLifecycleOwner) { sticker -> sendText(sticker) }
        expressionsDelegateViewModel.gifDispatcher.observe(viewLifecycleOwner) { gif -> shareGif(gif) }
        // With voice messages on, the record button records one (a second tap sends it; the record head's cancel discards it).
        if (UiConfUtil.isAudioMessageEnabled()) {
            holder.inflateChatRecordParent { toggleRecording() }
            holder.inflateChatBtmRecordHead(cliqUser) { performCompleteResetTouchView() }
        }
        // The attach button opens the attachment sheet (its gallery, folder, phone-contacts and location pages).
        holder.searchtoolbar = view.findViewById(R.id.searchtoolbar)
        val sheet = BottomViewHandler(requireActivity(), cliqUser)
        bottomViewHandler = sheet
        sheet.init(
            null, holder.bottomview_fab, holder.attachmentuploadpager, holder.chatbottomleftlayout,
            holder.chatAttachmentUploadParent, holder.bottomSheetBg, chid,
            onMoreOptionsSelected = { showAttachmentSheet() }, onPageChangedListener = null,
            bottomViewSelected = holder.bottomview_selected, chatAttachmentUploadCardView = holder.chatAttachmentUploadCardView
        )
        holder.chatbottom_more.setOnClickListener { showAttachmentSheet() }

        // The composer's text goes to the suggestion handler as it changes; its drop-down lists what the text asks for.
        chid?.let { chatId ->
            holder.inflateMsgDropDownParent()
            val suggestions = ChatSuggestionHandler(
                requireActivity() as AppCompatActivity, cliqUser, chatId, holder.chatBottomExpression as AppCompatImageButton,
                holder.msgdropdownrecyclerview, this, holder.chatbottomleftlayout, this, suggestionsUiDelegate(holder)
            )
            chatSuggestionHandler = suggestions
            suggestions.onChatDataChanged(requireActivity(), ChatServiceUtil.getChatObj(cliqUser, chatId, cType))
            holder.msgEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    suggestions.handleChatSuggestions(
                        cliqUser, holder.msgEditText.text ?: return, bottomViewHandler, holder.tabLayout, s, start, count, chatId,
                        requireActivity(), ChatServiceUtil.getChatObj(cliqUser, chatId, cType), true, viewLifecycleOwner,
                        ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled
                    )
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(chatMessageReceiver, IntentFilter("chatmessage"))

        loadMessages()
        chid?.let { chatId ->
            val sync = SyncMessages(cliqUser, chatId, null, 0, 0, 0, cType)
            sync.setSyncMessageListener(object : SyncMessages.SyncMessageListener {
                override fun onSyncFailed() {}
                override fun onSyncSuccess() = this@ChatMessageFragment.runOnUiThread { loadMessages() }
                override fun onClearFlag() {}
                override fun onNoSync() {}
            })
            sync.start()
        }
    }

    override fun onDestroyView() {
        performCompleteResetTouchView()
        expressionsBottomSheetHelper = null
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(chatMessageReceiver)
        chatSuggestionHandler?.clear()
        chatSuggestionHandler = null
        chatViewHolder = null
        chatMessageAdapter = null
        bottomViewHandler = null
        replyBar = null
        super.onDestroyView()
    }

    override fun getChatViewHolder(): ChatViewHolder = chatViewHolder!!

    /**
     * A long press on a message's content (its row, or SDKAnimationUtils' hint overlay): while messages are being
     * selected it selects or unselects the message, otherwise it opens the message's actions (MoreOptionDialogFragment
     * lists them for this window, a ChatScreenStateCallBack, and hands the one picked to its OnOptionSelectListener).
     */
    override fun onContentLongClick(messagemap: HashMap<*, *>?, view: View?, isLeft: Boolean, x: Int, y: Int) {
        messagemap ?: return
        if (chatViewModel.isMultipleSelectionEnabled()) {
            chatViewModel.addSelectedMessage(messagemap, !isLeft)
            return
        }
        // A pinned message's Pin item is its Unpin (the menu reads "isPinned").
        @Suppress("UNCHECKED_CAST")
        (messagemap as HashMap<String, Any?>)["isPinned"] = chatViewModel.getAllPinnedMessageUid(true).contains(ZCUtil.getString(messagemap["MSGUID"]))
        val menu = MoreOptionDialogFragment(cliqUser, requireActivity() as AppCompatActivity, this, AppActivityType.CHAT_ACTIVITY)
        menu.setChatData(ChatServiceUtil.getChatObj(cliqUser, chid, cType))
        @Suppress("UNCHECKED_CAST")
        menu.setOnItemClickListener(messagemap, this)
        // The message being edited, if any: another message's action first asks to discard the edit.
        menu.editedMessage = chatCache.editMsgId
        menu.launchMainAction(isLeft)
    }

    /**
     * Shows the pin at the top in the pin bar (PinnedMessageView; a tap shows the next pin and scrolls to it, its info button the pin's
     * info), or hides the bar when there is none.
     */
    private fun showPinBar(holder: ChatViewHolder) {
        if (chatViewModel.getPinnedMessageAtTop(requireContext()) == null) {
            holder.pinned_message_parent?.visibility = View.GONE
            return
        }
        if (holder.pinned_message_parent == null) {
            holder.inflatePinMessageParent()
            val user = cliqUser
            holder.pinned_message_compose_view.setContent {
                CliqTheme(
                    if (ThemeUtil.isThemeExist(user)) HexToJetpackColor.getColor(ThemeUtil.getThemeColor(user)) else null,
                    ColorConstants.getThemeNo(user), !ColorConstants.isDarkTheme(user), ThemeUtil.isAppFontEnabled(user)
                ) {
                    val position by chatViewModel.pinAtTopPosition.collectAsState()
                    PinnedMessageView(
                        selectedIndex = position, appColor = getAppColor(user),
                        pinnedMessage = chatViewModel.primaryPinnedMessage.collectAsState(), chatViewModel = chatViewModel,
                        showLeadingIcon = false,
                        onClick = {
                            chatViewModel.pinAtTopPosition.value = position + 1
                            chatViewModel.getPinnedMessageAtTop(requireContext())?.let { scrollToPinnedMessage(it.msgUid) }
                        },
                        navigate = { chatViewModel.primaryPinnedMessage.value?.let { showPinnedMsgInfo(it, true) } }
                    )
                }
            }
        }
        holder.pinned_message_parent?.visibility = View.VISIBLE
    }

    // PinCallBack

    /** The pin's info (PinnedMessageInfoDialog): its Unpin unpins the message in this chat, its View message scrolls to it. */
    override fun showPinnedMsgInfo(pinnedMessage: PinnedMessage, hasUserPermission: Boolean) {
        PinnedMessageInfoDialog(requireActivity(), cliqUser).show(pinnedMessage, chatViewModel.pinMessageInfo.value, hasUserPermission,
            onUnpin = {
                chatViewModel.unPinMessage(cliqUser, pinnedMessage.chatId, pinnedMessage.msgUid, true, object : PinResultCallback {
                    override fun onSuccess() {}
                    override fun onFailure() = this@ChatMessageFragment.runOnUiThread {
                        ViewUtil.showToastMessage(requireContext(), getString(R.string.cliq_connection_failed))
                    }
                })
            },
            onViewMessage = { scrollToPinnedMessage(pinnedMessage.msgUid) })
    }

    /** No screen lists a chat's pins: the pin bar's info button shows the pin at the top (showPinnedMsgInfo). */
    override fun openPinnedMessage(cliqUser: CliqUser, title: String, chId: String) {}

    /** Scrolls the list to the message [msguid] when it is loaded. */
    override fun scrollToPinnedMessage(msguid: String) {
        val adapter = chatMessageAdapter ?: return
        val position = (0 until adapter.itemCount).firstOrNull { ZCUtil.getString(adapter.getItem(it)?.get("MSGUID")) == msguid } ?: return
        chatViewHolder?.chatRecyclerView?.scrollToPosition(position)
    }

    /** The list's running load: a newer one cancels it, so an older read never lands over a newer one. */
    private var loadJob: Job? = null
    private var scrollOnLoad = false

    /** Reads the chat's messages from the local store (newest first) into the list. */
    private fun loadMessages(scrollToBottom: Boolean = false) {
        val chatId = chid ?: return
        if (view == null) return
        scrollOnLoad = scrollOnLoad || scrollToBottom
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            val rows = withContext(Dispatchers.IO) {
                val list = ArrayList<HashMap<*, *>?>()
                // Each message's reactions, in the form ChatMessageCursorMapper parses ("amIReacted;code;time;count" a code).
                val reactions = HashMap<String, ArrayList<String>>()
                CursorUtility.executeQuery(
                    cliqUser, "message_reactions",
                    arrayOf("MSGUID", "IFNULL(MAX(AM_I_REACTED), 0) || ';' || ZOMOJI_CODE || ';' || IFNULL(MAX(REACTED_TIME), 0) || ';' || COUNT(1)"),
                    "CHATID=?", arrayOf(chatId), "MSGUID, ZOMOJI_CODE", null, null, null
                )?.use { cursor ->
                    while (cursor.moveToNext()) reactions.getOrPut(cursor.getString(0)) { ArrayList() } += cursor.getString(1)
                }
                ChatHistoryMessageQueries.getChatHistoryMessages(cliqUser, chatId, -1)?.use { cursor ->
                    while (cursor.moveToNext()) {
                        val row = ChatMessageCursorMapper.getMap(cliqUser, cursor)
                        reactions[ZCUtil.getString(row["MSGUID"])]?.let { row["reactions"] = ReactionsUtils.parseReactionData(it.joinToString(", ")) }
                        list.add(row)
                    }
                }
                list
            }
            chatCache.istranscpritloadingonscroll = false
            chatMessageAdapter?.changeData(rows)
            if (scrollOnLoad) chatViewHolder?.chatRecyclerView?.scrollToPosition(0)
            scrollOnLoad = false
        }
    }

    /** While the newest row is out of view the scroll-to-bottom button shows; the floating date names the top row's day. */
    override fun onChatScrolled(dy: Int) {
        val holder = chatViewHolder ?: return
        val manager = holder.chatRecyclerView.layoutManager as LinearLayoutManager
        if (manager.findFirstVisibleItemPosition() > 0) holder.scrollbottom_button.show() else holder.scrollbottom_button.hide()
        val top = manager.findLastVisibleItemPosition()
        val time = chatMessageAdapter?.getMessageTime(top) ?: 0L
        if (time > 0) holder.floatingDateText.text = ChatMessageAdapterUtil.getDateText(context, time, 3, cliqUser)
    }

    /** The floating date shows while the list moves and hides at rest. */
    override fun onScrollStateChanged(newState: Int) {
        chatViewHolder?.floatingHolderParent?.visibility = if (newState == RecyclerView.SCROLL_STATE_IDLE) View.GONE else View.VISIBLE
    }

    /**
     * Sends the composer's text: an empty (or blank) message is not sent, and ends an edit (the message keeps its text). The message is stored
     * as a sending row first (as the notification reply and GIF sends do), then handed to the view model.
     */
    private fun sendTypedMessage() {
        val holder = chatViewHolder ?: return
        chid ?: return
        val typed = SpannableStringBuilder(holder.msgEditText.text ?: "")
        val message = typed.toString().trim()
        // While a message is being edited (the menu's Edit), the text replaces that message's.
        val editMsgUid = chatCache.editMsgId
        if (editMsgUid != null) chatCache.setEditmsgid(null, null)
        if (message.isEmpty()) return
        holder.msgEditText.setText("")
        if (editMsgUid != null) {
            editText(editMsgUid, typed)
            return
        }
        sendText(message, typed)
    }

    /**
     * Send's long press: the scheduling options (ScheduledMessageDynamicOptionsHelper) for the composer's text; the time or
     * status picked schedules it (ScheduledMessageViewModel), a text longer than a message may be as a file through the
     * upload preview (ScheduleTextAsToFile). An empty composer schedules nothing.
     */
    private fun showSchedulingOptions() {
        val holder = chatViewHolder ?: return
        val chatId = chid ?: return
        if (!ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isScheduledMessageEnabled()) return
        if (holder.msgEditText.text?.toString()?.trim().isNullOrEmpty()) return
        if (numberOfMessagesScheduled >= ScheduleMessageHelper.SCHEDULE_MESSAGE_LIMIT) {
            ViewUtil.showToastMessage(requireContext(), getString(R.string.schedule_message_limit))
            return
        }
        val chat = ChatServiceUtil.getChatObj(cliqUser, chatId, cType)
        ScheduledMessageDynamicOptionsHelper.showDynamicOptions(
            scheduledMessageViewModel = scheduledMessageViewModel,
            scope = viewLifecycleOwner.lifecycleScope,
            cliqUser = cliqUser,
            context = requireActivity(),
            view = holder.sendbuttonparent,
            isOneToOneChat = chat?.isOneToOneChat == true,
            zuid = chat?.let { ChatWindowHelper.getZuid(cliqUser, it) },
            fetchProfileData = { scheduledMessageViewModel.fetchUserProfileData(it) },
            onSchedulingOptionsClicked = { status, time ->
                val message = chatViewHolder?.msgEditText?.text?.toString()?.trim().orEmpty()
                if ((status != null || time != null) && message.isNotEmpty()) {
                    chatViewHolder?.msgEditText?.setText("")
                    val zone = scheduledMessageViewModel.selectedTimeZone.value?.label
                    if (message.length > MessageLimiter.TEXT_MESSAGE_LIMIT) {
                        ChatWindowHelper.openFilePreview(
                            requireActivity(), cliqUser, ScheduleTextAsToFile(chatId, message, cliqUser, requireContext(), time, status, zone)
                        )
                    } else {
                        val privateReply = chatCache.privateReply
                        val reply = privateReply ?: chatCache.normalReply
                        chatCache.setNormalReply(null, null)
                        chatCache.setPrivateReply(null)
                        hideReplyBar()
                        scheduledMessageViewModel.createTextScheduleMessage(
                            chatId, chat?.type, SpannableStringBuilder(message), time, status, zone, reply?.msgUId, null, privateReply?.chatId, false
                        )
                    }
                }
            },
            timeZoneViewModel = timeZoneViewModel
        )
    }

    /**
     * Edits the user's message (by its MSGUID) to [typed], the composer's text with its mentions: the stored row takes the new text
     * (ChatWindowHelper.updateEditedMessage) and the server the edit (a send naming the message, with "notifyedit"; mentions as MentionsParser sends them).
     */
    private fun editText(msgUid: String, typed: Spannable) {
        val chatId = chid ?: return
        val user = cliqUser
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val msgId = CursorUtility.executeQuery(
                user, "zohochathistorymessage", arrayOf("MSGID"), "CHATID=? AND MSGUID=?", arrayOf(chatId, msgUid),
                null, null, null, "1"
            )?.use { if (it.moveToFirst()) it.getString(0) else null }
            if (msgId != null) {
                ChatWindowHelper.updateEditedMessage(chatId, msgId, user, SpannableStringBuilder(typed.trim()), CliqSdk.getAppContext(), false)
            }
            val msgTable = Hashtable<String, String>()
            msgTable["chid"] = chatId
            msgTable["msg"] = MentionsParser.processStringtoSend(user, SpannableStringBuilder(typed)).trim()
            msgTable["msguid"] = msgUid
            msgTable["notifyedit"] = chatCache.isnotify().toString()
            chatViewModel.sendMessage(user, ZohoChatContract.MSGTYPE.MESSAGE.ordinal, chatId, null, msgTable, 0, null, false, null, false)
        }
    }

    /**
     * Sends [message] as a text message of the chat (the composer's text, [typed] with its mentions, or a sticker's code). The message is stored
     * as a sending row first (as the notification reply and GIF sends do), then handed to the view model; the list
     * then shows the newest row.
     */
    private fun sendText(message: String, typed: Spannable? = null) {
        val chatId = chid ?: return
        val user = cliqUser
        // The message the user is replying to (the menu's Reply, or another chat's Reply privately), if any, goes with this one.
        val reply = chatCache.normalReply
        val privateReply = chatCache.privateReply
        chatCache.setNormalReply(null, null)
        chatCache.setPrivateReply(null)
        hideReplyBar()
        // The smileys of a sent message count as used (the menu's quick reactions list the most used).
        EntryPointAccessors.fromApplication(CliqSdk.getAppContext(), WMSUtil.DataHelperEntryPoint::class.java).getExpressionsDataHelper().extractSmileysAndUpdateFrequentlyUsed(message)
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // A reply's meta carries its details ("opr_replydetails"), as the SDK builds them.
                val meta = Hashtable<String, Any>()
                ChatServiceUtil.constructReplyObject(user, meta, chatId, reply, privateReply)
                // The composer's mentions are stored in their token form with their names in the meta's "mentions", and
                // sent in the form the server takes (MentionsParser).
                val stored = typed?.let { MentionsParser.processStringtoInsert(user, SpannableStringBuilder(it), meta).trim() } ?: message
                val sent = typed?.let { MentionsParser.processStringtoSend(user, SpannableStringBuilder(it)).trim() } ?: message
                // The sender is the user's zuid, as the window's other sends (GifUtil) store it.
                val msgId = ChatHistoryMessageQueries.insertHistoryChatMessage(
                    user, null, CliqSdk.getAppContext().contentResolver, ChatServiceUtil.isRevisionEnabled,
                    user.zuid, chatId, ZCUtil.getDname(user), null, null, 0, stored,
                    ZohoChatContract.MSGTYPE.MESSAGE, 0, ChatConstants.getServerTime(user),
                    ZohoChatContract.MSGSTATUS.SENDING, meta.takeIf { it.isNotEmpty() }, 0, 0
                )
                // The stored id is "<row id>_<time>"; the row keeps it as its MSGID.
                val ids = msgId.split("_")
                if (ids.size == 2) {
                    val values = ContentValues()
                    values.put("MSGID", msgId)
                    ChatHistoryMessageQueries.updateMessageById(user, values, ids[0])
                }
                val msgTable = Hashtable<String, String>()
                msgTable["chid"] = chatId
                msgTable["msg"] = sent
                msgTable["msgid"] = msgId
                (privateReply ?: reply)?.let { msgTable["reply_to"] = it.msgUId }
                chatViewModel.sendMessage(
                    user, ZohoChatContract.MSGTYPE.MESSAGE.ordinal, chatId, msgId, msgTable,
                    0, null, true, null, false
                )
            }
            loadMessages(true)
        }
    }

    /** The emoji button: opens the expressions sheet (made on first use, under the composer) or closes it. */
    private fun toggleExpressions(view: View) {
        val holder = chatViewHolder ?: return
        val helper = expressionsBottomSheetHelper ?: ExpressionsBottomSheetHelperImpl(
            requireActivity(), cliqUser, view.findViewById<ViewStub>(R.id.expressions_layout_view_stub).inflate(), childFragmentManager
        ).also {
            it.setInputEditTextForEmoji(holder.msgEditText)
            expressionsBottomSheetHelper = it
        }
        helper.toggleVisibilityState()
    }

    /** Sends a GIF picked on the expressions sheet (GifUtil stores it as a sending message, then sends it). */
    private fun shareGif(gif: GifObject) {
        val chatId = chid ?: return
        GifUtil.shareGif(cliqUser, chatId, gif.origurl, gif.thumburl, null, false, null, null, null, null, null, null) {
            runOnUiThread { loadMessages() }
        }
    }

    /**
     * The record button: starts recording a voice message from the microphone (asking for it first when the app may
     * not use it yet), or, while one records, stops it and sends it.
     */
    private fun toggleRecording() {
        val recorder = waveAudioRecorder
        if (recorder != null) {
            sendRecording(recorder)
            return
        }
        val holder = chatViewHolder ?: return
        val activity = requireActivity()
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 0)
            return
        }
        val file = File(activity.cacheDir, "VoiceMessage_${System.currentTimeMillis()}.wav")
        recordFile = file
        recordStartTime = SystemClock.elapsedRealtime()
        waveAudioRecorder = WaveAudioRecorder(file.path, holder.chatbottom_temp_parent, activity).also { it.startRecording() }
        holder.chatbottom_record_head?.visibility = View.VISIBLE
    }

    /**
     * Stops the recording and sends it as the chat's voice message: stored as a sending audio row first (as the
     * upload preview stores a file), then sent by the view model (new sending flow) or queued for upload.
     */
    private fun sendRecording(recorder: WaveAudioRecorder) {
        val file = recordFile ?: return
        val duration = (SystemClock.elapsedRealtime() - recordStartTime).toString()
        waveAudioRecorder = null
        recordFile = null
        recorder.stopRecording()
        chatViewHolder?.chatbottom_record_head?.visibility = View.GONE
        val chatId = chid ?: return
        val user = cliqUser
        val context = requireContext()
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val (rowId, msgId, time) = storeSendingAttachment(user, context, chatId, file, file.path, null, null)
                    ?: return@withContext
                if (chatViewModel.useNewMessageSender) {
                    chatViewModel.sendVoiceMessage(user, chatId, file, msgId, null, null, duration)
                } else {
                    val uploadInfo = AttachmentUploadInfo(rowId, chatId, msgId, "att", null, file.path, null, time, true, null, false, null)
                    uploadInfo.duration = duration
                    UploadManager.schedule(user, rowId, uploadInfo)
                }
            }
            loadMessages()
        }
    }

    // ChatScreenStateCallBack

    override fun getChatData(): Chat = ChatServiceUtil.getChatObj(cliqUser, chid, cType)!!

    override fun getChatCache(): ChatCache = chatCache

    override fun getReminderDialog(): CreateReminderDialog =
        reminderDialog ?: CreateReminderDialog(cliqUser, requireActivity()).also { reminderDialog = it }

    override fun getReplyMessageUId(): String = chatCache.replyMsgId.orEmpty()

    override fun isInRecordState(): Boolean = waveAudioRecorder != null

    /** Discards the voice message being recorded: the recorder stops, its file is deleted and the record head goes. */
    override fun performCompleteResetTouchView() {
        val recorder = waveAudioRecorder ?: return
        waveAudioRecorder = null
        recorder.stopRecording()
        recordFile?.delete()
        recordFile = null
        chatViewHolder?.chatbottom_record_head?.visibility = View.GONE
    }

    override fun isNewThreadWindow(): Boolean = false

    /** The resend sheet's Edit: the failed message's text goes back into the composer, and its stored row goes. */
    override fun onEditFailedMessage() {
        val message = failedMessage ?: return
        failedMessage = null
        val holder = chatViewHolder ?: return
        holder.msgEditText.setText(ZCUtil.getString(message["MESSAGE"]))
        holder.msgEditText.setSelection(holder.msgEditText.length())
        holder.msgEditText.requestFocus()
        ChatServiceUtil.deleteLocalMessage(cliqUser, context, chid, null, ZCUtil.getString(message["MSGID"]))
    }

    // OnMessageItemClickListener

    /** A tap on a reply's quote (the binder hands the reply's time, then the replied message's): the list scrolls to the message replied to. */
    override fun onReplyClick(chatId: String?, createdTime: String?) {
        val adapter = chatMessageAdapter ?: return
        val position = (0 until adapter.itemCount).firstOrNull { ZCUtil.getString(adapter.getItem(it)?.get("STIME")) == createdTime } ?: return
        chatViewHolder?.chatRecyclerView?.scrollToPosition(position)
    }

    /** A tap on the quote of a private reply: the chat of the message replied to opens at it. */
    override fun onReplyPrivateClick(chatId: String?, messageId: String?) {
        openChat(cliqUser, requireActivity(), requireContext(), chatId, messageId, false)
    }

    override fun onLoadMoreClick(time: Long, imgCtrl: View?, progressBar: View?) {}

    override fun onLoadMoreParticipants(chatId: String?) {}

    override fun onImagePreview(file: File?, sender: String?, rect: Rect?) {}

    /** A tap on a shown image (the image binder hands the row's _id): its preview, as a tap on the row opens it. */
    override fun onImageClick(url: String?, rect: Rect?, rotation: Int) {
        val adapter = chatMessageAdapter ?: return
        (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) }.firstOrNull { ZCUtil.getString(it["_id"]) == url }?.let { onContentClick(it) }
    }

    override fun onEventClick(eventMeta: Hashtable<*, *>?) {}

    /**
     * A tap on a shared contact: the phone book's new-contact screen with its name, phone and email (ChatServiceUtil.addContact,
     * as the profile adds a user); the contact's fields are typed as the contact sheet sends them (ContactType).
     */
    override fun onContactClick(contactMeta: Hashtable<*, *>?) {
        contactMeta ?: return
        val fields = (contactMeta["extras"] as? ArrayList<*>).orEmpty().filterIsInstance<Hashtable<*, *>>()
        fun first(type: ContactType) = fields.firstOrNull { ZCUtil.getString(it["type"]) == type.name }?.let { ZCUtil.getString(it["value"]) }
        ChatServiceUtil.addContact(requireActivity(), ZCUtil.getString(contactMeta["name"]), first(ContactType.Phone), first(ContactType.Email), null)
    }

    /** A tap on a shared location: its maps address (the location binder's "https://maps.google.com/maps?q=<name>@<lat>,<lng>") opens. */
    override fun onLocationClick(coord: String?) {
        coord ?: return
        startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(coord)))
    }

    /**
     * The window's own preview of the chat's images (MediaPreviewer in the window's attach_preview_parent), made when an
     * image first opens in it: its toolbar names the image's sender and its place ("2/3"); back, or the toolbar's BACK,
     * closes it.
     */
    private fun mediaPreviewer(): MediaPreviewer {
        val holder = getChatViewHolder()
        if (holder.attachmentPreviewViewInflated == null) {
            holder.inflateAttachmentPreview(cliqUser)
            val toolbar = holder.previewDescriptionToolbar!!
            val back = object : OnBackPressedCallback(false) {
                override fun handleOnBackPressed() { mediaPreviewer?.hidePreview() }
            }
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, back)
            mediaPreviewer = MediaPreviewer(cliqUser, requireActivity() as AppCompatActivity, holder.attachmentPreviewParent, object : MediaPreviewer.PreviewAnimationHandler {
                override fun onActionVisible() {}
                override fun onActionHide() {}
                override fun onOpen() { back.isEnabled = true }
                override fun onClose() { back.isEnabled = false }
                override fun onSelectionChange(preview: AttachmentPreview) {
                    toolbar.findViewById<TextView>(R.id.titleview).text = preview.senderName
                    toolbar.findViewById<TextView>(R.id.subtitleview).text = mediaPreviewer?.getMenuText()
                }
            }, AppActivityType.CHAT_ACTIVITY)
            toolbar.setNavigationIcon(R.drawable.cliq_ic_arrow_back_white_24dp)
            toolbar.setNavigationOnClickListener { mediaPreviewer?.hidePreview() }
        }
        return mediaPreviewer!!
    }

    override fun onViewEdits(messageMap: HashMap<*, *>?) {}

    override fun onThreadSelected(messagemap: HashMap<*, *>?) {}

    override fun onDataCleanUpActions(messageMap: HashMap<*, *>?) {}

    /**
     * A tap on a message: a failed one opens its resend sheet (ResendFragment), a downloaded image the window's preview of
     * the chat's images (MediaPreviewer), a downloaded video its preview (VideoPreviewActivity); an image or a file
     * downloads, then opens.
     */
    override fun onContentClick(messageMap: HashMap<*, *>?) {
        messageMap ?: return
        val chatId = chid ?: return
        if (ZCUtil.getInteger(messageMap["STATUS"]) == ZohoChatContract.MSGSTATUS.FAILURE.value()) {
            failedMessage = messageMap
            val failures = (0 until (chatMessageAdapter?.itemCount ?: 0)).count {
                ZCUtil.getInteger(chatMessageAdapter?.getItem(it)?.get("STATUS")) == ZohoChatContract.MSGSTATUS.FAILURE.value()
            }
            val args = Bundle()
            args.putString("currentuser", cliqUser.zuid)
            args.putString("chid", chatId)
            args.putString("selectedmsgid", ZCUtil.getString(messageMap["MSGID"]))
            args.putString("msgtime", ZCUtil.getString(messageMap["STIME"]))
            args.putString("msgtext", ZCUtil.getString(messageMap["MESSAGE"]))
            ZCUtil.getString(messageMap["META"], null)?.let { args.putString("meta_table", it) }
            args.putInt("msgType", ZCUtil.getInteger(messageMap["TYPE"]))
            args.putInt("revision", ZCUtil.getInteger(messageMap["REVISION"]))
            args.putBoolean("ismorefailure", failures > 1)
            ResendFragment().apply { arguments = args }.show(parentFragmentManager, "resend")
        } else if (ZCUtil.getInteger(messageMap["TYPE"]) == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal) {
            // Once its file is whole on the device (as the preview finds it, MediaPreviewer.getMediaItem): the chat's images
            // and videos on the device, oldest first (the rows run newest first), in the window's own preview, opened at
            // this one. Until then the tap downloads it, as a file's tap does (the row is drawn again when it ends).
            val data = AttachmentData(HttpDataWraper.getObject(ZCUtil.getString(messageMap["MESSAGE"])) as? Hashtable<*, *> ?: return, messageMap, null)
            val url = data.fileUrl.orEmpty()
            val name = ImageUtils.getStoredFileName(url, data.filename)
            val file = if (ZCUtil.getInteger(messageMap["STATUS"]) != ZohoChatContract.MSGSTATUS.DELIVERED.value()) File(url)
            else ChatAdapterMessageHandler.downloadAndGetFile(cliqUser, chatId, url, name)
            if (file.exists() && file.length() >= data.fileSize) {
                val adapter = chatMessageAdapter ?: return
                val rows = (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) }.reversed()
                mediaPreviewer().showPreview(ArrayList(rows), chatId, ZCUtil.getString(messageMap["_id"]), null, null, false)
            } else {
                AttachmentDownload().request(
                    cliqUser, chatId, data.msgUid, ZCUtil.getString(messageMap["ZUID"]), ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal,
                    url, data.filename.orEmpty(), data.fileSize.toLong(), data.attachmentType,
                    ZCUtil.getString(messageMap["_id"]), 0, 0, ZCUtil.getString(messageMap["STIME"]), true,
                    // The bytes already here (an encrypted download gathers them in its temp file), as the image's tap passes.
                    (if (EncryptionHelper.isFileEncryptionSupported(cliqUser)) ImageUtils.fileCache.getTempDownloadChatFile(cliqUser, chatId, url, name) else file).length(), data.isv1
                )
            }
        } else if (ZCUtil.getInteger(messageMap["TYPE"]) == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal) {
            // A downloaded video (its row's tap on the shown video comes here through onImageClick): its preview.
            val file = HttpDataWraper.getObject(ZCUtil.getString(messageMap["MESSAGE"])) as? Hashtable<*, *> ?: return
            val video = ImageUtils.fileCache.getChatFile(
                cliqUser, chatId, ZCUtil.getString(file[AttachmentMessageKeys.FILE_URL]), ZCUtil.getString(file[AttachmentMessageKeys.FILE_NAME])
            )
            if (video.length() > 0) ChatAdapterMessagesHandler.performVideoPreviewFrommsg_img_view1(
                cliqUser, requireActivity(), video, chatId, ZCUtil.getString(messageMap["MSGUID"]), messageMap, ZCUtil.getString(file["comment"]),
                ZCUtil.getString(file[AttachmentMessageKeys.FILE_URL]), ZCUtil.getString(file[AttachmentMessageKeys.FILE_NAME])
            )
        } else if (ZCUtil.getInteger(messageMap["TYPE"]) == ZohoChatContract.MSGTYPE.ATTOTHER.ordinal) {
            // A file, as a tap on its box: once downloaded it opens (handleFilePreview); until then the tap downloads it
            // into the chat's file cache (AttachmentDownload; the row is drawn again when the download ends).
            val data = AttachmentData(HttpDataWraper.getObject(ZCUtil.getString(messageMap["MESSAGE"])) as? Hashtable<*, *> ?: return, messageMap, null)
            val file = ImageUtils.fileCache.getChatFile(cliqUser, chatId, data.fileUrl.orEmpty(), data.filename.orEmpty())
            if (file.length() > 0 && file.length() >= data.fileSize) {
                handleFilePreview(
                    cliqUser, requireActivity(), chatId, file, data.filename, data.fileUrl, ImageUtils.getFileExtension(data.filename), data.attachmentType
                )
            } else {
                AttachmentDownload().request(
                    cliqUser, chatId, data.msgUid, ZCUtil.getString(messageMap["ZUID"]), ZohoChatContract.MSGTYPE.ATTOTHER.ordinal,
                    data.fileUrl.orEmpty(), data.filename.orEmpty(), data.fileSize.toLong(), data.attachmentType,
                    ZCUtil.getString(messageMap["_id"]), 0, 0, ZCUtil.getString(messageMap["STIME"]), true, file.length(), data.isv1
                )
            }
        }
    }

    /** A double tap on a row reacts with the first reaction of the menu's quick row, as a pick from that row would. */
    override fun onDoubleTapToReact(checkCount: Int, messageMap: HashMap<*, *>?) {
        messageMap ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val code = when (val first = reactionsViewModel.quickReactionsData.asFlow().first().firstOrNull()) {
                is AnimatedZomoji -> first.code
                is Zomoji -> first.getSkinToneAppliedZomojiCode(ExpressionsUtil.getEmojiSkinToneId(cliqUser))
                is UnicodeEmoji -> first.code
                else -> null
            }
            onReactionOptionClicked(cliqUser, messageMap, code, false, true)
        }
    }

    override fun onDeleteDetailsSelected(deleteItems: ArrayList<Long>?, messageMap: HashMap<*, *>?) {}

    /** A tap on a link to a message of this chat (UrlHandler hands its msguid): the list scrolls to it. */
    override fun scroll_to_message_with_msguid(client_time: String?) {
        client_time?.let { scrollToPinnedMessage(it) }
    }

    override fun scrollToThreadMessage(selected_thread_chat_id: String?, time: String?, isThreadParent: Boolean?) {}

    override fun openJumpToDateDialog(date: Long?) {}

    override fun openThreadChatWindow(messagemap: HashMap<*, *>?) {}

    override fun onStarMessageClick(starCtrlUrl: String?, starredTime: Long, comment: String?) {}

    override fun postWelcomeNote(messageMap: HashMap<*, *>?, mShowWelcomeNote: Boolean) {}

    override fun onStickerClicked(cardView: View?, customSticker: CustomSticker?) {}

    override fun onCustomEmojiClicked(v: View?, shortCode: String?, emojiSize: Int, interval: Int) {}

    override fun refreshData() = loadMessages()

    // OnOptionSelectListener

    override fun onCopySelected(messagemap: HashMap<*, *>?) {
        messagemap ?: return
        KeyBoardUtil.copyMessage(
            cliqUser, requireActivity(), ZCUtil.getString(messagemap["MESSAGE"]), (messagemap["META"] as? String)?.let { HttpDataWraper.getObject(it) } as? Hashtable<*, *>,
            chid, ZCUtil.getInteger(messagemap["REVISION"])
        )
    }

    override fun onTranslateMessageSelected(messagemap: HashMap<*, *>?) {}

    override fun onForkSelected(messagemap: HashMap<*, *>?) {}

    /** The forward screen (type 1) sends the message on from this chat, as the media previews start it. */
    override fun onForwardSelected(messagemap: HashMap<*, *>?) {
        val intent = Intent(requireActivity(), ForwardActivity::class.java)
        intent.putExtra("currentuser", cliqUser.zuid)
        intent.putExtra("type", 1)
        intent.putExtra("chid", chid)
        intent.putExtra("list", HttpDataWraper.getString(arrayListOf(ZCUtil.getString(messagemap?.get("MSGUID")))))
        startActivity(intent)
    }

    override fun onMoreSelected(messagemap: HashMap<*, *>?, isLeft: Boolean) {}

    /**
     * Stars the message at the level the menu's star sheet put in "startype", or unstars it (no level: the menu's
     * unstar; the level it already has). As the media previews do, the message is "<sender>_<time>"; the server's
     * answer names the stored row that takes the new level.
     */
    override fun onStarSelected(messagemap: HashMap<*, *>?) {
        if (messagemap.isNullOrEmpty()) return
        val msgId = ZCUtil.getString(messagemap["ZUID"]) + "_" + ZCUtil.getString(messagemap["STIME"])
        @Suppress("UNCHECKED_CAST")
        val starType = ZCUtil.getInteger((messagemap as HashMap<Any?, Any?>).remove("startype"))
        val unstar = starType == 0 || ChatServiceUtil.getStarType(cliqUser, ZCUtil.getString(messagemap["_id"])) == starType
        val task = if (unstar) UnStarTask(cliqUser, chid, msgId) else StarTask(cliqUser, chid, msgId, starType)
        CliqExecutor.execute(task, object : CliqTask.Listener() {
            override fun completed(cliqUser: CliqUser, response: CliqResponse) {
                val data = (HttpDataWraper.getObject(response.data as String) as? Hashtable<*, *>)?.get("data") as? Hashtable<*, *> ?: return
                ChatServiceUtil.updateStarInMessage(cliqUser, ZCUtil.getString(data["chid"]), ZCUtil.getString(data["msgtime"]), if (unstar) 0 else starType)
                this@ChatMessageFragment.runOnUiThread { loadMessages() }
            }
        })
    }

    /** The menu's Delete on the user's own message: once confirmed, the server deletes it (DeleteMessageTask), then its stored row goes. */
    override fun onDeleteSelected(messagemap: HashMap<*, *>?) {
        messagemap ?: return
        val chatId = chid ?: return
        val msgUid = ZCUtil.getString(messagemap["MSGUID"])
        val sTime = ZCUtil.getString(messagemap["STIME"])
        val activity = requireActivity()
        AlertDialog.Builder(activity, getTheme(cliqUser))
            .setTitle(getString(R.string.delete_message))
            .setPositiveButton(getString(R.string.chat_action_bottomsheet_delete)) { _, _ ->
                CliqExecutor.execute(DeleteMessageTask(cliqUser, chatId, arrayListOf(msgUid), null), object : CliqTask.Listener() {
                    override fun completed(cliqUser: CliqUser, cliqResponse: CliqResponse) {
                        ChatServiceUtil.deleteLocalMessage(cliqUser, CliqSdk.getAppContext(), chatId, sTime, null)
                    }

                    override fun failed(cliqUser: CliqUser, cliqResponse: CliqResponse) = this@ChatMessageFragment.runOnUiThread {
                        activity.toastMessage(activity.getString(R.string.chat_msg_delete_failed))
                    }
                })
            }
            .setNegativeButton(getString(R.string.vcancel), null)
            .show()
            .also { ViewUtil.setAlertDialogButtonColour(it, false, false, cliqUser) }
    }

    override fun onOtherMsgDeleteSelected(messagemap: HashMap<*, *>?) {}

    /** The menu's Reply: the next message sent goes as a reply to this one (see sendText). */
    override fun onReplySelected(messagemap: HashMap<*, *>?, isFromReply: Boolean) {
        messagemap ?: return
        val msgUid = ZCUtil.getString(messagemap["MSGUID"])
        chatCache.setNormalReply(ReplyDetails.NormalReply(msgUid, ZCUtil.getString(messagemap["STIME"])), msgUid)
        showReplyBar(messagemap)
        chatViewHolder?.msgEditText?.requestFocus()
    }

    /**
     * Shows, above the composer, the message the reply being written answers: its sender and text (a file's name). Its cancel drops the
     * reply. The bar is the composer's "replyparent" (ChatWindowHelper.isEditVisibleOrReplyVisible looks for it).
     */
    private fun showReplyBar(messagemap: HashMap<*, *>) {
        val holder = chatViewHolder ?: return
        val bar = replyBar ?: ItemChatReplyBinding.inflate(UiSdk.getThemeInflater(requireActivity(), cliqUser), holder.chatbottompopupparent, false).also {
            it.root.tag = "replyparent"
            it.root.findViewById<View>(R.id.reply_close).setOnClickListener {
                chatCache.setNormalReply(null, null)
                chatCache.setPrivateReply(null)
                hideReplyBar()
            }
            holder.chatbottompopupparent.addView(it.root)
            replyBar = it
        }
        val sender = ZCUtil.getString(messagemap["ZUID"])
        bar.replyName.text = if (sender == cliqUser.zuid) getString(R.string.chat_sender_you) else ZCUtil.getString(messagemap["DNAME"])
        // Its mentions named as its row names them (MentionsParser, from the message's meta), not as stored ("{@<id>}").
        bar.replyTextTextview.text = MentionsParser.parseHtmlData(
            cliqUser, requireActivity(), false, chatMessageAdapter?.messageText(messagemap) ?: ZCUtil.getString(messagemap["MESSAGE"]),
            bar.replyTextTextview, ZCUtil.getString(messagemap["META"], null)?.let { HttpDataWraper.getObject(it) } as? Hashtable<*, *>,
            chid, ZCUtil.getInteger(messagemap["REVISION"]) <= 0
        )
        bar.root.visibility = View.VISIBLE
        holder.chatbottompopupparent.visibility = View.VISIBLE
    }

    /** Hides the reply bar (the reply was sent or cancelled). */
    private fun hideReplyBar() {
        replyBar?.root?.visibility = View.GONE
        chatViewHolder?.chatbottompopupparent?.visibility = View.GONE
    }

    /**
     * The menu's Edit on the user's own message: its text goes into the composer, its mentions as a pick from the @ list
     * puts them (MentionParserUtil: "@<name>" with its MentionSpan), and the next send edits it (see sendTypedMessage).
     */
    override fun onEditSelected(messagemap: HashMap<*, *>?) {
        messagemap ?: return
        val holder = chatViewHolder ?: return
        val text = MentionParserUtil.getMentionSpannable(cliqUser, SpannableStringBuilder(ZCUtil.getString(messagemap["MESSAGE"])), cType)
        chatCache.setEditmsgid(ZCUtil.getString(messagemap["MSGUID"]), text)
        holder.msgEditText.setText(text)
        holder.msgEditText.setSelection(holder.msgEditText.length())
        holder.msgEditText.requestFocus()
    }

    /** The edit is dropped (the menu asked before acting on another message): the composer is emptied. */
    override fun onEditDiscarded() {
        chatCache.setEditmsgid(null, null)
        chatViewHolder?.msgEditText?.setText("")
    }

    override fun onMessageActionSelected(messagemap: HashMap<*, *>?, action: ChatWindowActions) {}

    override fun onQuoteSelected(messagemap: HashMap<*, *>?) {}

    /**
     * Mark as unread: the server marks the chat unread for the user from this message on (MarkAsUnreadTask); then the
     * stored chat is unread from it, as a push naming the chat's unread time stores it (NotificationHandler's "chids").
     */
    override fun onMessageUnreadSelected(messagemap: HashMap<*, *>?) {
        messagemap ?: return
        val chatId = chid ?: return
        val sTime = ZCUtil.getString(messagemap["STIME"])
        CliqExecutor.execute(MarkAsUnreadTask(cliqUser, chatId, ZCUtil.getString(messagemap["MSGUID"])), object : CliqTask.Listener() {
            override fun completed(cliqUser: CliqUser, response: CliqResponse) {
                val values = ContentValues()
                values.put("UNREADTIME", sTime)
                val unread = ChatServiceUtil.getUnreadCount(cliqUser, chatId, sTime)
                values.put("UNREAD", if (unread > 0) unread else 1)
                ChatHistoryQueries.updateHistoryByChId(cliqUser, values, chatId)
            }

            override fun failed(cliqUser: CliqUser, response: CliqResponse) = this@ChatMessageFragment.runOnUiThread {
                ViewUtil.showToastMessage(requireContext(), getString(R.string.cliq_connection_failed))
            }
        })
    }

    /** Copy link: the message's link sheet (PermaLinkFragment), the link "<chat>/messages/<message id>" of a chat. */
    override fun onMessagePermalinkSelected(messagemap: HashMap<*, *>?) {
        messagemap ?: return
        val chatId = chid ?: return
        val link = chatId + "/messages/" + URLEncoder.encode(ZCUtil.getString(messagemap["MSGUID"]), "UTF-8")
        PermaLinkFragment(cliqUser, link, BaseChatAPI.handlerType.CHAT.numericType, chatId).show(parentFragmentManager, "permalink")
    }

    override fun onConversationSummary(messageMap: HashMap<*, *>?) {}

    override fun onUpdateMultipleSelectionCount(count: Int) {}

    override fun onMultiSelect(messageMap: HashMap<*, *>?, isLeft: Boolean) {}

    override fun onQuickForwardSelected(messagemap: HashMap<*, *>?) {}

    override fun onEditHistorySelected(messagemap: HashMap<*, *>?) {}

    override fun onTempMsgMoreAction(messagemap: HashMap<*, *>?, sTime: String?, anchorView: View) {}

    override fun onSelectText(messagemap: HashMap<*, *>?, allowQuote: Boolean) {}

    /**
     * Reply privately (a group chat's message from another user): the one-to-one chat with its sender opens with the
     * message as the reply being written ("reply_private_map", as the user's info sheet opens it).
     */
    override fun onReplyPrivatelySelected(messagemap: HashMap<*, *>?) {
        messagemap ?: return
        replyPrivately(messagemap, ZCUtil.getString(messagemap["ZUID"]), ZCUtil.getString(messagemap["DNAME"]))
    }

    /** Opens the one-to-one chat with [zuid] (titled [title]) with the message as the reply being written. */
    private fun replyPrivately(messagemap: HashMap<*, *>, zuid: String, title: String) {
        @Suppress("UNCHECKED_CAST")
        (messagemap as HashMap<String, Any?>)["reply_private_chat_title"] = ChatServiceUtil.getChatObj(cliqUser, chid, cType)?.title
        val bundle = Bundle()
        bundle.putSerializable("reply_private_map", messagemap)
        ChatServiceUtil.getChatIdForUser(cliqUser, zuid)?.takeIf { it.isNotBlank() }?.let { bundle.putString("chid", it) }
        bundle.putString("zuid", zuid)
        bundle.putString("title", title)
        bundle.putString("currentuser", cliqUser.zuid)
        startActivity(Intent(requireActivity(), CliqSdk.chatActivity).putExtras(bundle))
    }

    /**
     * Reply privately to mentioned users: as Reply privately, toward the user the menu offers it for (DialogActionUtil:
     * the first of the message meta's mentions other than the user, "participants" and "available").
     */
    override fun onReplyPrivatelyForMentionedUsersSelected(messagemap: HashMap<*, *>?) {
        messagemap ?: return
        val mentions = (HttpDataWraper.getMap(ZCUtil.getString(messagemap["META"])) as? Map<*, *>)?.get("mentions") as? Map<*, *>
        val mentioned = mentions?.values?.map { it as Map<*, *> }
            ?.firstOrNull { it["id"] != null && it["id"] !in listOf(cliqUser.zuid, "participants", "available") } ?: return
        replyPrivately(messagemap, ZCUtil.getString(mentioned["id"]), ZCUtil.getString(mentioned["name"]))
    }

    /** The menu's reaction picker (AddReactionDialogFragment); the picked emoji comes back to onReactionOptionClicked. */
    override fun onAddReactionSelected(messagemap: HashMap<*, *>?) {
        val menu = MoreOptionDialogFragment(cliqUser, requireActivity() as AppCompatActivity, this, AppActivityType.CHAT_ACTIVITY)
        @Suppress("UNCHECKED_CAST")
        menu.setOnItemClickListener(messagemap as HashMap<String, Any?>?, this)
        menu.launchAddReaction("")
    }

    override fun onChatletMessageActionSelected(messagemap: HashMap<*, *>?, chatletActionId: String) {}

    override fun onTranscribe(messageMap: HashMap<*, *>?, aid: String?, msgUid: String?, type: Int?, chid: String?, bitMap: Bitmap?) {}

    override fun onTranscribeCopy(messageMap: HashMap<*, *>?) {}

    /** Unpins the message in this chat; the pin bar follows the chat's pins. */
    override fun unPinMessageSelected(messageMap: HashMap<*, *>?) {
        val chatId = chid ?: return
        chatViewModel.unPinMessage(cliqUser, chatId, ZCUtil.getString(messageMap?.get("MSGUID")), true, object : PinResultCallback {
            override fun onSuccess() {}
            override fun onFailure() = this@ChatMessageFragment.runOnUiThread {
                ViewUtil.showToastMessage(requireContext(), getString(R.string.cliq_connection_failed))
            }
        })
    }

    /** Pins the message at the top of the chat's pins (the primary pin, shown first in the bar). */
    override fun pinAtTopSelected(messageMap: HashMap<*, *>?) {
        val chatId = chid ?: return
        chatViewModel.pinMessage(cliqUser, chatId, ZCUtil.getString(messageMap?.get("MSGUID")), null, true, false, object : PinResultCallback {
            override fun onSuccess() {}
            override fun onFailure() = this@ChatMessageFragment.runOnUiThread {
                ViewUtil.showToastMessage(requireContext(), getString(R.string.cliq_connection_failed))
            }
        })
    }

    /** No item of the menu reaches it, and no code of the first commit picks a pin's duration (see README). */
    override fun changePinDurationSelected(messageMap: HashMap<*, *>?) {}

    /** Pins the message in this chat (no expiry), or unpins a pinned one (the menu's Unpin); the pin bar follows the chat's pins. */
    override fun onPinMessageSelected(messagemap: HashMap<*, *>?) {
        if (ZCUtil.getBoolean(messagemap?.get("isPinned"))) return unPinMessageSelected(messagemap)
        val chatId = chid ?: return
        chatViewModel.pinMessage(cliqUser, chatId, ZCUtil.getString(messagemap?.get("MSGUID")), null, false, false, object : PinResultCallback {
            override fun onSuccess() {}
            override fun onFailure() = this@ChatMessageFragment.runOnUiThread {
                ViewUtil.showToastMessage(requireContext(), getString(R.string.cliq_connection_failed))
            }
        })
    }

    /** Who has read the message (ReadReceiptsActivity); the window offers no search over it and draws no message there. */
    override fun onViewReadReceipts(messagemap: HashMap<*, *>?) {
        val chatId = chid ?: return
        ReadReceiptManager.openReadReceiptDetails(requireActivity(), cliqUser.zuid, chatId, ZCUtil.getString(messagemap?.get("MSGUID")),
            object : ReadReceiptManager.ReadReceiptChatBridge {
                override fun isSearchEnabled(): Boolean = false
                override fun loadMessageUI(recyclerView: RecyclerView, chid: String, msguid: String) {}
            })
    }

    /** The menu's Delete on another user's message (offered to those who may): deleted as the user's own (onDeleteSelected). */
    override fun onDeleteOtherMessages(messagemap: HashMap<*, *>?) = onDeleteSelected(messagemap)

    // MoreOptionCallBack

    override fun onViewAllReactionsOptionSelected(cliqUser: CliqUser, messageMap: HashMap<*, *>) {}

    /**
     * Sends the user's reaction; once the server has it, it is stored with the message (whose menu then offers who reacted).
     * A reaction the user had already added (a tap on its chip under the row) is taken back (DeleteReactionTask).
     */
    override fun onReactionOptionClicked(cliqUser: CliqUser, messagemap: HashMap<*, *>, code: String?, amIReacted: Boolean, isFromDoubleTap: Boolean) {
        code ?: return
        val chatId = ZCUtil.getString(messagemap["CHATID"])
        val msgUid = ZCUtil.getString(messagemap["MSGUID"])
        if (amIReacted) return CliqExecutor.execute(DeleteReactionTask(cliqUser, chatId, msgUid, code), object : CliqTask.Listener() {
            override fun completed(cliqUser: CliqUser, response: CliqResponse) {
                // As removeReactions takes them: code -> code -> the user's zuid.
                SyncMessagesUtil.removeReactions(cliqUser, Hashtable(mapOf(code to Hashtable(mapOf(code to cliqUser.zuid)))), code, msgUid, chatId)
                this@ChatMessageFragment.runOnUiThread { loadMessages() }
            }
        })
        reactionsViewModel.updateFrequents(code)
        CliqExecutor.execute(AddReactionTask(cliqUser, chatId, msgUid, code), object : CliqTask.Listener() {
            override fun completed(cliqUser: CliqUser, response: CliqResponse) {
                // The reactions of one emoji, as addReactions takes them: code -> code -> "<time>:<zuid>:<name>".
                val reactedBy = "${ChatConstants.getServerTimeStamp(cliqUser)}:${cliqUser.zuid}:${ZCUtil.getDname(cliqUser)}"
                SyncMessagesUtil.addReactions(cliqUser, Hashtable(mapOf(code to Hashtable(mapOf(code to reactedBy)))), code, msgUid, chatId)
                this@ChatMessageFragment.runOnUiThread { loadMessages() }
            }
        })
    }

    /** The attach button: shows the attachment sheet with the reply being written (ChatWindowHelper refuses it while a message is edited). */
    private fun showAttachmentSheet() {
        val holder = chatViewHolder ?: return
        val sheet = bottomViewHandler ?: return
        ChatWindowHelper.onBottomViewOptionsSelected(
            chatCache, ChatServiceUtil.getChatObj(cliqUser, chid, cType), requireActivity(), requireContext(), cliqUser, sheet,
            holder.chatAttachmentUploadParent, holder.msgEditText, holder.searchtoolbar, holder.attachmentuploadpager,
            holder.bottomview_fab, holder.bottomview_selected, holder.failureparent, holder.tabLayout, callBack = this
        )
    }

    // BottomViewHandlerInterface (the attachment sheet's pages find the window by its tag)

    override fun getBottomSheetHeight(): Int = bottomViewHandler?.bottomSheetHeight ?: 0

    override fun isBottomSheetShown(): Boolean = bottomViewHandler?.isShowing() ?: false

    override fun isKeyboardOpen(): Boolean = bottomViewHandler?.isKeyboardOpen ?: false

    override fun isMultiWindow(): Boolean = activity?.isInMultiWindowMode ?: false

    override fun getChatName(): String = chatViewHolder?.toolbarTitle?.text?.toString().orEmpty()

    override fun expandBottomSheet() {
        bottomViewHandler?.expandView()
    }

    override fun hideBottomSheet() {
        val holder = chatViewHolder ?: return
        bottomViewHandler?.hideView(requireActivity(), holder.chatAttachmentUploadParent, holder.bottomview_fab, holder.bottomview_selected, holder.attachmentuploadpager)
    }

    // BottomViewHandlerUIInterface

    override fun getBottomFAB(): FloatingActionButton = getChatViewHolder().bottomview_fab

    override fun getBottomSelected(): TextView = getChatViewHolder().bottomview_selected

    // ChatSuggestionInterface (the composer's suggestion handler)

    /** A link's preview shown names its kind (null: the drop-down closed); the composer takes no other input for it. */
    override fun onHandleInput(unfurlType: String?) {}

    override fun getChatCacheData(): ChatCache = chatCache

    override fun isKeyBoardVisible(): Boolean = isKeyboardOpen()

    override fun isMentionsAllowed(): Boolean = true

    /** The window's views the suggestion handler shows its drop-down in: the composer, and over it msgdropdownparent. */
    private fun suggestionsUiDelegate(holder: ChatViewHolder) = object : SuggestionsUiDelegate {
        override val context: Context get() = holder.msgEditText.context
        override val messageEditText get() = holder.msgEditText
        override val suggestionsRecyclerView get() = holder.msgdropdownrecyclerview
        override val messageDropDownParentView get() = holder.msgdropdownparent!!
        override val chatBottomPopupParentHeight get() = holder.chatbottompopupparent.height

        /** The window shows no schedule popup over the composer. */
        override fun hideSchedulePopup() {}

        override val urlUnfurlPopUp get() = holder.urlunfurlpopup
        override val messageDropDownLoading get() = holder.msgdropdownloading
        override val messageDropDownBottomLine get() = holder.msgdropdownbottomline

        override fun updateView(state: SuggestionsState) {
            val suggestions = chatSuggestionHandler ?: return
            when (state) {
                SuggestionsState.SHOW -> suggestions.showPopup(ChatSuggestionHandler.USER_MENTION)
                SuggestionsState.LOADING -> suggestions.showPopup(ChatSuggestionHandler.LOADING)
                SuggestionsState.EMPTY, SuggestionsState.HIDE -> suggestions.hidePopup()
            }
        }
    }
}
