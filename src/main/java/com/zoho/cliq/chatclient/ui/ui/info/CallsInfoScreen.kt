/*
 * Renders the call details screen for one contact or bot: a fixed toolbar above a single lazy list
 * that holds top content, a user header, then the call history grouped under date rows.
 * CallsInfoScreen drives the layout, feeding a date-keyed map of calls into date rows and per-call
 * rows. CallsList draws a plain call, and BotCallsList draws a bot call with play and actions
 * controls. The chat, audio, video and info buttons come from CallInfoBar through
 * CallInfoBarArrangement and CallInfoButton, and each reports its ButtonType with the user id and
 * name through one shared onClick. Private helpers map a status, call type or button type to
 * string and drawable resource ids.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.botVoiceAlert.BotVoiceAlertInfo
import com.zoho.cliq.chatclient.calls.data.local.entities.BotAction
import com.zoho.cliq.chatclient.calls.domain.entities.CallStatus
import com.zoho.cliq.chatclient.calls.domain.entities.CallStatusType
import com.zoho.cliq.chatclient.calls.domain.entities.CallTypes
import com.zoho.cliq.chatclient.calls.domain.entities.CallsData
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.ktx.TimeExtensions
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.botVoiceAlert.BotVoiceAlertBottomSheet
import com.zoho.cliq.chatclient.ui.compose.ToolBar
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.media.AudioPlayer
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

/**
 * callList maps a date label to that date's calls. Its keys are iterated in the map's own order,
 * so the caller decides the order of the date sections. The toolbar sits outside the LazyColumn,
 * so it stays fixed while the list scrolls beneath it.
 */
@Composable
fun CallsInfoScreen(
    currentUser: CliqUser,
    callList: State<Map<String, List<CallsData>>>,
    userName: String,
    userId: String,
    isBot: Boolean,
    botDescription: State<String?>,
    onClick: ((buttonType: ButtonType, userId: String, userName: String) -> Unit),
    chatID: String,
    onBotMoreOptionsClicked: (List<BotAction?>) -> Unit,
    onNavigationIconClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.cliqColors.surface.white1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The list state is created here so that the toolbar elevation and the LazyColumn read the
        // same scroll position.
        val listState = rememberLazyListState()
        // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
        // pixel. It reads the first visible item's index and the offset within it.
        val isAtTop = remember {
            derivedStateOf {
                listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset <= 0
            }
        }
        // The subtitle is looked up from the current user and userId; a missing value becomes an
        // empty string.
        var departmentName = remember {
            ChatServiceUtil.getDepartmentAndDesignation(currentUser, userId)?:""
        }

        // When no department or designation is found and the module config allows showing email,
        // the contact's email id takes its place, again falling back to an empty string.
        if(departmentName.isEmpty() && ClientSyncManager.getInstance(currentUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()){
            departmentName = ChatServiceUtil.getEmailIDFromZuid(currentUser, userId)?:""
        }

        // Elevation is 0dp while the list sits at its very top and 4dp once any content has
        // scrolled under the bar, so the shadow appears only when something is beneath it.
        ToolBar(
            Modifier
                .fillMaxWidth(),
            title = stringResource(id = R.string.call_history_call_details),
            titleColor = MaterialTheme.cliqColors.text.primary1,
            navigationIcon = painterResource(id = R.drawable.cliq_ic_arrow_back),
            navigationIconTint = MaterialTheme.cliqColors.text.primary1,
            backgroundColor = MaterialTheme.cliqColors.surface.white2,
            elevation = if (isAtTop.value) 0.dp else 4.dp,
            showDivider = false,
            onNavigateBack = onNavigationIconClick)

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {

            // These two unkeyed items always come before the first date row.
            item {
                CallsInfoItemContent(callList, userName, isBot, currentUser, userId, chatID).run { Content() }
            }

            item {
                // The header receives the resolved departmentName, so an email fallback shows in
                // the same place a department would.
                CallsInfoScreenUserHeader(departmentName, isBot, userId, userName, onClick, botDescription)(this)
            }

            // Each date adds one header row followed by its calls. The !! below holds because date
            // comes from the same map's keys, read in the same pass. Calls are keyed by id, so ids
            // must be unique across all dates, since LazyColumn rejects duplicate keys.
            for (date in callList.value.keys) {
                item {
                    CallsInfoScreenDateRow(date)(this)
                }
                items(callList.value[date]!!, key = { it.id }) { call ->
                    if (isBot) BotCallsList(call, onBotMoreOptionsClicked, currentUser)
                    else CallsList(call, currentUser)
                }
            }
        }
    }
}

/**
 * Centres the row of action buttons with side and bottom padding; the spacing between the buttons
 * is decided in CallInfoBarArrangement.
 */
@Composable
fun CallInfoBar(
    userId: String,
    userName: String,
    onClick: ((buttonType: ButtonType, userId: String, userName: String) -> Unit)
) {
    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        CallInfoBarArrangement(
            userId = userId,
            userName = userName,
            onClick = onClick
        )
    }
}

@Composable
fun CallInfoBarArrangement(
    userId: String,
    userName: String,
    onClick: ((buttonType: ButtonType, userId: String, userName: String) -> Unit)
) {

    // Starts as portrait and is overwritten once the effect below collects the real orientation,
    // so the first frame on a landscape device uses portrait spacing.
    val orientation = remember { mutableStateOf(Configuration.ORIENTATION_PORTRAIT) }

    // rememberUpdatedState keeps one State object across recompositions while its value tracks the
    // latest configuration. Because the effect is keyed on that object, it starts once and is not
    // restarted when the configuration changes.
    val configuration =
        rememberUpdatedState(newValue = LocalConfiguration.current)
    LaunchedEffect(configuration) {
        // snapshotFlow re-reads the orientation whenever the state changes and emits only distinct
        // values. Each value is pushed into orientation, which triggers a recomposition with the
        // new spacing.
        snapshotFlow { configuration.value.orientation }
            .collect { _configuration ->
                orientation.value = _configuration
            }
    }

    // Landscape spreads the buttons 68dp apart; portrait uses 30dp.
    val buttonArrangement = if(orientation.value == Configuration.ORIENTATION_LANDSCAPE)
        Arrangement.spacedBy(68.dp)
    else
        Arrangement.spacedBy(30.dp)

    // The buttons appear in a fixed order: chat, audio call, video call, profile info.
    Row(
        horizontalArrangement = buttonArrangement,
        verticalAlignment = Alignment.Top,
    ) {
        CallInfoButton(
            ButtonType.Chat,
            userId = userId,
            userName = userName,
            onClick = onClick
        )
        CallInfoButton(
            ButtonType.AudioCall,
            userId = userId,
            userName = userName,
            onClick = onClick
        )
        CallInfoButton(
            ButtonType.VideoCall,
            userId = userId,
            userName = userName,
            onClick = onClick
        )
        CallInfoButton(
            ButtonType.ProfileInfo,
            userId = userId,
            userName = userName,
            onClick = onClick
        )
    }
}

/**
 * Draws one rounded icon button with a label beneath it. Each click passes this button's own
 * buttonType, together with the shared userId and userName, to onClick.
 */
@Composable
private fun CallInfoButton(
    buttonType: ButtonType,
    userId: String,
    userName: String,
    onClick: (buttonType: ButtonType, userId: String, userName: String) -> Unit
) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The chat button is disabled for ids starting with "$"
        val enable = if (userId[0].toString() == "$") {
            // For such ids only Chat is disabled; audio, video and info stay enabled. For example,
            // an id of "$abc" gives enable false for Chat and true for the other three.
            buttonType != ButtonType.Chat
        } else true

        Button(
            onClick = { onClick.invoke(buttonType, userId, userName) },
            modifier = Modifier
                .padding(top = 11.dp, bottom = 6.dp)
                .requiredHeight(36.dp)
                .requiredWidth(52.dp)
                .semantics {
                    // Screen readers hear the enum name, for example "caller button AudioCall".
                    contentDescription =
                        "caller button ${buttonType.name}"
                },
            enabled = enable,
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.cliqColors.themeColor),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // The icon and the label below both come from buttonType, through getButtonIcon and
            // getButtonString.
            Icon(
                painter = painterResource(id = getButtonIcon(buttonType)),
                contentDescription = "chat",
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.cliqColors.text.primaryWhite
            )
        }

        // The label colour follows the same rule as enable: tertiary text for a disabled Chat
        // button and the theme colour otherwise, so the label greys out along with the button.
        val color = if (userId[0].toString() == "$" && buttonType == ButtonType.Chat) {
            MaterialTheme.cliqColors.text.tertiary
        } else {
            MaterialTheme.cliqColors.themeColor
        }
        Text(
            text = stringResource(id = getButtonString(buttonType)),
            modifier = Modifier.padding(bottom = 7.dp),
            color = color,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Draws one non-bot call as a row: a status icon, status text with an optional duration line, and
 * the start time at the end, formatted for cliqUser.
 */
@Composable
fun CallsList(call: CallsData,cliqUser: CliqUser) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Five statuses are tinted red: incoming missed, incoming canceled, incoming declined,
        // outgoing declined and outgoing canceled. Outgoing, Received and any other status use the
        // secondary text colour.
        Icon(
            painter = painterResource(id = getCallStatusIcon(call.callStatus)),
            contentDescription = "call status icon",
            modifier = Modifier
                .size(24.dp)
                .semantics {
                    contentDescription =
                        "call status icon"
                },
            tint = if (call.callStatus == CallStatus.IncomingMissed
                || call.callStatus == CallStatus.IncomingCallCanceled
                || call.callStatus == CallStatus.IncomingCallDeclined
                || call.callStatus == CallStatus.OutgoingCallDeclined
                || call.callStatus == CallStatus.OutgoingCallCanceled
            ) {
                colorResource(id = R.color.cliq_system_android_red)
            } else {
                MaterialTheme.cliqColors.text.secondary
            },
        )
        // weight(2f) lets the text column take the space left after the icon and the time text,
        // which pushes the time to the row's end.
        Column(
            modifier = Modifier
                .padding(start = 20.dp)
                .weight(2f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val callStatus = call.callStatus
            // A null call type is treated as an audio call when choosing the status string.
            Text(text = stringResource(getCallStatusString(callStatus, call.type ?: CallTypes.AudioCall.type)),
                modifier = Modifier
                    .padding(
                        top = 20.dp, bottom =
                        if (!call.callDuration.isNullOrEmpty() && call.statusCode != CallStatusType.MissedOnBusy.type) {
                            // This padding applies when a duration line will follow. The condition
                            // repeats the one guarding the duration Text below, so the two must
                            // change together; otherwise, 20dp keeps a lone status line comparable
                            // in height.
                            2.dp
                        } else 20.dp
                    )
                    .semantics {
                        contentDescription =
                            "call status text"
                    },
                color = MaterialTheme.cliqColors.text.primary1, fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            // A duration is shown only if it is non-empty and the call was not missed on busy, so
            // a MissedOnBusy call with a stored duration shows just its status line.
            if (!call.callDuration.isNullOrEmpty() && call.statusCode != CallStatusType.MissedOnBusy.type) {
                // The !! is covered by the isNullOrEmpty check above.
                Text(text = call.callDuration!!,
                    modifier = Modifier
                        .padding(bottom = 11.dp)
                        .semantics { contentDescription = "call duration" },
                    color = MaterialTheme.cliqColors.text.secondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )

            }
        }
        // The time text is built by TimeExtensions from the call's start time and the user.
        Text(
            text = TimeExtensions.getFormattedTime(call.startTime,cliqUser),
            color = MaterialTheme.cliqColors.text.tertiary,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            modifier = Modifier.semantics { contentDescription = "call time" }
        )

    }
}

/**
 * Draws one bot call: status icon, status text, and the start time in place of a duration. These
 * are followed by a play or stop button that opens the voice alert sheet and, when the call
 * carries bot actions, a more-options button.
 */
@Composable
fun BotCallsList(
    call: CallsData,
    onBotMoreOptionsClicked: (List<BotAction?>) -> Unit,
    cliqUser: CliqUser
) {

    val context = LocalContext.current

    // Holds a drawable id rather than a boolean. It starts as stop only if AudioPlayer is
    // currently speaking this call's id, and as play otherwise. remember has no key, so after the
    // first composition the icon changes only through the sheet's play listener below. A row that
    // leaves the list and returns is recreated and reads AudioPlayer again.
    val isBotAudioPlayedByBotAlert = remember {
        if (AudioPlayer.callID == call.id && AudioPlayer.isSpeaking)
            mutableStateOf(R.drawable.cliq_ic_stop_24)
        else
            mutableStateOf(R.drawable.cliq_baseline_play_arrow_24)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = getCallStatusIcon(call.callStatus)),
            contentDescription = "call status icon",
            modifier = Modifier
                .size(24.dp)
                .semantics {
                    contentDescription =
                        "call status icon"
                },
            tint = if (call.callStatus == CallStatus.IncomingMissed
                || call.callStatus == CallStatus.IncomingCallCanceled
                || call.callStatus == CallStatus.IncomingCallDeclined
                || call.callStatus == CallStatus.OutgoingCallDeclined
                || call.callStatus == CallStatus.OutgoingCallCanceled
            ) {
                colorResource(id = R.color.cliq_system_android_red)
            } else {
                MaterialTheme.cliqColors.text.secondary
            },
        )
        Column(
            modifier = Modifier
                .padding(start = 20.dp)
                .weight(2f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val callStatus = call.callStatus
            // Unlike CallsList, the bottom padding is fixed at 2dp because a time line always
            // follows.
            Text(text = stringResource(getCallStatusString(callStatus, call.type ?: CallTypes.AudioCall.type)),
                modifier = Modifier
                    .padding(
                        top = 20.dp, bottom = 2.dp
                    )
                    .semantics {
                        contentDescription =
                            "call status text"
                    },
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

            Text(text = TimeExtensions.getFormattedTime(call.startTime,cliqUser),
                modifier = Modifier
                    .padding(bottom = 11.dp)
                    .semantics { contentDescription = "call time" },
                color = MaterialTheme.cliqColors.text.secondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each tap builds a fresh BotVoiceAlertInfo and a new bottom sheet instance for this
            // call.
            Box(
                modifier = Modifier
                    .padding(end = 10.dp)
                    .width(40.dp)
                    .height(40.dp)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.cliqColors.surface.separatorGrey,
                        shape = RoundedCornerShape(36.dp + 8.dp)
                    )
                    .clip(RoundedCornerShape(36.dp + 8.dp))
                    .clickable {

                        // chatId is asserted non-null, callerId and callerName fall back to empty
                        // strings, and botActions is passed on as a list of raw maps.
                        val botInfo = BotVoiceAlertInfo(
                            chatID = call.chatId!!,
                            botId = call.callerId ?: "",
                            botName = call.callerName ?: "",
                            alertText = call.alertText,
                            callID = call.id,
                            time = call.startTime,
                            actionsList = call.botActions as List<Map<*, *>>?
                        )

                        val botVoiceAlertBottomSheet =
                            BotVoiceAlertBottomSheet.getInstance(
                                zuid = cliqUser.zuid,
                                botVoiceAlertInfo = botInfo
                            )

                        // Actions picked inside the sheet go to the same onBotMoreOptionsClicked
                        // used by the more button, using the list that botInfo returns.
                        botVoiceAlertBottomSheet.setOnActionClickedListener {
                            onBotMoreOptionsClicked.invoke(
                                botInfo.getBottomActionsList()!!
                            )
                        }

                        // The sheet reports when playback starts or stops. true switches this
                        // row's icon to stop, and false switches it back to play, which recomposes
                        // only this row.
                        botVoiceAlertBottomSheet.setOnAudioPlayListener { isYes ->
                            isBotAudioPlayedByBotAlert.value =
                                if (isYes) R.drawable.cliq_ic_stop_24 else R.drawable.cliq_baseline_play_arrow_24
                        }

                        // The cast requires the hosting context to be a FragmentActivity, because
                        // the sheet is shown through its support fragment manager under a fixed
                        // tag.
                        botVoiceAlertBottomSheet.show(
                            (context as FragmentActivity).supportFragmentManager,
                            "BotVoiceAlertBottomSheet"
                        )
                    }, contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    painter = painterResource(id = isBotAudioPlayedByBotAlert.value),
                    contentDescription = "call status icon",
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.Center)
                        .semantics {
                            contentDescription =
                                "call status icon"
                        },
                    tint = MaterialTheme.cliqColors.themeColor
                )
            }

            // The more button appears whenever the call carries a bot actions list, even an empty
            // one.
            if (call.botActions != null) {
                Box(
                    modifier = Modifier
                        .width(48.dp)
                        .height(48.dp)
                        .clickable {
                            // Each entry is read as a map holding a string label, an optional icon
                            // that defaults to "wand", and a nested action map. These become one
                            // BotAction, and the list is passed on in the same order. label and
                            // action are cast without a fallback, so each entry must carry them.
                            val botActionsArrayList: ArrayList<BotAction> = ArrayList()
                            for (action in call.botActions as List<Map<*, *>>) {
                                action as Map<String, Any>
                                val label = action["label"] as String
                                var icon: String = action["icon"] as String? ?: "wand"
                                val actionMap = action["action"] as Map<String, Any>
                                botActionsArrayList.add(BotAction(label, icon, actionMap))
                            }
                            onBotMoreOptionsClicked.invoke(botActionsArrayList)
                        }, contentAlignment = Alignment.TopStart
                ) {
                    Icon(
                        imageVector = Icons.Outlined.MoreVert,
                        contentDescription = "call status icon",
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.Center)
                            .semantics {
                                contentDescription =
                                    "call status icon"
                            },
                        tint = MaterialTheme.cliqColors.text.tertiary
                    )
                }
            }
        }
    }
}

/**
 * Maps a status and a call type string to a string resource. Within each status, the audio, screen
 * share and other types each choose a variant, with other types getting the video wording.
 * BotVoiceAlert counts as audio only for Received, IncomingMissed and IncomingCallCanceled; for
 * the other statuses it reaches the last branch. Example: IncomingMissed with BotVoiceAlert gives
 * missed, and with ScreenShare gives missed_screen_share.
 */
private fun getCallStatusString(status: CallStatus, callType: String): Int {
    return when (status) {
        CallStatus.Outgoing -> {
            if (callType == CallTypes.AudioCall.type) {
                R.string.outgoing_call
            } else if (callType == CallTypes.ScreenShare.type) {
                R.string.outgoing_screen_share
            } else {
                R.string.outgoing_call_video
            }
        }

        CallStatus.Received -> {
            if (callType == CallTypes.AudioCall.type ||
                callType == CallTypes.BotVoiceAlert.type
            ) {
                R.string.incoming_call
            } else if (callType == CallTypes.ScreenShare.type) {
                R.string.incoming_screen_share
            } else {
                R.string.incoming_call_video
            }
        }

        CallStatus.IncomingMissed -> {
            if (callType == CallTypes.AudioCall.type ||
                callType == CallTypes.BotVoiceAlert.type
            ) {
                R.string.missed
            } else if (callType == CallTypes.ScreenShare.type) {
                R.string.missed_screen_share
            } else {
                R.string.missed_video
            }
        }

        CallStatus.IncomingCallCanceled -> {
            if (callType == CallTypes.AudioCall.type ||
                callType == CallTypes.BotVoiceAlert.type
            ) {
                R.string.call_canceled
            } else if (callType == CallTypes.ScreenShare.type) {
                R.string.call_canceled_screen_share
            } else {
                R.string.call_canceled_video
            }
        }

        CallStatus.IncomingCallDeclined -> {
            if (callType == CallTypes.AudioCall.type) {
                R.string.declined_call
            } else if (callType == CallTypes.ScreenShare.type) {
                R.string.declined_call_screen_share
            } else {
                R.string.declined_call_video
            }
        }
        // Outgoing canceled and outgoing declined reuse the strings of their incoming
        // counterparts, so direction shows only through the icon from getCallStatusIcon.
        CallStatus.OutgoingCallCanceled -> {
            if (callType == CallTypes.AudioCall.type ) {
                R.string.call_canceled
            } else if (callType == CallTypes.ScreenShare.type) {
                R.string.call_canceled_screen_share
            } else {
                R.string.call_canceled_video
            }
        }
        CallStatus.OutgoingCallDeclined -> {
            if (callType == CallTypes.AudioCall.type) {
                R.string.declined_call
            } else if (callType == CallTypes.ScreenShare.type) {
                R.string.declined_call_screen_share
            } else {
                R.string.declined_call_video
            }
        }

        else -> {
            // Any status not matched above is shown as an unanswered outgoing call of the matching
            // type.
            if (callType == CallTypes.AudioCall.type) {
                R.string.unanswered_outgoing_call
            } else if (callType == CallTypes.ScreenShare.type) {
                R.string.unanswered_outgoing_screen_share
            } else {
                R.string.unanswered_outgoing_call_video
            }
        }
    }
}

/**
 * Canceled and declined share one icon per direction: the incoming ones use the declined icon and
 * the outgoing ones use the canceled icon. Unlisted statuses fall back to the outgoing call icon.
 */
private fun getCallStatusIcon(status: CallStatus): Int {
    return when (status) {
        CallStatus.Outgoing -> R.drawable.cliq_ic_baseline_call_made_24
        CallStatus.Received -> R.drawable.cliq_ic_outline_call_received_24
        CallStatus.IncomingMissed -> R.drawable.cliq_ic_baseline_call_missed_24
        CallStatus.IncomingCallCanceled -> R.drawable.cliq_ic_outline_call_declined_24
        CallStatus.IncomingCallDeclined -> R.drawable.cliq_ic_outline_call_declined_24
        CallStatus.OutgoingCallCanceled -> R.drawable.cliq_ic_baseline_call_canceled_24
        CallStatus.OutgoingCallDeclined -> R.drawable.cliq_ic_baseline_call_canceled_24
        else -> R.drawable.cliq_ic_baseline_call_made_24
    }
}

/**
 * Chat is the fallback branch, so any button type other than audio, video or profile info gets the
 * chat icon.
 */
private fun getButtonIcon(buttonType: ButtonType): Int {
    return when (buttonType) {
        ButtonType.AudioCall -> R.drawable.cliq_ic_baseline_call_24
        ButtonType.VideoCall -> R.drawable.cliq_ic_baseline_videocam_24
        ButtonType.ProfileInfo -> R.drawable.cliq_ic_baseline_info_24
        else -> R.drawable.cliq_ic_baseline_chat_24
    }
}

/**
 * Labels follow the same mapping as getButtonIcon, with chat again as the fallback.
 */
private fun getButtonString(buttonType: ButtonType): Int {
    return when (buttonType) {
        ButtonType.AudioCall -> R.string.cliq_media_audio
        ButtonType.VideoCall -> R.string.cliq_media_video
        ButtonType.ProfileInfo -> R.string.cliq_info
        else -> R.string.cliq_chat
    }
}
