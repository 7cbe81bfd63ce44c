package com.zoho.cliq.chatclient.ui.conversationSummary

import android.content.res.Configuration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors

@Composable
fun BulletedList(
    modifier: Modifier = Modifier,
    summary: String?,
    lazy: Boolean,
    onRetry: () -> Unit,
    onItemClick: (() -> Unit)? = null
) {

    // A null summary draws nothing, while an empty one shows the failure message with a retry
    // action.
    summary ?: return

    if (summary.isEmpty()) {

        return SummaryFailed(
            modifier = modifier,
            summary = LocalContext.current.getString(R.string.unable_to_summarize),
            onRetry = onRetry
        )

    }

    // Each sentence of the summary becomes one bullet point
    val summaryPoints = remember { summary.split(". ").toList() }


    if (lazy) {

        LazyColumn {

            // Unlike the Column branch, this renders every piece, including empty ones produced by
            // splitting, for example "A. . B" yields "A", "", "B".
            itemsIndexed(summaryPoints) { index, el ->
                val last = index == summaryPoints.size - 1
                SummaryItem(isLast = last, summaryPoint = el)
            }

            item {

                // onItemClick is never invoked here; whether it is non-null only decides if the
                // trailing "..." is shown.
                onItemClick?.let {

                    Text(
                        text = "...",
                        modifier = Modifier.padding(start = 16.dp),
                        color = MaterialTheme.cliqColors.text.primary1,
                        style = MaterialTheme.typography.h2,
                        maxLines = 20,
                        overflow = TextOverflow.Ellipsis
                    )

                }

            }


        }

    } else {

        Column {

            // Splitting "Hi. Bye." yields "Hi" and "Bye.", so only the final piece keeps its
            // period.
            summaryPoints.forEachIndexed { index, el ->

                val isLast = index == summaryPoints.size - 1

                // Empty pieces are skipped, but isLast still counts them, so when the summary ends
                // with ". " the last visible bullet keeps its 8dp bottom gap.
                if (el.isNotEmpty()) {

                    SummaryItem(
                        isLast = isLast,
                        summaryPoint = el
                    )

                }

            }

        }

    }

}
