/*
 * Callback that receives the text of a clicked phone number span.
 */
package com.zoho.cliq.chatclient.utils.chat

fun interface PhoneNumberSpanCallback {
    fun phoneNumberClicked(phoneNumber:String)
}
