package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.ui.search.ui.composables.EditableChipData

/**
 * Bundles the chip currently in editing mode, the current typing text and the user list into one value.
 * @param currentEditingChipData the current chip data that is in editing mode
 * @param currentTypingText current search text user has entered: for searching the user
 * @param userList
 */
private suspend fun getEditingChipHelperData(
    currentEditingChipData: EditableChipData?,
    currentTypingText: String,
    userList: List<EditableChipData>
): Triple<EditableChipData?, String, List<EditableChipData>> {
    // The values are returned unchanged; Triple stores references, so userList is the caller's
    // list, not a copy.
    return Triple(currentEditingChipData, currentTypingText, userList)
}
