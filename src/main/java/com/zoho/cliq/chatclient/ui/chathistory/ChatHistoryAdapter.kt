/*
 * Feeds the chat-history RecyclerView from a list of CommonChatHistory that AsyncListDiffer diffs
 * in the background. While the pins header shows it sits at adapter position 0, and headerCount
 * shifts every diff callback and position lookup by one. changeCursor replaces the whole list,
 * while updateChat patches one row of latestList, the newest submitted list rather than the one on
 * screen, so back-to-back updates build on each other. ChatViewHolder binds a row's title,
 * description, time, unread count and icons and forwards taps; PinsViewHolder builds a nested
 * horizontal list from pins.
 */
package com.zoho.cliq.chatclient.ui.chathistory

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.entities.CommonChatHistory
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserStatus
import com.zoho.cliq.chatclient.pin.domain.Pin
import com.zoho.cliq.chatclient.ui.chathistory.diffcallback.ChatHistoryDiffCallback
import com.zoho.cliq.chatclient.ui.chathistory.pin.PinClickListener
import com.zoho.cliq.chatclient.ui.databinding.HistoryitemBinding
import com.zoho.cliq.chatclient.ui.util.GlobalSearchUtil
import java.util.Hashtable
import kotlin.jvm.internal.Ref

/**
 * The chat list: one row per chat (HistoryitemBinding), and, when pins are given and shown, a row of
 * pinned chats on top. The list is diffed off the main thread; each commit runs SubmitListRunnable.
 */
class ChatHistoryAdapter(
    private var cliqUser: CliqUser?,
    private val activity: FragmentActivity?,
    chats: List<CommonChatHistory>,
    private val clickListener: View.OnClickListener?,
    private val longClickListener: View.OnLongClickListener?,
    dNameMap: HashMap<String, String>,
    private var userStatusMap: Hashtable<String, UserStatus>,
    private var presenceMap: Hashtable<String, TemporaryUserPresence>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Told after every committed list change. */
    interface AdapterCallBack {
        fun onChangesCommitted()
    }

    /** A tap on a chat of the pins row. */
    interface PinChatClickListener {
        fun onPinnedChatClicked(chatId: String)
    }

    /**
     * The primary constructor, with its property initializers and the init block that submits
     * chats, runs before this body, so these assignments are not reset to their declared defaults;
     * a null pins list becomes empty.
     */
    constructor(
        cliqUser: CliqUser?,
        activity: FragmentActivity?,
        chats: List<CommonChatHistory>,
        clickListener: View.OnClickListener?,
        longClickListener: View.OnLongClickListener?,
        adapterCallBack: AdapterCallBack?,
        isMutedScreen: Boolean,
        pinChatClickListener: PinChatClickListener?,
        pinScrollState: Parcelable?,
        pins: List<Pin>?,
        dNameMap: HashMap<String, String>,
        userStatusMap: Hashtable<String, UserStatus>,
        presenceMap: Hashtable<String, TemporaryUserPresence>,
        fragmentManager: FragmentManager,
        onChatClicked: ((String?) -> Unit)?
    ) : this(cliqUser, activity, chats, clickListener, longClickListener, dNameMap, userStatusMap, presenceMap) {
        this.adapterCallBack = adapterCallBack
        this.isMutedScreen = isMutedScreen
        this.pinChatClickListener = pinChatClickListener
        this.pinScrollState = pinScrollState
        this.pins = pins ?: emptyList()
        this.fragmentManager = fragmentManager
        this.onChatClicked = onChatClicked
    }

    var adapterCallBack: AdapterCallBack? = null
    private var isMutedScreen = false
    private var pinChatClickListener: PinChatClickListener? = null
    private var pinScrollState: Parcelable? = null
    private var fragmentManager: FragmentManager? = null
    private var onChatClicked: ((String?) -> Unit)? = null
    private var pinLongPressListener: PinClickListener? = null
    private var dNameMap: HashMap<String, String> = dNameMap

    var pins: List<Pin> = emptyList()
        private set
    var pinsViewHolder: PinsViewHolder? = null
        private set

    /** The pins row is shown (row 0); chats start at row 1. */
    var isMyPinsVisible: Boolean = false
        private set
    var isMyPinsTab: Boolean = false

    lateinit var recyclerView: RecyclerView
        private set

    /**
     * Maps list indices to adapter positions: 1 while the pins row shows, else 0.
     */
    private val headerCount get() = if (isMyPinsVisible) 1 else 0

    /**
     * Each differ change is shifted by headerCount; e.g. with pins shown, an item inserted at list
     * index 0 is reported at adapter position 1.
     */
    private val differ = AsyncListDiffer(object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + headerCount, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + headerCount, count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition + headerCount, toPosition + headerCount)
        override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position + headerCount, count, payload)
    }, AsyncDifferConfig.Builder(ChatHistoryDiffCallback).build())

    val currentList: List<CommonChatHistory> get() = differ.currentList

    /** The list last given to the differ; it may still be diffing and not yet be [currentList]. */
    private var latestList: List<CommonChatHistory> = chats
    /**
     * The commit callback of the newest submit. A diff replaced before it commits never runs its
     * callback, so updateChat passes this one on.
     */
    private var pendingCommit: Runnable? = null

    private fun submit(list: List<CommonChatHistory>, commit: Runnable?) {
        latestList = list
        pendingCommit = commit
        // The wrapper clears pendingCommit only if it still holds this commit, so a later submit's
        // pending commit is kept, then runs the commit.
        differ.submitList(list, commit?.let { c -> Runnable { if (pendingCommit === c) pendingCommit = null; c.run() } })
    }

    init {
        // latestList already equals chats; the first list commits with no callback.
        differ.submitList(chats)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /** The chat shown at [position] of the list, null for the pins row or a stale position. */
    fun getChat(position: Int): CommonChatHistory? = currentList.getOrNull(position - headerCount)

    fun changeCursor(
        cliqUser: CliqUser?,
        chats: List<CommonChatHistory>,
        presenceMap: Hashtable<String, TemporaryUserPresence>,
        userStatusMap: Hashtable<String, UserStatus>,
        dNameMap: HashMap<String, String>,
        scrollToTopOnChange: Boolean
    ) {
        this.cliqUser = cliqUser
        this.presenceMap = presenceMap
        this.userStatusMap = userStatusMap
        this.dNameMap = dNameMap
        // Taken from the list on screen before submitting, for SubmitListRunnable to use when the
        // new list commits.
        val firstItem = currentList.firstOrNull()
        // Holds 0 when the caller asks to scroll to the top, -1 otherwise.
        val firstItemIndex = Ref.IntRef().apply { element = if (scrollToTopOnChange) 0 else -1 }
        submit(chats, SubmitListRunnable(this, firstItem, firstItemIndex))
    }

    /** Replaces the row of [chat] (by chat id) with it; the row stays where it is. */
    fun updateChat(chat: CommonChatHistory, currentState: Int) {
        // Searches latestList, not currentList, so the update lands on the newest submitted list
        // even while a diff is in flight; an unknown chat id is ignored.
        val index = latestList.indexOfFirst { it.chatHistoryEntity.chatId == chat.chatHistoryEntity.chatId }
        if (index < 0) return
        val old = latestList[index]
        // Fields the new object leaves null keep the old row's values, so a partial update does
        // not drop the title, presence or status.
        chat.dNameForTitle = chat.dNameForTitle ?: old.dNameForTitle
        chat.userPresence = chat.userPresence ?: old.userPresence
        chat.userStatus = chat.userStatus ?: old.userStatus
        val list = latestList.toMutableList()
        list[index] = chat
        // Reuses the pending commit so an earlier changeCursor's SubmitListRunnable still runs if
        // this submission overtakes it.
        submit(list, pendingCommit)
    }

    fun updateDNameMap(dNameMap: HashMap<String, String>) {
        this.dNameMap = dNameMap
    }

    fun setMutedAndUnreadScreen() {
        isMutedScreen = true
        if (isMyPinsVisible) {
            isMyPinsVisible = false
            // The header is removed only if it was showing, so the notification matches a real
            // change in item count.
            notifyItemRemoved(0)
        }
    }

    fun addPinLongPressClickListener(listener: PinClickListener) {
        pinLongPressListener = listener
    }

    fun updatePinList(pins: List<Pin>, scrollState: Parcelable?) {
        this.pins = pins
        pinScrollState = scrollState
        // Rebinds row 0 only when the pins row is present; otherwise the new pins appear on a
        // later showPins().
        if (isMyPinsVisible) notifyItemChanged(0)
    }

    /** Shows the pins row when there are pins (and this is no muted/unread screen), hides it otherwise. */
    fun showPins() {
        val show = pins.isNotEmpty() && !isMutedScreen
        // Skipping an unchanged state keeps notifyItemInserted and notifyItemRemoved matched to
        // real count changes.
        if (show == isMyPinsVisible) return
        isMyPinsVisible = show
        if (show) notifyItemInserted(0) else notifyItemRemoved(0)
    }

    /**
     * E.g. 5 chats with pins shown give 6 items, with chats at positions 1 to 5.
     */
    override fun getItemCount(): Int = currentList.size + headerCount

    override fun getItemViewType(position: Int): Int =
        if (isMyPinsVisible && position == 0) VIEW_TYPE_PINS else VIEW_TYPE_CHAT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_PINS) {
            val list = RecyclerView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            }
            // Kept so callers can read the pins row's scroll state through recyclerViewState.
            return PinsViewHolder(list).also { pinsViewHolder = it }
        }
        return ChatViewHolder(HistoryitemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PinsViewHolder -> holder.onBind()
            is ChatViewHolder -> getChat(position)?.let { holder.onBind(it, position) }
        }
    }

    inner class ChatViewHolder(val binding: HistoryitemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun onBind(chat: CommonChatHistory, position: Int) {
            val entity = chat.chatHistoryEntity
            val context = binding.root.context
            // Null numeric fields default to 0 throughout this bind.
            val cType = entity.cType ?: 0
            binding.historyTitleText.text = chat.dNameForTitle ?: TitleParser.parseTitle(
                cliqUser, entity.chatId, entity.title, cType, entity.actPartSenderId,
                entity.participantsCount ?: 0, null, entity.isCustomGroup == 1
            )
            binding.parentTitle.visibility = if (chat.parentTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.parentTitle.text = chat.parentTitle
            ChatHistoryTitleUtil.parseDescription(
                cliqUser, context, binding.historyDescription, entity.chatId, entity.title,
                entity.lmTime ?: 0L, entity.lMsgInfo, cType, entity.participantsCount ?: 0,
                entity.isCustomGroup == 1, chat.isTazLastSender ?: false, chat.senderDName, chat.extraMap
            )
            val lmTime = chat.threadBasedLMTime ?: entity.lmTime ?: 0L
            // A missing or non-positive time leaves the time blank rather than formatting it.
            binding.historyTime.text = if (lmTime <= 0L) "" else GlobalSearchUtil.getDate(lmTime, cliqUser)
            val unread = entity.unRead ?: 0
            binding.unreadCountText.visibility = if (unread > 0) View.VISIBLE else View.GONE
            binding.unreadCountText.text = unread.toString()
            binding.muteIcon.visibility = if ((entity.muteInterval ?: 0L) > 0L) View.VISIBLE else View.GONE
            binding.failureImg.visibility = if (chat.failureCount > 0) View.VISIBLE else View.GONE
            // ContextMenuRecyclerView and the fragment's listeners read the row's position from its tag.
            itemView.tag = position
            // Rows moved by a diff are not bound again, so the tag is refreshed before each callback.
            itemView.setOnClickListener { view ->
                view.tag = bindingAdapterPosition
                // The position can be NO_POSITION (-1) during a change; getChat(-1 - headerCount)
                // then returns null and the callback gets a null id.
                onChatClicked?.invoke(getChat(bindingAdapterPosition)?.chatHistoryEntity?.chatId)
                clickListener?.onClick(view)
            }
            itemView.setOnLongClickListener { view ->
                view.tag = bindingAdapterPosition
                // Without a long-click listener the press is reported as not handled.
                longClickListener?.onLongClick(view) ?: false
            }
        }
    }

    /** The pins row: the pinned chats side by side; a tap opens the chat, a long press goes to the pin listener. */
    inner class PinsViewHolder(val pinsRecyclerView: RecyclerView) : RecyclerView.ViewHolder(pinsRecyclerView) {
        /**
         * Read on demand from the nested list's layout manager; null only if it has none.
         */
        val recyclerViewState: Parcelable? get() = pinsRecyclerView.layoutManager?.onSaveInstanceState()

        fun onBind() {
            // Each pin contributes one entry per chat, paired with the pin's id so a long press
            // reports the owning pin; e.g. pins A with 2 chats and B with 1 give 3 entries, the
            // first two tagged A.
            val chats = pins.flatMap { pin -> pin.pinChatList.map { pin.pinID to it } }
            // A new inner adapter is built on every bind, so updatePinList's notifyItemChanged(0)
            // rebuilds the whole row.
            pinsRecyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = chats.size
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                        // 12 dp in pixels, e.g. 12 × 2.0 density = 24 px.
                        val pad = (12 * parent.resources.displayMetrics.density).toInt()
                        setPadding(pad, pad, pad, pad)
                    }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val (pinId, chat) = chats[position]
                    (holder.itemView as TextView).text = chat.title
                    holder.itemView.setOnClickListener { pinChatClickListener?.onPinnedChatClicked(chat.chatID) }
                    holder.itemView.setOnLongClickListener { view ->
                        pinLongPressListener?.onPinLongPressed(view, pinId)
                        // The press counts as handled only when a pin listener is set.
                        pinLongPressListener != null
                    }
                }
            }
            // Restores the saved scroll after the adapter is set, so the row returns to its
            // earlier offset.
            pinScrollState?.let { pinsRecyclerView.layoutManager?.onRestoreInstanceState(it) }
        }
    }

    companion object {
        private const val VIEW_TYPE_CHAT = 0
        private const val VIEW_TYPE_PINS = 1
    }
}
