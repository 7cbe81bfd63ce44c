/*
 * Fills a ComposeView with the pin and chat-category strip, themed from MainActivityViewModel. The
 * pin folders and the selected filter are flows collected as Compose state, so each new emission
 * recomposes the strip, while the other inputs are read from the view model's state holders. User
 * actions go back to the view model, and chat-type choices also go to the caller's callback.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ChatFilter
import com.zoho.cliq.chatclient.ui.activity.MainActivityViewModel
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel

object PinsListingHelper {

    fun renderPinListContainer(
        cliqUser: CliqUser?,
        composeView: ComposeView?,
        pinsViewModel: PinViewModel,
        mainActivityViewModel: MainActivityViewModel,
        onChatTypeSelected: (ChatFilter) -> Unit
    ) {


        // With no view or no user there is nothing to render into or to scope updates by, so the
        // view's content is left unchanged.
        if (composeView == null || cliqUser == null) {
            return
        }
        // setContent replaces any earlier composition, so calling this again re-renders with the
        // new arguments.
        composeView.setContent {
            CliqM3Theme(
                color = mainActivityViewModel.themeColor.value,
                themeId = mainActivityViewModel.themeId.intValue,
                isLightTheme = mainActivityViewModel.isLightTheme.value,
                useAppFont = mainActivityViewModel.useAppFont.value
            ) {
                Column(
                    modifier = Modifier.background(MaterialTheme.cliqColors.surface.white2),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val pinsFullList =
                        pinsViewModel.allFoldersWithUnreadCount.collectAsState().value
                    // For a chosen chat type, the caller's callback runs first and the view model
                    // updates its filter for cliqUser afterwards; showChatOptions asks the view
                    // model to recount unread messages per chat category.
                    ChatListCategories(
                        pinsFullList,
                        chatFilters = mainActivityViewModel.chatFilters.value,
                        selectedFilter = mainActivityViewModel.selectedFilterStateFlow.collectAsState()
                            .value,
                        selectedChatTypeTitle = mainActivityViewModel.chatTypeTitleWithUnReadCount.value,
                        onFilterClick = { filterId ->
                            mainActivityViewModel.updateSelectedFilter(filterId)
                        },
                        onChatTypeSelected = { listingItem ->
                            onChatTypeSelected(listingItem)
                            mainActivityViewModel.updateChatFilter(listingItem, cliqUser)
                        },
                        onPinActionsClicked = { pairAction ->
                            mainActivityViewModel.updatePinActionsSelected(pairAction)
                        }, showChatOptions = {
                            mainActivityViewModel.getUnreadCountBasedOnChatCategories(
                                cliqUser
                            )
                        }
                    )
                    // A full-width 1dp line in the theme's grey separates the strip from the
                    // content below it.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(MaterialTheme.cliqColors.surface.lineGrey)
                    )

                }
            }
        }
    }
}
