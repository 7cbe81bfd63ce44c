/*
 * Builds and shows the long-press action menus for one chat message, or for a multi-selection, and
 * routes the chosen action to the host screen. A caller constructs the object and supplies the
 * message map and listener through setOnItemClickListener. It may also supply the chat and the
 * message-action list, then calls one of the launch methods. Each launch asks getDataSet for the
 * visible ChatWindowActions and hands them to a BottomSheetAdapter. A tapped row comes back
 * through handleClick, which either forwards the message map to the OnOptionSelectListener or
 * opens a follow-up dialog: the star picker, the reminder picker or the reactions screen.
 * messageMap, chatData, pkId and the multi-select flag are shared across these calls, and pkId is
 * only filled in by getDataSet, so that method must run before anything that reads it.
 */
package com.zoho.cliq.chatclient.ui.chat.menu

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zoho.cliq.chatclient.AppActivityType
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.PermissionUtil
import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils
import com.zoho.cliq.chatclient.chats.GuestChat
import com.zoho.cliq.chatclient.chats.ThreadChat
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.chats.domain.BotChat
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isCustomReadReceiptEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isReadReceiptEnabled
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.constants.ChatletsMessageAction
import com.zoho.cliq.chatclient.constants.MessageActionConstants
import com.zoho.cliq.chatclient.constants.PrefHelper
import com.zoho.cliq.chatclient.ktx.mimeType
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.ParseTimeTask
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chat.menu.adapter.BottomSheetAdapter
import com.zoho.cliq.chatclient.ui.constants.ChatWindowActions
import com.zoho.cliq.chatclient.ui.constants.applyPathToVector
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.getTheme
import com.zoho.cliq.chatclient.ui.expressions.AddReactionDialogFragment
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.interfaces.ChatScreenStateCallBack
import com.zoho.cliq.chatclient.ui.interfaces.OnOptionSelectListener
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.isValidContextForGlide
import com.zoho.cliq.chatclient.ui.ktx.toastMessage
import com.zoho.cliq.chatclient.ui.media.util.util.MediaUtil
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.DialogActionUtil
import com.zoho.cliq.chatclient.ui.util.ExecuteMessageActionUtil
import com.zoho.cliq.chatclient.ui.util.LocakableBottomSheetBehaviour
import com.zoho.cliq.chatclient.ui.util.QuickButtonParser
import com.zoho.cliq.chatclient.ui.util.ReminderUiUtils
import com.zoho.cliq.chatclient.ui.util.SdkAlertDialog
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.view_reaction.ViewReactionsActivity
import com.zoho.cliq.chatclient.ui.views.BackButtonDialog
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.AnimationPreferencesUtils
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable
import java.util.Locale

/**
 * A plain class rather than an Android Fragment: it keeps references to the host activity and,
 * optionally, a fragment, and it builds its own Dialog and BottomSheetDialog instances. Its
 * lifetime and callbacks therefore follow whoever constructs it.
 */
class MoreOptionDialogFragment {

    internal val cliqUser: CliqUser
    internal var activity: AppCompatActivity
    private var actType: AppActivityType
    /**
     * Holds the full-screen dialog built by launchMainAction. It stays null until that method
     * shows something, and isMainDialogVisible reads it.
     */
    private var mainDialog: Dialog? = null
    /**
     * Checked by the forward branch (type 3) of handleClick. When false, image, video, audio and
     * other attachment messages show a toast instead of reaching onForwardSelected.
     */
    var isAttachmentForwardEnabled: Boolean = true
    /**
     * Gates the share, save-to-gallery and save-to-download branches (types 24, 15 and 16). When
     * false, each shows a toast and never looks up the file.
     */
    var isFileSharingEnabled: Boolean = true
    /**
     * Passed into the long-press list builder, blocks the appended message actions in getDataSet,
     * and forces text selection off in the type 34 branch.
     */
    var isUserInactive: Boolean = false
    /**
     * Source of the rows when getDataSet runs in multi-select mode, where each entry becomes a
     * type 12 row. updateMessageActionList replaces the whole list rather than merging into it.
     */
    private var messageActionsList: ArrayList<MessageActionConstants> = ArrayList()
    /**
     * UID of the message currently being edited, or null. handleClick compares it with the tapped
     * message's MSGUID to decide whether the user must first confirm discarding that edit.
     */
    var editedMessage: String? = null
    private var chatData: Chat? = null
    /**
     * Bound to the activity's main looper, so the delayed sheet opening and the delayed click
     * handling in launchMainAction run on the UI thread.
     */
    internal val handler: Handler
    /**
     * Only set by the fragment constructor. Used alongside the activity to find a
     * ChatScreenStateCallBack or MoreOptionCallBack implementation.
     */
    private var fragment: Fragment? = null
    private var mItemClickListener: OnOptionSelectListener? = null
    /**
     * Read by handleClick to send type 12 rows straight to onMessageActionSelected. It is set only
     * through updateMultiSelect, independently of the isMultiSelect argument that launchMainAction
     * and getDataSet take.
     */
    private var isMultiSelect: Boolean = false
    /**
     * When true, launchStarActions leaves out the back button that returns to the main action
     * sheet.
     */
    private var onlyStar = false
    /**
     * Row data of the message the menu is for, keyed by column names such as MSGUID, CHATID, TYPE
     * and META. Most paths dereference it with !!, so it must be supplied through
     * setOnItemClickListener before any launch that is not multi-select.
     */
    private var messageMap: HashMap<String, Any?>? =null
    /**
     * Local row id of the message, copied from the map's _id inside getDataSet. It stays 0 until
     * getDataSet has run in single-message mode; launchMainAction and the type 34 branch read it
     * afterwards.
     */
    private var pkId:Int =0

    /**
     * Variant for a standalone star picker. The other constructors leave onlyStar false, and only
     * the fragment constructor sets fragment.
     */
    constructor(cliqUser: CliqUser,onlyStar: Boolean, activity: AppCompatActivity, activityType: AppActivityType) {
        this.activity = activity
        this.onlyStar = onlyStar
        this.cliqUser = cliqUser
        this.actType = activityType
        this.handler = Handler(activity.mainLooper)
    }

    constructor(cliqUser: CliqUser,activity: AppCompatActivity, activityType: AppActivityType) {
        this.activity = activity
        this.cliqUser = cliqUser
        this.actType = activityType
        this.handler = Handler(activity.mainLooper)
    }

    /**
     * Use this constructor when a fragment hosts the chat. getDataSet and launchAddReaction then
     * check the fragment before the activity when looking for callbacks.
     */
    constructor(cliqUser: CliqUser, activity: AppCompatActivity, fragment: Fragment, activityType: AppActivityType) {
        this.activity = activity
        this.cliqUser = cliqUser
        this.fragment = fragment
        this.actType = activityType
        this.handler = Handler(activity.mainLooper)
    }

    /**
     * The chat the message belongs to. getDataSet uses it for the deleted check and the list
     * builders. The file, message-action and select-text branches of handleClick dereference it
     * with !!, so those branches need it set.
     */
    fun setChatData(chatData: Chat?) {
        this.chatData = chatData
    }

    /**
     * Stores the message and the listener together. The listener receives every forwarded action,
     * and the map is passed along as the same instance; launchStarActions writes a startype key
     * into it before handing it on.
     */
    fun setOnItemClickListener(messageMap: HashMap<String, Any?>?, itemClickListener: OnOptionSelectListener?) {
        this.messageMap = messageMap
        this.mItemClickListener = itemClickListener
    }

    /**
     * Keeps the caller's list instance, so later changes the caller makes to it show up the next
     * time getDataSet runs.
     */
    fun updateMessageActionList(messageActionList : ArrayList<MessageActionConstants>){
        this.messageActionsList = messageActionList
    }

    fun updateMultiSelect(isMultiSelect: Boolean) {
        this.isMultiSelect = isMultiSelect
    }

    /**
     * Shows a basic bottom sheet for the current message with no search and no reactions row. A
     * tap runs handleClick immediately with isLeft false and then dismisses the sheet. Nothing is
     * shown when getDataSet returns an empty list, and any exception is only logged.
     */
    fun launchLimitedMainActions() {
        try {
            val dialog = BottomSheetDialog(activity)
            val sheetView: View = View.inflate(activity, R.layout.listactionbottomsheet, null)

            // Single-message mode, so messageMap must already be set; a null map throws and ends
            // up in the catch below.
            val dataSet = getDataSet(null, false)
            if (dataSet.isNotEmpty()) {
                val adapter = BottomSheetAdapter(cliqUser, activity, fragment, dataSet)
                adapter.setBottomSheetClickListener(object : BottomSheetAdapter.BottomSheetClickListener {
                    override fun onClick(listActions: Any?) {
                        handleClick(listActions as ChatWindowActions, false)
                        dialog.dismiss()
                    }

                    override fun onDismiss() {
                        dialog.dismiss()
                    }
                })
                sheetView.findViewById<RecyclerView>(R.id.bottomsheetlist).apply {
                    setAdapter(adapter)
                    setLayoutManager(LinearLayoutManager(activity))
                }
                dialog.setContentView(sheetView)
                // The material sheet container is looked up only once the dialog is showing, and
                // expansion and the navigation bar colour are applied there. Forcing
                // STATE_EXPANDED makes the sheet open fully instead of at its default peek height.
                dialog.setOnShowListener { dialogInterface ->
                    val bottomSheetDialog = dialogInterface as BottomSheetDialog
                    val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                    BottomSheetBehavior.from(bottomSheet!!).setState(BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheetDialog.window?.run {
                        setNavigationBarColor(bottomSheet.context.attributeColor(R.attr.cliq_surface_White3))
                    }
                }
                dialog.show()
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Builds the same sheet as launchLimitedMainActions but has no try/catch. A missing messageMap
     * or a missing sheet view therefore throws to the caller.
     */
    fun  launchTempMessageActions() {
        val dialog = BottomSheetDialog(activity)
        val sheetView: View = View.inflate(activity, R.layout.listactionbottomsheet, null)

        val dataSet = getDataSet(null, false)
        if (dataSet.isNotEmpty()) {
            val adapter = BottomSheetAdapter(cliqUser, activity, fragment, dataSet)
            adapter.setBottomSheetClickListener(object : BottomSheetAdapter.BottomSheetClickListener {
                override fun onClick(listActions: Any?) {
                    handleClick(listActions as ChatWindowActions, false)
                    dialog.dismiss()
                }

                override fun onDismiss() {
                    dialog.dismiss()
                }
            })
            sheetView.findViewById<RecyclerView>(R.id.bottomsheetlist).apply {
                setAdapter(adapter)
                setLayoutManager(LinearLayoutManager(activity))
            }
            dialog.setContentView(sheetView)
            dialog.setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                BottomSheetBehavior.from(bottomSheet!!).setState(BottomSheetBehavior.STATE_EXPANDED)
                bottomSheetDialog.window?.run {
                    setNavigationBarColor(bottomSheet.context.attributeColor(R.attr.cliq_surface_White3))
                }
            }
            dialog.show()
        }
    }

    /**
     * Builds the full-screen long-press menu: a searchable toolbar above a lockable bottom sheet.
     * The sheet starts hidden and slides to its peek height 300 ms later. Dragging it away,
     * tapping outside it or pressing the close icon ends the dialog. A selected row dismisses the
     * dialog first and runs handleClick 500 ms later on the main handler. Errors are logged and
     * reported as non-fatal.
     */
    fun launchMainAction(isLeft: Boolean, isMultiSelect: Boolean = false) {
        try {
            // Clears the tracking preferences on every open. commit() writes synchronously, so
            // this blocks the calling thread until the write completes.
            PrefHelper.getTrackingPrefs().edit().clear().commit()
            // Nothing is built when isValidContextForGlide reports the activity as unusable.
            if (activity.isValidContextForGlide()) {
                // Must run before the peek-height rules below, because it also fills pkId, which
                // the private-chat check reads.
                val dataSet = getDataSet(null,isMultiSelect)
                if (dataSet.isNotEmpty()) {
                    val layout = UiSdk.inflateWithTheme(activity, R.layout.dialog_longpress_chatwindow)
                    val listview: RecyclerView = layout.findViewById(R.id.longpress_recyclerview)
                    val emptyState = layout.findViewById<LinearLayout>(R.id.longpress_emptystate)
                    val dialog_parent = layout.findViewById<RelativeLayout>(R.id.longpress_parent)
                    val dialog_coordinator = layout.findViewById<CoordinatorLayout>(R.id.longpress_coordinator)
                    // Gives the empty-search view the full device height, so the sheet stays tall
                    // when a query matches nothing.
                    emptyState.minimumHeight = DeviceConfig.deviceFullHeight
                    dialog_parent.setBackgroundColor(Color.TRANSPARENT)

                    // The layout must attach LocakableBottomSheetBehaviour to longpress_parent.
                    // Any other behaviour fails this cast, and the whole menu is skipped through
                    // the catch.
                    val behaviour = BottomSheetBehavior.from(dialog_parent) as LocakableBottomSheetBehaviour<*>

                    // A plain Dialog with the wide style. The transparent window background lets
                    // the sheet draw its own surface, and SOFT_INPUT_ADJUST_RESIZE resizes the
                    // window when the keyboard opens for search.
                    mainDialog = object : Dialog(activity, R.style.CliqWideDialog) {
                    }
                    mainDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    mainDialog!!.setContentView(layout)
                    mainDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    mainDialog!!.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    mainDialog!!.window?.decorView?.minimumHeight = DeviceConfig.deviceHeight

                    /**
                     * Toolbar setup started...
                     */
                    val toolbar = layout.findViewById<Toolbar>(R.id.longpress_toolbar)
                    (toolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = -DeviceConfig.toolbarHeight
                    toolbar.navigationIcon = ViewUtil.changeDrawableColor(R.drawable.cliq_close_white, ViewUtil.getAttributeColor(toolbar.context, R.attr.cliq_text_Primary1))
                    toolbar.title = activity.getString(R.string.chat_action_bottomsheet_title)
                    toolbar.setTitleTextColor(activity.attributeColor(R.attr.cliq_chat_titletextview))

                    // The close icon and a tap on the coordinator area outside the sheet both
                    // dismiss the dialog.
                    toolbar.setNavigationOnClickListener { view: View? ->
                        mainDialog?.dismiss()
                    }
                    dialog_coordinator.setOnClickListener { view ->
                        mainDialog?.dismiss()
                    }
                    /**
                     * Toolbar setup finished...
                     */

                    /**
                     * Search widget setup started...
                     */
                    toolbar.inflateMenu(R.menu.cliq_menu_search)
                    val menu = toolbar.menu
                    val searchItem = menu.findItem(R.id.action_filter_search)
                    val searchView = searchItem.actionView as SearchView
                    searchView.maxWidth = DeviceConfig.deviceWidth
                    // Only this adapter gets supportAddReactions, the message map and the
                    // multi-select flag; the two simpler sheets above leave all three unset.
                    val adapter = BottomSheetAdapter(cliqUser, activity, fragment, dataSet)
                    adapter.updateIsMultiSelect(isMultiSelect)
                    adapter.supportAddReactions = true
                    adapter.setMessageMap(messageMap)
                    adapter.setBottomSheetClickListener(object : BottomSheetAdapter.BottomSheetClickListener {
                        override fun onClick(listActions: Any?) {
                            // The dialog is dismissed before the 500 ms wait, so any dialog,
                            // screen or keyboard opened by the action starts after this window is
                            // gone.
                            mainDialog?.dismiss()
                            handler.postDelayed({
                                handleClick(listActions as ChatWindowActions, isLeft)
                                searchView.clearFocus()
                            }, 500)
                        }

                        override fun onDismiss() {
                            mainDialog?.dismiss()
                        }
                    })
                    listview.setAdapter(adapter)

                    behaviour.isHideable = true
                    // Peek-height rules. A private chat gets a fixed 110 dp and a locked sheet.
                    // The mention and star screens fit the list when it needs at most half the
                    // screen, otherwise half. Every other screen uses half. Example at density 1
                    // with five rows on a 1920 px screen: 5 × 56 = 280, which is at most 960, so
                    // the peek is 280 plus the toolbar height.
                    if (ChatServiceUtil.isPrivateChat(cliqUser, "" + pkId)) {
                        behaviour.peekHeight = ViewUtil.dpToPx(110)
                        behaviour.isLocked = true
                    } else if (actType == AppActivityType.MENTIONS_ACTIVITY || actType == AppActivityType.STAR_ACTIVITY) {
                        val totalSize = (dataSet.size) * ViewUtil.dpToPx(56)
                        if (totalSize <= DeviceConfig.deviceHeight / 2) {
                            behaviour.peekHeight = totalSize + DeviceConfig.toolbarHeight
                        } else {
                            behaviour.peekHeight = DeviceConfig.deviceHeight / 2
                        }
                    } else {
                        behaviour.peekHeight = DeviceConfig.deviceHeight / 2
                    }
                    // Setting HIDDEN first and COLLAPSED 300 ms later makes the sheet slide up
                    // from the bottom. isHideable must be true, as set above, for
                    // BottomSheetBehavior to accept the hidden state.
                    behaviour.state = BottomSheetBehavior.STATE_HIDDEN
                    handler.postDelayed({
                        behaviour.state = BottomSheetBehavior.STATE_COLLAPSED
                    }, 300)

                    behaviour.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            // Any route that hides the sheet, including a swipe down, closes the
                            // whole dialog, so no empty transparent window is left on screen.
                            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                mainDialog?.dismiss()
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {

                        }
                    })
                    mainDialog?.show()
                    // Looks up the EditText inside the AppCompat SearchView so that its text, hint
                    // and cursor colours can follow the chat theme attributes.
                    val searchField = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
                    searchField.setTextColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_titletextview))
                    ViewUtil.setEditTextInputType(searchField)
                    searchField.setHintTextColor(ViewUtil.getAttributeColor(activity, R.attr.cliq_toolbar_searchview_hint))
                    searchField.setHint(activity.getString(R.string.chat_search_widget_hint))

                    ViewUtil.setCursorColor(searchField, Color.parseColor(getAppColor(cliqUser)))
                    val closeButton = searchView.findViewById<ImageView>(R.id.search_close_btn)
                    var closeIcon = ContextCompat.getDrawable(activity, R.drawable.cliq_close_white)
                    ViewUtil.changeToolbarBackColor(cliqUser, toolbar)

                    val color = ViewUtil.getAttributeColor(closeButton.context, R.attr.cliq_text_Primary1)
                    closeButton.setImageDrawable(ViewUtil.changeDrawableColor(closeIcon, color))
                    searchItem.setIcon(ViewUtil.changeDrawableColor(R.drawable.cliq_ic_search, color))
                    // Expanding search expands the sheet fully so filtered results have room.
                    // Collapsing scrolls the list back to the top and reapplies the toolbar
                    // colour.
                    searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                            searchView.requestFocus()
                            return true
                        }

                        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                            searchView.clearFocus()
                            listview.scrollToPosition(0)
                            ViewUtil.changeToolbarBackColor(cliqUser, toolbar)
                            return true
                        }
                    })
                    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                        override fun onQueryTextSubmit(query: String?): Boolean {
                            return false
                        }

                        // Each keystroke rebuilds the rows through getDataSet instead of filtering
                        // the adapter's current rows. When nothing matches, the list is swapped
                        // for the empty-state view.
                        override fun onQueryTextChange(newText: String?): Boolean {
                            val filteredList = getDataSet(newText, isMultiSelect)
                            adapter.updateDataSet(filteredList)
                            if (filteredList.isEmpty()) {
                                listview.visibility = View.GONE
                                emptyState.visibility = View.VISIBLE
                            } else {
                                listview.visibility = View.VISIBLE
                                emptyState.visibility = View.GONE
                            }
                            return true
                        }
                    })
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            CliqSdk.setNonFatalException(e)
        }
    }

    /**
     * True only while the dialog from launchMainAction is showing. The limited, temp, star and
     * reminder dialogs are not tracked here.
     */
    fun isMainDialogVisible(): Boolean {
        return mainDialog != null && mainDialog!!.isShowing
    }

    /**
     * Produces the rows for every menu, then optionally filters them by title. In multi-select
     * mode each entry of messageActionsList becomes a type 12 row with the generic message-action
     * icon. Otherwise the list comes from a DialogActionUtil builder chosen by host. That host is
     * a chat screen (an activity or fragment implementing ChatScreenStateCallBack) or the star,
     * action or mentions screen; any other host gets an empty list. Single-message mode also
     * updates pkId.
     */
    internal fun getDataSet(searchQuery: String?,isMultiSelect: Boolean): ArrayList<ChatWindowActions> {

        var dataList = ArrayList<ChatWindowActions>()
        if(isMultiSelect){
            for(action in messageActionsList){
                // mutate() gives each row its own drawable state, so tinting one icon does not
                // recolour the others loaded from the same resource.
                dataList.add(ChatWindowActions(action.name,ViewUtil.getLongPressActionDrawable(cliqUser,ContextCompat.getDrawable(activity,R.drawable.cliq_ic_outline_message_action_24)!!.mutate()),12).apply {
                    msgAction = action
                    appDetails = action.appdetailslist
                })
            }

        }else {
            // Everything in this branch reads messageMap with !!, so a null map throws here.
            val type = ZCUtil.getInteger(messageMap!!["TYPE"])
            val isModerated = ZCUtil.getInteger(messageMap!!["IS_MODERATED"]) == 1
            val isCopyTranscript = ZCUtil.getBoolean(messageMap!!["isCopyTranscript"])
            // Only an Int view type is compared with 171; any other value, including null, yields
            // false.
            var isMessageReceivedOnIntegration = (if (messageMap!!["message_item_view_type"] is Int) {
                ZCUtil.getBoolean(messageMap!!["message_item_view_type"] == 171, false)
            } else {
                false
            })

            val META: String = ZCUtil.getString(messageMap!!["META"])
            pkId = ZCUtil.getInteger(messageMap!!["_id"])

            val msguid = ZCUtil.getString(messageMap!!["MSGUID"])
            val stime = ZCUtil.getString(messageMap!!["STIME"])
            // ISTEMP values 1 and 2, and the failure, sending, in-progress and not-sent statuses,
            // all count as deleted here, so such messages get the reduced temp-message list.
            // Otherwise the chat's own deleted flag decides.
            val isDeletedTemp = ZCUtil.getInteger(messageMap!!["ISTEMP"]) == 1 || ZCUtil.getInteger(messageMap!!["ISTEMP"]) == 2
            val sendStatus = ZCUtil.getInteger(messageMap!!["STATUS"])
            var isDeletedMessage = false
            if (isDeletedTemp || sendStatus == ZohoChatContract.MSGSTATUS.FAILURE.value() || sendStatus == ZohoChatContract.MSGSTATUS.SENDING.value() || sendStatus == ZohoChatContract.MSGSTATUS.ONPROGRESS.value() || sendStatus == ZohoChatContract.MSGSTATUS.NOTSENT.value()) {
                isDeletedMessage = true
            } else {
                isDeletedMessage = chatData?.isDeleted() == true
            }
            val message = ZCUtil.getString(messageMap!!["MESSAGE"])
            val msgsender = ZCUtil.getString(messageMap!!["ZUID"])
            val isSticker = ZCUtil.getBoolean(messageMap!!["isSticker"])
            val is_event_native_widget = ZCUtil.getBoolean(messageMap!!["is_event_native_widget"])
            // True when any of three checks holds: the external-user file flag, the event-widget
            // flag or the view-type-171 check. isFileForwardActionMayHide below is the same test
            // without the event-widget flag.
            val showfileActions =  (ZCUtil.getBoolean(messageMap!!["disable_files_external_user"]) || is_event_native_widget || isMessageReceivedOnIntegration)
            val isFileForwardActionMayHide = ZCUtil.getBoolean(messageMap!!["disable_files_external_user"]) || isMessageReceivedOnIntegration

            // A case-insensitive match between the current user's ZUID and the sender decides the
            // options meant for one's own messages.
            var isSelf = cliqUser.zuid.equals(msgsender,ignoreCase = true)

            // Translation text is read only for other people's messages; one's own messages always
            // pass null.
            val translateMsg = if(!isSelf) ZCUtil.getString(messageMap!!["TRANSLATE"]) else null
            val isTranslated = ZCUtil.getBoolean(messageMap!!["isTranslated"])
            val isPinned = ZCUtil.getBoolean(messageMap!!["isPinned"])

            if (activity is ChatScreenStateCallBack || fragment is ChatScreenStateCallBack) {

                if (isDeletedMessage) {
                    dataList = DialogActionUtil.prepareTempMessageActionForChatWindow(cliqUser,activity as Activity, type, chatData, message)
                } else {

                    // When both implement the callback, the fragment is preferred over the
                    // activity. The chat this callback reports shadows the chatData field inside
                    // this branch.
                    val chatScreenStateCallBack: ChatScreenStateCallBack? = if (fragment is ChatScreenStateCallBack) {
                        fragment as ChatScreenStateCallBack
                    } else {
                        activity as ChatScreenStateCallBack
                    }

                    val chatData = chatScreenStateCallBack?.getChatData()
                    // Multi-select is offered only in group-like chats: a channel, a thread, or
                    // more than two participants. It is never offered in a bot or guest chat, or
                    // on one's own message. Example: a one-to-one chat has pcount 2, so it is
                    // excluded unless it is a channel or a thread.
                    val showMultiSelect = chatData != null && (chatData is ChannelChat || chatData.pcount > 2 || chatData is ThreadChat) && chatData !is BotChat && chatData !is GuestChat && !isSelf

                    val moduleConfig = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig

                    // Read receipts are offered only for one's own message in a non-bot chat. That
                    // chat must be a channel, have more than two participants, or the message must
                    // have IS_READ equal to 1. The module must enable receipts, and when custom
                    // receipts are on, the user's own setting must allow them as well.
                    var showReadReceipt = (chatData != null && chatData !is BotChat && isSelf && (chatData is ChannelChat || chatData.pcount > 2 || (messageMap!!.containsKey("IS_READ") && ZCUtil.getInteger(messageMap!!["IS_READ"]) == 1)) &&
                            moduleConfig.isReadReceiptEnabled() && (!moduleConfig.isCustomReadReceiptEnabled() || ChatServiceUtil.isCustomReadReceiptEnabled(cliqUser)))

                    val canShowThreads = messageMap!!.containsKey("THREAD_CHAT_ID")
                    val canShowParents = messageMap!!.containsKey("THREAD_PARENT_MSG")

                    // Without a MSGUID no list is built. dataList stays empty, and the appended
                    // actions below also require a MSGUID, so the menu is not shown.
                    if (!msguid.isNullOrEmpty()) {
                        val isStickerOrEvent = isSticker || is_event_native_widget

                        dataList = DialogActionUtil.prepareLongPressActionforChatWindow(cliqUser, activity, type, "" + pkId, chatData, META, msguid, message, translateMsg, isTranslated, isPinned, showMultiSelect, showReadReceipt, canShowThreads, canShowParents, isStickerOrEvent, showfileActions,isFileForwardActionMayHide, isModerated, isMessageReceivedOnIntegration, isMessageReceivedOnIntegration, isUserInactive, !isSelf, msgsender, isCopyTranscript)
                    }
                }

                // Extra message actions are appended after the built-in rows only under all of
                // these conditions: the feature is enabled, the type and META allow it, and the
                // message is live, unmoderated, has a MSGUID and comes from an active user. Each
                // becomes a type 12 row, which handleClick runs through ExecuteMessageActionUtil.
                if (UserPermissionUtils.isMoreMsgActionEnabled() && (activity is ChatScreenStateCallBack || fragment is ChatScreenStateCallBack) && ChatServiceUtil.canShowMessageAction(cliqUser, type,META) && !isDeletedMessage && !msguid.isNullOrEmpty() && !isModerated && !isUserInactive) {
                    for (action in ChatServiceUtil.getMessageActionObj(cliqUser, type,META)) {
                        dataList.add(ChatWindowActions(action.name,ViewUtil.getLongPressActionDrawable(cliqUser,ContextCompat.getDrawable(activity,R.drawable.cliq_ic_outline_message_action_24)!!.mutate()),12).apply {
                            msgAction = action
                            appDetails = action.appdetailslist
                        })
                    }
                }
            } else if (actType == AppActivityType.STAR_ACTIVITY || actType == AppActivityType.ACTION_ACTIVITY) {
                // The star and action screens share the star builder; pkId is passed as a string.
                dataList = DialogActionUtil.prepareLongPressActionforStarWindow(cliqUser,activity, type, pkId.toString(), chatData, META, message, showfileActions)
            } else if (actType == AppActivityType.MENTIONS_ACTIVITY) {
                dataList = DialogActionUtil.prepareLongPressActionforMentionWindow(cliqUser,activity, type, pkId.toString(), chatData, stime, message, showfileActions,isFileForwardActionMayHide)
            }
        }

        // Filtering is a case-insensitive substring match on the title, using Locale.ROOT.
        // Example: the query "rep" keeps a row titled "Reply" and drops one titled "Copy". A null
        // or empty query returns the unfiltered list.
        val mentionsList = ArrayList<ChatWindowActions>()
        if (searchQuery != null && searchQuery.isNotEmpty()) {
            for (index in dataList.indices) {
                val mentionedusers = dataList[index]
                val name = mentionedusers.title
                val searchString = searchQuery
                if (name.lowercase(Locale.ROOT).contains(searchString.lowercase(Locale.ROOT))) {
                    mentionsList.add(mentionedusers)
                }
            }

            return mentionsList
        }
        return dataList
    }

    /**
     * Shows the five-level star picker. Each option writes its level, 1 to 5, into messageMap
     * under startype and passes the map to onStarSelected, so both messageMap and the listener
     * must be set. Unless onlyStar is true, a back button closes the picker and reopens the main
     * sheet with isLeft false.
     */
    fun launchStarActions() {
        var dialog = BackButtonDialog(activity)
        dialog.setExpand(true)
        val layout = View.inflate(activity, R.layout.dialog_action_starmessage, null)

        val star1layout = layout.findViewById<LinearLayout>(R.id.star_one)
        val star2layout = layout.findViewById<LinearLayout>(R.id.star_two)
        val star3layout = layout.findViewById<LinearLayout>(R.id.star_three)
        val star4layout = layout.findViewById<LinearLayout>(R.id.star_four)
        val star5layout = layout.findViewById<LinearLayout>(R.id.star_five)

        star1layout.setOnClickListener {
            messageMap!!["startype"] = 1
            mItemClickListener!!.onStarSelected(messageMap!!)
            dialog.dismiss()
        }
        star2layout.setOnClickListener {
            messageMap!!["startype"] = 2
            mItemClickListener!!.onStarSelected(messageMap!!)
            dialog.dismiss()
        }
        star3layout.setOnClickListener {
            messageMap!!["startype"] = 3
            mItemClickListener!!.onStarSelected(messageMap!!)
            dialog.dismiss()
        }
        star4layout.setOnClickListener {
            messageMap!!["startype"] = 4
            mItemClickListener!!.onStarSelected(messageMap!!)
            dialog.dismiss()
        }
        star5layout.setOnClickListener {
            messageMap!!["startype"] = 5
            mItemClickListener!!.onStarSelected(messageMap!!)
            dialog.dismiss()
        }

        if (!onlyStar) {

            val backlayout = View.inflate(activity, R.layout.btmsheetbacklayout, null) as RelativeLayout
            val backenabled = backlayout.findViewById<FloatingActionButton>(R.id.btmsheetback)
            applyPathToVector(activity, backenabled, R.drawable.cliq_ic_arrow_back, "topbackarrow", Color.parseColor(getAppColor(cliqUser)))
            backenabled.backgroundTintList = ColorStateList.valueOf(ViewUtil.getAttributeColor(activity, R.attr.cliq_chat_drawable_toolbar_fill))

            backenabled.setOnClickListener {
                dialog.dismiss()
                launchMainAction(false)
            }
            dialog.addView(backlayout)
        }

        dialog.setContentView(layout)
        dialog.show()
    }

    /**
     * Asks the chat screen whether audio is being recorded. If it is, the user must confirm
     * discarding the recording; confirming resets the touch view before the reminder picker opens,
     * and cancelling leaves the recording and opens nothing. Here the activity is checked before
     * the fragment, and the cast throws when neither implements the callback.
     */
    private fun launchReminderActions() {
        val chatScreenStateCallBack:ChatScreenStateCallBack = if(activity is ChatScreenStateCallBack){
            activity as ChatScreenStateCallBack
        }else{
            fragment as ChatScreenStateCallBack
        }

        if (chatScreenStateCallBack.isInRecordState()) {
            val builder = AlertDialog.Builder(activity, getTheme(cliqUser))
            builder.setTitle(activity.getString(R.string.chat_actions_audio_discard_title))
            builder.setMessage(activity.getString(R.string.chat_actions_audio_discard_message))
                    .setPositiveButton(activity.getString(R.string.chat_actions_audio_discard_ok)) { dialog, id ->
                        chatScreenStateCallBack.performCompleteResetTouchView()
                        performLaunchReminderActions()
                    }
                    .setNegativeButton(activity.getString(R.string.vcancel)) { dialog, id ->
                        // User cancelled the dialog
                        dialog.dismiss()
                    }
            val alertDialog : AlertDialog =builder.create()
            alertDialog.show()
            // Font and button colours are applied after show(), because an AlertDialog's buttons
            // exist only once it has been shown.
            ThemeUtil.setFont(cliqUser, alertDialog)
            ViewUtil.setAlertDialogButtonColour(alertDialog, true, false, cliqUser)
            return
        }
        performLaunchReminderActions()
    }

    /**
     * Builds the reminder picker. It offers fixed offsets of 15 minutes, 1 hour and 24 hours, a
     * custom choice, and a suggested time filled in asynchronously by handleParseTime. Each option
     * configures the host's reminder dialog with the rendered content, chat id, message time,
     * sender and map before showing it. The picker appears only when the message yields text;
     * otherwise a MISSING_CHAT_LIST log entry records the computed message type.
     */
    private fun performLaunchReminderActions() {
        var dialog = BackButtonDialog(activity)
        dialog.setExpand(true)
        val layout = View.inflate(activity, R.layout.dialog_action_setreminder, null)

        val optionDefault = layout.findViewById<LinearLayout>(R.id.time_default)
        val optionAfter15Minutes = layout.findViewById<LinearLayout>(R.id.time_15mins)
        val optionAfter1Hour = layout.findViewById<LinearLayout>(R.id.time_1hour)
        val optionTomorrow = layout.findViewById<LinearLayout>(R.id.time_tomorrow)
        val optionCustom = layout.findViewById<LinearLayout>(R.id.time_custom)

        // The offsets are computed once, when the picker opens, not when an option is tapped. 15 ×
        // 60 × 1000 = 900000 ms, 60 × 60 × 1000 = 3600000 ms and 24 × 60 × 60 × 1000 = 86400000 ms
        // all fit in an Int before being added to the Long clock value.
        val mills15 = 60 * 15 * 1000
        val after15Minutes = mills15 + System.currentTimeMillis()

        val mills60 = 60 * 60 * 1000
        val after1Hour = mills60 + System.currentTimeMillis()

        // The tomorrow option is exactly 24 hours from now, not a fixed hour on the next calendar
        // day.
        val oneDay = 24 * 60 * 60 * 1000
        val afterTomorrow = oneDay + System.currentTimeMillis()
        val chatId = ZCUtil.getString(messageMap!!["CHATID"])
        val sTime = ZCUtil.getString(messageMap!!["STIME"])
        val senderId = ZCUtil.getString(messageMap!!["ZUID"])
        val type = ZCUtil.getInteger(messageMap!!["TYPE"])
        val meta = ZCUtil.getString(messageMap!!["META"])

        val backIcon = layout.findViewById<View>(R.id.btn_back)
        val headerText = layout.findViewById<TextView>(R.id.tv_header_text)
        ViewUtil.setFont(cliqUser, FontUtil.getTypeface("Roboto-Medium"), headerText)
        // A missing REVISION becomes -1, which the formatting below treats the same as revision 0.
        val revision = if (messageMap!!.containsKey("REVISION")) {
            ZCUtil.getInteger(messageMap!!["REVISION"])
        } else {
            -1
        }

        var messageText: String? = null
        var isFile = false
        // For messages that are not plain text, MESSAGE is parsed as a table and its fName is used
        // as the text; a non-empty fName marks the message as a file.
        if (type != ZohoChatContract.MSGTYPE.MESSAGE.ordinal) {
            val message: String = ZCUtil.getString(messageMap!!["MESSAGE"])
            if (message.isNotEmpty()) {
                val fData = HttpDataWraper.getObject(message) as Hashtable<*, *>
                messageText = ZCUtil.getString(fData["fName"])
            }
            isFile = !messageText.isNullOrEmpty()
        }
        var localMsgType = ChatMsgAdapterUtils.getMetaMsgType(cliqUser,messageMap?.get("meta_obj"), type, false, false, false, ChatServiceUtil.isGifLinkPreviewEnabled(cliqUser), ChatServiceUtil.PREF_UTIL_CALL_BACK)

        // A non-file message keeps its raw MESSAGE text only for the plain, location and contact
        // types and the listed numeric types. Any other type leaves messageText null, so the
        // picker is not shown.
        if (!isFile){
            if (localMsgType == ZohoChatContract.MSGTYPE.MESSAGE.ordinal || localMsgType == ZohoChatContract.MSGTYPE.LOCATION.ordinal || localMsgType == ZohoChatContract.MSGTYPE.ATTCONTACT.ordinal || localMsgType == 21 || localMsgType == 22 || localMsgType == 23 || localMsgType == 24 || localMsgType == 25 || localMsgType == 26 || localMsgType == 30 || localMsgType == 31 || localMsgType == 32 || localMsgType == 33 || localMsgType == 34 || localMsgType == 35 || localMsgType == 36 || localMsgType == 37 || localMsgType == 38 || localMsgType == 39 || localMsgType == 40){
                messageText = ZCUtil.getString(messageMap!!["MESSAGE"])
            } else {
                messageText = null
            }
        }

        if (messageText != null) {

            val metaObj = HttpDataWraper.getObject(meta)
            var mentionsData: Hashtable<Any?, Any?>? = null
            var isMoreMentions = false
            // Mentions data is available only when META parses to a table. Whether it has a
            // mentions key is later passed, negated, to the custom option's show call.
            if (metaObj is Hashtable<*, *>) {
                mentionsData = metaObj as Hashtable<Any?, Any?>
                isMoreMentions = mentionsData.containsKey("mentions")
            }
            var original: String = messageText
            // For revision 0 or below, newlines and adjacent blockquote boundaries become <br />,
            // and each <hr> becomes a line break followed by a fixed horizontal rule string. Later
            // revisions go through line markdown instead.
            original = if (revision <= 0) {
                original = original.replace("\n".toRegex(), "<br />")
                original = original.replace("</blockquote><blockquote>".toRegex(), "<br />")
                original = original.replace("<hr>".toRegex(), "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
                original
            } else {
                MarkDownUtil.applyLineMarkDown(original)
            }

            original = QuickButtonParser.reformatQuickbuttonMarkDown(revision >= 1, original)!!
            val parsedText = MentionsParser.parseHtmlData(cliqUser, activity, true, original, null, mentionsData, chatId,revision <= 0)
            var content = ChatMessageAdapterUtil.formatUrlString(cliqUser, activity, getAppColor(cliqUser), parsedText, 0).toString()
            // Starts the suggested-time lookup now; that option stays hidden until the task
            // returns a future time.
            handleParseTime(dialog, optionDefault, content, chatId, sTime, senderId)
            val Content = content
            val msgTime = sTime
            val chatid = chatId
            // When the activity does not implement the callback, the fragment is cast with a
            // nullable cast. A null fragment leaves the callback null, and the fixed-time options
            // below then only dismiss the picker.
            val chatScreenStateCallBack: ChatScreenStateCallBack? = if (activity is ChatScreenStateCallBack) {
                activity as ChatScreenStateCallBack
            } else {
                fragment as ChatScreenStateCallBack?
            }
            val senderid = senderId
            optionAfter15Minutes.setOnClickListener {
                if (chatScreenStateCallBack != null) {
                    chatScreenStateCallBack.getReminderDialog()?.setContent(Content)
                    chatScreenStateCallBack.getReminderDialog()?.setCurrentSelectedTimeInMillis(after15Minutes.toLong())
                    chatScreenStateCallBack.getReminderDialog()?.setChatId(chatid)
                    chatScreenStateCallBack.getReminderDialog()?.messageTime = msgTime
                    chatScreenStateCallBack.getReminderDialog()?.senderId = senderid
                    chatScreenStateCallBack.getReminderDialog()?.setMessageMap(messageMap)
                    chatScreenStateCallBack.getReminderDialog()?.show()
                }
                dialog.dismiss()
            }

            optionAfter1Hour.setOnClickListener {
                if (chatScreenStateCallBack != null) {
                    chatScreenStateCallBack.getReminderDialog()?.setContent(Content)
                    chatScreenStateCallBack.getReminderDialog()?.setCurrentSelectedTimeInMillis(after1Hour.toLong())
                    chatScreenStateCallBack.getReminderDialog()?.setChatId(chatid)
                    chatScreenStateCallBack.getReminderDialog()?.messageTime = msgTime
                    chatScreenStateCallBack.getReminderDialog()?.senderId = senderid
                    chatScreenStateCallBack.getReminderDialog()?.setMessageMap(messageMap)
                    chatScreenStateCallBack.getReminderDialog()?.show()
                }
                dialog.dismiss()
            }

            optionTomorrow.setOnClickListener {
                if (chatScreenStateCallBack != null) {
                    chatScreenStateCallBack.getReminderDialog()?.setContent(Content)
                    chatScreenStateCallBack.getReminderDialog()?.setCurrentSelectedTimeInMillis(afterTomorrow.toLong())
                    chatScreenStateCallBack.getReminderDialog()?.setChatId(chatid)
                    chatScreenStateCallBack.getReminderDialog()?.messageTime = msgTime
                    chatScreenStateCallBack.getReminderDialog()?.senderId = senderid
                    chatScreenStateCallBack.getReminderDialog()?.setMessageMap(messageMap)
                    chatScreenStateCallBack.getReminderDialog()?.show()
                }
                dialog.dismiss()
            }
            // The custom option sets no time. Unlike the other options, it dismisses the picker
            // only when a callback exists.
            optionCustom.setOnClickListener {
                if (chatScreenStateCallBack != null) {
                    chatScreenStateCallBack.getReminderDialog()?.setContent(Content)
                    chatScreenStateCallBack.getReminderDialog()?.setChatId(chatid)
                    chatScreenStateCallBack.getReminderDialog()?.messageTime = msgTime
                    chatScreenStateCallBack.getReminderDialog()?.senderId = senderid
                    chatScreenStateCallBack.getReminderDialog()?.setMessageMap(messageMap)
                    chatScreenStateCallBack.getReminderDialog()?.show(!isMoreMentions)
                    dialog.dismiss()
                }
            }

            // Going back closes the picker and reopens the main sheet with isLeft false.
            backIcon.setOnClickListener {
                dialog.dismiss()
                launchMainAction(false)
            }
            dialog.setContentView(layout)
            dialog.show()
        } else PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.MISSING_CHAT_LIST)) {
            it.addCustomId(localMsgType.toString())
        }
    }

    /**
     * Opens the reaction picker for the message, and a chosen reaction is acted on only while the
     * network is available. First the MoreOptionCallBack host (fragment before activity) hears
     * onViewAllReactionsOptionSelected. Next, a local chatmessage broadcast carrying update and
     * the chat id is sent. Finally the reaction itself is reported. A reaction picked offline is
     * dropped silently, and messageMap must be set.
     */
    fun launchAddReaction(contextualReactions: String) {
        AddReactionDialogFragment.display(activity as FragmentActivity, contextualReactions, object : AddReactionDialogFragment.AddReactionDelegate {
            override fun onSmileySelected(reactionString: String) {
                if (ChatServiceUtil.isNetworkAvailable()) {
                    val listener: MoreOptionCallBack? = if (fragment is MoreOptionCallBack) {
                        fragment as MoreOptionCallBack
                    } else if (activity is MoreOptionCallBack) {
                        activity as MoreOptionCallBack
                    } else {
                        null
                    }

                    val clickedmap = messageMap!!
                    val chid = ZCUtil.getString(clickedmap["CHATID"])
                    listener?.onViewAllReactionsOptionSelected(cliqUser, clickedmap)

                    val intent = Intent("chatmessage")
                    val extras = Bundle()
                    extras.putString("message", "update")
                    extras.putString("chid", chid)
                    intent.putExtras(extras)
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)

                    listener?.onReactionOptionClicked(cliqUser, clickedmap, reactionString, false, false)
                }
            }
        })
    }

    /**
     * Opens ViewReactionsActivity for the message, passing the current user's ZUID, the message
     * UID and the chat id as extras.
     */
    private fun launchViewReactions() {
        val msgUid = ZCUtil.getString(messageMap!!["MSGUID"])
        val chid = ZCUtil.getString(messageMap!!["CHATID"])
        val intent = Intent(activity, ViewReactionsActivity::class.java)
        intent.putExtra("currentuser", cliqUser.zuid)
        intent.putExtra("msguid", msgUid)
        intent.putExtra("chid", chid)
        activity.startActivity(intent)
    }

    /**
     * Routes a tapped row by its type. A type 12 row in multi-select mode goes straight to
     * onMessageActionSelected, before the edit check. Most other types forward the message map to
     * a single listener method. The rest open the star, reminder or reactions flows, share or save
     * the message's file, run message actions, or compute the select-text state here.
     */
    private fun handleClick(action: ChatWindowActions?, isLeft: Boolean) {
        if (isMultiSelect && action != null && action.type == 12) {
            mItemClickListener?.onMessageActionSelected(null, action)
            return
        }

        /**
         * In edit state, picking an action other than copy or permalink asks to discard the edit first.
         */
        val messageMap = messageMap!!
        val msgUid = ZCUtil.getString(messageMap["MSGUID"])
        // The confirm handler clears editedMessage before calling handleClick again, so the second
        // pass skips this check; cancelling does nothing. Tapping the message that is itself being
        // edited never triggers the prompt.
        if (editedMessage != null && editedMessage != msgUid && action?.type != 2 && action?.type != 18) {
            SdkAlertDialog.getCustomAlertDialog(activity as Activity, cliqUser, activity.resources.getString(R.string.discard_edit), activity.resources.getString(R.string.discard_edit_desc), null, activity.resources.getString(R.string.chat_reminder_dialog_discard_ok), activity.resources.getString(R.string.vcancel), ViewUtil.getAttributeColor(activity, R.attr.cliq_chillie), ViewUtil.getAttributeColor(activity, R.attr.cliq_text_Tertiary),
                {
                    mItemClickListener?.onEditDiscarded()
                    editedMessage = null
                    handleClick(action, isLeft)
                }, { })
            return
        }

        // action must be non-null here, or this throws. A type with no branch below does nothing.
        when (action!!.type) {
            4 -> {
                // A message that is already starred (STAR above 0) goes straight to onStarSelected
                // without the picker; otherwise the five-level picker opens.
                val integer = ZCUtil.getInteger(messageMap!!["STAR"])
                if (integer > 0) {
                    mItemClickListener!!.onStarSelected(messageMap)
                } else {
                    launchStarActions()
                }
            }
            1 -> mItemClickListener?.onReplySelected(messageMap, true)
            22 -> mItemClickListener?.onReplyPrivatelySelected(messageMap)
            33 -> mItemClickListener?.onReplyPrivatelyForMentionedUsersSelected(messageMap)
            6 -> mItemClickListener?.onForkSelected(messageMap)
            5 -> mItemClickListener?.onQuoteSelected(messageMap)
            2 -> mItemClickListener?.onCopySelected(messageMap)
            9 -> mItemClickListener?.onEditSelected(messageMap)
            11 -> mItemClickListener?.onEditHistorySelected(messageMap)
            8 -> mItemClickListener?.onDeleteSelected(messageMap)
            19 -> mItemClickListener?.onDeleteOtherMessages(messageMap)
            23 -> mItemClickListener?.onViewReadReceipts(messageMap)
            14 -> launchViewReactions()
            13 -> {
                AnimationPreferencesUtils.setActionDone(cliqUser,"REACTION_ANIMATION",18)
                mItemClickListener?.onAddReactionSelected(messageMap)
            }
            // Forwarding is blocked only for image, video, audio and other-attachment types, and
            // only when isAttachmentForwardEnabled is false. Every other type reaches
            // onForwardSelected.
            3 -> {
                val type = ZCUtil.getInteger(messageMap?.get("TYPE"))
                if ((type == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal ||
                                type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal ||
                                type == ZohoChatContract.MSGTYPE.ATTAUDIO.ordinal ||
                                type == ZohoChatContract.MSGTYPE.ATTOTHER.ordinal) &&
                        !isAttachmentForwardEnabled) {
                    activity.toastMessage(activity.getString(R.string.file_forwarding_disabled_by_admin))
                } else {
                    mItemClickListener?.onForwardSelected(messageMap)
                }
            }
            10 -> {
                AnimationPreferencesUtils.setActionDone(cliqUser, "REMINDER_ANIMATION", 20)
                launchReminderActions()
            }
            17 -> {
                AnimationPreferencesUtils.setActionDone(cliqUser,"MARK_UNREAD_ANIMATION",21)
                mItemClickListener?.onMessageUnreadSelected(messageMap)
            }
            26 -> mItemClickListener?.openThreadChatWindow(messageMap)
            25 -> mItemClickListener?.onThreadSelected(messageMap)
            // Share (24), save-to-gallery (15) and save-to-download (16) follow the same pattern.
            // Each looks up the local copy of the message's file and acts on it directly when the
            // pair's second value is false. Otherwise it passes the file through
            // MediaUtil.showProcessingAndDecryptFile into a temp file from the file cache and acts
            // on the result. A missing file is only logged. Types 24 and 16 report exceptions as
            // non-fatal.
            24 -> {
                try {

                    if (isFileSharingEnabled) {
                        val msguid = messageMap!!["MSGUID"] as String?
                        val file = ChatServiceUtil.getFile(cliqUser, chatData!!.getChid(), msguid)
                        if (file != null && file.first != null && file.first.file != null && file.first.file.exists()) {
                            val chatFile = file.first
                            if (!file.second) MediaUtil.shareImageIntent(cliqUser, activity, chatFile.file, chatFile.file.mimeType) else {
                                MediaUtil.showProcessingAndDecryptFile(activity, chatFile.file, ImageUtils.fileCache.getTempDecryptedChatFile(cliqUser, chatData!!.getChid(), msguid!!, chatFile.fileName), { decryptedFile ->
                                    MediaUtil.shareImageIntent(cliqUser, activity, decryptedFile, decryptedFile.mimeType)
                                }) { Log.e("MoreOptionDialog", "SaveToGallery | Decryption failed") }
                            }
                        } else Log.e("MoreOptionDialog", "SaveToDownload | File details are null or empty")
                    } else {
                        activity.toastMessage(activity.getString(R.string.download_disabled_by_admin))
                    }
                } catch (e: Exception) {
                    CliqSdk.setNonFatalException(e)
                }
            }
            15 -> {
                val msguid = messageMap!!["MSGUID"] as String?
                if (isFileSharingEnabled) {
                    val file = ChatServiceUtil.getFile(cliqUser, chatData!!.getChid(), msguid)
                    if (file != null && file.first != null && file.first.file != null && file.first.file.exists()) {
                        val chatFile = file.first
                        if (!file.second) MediaUtil.saveImageToGallery(cliqUser, activity, chatFile.file, chatFile.fileName) else {
                            MediaUtil.showProcessingAndDecryptFile(activity, chatFile.file, ImageUtils.fileCache.getTempDecryptedChatFile(cliqUser, chatData!!.getChid(), chatFile.fileUrl, chatFile.fileName), { decryptedFile ->
                                MediaUtil.saveImageToGallery(cliqUser, activity, decryptedFile, chatFile.fileName)
                            }) { Log.e("MoreOptionDialog", "SaveToGallery | Decryption failed") }
                        }
                    } else Log.e("MoreOptionDialog", "SaveToGallery | File details are null or empty")
                } else {
                    activity.toastMessage(activity.getString(R.string.download_disabled_by_admin))
                }
            }
            16 -> {
                try {

                    if (isFileSharingEnabled) {
                        val msguid = messageMap!!["MSGUID"] as String?
                        val file = ChatServiceUtil.getFile(cliqUser, chatData!!.getChid(), msguid)
                        if (file != null && file.first != null && file.first.file != null && file.first.file.exists()) {
                            val chatFile = file.first
                            if (!file.second) MediaUtil.saveFileToDownload(cliqUser, activity, chatFile.file, chatFile.fileName) else {
                                MediaUtil.showProcessingAndDecryptFile(activity, chatFile.file, ImageUtils.fileCache.getTempDecryptedChatFile(cliqUser, chatData!!.getChid(), msguid!!, chatFile.fileName), { decryptedFile ->
                                    MediaUtil.saveFileToDownload(cliqUser, activity, decryptedFile, chatFile.fileName)
                                }) { Log.e("MoreOptionDialog", "SaveToGallery | Decryption failed") }
                            }
                        } else Log.e("MoreOptionDialog", "SaveToDownload | File details are null or empty")
                    } else {
                        activity.toastMessage(activity.getString(R.string.download_disabled_by_admin))
                    }
                } catch (e: Exception) {
                    CliqSdk.setNonFatalException(e)
                }
            }
            18 -> mItemClickListener?.onMessagePermalinkSelected(messageMap)
            21 -> mItemClickListener?.onPinMessageSelected(messageMap)
            20 -> mItemClickListener?.onTranslateMessageSelected(messageMap)
            32 -> mItemClickListener?.onMultiSelect(messageMap, isLeft)
            30 -> mItemClickListener?.onConversationSummary(messageMap)
            // Rows built from message actions. In multi-select mode the listener handles them.
            // Otherwise the action's id and name run through ExecuteMessageActionUtil for the
            // current chat, with the message UID as the only target when it is non-empty.
            // msgAction and chatData must be set.
            12 -> {
                if (isMultiSelect) {
                    mItemClickListener?.onMessageActionSelected(null, action)
                    return
                }

                val clickedmap = messageMap ?: return
                val msguID = ZCUtil.getString(clickedmap["MSGUID"])

                val msgAction = action.msgAction!!
                val actionID = msgAction.id
                val actionName = msgAction.name
                val chid = chatData!!.getChid()
                val actions =  mutableListOf<String>()
                if(!msguID.isNullOrEmpty()) actions.add(msguID)

                ExecuteMessageActionUtil(cliqUser, chid, actionID, actionName, actions).execute()
            }
            // Chatlet actions use the same executor but take their id from actionId. Only rows
            // whose msgAction is a ChatletsMessageAction are run; any other row is ignored.
            31 -> {
                val botAction = action.msgAction

                if(botAction == null || botAction !is ChatletsMessageAction)return

                val clickedmap = messageMap ?: return
                val msguID = ZCUtil.getString(clickedmap["MSGUID"])

                val actionID = botAction.actionId
                val actionName = botAction.name
                val chid = chatData!!.getChid()
                val actions =  mutableListOf<String>()
                if(!msguID.isNullOrEmpty()) actions.add(msguID)

                ExecuteMessageActionUtil(cliqUser, chid, actionID, actionName, actions).execute()
            }

            // Works out whether text selection starts enabled, then asks the listener to open it.
            // In a channel, the view-type result is overwritten by the joined and permission
            // check. Example: in a joined channel where the user holds permission 8 or 22,
            // selection is on. It is still turned off for a private chat, a chat with a pending
            // join error, or an inactive user.
            34 -> {
                val map = messageMap!!
                val isFile = if (map["message_item_view_type"] is Int) {
                    ZCUtil.getBoolean(map["message_item_view_type"] == 171, false)
                } else {
                    false
                }
                // Messages received on an integration start with selection disabled
                var enableSelectOption = !isFile
                // pkId comes from the last getDataSet run, so this check refers to the message the
                // menu was built for.
                var id = pkId
                val isPCChat = ChatServiceUtil.isPrivateChat(cliqUser, id.toString())

                val chatData = chatData!!
                if (chatData is ChannelChat) {
                    enableSelectOption = ChannelServiceUtil.isChatChannelJoined(cliqUser, chatData.getChid()) && (PermissionUtil.isUserHasPermission(chatData.channel, 8) || PermissionUtil.isUserHasPermission(chatData.channel, 22))
                }else if (chatData is ThreadChat) {
                    val chat = ChatServiceUtil.getChatObj(cliqUser,chatData.threadparentchid)
                    if (chat is ChannelChat && (!PermissionUtil.isUserHasPermission(chat.channel,22))){
                        enableSelectOption = false
                    }
                }else if (if (chatData is BotChat)!chatData.isSubscribed else chatData.isDeleted()){
                    enableSelectOption = false
                }
                if (isPCChat){
                    enableSelectOption = false
                }
                val chid = chatData.getChid()
                if (ChatConstants.getJoinChatError(chid) != null){
                    enableSelectOption = false
                }

                if (isUserInactive) enableSelectOption = false
                mItemClickListener?.onSelectText(messageMap,enableSelectOption)
            }

            36 -> mItemClickListener?.onTranscribe(messageMap)
            35 -> mItemClickListener?.onTranscribeCopy(messageMap)

        }
    }

    /**
     * Hides the suggested-time option and asks ParseTimeTask for a time found in the message. Back
     * on the main thread, the option is revealed with a 200 ms fade-in only when the returned time
     * lies in the future. Tapping it fills the reminder dialog with that exact time. A malformed
     * response is caught and logged, and the option stays hidden.
     */
    private fun handleParseTime(dialog1: BackButtonDialog, optionDefault: LinearLayout, content: String, chatId: String?, sTime: String?, id: String?) {
        optionDefault.alpha = 0f
        optionDefault.visibility = View.GONE
        val defaultText = optionDefault.findViewById<FontTextView>(R.id.time_default_text)
        CliqExecutor.execute(ParseTimeTask(cliqUser, chatId, sTime), object : CliqTask.Listener() {
            override fun completed(cliqUser: CliqUser, result: CliqResponse) {
                super.completed(cliqUser, result)
                // Posts to the main looper, so the view changes run on the UI thread whichever
                // thread calls completed.
                Handler(activity.mainLooper).post {
                    try {
                        val parseData = result.data as String
                        val parseResults = HttpDataWraper.getObject(parseData) as Hashtable<*, *>
                        val data = parseResults["data"] as Hashtable<*, *>
                        val time = ZCUtil.getLong(data["time"])
                        // A past, zero or missing time leaves the option hidden and without a
                        // click listener.
                        if (time > 0 && time > System.currentTimeMillis()) {
                            optionDefault.visibility = View.VISIBLE
                            optionDefault.animate().alpha(1f).setDuration(200).setInterpolator(AccelerateInterpolator()).start()
                            defaultText.text = ReminderUiUtils.getFormattedDateTime(time, cliqUser)
                            optionDefault.setTag(ReminderUiUtils.getFormattedDateTime(time, cliqUser))
                            optionDefault.setOnClickListener {
                                dialog1.dismiss()
                                // The callback is resolved at tap time with a non-null cast, so a
                                // host without the callback throws inside this click listener.
                                val chatScreenStateCallBack: ChatScreenStateCallBack = if (activity is ChatScreenStateCallBack) {
                                    activity as ChatScreenStateCallBack
                                } else {
                                    fragment as ChatScreenStateCallBack
                                }
                                chatScreenStateCallBack.getReminderDialog()?.setContent(content)
                                chatScreenStateCallBack.getReminderDialog()?.setCurrentSelectedTimeInMillis(time)
                                chatScreenStateCallBack.getReminderDialog()?.setChatId(chatId)
                                chatScreenStateCallBack.getReminderDialog()?.messageTime = sTime
                                chatScreenStateCallBack.getReminderDialog()?.senderId = id
                                chatScreenStateCallBack.getReminderDialog()?.setMessageMap(messageMap)
                                chatScreenStateCallBack.getReminderDialog()?.show()
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            }
        })
    }
}
