/*
 * Shows a bottom-sheet style picker where the user chooses a reaction, either from tabbed
 * expression pages or from a search grid, and passes the chosen code to a delegate. The companion
 * display method keeps one tracked instance: it dismisses the previous one and sets the delegate
 * before showing. onCreate builds the whole view tree: it inflates the layout, picks the tabs from
 * permission and sync checks, and wires the pager, tab icons, search toolbar and bottom-sheet
 * behavior. onCreateDialog only wraps that prebuilt root view, so it depends on onCreate having
 * run first. Every tab page and the search grid share one selection callback that forwards the
 * code and dismisses. Search text goes to the activity-scoped ReactionsViewModel, and its observed
 * results either fill the grid or show an empty state.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isCustomEmojisEnabled
import com.zoho.cliq.chatclient.expressions.ExpressionsUtil
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.expressions.models.ExpressionsTab
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.getThemeID
import com.zoho.cliq.chatclient.ui.expressions.adapter.ReactionsSearchAdapter
import com.zoho.cliq.chatclient.ui.expressions.model.UiAction
import com.zoho.cliq.chatclient.ui.expressions.ui.reactions.AnimatedZomojiFragment
import com.zoho.cliq.chatclient.ui.expressions.ui.reactions.CustomEmojiFragment
import com.zoho.cliq.chatclient.ui.expressions.ui.reactions.EmojiFragment
import com.zoho.cliq.chatclient.ui.expressions.ui.reactions.FrequentSmileysFragment
import com.zoho.cliq.chatclient.ui.expressions.ui.reactions.ZomojiFragment
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.isLightTheme
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.util.viewpagerbottomsheet.BottomSheetUtils
import com.zoho.cliq.chatclient.ui.util.viewpagerbottomsheet.ViewPagerBottomSheetBehavior
import com.zoho.cliq.chatclient.ui.viewholder.AddReactionViewHolder
import com.zoho.cliq.chatclient.ui.viewmodel.ReactionsViewModel
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddReactionDialogFragment : Hilt_AddReactionDialogFragment() {

    companion object {
        /**
         * Tracks the most recently displayed picker so display can dismiss it before creating
         * another; onDestroy clears it only when it still points to the instance being destroyed.
         */
        private var singleInstance: AddReactionDialogFragment? = null

        fun display(activity: FragmentActivity, delegate:AddReactionDelegate) {
            singleInstance?.dismiss()
            singleInstance = AddReactionDialogFragment()
            val ft = activity.supportFragmentManager.beginTransaction()
            // Any fragment already tagged "dialog" is removed in the same transaction that shows
            // the new one under that tag, so two pickers are not stacked.
            val prev = activity.supportFragmentManager.findFragmentByTag("dialog")
            if (prev != null) {
                ft.remove(prev)
            }
            ft.addToBackStack(null)
            // The delegate is assigned before show so that the selection callback can reach it
            // once any page is clicked.
            singleInstance?.delegate = delegate
            singleInstance?.show(ft, "dialog")
        }
    }

    private var rootView: View? = null
    private var viewHolder: AddReactionViewHolder? = null
    private var handler: Handler? = null
    private var cliqUser: CliqUser? = null
    private var mBottomSheetBehavior: ViewPagerBottomSheetBehavior<View>? = null
    private lateinit var tabDetails: TabDetails
    private var searchView: SearchView? = null
    private var itemSearch: MenuItem? = null
    private var menu: Menu? = null
    private var isSearchVisible = false
    private var searchKey: String? = null
    private var reactionsSearchAdapter: ReactionsSearchAdapter? = null

    /**
     * Receives the selected expression code; when it is null, a selection only dismisses the
     * picker.
     */
    var delegate : AddReactionDelegate? = null

    private val reactionsViewModel: ReactionsViewModel by activityViewModels()
    private var reactionsAdapter: ReactionsAdapter? = null
    /**
     * Shared by every tab fragment and by the search adapter, so each selection path reports
     * selectedCode and then closes the picker the same way.
     */
    private val selection : (ExpressionSelection)-> Unit = {
        delegate?.onSmileySelected(it.selectedCode)
        dismiss()
    }

    /**
     * Uses the rootView inflated in onCreate, which a DialogFragment calls before onCreateDialog.
     * The transparent window background and the minimum decor height equal to the device height
     * let the sheet layout, not the dialog frame, decide what is drawn.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.CliqWideDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog.window?.decorView?.minimumHeight = DeviceConfig.getDeviceHeight()
        dialog.setContentView(rootView!!)
        return dialog
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cliqUser = CommonUtil.getCurrentUser()
        handler = Handler(requireActivity().mainLooper)
        // Inflating through a ContextThemeWrapper built from the user's theme id makes the
        // layout's theme attributes resolve against that user's theme.
        rootView = View.inflate(ContextThemeWrapper(activity, getThemeID(cliqUser)), R.layout.cliq_dialog_longpress_add_reaction, null)
        viewHolder = AddReactionViewHolder(rootView!!).apply {
            refreshTheme(cliqUser, requireContext())
        }
        handler = Handler(requireActivity().mainLooper)

        searchKey = null
        // The two lists are filled in parallel, so index i of each describes the same tab. For
        // example, with zomoji enabled and animated zomoji and custom emoji disabled, the tags are
        // FREQUENT_USED, ZOMOJI, EMOJI, and the recent, zomoji and emoji icons sit at indices 0 to
        // 2.
        val iconsList  = arrayListOf<Int>()
        val tagsList  = arrayListOf<ExpressionsTab>()
        tagsList.add(ExpressionsTab.FREQUENT_USED)
        iconsList.add(R.drawable.cliq_ic_recent)
        if (UserPermissionUtils.isZomojiEnabled()) {
            tagsList.add(ExpressionsTab.ZOMOJI)
            iconsList.add(R.drawable.cliq_ic_zomoji_category)
        }
        if (UserPermissionUtils.isAnimatedZomojiEnabled()) {
            tagsList.add(ExpressionsTab.ANIMATED_ZOMOJI)
            iconsList.add(R.drawable.cliq_ic_animated_zomoji_category)
        }
        tagsList.add(ExpressionsTab.EMOJI)
        iconsList.add(R.drawable.cliq_ic_emoji_category)
        // The custom emoji tab needs both the synced module configuration and the user permission
        // to be enabled.
        if (ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.moduleConfig.isCustomEmojisEnabled() && UserPermissionUtils.isCustomEmojiEnabled()) {
            tagsList.add(ExpressionsTab.CUSTOM_EMOJI)
            iconsList.add(R.drawable.cliq_ic_custom_emoji_category)
        }
        // Holds the same order as the pager pages, so a page position can be mapped back to its
        // tab tag and a stored tag can be mapped to a position.
        tabDetails = TabDetails(tabIcons = iconsList.toIntArray() , tabTags = tagsList.toTypedArray())

        // The pages live in the child fragment manager, and only the visible page is moved to the
        // resumed state.
        reactionsAdapter = ReactionsAdapter(tagsList, childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        viewHolder?.viewPager?.adapter = reactionsAdapter
        // setupWithViewPager creates one tab per adapter page, so the tab indices used below match
        // tagsList and iconsList.
        viewHolder?.tabs?.setupWithViewPager(viewHolder?.viewPager)

        BottomSheetUtils.setupViewPager(viewHolder!!.viewPager)

        viewHolder?.tabs?.setSelectedTabIndicatorColor(Color.parseColor(getAppColor(cliqUser)))
        viewHolder?.viewPager?.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            // Stores the tab the user lands on as the picker preference, which is read back the
            // next time the picker is built.
            override fun onPageSelected(position: Int) {
                if(cliqUser != null) {
                    ExpressionsUtil.updatePickerPreference(cliqUser!!, tabDetails.tabTags[position])

                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

        })

        viewHolder?.tabs?.apply {
            // The indicator is a rectangle whose first four corner radii, the x and y radii of the
            // top-left and top-right corners, are 100dp. This rounds the top edge while the bottom
            // corners, given 0, stay square.
            setSelectedTabIndicator(GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadii = floatArrayOf(
                    100.dp.floatPx,
                    100.dp.floatPx,
                    100.dp.floatPx,
                    100.dp.floatPx,
                    0f,
                    0f,
                    0f,
                    0f
                )
                setColor(Color.parseColor(getAppColor(cliqUser)))
            })
        }
        viewHolder?.tabs?.setSelectedTabIndicatorHeight(3.dp.intPx)
        // Each tab gets the custom smiley layout first, because the next loop looks up tab_icon
        // inside that custom view.
        for(index in tagsList.indices){
            viewHolder?.tabs?.getTabAt(index)?.setCustomView(R.layout.cliq_item_customtab_smiley)
        }

        // tabCount equals the number of pages, so iconsList[index] always has an entry. Every icon
        // starts tinted with the inactive tab color.
        for (index in 0 until viewHolder!!.tabs.tabCount) {
            viewHolder!!.tabs.getTabAt(index)!!.customView!!.findViewById<ImageView>(R.id.tab_icon).setImageDrawable(ViewUtil.changeDrawableColor(iconsList[index], ContextCompat.getColor(requireContext(),R.color.cliq_chat_emojihandler_tab)))
        }

        // Selected and reselected tabs get their icon tinted with the app color, and unselected
        // tabs go back to the inactive color. Failures are only logged, so a tab without a custom
        // view does not break the picker.
        viewHolder?.tabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab) {
                try {
                    val icon: ImageView = tab.customView!!.findViewById(R.id.tab_icon)
                    icon.setImageDrawable(ViewUtil.changeDrawableColor(icon.drawable, Color.parseColor(getAppColor(cliqUser))))
                } catch (e:Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                try {
                    val icon: ImageView = tab.customView!!.findViewById(R.id.tab_icon)
                    icon.setImageDrawable(ViewUtil.changeDrawableColor(icon.drawable, ContextCompat.getColor(requireContext(),R.color.cliq_chat_emojihandler_tab)))
                } catch (e:Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    val icon: ImageView = tab.customView!!.findViewById(R.id.tab_icon)
                    icon.setImageDrawable(ViewUtil.changeDrawableColor(icon.drawable, Color.parseColor(getAppColor(cliqUser))))
                } catch (e:Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }

        })

        // Tab 0 is selected after the listener is registered, so its icon receives the active tint
        // before the stored page is restored below.
        viewHolder?.tabs?.getTabAt(0)?.select()
        // Four pages on each side of the current one are kept. With at most five tabs, every page
        // stays created while the user swipes.
        viewHolder?.viewPager?.offscreenPageLimit = 4
        // ZOMOJI is passed as the fallback argument. If the stored tab is not in the current list,
        // for example ZOMOJI when zomoji is disabled, getPositionByTag returns -1 and the pager
        // opens at page 0.
        val titleIndex = ExpressionsUtil.getReactionPickerPreference(cliqUser!!, ExpressionsTab.ZOMOJI).run {
            tabDetails.getPositionByTag(this)
        }
        viewHolder?.viewPager?.setCurrentItem(if(titleIndex == -1) 0 else titleIndex, false)

        viewHolder?.longPressEmptyState?.minimumHeight = DeviceConfig.getDeviceFullHeight()
        viewHolder?.parent?.setBackgroundColor(Color.TRANSPARENT)
        // The behavior attached to the sheet parent is the one dismiss later checks and drives
        // toward STATE_HIDDEN.
        mBottomSheetBehavior = ViewPagerBottomSheetBehavior.from(viewHolder!!.parent as View)
        viewHolder?.toolbar?.inflateMenu(R.menu.cliq_menu_search)
        // Must run before the next statement because it assigns menu and searchView; menu!! would
        // throw without it.
        handleSearchViews()

        itemSearch = menu!!.findItem(R.id.action_filter_search)
        // Expanding the search action swaps the pager and tabs for the search results and creates
        // the search adapter on first use. Collapsing it restores the pager and tabs.
        itemSearch?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                searchView?.isIconified = false
                searchView?.requestFocus()
                initializeSearchAdapter()
                viewHolder?.searchView?.visibility = View.VISIBLE
                viewHolder?.viewPager?.visibility = View.GONE
                viewHolder?.tabs?.visibility = View.GONE
                viewHolder?.toolbar?.elevation = 2.dp.floatPx
                isSearchVisible = true
                Handler(requireActivity().mainLooper).postDelayed({
                    ViewUtil.changeToolbarBackColor(
                        cliqUser,
                        viewHolder!!.toolbar,
                        requireActivity().attributeColor(R.attr.cliq_text_Primary1)
                    )
                }, 50L)
                return true
            }

            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                searchView?.isIconified = true
                viewHolder?.searchView?.visibility = View.GONE
                viewHolder?.viewPager?.visibility = View.VISIBLE
                viewHolder?.toolbar?.elevation = 0.1.dp.floatPx
                viewHolder?.tabs?.visibility = View.VISIBLE
                isSearchVisible = false
                return true
            }
        })

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Characters up to and including a space are trimmed from both ends, so "  smile "
                // is searched as "smile". The same trimmed value is kept in searchKey.
                val finalValue = newText.trim { it <= ' ' }
                reactionsViewModel.accept(UiAction.Search(finalValue))
                searchKey = finalValue
                return false
            }

        })

        val params = viewHolder!!.toolbar.layoutParams as ViewGroup.MarginLayoutParams
        // A negative top margin equal to the toolbar height moves the toolbar up by its own
        // height.
        params.topMargin = -DeviceConfig.getToolbarHeight()
        viewHolder?.toolbar?.navigationIcon = ViewUtil.changeDrawableColor(
            R.drawable.cliq_close_white,
            requireActivity().attributeColor(R.attr.cliq_text_Primary1)
        )

        viewHolder?.toolbar?.findViewById<FontTextView>(R.id.titleview)?.let{
            it.text = getString(R.string.cliq_chat_bottomsheet_more_reactions)
            it.setTextColor(requireActivity().attributeColor(R.attr.cliq_chat_titletextview))
        }

        viewHolder?.toolbar?.setNavigationOnClickListener {
            dismiss()
        }
        // Tapping the coordinator area around the sheet closes the picker, just as the toolbar
        // close icon does.
        viewHolder?.coordinator?.setOnClickListener {
            dismiss()
        }

        // Hides the keyboard on any touch in the results list. Returning false leaves the touch
        // unconsumed, so the list can still scroll and take clicks.
        viewHolder?.longPressSearchRecyclerView?.setOnTouchListener { _, _ ->
            ZCUtil.hideKeyBoard(searchView)
            false
        }

        handleSearchViews()
        viewHolder?.refreshTheme(cliqUser,requireContext())

        // Leaves the picker in its non-search state: search collapsed, pager and tabs visible,
        // isSearchVisible false.
        itemSearch?.collapseActionView()
        searchView?.isIconified = true

        viewHolder?.viewPager?.visibility = View.VISIBLE
        viewHolder?.tabs?.visibility = View.VISIBLE
        isSearchVisible = false
        // The sheet must be hideable to reach STATE_HIDDEN. When the callback sees that state it
        // calls dismiss, which then takes its already-hidden branch.
        mBottomSheetBehavior?.isHideable = true
        mBottomSheetBehavior?.state = ViewPagerBottomSheetBehavior.STATE_COLLAPSED
        mBottomSheetBehavior?.setBottomSheetCallback(object  : ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == ViewPagerBottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    /**
     * The adapter, grid and observer are created only once, on the first search expand; later
     * expands reuse them because reactionsSearchAdapter is no longer null.
     */
    private fun initializeSearchAdapter() {
        if (reactionsSearchAdapter == null) {
            reactionsSearchAdapter = ReactionsSearchAdapter(lifecycleScope)

            val mLayoutManager = GridLayoutManager(requireContext(), 7)
            mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // view types 1 and 6 take the full row
                    return if (reactionsSearchAdapter!!.getItemViewType(position) == 1 ||
                        reactionsSearchAdapter!!.getItemViewType(position) == 6
                    ) {
                        // On the 7-span grid a full-row item spans 7 cells, while every other item
                        // takes 1, so seven expressions fit in a row.
                        mLayoutManager.spanCount
                    } else {
                        1
                    }
                }
            }
            viewHolder?.longPressSearchRecyclerView?.apply {
                setIndividualItemWidth(50.dp.floatPx)
                setAdjustGridAdapterSpanCount(true)
                layoutManager = mLayoutManager
                adapter = reactionsSearchAdapter
            }
            // Search results use the same selection callback as the tab pages.
            reactionsSearchAdapter?.setSelection(selection)
            // Observes against this fragment's lifecycle, so updates keep arriving as long as the
            // picker is alive.
            reactionsViewModel.smileySearchData.observe(
                this
            ) { result ->
                if (result.isSuccessFul && result.data != null) {
                    // On success with data, the skin tone is applied before the list so that
                    // rebuilt items use it, and hasMoreToLoad is passed along with the items.
                    reactionsSearchAdapter?.setSkinToneColor(result.data!!.skinToneColor)
                    reactionsSearchAdapter?.changeList(result.data!!.customExpressionsList, result.data!!.hasMoreToLoad)

                    viewHolder?.longPressEmptyState?.visibility = View.GONE
                    viewHolder?.longPressSearchRecyclerView?.visibility = View.VISIBLE
                    reactionsSearchAdapter?.notifyDataSetChanged()
                } else if (result.isEmptyState) {
                    // In the empty state the list is cleared and the sad icon is shown with the
                    // message resolved from result.uiText.
                    viewHolder?.longPressSearchRecyclerView?.visibility = View.GONE
                    reactionsSearchAdapter?.changeList(emptyList(), false)
                    reactionsSearchAdapter?.notifyDataSetChanged()

                    viewHolder?.longPressEmptyState?.visibility = View.VISIBLE
                    viewHolder?.emptyStateIcon?.setImageResource(R.drawable.cliq_sad_animoji)
                    viewHolder?.emptyStateText?.text = result.uiText?.getStringValue(requireContext())
                } else if (result.isLoading) {
                    // While loading, both the list and the empty state are hidden.
                    viewHolder?.longPressEmptyState?.visibility = View.GONE
                    viewHolder?.longPressSearchRecyclerView?.visibility = View.GONE
                }
            }

        }
    }

    /**
     * Reads the toolbar's search item and casts its action view to SearchView, so the inflated
     * menu must provide one. The max width is set to the device width so the field can span the
     * toolbar.
     */
    private fun handleSearchViews() {
        menu = viewHolder!!.toolbar.menu
        val searchItem = menu!!.findItem(R.id.action_filter_search)
        searchView = searchItem.actionView as SearchView
        searchView!!.maxWidth = DeviceConfig.getDeviceWidth()

        val searchEditText =
            searchView!!.findViewById<EditText>(AppCompatR.id.search_src_text)
        searchEditText.setTextColor(requireActivity().attributeColor(R.attr.cliq_chat_titletextview))
        searchEditText.setHintTextColor(requireActivity().attributeColor(R.attr.cliq_toolbar_searchview_hint))
        searchEditText.hint = requireActivity().getString(R.string.cliq_chat_search_widget_hint)
        ViewUtil.setCursorColor(searchEditText, Color.parseColor(getAppColor(cliqUser)))

        val searchClose = searchView!!.findViewById<ImageView>(R.id.search_close_btn)
        val closeIcon = ContextCompat.getDrawable(requireContext(), R.drawable.cliq_close_white)
        ViewUtil.changeToolbarBackColor(cliqUser, viewHolder!!.toolbar)

        // On a light theme the close and search icons take the primary text color; otherwise the
        // close icon is left as is and the search icon is tinted white.
        if (requireActivity().isLightTheme()) {
            val attributeColor = requireActivity().attributeColor(R.attr.cliq_text_Primary1)
            searchClose.setImageDrawable(ViewUtil.changeDrawableColor(closeIcon!!, attributeColor))

            menu?.findItem(R.id.action_filter_search)?.icon = requireActivity().attributeColor(R.attr.cliq_text_Primary1).run {
                ViewUtil.changeDrawableColor(R.drawable.cliq_ic_search, this)
            }
        } else {
            searchClose.setImageDrawable(closeIcon)
            menu?.findItem(R.id.action_filter_search)?.icon =
                ViewUtil.changeDrawableColor(R.drawable.cliq_ic_search, Color.WHITE)
        }
    }

    override fun dismiss() {
        // When the sheet is already hidden, search is collapsed, the dialog is dismissed, and the
        // views are reset to pager mode. Otherwise the sheet is asked to hide, and its callback
        // calls dismiss again once it reaches STATE_HIDDEN.
        if (mBottomSheetBehavior != null && mBottomSheetBehavior!!.state == ViewPagerBottomSheetBehavior.STATE_HIDDEN) {
            itemSearch?.collapseActionView()
            searchView?.isIconified = true
            super.dismiss()
            //reset so that search body and tab structure goes back
            viewHolder?.searchView?.visibility = View.GONE
            viewHolder?.viewPager?.visibility = View.VISIBLE
            viewHolder?.tabs?.visibility = View.VISIBLE
            isSearchVisible = false
        }else{
            mBottomSheetBehavior?.state =  ViewPagerBottomSheetBehavior.STATE_HIDDEN
        }
        // Runs after both branches, so the dialog is dismissed on this call whether or not the
        // sheet was already hidden.
        super.dismiss()
    }

    override fun onDestroy() {
        // The identity check keeps a newer instance, already stored by display, from being cleared
        // when an older one is destroyed.
        if (singleInstance === this) {
            singleInstance = null
        }
        super.onDestroy()
    }

    /**
     * getPositionByTag does a linear scan and returns the first matching index, or -1 when the tag
     * is absent. For example, ZOMOJI in FREQUENT_USED, EMOJI gives -1.
     */
    inner class TabDetails(var tabIcons: IntArray, var tabTags: Array<ExpressionsTab>) {
        fun getPositionByTag(tag: ExpressionsTab): Int {
            for (index in 0 until tabTags.size) {
                if (tag == tabTags[index]) {
                    return index
                }
            }
            return -1
        }
    }

    /**
     * Implemented by the caller of display to receive the selected expression code.
     */
    interface AddReactionDelegate{
        fun onSmileySelected(code: String)
    }

    /**
     * Maps each tab tag to a new page fragment that carries the shared selection callback.
     * FREQUENT_USED, and any tag without its own case, becomes a FrequentSmileysFragment.
     */
    inner class ReactionsAdapter (
        val fragmentsList: List<ExpressionsTab>,
        fragmentManager: FragmentManager,
        behavior: Int
    ) : FragmentStatePagerAdapter(fragmentManager, behavior) {

        override fun getCount(): Int {
            return fragmentsList.size
        }

        override fun getItem(position: Int): Fragment {
            return when (fragmentsList[position]) {
                ExpressionsTab.EMOJI -> EmojiFragment().apply { setSelection(selection) }
                ExpressionsTab.CUSTOM_EMOJI -> CustomEmojiFragment().apply { setSelection(selection) }
                ExpressionsTab.ZOMOJI -> ZomojiFragment().apply { setSelection(selection) }
                ExpressionsTab.ANIMATED_ZOMOJI -> AnimatedZomojiFragment().apply { setSelection(selection) }
                else -> FrequentSmileysFragment().apply { setSelection(selection) }
            }
        }
    }

}
