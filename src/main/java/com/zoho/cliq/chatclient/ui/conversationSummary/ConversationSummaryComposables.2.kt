package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * Settings screen for the summary: header, duration and user selection stacked at the top, with
 * the regenerate button at the bottom.
 */
@Composable
fun SummaryConfiguration(
    viewModel: ConversationSummaryViewModel,
    title: String,
    navigateToSelectUsers: () -> Unit,
    onBackPressed: () -> Unit,
    onRegenerateSummary: () -> Unit
) {
    // SpaceBetween only has an effect because the column fills the height: it pins the settings
    // group to the top and the regenerate button to the bottom, with the free space left between
    // them.
    Column(
        modifier = Modifier
            .background(MaterialTheme.cliqColors.surface.white3)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SummaryConfigurationHeader(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                { onBackPressed() }, title
            )

            SummaryDuration(viewModel)

            SummaryUserSelection(navigateToSelectUsers, viewModel)
        }

        val context = LocalContext.current
        val regenerateSummaryButtonText = context.getString(R.string.regenerate_summary)

        RegenerateSummary(
            modifier = Modifier.padding(horizontal = 16.dp),
            regenerateSummaryButtonText,
            { onRegenerateSummary() }
        )
    }

}

/**
 * Header with a centred title, a filter icon tinted by the caller, and the description below.
 */
@Composable
fun SummaryBottomHeader(
    modifier: Modifier,
    tint: Color,
    count: Int,
    description: String,
    onFilterClicked: () -> Unit
) {
    val context = LocalContext.current
    val title = context.getString(R.string.summary)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The title is centred across the full width of the Box, not the space left of the
            // icon, so it stays centred whether or not the icon is there.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = title,
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
                color = MaterialTheme.cliqColors.text.primary1
            )

            Icon(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable(onClick = { onFilterClicked() }),
                imageVector = Icons.Outlined.Tune,
                contentDescription = "filter",
                tint = tint
            )
        }

        // Equal 42dp start and end insets keep the centred description symmetric under the title.
        Text(
            modifier = Modifier
                .padding(start = 42.dp, top = 6.dp, end = 42.dp)
                .align(Alignment.CenterHorizontally),
            text = description,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            color = MaterialTheme.cliqColors.text.tertiary
        )

    }
}
