/*
 * Keeps a chat's pinned messages in step between a remote API and a local store, and turns each
 * outcome into a OneShotResult. Reads come straight from the local store. Most write operations
 * call the remote data source first, and only on a successful response do they change local rows
 * and record the last sync time through PinnedMessageDataHelper. Failed calls leave the local
 * store and the sync time untouched. syncToken is the one piece of mutable state, and it is passed
 * into every full fetch.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.source.repository

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pinnedmessages.data.model.MessageIds
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinAtLast
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessageData
import com.zoho.cliq.chatclient.pinnedmessages.data.model.ReorderPinnedMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.model.UpdatePinDuration
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.PinnedMessageLocalDataSource
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.entity.PinnedMessageEntity
import com.zoho.cliq.chatclient.pinnedmessages.data.source.remote.PinnedMessageRemoteDataSource
import com.zoho.cliq.chatclient.pinnedmessages.mapper.toListOfPinnedMessageEntity
import com.zoho.cliq.chatclient.pinnedmessages.mapper.toPinnedMessageEntity
import com.zoho.cliq.chatclient.pinnedmessages.util.PinnedMessageDataHelper
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class PinnedMessageRepositoryImpl @Inject constructor(
    private val api: PinnedMessageRemoteDataSource,
    private val db: PinnedMessageLocalDataSource,
) : PinnedMessageRepository {

    /**
     * This class only reads the token and never assigns it, so each fetch sends whatever value was
     * set from outside, which is null by default.
     */
    var syncToken: String? = null

    /**
     * Reads only from the local store and never triggers a network fetch.
     */
    override fun getPrimaryPinnedMessage(chatId: String): Flow<List<PinnedMessageEntity>>{
        return db.getPrimaryPinnedMessage(chatId)
    }

    override fun getPinnedMessageMsgUid(chatId: String): Flow<List<String>>{
        return db.getPinnedMessageMsgUid(chatId)
    }

    override suspend fun fetchPinnedMessage(chatId: String, cliqUser: CliqUser) {
        // Asks for a page size of 25, and each call requests only one page using the current
        // syncToken.
        val pinApiResponse = api.fetchAllPinnedMessages(25, syncToken, chatId, cliqUser)

        // On a failed response nothing is written and no error is returned, so callers cannot tell
        // a failed fetch from an empty one.
        if (pinApiResponse.isSuccessFul){
            if (pinApiResponse.data?.data != null) {
                val pinnedMessageDataList = pinApiResponse.data!!.data!!
                val pinnedMessageEntityList = pinnedMessageDataList.toListOfPinnedMessageEntity(chatId)
                db.insertAllPinnedMessage(chatId, pinnedMessageEntityList)
            }

            // The sync time is recorded even when the payload was null and nothing was inserted.
            PinnedMessageDataHelper.updatePinLastSyncTime(cliqUser,System.currentTimeMillis())

        }

    }

    override suspend fun getAllPinnedMessage(chatId:String)  = db.fetchMultiplePinnedMessage(chatId)

    /**
     * Writes locally only and makes no API call. The caller's position is stored on the entity as
     * it is given.
     */
    override suspend fun addNewPinnedMessageInLocal(cliqUser: CliqUser, chatId: String, position: Int, pinnedMessage: PinnedMessageData) {
        val pinnedMessageData = pinnedMessage
        if (pinnedMessageData.message != null){
            val pinEntity = pinnedMessageData.toPinnedMessageEntity(position)
            db.insertPinnedMessage(pinEntity)
        }else {
            // A null message is reported as a non-fatal exception instead of being inserted, and
            // the method still returns normally.
            CliqSdk.setNonFatalException(Exception("Pinned message is null for ${chatId}"))
        }
    }

    override suspend fun addPinnedMessage(cliqUser: CliqUser, chatId: String, message: PinMessage): OneShotResult {
        val pinApiResult = api.pinMessage(cliqUser, chatId, message)

        if (pinApiResult.isSuccessFul) {
            // A successful response still counts as a failure unless data.data.primary is present.
            // No local row is written on either path.
            pinApiResult.data?.data?.primary?:run{
                return OneShotResult.Failure(UiText.StringResource(R.string.pin_message_failed))
            }

            PinnedMessageDataHelper.updatePinLastSyncTime(cliqUser,System.currentTimeMillis())
            return OneShotResult.Success()
        }else{
            return OneShotResult.Failure(UiText.StringResource(R.string.pin_message_failed))
        }
    }

    /**
     * Local rows are written only for non-primary pins. For example, a successful response with
     * primary=true writes nothing locally but still updates the sync time and returns Success.
     */
    override suspend fun pinMessage(cliqUser: CliqUser, chatId: String,position: Int, message: PinMessage): OneShotResult {

        val pinApiResult = api.pinPrimaryMessage(cliqUser, chatId, message)

        // On a successful response with a payload, the sync time is updated and Success is
        // returned at the end.
        if(pinApiResult.isSuccessFul) {
            val pinnedMessageData = pinApiResult.data?.data
            if (pinnedMessageData == null) {
                return OneShotResult.Failure(UiText.StringResource(R.string.pin_message_failed))
            } else if (!pinnedMessageData.primary){
                // If a non-primary response has no message, the error is logged and the method
                // still falls through to Success.
                if (pinnedMessageData.message != null){
                    val pinEntity = pinnedMessageData.toPinnedMessageEntity(position)
                    db.insertPinnedMessage(pinEntity)
                }else {
                    CliqSdk.setNonFatalException(Exception("Pinned message is null for ${chatId}"))
                }
            }
        }else {
            return OneShotResult.Failure(UiText.StringResource(R.string.pin_message_failed))
        }

        PinnedMessageDataHelper.updatePinLastSyncTime(cliqUser,System.currentTimeMillis())
        return OneShotResult.Success()
    }

    override suspend fun updatePinDuration(cliqUser: CliqUser, chatId: String,expiryTime: Long, duration: UpdatePinDuration): OneShotResult {
        // The request body only carries the duration, so the server is not told the expiryTime
        // value.
        val pinApiResult = api.updatePinDuration(cliqUser, chatId, duration)
        if (pinApiResult.isSuccessFul) {
            pinApiResult.data?.data?:return OneShotResult.Failure(UiText.StringResource(R.string.pin_message_failed))

            // The local expiry comes from the caller's expiryTime, not from the server response,
            // which is only checked for being non-null.
            db.updateExpiryTime(chatId,duration.message_id,expiryTime)

            PinnedMessageDataHelper.updatePinLastSyncTime(cliqUser,System.currentTimeMillis())
            return OneShotResult.Success()
        }else {
            return OneShotResult.Failure(UiText.StringResource(R.string.pin_message_failed))
        }
    }

    override suspend fun pinReorder(cliqUser: CliqUser, chatId: String,oldPosition:Int,newPosition:Int, reorder: ReorderPinnedMessage): OneShotResult {
        val pinApiResult = api.reorderPinnedMessage(cliqUser, chatId, reorder)
        if(pinApiResult.isSuccessFul) {

            // The caller's old and new positions are applied locally only after the server accepts
            // the reorder. The two values are not checked against each other.
            db.reorderPins(chatId, reorder.message_id,oldPosition,newPosition)

            PinnedMessageDataHelper.updatePinLastSyncTime(cliqUser, System.currentTimeMillis())
            return OneShotResult.Success()
        } else {
            return OneShotResult.Failure(UiText.StringResource(R.string.pin_message_failed))
        }
    }

    /**
     * Uses the same local reorder as pinReorder, but through the pin-at-last endpoint.
     */
    override suspend fun pinAtLast(cliqUser: CliqUser, chatId: String,oldPosition: Int,newPosition: Int,last: PinAtLast): OneShotResult {
        val pinApiResult =  api.pinAtLast(cliqUser, chatId,last)
        if (pinApiResult.isSuccessFul){

            db.reorderPins(chatId, last.message_id,oldPosition,newPosition)

            PinnedMessageDataHelper.updatePinLastSyncTime(cliqUser, System.currentTimeMillis())
            return OneShotResult.Success()

        }
        // This is reached only when the response was not successful.
        return OneShotResult.Failure(UiText.StringResource(R.string.pin_message_failed))
    }

    /**
     * Calls the same reorder endpoint as pinReorder but does not change local positions, so local
     * order is only updated by a later fetch.
     */
    override suspend fun pinAtTop(cliqUser: CliqUser, chatId: String, reorder: ReorderPinnedMessage): OneShotResult {
        val pinApiResult = api.reorderPinnedMessage(cliqUser, chatId, reorder)
        if(pinApiResult.isSuccessFul) {

            PinnedMessageDataHelper.updatePinLastSyncTime(cliqUser, System.currentTimeMillis())
            return OneShotResult.Success()

        } else {
            return OneShotResult.Failure(UiText.StringResource(R.string.pin_message_failed))
        }
    }

    override suspend fun removePinnedMessage(cliqUser: CliqUser, chatId: String,msgId: MessageIds): OneShotResult {
        val pinApiResult = api.deletePinnedMessage(cliqUser, chatId,msgId)
        if(pinApiResult.isSuccessFul) {

            // Deletes rows one id at a time. An empty id list deletes nothing but still returns
            // Success and updates the sync time.
            for ( i in msgId.message_ids ) {
                db.deletePinnedMessage(i, chatId)
            }

            PinnedMessageDataHelper.updatePinLastSyncTime(cliqUser, System.currentTimeMillis())
            return OneShotResult.Success()

        }else {
            // Removal failures use the unpin string, while the pinning methods use
            // pin_message_failed.
            return OneShotResult.Failure(UiText.StringResource(R.string.unpin_message_failed))
        }
    }

    override suspend fun removeAllPinnedMessage(chatId:String,cliqUser: CliqUser): OneShotResult {
        val pinApiResult = api.deleteAllPinnedMessage(chatId,cliqUser)
        if(pinApiResult.isSuccessFul) {
            // Clears every local row for the chat, and only after the server confirms the removal.
            db.deleteAllPinnedMessage(chatId)
            PinnedMessageDataHelper.updatePinLastSyncTime(cliqUser, System.currentTimeMillis())
            return OneShotResult.Success()
        }else{
            return OneShotResult.Failure(UiText.StringResource(R.string.unpin_message_failed))
        }
    }
}
