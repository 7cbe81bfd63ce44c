/*
 * Builds the privacy screen: a divided section with rows for terms of service, privacy policy and
 * diagnostics, then a red delete-account row with a description under it. Every tap is handed to
 * PrivacyViewModel, which by default comes from viewModel() for the nearest ViewModelStoreOwner,
 * so the screen keeps no state of its own.
 */
package com.zoho.shifts.screen.privacy

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.R
import com.zoho.shifts.component.TopBar
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.screen.more.MoreRowItem

/**
 * The ListItem below uses the onClick and shapes parameters from the experimental expressive
 * Material 3 API, which this opt-in allows.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun PrivacyScreen(
    privacyViewModel: PrivacyViewModel = viewModel()
) {
    // The context is read here, during composition, because CompositionLocals such as LocalContext
    // cannot be read inside the onClick lambda that later needs it.
    val context = LocalContext.current
    Scaffold(topBar = {
        TopBar(title = "")
    }) { innerPadding ->
        ViewWithLoadingOverlay(
            modifier = Modifier.padding(innerPadding),
            isLoading = false
        ) {
            Column {
                SectionWithDividers {
                    Item {
                        // Bound method references hand the view model's functions straight to
                        // MoreRowItem, so the arguments MoreRowItem passes on click must match
                        // their signatures.
                        MoreRowItem(
                            icon = painterResource(R.drawable.description),
                            title = stringResource(R.string.terms_of_service),
                            onClick = privacyViewModel::termsUrlIntent
                        )
                    }
                    Item {
                        MoreRowItem(
                            icon = painterResource(R.drawable.privacy_and_security),
                            title = stringResource(R.string.privacy_policy),
                            onClick = privacyViewModel::privacyPolicyUrlIntent
                        )
                    }
                    // This row takes no arguments, so it gets nothing from this screen's view
                    // model.
                    Item { DiagnosticsAndUsageRow() }
                }
                // The captured context is passed to closeAccount because that call needs one and
                // cannot read it from composition.
                ListItem(
                    onClick = { privacyViewModel.closeAccount(context) },
                    modifier = Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 6.dp
                    ),
                    leadingContent = {
                        Icon(
                            imageVector = Icons.Outlined.Delete,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.error
                        )
                    },
                    shapes = ListItemDefaults.shapes(shape = RoundedCornerShape(16.dp)),
                    colors = ListItemDefaults.colors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
                    )
                ) {
                    // Error-colored bold text, matching the error-tinted icon, marks the row as a
                    // destructive action.
                    Text(
                        text = stringResource(R.string.delete_account),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyLarge,
                        fontWeight = FontWeight.Bold
                    )
                }
                // This text sits outside the ListItem, so tapping it does not start account
                // closure.
                Text(
                    text = stringResource(R.string.close_zoho_account_description),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(horizontal = 20.dp)
                )
            }
        }
    }
}
