/*
 * Loads one drop request by its id over the network and holds it, with loading and error flags, as
 * Compose state for the detail screen, which can also cancel, approve, deny or comment on it. Each
 * operation launches a coroutine on the main dispatcher, toggles isloading around a
 * NetworkManager.make call, and sends failures to a separate error state: errorMessage for
 * loading, actionErrorMessage for status actions and commentSheetErrorMessage for comments. Status
 * actions reload the request with fetchDrop after success, while saveComment adds the returned
 * comment to the held copy. The visibility checks read drop, so they return false until a fetch
 * has filled it.
 */
package com.zoho.shifts.screen.dropRequestDetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.Comment
import com.zoho.shifts.model.CommentPost
import com.zoho.shifts.model.DropModel
import com.zoho.shifts.model.Message
import com.zoho.shifts.util.PermissionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * id only builds the fetch path; the actions and comment posting take the id from the loaded drop
 * instead.
 */
class DropRequestDetailViewModel(
    val id: String,
) : ViewModel(){
    val drop = mutableStateOf<DropModel?>(null)
    val isloading = mutableStateOf(true)
    val showCommentSheet = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>( null)
    val actionErrorMessage = mutableStateOf<String?>(null)
    val commentSheetErrorMessage = mutableStateOf<String?>( null)
    /**
     * A failed fetch leaves any previously loaded drop in place and only sets errorMessage.
     */
    fun fetchDrop(){
        viewModelScope.launch(Dispatchers.Main){
            try {
                isloading.value = true
                drop.value = NetworkManager.make(RequestData(path = "requests/drops/${id}",), DropModel::class.java)
                errorMessage.value = null
                isloading.value = false
            }catch (e:Exception){
                isloading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(exception =e)
            }
        }
    }
    /**
     * With no drop loaded, the safe call yields null, so this is false.
     */
    private val  isPending get() = drop.value?.status == "pending"
    /**
     * AppDataManager.userData must already be set, or the !! throws here; with no drop loaded, the
     * comparison is false unless the current employee_id is also null.
     */
    private fun requestedByCurrentUser() = drop.value?.employee_id == AppDataManager.userData!!.user.current_user.employee_id
    fun canShowCancelRequest() = isPending && requestedByCurrentUser()
    /**
     * Unlike cancel, this checks the user's permission rather than who made the request.
     */
    fun canShowApproveDenyRequest() = isPending && PermissionUtil.approveSwapOffer()
    /**
     * The elvis applies before &&, so a null approver counts as false; for example, status
     * "approved" with a null approver hides the approver.
     */
    fun canshowApprover() = (drop.value?.status == "approved" || drop.value?.status == "denied") && drop.value?.approver?.isNotEmpty() ?: false
    fun handleCancel(){
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                actionErrorMessage.value = null
                val response = NetworkManager.make(RequestData(HttpMethod.POST,
                    path = "requests/drops/${drop.value?.id}/cancel"), Message::class.java)
                ToastManager.show(response.message)
                // fetchDrop launches its own coroutine and returns at once, so the reload finishes
                // after this coroutine has already cleared isloading.
                fetchDrop()
                isloading.value = false
            }catch (ex:Exception){
                isloading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(ex)
            }
        }
    }
    fun handleDeny(){
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                actionErrorMessage.value = null
                val response = NetworkManager.make(RequestData(HttpMethod.POST,
                    path = "requests/drops/${drop.value?.id}/deny"),Message::class.java)
                ToastManager.show(response.message)
                fetchDrop()
                isloading.value = false
            }catch (ex:Exception){
                isloading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(ex)
            }
        }
    }
    fun handleApprove(){
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                actionErrorMessage.value = null
                val response = NetworkManager.make(RequestData(HttpMethod.POST,
                    path = "requests/drops/${drop.value?.id}/approve"), Message::class.java)
                ToastManager.show(response.message)
                fetchDrop()
                isloading.value = false
            }catch (ex:Exception){
                isloading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(ex)
            }
        }
    }
    fun saveComment(newComment:String){
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                commentSheetErrorMessage.value = null
                // The CommentPost is serialized to a JSON string and wrapped as an OkHttp request
                // body with no media type.
                val body = MoshiUtil.toJson(CommentPost::class.java, CommentPost(newComment)).toRequestBody()
                val comment = NetworkManager.make(
                    RequestData(
                        HttpMethod.POST, "requests/drops/${drop.value?.id}/comments"
                        , body = body), Comment::class.java
                )
                // If drop is null, the !! throws and the catch reports it in the comment sheet
                // error.
                drop.value = drop.value?.copy(comments = onCommentUpdate(comment))!!
                isloading.value = false
                // The sheet closes only on success; on failure it stays open to show
                // commentSheetErrorMessage.
                showCommentSheet.value = false
            }catch (ex:Exception){
                isloading.value = false
                commentSheetErrorMessage.value = ErrorManager.exceptionMessage(ex)
            }
        }
    }
    // The newly posted comment goes in front of the existing ones
    private fun onCommentUpdate (commentValue:Comment):List<Comment> = listOf(commentValue) + (drop.value?.comments ?: listOf())
    /**
     * Both checks need a pending status, so a settled request shows no action buttons.
     */
    fun canShowAnyButton() = canShowCancelRequest() || canShowApproveDenyRequest()
}
