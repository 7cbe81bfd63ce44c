/*
 * Renders the contacts screen toolbar into a ComposeView and wraps it in the app theme built from
 * the user's settings. The title and the elevation come from the view model. Each query typed into
 * the search action is passed to the caller. Opening or closing the search bar is reported through
 * the two callbacks by an effect keyed on the controller's open flag.
 */
package com.zoho.cliq.chatclient.ui.contact

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.compose.ToolBar
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.compose.rememberToolBarController
import com.zoho.cliq.chatclient.ui.compose.searchAction
import com.zoho.cliq.chatclient.ui.util.ThemeUtil

fun ComposeView.composeContactsToolbar(
    cliqUser: CliqUser,
    contactsViewModel: ContactsViewModel,
    onQueryTextChanged: (String) -> Unit,
    onSearchBarOpened: () -> Unit,
    onSearchBarClosed: () -> Unit,
    onBackPressed: () -> Unit,
    ) {
    // The theme number, light or dark flag, font choice and theme colour are read once, when this
    // function runs. A later settings change only shows up after another call.
    val themeId: Int by mutableStateOf(ColorConstants.getThemeNo(cliqUser), structuralEqualityPolicy())
    val isLightTheme: Boolean by mutableStateOf(!ColorConstants.isDarkTheme(cliqUser), structuralEqualityPolicy())
    val useAppFont: Boolean by mutableStateOf(ThemeUtil.isAppFontEnabled(cliqUser))
    // This is null whenever ThemeUtil reports no custom theme for this user; otherwise the stored
    // hex colour is converted to a Compose Color.
    val themeColor: Color? by mutableStateOf(
        if (ThemeUtil.isThemeExist(cliqUser)) HexToJetpackColor.getColor(ThemeUtil.getThemeColor(cliqUser))
        else {
            null
        }, structuralEqualityPolicy()
    )
    this.setContent {
        CliqTheme(themeColor, themeId, isLightTheme, useAppFont) {
            val toolbarController = rememberToolBarController()
            val hint = stringResource(id = R.string.chat_search_widget_hint)
            val isSearchOpened = toolbarController.isSearchOpen

            ToolBar(
                title = contactsViewModel.screenTitle.value,
                controller = toolbarController,
                titleColor = MaterialTheme.cliqColors.text.primary1,
                backgroundColor = MaterialTheme.cliqColors.surface.white2,
                actions = remember(onQueryTextChanged, hint) {
                    {
                        // The remember keys rebuild this actions lambda only when the query
                        // callback or the hint string changes, so the same lambda is reused across
                        // recompositions.
                        this.searchAction(hint) { query ->
                            onQueryTextChanged(query)
                        }
                    }
                },
                onNavigateBack = onBackPressed,
                showDivider = false,
                // No shadow in dark theme or while the list is scrolled to the top
                elevation = (if ((!isLightTheme || contactsViewModel.isFirstItemCompletelyVisible.value)) 0 else 4).dp
            )

            // The effect is keyed on the open flag, so it runs again on each open or close toggle.
            // It also runs on the first composition, so when search starts closed,
            // onSearchBarClosed is called once straight away.
            LaunchedEffect(key1 = isSearchOpened.value) {
                if (isSearchOpened.value) {
                    onSearchBarOpened()
                } else {
                    onSearchBarClosed()
                }
            }
        }
    }
}
