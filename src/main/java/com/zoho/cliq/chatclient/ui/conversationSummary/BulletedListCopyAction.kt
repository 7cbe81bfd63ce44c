/*
 * Renders a full-width copy action with an icon and a localized label at the row's end, and calls
 * the optional onCopy callback on click. Content is an extension of LazyItemScope, so it can only
 * be called from inside a lazy list item.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.IconWithText
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * A copy action composable, shown as an item of the bulleted list, that triggers [onCopy] when clicked.
 */
internal class BulletedListCopyAction(
    private val onCopy: (() -> Unit)?
) {

    @Composable
    internal fun LazyItemScope.Content() {
        // The Box fills the width so that CenterEnd alignment can push the action to the end edge
        // of the row.
        Box(modifier = Modifier.fillMaxWidth()) {

            // If onCopy is null, the action is still clickable but does nothing. The icon and the
            // text share the tertiary text colour.
            IconWithText(
                modifier = Modifier.align(Alignment.CenterEnd),
                onClick = { onCopy?.invoke() },
                icon = Icons.Outlined.ContentCopy,
                contentDescription = "copy",
                tint = MaterialTheme.cliqColors.text.tertiary,
                text = LocalContext.current.getString(R.string.chat_action_bottomsheet_copy),
                textColor = MaterialTheme.cliqColors.text.tertiary,
            )


        }
    }
}
