/*
 * Two small composables for the tool bars. ToolBarTitle stacks a single-line, ellipsized title
 * above an optional subtitle in its own colour, which defaults to the title's.
 * SearchFieldDecoration lays a placeholder under the search field's text while the query is empty.
 */
package com.zoho.cliq.chatclient.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/**
 * The tool bars' title: one line of title and, when given, one line of subtitle under it.
 */
@Composable
fun ToolBarTitle(title: String, color: Color, subtitle: String? = null, subtitleColor: Color = color) {
    Column {
        Text(
            text = title,
            color = color,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // Both null and empty subtitles are skipped, so no blank second line takes space.
        if (!subtitle.isNullOrEmpty()) {
            Text(
                text = subtitle,
                color = subtitleColor,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * The tool bars' search field around its text: the placeholder shows while the query is empty.
 */
@Composable
fun SearchFieldDecoration(value: TextFieldValue, placeHolder: String, innerTextField: @Composable () -> Unit) {
    // CenterStart lines the placeholder up with the start of the field's text.
    Box(contentAlignment = Alignment.CenterStart) {
        if (value.text.isEmpty()) {
            Text(
                text = placeHolder,
                color = MaterialTheme.cliqColors.text.tertiary,
                fontSize = 18.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // Drawn after the placeholder, so the editable text and cursor sit over it and stay
        // present while it shows.
        innerTextField()
    }
}
