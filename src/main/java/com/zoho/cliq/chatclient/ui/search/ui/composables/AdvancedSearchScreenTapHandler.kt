/*
 * Pointer input handler that asks the view model to hide the keyboard each time the advanced
 * search screen is tapped. Only onTap is supplied, so presses and long presses get no callback.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

class AdvancedSearchScreenTapHandler(
    val searchViewModel: SearchViewModel
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = {
                searchViewModel.hideKeyboard()
            }
        )
    }

}
