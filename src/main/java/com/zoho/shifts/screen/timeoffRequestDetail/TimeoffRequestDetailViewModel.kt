/*
 * Backs a screen for one time-off request. It loads the request and, when allowed, a balance
 * preview, and it runs comment, cancel, approve, deny and delete calls against the request's
 * endpoints. Each call runs in viewModelScope on the Main dispatcher and sets isloading first. On
 * failure it clears isloading and writes ErrorManager's text into one of three error states. The
 * show and can predicates combine the loaded timeoff, PermissionUtil and the current user's
 * employee_id to decide which buttons appear. A successful action shows a toast and pops the back
 * stack, and isloading is left true on that path.
 */
package com.zoho.shifts.screen.timeoffRequestDetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.R
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.Comment
import com.zoho.shifts.model.CommentPost
import com.zoho.shifts.model.Message
import com.zoho.shifts.model.TimeOffBalancePreview
import com.zoho.shifts.model.TimeOffModel
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.PermissionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class TimeoffRequestDetailViewModel : ViewModel() {

    /**
     * Stays null until fetchTimeoff succeeds. While it is null, every status check of the form
     * status != "x" passes, because null differs from each string.
     */
    val timeoff: MutableState<TimeOffModel?> = mutableStateOf<TimeOffModel?>(null)
    val balancePreview: MutableState<TimeOffBalancePreview?> = mutableStateOf<TimeOffBalancePreview?>(null)

    /**
     * Starts true so the screen shows loading before the first fetch finishes.
     */
    val isloading: MutableState<Boolean> = mutableStateOf(true)
    val showDeleteAlert: MutableState<Boolean> = mutableStateOf(false)
    val showCommentSheet: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Load failures go here, cancel, approve, deny and delete failures go to actionErrorMessage,
     * and comment failures go to commentErrorMessage.
     */
    val errorMessage: MutableState<String?> = mutableStateOf<String?>(null)
    val actionErrorMessage: MutableState<String?> = mutableStateOf<String?>(null)
    val commentErrorMessage: MutableState<String?> = mutableStateOf<String?>(null)

    /**
     * The request is fetched first, and the preview is fetched second.
     */
    fun fetchTimeoff(id: String) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                val timeoffData = NetworkManager.make(
                    RequestData(path = "timeoff/requests/$id"),
                    TimeOffModel::class.java
                )
                // This must be assigned before the preview check, because
                // canShowTimeoffBalancePreview reads the status from timeoff.value. If the preview
                // call then throws, timeoff keeps the new data while errorMessage is also set.
                timeoff.value = timeoffData
                balancePreview.value = if (canShowTimeoffBalancePreview()) 
                    NetworkManager.make(
                        RequestData(path = "timeoff/requests/$id/preview"),
                        TimeOffBalancePreview::class.java
                    )
                    else null
                // The previous load error is cleared only after both calls have succeeded.
                errorMessage.value = null
                isloading.value = false
            } catch (e: Exception) {
                isloading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    /**
     * Posts the text, then puts the returned Comment in front of the loaded comments without
     * fetching the request again. The sheet is closed only on success, so on failure the error is
     * shown in the sheet.
     */
    fun saveComment(newComment: String) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                commentErrorMessage.value = null
                val body = MoshiUtil.toJson(CommentPost::class.java, CommentPost(newComment))
                    .toRequestBody()
                val commentValue = NetworkManager.make(
                    RequestData(
                        method = HttpMethod.POST,
                        path = "timeoff/requests/${timeoff.value?.id}/comments",
                        body = body
                    ),
                    Comment::class.java
                )
                // The !! throws if timeoff is null, and the catch below reports that as a comment
                // error.
                timeoff.value = timeoff.value?.copy(
                    comments = onCommentUpdate(commentValue)
                )!!
                showCommentSheet.value = false
                isloading.value = false
            } catch (e: Exception) {
                isloading.value = false
                commentErrorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    /**
     * Prepends the new comment, so the newest comment comes first. For example, if the existing
     * comments are [B, A] and C is added, the result is [C, B, A]. If the comments are null or
     * empty, the result is [C].
     */
    fun onCommentUpdate(commentValue: Comment): List<Comment> {
        val allComments = timeoff.value?.comments ?: emptyList()
        return listOf(commentValue) + allComments
    }

    /**
     * A null timeoff, or an is_paid that is not true, gives the unpaid string.
     */
    fun getPaid(): String {
        return if (timeoff.value?.is_paid == true) ContextManager.getString(R.string.paid_adjective) else ContextManager.getString(R.string.unpaid_adjective)
    }

    /**
     * Only the request's owner, with own-edit permission, sees Cancel, and only while the request
     * is not already cancelled or denied.
     */
    fun showCancel(): Boolean {
        return PermissionUtil.addEditOwnTimeoff() && timeoff.value?.employee_id == AppDataManager.userData?.currentUser?.employee_id && timeoff.value?.status != "cancelled" && timeoff.value?.status != "denied"
    }

    /**
     * Hidden once the request is approved or cancelled. For example, a request with status
     * "denied" can still be approved.
     */
    fun showApprove(): Boolean {
        return PermissionUtil.approveTimeoff() && canApproveOwnTimeoff() && timeoff.value?.status != "cancelled" && timeoff.value?.status != "approved"
    }

    /**
     * This mirrors showApprove, except that it hides on "denied" rather than "approved".
     */
    fun showDeny(): Boolean {
        return PermissionUtil.approveTimeoff() && canApproveOwnTimeoff() && timeoff.value?.status != "cancelled" && timeoff.value?.status != "denied"
    }

    /**
     * Uses the general add and edit permission, not the own-request one, and applies only to
     * requests that are finished as cancelled or denied.
     */
    fun showDelete(): Boolean {
        return PermissionUtil.addeditTimeoff() && (timeoff.value?.status == "cancelled" || timeoff.value?.status == "denied")
    }

    /**
     * Unlike the other predicates, this one also requires that a request is loaded.
     */
    fun canShowEditButton(): Boolean {
        return PermissionUtil.addEditOwnTimeoff() && timeoff.value != null && timeoff.value?.status != "cancelled" && timeoff.value?.status != "approved"
    }

    /**
     * True if the user may approve their own requests, or if the request belongs to someone else.
     */
    fun canApproveOwnTimeoff(): Boolean {
        return PermissionUtil.approveOwnTimeoff() || timeoff.value?.employee_id != AppDataManager.userData?.currentUser?.employee_id
    }

    /**
     * The returned TimeOffModel is discarded, so any response that does not throw counts as
     * success.
     */
    fun handleCancel() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                NetworkManager.make(
                    RequestData(
                        method = HttpMethod.POST,
                        path = "timeoff/requests/${timeoff.value?.id}/cancel"
                    ),
                    TimeOffModel::class.java
                )
                // The toast is shown before navigating back, while this screen's scope is still
                // active.
                ToastManager.show(ContextManager.getString(R.string.request_cancelled))
                NavControllerDelegate.navController?.popBackStack()

            } catch (e: Exception) {
                isloading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    fun handleDeny() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                actionErrorMessage.value = null
                NetworkManager.make(
                    RequestData(
                        method = HttpMethod.POST,
                        path = "timeoff/requests/${timeoff.value?.id}/deny"
                    ),
                    TimeOffModel::class.java
                )
                ToastManager.show(ContextManager.getString(R.string.request_denied))
                NavControllerDelegate.navController?.popBackStack()

            } catch (e: Exception) {
                isloading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    fun handleApprove() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                actionErrorMessage.value = null
                NetworkManager.make(
                    RequestData(
                        method = HttpMethod.POST,
                        path = "timeoff/requests/${timeoff.value?.id}/approve"
                    ),
                    TimeOffModel::class.java
                )
                ToastManager.show(ContextManager.getString(R.string.request_approved))
                NavControllerDelegate.navController?.popBackStack()

            } catch (e: Exception) {
                isloading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    fun handleDelete() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                actionErrorMessage.value = null
                val message = NetworkManager.make(
                    RequestData(
                        method = HttpMethod.DELETE,
                        path = "timeoff/requests/${timeoff.value?.id}",
                    ),
                    Message::class.java
                )
                // Unlike the other actions, this toast uses the text that the server returns.
                ToastManager.show(message.message)
                NavControllerDelegate.navController?.popBackStack()

            } catch (e: Exception) {
                isloading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    /**
     * Serializes the currently loaded request with Moshi. When nothing has been loaded, the value
     * passed to Moshi is null.
     */
    fun getJson(): String {
        return MoshiUtil.toJson(TimeOffModel::class.java, timeoff.value)
    }

    /**
     * Edit is not included, so this reports only the four action buttons.
     */
    fun canShowAnyButton(): Boolean {
        return showDeny() || showCancel() || showDelete() || showApprove()
    }

    /**
     * For example, take a pending request that is the user's own, where approveTimeoff is true and
     * approveOwnTimeoff is false. The second clause is false, so no preview is fetched.
     */
    fun canShowTimeoffBalancePreview(): Boolean {
        return (timeoff.value?.status == "pending" || timeoff.value?.status == "denied") &&
                (PermissionUtil.approveOwnTimeoff() || (PermissionUtil.approveTimeoff() && timeoff.value?.employee_id != AppDataManager.userData?.currentUser?.employee_id))
    }
}
