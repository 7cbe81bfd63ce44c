/*
 * Draws the top bar of the time zone selection screen. The class is created with display flags, a
 * `State` for the top position, a context, a `TimeZoneViewModel` and a close callback, and is then
 * called as a composable. Colors come from the Material3 theme or the older Material theme
 * depending on `isMaterial3`. Search text goes to the view model, and the close icon runs the
 * given callback. `positionOnTop` is read during composition, so when it changes the toolbar
 * recomposes with the new elevation.
 */
package com.zoho.cliq.chatclient.ui.timezone.composables

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.compose.ToolBar
import com.zoho.cliq.chatclient.ui.compose.searchAction
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel

class TimeZoneSelectorScreen1(
    private val showToolBar: Boolean,
    private val isMaterial3: Boolean,
    private val positionOnTop: State<Boolean>,
    private val context: Context,
    private val timeZoneViewModel: TimeZoneViewModel,
    private val onNavigationIconClicked: () -> Unit
){
    @Composable
    operator fun invoke(){
        // When `showToolBar` is false, this emits nothing at all, not an empty bar.
        if (showToolBar) {
            ToolBar(
                title = stringResource(id = R.string.time_zone),
                titleColor = if (isMaterial3) MaterialTheme.cliqColors.text.primary1 else androidx.compose.material.MaterialTheme.cliqColors.text.primary1,
                navigationIcon = painterResource(R.drawable.cliq_ic_baseline_close_24),
                backgroundColor =  if (isMaterial3) MaterialTheme.cliqColors.surface.white2 else androidx.compose.material.MaterialTheme.cliqColors.surface.white2,
                showDivider = true,
                // Elevation only when the toolbar is not pinned to the top
                elevation = if (!positionOnTop.value) 4.dp else 0.dp,
                actions = {
                    searchAction(
                        context.getString(R.string.chat_search_widget_hint)
                    ) {
                        // The text from the search action's callback is passed unchanged to the
                        // view model. The view model does the filtering, and this composable holds
                        // no search state.
                        timeZoneViewModel.searchTimeZone(it)
                    }
                },
                dividerColor = if (isMaterial3) MaterialTheme.cliqColors.surface.lineGrey else androidx.compose.material.MaterialTheme.cliqColors.surface.lineGrey,
                onNavigateBack = onNavigationIconClicked
            )
        }
    }
}
