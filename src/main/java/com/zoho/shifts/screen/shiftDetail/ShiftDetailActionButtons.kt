/*
 * Draws the action area of a shift's detail screen: an optional error message, then a column with
 * a possible full-width confirm button above a row of buttons. Each of the drop, swap and offer
 * buttons appears only when its SupportedFeaturesUtil check and the matching view-model check both
 * pass. Those three buttons hand the view model's json to their route through the shared
 * NavControllerDelegate.navController and then set actionErrorMessage to null. Confirm buttons
 * call confirmShift with the shift's id. The view model supplies every visibility decision, and
 * actionErrorMessage is the only state this code both reads and writes.
 */
package com.zoho.shifts.screen.shiftDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.ButtonType
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.model.DropRoute
import com.zoho.shifts.model.OfferRoute
import com.zoho.shifts.model.Shift
import com.zoho.shifts.model.SwapRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.SupportedFeaturesUtil

/**
 * Implements a composable function so the whole button block can be passed and invoked as a
 * composable lambda.
 */
internal class ShiftDetailActionButtons(
    private val shiftDetailViewModel: ShiftDetailViewModel,
    private val shift: Shift
): @Composable () -> Unit {
    /**
     * Because the class implements a composable function type, callers can pass an instance
     * wherever a composable lambda is expected and invoke it there.
     */
    @Composable
    override fun invoke() {
        // The value is read once per invocation, and null means no error message is drawn.
        val actionErrorMessage = shiftDetailViewModel.actionErrorMessage.value

        actionErrorMessage?.let {
            ActionErrorMessage(message = it)
        }

        // The 12dp spacing only separates the full-width confirm button from the row when
        // isFourButton is true, since otherwise the row is the column's only child.
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Here confirm needs no showConfirm check, and the check before the last row button
            // uses the negation, so confirm is drawn in one place at most.
            if (shiftDetailViewModel.isFourButton()) {
                // The shift's id must be non-null when the button is tapped, because the !! would
                // throw otherwise.
                WfmButton(
                    modifier = Modifier.fillMaxWidth(),
                    value = stringResource(id = R.string.confirm_shift),
                    onClick = {
                        shiftDetailViewModel.confirmShift(shift.id!!)
                    },
                )
            }
            // IntrinsicSize.Max together with each button's fillMaxHeight makes every button as
            // tall as the tallest one, for example when one label wraps onto two lines. Each
            // button has weight(1f), so the visible buttons share the width equally: with three
            // buttons, each gets a third of the width left after two 12dp gaps.
            Row(
                modifier = Modifier.height(IntrinsicSize.Max),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The feature check and the view-model check must both be true.
                if (SupportedFeaturesUtil.supportsShiftDrop() && shiftDetailViewModel.canDrop()) {
                    // If navController is null, no navigation happens, but the error message is
                    // still cleared.
                    WfmButton(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        value = stringResource(id = R.string.drop),
                        onClick = {
                            NavControllerDelegate.navController?.navigate(DropRoute(shift = shiftDetailViewModel.json))
                            shiftDetailViewModel.actionErrorMessage.value = null
                        },
                        contentColor = MaterialTheme.colorScheme.error,
                        type = ButtonType.Outlined
                    )
                }

                if (SupportedFeaturesUtil.supportsShiftSwap() && shiftDetailViewModel.canSwap()) {
                    WfmButton(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        value = stringResource(id = R.string.swap),
                        onClick = {
                            NavControllerDelegate.navController?.navigate(SwapRoute(shift = shiftDetailViewModel.json))
                            shiftDetailViewModel.actionErrorMessage.value = null
                        },
                        type = ButtonType.Outlined
                    )
                }

                if (SupportedFeaturesUtil.supportsShiftOffer() && shiftDetailViewModel.canOffer()) {
                    WfmButton(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        value = stringResource(id = R.string.offer),
                        onClick = {
                            NavControllerDelegate.navController?.navigate(OfferRoute(shift = shiftDetailViewModel.json))
                            shiftDetailViewModel.actionErrorMessage.value = null
                        },
                        type = ButtonType.Outlined
                    )
                }

                // This is the single-row placement of confirm, so confirm sits beside the outlined
                // buttons instead of above them.
                if (!shiftDetailViewModel.isFourButton() && shiftDetailViewModel.showConfirm()) {
                    WfmButton(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        value = stringResource(id = R.string.confirm_shift),
                        onClick = {
                            shiftDetailViewModel.confirmShift(shift.id!!)
                        },
                    )
                }
            }
        }
    }
}
