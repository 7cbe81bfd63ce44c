/*
 * Renders one search result row: an avatar image, then a column holding the title line and an
 * optional description. SearchUiListItem reads the thread parent channel name from the item's
 * extras and passes it to SearchItemTitle, which shows it as a small grey tag after the title.
 * SearchItemTitle can also be used on its own with closed and compact flags.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.search.data.SearchUiItemData
import com.zoho.cliq.chatclient.ui.util.ViewUtil

@Composable
fun SearchUiListItem(
    cliqUser: CliqUser,
    maxLines: Int = 1,
    searchUiItemData: SearchUiItemData,
    onClick: () -> Unit,
) {
    val chatId = searchUiItemData.chatId
    // Keyed on chatId only, so the lookup reruns when the row shows a different chat, not when the
    // extras of the same chat change. A missing key or a null value gives null, and then no tag is
    // drawn.
    val threadParentTitle = remember(chatId) {
        if (searchUiItemData.extras.containsKey("thread_parent_channel_name")) {
            searchUiItemData.extras["thread_parent_channel_name"] as String?
        } else null
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val context = LocalContext.current

        SearchCliqImage(
            cliqUser,
            context,
            Modifier.align(Alignment.CenterVertically),
            searchUiItemData.photoId,
            searchUiItemData.cType,
            searchUiItemData.title,
            42,
            searchUiItemData.extras,
        )
        Column {
            SearchItemTitle(searchUiItemData.title, threadParentTitle)
            // Newlines become spaces and the ends are trimmed, so a multi-line description fills
            // the maxLines budget instead of breaking early. When desc is null, the whole Text is
            // skipped.
            val searchDescString = searchUiItemData.desc
                ?.replace("\n", " ")
                ?.trim()
            searchDescString?.let {
                Text(
                    it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp),
                    color = MaterialTheme.cliqColors.text.secondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                )
            }
        }
    }
}

@Composable
fun SearchItemTitle(
    title: String,
    threadParentTitle: String?,
    isClosed: Boolean = false,
    isCompactView: Boolean = false,
) {
    // The subtracted margin is 60dp in compact view and 80dp otherwise, and the remainder is
    // scaled by 0.6. For a 400dp-wide screen that gives (400 - 80) * 0.6 = 192dp, or (400 - 60) *
    // 0.6 = 204dp in compact view. remember has no keys, so the value is computed once when the
    // title first enters composition.
    val maxWidthParentTitle = remember{
        /*
        * Width left for the title when a thread parent title is shown:
        * 60% of the screen width minus 80dp (60dp in compact view)
        * */
        mutableIntStateOf(
            ((ViewUtil.pxToDp(DeviceConfig.deviceWidth) - (80 - if (isCompactView) 20 else 0)) * 0.6).toInt()
        )
    }
    // Title newlines are flattened the same way as the description, so the single-line ellipsis
    // applies to the whole title.
    val titleString = title.replace("\n", " ").trim()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            titleString,
            modifier = Modifier
                .padding(start = if (isCompactView) 0.dp else 16.dp, end = 4.dp)
                .widthIn(
                    max = if(threadParentTitle != null) maxWidthParentTitle.value.dp else ViewUtil.pxToDp(DeviceConfig.deviceWidth).dp
                )
                .alpha(if (isClosed) .6f else 1f),
            color = MaterialTheme.cliqColors.text.primary1,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The tag appears only for a non-null parent title and uses the same closed-state alpha as
        // the title, so both fade together.
        threadParentTitle?.let {
            Card(
                modifier = Modifier.wrapContentWidth(Alignment.Start),
                elevation = 0.dp,
                backgroundColor = MaterialTheme.cliqColors.surface.grey,
                shape = RoundedCornerShape(2.dp)
            ) {
                Text(
                    threadParentTitle,
                    modifier = Modifier.padding(start = 4.dp, end = 4.dp)
                        .alpha(if (isClosed) .6f else 1f),
                    color = MaterialTheme.cliqColors.text.secondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}
