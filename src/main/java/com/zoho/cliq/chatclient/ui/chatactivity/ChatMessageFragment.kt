package com.zoho.cliq.chatclient.ui.chatactivity

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.cliq.chatclient.AppActivityType
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ChatCache
import com.zoho.cliq.chatclient.chats.handlers.ChatMessageCursorMapper
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.adapter.ChatMessageAdapter
import com.zoho.cliq.chatclient.ui.chat.ChatViewModel
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.handlers.AdapterUiUtil
import com.zoho.cliq.chatclient.ui.handlers.ChatOnScrollListener
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack
import com.zoho.cliq.chatclient.ui.mutliplepins.ui.PinnedMessageView
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.viewholder.ChatViewHolder
import com.zoho.cliq.chatclient.utils.ColorConstants
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.SyncMessages
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The chat window: the chat's history (from the local store, refreshed from the server) and the
 * composer that sends a typed message. The host passes the chat in its arguments: "chid" (or,
 * for a one-to-one chat not opened by id, the other user's id as "email" or "zuid"), "title",
 * "cType" and optionally "currentuser".
 */
@AndroidEntryPoint
class ChatMessageFragment : Hilt_ChatMessageFragment() {

    companion object {
        const val chat_message_fragment_tag = "chat_message_fragment_tag"
    }

    private val chatViewModel: ChatViewModel by viewModels()

    lateinit var cliqUser: CliqUser
    var chid: String? = null
    private var cType = -1
    private val chatCache = ChatCache()
    private var chatViewHolder: ChatViewHolder? = null
    private var chatMessageAdapter: ChatMessageAdapter? = null

    /** Any "chatmessage" broadcast about this chat (new, sent, failed or synced messages) reloads the list. */
    private val chatMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val chatId = intent?.extras?.getString("chid")
            if (chatId == null || chatId == chid) {
                loadMessages()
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
        holder.toolbarTitle.text = args?.getString("title") ?: chid?.let { ChatServiceUtil.getChatObj(cliqUser, it)?.title }

        val adapter = ChatMessageAdapter(
            cliqUser,
            activity,
            object : AdapterUtilCallBack {
                override val isAudioRecording: Boolean
                    get() = false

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
        chatMessageAdapter = adapter
        // Newest message at the bottom: the rows run newest first in a reversed layout.
        holder.chatRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
        holder.chatRecyclerView.adapter = adapter
        holder.chatRecyclerView.addOnScrollListener(ChatOnScrollListener(cliqUser, chid, chatCache, null, false, cType))

        // The chat's pinned messages (fetched from the server, kept locally): the pin bar over the list.
        chid?.let { chatId ->
            chatViewModel.pinnedMessage.observe(viewLifecycleOwner) { showPinBar(holder) }
            chatViewModel.getPinnedMessages(cliqUser, chatId, requireContext(), true)
            chatViewModel.fetchPinnedMessage(cliqUser, chatId)
        }

        holder.sendbutton.setOnClickListener { sendTypedMessage() }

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
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(chatMessageReceiver)
        chatViewHolder = null
        chatMessageAdapter = null
        super.onDestroyView()
    }

    fun getChatViewHolder(): ChatViewHolder = chatViewHolder!!

    /**
     * A long press on a message's content (SDKAnimationUtils' hint overlay forwards it): selects or
     * unselects the message in the view model's message selection.
     */
    fun onContentLongClick(messagemap: HashMap<*, *>?, view: View?, isLeft: Boolean, x: Int, y: Int) {
        messagemap ?: return
        chatViewModel.addSelectedMessage(messagemap, !isLeft)
    }

    /** Shows the pin at the top in the pin bar (PinnedMessageView; a tap shows the next pin), or hides the bar when there is none. */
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
                            chatViewModel.getPinnedMessageAtTop(requireContext())
                        },
                        navigate = {}
                    )
                }
            }
        }
        holder.pinned_message_parent?.visibility = View.VISIBLE
    }

    /** Reads the chat's messages from the local store (newest first) into the list. */
    private fun loadMessages() {
        val chatId = chid ?: return
        if (view == null) return
        viewLifecycleOwner.lifecycleScope.launch {
            val rows = withContext(Dispatchers.IO) {
                val list = ArrayList<HashMap<*, *>?>()
                ChatHistoryMessageQueries.getChatHistoryMessages(cliqUser, chatId, -1)?.use { cursor ->
                    while (cursor.moveToNext()) {
                        list.add(ChatMessageCursorMapper.getMap(cliqUser, cursor))
                    }
                }
                list
            }
            chatCache.istranscpritloadingonscroll = false
            chatMessageAdapter?.changeData(rows)
        }
    }

    /**
     * Sends the composer's text: an empty (or blank) message is not sent. The message is stored
     * as a sending row first (as the notification reply and GIF sends do), then handed to the view model.
     */
    private fun sendTypedMessage() {
        val holder = chatViewHolder ?: return
        val chatId = chid ?: return
        val message = holder.msgEditText.text?.toString()?.trim().orEmpty()
        if (message.isEmpty()) return
        holder.msgEditText.setText("")
        val user = cliqUser
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // The sender is the user's zuid, as the window's other sends (GifUtil) store it.
                val msgId = ChatHistoryMessageQueries.insertHistoryChatMessage(
                    user, null, CliqSdk.getAppContext().contentResolver, ChatServiceUtil.isRevisionEnabled,
                    user.zuid, chatId, ZCUtil.getDname(user), null, null, 0, message,
                    ZohoChatContract.MSGTYPE.MESSAGE, 0, ChatConstants.getServerTime(user),
                    ZohoChatContract.MSGSTATUS.SENDING, null, 0, 0
                )
                // The stored id is "<row id>_<time>"; the row keeps it as its MSGID.
                val ids = msgId.split("_")
                if (ids.size == 2) {
                    val values = ContentValues()
                    values.put("MSGID", msgId)
                    CursorUtility.update(
                        user, CliqSdk.getAppContext().contentResolver,
                        ZohoChatContract.ChatHistoryMessage.CONTENT_URI, values, "_id=?", arrayOf(ids[0])
                    )
                }
                val msgTable = Hashtable<String, String>()
                msgTable["chid"] = chatId
                msgTable["msg"] = message
                msgTable["msgid"] = msgId
                chatViewModel.sendMessage(
                    user, ZohoChatContract.MSGTYPE.MESSAGE.ordinal, chatId, msgId, msgTable,
                    0, null, true, null, false
                )
            }
            loadMessages()
        }
    }
}
