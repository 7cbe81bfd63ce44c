/*
 * Declares one callback that passes a consent response map, which may be null, together with a
 * required tag.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import com.zoho.cliq.chatclient.api.CliqUser

import java.util.HashMap

public interface ConsentCallBack {
    fun onHandleConsentResponse(cliqUser : CliqUser, response: HashMap<*, *>?, messageSource: Any?, tag: String)
}
