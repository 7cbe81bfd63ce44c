/*
 * Declares the callbacks a profile screen provides: image preview state, zoomed image display
 * (animated by default), other-organisation refresh and presence updates.
 */
package com.zoho.cliq.chatclient.contacts.domain

import android.view.View

import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence

internal interface ProfileScreenCallBack {
    fun isImagePreview():Boolean
    fun updateIsOtherOrgUser()
    fun showZoomImage(view: View,userid:String,username:String,isAnim:Boolean = true)
    fun updatePresenceData(temporaryUserPresence: TemporaryUserPresence)
}
