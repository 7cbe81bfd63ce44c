/*
 * Draws the rows of a recent-search list and a Zia search prompt card. RecentSearchListItem first
 * checks whether the entry is a recent chat. A chat gets an avatar from SearchCliqImage and a
 * one-line title; any other entry gets a search icon and a styled summary of its search terms.
 * Every row ends in a close icon that asks the shared SearchViewModel to forget that entry, while
 * a tap elsewhere on the row goes to the caller's onClick. ZiaSearch is an outlined card with a
 * fixed image and hint that forwards taps to onItemClick, and ZiaSearchPreview renders it inside
 * CliqTheme.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.search.domain.entities.RecentChat
import com.zoho.cliq.chatclient.search.domain.entities.RecentSearch
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

/**
 * Any recentSearch that is not RecentSearch.Chat is taken to be RecentSearch.Tags through a cast
 * when its text is built, so only those two kinds reach this row.
 */
@Composable
fun RecentSearchListItem(
    cliqUser: CliqUser,
    recentSearch: RecentSearch,
    onClick: () -> Unit
) {

    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so removals here
    // reach the same model as other composables under that owner.
    val model = viewModel<SearchViewModel>()

    // The close icon below has its own clickable, and in Compose the inner clickable takes the
    // tap, so dismissing an entry does not also fire onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.Top
    ) {
        val context = LocalContext.current
        if (recentSearch is RecentSearch.Chat) {
            val chat = recentSearch.recentChat

            val title = chat.title
            val cType = chat.cType

            // Only User keeps chat.id as its image id and Channel swaps in photoId; every other
            // chat type sets null, so SearchCliqImage gets only the chat type, title and extras
            // for those.
            var profileId: String? = chat.id
            // A fresh map is built on each recomposition and holds only the keys the matching
            // branch below adds.
            val otherParams = HashMap<String, Any?>()

            when (chat) {
                is RecentChat.Channel -> {
                    otherParams["channel_type"] = chat.channelType
                    profileId = chat.photoId
                }

                is RecentChat.Bot -> {
                    otherParams["bot_photo_id"] = chat.botPhotoUrl
                    // store_app_id is added only when storeAppId is non-null, so the key is absent
                    // rather than mapped to null.
                    chat.storeAppId?.let { storeAppId -> otherParams["store_app_id"] = storeAppId }
                    profileId = null
                }

                is RecentChat.EntityChat -> {
                    // A null entityId becomes an empty string, so entity_id is always present for
                    // entity chats.
                    otherParams["entity_id"] = chat.entityId ?: ""
                    profileId = null
                }

                is RecentChat.CommonChat -> {
                    profileId = null
                }

                is RecentChat.Thread -> {
                    profileId = null
                }

                is RecentChat.User -> {}
            }
            // Size 32 matches the 32.dp circle in the tags branch, so both kinds of row line up.
            SearchCliqImage(
                cliqUser,
                context,
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 16.dp),
                imageId = profileId,
                chatType = cType,
                title = title,
                size = 32,
                extras = otherParams,
            )

            // weight(1f) takes the width left over, which keeps the close icon at the end.
            // Newlines become spaces before trimming, so " Team\nChat " shows as "Team Chat" on
            // one line.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .align(Alignment.CenterVertically),
                text = title
                    .replace("\n", " ")
                    .trim(),
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Companion.Left,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
        else {
            //Else is Tags, add icon and text with tags as filter reading as xyz, #abc
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 16.dp)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.cliqColors.surface.lineGrey,
                        shape = CircleShape
                    )
                    .size(32.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Search,
                    "Start Icon",
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.cliqColors.text.tertiary
                )
            }

            // Raw text is appended with a trailing space, and a tag filter is appended as its name
            // and then its value. For [RawText "report", HashTags "q3"] this gives "report Tag
            // #q3", assuming the localized name is "Tag". SearchData of any other kind adds
            // nothing.
            val annotatedText = buildAnnotatedString {
                (recentSearch as RecentSearch.Tags).searchData.forEachIndexed { index, data ->
                    if (data is SearchData.RawText) {
                        append(data.searchValue + " ")
                    } else if (data is SearchData.TagFilterData) {
                        withStyle(
                            style = SpanStyle(
                                color = MaterialTheme.cliqColors.text.tertiary,
                                fontWeight = FontWeight.Normal
                            )
                        ) {
                            // Only the filter name gets the tertiary color; the value appended
                            // after it uses the Text's primary color.
                            append(data.tagFilter.localizedName.asString() + " ")
                        }
                        var filterValue = data.getFilterValue().asString()
                        // The index is checked against the whole list, so any filter that is not
                        // the final element gets ", " even when raw text follows it.
                        if (index != recentSearch.searchData.lastIndex) {
                            filterValue += ", "
                        }
                        if (data is SearchData.TagFilterData.HashTags) {
                            // The "#" goes on after the comma was added, so "q3, " becomes "#q3, "
                            // with the mark still in front.
                            filterValue = "#$filterValue"
                        }
                        append(filterValue)
                    }
                }
            }

            Text(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 16.dp),
                text = annotatedText,
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Companion.Left,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }

        // for ripple effect we use both interactionSource and indication
        val interactionSource = remember { MutableInteractionSource() }
        // Padding comes before clickable, so only the icon's own area takes taps, while the
        // unbounded 20dp ripple draws beyond it. remember(recentSearch, model) keeps the same
        // click lambda across recompositions and rebuilds it only when the entry or model changes.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "End Icon",
            modifier = Modifier
                .padding(start = 14.dp, top = 14.dp, end = 16.dp, bottom = 14.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(
                        bounded = false,
                        radius = 20.dp,
                        color = MaterialTheme.cliqColors.text.primary1
                    ),
                    onClick = remember(recentSearch, model) {
                        {
                            // A chat entry is removed by its chat id, and a tag entry by its whole
                            // searchData list.
                            if (recentSearch is RecentSearch.Chat) {
                                model.clearRecentChatSearch(recentSearch.recentChat.id)
                            } else if (recentSearch is RecentSearch.Tags) {
                                model.clearRecentTagSearch(recentSearch.searchData)
                            }
                        }
                    }
                ),
            tint = MaterialTheme.cliqColors.text.tertiary
        )
    }

}


/**
 * The opt-in is needed for the Material Card overload that takes onClick, which is marked
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ZiaSearch(
    modifier: Modifier = Modifier,
    onItemClick: () -> Unit
){
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ){
        // With elevation at zero, the 1.5dp line-grey border is the only thing setting the card
        // apart from the background.
        Card(
            shape = RoundedCornerShape(8.dp),
            onClick = onItemClick,
            backgroundColor = MaterialTheme.cliqColors.surface.white1,
            border = BorderStroke(1.5.dp, MaterialTheme.cliqColors.surface.lineGrey),
            elevation = 0.dp
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // The inner Row fills the card's width through weight(1f) and centers the image
                // and hint. The text has no maxLines, so it wraps rather than being cut short.
                Row(
                    modifier = Modifier
                        .padding(vertical = 18.dp)
                        .weight(1f),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Image(
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .align(Alignment.CenterVertically),
                        painter = painterResource(id = R.drawable.zia_search),
                        contentDescription = "Zia Search",
                    )
                    // The hint is a fixed example query and does not change with any input or
                    // state.
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .align(Alignment.CenterVertically),
                        text = "Search for “Quarterly Report” messages pinned in Payroll Talk",
                        color = MaterialTheme.cliqColors.text.tertiary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Left
                    )
                }
            }
        }

    }
}

/**
 * The preview uses a 390x844dp device on a white background.
 */
@Composable
@Preview(device = "spec:width=390dp,height=844dp", showBackground = true, backgroundColor = 0xFFFFFFFF)
fun ZiaSearchPreview() {
    CliqTheme {
        // The empty trailing lambda fills onItemClick and modifier keeps its default, so taps in
        // the preview do nothing.
        ZiaSearch {

        }
    }
}
