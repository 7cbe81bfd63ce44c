/*
 * Builds and refreshes the Compose call band that shows ongoing calls, meetings and bot voice
 * alerts. Status, title and band type come from live state read through CliqSdk.aVCallBack and
 * CliqSdk.meetingCallBack, plus the OngoingCall list passed in. getCallBandTitle picks a title,
 * getCallBandType turns that title and the state into a CallBandType, and getCloseTxt,
 * getBandBackgroundColor and canShowCloseIcon map the type to action text, color and close-icon
 * visibility. The inflate functions set a ComposeView's content, and the remove functions call
 * them again with an empty list and hideView true. The only mutable state is lastOppositeUserName,
 * which getCallBandTitle keeps between calls as a fallback title.
 */
package com.zoho.cliq.chatclient.ui.call.band

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.domain.entities.CallTypes
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.MainActivityViewModel
import com.zoho.cliq.chatclient.ui.call.band.data.CallBandType
import com.zoho.cliq.chatclient.ui.compose.CliqColors
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.AvCallState
import com.zoho.cliq.chatclient.utils.core.BotVoiceCallState
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import kotlinx.coroutines.launch

object CallBandUtil {

    /**
     * Fallback for the other participant's name. It is written only in getCallBandTitle, and only
     * when the resolved name is non-empty, and it is read there for the connected and other
     * states. It lives on the object, is not keyed by user, and starts empty, so a fallback before
     * any name has been stored gives an empty title.
     */
    private var lastOppositeUserName = ""

    /**
     * Bundles the same values that inflateCallBand takes, apart from the context, user, view and
     * view model.
     */
    data class LastCallBandState(val ongoingCalls: List<OngoingCall>, val status: String, val hideView: Boolean, val meetingDataHolder: MeetingCallBandHolder?, val onBandClicked: (() -> Unit)?, val onCloseBandClicked: (() -> Unit)?)


    /**
     * Built in inflateMeetingCallBand: icon is a drawable resource id from getCallIconByCall, and
     * callBandType is the band type the caller supplied.
     */
    data class MeetingCallBandHolder(
        val icon: Int,
        val callBandType: CallBandType
    )

    /**
     * Returns the appropriate close text for the given call band type.
     *
     * @param context The application context used to resolve string resources.
     * @param callBandType The type of call band (e.g., meeting, transfer, joined, etc.).
     * @return The text of the action shown on the call band.
     */
    fun getCloseTxt(context: Context,callBandType: CallBandType): String {
      /**
       * The when has no else branch, so it must cover every CallBandType subtype; a new subtype
       * will not compile until it gets a branch here and in getBandBackgroundColor.
       */
      return when(callBandType){
          is CallBandType.OnGoingMeeting -> {
              context.getString(R.string.chat_infomsg_join)
          }
          is CallBandType.Transfer -> {
              context.getString(R.string.ongoing_calls_transfer)
          }
          is CallBandType.Joined -> {
              context.getString(com.zoho.cliq.chatclient.R.string.view)
          }
          is CallBandType.OnGoingMultipleMeeting -> {
            context.getString(R.string.consents_extension_view)
          }
          is CallBandType.Ringing -> {
             context.getString(com.zoho.cliq.chatclient.R.string.view)
          }
          is CallBandType.OnGoingBot -> {
              context.getString(com.zoho.cliq.chatclient.R.string.view)
          }
      }
    }

    /**
     * Determines the background color for the call band based on the call band type.
     *
     * Different call states are represented with different color indicators:
     * - Theme color for ongoing meetings that are not joined
     * - Green for every other state
     *
     * @param callBandType The type of call band currently displayed
     * @return A [Color] used as the background of the call band UI
     */
    @Composable
    fun getBandBackgroundColor(callBandType: CallBandType): Color {
        // The theme color is taken for CommonUtil.getCurrentUser(), not for a user passed in, so
        // the band follows whichever user is current when it recomposes.
        return when(callBandType){
            is CallBandType.OnGoingMeeting -> {
                // Ongoing meeting - use theme color
                HexToJetpackColor.getColor(ThemeUtil.getThemeColor(CommonUtil.getCurrentUser()))
            }
            is CallBandType.Transfer -> {
                // Call is being transferred
                CliqColors.androidGreen
            }
            is CallBandType.Joined -> {
                // User successfully joined the call
                CliqColors.androidGreen
            }
            is CallBandType.OnGoingMultipleMeeting -> {
                // Multiple calls ongoing - use theme color
                HexToJetpackColor.getColor(ThemeUtil.getThemeColor(CommonUtil.getCurrentUser()))
            }
            is CallBandType.Ringing -> {
                // Incoming or outgoing call ringing
                CliqColors.androidGreen
            }

            is CallBandType.OnGoingBot -> {
                // Bot voice alert
                CliqColors.androidGreen
            }
        }
    }

    /**
     * Determines if a close icon should be shown for the given call band type.
     *
     * The close icon appears only for call states that can be terminated/exited:
     * - Active meetings
     * - Multiple ongoing meetings
     * - Transfer calls
     * - Answered bot calls
     *
     * @param callBandType The type of call band to check
     * @return `true` if a close icon should be displayed, `false` otherwise
     */
    fun canShowCloseIcon(callBandType: CallBandType):Boolean{
        // Because && binds tighter than ||, a bot band qualifies only when isAnswered is true (the
        // is-check smart-casts it), while the other three types always qualify; Joined and Ringing
        // never show the icon.
        return (callBandType is CallBandType.OnGoingMeeting
            || callBandType is CallBandType.OnGoingMultipleMeeting
            ||callBandType is CallBandType.Transfer
            ||callBandType is CallBandType.OnGoingBot && callBandType.isAnswered
                )
    }





    /**
     * Entry point for meeting bands: it derives the icon from meetingList, may skip showing the
     * band entirely, and otherwise delegates to inflateCallBand with a MeetingCallBandHolder
     * carrying that icon and the given type.
     */
    @JvmStatic
    fun inflateMeetingCallBand(context: Context, cliqUser: CliqUser, callBandType: CallBandType, meetingList: List<OngoingCall>, composeView: ComposeView, status: String, mainActivityViewModel: MainActivityViewModel, hideView: Boolean = false,onBandClicked:(()->Unit)? = null,onCloseBandClicked:(()->Unit)? =null){
        // Get icon for the call band
        val icon = getCallIconByCall(meetingList)

        // The level-4 flag is read once and gates both diagnostic logs, so a PART_1 entry without
        // a following PART_2 marks the early exit below.
        val isLevel4LogsEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled
        if (isLevel4LogsEnabled)
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.callBandUtil(LogPurposes.INFLATE_MEETING_CALL_BAND, LogPurposes.PART_1))

        // If call bar service is running but there are no calls, don't show call bar
        if (CliqSdk.aVCallBack?.isCallServiceV2Running() == true && meetingList.isEmpty()) {
            // Exits without touching composeView, so any band already set in it stays as it was.
            return
        }

        if (isLevel4LogsEnabled)
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.callBandUtil(LogPurposes.INFLATE_MEETING_CALL_BAND, LogPurposes.PART_2))
        // The icon was computed before the early exit; for an empty or multi-call list
        // getCallIconByCall returns the generic video band icon.
        inflateCallBand(context, cliqUser, meetingList, composeView, status, hideView = hideView, mainActivityViewModel = mainActivityViewModel, meetingDataHolder = MeetingCallBandHolder(icon, callBandType), onBandClicked = onBandClicked,onCloseBandClicked)
    }



    /**
     * Replaces the view's content with a band whose visibility combines hideView with the view
     * model's showCallBand flow. The theme is taken from the view model's state rather than read
     * from the user's settings.
     */
    @JvmStatic
    fun inflateCallBand(context: Context, cliqUser: CliqUser, ongoingCalls: List<OngoingCall>, composeView: ComposeView, status: String, hideView: Boolean = false,mainActivityViewModel: MainActivityViewModel, meetingDataHolder: MeetingCallBandHolder? = null, onBandClicked:(()->Unit)? = null,onCloseBandClicked:(()->Unit)? =null) {

        composeView.apply {
            // setContent discards the previous composition, so every inflate or remove call swaps
            // the whole band rather than updating it.
            setContent {


                // Remembered so that ClientSyncManager is queried once per composition, not on
                // every recomposition.
                val isLevel4Logs = remember {  ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled }

                // Keyed on hideView, so the local flag resets to !hideView whenever a different
                // hideView is composed; it is only read here.
                val showCallBand = remember(hideView) { mutableStateOf(!hideView) }
                // Starts as true until the flow emits, so the view model can hide the band only
                // after its first value arrives.
                val currentState = mainActivityViewModel.showCallBand.collectAsState(initial = true)
                // The band is visible only when both flags are true; for example, hideView false
                // with the flow emitting false gives showView false.
                val showView = currentState.value && showCallBand.value
                // Unit key: runs once when this content enters composition, so the log records the
                // visibility at that moment, not later changes.
                LaunchedEffect(Unit) {
                    logBandInflation(isLevel4Logs, cliqUser, showView, meetingDataHolder)
                }

                // Theme values are read from the view model's state, so a theme change there
                // recomposes the band.
                CliqTheme(  mainActivityViewModel.themeColor.value,
                    mainActivityViewModel.themeId.value,
                    mainActivityViewModel.isLightTheme.value,
                    mainActivityViewModel.useAppFont.value,){
                    // InflateCallBandContent returns a composable function that is invoked at once
                    // by the trailing ().
                    InflateCallBandContent(
                        showBand = showView,
                        meetingDataHolder = meetingDataHolder,
                        ongoingCalls = ongoingCalls,
                        mainActivityViewModel = mainActivityViewModel,
                        onBandClicked = onBandClicked,
                        onCloseBandClicked = onCloseBandClicked,
                        cliqUser = cliqUser,
                        status = status,
                        context = context,
                    )()
                }

            }
        }


    }

    /**
     * Clears the joined band by composing it again with empty status, hideView true and no ongoing
     * calls; the band type is still recomputed from live call state.
     */
    @JvmStatic
    fun removeOnJoinedBand(context: Context, cliqUser: CliqUser, composeView: ComposeView){
        // With an empty list and no active call service or bot alert, getCallBandType returns
        // null.
        inflateOnJoinedBand(context, cliqUser, composeView, "", true, listOf())
    }

    /**
     * Composes the band for calls handled by the call service and for bot alerts. Title and type
     * are derived inside setContent on each recomposition, while the theme is read from the user's
     * settings once.
     */
    @JvmStatic
    fun inflateOnJoinedBand(
        context: Context, cliqUser: CliqUser, composeView: ComposeView, status: String, hideView: Boolean, ongoingCalls: List<OngoingCall>,onBandClicked:(()->Unit)? = null,onCloseBandClicked:(()->Unit)? =null
    ) {
        composeView.apply {
            setContent {
                // Title first, because getCallBandType embeds it in most of the types it builds.
                val callBandTitle = getCallBandTitle(cliqUser, ongoingCalls)
                // May return null when nothing is ongoing; the null is passed on to
                // JoinedBandContent unchanged.
                val callBandType = getCallBandType(context,cliqUser,ongoingCalls,callBandTitle)
                val isJoined = callBandType is CallBandType.Joined
                val visibility = remember(isJoined) { mutableStateOf(if(isJoined)"" else "")}
                // Only Transfer and the two meeting types start hidden; Joined, Ringing,
                // OnGoingBot and a null type all give true, because null !is X is true.
                val visible = remember(callBandType) { mutableStateOf(callBandType !is CallBandType.Transfer && callBandType !is CallBandType.OnGoingMeeting && callBandType !is CallBandType.OnGoingMultipleMeeting)}
                // Theme values are read from the user's settings, not from a view model, and stay
                // fixed for the life of this composition because remember has no key.
                val themeId = remember { mutableStateOf(ColorConstants.getThemeNo(cliqUser), policy = structuralEqualityPolicy()) }
                val isLightTheme = remember { mutableStateOf(!ColorConstants.isDarkTheme(cliqUser), policy = structuralEqualityPolicy()) }
                val isAppFont = remember { mutableStateOf(ThemeUtil.isAppFontEnabled(cliqUser)) }
                // Uses the user's theme color when a theme exists, otherwise the app color for
                // index 1, converted with HexToJetpackColor.
                val themeColor = remember {
                    val color = if(ThemeUtil.isThemeExist(cliqUser)){
                        HexToJetpackColor.getColor(ThemeUtil.getThemeColor(cliqUser))
                    }else{
                        HexToJetpackColor.getColor(getAppColor(1))
                    }
                    mutableStateOf(color, policy = structuralEqualityPolicy())
                }

                CliqTheme(  themeColor.value,
                    themeId.value,
                    isLightTheme.value,
                    isAppFont.value,){
                    // hideView is passed separately from visible, so the content receives both
                    // flags.
                    JoinedBandContent(
                            showBand = visible,
                            hideView = hideView,
                            callBandType = callBandType,
                            cliqUser = cliqUser,
                            status = status,
                            ongoingCalls = ongoingCalls,
                            meetingTimer = visibility,
                            onBandClicked = onBandClicked,
                            onCloseBandClicked = onCloseBandClicked,
                            )
                }

            }
        }
    }

   /**
    * Overrides the given status only while call service V2 runs and the state matches. For
    * example, OUTGOING_RINGING gives Ringing, either connecting state gives Connecting,
    * OUTGOING_CALL_INITIATED gives Calling and INCOMING_RINGING gives an empty string.
    */
   internal fun getCallStatus(cliqUser: CliqUser, status:String): String {
        var statusStr = status
        // A null aVCallBack fails this check, so the status passes through unchanged.
        if (CliqSdk.aVCallBack?.isCallServiceV2Running() == true) {

            if (CliqSdk.aVCallBack?.getCallState() == AvCallState.OUTGOING_RINGING) {
                statusStr = "Ringing"
            } else if (CliqSdk.aVCallBack?.getCallState() == AvCallState.OUTGOING_CALL_CONNECTING || CliqSdk.aVCallBack?.getCallState() == AvCallState.INCOMING_CONNECTING) {
                statusStr = "Connecting"
            } else if (CliqSdk.aVCallBack?.getCallState() == AvCallState.OUTGOING_CALL_INITIATED) {
                statusStr = "Calling"
            } else if (CliqSdk.aVCallBack?.getCallState() == AvCallState.INCOMING_RINGING) {
                // An incoming ringing call shows no status text.
                statusStr = ""
            }
        }
        // Any other state, for example CONNECTED, keeps the status the caller passed.
        return statusStr
    }



    /**
     * With call service V2 running, builds a title naming the other participant, taken from the
     * caller and callee data. Otherwise it shows bot-alert text, a group-call marker or a
     * placeholder. As a side effect it may update lastOppositeUserName.
     */
    fun getCallBandTitle(cliqUser: CliqUser, ongoingCalls: List<OngoingCall>): String {

        // Strings resolve against the SDK application context, not a caller-supplied one.
        val context = CliqSdk.appContext
        var callBandTitle = ""
        if (CliqSdk.aVCallBack?.isCallServiceV2Running() == true) {
            val isLevel4LogsEnabled =
                ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled

            // An absent active user id becomes an empty string, so the CliqUser below is always
            // built from a non-null id.
            val activeId = CliqSdk.aVCallBack?.getActiveUserId()?:""

            if (isLevel4LogsEnabled)
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.callBandUtil(LogPurposes.ACTIVE_USER_ID)
                ) {
                    it.addCustomId(
                        activeId.length.toString()
                    )
                }

            // The second CliqUser argument is empty; userObj is used only for the getDname lookups
            // below.
            val userObj = CliqUser(activeId, "")

            // Each getter is called through the nullable callback, so any of these values can be
            // null when aVCallBack is null.
            val calleeId = CliqSdk.aVCallBack?.getCalleeId()
            val callerId = CliqSdk.aVCallBack?.getCallerId()
            val calleeNameOrig = CliqSdk.aVCallBack?.getCalleeName()
            val callerNameOrig = CliqSdk.aVCallBack?.getCallerName()

            // Get display names for callee and caller
            var calleeName = ZCUtil.getDname(userObj, calleeId, calleeNameOrig)
            var callerName = ZCUtil.getDname(userObj, callerId, callerNameOrig)

            // Level-4 logs record only the lengths of ids and names, and a null value is logged as
            // the string null.
            if (isLevel4LogsEnabled)
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.callBandUtil(
                        LogPurposes.CALL_SERVICE_V2,
                        LogPurposes.CALLER_ID,
                        LogPurposes.CALLEE_ID
                    )
                ) {
                    it.addCustomId(
                        callerId?.length.toString(),
                        calleeId?.length.toString()
                    )
                }

            if (isLevel4LogsEnabled)
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.callBandUtil(
                        LogPurposes.CALL_SERVICE_V2,
                        LogPurposes.CALLER_NAME,
                        LogPurposes.CALLEE_NAME
                    )
                ) {
                    it.addCustomId(
                        callerName?.length.toString(),
                        calleeName?.length.toString()
                    )
                }

            if (isLevel4LogsEnabled)
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.callBandUtil(
                        LogPurposes.INITIAL,
                        LogPurposes.CALLER_NAME,
                        LogPurposes.CALLEE_NAME
                    )
                ) {
                    it.addCustomId(
                        callerName?.length.toString(),
                        calleeName?.length.toString()
                    )
                }

            // Determine which name to show (the other participant)
            val item = if (calleeId == CliqSdk.aVCallBack?.getActiveUserId()) {
                // When the active user is the callee the other party is the caller, otherwise the
                // callee. The choice uses the resolved names before the raw-name fallback applied
                // below.
                callerName
            } else {
                calleeName
            }

            if (isLevel4LogsEnabled)
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.callBandUtil(LogPurposes.OPPOSITE_CALLER)
                ) {
                    it.addCustomId(item?.length.toString())
                }

            // isNullOrEmpty also replaces an empty resolved name, but the raw name may itself be
            // null or empty.
            if (callerName.isNullOrEmpty()) {
                callerName = callerNameOrig
            }
            if (calleeName.isNullOrEmpty()) {
                calleeName = calleeNameOrig
            }

            if (isLevel4LogsEnabled)
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.callBandUtil(
                        LogPurposes.FINAL,
                        LogPurposes.CALLER_NAME,
                        LogPurposes.CALLEE_NAME
                    )
                ) {
                    it.addCustomId(
                        callerName?.length.toString(),
                        calleeName?.length.toString()
                    )
                }

            // Store the last opposite caller for fallback
            if (!item.isNullOrEmpty()) {
                // Only a non-empty name is stored, so a failed lookup keeps the previous
                // participant's name as the fallback.
                lastOppositeUserName = item
            }

            // Handle different call states and update title accordingly
            val state = CliqSdk.aVCallBack?.getCallState()

            // State is logged together with the stored fallback's length, which helps trace which
            // title branch follows.
            if (isLevel4LogsEnabled)
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.callBandUtil(LogPurposes.STATE, LogPurposes.OPPOSITE_CALLER)
                ) {
                    it.addCustomId(
                        state.toString(),
                        lastOppositeUserName.length.toString()
                    )
                }


            // Incoming states name the caller and outgoing states name the callee; for example,
            // OUTGOING_CALL_CONNECTING with callee Ann gives the outcoming_call_to string filled
            // with Ann.
            when (state) {
                AvCallState.INCOMING_RINGING -> {
                    callBandTitle = context.getString(R.string.incoming_call_from, callerName)
                }
                AvCallState.OUTGOING_RINGING -> {
                    callBandTitle = context.getString(R.string.outcoming_call_to, calleeName)
                }
                AvCallState.OUTGOING_CALL_CONNECTING -> {
                    callBandTitle = context.getString(R.string.outcoming_call_to, calleeName)
                }
                AvCallState.INCOMING_CONNECTING -> {
                    callBandTitle = context.getString(R.string.incoming_call_from, callerName)
                }
                AvCallState.OUTGOING_CALL_INITIATED -> {
                    callBandTitle = context.getString(R.string.outcoming_call_to, calleeName)
                }
                AvCallState.CONNECTED -> {
                    // Compares the ids again through the callback, so the result matches the item
                    // choice above.
                    if (CliqSdk.aVCallBack?.getCalleeId() == CliqSdk.aVCallBack?.getActiveUserId()) {
                        // If user is callee, show caller name
                        if (isLevel4LogsEnabled)
                            PNSEvent.log(
                                cliqUser,
                                LogType.CONNECT,
                                LogPurposes.callBandUtil(
                                    LogPurposes.TITLE,
                                    LogPurposes.PART_1
                                )
                            )
                        // The elvis operator falls back only on null, so an empty caller name
                        // gives an empty title here rather than lastOppositeUserName.
                        callBandTitle = callerName ?: lastOppositeUserName
                    } else {
                        // If user is caller, show callee name
                        if (isLevel4LogsEnabled)
                            PNSEvent.log(
                                cliqUser,
                                LogType.CONNECT,
                                LogPurposes.callBandUtil(
                                    LogPurposes.TITLE,
                                    LogPurposes.PART_2
                                )
                            )
                        callBandTitle = calleeName ?: lastOppositeUserName
                    }
                }
                else -> {
                    if (isLevel4LogsEnabled)
                        PNSEvent.log(
                            cliqUser,
                            LogType.CONNECT,
                            LogPurposes.callBandUtil(
                                LogPurposes.TITLE,
                                LogPurposes.PART_3
                            )
                        )
                    // For any other state, including a null state, the title is the last stored
                    // participant name, which may be empty.
                    callBandTitle = lastOppositeUserName
                }
            }

        } else {

            // Bot alert, group call or placeholder title
            if (CliqSdk.aVCallBack?.isBotAlertActive() == true) {
                // Answered bot calls get a fixed string; any other bot state shows the alert name.
                if (CliqSdk.aVCallBack?.getBotCallState() == BotVoiceCallState.ANSWERED) {
                    // Bot call answered state
                    callBandTitle = context.getString(R.string.playing_automated_bot_call)
                } else {
                    // Show bot alert name or empty text
                    CliqSdk.aVCallBack?.getBotVoiceAlertName().let {
                        // let is called without ?., so it runs even when the name is null, and the
                        // elvis turns null into an empty title.
                        callBandTitle = it ?:""
                    }
                }
            } else if (CliqSdk.aVCallBack?.isGroupCallOngoing(cliqUser) == true) {
                // When group call is ongoing
                callBandTitle = "-"
            } else {
                // Default placeholder
                callBandTitle = "---"
            }
        }
        // Never null: every branch assigns a string, and callBandTitle starts as an empty string.
        return callBandTitle
    }

    /**
     * Chooses the band type in priority order: live one-to-one state first, then a bot alert, then
     * the passed meeting list. It returns null when none of these applies.
     */
    fun getCallBandType(context: Context,cliqUser: CliqUser,ongoingCalls: List<OngoingCall>,title: String): CallBandType? {
        val isLevel4LogsEnabled =
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled
        // A null state (no callback) matches none of the state comparisons below.
        val state = CliqSdk.aVCallBack?.getCallState()
        if (isLevel4LogsEnabled)
            PNSEvent.log(
                cliqUser,
                LogType.CONNECT,
                LogPurposes.callBandUtil(
                    LogPurposes.TYPE,
                    LogPurposes.CALL_SERVICE_V2,
                    LogPurposes.IS_RUNNING, LogPurposes.STATE,LogPurposes.ONGOING_CALLS
                )
            ) {
                it.addCustomId(
                    CliqSdk.aVCallBack?.isCallServiceV2Running().toString(),
                    state.toString(), ongoingCalls.size.toString()
                )
            }
        // Because && binds tighter than ||, this branch runs when call service V2 is running with
        // zero or one ongoing call, or in any of the five ringing, connecting or initiated states
        // even without the service. For example, service running with one call and state CONNECTED
        // falls through to Joined.
        return if (CliqSdk.aVCallBack?.isCallServiceV2Running() == true && ongoingCalls.size <= 1
            || state == AvCallState.INCOMING_RINGING ||
            state == AvCallState.OUTGOING_RINGING ||
            state == AvCallState.OUTGOING_CALL_CONNECTING ||
            state == AvCallState.INCOMING_CONNECTING ||
            state == AvCallState.OUTGOING_CALL_INITIATED
        ) {

            // Handle different call states
            when (state) {
                AvCallState.INCOMING_RINGING -> {
                    // The first Ringing argument is true only for incoming ringing; every other
                    // pre-connect state passes false.
                    CallBandType.Ringing(true,title)
                }
                AvCallState.OUTGOING_RINGING -> {
                    CallBandType.Ringing(false,title)
                }
                AvCallState.OUTGOING_CALL_CONNECTING,
                AvCallState.INCOMING_CONNECTING -> {
                    // INCOMING_CONNECTING is grouped with the outgoing states and also passes
                    // false.
                    CallBandType.Ringing(false,title)
                }
                AvCallState.OUTGOING_CALL_INITIATED -> {
                    CallBandType.Ringing(false,title)
                }
                else -> {
                    // Not a meeting (third argument false); the icon comes from getCallIcon, so a
                    // bot alert or video flag can change it.
                    CallBandType.Joined(title, getCallIcon(ongoingCalls),false)
                }
            }

        } else if (CliqSdk.aVCallBack?.isBotAlertActive() == true) {
            // A null callback counts as not answered, which also hides the close icon in
            // canShowCloseIcon.
            CallBandType.OnGoingBot(title, isAnswered =  CliqSdk.aVCallBack?.isBotAnswered() == true)
        } else {

            // Get the title for ongoing calls
            val title = onGoingCallsTitle(context,cliqUser, ongoingCalls)

            // The title built just above shadows the parameter, so meeting bands ignore the title
            // passed in.
            if (isLevel4LogsEnabled)
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.callBandUtil(LogPurposes.TYPE, LogPurposes.TITLE)
                ) {
                    it.addCustomId(
                        title.length.toString()
                    )
                }

            // Determine call type and appropriate actions
            when {
                ongoingCalls.isNotEmpty() -> {
                    // For one call, joined means the meeting callback's group call id equals the
                    // call's nrsId and that group call is connected. A missing meeting callback
                    // means not joined.
                    if (ongoingCalls.size == 1) {
                        // Check if current user has joined the meeting
                        val isMeetingJoined =
                            CliqSdk.meetingCallBack?.let { meetingCallBack ->
                                meetingCallBack.getGroupCallId(cliqUser) == ongoingCalls[0].nrsId && meetingCallBack.isGroupCallConnected(
                                    cliqUser
                                )
                            } ?: false

                        // Single call ongoing
                        val ongoingCall = ongoingCalls[0].type
                        // Compared with false, so a null aVCallBack counts as not stopped.
                        val isCallServiceStopped =
                            CliqSdk.aVCallBack?.isCallServiceV2Running() == false
                        when {
                            // && binds tighter than ||, so audio and video calls always give
                            // Transfer, while screen share does so only when the call service is
                            // stopped. A screen share while the service runs falls through to the
                            // meeting checks.
                            ongoingCall == CallTypes.AudioCall.type || ongoingCall == CallTypes.VideoCall.type || ongoingCall == CallTypes.ScreenShare.type && isCallServiceStopped -> {
                                // One-on-one call in progress
                                CallBandType.Transfer(title, getCallIconByCall(ongoingCalls))
                            }
                            // Checked before the live-event rule, so a connected matching group
                            // call is Joined whatever its type.
                            isMeetingJoined -> {
                                // Meeting is joined
                                CallBandType.Joined(title, getCallIconByCall(ongoingCalls),true)
                            }
                            // A live event counts as joined only when the meeting callback reports
                            // it online; otherwise it falls to OnGoingMeeting.
                            ongoingCall == CallTypes.LiveEvent.type && CliqSdk.meetingCallBack?.isLiveEventOnline() == true -> {
                                // Live event joined
                                CallBandType.Joined(title, getCallIconByCall(ongoingCalls),true)
                            }
                            else -> {
                                // Meeting in progress but not joined
                                CallBandType.OnGoingMeeting(title, getCallIconByCall(ongoingCalls))
                            }
                        }
                    } else {

                        // Two or more calls: the count is passed along, and getCallIconByCall
                        // returns the generic band icon for any list that does not hold exactly
                        // one call.
                        CallBandType.OnGoingMultipleMeeting(title,ongoingCalls.size, getCallIconByCall(ongoingCalls))

                    }
                }
                else -> {
                    if (isLevel4LogsEnabled)
                        PNSEvent.log(
                            cliqUser,
                            LogType.CONNECT,
                            LogPurposes.callBandUtil(LogPurposes.TYPE, LogPurposes.END)
                        )
                    // An empty list with no active service state or bot alert gives no band type.
                    null
                }
            }
        }
    }


    /**
     * Returns the appropriate icon resource ID for the call band based on call state and type.
     *
     * @param ongoingCalls List of current ongoing calls
     * @return Resource ID of the appropriate icon drawable
     */
    fun getCallIcon(ongoingCalls: List<OngoingCall>): Int {
        // Priority order is bot alert, then the passed calls, then the callback's video flag, then
        // the audio icon. For example, one video call with no bot alert gives the videocam icon.
        val isVideoCall = CliqSdk.aVCallBack?.isVideoCallType()
        return when {
            // Bot call active
            CliqSdk.aVCallBack?.isBotAlertActive() == true -> {
                // A bot alert wins even when calls are present.
                R.drawable.cliq_ic_outline_call_24
            }
            // Ongoing calls present - use specific call icon
            ongoingCalls.isNotEmpty() -> {
                // Any non-empty list uses the per-call mapping, so two or more calls give the
                // generic band icon.
                getCallIconByCall(ongoingCalls)
            }
            // Video call type
            isVideoCall == true -> {
                // isVideoCall is nullable, so a null callback falls to the audio icon.
                R.drawable.cliq_ic_outline_videocam_24
            }
            // Default audio call icon
            else -> {
                R.drawable.cliq_ic_outline_call_24
            }
        }
    }



    /**
     * Removes the call band from the UI.
     *
     * This function performs the following tasks:
     * 1. Logs the call band removal if logging is enabled
     * 2. Retrieves the current user instance
     * 3. Inflates an empty, hidden call band in place of the existing one
     *
     * @param cliqUser The user instance associated with the call band
     * @param composeView The ComposeView containing the call band
     * @param mainActivityViewModel The view model providing the call band state
     */
     @JvmStatic
     fun removeCallBand(cliqUser: CliqUser?,composeView: ComposeView,mainActivityViewModel: MainActivityViewModel) {

         // Log call band removal attempt if enabled
         cliqUser?.let {
             // Logs with the user passed in, while the removal below uses the current user, which
             // can be a different one.
             if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled)
                 PNSEvent.log(it, LogType.CONNECT, LogPurposes.callBandUtil(LogPurposes.REMOVE_CALL_BAND, LogPurposes.PART_1))
         }

        // Get current user and check if logging from their settings is enabled
        val currentUser = CommonUtil.getCurrentUser()

            // When there is no current user nothing is recomposed and any band already shown
            // stays.
            currentUser?.let {
                 // Log final removal step
            if (ClientSyncManager.getInstance(it).clientSyncConfiguration.isLevel4LogsEnabled)
                    // Removal inflates an empty, hidden band with the SDK application context,
                    // keeping the view bound to the view model's flow.
                    PNSEvent.log(it, LogType.CONNECT, LogPurposes.callBandUtil(LogPurposes.REMOVE_CALL_BAND, LogPurposes.PART_2))
                // Update UI to show empty call band
                inflateCallBand(CliqSdk.appContext, it, ArrayList(), composeView, "", hideView = true,mainActivityViewModel = mainActivityViewModel)
            }

    }

    /**
     * Maps exactly one call to an icon by its type string; empty and multi-call lists both get the
     * generic band icon.
     */
    fun getCallIconByCall(ongoingCall :List<OngoingCall>): Int {
        /*
    Retrieves the appropriate drawable resource ID for the call icon.

    This function maps call types to their corresponding icon resources:
    - Video call → Video camera icon
    - Audio call or screen share → Phone icon
    - Live event → Sensors icon
    - Other call types or not exactly one call → Video call band icon
    */

        // Not exactly one call, return video call band icon
        if (ongoingCall.size != 1) return R.drawable.cliq_ic_video_call_band

        // Determine icon based on call type
        return when (  ongoingCall[0].type) {
            // Video call
            CallTypes.VideoCall.type -> R.drawable.cliq_ic_outline_videocam_24
            // Screen share (uses phone icon)
            CallTypes.ScreenShare.type -> R.drawable.cliq_ic_outline_call_24
            // Audio call
            CallTypes.AudioCall.type -> R.drawable.cliq_ic_outline_call_24
            // Live event
            CallTypes.LiveEvent.type -> R.drawable.cliq_sensors_black_24dp
            // Default fallback
            else -> {
                // Any type string not matched above, for example a meeting type, also gets the
                // generic band icon.
                R.drawable.cliq_ic_video_call_band
            }
        }


    }

    /**
     * One-to-one means audio, video or screen share; every other type is treated as a meeting-like
     * call.
     */
    private fun isOneToOneCall(type: String): Boolean {

        var isOneToone  = false
        if(type ==CallTypes.AudioCall.type || type ==CallTypes.VideoCall.type || type ==CallTypes.ScreenShare.type){
            isOneToone = true
        }

        return isOneToone

    }

    /**
     * For one call the title is the other participant's name or the call's own title; for any
     * other count it is a summary string chosen by the mix of call kinds.
     */
    fun onGoingCallsTitle(context: Context,cliqUser: CliqUser, ongoingCalls: List<OngoingCall>): String {

        var title: String? = null

        // Handle different scenarios based on number of ongoing calls
        when (ongoingCalls.size) {
            1 -> {
                val userName: String?

                if (isOneToOneCall(ongoingCalls[0].type)) {

                    // If current user is caller, show callee name and vice versa
                    userName = if ((cliqUser.zuid == ongoingCalls[0].callerId)) {
                        // The current user is treated as the caller when their zuid equals
                        // callerId; otherwise the caller's name is shown.
                        ongoingCalls[0].calleeName
                    } else {
                        ongoingCalls[0].callerName
                    }

                    title = userName
                } else {

                    // Non-one-to-one calls use their own title field.
                    title = ongoingCalls[0].title

                }

            }
            else -> {

                var oneToOne = false
                var others = false
                // For an empty list the range 0..-1 is empty, so both flags stay false and the
                // count string is built with 0.
                for(i in 0..ongoingCalls.size - 1){

                    if(isOneToOneCall(ongoingCalls[i].type)){
                        oneToOne = true
                    }else{
                        others = true
                    }
                }

                // For example, one audio call plus one meeting gives ongoing_calls_and_meetings,
                // two audio calls give ongoing_calls, and three meetings give
                // ongoing_meetings_with_count with 3.
                title = if(oneToOne && others){
                    context.getResources().getString(R.string.ongoing_calls_and_meetings)
                }else if(oneToOne){
                    context.getResources().getString(R.string.ongoing_calls)
                }else{
                    context.getResources().getString(R.string.ongoing_meetings_with_count,ongoingCalls.size.toString())
                }

            }

        }

        // A null name or title for a single call becomes the literal NA.
        return title ?: "NA"

    }


    /**
     * Clear calls
     * @param cliqUser The cliq user
     * */
    fun clearCalls(context: Context, cliqUser: CliqUser?) {
        // Does nothing for a null user, so no coroutine is started.
        if (cliqUser == null) return
        CliqSdk.globalScope.launch {
            // Fully qualified so the call reaches the top-level clearCalls in this package; an
            // unqualified call would resolve to this member and recurse. It runs on
            // CliqSdk.globalScope, so this function returns before the clearing is done.
            com.zoho.cliq.chatclient.ui.call.band.clearCalls(context, cliqUser)
        }
    }

    /**
     * Check for ongoing calls meetings bots
     * @param cliqUser The cliq user
     * @param mainActivityViewModel
     * @return true if any call ongoing otherwise false
     * */
    @JvmStatic
    fun isCallOngoing(cliqUser: CliqUser?,mainActivityViewModel: MainActivityViewModel?): Boolean {
        // A null user always reports no call, even if the callbacks report one.
        if (cliqUser == null) return false
        var isMeeting = false
        if (mainActivityViewModel != null) {
                // Meetings known only to the view model count when it is supplied; passing null
                // skips this check.
                isMeeting = mainActivityViewModel.ongoingMeetingList.value.isNotEmpty()
            }
        // Any one source is enough; for example, a bot alert alone returns true with an empty
        // meeting list.
        if (CliqSdk.aVCallBack?.isGroupCallOngoing(cliqUser) == true ||
                CliqSdk.aVCallBack?.isCallServiceV2Running() == true ||
                CliqSdk.meetingCallBack?.isMeetingOnGoing() == true ||
                CliqSdk.aVCallBack?.isBotAlertActive() == true || isMeeting) {
            return true
        }
        return false
    }





}
