package com.zoho.cliq.chatclient.contacts.domain

import android.content.Intent
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zoho.cliq.chatclient.CliqSdk

/**
 * Sends a **cross-screen status change broadcast** for a specific zuid.
 *
 * It triggers several local broadcasts with the same status information
 * so different UI components can react (e.g., contacts list, DM screen, popups).
 *
 */
suspend fun ContactsDataHelper.updateContactStatusChangeBroadcast(zuid: String?, sCode: Int, sType: Int){
    // Contact list refresh; carries only the zuid, not the status codes.
    val intent = Intent("contact")
    val bundle = Bundle().apply {
        putString("message", "update")
        putString("stwmsid", zuid)
        putString("invite", "new")
    }
    intent.putExtras(bundle)
    LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(intent)

    // Only this broadcast carries sCode and sType, as ints under "status" and "sType".
    val chatMessageIntent = Intent("chatmessage")
    val chatMessageExtras = Bundle().apply {
        putString("message", "statuschange")
        putInt("status", sCode)
        putInt("sType", sType)
        putString("stwmsid", zuid)
    }
    chatMessageIntent.putExtras(chatMessageExtras)
    LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(chatMessageIntent)

    // Carries no zuid, so popup receivers refresh without knowing which contact changed.
    val popupIntent = Intent("popup")
    val popupExtras = Bundle().apply {
        putString("message", "statuschange")
    }
    popupIntent.putExtras(popupExtras)
    LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(popupIntent)
}
