/*
 * Draws the header of a meeting info list: a circular 80dp avatar for the chat, then the meeting
 * title and a line giving the participant count. The class keeps the values passed at
 * construction, and its invoke composable reads them on each composition. The avatar comes from
 * channel, group and thread lookups on the chat id, which pick its photo source, its placeholder
 * icon and its inner padding. The type's text decides whether a live-event icon comes before the
 * title.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.composables.CliqImageWithPlaceHolder
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.utils.ThreadUtil
import com.zoho.cliq.chatclient.utils.chat.ChatQueryUtils
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil

/**
 * All inputs are fixed at construction; the context is used only to load the placeholder drawables
 * for group and thread chats.
 */
internal class MeetingInfoScreenItemContent(
    private val currentUser: CliqUser,
    private val chatId: String,
    private val meetingTitle: String,
    private val context: Context,
    private val participantsCount: Int,
    private val type: UiText,
) {
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        // One size is shared by the row height, the avatar's required size and the size passed to
        // the image loader. Because the 10dp top padding is applied outside the required height,
        // the row takes 90dp in all.
        val imageSize = 80.dp

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp)
                .requiredHeight(imageSize),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {


            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .semantics { contentDescription = "meeting profile image" },
                contentAlignment = Alignment.Center
            ) {
                // A null photo id means the chat has no channel photo; the same value gates
                // useChannelPhoto and the group fallback below.
                val channelPhotoid = ChannelServiceUtil.getChannelPhotoid(currentUser, chatId)
                // Declared var because the next statement can widen it to true.
                var isGroupChat = ChatQueryUtils.checkIsGroupChatWithChatId(currentUser, chatId)

                // A chat without id and photo also gets the group placeholder
                isGroupChat = isGroupChat || (chatId == "" && channelPhotoid == null)
                // Checked on its own, apart from the group test; if a chat is both group and
                // thread, the group drawable is chosen, because that branch is tested first.
                val isThreadChat = ThreadUtil.isThreadChat(currentUser, chatId)

                // The placeholder letter is the title's first character, so "Standup" gives "S";
                // an empty title falls back to "#".
                val name = if (meetingTitle.isNotEmpty()) {
                    meetingTitle[0].toString()
                } else "#"

                // Group and thread chats get 21dp of padding inside the 80dp circle, which leaves
                // a 38dp area for the icon; other chats fill the circle. The channel photo is used
                // only when the chat id is non-empty and a photo id was found.
                CliqImageWithPlaceHolder(
                    currentUser,
                    chatId,
                    name,
                    Modifier
                        .requiredSize(imageSize)
                        .border(
                            1.dp,
                            MaterialTheme.cliqColors.surface.lineGrey,
                            CircleShape
                        )
                        .background(
                            MaterialTheme.cliqColors.themeColor,
                            CircleShape
                        )
                        .padding(if (isGroupChat || isThreadChat) 21.dp else 0.dp),
                    scale = ContentScale.Fit,
                    size = imageSize,
                    useChannelPhoto = chatId.isNotEmpty() && channelPhotoid != null,
                    circle = true,
                    placeHolderDrawable = if (isGroupChat)
                        AppCompatResources.getDrawable(
                            context,
                            com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_outline_group_24
                        ) else if (isThreadChat) {
                        // Reached only when the chat is not a group chat; when neither branch
                        // matches, the placeholder drawable is null.
                        AppCompatResources.getDrawable(
                            context,
                            com.zoho.cliq.chatclient.ui.R.drawable.cliq_ic_thread_icon_24
                        )
                    } else null
                )
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 12.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // Compares the resolved text with the literal "Live Event", so the icon appears
                // only on an exact match; any other text shows the title alone.
                if (type.asText() == "Live Event") {
                    // Sized 22dp with 4dp of end padding, so the glyph is drawn in an 18dp-wide
                    // area. It is decorative, so its description is null.
                    Icon(
                        painter = painterResource(id = com.zoho.cliq.chatclient.ui.R.drawable.cliq_sensors_black_24dp),
                        modifier = Modifier
                            .size(22.dp)
                            .padding(end = 4.dp),
                        contentDescription = null,
                        tint = MaterialTheme.cliqColors.text.tertiary
                    )
                }
                // Kept to one unwrapped line, so a long title is cut with an ellipsis instead of
                // pushing the row taller.
                Text(
                    text = meetingTitle,
                    modifier = Modifier.semantics {
                        // A fixed description on the text's semantics lets tests and accessibility
                        // tools find this node by it.
                        contentDescription = "meeting title"
                    },
                    color = MaterialTheme.cliqColors.text.primary1,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )

            }
            // A count above 1 is followed by one string resource; 1, 0 or a negative count is
            // followed by the other. For example, 5 gives "5 " plus the first string, and 1 gives
            // "1 " plus the second.
            val customText: String = if (participantsCount > 1) {
                "$participantsCount ${stringResource(id = com.zoho.cliq.chatclient.ui.R.string.chat_title_tab_channel)}"
            } else {
                "$participantsCount ${stringResource(id = com.zoho.cliq.chatclient.ui.R.string.call_history_contact_participant)}"
            }
            // The 16dp bottom padding sets the space between this header and whatever follows it
            // in the list.
            Text(
                text = customText,
                modifier = Modifier
                    .padding(top = 6.dp, bottom = 16.dp)
                    .semantics {
                        // Like the title, the count text carries a fixed description so it can be
                        // found apart from its changing text.
                        contentDescription = "participants count"
                    },
                color = MaterialTheme.cliqColors.text.secondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}
