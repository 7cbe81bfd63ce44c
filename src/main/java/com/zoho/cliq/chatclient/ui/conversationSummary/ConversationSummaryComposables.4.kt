package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.IconWithText
import com.zoho.cliq.chatclient.ui.compose.cliqColors

@Composable
fun SummaryLoader(modifier: Modifier = Modifier){
    val context = LocalContext.current

    // The factory runs once to create the View-based shimmer. The empty update block means nothing
    // is pushed to it on recomposition.
    AndroidView(
        factory = {
            ConversationShimmerLayout(context)
        },
        modifier = modifier
            .wrapContentSize()
            .padding(start = 10.dp, bottom = 12.dp),
        update = {

        }
    )
}
/**
 * Shows the failure message above a retry button. Both are wired to onRetry.
 */
@Composable
fun SummaryFailed(modifier: Modifier,failedMessage:String,onRetry:()->Unit) {
    val context = LocalContext.current
    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // Remembered so the same interaction source survives recomposition.
        val source = remember { MutableInteractionSource() }
        // Tapping the failure message retries as well, without a ripple
        Text(text = failedMessage,
            modifier = Modifier.clickable(
                interactionSource = source,
                indication = null,
                onClick = onRetry
            ),
            color = MaterialTheme.cliqColors.text.tertiary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            style = TextStyle(lineHeight = 20.sp)
        )
        // This button and the message text both call the same onRetry, so a retry can start from
        // either.
        IconWithText(
            Modifier.align(Alignment.CenterHorizontally),
            onClick = onRetry,
            imageVector = Icons.Outlined.Refresh,
            contentDescription = "Retry",
            textLabel = context.getString(R.string.summary_retry),
            labelColor = MaterialTheme.cliqColors.themeColor,
            iconColor = MaterialTheme.cliqColors.themeColor
        )
    }
}
