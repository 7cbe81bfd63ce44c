/*
 * Drives the chat screen's attachment bottom sheet: a pager of attachment pages with a tab strip,
 * a send button and a dimmed background, all moved through the states of a
 * ChatBottomSheetBehavior. init has to run first, because it builds bottomPagerAdapter and
 * chatBottomSheetBehavior, which later calls depend on. showView and hideView move the sheet
 * between collapsed and hidden. The behavior callback reacts to each state by toggling the
 * background, resizing the card and pushing the sheet's visible height to a page through
 * onHeightChange. Keyboard events arrive through onKeyBoardChange, whose isKeyboardOpen flag
 * decides whether showView opens at once or only after dismissing the keyboard. Listeners
 * registered on the pager, the tabs and the behavior are kept in fields so that a repeated call
 * can remove the earlier one first.
 */
package com.zoho.cliq.chatclient.ui.chat.handler

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.ktx.attributeColor
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.attachment.AttachmentBtmSheetUtil
import com.zoho.cliq.chatclient.ui.attachment.ChatBottomPagerAdapter
import com.zoho.cliq.chatclient.ui.attachment.fragments.FolderFragment
import com.zoho.cliq.chatclient.ui.attachment.fragments.GalleryFragment
import com.zoho.cliq.chatclient.ui.bot_suggestion_handler.BotSuggestionHandler
import com.zoho.cliq.chatclient.ui.views.AttachmentUploadPager
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.expressions.ExpressionsBottomSheetHelper
import com.zoho.cliq.chatclient.ui.interfaces.ChatScreenStateCallBack
import com.zoho.cliq.chatclient.ui.util.AndroidFullScreenAdjust
import com.zoho.cliq.chatclient.ui.util.ChatBottomSheetBehavior
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.ChatEditText
import com.zoho.cliq.chatclient.utils.UserPermissionUtils

class BottomViewHandler(
    private val activity: Activity,
    private val cliqUser: CliqUser?,
) {

    /**
     * Visible sheet height in pixels, computed as DeviceConfig.deviceHeight minus the sheet's top
     * edge on each slide and on collapse or hide. On a 2000 px device with the sheet top at 1200
     * it is 800. It can go negative, so callers read bottomSheetHeight, which clamps at 0.
     */
    var bottonsheetheight: Int = 0
    var bottomPagerAdapter: ChatBottomPagerAdapter? = null
    /**
     * When true, setIsCommand hides the middle tabs and BottomSheetViewPagerListener restricts
     * swiping from page 2 onward; the adapter is told through setIsCommand as well.
     */
    var isCommand = false
    /**
     * Tab icons by tab position. handleBottomTabs tints index 0 with the app color and the rest
     * with the quaternary text color, so the order must match the pager's pages.
     */
    private val icBottomTabs = intArrayOf(R.drawable.cliq_vector_image, R.drawable.cliq_vector_file_tab, R.drawable.cliq_vector_contact, R.drawable.cliq_vector_location)
    internal var chatBottomSheetBehavior: ChatBottomSheetBehavior<*>? = null
    var expressionsBottomSheetHelper: ExpressionsBottomSheetHelper? = null
    var botSuggestionHandler: BotSuggestionHandler? = null
    /**
     * Set by onKeyBoardChange. showView reads it to choose between opening at once or after
     * dismissing the keyboard, and the collapsed-state callback reads it to close an open
     * keyboard.
     */
    var isKeyboardOpen = false
    private var previousTab = -1
    /**
     * Run by hideView on every hide; it stays a no-op until init supplies onViewHide.
     */
    private var onHide: (() -> Unit) = {}
    private var handleFailureLambda: (() -> Unit)? = null
    /**
     * Kept so setupViewPager can remove the previous listener before adding a new one, so
     * listeners do not stack across repeated init calls.
     */
    private var bottomSheetPageListener: BottomSheetViewPagerListener? = null
    /**
     * Same role for tab selection: handleBottomTabs runs on every showView, so the earlier
     * listener is removed before a new one is added.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    companion object {

        /**
         * Walks up from the given view through its ancestors and returns the first one whose
         * CoordinatorLayout layout params carry a ChatBottomSheetBehavior. It returns null when
         * none does, or when a parent that is not a View ends the walk.
         */
        private fun findBottomSheetParent(view: View?): View? {
            var it = view
            while (it != null) {
                val layoutParams = it.layoutParams
                if (layoutParams is CoordinatorLayout.LayoutParams && layoutParams.behavior is ChatBottomSheetBehavior<*>) {
                    // Found the view that carries the bottom-sheet behavior
                    return it
                }
                val parent = it.parent
                it = if (parent is View) parent else null
            }
            return null
        }

        @JvmStatic
        fun getCurrentView(viewPager: ViewPager): View? {
            val currentItem = viewPager.currentItem
            for (i in 0 until viewPager.childCount) {
                val child: View = viewPager.getChildAt(i)
                val layoutParams: ViewPager.LayoutParams =
                    child.layoutParams as ViewPager.LayoutParams
                var position = 0
                try {
                    val field = layoutParams.javaClass.getDeclaredField("position")
                    field.isAccessible = true
                    position = field.getInt(layoutParams)
                } catch (e: NoSuchFieldException) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                } catch (e: IllegalAccessException) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
                if (!layoutParams.isDecor && currentItem == position) {
                    return child
                }
            }
            return null
        }
    }

    fun init(
        botSuggestionHandler: BotSuggestionHandler?,
        bottomViewFAB: FloatingActionButton?,
        attachmentUploadPager: AttachmentUploadPager?,
        chatBottomLeftLayout: LinearLayout?,
        chatAttachmentUploadParent: LinearLayout?,
        bottomSheetBg: View?,
        chatId: String?,
        isScheduleMsgAct: Boolean = false,
        onMoreOptionsSelected: () -> Unit,
        onPageChangedListener: ViewPager.OnPageChangeListener?,
        bottomViewSelected: TextView?,
        chatAttachmentUploadCardView: CardView?,
        handleFailureLambda: (() -> Unit)? = null,
        onViewHide: (() -> Unit) = {},
    ) {
        // Detaches the page listener and behavior callback from a previous init first, so calling
        // init again does not leave old listeners firing.
        clearInstance(attachmentUploadPager, onPageChangedListener)
        this.botSuggestionHandler = botSuggestionHandler
        onHide = onViewHide
        this.handleFailureLambda = handleFailureLambda
        // Builds bottomPagerAdapter and chatBottomSheetBehavior, which the rest of the class
        // reads; the sheet starts hidden.
        initMoreOptionBottomSheet(
                chatId,
                onMoreOptionsSelected,
                attachmentUploadPager,
                bottomSheetBg,
                chatBottomLeftLayout,
                chatAttachmentUploadParent,
                onPageChangedListener,
                bottomViewFAB,
                bottomViewSelected,
                chatAttachmentUploadCardView,
                isScheduleMsgAct
        )
        setFABOnClickListener(bottomViewFAB, attachmentUploadPager)
    }

    /**
     * The send button asks the current pager page to send, using whichever adapter showView
     * installed. Only gallery and folder pages react; the click is ignored on any other page.
     */
    private fun setFABOnClickListener(fab: FloatingActionButton?, mAttachmentUploadPager: AttachmentUploadPager?) {
        fab?.setOnClickListener {
            mAttachmentUploadPager?.run {
                val item = if (mAttachmentUploadPager.adapter is FormsBottomPagerAdapter) {
                    val adapter = mAttachmentUploadPager.adapter as FormsBottomPagerAdapter
                    adapter.getItem(mAttachmentUploadPager.currentItem)
                } else {
                    val adapter = mAttachmentUploadPager.adapter as ChatBottomPagerAdapter
                    adapter.getItem(mAttachmentUploadPager.currentItem)
                }
                item.run {
                    if(this is GalleryFragment)
                        this.onSendClicked()
                    else if(this is FolderFragment)
                        this.onSendClicked()
                }
            }
        }
    }

    fun setComposerBottomSheetHelper(expressionsBottomSheetHelper: ExpressionsBottomSheetHelper?) {
        this.expressionsBottomSheetHelper = expressionsBottomSheetHelper
    }

    /**
     * Removes the page listener the caller passes in and clears the behavior's state callback by
     * passing a typed null. Any exception is logged and swallowed, so init carries on.
     */
    fun clearInstance(
        attachmentUploadPager: AttachmentUploadPager?,
        onPageChangedListener: ViewPager.OnPageChangeListener?
    ) {
        try {
            if (onPageChangedListener != null) {
                attachmentUploadPager?.removeOnPageChangeListener(onPageChangedListener)
            }
            chatBottomSheetBehavior?.setBottomSheetCallback(null as com.zoho.cliq.chatclient.ui.viewpagerbottomsheet.ViewPagerBottomSheetBehavior.BottomSheetCallback?)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    fun setChatId(chatId: String?) {
        try {
            // Passes the chat id to the adapter under the "chid" key; this does nothing before
            // init creates the adapter.
            bottomPagerAdapter?.setArgument("chid", chatId)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Only when the flag actually changes, shows or hides every tab after the first two except the
     * last one, then tells the adapter. With five tabs, command mode hides tabs 2 and 3 and keeps
     * 0, 1 and 4, the last being the close tab that handleBottomTabs adds.
     */
    fun setIsCommand(isCommand: Boolean, tabLayout: TabLayout?) {
        try {
            if (this.isCommand != isCommand) {
                this.isCommand = isCommand
                val tabCount = tabLayout?.tabCount
                if (tabCount != null) {
                    if (isCommand) {
                        for (i in 0 until tabCount) {
                            if (i > 1 && i != tabCount - 1) {
                                val customView = tabLayout?.getTabAt(i)?.customView
                                customView?.visibility = View.GONE
                            }

                        }
                    } else {
                        for (i in 0 until tabCount) {
                            if (i > 1 && i != tabCount - 1) {
                                val customView = tabLayout?.getTabAt(i)?.customView
                                customView?.visibility = View.VISIBLE
                            }

                        }
                    }
                }

                bottomPagerAdapter?.setIsCommand(isCommand)
                // notifyDataSetChanged makes the pager rebuild its pages after the adapter's
                // command mode changes.
                bottomPagerAdapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * A missing behavior counts as showing here, so before init this returns true. Only the hidden
     * state, or an exception, gives false.
     */
    fun isShowing(): Boolean {
        return try {
            !(chatBottomSheetBehavior != null && chatBottomSheetBehavior!!.state == BottomSheetBehavior.STATE_HIDDEN)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            false
        }
    }

    /**
     * Marks the current page fragment as visible to the user again, for whichever of the two
     * adapter types is installed. Nothing happens without a pager or with another adapter type.
     */
    fun refreshAttachmentUploadView(attachmentUploadPager: AttachmentUploadPager?) {
        attachmentUploadPager?.run {
            val adapter = this.adapter
            if (adapter is FormsBottomPagerAdapter) {
                adapter.getItem(attachmentUploadPager.currentItem).userVisibleHint = true
            } else if (adapter is ChatBottomPagerAdapter) {
                adapter.getItem(attachmentUploadPager.currentItem).userVisibleHint = true
            }
        }
    }

    /**
     * With the keyboard up and the sheet showing, the card is sized to the screen height minus the
     * keyboard height, plus the navigation bar added in setCardHeight; for example, 2000 − 800 =
     * 1200 before the bar. Otherwise an expanded sheet goes back to wrap-content, and in other
     * states the card is left as it is.
     */
    fun onKeyBoardChange(activity: Activity, isShow: Boolean, chatAttachmentUploadCardView: CardView?) {
        isKeyboardOpen = isShow
        if (isShow && isShowing()) {
            setCardHeight(DeviceConfig.deviceHeight - ViewUtil.getkeyBoardHeight(cliqUser, activity), chatAttachmentUploadCardView)
        } else if (chatBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED)
            setCardHeight(
                    -1,
                    chatAttachmentUploadCardView
            )

    }

    /**
     * Installs the page adapter, rebuilds the tabs and collapses the sheet. Form mode gets a fresh
     * FormsBottomPagerAdapter with the selection limit and form field position; otherwise the
     * shared adapter from init is reused.
     */
    private fun showAttachmentUploadView(
            context: Context,
            mChatAttachmentUploadParent: LinearLayout?,
            mFab: FloatingActionButton?,
            mBottomviewSelected: TextView?,
            mAttachmentUploadPager: AttachmentUploadPager?,
            mChatAttachmentUploadFailureParent: RelativeLayout?,
            mTaBLayout: TabLayout?,
            showOnlyGalleryAndFiles: Boolean = false,
            maxSelectionCount: Int = -1,
            formFieldPosition: Int = -1
    ) {
        if(showOnlyGalleryAndFiles){
            if (mAttachmentUploadPager != null) {
                mAttachmentUploadPager.adapter = FormsBottomPagerAdapter(cliqUser!!, (activity as FragmentActivity).supportFragmentManager,this, maxSelectionCount, formFieldPosition)
            }
        }else{
            if (mAttachmentUploadPager != null) {
                mAttachmentUploadPager.adapter = bottomPagerAdapter
            }
        }
        handleBottomTabs(context, mChatAttachmentUploadParent, mFab, mBottomviewSelected, mAttachmentUploadPager, mTaBLayout)
        mChatAttachmentUploadFailureParent?.visibility = View.GONE
        // Collapsing fires the behavior callback, which makes the sheet visible, turns off hiding
        // by drag and resets the card height.
        chatBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun showView(
            context: Context,
            msgEditText: ChatEditText?,
            searchtoolbar: Toolbar?,
            attachmentUploadPager: AttachmentUploadPager?,
            chatAttachmentUploadParent: LinearLayout?,
            fab: FloatingActionButton?,
            bottomViewSelected: TextView?,
            failureParent: RelativeLayout?,
            tabLayout: TabLayout?,
            showOnlyGalleryAndFiles: Boolean = false,
            maxSelectionCount: Int = -1,
            formFieldPosition: Int = -1
    ) {
        // Clears composer focus and hides the search toolbar, the expressions sheet and bot
        // suggestions before the attachment sheet opens.
        msgEditText?.clearFocus()
        try {
            searchtoolbar?.visibility = View.GONE
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        // Resets swiping to all directions, since BottomSheetViewPagerListener may have limited it
        // on an earlier page.
        attachmentUploadPager?.setAllowedSwipeDirection(AttachmentUploadPager.SwipeDirection.ALL)
        expressionsBottomSheetHelper?.hide()
        botSuggestionHandler?.hideSuggestion()
        if (!isKeyboardOpen)
            showAttachmentUploadView(context, chatAttachmentUploadParent, fab, bottomViewSelected, attachmentUploadPager, failureParent, tabLayout,showOnlyGalleryAndFiles, maxSelectionCount, formFieldPosition)
        else {

            // With the keyboard open, the keyboard is dismissed first and the sheet is shown 150
            // ms later on the main looper; failures in that delayed call are only logged.
            ViewUtil.hideSoftKeyboard(activity)

            Handler(activity.mainLooper).postDelayed({
                try {
                    showAttachmentUploadView(context, chatAttachmentUploadParent, fab, bottomViewSelected, attachmentUploadPager, failureParent, tabLayout, showOnlyGalleryAndFiles, maxSelectionCount, formFieldPosition)
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }, 150)

        }
    }

    /**
     * Order matters here. isHideable must be true before STATE_HIDDEN is requested, because the
     * collapsed-state callback turns hiding off, and BottomSheetBehavior does not accept a hidden
     * state for a sheet that is not hideable. Then the keyboard, send button and selection label
     * are hidden and onHide runs.
     */
    fun hideView(activity: Activity, chatAttachmentUploadParent: LinearLayout?, bottomview_fab: FloatingActionButton?, bottomview_selected: TextView?, attachmentUploadPager: AttachmentUploadPager?) {
        try {
            chatBottomSheetBehavior?.isHideable = true
            chatBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            ViewUtil.hideSoftKeyboard(activity)
            bottomview_fab?.visibility = View.GONE
            bottomview_selected?.visibility = View.GONE
            onHide()
            // handleFailureLambda runs only when the chat message fragment is found by its tag and
            // implements ChatScreenStateCallBack.
            val fragment = (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag)
            if (fragment is ChatScreenStateCallBack) {
                handleFailureLambda?.invoke()
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Creates the shared adapter, hooks up the pager and the left layout's click, and attaches
     * ChatBottomSheetBehavior to the upload parent. Both the upload parent and the pager must be
     * non-null here. The sheet starts hidden.
     */
    private fun initMoreOptionBottomSheet(
            chatId: String?,
            onMoreOptionsSelected: () -> Unit,
            mAttachmentUploadPager: AttachmentUploadPager?,
            mBottomSheetBg: View?,
            mChatBottomLeftLayout: LinearLayout?,
            mChatAttachmentUploadParent: LinearLayout?,
            onPageChangedListener: ViewPager.OnPageChangeListener?,
            mFab: FloatingActionButton?,
            mBottomviewSelected: TextView?,
            mChatAttachmentUploadCardView: CardView?,
            isSchedulemsgAct: Boolean
    ) {
        bottomPagerAdapter = ChatBottomPagerAdapter(cliqUser!!, (activity as FragmentActivity).supportFragmentManager, this, chatId, AttachmentBtmSheetUtil.getBottomViewHandlerInterface(activity), isSchedulemsgAct)
        mAttachmentUploadPager?.offscreenPageLimit = 1
        if (onPageChangedListener != null)
            mAttachmentUploadPager?.addOnPageChangeListener(onPageChangedListener)
        mChatBottomLeftLayout?.setOnClickListener { onMoreOptionsSelected() }

        chatBottomSheetBehavior = ChatBottomSheetBehavior.from(mChatAttachmentUploadParent!!)
        // When the custom file picker, contact and location attachments are all disabled, the
        // sheet peeks at a fixed 280 dp and expansion is turned off.
        val isHeightMatchParent = !UserPermissionUtils.isCustomFilePickerEnabled() && !UserPermissionUtils.canShowContactAtt() &&
                !UserPermissionUtils.canShowLocationAtt()
        chatBottomSheetBehavior?.isHideable = true
        chatBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        val keyBoardheight = ViewUtil.getkeyBoardHeight(cliqUser, activity)

        // Otherwise the peek height is the keyboard height, but at least half the screen. On a
        // 2000 px device, an 800 px keyboard gives 1000 and a 1100 px keyboard gives 1100.
        val minheight = DeviceConfig.deviceHeight / 2
        val mPeekHeight = if (isHeightMatchParent){
            chatBottomSheetBehavior?.isExpansionEnabled = false
            com.zoho.cliq.chatclient.utils.ViewUtil.dpToPx(280)
        }else
             keyBoardheight.coerceAtLeast(minheight)
        chatBottomSheetBehavior?.peekHeight = mPeekHeight // height

            // Hooks the pager to the behavior so that each page change refreshes the behavior's
            // scrolling child.
            setupViewPager(
                mAttachmentUploadPager!!
            )


        chatBottomSheetBehavior?.setBottomSheetCallback(object : ChatBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheetView: View, newState: Int) {

                when (newState) {
                    // Collapsed: shows the dimmed background, disables hiding by drag, closes an
                    // open keyboard, resets the card to wrap-content and reports the new height to
                    // page 0.
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        mBottomSheetBg?.visibility = View.VISIBLE
                        chatBottomSheetBehavior?.isHideable = false
                        if(isKeyboardOpen)
                            ViewUtil.hideSoftKeyboard(activity)
                        setCardHeight(-1, mChatAttachmentUploadCardView)
                        bottonsheetheight = DeviceConfig.deviceHeight - bottomSheetView.top

                        bottomPagerAdapter?.getItem(0)?.onHeightChange(bottonsheetheight)
                        bottomSheetView.visibility = View.VISIBLE
                        bottomSheetView.alpha = 1F
                    }

                    BottomSheetBehavior.STATE_HIDDEN -> {

                        // Hidden: fades the sheet out over 300 ms, then removes it and the
                        // background from layout, resets the card and reports the final height to
                        // page 0.
                        bottomSheetView.animate().alpha(0.0f).setDuration(300).withEndAction {

                            bottomSheetView.visibility = View.GONE
                            mBottomSheetBg?.visibility = View.GONE
                            setCardHeight(-1, mChatAttachmentUploadCardView)
                            bottonsheetheight = DeviceConfig.deviceHeight - bottomSheetView.top
                            bottomPagerAdapter?.getItem(0)?.onHeightChange(bottonsheetheight)
                        }.start()
                    }

                    else -> {
                        mBottomSheetBg?.visibility = View.VISIBLE
                        bottomSheetView.visibility = View.VISIBLE
                        bottomSheetView.alpha = 1F
                    }
                }
            }

            // The height is updated on every slide. Pages hear about it only when the sheet is not
            // in the fixed 280 dp layout, and then only the current page.
            override fun onSlide(bottomSheetView: View, slideOffset: Float) {
                bottonsheetheight = DeviceConfig.deviceHeight - bottomSheetView.top
                if (!isHeightMatchParent) {
                   val item =  bottomPagerAdapter?.getItem(mAttachmentUploadPager.currentItem)
                    item?.run {
                        onHeightChange(bottonsheetheight)
                    }

                }
            }
        })

        // Tapping the background view hides the sheet through the same path as the close tab.
        mBottomSheetBg?.setOnClickListener {
            hideView(activity, mChatAttachmentUploadParent, mFab, mBottomviewSelected, mAttachmentUploadPager)
        }
    }

    /**
     * Returns true when the sheet consumes the back press, and false when it is hidden or not yet
     * set up. On page 2, cast to FolderFragment, the press is consumed either way, and the sheet
     * hides only if canfinish returns true. Other pages hide the sheet directly, and an exception
     * also falls through to hiding.
     */
    fun onBackPressed(activity: Activity, isHomePressed: Boolean, attachmentUploadPager: AttachmentUploadPager?, chatAttachmentUploadParent: LinearLayout?, fab: FloatingActionButton?, bottomViewSelected: TextView?): Boolean {
        if (chatBottomSheetBehavior != null && chatBottomSheetBehavior!!.state != BottomSheetBehavior.STATE_HIDDEN) {
            try {
                if (attachmentUploadPager != null && attachmentUploadPager.currentItem == 2) {
                    val item = bottomPagerAdapter!!.getItem(2) as FolderFragment
                    if (item.canfinish()) {
                        hideView(activity, chatAttachmentUploadParent, fab, bottomViewSelected, attachmentUploadPager)
                        return true
                    }
                    return true

                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }

            hideView(activity, chatAttachmentUploadParent, fab, bottomViewSelected, attachmentUploadPager)
            return true
        }
        return false
    }

    fun resetMedia() {
        // Clears selected images in the shared adapter only; a forms adapter installed by showView
        // is not touched.
        bottomPagerAdapter?.clearImagesSelection()
    }


    fun expandView() {
        // Moves the sheet to the expanded state; this does nothing before init.
        chatBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Registered on the pager by setupViewPager; ties page changes to the behavior of the ancestor
     * that findBottomSheetParent found.
     */
    inner class BottomSheetViewPagerListener(
        private val viewPager: AttachmentUploadPager,
        bottomSheetParent: View
    ) : ViewPager.SimpleOnPageChangeListener() {

        private val behavior: ChatBottomSheetBehavior<View>

        init {
            behavior = ChatBottomSheetBehavior.from(bottomSheetParent)
        }

        override fun onPageSelected(position: Int) {
            // In command mode, pages 2 and later allow only leftward swipes; every other case
            // allows all directions.
            if (isCommand && position >= 2) {
                viewPager.setAllowedSwipeDirection(AttachmentUploadPager.SwipeDirection.LEFT)
            } else {
                viewPager.setAllowedSwipeDirection(AttachmentUploadPager.SwipeDirection.ALL)
            }
            // Posted, so the behavior refreshes its scrolling child after the newly selected page
            // is laid out.
            viewPager.post { behavior.invalidateScrollingChild() }
        }
    }

    /**
     * Replaces any earlier page listener. If the pager has no ancestor carrying the behavior, no
     * new listener is added.
     */
    private fun setupViewPager(viewPager: AttachmentUploadPager) {
        val bottomSheetParent: View? = findBottomSheetParent(viewPager)
        bottomSheetPageListener?.let { viewPager.removeOnPageChangeListener(it) }
        if (bottomSheetParent != null) {
            bottomSheetPageListener = BottomSheetViewPagerListener(viewPager, bottomSheetParent)
            viewPager.addOnPageChangeListener(bottomSheetPageListener!!)
        }
    }

    /**
     * setupWithViewPager rebuilds the tabs from the adapter's pages, so the custom icon views and
     * the close tab are added again on every call.
     */
    private fun handleBottomTabs(context: Context, mChatAttachmentUploadParent: LinearLayout?, mFab: FloatingActionButton?, mBottomviewSelected: TextView?, mAttachmentUploadPager: AttachmentUploadPager?, mTaBLayout: TabLayout?) {
        mTaBLayout?.setupWithViewPager(mAttachmentUploadPager)
        setIsCommand(isCommand, mTaBLayout)
        mTaBLayout?.setSelectedTabIndicatorHeight(0)

        val colorId = context.attributeColor(R.attr.cliq_text_Quaternary)
        for (i in 0 until mTaBLayout!!.tabCount) {

            // In command mode, tabs after index 2 keep the default tab view without an icon.
            if (i > 2 && isCommand)
                continue

            mTaBLayout.getTabAt(i)!!.setCustomView(R.layout.item_customtab_smiley)

            mTaBLayout.getTabAt(i)!!.let {
                val image = it.customView!!.findViewById<ImageView>(R.id.tab_icon)
                // Only tab 0 starts in the app color, matching the reset of the pager to page 0
                // below.
                image.setImageDrawable(ViewUtil.changeDrawableColor(icBottomTabs[i], if (i == 0)Color.parseColor(getAppColor(cliqUser)) else colorId))

            }

            try {
                // The tab strip is the TabLayout's first child, and its buttons get ids 100, 101
                // and so on by index.
                val viewGroup = mTaBLayout.getChildAt(0) as ViewGroup
                val button = viewGroup.getChildAt(i)
                button.id = i + 100
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }

        }


        // Appends a close tab after the page tabs; selecting or reselecting it hides the sheet
        // instead of showing a page.
        val newTab = mTaBLayout.newTab()
        newTab.setCustomView(R.layout.item_customtab_smiley)

        val image = newTab.customView!!.findViewById<ImageView>(R.id.tab_icon)
        image.setImageDrawable(ViewUtil.changeDrawableColor(R.drawable.cliq_vector_close, colorId))
        newTab.setText(R.string.attachment_tab_close)

        mTaBLayout.addTab(newTab)

        mAttachmentUploadPager?.currentItem = 0
        tabSelectedListener?.let { mTaBLayout.removeOnTabSelectedListener(it) }
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The close tab is the last one. Other tabs get the app color as their selected
                // tint, and onTabUnselected puts back the quaternary color.
                if (tab.position == mTaBLayout.tabCount - 1) {
                    hideView(activity, mChatAttachmentUploadParent, mFab, mBottomviewSelected, mAttachmentUploadPager)
                } else {
                    if (tab.customView != null)
                        tab.customView!!.findViewById<ImageView>(R.id.tab_icon).setColorFilter(PorterDuffColorFilter(Color.parseColor(getAppColor(cliqUser)), PorterDuff.Mode.SRC_IN))
                }
                previousTab = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView != null)
                    tab.customView!!.findViewById<ImageView>(R.id.tab_icon).setColorFilter(PorterDuffColorFilter(colorId, PorterDuff.Mode.SRC_IN))

            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Reselecting the close tab (the last tab) hides the sheet. Any other reselected tab is
                // re-tinted with the app color.
                if (tab.position == mTaBLayout.tabCount - 1) {
                    hideView(activity, mChatAttachmentUploadParent, mFab, mBottomviewSelected, mAttachmentUploadPager)
                } else if (tab.customView != null)
                    tab.customView!!.findViewById<ImageView>(R.id.tab_icon).setColorFilter(PorterDuffColorFilter(Color.parseColor(getAppColor(cliqUser)), PorterDuff.Mode.SRC_IN))
            }
        }
        mTaBLayout.addOnTabSelectedListener(tabSelectedListener!!)
    }

    /**
     * Sizes the card: -1 means wrap-content, and any other height is increased by the navigation
     * bar height, so 1200 with a 100 px bar gives 1300. Margins are 5 dp on each side and the
     * status bar height on top.
     */
    internal fun setCardHeight(height: Int, mChatAttachmentUploadCardView: CardView?) {

        val navigationBarHeight = AndroidFullScreenAdjust.navigationBarSize.y
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                if (height == -1)
                    LinearLayout.LayoutParams.WRAP_CONTENT
                else
                    height + navigationBarHeight * 1
        )
        layoutParams.setMargins(5.dp.intPx, DeviceConfig.statusBarHeight, 5.dp.intPx, 0)

        mChatAttachmentUploadCardView?.layoutParams = layoutParams
    }

    /**
     * Sheet height for callers, never below 0.
     */
    val bottomSheetHeight: Int
        get() = bottonsheetheight.coerceAtLeast(0)

}
