/*
 * Backs one chat's media gallery by reading and writing gallery rows and per-type sync records in
 * the user's local database, and by fetching media pages from the server. Writes and the sync-list
 * lookup run on the disk executor, gallery reads return LiveData, and the presence checks run on
 * the calling thread. fetchMedia builds a query from type, search text, page token and limit,
 * calls the media service on the IO dispatcher and wraps a success, an HTTP error or an exception
 * in APIResult. Sync records reach the caller only through the callback, so setMediaRepoCallBack
 * must come before getMediaSyncDetails.
 */
package com.zoho.cliq.chatclient.repository

import android.util.Log
import androidx.lifecycle.LiveData
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chatactions.listeners.MediaRepoCallBacks
import com.zoho.cliq.chatclient.constants.MediaTypes
import com.zoho.cliq.chatclient.local.AppExecutors
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.daos.MediaDataSyncDao
import com.zoho.cliq.chatclient.local.daos.MediaGalleryDataDao
import com.zoho.cliq.chatclient.local.entities.MediaDataSync
import com.zoho.cliq.chatclient.local.entities.MediaGalleryData
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

class MediaRepository(
    currentUser: CliqUser,
    private val chatId: String
) {

    private var mediaGalleryDataDao: MediaGalleryDataDao

    private var mediaDataSyncDao: MediaDataSyncDao

    /**
     * Stays null until setMediaRepoCallBack is called, and while it is null the loaded sync list
     * is dropped.
     */
    private var callBack: MediaRepoCallBacks? = null

    init {
        // Both DAOs come from the database of the given user, so one repository never mixes the
        // data of two accounts.
        val database = CliqDataBase.getDatabase(CliqSdk.appContext, currentUser)
        mediaGalleryDataDao = database.mediaGalleryDataDao()
        mediaDataSyncDao = database.mediaDataSyncDao()
    }

    fun setMediaRepoCallBack(callBacks: MediaRepoCallBacks) {
        this.callBack = callBacks
    }


    /**
     * Inserts a media response into the local database on the disk executor.
     */
    fun insertMediaResponseAndSync(list: List<MediaGalleryData>, type: Int) {
        AppExecutors.instance?.diskIO()?.execute {
            mediaGalleryDataDao.insertBunch(list, chatId, type)
        }
    }

    /**
     * Only the ALL ordinal selects every type; any other value, null included, goes to the
     * per-type query.
     */
    fun getAllMedia(mediaType: Int?): LiveData<List<MediaGalleryData>>? {
        return if (mediaType == MediaTypes.ALL.ordinal) {
            mediaGalleryDataDao.getAllMediaGalleryData(chatId)
        } else {
            mediaGalleryDataDao.getMediaGalleryDataForType(chatId, mediaType)
        }
    }

    fun insertOrUpdateMediaSync(syncData: MediaDataSync) {
        // If AppExecutors has no instance, the write is skipped without any error.
        AppExecutors.instance?.diskIO()?.execute {
            mediaGalleryDataDao.insertMediaDataSync(syncData)
        }
    }

    /**
     * Runs a blocking query on the caller's thread. It is true only when a row with the same
     * msgUid exists in this chat and its sTime matches, so a stored sTime of 100 against an
     * incoming 120 gives false.
     */
    fun isMediaDataPresent(data: MediaGalleryData): Boolean {
        val res = mediaGalleryDataDao.getMediaGalleryData(data.msgUid, chatId)

        return res != null && data.sTime == res.sTime
    }

    /**
     * Uses the chatId passed in, not the repository's own chatId.
     */
    fun isMediaSyncPresent(chatId: String, mediaType: Int) =
        mediaDataSyncDao.getMediaSync(chatId, mediaType) != null

    fun getMediaSyncDetails() {
        AppExecutors.instance?.diskIO()?.execute {
            val mediaDataSyncList = mediaDataSyncDao.getMediaSyncDetails(chatId)
            // The callback fires on the disk thread and only when at least one sync record exists.
            if (!mediaDataSyncList.isNullOrEmpty()) {
                callBack?.onSyncListLoaded(mediaDataSyncList)
            }
        }
    }

    /**
     * A null mediaType makes the non-null assertion throw, and the catch turns that into an error
     * result with code -1.
     */
    suspend fun fetchMedia(
        cliqUser: CliqUser,
        mediaType: Int?,
        searchKey: String?,
        nextToken: String?
    ): APIResult<out ResponseBody, out Any> {
        var response: Response<ResponseBody>? = null
        return try {
            withContext(Dispatchers.IO) {
                val paramHash = HashMap<String, String>()
                val strMedia = ChatServiceUtil.getMediaForType(mediaType!!)
                paramHash["type"] = strMedia

                if (!searchKey.isNullOrEmpty()) {
                    paramHash["search"] = searchKey
                }
                if (!nextToken.isNullOrEmpty()) {
                    paramHash["next_token"] = nextToken
                }
                // Links are paged 30 at a time and every other type 100 at a time.
                paramHash["limit"] = if (mediaType == MediaTypes.LINKS.ordinal) "30" else "100"

                val service = RetrofitBuilder.mediaService

                val finalURL: String =
                    URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/chats/" + chatId + "/media" + NetworkingUtil.getQueryString(
                        paramHash
                    )

                // response is held outside withContext so that the catch block can still report
                // its HTTP code.
                response = service.getMedia(finalURL, cliqUser.zuid)

                if (response!!.isSuccessful) {
                    APIResult.success(response!!.code(), response!!.body(), response!!.headers())
                } else {
                    // The error body is parsed as untyped JSON, and a parse failure falls through
                    // to the catch block.
                    APIResult.error(
                        response!!.code(),
                        RetrofitBuilder.gson.fromJson(
                            response!!.errorBody()?.charStream()?.readText(), Any::class.java
                        ),
                        null,
                        response!!.headers()
                    )
                }
            }
        } catch (t: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(t))
            // -1 means the request failed before any response arrived.
            APIResult.error(response?.code() ?: -1, null, null, null, t)
        }
    }

}
