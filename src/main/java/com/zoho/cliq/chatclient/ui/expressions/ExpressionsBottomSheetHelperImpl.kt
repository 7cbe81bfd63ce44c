/*
 * Builds the tab list once in init from the client sync module config and the user's permissions,
 * then wires the pager and the tab row to each other. Swiping moves the highlight and stores the
 * page as the picker preference, a tab click moves the pager, and the sheet opens on the stored
 * page. The pager adapter records the shown page in currentPage and connects the category strip to
 * it, and the bottom sheet behaviour forwards slide and state changes to that page when it is a
 * CliqBaseBottomSheet. Whether the sheet shows depends on the sheet view's visibility together
 * with the behaviour's state: toggleVisibilityState shows the view and resets the state to
 * collapsed, while hide only makes the view gone.
 */
package com.zoho.cliq.chatclient.ui.expressions

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isCustomEmojisEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isCustomStickersEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGifsEnabled
import com.zoho.cliq.chatclient.expressions.ExpressionsDelegate
import com.zoho.cliq.chatclient.expressions.ExpressionsUtil
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.expressions.models.ExpressionsTab
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.databinding.ExpressionsLayoutBinding
import com.zoho.cliq.chatclient.ui.expressions.adapter.ExpressionsTabAdapter
import com.zoho.cliq.chatclient.ui.expressions.adapter.TabIconsAdapter
import com.zoho.cliq.chatclient.ui.expressions.fragments.BaseExpressionsFragment
import com.zoho.cliq.chatclient.ui.expressions.fragments.BaseSmileyFragment
import com.zoho.cliq.chatclient.ui.expressions.fragments.CliqBaseBottomSheet
import com.zoho.cliq.chatclient.ui.expressions.fragments.CustomEmojiFragment
import com.zoho.cliq.chatclient.ui.expressions.fragments.CustomStickersFragment
import com.zoho.cliq.chatclient.ui.expressions.fragments.EmojiFragment
import com.zoho.cliq.chatclient.ui.expressions.fragments.GifFragment
import com.zoho.cliq.chatclient.ui.expressions.fragments.ZomojiFragment
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil

/**
 * The composer's expressions sheet (expressions_layout, a bottom sheet under the composer): the
 * pages the app and the organisation enable (zomoji, emoji, custom emoji, stickers, GIFs) in a
 * pager under a row of page tabs, with the smiley pages' category strip below them. A smiley picked
 * on a page goes into the composer's edit text; stickers and GIFs go out through the activity's
 * ExpressionsDelegateViewModel, which the host observes. The pages are children of the host's
 * [fragmentManager].
 */
class ExpressionsBottomSheetHelperImpl(
    activity: FragmentActivity,
    val cliqUser: CliqUser,
    private val sheetView: View,
    fragmentManager: FragmentManager
) : ExpressionsBottomSheetHelper(activity), ExpressionsDelegate {

    /**
     * Lets a page follow the sheet's drag; centerHeight is half the sheet's height, so an 800 px
     * sheet passes 400, and only pages that are CliqBaseBottomSheets get called.
     */
    interface SheetCallbackListener {
        fun onSlide(slideOffset: Float, centerHeight: Int)

        fun onStateChanged(newState: Int)
    }

    private val binding = ExpressionsLayoutBinding.bind(sheetView)

    /**
     * The behaviour sits on the container inside the sheet view, not on sheetView itself, which is
     * shown and hidden separately.
     */
    private val behavior = BottomSheetBehavior.from(binding.expressionsContainer)

    /** The pages, in the order of their tab codes. */
    private val tabs: List<ExpressionsTab>

    private val tabAdapter = ExpressionsTabAdapter(2.dp.intPx)

    /** The page the pager shows (set as the pager makes it its primary item). */
    private var currentPage: BaseExpressionsFragment? = null

    init {
        // Custom emoji, stickers and GIFs each need both the module flag and the user's
        // permission; zomoji needs only the permission, and emoji is always offered.
        val moduleConfig = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig
        // listOfNotNull drops the tabs that are switched off, so positions shift: with zomoji and
        // stickers off and custom emoji and GIFs on, the list is EMOJI, CUSTOM_EMOJI, GIF at 0, 1,
        // 2. The list is never empty.
        tabs = listOfNotNull(
            ExpressionsTab.ZOMOJI.takeIf { UserPermissionUtils.isZomojiEnabled() },
            ExpressionsTab.EMOJI,
            ExpressionsTab.CUSTOM_EMOJI.takeIf { moduleConfig.isCustomEmojisEnabled() && UserPermissionUtils.isCustomEmojiEnabled() },
            ExpressionsTab.CUSTOM_STICKER.takeIf { moduleConfig.isCustomStickersEnabled() && UserPermissionUtils.isCustomStickersEnabled() },
            ExpressionsTab.GIF.takeIf { moduleConfig.isGifsEnabled() && UserPermissionUtils.isGifEnabled() }
        )

        binding.viewPager.adapter = PagesAdapter(fragmentManager)
        // Keeps all the other pages alive around the shown one, so switching tabs does not rebuild
        // a page; with five tabs the limit is 4.
        binding.viewPager.offscreenPageLimit = tabs.size - 1
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabAdapter.updateSelectedPosition(position)
                // The sheet opens on the page last shown.
                ExpressionsUtil.updatePickerPreference(cliqUser, tabs[position])
            }
        })

        binding.expressionsTabView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.expressionsTabView.adapter = tabAdapter
        tabAdapter.tabIconsDelegate = object : TabIconsAdapter.TabIconsDelegate {
            override fun onTabSelected(position: Int, xPosition: Float, width: Int) {}

            override fun onTabClicked(position: Int) {
                // A tab click only moves the pager; onPageSelected above then updates the
                // highlight and the stored preference.
                binding.viewPager.currentItem = position
            }
        }
        // The stored tab may have been switched off since it was saved: a stored GIF tab that is
        // now disabled gives indexOf -1, which becomes 0, the first page.
        val opening = tabs.indexOf(ExpressionsUtil.getComposerPickerPreference(cliqUser, ExpressionsTab.ZOMOJI)).coerceAtLeast(0)
        tabAdapter.updateList(tabs.map { tabIcon(it) }, opening)
        // Jumps without the scroll animation, so the sheet does not visibly slide across from the
        // first page.
        binding.viewPager.setCurrentItem(opening, false)

        binding.tabStrip.hideLeftAction()
        binding.tabStrip.hideRightAction()

        // Lets a drag hide the sheet; the STATE_HIDDEN that follows is turned into hide() below.
        behavior.isHideable = true
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                (currentPage as? CliqBaseBottomSheet)?.getExpressionSheetCallBackListener()?.onStateChanged(newState)
                // Swiped away: the sheet is closed.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) hide()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                (currentPage as? CliqBaseBottomSheet)?.getExpressionSheetCallBackListener()?.onSlide(slideOffset, bottomSheet.height / 2)
            }
        })
        // Starts gone; only toggleVisibilityState shows it.
        sheetView.visibility = View.GONE
    }

    /**
     * EMOJI takes the else branch; the icons follow the order of tabs.
     */
    private fun tabIcon(tab: ExpressionsTab): Int = when (tab) {
        ExpressionsTab.ZOMOJI -> R.drawable.cliq_ic_zomoji_category
        ExpressionsTab.CUSTOM_EMOJI -> R.drawable.cliq_ic_custom_emoji_category
        ExpressionsTab.CUSTOM_STICKER -> R.drawable.cliq_ic_sticker_icon
        ExpressionsTab.GIF -> R.drawable.cliq_ic_gif_box
        else -> R.drawable.cliq_ic_emoji_category
    }

    override fun isExpanded(): Boolean = behavior.state == BottomSheetBehavior.STATE_EXPANDED

    /**
     * Either a gone view or a behaviour left in STATE_HIDDEN counts as closed.
     */
    override fun isShowing(): Boolean = sheetView.visibility == View.VISIBLE && behavior.state != BottomSheetBehavior.STATE_HIDDEN

    override fun adjustPeekHeight(height: Int) {
        behavior.peekHeight = height
    }

    /** Opens the sheet (in place of the keyboard) or closes it. */
    override fun toggleVisibilityState() {
        if (isSheetVisible()) {
            hide()
            return
        }
        userVisibilityState = BottomVisibleState.VISIBLE
        ZCUtil.hideKeyBoard(editText)
        sheetView.visibility = View.VISIBLE
        // Resetting to collapsed matters after a swipe. hide() leaves the behaviour in
        // STATE_HIDDEN, and without this reset the view would come back visible but still hidden,
        // with isShowing false.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun collapse() {
        // Brings an expanded sheet back to the peek height set through adjustPeekHeight.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun hide() {
        userVisibilityState = BottomVisibleState.HIDDEN
        sheetView.visibility = View.GONE
    }

    override fun applyWindowInsets(windowInsetsCompat: WindowInsetsCompat) {
        // Pads by the system bars' bottom inset so the content clears the navigation bar; a 48 px
        // inset gives 48 px of padding.
        binding.expressionsContainer.updatePadding(bottom = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
    }

    // ExpressionsDelegate: what the pages report.

    /** A smiley goes into the composer at its cursor (in place of any selected text). */
    override fun onExpressionSelected(expressionSelection: ExpressionSelection) {
        // With no edit text attached, or no editable text in it, the pick is dropped.
        val edit = editText ?: return
        val text = edit.text ?: return
        // The selection ends can come reversed after a backwards drag, or as -1 when there is no
        // selection, so they are ordered and clamped: start 8 and end 3 replace 3..8, and -1 and
        // -1 insert at 0.
        val start = minOf(edit.selectionStart, edit.selectionEnd).coerceAtLeast(0)
        val end = maxOf(edit.selectionStart, edit.selectionEnd).coerceAtLeast(0)
        text.replace(start, end, expressionSelection.selectedCode)
    }

    override fun onCustomEmojiAvailabilityChange(hasCustomEmojis: Boolean) {}

    override fun onAnimatedZomojiAvailabilityChange(hasAnimatedZomoji: Boolean) {}

    override fun onScrollChanged(offsetX: Int, offsetY: Int, verticalPosition: Int) {}

    /**
     * Reports the value last given to adjustPeekHeight, or the behaviour's own value before that.
     */
    override val peekHeight: Int
        get() = behavior.peekHeight

    override fun onClearComposePressed() {}

    override fun onStickersAvailable() {}

    override fun onStickerEmptyState() {}

    override fun onGifAvailabilityChange(hasGif: Boolean) {}

    override fun onExitEmojiSearch() {}

    override fun showExpressionsTab() {}

    /** One page a tab; a smiley page's categories go into the strip while it is shown. */
    private inner class PagesAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = tabs.size

        override fun getItem(position: Int): Fragment {
            val page: BaseExpressionsFragment = when (tabs[position]) {
                ExpressionsTab.ZOMOJI -> ZomojiFragment()
                ExpressionsTab.CUSTOM_EMOJI -> CustomEmojiFragment()
                ExpressionsTab.CUSTOM_STICKER -> CustomStickersFragment()
                ExpressionsTab.GIF -> GifFragment()
                else -> EmojiFragment()
            }
            // Each new page reports its picks to this helper, which is how onExpressionSelected
            // gets called.
            page.expressionsDelegate = this@ExpressionsBottomSheetHelperImpl
            return page
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            super.setPrimaryItem(container, position, `object`)
            // setPrimaryItem runs on every pager update, so the strip is rewired only when the
            // primary page actually changes.
            if (`object` === currentPage) return
            currentPage = `object` as? BaseExpressionsFragment
            val smileyPage = `object` as? BaseSmileyFragment
            if (smileyPage != null) {
                // A smiley page drives the category strip; any other page hides it.
                smileyPage.connectListWithCategoriesAdapter(binding.tabStrip.categoriesListView)
                binding.tabStrip.showCategoriesList()
            } else {
                binding.tabStrip.hideCategoriesList()
            }
        }
    }

    companion object {
        /**
         * String resource ids of the tones, in the order of their API ids 0 to 5.
         */
        val emojiToneList = listOf(
            R.string.raised_hand_emoji,
            R.string.raised_hand_light_skin_emoji,
            R.string.raised_hand_medium_light_skin_emoji,
            R.string.raised_hand_medium_skin_emoji,
            R.string.raised_hand_medium_dark_skin_emoji,
            R.string.raised_hand_dark_skin_emoji
        )
    }
}
