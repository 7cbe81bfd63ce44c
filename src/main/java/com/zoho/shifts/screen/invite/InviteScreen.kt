/*
 * Shows the edit form for one employee's invite, using a view model built from the employee
 * string. The screen reads the model's employee detail on each composition and fetches access
 * levels once when it opens. The form stays empty until that detail is non-null. The email, access
 * level, save and delete controls all write back to the same model, and the model's loading flag
 * shows an overlay over the whole content. If the employee has an account id or declined the
 * invite, the delete button gets a flag and a note is shown.
 */
package com.zoho.shifts.screen.invite

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.component.ViewWithLoadingOverlay

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun InviteScreen(
    employee: String,
    model: InviteViewModel = viewModel(factory = viewModelFactory {
        // The factory runs only when no model exists yet for this owner, so a later employee
        // argument does not replace an existing model.
        initializer {
            InviteViewModel(employee)
        }
    })
) {
    val employeeDetail = model.employeeDetail.value

    // Keying on Unit makes the fetch run once when the screen enters composition, not again on
    // recomposition.
    LaunchedEffect(Unit) {
        model.fetchAccessLevel()
    }

    // The title joins the status text, a space and the employee name. While the detail is null,
    // the name part is empty and the title keeps a trailing space. consumeWindowInsets stops
    // imePadding from adding insets the scaffold padding already applied.
    Scaffold(
        topBar = {
            TopAppBar(title = {
                val statusText = model.getStatusValue(employeeDetail?.invite_status)
                NavigationBarTitle(title = statusText + " " + (employeeDetail?.employee ?: ""))
            }, navigationIcon = {
                ComposableSingletonsInviteScreenKt.lambda1390478835()
            })
        }
    ) { padding ->
        ViewWithLoadingOverlay(
            modifier = Modifier
                .padding(padding)
                .consumeWindowInsets(padding)
                .imePadding(),
            isLoading = model.isloading.value
        ) {
            val focusManager = LocalFocusManager.current
            // For example, a non-null zuid with any status gives true, and a null zuid with status
            // "invitation_declined" gives true. A null zuid with any other status gives false.
            val systemManagedEmails = (employeeDetail?.zuid != null || employeeDetail?.invite_status == "invitation_declined")
            employeeDetail?.let { employeeDetail ->
                Column(
                    Modifier
                        .fillMaxSize()
                        .padding(horizontal = 15.dp, vertical = 20.dp)
                        .verticalScroll(rememberScrollState())
                        .pointerInput(Unit) {
                            // Tapping any empty area of the form clears focus, which also closes
                            // the keyboard.
                            detectTapGestures { focusManager.clearFocus() }
                        }, verticalArrangement = Arrangement.spacedBy(15.dp)
                ) {
                    // Each helper is built again on every recomposition with the current detail,
                    // so its callbacks always copy from the latest values.
                    InviteScreenEmailField(employeeDetail, model)()
                    InviteScreenAccessLevelField(employeeDetail, model)()
                    InviteScreenSaveButton(model, employeeDetail)()
                    DeleteButton(model = model, systemManagedEmails = systemManagedEmails)
                    // This note shows under exactly the same condition as the flag passed to
                    // DeleteButton.
                    if (systemManagedEmails) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            modifier = Modifier.padding(vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.info),
                                contentDescription = null,
                                tint = Color(0xFF667080),
                                modifier = Modifier
                                    .width(16.dp)
                                    .height(16.dp)
                            )
                            Text(
                                text = "Employees with a linked Acme account cannot be removed.",
                                style = poppinsRegular.copy(
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(500),
                                    letterSpacing = 0.2.sp,
                                    lineHeight = 0.sp,
                                    textAlign = TextAlign.Center,
                                    color = Color(0xFF667080)
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
