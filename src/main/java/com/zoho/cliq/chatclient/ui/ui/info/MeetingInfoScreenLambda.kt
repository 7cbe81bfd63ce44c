/*
 * Builds the sticky header of a lazy list as a composable lambda for a meeting. `meetingStartTime`
 * feeds the date line, the start-time label and, together with `endTime`, the duration line.
 * `type` is resolved to text for the title. The `recording`, `whiteBoard` and `notes` flags each
 * decide whether their block is emitted. The participants row is emitted in every case and is the
 * one entry whose click navigates, through `navController`. The blocks are emitted in a fixed
 * order: date, summary, recordings, participants, whiteboard, then notes.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.domain.entities.getCalendarDate
import com.zoho.cliq.chatclient.calendar.domain.entities.getDateText
import com.zoho.cliq.chatclient.ktx.TimeExtensions
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.utils.CalendarUtility

// Sticky header of the meeting info list: date, meeting summary and the
// recordings, participants, whiteboard and notes entries.
internal fun meetingInfoStickyHeader(
    recording: Boolean,
    navController: NavController,
    whiteBoard: Boolean,
    notes: Boolean,
    meetingStartTime: Long,
    currentUser: CliqUser,
    type: UiText,
    endTime: Long
): @Composable LazyItemScope.(Int) -> Unit = {
    Row(
        Modifier
            .requiredHeight(40.dp)
            .padding(start = 16.dp, end = 16.dp)
            .fillMaxWidth()
            .background(MaterialTheme.cliqColors.surface.white1),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The date text comes from `meetingStartTime` through `getCalendarDate(...).getDateText`,
        // called with the app context from `CliqSdk`. This row's modifier order matters:
        // `requiredHeight` forces exactly 40dp whatever the list allows. Because `padding` comes
        // before `background`, the 16dp margins on each side are not painted with `white1`.
        Text(
            text = getCalendarDate(meetingStartTime)
                .getDateText(CliqSdk.getAppContext(), false, false),
            modifier = Modifier.semantics { contentDescription = "meeting date" },
            color = MaterialTheme.cliqColors.text.secondary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
    }
    Row(
        Modifier
            .fillMaxWidth()
            .background(MaterialTheme.cliqColors.surface.white1)
    ) {
        // `Row` measures the unweighted time label first and gives what is left to this weighted
        // column. With only one weighted child, the value 2.0 gets the same result as any positive
        // weight. On a narrow width the title and duration shrink and ellipsize, and the time
        // label keeps its width.
        Column(Modifier.weight(2.0f)) {
            // `maxLines = 1` with `Ellipsis` keeps a long meeting type from pushing the duration
            // line down.
            Text(
                text = type.asString(),
                modifier = Modifier
                    .padding(start = 16.dp, top = 11.dp)
                    .semantics { contentDescription = "meeting type" },
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The duration text is whatever `CalendarUtility.getTimeDifference` returns for the
            // start and end times.
            Text(
                text = CalendarUtility.getTimeDifference(
                    meetingStartTime,
                    endTime, CliqSdk.getAppContext()
                ),
                modifier = Modifier
                    .padding(start = 16.dp, top = 2.dp, bottom = 11.dp)
                    .semantics { contentDescription = "meeting duration" },
                color = MaterialTheme.cliqColors.text.secondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // The start time is formatted by `TimeExtensions` with `currentUser` passed in. The 22dp
        // top and bottom padding sets how this one-line label sits beside the two-line column on
        // its left.
        Text(
            text = TimeExtensions.getFormattedTime(meetingStartTime, currentUser),
            modifier = Modifier
                .padding(start = 10.dp, top = 22.dp, end = 16.dp, bottom = 22.dp)
                .semantics { contentDescription = "meeting time" },
            color = MaterialTheme.cliqColors.text.tertiary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
    if (recording) {
        // `padding(top = 10.dp)` is applied outside `height(40.dp)`, so the block takes 50dp: a
        // 10dp gap plus the 40dp caption area.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .height(40.dp)
        ) {
            // The section caption shown above the recording entry.
            Text(
                text = stringResource(R.string.call_history_call_recordings),
                modifier = Modifier.padding(start = 16.dp, top = 11.dp),
                color = MaterialTheme.cliqColors.text.secondary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // Fixed 60dp entry. `clickable` follows `height` in the chain, so the touch target is the
        // full 60dp by full width.
        Row(
            Modifier
                .fillMaxWidth()
                .height(60.dp)
                .clickable { }
        ) {
            // The column has no weight, so it takes only the width its two texts need.
            Column(Modifier) {
                // The first of two stacked lines, in `primary1` at 16sp.
                Text(
                    text = "",
                    modifier = Modifier.padding(start = 16.dp, top = 11.dp),
                    color = MaterialTheme.cliqColors.text.primary1,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // The second line, in `secondary` at 14sp, placed 2dp below the first.
                Text(
                    text = "",
                    modifier = Modifier.padding(start = 16.dp, top = 2.dp),
                    color = MaterialTheme.cliqColors.text.secondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
            }
            // This spacer is the only weighted child, so it takes the width left after the text
            // column and the button. That pushes the button to the right edge.
            Spacer(Modifier.fillMaxWidth().weight(2.0f))
            // The sizes fill the row exactly: 48dp plus 6dp top and bottom gives 60dp, the row's
            // height. The width is 48 + 10 + 6 = 64dp.
            IconButton(
                onClick = { },
                modifier = Modifier
                    .padding(start = 10.dp, top = 6.dp, end = 6.dp, bottom = 6.dp)
                    .size(48.dp)
            ) {
                // A null `contentDescription` adds no label of its own for the chevron inside the
                // button.
                Icon(Icons.Filled.ChevronRight, contentDescription = null)
            }
        }
    }
    Row(
        Modifier
            .padding(top = 10.dp)
            .semantics { contentDescription = "participants list" }
            .height(56.dp)
            .clickable {
                // The route string must match a destination registered in the graph that
                // `navController` holds. If it doesn't, `navigate` throws
                // `IllegalArgumentException` when the row is tapped.
                navController.navigate("MembersList")
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The positional arguments are the image, the content description, the modifier and the
        // tint. The 16dp vertical padding with a 24dp icon gives the same 56dp as the row height.
        Icon(
            Icons.Outlined.Person,
            "member",
            Modifier.padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
            MaterialTheme.cliqColors.text.tertiary
        )
        // This weighted text takes the width left after both icons, which pins the chevron to the
        // row's end.
        Text(
            text = stringResource(R.string.chat_title_tab_channel),
            modifier = Modifier.padding(start = 20.dp).weight(2.0f),
            color = MaterialTheme.cliqColors.text.primary1,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
        // The trailing chevron uses the same tint as the leading icon in this row, `tertiary`.
        Icon(
            Icons.Filled.ChevronRight,
            "right",
            Modifier.padding(start = 10.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
            MaterialTheme.cliqColors.text.tertiary
        )
    }
    if (whiteBoard) {
        // The whiteboard row repeats the participants layout: 56dp height, leading icon, weighted
        // label, chevron.
        Row(
            Modifier
                .height(56.dp)
                .clickable { },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Takes its icon from a drawable resource through `painterResource`, unlike the vector
            // icons in the other rows.
            Icon(
                painterResource(R.drawable.cliq_ic_draw_black_24dp__1_),
                "member",
                Modifier.padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
                MaterialTheme.cliqColors.text.tertiary
            )
            // The label is weighted as in the other rows, so the chevron stays at the end.
            Text(
                text = stringResource(R.string.call_history_white_board),
                modifier = Modifier.padding(start = 20.dp).weight(2.0f),
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
            // Here the chevron is tinted `secondary`, while the participants chevron uses
            // `tertiary`.
            Icon(
                Icons.Filled.ChevronRight,
                "",
                Modifier.padding(start = 10.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
                MaterialTheme.cliqColors.text.secondary
            )
        }
    }
    if (notes) {
        // The notes row has no `clickable` modifier, so taps on it do nothing.
        Row(
            Modifier.height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading icon is tinted `secondary`, while the participants and whiteboard rows
            // use `tertiary`.
            Icon(
                Icons.Outlined.Description,
                "",
                Modifier.padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
                MaterialTheme.cliqColors.text.secondary
            )
            // The weighted label fills the width between the two icons.
            Text(
                text = stringResource(R.string.call_history_notes),
                modifier = Modifier.padding(start = 20.dp).weight(2.0f),
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
            // The end chevron uses the same padding as the rows above, so all chevrons line up
            // 16dp from the edge.
            Icon(
                Icons.Filled.ChevronRight,
                "",
                Modifier.padding(start = 10.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
                MaterialTheme.cliqColors.text.secondary
            )
        }
    }
}
