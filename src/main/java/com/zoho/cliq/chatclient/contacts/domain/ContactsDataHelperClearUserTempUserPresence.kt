package com.zoho.cliq.chatclient.contacts.domain

import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser

suspend fun clearUserTempUserPresence(cliqUser: CliqUser){
    try{
        // An empty zuid skips the repository call, so nothing is cleared and nothing is logged.
        if(cliqUser.zuid.isNotEmpty()) {
            ContactsDataHelper.contactsRepository.clearTempUserPresence(cliqUser)
        }
    } catch (e: Exception) {
        // Likely caused by an account switch; the failure is logged and otherwise ignored
        Log.e("ZohoCliq", "clearUserTempUserPresence failed (likely account switch): ${e.message}")
    }
}
