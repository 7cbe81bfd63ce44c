/*
 * Draws one text chip for each available option of either the days setting or the users setting,
 * picked by the runtime type of the config passed in. The option list and current selection come
 * from the view model's days or usersSelection state, read inside the composable. Tapping a chip
 * writes the choice back through the view model. A users chip also either opens user selection
 * (for "Custom") or clears the user selection.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

import android.content.Context
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PersonAddAlt1
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.TextChip

/**
 * config only decides which kind of chips are drawn; its own values are not shown. If
 * navigateToSelectUsers is null, tapping "Custom" only updates state.
 */
class SummaryChipsContent(
    private val config: SummaryConfigurationOptions,
    private val viewModel: ConversationSummaryViewModel,
    private val context: Context,
    private val navigateToSelectUsers: (() -> Unit)?
) {

    @Composable
    fun invoke(scope: FlowRowScope) = with(scope) {
        // The options in this state must have the same subtype as config, because every cast below
        // assumes it.
        val configs = (if (config is DaysConfigurationOptions)
            viewModel.days.value
        else
            viewModel.usersSelection.value)
        repeat(configs.availableOptions.size) { it ->
            val config = config
            val configText = if (config is DaysConfigurationOptions) {
                context.getString(
                    R.string.shortcut_mute1week_remaining,
                    (configs.availableOptions[it] as DaysConfigurationOptions).days
                )
            } else {
                val opt = (configs.availableOptions[it] as UserConfigurationOptions)
                // "All" gets its own label. Any other users option gets the custom label, with the
                // count appended when users are picked: three picked gives the label followed by "
                // (3)".
                if (opt.users == "All") {
                    context.getString(R.string.cliq_all)
                } else {
                    if (viewModel.selectedUserList.isNotEmpty()) {
                        context.getString(R.string.chat_msg_pin_dialog_duration_custom) +
                                " (${viewModel.selectedUserList.size})"
                    } else {
                        context.getString(R.string.chat_msg_pin_dialog_duration_custom)
                    }
                }
            }
            val configs = configs
            val viewModel = viewModel
            val navigateToSelectUsers = navigateToSelectUsers
            TextChip(
                modifier = Modifier.padding(end = 10.dp),
                text = configText,
                // An option counts as selected when it has the same type as the selected one
                selected = configs.selectedOption::class.java == configs.availableOptions[it]::class.java,
                vector = if ((config is UserConfigurationOptions) && (configs.availableOptions[it] as UserConfigurationOptions).users == "Custom") Icons.Outlined.PersonAddAlt1 else null,
                onClick = {
                    if (config is DaysConfigurationOptions) {
                        // A days choice is stored directly and needs no follow-up.
                        viewModel.updateSelectedDays(configs.availableOptions[it] as DaysConfigurationOptions)
                    } else {
                        viewModel.updateSharedState(configs.availableOptions[it] as UserConfigurationOptions)
                        // Only "Custom" leads on to user selection. Any other users option calls
                        // clearUserSelection instead.
                        if ((configs.availableOptions[it] as UserConfigurationOptions).users == "Custom") {
                            navigateToSelectUsers?.invoke()
                        } else {
                            viewModel.clearUserSelection()
                        }
                    }
                }
            )
        }
    }
}
