/*
 * Wraps a click so the action runs only when the network check passes; otherwise it shows a
 * no-internet toast using the given context.
 */
package com.zoho.cliq.chatclient.ui.compose

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * then() keeps the receiver's existing modifiers ahead of the added clickable.
 */
fun Modifier.CheckInternetBeforeAction(context : Context, action: () -> Unit): Modifier = this.then(
    Modifier.clickable {
            if(com.zoho.cliq.chatclient.utils.core.ChatServiceUtil.isNetworkAvailable()){
                action.invoke()
            }else{
                com.zoho.cliq.chatclient.ui.util.ViewUtil.showNoInternetToast(context)
            }
        }
)
