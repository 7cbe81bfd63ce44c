/*
 * Lays out the pin actions screen as a Material 3 scaffold with a top bar, a floating action
 * button and a body. Each part is drawn by a composable on the activity from state the caller
 * owns. The action, title and pin-selection state go to both the bar and the button. The single
 * isFabVisible state object is shared by the button and the body, so both read the same value.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.zoho.cliq.chatclient.api.CliqUser

private class PinActionsActivityOnCreateContent(
    private val activity: PinActionsActivity,
    private val focusRequester: FocusRequester,
    private val action: String,
    private val title: Lazy<MutableState<String>>,
    private val isPinSelectionEnabled: State<Boolean>,
    private val isFabVisible: MutableState<Boolean>,
    private val folderID: String,
    private val cliqUser: CliqUser,
    private val selectedChatIDList: List<String>?
) {
    @Composable
    operator fun invoke() {
        // imePadding pads the whole scaffold by the keyboard's height, which keeps the body and
        // button above an open keyboard.
        Scaffold(
            modifier = Modifier.imePadding(),
            topBar = {
                activity.PinActionsActivityTopBar(
                    focusRequester,
                    action,
                    title,
                    isPinSelectionEnabled
                )
            },
            floatingActionButton = {
                activity.PinActionsActivityFab(
                    isFabVisible,
                    action,
                    title,
                    folderID,
                    isPinSelectionEnabled
                )
            }
        ) {
            // The title is passed on as the Lazy itself, so it is not initialised here.
            activity.PinActionsActivityBody(
                action,
                cliqUser,
                selectedChatIDList,
                isFabVisible
            )
        }
    }
}
