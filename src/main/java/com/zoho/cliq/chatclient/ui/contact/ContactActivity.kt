/*
 * Presents a searchable contact picker whose taps open a chat or a profile, build a selection,
 * fork a chat, add channel, chat or thread members, return members to the caller, or start a group
 * call, depending on the launch extras and the view-model flags. onCreate wires the views, the
 * adapter and the scroll listeners, and passes each list the view model emits to
 * ContactsResultHandler. The tap handlers call addOrRemoveMember to keep the chip row and the
 * adapter's added-members table in step, and the bottom card sends that table down one route. With
 * org presence on, presence is fetched after scrolling pauses for 350 ms or when the list grows
 * while idle.
 */
package com.zoho.cliq.chatclient.ui.contact

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getTheme
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontEditTextLight
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.ui.views.TitleTextView
import com.zoho.cliq.chatclient.utils.ZCUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.constants.ActivityCallerType
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.tasks.ForkTask
import com.zoho.cliq.chatclient.ui.chatactivity.SDKAnimationUtils
import com.zoho.cliq.chatclient.ui.constants.ChatConstants
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.contact.fragments.InviteUsersByEmailFragment
import com.zoho.cliq.chatclient.ui.ktx.color
import com.zoho.cliq.chatclient.ui.util.DecorViewUtil
import com.zoho.cliq.chatclient.ui.util.applyToolBarWindowInset
import com.zoho.cliq.chatclient.ui.util.applyImeWindowInset
import com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ThreadUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.wms.common.HttpDataWraper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import android.content.ContentValues
import android.util.Patterns
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.CreateChatUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtilKt
import com.zoho.cliq.chatclient.utils.remote.GetChannelMemberUtil
import kotlinx.coroutines.delay
import android.app.ActivityOptions
import android.graphics.Point
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.cliq.chatclient.api.callbacks.AVCallBack
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ChannelActions
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isDmEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupAudioCallEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupChatActionEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupVideoCallEnabled
import com.zoho.cliq.chatclient.ui.DialogDetails
import com.zoho.cliq.chatclient.ui.DialogFragmentWithTitleDescription
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import java.util.ArrayList
import com.zoho.cliq.chatclient.ui.PopupUtil
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.util.MemberLayoutUtil
import com.zoho.cliq.chatclient.ui.util.SdkAlertDialog
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.wms.common.exception.WMSCommunicationException
import com.zoho.wms.common.pex.PEXError
import com.zoho.wms.common.pex.PEXEvent
import com.zoho.wms.common.pex.PEXEventHandler
import com.zoho.wms.common.pex.PEXException
import com.zoho.wms.common.pex.PEXResponse

/**
 * Hilt entry point. Launch-mode values such as isFork, isAddMember, isGetMembers, isThreadWindow,
 * chatId and calledFromActivity are read from contactsViewModel throughout. The activity itself
 * holds the tap guards (isSendClicked, isClicked, isAddClickable) and the chip row; onCreate
 * resets the guards and onPostResume resets three of them again.
 */
@AndroidEntryPoint
class ContactActivity: Hilt_ContactActivity() {

    companion object {
        /**
         * Kept in the companion object, so every instance shares the value and it outlives a
         * single screen. Here it is read to route the send card and to pick the title. It is reset
         * to false on back, on discard, when the call sheet is cancelled, and when a call or
         * meeting is started.
         */
        var isStartGroupCall = false
    }

    lateinit var contactsListView: RecyclerView
    /**
     * forkProgressBar and addUserLayout are swapped as a pair. The progress bar is shown and the
     * add button hidden when a fork, a chat creation or a group call starts. createChat's failure
     * callback swaps them back.
     */
    lateinit var forkProgressBar: ProgressBar
    lateinit var addUserLayout: ImageButton

    /**
     * Nullable because it is built inside onCreate's try block. If construction throws, it stays
     * null, so later uses go through ?. or !!.
     */
    var contactsAdapter: ContactsAdapter? = null
    private lateinit var multiSelectBtm: CardView
    private lateinit var includeCheckBox: AppCompatCheckBox
    private lateinit var btmViewContainer: View
    private lateinit var composeToolbar: ComposeView
    private var horizontalScrollView1: HorizontalScrollView? = null
    private lateinit var loadingProgressDialog: LoadingProgressDialog
    private lateinit var contactInviteFab: FloatingActionButton
    lateinit var emptyState: LinearLayout
    private lateinit var contactInviteText: EditText
    private lateinit var contactInviteBtn: FontTextView
    private lateinit var titleEditText: FontEditTextLight
    private lateinit var emptyStateImageView: ImageView
    private lateinit var emptyStateSearchTitle: TitleTextView
    private lateinit var emptyStateSearchMsg: FontTextView
    /**
     * Bottom sheet shown when members are added to a non-channel chat from the actions screen. It
     * is a field so that onDestroy can dismiss it if it is still showing.
     */
    var warning: BottomSheetDialog? = null
    /**
     * Last scroll state the list reported. The layout-change listener starts a presence fetch only
     * while this equals SCROLL_STATE_IDLE.
     */
    private var contactsListScrollState: Int = 0
    private lateinit var shapeLayout: LinearLayout
    /**
     * Set when the inline email field adds someone to an external channel.
     * AddMemberHandler.onComplete reads it to decide whether to show the invite success or failure
     * toast.
     */
    private var isEmailInvite: Boolean = false
    /**
     * isClicked and isAfterLongClick together stop a second plain tap from opening a second chat
     * outside add-member mode. The first tap sets isClicked, and later taps return early unless a
     * long press has set isAfterLongClick. onPostResume clears both.
     */
    private var isClicked: Boolean = false
    private var isAfterLongClick: Boolean = false
    /**
     * True when the launch extras contain approvalsRequestId. It switches the first title to the
     * delegate text. When maxLimit is 1, it also makes a tap open the delegate confirmation
     * instead of a chat.
     */
    private var isApprovalsDelegate = false
    var isLevel4LogEnabled: Boolean = false
    /**
     * Upper bound on selections, handed to the adapter. It defaults to Int.MAX_VALUE and is
     * overwritten by the max_user_limit extra. A value of exactly 1 makes handleItemClick act only
     * in delegate mode and ignore taps otherwise.
     */
    private var maxLimit: Int = Int.MAX_VALUE
    /**
     * One-shot gate shared by the two buttons of the add-member warning sheet, so only one of them
     * starts a request. It is set true in onCreate and onPostResume, and again when chat creation
     * fails.
     */
    private var isAddClickable: Boolean = false
    /**
     * Tracks where the invite FAB is, so hideFab and showFab animate only on a real change and not
     * on every scroll callback.
     */
    private var isFabShowing: Boolean = true
    var startTime: Long = 0L
    /**
     * Presence-change subscription, created only when org presence is enabled and disposed in
     * onDestroy.
     */
    private var userStatusChangeObservable: Disposable? = null

    /**
     * Guards the bottom send card. It is set before a request starts. It is cleared on network or
     * server failure, on timeout, or when the warning sheet is dismissed, so the card can be
     * tapped again.
     */
    var isSendClicked = false
    /**
     * handleBehaviour shows the ad hoc button on the plain quick-chat screen only when this count
     * is above 1 and the module config enables the action.
     */
    var userCount = 0

    /**
     * Obtained through viewModels(), so the same instance is returned across configuration
     * changes. Every read of the user, the mode flags and the streams goes through it.
     */
    val contactsViewModel: ContactsViewModel by viewModels()

    /**
     * Read-through property: every access fetches the user from contactsViewModel instead of
     * caching it on the activity.
     */
    private val cliqUser: CliqUser
        get() = contactsViewModel.cliqUser

    /**
     * Starts at -1 and receives the first visible position on each scroll. A StateFlow ignores an
     * emission equal to its current value, and the collector in onCreate debounces it by 350 ms
     * before asking for presence.
     */
    private val firstVisibleItemStream = MutableStateFlow(-1)

    // Refreshes the contact list when contacts are synced or a user status changes
    private val popUpReceiver = object : BroadcastReceiver() {
        // Only the extra named message is examined, compared case-insensitively. The values
        // contactfinished, refreshcontact and statuschange all call notifyContactsDataUpdate; any
        // other value, or a missing bundle, does nothing. The receiver is registered for the local
        // popup action in onCreate and unregistered in onDestroy.
        override fun onReceive(context: Context, intent: Intent) {
            val extras: Bundle? = intent.extras
            if (extras != null) {
                try {
                    if (extras.containsKey("message")) {
                        val message = extras.getString("message")
                        if (message.equals("contactfinished", true) || message.equals("refreshcontact", true)) {
                            try {
                                contactsViewModel.notifyContactsDataUpdate()
                            } catch (e: Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                            }
                        } else if (message.equals("statuschange", true)) {
                            contactsViewModel.notifyContactsDataUpdate()
                        }
                    }
                } catch (e: Exception) {
                    // ignored
                }
            }
        }
    }

    /**
     * Shown when a call permission was denied without a rationale. The positive button opens this
     * app's system details page through startActivityForResult with the same request code. Font
     * and button colours are applied after show().
     */
    private fun showPermissionDialog(alertBoxTitle: String, alertBoxMessage: String, requestCode: Int) {
        val builder = AlertDialog.Builder(this, ThemeUtil.getTheme(cliqUser))

        builder.setTitle(alertBoxTitle)
        val clAct = this
        builder.setMessage(alertBoxMessage)
        builder.setPositiveButton(applicationContext.resources.getString(
                R.string.chat_dialog_permission_positivetext
            ), DialogInterface.OnClickListener { dialog, which ->
                val intentSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Builds a package: URI from this app's package name; the application-details
                // settings action uses it to open this app's own page.
                val settingsUri = Uri.fromParts("package", clAct.packageName, null)
                intentSettings.data = settingsUri
                ActivityCompat.startActivityForResult(clAct, intentSettings, requestCode, null)
                dialog.dismiss()
            })
        builder.setNegativeButton(applicationContext.getString(R.string.chat_dialog_permission_negativetext),
            DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })

        val newDialog = builder.create()
        newDialog.show()


        ThemeUtil.setFont(cliqUser, newDialog)
        ViewUtil.setAlertDialogButtonColour(newDialog, true, false, cliqUser)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Handles only request codes 15822 and 15823; any other code leaves both denied flags
        // false, so nothing is shown. A denial for which shouldShowRequestPermissionRationale
        // returns true stays silent. A denial without a rationale sets a flag that later selects
        // the settings-dialog text.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var showCameraDeniedAlert = false
        var showMicDeniedAlert = false
        var alertBoxTitle: String? = null
        var alertBoxMessage: String? = null

        when (requestCode) {

            // Looks only at the first permission and its result. A grant starts the group call
            // with the personal-meeting title built from the user's display name, passing false as
            // the last argument. A denial raises the microphone alert only when that first
            // permission is RECORD_AUDIO.
            15822 -> {

                if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                        if (shouldShowRequestPermissionRationale(permissions[0])) {
                        } else {
                            if (permissions[0].equals(Manifest.permission.RECORD_AUDIO, true))
                                showMicDeniedAlert = true
                        }
                    } else {
                        // perform action when allow permission success
                        val title = getString(
                            R.string.zohocalls_personal_meeting_title,
                            ZCUtil.getDname(cliqUser)
                        )
                        CliqSdk.getAVCallBack()?.startGroupCall(
                            cliqUser,
                            title,
                            false
                        )
                    }
                }

            }

            // Two or more entries are walked in step with grantResults; a single entry is handled
            // separately below.
            15823 -> {
                if (permissions.size > 1) {
                    var cameraPermitted = false
                    var micPermitted = false

                    for (i in 0 until permissions.size) {

                        val permission = permissions[i]

                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                            //The grantResults is denied
                            if (shouldShowRequestPermissionRationale(permission)) {
                                //The permission is denied by user
                            } else {
                                //The permission is denied by user with never ask again or its denied by system
                                if (permission.equals(Manifest.permission.CAMERA, ignoreCase = true)) {
                                    showCameraDeniedAlert = true
                                } else if (permission.equals(Manifest.permission.RECORD_AUDIO, ignoreCase = true)) {
                                    showMicDeniedAlert = true
                                }
                            }
                        } else {
                            if (permission.equals(Manifest.permission.CAMERA, ignoreCase = true)) {
                                cameraPermitted = true
                            } else if (permission.equals(Manifest.permission.RECORD_AUDIO, ignoreCase = true)) {
                                micPermitted = true
                            }

                            // The call starts inside the loop as soon as both CAMERA and
                            // RECORD_AUDIO have been seen granted. For [CAMERA, RECORD_AUDIO] both
                            // granted, cameraPermitted becomes true at index 0 and the call starts
                            // at index 1, passing true as the last argument. If either is denied,
                            // this branch starts no call.
                            if (cameraPermitted && micPermitted) {
                                val title = getString(
                                    R.string.zohocalls_personal_meeting_title,
                                    ZCUtil.getDname(cliqUser)
                                )
                                CliqSdk.getAVCallBack()?.startGroupCall(
                                    cliqUser,
                                    title,
                                    true
                                )
                            }
                        }
                    }
                } else if (permissions.size == 1) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(permissions[0])) {
                            //The permission is denied by user
                        } else {
                            //The permission is denied by user with never ask again or its denied by system
                            if (permissions[0].equals(Manifest.permission.RECORD_AUDIO, ignoreCase = true)) {
                                showMicDeniedAlert = true
                            }
                        }
                    } else {
                        // perform action when allow permission success
                        val title = getString(
                            R.string.zohocalls_personal_meeting_title,
                            ZCUtil.getDname(cliqUser)
                        )
                        CliqSdk.getAVCallBack()?.startGroupCall(
                            cliqUser,
                            title,
                            true
                        )
                    }
                }
            }
        }

        // Picks the text. Both flags give the combined camera-and-microphone message; otherwise
        // the microphone message takes priority over the camera one. The app short name fills each
        // message.
        if (showCameraDeniedAlert && showMicDeniedAlert) {
            alertBoxTitle = getString(R.string.zohocalls_permission_camera_microphone_denied_title)
            alertBoxMessage =
                getString(
                    R.string.zohocalls_permission_camera_microphone_denied_start_message,
                    CliqSdk.appShortName
                )
        } else {
            if (showMicDeniedAlert) {
                alertBoxTitle =
                    resources.getString(R.string.zohocalls_permission_microphone_denied_title)
                alertBoxMessage =
                    getString(
                        R.string.zohocalls_permission_microphone_denied_start_message,
                        CliqSdk.appShortName
                    )
            } else if (showCameraDeniedAlert) {
                alertBoxTitle =
                    resources.getString(R.string.zohocalls_permission_camera_denied_title)
                alertBoxMessage =
                    getString(
                        R.string.zohocalls_permission_camera_denied_start_message,
                        CliqSdk.appShortName
                    )
            }
        }

        // Reached with both strings set only when a flag was raised, that is, after a denial
        // without a rationale. The request code is passed on, so the settings screen returns to
        // onActivityResult with it; only code 1 triggers a refresh there.
        if (alertBoxTitle != null && alertBoxMessage != null)
            showPermissionDialog(alertBoxTitle!!, alertBoxMessage!!, requestCode)

    }


    /**
     * Order matters here. The theme is applied before setContentViewNoInset. The launch extras are
     * read before the first title is chosen. The adapter is created before handleBehaviour runs
     * near the end, because handleBehaviour reads the adapter to pick the title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        val extras = intent.extras
        ThemeUtil.applyTheme(cliqUser, this)
        setContentViewNoInset(R.layout.activity_contact)
        // Copies max_user_limit into maxLimit and treats the mere presence of approvalsRequestId
        // as delegate mode. The request id's value is read again later when a result is returned.
        if (extras != null) {
            if (extras.containsKey("max_user_limit")) {
                maxLimit = extras.getInt("max_user_limit")
            }

            if (extras.containsKey("approvalsRequestId")) {
                isApprovalsDelegate = true
            }
        }
        // root receives the toolbar inset callback below, and topLayer's top margin is recomputed
        // from that inset.
        val root = findViewById<View>(android.R.id.content)
        val topLayer = findViewById<View>(R.id.view_contact_options)
        // The dark-theme flag also picks the toolbar height below: 60 dp in dark theme, 70 dp
        // otherwise.
        val ischatwindow = ColorConstants.isDarkTheme(cliqUser)
        DecorViewUtil.setStatusBar(this, cliqUser, ischatwindow, false)

        composeToolbar = findViewById(R.id.composeContactsToolbar)
        contactInviteFab =
            findViewById<View>(R.id.contactinvitefab) as FloatingActionButton
        val contactlisttitle: LinearLayout = findViewById(R.id.contactlisttitleparent)
        val includepatentlayout: ViewGroup =
            contactlisttitle.findViewById(R.id.includeparentlayout)
        includeCheckBox = includepatentlayout.findViewById(R.id.includecheckbox)
        titleEditText = contactlisttitle.findViewById(R.id.titleedittext)
        ViewUtil.setEditTextInputType(titleEditText)
        horizontalScrollView1 =
            findViewById<View>(R.id.horizontalScrollView1) as HorizontalScrollView
        emptyState = findViewById<View>(R.id.emptystate_search) as LinearLayout
        emptyStateSearchMsg = findViewById<View>(R.id.emptystate_search_msg) as FontTextView
        emptyStateSearchTitle =
            findViewById<View>(R.id.emptystate_search_title) as TitleTextView
        emptyStateImageView =
            findViewById<View>(R.id.emptystate_searchimg) as ImageView

        val contactinviteparent: ViewGroup =
            findViewById<View>(R.id.contactinviteparent) as ViewGroup
        val contactinviebtnparent: ViewGroup =
            findViewById(R.id.contactinvitebtnparent)
        contactInviteBtn = findViewById(R.id.contactinvitebtn)
        contactInviteText = findViewById<View>(R.id.contactinvitetxt) as EditText
        ViewUtil.setEditTextInputType(contactInviteText)
        val addGroupUserLayout =
            findViewById<View>(R.id.addgroupuserlayout) as RoundedRelativeLayout
        // The first title is delegate_to in delegate mode, or the quick-chat text otherwise;
        // handleBehaviour may replace it later in onCreate.
        val types = getString(if (isApprovalsDelegate) R.string.delegate_to else R.string.chat_action_overflow_quick)
        contactsViewModel.updateTitle(types)

        // The FAB itself starts visible; the checks below change only the visibility of its
        // container, contactinvitefabparent.
        contactInviteFab.visibility = View.VISIBLE

        // Runs with the window's top inset. The options layer gets a top margin of inset plus 56
        // dp. The Compose toolbar gets top padding equal to the inset and a height of inset plus
        // 60 or 70 dp. For a 72 px inset at density 2, the margin is 72 + 112 = 184 px and a
        // light-theme toolbar is 72 + 140 = 212 px tall.
        applyToolBarWindowInset(
            root,
            null,
            null,
            true
        ) {
            val params = topLayer.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = it.top + ViewUtil.dpToPx(56)
            topLayer.layoutParams = params
            composeToolbar.apply {
                setPadding(paddingLeft, it.top, paddingRight, paddingBottom)
                val toolbarParams = layoutParams
                toolbarParams.height = it.top + ViewUtil.dpToPx(if (ischatwindow) 60 else 70)
                layoutParams = toolbarParams
                composeToolbar.requestFocus()
            }
        }

        // The four lambdas handle a search-query change, search opened, search closed and back
        // press. Opening search hides the invite FAB and puts the adapter into search mode;
        // closing restores both. Opening and closing both clear the adapter title.
        composeToolbar.composeContactsToolbar(
            cliqUser!!,
            contactsViewModel,
            {
                contactsViewModel.updateSearchQuery(it)
            },
            {
                contactInviteFab.visibility = View.GONE
                contactsAdapter?.setSearchEnabled(true)
                contactsAdapter?.setTitle(null)
            },
            {
                contactInviteFab.visibility = View.VISIBLE
                contactsAdapter?.setSearchEnabled(false)
                contactsAdapter?.setTitle(null)
            },
            {
                onBackPressed()
            }
        )

        ViewUtil.setCursorColor(
            contactInviteText,
            Color.parseColor(getAppColor(cliqUser))
        )
        // mutate() gives this view its own drawable state, so the colour filter does not change
        // other views that share the same background resource; the title field below is treated
        // the same way.
        contactInviteText.background.mutate().colorFilter = PorterDuffColorFilter(
            Color.parseColor(getAppColor(cliqUser)),
            PorterDuff.Mode.SRC_IN
        )
        ViewUtil.setCursorColor(titleEditText, Color.parseColor(getAppColor(cliqUser)))
        titleEditText.background.mutate().colorFilter = PorterDuffColorFilter(
            Color.parseColor(getAppColor(cliqUser)),
            PorterDuff.Mode.SRC_IN
        )
        loadingProgressDialog = LoadingProgressDialog(this)
        // ColorStateList takes the first matching state set, so the checked entry must come before
        // the empty set, which matches every state. A checked box uses the app colour and an
        // unchecked one uses cliq_invisible.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked), intArrayOf()
        )
        val colors = intArrayOf(
            Color.parseColor(getAppColor(cliqUser)), this.color(R.color.cliq_invisible)
        )
        val myList = ColorStateList(states, colors)
        // The tint is applied through CompoundButtonCompat, so the checkbox button uses the list
        // on all supported API levels.
        CompoundButtonCompat.setButtonTintList(includeCheckBox, myList)
        addGroupUserLayout.background.colorFilter = PorterDuffColorFilter(
            Color.parseColor(getAppColor(cliqUser)), PorterDuff.Mode.SRC_IN
        )
        // Resets the tap guards for a fresh screen; onPostResume resets isAfterLongClick,
        // isClicked and isAddClickable again when the screen returns to the foreground.
        isAfterLongClick = false
        isClicked = false
        isAddClickable = true
        isSendClicked = false
        isEmailInvite = false
        // The person-add icon is copied with mutate() and tinted white, then used as both the
        // FAB's background and its image.
        val img =
            ContextCompat.getDrawable(this, R.drawable.cliq_ic_person_add_outlined)!!.mutate()
        img.colorFilter = PorterDuffColorFilter(
            Color.WHITE,
            PorterDuff.Mode.SRC_IN
        )
        contactInviteFab.setBackground(img)
        contactInviteFab.setImageDrawable(img)
        titleEditText.requestFocus()
        titleEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The title field's tag acts as a skip marker. When a tag is set, the next change
                // clears the adapter title and removes the tag. When none is set, any non-blank
                // text becomes the adapter title exactly as typed, and blank text clears it. For
                // example, "  Team " becomes the title including its spaces, since trimming is
                // used only for the blank test.
                if (titleEditText.tag == null && contactsAdapter != null) {
                    val trimedStr = charSequence.toString().trim { it <= ' ' }
                    if (trimedStr.length > 0) {
                        contactsAdapter?.setTitle(charSequence.toString())
                    } else {
                        contactsAdapter?.setTitle(null)
                    }
                } else if (contactsAdapter != null) {
                    contactsAdapter?.setTitle(null)
                    titleEditText.setTag(null)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        contactInviteFab.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(getAppColor(cliqUser)))
        val contactinvitefabparent =
            findViewById<View>(R.id.contactinvitefabparent) as RelativeLayout
        val extras1 = intent.extras
        // The invite FAB container is hidden unless the caller is MyBaseActivity and invites are
        // permitted. It is also hidden whenever org presence and external users are both enabled.
        if (contactsViewModel.calledFromActivity != ActivityCallerType.MyBaseActivity.ordinal || !UserPermissionUtils.isInviteEnabled()) {
            contactinvitefabparent.visibility = View.GONE
        }
        // Client sync configuration for the user, read here for the FAB rule and again later in
        // onCreate for email visibility and presence.
        val conf = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        if (conf.orgPresenceEnabled && conf.isExternalUsersEnabled) {
            contactinvitefabparent.visibility = View.GONE
        }
        // For an external channel that is not being created from CreateChannelActivity, an inline
        // email row appears. Its button starts in the disabled colour. A click adds the address
        // only if it is non-empty and matches the email pattern.
        if ((contactsViewModel.cscope == ChannelTypes.EXTERNAL_CHANNEL.channelType) && contactsViewModel.calledFromActivity != ActivityCallerType.CreateChannelActivity.ordinal) {
            contactinviteparent.visibility = View.VISIBLE
            contactInviteBtn.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.cliq_btndisabled
                )
            )
            contactinviebtnparent.setOnClickListener(View.OnClickListener {
                val emailId = contactInviteText.text.toString()
                if (emailId.length > 0 && isValidEmail(emailId)) {
                    isEmailInvite = true
                    val ht = Hashtable<String, String>()
                    ht[emailId] = ""
                    // The address becomes the only key of a table with an empty value, so
                    // addChannelMember joins it as the single member. isEmailInvite is set first,
                    // so AddMemberHandler.onComplete, which reads it, shows the invite toast.
                    addChannelMember(ht)
                }
            })
            contactInviteText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Recolours the button after each edit: the app colour when the trimmed text is
                // non-empty and the untrimmed text is a valid address, otherwise the disabled
                // colour. The colour is only a hint, since the click handler repeats the
                // validation.
                override fun afterTextChanged(editable: Editable) {
                    val trimedstr = contactInviteText.text.toString().trim { it <= ' ' }
                    if (trimedstr.length > 0 && isValidEmail(contactInviteText.text.toString())) {
                        contactInviteBtn.setTextColor(
                            Color.parseColor(
                                getAppColor(
                                    cliqUser
                                )
                            )
                        )
                    } else {
                        contactInviteBtn.setTextColor(
                            ContextCompat.getColor(
                                this@ContactActivity,
                                R.color.cliq_btndisabled
                            )
                        )
                    }
                }
            })
        }
        multiSelectBtm = findViewById<View>(R.id.multiselectbtm) as CardView
        shapeLayout = findViewById<View>(R.id.shapeLayout) as LinearLayout
        // Fork mode preselects include-participants and shows the bottom card at once. The include
        // row appears only when the view model has a title; the title is prefilled with the caret
        // at its end.
        if (contactsViewModel.isFork) {
            contactsViewModel.updateIsIncludeParticipantsSelected(true)
            multiSelectBtm.visibility = View.VISIBLE
            if (contactsViewModel.title != null) {
                titleEditText.setText(contactsViewModel.title)
                titleEditText.setSelection(contactsViewModel.title?.length ?: 0)
                includepatentlayout.visibility = View.VISIBLE
            } else {
                includepatentlayout.visibility = View.GONE
            }
            // With a chat id, the include box is checked only for a non-channel chat whose
            // participants are null or whose count is at most 2. A five-person group leaves it
            // unchecked, while a one-to-one chat with count 2 leaves it checked. If the chat
            // object is missing, the earlier true stays.
            if (contactsViewModel.chatId != null && contactsViewModel.chatId!!.isNotEmpty()) {
                val obj = ChatServiceUtil.getChatObj(cliqUser, contactsViewModel.chatId)
                if (obj != null) {
                    val selected =
                        !(obj is ChannelChat) && (obj.participants == null || obj.pcount <= 2)
                    // The checkbox and the view model get the same value, so the visible box and
                    // the fork request agree.
                    includeCheckBox.isChecked = selected
                    contactsViewModel.updateIsIncludeParticipantsSelected(selected)
                }
            }
        } else {
            includepatentlayout.visibility = View.GONE
        }
        // Toggles the box and copies the new state to the view model, where ForkTask and
        // showOrHideCreateBottomView read it.
        includepatentlayout.setOnClickListener(View.OnClickListener {
            val isSelected: Boolean
            if (includeCheckBox.isChecked) {
                includeCheckBox.isChecked = false
                isSelected=false
            } else {
                includeCheckBox.isChecked = true
                isSelected=true
            }
            contactsViewModel.updateIsIncludeParticipantsSelected(isSelected)
        })
        this.addUserLayout = findViewById<View>(R.id.adduserlayout) as ImageButton
        forkProgressBar =
            findViewById<View>(R.id.forkProgressBar) as ProgressBar
        addUserLayout.background.colorFilter = PorterDuffColorFilter(
            Color.TRANSPARENT,
            PorterDuff.Mode.SRC_IN
        )
        forkProgressBar.indeterminateDrawable.colorFilter = PorterDuffColorFilter(
            Color.WHITE, PorterDuff.Mode.MULTIPLY
        )
        // The send card. Every path first passes the isSendClicked guard and, in group-call mode,
        // the network and call-state checks. It then routes the adapter's added-members table
        // according to the view-model flags.
        multiSelectBtm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isLevel4LogEnabled && cliqUser != null) {
                    PNSEvent.log(
                        cliqUser,
                        LogType.CONNECT,
                        LogPurposes.buildLogMessage(
                            LogPurposes.CONTACT_ACTIVITY,
                            LogPurposes.PART_7
                        )
                    ) { sdkLog -> sdkLog.addCustomId(isStartGroupCall.toString(), isSendClicked.toString()) }
                }
                if (!isSendClicked) {
                    // Group-call gate. Offline shows a dialog. A running call whose host id equals
                    // that call user's zuid shows the hosting toast. No running call but an active
                    // V2 call service shows the in-call toast. Each case returns before
                    // isSendClicked is set, so the card stays tappable.
                    if (isStartGroupCall) {
                        if (!ChatServiceUtil.isNetworkAvailable()) {
                            AlertDialog.Builder((v.context) as Context).setMessage(
                                R.string.chat_network_nointernet
                            ).setPositiveButton(
                                R.string.ok,
                                null as DialogInterface.OnClickListener?
                            )
                                .setCancelable(false).show()
                            return
                        }
                        // The running group call user comes from the SDK and the V2 service state
                        // from the AV callback; a missing callback counts as no running service.
                        val currentGroupCallUser = CliqSdk.getOngoingGroupCallUser(
                            cliqUser
                        )
                        val callService: Boolean
                        val userId: String?
                        val avCallBack = CliqSdk.getAVCallBack()
                        if (avCallBack != null && avCallBack.isCallServiceV2Running()) {
                            callService = true
                        } else {
                            callService = false
                        }
                        if (currentGroupCallUser != null) {
                            userId = CliqSdk.getAVCallBack()?.getHostId(currentGroupCallUser)

                            if (userId != null && currentGroupCallUser.zuid == userId) {
                                ViewUtil.showToastMessage(v.context,
                                    v.context.getString(R.string.chat_groupcall_toast_hosting))
                                return
                            }
                        } else if (callService) {
                            ViewUtil.showToastMessage(v.context,
                                v.context.getString(R.string.chat_groupcall_joinorcreate_whileincall))
                            return
                        }
                    }
                    // Set before any request, so a second tap is ignored; failure paths and the
                    // warning sheet's dismissal clear it later.
                    isSendClicked = true
                    // The adapter's table of picked ids to names; its keys become member ids in
                    // every branch below.
                    val ht = contactsAdapter!!.getAddedMembersList()
                    if (contactsViewModel.isFork) {
                        if (isLevel4LogEnabled && cliqUser != null) {
                            PNSEvent.log(
                                cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                                    LogPurposes.CONTACT_ACTIVITY,
                                    LogPurposes.PART_8
                                )
                            )
                        }
                        forkProgressBar.visibility = View.VISIBLE
                        addUserLayout.visibility = View.GONE
                        // Joins the table's keys with commas in Hashtable enumeration order; ids a
                        // and b give "a,b" or "b,a". The result is null when nothing is selected.
                        var memlist: StringBuilder? = null
                        for (k in ht.keys) {
                            val obj = k as String
                            if (memlist == null) memlist = StringBuilder(obj)
                            else memlist.append(",").append(obj)
                        }

                        // The sid string comes from the per-user shared preferences keyed by zuid.
                        // ForkTask receives it along with the chat id, the typed title, the
                        // message id, the include flag and the member list.
                        // ContactActivityCliqListener handles the result.
                        val sp: SharedPreferences =
                            CommonUtil.getMySharedPreference(cliqUser!!.zuid)
                        val sid = sp.getString("sid", null)
                        val forkTask = ForkTask(
                            cliqUser,
                            contactsViewModel.chatId,
                            titleEditText.text.toString(),
                            contactsViewModel.msgId,
                            contactsViewModel.includeParticipantSelected,
                            memlist?.toString(),
                            sid
                        )
                        CliqExecutor.execute(forkTask, ContactActivityCliqListener(this@ContactActivity))
                    }
                    // The fork branch does not return, so this chain is still evaluated
                    // afterwards. Thread window with add-member updates followers. A non-empty
                    // chat id with add-member adds members. Neither getMembers nor addMember
                    // creates a chat or a call. Anything else returns the selection to the caller.
                    if (contactsViewModel.isThreadWindow && contactsViewModel.isAddMember) {
                        val members = ArrayList<String>()
                        for (k in ht.keys) {
                            val obj = k as String
                            members.add(obj)
                        }
                        if (isLevel4LogEnabled && cliqUser != null) {
                            PNSEvent.log(
                                cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                                    LogPurposes.CONTACT_ACTIVITY,
                                    LogPurposes.PART_12
                                )
                            )
                        }
                        // Adds the selected ids as thread followers through the add action.
                        ThreadUtil.addOrRemoveThreadFollowers(
                            cliqUser!!,
                            contactsViewModel.chatId!!,
                            members,
                            "add"
                        )
                        // Closes without setting a result and without waiting for the follower
                        // call.
                        finish()
                    } else if (contactsViewModel.chatId != null && contactsViewModel.chatId!!.isNotEmpty() && contactsViewModel.isAddMember) {
                        if (contactsViewModel.calledFromActivity == ActivityCallerType.ActionsFragment.ordinal && ChatServiceUtil.getType(
                                cliqUser,
                                contactsViewModel.chatId
                            ) != BaseChatAPI.handlerType.CHANNEL.numericType
                        ) {
                            // A new sheet replaces any earlier one in the warning field each time
                            // this branch runs.
                            warning = BottomSheetDialog(this@ContactActivity)
                            warning?.setContentView(R.layout.dialog_addmember_warning)
                            warning?.setCancelable(true)
                            val title =
                                warning?.findViewById<View>(R.id.warningtitle) as FontTextView?
                            val description =
                                warning?.findViewById<View>(R.id.warningdesc) as FontTextView?
                            ViewUtil.setFont(
                                cliqUser,
                                title,
                                FontUtil.getTypeface("Roboto-Medium")
                            )
                            // More than two current participants use the ad hoc chat wording,
                            // otherwise the one-to-one wording. The plural form follows the number
                            // of people being added, so selecting one person picks the singular
                            // strings.
                            if (ChatServiceUtil.getChatParticipantsCount(
                                    cliqUser,
                                    contactsViewModel.chatId
                                ) > 2
                            ) {
                                title?.text = resources.getQuantityString(
                                    R.plurals.warning_dialog_title_adhocChat,
                                    ht.size
                                )
                                description?.text =
                                    resources.getQuantityString(
                                        R.plurals.warning_dialog_desc_adhocChat,
                                        ht.size
                                    )
                            } else {
                                title?.text = resources.getQuantityString(
                                    R.plurals.warning_dialog_title_1To1Chat,
                                    ht.size
                                )
                                description?.text =
                                    resources.getQuantityString(
                                        R.plurals.warning_dialog_desc_1To1Chat,
                                        ht.size
                                    )
                            }
                            val addUserImageView =
                                warning?.findViewById<View>(R.id.add_btn_img) as ImageView?
                            addUserImageView
                                ?.setColorFilter(Color.parseColor(getAppColor(cliqUser)))
                            val addUser =
                                warning?.findViewById<View>(R.id.add_btn_txt) as FontTextView?
                            addUser?.text =
                                resources.getQuantityString(R.plurals.warning_dialog_add, ht.size)
                            addUser?.setTextColor(Color.parseColor(getAppColor(cliqUser)))

                            val addBtnLayout =
                                warning!!.findViewById<View>(R.id.add_btn_parent) as RelativeLayout?
                            val addBtnProgress =
                                warning!!.findViewById<View>(R.id.add_btn_loader) as ProgressBar?
                            val addNewBtnLayout =
                                warning!!.findViewById<View>(R.id.new_btn_parent) as RelativeLayout?
                            val addNewBtnProgress =
                                warning!!.findViewById<View>(R.id.new_btn_loader) as ProgressBar?

                            addBtnProgress!!.indeterminateDrawable.colorFilter =
                                PorterDuffColorFilter(
                                    Color.parseColor(getAppColor(cliqUser)),
                                    PorterDuff.Mode.SRC_IN
                                )
                            addNewBtnProgress!!.indeterminateDrawable.colorFilter =
                                PorterDuffColorFilter(
                                    Color.parseColor(getAppColor(cliqUser)),
                                    PorterDuff.Mode.SRC_IN
                                )
                            // Both sheet buttons share isAddClickable. The first tap on either
                            // starts its request, and later taps on either do nothing until the
                            // flag is reset.
                            addBtnLayout?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    if (isAddClickable) {
                                        isAddClickable = false
                                        addBtnProgress.visibility = View.VISIBLE
                                        addChannelMember(ht)
                                    }
                                }
                            })
                            // The new-chat path reads the chat's current participants from their
                            // stored string into a table. It adds the user to the selection under
                            // their own zuid with their display name. createChat then receives the
                            // selection plus the old participants as its second table.
                            addNewBtnLayout?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    if (isAddClickable) {
                                        isAddClickable = false
                                        addNewBtnProgress.visibility = View.VISIBLE
                                        val oldmembers =
                                            HttpDataWraper.getObject(
                                                ChatServiceUtil.getParticipants(
                                                    cliqUser,
                                                    contactsViewModel.chatId
                                                )
                                            ) as Hashtable<*, *>
                                        // The user's own entry is written into the selection table
                                        // before createChat joins the keys, so the member string
                                        // includes them.
                                        ht[cliqUser!!.zuid] = ZCUtil.getDname(cliqUser)
                                        createChat(ht, oldmembers)
                                    }
                                }
                            })
                            // Dismissing the sheet, including after a button tap, clears
                            // isSendClicked so the card works again.
                            warning?.setOnDismissListener {
                                isSendClicked = false
                            }
                            warning?.show()
                        } else {
                            addChannelMember(ht)
                        }
                    } else if (!(contactsViewModel.isGetMembers || contactsViewModel.isAddMember)) {
                        if ((contactsViewModel.chatId == null || contactsViewModel.chatId!!.isEmpty())) {
                            if (!isStartGroupCall) {
                                addUserLayout.visibility = View.GONE
                                forkProgressBar.visibility = View.VISIBLE
                                // isStartGroupCall chooses between creating a chat and opening the
                                // group call flow for the same selection.
                                createChat(ht, null)
                            } else {
                                addUserLayout.visibility = View.GONE
                                forkProgressBar.visibility = View.VISIBLE
                                openGroupCallDialog(ht)
                            }
                        }
                    } else {
                        // Return-to-caller path, reached in getMembers or addMember mode when
                        // neither branch above matched, for example addMember outside a thread
                        // window with no chat id. The selection is serialized under memlist.
                        // includeids and ignoreids are sent as fixed marker values only when those
                        // view-model strings are non-empty. approvalsRequestId is echoed back when
                        // present.
                        val result = Intent()
                        result.putExtra("memlist", HttpDataWraper.getString(ht))
                        if (!contactsViewModel.includeIds.isNullOrEmpty()) {
                            result.putExtra("includeids", "includeids")
                        }
                        if (!contactsViewModel.ignoreIds.isNullOrEmpty()) {
                            result.putExtra("ignoreids", "ignoreids")
                        }
                        if(extras != null ) {
                            val approvalRequestId = extras.getString("approvalsRequestId")
                            if(approvalRequestId != null)
                                result.putExtra("approvalsRequestId", approvalRequestId)
                        }
                        // The caller receives memlist through its activity result, and finish()
                        // follows at once.
                        setResult(RESULT_OK, result)
                        finish()
                    }
                    // Hides the soft keyboard using the toolbar's window token; failures are only
                    // logged.
                    try {
                        val imm =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(composeToolbar.windowToken, 0)
                    } catch (e: Exception) {
                        Log.e(
                            "ZohoCliq",
                            Log.getStackTraceString(e)
                        )
                    }
                }
            }
        })

        contactsListView = findViewById<View>(R.id.contactlist) as RecyclerView
        btmViewContainer = findViewById(R.id.btm_view_container)
        // With no item animator, adapter change notifications redraw rows without change
        // animations.
        contactsListView.itemAnimator = null
        // The invite FAB hands off to the quick-chat callback, if one is registered, passing this
        // activity and the user.
        contactInviteFab.setOnClickListener(View.OnClickListener {
            CliqSdk.getQuickChatCallBack()?.openContactInvite(this@ContactActivity, cliqUser!!)
        })
        val linearLayoutManager = LinearLayoutManager(this)
        contactsListView.layoutManager = linearLayoutManager
        ChatConstants.currentTag = "ContactView"
        // Paired with unregisterReceiver in onDestroy; the receiver listens on the local broadcast
        // action popup.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            popUpReceiver, IntentFilter("popup")
        )
        // Adapter setup sits in one try. An exception anywhere in it leaves the adapter null or
        // unattached; the error is logged and onCreate continues with the rest.
        try {
            val conf1 = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration
            // Emails stay restricted unless both the module config and the user permission allow
            // showing them.
            val canShowEmail =
                conf1.moduleConfig.isEmailVisibilityEnabled() && UserPermissionUtils.getCanShowContactEmail()
            // Registered during onCreate, since an activity result launcher must be registered
            // before the activity is started. A RESULT_OK from CreateChannelActivity closes this
            // screen too.
            val launcher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (result.resultCode == RESULT_OK)
                        this@ContactActivity.finish()
                }
            // The click, long-click and email-invite callbacks route to handleItemClick,
            // handleItemLongClick and handleEmailInvite. The external-invite callback opens the
            // email fragment prefilled with the emails already selected. The create-channel
            // callback launches CreateChannelActivity through the launcher above.
            contactsAdapter = ContactsAdapter(
                cliqUser,
                this,
                onLongClick = { item, position ->
                    handleItemLongClick(item, position)
                },
                onClick = { listItem, position ->
                    handleItemClick(listItem, position)
                },
                onEmailInviteClicked = { emailId, name ->
                    handleEmailInvite(emailId, name)
                },
                canAddBot = contactsViewModel.canAddBot,
                restrictEmailId = !canShowEmail || !ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled(),
                isChannelAddParticipantScreen = contactsViewModel.calledFromActivity == ActivityCallerType.CreateChannelActivity.ordinal,
                inviteExternalUserEnabled = contactsViewModel.externalChannelInviteEnabled,
                onInviteExternalUserClicked = {
                    val selectedEmailIds = contactsAdapter?.getSelectedEmails()
                    val fragmentManager = supportFragmentManager
                    InviteUsersByEmailFragment.showInviteForReturnMailIds(
                        containerId = R.id.fragmentContainerView,
                        fm = fragmentManager,
                        cliqUser = cliqUser,
                        prefilled = selectedEmailIds?.toSet()
                    )
                },
                maxLimit = maxLimit,
                onCreateChannelClicked = {
                    val intent = Intent(this@ContactActivity, CreateChannelActivity::class.java)
                        .putExtra("currentuser", cliqUser?.zuid)
                    launcher.launch(intent)
                }
            )

            // Reconciles the adapter's selected emails with the list the email fragment returns.
            // Selected addresses missing from the result are removed. Returned addresses not yet
            // selected are added with the address as both id and name. Selected {a, b} and result
            // [b, c] remove a and add c; an empty or missing result changes nothing.
            if (contactsViewModel.externalChannelInviteEnabled) {
                supportFragmentManager.setFragmentResultListener(
                    "return_email_ids",
                    this@ContactActivity
                ) { requestKey, resultBundle ->
                    if (requestKey == "return_email_ids") {
                        // The result bundle key is selected_emails; the list is compared with the
                        // adapter's selection by plain string equality.
                        val emailIds = resultBundle.getStringArrayList("selected_emails")
                        if (!emailIds.isNullOrEmpty()) {
                            val finalEmailIds: Set<String> = emailIds.toMutableSet()
                            val selectedEmailIds = contactsAdapter?.getSelectedEmails()
                            val deselectedEmailIds =
                                selectedEmailIds?.filter { !finalEmailIds.contains(it) }
                            deselectedEmailIds?.forEach { email ->
                                addOrRemoveMember(email, email, true,-1)
                            }
                            val mailsInCache =
                                emailIds.minus(
                                    contactsAdapter?.getSelectedEmails() ?: emptyList<String>()
                                )
                            mailsInCache.forEach { email ->
                                addOrRemoveMember(email, email, false,-1)
                            }
                        }
                    }
                }
            }
            // Fork mode turns on fork handling in the adapter and shows the view-model title
            // there.
            if (contactsViewModel.isFork) {
                contactsAdapter?.enableFork()
                contactsAdapter?.setTitle(contactsViewModel.title)
            }
            contactsAdapter?.type = contactsViewModel.type
            // First scroll listener. It keeps contactsListScrollState current for the
            // layout-change check and pushes the first visible position into the debounced stream.
            contactsListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    contactsListScrollState = newState
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(rView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rView, dx, dy)

                    // Feeds the debounced first-visible-position stream
                    val manager = contactsListView.layoutManager
                    if (manager is LinearLayoutManager) {
                        val first = linearLayoutManager.findFirstVisibleItemPosition()
                        firstVisibleItemStream.tryEmit(first)
                    }
                }
            })
            // Each list the view model emits goes to a new ContactsResultHandler built with the
            // shared layout manager. collectLatest cancels a still-running block when a newer list
            // arrives, and lifecycleScope stops collection when the activity is destroyed.
            lifecycleScope.launch {
                contactsViewModel.contactsListStream.collectLatest { contactsList ->
                    ContactsResultHandler(this@ContactActivity, linearLayoutManager)(contactsList)
                }
            }
            // Member-picking modes put the adapter into add-member mode from the start. A
            // non-empty includeIds string is parsed into a table and preloaded as chips and
            // selections.
            if (contactsViewModel.isGetMembers || contactsViewModel.isAddMember || contactsViewModel.isFork) {
                contactsAdapter!!.setAddMember(true)
                if (!contactsViewModel.includeIds.isNullOrEmpty()) setInitialMembers(
                    HttpDataWraper.getObject(
                        contactsViewModel.includeIds
                    ) as Hashtable<String, String>?
                )
            } else {
                contactsAdapter?.setAddMember(false)
            }
            // Attached only after the mode and the initial members are set; the title row is then
            // pinned as the adapter's header.
            contactsListView.adapter = contactsAdapter
            if (contactsAdapter != null)
                contactsAdapter?.setPinnedHeader(contactlisttitle)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        // The header is hidden when a chat id is present outside fork mode, or in getMembers mode,
        // and shown otherwise.
        contactsAdapter?.setCanShowHeader(
            !((contactsViewModel.chatId != null && contactsViewModel.chatId!!.isNotEmpty() && !contactsViewModel.isFork) || contactsViewModel.isGetMembers)
        )

        // The newmeeting extra asks the adapter to start a meeting once the adapter is set up.
        if (extras != null && extras.containsKey("newmeeting")) {
            contactsAdapter?.startMeeting()
        }

        // Second scroll listener. Any scroll-state change hides the keyboard. A downward scroll
        // (dy > 0) hides the FAB, and any other delta, including 0, shows it.
        contactsListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    val imm =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(composeToolbar.windowToken, 0)
                } catch (e: Exception) {
                    Log.e(
                        "ZohoCliq",
                        Log.getStackTraceString(e)
                    )
                }
            }

            override fun onScrolled(rView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    // Thanks to isFabShowing, the FAB moves only on the first change of direction;
                    // repeated scrolls the same way do nothing.
                    hideFab()
                } else {
                    showFab()
                }
                super.onScrolled(rView, dx, dy)
                val layoutManager = rView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItem =
                        layoutManager.findFirstVisibleItemPosition()
                    val firstcompletelyvisible =
                        layoutManager.findFirstCompletelyVisibleItemPosition()
                    // True when no part of the first row is hidden: both positions are 0, or both
                    // are -1 for an empty list. Once a row is partly scrolled out, the first
                    // completely visible position becomes 1 and the value turns false.
                    contactsViewModel.isFirstItemCompletelyVisible
                        .value = (firstVisibleItem <= 0 && firstcompletelyvisible <= 0)
                }
            }
        })
        // refreshTheme(false) reapplies the theme without recreating. handleBehaviour runs after
        // the adapter exists, so it can read the adapter's ad hoc mode.
        refreshTheme(false)
        handleBehaviour()
        SDKAnimationUtils.startInviteAnimation(
            cliqUser,
            this@ContactActivity,
            extras1,
            contactInviteFab
        )
        // Presence work is set up only when org presence is enabled. Status changes are pushed to
        // the adapter on the main thread, and two triggers below start fetches.
        val conf1 = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration
        if (conf1.orgPresenceEnabled) {
            userStatusChangeObservable = contactsViewModel.userStatusChangeObserver
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Map<String, TemporaryUserPresence>> {
                    override fun accept(presences: Map<String, TemporaryUserPresence>) {
                        // The presence map from the view model goes straight to the adapter's
                        // notifyUserStatusChange; a null adapter ignores it.
                        if (contactsAdapter != null) contactsAdapter?.notifyUserStatusChange(
                            presences
                        )
                    }
                })
            // When the list grows while not scrolling, refresh its contents
            contactsListView.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
                val h = bottom - top
                val oldH = oldBottom - oldTop
                // Growth counts only after a first measured layout (oldH != 0) and while the list
                // is idle. A height change from 0 to 1200 px does nothing; one from 1200 to 1500
                // px starts ContactPresenceFetchTask on the IO dispatcher.
                if (h > oldH && oldH != 0) {
                    if (contactsListScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            ContactPresenceFetchTask(this@ContactActivity).run()
                        }
                    }
                }
            }
            // Only a position that holds for 350 ms reaches ContactPresenceFetchEvent, so a fling
            // fires once after it settles. collectLatest drops a fetch still running when a newer
            // position arrives.
            lifecycleScope.launch(Dispatchers.IO) {
                firstVisibleItemStream
                    .debounce(350L)
                    .collectLatest { firstVisibleItem ->
                        ContactPresenceFetchEvent(this@ContactActivity)(firstVisibleItem)
                    }
            }
        }
    }

    /**
     * True only when the screen was opened from CreateChannelActivity for an external channel and
     * the user is an org admin or either org policy allows chatting with non-org users.
     */
    private fun isExternalUserInviteEnabled(): Boolean {
        val clientSyncManager = ClientSyncManager.getInstance(cliqUser)
        val clientSyncConfig = clientSyncManager.clientSyncConfiguration

        return (contactsViewModel.calledFromActivity == ActivityCallerType.CreateChannelActivity.ordinal
                && contactsViewModel.cscope == ChannelTypes.EXTERNAL_CHANNEL.channelType)
                &&
                (clientSyncConfig.isOrgAdmin
                        || clientSyncConfig.orgPolicies.chatWithNonOrgUsersInExternalChannelSameDc
                        || clientSyncConfig.orgPolicies.chatWithNonOrgUsersGlobally)
    }

    /**
     * In fork mode with include-participants on, the card stays visible even when no one is
     * picked. With no members and the flag off, it hides.
     */
    internal fun showOrHideCreateBottomView() {
        val addedMembers = contactsAdapter?.getAddedMembersList();
        var count = addedMembers?.size ?: 0

        if (count > 0 || contactsViewModel.includeParticipantSelected) {
            multiSelectBtm.visibility = View.VISIBLE
        } else {
            multiSelectBtm.visibility = View.GONE
        }
    }

    /**
     * Asks the adapter which users in the visible range need presence and passes them to the view
     * model. A layout manager that throws NullPointerException leaves its bound at -1, and a null
     * adapter result also skips the fetch.
     */
    internal fun checkAndInitiatePresenceFetch() {
        var listOfAtRiskUsers: Set<String>? = null
        val layoutManager = contactsListView.layoutManager as LinearLayoutManager
        var firstVisibleItem = -1
        try {
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        } catch (npe: NullPointerException) {

        }
        var lastVisibleItem = -1
        try {
            lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        } catch (npe: NullPointerException) {

        }
        // The adapter's answer is stored in listOfAtRiskUsers through also, and only a non-null
        // set reaches fetchPresence.
        if (firstVisibleItem != -1 && lastVisibleItem != -1 && contactsAdapter != null && ((contactsAdapter?.getPresenceRequiredZuids(
                firstVisibleItem,
                lastVisibleItem
            )).also { listOfAtRiskUsers = it }) != null
        ) {
            contactsViewModel.fetchPresence(
                (listOfAtRiskUsers)!!
            )
        }
    }

     /**
      * Runs after onCreate has assigned btmViewContainer, so the IME listener can attach to it.
      */
     override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Keeps the bottom container above the keyboard while it is shown
        btmViewContainer.applyImeWindowInset { vew, insets ->
            if(insets.isVisible(WindowInsetsCompat.Type.ime())) {
                // Both values are bottom insets in pixels for the current window.
                val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val navBarHeight =
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val layoutParams =
                    vew.layoutParams as ViewGroup.MarginLayoutParams
                // The IME inset also covers the navigation bar area, so subtracting the bar keeps
                // the container just above the keyboard. A 900 px keyboard inset with a 48 px bar
                // gives an 852 px margin; when the keyboard hides, the margin returns to 0.
                layoutParams.bottomMargin = imeHeight - navBarHeight
                vew.layoutParams = layoutParams
            } else {
                val layoutParams =
                    vew.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = 0
                vew.layoutParams = layoutParams
            }
        }
    }

    /**
     * Applies the theme and, when asked, recreates the activity; any exception is logged rather
     * than thrown.
     */
    override fun refreshTheme(isrecreate: Boolean) {
        try {
            ThemeUtil.applyTheme(cliqUser, this as AppCompatActivity)
            if (isrecreate) {
                recreate()
            }
        } catch (exc: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exc))
        }
    }


    /**
     * Sets the title and the ad hoc button by mode. The checks run in order and the thread-window
     * check comes last, so it overrides whatever title an earlier branch set.
     */
    fun handleBehaviour() {
        try {
            if (contactsViewModel.isFork) {
                val title = getString(R.string.chat_actions_fork_title);
                contactsViewModel.updateTitle(title);
                contactsAdapter?.setShowAdhocButton(false);
            } else if (contactsViewModel.calledFromActivity == ActivityCallerType.MyBaseActivity.ordinal
            ) {
                if (contactsAdapter != null) {
                    // From MyBaseActivity, an adapter in ad hoc mode outside group-call mode gets
                    // the create-group title, and group-call mode gets the start-meeting title.
                    // Otherwise the quick-chat title is used, with the ad hoc button shown when
                    // userCount exceeds 1 and isActionEnabled allows it for the module config.
                    if ((contactsAdapter!!).isAdHocMode() && !isStartGroupCall) {
                        val title: String =
                            getString(R.string.chat_contact_create_group)
                        contactsViewModel.updateTitle(title);
                    } else if (isStartGroupCall) {
                        val title: String = getString(R.string.start_meeting)
                        contactsViewModel.updateTitle(title)
                    } else {
                        val title: String = getString(R.string.chat_action_overflow_quick)
                        contactsViewModel.updateTitle(title)
                        val keys: Hashtable<Any, Any> =
                            ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.moduleConfig
                        contactsAdapter?.setShowAdhocButton((userCount > 1
                                && ContactsAdapter.isActionEnabled(
                            null,
                            keys
                        )))

                    }
                } else {
                    // Without an adapter, the generic contacts title is used.
                    val title = getString(R.string.chat_title_activity_contacts)
                    contactsViewModel.updateTitle(title)
                }
            } else if (contactsViewModel.calledFromActivity == ActivityCallerType.ActionsFragment.ordinal) {
                val title = getString(R.string.chat_channel_create_participants_text)
                contactsViewModel.updateTitle(title)
                contactsAdapter?.setShowAdhocButton(false)
            } else if (contactsViewModel.calledFromActivity == ActivityCallerType.CreateChannelActivity.ordinal) {
                val title = getString(R.string.chat_channel_create_participants_text)
                contactsViewModel.updateTitle(title)
                contactsAdapter?.setShowAdhocButton(false)
            }
            if (contactsViewModel.isThreadWindow) {
                val title = getString(R.string.chat_thread_addfollowers)
                contactsViewModel.updateTitle(title)

                contactsAdapter?.setShowAdhocButton(false);
            }
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
    }

    /**
     * Adds the selection to the chat named by chatId. The keys are joined with commas. A channel
     * then goes through the channel service call, and any other chat goes through the view model's
     * addMember in the global scope.
     */
    private fun addChannelMember(ht: Hashtable<*, *>) {

        var members: String? = null
        val keys = ht.keys()

        while (keys.hasMoreElements()) {
            val userChatId = keys.nextElement() as String
            // Builds "id1,id2,..." by concatenation in enumeration order; with an empty table,
            // members stays null.
            members = if (members == null) {
                userChatId
            } else {
                members + "," + userChatId
            }
        }

        val chatObj = ChatServiceUtil.getChatObj(cliqUser, contactsViewModel.chatId)

        // Channel path. The success callback acts only when a channel id comes back. It broadcasts
        // invitedrefresh with message newinvite and that id, writes a positive member count into
        // PCOUNT of the matching local channel row, rejoins the chat and starts a member refresh.
        if (chatObj is ChannelChat) {
            if(isLevel4LogEnabled) {
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.CONTACT_ACTIVITY, LogPurposes.PART_1))
            }
            val activity = this
            val chatChannelId = chatObj.channelid
            loadingProgressDialog.setMessage(resources.getString(R.string.chat_action_channel_addparticipants_loadingmsg))
            loadingProgressDialog.show()
            ChannelServiceUtilKt.addChannelMember(cliqUser, chatChannelId!!, members!!, { count, cid ->
                if (!cid.isNullOrEmpty()) {
                    val invitedintent = Intent("invitedrefresh")
                    val invitebra = Bundle()
                    invitebra.putString("message", "newinvite")
                    invitebra.putString("chid", cid)
                    invitedintent.putExtras(invitebra)
                    LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(invitedintent)
                    if (count != null && count > 0) {
                        val cv = ContentValues()
                        cv.put("PCOUNT", count)
                        CursorUtility.update(activity.cliqUser, CliqSdk.appContext.contentResolver, ZohoChatContract.Channel.CONTENT_URI, cv, "CHATID=?", arrayOf(cid))
                    }
                    // joinWmsChat receives contactsViewModel.chatId with !!, so a chat id is
                    // required on this path.
                    ChatHistoryUtil.joinWmsChat(activity.cliqUser, contactsViewModel.chatId!!)
                    val chatObj = ChatServiceUtil.getChatObj(activity.cliqUser, contactsViewModel.chatId)
                    if (chatObj is ChannelChat) {
                        GetChannelMemberUtil(activity.cliqUser, chatObj.chid, chatObj.channelid).start()
                    }
                }
            }, {
                // Failure callback: it clears isSendClicked so the card can be tapped again, hides
                // the loader and shows the generic error toast.
                isSendClicked = false
                loadingProgressDialog.dismiss()
                ViewUtil.showToastMessage(activity, getString(com.zoho.cliq.chatclient.R.string.chat_error_message))
            })
        } else {
            if (isLevel4LogEnabled && cliqUser != null) {
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.CONTACT_ACTIVITY, LogPurposes.PART_2))
            }
            // Non-channel path, which runs only when at least one key was joined. Both success and
            // server failure wait 500 ms and then finish. An exception instead clears the guard
            // and keeps the screen open.
            if (members != null) {
                loadingProgressDialog.setMessage(resources.getString(R.string.chat_action_channel_addparticipants_loadingmsg))
                loadingProgressDialog.show()
                CliqSdk.globalScope.launch {
                    try {
                        val result = contactsViewModel.addMember(cliqUser, members, contactsViewModel.chatId!!)
                        if (result.isSuccessFul) {
                            ChatHistoryUtil.joinWmsChat(cliqUser, contactsViewModel.chatId!!)
                            ChatServiceUtil.fetchChatMembers(cliqUser, contactsViewModel.chatId)
                            // setResult comes before finish, so the caller sees RESULT_OK on
                            // success; a server failure leaves the default result.
                            setResult(RESULT_OK)
                        } else {
                            if(isLevel4LogEnabled && cliqUser!=null) {
                                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.CONTACT_ACTIVITY, LogPurposes.FAILED, LogPurposes.PART_3)) { builder ->
                                    builder.addCustomId("${result.error}")
                                }
                            }
                            isSendClicked = false
                            loadingProgressDialog.dismiss()
                            // Reads the first error's objString map. An ERRCODE of 2053, cast to
                            // Double and truncated to Int, picks the participant-limit message; an
                            // empty list or any other code picks the common failure text.
                            val errMsg = (result.error as ArrayList<*>).let { errList ->
                                if (errList.isNotEmpty()) {
                                    (errList[0] as Map<*, *>).let { errMap ->
                                        (errMap["objString"] as Map<*, *>).let { objStr ->
                                            if (objStr.containsKey("ERRCODE") && (objStr["ERRCODE"] as Double).toInt() == 2053) {
                                                resources.getString(R.string.max_participant_limit_reached)
                                            } else
                                                resources.getString(R.string.contact_invite_failure_common)
                                        }
                                    }
                                } else
                                    resources.getString(R.string.contact_invite_failure_common)
                            }
                            ViewUtil.showToastMessage(CliqSdk.appContext, errMsg)
                        }
                        // The 500 ms pause runs after the toast call on failure and after
                        // setResult on success, before the screen closes.
                        delay(500)
                        finish()
                    } catch (exception: Exception) {
                        if (cliqUser != null)
                            PNSEvent.log(
                                cliqUser,
                                LogType.CONNECT,
                                LogPurposes.buildExceptionLog(
                                    exception,
                                    LogPurposes.CONTACT_ACTIVITY,
                                    LogPurposes.PART_2
                                )
                            )
                        loadingProgressDialog.dismiss()
                        isSendClicked = false
                        Log.e(
                            "ZohoCliq",
                            android.util.Log.getStackTraceString(exception)
                        )
                    }
                }
            }
        }

    }

    /**
     * Null gives false. Otherwise the whole text must match Android's email pattern, so an address
     * with trailing spaces fails.
     */
    private fun isValidEmail(target: CharSequence?): Boolean {
        return if (target == null) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }

    /**
     * Builds the member string from the selection's keys followed by the second table's keys;
     * selection a, b and extra x give "a,b,x" in enumeration order. The typed title is used only
     * when the header is shown and members are selected. Any exception is logged.
     */
    private fun createChat(ht: Hashtable<*, *>, externaluserslist: Hashtable<*, *>?) {
        try {
            var title: String? = null
            var members: String? = null
            var keys = ht.keys()

            while (keys.hasMoreElements()) {
                val userChatId = keys.nextElement() as String
                members = if (members == null) {
                    userChatId
                } else {
                    members + "," + userChatId
                }
            }
            // Only the new-chat button of the warning sheet passes a second table; the plain
            // create path passes null.
            if (externaluserslist != null) {
                val externalEmailIds = externaluserslist.keys()

                while (externalEmailIds.hasMoreElements()) {
                    val emailId = externalEmailIds.nextElement() as String
                    members = if (members == null) {
                        emailId
                    } else {
                        members + "," + emailId
                    }
                }
            }

            if (contactsAdapter?.canShowHeader() == true && contactsAdapter?.getAddedMembersList()?.isNotEmpty() == true) {
                title = titleEditText.text.toString()
            }

            // The navigate listener opens the SDK's chat activity with the returned bundle.
            val createChatUtil = CreateChatUtil(cliqUser, title, title, members, object : CreateChatUtil.NavigateListener {
                override fun onNavigate(bundle: Bundle) {
                    val activityClass = CliqSdk.chatActivity
                    val intent = Intent(this@ContactActivity, activityClass)
                    intent.putExtras(bundle)
                    // FLAG_ACTIVITY_CLEAR_TOP with FLAG_ACTIVITY_NEW_TASK closes activities above
                    // an existing chat activity instance in the task and delivers the intent to
                    // it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    this@ContactActivity.startActivity(intent)
                }
            })
            // On failure, runs on the UI thread: shows the connection toast, resets isAddClickable
            // and isSendClicked, and swaps the progress bar back to the add button.
            createChatUtil.setCreateChatListener(object : CreateChatUtil.CreateChatListener {
                override fun onChatCreationFailed(errorMsg: String?) {
                    val activity = this@ContactActivity
                    runOnUiThread {
                        ViewUtil.showToastMessage(activity, activity.resources.getString(R.string.cliq_connection_failed))
                        activity.isAddClickable = true
                        activity.isSendClicked = false
                        activity.forkProgressBar.visibility = View.GONE
                        activity.addUserLayout.visibility = View.VISIBLE
                    }
                }

                override fun onChatCreated(chatID: String?) {

                }
            }, true, true)
            createChatUtil.setCallActivity(this)
            createChatUtil.start()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    // Asks to leave an ongoing group call before starting a new one
    private fun openGroupCallDialog(ht: Hashtable<*, *>) {
        // A running group call blocks a new one. If the user is that call's host, the hosting
        // toast ends the flow. Otherwise a dialog offers to end that call and then start the new
        // one; cancel only dismisses.
        var avCallBack = CliqSdk.getAVCallBack()
        val currentUser = avCallBack?.getOngoingGroupCallUser(cliqUser)
        if (currentUser != null) {
            avCallBack = CliqSdk.getAVCallBack()
            if (currentUser.zuid == avCallBack?.getHostId(
                    currentUser
                )
            ) {
                ViewUtil.showToastMessage(
                    this,
                    getString(R.string.chat_groupcall_toast_hosting)
                )
                return
            }
            val alertDialog: AlertDialog.Builder =
                AlertDialog.Builder(this, ThemeUtil.getTheme(cliqUser))
            alertDialog.setTitle(getString(R.string.chat_groupcall_startgroupcall))
            alertDialog.setMessage(getString(R.string.chat_groupcall_leavegroupcalltocreategroupcall))
                .setPositiveButton(
                    resources.getString(R.string.chat_groupcall_makecall),
                    DialogInterface.OnClickListener { _, _ ->
                        var avCallBack = CliqSdk.getAVCallBack()
                        // Ends the running call for its user before building the new call sheet,
                        // all inside the positive button.
                        avCallBack?.endGroupCall(currentUser)
                        startGroupCall(ht)
                    }).setNegativeButton(
                    getString(R.string.vcancel),
                ) { dialog, _ ->
                    dialog.dismiss()
                }.create()
            val dialog = alertDialog.create()
            dialog.show()
            ThemeUtil.setFont(cliqUser, dialog)
            ViewUtil.setAlertDialogButtonColour(dialog, true, false, cliqUser)
            return
        }
        // With no running group call, an active V2 call service still blocks with a toast;
        // otherwise the call sheet opens.
        avCallBack = CliqSdk.getAVCallBack()
        if (avCallBack != null) {
            if (avCallBack.isCallServiceV2Running()) {
                ViewUtil.showToastMessage(
                    this,
                    getString(R.string.chat_groupcall_joinorcreate_whileincall)
                )
                return
            }
        }
        startGroupCall(ht)
    }

    /**
     * Collects the selection's keys as the invitee list and fills a bottom sheet whose rows depend
     * on the module config. With audio or video enabled and new meetings on, only the meeting row
     * is shown. With new meetings off, the audio and video rows appear for whichever is enabled.
     */
    private fun startGroupCall(ht: Hashtable<*, *>) {
        val zuidList = ArrayList<String?>()
        ht.keys().let { its ->
            while (its.hasMoreElements()) {
                // Each key is cast to String as it is added to the list.
                zuidList.add(its.nextElement() as String)
            }
        }
        val dialog = BottomSheetDialog(this)
        val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_groupcall, null)
        val onetoonecall: View = view.findViewById(R.id.zohocalls_start_meeting)
        val groupaudiocall: View = view.findViewById(R.id.groupcall_audio_call)
        val groupvideocall: View = view.findViewById(R.id.groupcall_video_call)

        val syncConfigurations = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration

        val isGroupAudioCallEnabled = syncConfigurations.moduleConfig.isGroupAudioCallEnabled()
        val isGroupVideoCallEnabled = syncConfigurations.moduleConfig.isGroupVideoCallEnabled()

        // With neither audio nor video enabled, only the meeting row is hidden here; the audio and
        // video rows keep the visibility set in the layout.
        if (!isGroupAudioCallEnabled && !isGroupVideoCallEnabled) {
            onetoonecall.visibility = View.GONE
        } else {
            if (isGroupAudioCallEnabled) {
                if (syncConfigurations.isNewMeetingEnabled) {
                    groupvideocall.visibility = View.GONE
                    groupaudiocall.visibility = View.GONE
                    onetoonecall.visibility = View.VISIBLE
                    onetoonecall.findViewById<ImageView>(R.id.groupcall_meetings_icon).setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_ic_meeting,
                            ViewUtil.getAttributeColor(
                                this,
                                R.attr.cliq_chat_subtitletextview
                            )
                        )
                    )
                    onetoonecall.setOnClickListener {
                        performStartNewMeetingAction()
                        dialog.dismiss()
                    }
                } else {
                    groupaudiocall.visibility = View.VISIBLE
                    onetoonecall.visibility = View.GONE
                    groupaudiocall.findViewById<ImageView>(R.id.groupcall_audio_call_icon).setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_ic_mic,
                            ViewUtil.getAttributeColor(this, R.attr.cliq_chat_subtitletextview)
                        )
                    )
                    groupaudiocall.setOnClickListener {
                        performGroupCallAction(
                            false,
                            zuidList
                        )
                        dialog.dismiss()
                    }
                }
            } else {
                groupaudiocall.visibility = View.GONE
            }

            // The video block runs after the audio block, so with both enabled and new meetings
            // on, the same meeting row is configured twice with the same listener.
            if (isGroupVideoCallEnabled) {
                if(syncConfigurations.isNewMeetingEnabled){
                    groupvideocall.visibility = View.GONE
                    groupaudiocall.visibility = View.GONE
                    onetoonecall.visibility = View.VISIBLE
                    onetoonecall.findViewById<ImageView>(R.id.groupcall_meetings_icon).setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_ic_meeting,
                            ViewUtil.getAttributeColor(
                                this,
                                R.attr.cliq_chat_subtitletextview
                            )
                        )
                    )
                    onetoonecall.setOnClickListener {
                        performStartNewMeetingAction()
                        dialog.dismiss()
                    }
                }else {
                    groupvideocall.visibility = View.VISIBLE
                    onetoonecall.visibility = View.GONE
                    groupvideocall.findViewById<ImageView>(R.id.groupcall_video_call_icon).setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_ic_video_action,
                            ViewUtil.getAttributeColor(this, R.attr.cliq_chat_subtitletextview)
                        )
                    )
                    groupvideocall.setOnClickListener {
                        performGroupCallAction(
                            true,
                            zuidList
                        )
                        dialog.dismiss()
                    }
                }
            } else {
                groupvideocall.visibility = View.GONE
            }
        }
        dialog.setContentView(view)
        // The show listener forces the sheet into its expanded state, so it opens at full height.
        dialog.setOnShowListener { dialog1 ->
            val d = dialog1 as BottomSheetDialog
            val bottomSheet =
                d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            // The sheet container is looked up inside the dialog by the Material
            // design_bottom_sheet id.
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Cancelling the sheet clears group-call mode and closes the screen without the discard
        // prompt.
        dialog.setOnCancelListener {
            isStartGroupCall = false
            closeActivity()
        }
        dialog.show()
    }

    /**
     * Requires a network. Online, it clears group-call mode, starts an audio or video call for the
     * given ids with an empty string and null as the two middle arguments, and closes. Offline, it
     * shows a dialog and leaves both the mode and the screen as they are.
     */
    private fun performGroupCallAction(isVideoCall: Boolean, zuidList: java.util.ArrayList<String?>) {
        if (ChatServiceUtil.isNetworkAvailable()) {
            isStartGroupCall = false
            var avCallBack = CliqSdk.getAVCallBack()
            avCallBack?.startGroupCall(this, cliqUser, isVideoCall, "", null, zuidList)
            closeActivity()
            return
        }
        AlertDialog.Builder(this).setMessage(R.string.chat_network_nointernet)
            .setPositiveButton(R.string.ok, null)
            .setCancelable(false).show()
    }

    /**
     * Same network rule as performGroupCallAction, but the AV callback is given only the user.
     */
    private fun performStartNewMeetingAction() {
        if (ChatServiceUtil.isNetworkAvailable()) {
            isStartGroupCall = false
            val avCallBack: AVCallBack? = CliqSdk.getAVCallBack()

            avCallBack?.startGroupCall(cliqUser!!)
            closeActivity()
            return
        }
        AlertDialog.Builder(this).setMessage(R.string.chat_network_nointernet)
            .setPositiveButton(R.string.ok, null).setCancelable(false)
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // With two or more people picked, a discard confirmation appears and only its positive
        // button closes the screen. With zero or one, or no adapter, the screen closes at once.
        if (contactsAdapter != null && contactsAdapter?.getAddedMembersList()?.size!! > 1) {
            val title = resources.getString(R.string.discard_selection)
            val message = resources.getString(R.string.discard_selection_description)
            val positiveButton =
                resources.getString(R.string.chat_reminder_dialog_discard_ok)
            val positiveButtonColor =
                ViewUtil.getAttributeColor(this, R.attr.cliq_system_android_red)
            val negativeButton = resources.getString(R.string.vcancel)
            val details =
                DialogDetails(title, message, positiveButton, negativeButton, positiveButtonColor)
            // The dialog fragment is shown through the support fragment manager with no tag; its
            // negative button leaves the selection and the screen as they are.
            DialogFragmentWithTitleDescription.getNewInstance(cliqUser, details, false,
                object : DialogFragmentWithTitleDescription.OnDialogClick {
                    override fun onPositiveButtonClick() {
                        isStartGroupCall = false
                        closeActivity()
                    }

                    override fun onNegativeButtonClick() {}
                }).show(supportFragmentManager, null)
        } else {
            isStartGroupCall = false
            closeActivity()
        }
    }

    /**
     * Calls super.onBackPressed directly, skipping this class's override and its discard prompt,
     * then hides the keyboard.
     */
    private fun closeActivity() {
        super.onBackPressed()
        ViewUtil.hideSoftKeyboard(this)
    }

    /**
     * Coming back from a launched screen re-enables plain taps and the warning sheet buttons.
     */
    override fun onPostResume() {
        super.onPostResume()
        isAfterLongClick = false
        isClicked = false
        isAddClickable = true
    }

    fun hideFab() {
        if (isFabShowing) {
            isFabShowing = false
            val point = Point()
            window.windowManager.defaultDisplay.getSize(point)
            // distance is the FAB's y minus the display height, so translating by its negation
            // pushes the FAB down by that gap over 300 ms. With y 1800 and a height of 2000, it
            // moves 200 px down; showFab animates translation back to 0 over 500 ms.
            val distance = contactInviteFab.y - point.y
            contactInviteFab.animate().translationYBy(-distance).setDuration(300).start()
        }
    }

    fun showFab() {
        if (!isFabShowing) {
            isFabShowing = true
            contactInviteFab.animate().translationY(0f).setDuration(500).start()
        }
    }

    // Long click starts multi-selection for a direct chat contact, or offers invite/profile otherwise
    private fun handleItemLongClick(map: Map<String, Any?>, position: Int) {
        // Acts only outside add-member mode, and only when both the channel actions config and the
        // user's permission allow creating a group chat.
        try {
            if (!contactsAdapter!!.isAddMember()) {
                isAfterLongClick = true
                val syncConfigurations = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration
                // Takes the fourth component of the sync configuration's destructuring as the
                // channel actions config.
                val (_, _, _, channelActionsConfig) = syncConfigurations
                if (channelActionsConfig.isGroupChatActionEnabled(ChannelActions.Create) && UserPermissionUtils.isGroupChatEnabled()) {
                    val zuid = ZCUtil.getString(map["ZUID"])
                    val email = ZCUtil.getString(map["EMAIL"])
                    val imgS = ZCUtil.getString(map["DNAME"])
                    val chattype = ZCUtil.getInteger(map["CHATTYPE"], 0)
                    val dname = ZCUtil.getDname(cliqUser, zuid, imgS)
                    // A missing SCODE becomes -10. Any negative status on a row with a zuid is
                    // replaced by the adapter's presence-map value when one exists.
                    var status = ZCUtil.getInteger(map["SCODE"], -10)
                    if (status < 0 && !zuid.isNullOrEmpty()) {
                        status = contactsAdapter?.getSCodeFromPresenceMap(zuid) ?: status
                    }
                    if (chattype == 0) {
                        if (channelActionsConfig.isDmEnabled()) {
                            // Only rows with chat type 0 and direct messages enabled get here. A
                            // status of 0 or more, -400 or -600 toggles the person and turns on
                            // add-member mode with the card. -500 with an email offers an invite,
                            // and any other status opens the profile when profile actions are
                            // allowed.
                            if (status >= 0 || status == -400 || status == -600) {
                                // Whether the person is already in the table decides remove or
                                // add, so a second long press on the same row takes them out.
                                if (contactsAdapter!!.getAddedMembersList()!!.containsKey(zuid)) {
                                    addOrRemoveMember(zuid, dname, true, position)
                                } else {
                                    addOrRemoveMember(zuid, dname, false, position)
                                }
                                if (!contactsAdapter!!.isAddMember()) {
                                    contactsAdapter?.setAddMember(true)
                                    multiSelectBtm.visibility = View.VISIBLE
                                    contactsAdapter?.addOrModifyMember(zuid, dname)
                                } else {
                                    contactsAdapter?.addOrModifyMember(zuid, dname)
                                    // In this branch add-member mode was already on. If the toggle
                                    // left the table empty, the mode is dropped unless a
                                    // member-picking mode needs it, and the card hides.
                                    if (contactsAdapter!!.getAddedMembersList()!!.isEmpty()) {
                                        if (!(contactsViewModel.isGetMembers || contactsViewModel.isAddMember || contactsViewModel.isFork)) {
                                            contactsAdapter?.setAddMember(false)
                                        }
                                        multiSelectBtm.visibility = View.GONE
                                    }
                                }
                                contactsAdapter!!.notifyDataSetChanged()
                            } else if (status == -500) {
                                if (!email.isNullOrEmpty()) {
                                    // askInviteOption only builds the dialog; it is shown and
                                    // styled here.
                                    val dialog = askInviteOption(email, dname)
                                    dialog.show()
                                    ThemeUtil.setFont(cliqUser, dialog)
                                    ViewUtil.setAlertDialogButtonColour(
                                        dialog,
                                        true,
                                        false,
                                        cliqUser
                                    )
                                }
                            } else {
                                // The profile opens with the custom enter and idle animations,
                                // receiving the row's zuid, its display name and the user's zuid.
                                if (UserPermissionUtils.isProfileActionsEnabled(cliqUser!!)) {
                                    val myIntent = Intent(this, ProfileActivity::class.java)
                                    myIntent.putExtra("userid", zuid)
                                    myIntent.putExtra("username", dname)
                                    myIntent.putExtra("currentuser", cliqUser!!.zuid)

                                    startActivity(
                                        myIntent,
                                        ActivityOptions.makeCustomAnimation(
                                            this,
                                            R.anim.cliq_enter,
                                            R.anim.cliq_idle
                                        ).toBundle()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }



    /**
     * Routes a tap by mode, checked in this order: the single-pick limit, the repeated-tap guard,
     * the contact extra opening a profile, a non-zero adapter type toggling selection, user rows
     * with chat type 0 or 4, then other rows such as bots.
     */
    private fun handleItemClick(item: Map<String, Any?>, position: Int) {
        try {
            if (maxLimit == 1) {
                // In delegate mode, a confirmation names the requester extra (empty if missing)
                // and the tapped person. Confirming returns RESULT_OK with the same extras layout
                // as the send card, and the popup's cancel action does nothing. Outside delegate
                // mode, taps do nothing at this limit.
                if (isApprovalsDelegate) {
                    val extra = intent.extras
                    val achChannelId = extra?.getString("requester") ?: ""
                    val displayName =  item["DNAME"]
                    val zuid = (item["ZUID"])
                    // Maps the row's ZUID value to its DNAME value exactly as stored, without
                    // conversion, as a one-entry member map.
                    val memberMap = mapOf( zuid to displayName)
                    PopupUtil.titleWithDescription(
                        this,
                        cliqUser!!,
                        getString(R.string.delegate_this_request),
                        getString(R.string.request_will_be_delegated_to, achChannelId, displayName),
                        getString(R.string.approval_delegate),
                        getString(R.string.vcancel),
                        getColor(R.color.cliq_system_android_blue),
                        ViewUtil.getAttributeColor(this, R.attr.cliq_text_Tertiary),
                        {
                            val resultIntent = Intent()
                            resultIntent.putExtra("memlist", HttpDataWraper.getString(memberMap))
                            if (contactsViewModel.includeIds?.isNotEmpty() == true) resultIntent.putExtra(
                                "includeids",
                                "includeids"
                            )
                            if (contactsViewModel.ignoreIds?.isNotEmpty() == true) resultIntent.putExtra(
                                "ignoreids",
                                "ignoreids"
                            )
                            if (extra != null) {
                                val extraReqId = extra.getString("approvalsRequestId")
                                if (extraReqId != null) resultIntent.putExtra(
                                    "approvalsRequestId",
                                    extraReqId
                                )
                            }
                            setResult(RESULT_OK, resultIntent)
                            finish()
                        },
                        {}
                    )

                    return
                }
                return
            } else if (contactsAdapter!!.isAddMember().not()) {
                // Outside add-member mode, the first tap sets isClicked, and later taps return
                // early unless a long press came first; onPostResume clears both flags.
                if (!isAfterLongClick && isClicked) return
                isClicked = true
            }
            var chatType = ZCUtil.getInteger(item["CHATTYPE"], 0)
            val intent = intent
            val bundle = intent.extras
            // The contact extra turns each tap into a profile open, when profile actions are
            // allowed, and nothing else.
            if(bundle !=null && bundle.containsKey("contact")){
                val zuid = ZCUtil.getString(item["ZUID"])
                val dnameStr = ZCUtil.getString(item["DNAME"])
                if (UserPermissionUtils.isProfileActionsEnabled(cliqUser)) {
                    val profileIntent = Intent(this, ProfileActivity::class.java)
                    profileIntent.putExtra("userid", zuid)
                    profileIntent.putExtra("username", dnameStr)
                    profileIntent.putExtra("currentuser", cliqUser!!.zuid)
                    startActivity(
                        profileIntent, ActivityOptions.makeCustomAnimation(
                            this, R.anim.cliq_enter,
                            R.anim.cliq_idle
                        ).toBundle()
                    )
                }
                return
            }
            // Any non-zero adapter type only toggles the person by ZUID, whatever the chat type.
            if (contactsAdapter!!.type != 0) {
                val id = ZCUtil.getString(item["ZUID"])
                val dnameStr = ZCUtil.getString(item["DNAME"])
                addOrRemoveMember(id, dnameStr, contactsAdapter!!.getAddedMembersList().containsKey(id), position)
                return
            }
            else if(chatType == 0 || chatType == 4){
                val username = ZCUtil.getString(item["ZUID"])
                // In an external channel, a row without a ZUID is toggled using its DNAME as both
                // key and name.
                if (username == null || username.isEmpty()) {
                    if (contactsViewModel.cscope == ChannelTypes.EXTERNAL_CHANNEL.channelType) {
                        val dnamestr = ZCUtil.getString(item["DNAME"])
                        val remove = contactsAdapter?.getAddedMembersList()?.containsKey(dnamestr) == true
                        addOrRemoveMember(dnamestr, dnamestr, remove, position)
                        return
                    }
                }
                val userEmail = ZCUtil.getString(item["EMAIL"])
                val zoid = ZCUtil.getString(item["ZOID"])
                val dnameStr = ZCUtil.getString(item["DNAME"])
                val userName = ZCUtil.getDname(cliqUser, username, dnameStr)
                // Same status resolution as the long press: -10 for a missing SCODE, replaced by
                // the adapter's presence entry when negative and a ZUID exists.
                var status = ZCUtil.getInteger(item["SCODE"], -10)
                if (status < 0) {
                    if (username?.isNotEmpty() == true && contactsAdapter != null) {
                        val statusCode = contactsAdapter!!.getSCodeFromPresenceMap(username)
                        if (statusCode != null) status = statusCode
                    }
                }
                val protocol = ZCUtil.getString(item["PROTOCOL"])
                // Rows from another org (orgid differs from ZOID, ignoring case) with a negative
                // status other than -400 and -600 never join the selection. -500 offers an invite
                // when an email exists; any other code opens the profile if allowed.
                if ((status < 0 && status != -400 && status != -600) && !cliqUser!!.orgid.equals(zoid, true)) {
                    if (status != -500){
                        if(UserPermissionUtils.isProfileActionsEnabled(cliqUser!!)) {
                            val profileIntent = Intent(this, ProfileActivity::class.java)
                            profileIntent.putExtra("userid", username)
                            profileIntent.putExtra("username", userName)
                            profileIntent.putExtra("currentuser", cliqUser!!.zuid)
                            startActivity(
                                profileIntent, ActivityOptions.makeCustomAnimation(
                                    this, R.anim.cliq_enter,
                                    R.anim.cliq_idle
                                ).toBundle()
                            )
                        }
                        return
                    }else{
                        if (!userEmail.isNullOrEmpty()) {
                            val dialog = askInviteOption(userEmail, userName)
                            dialog.show()
                            ThemeUtil.setFont(cliqUser, dialog)
                            ViewUtil.setAlertDialogButtonColour(dialog, true, false, cliqUser)
                        }
                        return
                    }
                }
                // In add-member mode, the tap toggles the person and stops before any navigation.
                if (contactsAdapter!!.isAddMember()) {
                    addOrRemoveMember(
                        username,
                        userName,
                        contactsAdapter!!.getAddedMembersList().containsKey(username),
                        position
                    )
                    return
                }
                try {
                    // An id starting with b- opens the chat activity with the row's PROTOCOL value
                    // as chid, adding the display name as title when it is not blank.
                    if (username!!.startsWith("b-")) {
                        val intent = Intent(this, CliqSdk.getChatActivity())
                        val extras = Bundle()
                        extras.putString("chid", protocol)
                        if (userName != null && userName.trim { it <= ' ' }.isNotEmpty()) extras.putString(
                            "title",
                            userName
                        )
                        else if (userName != null && userName.trim { it <= ' ' }.isNotEmpty()
                        ) extras.putString(
                            "title",
                            userName
                        )
                        intent.putExtras(extras)
                        startActivity(intent)
                        finish()
                    } else {
                        // With direct messages disabled, a user row can only open the profile.
                        val dmEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isDmEnabled()
                        if(dmEnabled){
                            // A known chat id opens that chat; otherwise the chat activity is
                            // opened with the zuid instead of a chid. Both finish this screen.
                            val chatId = ChatServiceUtil.getChatIdForUser(cliqUser, username)
                            if (chatId != null && chatId.trim { it <= ' ' }.isNotEmpty()) {
                                val chatIntent = Intent(this, CliqSdk.getChatActivity())
                                val extras = Bundle()
                                extras.putString("chid", chatId)
                                extras.putString("title", userName)
                                chatIntent.putExtras(extras)
                                startActivity(chatIntent)
                                finish()
                                return
                            }
                            val chatIntent = Intent(this, CliqSdk.getChatActivity())
                            val extras = Bundle()
                            extras.putString("zuid" , username)
                            extras.putString("title", userName)
                            chatIntent.putExtras(extras)
                            startActivity(chatIntent)
                            finish()
                        }else{ //Only contacts feature available
                            val profileIntent = Intent(this, ProfileActivity::class.java)
                            profileIntent.putExtra("userid", username)
                            profileIntent.putExtra("username", userName)
                            profileIntent.putExtra("currentuser", cliqUser!!.zuid)
                            startActivity(profileIntent, ActivityOptions.makeCustomAnimation(this,R.anim.cliq_enter,R.anim.cliq_idle).toBundle())
                        }
                    }
                } catch (ex: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(ex))
                }
            }
            //Bots
            else if (contactsAdapter != null && !contactsAdapter!!.isMultipleSelectionEnabled()) {
                val chatid = ZCUtil.getString(item["ID"])
                val botPartStr = ZCUtil.getString(item["bot_participation"])
                val userKey = ZCUtil.getString(item["ZUID"])
                val userName = ZCUtil.getString(item["DNAME"])
                // canAddBot comes from the view model, the same value passed to the adapter in
                // onCreate.
                if(chatType == 3 && contactsViewModel.canAddBot){
                    handleBotParticipant(chatid , userName,botPartStr)
                }
                else{
                    //Open Bot channel
                    val intent = Intent(this, CliqSdk.getChatActivity())
                    val extras = Bundle()
                    extras.putString("chid", userKey)
                    extras.putString("title", userName)
                    intent.putExtras(extras)
                    startActivity(intent)
                    finish()
                }
            }
        } catch (ex: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
        }
    }

    /**
     * Each preloaded pair becomes a chip at position -1 before the adapter receives the table; the
     * card is shown when anything was preloaded.
     */
    private fun setInitialMembers(membersList: Hashtable<String, String>?){
        try{
            val enumerator = membersList?.keys()
            while (enumerator != null && enumerator.hasMoreElements()){
                val key = enumerator.nextElement() as String
                val name = membersList?.get(key)
                addOrRemoveMember(key,name, false,-1)
            }
            // The adapter gets the whole table after the chips are added; a null table is still
            // passed on.
            contactsAdapter?.setInitialMembers(membersList)

            if(membersList != null && membersList.isNotEmpty()){
                multiSelectBtm.visibility = View.VISIBLE
            }

        }catch (ex : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
        }
    }
    /**
     * Keeps the chip row and the adapter's table in step for both add and remove. The table update
     * at the end runs either way, and card visibility then follows the table size. Fork mode
     * re-evaluates the card so that include-participants can keep it visible.
     */
    private fun addOrRemoveMember(
        zuid: String?,
        name: String?,
        isRemove: Boolean,
        position: Int
    ) {
        try {
            // Removal finds the chip by a tag equal to the id, the same tag the chip's own click
            // handler reads back as a String.
            if (isRemove) {
                val view: View =
                    shapeLayout.findViewWithTag(zuid)
                shapeLayout.removeView(view)
            } else {
                // A null id becomes an empty string for the chip; the table update below still
                // uses the original value.
                val view: FrameLayout = MemberLayoutUtil.getLayout(
                    cliqUser,
                    this,
                    zuid ?: "",
                    name,
                    true
                )
                // Stores the list position so removing the chip can refresh that row; -1 is stored
                // for chips not tied to a row, such as preloaded or email entries.
                view.setTag(R.id.tag_pos, position)
                view.setOnClickListener { v: View ->
                    shapeLayout.removeView(v)
                    // Removal through the chip goes straight to the adapter's removeMember rather
                    // than addOrModifyMember, then refreshes that row and the whole list.
                    contactsAdapter?.removeMember(v.tag as String)
                    try {
                        val pos = v.getTag(R.id.tag_pos) as Int
                        contactsAdapter?.notifyItemChanged(pos)
                    } catch (e: Exception) {
                        Log.e(
                            "ZohoCliq",
                            Log.getStackTraceString(e)
                        )
                    }
                    // When removing the chip empties the table, add-member mode ends unless a
                    // member-picking mode needs it, and the card hides. In fork mode,
                    // showOrHideCreateBottomView may show the card again.
                    if (contactsAdapter?.getAddedMembersList() == null || contactsAdapter?.getAddedMembersList()?.isEmpty() == true) {
                        // No members left - leave multi-select unless getting or adding members or forking
                        if (!contactsViewModel.isGetMembers && !contactsViewModel.isAddMember && !contactsViewModel.isFork) {
                            contactsAdapter?.setAddMember(false)
                        }
                        multiSelectBtm.visibility = View.GONE
                        if (contactsViewModel.isFork) {
                            showOrHideCreateBottomView()
                        }
                    } else {
                        multiSelectBtm.visibility = View.VISIBLE
                    }
                    contactsAdapter?.notifyDataSetChanged()
                }

                // Each chip gets a 10 dp left margin on its inner layout.
                val childAt = view.getChildAt(0) as RelativeLayout
                (childAt.layoutParams as FrameLayout.LayoutParams).leftMargin = 10.dp.intPx
                shapeLayout.addView(view)
                // After each layout, the row scrolls fully right so the newest chip is in view.
                shapeLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    horizontalScrollView1!!.fullScroll(
                        View.FOCUS_RIGHT
                    )
                }
            }
            contactsAdapter?.addOrModifyMember(zuid, name)
            if (contactsAdapter?.getAddedMembersList()?.size == 0) {
                if (!contactsViewModel.isGetMembers && !contactsViewModel.isAddMember && !contactsViewModel.isFork) {
                    contactsAdapter?.setAddMember(false)
                }
                multiSelectBtm.visibility = View.GONE
            } else {
                multiSelectBtm.visibility = View.VISIBLE
            }
            if (contactsViewModel.isFork) {
                showOrHideCreateBottomView()
            }
            contactsAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Builds the invite dialog but does not show it; callers show it and apply the font and
     * colours. Inviting shows the loader and sends the single address to
     * ContactsDataHelper.addContact.
     */
    private fun askInviteOption(
        emailId: String,
        username: String?
    ): AlertDialog {
        return AlertDialog.Builder(this, getTheme(cliqUser))
            .setTitle(resources.getString(R.string.chat_dialog_title_invitecontact))
            .setMessage(
                resources.getString(
                    R.string.chat_dialog_message_invitecontact,
                    username
                )
            )
            .setPositiveButton(
                resources.getString(R.string.chat_contact_menu_contactinvite)
            ) { di: DialogInterface, _: Int ->
                try {
                    loadingProgressDialog.setMessage(
                        resources.getString(R.string.chat_action_invite_contact_loadingmsg)
                    )
                    loadingProgressDialog.show()
                    // Success refreshes the contact data and failure shows an error toast. Both
                    // wrap their UI work in runOnUiThread, which posts it to the main thread or
                    // runs it directly when already there.
                    ContactsDataHelper.addContact(
                        cliqUser, listOf(emailId),
                        { _, _ ->
                            runOnUiThread {
                                try {
                                    loadingProgressDialog.dismiss()
                                    contactsViewModel.notifyContactsDataUpdate()
                                } catch (e: Exception) {
                                    Log.e(
                                        "ZohoCliq",
                                        Log.getStackTraceString(e)
                                    )
                                }
                            }
                        },
                        {
                            runOnUiThread {
                                loadingProgressDialog.dismiss()
                                ViewUtil.showToastMessage(
                                    this@ContactActivity,
                                    getString(com.zoho.cliq.chatclient.R.string.chat_error_message)
                                )
                            }
                        }
                    )
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
                // The dialog closes right after the request starts; the loader stays until a
                // callback dismisses it.
                di.dismiss()
            }
            .setNegativeButton(
                resources.getString(R.string.vcancel)
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .create()
    }

    /**
     * Shows a warning only when bot_participation parses and the bot has a name. LISTEN_MESSAGE
     * and SEND_MESSAGE together, or either one alone, each pick their own subtitle; neither gives
     * no message and no dialog.
     */
    private fun handleBotParticipant(
        botId: String?,
        botName: String?,
        botParticipationStr: String?
    ) {
        try {
            val title = getString(R.string.chat_addmember_warning_add_bot_title)
            val positiveText = getString(R.string.chat_addmember_warning_add_bot_positive)
            val negativeText = getString(R.string.vcancel)

            // Parse bot scopes to generate dynamic message
            var message: String? = null
            // bot_participation is a serialized list. A null or empty string, a non-list value or
            // a null name leaves the message null.
            if (botParticipationStr != null && !botParticipationStr.isEmpty()) {
                val objList = HttpDataWraper.getObject(botParticipationStr)
                if (objList is ArrayList<*> && botName != null) {
                    // contains compares the list's elements with these plain strings, so other
                    // scope values in the list have no effect.
                    val hasListenMessage = objList.contains("LISTEN_MESSAGE")
                    val hasSendMessage = objList.contains("SEND_MESSAGE")

                    message = if (hasListenMessage && hasSendMessage) {
                        getString(R.string.chat_addmember_warning_add_bot_subtitle_all, botName)
                    } else if (hasListenMessage) {
                        getString(R.string.chat_addmember_warning_add_bot_subtitle_listen, botName)
                    } else if (hasSendMessage) {
                        getString(R.string.chat_addmember_warning_add_bot_subtitle_send, botName)
                    } else {
                        null
                    }
                }
            }

            if (botId == null || message == null) {
                return
            }

            // Only the positive action does work; the negative action leaves everything as it is.
            SdkAlertDialog.showWarningDialog(
                this,
                cliqUser,
                title,
                message,
                positiveText,
                negativeText,
                object : ChatServiceUtil.WarningActionListener {
                    override fun onPositiveActionClick() {
                        // Confirming adds the bot only when the current chat is a channel. Success
                        // rejoins the chat and refreshes members. Failure clears isSendClicked,
                        // hides the loader and shows an error toast.
                        val chatObj = ChatServiceUtil.getChatObj(cliqUser, contactsViewModel.chatId)
                        if (chatObj is ChannelChat) {
                            loadingProgressDialog.setMessage(
                                resources.getString(R.string.chat_action_channel_addparticipants_loadingmsg)
                            )
                            loadingProgressDialog.show()
                            // Uses the channel id from the chat object and the bot id taken from
                            // the row's ID.
                            ChannelServiceUtilKt.addBotToChannel(
                                cliqUser,
                                chatObj.channelid,
                                botId,
                                {
                                    ChatHistoryUtil.joinWmsChat(cliqUser, contactsViewModel.chatId!!)
                                    val updatedChat = ChatServiceUtil.getChatObj(
                                        cliqUser,
                                        contactsViewModel.chatId
                                    )
                                    if (updatedChat is ChannelChat) {
                                        GetChannelMemberUtil(
                                            cliqUser,
                                            updatedChat.chid,
                                            updatedChat.channelid
                                        ).start()
                                    }
                                },
                                {
                                    isSendClicked = false
                                    loadingProgressDialog.dismiss()
                                    ViewUtil.showToastMessage(
                                        this@ContactActivity,
                                        getString(com.zoho.cliq.chatclient.R.string.chat_error_message)
                                    )
                                }
                            )
                        }
                    }

                    override fun onNegativeActionClick() {
                        // Cancel - do nothing
                    }
                }
            )
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Only request code 1 refreshes the contact data; a return from the settings screen opened by
     * the permission dialog carries its own code and does nothing here.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            contactsViewModel.notifyContactsDataUpdate()
        }
    }

    /**
     * Thread windows show the follower title and subtitle; elsewhere, the message depends on the
     * search key. The external-channel check runs last, so it replaces the message and hides the
     * image in every mode.
     */
    fun updateEmptyStateText(searchKey: String?) {
        if (contactsViewModel.isThreadWindow) {
            emptyStateSearchTitle.setText(
                resources.getString(
                    com.zoho.cliq.chatclient.ui.R.string.addfollowers_title
                )
            )
            emptyStateSearchMsg.setText(
                resources.getString(
                    com.zoho.cliq.chatclient.ui.R.string.addfollowers_subtitle
                )
            )
        } else {
            // A null or empty key shows the initial prompt; any other key shows the no-results
            // text.
            if ((searchKey != null) && !searchKey.isEmpty()) {
                emptyStateSearchMsg.setText(
                    resources.getString(
                        com.zoho.cliq.chatclient.ui.R.string.chat_emptystate_contactsearch_title
                    )
                )
            } else {
                emptyStateSearchMsg.setText(
                    resources.getString(
                        com.zoho.cliq.chatclient.ui.R.string.chat_emptystate_contactsearch_initial
                    )
                )
            }
        }
        if (contactsViewModel.cscope == ChannelTypes.EXTERNAL_CHANNEL.channelType) {
            emptyStateSearchMsg.setText(
                emptyStateSearchMsg.context
                    .getString(com.zoho.cliq.chatclient.ui.R.string.please_enter_the_email_address_of_the_user_you_are_inviting)
            )
            emptyStateImageView.setVisibility(View.GONE)
        }
    }

    /**
     * Adapter callback for an email row; shows the same invite dialog as the list taps, with the
     * same font and button colours.
     */
    private fun handleEmailInvite(EmailId: String, username: String?) {
        val InviteOptions = askInviteOption(EmailId, username)
        InviteOptions.show()
        ThemeUtil.setFont(this.cliqUser, InviteOptions)
        ViewUtil.setAlertDialogButtonColour(InviteOptions, true, false, this.cliqUser)
    }

    /**
     * When the activity goes away, unregisters the popup receiver, disposes the presence
     * subscription and dismisses a warning sheet that is still visible.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(popUpReceiver)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        userStatusChangeObservable?.dispose()
        // Dismissed only when showing, so a closed sheet or one never created is left alone.
        if (warning?.isShowing == true) warning?.dismiss()
    }

    /**
     * PEX event handler for an add-member request. A timeout clears the send guard, hides the
     * loader and shows the timeout toast. onComplete refreshes membership and ends with finish().
     */
    inner class AddMemberHandler : PEXEventHandler {
        override fun onBeforeSend(event: PEXEvent) {
        }

        /**
         * onBeforeSend, onFailure, onSuccess and onProgress have empty bodies; only this method
         * and onComplete change state.
         */
        override fun onTimeOut(event: PEXEvent) {
            isSendClicked = false
            loadingProgressDialog.dismiss()
            ViewUtil.showToastMessage(
                this@ContactActivity, getString(
                    com.zoho.cliq.chatclient.R.string.chat_error_timeout
                )
            )
        }

        override fun onFailure(error: PEXError) {
        }

        override fun onSuccess(response: PEXResponse) {
        }

        override fun onProgress(response: PEXResponse) {
        }

        /**
         * A non-null response rejoins the chat and refreshes members, through GetChannelMemberUtil
         * for a channel or fetchChatMembers otherwise; a null response is only logged.
         */
        override fun onComplete(response: PEXResponse, success: Boolean) {
            try {
                if (response.get() != null) {
                    ChatHistoryUtil.joinWmsChat(cliqUser, contactsViewModel.chatId!!)

                    val chatObj: Chat? = ChatServiceUtil.getChatObj(cliqUser, contactsViewModel.chatId)
                    if (chatObj is ChannelChat) {
                        GetChannelMemberUtil(
                            cliqUser,
                            chatObj.chid,
                            chatObj.channelid
                        ).start()
                    } else {
                        ChatServiceUtil.fetchChatMembers(cliqUser, contactsViewModel.chatId)
                    }
                } else {
                    if (isLevel4LogEnabled) {
                        if (cliqUser != null) {
                            PNSEvent.log(
                                cliqUser, LogType.CONNECT,
                                LogPurposes.buildLogMessage(
                                    LogPurposes.CONTACT_ACTIVITY, LogPurposes.PART_4
                                )
                            )
                        }
                    }
                }
                // For email invites, hides the keyboard and reads a boolean status nested under d
                // and then data in the response table. A table d → data → status true shows the
                // success toast.
                if (isEmailInvite) {
                    runOnUiThread {
                        var status = false
                        try {
                            // Uses the email field's window token, since that field holds the
                            // address being invited.
                            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE)
                                    as InputMethodManager
                            inputManager.hideSoftInputFromWindow(
                                contactInviteText.windowToken,
                                0
                            )
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                        try {
                            // Any missing level or value throws; the exception is logged and
                            // status stays false, which shows the common failure text.
                            if ((response.get() != null)) {
                                val hashTableres = response.get() as Hashtable<Any?, Any?>?
                                val dataObj =
                                    hashTableres!!["d"] as Hashtable<Any?, Any?>?
                                val responseData = dataObj!!["data"] as Hashtable<Any?, Any?>?
                                status = (responseData!!["status"] as Boolean?)!!
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                        val msg = if (status) {
                            resources.getString(
                                com.zoho.cliq.chatclient.ui.R.string.contact_invite_success
                            )
                        } else {
                            resources.getString(
                                com.zoho.cliq.chatclient.ui.R.string.contact_invite_failure_common
                            )
                        }
                        ViewUtil.showToastMessage(CliqSdk.getAppContext(), msg)
                    }
                }
            } catch (e: WMSCommunicationException) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            } catch (e: PEXException) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            // Runs after the try, including when a WMSCommunicationException or PEXException was
            // caught, so the screen closes whatever the response.
            finish()
        }
    }
}
