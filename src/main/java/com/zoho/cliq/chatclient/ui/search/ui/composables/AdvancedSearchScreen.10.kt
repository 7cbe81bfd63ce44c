package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.cliq.chatclient.ui.compose.CliqTheme

@Composable
fun AdvancedSearchScreenPreview() {
    CliqTheme(themeType = 1) {
        // viewModel() needs a ViewModelStoreOwner in scope; the empty lambda ignores the callback.
        AdvancedSearchScreen(true, {}, viewModel())
    }
}
