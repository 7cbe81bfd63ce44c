package com.zoho.cliq.chatclient.remote.pin

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pin.datasource.remote.response.PinCreateFolder
import com.zoho.cliq.chatclient.pin.domain.PinCreateCategory
import com.zoho.cliq.chatclient.pin.domain.PinFolderReorder
import com.zoho.cliq.chatclient.pin.domain.PinFolderUpdate
import com.zoho.cliq.chatclient.pin.domain.PinReOrder
import com.zoho.cliq.chatclient.pin.domain.PinTitleUpdate
import com.zoho.cliq.chatclient.pin.domain.PinToFolder
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.response.PinnedData
import com.zoho.cliq.chatclient.remote.utils.APIResult

/**
 * Every method wraps exactly one ...Call in NetworkingUtil.makeApiCallWithErrorType, so callers
 * receive an APIResult carrying either the payload or an Error, never the raw call result.
 */
class PinRemoteDataSource {

    suspend fun getPinDataFromNetwork(cliqUser : CliqUser) : APIResult<PinnedData, Error> {
        return NetworkingUtil.makeApiCallWithErrorType {
            pinDataFromNetworkCall(cliqUser)
        }
    }

    suspend fun removePin(cliqUser: CliqUser,chatID : String) : APIResult<Unit, Error>{
        return NetworkingUtil.makeApiCallWithErrorType {
            removePinCall(cliqUser,chatID)
        }
    }

    suspend fun addPin(cliqUser: CliqUser,chatID : String , categoryID: String , isCustomCategory : Boolean) : APIResult<Unit, Error>{
        // categoryID is sent only for a custom category. Otherwise the pin is added with chatID
        // alone, and any categoryID passed in is ignored.
        return if(isCustomCategory)
            NetworkingUtil.makeApiCallWithErrorType {
                addPinCustomCategoryCall(cliqUser,chatID,categoryID)
            }
        else
            NetworkingUtil.makeApiCallWithErrorType {
                addPinCall(cliqUser,chatID)
            }

    }

    suspend fun reOrderPin(cliqUser: CliqUser,pinReOrder: PinReOrder,categoryID: String) : APIResult<Unit, Error>{
        return NetworkingUtil.makeApiCallWithErrorType {
            // The underlying call takes categoryID before the payload, the reverse of this
            // method's parameter order.
            reOrderPinCall(cliqUser,categoryID,pinReOrder)
        }
    }

    suspend fun renamePin(cliqUser: CliqUser,pinTitleUpdate: PinTitleUpdate,categoryID: String) : APIResult<Unit, Error>{
        return NetworkingUtil.makeApiCallWithErrorType {
            renamePinCall(cliqUser,categoryID,pinTitleUpdate)
        }
    }

    suspend fun deletePinCategory(cliqUser: CliqUser,categoryID: String,doUnPinAll : Boolean) : APIResult<Unit, Error>{
        return NetworkingUtil.makeApiCallWithErrorType {
            deletePinCategoryCall(cliqUser,categoryID,doUnPinAll)
        }
    }

    /**
     * This is the only mutation that returns a body (PinCreateFolder). All other changes here
     * resolve to Unit on success.
     */
    suspend fun createPinFolder(cliqUser: CliqUser, pinCreateCategory: PinCreateCategory) : APIResult<PinCreateFolder, Error>{
        return NetworkingUtil.makeApiCallWithErrorType {
            createPinFolderCall(cliqUser,pinCreateCategory)
        }
    }

    suspend fun addChatsToFolder(cliqUser: CliqUser,categoryID: String,pinFolderUpdate: PinFolderUpdate) : APIResult<Unit, Error>{
        return NetworkingUtil.makeApiCallWithErrorType {
            addChatsToFolderCall(cliqUser,categoryID,pinFolderUpdate)
        }
    }

    suspend fun movePinToFolder(cliqUser: CliqUser,categoryID: String,pinToFolder: PinToFolder) : APIResult<Unit, Error>{
        return NetworkingUtil.makeApiCallWithErrorType {
            movePinToFolderCall(cliqUser,categoryID,pinToFolder)
        }
    }

    suspend fun reOrderPinFolder(cliqUser: CliqUser,folderID : String ,pinFolderReorder: PinFolderReorder) : APIResult<Unit, Error>{
        return NetworkingUtil.makeApiCallWithErrorType {
            reOrderPinFolderCall(cliqUser,folderID,pinFolderReorder)
        }
    }
}
