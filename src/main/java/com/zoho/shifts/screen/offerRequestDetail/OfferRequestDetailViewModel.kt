/*
 * Holds the state of the shift offer detail screen and sends the user's actions on it. fetchOffer
 * loads the offer by id into offer. The visibility checks read that offer, the signed-in employee
 * id from AppDataManager and a permission check. Every action goes through act, which posts to the
 * offer's action path, shows the server's message as a toast, and then either runs a callback or
 * clears the comment and reloads. Loading and actions share isloading, so a request of either kind
 * shows as loading.
 */
package com.zoho.shifts.screen.offerRequestDetail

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
import com.zoho.shifts.manager.getDefaultBody
import com.zoho.shifts.model.CommentPost
import com.zoho.shifts.model.Message
import com.zoho.shifts.model.OfferModel
import com.zoho.shifts.util.PermissionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Screen state for one shift offer, loaded by id: the employee who offered it can cancel it, an
 * employee it is offered to can accept or decline it, and a user who approves swaps and offers can
 * approve or deny it. Accepting, declining, approving and denying send the typed comment.
 */
class OfferRequestDetailViewModel(
    val offerId: String,
) : ViewModel() {
    /**
     * Null until the first fetch succeeds; a failed reload leaves the previous offer in place.
     */
    val offer = mutableStateOf<OfferModel?>(null)
    /**
     * Starts true so the screen shows loading before the first fetch runs; fetchOffer and act both
     * set it.
     */
    val isloading = mutableStateOf(true)
    /**
     * Cleared only by a successful fetch, so the error view stays until a load works.
     */
    val errorMessage = mutableStateOf<String?>(null)
    /**
     * Kept apart from errorMessage so a failed action doesn't hide the loaded offer; act clears it
     * before each try.
     */
    val actionErrorMessage = mutableStateOf<String?>(null)
    val comment = mutableStateOf("")
    /**
     * Set after a successful accept, which does not reload the offer at once.
     */
    val showAcceptAlert = mutableStateOf(false)

    /**
     * Each call launches its own coroutine, so overlapping calls write the state in whichever
     * order they finish.
     */
    fun fetchOffer() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                // If the request throws, the lines after it are skipped and the catch sets the
                // error.
                offer.value = NetworkManager.make(RequestData(path = "requests/offers/${offerId}"), OfferModel::class.java)
                errorMessage.value = null
                isloading.value = false
            } catch (e: Exception) {
                isloading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(exception = e)
            }
        }
    }

    /**
     * False while no offer is loaded, since the status is then null.
     */
    private val isPending get() = offer.value?.status == "pending"

    /**
     * Null when no user data is loaded.
     */
    private val currentEmployeeId get() = AppDataManager.userData?.currentUser?.employee_id

    /**
     * The current user's entry among the employees the shift is offered to.
     */
    private fun currentUserOffer() = offer.value?.to_employees?.find { it.employee_id == currentEmployeeId }

    fun requestedByCurrentUser() = offer.value?.employee_id == currentEmployeeId

    /**
     * Shows the recipients to everyone but the offerer, and only when the offer has any.
     */
    fun canShowToEmployee() = !requestedByCurrentUser() && !offer.value?.to_employees.isNullOrEmpty()

    /**
     * Only the first recipient's comment is checked.
     */
    fun canShowToEmpComment() = offer.value?.to_employees?.firstOrNull()?.comment != null

    fun canShowCancelRequest() = isPending && requestedByCurrentUser()

    /**
     * Both the whole offer and the current user's own entry must be pending; a user who isn't a
     * recipient gets null here and no buttons.
     */
    fun canShowAcceptDeclineRequest() = isPending && currentUserOffer()?.status == "pending"

    /**
     * An approver can't approve or deny an offer they made.
     */
    fun canShowApproveDenyRequest() = isPending && PermissionUtil.approveSwapOffer() && !requestedByCurrentUser()

    /**
     * The elvis operator binds tighter than &&, so a null approver counts as false.
     */
    fun canshowApprover() = (offer.value?.status == "approved" || offer.value?.status == "denied") && offer.value?.approver?.isNotEmpty() ?: false

    fun canShowAnyButton() = canShowCancelRequest() || canShowAcceptDeclineRequest() || canShowApproveDenyRequest()

    /**
     * Cancel sends the default POST body instead of a comment.
     */
    fun handleCancel() = act("cancel", withComment = false)

    /**
     * Decline, approve and deny clear the comment and reload the offer once the request succeeds.
     */
    fun handleDecline() = act("decline")

    fun handleApprove() = act("approve")

    fun handleDeny() = act("deny")

    /**
     * Accepting shows the alert that the offer now waits for approval; closing it reloads the offer.
     */
    fun handleAccept() = act("accept") { showAcceptAlert.value = true }

    /**
     * Posts to requests/offers/{id}/{action}; for example, action "approve" on offer 42 posts to
     * requests/offers/42/approve and expects a Message back.
     */
    private fun act(action: String, withComment: Boolean = true, onDone: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                actionErrorMessage.value = null
                // The typed comment goes as JSON in a CommentPost.
                val body = if (withComment) MoshiUtil.toJson(CommentPost::class.java, CommentPost(comment.value)).toRequestBody() else getDefaultBody(HttpMethod.POST)
                val response = NetworkManager.make(
                    RequestData(HttpMethod.POST, path = "requests/offers/${offer.value?.id}/$action", body = body),
                    Message::class.java
                )
                ToastManager.show(response.message)
                // When a callback is given, the comment and the offer stay as they are and the
                // callback decides what follows.
                if (onDone != null) {
                    onDone()
                } else {
                    comment.value = ""
                    // fetchOffer runs in its own coroutine and sets isloading itself.
                    fetchOffer()
                }
                isloading.value = false
            } catch (ex: Exception) {
                isloading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(ex)
            }
        }
    }
}
