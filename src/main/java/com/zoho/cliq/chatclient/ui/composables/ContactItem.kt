/*
 * Builds contact rows in Compose. UserContactItem lays out a profile image with a status-icon
 * slot, a one-line name followed by a name slot, an optional subtitle, and an end slot.
 * UserContactItemWithRoundCheckBoxAtEnd wraps that row in a clickable row that asks the caller to
 * flip a selection flag. It shows a round check box only while the row is selected. The caller
 * owns the checked state; both the row click and the check box report through the same
 * onCheckedChange.
 */
package com.zoho.cliq.chatclient.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.RoundCheckBox
import com.zoho.cliq.chatclient.ui.compose.cliqColors

@Preview
@Composable
fun ChatListItemPreview() {
    CliqTheme(themeId = 2, isLightTheme = false) {
    }
}

@Composable
fun UserContactItem(
    cliqUser: CliqUser,
    modifier: Modifier = Modifier,
    profileName: String,
    imageSize: Float,
    subtitle: String? = null,
    userId: String,
    values: PaddingValues = PaddingValues(
        horizontal = 16.dp,
        vertical = 10.dp
    ),
    userStatusIconContent: @Composable BoxScope.() -> Unit = { },
    nameContent: @Composable RowScope.() -> Unit = {},
    endContent: @Composable RowScope.() -> Unit = {},
) {

    // The padding comes after the caller's modifier, so it lies inside any size or background the
    // caller has already set.
    Row(modifier.padding(values), verticalAlignment = Alignment.CenterVertically) {
        // imageSize is a plain Float turned into dp, so 40f gives a 40.dp image. The status-icon
        // slot is drawn inside the image's box scope.
        UserProfileImage(
            cliqUser,
            userId,
            profileName,
            size = imageSize.dp,
            content = { userStatusIconContent() }
        )
        Spacer(modifier = Modifier.width(16.dp))

        // weight(1f) gives the text column only the width left after the image, the 16dp spacer
        // and endContent. This keeps endContent from being pushed off the row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .align(Alignment.CenterVertically)
        ) {

            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.Top
            ) {
                // With weight(1f, false) the name shrinks and ellipsizes only when it and
                // nameContent do not fit. A short name does not fill the row, so nameContent sits
                // right after it.
                Text(
                    // The current user is shown as "You" instead of their name
                    text = if (userId == cliqUser.zuid) stringResource(R.string.chat_sender_you) else profileName,
                    modifier = Modifier.weight(1f, false),
                    color = MaterialTheme.cliqColors.text.primary1,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                nameContent()
            }


            // The 2dp gap is added only with a subtitle. An empty string still adds the gap and an
            // empty line. The subtitle has no line limit, so it can wrap.
            subtitle?.let {
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = subtitle,
                    modifier = Modifier,
                    color = MaterialTheme.cliqColors.text.secondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
        endContent()
    }
}

@Composable
fun UserContactItemWithRoundCheckBoxAtEnd(
    cliqUser: CliqUser,
    modifier: Modifier = Modifier,
    checked: Boolean,
    subtitle: String? = null,
    profileName: String,
    userId: String,
    imageSize: Float,
    onCheckedChange: (Boolean) -> Unit,
) {


    // The same interaction source is kept across recompositions, so the check box keeps its press
    // state.
    val source = remember { MutableInteractionSource() }

    // The lambda is keyed on checked, so it is rebuilt each time the flag flips. For example,
    // while checked is false a click sends true; a stale lambda would keep sending the old
    // negation.
    val onClick = remember(onCheckedChange, checked) {
        {
            onCheckedChange(!checked)
        }
    }

    Row(
        modifier = modifier.clickable(
            onClick = onClick
        ),
        verticalAlignment = Alignment.Top
    ) {

        // No status icon or slots are passed here. The weight keeps room at the end for the check
        // box.
        UserContactItem(
            cliqUser = cliqUser,
            modifier = Modifier.weight(1f),
            profileName = profileName,
            imageSize = imageSize,
            subtitle = subtitle,
            userId = userId
        )

        // When unchecked, nothing is drawn at the end, so the row click is the only way to select
        // the contact.
        if (checked) {
            RoundCheckBox(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 16.dp),
                checked = true,
                onCheckedChange = onCheckedChange,
                interactionSource = source,
            )
        }
    }
}
