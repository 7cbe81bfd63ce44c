/*
 * Draws the external-policy section of the create-channel screen: a thin divider above an info
 * layout that shows the given text resource and the view model's loading flag. For org admins, a
 * click opens the policy update alert. Confirming that alert asks the view model to update the
 * external policy, and when the update completes the activity refreshes external channel
 * visibility and the create button. Other users get no click handler.
 */
package com.zoho.cliq.chatclient.ui.contact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.ui.channel.ui.composables.ExternalPolicyInfoLayout2
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.contact.models.showPolicyUpdateAlert

class ExternalPolicyComposable(private val activity: CreateChannelActivity, private val resource: UiText.StringResource) :  @Composable () -> Unit {


    @Composable
    override fun invoke() {


        val isOrgAdmin = activity.viewModel.isOrgAdmin()

        // Remember the function based on isOrgAdmin
        val showPolicyUpdateDialog = remember(isOrgAdmin) {
            // Non-admins fall through to the null branch, so the info layout gets no click action.
            when {
                activity.viewModel.isOrgAdmin() -> {

                    fun() {
                        showPolicyUpdateAlert(activity, activity.cliqUser) {
                            // The two refresh steps run as the update's completion callback, not
                            // as soon as the alert is confirmed.
                            activity.viewModel.updateExternalPolicy {
                                activity.handleExternalChannelVisibility()
                                activity.updateCreateButtonVisibility()
                            }
                        }
                    }
                }

                else -> null
            }
        }

        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            // The divider's 2 dp height separates this section from the content above it.
            HorizontalDivider(modifier = Modifier.height(2.dp), color = MaterialTheme.cliqColors.surface.lineGrey)

            ExternalPolicyInfoLayout2(
                modifier = Modifier.padding(top = 2.dp, bottom = 4.dp),
                infoText = resource,
                isLoading = activity.viewModel.getUpdateExternalPolicyLoading().value,
                onClick = showPolicyUpdateDialog,
            )
        }
    }

}
