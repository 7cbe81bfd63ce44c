/*
 * Collects one contact's name, photo string and detail entries, and addExtras skips any entry
 * whose value is already present.
 */
package com.zoho.cliq.chatclient.ui.attachment.phone

import android.util.Log

import com.zoho.cliq.chatclient.ui.attachment.phone.model.ContactConstants

class ShareContact {
    var contactName: String? = null
    var contactPhoto: String? = null
        private set
    val extras: ArrayList<ContactConstants> = ArrayList()

    fun addExtras(contactConstants: ContactConstants) {
        try {
            var show = false
            for (constants in extras) {
                if (constants.value.equals(contactConstants.value, ignoreCase = true)) {
                    show = true
                    break
                }
            }
            if (!show) {
                extras.add(contactConstants)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    fun setPhoto(photo: String?) {
        contactPhoto = photo
    }
}
