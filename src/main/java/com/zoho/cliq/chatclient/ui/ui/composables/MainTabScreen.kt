/*
 * Builds the call-log screen in Compose: a scrollable row of rounded tabs for all calls, missed
 * calls, meetings and live events, with the list for the chosen tab below it. callLogCallsScreen
 * wraps MainTabScreen in a full-size column. MainTabScreen decides which tabs exist from the
 * client sync configuration, and Tabs draws them and shows a CallsView for the selected one. The
 * selected index is kept in MissedCallsCountViewModel: a click writes it through _selectedTab, and
 * every recomposition reads it back from selectedTab. Each time the selected branch runs, the view
 * model is given the tab type and asked to sync that tab's calls.
 */
package com.zoho.cliq.chatclient.ui.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.zoho.cliq.chatclient.botVoiceAlert.BotVoiceAlertInfo
import com.zoho.cliq.chatclient.calls.domain.CallsScrollCallBack
import com.zoho.cliq.chatclient.calls.domain.entities.CallTabType
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupAudioCallEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupVideoCallEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isPrimeTimeEnabled
import com.zoho.cliq.chatclient.ui.activity.MainActivityViewModel
import com.zoho.cliq.chatclient.ui.botVoiceAlert.BotVoiceAlertBottomSheet
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.compose.getRobotoFontFamily
import com.zoho.cliq.chatclient.ui.ui.viewmodels.CallsViewModel
import com.zoho.cliq.chatclient.ui.ui.viewmodels.MissedCallsCountViewModel
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.utils.CommonUtil

/**
 * Forwards every argument to MainTabScreen inside a full-size column with the white5 surface
 * background; MainTabScreen takes userCallID before missedCallsCountViewModel, so the order
 * differs from this signature.
 */
@Composable
fun callLogCallsScreen(
    callsViewModel: CallsViewModel,
    mainActivityViewModel: MainActivityViewModel,
    missedCallsCountViewModel: MissedCallsCountViewModel,
    userCallID: String,
    back: CallsScrollCallBack?,
    botVoiceAlertAction: ((BotVoiceAlertBottomSheet, BotVoiceAlertInfo) -> Unit)? = null
){
    Column(
        Modifier.fillMaxSize().background(MaterialTheme.cliqColors.surface.white5)
    ) {
        MainTabScreen(callsViewModel,mainActivityViewModel,userCallID,missedCallsCountViewModel,back, botVoiceAlertAction)
    }
}

@Composable
fun MainTabScreen(
    callsViewModel: CallsViewModel,
    mainActivityViewModel: MainActivityViewModel,
    userCallId: String,
    missedCallsCountViewModel: MissedCallsCountViewModel,
    back: CallsScrollCallBack?,
    botVoiceAlertAction: ((BotVoiceAlertBottomSheet, BotVoiceAlertInfo) -> Unit)? = null
) {
    // The configuration and the three module flags are wrapped in remember, so they are read once
    // when this composable first enters composition and are not re-read on later recompositions.
    val configurations = remember{ClientSyncManager.getInstance(CommonUtil.getCurrentUser()).clientSyncConfiguration}
    val primeTimeEnabled = remember{configurations.moduleConfig.isPrimeTimeEnabled()}
    val groupAudioCallEnabled = remember{configurations.moduleConfig.isGroupAudioCallEnabled()}
    val groupVideoCallEnabled = remember{configurations.moduleConfig.isGroupVideoCallEnabled()}
    // The tab list is rebuilt on every recomposition, and this streaming check is not remembered.
    // LiveEvents is added only when live event streaming is on.
    val tabList  = if (ClientSyncManager.getInstance(callsViewModel.currentUser).clientSyncConfiguration.isLiveEventStreamingEnabled){
        mutableListOf(CallTabType.All,CallTabType.MissedCall,CallTabType.Events,CallTabType.LiveEvents)
    }else{
        mutableListOf(CallTabType.All,CallTabType.MissedCall,CallTabType.Events)
    }
    // LiveEvents is also dropped when prime time is off, so it needs both flags; for example,
    // streaming on and prime time off gives [All, MissedCall, Events] when group calls are
    // enabled.
    if (!primeTimeEnabled){
        tabList.remove(CallTabType.LiveEvents)
    }
    // Events is removed only when group audio and group video are both off; either one alone keeps
    // the meetings tab.
    if(!groupAudioCallEnabled && !groupVideoCallEnabled){
        tabList.remove(CallTabType.Events)
    }

    // Only currentPage is read from this pager state, and Tabs uses it as the row's
    // selectedTabIndex.
    val pagerState: PagerState = rememberPagerState()
    Column {
        Tabs(tabList, pagerState, callsViewModel,missedCallsCountViewModel,mainActivityViewModel,userCallId,back,botVoiceAlertAction)
    }

}
@Composable
fun Tabs(tabs: List<CallTabType>, pagerState: PagerState,callsViewModel: CallsViewModel,missedCallsCountViewModel: MissedCallsCountViewModel,mainActivityViewModel: MainActivityViewModel,userCallId: String,back: CallsScrollCallBack?,botVoiceAlertAction: ((BotVoiceAlertBottomSheet, BotVoiceAlertInfo) -> Unit)? = null) {
    // The remembered value is overwritten on the next line on every recomposition, so the view
    // model's selectedTab decides which tab is shown.
    var tabIndex by remember{mutableStateOf(0)}
    tabIndex = missedCallsCountViewModel.selectedTab.value
    // The app-font setting is read once per composition and chooses between the Roboto family and
    // the default font for the labels.
    var isAppFontEnabled by remember(){mutableStateOf(ThemeUtil.isAppFontEnabled(callsViewModel.currentUser))}

    // This pager page drives the row's selectedTabIndex, while highlighting and content use
    // tabIndex.
    var state = pagerState.currentPage
     ScrollableTabRow(
        selectedTabIndex = state,
        modifier = Modifier.height(48.dp),
        backgroundColor = MaterialTheme.cliqColors.surface.white1,
        edgePadding = 0.dp,
        indicator = {},
        divider = {}
    ) {
        // Each tab's index is its position in the filtered list, so the same index can mean a
        // different tab type when the flags change the list.
        tabs.forEachIndexed { index, title ->

            val modifier = Modifier.padding(start = if (title==tabs.first()) 15.dp else 8.dp, top = 8.dp, bottom = 8.dp, end = if(title==tabs.last()) 16.dp else 0.dp).semantics(mergeDescendants = false) {
                // The content description carries the position index, not the tab's label.
                contentDescription = "tab type $index"
            }.clip(RoundedCornerShape(8.dp))

            // A click sets the local index so the highlight changes at once, and it also writes
            // the view model so the choice survives the next read-back.
            Tab(selected = tabIndex == index, onClick = {
                tabIndex = index
                missedCallsCountViewModel._selectedTab.value=index
            },modifier = modifier.background(color = if (tabIndex==index) MaterialTheme.cliqColors.themeColor.copy(alpha = 0.2f) else MaterialTheme.cliqColors.surface.white1).border(BorderStroke(if (tabIndex==index) 0.dp else 1.dp, MaterialTheme.cliqColors.surface.lineGrey), RoundedCornerShape(8.dp)), text = {
                val text = when(title){
                    // The when has no else branch, so these four cases cover every CallTabType;
                    // Events is labelled with the meetings string.
                    CallTabType.All -> stringResource(id = com.zoho.cliq.chatclient.ui.R.string.cliq_all)
                    CallTabType.MissedCall -> stringResource(id = com.zoho.cliq.chatclient.ui.R.string.call_history_missed)
                    CallTabType.Events -> stringResource(id = com.zoho.cliq.chatclient.ui.R.string.meetings)
                    CallTabType.LiveEvents -> stringResource(id = com.zoho.cliq.chatclient.ui.R.string.live_events)
                }
                Text(
                    text=text,
                    color = if (tabIndex==index) MaterialTheme.cliqColors.themeColor else MaterialTheme.cliqColors.text.secondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = if(isAppFontEnabled) getRobotoFontFamily(LocalContext.current) else FontFamily.Default,
                    letterSpacing = 0.14.sp
                )
            })
        }
    }
    // A one-pixel-thick grey line separates the tab row from the list.
    Divider(color = MaterialTheme.cliqColors.surface.lineGrey, thickness = 1.dp)

    // This runs on every recomposition, before the selected tab's content is set up.
    callsViewModel.changeScrollState(true)
    // selectedTab must lie in 0 until tabs.size; a stored 3 with only three tabs would throw
    // IndexOutOfBoundsException here.
    when (tabs[tabIndex]) {
        // Every branch follows the same order: set the tab type, sync that type, then show
        // CallsView for it. These calls repeat whenever Tabs recomposes.
        CallTabType.All->{
            callsViewModel.updateTabType(tabType = CallTabType.All)
            callsViewModel.syncCalls(CallTabType.All)
            CallsView(callsViewModel, mainActivityViewModel, CallTabType.All,userCallId,back,botVoiceAlertAction)

        }
        CallTabType.MissedCall->{
            callsViewModel.updateTabType(tabType = CallTabType.MissedCall)
            callsViewModel.syncCalls(CallTabType.MissedCall)
            CallsView(callsViewModel, mainActivityViewModel, CallTabType.MissedCall,userCallId,back,botVoiceAlertAction)
        }
        CallTabType.Events->{
            callsViewModel.updateTabType(tabType = CallTabType.Events)
            callsViewModel.syncCalls(CallTabType.Events)

            CallsView(callsViewModel, mainActivityViewModel, CallTabType.Events,userCallId, back,botVoiceAlertAction)
        }
        // This branch is reached only when both streaming and prime time are enabled and the
        // fourth tab is selected.
        CallTabType.LiveEvents -> {
            callsViewModel.updateTabType(tabType = CallTabType.LiveEvents)
            callsViewModel.syncCalls(CallTabType.LiveEvents)

            CallsView(callsViewModel, mainActivityViewModel, CallTabType.LiveEvents,userCallId,back,botVoiceAlertAction)
        }
    }
}
