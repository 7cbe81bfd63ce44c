/*
 * Shows a department's members in a paged, searchable list and keeps their presence status
 * current. onCreate binds the views and builds the adapter. It then collects three view model
 * streams: dataLoadedStream refreshes the toolbar title and member count, departmentMemberState
 * feeds the adapter, and loadingState switches between the list, the empty view and the spinner. A
 * scroll listener asks for the next page near the bottom. It also publishes the first visible
 * position, which, after 350 ms without change, triggers a presence fetch for the visible rows.
 * handleToolBar must set membersCount before invalidateOptionsMenu, because onCreateOptionsMenu
 * uses that count to decide whether search is offered; the search toolbar then drives queryUsers.
 */
package com.zoho.cliq.chatclient.ui.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.local.queries.DepartmentQueries
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.departments.adapter.DepartmentMembersAdapter
import com.zoho.cliq.chatclient.ui.departments.util.FormatterUtil
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.changeDrawableColor
import com.zoho.cliq.chatclient.ui.ktx.circleReveal
import com.zoho.cliq.chatclient.ui.util.DecorViewUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.viewmodel.DepartmentViewModel
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class DepartmentActivity : Hilt_DepartmentActivity() {


    /**
     * Provides cliqUser, deptId, deptName and all the streams collected below; every query and
     * presence request from this screen goes through it.
     */
    private val departmentViewModel: DepartmentViewModel by viewModels()

    /**
     * Assigned only in initSearchView, which runs only when the search toolbar exists; closeSearch
     * reads it only under that same condition.
     */
    private lateinit var txtSearch:EditText
    /**
     * Stays 0 until handleToolBar reads the stored member count, so the first options menu is
     * built without search.
     */
    private var membersCount = 0

    /**
     * Holds the presence subscription so onDestroy can dispose it; it stays null when org presence
     * is off.
     */
    private var userStatusChangeObservable: io.reactivex.rxjava3.disposables.Disposable? = null
    private var toolBar: Toolbar? = null
    private var searchToolbar: Toolbar? = null
    private var searchMenu: Menu? = null
    private var adapter: DepartmentMembersAdapter? = null
    private var itemSearch: MenuItem? = null

    private lateinit var deptRecyclerView:RecyclerView
    private lateinit var emptyStateProgressBar:ProgressBar
    private lateinit var emptyStateDept:LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.departmentui)
        toolBar = findViewById(R.id.tool_bar)
        deptRecyclerView = findViewById(R.id.deptRecyclerView)
        emptyStateProgressBar = findViewById(R.id.emptyStateProgressBar)
        emptyStateDept= findViewById(R.id.emptyStateDept)
        val txtNoCyclicFound = findViewById<FontTextView>(R.id.txt_no_member_found)

        // Tints the loading spinner with the user's app color; MULTIPLY keeps the drawable's alpha
        // while applying the color.
        emptyStateProgressBar.indeterminateDrawable.setColorFilter(
            PorterDuffColorFilter(
                Color.parseColor(getAppColor(departmentViewModel.cliqUser)),
                PorterDuff.Mode.MULTIPLY
            )
        )

        ViewUtil.setFont(departmentViewModel.cliqUser, FontUtil.getTypeface("Roboto-Medium"),txtNoCyclicFound)
        setSupportActionBar(toolBar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // A row click opens ProfileActivity with the current user's zuid and the clicked member's
        // zuid; failures are logged, not thrown. Both the adapter's end-of-page callback and the
        // scroll listener below call onPageReachedEnd.
        adapter = DepartmentMembersAdapter(
            departmentViewModel.cliqUser, {
                try {
                    val intent = Intent(this@DepartmentActivity, ProfileActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(
                        "currentuser",
                        departmentViewModel.cliqUser.zuid
                    )
                    bundle.putString("userid", it.zuid)
                    intent.putExtras(bundle)
                    startActivity(intent)
                } catch (e: Exception) {
                    Log.e("ChatClient", Log.getStackTraceString(e))
                }
            }, pageReachedEndCallback = {
                departmentViewModel.onPageReachedEnd()
            }
        )
        deptRecyclerView.setAdapter(adapter)

        // With no item animator, updated rows are redrawn in place instead of cross-fading.
        deptRecyclerView.setItemAnimator(null)
        val layoutManager = LinearLayoutManager(this)
        deptRecyclerView.setLayoutManager(layoutManager)



        // collectLatest cancels an unfinished handleToolBar pass when a newer load signal arrives.
        lifecycleScope.launch {
            departmentViewModel.dataLoadedStream
                .collectLatest {
                    handleToolBar()
                }
        }


        // false applies the theme colors without recreating the activity.
        refreshTheme(false)
        deptRecyclerView.setItemAnimator(null)

        lifecycleScope.launch {
            departmentViewModel.departmentMemberState.collectLatest { result ->
                val isSameSession = result.searchKey == adapter?.searchKey
                // This is a snapshot; the loadingState collector below covers later loading
                // changes.
                val isListLoading = departmentViewModel.loadingState.value

                handleEmptyState(result.members.isNotEmpty(), isListLoading)

                adapter?.updateData(result.members, result.presenceMap, result.searchKey, result.hasMore)

                if (isSameSession.not()) {
                    deptRecyclerView.layoutManager?.scrollToPosition(0)
                }

                // Each new batch of rows may bring members into view whose presence is not yet
                // known.
                checkAndInitiatePresenceFetch()
            }
        }

        // The if has no braces, so it guards only this assignment; without org presence nothing
        // subscribes and the adapter gets no status pushes.
        if (ClientSyncManager.getInstance(departmentViewModel.cliqUser).clientSyncConfiguration.orgPresenceEnabled)
        userStatusChangeObservable = departmentViewModel.userStatusChangeObserver
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { presenceMap ->
                adapter?.notifyUserStatusChange(presenceMap)
            }

        lifecycleScope.launch {
            // This recomputes visibility from the current member list whenever loading starts or
            // stops, so the spinner hides even if no new member state arrives.
            departmentViewModel.loadingState
                .collectLatest { isListLoading ->
                    val listIsNotEmpty = departmentViewModel.departmentMemberState.value.members.isNotEmpty()
                    handleEmptyState(listIsNotEmpty, isListLoading)
                }
        }

        val scrollListener = object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // A StateFlow drops values equal to the current one, so scrolling within the same
                // first row does not restart the presence debounce.
                firstVisibleItemStream.tryEmit(layoutManager.findFirstVisibleItemPosition())

                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                // Example: first visible 20, 10 rows on screen, 30 items gives 30 >= 30, so the
                // next page is requested. totalItemCount > 0 keeps an empty list from asking, and
                // every scroll event that meets the condition calls again.
                if ((layoutManager.findFirstVisibleItemPosition() + visibleItemCount) >= totalItemCount && totalItemCount > 0) {
                    Log.d("DeptMemberPagination", "onScrolled | pageReachedEnd")
                    departmentViewModel.onPageReachedEnd()
                }
            }
        }
        deptRecyclerView.addOnScrollListener(scrollListener)

        setSearchToolBar()
        // Fetch presence for the visible members once scrolling has settled
        if (ClientSyncManager.getInstance(departmentViewModel.cliqUser).clientSyncConfiguration.orgPresenceEnabled)
        // Only the debounce wait runs on IO; checkAndInitiatePresenceFetch launches its own
        // coroutine on the lifecycle scope to read the layout.
        lifecycleScope.launch(Dispatchers.IO) {
            firstVisibleItemStream
                .debounce(350)
                .collectLatest {
                    checkAndInitiatePresenceFetch()
                }
        }
    }

    /**
     * Starts at -1 and is created at construction, before onCreate's collectors and scroll
     * listener use it.
     */
    private val firstVisibleItemStream = MutableStateFlow(-1)

    override fun onDestroy() {
        super.onDestroy()
        // Ends the presence subscription so updates stop reaching the adapter after the activity
        // is gone.
        userStatusChangeObservable?.dispose()
    }

    /**
     * Reads the visible range on the lifecycle scope, asks the adapter which members in that range
     * need presence, then requests those zuids off the main thread. A missing layout manager or an
     * unlaid list ends it early.
     */
    private fun checkAndInitiatePresenceFetch() {
        Log.d("DeptMemberPagination", "checkAndInitiatePresenceFetch")
        lifecycleScope.launch {
            val lm = deptRecyclerView.layoutManager as LinearLayoutManager? ?: return@launch

            var firstVisiblePos: Int
            // A position lookup that throws NullPointerException is treated as no position, which
            // the next check turns into an early return.
            try { firstVisiblePos = lm.findFirstVisibleItemPosition() } catch (e: NullPointerException) { firstVisiblePos = RecyclerView.NO_POSITION }

            var lastVisiblePos: Int
            try { lastVisiblePos = lm.findLastVisibleItemPosition() } catch (e: NullPointerException) { lastVisiblePos = RecyclerView.NO_POSITION }

            if (firstVisiblePos == RecyclerView.NO_POSITION || lastVisiblePos == RecyclerView.NO_POSITION) return@launch

            val zuids = adapter?.getPresenceRequiredZuids(firstVisiblePos, lastVisiblePos)
            Log.d("DeptMemberPagination", "checkAndInitiatePresenceFetch | zuids - $zuids")

            // isActive is false if the lifecycle scope was cancelled while this coroutine waited,
            // so no fetch starts after destruction.
            if (isActive && zuids != null) {
                withContext(Dispatchers.IO) {
                    departmentViewModel.fetchUserPresence(zuids)
                }
            }
        }
    }

    /**
     * Example: data true and loading false shows only the list. Data false and loading false shows
     * only the empty view. Loading true shows the spinner and hides both the list and the empty
     * view.
     */
    private fun handleEmptyState(isDataAvailable: Boolean, isListLoading: Boolean) {

        deptRecyclerView.isVisible = isDataAvailable && isListLoading.not()

        emptyStateDept.isVisible = (isDataAvailable || isListLoading).not()

        emptyStateProgressBar.isVisible = isListLoading
    }


    private fun setSearchToolBar() {
        // If the layout has no search toolbar, the setup below is skipped and searchMenu stays
        // null.
        searchToolbar = findViewById(R.id.search_toolbar)
        searchToolbar?.setBackgroundColor(
            ViewUtil.getAttributeColor(
                this,
                R.attr.cliq_surface_White2
            )
        )
        if (searchToolbar != null) {
            searchToolbar?.inflateMenu(R.menu.cliq_menu_search)
            searchMenu = searchToolbar?.getMenu()
            // The navigation arrow hides the toolbar with the same circleReveal call used on
            // collapse.
            searchToolbar?.setNavigationOnClickListener { searchToolbar?.circleReveal(1, false, false) }
            try {
                val upArrow =
                    ViewUtil.changeDrawableColor(
                        R.drawable.cliq_ic_arrow_back,
                        attributeColor(R.attr.cliq_text_Primary1)
                    )
                searchToolbar?.setNavigationIcon(upArrow)
            } catch (e: Exception) {
                Log.e("ChatClient", Log.getStackTraceString(e))
            }

            itemSearch = searchMenu?.findItem(R.id.action_filter_search)
            // The cast is non-null, so a menu without this item throws here.
            val searchView = itemSearch?.actionView as SearchView
            searchView.setMaxWidth(DeviceConfig.deviceWidth)
            itemSearch?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                    searchView.isIconified = false
                    searchView.requestFocus()
                    // The toolbar recolor runs 50 ms after expansion on the lifecycle scope, so it
                    // is dropped if the activity is destroyed first.
                    lifecycleScope.launch {
                        delay(50.milliseconds)
                        ViewUtil.changeToolbarBackColor(
                            departmentViewModel.cliqUser,
                            searchToolbar
                        )
                    }
                    return true
                }

                override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                    searchToolbar?.circleReveal(1, false, false)
                    searchView.isIconified = true
                    return true
                }
            })

            initSearchView(false)
        }
    }

    /**
     * Wires query changes to the view model and styles the close button, search plate and text
     * field. When isAgain is true, the field is cleared as well.
     */
    fun initSearchView(isAgain: Boolean) {
        val searchItem = searchMenu!!.findItem(R.id.action_filter_search)
        val searchView = searchItem.actionView as SearchView
        searchView.setSubmitButtonEnabled(false)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Example: "  " becomes null, which clears the filter; "Ann " is passed as "ann "
                // because only the blank check trims.
                val query = if (newText.trim { it <= ' ' }.isEmpty()) {
                    null
                } else {
                    newText
                }
                departmentViewModel.queryUsers(query?.lowercase())
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit to SearchView's default handling; results already
                // update on each keystroke.
                return false
            }
        })


        val closeButton = searchView.findViewById(R.id.search_close_btn) as ImageView
        val closeIcon = ViewUtil.changeDrawableColor(R.drawable.cliq_vector_close, attributeColor(R.attr.cliq_text_Primary1))
        closeButton.setImageDrawable(closeIcon)
        // The close button's background takes the app color, like the progress spinner.
        closeButton.backgroundTintList = ColorStateList.valueOf(
            Color.parseColor(getAppColor(departmentViewModel.cliqUser))
        )


        // The plate gets the same surface color as the toolbars, so the field blends into the
        // search bar.
        val searchPlate = searchView.findViewById(androidx.appcompat.R.id.search_plate) as View
        searchPlate.setBackgroundColor(
            ViewUtil.getAttributeColor(
                this,
                R.attr.cliq_surface_White2
            )
        )
        ViewUtil.setSearchFrameMargins(searchView)
        ViewUtil.setCursorColor(departmentViewModel.cliqUser, searchView)
        txtSearch = searchView.findViewById(androidx.appcompat.R.id.search_src_text) as EditText
        ViewUtil.setEditTextInputType(txtSearch)
        txtSearch.setTextColor(
            ViewUtil.getAttributeColor(
                this,
                R.attr.cliq_chat_titletextview
            )
        )
        txtSearch.setHintTextColor(
            ViewUtil.getAttributeColor(
                this,
                R.attr.cliq_toolbar_searchview_hint
            )
        )
        txtSearch.setHint(resources.getString(R.string.chat_search_widget_hint))
        if (isAgain == true) {
            txtSearch.setText("")
        }
    }

    /**
     * Opens the search bar with an empty filter, expands the search item, reapplies the text and
     * plate colors, and forces the keyboard open. Errors are logged only.
     */
    fun expandSearch() {
        try {
            if (searchToolbar != null) {
                searchToolbar?.circleReveal(1, false, true)
                // Resetting the query first makes the search start from the full member list.
                departmentViewModel.queryUsers(null)
                itemSearch?.expandActionView()
                val searchView = itemSearch!!.actionView as SearchView
                searchView.maxWidth = DeviceConfig.deviceWidth
                val txtSearch = searchView.findViewById(androidx.appcompat.R.id.search_src_text) as EditText
                ViewUtil.setEditTextInputType(txtSearch)
                txtSearch.setTextColor(
                    ViewUtil.getAttributeColor(
                        this,
                        R.attr.cliq_chat_titletextview
                    )
                )
                val searchPlate = searchView.findViewById(androidx.appcompat.R.id.search_plate) as View
                searchPlate.setBackgroundColor(
                    ViewUtil.getAttributeColor(
                        this,
                        R.attr.cliq_surface_White2
                    )
                )
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_FORCED keeps the keyboard open even though focus came from code, not a tap.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
            }
        } catch (e: Exception) {
            Log.e("ChatClient", Log.getStackTraceString(e))
        }
    }

    /**
     * Only acts while the search toolbar is visible. It hides the bar, empties the field and
     * clears the filter so the full list returns.
     */
    fun closeSearch() {
        try {
            if (searchToolbar != null && searchToolbar?.visibility == View.VISIBLE) {
                searchToolbar?.circleReveal(1, true, false)
                txtSearch.setText("")
                departmentViewModel.queryUsers(null)
            }
        } catch (e: Exception) {
            Log.e("ChatClient", Log.getStackTraceString(e))
        }
    }

    override fun onBackPressed() {
        // While search is open, back closes it instead of leaving the screen.
        if (searchToolbar != null && searchToolbar?.visibility == View.VISIBLE) {
            closeSearch()
            return
        }
        super.onBackPressed()
    }

    /**
     * Reapplies toolbar, status bar and font styling from the current theme; with isrecreate true,
     * the activity is then rebuilt.
     */
    override fun refreshTheme(isrecreate: Boolean) {
        try {
            toolBar?.setBackgroundColor(
                ViewUtil.getAttributeColor(
                    this,
                    R.attr.cliq_surface_White2
                )
            )
            searchToolbar?.setBackgroundColor(
                ViewUtil.getAttributeColor(
                    this,
                    R.attr.cliq_surface_White2
                )
            )
            DecorViewUtil.setStatusBar(
                this,
                departmentViewModel.cliqUser,
                ColorConstants.isDarkTheme(departmentViewModel.cliqUser), false
            )
            ViewUtil.setTypeFace(
                departmentViewModel.cliqUser, toolBar
            )
            if (isrecreate == true) {
                recreate()
            }
        } catch (e: Exception) {
            Log.e("ChatClient", Log.getStackTraceString(e))
        }
    }


    /**
     * Sets the title, then loads the stored member count for deptId. The subtitle is set only when
     * the count is positive, so 0 keeps the previous subtitle. invalidateOptionsMenu then rebuilds
     * the menu for the new count.
     */
    private fun handleToolBar() {
        try {
            toolBar?.title = departmentViewModel.deptName

            membersCount = DepartmentQueries.getDepartmentMemberCount(
                departmentViewModel.cliqUser, departmentViewModel.deptId
            )
            if (membersCount > 0) {
                val quantity = membersCount
                val formattedCount = FormatterUtil.formatParticipantsCount(quantity)
                // quantity picks the plural form, and formattedCount is the text put into it.
                toolBar?.subtitle = resources.getQuantityString(R.plurals.multimembers, quantity, formattedCount)
            }
            invalidateOptionsMenu()
        } catch (e: Exception) {
            Log.e("ChatClient", Log.getStackTraceString(e))
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        try {
            // Clearing first keeps repeated invalidations from stacking menu items.
            menu.clear()
            // Example: 16 members inflate the search menu, while 15 or fewer leave the menu empty.
            if (membersCount > 15) {
                menuInflater.inflate(R.menu.cliq_common_menu_search, menu)
            }

            val actionBar:ActionBar? = supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true)
                actionBar.setHomeButtonEnabled(true)
                val upArrow = changeDrawableColor(
                    R.drawable.cliq_ic_arrow_back,
                    attributeColor(R.attr.cliq_text_Primary1)
                )
                actionBar.setHomeAsUpIndicator(upArrow)
                actionBar.setDisplayShowCustomEnabled(false)
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.title = departmentViewModel.deptName
            }


            var overflowIcon = toolBar?.overflowIcon
            if (overflowIcon != null) {
                // wrap and mutate tint a private copy of the overflow icon, so other users of the
                // same drawable keep their color.
                overflowIcon = DrawableCompat.wrap(overflowIcon)
                DrawableCompat.setTint(
                    overflowIcon.mutate(),
                    attributeColor(R.attr.cliq_text_Primary1)
                )
                toolBar?.overflowIcon = overflowIcon
            }
        } catch (e: java.lang.Exception) {
            Log.e("ChatClient", Log.getStackTraceString(e))
        }
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up arrow simply finishes this screen.
        if (id == android.R.id.home) {
            finish()
            return true
        } else if (id == R.id.action_chat_search) {
            expandSearch()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
