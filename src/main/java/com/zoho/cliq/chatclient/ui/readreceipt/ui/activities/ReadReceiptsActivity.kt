/*
 * Shows who has and has not read one chat message, as a list with a search bar that filters it.
 * onCreate builds the adapter from the view model's user, chat id and message id, collects the
 * view model's readReceiptDetails flow, and asks the view model to fetch fresh data. Each emitted
 * list goes to refreshRecyclerView, which on a background coroutine splits entries into read and
 * unread, looks up contact details through getUsersDetails, and passes an ordered list and a
 * details map to the adapter on the main thread. The options menu offers search only while
 * canShowSearch is true, and the search toolbar is shown and hidden with a circular reveal that
 * back presses undo first.
 */
package com.zoho.cliq.chatclient.ui.readreceipt.ui.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.readreceipt.datasources.data.local.entities.ReadReceiptEntity
import com.zoho.cliq.chatclient.readreceipt.datasources.domain.entites.ReadReceiptItem
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.ktx.color
import com.zoho.cliq.chatclient.ui.readreceipt.ui.adapter.ReadReceiptParentAdapter
import com.zoho.cliq.chatclient.ui.readreceipt.ui.viewmodel.ReadReceiptDetailsViewModel
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class ReadReceiptsActivity : Hilt_ReadReceiptsActivity() {
    private var toolBarTitleTextView: TextView? = null
    private lateinit var recyclerView: RecyclerView
    private var toolbar: Toolbar? = null
    /**
     * Separate toolbar that holds the search view; it stays INVISIBLE until circleReveal shows it,
     * and onBackPressed tests its visibility to decide whether back closes search or the screen.
     */
    var searchToolBar: Toolbar? = null
    var readReceiptAdapter: ReadReceiptParentAdapter? = null
    /**
     * Read by onCreateOptionsMenu. It becomes true only after a non-empty list reaches the
     * adapter, and it is set false by an empty result or by the fetch callback.
     */
    var canShowSearch = false
    /**
     * Filled by initSearchBar; initSearchView finds the search item here, so it must run after
     * initSearchBar or the cast to SearchView fails on null.
     */
    private var searchMenu: Menu? = null

    private var itemSearch: MenuItem? = null
    private var txtSearch: EditText? = null
    /**
     * True until the first emission has been handled, so an empty first result shows the loader
     * instead of the empty state.
     */
    private var isFromStart = true
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Latest refresh coroutine; it is cancelled before a new one starts, and a cancelled job's
     * pending UI update is skipped.
     */
    private var refreshJob: Job? = null
    private val readReceiptDetailsViewModel: ReadReceiptDetailsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        // The user comes from the "currentuser" extra when present, otherwise the default user; it
        // is used only to apply the theme.
        val mCliqUser: CliqUser = if (bundle != null && bundle.containsKey("currentuser")) {
            CommonUtil.getCurrentUser(this, bundle.getString("currentuser"))
        } else {
            CommonUtil.getCurrentUser()
        }
        // The theme is applied before setContentView so the layout inflates with it.
        ThemeUtil.applyTheme(mCliqUser,this)
        setContentView(R.layout.activity_read_receipts)
        recyclerView = findViewById(R.id.readReceiptUsersView)
        try {


            // The adapter is created before the collector starts and before it is attached to the
            // RecyclerView further down.
            readReceiptAdapter = ReadReceiptParentAdapter(readReceiptDetailsViewModel.cliqUser,readReceiptDetailsViewModel.chatId,readReceiptDetailsViewModel.msgUid)

            lifecycleScope.launch {
                // collectLatest hands every emission to refreshRecyclerView, which returns at once
                // after launching its own job, so superseded work is stopped through refreshJob
                // rather than by collectLatest.
                readReceiptDetailsViewModel.readReceiptDetails.collectLatest {
                    refreshRecyclerView(isFromStart,it)
                    isFromStart = false
                }
            }


            toolbar = findViewById<View>(R.id.tool_bar) as Toolbar
             var isDarkMode = ColorConstants.isDarkTheme(readReceiptDetailsViewModel.cliqUser)
            toolBarTitleTextView = findViewById(R.id.toolbar_title)
            setSupportActionBar(toolbar)

            if (isDarkMode) toolBarTitleTextView?.setTextColor(this.color(R.color.cliq_text_Primary1_Dark)) else toolBarTitleTextView?.setTextColor(this.color(R.color.cliq_text_Primary1))

            // First callback receives a Boolean; when it is true, the empty state is shown and
            // search is disabled on the main thread. The second callback does nothing.
            readReceiptDetailsViewModel.fetchAndUpdateReadReceiptDetails(
                {
                    if(it){
                        lifecycleScope.launch(Dispatchers.Main){
                            readReceiptAdapter?.showEmptyState()
                            canShowSearch=false
                        }
                    }

                },
                {}
            )



            ViewUtil.setFont(readReceiptDetailsViewModel.cliqUser, toolBarTitleTextView, FontUtil.getTypeface("Roboto-Medium"))

            // Shows the up arrow and blanks the default title, because the title is drawn in
            // toolBarTitleTextView.
            val refActionBar = supportActionBar
            if (refActionBar != null) {
                refActionBar.setDisplayUseLogoEnabled(false)
                refActionBar.setDisplayShowHomeEnabled(true)
                refActionBar.setHomeButtonEnabled(true)
                refActionBar.setDisplayHomeAsUpEnabled(true)
                refActionBar.title = ""
            }
            val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recyclerView.layoutManager = mLayoutManager
            recyclerView.adapter = readReceiptAdapter

            // Must run before the close-icon lookup below, because it sets itemSearch.
            initSearchBar()

            if (isDarkMode) toolbar?.setBackgroundColor(this.color(R.color.cliq_surface_White2_Dark)) else toolbar?.setBackgroundColor(this.color(R.color.cliq_surface_White2))

            ViewUtil.setTypeFace(readReceiptDetailsViewModel.cliqUser, toolbar)
            ViewUtil.changeToolbarBackColor(readReceiptDetailsViewModel.cliqUser, toolbar!!)
            ViewUtil.setPopupTheme(readReceiptDetailsViewModel.cliqUser, toolbar)
            // Swaps the search view's built-in close button image for the app's close drawable.
            var searchCloseIcon = (itemSearch?.actionView as SearchView).findViewById<ImageView>(R.id.search_close_btn)
            val closeSearchDrawable: Drawable = ContextCompat.getDrawable(this, R.drawable.cliq_ic_close_black_24dp)!!
            searchCloseIcon.setImageDrawable(closeSearchDrawable)
            setStatusBarColour(isDarkMode)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Inflates the search menu into the search toolbar, makes its navigation button hide the bar,
     * and wires expand and collapse of the search item.
     */
    private fun initSearchBar() {
        //Search Toolbar
        searchToolBar = findViewById<View>(R.id.searchtoolbar) as Toolbar
        if (searchToolBar != null) {
            searchToolBar?.inflateMenu(R.menu.cliq_rr_menu_search)
            searchMenu = searchToolBar?.menu
            searchToolBar?.setNavigationOnClickListener { circleReveal(R.id.searchtoolbar, 0, false) }
            try {
                // getDeclaredField throws when the field is absent, which would skip the rest of
                // this block, including setting itemSearch and the expand listener.
                val f = Toolbar::class.java.getDeclaredField("mCollapseIcon")
                f.isAccessible = true
                itemSearch = searchMenu?.findItem(R.id.action_filter_search)
                val searchView = itemSearch?.actionView as SearchView
                // A max width of the device width lets the search view fill the toolbar rather
                // than its default cap.
                searchView.maxWidth = DeviceConfig.deviceWidth
                itemSearch?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                    override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                        searchView.isIconified = false
                            // After a 50 ms delay the search toolbar's back colour is changed
                            // again, after the expansion has run.
                            lifecycleScope.launch{
                                delay(50)
                                ViewUtil.changeToolbarBackColor(readReceiptDetailsViewModel.cliqUser, searchToolBar!!)

                        }
                        return true
                    }

                    // Collapsing, including through onBackPressed, hides the bar and clears the
                    // filter via hideSearchBar.
                    override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                        searchView.isIconified = true
                        hideSearchBar()
                        return true
                    }
                })
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            // INVISIBLE rather than GONE keeps its measured width and height, which circleReveal
            // uses for the centre and radius.
            searchToolBar?.visibility = View.INVISIBLE
        }
        initSearchView(false)
    }

    /**
     * Forwards each query change to the adapter's filter through callSearch; submit returns false
     * and does nothing else. With isAgain true the typed text is also cleared.
     */
    fun initSearchView(isAgain: Boolean) {
        val itemSearch = searchMenu?.findItem(R.id.action_filter_search)
        val searchView = itemSearch?.actionView as SearchView
        searchView.isSubmitButtonEnabled = false
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                callSearch(newText)
                return true
            }
        })

        txtSearch = searchView.findViewById(androidx.appcompat.R.id.search_src_text)
        var isDarkMode = ColorConstants.isDarkTheme(readReceiptDetailsViewModel.cliqUser)
        var textHintColor = if (isDarkMode) this.color(R.color.cliq_toolbar_searchview_hint_bluedark) else this.color(R.color.cliq_toolbar_searchview_hint)
        txtSearch?.setHintTextColor(textHintColor)
        var textColor = if (isDarkMode) this.color(R.color.cliq_chat_titletextview_bluedark) else this.color(R.color.cliq_chat_titletextview)
        txtSearch?.setTextColor(textColor)
        txtSearch?.hint = getString(R.string.chat_search_widget_hint)

        //==================To change the cursor colour=======//
        ViewUtil.setCursorColor(txtSearch, Color.parseColor(getAppColor(readReceiptDetailsViewModel.cliqUser)))


        if (isAgain) txtSearch?.setText("")
    }

    /**
     * Reveals the search toolbar, expands the search item (which runs onMenuItemActionExpand),
     * restyles the text and plate, and forces the soft keyboard open.
     */
    private fun showSearchBar() {
        circleReveal(R.id.searchtoolbar, 0, true)
        itemSearch?.expandActionView()
        try {
            val searchView = itemSearch?.actionView as SearchView
            searchView.maxWidth = DeviceConfig.deviceWidth
            searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).setTextColor(if (ColorConstants.isDarkTheme(readReceiptDetailsViewModel.cliqUser))  this.color(R.color.cliq_chat_titletextview_bluedark)
            else  this.color(R.color.cliq_chat_titletextview))
            searchView.findViewById<View>(androidx.appcompat.R.id.search_plate)
                .setBackgroundColor(ViewUtil.getAttributeColor(this, R.attr.cliq_surface_White2))
            ViewUtil.setTypeFace(readReceiptDetailsViewModel.cliqUser, searchToolBar)
            val imgr = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Hides the search toolbar and passes an empty query to the adapter's search.
     */
    internal fun hideSearchBar() {
        circleReveal(R.id.searchtoolbar, 0, false)
        callSearch("")
    }

     /**
      * The reveal is centred at x = width, y = height / 2, and the radius grows from 0 to width
      * when showing or shrinks from width to 0 when hiding, over 100 ms. With posFromRight 2 and a
      * minimum button width of 48, width drops by 2*48 - 24 = 72, so a 400 px view centres at 328.
      * Every call here passes 0, so the centre is the right edge.
      */
     fun circleReveal(viewID: Int, posFromRight: Int, isShow: Boolean) {
        val myView = findViewById<View>(viewID)
        var width = myView.width
        if (posFromRight > 0) width -= posFromRight * resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_button_min_width_material) - resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_button_min_width_material) / 2
        val cx = width
        val cy = myView.height / 2
        val anim: Animator = if (isShow) ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0f, width.toFloat()) else ViewAnimationUtils.createCircularReveal(myView, cx, cy, width.toFloat(), 0f)
        anim.duration = 100
        // make the view invisible when the animation is done
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Only hiding sets INVISIBLE, and only after the animation ends, so the shrinking
                // circle stays visible.
                if (!isShow) {
                    super.onAnimationEnd(animation)
                    myView.visibility = View.INVISIBLE
                }
            }
        })
        // make the view visible and start the animation
        if (isShow) {
            // When showing, the view is made visible before the animation starts so the growing
            // circle is drawn.
            myView.visibility = View.VISIBLE
        }
        anim.start()
    }



    /**
     * The menu is rebuilt from scratch each time, and the search action is inflated only while
     * canShowSearch is true. invalidateOptionsMenu in refreshRecyclerView triggers this.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        try {
            menu?.clear()
            if (canShowSearch) menuInflater.inflate(R.menu.cliq_rr_common_menu_search, menu)
        } catch (e: Exception) {
             Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return true
    }
    private fun callSearch(strSearch: String) {
        try {
            readReceiptAdapter?.callSearch(strSearch)
        }
        catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Home acts as back; the search action opens the search toolbar.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        if (item.itemId == R.id.action_rr_search) {
            showSearchBar()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * While the search toolbar is visible, back collapses its action view, which runs the collapse
     * listener and hideSearchBar, instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (searchToolBar != null && searchToolBar!!.visibility == View.VISIBLE) {
            searchToolBar?.collapseActionView()
            return
        }
        super.onBackPressed()
    }


    /**
     * Builds the display list in a background coroutine. Read users come first in input order,
     * then unread users. A null list, or an empty chat id or message id, yields an empty list,
     * which shows the loader on the first call and the empty state afterwards.
     */
    internal fun refreshRecyclerView(isFromStart:Boolean,readReceiptDetailsList: List<ReadReceiptEntity>?) {
        try {
            refreshJob?.cancel()
            lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        val readReceiptsList = ArrayList<ReadReceipt>()
                        var usersDetails = HashMap<String, ReadReceiptItem>()
                        val chatId = readReceiptDetailsViewModel.chatId
                        val messageId = readReceiptDetailsViewModel.msgUid
                        if (chatId.isNotEmpty() && messageId.isNotEmpty() && readReceiptDetailsList != null) {
                             val readReceiptUserMap = LinkedHashMap<String, ReadReceipt>()
                            val unreadUsersMap = LinkedHashMap<String, ReadReceipt>()
                            var isFirstItem = true
                            val participantsIdsList = ArrayList<String>()

                            // Entries are keyed by zuid, so a later entry for the same zuid
                            // replaces the earlier value but keeps its first position. The first
                            // read entry gets canShowTitle to head the read section.
                            for (readReceiptDetail in readReceiptDetailsList) {
                                val emailId = readReceiptDetail.emailId
                                val zuid = readReceiptDetail.zuid
                                val name = readReceiptDetail.dName
                                val readFlag = readReceiptDetail.isRead==1
                                val time = readReceiptDetail.time
                                if (readFlag) {
                                    val message = ReadReceipt(emailId, name, zuid, true, time, isFirstItem)
                                    readReceiptUserMap[zuid] = message
                                    isFirstItem = false
                                } else {
                                    val message = ReadReceipt(emailId, name, zuid, false, time, false)
                                    unreadUsersMap[zuid] = message
                                }
                                // Each zuid is kept once, in first-seen order, for the contact
                                // lookup.
                                if(!participantsIdsList.contains(zuid)) participantsIdsList.add(zuid)
                            }
                            // Reset so that the first unread user appended below carries the
                            // unread section's title.
                            isFirstItem = true
                            usersDetails = getUsersDetails(participantsIdsList)
                            // Unread users that have contact details are appended first, in
                            // getUsersDetails' status order. Users with a read entry are skipped
                            // even if they also have an unread entry.
                            for((k,v) in usersDetails){
                                if((!readReceiptUserMap.containsKey(k)&&unreadUsersMap.containsKey(k))){
                                    if(isFirstItem) {
                                        unreadUsersMap[k]?.canShowTitle=true
                                        isFirstItem = false
                                    }
                                    readReceiptUserMap[k] = unreadUsersMap[k]!!
                                }
                            }
                            // Then unread users without contact details are appended in input
                            // order. For example, read A plus unread B and C, with details only
                            // for C, gives A (title), C (title), B.
                            for((k,v) in unreadUsersMap){
                                if((!readReceiptUserMap.containsKey(k)&&unreadUsersMap.containsKey(k))){
                                    if(isFirstItem) {
                                        unreadUsersMap[k]?.canShowTitle=true
                                        isFirstItem = false
                                    }
                                    readReceiptUserMap[k] = unreadUsersMap[k]!!
                                }
                            }
                            readReceiptsList.addAll(readReceiptUserMap.values)


                        }
                        // The UI work runs on the main thread. If this job was cancelled in the
                        // meantime, the stale result is dropped.
                        runOnUiThread {
                            if (coroutineContext[Job]?.isCancelled == true) return@runOnUiThread
                            readReceiptAdapter?.setDataLoaded(true)
                            if(readReceiptsList.isNotEmpty()) {
                                readReceiptAdapter?.changeDataset(readReceiptsList, usersDetails)
                                canShowSearch = true
                            }
                            else {
                                if (isFromStart) {
                                    readReceiptAdapter?.showLoader()
                                } else {
                                    readReceiptAdapter?.showEmptyState()
                                }
                                canShowSearch = false
                            }
                            // Rebuilds the options menu so the search action follows the new
                            // canShowSearch.
                            invalidateOptionsMenu()
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
            }.also { refreshJob = it }.start()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }


    /**
     * Returns contact details keyed by zuid for users that have a contact entry with a display
     * name, status message or full name, ordered by status code.
     */
    private fun getUsersDetails(zuids: List<String>): HashMap<String, ReadReceiptItem> {
        val usersList = ArrayList<Hashtable<String, Any>>()
        // Joins the ids into one comma list: ["11", "22"] prints as "[11, 22]", becomes "[11,22]",
        // and the regex removes the brackets and any '.' to give "11,22".
        val teamAvailability = zuids.toString().replace(", ", ",").replace("[\\[.\\]]".toRegex(), "")
        // Department and designation text per zuid; when present it is the subtitle in preference
        // to the contact's status message.
        val departmentAndDesignationCollection: Hashtable<String, String> = ChatServiceUtil.getDepartmentAndDesignationCollection(readReceiptDetailsViewModel.cliqUser, teamAvailability)
        // The last argument is true when email visibility is disabled in the module config.
        val collection: Hashtable<String, Hashtable<String, *>> = ContactsDataHelper.getContactDetails(readReceiptDetailsViewModel.cliqUser, teamAvailability,
        !ClientSyncManager.getInstance(readReceiptDetailsViewModel.cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled())

        // Users without a contact entry, or whose entry gives none of title, subtitle or full
        // name, are left out. A missing scode counts as 0.
        for (zuid in zuids) {
            val member = Hashtable<String, Any>()
            if (collection.containsKey(zuid)) {
                val e = collection[zuid] as Hashtable<String, Any?>
                val dJname = ZCUtil.getString(e["dname"])
                val fName = ZCUtil.getString(e["full_name"])
                var statusMessage: String? = null
                if (departmentAndDesignationCollection.containsKey(zuid)) {
                    statusMessage = departmentAndDesignationCollection[zuid]
                } else {
                    if (e.containsKey("smsg")) statusMessage = e["smsg"] as String?
                }
                var statusCode = 0
                if (e.containsKey("scode")) statusCode = e["scode"] as Int

                if (dJname != null) member["title"] = dJname
                if (statusMessage != null) member["subtitle"] = statusMessage
                if (fName != null) member["full_name"] = fName

                if (!member.isEmpty()) {
                    member["zuid"] = zuid
                    member["scode"] = statusCode
                    usersList.add(member)

                }
            }
        }
        // Orders users by their status code
        Collections.sort(usersList, Comparator { o1, o2 ->
            val statuscode1 = o1["scode"] as Int
            val statuscode2 = o2["scode"] as Int
            if (statuscode1 == statuscode2) return@Comparator 0
            // Positive codes other than 4 come first in ascending order, then 4, then 0, then
            // negative codes in ascending order. For example, codes [0, 4, 3, 1] sort to [1, 3, 4,
            // 0].
            if (!((statuscode1 > 0) && (statuscode1 != 4)) && (statuscode2 > 0)) {
                return@Comparator 1
            }
            if ((statuscode1 > 0) && ((statuscode2 <= 0) || (statuscode2 == 4))) {
                return@Comparator -1
            }
            // Equal codes give 0, so Collections.sort keeps their zuid order for ties.
            if (statuscode1 > statuscode2) {
                return@Comparator if ((statuscode1 == 0) || (statuscode1 == 4)) -1 else 1
            } else if (statuscode1 < statuscode2) {
                return@Comparator if ((statuscode2 == 0) || (statuscode2 == 4)) 1 else -1
            }
            0
        })


        // Insertion order keeps the sorted order, which the unread pass in refreshRecyclerView
        // relies on. An empty zuid is not stored.
        val sortedCollection: LinkedHashMap<String, ReadReceiptItem> = LinkedHashMap()
        for (member in usersList) {
            val zuid = member["zuid"] as String

            val title = member["title"] as String?
            val subtitle = member["subtitle"] as String?
            val fullName = ZCUtil.getString(member["full_name"])
            val user = ReadReceiptItem(zuid, title, subtitle, fullName,null)
            if (zuid.isNotEmpty()) sortedCollection[zuid] = user
        }

        return sortedCollection
    }


    /**
     * Empty override, so a theme refresh request leaves this screen unchanged.
     */
    override fun refreshTheme(isrecreate: Boolean) {
    }

    /**
     * Matches the status and navigation bars to the toolbar surface colour, and uses dark bar
     * icons in light mode and light icons in dark mode.
     */
    private fun setStatusBarColour(isDarkMode: Boolean) {
        try {
            val wic = WindowCompat.getInsetsController(window, window.decorView)
            wic.isAppearanceLightStatusBars = !isDarkMode
            wic.isAppearanceLightNavigationBars = !isDarkMode
            val colour = if (isDarkMode) ContextCompat.getColor(this, R.color.cliq_surface_White2_Dark) else ContextCompat.getColor(this, R.color.cliq_surface_White2)
            window.statusBarColor = colour
            window.navigationBarColor = colour
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }


    /**
     * One row of the list. canShowTitle is mutable because refreshRecyclerView sets it on the
     * first read and first unread entries to head each section.
     */
    class ReadReceipt(
        val emailId: String?,
        val name: String?,
        val zuid: String,
        val isRead: Boolean,
        val time: Long,
        var canShowTitle: Boolean,
    )
}
