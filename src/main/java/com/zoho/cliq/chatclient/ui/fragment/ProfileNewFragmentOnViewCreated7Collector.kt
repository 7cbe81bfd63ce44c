/*
 * Reacts to a boolean flow: on true, if the host activity is a ProfileActivity, it shows the fab
 * for another user's profile and hides it for the user's own; false does nothing.
 */
package com.zoho.cliq.chatclient.ui.fragment

import com.zoho.cliq.chatclient.ui.activity.ProfileActivity

import kotlinx.coroutines.flow.FlowCollector

internal class ProfileNewFragmentOnViewCreated7Collector(private val fragment: ProfileNewFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.activity.let {
                if (it is ProfileActivity) {
                    if (!fragment.viewModel.sameUser)
                        it.showFab()
                    else
                        it.hideFab()
                }
            }
        }
    }
}
