/*
 * Sends the contact broadcast through ContactsDataHelper after a five-second suspend.
 */
package com.zoho.cliq.chatclient.contacts.domain

import kotlinx.coroutines.delay

internal suspend fun handleMType52DelayedBroadcast(){
        delay(5000L)
        ContactsDataHelper.sendContactBroadCast()
    }
