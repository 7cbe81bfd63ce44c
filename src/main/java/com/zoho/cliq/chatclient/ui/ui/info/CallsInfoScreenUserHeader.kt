/*
 * Renders the header of a calls info screen. It shows the user name centred on one line, then an
 * optional secondary line, and then, for non-bot screens only, a CallInfoBar that receives the
 * user id, the name and the click callback. The secondary line shows department and designation
 * when that text is present, and otherwise the bot description. The description is read from State
 * during composition, so the header recomposes when that value changes.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.compose.cliqColors

internal class CallsInfoScreenUserHeader(
    private val departmentAndDesignation: String,
    private val isBotInfo: Boolean,
    private val userId: String,
    private val userName: String,
    private val onClick: (type: ButtonType, id: String, message: String) -> Unit,
    private val botDescription: State<String?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The bottom padding is 12dp only when departmentAndDesignation is empty; otherwise the
        // secondary Text adds its own 12dp. With an empty department and a non-empty bot
        // description, the gap below is 12dp plus the text's 12dp, or 24dp in total.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = if (departmentAndDesignation.isEmpty()) 12.dp else 0.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Header Text
            Text(
                text = userName,
                modifier = Modifier.semantics { contentDescription = "caller name" },
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The secondary line appears when either source has text. For example, an empty
            // department with the description "Helps with calls" shows that description.
            if (departmentAndDesignation.isNotEmpty() || !botDescription.value.isNullOrEmpty()) {
                // ifEmpty falls back to the description only when the department is empty. In that
                // case the condition above has already required a non-empty description, which the
                // !! relies on.
                Text(
                    text = departmentAndDesignation.ifEmpty { botDescription.value!! },
                    modifier = Modifier
                        .padding(top = 6.dp, bottom = 12.dp)
                        .semantics { contentDescription = "caller designation" },
                    color = MaterialTheme.cliqColors.text.secondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Left,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // CallInfoBar is emitted after the Column rather than inside it, so the Column's padding
        // and centring do not apply to it.
        if (!isBotInfo)
            CallInfoBar(
                userId = userId,
                userName = userName,
                onClick = onClick
            )
    }
}
