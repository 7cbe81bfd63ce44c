/*
 * Turns a parsed search query, given as a list of SearchData items, into the editable chips shown
 * in the search bar, plus whatever free text is left over. The single function walks the list
 * once, in order. It maps each tag-filter subtype to one EditableChipData carrying its filter
 * type, localized name, display text and, for some kinds, image data, while a RawText item only
 * records the leftover text. Besides returning that result, it writes hashtag text into the view
 * model's highlight state, so calling it also changes the model passed in.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters
import com.zoho.cliq.chatclient.ui.search.data.fileObjList
import com.zoho.cliq.chatclient.ui.search.ui.composables.EditableChipData
import com.zoho.cliq.chatclient.ui.search.ui.composables.EditableChipImageData
import com.zoho.messenger.api.BaseChatAPI

/**
 * Returns the leftover raw text paired with the chips built from the filters; an empty tagSearch
 * gives an empty string and an empty list.
 */
suspend fun getChipsFromSearchDatum(
    tagSearch: List<SearchData>,
    model: SearchViewModel
): Pair<String, MutableList<EditableChipData>> {
    // Chips are appended in the order their filters appear in tagSearch, and the list is returned
    // still mutable.
    val list = mutableListOf<EditableChipData>()
    // Stays empty when no RawText item is present; each RawText item overwrites it, so with two of
    // them only the last one's searchValue is returned.
    var remainingTextAfterTagFilter = ""

    // Worked example: [From with displayName "A", RawText "report", HashTags "q3"] yields
    // ("report", [From chip "A", HashTag chip "#q3"]) and sets the model highlight to "#q3".
    tagSearch.forEach { searchData ->
        when (searchData) {

            is SearchData.RawText -> {
                // RawText produces no chip; it only supplies the text returned as the first
                // element of the pair.
                remainingTextAfterTagFilter = searchData.searchValue
            }

            is SearchData.TagFilterData.From -> {
                // The From chip shows displayName, and its image type depends on botPhotoUrl: null
                // or empty selects the CHAT numeric type, otherwise BOT. For example, a sender
                // with botPhotoUrl "" gets a CHAT image keyed by photoId = id.
                list.add(
                    EditableChipData(
                        chipType = TagFilters.From.typeValue,
                        chipName = TagFilters.From.localizedName,
                        chipSearchString = searchData.displayName,
                        isEditing = false,
                        isCreated = false,
                        searchData = searchData,
                        chipImageData = EditableChipImageData(
                            cType = if (searchData.botPhotoUrl.isNullOrEmpty()) BaseChatAPI.handlerType.CHAT.numericType else BaseChatAPI.handlerType.BOT.numericType,
                            title = searchData.displayName,
                            photoId = searchData.id,
                            botPhotoUrl = searchData.botPhotoUrl
                        )
                    )
                )
            }

            is SearchData.TagFilterData.To -> {
                // Built under the same rules as the From chip, including the CHAT-or-BOT choice
                // from botPhotoUrl; only the chip type and localized name differ, so changes to
                // one branch likely belong in the other.
                list.add(
                    EditableChipData(
                        chipType = TagFilters.To.typeValue,
                        chipName = TagFilters.To.localizedName,
                        chipSearchString = searchData.displayName,
                        isEditing = false,
                        isCreated = false,
                        searchData = searchData,
                        chipImageData = EditableChipImageData(
                            cType = if (searchData.botPhotoUrl.isNullOrEmpty()) BaseChatAPI.handlerType.CHAT.numericType else BaseChatAPI.handlerType.BOT.numericType,
                            title = searchData.displayName,
                            photoId = searchData.id,
                            botPhotoUrl = searchData.botPhotoUrl
                        )
                    )
                )
            }

            is SearchData.TagFilterData.In -> {
                // Every In chip shows chatDetails.title as its text; only the shape of the image
                // data varies with the ChatDetails subtype. The else branch gives any remaining
                // subtype a chip based on cType and chatId.
                when (val chatDetails = searchData.chatDetails) {
                    is SearchData.TagFilterData.In.ChatDetails.Dm -> {
                        // A direct-message chat is imaged by the user's zuid passed as photoId,
                        // with no cType or chatId set.
                        list.add(
                            EditableChipData(
                                chipType = TagFilters.In.typeValue,
                                chipName = TagFilters.In.localizedName,
                                chipSearchString = chatDetails.title,
                                isEditing = false,
                                isCreated = false,
                                searchData = searchData,
                                chipImageData = EditableChipImageData(
                                    photoId = chatDetails.zuid,
                                    title = chatDetails.title,
                                )
                            )
                        )
                    }

                    is SearchData.TagFilterData.In.ChatDetails.Common -> {
                        // A common chat is identified for its image by cType and chatId only; no
                        // photoId is passed.
                        list.add(
                            EditableChipData(
                                chipType = TagFilters.In.typeValue,
                                chipName = TagFilters.In.localizedName,
                                chipSearchString = chatDetails.title,
                                isEditing = false,
                                isCreated = false,
                                searchData = searchData,
                                chipImageData = EditableChipImageData(
                                    cType = chatDetails.cType,
                                    chatId = chatDetails.chatId,
                                    title = chatDetails.title,
                                )
                            )
                        )
                    }

                    is SearchData.TagFilterData.In.ChatDetails.Channel -> {
                        // When cType equals the CHANNEL numeric type, the image id is photoId.
                        // For any other cType it is chatId, so the image lookup key depends on
                        // cType.
                        list.add(
                            EditableChipData(
                                chipType = TagFilters.In.typeValue,
                                chipName = TagFilters.In.localizedName,
                                chipSearchString = chatDetails.title,
                                isEditing = false,
                                isCreated = false,
                                searchData = searchData,
                                chipImageData = EditableChipImageData(
                                    cType = chatDetails.cType,
                                    chatId = chatDetails.chatId,
                                    channelType = chatDetails.channelType,
                                    photoId = if (chatDetails.cType == BaseChatAPI.handlerType.CHANNEL.numericType)
                                        chatDetails.photoId else chatDetails.chatId,
                                    title = chatDetails.title,
                                )
                            )
                        )
                    }


                    is SearchData.TagFilterData.In.ChatDetails.Bot -> {
                        // A bot chat carries only its botPhotoUrl and title, so no cType, chatId
                        // or photoId reaches the image data.
                        list.add(
                            EditableChipData(
                                chipType = TagFilters.In.typeValue,
                                chipName = TagFilters.In.localizedName,
                                chipSearchString = chatDetails.title,
                                isEditing = false,
                                isCreated = false,
                                searchData = searchData,
                                chipImageData = EditableChipImageData(
                                    botPhotoUrl = chatDetails.botPhotoUrl,
                                    title = chatDetails.title,
                                )
                            )
                        )
                    }

                    is SearchData.TagFilterData.In.ChatDetails.Entity -> {
                        // Same image fields as the Common case, plus entityId, so the image can be
                        // resolved for the linked entity.
                        list.add(
                            EditableChipData(
                                chipType = TagFilters.In.typeValue,
                                chipName = TagFilters.In.localizedName,
                                chipSearchString = chatDetails.title,
                                isEditing = false,
                                isCreated = false,
                                searchData = searchData,
                                chipImageData = EditableChipImageData(
                                    cType = chatDetails.cType,
                                    chatId = chatDetails.chatId,
                                    title = chatDetails.title,
                                    entityId = chatDetails.entityId
                                )
                            )
                        )
                    }

                    else -> {
                        // Fallback for any other ChatDetails subtype: it gets the same cType and
                        // chatId image data as Common, so every In filter still yields exactly one
                        // chip.
                        list.add(
                            EditableChipData(
                                chipType = TagFilters.In.typeValue,
                                chipName = TagFilters.In.localizedName,
                                chipSearchString = chatDetails.title,
                                isEditing = false,
                                isCreated = false,
                                searchData = searchData,
                                chipImageData = EditableChipImageData(
                                    cType = chatDetails.cType,
                                    chatId = chatDetails.chatId,
                                    title = chatDetails.title,
                                )
                            )
                        )
                    }
                }
            }

            is SearchData.TagFilterData.LinkHas -> {
                // Link filters get no image data; the chip text is the raw searchValue.
                list.add(
                    EditableChipData(
                        chipType = TagFilters.LinkHas.typeValue,
                        chipName = TagFilters.LinkHas.localizedName,
                        chipSearchString = searchData.searchValue,
                        isEditing = false,
                        isCreated = false,
                        searchData = searchData,
                    )
                )
            }

            is SearchData.TagFilterData.TimeBasedFilterData.After -> {
                // Time filters display text derived from getFilterValue() converted by
                // getStringValue(), not a stored string; After, Before and On differ only in chip
                // type and localized name.
                list.add(
                    EditableChipData(
                        chipType = TagFilters.After.typeValue,
                        chipName = TagFilters.After.localizedName,
                        chipSearchString = searchData.getFilterValue().getStringValue(),
                        isEditing = false,
                        isCreated = false,
                        searchData = searchData,
                    )
                )
            }

            is SearchData.TagFilterData.TimeBasedFilterData.Before -> {
                // Same text derivation as the After chip, marked as a Before filter.
                list.add(
                    EditableChipData(
                        chipType = TagFilters.Before.typeValue,
                        chipName = TagFilters.Before.localizedName,
                        chipSearchString = searchData.getFilterValue().getStringValue(),
                        isEditing = false,
                        isCreated = false,
                        searchData = searchData,
                    )
                )
            }

            is SearchData.TagFilterData.TimeBasedFilterData.On -> {
                // Same text derivation as the After chip, marked as an On filter.
                list.add(
                    EditableChipData(
                        chipType = TagFilters.On.typeValue,
                        chipName = TagFilters.On.localizedName,
                        chipSearchString = searchData.getFilterValue().getStringValue(),
                        isEditing = false,
                        isCreated = false,
                        searchData = searchData,
                    )
                )
            }

            is SearchData.TagFilterData.FileHas -> {
                // File-type filter without image data; the chip text is the searchValue as given.
                list.add(
                    EditableChipData(
                        chipType = TagFilters.FileHas.typeValue,
                        chipName = TagFilters.FileHas.localizedName,
                        chipSearchString = searchData.searchValue,
                        isEditing = false,
                        isCreated = false,
                        searchData = searchData,
                    )
                )
            }

            is SearchData.TagFilterData.FileNameHas -> {
                // File-name filter without image data; the chip text is the searchValue as given.
                list.add(
                    EditableChipData(
                        chipType = TagFilters.FileNameHas.typeValue,
                        chipName = TagFilters.FileNameHas.localizedName,
                        chipSearchString = searchData.searchValue,
                        isEditing = false,
                        isCreated = false,
                        searchData = searchData,
                    )
                )
            }

            is SearchData.TagFilterData.HashTags -> {
                // The chip text is the searchValue with "#" prepended, so "q3" is shown as "#q3".
                list.add(
                    EditableChipData(
                        chipType = TagFilters.HashTag.typeValue,
                        chipName = TagFilters.HashTag.localizedName,
                        chipSearchString = "#${searchData.searchValue}",
                        isEditing = false,
                        isCreated = false,
                        searchData = searchData,
                    )
                )
                // Side effect on the model: the highlight text is set to the same "#" form while
                // the chips are still being built. With several HashTags filters the last one
                // written wins, and an input with no hashtag leaves the earlier value untouched.
                model._highLightSearchText.value = "#${searchData.searchValue}"
            }

            is SearchData.TagFilterData.FileObject -> {
                // The emoji comes from the first fileObjList entry whose name equals searchValue;
                // if none matches, emojiCode is null and the chip has no emoji.
                list.add(
                    EditableChipData(
                        chipType = TagFilters.FileObject.typeValue,
                        chipName = TagFilters.FileObject.localizedName,
                        chipSearchString = searchData.searchValue,
                        isEditing = false,
                        isCreated = false,
                        searchData = searchData,
                        chipImageData = EditableChipImageData(
                            emojiCode = fileObjList.find { it.name == searchData.searchValue }?.emojiIcon,
                        )
                    )
                )
            }

        }
    }

    // The first element is the leftover free text and the second is the chip list in filter order.
    return Pair(remainingTextAfterTagFilter, list)
}
