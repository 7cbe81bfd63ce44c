/*
 * Asks the pinned-message repository to change how long a message stays pinned, and reports the
 * outcome through PinResultCallback. The request body and the repository call carry the same
 * expiry value, and any thrown exception is handled the same way as a failed result.
 */
package com.zoho.cliq.chatclient.ui.chat

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pinnedmessages.data.model.UpdatePinDuration
import com.zoho.cliq.chatclient.pinnedmessages.util.PinResultCallback
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import kotlinx.coroutines.CoroutineScope

class ChangePinDurationAction(
    private val msgUid: String,
    private val expiryTime: Long?,
    private val finalIsNotify: Boolean?,
    private val viewModel: ChatViewModel,
    private val cliqUser: CliqUser,
    private val chId: String,
    private val resultCallback: PinResultCallback
) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {

        // Any exception is reported as non-fatal, and then onFailure fires.
        try {

            // A null expiryTime becomes -1L both here and in the repository call, and a null
            // finalIsNotify counts as false, so no field is sent as null.
            val data = UpdatePinDuration(
                message_id = msgUid,
                expiry_time = expiryTime ?: -1L,
                notify = finalIsNotify == true
            )

            val response = viewModel.pinnedMessageRepository.updatePinDuration(
                cliqUser = cliqUser,
                chatId = chId,
                expiryTime = expiryTime ?: -1L,
                pinMessage = data
            )


            // Only OneShotResult.Failure counts as failure; any other result, whatever its
            // subtype, is reported as success.
            when (response) {
                is OneShotResult.Failure -> {
                    resultCallback.onFailure()
                }

                else -> {
                    resultCallback.onSuccess()
                }
            }

        } catch (e: Exception) {
            CliqSdk.setNonFatalException(e)
            resultCallback.onFailure()
        }

    }
}
