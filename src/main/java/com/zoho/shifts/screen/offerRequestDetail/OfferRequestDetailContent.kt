/*
 * Renders the detail screen for one shift offer in Compose. When the view model has no error and
 * an offer is present, it shows a scrolling column of sections, with optional bottom buttons
 * pinned below. Otherwise it shows an error screen with a retry. View model predicates decide
 * which sections appear. The accept alert dialog depends only on showAcceptAlert, so it can appear
 * over either branch. employeeSection fills the first "offered to" section.
 */
package com.zoho.shifts.screen.offerRequestDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.section.Section
import com.zoho.shifts.component.section.SectionContentScope
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.OfferModel
import com.zoho.shifts.model.ToEmployee
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.util.RequestsUtil

class OfferRequestDetailContent(
    private val viewModel: OfferRequestDetailViewModel,
    private val offer: OfferModel?
) {
    /**
     * Instances are invoked like composables. With no error and a null offer, the main branch
     * draws nothing and only the dialog can appear.
     */
    @Composable
    operator fun invoke() {
        // Any non-null error message, even an empty one, switches to the error screen.
        if (viewModel.errorMessage.value == null) {
            offer?.let { offer ->
                Column(
                    Modifier,
                    Arrangement.Top,
                    Alignment.Start
                ) {
                    // weight(1f) gives the scrolling part the remaining height, so the bottom
                    // buttons stay below it and do not scroll.
                    Column(Modifier.verticalScroll(rememberScrollState()).weight(1f)) {
                        SectionWithDividers(title = stringResource(R.string.offer_details)) {
                            Item { OfferSegmentedItem(offer) }
                            // The reason row is added only when a reason exists.
                            if (offer.reason != null)
                                Item { ReasonDetailRow(offer) }
                        }
                        if (viewModel.canShowToEmployee()) {

                            // Only the first recipient feeds this section. A null list yields a
                            // null employee, and the warning is then built from null conflict
                            // fields.
                            val employee = offer.to_employees?.get(0)
                            val warningMessage = RequestsUtil.getWarningMessage(
                                employee?.has_conflict,
                                employee?.conflicts
                            )

                            SectionWithDividers(title = stringResource(R.string.offered_to)) {
                                employeeSection(
                                    viewModel = viewModel,
                                    warningMessage = warningMessage,
                                    employee = employee
                                )
                            }
                        }
                        // This section uses the same title as the one above. If both predicates
                        // hold, two "offered to" sections are shown. Here every recipient gets a
                        // warning row.
                        if (viewModel.requestedByCurrentUser()) {
                            SectionWithDividers(title = stringResource(R.string.offered_to)) {
                                offer.to_employees?.forEach { employee ->
                                    Item { EmployeeWarningRow(employee)() }
                                }
                            }
                        }
                        // The optional comment field appears when either accept/decline or
                        // approve/deny actions are available.
                        if (viewModel.canShowAcceptDeclineRequest() || viewModel.canShowApproveDenyRequest()) {
                            Section(title = stringResource(R.string.comments) + " (" + stringResource(R.string.optional) + ")") {
                                OfferCommentField(viewModel)()
                            }
                        }

                        if (viewModel.canshowApprover()) {
                            // The title is "approved by" only when the status is exactly
                            // "approved". Any other status, for example "denied" or "pending",
                            // gives "denied by".
                            SectionWithDividers(
                                title = stringResource(
                                    if (offer.status == "approved") R.string.approved_by else R.string.denied_by
                                )
                            ) {
                                Item { OfferApproverSegment(offer)() }
                                if (offer.approver_comment != null) {
                                    Item { OfferApproverCommentRow(offer)() }
                                }
                            }
                        }
                        // Adds 20dp of trailing space at the end of the scrolled content.
                        Spacer(Modifier.size(20.dp))
                    }
                    if (viewModel.canShowAnyButton()) {
                        BottomButtonWrapper {
                            BottomButtons(viewModel = viewModel)
                        }
                    }
                }
            }
        } else {
            // Retry refetches the offer through the view model.
            ErrorScreen(message = viewModel.errorMessage.value ?: "", onRetry = { viewModel.fetchOffer() })
        }
        if (viewModel.showAcceptAlert.value) {
            // Dismissing the dialog hides it, clears the typed comment, refetches the offer and
            // resets the loading flag.
            AlertDialog(onDismissRequest = {
                viewModel.showAcceptAlert.value = false
                viewModel.comment.value = ""
                viewModel.fetchOffer()
                viewModel.isloading.value = false

            },
                confirmButton = { AcceptAlertConfirmButton(viewModel = viewModel) },
                text = { AcceptAlertText(viewModel) }
            )
        }
    }

    private fun SectionContentScope.employeeSection(
        viewModel: OfferRequestDetailViewModel,
        warningMessage: String?,
        employee: ToEmployee?,
    ) {
        // The item is added even when employee is null, in which case it renders empty.
        Item {
            employee?.let { EmployeeListItem(warningMessage, it)() }
        }
        // The comment row receives the employee as is, possibly null.
        if (viewModel.canShowToEmpComment()) {
            Item {
                EmployeeCommentRow(employee)()
            }
        }
    }
}
