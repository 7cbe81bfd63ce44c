/*
 * Draws the horizontally scrolling filter bar above the chat list: an all-chats chip, a chat-type
 * chip with a drop-down of chat filters and, when pin folders exist, a thin divider followed by
 * one chip per folder. The caller owns the selected filter id. Each chip compares that id to
 * decide whether it looks selected and reports taps back through onFilterClick, while menu picks
 * go out through onChatTypeSelected or onPinActionsClicked. The tab row's selected index is
 * derived from the same id.
 */
package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.chats.ChatFilter
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.ui.DropDownItem
import com.zoho.cliq.chatclient.ui.composables.cliqColors

@Composable
fun ChatListCategories(
    pinFolders: List<PinFolder>?,
    chatFilters: List<DropDownItem>,
    selectedFilter: String,
    selectedChatTypeTitle: Pair<String, Int>,
    onFilterClick: (id: String) -> Unit,
    onChatTypeSelected: (ChatFilter) -> Unit,
    onPinActionsClicked: (Pair<PinAction, PinFolder>) -> Unit,
    showChatOptions: () -> Unit,
) {
    // This flag is set back to false before the all-chats and folder filter callbacks run. The
    // chat-type chip's tap does not touch it.
    val canShowDropDownMenu = remember { mutableStateOf(false) }
    // The list is remembered with pinFolders as its key, so a new folder list replaces it and
    // selectedIndex, which is keyed on it, is worked out again.
    val rememberedPinCategoriesList = remember(pinFolders) { pinFolders }
    // The index is recomputed only when the selected id or the folder list changes. For example, a
    // selected id that matches the folder at list position 0 gives 0 + 3 = 3. A null folder list
    // gives 0.
    val selectedIndex =
        remember(selectedFilter, rememberedPinCategoriesList) {
            when (selectedFilter) {
                Filters.AllChats.id -> {
                    0
                }

                Filters.CategorizedChats.id -> {
                    1
                }

                else -> {
                    // The all-chats chip, the chat-type chip and the divider precede the folder chips
                    rememberedPinCategoriesList?.let { list ->
                        list.indexOfFirst { selectedFilter == it.folderID } + 3
                    } ?: 0
                }
            }
        }

    // The divider and indicator slots are empty lambdas, so no underline or bottom line is drawn.
    // Each chip's isSelected and text color are left to mark the current choice.
    SecondaryScrollableTabRow(
        selectedTabIndex = selectedIndex,
        containerColor = MaterialTheme.cliqColors.surface.white2,
        edgePadding = 8.dp,
        divider = {},
        indicator = {},
        minTabWidth = 2.dp
    ) {
        // This chip's label is the fixed name of ChatFilter.AllChats, and it carries no count.
        Chip(
            modifier =
                Modifier
                    .padding(start = 0.dp, top = 8.dp, end = 4.dp, bottom = 8.dp),
            text = buildAnnotatedString {
                append(ChatFilter.AllChats.filterName)
            },
            isSelected = selectedFilter == Filters.AllChats.id,
            backgroundColor = MaterialTheme.cliqColors.surface.white2,
            onClick = remember(onFilterClick) {
                {
                    canShowDropDownMenu.value = false
                    onFilterClick(Filters.AllChats.id)
                }
            }
        )

        // The label and count come from selectedChatTypeTitle, with first as the title and second
        // as the count. The title uses primary1 only while the categorized filter is selected, and
        // secondary otherwise.
        Chip(
            modifier =
                Modifier.padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 8.dp),
            text = ChatCategoriesHelper.getTitleWithCount(
                selectedChatTypeTitle.first,
                selectedChatTypeTitle.second,
                color = if (selectedFilter == Filters.CategorizedChats.id) MaterialTheme.cliqColors.text.primary1 else MaterialTheme.cliqColors.text.secondary,
                colorAccessories = MaterialTheme.cliqColors.text.tertiary
            ),
            isSelected = selectedFilter == Filters.CategorizedChats.id,
            icon = Icons.Outlined.ArrowDropDown,
            // The menu opens on a tap of the chip once it is the selected one.
            hasMenu = selectedFilter == Filters.CategorizedChats.id,
            menuItems = chatFilters,
            onItemSelected = remember(onChatTypeSelected) {
                { it: DropDownItem ->
                    onChatTypeSelected(it.getFilterFromTitle(it.title))
                }
            },
            showChatOptions = remember(showChatOptions) {
                {
                    showChatOptions()
                }
            },
            onClick = remember(onFilterClick) {
                {
                    // Tapping reports only the categorized-chats id. The chat type itself changes
                    // only through the menu.
                    onFilterClick(Filters.CategorizedChats.id)
                }
            }
        )

        // The divider and folder chips appear only when the list is both non-null and non-empty.
        rememberedPinCategoriesList?.let { pinFolders ->
            if (pinFolders.isNotEmpty()) {

                // The divider is a 2dp by 24dp rounded line in the line-grey surface color.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 4.dp, vertical = 12.dp)
                        .height(24.dp)
                        .width(2.dp)
                        .background(
                            MaterialTheme.cliqColors.surface.lineGrey,
                            shape = RoundedCornerShape(10.dp)
                        )
                        .clip(RoundedCornerShape(10.dp))
                )

                // The folder with id "default" gets myPinsOptionsList. Every other folder gets
                // getPinOptionsList, given whether its chatCount is above zero. The menu callback
                // is keyed on the folder, so an updated folder yields a new callback.
                pinFolders.forEach { folder ->
                    Chip(
                        modifier =
                            Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
                        text = ChatCategoriesHelper.getTitleWithCount(
                            folder.folderTitle,
                            folder.unReadCount,
                            color = if (selectedFilter == folder.folderID) MaterialTheme.cliqColors.text.primary1 else MaterialTheme.cliqColors.text.secondary,
                            colorAccessories = MaterialTheme.cliqColors.text.tertiary
                        ),
                        isSelected = selectedFilter == folder.folderID,
                        // A folder's menu opens on a long press.
                        hasMenu = true,
                        openMenuOnClick = true,
                        menuItems = if (folder.folderID == "default") ChatCategoriesHelper.myPinsOptionsList else ChatCategoriesHelper.getPinOptionsList(folder.chatCount > 0),
                        onItemSelected = remember(
                            onPinActionsClicked,
                            folder,
                        ) {
                            { it: DropDownItem ->
                                onPinActionsClicked(
                                    Pair(
                                        if (it.getActionFromTitle(it.title) == PinAction.AddPins) if (folder.folderID == "default") it.getActionFromTitle(
                                            it.title
                                        ) else PinAction.AddPinsToFolder else it.getActionFromTitle(
                                            it.title,
                                        ), folder
                                    )
                                )
                            }
                        },
                        onClick = remember(
                            onFilterClick,
                            folder,
                        ) {
                            {
                                canShowDropDownMenu.value = false
                                // The folder's id becomes the new selected filter, and it is
                                // matched against folderID to select this chip and compute its tab
                                // index.
                                onFilterClick(folder.folderID)
                            }
                        },
                    )
                }
            }
        }
    }
}
