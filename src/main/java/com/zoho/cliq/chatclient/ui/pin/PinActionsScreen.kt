package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.zoho.cliq.chatclient.api.CliqUser

/**
 * The pin actions screen: the top bar (title or search field, navigation and actions) over the
 * body of the given pin action. Without an action the activity finishes and nothing is drawn.
 */
@Composable
fun PinActionsScreen(
    activity: PinActionsActivity,
    focusRequester: FocusRequester,
    pinAction: String?,
    title: MutableState<String>,
    isPinSelectionEnabled: Boolean,
    isLightStatusBar: Boolean,
    folderId: String?,
    cliqUser: CliqUser,
    selectedChatIDList: List<String>?
) {
    val action = pinAction ?: return
    val isFabVisible = remember { mutableStateOf(true) }
    val selectionState = rememberUpdatedState(isPinSelectionEnabled)
    // imePadding shrinks the scaffold so the top bar and body stay above the soft keyboard.
    Scaffold(
        modifier = Modifier.imePadding(),
        topBar = {
            PinActionsTopBarContent(activity, focusRequester, action, lazyOf(title), selectionState)()
        }
    ) { paddingValues ->
        PinActionsContent(action, activity, cliqUser, selectedChatIDList, isFabVisible)(paddingValues)
    }
}
