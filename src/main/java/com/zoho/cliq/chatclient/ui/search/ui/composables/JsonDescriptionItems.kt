/*
 * Renders one search result row for an item with a JSON-derived description: a 42-size avatar,
 * then a title, then at most one line of parsed subtitle text. The item's extras map supplies two
 * values, remembered per searchUiItemData: the parent channel name for threads and a closed-thread
 * flag. The closed-thread flag is passed to the avatar and the title, and it dims the subtitle.
 * The subtitle is a SubTitleTextView hosted through AndroidView. TitleParser.parseDescription
 * fills it using cliqUser, the chat id, the chat type and the optional jidMap. The whole row calls
 * onClick when tapped.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chathistory.TitleParser
import com.zoho.cliq.chatclient.ui.search.data.SearchUiItemData
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView

@Composable
fun JsonDescriptionItems(
    cliqUser: CliqUser,
    searchUiItemData: SearchUiItemData,
    jidMap: Map<String, String>?,
    onClick: () -> Unit
) {

    // Null when the key is absent or maps to null; keyed on searchUiItemData so the lookup reruns
    // only when a different item is shown.
    val parentChannelName = remember(searchUiItemData) {
        if (searchUiItemData.extras.containsKey("thread_parent_channel_name")) {
            searchUiItemData.extras["thread_parent_channel_name"] as String?
        } else null
    }

    // The && short-circuits, so the Boolean cast runs only when the key exists; a missing key
    // yields false.
    val closedThread = remember(searchUiItemData) {
        searchUiItemData.extras.containsKey("closed_thread") && searchUiItemData.extras["closed_thread"] as Boolean
    }

    // clickable comes before padding, so the touch area includes the 16dp/10dp padding around the
    // content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        val context = LocalContext.current
        // The closed-thread flag goes to the avatar too, so it can render a thread's closed state
        // alongside the title.
        SearchCliqImage(
            cliqUser = cliqUser,
            context = context,
            modifier = Modifier
                .align(Alignment.CenterVertically),
            imageId = searchUiItemData.photoId,
            chatType = searchUiItemData.cType,
            title = searchUiItemData.title,
            size = 42,
            extras = searchUiItemData.extras,
            threadIsClosed = closedThread
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The title receives the parent channel name, which may be null, and the closed-thread
            // flag.
            SearchItemTitle(
                searchUiItemData.title,
                parentChannelName,
                closedThread,
                false
            )

            // A null description produces no subtitle view at all; otherwise line breaks become
            // spaces and the ends are trimmed, so "a\nb " shows as "a b" on its single line.
            searchUiItemData.desc?.replace("\n", " ")?.trim()?.let {
                AndroidView(
                    factory = { ctx ->

                        return@AndroidView SubTitleTextView(ctx).apply {

                            val typedValue = TypedValue()
                            ctx.theme.resolveAttribute(R.attr.cliq_pumpkin, typedValue, true)
                            // The factory runs once per view. Styling set here is not reapplied,
                            // while update below re-parses the description and sets the alpha
                            // (dimmed for closed threads) on every composition.
                            TitleParser.parseDescription(
                                cliqUser,
                                ctx,
                                this@apply,
                                searchUiItemData.chatId,
                                searchUiItemData.title,
                                1,
                                it,
                                searchUiItemData.cType,
                                1,
                                false,
                                jidMap
                            )
                            // The text color comes from a theme attribute, so it follows the
                            // active theme of the view's context.
                            setTextColor(
                                ViewUtil.getAttributeColor(
                                    ctx,
                                    R.attr.cliq_chat_subtitletextview
                                )
                            )
                            // Together with the newline flattening above, this keeps the row one
                            // line tall, with longer text cut off with an ellipsis at the end.
                            maxLines = 1
                            ellipsize = TextUtils.TruncateAt.END
                        }
                    },
                    modifier = Modifier.padding(start = 16.dp, end = 4.dp).fillMaxSize(),
                    update = { view ->
                        TitleParser.parseDescription(
                            cliqUser, view.context,
                            view,
                            searchUiItemData.chatId,
                            searchUiItemData.title,
                            1,
                            it,
                            searchUiItemData.cType,
                            1,
                            false,
                            jidMap
                        )
                        view.alpha = if (closedThread) 0.6f else 1.0f
                    }
                )
            }
        }
    }
}
