/*
 * Shows a meeting's recordings as a grid of tiles and provides the thumbnail pieces used to draw
 * them: a tile, a list row, an image loaded with an auth header, and a resume-progress bar.
 * RecordingsScreen reads the meeting summary from the view model, fetches an access token once on
 * the IO dispatcher into a shared state object, and passes that state to every grid cell.
 * RecordingBox and RecordingBand both build a thumbnail URL from the user, nrsId and recording id
 * and pass it, with the token, to CoilImage. CoilImage adds VideoProgressBar when the recording
 * has a resume position, and taps on a tile or row call the caller's playRecordings lambda.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.meetingsummary.data.model.Recordings
import com.zoho.cliq.chatclient.meetingsummary.util.MeetingParticipantUtil
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.compose.ToolBarM3
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables.RecordingItemContent
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables.TokenListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CountDownLatch

/**
 * Full-screen recordings list: Grid layout with equal cells and gap.
 * Mobile: 3 columns; Tablet: 6 columns. Padding around the grid; wrap content at column height.
 */
@Composable
fun RecordingsScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    cliqUser: CliqUser,
    viewModel: MeetingSummaryViewModel
) {
    // The grid state is remembered, so the scroll position survives recomposition.
    val gridState = rememberLazyGridState()
    // collectAsState recomposes the screen whenever the summary changes; a null summary gives an
    // empty id and an empty list, so the grid has no items.
    val summary = viewModel.meetingSummary.collectAsState().value
    val nrsChatId = summary?.nrsId ?: ""
    val recordingList = summary?.recordings ?: listOf()
    val context = LocalContext.current
    /** Column count from screen width. */
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Uses a 600dp breakpoint: a 411dp-wide phone gets 3 columns and an 800dp-wide tablet gets 6,
    // so the columns are narrower on small screens.
    val columnCount =  if (screenWidthDp >= 600) 6 else 3
    // Starts empty; the state object itself, not its current value, is passed to every cell, so
    // each cell reads whatever the state holds when it recomposes.
    val accessToken = remember { mutableStateOf("") }

    Scaffold(
        topBar = {
            ToolBarM3(
                modifier = modifier,
                title = stringResource(R.string.recording),
                titleColor = MaterialTheme.cliqColors.text.primary1,
                navigationIcon = painterResource(R.drawable.cliq_ic_arrow_back),
                navigationIconTint = MaterialTheme.cliqColors.text.primary1,
                backgroundColor = MaterialTheme.cliqColors.surface.white2,
                showDivider = false,
                // ToolBarM3's navigation icon runs onSearchAction while no search is open.
                onSearchAction = { navController.navigateUp() }
            )
        },
        containerColor = MaterialTheme.cliqColors.surface.white1
    ) { paddingValues ->
        LaunchedEffect(Unit) {
            // The wait below blocks its thread, so it runs on the IO dispatcher to keep the main
            // thread free; LaunchedEffect(Unit) starts this only once, when the scaffold content
            // enters composition.
            withContext(Dispatchers.IO) {
                // Block until the token listener reports back
                val token = CountDownLatch(1)
                // The listener receives both the latch and the shared accessToken state.
                CliqSdk.getToken(cliqUser, TokenListener(token, accessToken))
                // A latch created with count 1 is released by a single countDown; until then this
                // IO thread waits here.
                token.await()
            }
        }
        // The scaffold insets are applied first, then 12dp side and 16dp top/bottom padding, with
        // 8dp gaps between cells in both directions.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columnCount),
            modifier = Modifier
                .padding(paddingValues)
                .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 16.dp)
                .wrapContentSize(),
            state = gridState,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = {

                for (recording in recordingList) {
                    // Adds one item per recording, with no key, so cells are identified by their
                    // position; the trailing () invokes the composable that RecordingItemContent
                    // returns, inside this item's scope.
                    item {
                        RecordingItemContent(cliqUser, nrsChatId, recording, viewModel, context, accessToken)()
                    }
                }
            }
        )
    }
}


/**
 * Draws a 100dp-tall grid tile. The outer Box stacks its children, so the duration Text declared
 * after the thumbnail box is drawn over its bottom-start corner.
 */
@Composable
fun RecordingBox(
    modifier: Modifier, cliqUser: CliqUser, nrsId: String,
    token: String, recording: Recordings, playRecordings: () -> Unit
) {
    val context = LocalContext.current
    val isImageLoaded = remember {
        mutableStateOf(false)
    }

    Box(
        contentAlignment = Alignment.BottomStart
    ) {
        Box(
            modifier
                .height(100.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            MaterialTheme.cliqColors.surface.themeGrey,
                            MaterialTheme.cliqColors.surface.grey,
                            MaterialTheme.cliqColors.surface.themeGrey
                        )
                    )
                )
                .clickable {
                    // The whole clipped tile is the tap target, and because clip comes before
                    // clickable, the ripple follows the rounded corners.
                    playRecordings()
                },
            contentAlignment = Alignment.Center
        ) {
            // remember is keyed on the user, nrsId and recording id, so the URL is rebuilt when
            // any of them change.
            val url = remember(cliqUser, nrsId, recording.id) {
                CliqImageUrls.get(cliqUser, nrsId, recording.id)
            }
            // The trailing lambda binds to CoilImage's last parameter, isSuccess, so it runs only
            // after a successful load, while isError keeps its empty default.
            CoilImage(recording, token, url) {
                isImageLoaded.value = true
            }
            // Declared after the image, so the 32dp play badge is drawn above the thumbnail at the
            // centre of the tile.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.cliqColors.text.dullBlack),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.cliq_vector_play),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.cliqColors.text.primaryWhite
                )
            }
        }


        // The duration is formatted with the context-aware millisecond formatter and kept to one
        // white line that ends in an ellipsis.
        Text(
            text = MeetingParticipantUtil.formatMillisToDurationString(
                context,
                recording.duration
            ),
            modifier = Modifier
                .padding(8.dp, 4.dp),
            color = MaterialTheme.cliqColors.text.primaryWhite,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}

/**
 * Draws a full-width list row with a 96x56dp thumbnail on the left; weight(1f) gives the title and
 * duration column all the remaining width.
 */
@Composable
fun RecordingBand(
    cliqUser: CliqUser,
    nrsId: String,
    token: String,
    recording: Recordings,
    playRecordings: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { playRecordings() }
            .padding(horizontal = 16.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        /* Thumbnail + small play overlay */
        Box(
            modifier = Modifier
                .size(96.dp, 56.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.cliqColors.surface.modal.copy(alpha = 0.6f))
                .clickable { playRecordings() },
            contentAlignment = Alignment.Center
        ) {
            // The URL is remembered without keys and is computed once per slot.
            val thumbnailUrl = remember { CliqImageUrls.get(cliqUser, nrsId, recording.id) }
            val isImageLoaded = remember { mutableStateOf(false) }
            // As in RecordingBox, the trailing lambda is isSuccess, so the flag is set only when
            // the thumbnail loads.
            CoilImage(recording, token, thumbnailUrl) { isImageLoaded.value = true }
            // A 40dp corner radius on a 24dp box is clamped to half the size, so the badge is
            // drawn as a circle.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(RoundedCornerShape(40.dp))
                    .background(MaterialTheme.cliqColors.surface.white3.copy(alpha = 0.16f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.cliq_vector_play),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.cliqColors.text.primaryWhite
                )
            }
        }

        /* Title + duration */
        Column(
            modifier = Modifier
                .padding(horizontal = 14.dp)
                .weight(1f)
        ) {
            // Shows the recording name on one line, ellipsised when it is too long for the space
            // left beside the thumbnail.
            Text(
                text = recording.name,
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(bottom = 4.dp)
            )
            // Uses formatDuration, which takes no context, unlike the formatter used by
            // RecordingBox's overlay.
            Text(
                text = MeetingParticipantUtil.formatDuration(recording.duration),
                color = MaterialTheme.cliqColors.text.secondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Fixes the image area at 150x100dp with rounded corners, and bottom-end alignment places the
 * progress bar along the bottom edge.
 */
@Composable
fun CoilImage(
    recording: Recordings,
    token: String,
    imageUrl: String,
    isError: () -> Unit = {},
    isSuccess: () -> Unit = {},
) {
    Box(
        modifier = Modifier
            .size(150.dp, 100.dp)
            .clip(RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.BottomEnd
    ) {
        val context = LocalContext.current
        // The token is sent unchanged as the Authorization header value. The request is built on
        // each composition, so a later token value produces a request with the new header. Crop
        // fills the box and trims any overflow.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(imageUrl)
                .setHeader("Authorization", token)
                .build(),
            contentDescription = "",
            contentScale = ContentScale.Crop,
            onSuccess = { isSuccess() },
            onError = { isError() })



        // A resume time of 0 means no playback position is stored, so the bar is left out.
        if (recording.resumeTime != 0L) {
            VideoProgressBar(
                videoDuration = recording.duration,
                resumeTime = recording.resumeTime
            )
        }

    }
}

/**
 * Draws a 2dp bar whose filled part is how far playback got (resumeTime) relative to the full
 * duration.
 */
@Composable
fun VideoProgressBar(
    videoDuration: Long,
    resumeTime: Long,
) {
    // Calculate progress between 0f and 1f
    val progress = remember(videoDuration, resumeTime) {
        // A zero or negative duration would break the division, so it gives 0f; for example, a
        // resume time of 30000 against a duration of 120000 gives 0.25.
        if (videoDuration > 0) {
            resumeTime.toFloat() / videoDuration.toFloat()
        } else {
            0f
        }
    }

    // Clamps the value for the indicator: 150000 against 120000 gives 1.25, which is shown as 1,
    // and a negative resume time is shown as 0.
    LinearProgressIndicator(
        progress = progress.coerceIn(0f, 1f),
        modifier = Modifier
            .fillMaxWidth()
            .height(2.dp),
        color = MaterialTheme.cliqColors.emote.muskmelon,
        trackColor = MaterialTheme.cliqColors.surface.white3.copy( 0.16f)
    )
}
