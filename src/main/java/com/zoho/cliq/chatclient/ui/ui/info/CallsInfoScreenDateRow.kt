/*
 * Renders one date label as a full-width, left-aligned row for a lazy list item, in the theme's
 * secondary text colour at 15sp medium weight. The class holds the date string, and its invoke
 * operator emits a Row wrapping a single Text; the LazyItemScope argument is not used by the body.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * The date is shown exactly as given, with no parsing or formatting here, so an empty string still
 * produces a padded row.
 */
internal class CallsInfoScreenDateRow(private val date: String) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Padding is applied before fillMaxWidth, so the row spans the full width while its
        // content sits 16dp in from each edge.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 11dp top and bottom padding sets the row height. The description
            // carries the date itself, so it is announced for the node.
            Text(
                text = date,
                modifier = Modifier.padding(top = 11.dp, bottom = 11.dp).semantics { contentDescription = date },
                color = MaterialTheme.cliqColors.text.secondary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
