/*
 * A screen that lists recent chats and, while the user searches, matching people as well, then
 * collects up to ten picked targets and acts on them according to the "type" extra. onCreate reads
 * the extras, builds the adapter, then starts an empty search to fill the list. Each search
 * cancels the previous job; executeAsyncTask queries chats and contacts and passes the cursors to
 * the adapter. ItemClickListener records picks in selectionObjectHashMap, which the adapter also
 * reads. onForwardClicked turns the picks into comma-joined id strings through collectTargets,
 * then forwards messages, uploads files or pins. A failure resets the button through
 * onForwardFailed.
 */
package com.zoho.cliq.chatclient.ui.forward

import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.bots.domain.entities.GlobalSearchBotObject
import com.zoho.cliq.chatclient.channel.domain.entities.GlobalSearchChannelObject
import com.zoho.cliq.chatclient.chats.Search
import com.zoho.cliq.chatclient.chats.SearchType
import com.zoho.cliq.chatclient.chats.domain.entities.GlobalSearchChatObject
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.ActivityForwardBinding
import com.zoho.cliq.chatclient.ui.fileupload.uploadFilesToChat
import com.zoho.cliq.chatclient.ui.pin.PinAction
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduledMessageViewModel
import com.zoho.cliq.chatclient.ui.unfurlHandler.UnfurlViewModel
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.MultiSelectionObject
import com.zoho.cliq.chatclient.utils.remote.ForwardUtil
import com.zoho.cliq.chatclient.utils.search.SearchCursorObject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Picks the chats that the started-with content goes to. "type" says what is sent: 1 and 6 forward
 * the messages in "list" (from chat "chid"), 3 adds the picked chats to a pin folder
 * ("pin_action", "pin_category_id"), 4 sends the files of "urilist".
 */
class ForwardActivity : Hilt_ForwardActivity() {

    /**
     * All four are scoped to this activity through viewModels(), so they outlive configuration
     * changes.
     */
    internal val viewModel: ForwardActivityViewModel by viewModels()
    internal val unfurlViewModel: UnfurlViewModel by viewModels()
    internal val scheduledMessageViewModel: ScheduledMessageViewModel by viewModels()
    internal val pinViewModel: PinViewModel by viewModels()

    /**
     * These are set in onCreate; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ActivityForwardBinding
    internal lateinit var forwardAdapter: ForwardAdapter
    internal lateinit var forwardButton: ImageButton
    internal lateinit var forwardProgressBar: ProgressBar
    internal lateinit var forwardActionLayout: View
    internal lateinit var linkEditText: com.zoho.cliq.chatclient.ui.views.ChatEditText
    internal lateinit var composerTextCount: TextView
    internal lateinit var messageDropDownRecyclerview: RecyclerView
    internal lateinit var createNewFolderComposeView: ComposeView
    internal var unfurlParent: View? = null
    internal var showUnfurl = false
    /** A separate search toolbar that the search pieces reveal; this layout has none (search sits in the main toolbar). */
    internal var searchToolBar: Toolbar? = null
    internal var searchObj: Search? = null

    /** Picked targets keyed by chat id (or zuid), at most 10. */
    internal val selectionObjectHashMap = HashMap<String, MultiSelectionObject>()
    /**
     * Comma-joined chat ids rebuilt by collectTargets. For example, a picked chat "a" and channel
     * "b" give "a,b", in HashMap iteration order.
     */
    internal var forwardChatIdLists: String? = null
    internal var userIds: String? = null
    internal var lastRefreshedTimeStamp = 0L
    /**
     * Blocks a second send while one is running; only onForwardFailed clears it.
     */
    internal var isSendClicked = false
    internal var isApiCallMade = false
    internal var appColour = 0

    /**
     * Stays 1 when the intent has no "type" extra.
     */
    private var type = 1
    private var chatId: String? = null
    private var msgList: String? = null
    private var searchJob: Job? = null

    override fun refreshTheme(isrecreate: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForwardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        type = intent.getIntExtra("type", 1)
        chatId = intent.getStringExtra("chid")
        msgList = intent.getStringExtra("list")

        forwardButton = binding.forwardactionbutton
        forwardProgressBar = binding.forwardProgressBar
        forwardActionLayout = binding.forwardactionlayout
        linkEditText = binding.linkEditText
        composerTextCount = binding.linkEditCount
        messageDropDownRecyclerview = binding.msgdropdownlist
        createNewFolderComposeView = binding.forwardCreateNewFolder
        searchObj = Search()
        setSupportActionBar(binding.toolBar.root)
        // Color.parseColor throws IllegalArgumentException if the user's colour string cannot be
        // parsed.
        appColour = Color.parseColor(getAppColor(viewModel.cliqUser))
        forwardProgressBar.visibility = View.GONE

        // The adapter must exist before initializeList, because the search it starts writes into
        // forwardAdapter.
        initHandlers()
        initializeList()
        forwardButton.setOnClickListener { onForwardClicked() }
        // Nothing is selected yet, so this hides the bottom send bar.
        updateForwardButton()
        if (intent.getStringExtra("pin_action") == PinAction.CreateNewFolder.actionName) {
            applyCreateFolderTheme(viewModel.cliqUser)
        }
        lifecycleScope.launch { fetchPresenceOnCreate() }
    }

    /** A search item on the toolbar: typing narrows the list, closing it shows the recent chats again. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The ref lets ForwardActivitySearchToolBarListener reach the same SearchView the menu
        // item shows.
        val searchView = Ref.ObjectRef<SearchView?>()
        searchView.element = SearchView(this).apply {
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean = false

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Search gets the raw text, but the query is trimmed: for example, "  ab "
                    // searches "ab".
                    searchObj?.updateData(newText)
                    search(newText?.trim() ?: "")
                    return true
                }
            })
        }
        // The item always shows its icon and expands into the SearchView; the expand listener
        // handles collapse.
        menu.add(R.string.pin_search_hint).setIcon(R.drawable.pin_search_icon).setActionView(searchView.element)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
            .setOnActionExpandListener(ForwardActivitySearchToolBarListener(searchView, this))
        return true
    }

    /** Builds the list adapter for the current user. */
    internal fun initHandlers() {
        forwardAdapter = ForwardAdapter(viewModel.cliqUser, this, null, ItemClickListener(), false, lifecycleScope)
        // The adapter's modes: 3 lists pins (no section headings), 2 caps the picks at 10.
        forwardAdapter.setIsAdd(true, selectionObjectHashMap, if (type == 3) 3 else 2)
        binding.forwardRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.forwardRecyclerview.adapter = forwardAdapter
    }

    /** Loads the recent chats (no search text). */
    internal fun initializeList() {
        search("")
    }

    internal fun search(query: String) {
        // Cancelling the previous search stops its results from overwriting a newer query's
        // results.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            // An empty query is the first load (empty check on) with limit -1; otherwise the limit
            // is 60. For example, "ab" gives false and 60.
            ExecuteSearchTaskJob(query.isEmpty(), this@ForwardActivity, if (query.isEmpty()) -1 else 60, query).invoke()
        }
    }

    /**
     * Queries the chats matching the text and hands the cursor to the adapter; "true" in params marks
     * the first load, after which the empty state is checked.
     */
    internal suspend fun executeAsyncTask(limit: Int, query: String, vararg params: String) {
        val cursor = Ref.ObjectRef<Cursor?>()
        val isCheckEmpty = Ref.BooleanRef()
        // For example, params ("true") gives true; no params gives false.
        isCheckEmpty.element = params.isNotEmpty() && params[0] == "true"
        val pinFolderId = intent.getStringExtra("pin_category_id")
        // The text becomes a SQL LIKE pattern, for example "ab" becomes "%ab%"; the chatList extra
        // is passed only when a pin folder id is present.
        refreshHistoryQueryInto(
            cursor, query.ifEmpty { null }, if (query.isEmpty()) null else "%$query%", "", limit,
            type != 3, false, if (pinFolderId != null) intent.getStringArrayListExtra("chatList") else null,
        )
        // People are searched by name as the adapter's "view more" does; no text (or pins) leaves none, which drops their section.
        val contactCursor = if (type == 3 || query.isEmpty()) null else withContext(Dispatchers.IO + NonCancellable) {
            ContactLocalDataSource().refreshContactQuery(
                viewModel.cliqUser, "*,${SearchType.USER.ordinal} as gstype", query, query, null, limit, true
            )
        }
        // If a newer search cancelled this one, both cursors are closed and ensureActive throws
        // CancellationException, so stale cursors never reach the adapter.
        if (!currentCoroutineContext().isActive) {
            contactCursor?.close()
            cursor.element?.close()
            currentCoroutineContext().ensureActive()
        }
        forwardAdapter.updateSearch(query)
        // The user section comes before the chat section; a null contact cursor leaves that
        // section empty.
        forwardAdapter.updateCursor(
            arrayListOf(
                SearchCursorObject(SearchType.USER.ordinal, contactCursor, false),
                SearchCursorObject(SearchType.CHAT.ordinal, cursor.element, false),
            ), false
        )
        // ExecuteAsyncTaskBlock runs on the main thread because it may touch views.
        withContext(Dispatchers.Main) {
            ExecuteAsyncTaskBlock(this@ForwardActivity, query, isCheckEmpty).invoke()
        }
    }

    internal fun onPostExecute(msg: String, isCheckEmpty: Boolean) {
        // The empty state is checked only when the caller asked for it.
        if (isCheckEmpty) checkEmptyState()
    }

    /** Shows the empty state when the list holds nothing. */
    internal fun checkEmptyState() {
        val isEmpty = forwardAdapter.currentList.isEmpty()
        binding.emptystateSearch.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.forwardRecyclerview.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    internal fun checkAndInitiatePresenceFetch() {
        // Asks for presence across the whole list, positions 0 through itemCount-1; nothing is
        // fetched when no zuids come back.
        val zuids = forwardAdapter.getPresenceRequiredZuids(0, forwardAdapter.itemCount - 1)
        if (!zuids.isNullOrEmpty()) viewModel.fetchUserPresence(zuids)
    }

    internal fun hidePopup() {
        binding.msgdropdownparent.visibility = View.GONE
    }

    private fun updateForwardButton() {
        // The send bar is visible only while at least one target is picked.
        binding.forwardbottomlayout.visibility = if (selectionObjectHashMap.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Splits the picks into chat ids and user ids (comma separated, null when none). */
    private fun collectTargets() {
        // Picks of type 1 are users, keyed by zuid; every other type counts as a chat. Entries
        // with a null id are dropped.
        val chats = selectionObjectHashMap.values.filter { it.type != 1 }.mapNotNull { it.id }
        val users = selectionObjectHashMap.values.filter { it.type == 1 }.mapNotNull { it.id }
        forwardChatIdLists = if (chats.isEmpty()) null else chats.joinToString(",")
        userIds = if (users.isEmpty()) null else users.joinToString(",")
    }

    private fun onForwardClicked() {
        // This ignores taps while a send is running or when nothing is picked.
        if (isSendClicked || selectionObjectHashMap.isEmpty()) return
        isSendClicked = true
        collectTargets()
        // The spinner replaces the button until the send ends or onForwardFailed restores it.
        forwardProgressBar.visibility = View.VISIBLE
        forwardButton.visibility = View.GONE
        val cliqUser = viewModel.cliqUser
        when (type) {
            3 -> {
                val chatIds = selectionObjectHashMap.values.mapNotNull { it.id }
                val folderId = intent.getStringExtra("pin_category_id")
                // With the new-folder action or no folder id, a folder-creation sheet opens
                // instead; isSendClicked stays true.
                if (intent.getStringExtra("pin_action") == PinAction.CreateNewFolder.actionName || folderId == null) {
                    pinViewModel.showCreateFolderBottomSheet()
                } else {
                    pinViewModel.addPinsToFolder(folderId, chatIds)
                    lifecycleScope.launch { finishAfterDelay() }
                }
            }
            4 -> {
                val uris = intent.getStringArrayListExtra("urilist") ?: arrayListOf()
                // Only chat ids are used here; the list is empty when no chat was picked.
                val chatIds = forwardChatIdLists?.split(",") ?: emptyList()
                lifecycleScope.launch(Dispatchers.IO) {
                    // Runs on IO, uploading every URI to each chat in turn.
                    chatIds.forEach { uploadFilesToChat(cliqUser, it, uris, null, null) }
                    withContext(Dispatchers.Main) {
                        // Success is reported and the screen closed on the main thread, after all
                        // uploads have been called.
                        ForwardDelegatingResultListener(this@ForwardActivity).onForwardSuccess()
                        finish()
                    }
                }
            }
            else -> {
                // The outer brackets are stripped, for example " [a,b] " becomes "a,b".
                val list = msgList?.trim()?.removePrefix("[")?.removeSuffix("]")
                // A missing "chid" extra is passed as an empty string.
                val forwardUtil = ForwardUtil(cliqUser, chatId ?: "", forwardChatIdLists, userIds, list, false)
                // Results go through ForwardDelegatingResultListener, which can call back into
                // this activity.
                forwardUtil.forwardUtilListener = ForwardDelegatingResultListener(this)
                forwardUtil.start()
            }
        }
    }

    /** Schedules the typed text to each picked chat. */
    internal fun sendScheduleMessage(scheduleStatus: String?, scheduleTime: Long, timeZone: String?) {
        // Rebuilds the ids from the current selection; only forwardChatIdLists is scheduled to,
        // not userIds.
        collectTargets()
        forwardChatIdLists?.split(",")?.forEach {
            scheduledMessageViewModel.createTextScheduleMessage(
                it, null, SpannableStringBuilder(linkEditText.text ?: ""), scheduleTime, scheduleStatus, timeZone,
                null, null, null, false
            )
        }
        // The activity closes as soon as every request has been queued.
        finish()
    }

    /**
     * Finishes the given activity rather than this one.
     */
    internal suspend fun afterFolderCreated(activity: ForwardActivity) {
        activity.finishAfterDelay()
    }

    internal fun onForwardFailed(errorResponse: String?) {
        // Runs on the UI thread, so it can be called from any thread.
        runOnUiThread {
            if (errorResponse.isNullOrEmpty()) {
                // An empty or null error shows the generic connection-failed text.
                ViewUtil.showToastMessage(this, getString(R.string.cliq_connection_failed))
            } else {
                ViewUtil.showToastMessage(this, errorResponse)
            }
            // Allows the user to send again.
            isSendClicked = false
            forwardProgressBar.visibility = View.GONE
            forwardButton.visibility = View.VISIBLE
        }
    }

    /** Toggles the tapped row in the selection (at most 10). */
    private inner class ItemClickListener : com.zoho.cliq.chatclient.ui.adapter.search.SearchItemClickListener() {
        override fun onClick(view: View) {
            // The row's tag holds its adapter position; rows whose tag is not an Int are ignored.
            val pos = view.tag as? Int ?: return
            val item = forwardAdapter.currentList.getOrNull(pos) ?: return
            // Kinds are 1 for users, 2 for chats and bots, 3 for channels; a row with a null id is
            // ignored.
            val selection = when (item) {
                is GlobalSearchChatObject -> item.chatId?.let { MultiSelectionObject(it, 2, item.title) }
                is GlobalSearchChannelObject -> item.chatId?.let { MultiSelectionObject(it, 3, item.name) }
                is GlobalSearchBotObject -> item.chatId?.let { MultiSelectionObject(it, 2, item.name) }
                is com.zoho.cliq.chatclient.models.search.GlobalSearchUserObject -> item.zuId?.let { MultiSelectionObject(it, 1, item.dName) }
                else -> null
            } ?: return
            // The id is the non-null chatId or zuId passed in above.
            val key = selection.id!!
            // Records whether the list was full before this tap, so leaving the cap can be
            // detected.
            val wasFull = selectionObjectHashMap.size == 10
            if (selectionObjectHashMap.containsKey(key)) {
                selectionObjectHashMap.remove(key)
            } else if (selectionObjectHashMap.size < 10) {
                selectionObjectHashMap[key] = selection
            }
            // Reaching or leaving ten selections changes the opacity of every row, not only this one.
            if (wasFull || selectionObjectHashMap.size == 10) forwardAdapter.notifyDataSetChanged() else forwardAdapter.notifyItemChanged(pos)
            updateForwardButton()
        }
    }
}
