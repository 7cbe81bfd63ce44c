/*
 * Shows who reacted to one message as a tabbed pager: an "All" page first, then one page per
 * reaction code read from local storage, each page a ReactionsListFragment. onCreate builds the
 * tabs from stored counts through setupViewPager, then runs GetReactionTask. On success it passes
 * the server data to SyncMessagesUtil.handleReactions, re-reads the total and rebuilds the
 * adapter, custom tab views and tab actions on the UI thread. tabTextViews holds the custom tab
 * views in the same order that pages are added to the adapter, so index i of one always belongs to
 * tab i of the other. A separate search toolbar filters the current page through queryData while
 * the tab strip shrinks and grows by a height animation, and the communicator callbacks open user
 * info, one user's reaction list or an emoji preview.
 */
package com.zoho.cliq.chatclient.ui.view_reaction

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.Transformation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.GetReactionTask
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.UserInfoBottomSheet
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.DialogEmojiPreviewBinding
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.circleReveal
import com.zoho.cliq.chatclient.ui.ktx.visible
import com.zoho.cliq.chatclient.ui.util.DecorViewUtil
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.CustomViewPager
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.TitleTextView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ReactionsUtils
import com.zoho.cliq.chatclient.utils.chat.SyncMessagesUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import com.zoho.emoji.EmojiManager
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt entry point whose superclass is Hilt_ViewReactionsActivity; as a ViewReactionsCommunicator
 * it supplies the showUserInfoBottomSheet, showReactionList, showEmojiPreview and refreshTheme
 * overrides below.
 */
@AndroidEntryPoint
class ViewReactionsActivity : Hilt_ViewReactionsActivity(), ViewReactionsCommunicator {

    /**
     * Assigned to this in onCreate before any theme-attribute lookup; it is lateinit, so reading
     * it earlier throws.
     */
    private lateinit var context: Activity

    /**
     * Replaced by a new adapter on every setupViewPager call; the long-press preview and
     * showEmojiPreview read page titles and counts from whichever instance is current.
     */
    private var viewPagerAdapter: ViewPagerAdapter? = null

    var viewPager: CustomViewPager? = null
    var cliqUser: CliqUser? = null
    private var tooBarTitle: TitleTextView? = null

    private var isBackPressed: Boolean = false
    private var itemSearch: MenuItem? = null
    private var searchMenu: Menu? = null
    var searchToolBar: Toolbar? = null
    private var toolBar: Toolbar? = null
    var txtSearch: EditText? = null

    /**
     * Required: onCreate calls msguid!!, so a missing "msguid" extra throws before the screen is
     * built.
     */
    private var msguid: String? = null
    /**
     * May be null; the fragment bundles include "chid" only when it is non-null.
     */
    private var chid: String? = null

    /**
     * Read from local data in onCreate and read again after the server sync, before the tabs are
     * rebuilt; it feeds the All tab's title and count.
     */
    private var totalReactions: Int = 0

    /**
     * Reaction code from the intent that picks the tab to open on; setupViewPager turns it into a
     * tab index. If the cursor gives codes A, B, C and this is B, the index is 2, because All is
     * 0.
     */
    private var defaultSelectCode: String? = null

    /**
     * Stays 0, the All tab, when no cursor row matches defaultSelectCode or the extra is absent.
     */
    private var defaultSelectTabNumber:Int = 0

    /**
     * Starts false. When true, tabs show the emoji above a short count, tab titles are the bare
     * codes, and long-press and showEmojiPreview open the preview popup.
     */
    var isEmojiPrevieEnabled = false

    private var tabLayout : TabLayout? = null

    /**
     * Tab strip height captured by showSearchBar just before it collapses the strip; hideSearchBar
     * grows the strip back to this value, and it stays 0 until showSearchBar has run.
     */
    var targetHeight = 0

    /**
     * Starts empty and is replaced asynchronously by setupViewPager. Until then, the preview popup
     * finds no name for emoji-only codes, and IndividualReactionsAdapter receives whatever map is
     * current when a list is opened.
     */
    var emojiNameMap: Map<String, List<String>> = emptyMap()

    /**
     * One tab_content layout per adapter page, in page order. It is cleared before each rebuild so
     * that index i again matches tab i.
     */
    private var tabTextViews : ArrayList<LinearLayout>? = null


    /**
     * The theme is applied before setContentView so the inflated layout resolves the user's theme
     * attributes; the initial tabs use local counts and are refreshed once the server reply
     * arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looks up the user named by the "currentuser" extra and otherwise falls back to the
        // argument-less CommonUtil.getCurrentUser().
        cliqUser = CommonUtil.getCurrentUser(this, intent.getStringExtra("currentuser"))
        if (cliqUser == null) {
            cliqUser = CommonUtil.getCurrentUser()
        }
        ThemeUtil.applyTheme(cliqUser, this)
        setContentView(R.layout.activity_view_reactions)
        toolBar = findViewById(R.id.tool_bar)
        context = this
        msguid = intent.getStringExtra("msguid")
        chid = intent.getStringExtra("chid")
        defaultSelectCode = intent.getStringExtra("default_select_code")
        defaultSelectTabNumber = 0

        // Uses locally stored reactions so the All tab has a count before the network call
        // finishes.
        totalReactions = ReactionsUtils.getTotalReactions(cliqUser!!, msguid!!)
        // The list must exist before setupViewPager, which appends a tab view for each page it
        // adds.
        tabTextViews = ArrayList()

        tooBarTitle = findViewById(R.id.toolbar_title)
        viewPager = findViewById(R.id.viewpager) as CustomViewPager
        tabLayout = findViewById(R.id.tabs) as TabLayout?
        setupViewPager(viewPager)
        // setupWithViewPager recreates the tabs from the adapter's page titles, so the custom
        // views can only be attached after this call.
        tabLayout?.setupWithViewPager(viewPager)
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The selected tab's emoji and count both take the user's app color.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val appColor = getAppColor(cliqUser!!)
                val tabLabel: FontTextView? =
                    tab?.getCustomView()?.findViewById(R.id.my_tab_image)
                ViewUtil.setFont(cliqUser, tabLabel, FontUtil.getTypeface("Roboto-Medium"))
                tabLabel?.setTextColor(Color.parseColor(appColor))
                tab?.getCustomView()?.findViewById<FontTextView>(R.id.mytabtitle)?.setTextColor(Color.parseColor(appColor))
            }

            // A deselected tab returns to the theme's title text color, and its font is set again.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabLabel: FontTextView? =
                    tab?.getCustomView()?.findViewById(R.id.my_tab_image)
                tabLabel?.setTextColor(
                    ViewUtil.getAttributeColor(
                        context,
                        R.attr.cliq_chat_titletextview
                    )
                )
                ViewUtil.setFont(cliqUser, tabLabel, FontUtil.getTypeface("Roboto-Medium"))
                tab?.getCustomView()?.findViewById<FontTextView>(R.id.mytabtitle)?.setTextColor(
                    ViewUtil.getAttributeColor(
                        context,
                        R.attr.cliq_chat_titletextview
                    )
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        //for setCustomview on tabs
        for ((index, tabTextView) in tabTextViews?.withIndex() ?: emptyList()) {
            // Pairs custom view i with tab i; this holds because setupViewPager adds one view per
            // addFrag call, in the same order.
            tabLayout?.getTabAt(index)?.setCustomView(tabTextView)
        }


        // A failure while wiring any tab is logged so the rest of the screen still opens.
        try {
            tabLayout?.let { tabLayout ->
                for (i in 0 until tabLayout.tabCount) {
                    tabLayout.getTabAt(i)?.view?.let {
                        handleTabActions(it,i)
                    }

                }
            }
        }
        catch (e:Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }


        // defaultSelectTabNumber was set during setupViewPager, so the tabs have to exist before
        // this selection.
        tabLayout?.getTabAt(defaultSelectTabNumber)?.select()
        // Passing false jumps straight to the page without a scroll animation.
        viewPager?.setCurrentItem(defaultSelectTabNumber, false)


        toolBar?.setBackgroundColor(
            ViewUtil.getAttributeColor(
                context,
                R.attr.cliq_surface_White2
            )
        )
        // The action bar's own title is blanked, and the separate tooBarTitle view is styled
        // instead.
        setSupportActionBar(toolBar)
        ViewUtil.setFont(cliqUser, tooBarTitle, FontUtil.getTypeface("Roboto-Medium"))
        tooBarTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setSubtitle(null)
            actionBar.setDisplayUseLogoEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = ""
        }

        // The dark-theme flag is passed so the status bar appearance fits the current theme.
        DecorViewUtil.setStatusBar(
            context,
            cliqUser!!,
            ColorConstants.isDarkTheme(cliqUser),
            false
        )

        this@ViewReactionsActivity.window.setNavigationBarColor(context.attributeColor(R.attr.cliq_surface_White1))



        // Must run before refreshTheme, which reads itemSearch!!; without it, that read throws and
        // the rest of refreshTheme is skipped, with only a log entry.
        initSearchBar()

        // false, so the colors are refreshed without recreating the activity.
        refreshTheme(false)


        // Fetches the current reactions from the server; view work in the success path is posted
        // with runOnUiThread.
        CliqExecutor.execute(
            GetReactionTask(cliqUser!!, chid, msguid),
            object : CliqTask.Listener() {
                override fun completed(user: CliqUser, response: CliqResponse?) {
                    super.completed(user, response)
                    if (response != null) {
                        try {
                            if (response.code == CliqResponse.Code.OK) {
                                // The reply body is parsed into a Hashtable, and only its "data"
                                // entry is handed to handleReactions; the total is then re-read
                                // from ReactionsUtils, not taken from the reply.
                                val table = HttpDataWraper.getObject(response.data as String?) as Hashtable<*, *>
                                val obj = table["data"] as Hashtable<*, *>?
                                SyncMessagesUtil.handleReactions(user, obj, msguid, chid, true, true,true)
                                totalReactions = ReactionsUtils.getTotalReactions(user, msguid!!)

                                runOnUiThread(Runnable {
                                    try {
                                        // instantiateItem returns the fragment already held for
                                        // the current position, so its filter is cleared with
                                        // queryData(null) before the pager is rebuilt.
                                        if (viewPager!!.adapter is ViewPagerAdapter) { // check if adapter is ViewPagerAdapter
                                            ((viewPager!!.adapter as ViewPagerAdapter) // get the current fragment
                                                    .instantiateItem(viewPager!!, viewPager!!.currentItem) as ReactionsListFragment).queryData(null) // call the function on the fragment


                                            // The old adapter is detached and the tab views are
                                            // cleared so that setupViewPager builds pages and
                                            // views again from index 0.
                                            viewPager!!.adapter = null

                                            tabTextViews?.clear()

                                            // Rebuilds the pages from the refreshed local data;
                                            // the same tab wiring as in onCreate has to follow
                                            // because setupWithViewPager recreates the tabs.
                                            setupViewPager(viewPager)
                                            tabLayout?.setupWithViewPager(viewPager)

                                            for ((index, tabTextView) in tabTextViews?.withIndex() ?: emptyList()) {
                                                tabLayout?.getTabAt(index)?.setCustomView(tabTextView)
                                            }

                                            try {
                                                tabLayout?.let { tabLayout ->
                                                    for (i in 0 until tabLayout.tabCount) {
                                                        tabLayout.getTabAt(i)?.view?.let {
                                                            handleTabActions(it,i)
                                                        }

                                                    }
                                                }
                                            }
                                            catch (e:Exception){
                                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                                            }

                                            // setupViewPager may have recomputed the default index
                                            // from the new tab list; the tab strip follows the
                                            // pager after setupWithViewPager.
                                            viewPager?.setCurrentItem(defaultSelectTabNumber,false)
                                        }
                                    } catch (e: Exception) {
                                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                                    }
                                })
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                    }
                }

                // On failure only the base handling runs, and the tabs built from local data stay
                // on screen.
                override fun failed(cliqUser: CliqUser, response: CliqResponse) {
                    super.failed(cliqUser, response)
                }
            })

    }

    /**
     * Clearing the tooltip stops a long press from showing the page title. A click selects the
     * tab. A long press on any tab but All vibrates and opens the preview with that page's title
     * and count. Returning false leaves the long press unconsumed.
     */
    private fun handleTabActions(tabView: TabLayout.TabView, index: Int){

            TooltipCompat.setTooltipText(tabView, null)

            tabView.setOnClickListener {
                tabLayout?.getTabAt(index)?.select()
            }

        tabView.setOnLongClickListener {
            if (isEmojiPrevieEnabled){
                // Index 0 is the All tab, which has no single emoji to preview.
                if(index > 0){
                    ViewUtil.performVibration(this)
                    val content = viewPagerAdapter?.getEmojiContent(index)
                    showEmojiPreviewPopup(content?.title,content?.count ?: 0)
                }
            }
            return@setOnLongClickListener false
        }
    }

    /**
     * Title and count kept for each pager page; for All the title is "All" or "All N" and the
     * count is totalReactions.
     */
    data class EmojiContent(val title:String?, val count:Int = 0)

    /**
     * Does nothing unless preview mode is on. The title is drawn with emoji spans at 100dp. The
     * caption keeps only ASCII letters and spaces, so ":thumbs up:" becomes "thumbs up". A title
     * with no such letters is looked up in emojiNameMap instead, and if no name is found the
     * caption is empty.
     */
    fun showEmojiPreviewPopup(title:String?, count:Int) {

        if (!isEmojiPrevieEnabled){
            return
        }
        val binding = DialogEmojiPreviewBinding.inflate(layoutInflater)

        // Apply text with emoji spans
        binding.reactionImage.text = SmileyParser.getInstance().addCustomSizeSmileySpans(
            binding.reactionImage, title ?: "", ViewUtil.dpToPx(100)
        )
        /**
         * OR keeps the existing paint flags and adds anti-aliasing.
         */
        binding.reactionImage.paintFlags = binding.reactionImage.paintFlags or Paint.ANTI_ALIAS_FLAG
        val cleaned = title?.replace(Regex("[^A-Za-z ]"), "") ?: ""
        val pickedEmojiName = if (cleaned.isNotEmpty()) cleaned else title?.let { emojiNameMap[it]?.getOrNull(0) } ?: ""
        binding.reactionTitle.text = pickedEmojiName
        binding.reactionCount.text = count.toString()

        ViewUtil.setFont(cliqUser, FontUtil.getTypeface("Roboto-Medium"),binding.reactionCount,binding.reactionTitle  )


        /**
         * A plain Dialog with a transparent window and wrap-content size, so only the binding
         * layout's own background shows; a touch outside dismisses it.
         */
        val dialog = Dialog(this)
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Shortens a count for a tab label: 999 stays "999", 1500 becomes "1.5K", and 2_500_000
     * becomes "2.5M".
     */
    fun formatNumberShort(count: Int): String {
        return when {
            count >= 1_000_000 -> String.format("%.1fM", count / 1_000_000f)
            count >= 1_000 -> String.format("%.1fK", count / 1_000f)
            else -> count.toString()
        }
    }


    /**
     * Recolors the toolbars, the tab strip and the search close icon from the current theme, then
     * recreates the activity if isrecreate is true. Any exception is logged, and the remaining
     * steps are skipped.
     */
    override fun refreshTheme(isrecreate: Boolean) {
        try {
            ViewUtil.changeToolbarBackColor(cliqUser, toolBar)
            ViewUtil.setPopupTheme(cliqUser, toolBar)
            toolBar?.setBackgroundColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_surface_White2
                )
            )

            tabLayout?.setBackgroundColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_surface_White2
                )
            )
            tabLayout?.setSelectedTabIndicatorColor(Color.parseColor(getAppColor(cliqUser!!)))


            toolBar?.setTitleTextColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_chat_titletextview
                )
            )
            ViewUtil.setTypeFace(cliqUser, toolBar)
            ViewUtil.setToolbarStyle(cliqUser, context, searchToolBar)
            // itemSearch is assigned in initSearchBar, so this needs initSearchBar to have run
            // first.
            val searchView = itemSearch!!.actionView as SearchView
            searchView.findViewById<ImageView>(R.id.search_close_btn)
                .setImageDrawable(
                    ViewUtil.changeDrawableColor(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.cliq_close_white
                        ),
                        ViewUtil.getAttributeColor(this, R.attr.cliq_text_Primary1)
                    )
                )

            if (isrecreate) {
                recreate()
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * The search toolbar is separate from the main toolbar and starts INVISIBLE. Expanding the
     * search item turns off pager swiping so the filter stays on one page, and collapsing it
     * restores the tabs through hideSearchBar. initSearchView(false) then wires up the query
     * listener.
     */
    private fun initSearchBar() {
        searchToolBar = findViewById(R.id.searchtoolbar)
        if (searchToolBar != null) {
            searchToolBar!!.inflateMenu(R.menu.cliq_menu_search)
            searchMenu = searchToolBar!!.menu

            // showSearchBar calls circleReveal with true as the last argument, and this call
            // passes false.
            searchToolBar!!.setNavigationOnClickListener { v: View? ->
                searchToolBar?.circleReveal(1, false, false)
            }
            searchToolBar!!.setBackgroundColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_surface_White2
                )
            )

            try {
                val homeIcon = ViewUtil.changeDrawableColor(
                    R.drawable.cliq_ic_arrow_back, Color.parseColor(
                        getAppColor(cliqUser!!)
                    )
                )
                searchToolBar!!.setNavigationIcon(homeIcon)
                itemSearch = searchMenu!!.findItem(R.id.action_filter_search)
                val searchView = itemSearch!!.actionView as SearchView
                // Lets the SearchView stretch to the full device width inside the toolbar.
                searchView!!.maxWidth = DeviceConfig.deviceWidth
                itemSearch!!.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                        searchView.isIconified = false //expand the Action View

                        viewPager?.disableSwipeGesture()


                        // Recolors the search toolbar 50 ms after expansion; launching in
                        // lifecycleScope cancels this step if the activity is destroyed first.
                        lifecycleScope.launch {
                            delay(50)
                            ViewUtil.changeToolbarBackColor(cliqUser, searchToolBar)
                        }

                        return true
                    }

                    // Returning true allows the collapse. The tab strip comes back, swiping is
                    // restored and the current page's filter is cleared through hideSearchBar.
                    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                        hideSearchBar()
                        viewPager?.enableSwipeGesture()
                        searchView.isIconified = true //collapse the Action View

                        return true
                    }
                })
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            // onBackPressed relies on this visibility to decide whether Back closes the search or
            // the screen.
            searchToolBar!!.visibility = View.INVISIBLE
        }
        initSearchView(false)
    }

    /**
     * Every text change is sent to the fragment on the current page, which filters its own list.
     * isAgain also empties the field.
     */
    fun initSearchView(isAgain: Boolean) {
        // Get the search menu.
        val searchMenu = searchMenu!!
        // Retrieve the SearchView
        val searchView =
            searchMenu.findItem(R.id.action_filter_search).actionView as SearchView
        searchView!!.setSubmitButtonEnabled(false) // Disable the submit button.
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; filtering
            // happens only on text changes.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Only the page at currentItem is filtered, and swiping is turned off while search is
            // open.
            override fun onQueryTextChange(newText: String): Boolean {
                // Text has changed, apply filtering
                if (viewPager?.adapter is ViewPagerAdapter) { // check if adapter is ViewPagerAdapter
                    ((viewPager!!.adapter as ViewPagerAdapter) // get the current fragment
                            .instantiateItem(viewPager!!, viewPager!!.currentItem) as ReactionsListFragment).queryData(newText) // call the function on the fragment
                }
                return true
            }
        })
        searchView!!.findViewById<ImageView>(R.id.search_close_btn)
            .setImageDrawable(
                ViewUtil.changeDrawableColor(
                    R.drawable.cliq_vector_close,
                    ViewUtil.getAttributeColor(this, R.attr.cliq_text_Primary1)
                )
            )
        ViewUtil.setSearchFrameMargins(searchView)
        // Uses AppCompat's search_src_text id to reach the SearchView's inner EditText for hint,
        // color and cursor styling.
        txtSearch = searchView!!.findViewById(androidx.appcompat.R.id.search_src_text)
        ViewUtil.setEditTextInputType(txtSearch)
        txtSearch?.setHintTextColor(
            ViewUtil.getAttributeColor(
                context,
                R.attr.cliq_toolbar_searchview_hint
            )
        )
        txtSearch?.setTextColor(
            ViewUtil.getAttributeColor(
                context,
                R.attr.cliq_chat_titletextview
            )
        )
        txtSearch?.setHint(resources.getString(R.string.chat_search_reactions))
        ViewUtil.setCursorColor(txtSearch, Color.parseColor(getAppColor(cliqUser!!)))
        if (isAgain) {
            txtSearch?.setText("")
        }
    }

    /**
     * Reveals the search toolbar, expands the search item (which runs onMenuItemActionExpand) and
     * forces the keyboard open. It then shrinks the tab strip to 0 over 200 ms and hides it.
     */
    private fun showSearchBar() {
        searchToolBar?.circleReveal(1, false, true)

        itemSearch?.expandActionView() //expand the Action View

        try {
            val searchView = itemSearch!!.actionView as SearchView
            searchView!!.maxWidth = DeviceConfig.deviceWidth

            val txt_search = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)

            txt_search.setTextColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_chat_titletextview
                )
            )

            ViewUtil.setEditTextInputType(txt_search)

            //separateline
            val separatorLineId: Int = androidx.appcompat.R.id.search_plate
            val searchPlate = searchView.findViewById<View>(separatorLineId)
            searchPlate.setBackgroundColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_surface_White2
                )
            )

            ViewUtil.setTypeFace(cliqUser, searchToolBar)
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        // The height is taken before the strip shrinks so hideSearchBar has a value to restore; an
        // unmeasured strip gives 0.
        targetHeight = tabLayout?.measuredHeight ?: 0
        // Create a new animation
        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // Calculate the new height
                val newHeight = (targetHeight * (1 - interpolatedTime)).toInt()
                // Apply the new height
                tabLayout?.layoutParams?.height = newHeight
                tabLayout?.requestLayout()
            }

            // true because the animation changes layout bounds and not just drawing.
            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        animation.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // GONE once the height reaches 0, so the strip takes no space while search is
                // open.
                tabLayout!!.visibility = View.GONE

            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
        animation.duration = 200
        tabLayout?.startAnimation(animation)
    }

    /**
     * Reverses showSearchBar. The tab strip starts at height 0, is made visible and grows to
     * targetHeight over 200 ms. The search toolbar is hidden, and queryData(null) clears the
     * current page's filter.
     */
    fun hideSearchBar() {
        // isBackPressed is only set by onBackPressed and is cleared here once the collapse it
        // caused arrives.
        if (isBackPressed) {
            isBackPressed = false
        }
        tabLayout?.layoutParams?.height = 0
        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // Calculate the new height
                val newHeight = (targetHeight * interpolatedTime).toInt()
                // Apply the new height
                tabLayout?.layoutParams?.height = newHeight
                tabLayout?.requestLayout()
            }
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        animation.duration = 200
        tabLayout?.visibility = View.VISIBLE
        tabLayout?.startAnimation(animation)
        searchToolBar?.circleReveal(1, false, false)
        if (viewPager?.adapter is ViewPagerAdapter) { // check if adapter is ViewPagerAdapter
            ((viewPager!!.adapter as ViewPagerAdapter) // get the current fragment
                    .instantiateItem(viewPager!!, viewPager!!.currentItem) as ReactionsListFragment).queryData(null) // call the function on the fragment
        }
    }

    /**
     * Builds a new adapter with All as page 0, then one page per row of the ReactionsUtils.getTabs
     * cursor. Each page's fragment gets currentuser, type, msguid and chid (when non-null)
     * arguments, and each page's tab_content view is appended to tabTextViews in the same order.
     * defaultSelectTabNumber is set for a matching code, and emoji-only codes are collected for a
     * name lookup.
     */
    private fun setupViewPager(viewPager: ViewPager?) {
        viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)

        // With preview off and 12 reactions the title is "All 12"; with preview on it is just
        // "All", and the count goes into the tab text instead.
        val tabTitle = if (isEmojiPrevieEnabled){
            "All"
        }
        else {
            "All $totalReactions"
        }


        var convertView: View = LayoutInflater.from(this@ViewReactionsActivity).inflate(
            R.layout.basetabview,
            null
        )
        var tabTextView =
            convertView.findViewById<View?>(R.id.mytabtitle) as FontTextView
        var imageType = convertView.findViewById<View?>(R.id.my_tab_image) as FontTextView

        ViewUtil.setFont(cliqUser, imageType, FontUtil.getTypeface("Roboto-Medium"))
        val tabParent = convertView.findViewById<LinearLayout>(R.id.tab_content)
        // In preview mode the tab content is wrap-width and full-height.
        if (isEmojiPrevieEnabled){
            tabParent.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT)
        }

        tabTextView.setTextColor(makeSelector())

        imageType?.setTextColor(makeSelector())
        // Preview mode shows only the short count; otherwise the title is parsed with emoji spans
        // at 22dp.
        tabTextView.text = if (isEmojiPrevieEnabled) {
            formatNumberShort(totalReactions)
        } else{
            SmileyParser.getInstance().addCustomSizeSmileySpans(tabTextView, tabTitle, ViewUtil.dpToPx(22))
        }

        tabTextView.gravity = Gravity.BOTTOM

        imageType.textSize = 14f
        // The emoji line shows only in preview mode; the All tab sets no text on it.
        imageType.visible(isEmojiPrevieEnabled)

        ViewUtil.setFont(cliqUser, tabTextView, FontUtil.getTypeface("Roboto-Medium"))
        ViewUtil.setFont(cliqUser, imageType, FontUtil.getTypeface("Roboto-Medium"))

        // The All tab starts in the app color, the same look onTabSelected gives, because it is
        // tab 0.
        tabTextView.setTextColor(Color.parseColor(getAppColor(cliqUser!!)))
        imageType?.setTextColor(Color.parseColor(getAppColor(cliqUser!!)))

        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

        // The bottom padding is 10dp in preview mode and 4dp otherwise, leaving room under the
        // count.
        tabTextView.setPadding(ViewUtil.dpToPx(2),ViewUtil.dpToPx(2),ViewUtil.dpToPx(2),if (isEmojiPrevieEnabled) ViewUtil.dpToPx(10) else ViewUtil.dpToPx(4))

        // Index 0 of tabTextViews pairs with the All page added just below.
        tabTextViews?.add(tabParent)

        var fragment: ReactionsListFragment = ReactionsListFragment()
        var bundle: Bundle? = Bundle()
        bundle!!.putString("currentuser", cliqUser?.zuid)
        bundle.putString("type", "All")
        bundle.putString("msguid", msguid)
        if (chid != null) {
            bundle.putString("chid", chid)
        }
        fragment.setArguments(bundle)

        // The title and count stored here are what the long-press preview and showEmojiPreview
        // later read.
        viewPagerAdapter!!.addFrag(fragment, tabTitle, totalReactions)
        // Without a cursor the loop does not run, and only the All page exists.
        val tabsViewsCursor = ReactionsUtils.getTabs(cliqUser!!, msguid)
        val emojiCodeList = ArrayList<String>()
        // Starts at 1 because All is page 0, so count always equals the tab index of the current
        // row.
        var count = 1
        while (tabsViewsCursor != null && tabsViewsCursor.moveToNext()) {
            // The stored RCOUNT wins when it is positive: count 3 with RCOUNT 5 gives 5, and
            // RCOUNT 0 falls back to 3.
            var tabCount =
                tabsViewsCursor.getInt(tabsViewsCursor.getColumnIndexOrThrow("count"))
            val apiTabCount =
                tabsViewsCursor.getInt(tabsViewsCursor.getColumnIndexOrThrow("RCOUNT"))
            if (apiTabCount > 0) {
                tabCount = apiTabCount
            }
            val code = tabsViewsCursor.getString(tabsViewsCursor.getColumnIndexOrThrow("ZOMOJI_CODE"))
            // Preview mode uses the bare code; otherwise code X with 4 reactions gives "X 4".
            // showEmojiPreview matches titles against a bare code.
            val title = if (isEmojiPrevieEnabled) {
                code.toString()
            } else {
                "$code $tabCount"
            }
            // A code equal to defaultSelectCode makes this tab the one opened; a later duplicate
            // would overwrite the index.
            if (code == defaultSelectCode) {
                defaultSelectTabNumber = count
            }
            fragment = ReactionsListFragment()
            bundle = Bundle()
            bundle.putString("currentuser", cliqUser?.zuid)
            bundle.putString("type", code)
            bundle.putString("msguid", msguid)
            if (chid != null) {
                bundle.putString("chid", chid)
            }
            fragment.setArguments(bundle)
            viewPagerAdapter!!.addFrag(fragment, title, tabCount)


            convertView = LayoutInflater.from(this@ViewReactionsActivity).inflate(
                R.layout.basetabview,
                null
            )
            tabTextView =
                convertView.findViewById<View?>(R.id.mytabtitle) as FontTextView
            imageType = convertView.findViewById<View?>(R.id.my_tab_image) as FontTextView

            val tabParent = convertView!!.findViewById<LinearLayout>(R.id.tab_content)


            ViewUtil.setFont(cliqUser, imageType, FontUtil.getTypeface("Roboto-Medium"))

            tabTextView.setTextColor(makeSelector())

            imageType?.setTextColor(makeSelector())

            // The emoji is drawn with 36dp spans in a 32sp view, above the count line.
            imageType.textSize = 32f
            imageType.text = SmileyParser.getInstance().addCustomSizeSmileySpans(imageType, code.toString(), ViewUtil.dpToPx(36))

            // Codes with no ASCII letters are sent for a name lookup; codes with letters already
            // yield a caption from their own text.
            val cleaned = code?.replace(Regex("[^A-Za-z ]"), "") ?: ""
            if (cleaned.isEmpty()) {
                emojiCodeList.add(code?:"")
            }

            tabTextView.text = if (isEmojiPrevieEnabled) {
                formatNumberShort(tabCount)
            }
            else {
                SmileyParser.getInstance()
                    .addCustomSizeSmileySpans(tabTextView, title, ViewUtil.dpToPx(22))
            }


            ViewUtil.setFont(cliqUser, imageType, FontUtil.getTypeface("Roboto-Medium"))

            // Tabs other than All start in the unselected title color that onTabUnselected also
            // applies.
            tabTextView.setTextColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_chat_titletextview
                )
            )

            imageType.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_chat_titletextview))

            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

            tabTextView.setPadding(ViewUtil.dpToPx(2),ViewUtil.dpToPx(2),ViewUtil.dpToPx(2),if (isEmojiPrevieEnabled) ViewUtil.dpToPx(10) else ViewUtil.dpToPx(4))

            imageType.visible(isEmojiPrevieEnabled)


            tabTextViews?.add(tabParent)
            count++
        }
        // The cursor is closed once all rows have been turned into pages.
        tabsViewsCursor?.close()
        viewPager?.adapter = viewPagerAdapter
        // Keeps up to four pages on each side of the current one alive.
        viewPager?.offscreenPageLimit = 4

        // Fetch emoji names once for all tabs
        lifecycleScope.launch {
            val emojiManager = EmojiManager.getInstance(CliqSdk.getAppContext())
            emojiNameMap = emojiManager.getEmojiNameList(emojiCodeList)
        }

    }

    /**
     * Keeps two parallel lists indexed by page position, and addFrag appends to both, so they
     * always have the same size. getItem returns the same stored fragment each time it is asked.
     */
    inner class ViewPagerAdapter(manager: FragmentManager) :
        FragmentStatePagerAdapter(manager) {
        private val mFragmentList: MutableList<Fragment?> = ArrayList<Fragment?>()
        private val mFragmentContentList: MutableList<EmojiContent> = ArrayList<EmojiContent>()

        override fun getItem(position: Int): Fragment {
            // The element type is nullable, but addFrag only adds non-null fragments, so the !!
            // holds.
            return mFragmentList[position]!!
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFrag(fragment: Fragment, title: String?,totalReactions: Int) {
            mFragmentList.add(fragment)
            mFragmentContentList.add(EmojiContent(title, totalReactions))
        }

        /**
         * setupWithViewPager uses these titles for the tabs it creates, before the custom views
         * replace their content.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentContentList[position].title
        }

        fun getEmojiContent(index:Int): EmojiContent {
            return mFragmentContentList[index]
        }

        /**
         * Returns the adapter's live backing list, not a copy.
         */
        fun getEmojiContentList(): List<EmojiContent> {
            return mFragmentContentList
        }
    }

    /**
     * The selected state comes first because ColorStateList uses the first matching state set, and
     * the empty set matches any state. Both entries resolve the same theme attribute.
     */
    fun makeSelector(): ColorStateList {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected), // selected state
            intArrayOf()
        ) // default state

        val colors = intArrayOf(
            ViewUtil.getAttributeColor(context, R.attr.cliq_chat_selector_select),  // color for selected state
            ViewUtil.getAttributeColor(context, R.attr.cliq_chat_selector_select) // color for default state
        )
        return ColorStateList(states, colors)
    }

    /**
     * Clears the menu and inflates the search menu. The icon is wrapped and mutated before
     * tinting, so the tint does not change other users of the same drawable.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        try {
            menu.clear()
            menuInflater.inflate(R.menu.cliq_common_menu_search, menu)
            val chatSearch = menu.findItem(R.id.action_chat_search)
            var drawable = ContextCompat.getDrawable(this, R.drawable.cliq_ic_more_search_white)
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(
                    drawable.mutate(),
                    ViewUtil.getAttributeColor(this, R.attr.cliq_text_Primary1)
                )
                chatSearch.icon = drawable
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Up finishes the screen, and the search action opens the search bar.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        } else if (id == R.id.action_chat_search) {
            showSearchBar()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * While the search toolbar is visible, Back collapses the search action view, which reaches
     * hideSearchBar through onMenuItemActionCollapse; otherwise Back leaves the screen.
     */
    override fun onBackPressed() {
        if (searchToolBar != null && searchToolBar!!.visibility == View.VISIBLE) {
            isBackPressed = true
            searchToolBar!!.collapseActionView()
        } else {
            super.onBackPressed()
        }
    }

    override fun showUserInfoBottomSheet(
        currentUserZuid: String,
        userDetailsZuid: String,
        name: String
    ) {
        // Shown under the tag "UserInfoBottomSheet" in the activity's fragment manager.
        val bottomSheetFragment = UserInfoBottomSheet.newInstance(currentUserZuid, userDetailsZuid,name)
        bottomSheetFragment.show(supportFragmentManager, "UserInfoBottomSheet")
    }

    /**
     * Opens a bottom sheet listing one user's reactions. reactions!! requires a non-null list, and
     * a failure is logged instead of showing the sheet. The header shows "You" for the same user
     * and the display name otherwise.
     */
    override fun showReactionList(
        reactions: ArrayList<Hashtable<String, Any>>?,
        zuid: String,
        displayName: String?,
        isSameUser: Boolean
    ) {
        try {
            val bottomSheetDialog = BottomSheetDialog(this)
            val view = View.inflate(this, R.layout.item_individualreaction_bottomsheet, null)
            val reactionDname = view.findViewById<FontTextView>(R.id.reaction_dname)
            val reactionCount = view.findViewById<FontTextView>(R.id.reaction_count)
            // The list size comes before the string resource: 3 reactions give "3 " followed by
            // that text.
            @SuppressLint("StringFormatInvalid") val count =
                "${reactions?.size ?: 0} ${getString(R.string.chat_bottomsheet_more_reactions)}"
            reactionCount.text = count
            ViewUtil.setFont(cliqUser, reactionDname, FontUtil.getTypeface("Roboto-Medium"))
            if (isSameUser) {
                reactionDname.text = getString(R.string.chat_sender_you)
            } else {
                reactionDname.text = displayName
            }
            val bottomSheetRecyclerView = view.findViewById<RecyclerView>(R.id.bottomsheetlist)
            bottomSheetRecyclerView.adapter = IndividualReactionsAdapter(this, reactions!!, cliqUser!!, emojiNameMap)
            bottomSheetRecyclerView.layoutManager = LinearLayoutManager(this)
            bottomSheetDialog.setContentView(view)
            // The sheet opens fully expanded, and skipCollapsed makes a drag down dismiss it
            // instead of stopping at the collapsed height.
            bottomSheetDialog.setOnShowListener { dialog ->
                val d = dialog as BottomSheetDialog
                val bottomSheetInternal = d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                val behavior = BottomSheetBehavior.from(bottomSheetInternal!!)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                bottomSheetInternal.requestLayout()
                d.window?.setNavigationBarColor(bottomSheetInternal.context.attributeColor(R.attr.cliq_surface_White3))
            }
            bottomSheetDialog.show()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }


    /**
     * Uses the first adapter page whose title equals emoji exactly. Only preview mode stores bare
     * codes as titles, and showEmojiPreviewPopup also returns early outside preview mode.
     */
    override fun showEmojiPreview(emoji: String) {
        lifecycleScope.launch {
            val emojiPreviewContent = viewPagerAdapter?.getEmojiContentList()?.find { it.title == emoji }
            if (emojiPreviewContent != null ) {
                withContext(Dispatchers.Main){
                    showEmojiPreviewPopup(emojiPreviewContent.title,emojiPreviewContent.count)
                }
            }
        }
    }

}
