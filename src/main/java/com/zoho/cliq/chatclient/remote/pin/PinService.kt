package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.pin.datasource.remote.response.PinCreateFolder
import com.zoho.cliq.chatclient.pin.domain.PinAdd
import com.zoho.cliq.chatclient.pin.domain.PinCreateCategory
import com.zoho.cliq.chatclient.pin.domain.PinFolderReorder
import com.zoho.cliq.chatclient.pin.domain.PinFolderUpdate
import com.zoho.cliq.chatclient.pin.domain.PinReOrder
import com.zoho.cliq.chatclient.pin.domain.PinTitleUpdate
import com.zoho.cliq.chatclient.pin.domain.PinToFolder
import com.zoho.cliq.chatclient.remote.response.PinnedData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit interface for pin-related API endpoints.
 * Defines all HTTP operations for managing pins.
 */
interface PinService {

    /**
     * Retrieves all pinned items for the current user.
     *
     * @param url The endpoint URL
     * @param zuid User ID header
     * @param includeChats Whether to include chat details (default: true)
     * @return Response containing all pinned data
     */
    @GET
    suspend fun getPinnedItems(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("include_chats") includeChats: Boolean = true
    ): Response<PinnedData>

    /**
     * Pins a chat.
     *
     * @param url The endpoint URL
     * @param zuid User ID header
     * @return Response indicating success/failure
     */
    @POST
    suspend fun pinChat(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<Unit>

    /**
     * Pins a chat into a folder.
     *
     * @param url The endpoint URL
     * @param zuid User ID header
     * @param categoryID Data specifying the target folder
     * @return Response indicating success/failure
     */
    @POST
    suspend fun pinChatFolder(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body categoryID: PinAdd
    ): Response<Unit>

    /**
     * Removes a chat from pins.
     *
     * @param url The endpoint URL
     * @param zuid User ID header
     * @return Response indicating success/failure
     */
    @POST
    suspend fun unPinChat(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<Unit>

    /**
     * Renames a pin folder.
     *
     * @param url The endpoint URL
     * @param zuid User ID header
     * @param pinTitleUpdate Data containing new folder name
     * @return Response indicating success/failure
     */
    @PUT
    suspend fun reNamePinChat(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body pinTitleUpdate: PinTitleUpdate
    ): Response<Unit>

    /**
     * Updates the order of pins or items within a folder.
     *
     * @param url The endpoint URL
     * @param zuid User ID header
     * @param pinReOrder Data containing order information
     * @return Response indicating success/failure
     */
    @PUT
    suspend fun reOrderPinChat(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body pinReOrder: PinReOrder
    ): Response<Unit>

    /**
     * Updates the order of folders.
     *
     * @param url The endpoint URL
     * @param zuid User ID header
     * @param pinFolderReorder Data containing folder order information
     * @return Response indicating success/failure
     */
    @PUT
    suspend fun reOrderPinFolder(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body pinFolderReorder: PinFolderReorder
    ): Response<Unit>

    /**
     * Creates a new folder.
     *
     * @param url The endpoint URL
     * @param zuid User ID header
     * @param pinCreateCategory Data containing folder details
     * @return Response containing newly created folder info
     */
    @POST
    suspend fun createPinFolder(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body pinCreateCategory: PinCreateCategory
    ): Response<PinCreateFolder>

    /**
     * Deletes a folder.
     *
     * @param url The endpoint URL
     * @param zuid User ID header
     * @return Response indicating success/failure
     */
    @DELETE
    suspend fun deletePinCategory(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<Unit>

    /**
     * Adds multiple pins to a folder.
     *
     * @param url The endpoint URL
     * @param zuid User ID header
     * @param pinFolderUpdate Data containing pins to add
     * @return Response indicating success/failure
     */
    @PUT
    suspend fun addChatsToFolder(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body pinFolderUpdate: PinFolderUpdate
    ): Response<Unit>

    /**
     * Moves a chat to a different folder.
     *
     * @param url The endpoint URL
     * @param zuid User ID header
     * @param pinToFolder Data containing destination folder info
     * @return Response indicating success/failure
     */
    @PUT
    suspend fun movePinToFolder(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body pinToFolder: PinToFolder
    ): Response<Unit>
}
