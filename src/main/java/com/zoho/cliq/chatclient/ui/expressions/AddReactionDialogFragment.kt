/*
 * Shows a reaction picker as a full-height dialog whose content is a bottom sheet, with a tabbed
 * pager of expression categories and a toolbar search. The companion display method builds the
 * fragment, and onCreate inflates and wires the whole view tree before onCreateDialog attaches it
 * to the dialog. Every tab page and the search grid report a pick through the shared selection
 * lambda, which hands the code to the delegate and closes the dialog. Dismissal runs through the
 * bottom sheet: closing the dialog hides the sheet, and a sheet that reaches STATE_HIDDEN closes
 * the dialog.
 */
package com.zoho.cliq.chatclient.ui.expressions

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
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.api.CliqUser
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
import com.zoho.cliq.chatclient.ui.expressions.reactions.AnimatedZomojiFragment
import com.zoho.cliq.chatclient.ui.expressions.reactions.CustomEmojiFragment
import com.zoho.cliq.chatclient.ui.expressions.reactions.EmojiFragment
import com.zoho.cliq.chatclient.ui.expressions.reactions.FrequentSmileysFragment
import com.zoho.cliq.chatclient.ui.expressions.reactions.ZomojiFragment
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.isLightTheme
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.viewholder.AddReactionViewHolder
import com.zoho.cliq.chatclient.ui.viewmodel.ReactionsViewModel
import com.zoho.cliq.chatclient.ui.viewpagerbottomsheet.BottomSheetUtils
import com.zoho.cliq.chatclient.ui.viewpagerbottomsheet.ViewPagerBottomSheetBehavior
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddReactionDialogFragment : Hilt_AddReactionDialogFragment() {

    /**
     * Raw argument string read from the fragment arguments in onCreate and passed unchanged to the
     * frequent-used tab's fragment.
     */
    private var contextualReactions: String? = null

    /**
     * Current user, fetched in onCreate. It drives theme colours and the client sync lookup, and
     * it keys the saved picker-tab preference.
     */
    private var cliqUser: CliqUser? = null

    companion object {
        private const val ARG_CONTEXTUAL_REACTIONS = "contextualReactions"

        /**
         * Replaces any fragment already tagged "dialog" in the same transaction, so at most one
         * fragment under that tag is shown. The transaction goes on the back stack, so Back pops
         * it. Only contextualReactions goes into the arguments bundle; the delegate is set as a
         * plain field. Any exception is logged and swallowed, so a failed show leaves the caller
         * with no dialog and no error.
         */
        fun display(activity: FragmentActivity, contextualReactions: String, delegate: AddReactionDelegate) {
            try {
                val frag = AddReactionDialogFragment()
                val bundle = Bundle()
                bundle.putString(ARG_CONTEXTUAL_REACTIONS, contextualReactions)
                frag.arguments = bundle
                val transaction = activity.supportFragmentManager.beginTransaction()
                val prev = activity.supportFragmentManager.findFragmentByTag("dialog")
                if (prev != null) {
                    transaction.remove(prev)
                }
                transaction.addToBackStack(null)
                frag.delegate = delegate
                frag.show(transaction, "dialog")
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    private var handler: Handler? = null
    private var searchKey: String? = null

    /**
     * Behavior of the sheet parent view, set in onCreate. dismiss and the sheet callback both read
     * its state to decide how closing proceeds.
     */
    private var mBottomSheetBehavior: ViewPagerBottomSheetBehavior<*>? = null

    private var searchView: SearchView? = null

    /**
     * Tracks whether the search UI is open. Expand sets it true; collapse and both reset paths set
     * it false.
     */
    private var isSearchVisible = false

    private var itemSearch: MenuItem? = null
    private var menu: Menu? = null
    private var viewHolder: AddReactionViewHolder? = null

    /**
     * Holds tab icons and their categories in the same order as the pager. This lets a page index
     * be mapped to its category and a category back to its index.
     */
    private lateinit var tabDetails: TabDetails

    /**
     * Relies on onCreate having already built rootView, since DialogFragment creates the dialog
     * after onCreate. The view is detached from any earlier parent first, because a View can have
     * only one parent and setContentView would otherwise throw. The minimum decor height of
     * DeviceConfig.deviceHeight makes the window span the screen so the sheet can slide inside it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.CliqWideDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.decorView?.minimumHeight = DeviceConfig.deviceHeight
        if (rootView?.parent != null) {
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
        }
        dialog.setContentView(rootView!!)
        return dialog
    }

    private var reactionsAdapter: ReactionsAdapter? = null
    private var reactionsSearchAdapter: ReactionsSearchAdapter? = null

    private val reactionsViewModel: ReactionsViewModel by activityViewModels()

    /**
     * Shared pick handler, handed to every tab fragment and to the search adapter. It forwards
     * selectedCode to the delegate and then closes the dialog.
     */
    private val selection = { item: ExpressionSelection ->
        delegate?.onSmileySelected(item.selectedCode)
        dismiss()
    }

    var delegate: AddReactionDelegate? = null

    private var rootView: View? = null
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cliqUser = CommonUtil.getCurrentUser()
        handler = Handler(requireActivity().mainLooper)

        // Inflated against a ContextThemeWrapper for the user's theme, so themed attributes in the
        // layout resolve to that theme rather than the activity's.
        rootView = View.inflate(ContextThemeWrapper(activity, getThemeID(cliqUser)), R.layout.dialog_longpress_add_reaction, null)
        viewHolder = AddReactionViewHolder(rootView!!)
        viewHolder?.refreshTheme(cliqUser, requireContext())

        contextualReactions = arguments?.getString(ARG_CONTEXTUAL_REACTIONS)
        handler = Handler(requireActivity().mainLooper)

        searchKey = null
        // tabIds and tabsCategory are filled in lockstep, and later loops index one by positions
        // of the other, so both must stay the same length and order. Frequent-used and emoji tabs
        // are always added, and the other three depend on permissions. With every option on, the
        // order is frequent, zomoji, animated zomoji, emoji, custom, giving five tabs; with none
        // on there are two.
        val tabIds = arrayListOf<Int>()
        val tabsCategory = arrayListOf<ExpressionsTab>()
        tabsCategory.add(ExpressionsTab.FREQUENT_USED)
        tabIds.add(R.drawable.cliq_ic_reaction_frequent)
        if (UserPermissionUtils.isZomojiEnabled()) {
            tabsCategory.add(ExpressionsTab.ZOMOJI)
            tabIds.add(R.drawable.cliq_ic_zomoji_category)
        }
        if (UserPermissionUtils.isAnimatedZomojiEnabled()) {
            tabsCategory.add(ExpressionsTab.ANIMATED_ZOMOJI)
            tabIds.add(R.drawable.cliq_ic_animated_zomoji_category)
        }
        tabsCategory.add(ExpressionsTab.EMOJI)
        tabIds.add(R.drawable.cliq_ic_emoji_category)
        // The custom tab needs both the client sync module config and the user permission check to
        // return true.
        if (ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.moduleConfig.isCustomEmojisEnabled()
            && UserPermissionUtils.isCustomEmojiEnabled()
        ) {
            tabsCategory.add(ExpressionsTab.CUSTOM_EMOJI)
            tabIds.add(R.drawable.cliq_ic_custom_emoji_category)
        }
        tabDetails = TabDetails(tabIds.toIntArray(), tabsCategory.toTypedArray())
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches
        // RESUMED, and its neighbours stay STARTED. The adapter uses childFragmentManager, so the
        // pages belong to this dialog fragment.
        reactionsAdapter = ReactionsAdapter(tabsCategory, childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        viewHolder?.viewPager?.adapter = reactionsAdapter
        viewHolder?.tabs?.setupWithViewPager(viewHolder?.viewPager)
        BottomSheetUtils.setupViewPager(viewHolder!!.viewPager)
        viewHolder?.tabs?.setSelectedTabIndicatorColor(Color.parseColor(getAppColor(cliqUser)))
        viewHolder?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            // Saves the category of each page the user lands on. This is the value read back below
            // to choose the starting tab.
            override fun onPageSelected(position: Int) {
                cliqUser?.let {
                    ExpressionsUtil.updatePickerPreference(it, tabDetails.tabTags[position])
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The first four radii are the top-left and top-right corners, each given as an x and y
        // pair, so only the top of the 3 dp indicator bar is rounded.
        viewHolder?.tabs?.setSelectedTabIndicator(GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = floatArrayOf(
                100.dp.floatPx,
                100.dp.floatPx,
                100.dp.floatPx,
                100.dp.floatPx,
                0f,
                0f,
                0f,
                0f)
            setColor(Color.parseColor(getAppColor(cliqUser)))
        })
        viewHolder?.tabs?.setSelectedTabIndicatorHeight(3.dp.intPx)
        // setupWithViewPager creates one tab per adapter page, so tabsCategory.indices matches the
        // tab count. Each tab gets the custom layout that holds the icon.
        for (i in tabsCategory.indices) {
            viewHolder?.tabs?.getTabAt(i)?.setCustomView(R.layout.item_customtab_smiley)
        }

        // Icons start with the unselected tint. The listener below swaps the tint to the app
        // colour on select and back on unselect, recolouring whatever drawable the icon currently
        // holds.
        for (i in 0 until viewHolder!!.tabs.tabCount) {
            val tab = viewHolder!!.tabs.getTabAt(i)
            val customView = tab!!.customView
            val icon = customView!!.findViewById<ImageView>(R.id.tab_icon)
            icon.setImageDrawable(ViewUtil.changeDrawableColor(tabIds[i], ContextCompat.getColor(requireContext(), R.color.cliq_chat_emojihandler_tab)))
        }
        viewHolder?.tabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    val customView = tab.customView!!
                    val icon = customView.findViewById<ImageView>(R.id.tab_icon)
                    icon.setImageDrawable(ViewUtil.changeDrawableColor((icon).drawable, Color.parseColor(getAppColor(cliqUser))))
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                try {
                    val customView = tab.customView!!
                    val icon = customView.findViewById<ImageView>(R.id.tab_icon)
                    icon.setImageDrawable(ViewUtil.changeDrawableColor((icon).drawable, ContextCompat.getColor(requireContext(), R.color.cliq_chat_emojihandler_tab)))
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                try {
                    val customView = tab.customView!!
                    val icon = customView.findViewById<ImageView>(R.id.tab_icon)
                    icon.setImageDrawable(ViewUtil.changeDrawableColor((icon).drawable, Color.parseColor(getAppColor(cliqUser))))
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        })
        // Selects the first tab explicitly so its icon takes the selected tint before the saved
        // page is applied.
        viewHolder?.tabs?.let { viewHolder?.tabs?.getTabAt(0)?.select() }
        // The limit is four pages to each side, so even with all five tabs present every page
        // stays alive.
        viewHolder?.viewPager?.offscreenPageLimit = 4

        // If the stored category has no tab for this user, getPositionByTag returns -1 and the
        // pager falls back to page 0. For example, with only frequent and emoji tabs present, a
        // stored ZOMOJI maps to -1 and the pager opens on frequent-used.
        val defaultTab = ExpressionsUtil.getReactionPickerPreference(cliqUser!!, ExpressionsTab.ZOMOJI)
        var selectedItem = tabDetails.getPositionByTag(defaultTab)
        selectedItem = if (selectedItem == -1) 0 else selectedItem
        viewHolder?.viewPager?.setCurrentItem(selectedItem, false)


        viewHolder?.longPressEmptyState?.minimumHeight = DeviceConfig.deviceFullHeight
        viewHolder?.parent?.setBackgroundColor(0)

        mBottomSheetBehavior = ViewPagerBottomSheetBehavior.from(viewHolder!!.parent)

        viewHolder?.toolbar?.inflateMenu(R.menu.cliq_menu_search)
        // This call must come before the menu!! below, because it sets menu and searchView from
        // the freshly inflated toolbar menu.
        handleSearchViews()
        itemSearch = menu!!.findItem(R.id.action_filter_search)

        // Expanding swaps the pager and tabs for the search area and creates the search adapter on
        // first use. The toolbar recolour is posted 50 ms later on the main looper, so it runs
        // after the expand has been handled.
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
                    ViewUtil.changeToolbarBackColor(cliqUser, viewHolder!!.toolbar, requireActivity().attributeColor(R.attr.cliq_text_Primary1), Color.WHITE)
                }, 50)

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

            // Trims every character whose code is at most a space from both ends; "  smile "
            // becomes "smile". The result goes to the shared view model, which answers through
            // smileySearchData. Returning false leaves the SearchView's default handling in place.
            override fun onQueryTextChange(newText: String): Boolean {
                val search = newText.trim { it <= ' ' }
                reactionsViewModel.accept(UiAction.Search(search))
                this@AddReactionDialogFragment.searchKey = search
                return false
            }
        })
        // A negative top margin equal to the toolbar height shifts the toolbar up by its own
        // height.
        val params = viewHolder!!.toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = -DeviceConfig.toolbarHeight

        viewHolder?.toolbar?.navigationIcon = ViewUtil.changeDrawableColor(R.drawable.cliq_close_white, requireActivity().attributeColor(R.attr.cliq_text_Primary1))
        val title = viewHolder?.toolbar?.findViewById<FontTextView>(R.id.titleview)
        if (title != null) {
            title.text = getString(R.string.chat_bottomsheet_more_reactions)
            title.setTextColor(requireActivity().attributeColor(R.attr.cliq_chat_titletextview))
        }

        viewHolder?.toolbar?.setNavigationOnClickListener { dismiss() }
        // Tapping the coordinator view closes the dialog through the same dismiss path as the
        // close icon.
        viewHolder?.coordinator?.setOnClickListener {
            dismiss()
        }
        // Hides the keyboard as soon as the results list is touched. Returning false lets the list
        // still receive the touch and scroll.
        viewHolder?.longPressSearchRecyclerView?.setOnTouchListener { _, _ ->
            ZCUtil.hideKeyBoard(searchView)
            false
        }

        // Runs the search view setup a second time after the title and navigation icon are styled,
        // re-reading the menu and reapplying the search colours.
        handleSearchViews()

        viewHolder?.refreshTheme(cliqUser, requireContext())

        // Resets the picker to its tab view with search closed. The sheet starts collapsed and
        // hideable, so dragging it down can reach STATE_HIDDEN.
        itemSearch?.collapseActionView()
        searchView?.isIconified = true
        viewHolder?.viewPager?.visibility = View.VISIBLE
        viewHolder?.tabs?.visibility = View.VISIBLE
        isSearchVisible = false
        mBottomSheetBehavior?.isHideable = true
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

        // Reaching STATE_HIDDEN, whether by drag or through dismiss, closes the dialog.
        mBottomSheetBehavior?.setBottomSheetCallback(object : ViewPagerBottomSheetBehavior.BottomSheetCallback {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * Builds the search grid only once, on the first search expand. Later expands reuse the
     * adapter and the LiveData observer registered here.
     */
    private fun initializeSearchAdapter() {
        if (reactionsSearchAdapter == null) {
            reactionsSearchAdapter = ReactionsSearchAdapter(
                lifecycleScope,
                activity is FileUploadPreviewActivity,
            )
            // Seven columns per row; results other than the two full-width view types take one
            // cell each.
            val layoutManager = GridLayoutManager(requireContext(), 7)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View types 1 and 6 take the full row width
                    return if (reactionsSearchAdapter!!.getItemViewType(position) == 1 ||
                        reactionsSearchAdapter!!.getItemViewType(position) == 6
                    ) {
                        layoutManager.spanCount
                    } else {
                        1
                    }
                }
            }
            viewHolder?.longPressSearchRecyclerView?.apply {
                setIndividualItemWidth(50.dp.floatPx)
                setAdjustGridAdapterSpanCount(true)
                this.layoutManager = layoutManager
                adapter = reactionsSearchAdapter
            }

            // Search picks go through the same handler as tab picks, so both paths notify the
            // delegate and close the dialog the same way.
            reactionsSearchAdapter?.selection = { item -> selection(item) }

            // Observes with the fragment as lifecycle owner. A successful result with data shows
            // the grid with the new list, an empty state shows the message from uiText and clears
            // the list, and loading hides both the grid and the empty view.
            reactionsViewModel.smileySearchData.observe(this) { result ->
                if (result.isSuccessFul && result.data != null) {
                    reactionsSearchAdapter?.skinToneColor = result.data!!.skinToneColor
                    reactionsSearchAdapter?.changeList(result.data!!.customExpressionsList, result.data!!.hasMoreToLoad)
                    viewHolder?.longPressEmptyState?.visibility = View.GONE
                    viewHolder?.longPressSearchRecyclerView?.visibility = View.VISIBLE
                    reactionsSearchAdapter?.notifyDataSetChanged()

                } else if (result.isEmptyState) {
                    viewHolder?.longPressSearchRecyclerView?.visibility = View.GONE
                    reactionsSearchAdapter?.changeList(listOf(), false)
                    reactionsSearchAdapter?.notifyDataSetChanged()
                    viewHolder?.longPressEmptyState?.visibility = View.VISIBLE
                    viewHolder?.emptyStateIcon?.setImageResource(R.drawable.cliq_sad_animoji)
                    viewHolder?.emptyStateText?.text = result.uiText?.getStringValue(requireContext())

                } else if (result.isLoading) {
                    viewHolder?.longPressEmptyState?.visibility = View.GONE
                    viewHolder?.longPressSearchRecyclerView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The isAdded check makes repeat calls return early once the fragment has been removed, such
     * as a second call arriving from the sheet callback. When the sheet is already hidden, search
     * is collapsed and the views are reset after closing. Otherwise the sheet is first set to
     * hidden and the dialog is then closed.
     */
    override fun dismiss() {
        if (!isAdded) return

        if (mBottomSheetBehavior != null && mBottomSheetBehavior!!.state == BottomSheetBehavior.STATE_HIDDEN) {
            itemSearch?.collapseActionView()
            searchView?.isIconified = true
            super.dismiss()
            viewHolder?.searchView?.visibility = View.GONE
            viewHolder?.viewPager?.visibility = View.VISIBLE
            viewHolder?.tabs?.visibility = View.VISIBLE
            isSearchVisible = false
            return
        }

        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        super.dismiss()
    }

    /**
     * Maps each page position to the category at that index in fragmentsList, which is the
     * tabsCategory list built in onCreate.
     */
    internal inner class ReactionsAdapter(val fragmentsList: List<ExpressionsTab>, fm: FragmentManager, behavior: Int) : FragmentStatePagerAdapter(fm, behavior) {

        override fun getCount(): Int = fragmentsList.size

        // The tab's name, which the tab layout puts under its icon (the custom view's android:id/text1).
        override fun getPageTitle(position: Int): CharSequence = getString(
            when (fragmentsList[position]) {
                ExpressionsTab.EMOJI -> R.string.emojis
                ExpressionsTab.ZOMOJI -> R.string.zomojis
                ExpressionsTab.ANIMATED_ZOMOJI -> R.string.reaction_tab_animated
                ExpressionsTab.CUSTOM_EMOJI -> R.string.custom_emojis
                else -> R.string.reaction_tab_frequent
            }
        )

        /**
         * Creates a new page fragment for the category and gives it the dialog's selection
         * handler. The else branch covers FREQUENT_USED and is the only branch that receives
         * contextualReactions.
         */
        override fun getItem(position: Int): Fragment {
            val item = fragmentsList[position]
            when (item) {
                ExpressionsTab.EMOJI -> {
                    return EmojiFragment().apply {
                        selection = this@AddReactionDialogFragment.selection
                    }
                }

                ExpressionsTab.ZOMOJI -> {
                    return ZomojiFragment().apply {
                        selection = this@AddReactionDialogFragment.selection
                    }
                }

                ExpressionsTab.ANIMATED_ZOMOJI -> {
                    return AnimatedZomojiFragment().apply {
                        selection = this@AddReactionDialogFragment.selection
                    }
                }

                ExpressionsTab.CUSTOM_EMOJI -> {
                    return CustomEmojiFragment().apply {
                        selection = this@AddReactionDialogFragment.selection
                    }
                }

                else -> {
                    return FrequentSmileysFragment.newInstance(contextualReactions).apply {
                        selection = this@AddReactionDialogFragment.selection
                    }
                }
            }
        }
    }

    /**
     * Callback told the code of the expression the user picked, just before the dialog closes.
     */
    interface AddReactionDelegate {
        fun onSmileySelected(code: String)
    }

    internal inner class TabDetails(var tabIcons: IntArray, var tabTags: Array<ExpressionsTab>) {
        /**
         * Linear scan that returns the first index whose category equals tag, or -1 when no tab
         * has that category.
         */
        fun getPositionByTag(tag: ExpressionsTab): Int {
            for (i in tabTags.indices) {
                if (tag == tabTags[i]) {
                    return i
                }
            }
            return -1
        }
    }

    /**
     * Reads menu and searchView from the toolbar's current menu; the action item must exist, or
     * the !! throws. maxWidth is set to the device width so the expanded field can span the
     * toolbar. On a dark theme the close button and search icon are white; on a light theme both
     * take the cliq_text_Primary1 colour.
     */
    private fun handleSearchViews() {
        menu = viewHolder!!.toolbar.menu
        val item = menu?.findItem(R.id.action_filter_search)
        searchView = item!!.actionView as SearchView
        searchView?.maxWidth = DeviceConfig.deviceWidth
        val search = searchView!!.findViewById<EditText?>(androidx.appcompat.R.id.search_src_text)
        search.setTextColor(requireActivity().attributeColor(R.attr.cliq_chat_titletextview))
        search.setHintTextColor(requireActivity().attributeColor(R.attr.cliq_toolbar_searchview_hint))
        search.hint = requireActivity().getString(R.string.chat_search_widget_hint)
        ViewUtil.setCursorColor(search, Color.parseColor(getAppColor(cliqUser)))

        val closeButton = searchView!!.findViewById<ImageView>(R.id.search_close_btn)
        val closeIcon = ContextCompat.getDrawable(requireContext(), R.drawable.cliq_close_white)
        ViewUtil.changeToolbarBackColor(cliqUser, viewHolder!!.toolbar)
        if (!requireActivity().isLightTheme()) {
            closeButton.setImageDrawable(closeIcon)
            menu?.findItem(R.id.action_filter_search)?.let {
                val icon = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_search, Color.WHITE)
                it.icon = icon
            }
        } else {
            closeButton.setImageDrawable(ViewUtil.changeDrawableColor(closeIcon, requireActivity().attributeColor(R.attr.cliq_text_Primary1)))
            menu?.findItem(R.id.action_filter_search)?.let {
                val icon = ViewUtil.changeDrawableColor(R.drawable.cliq_ic_search, requireActivity().attributeColor(R.attr.cliq_text_Primary1))
                it.icon = icon
            }
        }
    }
}
