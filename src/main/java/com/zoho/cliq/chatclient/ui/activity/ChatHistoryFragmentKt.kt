/*
 * The fragment reads its arguments in onCreate to set the chat filter, a pin-folder id and the
 * unread and thread switches. onViewCreated then starts the observers: pin changes and every
 * change of the chat or thread tables lead to refreshCurrentData. refreshCurrentData runs one
 * cancellable load and then redraws the empty state. At the same time it asks the view model to
 * fetch chats from the server for the filter, and scrolling to the bottom asks for older chats.
 * Taps reach the host through ItemClickListener, with each row's adapter position carried in its
 * view's tag.
 */
package com.zoho.cliq.chatclient.ui.activity

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.ChatCategoriesConfHelper
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.entities.CommonChatHistory
import com.zoho.cliq.chatclient.chathistory.ChatHistoryFetcherKt
import com.zoho.cliq.chatclient.chathistory.domain.entities.ChatHistoryData
import com.zoho.cliq.chatclient.chats.ChatFilter
import com.zoho.cliq.chatclient.chats.getChatFilterFromApiValue
import com.zoho.cliq.chatclient.chats.getToChatState
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.pin.domain.Pin
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chathistory.ChatHistoryAdapter
import com.zoho.cliq.chatclient.ui.chathistory.pin.PinClickListener
import com.zoho.cliq.chatclient.ui.databinding.FragmentChatHistoryBinding
import com.zoho.cliq.chatclient.ui.pin.Filters
import com.zoho.cliq.chatclient.ui.pin.PinActionsHelper
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel
import com.zoho.cliq.chatclient.ui.chatListing.ChatListingHolderViewmodel
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * The chat list: the user's chats of one chat type (arguments "filter_type", "is_unread",
 * "list_threads", "hideMutedChats", "hidePins", "currentuser") read from the SDK's database; reloads
 * when the chat tables change; a tap on a chat goes to the [ItemClickListener].
 */
@AndroidEntryPoint
class ChatHistoryFragmentKt : Hilt_ChatHistoryFragmentKt(), View.OnClickListener, View.OnLongClickListener,
    ChatHistoryAdapter.AdapterCallBack, ChatHistoryAdapter.PinChatClickListener {

    /**
     * onLongClick first tries the five-argument long click and falls back to the two-argument one
     * only when that returns false, which its default body does.
     */
    interface ItemClickListener {
        fun onItemClicked(chatHistory: CommonChatHistory?)
        fun onItemLongClicked(activity: FragmentActivity?, chatHistory: CommonChatHistory): Boolean
        fun onItemLongClicked(
            activity: FragmentActivity?, fragmentManager: FragmentManager, chatHistory: CommonChatHistory,
            loader: LoadingProgressDialog?, muteInterval: Long?
        ): Boolean = false
    }

    private var itemClickListener: ItemClickListener? = null

    fun setItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    var cliqUser: CliqUser? = null
    var binding: FragmentChatHistoryBinding? = null
    /**
     * Read by refreshPresenceFetchOnDataChange to find the users whose presence to fetch.
     */
    var historylist: List<CommonChatHistory>? = null
    /**
     * Set to null in onDestroyView; onResume treats a non-null adapter as a sign that the list was
     * loaded before.
     */
    var chadapter: ChatHistoryAdapter? = null

    /** A pending reload after a change of the chat tables. */
    var refreshJob: Job? = null
    /**
     * The load that refreshCurrentData launches; each new load and each table change cancels it,
     * so only the latest load goes on to handleEmptyState.
     */
    private var loadJob: Job? = null
    private var chatFilter: ChatFilter = ChatFilter.AllChats
    /**
     * Derived from chatFilter in onCreate; it keeps the initial 1 only until then.
     */
    var currentState = 1
    var searchmsg: String? = null
    var listThreads = false
    var loadOnlyUnreadChats = false
    /**
     * Empty unless the filter argument names a pin folder; a non-empty value makes an empty list
     * offer its add-chats button.
     */
    var folderID = ""
    /**
     * When chat categories are enabled, an empty list shows the empty state only while this stays
     * true.
     */
    var isFolderListEmpty = true
    val concatAdapter = ConcatAdapter()
    var pinViewModel: PinViewModel? = null
    val chatHistoryViewModel: ChatHistoryViewModel by viewModels()
    val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    private val chatListingHolderViewmodel: ChatListingHolderViewmodel by activityViewModels()
    var showMutedActivity = false
    var isMutedOrUnreadActivity = false
    var pinScrollState: Parcelable? = null
    var lastClickedChatId: String? = null
    /**
     * Changed only through setIsLoading, so the empty-state spinner and text follow each change;
     * fetchOlderChats also uses it so that only one fetch of older chats runs at a time.
     */
    private var isLoading = false

    val pinClickListener = object : PinClickListener {
        override fun onPinBadgeClicked() {
            val user = cliqUser ?: return
            PinActionsHelper.navigateToEditPins(requireActivity(), user.zuid)
        }

        override fun onPinLongPressed(view: View, pinId: String) {
            val user = cliqUser ?: return
            pinViewModel?.let { PinActionsHelper.removePin(view.context, user, it, pinId) }
        }
    }

    /**
     * Without a user this is false.
     */
    val isLevel4LogsEnabled: Boolean
        get() = cliqUser?.let { ClientSyncManager.getInstance(it).clientSyncConfiguration.isLevel4LogsEnabled } ?: false

    /** The pins the list shows on top; none when the host hides pins. */
    val pinList: List<Pin>?
        get() = if (pinViewModel == null) null else mainActivityViewModel.pinList

    fun isChatCategoriesEnabled() = ChatCategoriesConfHelper.isChatCategoriesEnabled(cliqUser)

    /**
     * Asks for the first page (offset 0), in search mode whenever a non-blank search text is set.
     */
    suspend fun getCursorInSus(): ChatHistoryData =
        getCursorInSusResultList(!searchmsg.isNullOrBlank(), this, 0, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        val zuid = args?.getString("currentuser")
        // A "currentuser" argument picks that account, otherwise the current one; if neither is
        // found, cliqUser stays null and the view setup, resume and click handlers return early.
        cliqUser = if (zuid != null) CommonUtil.getCurrentUser(requireContext(), zuid) else CommonUtil.getCurrentUser()
        // Without a "filter_type" argument the list shows all chats.
        val filterType = args?.getString("filter_type") ?: Filters.AllChats.id
        chatFilter = getChatFilterFromApiValue(filterType)
        // A chat-list tab of a pin folder is named by the folder's id (pin/Filters.kt).
        if (chatFilter == ChatFilter.AllChats && filterType != API_VALUE_ALL &&
            filterType != Filters.CategorizedChats.id && filterType.isNotBlank()
        ) {
            chatFilter = ChatFilter.PinFolder
            folderID = filterType
        }
        currentState = chatFilter.getToChatState()
        loadOnlyUnreadChats = args?.getBoolean("is_unread", false) ?: false
        listThreads = args?.getBoolean("list_threads", false) ?: false
        showMutedActivity = chatFilter == ChatFilter.Muted
        isMutedOrUnreadActivity = showMutedActivity || loadOnlyUnreadChats
        // With "hidePins" set, pinViewModel stays null, so pinList is null and the pin long-press
        // handler does nothing.
        if (args?.getBoolean("hidePins", false) != true) {
            pinViewModel = ViewModelProvider(this)[PinViewModel::class.java]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentChatHistoryBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.historyListView.layoutManager = LinearLayoutManager(requireContext())
        binding.historyListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy > 0 means the list scrolled down, and canScrollVertically(1) being false
                // means it reached the bottom. Every such scroll event calls fetchOlderChats,
                // whose isLoading check keeps a second fetch from starting.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) fetchOlderChats()
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a user, no observer or fetch is set up.
        val user = cliqUser ?: return
        observeOldestChats()
        // The pins are stored on the activity-scoped view model, which pinList reads, and the
        // reload then shows them.
        pinViewModel?.pinLiveData?.observe(viewLifecycleOwner) { pins ->
            mainActivityViewModel.pinList = pins
            refreshCurrentData()
        }
        // Reload whenever the chat or thread tables change (and once right away): the database's change counters, which
        // the SDK's content provider bumps for its writes (Room's invalidation tracker never sees those).
        val db = SqlToRoomDatabase.getDatabase(requireContext(), user)
        viewLifecycleOwner.lifecycleScope.launch {
            merge(db.historyChangeFlow, db.threadChangeFlow)
                .chatHistoryFlow()
                .collect {
                    // Cancelling the pending reload on each emission turns a burst of table
                    // changes within REFRESH_DELAY_MS (300 ms) into a single reload.
                    refreshJob?.cancel()
                    // A load still running may have read the chats before this change; it would cancel the reload.
                    loadJob?.cancel()
                    refreshJob = viewLifecycleOwner.lifecycleScope.launch {
                        delay(REFRESH_DELAY_MS)
                        refreshCurrentData()
                    }
                }
        }
        // Muted chats have their own fetch, pin folders and My Pins fetch nothing from the server,
        // and every other filter fetches the latest chats from its last sync time.
        if (chatFilter == ChatFilter.Muted) {
            chatHistoryViewModel.fetchMutedChats(user)
        } else if (chatFilter != ChatFilter.PinFolder && chatFilter != ChatFilter.MyPins) {
            chatHistoryViewModel.fetchLatestChats(user, chatFilter, ChatHistoryFetcherKt.getHistorySyncFromTimeByType(user, chatFilter))
        }
        // The org's users (contacts), channels, groups and commands are synced as the chat listing does.
        chatListingHolderViewmodel.fetchOrgResources(user)
    }

    override fun onResume() {
        super.onResume()
        val user = cliqUser ?: return
        // On the first resume the adapter is still null, so only later resumes re-check the
        // database and the last clicked chat.
        if (chadapter != null) {
            refreshIfDatabaseOpen(SqlToRoomDatabase.getDatabase(requireContext(), user))
            updateLastClickedChat()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these ends the view-bound work: refreshCurrentData, handleEmptyState and
        // handleMessageUpdate return early once binding is null.
        chadapter = null
        binding = null
    }

    fun refreshCurrentData() {
        if (binding == null) return
        loadJob?.cancel()
        // The load runs in the view's lifecycle scope, so it is cancelled with the view, and the
        // empty state is redrawn only after the load finishes.
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            loadChatsJob()
            handleEmptyState()
        }
    }

    /** Reloads the row of [chatId] from the database (after the user comes back from that chat). */
    fun handleMessageUpdate(chatId: String?) {
        val user = cliqUser ?: return
        if (binding == null) return
        val db = SqlToRoomDatabase.getDatabase(requireContext(), user)
        viewLifecycleOwner.lifecycleScope.launch { handleMessageUpdateLoadChat(db, chatId, this@ChatHistoryFragmentKt) }
    }

    fun refreshPresenceFetchOnDataChange() {
        if (!chatHistoryViewModel.userPresenceEnabled) return
        // The set removes duplicate users and skips rows without a zuid; no request is sent when
        // none remain.
        val zuids = historylist?.mapNotNull { it.zuid }?.toSet().orEmpty()
        if (zuids.isNotEmpty()) chatHistoryViewModel.fetchUserPresence(zuids)
    }

    /**
     * A missing adapter counts as zero chats.
     */
    fun handleEmptyState() = handleEmptyState(chadapter?.currentList?.size ?: 0)

    fun handleEmptyState(chatCount: Int) {
        val binding = binding ?: return
        // Example: 0 chats with categories enabled and isFolderListEmpty false gives isEmpty
        // false, so the empty-state view stays hidden.
        val isEmpty = chatCount == 0 && (!isChatCategoriesEnabled() || isFolderListEmpty)
        binding.emptyStateParent.visibility = if (isEmpty) View.VISIBLE else View.GONE
        // The spinner shows only for an empty list that is still loading, and the empty text is
        // hidden for as long as loading lasts.
        binding.emptyStateProgressBar.visibility = if (isEmpty && isLoading) View.VISIBLE else View.GONE
        binding.emptyStateChatText.setText(R.string.cliq_chat_history_empty)
        binding.emptyStateChatText.visibility = if (isLoading) View.GONE else View.VISIBLE
        // An empty pin folder offers to add chats to it.
        val offerAddPins = isEmpty && folderID.isNotEmpty()
        binding.emptyStateButton.visibility = if (offerAddPins) View.VISIBLE else View.GONE
        if (offerAddPins) {
            binding.emptyStateButtonText.setText(R.string.add_chats)
            // The listener is set again on each call; the button stays hidden unless the list is
            // an empty pin folder.
            binding.emptyStateButton.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch { handleEmptyStateAddPinsToFolder(this@ChatHistoryFragmentKt) }
            }
        }
    }

    fun setIsLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        handleEmptyState()
    }

    /** At the end of the list: asks the server for the chats older than the oldest one shown. */
    private fun fetchOlderChats() {
        val user = cliqUser ?: return
        // No paging happens while a fetch is running or while search results are shown.
        if (isLoading || !searchmsg.isNullOrBlank()) return
        // The last row's lmTime is the cursor for the request; an empty list or a row without a
        // time sends nothing.
        val oldest = chadapter?.currentList?.lastOrNull()?.chatHistoryEntity?.lmTime ?: return
        // Marking the list as loading before the request makes further scroll events stop at the
        // isLoading check.
        setIsLoading(true)
        chatHistoryViewModel.fetchOldestChats(user, chatFilter, oldest)
    }

    override fun onClick(view: View) {
        // A row's view tag holds its adapter position; a missing or non-Int tag, or an unknown
        // position, ignores the tap.
        val chat = (view.tag as? Int)?.let { chadapter?.getChat(it) } ?: return
        lastClickedChatId = chat.chatHistoryEntity.chatId
        itemClickListener?.onItemClicked(chat)
    }

    override fun onLongClick(view: View): Boolean {
        val chat = (view.tag as? Int)?.let { chadapter?.getChat(it) } ?: return false
        val listener = itemClickListener ?: return false
        return listener.onItemLongClicked(activity, childFragmentManager, chat, null, chat.chatHistoryEntity.muteInterval) ||
            listener.onItemLongClicked(activity, chat)
    }

    override fun onChangesCommitted() {
        handleEmptyState()
    }

    /**
     * The chat is read from the database in the view's scope; if no row exists for chatId, nothing
     * reaches the listener.
     */
    override fun onPinnedChatClicked(chatId: String) {
        val user = cliqUser ?: return
        lastClickedChatId = chatId
        viewLifecycleOwner.lifecycleScope.launch {
            val entity = SqlToRoomDatabase.getDatabase(requireContext(), user).roomChatHistoryDao().getChatHistoryByChId(chatId)
                ?: return@launch
            // The pinned chat is handed over with no presence or status data.
            itemClickListener?.onItemClicked(CommonChatHistory(entity, zuid = null, sCode = null, sType = null, userPresenceEntity = null))
        }
    }

    companion object {
        /**
         * The delay that groups table changes into one reload.
         */
        private const val REFRESH_DELAY_MS = 300L
        /**
         * The API value of the all-chats filter, which onCreate excludes from the pin-folder case.
         */
        private const val API_VALUE_ALL = "all"
    }
}
