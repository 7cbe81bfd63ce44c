/*
 * Declares the pin operations a repository must offer: pinning and unpinning chats, moving and
 * reordering them, creating, renaming, reordering and deleting folders, and reading pins and
 * folders. Most members are suspend functions, so callers need a coroutine. Several mutations
 * report through a PinSuccessListener, while others return a Boolean, an ID or Result. Reads
 * mostly return Flow streams that deliver values only once collected.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.local.entities.pin.PinCategory
import com.zoho.cliq.chatclient.local.entities.pin.PinChatAndCategory
import com.zoho.cliq.chatclient.local.entities.pin.PinFolder
import com.zoho.cliq.chatclient.local.entities.pin.PinFolderLocal
import com.zoho.cliq.chatclient.local.entities.pin.PinItem
import com.zoho.cliq.chatclient.pin.domain.Pin
import com.zoho.cliq.chatclient.pin.domain.PinCreateCategory
import com.zoho.cliq.chatclient.pin.domain.PinFolderReorder
import com.zoho.cliq.chatclient.pin.domain.PinFolderUpdate
import com.zoho.cliq.chatclient.pin.domain.PinReOrder
import com.zoho.cliq.chatclient.pin.domain.PinTitleUpdate
import com.zoho.cliq.chatclient.utils.PinSuccessListener
import kotlinx.coroutines.flow.Flow

interface PinRepositoryInterface {
    /**
     * Add a pin
     */
    suspend fun addPin(chatID: String, pinSuccessListener: PinSuccessListener, categoryID: String, isCustomCategory: Boolean)

    /**
     * Remove a pin
     */
    suspend fun removePin(chatID: String, pinSuccessListener: PinSuccessListener?)

    /**
     * Fetch all Pins
     */
    suspend fun getPinnedFolders() : Result<Unit>

    /**
     * This is a suspend call that returns a Flow, so obtaining the stream and collecting it are
     * two separate steps.
     */
    suspend fun getPins(): Flow<List<Pin>>

    suspend fun getPinsFlowInFolder(categoryID: String) : Flow<PinChatAndCategory>
    suspend fun getPinFolderByID(folderID: String) : PinFolder?

    suspend fun createPinFolder(pinCreateCategory: PinCreateCategory): String?

    suspend fun deletePinCategory(categoryID: String, doUnPinAll: Boolean, pinSuccessListener: PinSuccessListener)

    suspend fun reOrderPin(pinReOrder: PinReOrder, categoryID: String)

    /**
     * This overload differs from the one above only by taking a listener, through which the
     * outcome is reported.
     */
    suspend fun reOrderPin(pinReOrder: PinReOrder, categoryID: String, pinSuccessListener: PinSuccessListener)

    suspend fun reOrderPinFolder(folderID :String,pinFolderReorder: PinFolderReorder, pinSuccessListener: PinSuccessListener)

    suspend fun getPinAboveID(folderID: String): String?

    suspend fun movePinTOFolder(
        chatID: String,
        categoryID: String,
        pinSuccessListener: PinSuccessListener
    )

    /**
     * ObservePinTitlesFlow can wrap the getPinFolders output to yield exactly this type.
     */
    suspend fun observePinTitles(): Flow<List<PinFolder>>

    /**
     * Unlike observePinTitles, this is not a suspend function, so it can be called outside a
     * coroutine.
     */
    fun getListOfFoldersWithUnreadCount(ignoreMyPins: Boolean): Flow<List<PinFolder>>

    suspend fun getPinFolders(): Flow<List<PinFolderLocal>>

    suspend fun getPinFoldersList(): Flow<List<PinCategory>>

    suspend fun getAllPinnedChatsWithCategory() : Flow<List<PinItem>>

    suspend fun renamePinFolder(pinTitleUpdate: PinTitleUpdate, categoryID: String): Boolean

    fun getPinsByCategoryID(categoryID: String): Flow<Pin?>

    suspend fun addPinsToFolder(
        categoryID: String,
        pinFolderUpdate: PinFolderUpdate
    ): Boolean

    /**
     * Returns a nullable list, while getChatsCountInFolder always returns an Int.
     */
    suspend fun getChatsInPinFolder(folderID: String): List<String>?
    suspend fun getchatIDsInFolder(categoryID: String): List<String>?
    suspend fun getChatsCountInFolder(categoryID: String): Int
}
