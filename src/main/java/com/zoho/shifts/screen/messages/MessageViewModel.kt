/*
 * Opens the chat SDK's contact screen in a new task for the messages screen's add button, passing
 * the SDK's signed-in user id and this caller's type.
 */
package com.zoho.shifts.screen.messages

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.constants.ActivityCallerType
import com.zoho.cliq.chatclient.ui.contact.ContactActivity
import com.zoho.shifts.manager.ContextManager

class MessageViewModel : ViewModel() {
    fun startNewChatIntent() {
        val intent = Intent(ContextManager.context, ContactActivity::class.java)
        val bundle = Bundle()
        // With no signed-in user the id is null, and the bundle then holds a null string.
        val zuid = CliqSdk.getSignedInUser()?.zuid
        bundle.putString("currentuser", zuid)
        bundle.putInt(
            "calledFrom",
            ActivityCallerType.MyBaseActivity.ordinal
        )
        intent.putExtras(bundle)
        // Launching from a non-Activity context requires a new task.
        val chatIntent = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ContextCompat.startActivity(ContextManager.context,chatIntent,null)
    }
}
