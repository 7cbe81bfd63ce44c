/*
 * Removes the pin for each given chat ID through the repository, with no listener, in list order.
 */
package com.zoho.cliq.chatclient.ui.pin.ui

class SelectedPinsRemover(
    private val chatIDList: List<String>,
    private val viewModel:PinViewModel
) {
    suspend operator fun invoke(){
        chatIDList.forEach { chatID ->
            viewModel.pinRepo.removePin(chatID = chatID, pinSuccessListener = null)
        }
        // Clears the selection only after every removal call has returned.
        viewModel.clearSelectedChats()
    }
}
