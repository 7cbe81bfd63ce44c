/*
 * Exposes pin and pin-folder network operations as suspend functions, each handing one request
 * function or call object to the private call helper. That helper moves the work onto the IO
 * dispatcher and turns any thrown failure into an error APIResult. Callers therefore get one
 * result shape for success and failure. The class keeps no state of its own, so its methods need
 * no particular call order.
 */
package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pin.datasource.remote.response.PinCreateFolder
import com.zoho.cliq.chatclient.pin.domain.PinCreateCategory
import com.zoho.cliq.chatclient.pin.domain.PinFolderReorder
import com.zoho.cliq.chatclient.pin.domain.PinFolderUpdate
import com.zoho.cliq.chatclient.pin.domain.PinReOrder
import com.zoho.cliq.chatclient.pin.domain.PinTitleUpdate
import com.zoho.cliq.chatclient.pin.domain.PinToFolder
import android.util.Log
import com.zoho.cliq.chatclient.remote.response.PinnedData
import com.zoho.cliq.chatclient.remote.utils.APIResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every method wraps exactly one pin request in [call], so callers receive an APIResult carrying
 * either the payload or an Error, never a thrown failure.
 */
class PinRemoteDataSource {

    suspend fun getPinDataFromNetwork(cliqUser : CliqUser) : APIResult<PinnedData, Error> {
        return call {
            fetchPinData(cliqUser)
        }
    }

    suspend fun removePin(cliqUser: CliqUser,chatID : String) : APIResult<Unit, Error>{
        return call {
            removePinApiCall(cliqUser,chatID)
        }
    }

    suspend fun addPin(cliqUser: CliqUser,chatID : String , categoryID: String , isCustomCategory : Boolean) : APIResult<Unit, Error>{
        // The flag picks the request: for a custom category the chat is pinned into categoryID,
        // otherwise the fallback call is built without categoryID, so that argument is ignored.
        return if(isCustomCategory)
            call {
                PinRemoteDataSourceAddPinCall(Ref.ObjectRef(), cliqUser,chatID,categoryID).execute()
            }
        else
            call {
                PinRemoteDataSourceAddPinFallbackCall(Ref.ObjectRef(), cliqUser,chatID).execute()
            }

    }

    suspend fun reOrderPin(cliqUser: CliqUser,pinReOrder: PinReOrder,categoryID: String) : APIResult<Unit, Error>{
        return call {
            reOrderPinRequest(cliqUser,categoryID,pinReOrder)
        }
    }

    suspend fun renamePin(cliqUser: CliqUser,pinTitleUpdate: PinTitleUpdate,categoryID: String) : APIResult<Unit, Error>{
        return call {
            renamePinApiCall(cliqUser,categoryID,pinTitleUpdate)
        }
    }

    /**
     * doUnPinAll is passed unchanged to the delete call, which decides what happens to the chats
     * pinned in the category.
     */
    suspend fun deletePinCategory(cliqUser: CliqUser,categoryID: String,doUnPinAll : Boolean) : APIResult<Unit, Error>{
        return call {
            PinRemoteDataSourceDeletePinCategoryCall(Ref.ObjectRef(), cliqUser,categoryID,doUnPinAll).execute()
        }
    }

    /**
     * This is the only method besides getPinDataFromNetwork whose success carries a payload, here
     * the PinCreateFolder response; the others return Unit.
     */
    suspend fun createPinFolder(cliqUser: CliqUser, pinCreateCategory: PinCreateCategory) : APIResult<PinCreateFolder, Error>{
        return call {
            PinRemoteDataSourceCreatePinFolderCall(Ref.ObjectRef(), cliqUser,pinCreateCategory).execute()
        }
    }

    suspend fun addChatsToFolder(cliqUser: CliqUser,categoryID: String,pinFolderUpdate: PinFolderUpdate) : APIResult<Unit, Error>{
        return call {
            PinRemoteDataSourceAddChatsToFolderCall(Ref.ObjectRef(), cliqUser,categoryID,pinFolderUpdate).execute()
        }
    }

    suspend fun movePinToFolder(cliqUser: CliqUser,categoryID: String,pinToFolder: PinToFolder) : APIResult<Unit, Error>{
        return call {
            movePinToFolderRequest(cliqUser,categoryID,pinToFolder)
        }
    }

    suspend fun reOrderPinFolder(cliqUser: CliqUser,folderID : String ,pinFolderReorder: PinFolderReorder) : APIResult<Unit, Error>{
        return call {
            reOrderPinFolderRequest(cliqUser,folderID,pinFolderReorder)
        }
    }

    /**
     * Being inline with a crossinline block, the helper is copied into each caller. withContext
     * suspends until the block finishes on the IO dispatcher and returns its APIResult unchanged.
     */
    private suspend inline fun <T> call(crossinline block: suspend () -> APIResult<T, Error>): APIResult<T, Error> = try {
        withContext(Dispatchers.IO) { block() }
    } catch (ex: Throwable) {
        Log.e("ZohoCliq", Log.getStackTraceString(ex))
        // A failure result carries code -1, ERROR status and the caught exception, with the other
        // three fields null.
        APIResult(-1, APIResult.Status.ERROR, null, null, null, ex)
    }
}
