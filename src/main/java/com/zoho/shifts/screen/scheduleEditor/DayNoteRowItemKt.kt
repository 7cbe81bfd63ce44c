/*
 * Draws one day note as a tappable segmented list item and opens a detail sheet for it when
 * tapped. A remembered boolean ties the two together: a click on the row sets it, the sheet reads
 * it as its visibility, and the sheet's dismiss callback clears it.
 */
package com.zoho.shifts.screen.scheduleEditor

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.DayNoteDetailSheet
import com.zoho.shifts.model.DayNote
import com.zoho.shifts.ui.theme.customSegmentedShape

/**
 * index and count are used only by customSegmentedShape, so the row's shape depends on its
 * position among count sibling rows; the shown text comes from daynote.note.
 */
@Composable
fun DayNotesRow(daynote:DayNote, index: Int, count:Int) {

    // Kept with remember, so the flag survives recompositions but starts false again whenever the
    // row newly enters composition.
    val showDetail = remember { mutableStateOf(false) }

    SegmentedListItem(
        onClick = { showDetail.value = true },
        shapes = customSegmentedShape(index, count),
        colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
        modifier = Modifier.padding(bottom = ListItemDefaults.SegmentedGap),
        leadingContent = {
            Icon(
                painter = painterResource(R.drawable.info),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        },
        supportingContent = {
            Text(
                text = stringResource(R.string.day_notes),
                style = MaterialTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis, maxLines = 1,
                modifier = Modifier.padding(bottom = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    ){
        // The main text is the note, cut to a single line with an ellipsis; the whole DayNote
        // object is passed to the detail sheet.
        Text(
            text = daynote.note,
            style = MaterialTheme.typography.bodyLarge,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = MaterialTheme.colorScheme.onSurface,
        )
    }

    // The sheet is composed alongside the row on every pass and only switches on isVisible;
    // resetting the flag on dismiss lets the next tap change it back to true.
    DayNoteDetailSheet(
        isVisible = showDetail.value,
        dayNote = daynote,
        onDismiss = { showDetail.value = false }
    )
}
