/*
 * Records media messages into the per-user local database for the chat media gallery, and clears a
 * chat's stored media. insertLiveMedia takes the media type from the message type, and the mime
 * type and file size from the message payload. It writes a MediaDataSync row only when none exists
 * yet for that chat and media type, then always inserts the MediaGalleryData row. It runs on the
 * caller's thread. clearChatMedia instead posts its delete to the disk IO executor.
 */
package com.zoho.cliq.chatclient.utils

import android.content.Context
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.AppExecutors
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.entities.MediaDataSync
import com.zoho.cliq.chatclient.local.entities.MediaGalleryData
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

object MediaUtil {

    object FileTypes {
        const val IMAGE = 0
        const val VIDEO = 1
        const val AUDIO = 2
        const val FILE = 3
        const val OTHERS = 4
        const val ALL = 5
    }

    object StoreMediaTypes {
        const val FOREVER = 0
        const val TWO_DAYS = 1
        const val ONE_WEEK = 2
        const val ONE_MONTH = 3
    }

    /**
     * Any failure is logged and swallowed, including a null database hitting the `!!`. The sync
     * row may already be written when the later gallery insert fails.
     */
    fun insertLiveMedia(
        cliqUser: CliqUser?,
        chid: String, type: ZohoChatContract.MSGTYPE, msg: String,
        msgUid: String, dname: String, senderId: String, url: String,
        fname: String, time: Long
    ) {
        try {
            val mediaType = ChatServiceUtil.getMediaTypeForMsgType(type)

            val mimetType = ChatServiceUtil.getMimeType(msg)
            val fileSize = ChatServiceUtil.getFileSize(msg)

            // Thumbnail-like slots and the final field are left as null and 0; only url, fname,
            // size and mime come from the message.
            val mediaGalleryData = MediaGalleryData(
                chid,
                msgUid,
                dname,
                senderId,
                mediaType,
                time,
                url,
                null,
                fname,
                fileSize,
                null,
                mimetType,
                0
            )

            // The lookup is keyed by chat id plus media type, so each chat keeps one sync record
            // per media category.
            val sync = CliqDataBase.getDatabase(
                CliqSdk.getAppContext(),
                cliqUser
            )!!.mediaDataSyncDao().getMediaSync(chid, mediaType)
            // Only the first media of a category seeds the sync record, using this message's time.
            // Later messages leave that record unchanged.
            if(sync == null){

                CliqDataBase.getDatabase(
                    CliqSdk.getAppContext(),
                    cliqUser
                )!!.mediaGalleryDataDao().insertMediaDataSync(
                    MediaDataSync(0, chid,
                        mediaType, time, null))

            }
            // Inserted whether or not a sync record existed, so every live media message reaches
            // the gallery table.
            CliqDataBase.getDatabase(
                CliqSdk.getAppContext(),
                cliqUser
            )!!.mediaGalleryDataDao().insertMediaGalleryData(mediaGalleryData)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }


    fun clearChatMedia(cliqUser: CliqUser?,chatId: String) {
        // If the executor instance or its diskIO is null, the `?.` chain skips the delete without
        // any error. A null database inside the block throws on the executor thread, not to the
        // caller.
        AppExecutors.getInstance()?.diskIO()?.execute {
            CliqDataBase.getDatabase(
                CliqSdk.getAppContext(),
                cliqUser
            )!!.mediaGalleryDataDao().clearChatMedia(chatId)
        }
    }

}
