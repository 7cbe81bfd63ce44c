/*
 * Lets the user pick reminder assignees from contacts, chats and channels, and returns the picks
 * to the caller as the activity result. onCreate reads the current user and any earlier picks from
 * the intent extras and draws them as chips. It then sets up the search toolbar and the debounce
 * handlers, and fills the three lists through initializeList. Each change to the query text runs
 * every adapter's filter provider, which queries the local database again, and a delayed handler
 * message asks for a remote search when fewer than five rows match. A local "search" broadcast
 * then fills the matching section again. All picks live in selectionObjectHashMap, which the
 * adapters share, and the forward button turns that map back into the "selection_list" extra.
 */
package com.zoho.cliq.chatclient.ui.activity

import com.zoho.cliq.chatclient.ui.util.applyImeWindowInset
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.core.view.WindowInsetsCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.amulyakhare.textdrawable.TextDrawable
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.data.datasources.local.ChannelLocalDataSource
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.chats.Search
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ContactQueries
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.adapter.search.SearchChannelAdapter
import com.zoho.cliq.chatclient.ui.adapter.search.SearchContactAdapter
import com.zoho.cliq.chatclient.ui.adapter.search.SearchHistoryAdapter
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.ActivityReminderassigneesBinding
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.circleReveal
import com.zoho.cliq.chatclient.ui.util.DecorViewUtil
import com.zoho.cliq.chatclient.ui.util.MemberLayoutUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.RoundImageDrawable
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.MultiSelectionObject
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtilKt
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.remote.GetORGUsersInfoUtil
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable
import java.util.HashMap
import javax.inject.Inject

/**
 * Hilt builds this activity through the generated base class, and that is how
 * channelLocalDataSource gets set. Without that injection, refreshChannelQuery returns null and
 * the channel section cannot load any rows.
 */
@AndroidEntryPoint
class ReminderAssigneesActivity : Hilt_ReminderAssigneesActivity() {

    private var chatClickListener: ChatClickListener? = null

    private var channelClickListener: ChannelClickListener? = null

    private var contactClickListener: ContactClickListener? = null

    /**
     * Set to true whenever a chat or a channel is picked, whether it is restored from extras or
     * clicked. While it is true, the contact view-more is ignored and dimmed, and contact rows are
     * made non-clickable.
     */
    private var isChatSelected = false

    /**
     * Set to true whenever a contact is picked. While it is true, the chat and channel view-more
     * buttons are ignored and dimmed, and chat and channel rows are made non-clickable.
     */
    private var isContactSelected = false

    /**
     * Holds the trimmed query text. It is null until the user types, and it becomes an empty
     * string once the query is cleared. The populate methods, the view-more buttons and refreshAll
     * all read it.
     */
    var searchKey: String? = null

    var contactsAdapter: SearchContactAdapter? = null

    var chatsAdapter: SearchHistoryAdapter? = null

    var channelAdapter: SearchChannelAdapter? = null

    var cliqUser: CliqUser? = null

    /**
     * These three flags raise a section's row limit from 5 to 50 and keep that section's view-more
     * button hidden. Once set to true, nothing in this class sets them back to false.
     */
    var isContactViewMoreClicked = false

    var isChannelViewMoreClicked = false

    var isChatViewMoreClicked = false

    lateinit var binding: ActivityReminderassigneesBinding

    private var itemSearch: MenuItem? = null

    private var searchMenu: Menu? = null

    /**
     * These three flags come from the "hide_*" extras. A hidden section returns early from its
     * populate method, so it never gets an adapter and refreshAll skips it.
     */
    private var isHideContact = false

    private var isHideChat = false

    private var isHideChannel = false

    private var chatLongClickListener: ChatLongClickListener? = null

    /**
     * The three handlers debounce remote searches. A filter provider removes any queued message
     * with what=1 before it posts a new one, so only the text typed last is searched once 1000 ms
     * have passed.
     */
    private var contactHandler: Handler? = null

    private var channelHandler: Handler? = null

    private var chatHandler: Handler? = null

    @Inject
    @JvmField
    var channelLocalDataSource: ChannelLocalDataSource? = null

    /**
     * Used as a set of sections that are waiting for a remote search. A section is added when its
     * handler starts a search and removed when its broadcast arrives. While the set is not empty,
     * checkEmptyState keeps the result layout and the loader up.
     */
    private val loadList = Hashtable<Loader, Loader>()

    private val contactLocalDataSource = ContactLocalDataSource()

    /**
     * Maps an id to the picked item. Type 1 is a contact keyed by ZUID, type 2 is a chat and type
     * 3 is a channel, both keyed by chat id. The same map is handed to each adapter through
     * setIsAdd, so rows can show whether they are picked.
     */
    private val selectionObjectHashMap = HashMap<String, MultiSelectionObject>()

    /**
     * Names the three sections that can have a remote search pending in loadList.
     */
    enum class Loader {
        Contact,
        Chat,
        Channel
    }

    /**
     * Builds the screen, restores the picks that came in the extras, and then fills the lists. The
     * steps run in order: listeners, then handlers, then initializeList, because the adapters and
     * filter providers dereference the listeners and handlers with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReminderassigneesBinding.inflate(layoutInflater)
        setContentView(binding.root,false)
        setSupportActionBar(binding.toolBar.root);
        val extras = intent.extras
        // Callers must pass "currentuser". Many later calls use cliqUser!!, and they need it to be
        // set.
        if (extras != null && extras.containsKey("currentuser")) {
            cliqUser =
                CommonUtil.getCurrentUser(this, extras.getString("currentuser"))
        }
        ViewUtil.setTypeFace(cliqUser, binding.toolBar.root)
        setSearchToolBar()

        val actionBar = supportActionBar
        actionBar?.let {
            it.setDisplayShowHomeEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(getDrawable(R.drawable.cliq_ic_back_color_primary1))
            it.title = getString(R.string.chat_reminder_assignees)
        }
        // Removing the item animators lets rows redraw without change animations when
        // notifyItemChanged toggles their picked state.
        binding.contactRecyclerView.itemAnimator = null
        binding.channelRecyclerView.itemAnimator = null
        binding.chatRecyclerView.itemAnimator = null
        DecorViewUtil.setStatusBar(this, cliqUser!!, ColorConstants.isDarkTheme(cliqUser), false)

        ViewUtil.setFont(
            cliqUser,
            binding.contactTitle,
            FontUtil.getTypeface(
                "Roboto-Regular"
            )
        )
        ViewUtil.setFont(
            cliqUser,
            binding.channelTitle,
            FontUtil.getTypeface(
                "Roboto-Regular"
            )
        )
        ViewUtil.setFont(
            cliqUser,
            binding.chatTitle,
            FontUtil.getTypeface(
                "Roboto-Regular"
            )
        )
        // All sections start hidden, and initializeList and the filter providers decide what to
        // show. The bottom bar stays hidden until at least one pick exists.
        binding.contactParent.visibility = View.GONE
        binding.channelParent.visibility = View.GONE
        binding.chatParent.visibility = View.GONE
        binding.multiSelectBtm.visibility = View.GONE
        // Keeps the bottom bar above whatever covers the bottom of the screen. When the keyboard
        // shows with an IME bottom inset of 800 px, the bottom margin becomes 800. When the
        // keyboard is closed, the margin falls back to the navigation bar inset.
        binding.multiSelectBtm.applyImeWindowInset { v, insets ->
            val isVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val imeInset = insets.getInsets(WindowInsetsCompat.Type.ime())
            val navInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams

            if (isVisible) {
                layoutParams.bottomMargin = imeInset.bottom
            } else {
                layoutParams.bottomMargin = navInset.bottom
            }

            v.layoutParams = layoutParams
        }

        (binding.forwardActionButton.getBackground()).colorFilter =
            PorterDuffColorFilter(Color.parseColor(getAppColor(cliqUser)), PorterDuff.Mode.SRC_ATOP);
        // The adapters are built later in initializeList, and they take these listeners with !!,
        // so the listeners have to exist first.
        contactClickListener = ContactClickListener()
        channelClickListener = ChannelClickListener()
        chatClickListener = ChatClickListener()
        chatLongClickListener = ChatLongClickListener()

        isContactSelected = false
        isChatSelected = false
        searchKey = null
        // "selection_list" is a list of maps serialized by HttpDataWraper, in the same shape the
        // forward button writes. Entries that have "chat_id" are chats or channels and carry a
        // "title". All other entries carry "id", "name" and a numeric "type".
        intent.extras?.let {
            val objectString = it.getString("selection_list")
            isHideContact = it.getBoolean("hide_contact", false)
            isHideChat = it.getBoolean("hide_chat", false)
            isHideChannel = it.getBoolean("hide_channel", false)
            (HttpDataWraper.getObject(objectString) as ArrayList<*>?)?.let {
                if (it.isNotEmpty()) {
                    for (item in it) {
                        (item as Map<*, *>).let {
                            val id: String?
                            val title: String?
                            if (it.containsKey("chat_id")) {
                                id = ZCUtil.getString(it["chat_id"])
                                title = ZCUtil.getString(it["title"])
                                // ChatServiceUtil.isChatChannel decides whether a restored chat id
                                // is stored as type 3 (channel) or type 2 (chat).
                                if (ChatServiceUtil.isChatChannel(cliqUser, id)) {
                                    val selectionObject = MultiSelectionObject(
                                        id,
                                        3,
                                        title
                                    )
                                    selectionObjectHashMap[id!!] = selectionObject
                                } else {
                                    val selectionObject = MultiSelectionObject(
                                        id,
                                        2,
                                        title
                                    )
                                    selectionObjectHashMap[id!!] = selectionObject
                                }
                                // A restored chat or channel blocks contacts in the same way a
                                // clicked one does.
                                isChatSelected = true
                            } else {
                                id = ZCUtil.getString(it["id"])
                                title = ZCUtil.getString(it["name"])
                                val type = ZCUtil.getInteger(it["type"])
                                val selectionObject = MultiSelectionObject(id, type, title)
                                selectionObjectHashMap[id!!] = selectionObject
                                // Only type 1 entries count as contacts. Entries with any other
                                // "type" are stored, but they set neither flag.
                                if (type == 1) {
                                    isContactSelected = true
                                }
                            }
                            // Uses the cached avatar at 44 dp square, if there is one, for the
                            // chip that MemberLayoutUtil builds.
                            val bitmap = ImageUtils.getBitmapfromCache(cliqUser,
                                id,
                                44.dp.intPx,
                                44.dp.intPx)
                            MemberLayoutUtil.getLayout(cliqUser!!,this,id,title, true, bitmap).apply {
                                // The id tag lets findViewWithTag find this chip when it has to be
                                // removed. The tag_key tag holds the title.
                                tag = id
                                setTag(R.id.tag_key, title)
                                // Tapping a restored chip removes both the chip and its pick. It
                                // then refreshes the whole adapter for that pick's type, so the
                                // row drops its picked mark.
                                setOnClickListener {
                                    id?.let {
                                        val findViewToRemove = binding.shapeLayout.findViewWithTag<View>(it)
                                        binding.shapeLayout.removeView(findViewToRemove)
                                        selectionObjectHashMap[it]?.let {
                                            when (it.type) {
                                                1 -> {
                                                    selectionObjectHashMap.remove(id)
                                                    contactsAdapter?.notifyDataSetChanged()
                                                }
                                                2 -> {
                                                    selectionObjectHashMap.remove(id)
                                                    chatsAdapter?.notifyDataSetChanged()
                                                }
                                                3 -> {
                                                    selectionObjectHashMap.remove(id)
                                                    channelAdapter?.notifyDataSetChanged()
                                                } else -> {
                                                    selectionObjectHashMap.remove(id)
                                                }
                                            }
                                        }
                                        // When the last pick goes, both flags are cleared and the
                                        // bar is hidden. refreshAll then runs the filters again,
                                        // so every section becomes clickable again.
                                        if (selectionObjectHashMap.isEmpty()) {
                                            isChatSelected = false
                                            isContactSelected = false
                                            binding.multiSelectBtm.visibility = View.GONE
                                            refreshAll()

                                        }
                                    }
                                }
                            }.also {
                                (it.getChildAt(0) as RelativeLayout).apply {
                                    (layoutParams as FrameLayout.LayoutParams).apply {
                                        // The cast needs the chip's first child to be a
                                        // RelativeLayout with FrameLayout params. The 10 dp left
                                        // margin spaces the chips apart.
                                        leftMargin = 10.dp.intPx
                                    }
                                }
                                binding.shapeLayout.addView(it)
                            }
                        }
                    }
                    // The bar is shown only when the restored list had at least one entry.
                    binding.multiSelectBtm.visibility = View.VISIBLE
                }
            }
        }
        // When contacts are the only section left, they start at the 50-row limit, and the contact
        // filter keeps the contact view-more hidden.
        if (isHideChat && isHideChannel && !isHideContact) {
            isContactViewMoreClicked = true
        }

        // Chats and contacts cannot be mixed, so "view more" is ignored while the other kind is selected.
        binding.contactSearchViewMore.setOnClickListener {
            if (!isChatSelected) {
                isContactViewMoreClicked = true
                // Swaps in a cursor of up to 50 rows for the current searchKey, then hides the
                // button, because the section is now expanded.
                contactsAdapter?.changeCursor(refreshContactQuery(searchKey, 50))
                contactsAdapter?.notifyDataSetChanged()
                binding.contactSearchViewMore.visibility = View.GONE

            }
        }
        binding.channelSearchViewMore.setOnClickListener {
            if (!isContactSelected) {
                isChannelViewMoreClicked = true
                channelAdapter?.changeCursor(refreshChannelQuery(searchKey, 50))
                channelAdapter?.notifyDataSetChanged()
                binding.channelSearchViewMore.visibility = View.GONE
            }
        }
        binding.chatSearchViewMore.setOnClickListener {
            if (!isContactSelected) {
                isChatViewMoreClicked = true
                // pair.first holds the chat rows. pair.second holds the display names keyed by
                // ZUID, and it is null when searchKey is null.
                val pair = refreshHistoryQuery(searchKey, 50)

                chatsAdapter?.changeCursor(pair.first)
                pair.second?.let {
                    chatsAdapter?.updateZuidToDNameMap(it.toMutableMap())
                }
                chatsAdapter?.notifyDataSetChanged()
                binding.chatSearchViewMore.visibility = View.GONE

            }
        }
        initHandlers()
        initializeList()
        refreshTheme(false)

        // Listens for "search" broadcasts whose "message" names a section that just finished a
        // remote search. The receiver is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(searchReceiver, IntentFilter("search"))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(searchReceiver)
        ViewUtil.hideSoftKeyboard(this)
    }

    /**
     * Colors the search toolbar, the view-more texts and icons, the close button and the status
     * bar using the user's app color. When isrecreate is true, the activity is then recreated. Any
     * exception is logged and the rest of the theming is skipped.
     */
    override fun refreshTheme(isrecreate: Boolean) {
        try {
            binding.searchToolbar.root.setBackgroundColor(
                ViewUtil.getAttributeColor(
                    this, R.attr.cliq_surface_White2
                )
            )
            binding.contactViewMore.setTextColor(Color.parseColor(getAppColor(cliqUser)))
            binding.contactViewMoreImg.imageTintList =
                ColorStateList.valueOf(Color.parseColor(getAppColor(cliqUser)))
            binding.channelViewMore.setTextColor(Color.parseColor(getAppColor(cliqUser)))
            binding.channelViewMoreImg.imageTintList =
                ColorStateList.valueOf(Color.parseColor(getAppColor(cliqUser)))
            binding.chatViewMore.setTextColor(Color.parseColor(getAppColor(cliqUser)))
            binding.chatViewMoreImg.imageTintList =
                ColorStateList.valueOf(Color.parseColor(getAppColor(cliqUser)))

            // itemSearch is set in setSearchToolBar, which onCreate calls before this, so the
            // close button can be found here.
            val searchView = itemSearch?.actionView as SearchView?
            searchView?.findViewById<ImageView>(R.id.search_close_btn)
                ?.let {
                    it.setImageResource(R.drawable.cliq_ic_close_black_24dp)
                    it.imageTintList = ColorStateList.valueOf(attributeColor(R.attr.cliq_text_Primary1))
                }
            DecorViewUtil.setStatusBar(this, cliqUser!!, ColorConstants.isDarkTheme(cliqUser), false)
            if (isrecreate) {
                recreate()
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Shows the empty state only when no section is visible and no remote search is pending. For
     * example, if every section is gone but Contact is still in loadList, the result layout stays
     * up with the loader, waiting for that broadcast.
     */
    private fun checkEmptyState() {
       if (!(binding.channelParent.visibility == View.VISIBLE || binding.contactParent.visibility == View.VISIBLE || binding.chatParent.visibility == View.VISIBLE) && loadList.isEmpty()) {
            binding.emptyStateSearch.visibility = View.VISIBLE
            binding.searchLayout.visibility = View.GONE
            toggleSearchLoader(false)
        } else {
            if (loadList.isEmpty()) {
                toggleSearchLoader(false)
            }
            binding.searchLayout.visibility = View.VISIBLE
            binding.emptyStateSearch.visibility = View.GONE
        }
    }

    /**
     * Ignores broadcasts while the search toolbar is not visible. The "message" extra chooses
     * which section to fill again: "chatsrch", "channelsrch" or "contactsrch", matched without
     * regard to case.
     */
    private val searchReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle = intent.extras
            try {
                if (binding.searchToolbar.root.visibility != View.VISIBLE) {
                    return
                }
                if (bundle != null && bundle.containsKey("message")) {
                    val groupID = bundle.getString("message")
                    if (groupID.equals("chatsrch", ignoreCase = true)) {
                        try {
                            populateChats()
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                        // The loader entry is removed even when populating threw, so one failed
                        // section cannot keep the loader up forever.
                        loadList.remove(Loader.Chat)
                    } else if (groupID.equals("channelsrch", ignoreCase = true)) {
                        try {
                            populateChannels()
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                        loadList.remove(Loader.Channel)
                    } else if (groupID.equals("contactsrch", ignoreCase = true)) {
                        try {
                            populateContacts()
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                        loadList.remove(Loader.Contact)
                    }
                }
            } catch (e: Exception) {
                // An exception here returns before checkEmptyState, so the empty and loader state
                // stays as it was.
                return
            }
            try {
                checkEmptyState()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sets up the forward button and the three search handlers. Each handler runs on the looper of
     * the thread that creates it, which is the thread that runs onCreate.
     */
    private fun initHandlers() {
        binding.forwardActionButton.setOnClickListener {
            // Writes each pick back using the same keys onCreate reads. Contacts get "name" and
            // "id", and every other type gets "title" and "chat_id". Every entry also carries its
            // numeric "type".
            val selectedList = ArrayList<Hashtable<String, Any?>>()
            for ((_, value) in selectionObjectHashMap){
                val type = value.type
                val id = value.id
                val title = value.title
                val hashtable = Hashtable<String, Any?>()
                if (type == 1) {
                    hashtable["name"] = title
                    hashtable["id"] = id
                } else {
                    hashtable["title"] = title
                    hashtable["chat_id"] = id
                }
                hashtable["type"] = type
                selectedList.add(hashtable)
            }
            intent.putExtra("selection_list",
                HttpDataWraper.getString(selectedList))
            // putExtra has just set an extra, so intent.extras is not null. The caller receives
            // this same intent with RESULT_OK.
            setResult(RESULT_OK, intent.putExtras(intent.extras!!))
            finish()
        }
        // Search.parseSearchString may return null, and then no search starts. Otherwise Contact
        // is marked pending, and GetORGUsersInfoUtil runs with a null org id and the global flag
        // set to true.
        contactHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                val searchText = msg.data.getString("msg")
                val search = Search.instance
                val modifiedSearchText = search!!.parseSearchString(searchText)
                if (modifiedSearchText != null) {
                    if (!loadList.containsKey(Loader.Contact)) {
                        loadList[Loader.Contact] = Loader.Contact
                    }
                    val orgID: String? = null
                    val global = true

                    GetORGUsersInfoUtil().execute(
                        cliqUser, orgID, modifiedSearchText,
                        global, null, true
                    )
                }
            }
        }

        // Marks Chat as pending and passes the parsed text to ChatHistoryUtil.searchChatByText.
        // The last two arguments are null.
        chatHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                val searchText = msg.data.getString("msg")
                val search = Search.instance
                val modifiedSearchText = search!!.parseSearchString(searchText)
                if (modifiedSearchText != null) {
                    if (!loadList.containsKey(Loader.Chat)) {
                        loadList[Loader.Chat] = Loader.Chat
                    }
                    ChatHistoryUtil.searchChatByText(
                        cliqUser!!,
                        modifiedSearchText,
                        null,
                        null
                    )
                }
            }
        }

        // Marks Channel as pending and passes the parsed text to
        // ChannelServiceUtilKt.searchChannels. The last two arguments are null.
        channelHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                val searchText = msg.data.getString("msg")
                val search = Search.instance
                val modifiedSearchText = search!!.parseSearchString(searchText)
                if (modifiedSearchText != null) {
                    if (!loadList.containsKey(Loader.Channel)) {
                        loadList[Loader.Channel] = Loader.Channel
                    }
                    ChannelServiceUtilKt.searchChannels(cliqUser!!, modifiedSearchText, null, null)
                }
            }
        }
    }

    /**
     * mutate() stops the white tint from changing the search icon drawable wherever else it is
     * shared. A failure only gets logged, and the menu is still shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.cliq_forward, menu)
        try {
            val item = menu.findItem(R.id.action_search)
            val span: Drawable? = item.icon
            if (span != null) {
                span.mutate()
                span.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        return true
    }

    /**
     * The search action opens the search toolbar, and the home arrow closes the screen without
     * setting a result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.action_search -> {
                expandSearch()
                true
            }
            item.itemId == android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    /**
     * Expands the search action view at the full device width, colors its text and plate, calls
     * circleReveal on the search toolbar and forces the keyboard open. Back press and the
     * navigation icon call circleReveal with the flags the other way round.
     */
    fun expandSearch() {
        try {
            itemSearch?.expandActionView()
            val searchView = itemSearch?.actionView as? SearchView
            searchView?.maxWidth = DeviceConfig.deviceWidth
            val searchEditText: EditText? =
                searchView?.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
            searchEditText?.setTextColor(ViewUtil.getAttributeColor(this, R.attr.cliq_chat_titletextview))
            ViewUtil.setEditTextInputType(searchEditText)
            searchView?.findViewById<View>(androidx.appcompat.R.id.search_plate)?.let {
                it.setBackgroundColor(
                    attributeColor(R.attr.cliq_surface_White2)
                )
            }
            binding.searchToolbar.root.circleReveal(1, false, true)
            val imm = getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
    /**
     * While the search toolbar is visible, back clears the query and calls circleReveal with the
     * closing flags instead of leaving. setQuery with submit set to true also fires
     * onQueryTextChange, which runs the filters again with an empty key.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.searchToolbar.root.visibility == View.VISIBLE) {
            (itemSearch?.actionView as SearchView?)?.setQuery("", true)
            binding.searchToolbar.root.circleReveal(1, true, false)

        } else {
            super.onBackPressed()
        }
    }

    /**
     * Inflates the search menu into the search toolbar and stores the menu and its search item.
     * Those are the fields that expandSearch, refreshTheme, toggleSearchLoader and hideOrShowClear
     * read. The navigation icon is tinted with the app color.
     */
    private fun setSearchToolBar() {
        binding.searchToolbar.root.inflateMenu(R.menu.cliq_menu_search)
        searchMenu = binding.searchToolbar.root.menu
        binding.searchToolbar.root.setNavigationOnClickListener {

            binding.searchToolbar.root.circleReveal(1, true, false)
        }

        try {
            val upArrow = AppCompatResources.getDrawable(this, R.drawable.cliq_ic_arrow_back)
            upArrow?.setColorFilter(
                PorterDuffColorFilter(
                    Color.parseColor(getAppColor(cliqUser)), PorterDuff.Mode.MULTIPLY
                )
            )
            binding.searchToolbar.root.navigationIcon = upArrow
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        itemSearch = searchMenu?.findItem(R.id.action_filter_search)
        val searchView = itemSearch?.actionView as? SearchView
        searchView?.let {
            it.maxWidth = DeviceConfig.deviceWidth
        }

        itemSearch?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            // Collapsing the action view clears the query, which runs the filters again through
            // onQueryTextChange.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                searchView?.setQuery("", true)
                return true
            }
        })
        initSearchView()
    }

    /**
     * Replaces the view found as search_close_btn in the search plate with the
     * customsearchclosebtn layout. Later lookups of search_close_btn and search_loader_btn are
     * made on the search view, and each one is null-checked.
     */
    fun initSearchView() {
        val item = searchMenu?.findItem(R.id.action_filter_search)
        (item?.actionView as? SearchView)?.let { searchView ->
            searchView.setSubmitButtonEnabled(false)
            searchView.findViewById<LinearLayout>(androidx.appcompat.R.id.search_plate)
                ?.let {
                    it.setBackgroundColor(this.attributeColor(R.attr.cliq_surface_White2))
                    searchView.findViewById<ImageView>(R.id.search_close_btn)?.let { image ->
                        it.removeView(image)
                    }
                    val v: View = View.inflate(this, R.layout.customsearchclosebtn, null)
                    it.addView(v)
                }
            searchView.findViewById<ProgressBar>(R.id.search_loader_btn)
                ?.let {
                    it.indeterminateDrawable?.colorFilter =
                        PorterDuffColorFilter(
                            Color.parseColor(
                                getAppColor(cliqUser)
                            ), PorterDuff.Mode.MULTIPLY
                        )
                }
            var hideclear: ImageView? = null
            searchView.findViewById<ImageView>(R.id.search_close_btn)
                ?.let {
                    it.setImageResource(R.drawable.cliq_ic_close_black_24dp)
                    it.imageTintList = ColorStateList.valueOf(this.attributeColor(R.attr.cliq_text_Primary1))
                    hideclear = it
                }

            searchView.findViewById<ProgressBar>(R.id.search_loader_btn)
                ?.let {
                    // Tapping the loader just hides it. toggleSearchLoader(false) then decides
                    // whether the clear button shows.
                    it.setOnClickListener { toggleSearchLoader(false) }
                }
            // The clear button empties the query with submit set to true, which starts the
            // text-change path.
            hideclear?.setOnClickListener { searchView.setQuery("", true)
            }

            searchView.apply {
                maxWidth = DeviceConfig.deviceWidth
            }

            val searchEditText: EditText? = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
            ViewUtil.setEditTextInputType(searchEditText)
            searchEditText?.apply {
                hint = resources.getString(R.string.chat_search_widget_hint)
                setTextColor(
                    ViewUtil.getAttributeColor(
                        this@ReminderAssigneesActivity, R.attr.cliq_text_Primary1
                    )
                )
                setHintTextColor(
                    ViewUtil.getAttributeColor(
                        this@ReminderAssigneesActivity, R.attr.cliq_text_Tertiary
                    )
                )
            }
            ViewUtil.setCursorColor(
                searchEditText, Color.parseColor(
                    getAppColor(
                        cliqUser
                    )
                )
            )

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submitting only drops focus, because the results already follow every text
                // change.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    searchView.clearFocus()
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // The query is trimmed before use. For example, "  bob " becomes "bob". A
                    // query of only spaces becomes "", which the contact query treats as no
                    // search.
                    searchKey = newText?.trim()
                    hideOrShowClear(!searchKey.isNullOrEmpty())
                    refreshAll()
                    return true
                }
            })
        }
    }

    /**
     * The filter providers call this, and they wrap their own view changes in runOnUiThread, so
     * the view updates here are posted the same way. Showing swaps the clear button for the
     * loader. Hiding brings the clear button back only when there is text.
     */
    fun toggleSearchLoader(show: Boolean) {
        try {
            val searchView = (itemSearch?.actionView as? SearchView)

            val progress = searchView?.findViewById<ProgressBar>(R.id.search_loader_btn)
            val hideclear = searchView?.findViewById<ImageView>(R.id.search_close_btn)
            if (show) {
                runOnUiThread {
                    progress?.visibility = View.VISIBLE
                    hideclear?.visibility = View.GONE
                }
            } else {
                runOnUiThread {
                    progress?.visibility = View.GONE
                    if (searchView != null && searchView.query != null) {
                        // Counts the characters left after trimming those at or below a space. A
                        // query of "   " gives 0, so the clear button stays hidden.
                        val searchTrimmedString = searchView.query.toString().trim { it <= ' ' }.length
                        if (searchTrimmedString == 0) {
                            hideclear?.visibility = View.GONE
                        } else {
                            hideclear?.visibility = View.VISIBLE
                        }
                    } else {
                        hideclear?.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Never shows the clear button while the loader is visible, so the two never appear together.
     * Hiding always works.
     */
    private fun hideOrShowClear(show: Boolean) {
        try {
            val searchView = (itemSearch?.actionView as? SearchView)
            val progress = searchView?.findViewById<ProgressBar>(R.id.search_loader_btn)
            val hideClear = searchView?.findViewById<ImageView>(R.id.search_close_btn)
            if (show) {
                runOnUiThread {
                    if (progress != null) {
                        if (progress.visibility == View.VISIBLE) {
                            return@runOnUiThread
                        }
                    }
                    hideClear?.setVisibility(View.VISIBLE)
                }
            } else {
                runOnUiThread {
                    hideClear?.setVisibility(View.GONE)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }


    /**
     * Makes every section and view-more visible, fills each one (a section may hide itself), and
     * then runs the filters. The filter providers then set the final visibility of each section
     * and view-more from real counts.
     */
    internal fun initializeList() {
        hideOrShowClear(false)
        binding.searchLayout.visibility = View.VISIBLE
        binding.emptyStateSearch.visibility = View.GONE
        binding.contactParent.visibility = View.VISIBLE
        binding.chatParent.visibility = View.VISIBLE
        binding.channelParent.visibility = View.VISIBLE
        binding.contactSearchViewMore.visibility = View.VISIBLE
        binding.chatSearchViewMore.visibility = View.VISIBLE
        binding.channelSearchViewMore.visibility = View.VISIBLE
        populateContacts()
        populateChats()
        populateChannels()
        refreshAll()
    }

    /**
     * On the first call, this builds the contact adapter and its filter provider. Later calls
     * (from the broadcast receiver) only swap in a fresh cursor at the current limit. A hidden
     * contact section returns before any adapter exists.
     */
    private fun populateContacts() {
            if (isHideContact) {
                binding.contactParent.visibility = View.GONE
                return
            }
            binding.contactTitle.visibility = View.VISIBLE
            binding.contactTitle.setText(R.string.chat_search_user_heading_text)
            val limit = if (isContactViewMoreClicked) 50 else 5
            val contactCursor = refreshContactQuery(searchKey, limit)

            if (contactsAdapter == null) {
                // When the first query has no rows, the empty state is checked and the section is
                // hidden.
                if (contactCursor!!.count <= 0) checkEmptyState() else binding.emptyStateSearch.visibility = View.GONE
                if (contactCursor.count <= 0) binding.contactParent.visibility = View.GONE
                contactsAdapter = SearchContactAdapter(cliqUser!!, this, contactCursor, contactClickListener!!, contactClickListener!!)
                // The adapter gets the shared pick map, so it can mark rows that are already
                // picked.
                contactsAdapter!!.setIsAdd(true,selectionObjectHashMap)
                binding.contactRecyclerView.adapter = contactsAdapter
                binding.contactRecyclerView.layoutManager = LinearLayoutManager(this)
                // With nested scrolling off, the list does not scroll by itself inside its parent.
                binding.contactRecyclerView.setHasFixedSize(true)
                binding.contactRecyclerView.isNestedScrollingEnabled = false

                // Runs each time filter(searchKey) is called. It queries at the current limit and
                // runs a second query capped at 6, which is only there to learn whether more than
                // 5 rows exist. It then closes the probe. With 6 probe rows the view-more shows
                // while the list is not expanded, and with 5 it hides.
                contactsAdapter?.setFilterQueryProvider {
                    val searchString = it?.toString()
                    val limits = if (isContactViewMoreClicked) 50 else 5
                    val cursor = refreshContactQuery(searchString, limits)
                    val searchMaxSizeCursor = refreshContactQuery(searchString, 6)
                    val cursorCount = searchMaxSizeCursor!!.count
                    searchMaxSizeCursor.close()
                    val count = cursor!!.count
                    // Too few local matches: ask the server as well, after a short delay.
                    if (count < 5) {
                        // Turns the loader on and queues the contact remote search. Removing
                        // what=1 first means that typing three letters in a row gives one search,
                        // for the last text.
                        toggleSearchLoader(true)
                        val msg = contactHandler!!.obtainMessage()
                        msg.what = 1
                        val b = Bundle()
                        b.putString("msg", searchString)
                        msg.data = b
                        contactHandler?.removeMessages(1)
                        contactHandler?.sendMessageDelayed(
                            msg, 1000
                        )
                    }
                    runOnUiThread {
                        if (!isContactViewMoreClicked && cursorCount > 5) binding.contactSearchViewMore.visibility = View.VISIBLE else binding.contactSearchViewMore.visibility = View.GONE

                        // Contact rows can be clicked only while no chat or channel is picked.
                        contactsAdapter?.setClickable(!isChatSelected)

                        if (count == 0) {
                            binding.contactParent.visibility = View.GONE
                        } else {
                            binding.contactParent.visibility = View.VISIBLE
                            binding.contactTitle.text = resources.getString(R.string.chat_search_user_heading_text)
                        }
                    }
                    // The returned cursor becomes the adapter's cursor for this filter run.
                    cursor
                }
            } else {
                contactsAdapter?.changeCursor(contactCursor)
                contactsAdapter?.notifyDataSetChanged()
            }
        }

        /**
         * Works like populateContacts for chat history. It also hides the chat title when there
         * are no rows, and it passes the name map from refreshHistoryQuery to the adapter.
         */
        private fun populateChats() {
            if (isHideChat) {
                binding.chatParent.visibility = View.GONE
                return
            }
            binding.chatTitle.setText(R.string.chat_title_tab_activechatactivity)
            val limit = if (isChatViewMoreClicked) 50 else 5
            val pair = refreshHistoryQuery(searchKey, limit)

            if ((pair.first?.count ?: 0) <= 0) {
                checkEmptyState()
                binding.chatTitle.visibility = View.GONE
            } else {
                binding.emptyStateSearch.visibility = View.GONE
                binding.chatTitle.visibility = View.VISIBLE
            }

            if (chatsAdapter == null) {
                chatsAdapter = SearchHistoryAdapter(cliqUser!!, this, pair.first, pair.second, chatLongClickListener!!, chatClickListener!!)

                chatsAdapter!!.setIsAdd(true,selectionObjectHashMap)
                binding.chatRecyclerView.adapter = chatsAdapter
                binding.chatRecyclerView.layoutManager = LinearLayoutManager(this)
                binding.chatRecyclerView.setHasFixedSize(true)
                binding.chatRecyclerView.isNestedScrollingEnabled = false
                // The name map from the limited query goes to the adapter before its cursor is
                // returned, so the rows can show the resolved names. The probe query, capped at 6,
                // is closed as soon as it has been counted.
                chatsAdapter?.setFilterQueryProvider {
                    val searchString = it?.toString()

                    val limits = if (isChatViewMoreClicked) 50 else
                        5
                    val defaultCount = 6
                    val cursor = refreshHistoryQuery(searchString, limits)
                    val searchMaxSizeCursor = refreshHistoryQuery(searchString, defaultCount)
                    val cursorCount = searchMaxSizeCursor.first?.count ?: 0
                    searchMaxSizeCursor.first?.close()
                    val count = cursor.first?.count ?: 0
                    cursor.second?.let {
                        chatsAdapter?.updateZuidToDNameMap(it.toMutableMap())
                    }
                    // When fewer than 5 chats match locally, the chat remote search is queued with
                    // the same 1000 ms debounce.
                    if (count < 5) {
                        toggleSearchLoader(true)
                        val msg = chatHandler!!.obtainMessage()
                        msg.what = 1
                        val b = Bundle()
                        b.putString("msg", searchString)
                        msg.data = b
                        chatHandler?.removeMessages(1)
                        chatHandler?.sendMessageDelayed(
                            msg, 1000
                        )
                    }
                    runOnUiThread {
                        if (!isChatViewMoreClicked && cursorCount > 5) binding.chatSearchViewMore.visibility = View.VISIBLE else binding.chatSearchViewMore.visibility = View.GONE

                        // Chat rows can be clicked only while no contact is picked.
                        chatsAdapter?.setClickable(!isContactSelected)

                        if (count == 0) {
                            binding.chatParent.visibility = View.GONE
                        } else {
                            binding.chatParent.visibility = View.VISIBLE
                            binding.chatTitle.text = getString(R.string.chat_title_tab_activechatactivity)
                        }

                    }
                    cursor.first
                }
            } else {
                chatsAdapter?.changeCursor(pair.first)
                pair.second?.let {
                    chatsAdapter?.updateZuidToDNameMap(it.toMutableMap())
                }
                chatsAdapter?.notifyDataSetChanged()
            }
        }

        /**
         * Works like populateContacts for channels, reading through channelLocalDataSource. The
         * channel title is set on every call, even when there are no rows.
         */
        private fun populateChannels() {
            if (isHideChannel) {
                binding.channelParent.visibility = View.GONE
                return
            }
            binding.channelTitle.text = getString(R.string.chat_title_tab_channelactivity)
            val limit = if (isChannelViewMoreClicked) 50 else 5
            val channelCursor = refreshChannelQuery(searchKey, limit)

            // When there are no rows, checkEmptyState runs. The section itself is hidden only
            // later, by the filter provider.
            if (channelCursor!!.count <= 0) checkEmptyState() else binding.emptyStateSearch.visibility = View.GONE
            if (channelAdapter == null) {
                channelAdapter = SearchChannelAdapter(cliqUser, this, channelCursor, channelClickListener, channelClickListener)
                channelAdapter!!.setIsAdd(true,selectionObjectHashMap)
                binding.channelRecyclerView.adapter = channelAdapter
                binding.channelRecyclerView.layoutManager = LinearLayoutManager(this)
                binding.channelRecyclerView.setHasFixedSize(true)
                binding.channelRecyclerView.isNestedScrollingEnabled = false
                // Queries channels at the current limit and probes with a cap of 6 for view-more.
                // When fewer than 5 rows match, it queues the channel remote search with the same
                // debounce.
                channelAdapter?.setFilterQueryProvider {
                    val searchString = it?.toString()
                    val limits = if (isChannelViewMoreClicked) 50 else 5
                    val defaultCount = 6
                    val cursor = refreshChannelQuery(searchString, limits)
                    val searchMaxSizeCursor = refreshChannelQuery(searchString, defaultCount)
                    val count = cursor!!.count
                    val cursorCount = searchMaxSizeCursor!!.count
                    searchMaxSizeCursor.close()
                    if (count < 5) {
                        toggleSearchLoader(true)
                        channelHandler.let {
                            val msg = it?.obtainMessage()
                            msg?.what = 1
                            val b = Bundle()
                            b.putString("msg", searchString)
                            msg?.data = b
                            channelHandler?.removeMessages(1)
                            msg?.let { it1 ->
                                channelHandler?.sendMessageDelayed(
                                    it1, 1000
                                )
                            }
                        }
                    }
                    runOnUiThread {
                        if (!isChannelViewMoreClicked && cursorCount > 5) binding.channelSearchViewMore.visibility = View.VISIBLE else binding.channelSearchViewMore.visibility = View.GONE

                        // Channel rows can be clicked only while no contact is picked.
                        channelAdapter?.setClickable(!isContactSelected)

                        if (count == 0) {
                            binding.channelParent.visibility = View.GONE
                        } else {
                            binding.channelParent.visibility = View.VISIBLE
                        }

                    }
                    cursor
                }
            } else {
                channelAdapter?.changeCursor(channelCursor)
                channelAdapter?.notifyDataSetChanged()
            }
        }

        /**
         * Returns the chat rows plus a ZUID-to-name map. Rows of TYPE 1, 5 or 6 are left out, and
         * so are rows whose CTYPE is a channel or a bot. A null text lists the most recent chats
         * first and returns a null map. Any other text, even "", runs the search branch, and ""
         * matches every row that has a title.
         */
        private fun refreshHistoryQuery(charSequence: String?, limit: Int): Pair<Cursor?, Map<String, String>?> {
            var cursor: Cursor? = null
            var zuidToDNameMap: Map<String, String>? = null
            try {
                val selection = java.util.ArrayList<String>()
                selection.add("zohochathistory.*")
                selection.addAll(ZohoChatContract.Contact.getDNameUniqueSelection())
                val columnsToSelect = selection.joinToString(", ")
                // The LEFT JOIN only attaches contact name columns when the sender belongs to a
                // one-to-one chat CTYPE that is not a custom group. For other rows, those columns
                // are null.
                val joinClausecontactsTable = " LEFT JOIN zohocontacts_v2 ON zohochathistory.ACTPARTSENDERID=zohocontacts_v2.ZUID AND CTYPE = ${BaseChatAPI.handlerType.CHAT.numericType} AND IS_CUSTOM_GROUP=0"
                if (charSequence == null) {
                    var query =
                        "select $columnsToSelect FROM zohochathistory $joinClausecontactsTable" +
                                " WHERE TYPE!=1 and (CTYPE!=" +
                                "${BaseChatAPI.handlerType.CHANNEL.numericType}" +
                                " AND CTYPE!=${BaseChatAPI.handlerType.BOT.numericType})  AND " +
                                "TYPE!=1 AND TYPE!=5 AND TYPE!=6 ORDER BY LMTIME DESC"

                    // A limit of -1 means no LIMIT clause.
                    if (limit != -1) {
                        query += " limit $limit"
                    }
                    cursor = CursorUtility.executeRawQuery(
                                cliqUser, query)
                } else {
                    try {
                        // Quotes are doubled so the search text stays inside the SQL string literals.
                        val searchText = charSequence.replace("'", "''")
                        val titleClause = "TITLE LIKE '%$searchText%' COLLATE NOCASE"
                        val dnameClause =
                            "(zohocontacts_v2_DNAME IS NOT NULL AND zohocontacts_v2_DNAME LIKE '%$searchText%' COLLATE NOCASE )"
                        val fullNameClause =
                            "(zohocontacts_v2_FULL_NAME IS NOT NULL AND zohocontacts_v2_FULL_NAME LIKE '%$searchText%' COLLATE NOCASE )"
                        val searchClause = "($titleClause OR $dnameClause OR $fullNameClause)"
                        // Ranks rows whose text starts with the search ahead of rows that only
                        // contain it, and breaks ties by recency. For "an", a chat titled "Anna"
                        // ranks 1, a chat whose contact DNAME is "Andy" ranks 2, and a chat titled
                        // "Plan" ranks 4.
                        val minimizeClause = "CASE WHEN TITLE " +
                                "LIKE '$searchText%' COLLATE NOCASE THEN 1 WHEN " +
                                "zohocontacts_v2_DNAME LIKE " +
                                "'$searchText%' COLLATE NOCASE THEN 2 WHEN " +
                                "zohocontacts_v2_FULL_NAME LIKE '$searchText%' " +
                                "COLLATE NOCASE THEN 3 ELSE 4 END"
                        val orderByClause = "ORDER BY $minimizeClause, LMTIME DESC"
                        val whereClause =
                            "TYPE!=1 AND TYPE!=5 AND TYPE!=6 AND $searchClause and (CTYPE!=" +
                                    "${BaseChatAPI.handlerType.CHANNEL.numericType} AND CTYPE!=" +
                                    "${BaseChatAPI.handlerType.BOT.numericType})"

                        val selectQuery =
                            "SELECT $columnsToSelect FROM zohochathistory $joinClausecontactsTable WHERE $whereClause  $orderByClause limit $limit"
                        cursor = CursorUtility.executeRawQuery(cliqUser, selectQuery)
                        // Building the map steps the cursor through every row, so it is left past
                        // its last row.
                        if (cursor != null) {
                            zuidToDNameMap = getZuidToDNameMap(cursor)
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            return Pair(cursor, zuidToDNameMap)
        }

    /**
     * Collects the ZUIDs that each row's last message and sender need names for. A set keeps each
     * ZUID only once. One Room lookup then resolves every name under the user's name settings. It
     * returns null when no ZUIDs are found, and otherwise a map that leaves out contacts whose
     * resolved name is empty.
     */
    private fun getZuidToDNameMap(cursor: Cursor): Map<String, String>? {
        val zuids = mutableSetOf<String>()
        // moveToNext starts from wherever the cursor is now. For a fresh cursor that is before the
        // first row.
        while (cursor.moveToNext()) {
            val sender = cursor.getStringOrDefault("ACTPARTSENDERID", null)
            val lastMessage = cursor.getStringOrDefault("LMSGINFO", null)
            val ctype = cursor.getIntOrDefault("CTYPE", -1)
            val isCustomGroup = cursor.getIntOrDefault("IS_CUSTOM_GROUP", 0) == 1
            // ChatHistoryUtil works out which ZUIDs a row needs from LMSGINFO, CTYPE, the sender
            // and the custom-group flag. It may return none.
            val tempList = ChatHistoryUtil.getZuidsForDName(cliqUser!!, lastMessage, ctype, sender, isCustomGroup)
            if (tempList.isNotEmpty()) {
                zuids.addAll(tempList)
            }
        }
        if (zuids.isNotEmpty()) {
            val userNameConfig = ContactsDataHelper.getUserNameConfig(cliqUser!!)
            val context = CliqSdk.getAppContext()

            val contacts =
                SqlToRoomDatabase.getDatabase(context, cliqUser!!).roomContactsDao().getDnamesByZUids(zuids.toList())
            val zuidToDnames = mutableMapOf<String, String>()
            contacts.forEach { contact ->
                val dname =
                    getFinalResolvedDName(
                        userNameConfig, contact.firstNameFromWms, contact.lastNameFromWms,
                        contact.displayNameFromWms, contact.firstName, contact.lastName, contact.fullName, contact.dName, contact.nickName, contact.dName
                    )
                if (dname.isNotEmpty()) {
                    zuidToDnames[contact.zuid] = dname
                }
            }
            return zuidToDnames
        }
        return null
    }

    /**
     * Builds the contact cursor. Empty text lists contacts of the user's org or app account, with
     * the user's own ZUID left out, ranked by UC. Other text runs a direct search. When that
     * search returns fewer than 2 rows, a word-split search is added behind it. A failure in the
     * direct query returns null.
     */
    private fun refreshContactQuery(charSequence: String?, limit: Int): Cursor? {
        var cursor: Cursor? = null

        var columnsWithAliasToSelect = ""
        var columnsToSelectForDirectory = ""
        var contactQuery = ""
        try {
            val selection = java.util.ArrayList<String>()
            selection.add("_id")
            selection.add("ZUID")
            selection.addAll(ZohoChatContract.Contact.getDNameUniqueSelection())
            selection.add("EMAIL")
            selection.add("SCODE")
            selection.add("STYPE")
            selection.add("PHOTOURL")
            selection.add("UC")
            val columnsToSelect = selection.joinToString(", ")

            // The alias list names the same columns as the plain list. The outer SELECT of the
            // search queries reads the subquery through these names, and adds the "first" column
            // to both halves of the union.
            val selectionAlias = java.util.ArrayList<String>()
            selectionAlias.add("_id")
            selectionAlias.add("ZUID")
            selectionAlias.addAll(ZohoChatContract.Contact.getDNameAliasSelection())
            selectionAlias.add("EMAIL")
            selectionAlias.add("SCODE")
            selectionAlias.add("STYPE")
            selectionAlias.add("PHOTOURL")
            selectionAlias.add("UC")
            columnsWithAliasToSelect = selectionAlias.joinToString(", ")
            if (charSequence == null || charSequence.isEmpty()) {
                contactQuery =
                    "select $columnsToSelect from zohocontacts_v2 where ZUID!='${ZCUtil.getWmsID(cliqUser!!)}' AND (ZOID=${cliqUser!!.orgid} OR ZOID=${ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.appAccountId})  order by" +
                            " UC DESC"

                // A limit of -1 means no LIMIT clause.
                if (limit != -1) {
                    contactQuery += " limit $limit"
                }
                cursor = CursorUtility.executeRawQuery(cliqUser, contactQuery)
            } else {
                // A limit of 0 becomes 5. Any text that starts with "@" uses 20, even when
                // view-more asked for 50.
                var searchLimit = if (limit == 0) 5 else limit
                if (charSequence.startsWith("@")) {
                    searchLimit = 20
                }
                // Quotes are doubled so the search text stays inside the SQL string literals.
                val searchText = charSequence.replace("'", "''")

                try {
                    // The direct query matches DNAME or FULL_NAME containing the text, or an EMAIL
                    // starting with it, within the org or app account. It sorts by UC and then
                    // priority, and tags each row first=0.
                    columnsToSelectForDirectory =
                        "select $columnsWithAliasToSelect,0 as first from " +
                                "(select $columnsToSelect from  zohocontacts_v2 where (zohocontacts_v2_DNAME like '%$searchText%' OR zohocontacts_v2_FULL_NAME LIKE '%$searchText%' or EMAIL LIKE '$searchText%')" +
                                " AND (ZOID=${ZCUtil.getOrgID(cliqUser!!)} OR ZOID=${ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.appAccountId})  order by UC DESC,priority DESC)"

                    cursor = if (searchLimit == -1) {
                        CursorUtility.executeRawQuery(cliqUser, columnsToSelectForDirectory)
                    } else {
                        CursorUtility.executeRawQuery(
                            cliqUser, "$columnsToSelectForDirectory limit $searchLimit")
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                    return null
                }
                try {

                    // Few direct matches: add word-split matches that are not already listed.
                    if (cursor!!.count < 2) {

                        // The ignore list comes from ContactQueries.getIgnoreList, based on the
                        // direct cursor's ZUID column. It is appended after the word-split clause
                        // that contactLocalDataSource builds from the raw text.
                        val ignoreListQuery = ContactQueries.getIgnoreList(
                            cliqUser!!, cursor, "ZUID"
                        )
                            val columnsToSelectLocal: String =
                                "select $columnsWithAliasToSelect,1 as first from (select $columnsToSelect from zohocontacts_v2${contactLocalDataSource.getWordSplitContactSearchQuery(
                                    cliqUser!!,
                                    charSequence
                                )}$ignoreListQuery AND (ZOID=${cliqUser!!.orgid} OR ZOID=${ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.appAccountId})  order by UC DESC,priority DESC)"
                            // The word-split rows are tagged first=1, and the union is ordered by
                            // first, so the direct matches stay on top. The direct cursor is
                            // closed only after its replacement exists. If the union query throws,
                            // the direct cursor is what gets returned.
                            val directCursor = cursor
                            cursor = if (searchLimit == -1) {
                                CursorUtility.executeRawQuery(
                                    cliqUser, "$columnsToSelectForDirectory UNION ALL $columnsToSelectLocal order by first"
                                )
                            } else {
                                CursorUtility.executeRawQuery(
                                    cliqUser, "$columnsToSelectForDirectory UNION ALL $columnsToSelectLocal order by first limit $searchLimit"
                                )
                            }
                            directCursor?.close()
                        }

                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        return cursor
    }

    /**
     * Sends the same text as both query parameters to the channel data source. Returns null when
     * no data source was injected.
     */
    private fun refreshChannelQuery(charSequence: String?,limit: Int): Cursor? {
        channelLocalDataSource?.let {
            return it.refreshChannelQuery(cliqUser!!, null, charSequence, charSequence, limit, null)
        }
        return null
    }

    /**
     * Runs each adapter's filter with the current key, which calls its filter provider. Sections
     * that have no adapter are skipped.
     */
    private fun refreshAll() {
        contactsAdapter?.filter?.filter(searchKey)
        channelAdapter?.filter?.filter(searchKey)
        chatsAdapter?.filter?.filter(searchKey)
    }

        /**
         * The click listeners call this after they change the pick map. It matches the bar to the
         * map, clears both flags when the map is empty, runs the filters again, and then removes
         * or adds the chip for id. It finishes by dimming view-more buttons through handeViewMore.
         * Exceptions are logged.
         */
        fun addOrRemoveMember(
            id: String?,
            title: String?,
            isRemove: Boolean,
            bmp: Bitmap?,
            pos: Int,
        ) {
            try {
                // The bar is visible exactly when the map is not empty.
                if (binding.multiSelectBtm.visibility == View.VISIBLE && selectionObjectHashMap.isEmpty()) {
                    binding.multiSelectBtm.visibility = View.GONE
                } else if (binding.multiSelectBtm.visibility == View.GONE && selectionObjectHashMap.isNotEmpty()) {
                    binding.multiSelectBtm.visibility = View.VISIBLE
                }

                if (selectionObjectHashMap.isEmpty()) {
                    isChatSelected = false
                    isContactSelected = false
                }
                refreshAll()

                if (isRemove) {
                    val findViewToRemove = binding.shapeLayout.findViewWithTag<View>(id)
                    binding.shapeLayout.removeView(findViewToRemove)
                } else {
                    // A null id gets an empty string for the layout, but the chip's tag stays
                    // null. tag_pos holds the adapter position that was clicked, so the chip can
                    // refresh that row later.
                    MemberLayoutUtil.getLayout(cliqUser!!,this,id ?: "",title,true,bmp).apply {
                        tag = id
                        setTag(R.id.tag_key, title)
                        setTag(R.id.tag_pos, pos)
                        // Tapping the chip drops its pick and refreshes the row at the stored
                        // position in that type's adapter. Chats (type 2) go to the else branch.
                        // It then calls this method again with isRemove set, which updates the
                        // bar, the flags and the view-more buttons.
                        setOnClickListener {
                            id?.let {
                                val findViewToRemove = binding.shapeLayout.findViewWithTag<View>(it)
                                binding.shapeLayout.removeView(findViewToRemove)
                                selectionObjectHashMap[it]?.let {
                                    when (it.type) {
                                        1 -> {
                                            selectionObjectHashMap.remove(id)
                                            contactsAdapter?.notifyItemChanged(getTag(R.id.tag_pos) as Int)
                                        }
                                        3 -> {
                                            selectionObjectHashMap.remove(id)
                                            channelAdapter?.notifyItemChanged(getTag(R.id.tag_pos) as Int)
                                        } else -> {
                                            selectionObjectHashMap.remove(id)
                                            chatsAdapter?.notifyItemChanged(getTag(R.id.tag_pos) as Int)
                                        }
                                    }
                                }
                                val selectedTitle = this.getTag(R.id.tag_key).toString()
                                val selectedPosition = this.getTag(R.id.tag_pos) as Int
                                addOrRemoveMember(id, selectedTitle, true, null, selectedPosition)
                            }
                        }
                    }.also {
                        (it.getChildAt(0) as RelativeLayout).apply {
                            (layoutParams as FrameLayout.LayoutParams).apply {
                                leftMargin = ViewUtil.dpToPx(10)
                            }
                        }
                        binding.shapeLayout.addView(it)
                    }
                }
                handeViewMore()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }

    /**
     * Dims view-more to half alpha and makes it non-clickable for the kind that cannot be mixed
     * with the current picks: contacts when a chat or channel is picked, and chats and channels
     * when a contact is picked. The button click handlers check the same flags.
     */
    private fun handeViewMore() {
        if (isChatSelected) {
            binding.contactSearchViewMore.alpha = 0.5F
            binding.contactSearchViewMore.isClickable = false
        } else {
            binding.contactSearchViewMore.alpha = 1F
            binding.contactSearchViewMore.isClickable = true

        }
        if (isContactSelected) {
            binding.channelSearchViewMore.alpha = 0.5F
            binding.channelSearchViewMore.isClickable = false
            binding.chatSearchViewMore.alpha = 0.5F
            binding.chatSearchViewMore.isClickable = false

        } else {

            binding.channelSearchViewMore.alpha = 1F
            binding.channelSearchViewMore.isClickable = true
            binding.chatSearchViewMore.alpha = 1F
            binding.chatSearchViewMore.isClickable = true

        }
    }
    /**
     * Each row view's tag is its adapter position. The listener reads that row's ZUID and name
     * columns to resolve the display name, toggles the pick and redraws the row. It takes the
     * avatar bitmap from the row's photo when that is a RoundImageDrawable or a BitmapDrawable,
     * and otherwise passes null.
     */
    inner class ContactClickListener : View.OnClickListener, View.OnLongClickListener {
        override fun onClick(v: View) {
            val position: Int = v.tag as Int
            var cur = contactsAdapter!!.getItem(position)
            val zuid = cur.getString(cur.getColumnIndexOrThrow("ZUID"))
            val dname = getFinalResolvedDName(
                ContactsDataHelper.getUserNameConfig(cliqUser!!),
                cur.getStringOrDefault("FIRST_NAME_FROM_WMS", null),
                cur.getStringOrDefault("LAST_NAME_FROM_WMS", null),
                cur.getStringOrDefault("DISPLAY_NAME_FROM_WMS", null),
                cur.getStringOrDefault("FIRST_NAME", null),
                cur.getStringOrDefault("LAST_NAME", null),
                cur.getStringOrDefault("FULL_NAME", null),
                cur.getStringOrDefault("DNAME", null),
                cur.getStringOrDefault("NICK_NAME", null),
                cur.getStringOrDefault("DNAME", null)
            )
            val exist = selectionObjectHashMap.containsKey(zuid)
            if (exist) {
                selectionObjectHashMap.remove(zuid)
            } else {
                // The contact flag is set before the limit check, so it is already true even when
                // the pick is refused.
                isContactSelected = true

                // When the map already holds 10 picks of any type, a toast is shown and nothing is
                // added. The row is not redrawn, and no chip is made.
                if (selectionObjectHashMap.size >= 10) {
                    ViewUtil.showToastMessage(
                        this@ReminderAssigneesActivity,
                        getString(R.string.chat_reminder_assignee_user_limit))
                    return
                }

                val selectionObject = MultiSelectionObject(zuid,
                    1, dname)

                selectionObjectHashMap[zuid] = selectionObject
            }
            contactsAdapter!!.notifyItemChanged(position)
            var b : Bitmap? = null
            val vh = binding.contactRecyclerView.getChildViewHolder(v) as SearchContactAdapter.ViewHolder
            val photo = (vh.contactPhoto).drawable
            if (photo is RoundImageDrawable) {
                b = photo.bitmap
            } else if (photo is BitmapDrawable) {
                b = photo.bitmap
            }
            // exist doubles as isRemove: a row that was already picked has its chip removed, and a
            // new pick gets a chip.
            addOrRemoveMember(zuid,  dname, exist, b, position)
        }

        /**
         * Long clicks are consumed and do nothing.
         */
        override fun onLongClick(v: View): Boolean {
            return true
        }
    }
    /**
     * Toggles a chat pick, reading CHATID and TITLE from the clicked row. A TextDrawable avatar is
     * drawn into a bitmap for the chip, and a BitmapDrawable avatar is used directly.
     */
    inner class ChatClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            val position: Int = v.tag as Int
            var cur = chatsAdapter!!.getItem(position)
            val chatId = cur.getString(cur.getColumnIndexOrThrow("CHATID"))
            val title = cur.getString(cur.getColumnIndexOrThrow("TITLE"))
            val exist = selectionObjectHashMap.containsKey(chatId)
            if (exist) {
                selectionObjectHashMap.remove(chatId)
            } else {
                isChatSelected = true
                // When exactly one pick exists, it is dropped together with its chip before the
                // chat is added. So choosing a chat replaces a single earlier pick, whatever its
                // type.
                if (selectionObjectHashMap.size == 1) {
                    val findViewToRemove = binding.shapeLayout.findViewWithTag<View>(selectionObjectHashMap.iterator().next().value.id)
                    binding.shapeLayout.removeView(findViewToRemove)
                    selectionObjectHashMap.clear()
                }
                val selectionObject = MultiSelectionObject(
                    chatId,
                    2, title)

                selectionObjectHashMap[chatId] = selectionObject
            }
            chatsAdapter?.notifyItemChanged(position)
            var b : Bitmap? = null
            val vh = binding.chatRecyclerView.getChildViewHolder(v) as SearchHistoryAdapter.ViewHolder
            val photo = (vh.historyPhoto).drawable
            if (photo is TextDrawable) {
                b = drawableToBitmap(photo)
            } else if (photo is BitmapDrawable) {
                b = photo.bitmap
            }
            addOrRemoveMember(chatId,  title, exist, b, position)
        }
    }
    /**
     * Consumes long clicks on chat rows and does nothing else.
     */
    class ChatLongClickListener : View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            return true
        }
    }
    /**
     * Draws a drawable into a new ARGB_8888 bitmap that is ViewUtil.dpToPx(46) pixels on each
     * side, stretching the drawable to fill it. It is used for TextDrawable avatars, which have no
     * bitmap of their own.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        val image: Bitmap =
            Bitmap.createBitmap(ViewUtil.dpToPx(46), ViewUtil.dpToPx(46), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return image
    }
    /**
     * Toggles a channel pick as type 3, reading CHATID and NAME. It replaces a single earlier pick
     * in the same way as ChatClickListener, and it also sets isChatSelected.
     */
    inner class ChannelClickListener : View.OnClickListener, View.OnLongClickListener {
        override fun onClick(v: View) {
            val position: Int = v.tag as Int
            var cur = channelAdapter!!.getItem(position)
            val chatId = cur.getString(cur.getColumnIndexOrThrow("CHATID"))
            val title = cur.getString(cur.getColumnIndexOrThrow("NAME"))
            val exist = selectionObjectHashMap.containsKey(chatId)
            if (exist) {
                selectionObjectHashMap.remove(chatId)
            } else {
                isChatSelected = true
                if (selectionObjectHashMap.size == 1) {
                    val findViewToRemove = binding.shapeLayout.findViewWithTag<View>(selectionObjectHashMap.iterator().next().value.id)
                    binding.shapeLayout.removeView(findViewToRemove)
                    selectionObjectHashMap.clear()
                }
                val selectionObject = MultiSelectionObject(chatId,
                    3, title)

                selectionObjectHashMap[chatId] = selectionObject
            }
            channelAdapter?.notifyItemChanged(position)
            var b : Bitmap? = null
            val vh = binding.channelRecyclerView.getChildViewHolder(v) as SearchChannelAdapter.ChannelViewHolder
            val photo = (vh.channelPhoto).drawable
            if (photo is RoundImageDrawable) {
                b = photo.bitmap
            } else if (photo is BitmapDrawable) {
                b = photo.bitmap
            }
            addOrRemoveMember(chatId,  title, exist, b, position)
        }

        /**
         * Long clicks are consumed and do nothing.
         */
        override fun onLongClick(v: View): Boolean {
            return true
        }
    }
}
