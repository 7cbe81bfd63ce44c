/*
 * Declares one callback that passes a consent view's successful response, along with its nullable
 * context identifiers.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import com.zoho.cliq.chatclient.api.CliqUser

public interface ActionConsentViewCallBack {
    fun onConsentViewSuccess(cliqUser : CliqUser, response : Any, messageSource : Any?, tag : String?, tabId : String?, appletId : String?)
}
