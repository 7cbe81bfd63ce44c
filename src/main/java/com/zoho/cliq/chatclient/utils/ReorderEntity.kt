/*
 * Moves a pinned chat within a category to a fractional index read from a payload map. With
 * pin_above, it takes the midpoint between that chat's index and the index the DAO returns above
 * it for the category; otherwise it goes one past the category's last pin. The PinUpdate is always
 * written before the time is stored, and exceptions are acknowledged and logged.
 */
package com.zoho.cliq.chatclient.utils

import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.entities.pin.PinUpdate

import java.util.Hashtable

suspend fun reorderEntity(
    cliqUser: CliqUser,
    dataHashTable: Hashtable<*, *>
) {
    try {
        val dataMap = dataHashTable as Map<String, Any>
        val dao = PinDataHelper.getPinDAO(cliqUser)

        val entityId = dataMap["chat_id"] as String
        val categoryId = dataMap["category_id"] as String
        val lastModifiedTime = dataMap["last_modified_time"] as Long

        val index = when {
            dataMap.containsKey("pin_above") -> {
                val aboveChatId = dataMap["pin_above"] as String
                val aboveIndex = dao.getPinIndexByChatID(aboveChatId)

                val aboveAboveIndex = dao.getAbovePinIndex(aboveIndex, categoryId)
                if(aboveAboveIndex != null) {
                    (aboveIndex + aboveAboveIndex) / 2
                } else {
                    // With nothing above, index 6.0 gives 3.0, halfway to zero; with 5.0 above,
                    // the result is 5.5.
                    aboveIndex / 2
                }
            }
            else -> {
                val lastCategoryIndex = dao.getLastPinIndexByCategory(categoryId)
                // An empty category starts at 1.0; a last index of 4.0 gives 5.0.
                lastCategoryIndex?.plus(1) ?: 1.0
            }
        }

        val updateData = PinUpdate(
            chatID = entityId,
            pinCategoryID = categoryId,
            index = index
        )

        dao.updatePinIndex(updateData)
        PinDataHelper.updatePinLastModifiedTime(cliqUser,lastModifiedTime)

    } catch (e: Exception) {
        val errorData = PinDataHelper.getErrorData(e)
        AcknowledgementUtil(cliqUser,errorData)
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    }
}
