/*
 * Holds the state of a screen where the user types email addresses into a field and sends them as
 * invitations. Typed text goes through onAction and handleBackSpaceClick. A trailing comma or
 * space turns a valid address into a selected entry, and a backspace on empty text first
 * highlights the last entry and then removes it. On submit, the option read from saved state
 * decides whether the addresses go to the external-user repository or to a channel. Sends run on a
 * global scope with the IO dispatcher, a progress flag blocks a second concurrent send, and
 * results surface as toast events.
 */
package com.zoho.cliq.chatclient.ui.contact

import android.util.Patterns
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.data.ChannelsRepository
import com.zoho.cliq.chatclient.contacts.domain.ExternalUsersRepository
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chat.BaseViewModel
import com.zoho.cliq.chatclient.ui.contact.model.InviteMailScreenOptions
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.Event
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InviteUsersByEmailViewModel @Inject constructor(
    val externalUserRepository: ExternalUsersRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Actions the screen sends to onAction; Submit carries a callback that receives the successful
     * result value.
     */
    sealed class UiAction {
        data class TextChanged(val value: TextFieldValue) : UiAction()
        object AddEmail : UiAction()
        data class RemoveEmail(val email: String) : UiAction()
        data class Submit(
            val onSuccess: (Any?) -> Unit
        ) : UiAction()
    }

    /** ------------- NAV STATE ------------- */
    val inviteOption: InviteMailScreenOptions = savedStateHandle.get<InviteMailScreenOptions>("invite_option")
        ?: throw IllegalStateException("InviteMailScreenOptions is null")

    /**
     * Uses the user id from saved state when it is present and non-empty, otherwise the default
     * current user. channelRepository below is built from this value, so it must be initialized
     * first.
     */
    val cliqUser: CliqUser = run {
        val currentUserId = savedStateHandle.get<String>("currentuser")
        if (!currentUserId.isNullOrEmpty()) {
            CommonUtil.getCurrentUser(CliqSdk.getAppContext(), currentUserId)
        } else {
            CommonUtil.getCurrentUser()
        }
    }

    private val _inviteInProgress = mutableStateOf(false)
    val inviteInProgress: State<Boolean> = _inviteInProgress

    /**
     * When true, the last selected address is marked, and the next backspace on empty text removes
     * it.
     */
    private val _highlightEmail = mutableStateOf(false)
    val highlightEmail = _highlightEmail

    /**
     * Starts with the option's default addresses, or empty when they are null; relies on
     * inviteOption being initialized above.
     */
    val selectedMailIds = mutableStateListOf<String>().apply {
        addAll(inviteOption.defaultMails ?: listOf())
    }

    private val channelRepository = ChannelsRepository(cliqUser)

    private val _currentText = mutableStateOf(TextFieldValue(""))
    val currentText: State<TextFieldValue> = _currentText

    /**
     * Keeps only the latest send so it can be cancelled before a new one starts and when the view
     * model is cleared.
     */
    private var inviteJob: Job? = null

    fun handleBackSpaceClick(): Boolean {
        if (currentText.value.text == "") {
            if (selectedMailIds.isNotEmpty() && _highlightEmail.value) {
                selectedMailIds.removeAt(selectedMailIds.size - 1)
                _highlightEmail.value = false
                return true

            } else if (selectedMailIds.isNotEmpty()) {
                _highlightEmail.value = true
                return true
            }

        }
        return false
    }

    fun onAction(action: UiAction) {
        when (action) {
            is UiAction.AddEmail -> {
                addEmailAction(_currentText.value.text)
            }

            is UiAction.RemoveEmail -> {
                selectedMailIds.remove(action.email)
            }

            is UiAction.Submit -> {
                handleSubmit(action.onSuccess)
            }

            is UiAction.TextChanged -> {
                val textValue = action.value
                // A value shorter than the stored one is treated as a deletion and goes through
                // dropLast.
                if (textValue.text.length < _currentText.value.text.length) {
                    dropLast(action.value)

                } else {
                    if (textValue.text.isNotEmpty()) {
                        val lastChar = textValue.text[textValue.text.length - 1]
                        if (lastChar == ',' || lastChar == ' ') {
                            if (isValidEmailId(_currentText.value.text)) {
                                addEmailAction(_currentText.value.text)
                                return
                            }
                        }
                    }
                    _currentText.value = action.value
                }
            }
        }
    }

    /**
     * Rejects empty or invalid text and exact-string duplicates with a toast; only a successful
     * add clears the field.
     */
    private fun addEmailAction(email: String) {
        if (email.isEmpty() || !isValidEmailId(email)) {
            _toastNotifierOld.value = Event(UiText.StringResource(R.string.please_enter_valid_email))
            return
        }

        if (selectedMailIds.contains(email)) {
            _toastNotifierOld.value = Event(UiText.StringResource(R.string.email_already_added))
            return
        }

        selectedMailIds.add(email)

        _currentText.value = TextFieldValue("")
    }

    /**
     * Chooses the send path from the navigation option.
     */
    private fun handleSubmit(resultCallback: (Any?) -> Unit) {
        when (inviteOption) {
            is InviteMailScreenOptions.InviteMailForDm -> {
                inviteForDM(resultCallback)
            }

            is InviteMailScreenOptions.InvitedMailForChannel -> {
                inviteForChannel(
                    inviteOption.ocId,
                    resultCallback
                )
            }

            is InviteMailScreenOptions.ReturnEnteredUserMailIds -> {
            }
        }
    }


    /**
     * Same two-step removal as handleBackSpaceClick. The shorter value is stored only when the
     * current text is non-empty; otherwise the new value is dropped.
     */
    private fun dropLast(textValue: TextFieldValue): Boolean {
        if (currentText.value.text != "") {
            _currentText.value = textValue
            return true

        } else {
            if (selectedMailIds.isNotEmpty() && _highlightEmail.value) {
                selectedMailIds.removeAt(selectedMailIds.size - 1)
                _highlightEmail.value = false
                return true

            } else if (selectedMailIds.isNotEmpty()) {
                _highlightEmail.value = true
                return true
            }
        }
        return false
    }

    /** INVITE: DM */
    private fun inviteForDM(onComplete: (Any?) -> Unit) {
        // Sends only when the network is available and no send is running; otherwise it shows a
        // retry toast.
        if (ChatServiceUtil.isNetworkAvailable() && !inviteInProgress.value) {
            _inviteInProgress.value = true
            inviteJob?.cancel()

            inviteJob = CliqSdk.globalScope.launch(Dispatchers.IO) {
                try {
                    // Pending text is sent, trimmed, only when it is a valid address, and it is
                    // placed before the selected entries.
                    val mailIds = mutableListOf<String>().apply {
                        if (isValidEmailId(_currentText.value.text)) {
                            add(_currentText.value.text.trim())
                        }
                        if (selectedMailIds.isNotEmpty()) {
                            addAll(selectedMailIds)
                        }
                    }

                    val result = externalUserRepository.inviteExternalUsers(cliqUser, mailIds)
                    // On failure without an exception the flag is cleared so the user can retry;
                    // on success it stays set.
                    if (result.isSuccess) {
                        onComplete(result.getOrNull())
                        _toastNotifierOld.postValue(Event(UiText.DynamicString("Invitations sent successfully")))
                    } else {
                     _inviteInProgress.value = false
                    }
                } catch (e: Exception) {
                    _inviteInProgress.value = false
                    _toastNotifierOld.postValue(Event(UiText.DynamicString("Failed to send invitations: ${e.message}")))
                }
            }
        } else {
            _toastNotifierOld.postValue(Event(UiText.StringResource(R.string.check_connection_and_retry)))
        }
    }

    fun isValidEmailId(text: String): Boolean {
        val emailPattern = Patterns.EMAIL_ADDRESS

        if (!emailPattern.matcher(text.trim()).matches()) {
            return false
        }

        val domain = text.trim().substringAfterLast('.', "").length

        if (domain in 2..7) {
            return true
        } else {
            return false
        }
    }

    /**
     * Same flow as the DM path, but sends to the channel identified by ocId through the channel
     * repository.
     */
    private fun inviteForChannel(ocId: String, onComplete: (Any?) -> Unit) {
        if (ChatServiceUtil.isNetworkAvailable() && !inviteInProgress.value) {
            _inviteInProgress.value = true
            inviteJob?.cancel()

            inviteJob = CliqSdk.globalScope.launch(Dispatchers.IO) {
                try {
                    val mailIds = mutableListOf<String>().apply {
                        if (isValidEmailId(_currentText.value.text)) {
                            add(_currentText.value.text.trim())
                        }
                        if (selectedMailIds.isNotEmpty()) {
                            addAll(selectedMailIds)
                        }
                    }

                    val result = channelRepository.inviteUsersToChannel(
                        cliqUser = cliqUser,
                        ocId = ocId,
                        emails = mailIds
                    )

                    if (result.isSuccess) {
                        onComplete(result.getOrNull())
                        _toastNotifierOld.postValue(Event(UiText.DynamicString("Channel invitations sent successfully")))
                    } else {
                        _inviteInProgress.value = false
                    }

                } catch (e: Exception) {
                    _inviteInProgress.value = false
                    _toastNotifierOld.postValue(Event(UiText.DynamicString("Failed to send invitations: ${e.message}")))
                }
            }
        } else {
            _toastNotifierOld.postValue(Event(UiText.StringResource(R.string.check_connection_and_retry)))
        }
    }

    /**
     * The send runs on a global scope that outlives this view model, so a pending job is cancelled
     * here.
     */
    override fun onCleared() {
        super.onCleared()
        inviteJob?.cancel()
    }
}
