package com.zoho.cliq.chatclient.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.chatactivity.MentionData
import com.zoho.cliq.chatclient.ui.composables.UserProfileImage
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.util.LocakableBottomSheetBehaviour

/**
 * Lists mention candidates in a bottom sheet and reports the tapped user's id and dname.
 */
@Composable
fun MentionUsersList(
    modifier: Modifier = Modifier,
    cliqUser: CliqUser,
    mentionList: List<MentionData>,
    onClick: (String, String) -> Unit,
    sheetBehavior: LocakableBottomSheetBehaviour<*>?
) {
    val state = rememberLazyListState()
    val isAtTop by remember {
        // Both checks are needed, because index 0 alone stays true while the first row is partly
        // scrolled away. derivedStateOf limits updates to flips of this boolean, not every scroll
        // pixel.
        derivedStateOf { state.firstVisibleItemIndex == 0 && state.firstVisibleItemScrollOffset == 0 }
    }
    // The sheet can only be dragged while the list is scrolled to its top
    LaunchedEffect(isAtTop) {
        // Runs again only when isAtTop changes. With a null sheetBehavior, dragging is never
        // locked.
        sheetBehavior?.setDraggable(isAtTop)
    }
    LazyColumn(
        modifier = modifier.background(MaterialTheme.cliqColors.surface.white3),
        state = state
    ) {
        items(mentionList.size) {
            val data = mentionList[it]
            // The current user's own entry is skipped, but it still counts in items, so its slot
            // emits nothing. A click passes dname while the row shows name.
            if (data.id != cliqUser.zuid)
                MentionUserItem(
                    cliqUser = cliqUser,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onClick(data.id, data.dname) },
                    profileName = data.name,
                    imageSize = 32.dp,
                    userId = data.id
                )
        }
    }
}

@Composable
fun MentionUserItem(
    cliqUser: CliqUser,
    modifier: Modifier = Modifier,
    profileName: String,
    imageSize: Dp,
    userId: String,
    padding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
) {
    Row(
        modifier = modifier.padding(padding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        UserProfileImage(
            user = cliqUser,
            userId = userId,
            profileName = profileName,
            size = imageSize
        )
        Spacer(modifier = Modifier.width(14.dp))
        // weight(1f) gives the text only the width left after the image and spacer, so a long name
        // is cut with an ellipsis instead of overflowing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = profileName,
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

        }
    }
}
