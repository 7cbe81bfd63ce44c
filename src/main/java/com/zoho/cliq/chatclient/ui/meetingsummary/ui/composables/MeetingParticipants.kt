/*
 * Renders meeting participants held by a MeetingSummaryViewModel in two forms. One is a
 * full-screen list, where ParticipantsScreen fills a LazyColumn through participantHeader and can
 * search it. The other is a compact preview, ParticipantList, that shows a few rows and offers
 * search or "view all". Both read a State<MeetingParticipant?>, and a null value means loading, so
 * they show a spinner. Search text goes to viewModel.filterParticipantsList while rows are drawn
 * from participantData, and the list header takes its counts from the unfiltered meeting summary
 * instead. Every row goes through ParticipantInfo into the generic Participant row, and a tap
 * reports the user id and name to a callback supplied by the caller.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.meetingsummary.data.model.MeetingParticipant
import com.zoho.cliq.chatclient.meetingsummary.data.model.ParticipantData
import com.zoho.cliq.chatclient.meetingsummary.data.model.filterParticipants
import com.zoho.cliq.chatclient.meetingsummary.data.model.takeOnly5
import com.zoho.cliq.chatclient.meetingsummary.util.MeetingParticipantUtil
import com.zoho.cliq.chatclient.ui.UserInfoBottomSheet
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.composables.UserProfileImage
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.compose.CliqColors
import com.zoho.cliq.chatclient.ui.compose.ToolBarM3
import com.zoho.cliq.chatclient.ui.compose.rememberToolBarController
import com.zoho.cliq.chatclient.ui.compose.searchAction
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel

/**
 * Lays out a Scaffold with a search-capable toolbar above the participant list. isSearchOpen is
 * read only inside a LaunchedEffect keyed on Unit, so changing it after the first composition
 * neither opens nor closes search.
 */
@Composable
fun ParticipantsScreen(
    cliqUser: CliqUser,
    context: Context,
    viewModel: MeetingSummaryViewModel,
    isSearchOpen: Boolean = false,
    navigateBack: () -> Unit,
    isLightTheme: Boolean

) {
    // Both states are collected so the toolbar and the list recompose when they change.
    // meetingInfo must already hold a title when this composes, because the toolbar asserts that
    // title as non-null.
    val meetingInfo = viewModel.meetingsInfo.collectAsState()
    val toolBarController = rememberToolBarController()
    val participantData = viewModel.participantData.collectAsState()
    // Keyed on Unit, so search is opened once when the screen enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        if (isSearchOpen){
            toolBarController.openSearch()
        }
    }

    // The search action passes each new text to filterParticipantsList. This composable does no
    // filtering itself and only renders participantData.
    Scaffold(
        topBar = {
            ToolBarM3(
                onActionsChange = { actions ->
                    val searchHint = context.getString(R.string.chat_search_widget_hint)
                    actions.searchAction(searchHint) { newtext ->
                        viewModel.filterParticipantsList(newtext)
                    }
                },
                modifier = Modifier,
                title = meetingInfo.value?.title!!,
                controller = toolBarController,
                navigationIcon = painterResource(id = R.drawable.cliq_baseline_arrow_back_24),
                titleColor = MaterialTheme.cliqColors.text.primary1,
                navigationIconTint = MaterialTheme.cliqColors.text.primary1,
                backgroundColor = MaterialTheme.cliqColors.surface.white2,
                showDivider = false,
                // ToolBarM3's navigation icon runs onSearchAction while no search is open.
                onSearchAction = { navigateBack() }
            )
        },
        containerColor = MaterialTheme.cliqColors.surface.white1
    )
    { paddingValues ->
        if (participantData.value != null && participantData.value!!.hostList.isEmpty() && participantData.value!!.coHostList.isEmpty() && participantData.value!!.attendeesList.isEmpty() && participantData.value!!.invitedUsersList.isEmpty()) {
            // Reached only when data has loaded and all four lists are empty, invited users
            // included. The no-results view then replaces the list, and its texts ask for a
            // different keyword. A null value skips this branch and falls through to the
            // LazyColumn, where participantHeader adds a spinner.
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(MaterialTheme.cliqColors.surface.white1),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 80.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The light or dark illustration is chosen from the isLightTheme argument
                    // passed in by the caller.
                    Image(
                        painter = painterResource(
                            id = if (isLightTheme) R.drawable.cliq_ic_no_search_results else R.drawable.cliq_ic_no_search_results_dark
                        ),
                        contentDescription = ""
                    )
                    Text(
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 6.dp, top = 12.dp),
                        text = stringResource(id = R.string.no_such_participants),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.cliqColors.text.primary1
                    )
                    Text(
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 14.dp),
                        text = stringResource(id = R.string.try_a_different_keyword),
                        overflow = TextOverflow.Ellipsis,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        color = MaterialTheme.cliqColors.text.secondary
                    )
                }
            }
            // Leaves the Scaffold content lambda early so the LazyColumn below is not emitted
            // alongside the empty view.
            return@Scaffold
        }
        // The Scaffold padding is passed as contentPadding, which keeps the first rows clear of
        // the toolbar.
        LazyColumn(
            contentPadding = paddingValues,
            state = rememberLazyListState()
        ) {


            // Tapping another user opens a bottom sheet when the context is a FragmentActivity,
            // and tapping your own row opens ProfileActivity instead. If the context is not a
            // FragmentActivity, there is no fragment manager to host the sheet, so ProfileActivity
            // opens for any user.
            participantHeader(cliqUser, viewModel, participantData) { userId, displayName ->
                (context as? FragmentActivity)?.supportFragmentManager?.let { supportFragmentManager ->
                    if (userId != cliqUser.zuid){
                        // The sheet is shown under the tag "UserInfoBottomSheet" in the activity's
                        // fragment manager.
                        UserInfoBottomSheet.newInstance(cliqUser.zuid, userId, displayName)
                            .show(supportFragmentManager, "UserInfoBottomSheet")
                    }else {
                        ProfileActivity.openProfileActivity(context, cliqUser, userId, displayName)
                    }
                } ?: run {
                    ProfileActivity.openProfileActivity(context, cliqUser, userId, displayName)
                }

            }


        }
    }


}


/**
 * Adds the participant sections to a LazyColumn: a sticky count header with hosts, co-hosts and
 * attendees, then a separate sticky header with rows for invited users. Rows come from the
 * filtered participantData, while the numbers in the headers come from the unfiltered summary.
 * When participantData is null, only a single spinner item is added.
 */
fun LazyListScope.participantHeader(
    cliqUser: CliqUser,
    viewModel: MeetingSummaryViewModel,
    participantData: State<MeetingParticipant?>,
    onUserClicked: (id: String, name: String) -> Unit
) {
    if (participantData.value != null) {
        // The summary may be null; with no summary, every unfiltered count below falls
        // back to 0.
        val meetingSummary =
            viewModel.meetingSummary.value
        // Unfiltered participants of the meeting summary
        val participant =
            meetingSummary?.participants?.filterParticipants("")
        // This is a single snapshot of the filtered lists. Each items lambda below captures it and
        // indexes into it, so the row count and the indexed list always come from the same object.
        val meetingParticipant = participantData.value!!
        // The header number counts hosts, co-hosts and attendees from the unfiltered summary and
        // leaves out invited users. For example, a summary with 1 host, 2 co-hosts and 7 attendees
        // gives 10, even when a search leaves only 2 rows.
        val participantCount =
            (participant?.hostList?.size ?: 0) + (participant?.coHostList?.size
                ?: 0) + (participant?.attendeesList?.size ?: 0)
        // This count is taken from the filtered data. It decides whether the header and the three
        // role sections are emitted. The singular or plural label follows the number shown beside
        // it.
        val totalParticipantsCount =
            meetingParticipant.hostList.size + meetingParticipant.coHostList.size + meetingParticipant.attendeesList.size
        // If a search matches only invited users, this is 0 and the whole block is skipped,
        // leaving just the invited section.
        if (totalParticipantsCount > 0) {
            // stickyHeader keeps the count row pinned at the top of the viewport while the rows of
            // its section scroll beneath it.
            stickyHeader {
                Row(
                    modifier = Modifier
                        .background(color = MaterialTheme.cliqColors.surface.white1)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 11.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The trailing space separates the number from the label Text beside it.
                    Text(
                        text = "${participantCount} ",
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.cliqColors.text.secondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // Exactly 1 gets the singular participant string. Zero and any count above 1
                    // both get the other string.
                    Text(
                        text = stringResource(
                            id =
                            if (participantCount == 1) R.string.call_history_contact_participant
                            else R.string.chat_title_tab_channel
                        ),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.cliqColors.text.secondary,
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // Host rows carry a crown icon as trailing content. The list elements are nullable, so
            // each one is asserted non-null when its row is built.
            if (meetingParticipant.hostList.isNotEmpty()) {
                items(meetingParticipant.hostList.size) {
                    ParticipantInfo(
                        cliqUser,
                        participantData = meetingParticipant.hostList[it]!!,
                        onUserClicked = onUserClicked
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.cliq_king_crown),
                            contentDescription = "",
                            tint = MaterialTheme.cliqColors.emote.muskmelon,
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            }
            // Co-host rows use a different crown tinted with the fixed androidBlue colour rather
            // than a theme colour.
            if (meetingParticipant.coHostList.isNotEmpty()) {
                items(meetingParticipant.coHostList.size) {
                    ParticipantInfo(
                        cliqUser,
                        participantData = meetingParticipant.coHostList[it]!!,
                        onUserClicked = onUserClicked
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.cliq_queen_crown),
                            contentDescription = "",
                            tint = CliqColors.androidBlue,
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            }
            // Attendee rows pass no trailing content, so they get ParticipantInfo's empty default
            // and show no icon.
            if (meetingParticipant.attendeesList.isNotEmpty()) {
                items(meetingParticipant.attendeesList.size) {
                    ParticipantInfo(cliqUser, participantData = meetingParticipant.attendeesList[it]!!,onUserClicked = onUserClicked)
                }
            }

        }
        // Checked outside the totalParticipantsCount block, so invited users are listed even when
        // no host, co-host or attendee matches.
        if (meetingParticipant.invitedUsersList.isNotEmpty()) {
            stickyHeader {
                Row(
                    modifier = Modifier
                        .background(color = MaterialTheme.cliqColors.surface.white1)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 11.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The count comes from the unfiltered summary and is 0 when the summary or its
                    // participants are missing.
                    Text(
                        text = "${participant?.invitedUsersList?.size ?: 0} ",
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.cliqColors.text.secondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // A count of 1 or less picks the singular string, so 0 also reads singular;
                    // the first header tests only for exactly 1.
                    Text(
                        text = stringResource(
                            id =
                            if ((participant?.invitedUsersList?.size ?: 0) <= 1) R.string.invited_user
                            else R.string.invited_users
                        ),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        color = MaterialTheme.cliqColors.text.secondary,
                        modifier = Modifier.weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // Rows come from the filtered invited list, so during a search the number in the
            // header and the number of rows can differ.
            items(meetingParticipant.invitedUsersList.size) {
                ParticipantInfo(cliqUser, meetingParticipant.invitedUsersList[it]!!,onUserClicked = onUserClicked)
            }
        }
    } else {
        // Loading state: a single item holding a 36dp spinner, centred horizontally and placed
        // 80dp from the top.
        item {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 80.dp),
                contentAlignment = Alignment.Center,

                ) {
                CircularProgressIndicator(
                    color = MaterialTheme.cliqColors.themeColor,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(36.dp)
                )

            }
        }

    }
}

/**
 * A compact preview that can sit outside a lazy list: a count row, the rows returned by takeOnly5
 * with role icons, and a "view all" row. The search icon calls openSearchBar(true) and the
 * view-all row calls openSearchBar(false), so the caller can tell whether to open the full list
 * with search already active.
 */
@Composable
fun ParticipantList(
    modifier: Modifier = Modifier,
    cliqUser: CliqUser,
    participantData: State<MeetingParticipant?>,
    onUserClicked: (String,String) -> Unit,
    openSearchBar: (Boolean) -> Unit

) {
    if (participantData.value != null) {
        // Counts hosts, co-hosts and attendees of the given data. Invited users are left out of
        // this number, but they still decide whether search is offered.
        val totalListSize =
            participantData.value!!.hostList.size + participantData.value!!.coHostList.size + participantData.value!!.attendeesList.size
        Column(
            modifier = modifier
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "${totalListSize} ",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.cliqColors.text.secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.padding(vertical = 11.dp)
                )
                Text(
                    text = stringResource(
                        id =
                        if (totalListSize == 1) R.string.call_history_contact_participant
                        else R.string.chat_title_tab_channel
                    ),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.cliqColors.text.secondary,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Example: 2 hosts and 3 attendees with no invitees gives 5, so neither the search
                // icon nor the view-all row appears. One more attendee, or any invitee, shows
                // both, because the view-all row below repeats the same test.
                if (totalListSize > 5 || participantData.value!!.invitedUsersList.isNotEmpty()) {
                    IconButton(
                        onClick = {
                            openSearchBar(true)
                        },
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.cliq_ic_search),
                                tint = MaterialTheme.cliqColors.text.tertiary,
                                contentDescription = "",
                                modifier = Modifier.size(24.dp)
                            )
                        }
                    )
                }

            }
            // Rows come from takeOnly5 on the current data. Each entry is asserted non-null before
            // it is used.
            with(participantData.value!!.takeOnly5()) {
                this.forEach { entry ->
                    val participant = entry!!
                    ParticipantInfo(cliqUser, participant,onUserClicked) {
                        // Role strings must match exactly. "host" and "cohost" get crowns, while
                        // any other value, attendees included, gets no trailing icon.
                        when (participant.role) {
                            "host" -> {
                                Icon(
                                    painter = painterResource(id = R.drawable.cliq_king_crown),
                                    contentDescription = "",
                                    tint = MaterialTheme.cliqColors.emote.muskmelon,
                                    modifier = Modifier.size(24.dp)
                                )
                            }

                            "cohost" -> {
                                Icon(
                                    painter = painterResource(id = R.drawable.cliq_queen_crown),
                                    contentDescription = "",
                                    tint = CliqColors.androidBlue,
                                    modifier = Modifier.size(24.dp)
                                )

                            }


                        }

                    }
                }
            }

            // clickable is applied before padding, so the whole padded row is the tap target.
            if (totalListSize > 5 || participantData.value!!.invitedUsersList.isNotEmpty()) {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = {
                        openSearchBar(false)
                    })
                    .padding(start = 16.dp, end = 4.dp, top = 4.dp, bottom = 4.dp),
                    verticalAlignment = Alignment.CenterVertically) {

                    // The 40dp circle matches the avatar size of the ParticipantInfo rows above
                    // it, so the people icon lines up with their avatars.
                    Box(modifier = Modifier
                        .size(40.dp)
                        .background(
                            color = MaterialTheme.cliqColors.surface.winterGrey,
                            shape = CircleShape
                        ),
                        contentAlignment = Alignment.Center)
                    {
                        Icon(
                            painter = painterResource(id = R.drawable.cliq_ic_baseline_people_24),
                            tint = MaterialTheme.cliqColors.text.secondary,
                            contentDescription = "",
                            modifier = Modifier.size(21.dp)
                        )
                    }
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 14.dp),
                        text = stringResource(id = R.string.view_all_members),
                        color = MaterialTheme.cliqColors.text.secondary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    Icon(painter = painterResource(id = R.drawable.cliq_chevron_right),
                        tint = MaterialTheme.cliqColors.text.quaternary,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(12.dp)
                            .size(24.dp))
                }
            }

        }
    } else Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 80.dp),
        contentAlignment = Alignment.Center,

        ) {
        // Shown while participantData is null; it is the same spinner as the loading item in the
        // lazy list.
        CircularProgressIndicator(
            color = MaterialTheme.cliqColors.themeColor,
            modifier = Modifier
                .align(Alignment.Center)
                .size(36.dp)
        )
    }
}


/**
 * Maps a ParticipantData onto Participant with a 40dp avatar. A null name becomes an empty string,
 * both on screen and in the click callback. A start_time of -1 means no subtitle; any other value
 * shows formatTimeRange of the start and end times under the name.
 */
@Composable
fun ParticipantInfo(
    cliqUser: CliqUser,
    participantData: ParticipantData,
    onUserClicked: (id: String, name: String) -> Unit,
    trailingContent: @Composable
    RowScope.() -> Unit = {}
) {


    Participant(
        cliqUser = cliqUser,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = {
                onUserClicked(participantData.id,participantData.name?: "")
            }),
        profileName = participantData.name ?: "",
        size = 40.dp,
        subtitle = if (participantData.start_time != -1L) MeetingParticipantUtil.formatTimeRange(
            participantData.start_time,
            participantData.end_time
        ) else null,
        userId = participantData.id,
        trailingContent = trailingContent
    )
}
/**
 * A generic person row: avatar, a 16dp gap, a column holding the name and an optional subtitle,
 * and then trailingContent. Padding is appended to the caller's modifier, so a clickable set by
 * the caller also covers the padded area.
 */
@Composable
fun Participant(
    cliqUser: CliqUser,
    modifier: Modifier = Modifier,
    profileName: String,
    size: Dp,
    subtitle: String? = null,
    userId: String,
    values: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
    userStatusIconContent: @Composable BoxScope.() -> Unit = {},
    nameContent: @Composable RowScope.() -> Unit = {},
    trailingContent: @Composable RowScope.() -> Unit = {},
) {

    Row(
        modifier = modifier.padding(values),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // userStatusIconContent is passed to UserProfileImage as its content lambda, which runs in
        // a BoxScope.
        UserProfileImage(
            cliqUser,
            userId = userId,
            profileName = profileName,
            size = size,
            content = userStatusIconContent,
        )
        Spacer(
            modifier = Modifier
                .width(16.dp)
        )
        // weight(1f) gives this column the width left over by the avatar, the spacer and
        // trailingContent, which keeps trailing icons at the row's end.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .align(Alignment.CenterVertically)
        ) {
            Row(verticalAlignment = Alignment.Top) {
                // weight(1f, fill = false) lets a long name shrink and ellipsize without pushing
                // nameContent off the row, while a short name takes only its own width. When
                // userId equals the signed-in user's zuid, the "you" string replaces the name.
                Text(
                    modifier = Modifier.weight(1f, fill = false),
                    text = if (userId == cliqUser.zuid) stringResource(id = R.string.chat_sender_you) else profileName,
                    color = MaterialTheme.cliqColors.text.primary1,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                nameContent()
            }
            // The subtitle and its 2dp gap are added only for a non-null subtitle; an empty string
            // still adds both.
            subtitle?.let {
                Spacer(
                    modifier = Modifier
                        .height(2.dp)
                )
                Text(
                    text = it,
                    color = MaterialTheme.cliqColors.text.secondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                )
            }

        }
        // Trailing content is drawn last, after the weighted column, so it sits at the far end of
        // the row.
        trailingContent()

    }

}
