/*
 * Builds the search screen's idle state: a frequently contacted strip, then a list of recent
 * searches, plus a small card that offers to resume the previous search. RecentSearchScreen reads
 * both lists from SearchViewModel when it composes. It sends every tap to
 * AdvanceSearchItemClickUtil, or back into the view model for tag searches. Clearing the recent
 * searches goes through a confirmation dialog whose visibility is one saveable flag.
 * ContinueLastSearch holds no state and only reports continue and close taps to its caller.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.search.domain.entities.RecentChat
import com.zoho.cliq.chatclient.search.domain.entities.RecentSearch
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.CliqAlertDialog
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.ktx.intValue
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.util.AdvanceSearchItemClickUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import androidx.compose.ui.graphics.Color

@Composable
fun RecentSearchScreen(searchViewModel: SearchViewModel) {

    // rememberSaveable keeps the open dialog open across a configuration change, because the flag
    // goes into the saved instance state.
    val showDeleteRecentAlert = rememberSaveable { mutableStateOf(false) }
    // Captured once so that click lambdas and dialog callbacks can start screens and read strings
    // after composition has finished.
    val context = LocalContext.current
    // Both lists are read once per composition, and every section below decides whether to show
    // itself from these two snapshots.
    val recentSearchList = searchViewModel.recentSearchList.value
    val frequentContact = searchViewModel.frequentContacts.value
    
    LazyColumn(
        modifier = Modifier.fillMaxWidth()
    ) {
        // An empty frequent list adds neither the header nor the horizontal row, so the screen
        // then starts directly with the recent section.
        if(frequentContact.isNotEmpty()){
            item { FrequentlyContactedTitle() }
            item {
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 6.dp, vertical = 12.dp)
                ) {
                    items(frequentContact){ mContact ->
                        val cliqUser = searchViewModel.cliqUser
                        // Each contact cell keeps its own remembered interaction source, and
                        // pairing it with indication = null shows no ripple when the cell is
                        // tapped.
                        val interactionSource = remember {
                            MutableInteractionSource()
                        }
                        FrequentContactListItem(cliqUser = cliqUser, contactItem = mContact, modifier = Modifier
                            .width(72.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                // No chat id is known for a frequent contact, so null is passed
                                // here, whereas the recent user branch below passes the stored
                                // chatId.
                                AdvanceSearchItemClickUtil.userClick(
                                    searchViewModel.cliqUser,
                                    mContact.zuid,
                                    null,
                                    mContact.displayName,
                                    context
                                )
                            })
                    }
                }
            }
        }

        // The divider is drawn only when both sections are present, so it never ends up with
        // nothing above or below it.
        if(frequentContact.isNotEmpty() && recentSearchList.isNotEmpty()){
            item {
                Divider(color = MaterialTheme.cliqColors.surface.separatorGrey)
            }
        }

        if(recentSearchList.isNotEmpty()){
            item {
                Row(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f, false) lets the title shrink and cut to one line, so the Clear
                    // action on the right is never pushed out of the row.
                    Text(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp, vertical = 10.dp)
                            .weight(1f, false),
                        text = stringResource(id = R.string.chat_search_recent_title),
                        color = MaterialTheme.cliqColors.text.secondary,
                        maxLines = 1,
                        fontSize = (15f).sp,
                        fontWeight = FontWeight.Medium
                    )

                    // clip comes before clickable so the touch bounds follow the rounded shape,
                    // and the end padding comes after it so the padding is part of the tappable
                    // area.
                    Text(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                // The recent list is not cleared here; the tap only opens the
                                // confirmation dialog further down.
                                showDeleteRecentAlert.value = true
                            }
                            .semantics { this.contentDescription = "clear_recent_search" }
                            .padding(end = 16.dp),
                        text = stringResource(id = R.string.chat_search_recent_clear),
                        color = MaterialTheme.cliqColors.themeColor,
                        fontSize = (15f).sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }

        // An empty list emits no rows here, and in that case the header above is left out as well.
        items(recentSearchList) { mRecentSearch ->
            val cliqUser = searchViewModel.cliqUser
            RecentSearchListItem(
                cliqUser = cliqUser,
                recentSearch = mRecentSearch,
                onClick = {
                    when (mRecentSearch) {

                        is RecentSearch.Chat -> {
                            // Each kind of chat goes to its own navigation helper with the ids
                            // that helper needs, and any kind not matched here goes to the generic
                            // chatClick with id, title and cType.
                            when(mRecentSearch.recentChat) {
                                is RecentChat.User -> {
                                    val recentChat = mRecentSearch.recentChat
                                    AdvanceSearchItemClickUtil.userClick(
                                        searchViewModel.cliqUser,
                                        recentChat.userId,
                                        recentChat.chatId,
                                        recentChat.dName,
                                        context
                                    )
                                }

                                is RecentChat.Channel -> {
                                    val recentChat = mRecentSearch.recentChat
                                    // A channel opens using both chatId and ocId rather than a
                                    // single id.
                                    AdvanceSearchItemClickUtil.channelClick(
                                        searchViewModel.cliqUser,
                                        recentChat.chatId,
                                        recentChat.ocId,
                                        recentChat.title,
                                        context
                                    )
                                }

                                is RecentChat.Bot -> {
                                    val recentChat = mRecentSearch.recentChat
                                    // The flag tells whether the bot already has a chat
                                    AdvanceSearchItemClickUtil.botClick(
                                        searchViewModel.cliqUser,
                                        (!recentChat.chatId.isNullOrEmpty()).intValue,
                                        recentChat.chatId,
                                        recentChat.title,
                                        recentChat.id,
                                        context
                                    )
                                }

                                else -> {
                                    val recentChat = mRecentSearch.recentChat
                                    // This fallback passes the chat type so the helper can decide
                                    // how to open a chat that is not a user, channel or bot.
                                    AdvanceSearchItemClickUtil.chatClick(
                                        searchViewModel.cliqUser,
                                        recentChat.id,
                                        recentChat.title,
                                        recentChat.cType,
                                        context
                                    )
                                }
                            }
                        }

                        is RecentSearch.Tags -> {
                            val tags = mRecentSearch.searchData
                            // A tag entry does not navigate; it turns the saved search data back
                            // into search chips in the view model.
                            searchViewModel.recentTagsToSearchChips(tags)
                        }
                    }
                }
            )
        }
    }

    // The dialog sits outside the LazyColumn, so it shows whether or not any list rows are on
    // screen.
    if (showDeleteRecentAlert.value) {
        // On confirm, the view model clears the list first, then the flag is reset and a toast
        // confirms the result; cancel and outside dismissal only reset the flag.
        CliqAlertDialog(
            onDismissed = { showDeleteRecentAlert.value = false },
            title = context.getString(R.string.clear_recent_search),
            descriptionText = context.getString(R.string.all_recent_search_clear) ,
            confirmButtonText = stringResource(id = R.string.chat_search_recent_clear),
            dismissButtonText = stringResource(id = R.string.vcancel),
            onConfirmButtonClicked = {
                searchViewModel.clearAllRecentSearch()
                showDeleteRecentAlert.value = false
                ViewUtil.showToastMessage(
                    context,
                    context.resources.getString(R.string.chat_search_recent_clear_success))
            },
            onDismissButtonClicked = {
                showDeleteRecentAlert.value = false
            }
        )
    }
}


@Composable
@Preview(showBackground = true)
fun PreviewContinueLastSearch() {
    // Renders the card at 56dp with no-op callbacks so it can be previewed inside the app theme.
    CliqTheme(content = {
        ContinueLastSearch(height = 56.dp, {}, {})
    })
}

@Composable
fun ContinueLastSearch(height: Dp, `continue`: () -> Unit, close: () -> Unit) {
    val context = LocalContext.current
    // height is applied before padding, so the padding eats into the given height instead of
    // adding to it, as in the 56 to 40dp example.
    Card(
        modifier = Modifier
            .height(height)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .border(
                width = 1.dp,
                color = MaterialTheme.cliqColors.surface.separatorGrey,
                shape = RoundedCornerShape(13.dp)
            )
            .clickable(
                remember { MutableInteractionSource() },
                indication = null,
            ) {
                // A tap anywhere on the card resumes the last search, except on the close icon,
                // whose own clickable takes the tap first.
                `continue`.invoke()
            },
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The start padding comes before the border, so the 32dp circle sits 16dp in from the
            // card edge and the 18dp search icon is centred in it.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        start = 16.dp,

                    )
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.cliqColors.surface.lineGrey,
                        shape = CircleShape
                    )
                    .size(32.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    modifier = Modifier.size(18.dp),
                    painter = painterResource(id = R.drawable.cliq_ic_search),
                    contentDescription = "Start Icon",
                    tint = MaterialTheme.cliqColors.themeColor
                )
            }

            // With fill = false the text takes only the width it needs, up to the space left over,
            // so a long label cannot push the close icon out of the row.
            Text(
                modifier = Modifier
                    .weight(weight = 1f, fill = false)
                    .align(Alignment.CenterVertically)
                    .padding(
                        horizontal = 16.dp
                    ),
                text = context.getString(R.string.continue_last_search),
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = (16f).sp,
                textAlign = TextAlign.Left
            )

            // padding comes before clickable, so only the 24dp icon responds to taps and its 16dp
            // end margin does not.
            Icon(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clickable(
                        remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        // Only the close callback runs here; any change to state is left to the
                        // caller.
                        close.invoke()
                    }
                    .size(24.dp),
                imageVector = Icons.Default.Close,
                contentDescription = "End Icon",
                tint = MaterialTheme.cliqColors.text.tertiary
            )
        }
    }
}

/** The title above the frequently contacted row. */
@Composable
private fun FrequentlyContactedTitle() {
    // Uses the same secondary colour, 15sp medium weight and one-line limit as the Recent header,
    // so the two section titles match.
    Text(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
        text = stringResource(id = R.string.chat_forward_frequentlycontacted),
        color = MaterialTheme.cliqColors.text.secondary,
        maxLines = 1,
        fontSize = (15f).sp,
        fontWeight = FontWeight.Medium
    )
}
