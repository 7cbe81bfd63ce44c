/*
 * Builds the pin screen's top app bar by placing the title, navigation and actions helpers into a
 * Material TopAppBar, passing each the same activity and action string. The shared focus requester
 * and lazy title go only to the title field, and the pin-selection state only to the navigation
 * icon. A divider 1 dp tall is drawn over the bar's bottom edge inside an enclosing Box.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import kotlin.Lazy

internal class PinActionsTopBarContent(
    private val activity: PinActionsActivity,
    private val requester: FocusRequester,
    private val action: String,
    private val title: Lazy<MutableState<String>>,
    private val isPinSelectionEnabled: State<Boolean>
) {
    @Composable
    operator fun invoke() {
        // The TopAppBar is declared first, so the divider declared after it in the same Box paints
        // on top of the bar's lower edge.
        Box(contentAlignment = Alignment.TopStart) {
            TopAppBar(
                title = {
                    PinActionsTitleField(
                        activity,
                        requester,
                        action,
                        title
                    )()
                },
                navigationIcon = {
                    PinActionsNavigationIcon(activity, isPinSelectionEnabled, action)()
                },
                actions = {
                    PinActionsTopBarActions(activity, action).run {
                        // Inside run the helper is the receiver, so this call resolves to its
                        // RowScope extension operator, with the actions slot's RowScope supplying
                        // the other receiver.
                        invoke()
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.cliqColors.surface.white2
                )
            )
            // Divider line along the bottom of the app bar
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .align(Alignment.BottomStart)
                    .background(MaterialTheme.cliqColors.surface.lineGrey)
            )
        }
    }
}
