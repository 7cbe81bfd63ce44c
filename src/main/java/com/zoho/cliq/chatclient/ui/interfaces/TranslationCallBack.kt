/*
 * Asks for a message translation by chId and msgUId and returns the outcome through the result
 * lambda, not a return value.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import com.zoho.cliq.chatclient.api.CliqUser

public interface TranslationCallBack {
    fun onTranslateMessage(cliqUser: CliqUser, translation: String, chId: String, msgUId: String, result: (String, Boolean) -> Unit)
}
