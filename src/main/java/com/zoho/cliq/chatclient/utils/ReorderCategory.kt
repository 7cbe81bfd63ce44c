/*
 * Moves a pin category to a new fractional index read from a payload map. The new index is the
 * midpoint below the pin_above category, or one past the last category. The last-modified time is
 * stored after the index step, and any exception is acknowledged and logged.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.entities.pin.CategoryReorderUpdate

import java.util.Hashtable

suspend fun reorderCategory(
    cliqUser: CliqUser,
    dataHashTable: Hashtable<*, *>
) {
    try {
        val dataMap = dataHashTable as Map<String, Any?>
        val dao = PinDataHelper.getPinDAO(cliqUser)

        val categoryId = dataMap["category_id"] as String
        val lastModifiedTime = dataMap["last_modified_time"] as Long

        val updatedValue = when {
            dataMap.containsKey("pin_above") -> {
                val pinAbove = dataMap["pin_above"] as String
                val reorderIndex = dao.getCategoryIndexByCategoryID(pinAbove)
                // When the DAO returns null, 1.0 is used, so index 4.0 gives (4.0 + 1.0) / 2 =
                // 2.5; with 3.0 above it, the result is 3.5.
                val aboveItemIndex = dao.getAboveCategoryID(reorderIndex) ?: 1.0
                (reorderIndex + aboveItemIndex) / 2
            }
            else -> {
                val lastCategoryIndex = dao.getLastCategoryIndex()
                // Null when the DAO finds no last index; then nothing is updated, yet the time is
                // still stored.
                lastCategoryIndex?.plus(1)
            }
        }

        updatedValue?.let {
            val categoryIndexUpdateData = CategoryReorderUpdate(
                id = categoryId,
                index = it
            )

            dao.updateCategoryIndex(categoryIndexUpdateData)
        }

        PinDataHelper.updatePinLastModifiedTime(cliqUser,lastModifiedTime)

    } catch (e: Exception) {
        val errorData = PinDataHelper.getErrorData(e)
        AcknowledgementUtil(cliqUser,errorData)
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    }
}
