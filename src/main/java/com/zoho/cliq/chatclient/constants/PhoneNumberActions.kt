/*
 * A closed set of actions offered for a phone number, each with a title and an icon. The icon is
 * typed Any? so that subclasses can narrow it to a Compose ImageVector, an Android Drawable, or
 * nothing. Because the class is sealed, a when expression over it can cover every variant.
 * ActionHeader and Separator carry no icon, and Separator also has an empty title.
 */
package com.zoho.cliq.chatclient.constants

import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.vector.ImageVector

sealed class PhoneNumberActions(open val icon: Any?, open val title: String) {
    data class ActionHeader(
        override val title: String
    ) : PhoneNumberActions(null, title)

    data class CopyNumber(
        override val icon: ImageVector,
        override val title: String
    ) : PhoneNumberActions(icon, title)

    data class CallViaDialer(
        override val icon: ImageVector,
        override val title: String
    ) : PhoneNumberActions(icon, title)

    data class SendSMS(
        override val icon: ImageVector,
        override val title: String
    ) : PhoneNumberActions(icon, title)

    data class AddToContacts(
        override val icon: ImageVector,
        override val title: String
    ) : PhoneNumberActions(icon, title)

    /**
     * This is the only variant with a Drawable icon. Alongside its action id, it carries the chat
     * id and message id.
     */
    data class PlatformContextualAction(
        override val icon: Drawable,
        override val title: String,
        val contextualActionId: String,
        val chatId: String,
        val messageID: String
    ) : PhoneNumberActions(icon, title)

    data object Separator : PhoneNumberActions(null, "")
}
