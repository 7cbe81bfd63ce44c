/*
 * Shows the details of a call-history entry, a bot voice alert or a meeting, and starts chats,
 * profiles, one-to-one calls and group meetings from that screen. onCreate reads the intent extras
 * and, unless isStartCall is set, runs one of three view-model init paths. It then renders
 * CallsInfoContent inside CliqTheme, which reads the Compose state fields that refreshTheme and
 * onConfigurationChanged update. Each call action checks the module config flags, then any ongoing
 * group call reported by the AV callback, then network and runtime permissions, before the
 * callback starts the call. onRequestPermissionsResult resumes a meeting start using the isVideo
 * flag that was stored when the user picked audio or video. Back presses close the bottom sheet
 * first, and text-to-speech is stopped on pause and cleared on destroy.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.domain.entities.CallTabType
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isAudioCallEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupAudioCallEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupVideoCallEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isVideoCallEnabled
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.getTheme
import com.zoho.cliq.chatclient.ui.media.AudioPlayer
import com.zoho.cliq.chatclient.ui.ui.viewmodels.CallsViewModel
import com.zoho.cliq.chatclient.ui.util.DecorViewUtil
import com.zoho.cliq.chatclient.ui.util.SdkAlertDialog
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.ManifestPermissionUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CallsInfoActivity: Hilt_CallsInfoActivity() {

    /**
     * Scoped to this activity, so it survives configuration changes; onCreate loads it with the
     * call, bot-alert or meeting data through one of its init methods.
     */
    val viewModel : CallsViewModel by viewModels()

    /**
     * Delegates every read to the view model, so it can only be used once the activity is attached
     * and viewModel can be created.
     */
    val currentUser: CliqUser
        get() = viewModel.currentUser

    /**
     * Compose state read inside setContent; writing any of these recomposes CliqTheme with the new
     * value. These defaults only last until refreshTheme runs in onCreate.
     */
    val themeId =  mutableStateOf(1)
    val isLightTheme = mutableStateOf(true)
    val useAppFont = mutableStateOf(true)
    /**
     * Starts from app colour 1, but the composition in setContent overwrites it: the user's custom
     * theme colour when one exists, otherwise null.
     */
    val themeColor: MutableState<androidx.compose.ui.graphics.Color?> =
        mutableStateOf(HexToJetpackColor.getColor(getAppColor(1)))

    /**
     * Both lateinit fields are never assigned in this class; reading either before something
     * assigns it throws UninitializedPropertyAccessException.
     */
    @OptIn(ExperimentalMaterialApi::class)
    lateinit var sheetState: ModalBottomSheetState
    lateinit var bottomSheetScope: CoroutineScope
    /**
     * Read by onBackPressedCallback to decide whether back closes the sheet; the callback resets
     * it to false after closing.
     */
    var isBottomSheetOpen = false
    /**
     * Set to true only in the bot voice alert branch of onCreate.
     */
    var isBotInfo = false
    /**
     * Remembers the audio/video choice from the group-call sheet, because
     * onRequestPermissionsResult receives no such flag and needs it to know whether the camera is
     * also required.
     */
    private var isVideo = false

    /**
     * Continues a meeting start after a permission prompt. It does not look at requestCode or
     * permissions; it branches on isVideo. Example: a video start where only RECORD_AUDIO was
     * requested returns [GRANTED]; the camera is still missing, so CAMERA is requested with code
     * 15823. The next callback, [GRANTED] for CAMERA, finds both granted and starts the meeting.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // An empty result, such as a cancelled prompt, skips all handling, and only the super call
        // runs.
        if (grantResults.isNotEmpty()) {
            val avCallBack = CliqSdk.getAVCallBack()
            var allGranted = true
            for (grantResult in grantResults) {
                // allGranted latches: after the first denied entry it stays false, and neither
                // branch below runs for that or any later entry.
                allGranted = allGranted && grantResult == PackageManager.PERMISSION_GRANTED
                if (isVideo && allGranted) {
                    if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Chains a second prompt for the camera; its result comes back through
                        // this same method.
                        ActivityCompat.requestPermissions(
                            this, arrayOf(Manifest.permission.CAMERA),
                            15823
                        )
                    } else if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // The meeting title is the personal-meeting string formatted with the
                        // current user's display name; the last argument is passed as null.
                        avCallBack?.startGroupCall(
                            currentUser,
                            isVideo,
                            resources.getString(
                                R.string.zohocalls_personal_meeting_title,
                                ZCUtil.getDname(currentUser)
                            ), null
                        )
                    }
                } else if (!isVideo && allGranted) {
                    // Audio meetings need only the microphone.
                    if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        avCallBack?.startGroupCall(
                            currentUser,
                            isVideo,
                            resources.getString(
                                R.string.zohocalls_personal_meeting_title,
                                ZCUtil.getDname(currentUser)
                            ), null
                        )
                    }
                }
            }
        }

        // Called after the handling so the framework's own dispatch of the result still happens.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Builds and shows the group-call bottom sheet from dialog_groupcall. If neither group audio
     * nor group video is enabled, only the start-meeting row is hidden, and the audio and video
     * rows keep their layout visibility without click handlers. Otherwise all three rows are
     * hidden. A row is shown again only when both its module flag and isNewMeetingEnabled are
     * true. Example: group audio on, group video off and new meeting on leaves only the audio row
     * visible. Tapping a row dismisses the sheet and runs performStartNewMeetingAction.
     */
    fun startGroupCall() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val commonbottomsheetview = LayoutInflater.from(this)
            .inflate(R.layout.dialog_groupcall, null) as View
        val zohocalls_start_meeting: View =
            commonbottomsheetview.findViewById(R.id.zohocalls_start_meeting)

        val view_audio_call: View = commonbottomsheetview.findViewById(R.id.groupcall_audio_call)
        val view_video_call: View = commonbottomsheetview.findViewById(R.id.groupcall_video_call)

        val clientSyncConfigurations =
            ClientSyncManager.getInstance(currentUser).clientSyncConfiguration
        if (!clientSyncConfigurations.moduleConfig.isGroupAudioCallEnabled() && !clientSyncConfigurations.moduleConfig.isGroupVideoCallEnabled()
        ) {
            zohocalls_start_meeting.visibility = View.GONE
        } else {
            // Hiding everything first means each row reappears only when all of its checks pass.
            view_audio_call.visibility = View.GONE
            view_video_call.visibility = View.GONE
            zohocalls_start_meeting.visibility = View.GONE
            if (clientSyncConfigurations.moduleConfig.isGroupAudioCallEnabled()) {
                if (clientSyncConfigurations.isNewMeetingEnabled) {
                    view_audio_call.visibility = View.VISIBLE
                    val imageView =
                        view_audio_call.findViewById<ImageView>(R.id.groupcall_audio_call_icon)
                    // The icon is tinted with the theme attribute colour, so it matches the
                    // current light or dark theme.
                    val groupcall_audio_call = ViewUtil.changeDrawableColor(
                        R.drawable.cliq_ic_mic,
                        ViewUtil.getAttributeColor(this, R.attr.cliq_chat_subtitletextview)
                    )
                    imageView.setImageDrawable(groupcall_audio_call)
                    view_audio_call.setOnClickListener { view ->
                        bottomSheetDialog.dismiss()
                        // isVideo must be set before the action runs, because a permission prompt
                        // started there is finished by onRequestPermissionsResult, which reads
                        // this field.
                        isVideo = false
                        performStartNewMeetingAction(false)
                    }
                }
            } else {
                view_audio_call.visibility = View.GONE
            }
            if (clientSyncConfigurations.moduleConfig.isGroupVideoCallEnabled()) {
                if (clientSyncConfigurations.isNewMeetingEnabled) {
                    view_video_call.visibility = View.VISIBLE
                    val imageView =
                        view_video_call.findViewById<ImageView>(R.id.groupcall_video_call_icon)
                    // Same tinting as the audio row, applied to the video icon.
                    val groupcall_audio_call = ViewUtil.changeDrawableColor(
                        R.drawable.cliq_ic_video_action,
                        ViewUtil.getAttributeColor(this, R.attr.cliq_chat_subtitletextview)
                    )
                    imageView.setImageDrawable(groupcall_audio_call)
                    view_video_call.setOnClickListener { view ->
                        bottomSheetDialog.dismiss()
                        isVideo = true
                        performStartNewMeetingAction(true)
                    }
                }
            } else {
                view_video_call.visibility = View.GONE
            }
        }

        bottomSheetDialog.setContentView(commonbottomsheetview)
        // On show, the sheet's frame is forced to STATE_EXPANDED so the whole sheet is visible
        // instead of stopping at the peek height.
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<View>(
                R.id.design_bottom_sheet
            ) as FrameLayout
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Cancelling, for example with a tap outside, hides the dialog.
        bottomSheetDialog.setOnCancelListener { dialogInterface -> bottomSheetDialog.hide() }
        bottomSheetDialog.show()
    }
    /**
     * Starts a new group meeting, checked in this order: network; an ongoing group call, which
     * either blocks the start if this user hosts it or asks to leave it first; any other running
     * call service; then permissions. Only when every check passes is startGroupCall called
     * directly. Example: no ongoing group call, no running service, audio chosen and the
     * microphone already granted leads straight to startGroupCall.
     */
    private fun performStartNewMeetingAction(isVideo: Boolean) {
        if (ChatServiceUtil.isNetworkAvailable()) {
            val user = CliqSdk.getAVCallBack()?.getOngoingGroupCallUser(
                currentUser
            )
            if (user != null) {
                // The user is the host when their zuid equals the host id of the ongoing call; in
                // that case only a toast is shown.
                if (user.zuid == CliqSdk.getAVCallBack()?.getHostId(user)) {
                    ViewUtil.showToastMessage(
                        this,
                        getString(R.string.chat_groupcall_toast_hosting)
                    )
                    return
                }
                val builder = AlertDialog.Builder(this, getTheme(currentUser))
                builder.setTitle(getString(R.string.chat_groupcall_startgroupcall))
                builder.setMessage(getString(R.string.chat_groupcall_leavegroupcalltocreategroupcall))
                builder.setPositiveButton(
                    resources.getString(R.string.chat_groupcall_makecall)
                ) { dialogInterface: DialogInterface?, i: Int ->
                    CliqSdk.getAVCallBack()?.endGroupCall(user)
                    CliqSdk.getAVCallBack()?.startGroupCall(
                        currentUser,
                        isVideo,
                        resources.getString(
                            R.string.zohocalls_personal_meeting_title,
                            ZCUtil.getDname(currentUser)
                        ),
                        null
                    )
                }
                builder.setNegativeButton(getString(R.string.vcancel)) { dialogInterface, i ->
                    dialogInterface!!.dismiss()
                }
                builder.create()
                val alertDialog = builder.create()
                alertDialog.show()
                ThemeUtil.setFont(currentUser, alertDialog)
                ViewUtil.setAlertDialogButtonColour(alertDialog, true, false, currentUser)
            } else if (CliqSdk.getAVCallBack()?.isCallServiceV2Running() == true) {
                ViewUtil.showToastMessage(
                    this,
                    getString(R.string.chat_groupcall_joinorcreate_whileincall)
                )
            } else {
                // Video needs both the microphone and the camera. Each permission is handled
                // separately: a blocked one shows the SDK alert dialog, and a missing one is
                // requested with code 15823. Both checks run in the same pass.
                if (isVideo) {
                    if (ActivityCompat.checkSelfPermission(
                            this, Manifest.permission.RECORD_AUDIO
                        ) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                            this, Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        if (ManifestPermissionUtil.containsBlockPermission(Manifest.permission.RECORD_AUDIO)) {
                            SdkAlertDialog.getAlertDialog(
                                currentUser, this,
                                15823,
                                resources.getString(R.string.chat_dialog_send_recording)
                            )
                        } else {
                            if (ActivityCompat.checkSelfPermission(
                                    this,
                                    Manifest.permission.RECORD_AUDIO
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                ActivityCompat.requestPermissions(
                                    this, arrayOf(Manifest.permission.RECORD_AUDIO),
                                    15823
                                )
                            }
                        }
                        if (ManifestPermissionUtil.containsBlockPermission(Manifest.permission.CAMERA)) {
                            SdkAlertDialog.getAlertDialog(
                                currentUser, this,
                                15823,
                                resources.getString(R.string.chat_dialog_send_recording)
                            )
                        } else {
                            if (ActivityCompat.checkSelfPermission(
                                    this,
                                    Manifest.permission.CAMERA
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                ActivityCompat.requestPermissions(
                                    this, arrayOf(Manifest.permission.CAMERA),
                                    15823
                                )
                            }
                        }
                    } else {
                        CliqSdk.getAVCallBack()?.startGroupCall(
                            currentUser,
                            isVideo,
                            resources.getString(
                                R.string.zohocalls_personal_meeting_title,
                                ZCUtil.getDname(currentUser)
                            ), null
                        )
                    }
                } else {
                    // Audio needs only the microphone. It uses code 15822; a blocked permission
                    // shows the alert dialog, otherwise the permission is requested.
                    if (ActivityCompat.checkSelfPermission(
                            this, Manifest.permission.RECORD_AUDIO
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        if (ManifestPermissionUtil.containsBlockPermission(Manifest.permission.RECORD_AUDIO)) {
                            SdkAlertDialog.getAlertDialog(
                                currentUser, this,
                                15822,
                                resources.getString(R.string.chat_dialog_send_recording)
                            )
                        } else {
                            ActivityCompat.requestPermissions(
                                this, arrayOf(Manifest.permission.RECORD_AUDIO),
                                15822
                            )
                        }
                    } else {
                        CliqSdk.getAVCallBack()?.startGroupCall(
                            currentUser,
                            isVideo,
                            resources.getString(
                                R.string.zohocalls_personal_meeting_title,
                                ZCUtil.getDname(currentUser)
                            ), null
                        )
                    }
                }
            }
        } else {
            // Without a network the user sees a non-cancelable dialog with only OK, and nothing is
            // started.
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.chat_network_nointernet)
                .setPositiveButton(R.string.ok, null)
                .setCancelable(false).show()
        }
    }

    /**
     * Dispatches a button tap from the Compose content. Chat looks up an existing chat id for the
     * user. If one is found, the chat activity opens with "chid"; otherwise it opens with "zuid"
     * and the chat activity resolves it. Audio and video both go to makeCall, with the flag taken
     * from the type. ProfileInfo opens the profile, and any other type is ignored.
     */
    fun onClick(clickType: ButtonType, zuId : String, name : String){
        when(clickType){
            ButtonType.Chat->{
                val chatID = ChatServiceUtil.getChatIdForUser(null, zuId)
                if (!chatID.isNullOrBlank()) {
                    val intent = Intent(this, CliqSdk.getChatActivity())
                    val b = Bundle()
                    b.putString("chid", chatID)
                    b.putString("title", name)
                    intent.putExtras(b)
                    startActivity(intent)
                } else {
                    val intent = Intent(this, CliqSdk.getChatActivity())
                    val b = Bundle()
                    b.putString("zuid", zuId)
                    b.putString("title", name)
                    intent.putExtras(b)
                    startActivity(intent)
                }
            }
            // Example: ButtonType.VideoCall gives makeCall(zuId, name, true).
            ButtonType.AudioCall, ButtonType.VideoCall -> {
                makeCall(zuId, name, clickType == ButtonType.VideoCall)
            }
            ButtonType.ProfileInfo -> {
                getProfileInfo(zuId,name)
            }
            else -> {

            }
        }
    }

    /**
     * Thin wrapper that places a one-to-one audio call through makeCall.
     */
    fun initiateAudioCall(zuId: String, name: String) {
        makeCall(zuId, name, false)
    }
    /**
     * Opens the chat activity directly with a known chat id and title, with no lookup.
     */
    fun meetingChat(chatId : String, chatTitle: String){
        val intent = Intent(this, CliqSdk.getChatActivity())
        val b = Bundle()
        b.putString("chid", chatId)
        b.putString("title", chatTitle)
        intent.putExtras(b)
        startActivity(intent)
    }

    /**
     * Thin wrapper that places a one-to-one video call through makeCall.
     */
    fun initiateVideoCall(zuId: String, name: String) {
        makeCall(zuId, name, true)
    }

    /**
     * Places a one-to-one call. First the module config must allow the chosen type: a video call
     * with video calls disabled only shows a toast and returns. If a group call is ongoing, a host
     * gets a toast, and anyone else gets a dialog that leaves the group call before calling.
     * Otherwise the AV callback's makeCall runs at once, with "Call History" as the last argument.
     */
    private fun makeCall(zuId: String, name: String, isVideoCall: Boolean){
        val clientSyncConfigurations =
            ClientSyncManager.getInstance(currentUser).clientSyncConfiguration

        if ((isVideoCall && !clientSyncConfigurations.moduleConfig.isVideoCallEnabled()) ||
            (!isVideoCall && !clientSyncConfigurations.moduleConfig.isAudioCallEnabled())
        ) {
            ViewUtil.showToastMessage(
                this,
                getString(R.string.call_history_audio_video_call_disabled)
            )
            return
        }
        val avCallBack = CliqSdk.getAVCallBack()
        val user = avCallBack?.getOngoingGroupCallUser(currentUser)
        if(user!=null){
            if(user.zuid == avCallBack?.getHostId(user)){
                ViewUtil.showToastMessage(this,getString(R.string.chat_groupcall_toast_hosting))
                return
            }
            val builder = AlertDialog.Builder(this, getTheme(currentUser))
            builder.setTitle(getString(R.string.chat_groupcall_startcall))
            builder.setMessage(getString(R.string.chat_groupcall_leavegroupcalltocreatecall))
            builder.setPositiveButton(
                resources.getString(R.string.chat_groupcall_makecall)
            ) { dialogInterface: DialogInterface?, i: Int ->
                avCallBack?.endGroupCall(user)
                // Runs only on the positive button: the ongoing group call is ended first, then
                // the one-to-one call is made.
                avCallBack?.makeCall(this, currentUser, zuId, name, isVideoCall, "Call History")
            }
            builder.setNegativeButton(getString(R.string.vcancel)) { dialogInterface, i ->
                dialogInterface.dismiss()
            }
            val alertDialog = builder.create()
            alertDialog.show()
            ThemeUtil.setFont(currentUser, alertDialog)
            ViewUtil.setAlertDialogButtonColour(alertDialog, true,false, currentUser)
            // This return makes the direct makeCall below run only when there is no ongoing group
            // call.
            return
        }
        avCallBack?.makeCall(this, currentUser, zuId, name, isVideoCall, "Call History")
    }

    /**
     * Opens ProfileActivity unless the name is exactly "External User", in which case nothing
     * happens. The current user's zuid is passed as "currentuser" next to the target's id and
     * name.
     */
    fun getProfileInfo(zuId: String, name: String) {
        if (name != "External User") {
            val i = Intent(this, ProfileActivity::class.java)
            val b = Bundle()
            b.putString("currentuser", currentUser.zuid)
            b.putString("userid", zuId)
            b.putString("username", name)
            i.putExtras(b)
            startActivity(i)
        }
    }
    /**
     * Copies the user's theme number, dark flag and app-font setting into the Compose state, then
     * sets the status bar. The third argument is true only for dark themes. onCreate calls this
     * before setContent so the first composition already uses the user's theme.
     */
    override fun refreshTheme(isrecreate: Boolean) {
        themeId.value = ColorConstants.getThemeNo(currentUser)
        isLightTheme.value = !ColorConstants.isDarkTheme(currentUser)
        useAppFont.value = ThemeUtil.isAppFontEnabled(currentUser)
        if (isLightTheme.value) {
            DecorViewUtil.setStatusBar(this, currentUser, false, false)
        } else {
            DecorViewUtil.setStatusBar(this, currentUser, true, false)
        }
    }

    /**
     * Registered as enabled. While the sheet is open, back closes it, clears the flag and restores
     * the bar colours with cliq_surface_White2. Otherwise the callback disables itself and
     * dispatches back again, so the next handler or the default finish runs. Once disabled it
     * stays disabled, so later back presses no longer check the sheet.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isBottomSheetOpen) {
                CloseBottomSheet(this@CallsInfoActivity).invoke()
                isBottomSheetOpen = false
                ViewUtil.setStatusAndNavigationBarColour(
                    window,
                    this@CallsInfoActivity,
                    viewModel.currentUser,
                    R.attr.cliq_surface_White2
                )
            } else {
                // Disabling first is required: without it, onBackPressed would route back into
                // this same callback again.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }
    
    /**
     * Reads the extras, initialises the view model, applies the theme, registers back handling and
     * sets the Compose content, in that order.
     */
    @ExperimentalMaterialApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These vals have no initial value; each one is assigned at most once, inside a single
        // branch of the when below.
        val userId : String?
        val meetingTitle : String?
        val participants :Int?
        val startTime : Long?
        val endTime : Long?
        val chatId : String?
        var meetingParticipantsInfoJson: String? = null
        var isStartCall = false
        val recording :Boolean?
        val whiteBoard : Boolean?
        val notes : Boolean?
        val nrsId : String?
        val sessionId : String?
        var callType: String? = null
        var callId: String? = null
        var startTimeLong : Long? = null
        var tabType: String? = null
        var userName: String? = null

        var botAlertId:String?=null
        // With no extras at all, no init path runs, but theme, back handling and content are still
        // set.
        intent.extras?.let { bundle ->
            callType = bundle.getString(ARGUMENT_CALL_TYPE)
            meetingParticipantsInfoJson = bundle.getString(ARGUMENT_MEETING_PARTICIPANTS_INF0)
            isStartCall = bundle.getBoolean("isStartCall",false)
            // When isStartCall is true, no view-model init runs; the flag is passed on to
            // CallsInfoContent instead.
            if(!isStartCall){
                when(callType){
                    CALL_TYPE_DIRECT -> {
                        // Each `?: return` returns from onCreate itself, not just from the let
                        // block. A missing required extra therefore skips refreshTheme, the back
                        // callback and setContent.
                        userId = bundle.getString(ARGUMENT_USER_ID) ?: return
                        userName = bundle.getString(ARGUMENT_USER_NAME) ?: return
                        callId = bundle.getString(ARGUMENT_CALL_ID) ?: return
                        // A missing start time becomes 0.
                        startTimeLong = bundle.getLong(ARGUMENT_CALL_START_TIME,0)
                        tabType = bundle.getString(TAB_TYPE) ?: return
                        // Maps the tab extra to CallTabType. Any value that is not all, missed or
                        // event becomes LiveEvents; for example "missed_tab" gives MissedCall.
                        val type = when (tabType) {
                            ALL_TAB -> {
                                CallTabType.All
                            }
                            MISSED_TAB -> {
                                CallTabType.MissedCall
                            }
                            EVENT_TAB -> {
                                CallTabType.Events
                            }
                            else -> { // LIVE_EVENT_TAB
                                CallTabType.LiveEvents
                            }
                        }
                        // init must come before getCallGroup, because it supplies the call id,
                        // time, user and tab that the group lookup runs on.
                        viewModel.init(callId, startTimeLong, userName, userId, type)
                        viewModel.getCallGroup()
                    }
                    CALL_TYPE_BOT_VOICE_ALERT -> {
                        userId = bundle.getString(ARGUMENT_USER_ID) ?: return
                        callId = bundle.getString(ARGUMENT_CALL_ID) ?: return
                        startTimeLong = bundle.getLong(ARGUMENT_CALL_START_TIME,0)
                        tabType = bundle.getString(TAB_TYPE) ?: return
                        userName = bundle.getString(ARGUMENT_USER_NAME) ?: return
                        // Unlike the other extras here, the chat id and bot alert id are optional
                        // and may be null. This chatId is a local that shadows the outer one.
                        val chatId = bundle.getString(ARGUMENT_CHAT_ID)
                        botAlertId = bundle.getString(BOT_ALERT_ID)
                        isBotInfo = true
                        val type = when (tabType) {
                            ALL_TAB -> {
                                CallTabType.All
                            }
                            MISSED_TAB -> {
                                CallTabType.MissedCall
                            }
                            EVENT_TAB -> {
                                CallTabType.Events
                            }
                            else -> { // LIVE_EVENT_TAB
                                CallTabType.LiveEvents
                            }
                        }
                        viewModel.botVoiceAlertInit(callId,startTimeLong , userId, type,  userName, chatId,  botAlertId )
                        viewModel.getCallGroup()
                    }
                    else -> {
                        // This branch handles CALL_TYPE_MEETING and also any other or null call
                        // type. Only the title and meeting type are required. Counts and times
                        // default to 0, and chat, nrs and session ids default to "". getCallGroup
                        // is not called on this path.
                        meetingTitle = bundle.getString(ARGUMENT_MEETING_TITLE) ?: return
                        participants = bundle.getInt(ARGUMENT_MEETING_PARTICIPANTS, 0)
                        startTime = bundle.getLong(ARGUMENT_MEETING_START_TIME,0)
                        endTime = bundle.getLong(ARGUMENT_MEETING_END_TIME,0)
                        chatId = bundle.getString(ARGUMENT_CHAT_ID) ?: ""
                        // the meeting type is kept in tabType and handed to the content as well
                        tabType = bundle.getString(ARGUMENT_MEETING_TYPE) ?: return
                        recording = bundle.getBoolean(ARGUMENT_RECORDING,false)
                        whiteBoard = bundle.getBoolean(ARGUMENT_WHITE_BOARD,false)
                        notes = bundle.getBoolean(ARGUMENT_NOTES,false)
                        nrsId = bundle.getString(ARGUMENT_NRS_ID) ?: ""
                        sessionId = bundle.getString(SESSION_ID) ?: ""
                        viewModel.meetingInit(meetingTitle,startTime,endTime,participants,chatId,tabType,recording,notes,whiteBoard,nrsId,sessionId)
                    }
                }
            }
        }
        // Runs before setContent so the first composition already uses the user's theme.
        refreshTheme(false)
        // Registered with this activity as lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this@CallsInfoActivity, onBackPressedCallback)

        setContent {
            // Recomputed on each composition, so a theme colour added or removed since the last
            // one takes effect.
            themeColor.value =
                if (ThemeUtil.isThemeExist(currentUser))
                    HexToJetpackColor.getColor(ThemeUtil.getThemeColor(currentUser))
                else
                    null
            CliqTheme(
                color = themeColor.value,
                themeId = themeId.value,
                isLightTheme = isLightTheme.value,
                useAppFont = useAppFont.value,
            ) {
                // The activity is passed in so the content can call back into onClick, makeCall
                // wrappers, navigateToChat and the other public methods.
                CallsInfoContent(this@CallsInfoActivity,callType,isStartCall,meetingParticipantsInfoJson, tabType)
            }
        }
    }

    /**
     * Intent extra keys and values shared with whatever starts this activity; senders must use
     * exactly these strings. Only CALL_TYPE_DIRECT and CALL_TYPE_BOT_VOICE_ALERT are matched
     * explicitly in onCreate; every other call type takes the meeting path.
     */
    companion object{
        const val ARGUMENT_CALL_TYPE ="call_type"
        const val ARGUMENT_USER_ID ="call_history_user_id"
        const val ARGUMENT_USER_NAME ="call_history_user_name"
        const val ARGUMENT_CALL_ID ="call_history_call_id"
        const val ARGUMENT_CALL_START_TIME ="call_history_start_time"
        const val TAB_TYPE ="type_type"
        const val CALL_TYPE_DIRECT ="DirectCall"
        const val CALL_TYPE_MEETING ="Meeting"
        const val ARGUMENT_MEETING_PARTICIPANTS_INF0 ="meeting_participants_info"
        const val ARGUMENT_MEETING_TITLE ="meeting_title"
        const val ARGUMENT_MEETING_PARTICIPANTS ="meeting_participants"
        const val ARGUMENT_MEETING_START_TIME ="meeting_start_time"
        const val ARGUMENT_MEETING_END_TIME ="meeting_end_time"
        const val ARGUMENT_MEETING_TYPE ="meeting_type"
        const val ARGUMENT_RECORDING ="recording"
        const val ARGUMENT_WHITE_BOARD ="white_board"
        const val ARGUMENT_NOTES ="notes"
        const val ARGUMENT_NRS_ID ="nrs_id"
        const val ARGUMENT_NOT_SHOW_PARTICIPANTS ="not_show_participants"
        const val ARGUMENT_SHOW_PARTICIPANTS ="show_participants"
        const val ARGUMENT_CHAT_ID ="chat_id"

       const val SESSION_ID="session_id"

        /**
         * Tab values compared in onCreate; LIVE_EVENT_TAB is never compared and reaches LiveEvents
         * through the else branch.
         */
        const val ALL_TAB ="all_tab"

        const val MISSED_TAB ="missed_tab"

        const val EVENT_TAB ="event_tab"

        const val LIVE_EVENT_TAB ="live_event_tab"

        /**
         * Selects the bot voice alert path in onCreate, which also sets isBotInfo.
         */
        const val CALL_TYPE_BOT_VOICE_ALERT ="call_type_bot_voice_alert"

        const val BOT_ALERT_ID="bot_alert_id"

    }

    /**
     * Takes the chat title from this activity's own intent extras rather than the view model. If
     * there is no user name extra, nothing is opened.
     */
    fun navigateToChat(chatID: String) {
        val userName = intent.getStringExtra(ARGUMENT_USER_NAME) ?: return
        val i = Intent(this@CallsInfoActivity, CliqSdk.getChatActivity())
        val b = Bundle()
        b.putString("chid", chatID)
        b.putString("title", userName)
        i.putExtras(b)
        startActivity(i)
    }
    /**
     * Runs only for configuration changes the activity declares it handles; otherwise the activity
     * is recreated and onCreate's refreshTheme covers the change. It repeats refreshTheme's steps
     * so, for example, a switch to night mode updates the dark flag and the status bar.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        themeId.value = ColorConstants.getThemeNo(currentUser)
        isLightTheme.value = !ColorConstants.isDarkTheme(currentUser)
        useAppFont.value = ThemeUtil.isAppFontEnabled(currentUser)
        if (isLightTheme.value) {
            DecorViewUtil.setStatusBar(
                this,
                currentUser,
                false,
                false
            )
        } else {
            DecorViewUtil.setStatusBar(
                this,
                currentUser,
                true,
                false
            )
        }
    }

    override fun onDestroy() {
        // Releases text-to-speech before the activity is torn down.
        AudioPlayer.clearTextToSpeech()
        super.onDestroy()
    }

    override fun onPause() {
        // Stops any speech in progress so it does not keep playing while the screen is not in the
        // foreground.
        AudioPlayer.stopTextToSpeech()
        super.onPause()
    }
}
