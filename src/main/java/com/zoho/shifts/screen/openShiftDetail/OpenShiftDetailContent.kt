/*
 * Builds the open-shift detail screen as a scrollable list of detail sections over a fixed footer.
 * Which rows appear depends on which fields of the possibly null shift are set. An optional notes
 * section lets the user select its text. The footer shows the view model's action error, if any,
 * above a button that calls pickUpShift.
 */
package com.zoho.shifts.screen.openShiftDetail

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.OpenShiftModel

@Composable
fun OpenShiftDetailContent(
    openShift: OpenShiftModel?,
    context: Context,
    viewModel: OpenShiftDetailViewModel
) {

    Column {

        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(bottom = 20.dp)
                .weight(1f, fill = false)
        ) {
            SectionWithDividers {

                Item {
                    // Rows one and two are always shown, even when openShift is null, so both take
                    // a nullable model.
                    OpenShiftDetailRowOne(openShift)
                }

                Item {
                    OpenShiftDetailRowTwo(openShift)
                }

                // A null shift also fails this check, so it falls to the else branch and row five
                // gets null.
                if (openShift?.job_site != null) {
                    Item {
                        OpenShiftDetailRowThree(openShift)
                    }

                    // openShift is smart-cast to non-null here because the job_site check above
                    // could only pass on a non-null shift.
                    if (openShift.job_site_address != null) {
                        Item {
                            OpenShiftDetailRowFour(openShift, context, viewModel)
                        }
                    }
                } else {
                    Item {
                        OpenShiftDetailRowFive(openShift)
                    }
                }
            }

            if (openShift?.notes != null) {
                SectionWithDividers(stringResource(R.string.notes)) {
                    Item {
                        DetailRowItem(
                            valueView = {
                                SelectionContainer {
                                    OpenShiftNoteTextContent(openShift)
                                }
                            }
                        )
                    }
                }
            }
        }

        BottomButtonWrapper {

            // The error line is shown only while the message is non-null, above the button.
            viewModel.actionErrorMessage.value?.let {
                ActionErrorMessage(it)
            }

            WfmButton(
                modifier = Modifier.fillMaxWidth(),
                value = stringResource(R.string.pick_up_shift),
                onClick = { viewModel.pickUpShift() }
            )
        }
    }

}
