/*
 * Refreshes the suggestion data under a search chip while the user edits it, choosing what to
 * update from the chip's type. The caller passes the chip being edited, the typed text and the
 * active chips. Each branch writes into viewModel.chipHelperData, either by setting a state value
 * (text, date suggestions, format lists) or by passing the query to a category model. A type that
 * matches no branch changes nothing.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.search.domain.entities.TagFilters.After
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters.Before
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters.FileHas
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters.FileNameHas
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters.FileObject
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters.From
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters.HashTag
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters.In
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters.LinkHas
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters.On
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters.To
import com.zoho.cliq.chatclient.ui.search.data.DatePickerHelper
import com.zoho.cliq.chatclient.ui.search.data.FileFormats
import com.zoho.cliq.chatclient.ui.search.data.fileObjList
import com.zoho.cliq.chatclient.ui.search.ui.composables.EditableChipData
import java.util.Date

class EditingChipHelperDataCollector(private val viewModel: SearchViewModel) {
    suspend fun collect(data: Triple<EditableChipData?, String, List<EditableChipData>>) {
        val (editingChip, searchString, activeChips) = data
        val searchChipType = editingChip?.chipType
        // This is milliseconds since the epoch, read once per call. Only the In branch uses it, as
        // the chat query time.
        val currentDate = Date().time

        when (searchChipType) {
            // File and link chips have no list of their own here. They only copy the typed text
            // into chipHelperData.text.
            FileHas.typeValue -> {
                viewModel.chipHelperData.text.value = searchString
            }

            LinkHas.typeValue -> {
                viewModel.chipHelperData.text.value = searchString
            }

            // From and To share one user-and-bot model, which gets the active chips and the edited
            // chip along with the text.
            From.typeValue -> viewModel.chipHelperData.userAndBotsCategoryModel.onSearchQueryChanged(
                searchString,
                activeChips,
                editingChip!!
            )

            To.typeValue -> viewModel.chipHelperData.userAndBotsCategoryModel.onSearchQueryChanged(
                searchString,
                activeChips,
                editingChip!!
            )

            HashTag.typeValue -> {
                // Unlike the chat query, the hashtag model gets a fixed search time of 0, and the
                // text is copied as well.
                viewModel.chipHelperData.hashTagsCategoryModel.onSearchQueryChanged(
                    searchKey = searchString,
                    searchTime = 0
                )
                viewModel.chipHelperData.text.value = searchString
            }

            // isAfter is true only for After, so On gets the same suggestion list as Before.
            After.typeValue -> {
                viewModel.chipHelperData.dateSuggestion.value =
                    DatePickerHelper.getPickerSuggestionList(searchString, isAfter = true)

            }

            Before.typeValue -> {
                viewModel.chipHelperData.dateSuggestion.value =
                    DatePickerHelper.getPickerSuggestionList(searchString, isAfter = false)
            }

            On.typeValue -> {
                viewModel.chipHelperData.dateSuggestion.value =
                    DatePickerHelper.getPickerSuggestionList(searchString, isAfter = false)
            }

            FileNameHas.typeValue -> {
                // Empty text shows every format. Otherwise the names are matched as substrings,
                // ignoring case, so "PD" keeps a name like "pdf".
                viewModel.chipHelperData.fileFormats.value = if (searchString.isNotEmpty()) {
                    FileFormats.fileFormats.filter { it.name.contains(searchString, true) }
                } else {
                    FileFormats.fileFormats
                }
            }

            FileObject.typeValue -> {
                // Names already used by committed (not editing) FileObject chips are read from the
                // view model's chip state, not from activeChips.
                val filesAdded = viewModel.activeSearchChips.value.filter {
                    it.chipType == FileObject.typeValue && !it.isEditing
                }.map {
                    it.chipSearchString
                }
                // Entries already used are dropped even when they match: with text "im" and a
                // committed chip "image", the entry "image" is left out.
                viewModel.chipHelperData.fileObjectFormats.value = if (searchString.isNotEmpty()) {
                    fileObjList.filter {
                        it.name.contains(searchString, true) && !filesAdded.contains(it.name)
                    }
                } else {
                    fileObjList.filter {
                        !filesAdded.contains(it.name)
                    }
                }
            }

            In.typeValue -> {
                viewModel.chipHelperData.chatsCategoryModel.onSearchQueryChanged(
                    searchString,
                    currentDate
                )
            }

            else -> {}
        }
    }
}
