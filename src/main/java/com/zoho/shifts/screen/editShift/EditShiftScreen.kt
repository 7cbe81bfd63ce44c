/*
 * Builds the add/edit shift screen from view-model state. EditShiftScreen reads the shift and
 * loading flag from EditShiftViewModel, asks it to fetch data once when the screen enters
 * composition, and passes the model and shift to EditShiftScreenContent under a loading overlay.
 * CountRowItem is a stateless row that shows a count and forwards typing and plus/minus taps to
 * the caller's callbacks.
 */
package com.zoho.shifts.screen.editShift

import com.zoho.shifts.screen.NavControllerDelegate
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.component.PillButton
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.model.Shift

/**
 * The default factory lambda runs only when no view model exists yet for this screen, so
 * businessId and shiftId are taken at creation and later recompositions reuse that instance.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditShiftScreen(businessId: String?, shiftId: String?, model: EditShiftViewModel = viewModel { EditShiftViewModel(businessId, shiftId) }){

    // Reading .value inside composition subscribes this function, so a new shift set by the model
    // triggers recomposition.
    val shift = model.shift.value

    // Keyed on Unit, the effect runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit){
        model.fetchData()
    }

    // The title shows add_shift whenever the shift or its id is null and edit_shift otherwise. The
    // back button does nothing if no NavController is set on the delegate.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    NavigationBarTitle(stringResource(if(shift?.id == null) R.string.add_shift else R.string.edit_shift))
                },
                navigationIcon = {
                    NavigationBarBackButton { NavControllerDelegate.navController?.popBackStack() }
                }
            )
        }
    ) { innerPadding ->
        ViewWithLoadingOverlay(
            modifier = Modifier
                .padding(innerPadding)
                .consumeWindowInsets(innerPadding)
                .imePadding(),
            isLoading = model.isLoading.value,
        ) {
            // The content gets the same shift snapshot that chose the title.
            EditShiftScreenContent(model, shift)
        }
    }
}

/**
 * Null and zero both render an empty field: a count of 0 shows "" and 7 shows "7". Typed text
 * reaches onChange unparsed, so the caller handles empty or non-numeric input.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
internal fun CountRowItem(count: Int?, onMinus: () -> Unit, onAdd: () -> Unit, onChange: (String) -> Unit){
    ListItem(
        onClick = {},
        verticalAlignment = Alignment.CenterVertically,
        content = {
            BasicTextField(
                value = if(count == null || count == 0) "" else count.toString(),
                onValueChange = onChange,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                textStyle = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface),
                maxLines = 1,
                cursorBrush = SolidColor(MaterialTheme.colorScheme.onSurface)
            )
        },
        trailingContent = {
            Row(modifier = Modifier, horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.Top) {
                PillButton(painterResource(R.drawable.label_minus), onClick = onMinus)
                // The row's 2dp spacing applies on both sides of this spacer, so the two buttons
                // end up 2 + 12 + 2 = 16dp apart.
                Spacer(modifier = Modifier.size(12.dp))
                PillButton(painterResource(R.drawable.add), onClick = onAdd)
            }
        },
        overlineContent = {
            Text(stringResource(R.string.open_shifts))
        },
        colors = ListItemDefaults.colors(
            disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        )
    )
}
