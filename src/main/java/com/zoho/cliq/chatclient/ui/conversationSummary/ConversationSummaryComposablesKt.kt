/*
 * Builds two sections of the conversation summary screen: a time range picker and a "shared by"
 * user picker. Both hand their title and a default option to SummarySection, which takes the view
 * model. The user picker then reads the view model's current user option. When that option is the
 * custom one, it lays out a removable chip for each user in selectedUserList, followed by a chip
 * that opens the user selection screen.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.utils.CommonUtil

@Composable
fun SummaryDuration(
    conversationSummaryViewModel: ConversationSummaryViewModel
) {
    // No remove callback is passed, and the default is the thirty-day option.
    SummarySection(
        viewModel = conversationSummaryViewModel,
        modifier = Modifier.padding(horizontal = 16.dp),
        sectionTitle = LocalContext.current.getString(R.string.summary_message_from_last),
        onUserRemove = null,
        config = DaysConfigurationOptions.ThirtyDays()
    )
}


@Composable
fun SummaryUserSelection(
    navigateToSelectUsers: () -> Unit,
    viewModel: ConversationSummaryViewModel,
) {
    // Horizontal padding sits on this Column, so the inner SummarySection takes a bare Modifier
    // and lines up with the chip box below.
    Column(
        modifier = Modifier
            .background(MaterialTheme.cliqColors.surface.white3)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // navigateToSelectUsers doubles as this section's onUserRemove callback, so the section
        // can open the user picker.
        SummarySection(
            viewModel = viewModel,
            modifier = Modifier,
            sectionTitle = LocalContext.current.getString(R.string.summary_share_by),
            onUserRemove = navigateToSelectUsers,
            config = UserConfigurationOptions.All()
        )


        val usersModel = viewModel.usersSelection.value

        // The chosen users are listed as chips only for a custom selection
        if (((usersModel.selectedOption) as UserConfigurationOptions).users == UserConfigurationOptions.Custom().users) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.cliqColors.surface.separatorGrey,
                        shape = RoundedCornerShape(10.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp)
                        .wrapContentHeight(unbounded = true),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each entry's key is a user zuid, used as the chip's photo ID, and its value
                    // is the display name.
                    for (entry in viewModel.selectedUserList) {
                        // The same current user is passed to every chip.
                        val currentUser = CommonUtil.getCurrentUser()
                        val userZuid = entry.key
                        val user = entry.value
                        // Keyed on viewModel and entry, so each chip keeps its lambda across
                        // recompositions until its entry changes. The lambda removes the user by
                        // its zuid key.
                        val onUserRemove = remember(viewModel, entry) {
                            {
                                viewModel.removeUser(entry.key)
                            }
                        }

                        UserChip(
                            cliqUser = currentUser,
                            photoID = userZuid,
                            userName = user,
                            onUserRemove = onUserRemove
                        )
                    }

                    // Remembered so AddChip gets the same callback instance while
                    // navigateToSelectUsers is unchanged.
                    val onAddUsers = remember(navigateToSelectUsers) {
                        {
                            navigateToSelectUsers()
                        }
                    }

                    // Emitted after the loop, so the add chip always follows the last user chip in
                    // the flow.
                    AddChip(
                        modifier = Modifier,
                        onAdd = onAddUsers,
                    )

                }
            }
        }
    }
}
