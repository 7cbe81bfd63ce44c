/*
 * Refreshes the scheduling options for a one-to-one chat. After a 50 ms pause it fetches the
 * user's profile, rebuilds the option list from it, and posts that list to the adapter on the main
 * thread.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage

import android.content.Context
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData
import com.zoho.cliq.chatclient.ui.scheduledMessage.ui.adapter.SchedulingOptionsAdapter
import kotlinx.coroutines.delay

internal suspend fun loadCustomEmojiSchedulingOptions(
    fetchProfileDetails: suspend (zuid: String) -> UserProfileData?,
    zuid: String,
    cliqUser: CliqUser,
    context: Context,
    adapter: SchedulingOptionsAdapter
) {
    delay(50)
    // A null profile is still passed on to the list builder.
    val profileDetails = fetchProfileDetails(zuid)
    // Always built as the one-to-one chat list for this zuid.
    val updatedOptionsList = ScheduledMessageDynamicOptionsHelper.prepareSchedulingOptionsList(
        cliqUser = cliqUser,
        context = context,
        isOneToOneChat = true,
        zuid = zuid,
        userProfileData = profileDetails
    )
    updateSchedulingOptions(adapter, updatedOptionsList)
}
