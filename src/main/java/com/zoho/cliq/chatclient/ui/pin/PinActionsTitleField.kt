/*
 * Renders the title slot of the pin top bar in one of two modes, chosen by the view model's search
 * flag. While search is active it shows a single-line, borderless text field bound to the view
 * model's query and attached to the given focus requester, so a caller can move focus into it.
 * Each edit stores the new query and then runs the search that matches the screen's action.
 * Otherwise it shows a fixed one-line heading picked by the same action string.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import kotlin.Lazy

/**
 * The title is held lazily and is only read for the inside-folder action, where its current value
 * becomes the heading.
 */
internal class PinActionsTitleField(
    private val activity: PinActionsActivity,
    private val requester: FocusRequester,
    private val action: String,
    private val title: Lazy<MutableState<String>>
) {
    @Composable
    operator fun invoke() {
        if (activity.pinViewModel.isSearchActive.value) {
            val query = activity.pinViewModel.searchQuery.value
            // The field's value comes from the view model rather than local state, so
            // updateSearchQuery must store each edit or the typed text would not appear.
            TextField(
                value = query,
                onValueChange = {
                    activity.pinViewModel.updateSearchQuery(it)
                    // The searched list depends on the screen's action
                    when (action) {
                        // Add and move actions both search folders. EditFolders and any unknown
                        // action match no branch, so typing there only updates the stored query
                        // without running a search.
                        PinAction.AddPins.actionName, PinAction.MovePins.actionName -> activity.pinViewModel.searchFolders(
                            it
                        )

                        PinAction.EditInsideFolder.actionName -> activity.pinViewModel.searchPinnedChats(
                            it
                        )

                        PinAction.EditPins.actionName -> activity.pinViewModel.searchPins(it)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(requester),
                placeholder = {
                    PinActionsSearchPlaceholder(activity)()
                },
                trailingIcon = {
                    PinActionsSearchClearButton(activity)()
                },
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Search
                ),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    cursorColor = MaterialTheme.cliqColors.themeColor,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent
                )
            )
        } else {
            // Any action outside the five known names yields an empty heading.
            val text = when (action) {
                PinAction.AddPins.actionName -> {
                    activity.getString(R.string.select_folder)
                }

                PinAction.EditPins.actionName -> {
                    activity.getString(R.string.edit_pins)
                }

                PinAction.EditFolders.actionName -> {
                    activity.getString(R.string.manage_folders)
                }

                PinAction.EditInsideFolder.actionName -> {
                    // The first read here creates the lazy state; because its inner value is read
                    // during composition, later changes to it recompose the heading.
                    title.value.value
                }

                PinAction.MovePins.actionName -> {
                    activity.getString(R.string.pins_bottom_sheet_move_to)
                }

                else -> ""
            }
            // Long headings, such as a custom title, are cut to one line with an ellipsis.
            Text(
                text = text,
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
