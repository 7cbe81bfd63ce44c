/*
 * Renders the full-width create-channel button. Its enabled and loading flags come from the view
 * model's state values, so it recomposes when they change, and taps go to the activity's create
 * handler.
 */
package com.zoho.cliq.chatclient.ui.contact

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.channel.ui.composables.SubmitButton

class SubmitButtonComposable(private val activity: CreateChannelActivity) :  @Composable () -> Unit {

    @Composable
    override fun invoke() {
        SubmitButton(
            modifier = Modifier.fillMaxWidth(),
            text = UiText.StringResource(R.string.chat_text_create_channel),
            enabled = activity.viewModel.isCreateEnabled().value,
            isLoading = activity.viewModel.createInProgress.value,
            onClick = activity.onCreateChannelClicked
        )
    }

}
