/*
 * Renders a full-width Material 3 search input whose text is owned by the caller. Each edit goes
 * to onValueChange, and the field shows whatever searchText the caller passes back in. Pressing
 * the keyboard search action or tapping the clear icon clears focus. The clear icon is composed
 * only when the text is non-empty and showClear is true.
 */
package com.zoho.shifts.component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import com.zoho.shifts.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Searchbox(
    searchText: String,
    onValueChange: (String) -> Unit,
    showClear: Boolean = false,
    onClear: () -> Unit = {},
) {
    // Read once from the composition so that both the search action and the clear tap can clear
    // the same focus.
    val focusManager = LocalFocusManager.current

    // expanded is fixed at true and onExpandedChange discards every request, so the field never
    // changes its own expanded state.
    SearchBarDefaults.InputField(
        query = searchText,
        onQueryChange = onValueChange,
        onSearch = { focusManager.clearFocus() },
        expanded = true,
        onExpandedChange = {},
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text("Search") },
        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
        trailingIcon = if (searchText.isNotEmpty() && showClear) {
            {
                Icon(
                    painter = painterResource(R.drawable.clear),
                    contentDescription = "Clear",
                    modifier = Modifier.clickable {
                        // The field does not empty itself, so the caller's onClear must reset
                        // searchText or the text stays visible.
                        onClear()
                        focusManager.clearFocus()
                    }
                )
            }
        } else {
            // Passing null leaves the trailing slot empty rather than composing an empty icon.
            null
        },
        colors = TextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerHigh
        )
    )
}
