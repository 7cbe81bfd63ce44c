package com.zoho.shifts.screen.messages

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.CliqSdkCallBack
import com.zoho.shifts.manager.ErrorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The app's answers to the chat SDK: when the SDK asks for the user to be logged out, the whole app
 * logs out, as the profile screen's logout does.
 */
class ChatSdkCallBack : CliqSdkCallBack {
    override fun logOutUser(cliqUser: CliqUser?) {
        MainScope().launch(Dispatchers.Main) {
            try {
                ErrorManager.logout()
            } catch (exp: Exception) {
                ErrorManager.handleException(exp)
            }
        }
    }
}
