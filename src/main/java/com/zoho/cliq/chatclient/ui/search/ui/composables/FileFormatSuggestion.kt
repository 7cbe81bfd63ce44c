/*
 * Draws one clickable suggestion row: a circular outlined badge followed by a single-line label.
 * The badge shows the initials text when initials is non-null, and otherwise the drawable named by
 * iconId. The label is drawn only when name is a String or an AnnotatedString. Any other
 * CharSequence leaves the row with just the badge. The preview composable wraps an empty CliqTheme
 * block and draws no row.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * The whole full-width row calls onItemClick, not just the badge or label. iconId must still be
 * passed even when initials will hide the icon.
 */
@Composable
fun ChipsSuggestionsItem(
    name: CharSequence,
    iconId: Int,
    initials: String? = null,
    onItemClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onItemClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Any non-null initials replaces the icon, whatever its content.
        if (initials != null) {
            // The border sits between the two paddings, so the circle encloses 20dp of content
            // plus 8dp on each side, giving a 36dp circle. The outer 16dp and 8dp padding then
            // spaces it within the row.
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .border(1.dp, MaterialTheme.cliqColors.surface.lineGrey, CircleShape)
                    .padding(8.dp)
                    .size(20.dp), contentAlignment = Alignment.Center
            ) {
                Text(
                    text = initials,
                    color = MaterialTheme.cliqColors.text.primary1,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
        } else {
            // Here 17dp plus 8dp on each side gives a 33dp circle, a little smaller than the 36dp
            // initials circle. contentDescription uses name's plain text, so AnnotatedString
            // styling is dropped.
            Icon(
                painter = painterResource(iconId), contentDescription = name.toString(),
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .border(1.dp, MaterialTheme.cliqColors.surface.lineGrey, CircleShape)
                    .padding(8.dp)
                    .size(17.dp), tint = MaterialTheme.cliqColors.text.tertiary
            )
        }
        // Text has separate String and AnnotatedString overloads, hence two branches. A
        // CharSequence of any other type matches neither and gets no label.
        if(name is String) {
            Text(
                text = name,
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }else if(name is AnnotatedString) {
            // Span styles inside the AnnotatedString take precedence over the base color given
            // here.
            Text(
                text = name,
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}

@Preview
@Composable
fun ChipsSuggestionsItemPreview() {
    CliqTheme(null, 1, false) {

    }
}
