/*
 * Shows the shift's notes as linkified text in a detail row. Tapping the row and the LinkifyText
 * callback both copy the notes to the clipboard through one shared lambda.
 */
package com.zoho.shifts.screen.scheduleEditorDetail

import android.content.Context
import androidx.compose.runtime.Composable
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.component.LinkifyText
import com.zoho.shifts.model.Shift
import com.zoho.shifts.screen.myProfileDetail.copyText

class NotesRowContent(
    val shift : Shift,
    val context : Context
) {
    @Composable
    fun invoke() {
        val copyNotesToClipBoard = { context.copyText(shift.notes) }
        DetailRowItem(
            valueView = {
                LinkifyText(shift.notes.orEmpty()) {
                    copyNotesToClipBoard()
                }
            },
            onClick = { copyNotesToClipBoard() })

    }
}
