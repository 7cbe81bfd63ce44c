/*
 * Shows a day note's details in a bottom sheet. DayNoteDetailSheet adds BottomSheet only while
 * isVisible is true and passes the note to DayNoteDetailSheetContent. That content lays out three
 * divided rows: the date, the note's schedule names as chips, and the note text. A null note is
 * passed straight through, so the sheet still opens and each row gets null-derived values.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.DayNote
import com.zoho.shifts.util.DateTimeUtil

@Composable
fun DayNoteDetailSheet(
    isVisible: Boolean,
    dayNote: DayNote?,
    onDismiss: () -> Unit
) {

    // Because of this check, BottomSheet is composed only while isVisible is true, so its visible
    // argument is always true when passed.
    if (isVisible) {
        BottomSheet(
            visible = isVisible,
            title = stringResource(R.string.day_notes),
            onDismiss = onDismiss,
            content = {
                DayNoteDetailSheetContent(dayNote)
            }
        )
    }

}

@Composable
fun DayNoteDetailSheetContent(
    note: DayNote?
) {
    Column(
        modifier = Modifier
            .fillMaxHeight(0.75f)
            .background(MaterialTheme.colorScheme.surfaceContainerLow),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionWithDividers(
            content = {
                Item {
                    DetailRowItem(
                        painter = painterResource(R.drawable.calendar),
                        label = stringResource(R.string.date),
                        value = DateTimeUtil.formatDate(DateTimeUtil.localDate(note?.date)),
                    )
                }

                Item {
                    DetailRowItem(
                        painter = painterResource(R.drawable.schedule),
                        label = stringResource(R.string.schedules),
                        valueView = {
                            FlowRowChip(
                                texts = note?.schedules?.map { it.name } ?: emptyList(),
                            )
                        }
                    )
                }

                Item {
                    // No painter is given, so this row relies on DetailRowItem's default for that
                    // parameter.
                    DetailRowItem(
                        label = stringResource(R.string.notes),
                        value = note?.note,
                    )
                }
            }
        )
    }

}
