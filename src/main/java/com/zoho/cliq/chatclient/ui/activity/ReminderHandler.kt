package com.zoho.cliq.chatclient.ui.activity

/** Told by CreateReminderDialog when its layout settles after the keyboard opens or closes. */
interface ReminderHandler {
    fun onComplete()
}
