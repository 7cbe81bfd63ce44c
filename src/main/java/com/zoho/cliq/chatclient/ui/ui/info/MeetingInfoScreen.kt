/*
 * Renders a meeting's info page: a column with a toolbar whose shadow depends on how far the list
 * is scrolled, and a lazy list that holds the meeting details and a sticky header built from the
 * recording, whiteboard, notes and timing values. When a chat id is present, a round chat button
 * is laid over the bottom end, and it reports the chat id and meeting title through onClick.
 * ChatButton supplies that button's click handling, ripple and content alpha.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.ToolBar
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * The Column and the optional Box are emitted as siblings, so the button sits over the list only
 * if the caller's layout stacks its children.
 */
@Composable
fun MeetingInfoScreen(
    currentUser: CliqUser,
    meetingTitle: String,
    count: Int,
    chatId: String,
    navController: NavController,
    type: UiText,
    onClick: (String, String) -> Unit,
    endTime: Long,
    whiteBoard: Boolean,
    notes: Boolean,
    recording: Boolean,
    meetingStartTime: Long,
    onNavigationIconClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.cliqColors.surface.white1)) {

        val context = LocalContext.current

        val state = rememberLazyListState()
        // derivedStateOf makes this value change only when the boolean flips, not on every scroll
        // pixel. For example, index 0 with offset 0 gives true, while index 0 with offset 12 gives
        // false.
        val isAtTop by remember {
            derivedStateOf { state.firstVisibleItemIndex == 0 && state.firstVisibleItemScrollOffset <= 0 }
        }

        // The toolbar stays flat while the list is at its top and gets a 4dp shadow once the list
        // is scrolled, so it stands apart from the content below it.
        ToolBar(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.cliq_info),
            titleColor = MaterialTheme.cliqColors.text.primary1,
            navigationIcon = painterResource(R.drawable.cliq_ic_arrow_back),
            navigationIconTint = MaterialTheme.cliqColors.text.primary1,
            backgroundColor = MaterialTheme.cliqColors.surface.white2,
            elevation = if(isAtTop) 0.dp else 4.dp,
            showDivider = false,
            onNavigateBack = onNavigationIconClick
        )

        LazyColumn(modifier = Modifier.fillMaxSize(), state = state) {

            item {
                // MeetingInfoScreenItemContent returns a function, which is called here with the
                // item scope as its argument.
                MeetingInfoScreenItemContent(currentUser, chatId, meetingTitle, context, count, type).invoke(this)
            }

            // The sticky header stays pinned to the top of the list once the first item scrolls
            // past it.
            stickyHeader(content = meetingInfoStickyHeader(recording, navController, whiteBoard, notes, meetingStartTime, currentUser, type, endTime))

        }
    }
    // An empty chat id means there is no chat to open, so no button is shown.
    if (chatId != "") {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomEnd) {
            // The caller's chain draws the circle and fixes the size at 56dp. ChatButton adds
            // clickable after it, so the touch target matches that circle.
            ChatButton(
                onClick = {
                    onClick(chatId, meetingTitle)
                },
                modifier = Modifier
                    .padding(end = 16.dp, bottom = 20.dp)
                    .background(MaterialTheme.cliqColors.themeColor, shape = CircleShape)
                    .size(56.dp)
                    .clip(CircleShape)
            ) {
                chatIcon()
            }
        }
    }
}

@Composable
fun ChatButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit
) {

    // The ripple is unbounded with a radius of 28dp, half of the 56dp button, so the ripple fills
    // the circle.
    Box(
        modifier =
            modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication =
                        ripple(
                            bounded = false,
                            radius = 28.dp
                        ),
                    enabled = enabled,
                    role = Role.Button,
                    onClick = onClick
                ),
        contentAlignment = Alignment.Center
    ) {
        // A disabled button lowers its content to ContentAlpha.disabled. An enabled one keeps the
        // inherited alpha.
        val contentAlpha = if (enabled) LocalContentAlpha.current else ContentAlpha.disabled
        // Passing the alpha through the composition local lets icons inside the content pick it up
        // without taking a parameter.
        CompositionLocalProvider(LocalContentAlpha provides contentAlpha, content = content)
    }
}
