package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zoho.cliq.chatclient.api.CliqUser

// Restart helpers that re-invoke each summary composable with its own arguments.
@Composable
private fun SummaryRestartScope(
    modifier: Modifier,
    model: ConversationSummaryViewModel,
    onClick: () -> Unit,
    onAction: () -> Unit
) {
    // Every argument is passed through unchanged, with nothing added or reordered.
    Summary(
        modifier,
        model,
        onClick,
        onAction
    )

}
@Composable
private fun SummaryBottomHeaderRestartScope(
    modifier: Modifier,
    l: Long,
    i: Int,
    s: String,
    onClick: () -> Unit
) {
    SummaryBottomHeader_sW7UJKQ(
        modifier,
        l,
        i,
        s,
        onClick
    )

}
@Composable
private fun SummaryConfigurationRestartScope(
    model: ConversationSummaryViewModel,
    s: String,
    onClick: () -> Unit,
    onAction: () -> Unit,
    onAction2: () -> Unit
) {
    // The three lambdas share one type, so swapping onClick, onAction or onAction2 still compiles.
    // Keep this order matching SummaryConfiguration's parameters.
    SummaryConfiguration(
        model,
        s,
        onClick,
        onAction,
        onAction2
    )

}
@Composable
private fun SummaryConfigurationHeaderRestartScope(
    modifier: Modifier,
    onClick: () -> Unit,
    s: String
) {
    SummaryConfigurationHeader(
        modifier,
        onClick,
        s
    )

}
@Composable
private fun SummaryDurationRestartScope(
    model: ConversationSummaryViewModel
) {
    SummaryDuration(
        model
    )

}
@Composable
private fun SummaryFailedRestartScope(
    modifier: Modifier,
    s: String,
    onClick: () -> Unit
) {
    SummaryFailed(
        modifier,
        s,
        onClick
    )

}
@Composable
private fun SummaryItemRestartScope(
    z: Boolean,
    s: String
) {
    SummaryItem(
        z,
        s
    )

}
@Composable
private fun SummaryLoaderRestartScope(
    modifier: Modifier
) {
    SummaryLoader(
        modifier
    )

}
@Composable
private fun SummarySectionRestartScope(
    model: ConversationSummaryViewModel,
    modifier: Modifier,
    s: String,
    onClick: () -> Unit,
    options: SummaryConfigurationOptions
) {
    // Here model comes before modifier, unlike in Summary. Arguments are positional, so this order
    // must follow SummarySection's own signature.
    SummarySection(
        model,
        modifier,
        s,
        onClick,
        options
    )

}
@Composable
private fun SummaryUserSelectionRestartScope(
    navigateToSelectUsers: () -> Unit,
    viewModel: ConversationSummaryViewModel
) {
    SummaryUserSelection(
        navigateToSelectUsers,
        viewModel
    )

}
@Composable
private fun UserChipRestartScope(
    user: CliqUser,
    s: String,
    s1: String,
    i: Int,
    onClick: () -> Unit
) {
    // s and s1 are both String, so the compiler cannot catch them being swapped. Pass them in the
    // order UserChip declares.
    UserChip(
        user,
        s,
        s1,
        i,
        onClick
    )

}
