/*
 * Flattens joined pin rows into a display list where each category's header is followed by its
 * pins. Rows are grouped by category ID, and groups are ordered by the folder index of their first
 * row.
 */
package com.zoho.cliq.chatclient.local.mappers

import com.zoho.cliq.chatclient.local.entities.pin.PinItem
import com.zoho.cliq.chatclient.local.entities.pin.PinWithCategory

fun toPinItemList(pinWithCategory: List<PinWithCategory>): List<PinItem> {
    val resultList = mutableListOf<PinItem>()
    val addedCategory = mutableSetOf<String>()

    val groupedItems = pinWithCategory.groupBy { it.pinCategoryID }

    // Folder indexes are truncated to Int, and a missing index sorts as 1; sortedBy is stable, so
    // ties keep the order in which categories first appear in the input.
    val sortedCategoryIds = groupedItems.keys.sortedBy {
        groupedItems[it]?.firstOrNull()?.folderIndex?.toInt() ?: 1
    }

    sortedCategoryIds.forEach { categoryId ->
        // The default folder has no header row
        if (categoryId != "default") {
            val categoryName = groupedItems[categoryId]?.firstOrNull()?.folderName ?: ""
            val categoryIndex = groupedItems[categoryId]?.firstOrNull()?.folderIndex
            resultList.add(PinItem.Header(categoryName, categoryId, categoryIndex))
            addedCategory.add(categoryId)
        }

        // Rows without a chat ID contribute only their category header.
        groupedItems[categoryId]?.filter { it.chatID != null }?.forEach { pinItem ->
            val pin = PinItem.Pin(
                pinItem.chatID, pinItem.chatTitle, pinItem.pinIndex,
                pinItem.pinCategoryID, pinItem.imageID, pinItem.imageURL,
                pinItem.chatType, pinItem.channelType, pinItem.addInfo
            )
            resultList.add(pin)
        }
    }
    return resultList.toList()
}
