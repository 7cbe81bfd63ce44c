/*
 * Collects lists of profile entries into the profile screen. Each emitted list refreshes the
 * adapter and the options menu and, when the host is ProfileActivity, decides whether the chat
 * button is shown. It reads the fragment's binding and view model state at the moment of each
 * emit, so the outcome depends on the latest status and inactive-user values.
 */
package com.zoho.cliq.chatclient.ui.profile

import android.view.View

import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isDmEnabled
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.adapter.ProfileAdapter
import com.zoho.cliq.chatclient.ui.constants.ProfileObject

import kotlinx.coroutines.flow.FlowCollector

class ProfileListCollector(
    private val fragment: ProfileNewFragment,
    private val profileAdapter: ProfileAdapter,
) : FlowCollector<List<ProfileObject>> {

    override suspend fun emit(value: List<ProfileObject>) {
        // An empty list hides the recycler view, and a null binding skips this step.
        fragment._binding?.profileRecyclerView?.visibility =
            if (value.isNotEmpty()) View.VISIBLE else View.GONE

        profileAdapter.changeData(value)
        fragment.requireActivity().invalidateOptionsMenu()

        val clientSyncConfig = ClientSyncManager.getInstance(fragment.viewModel.cliqUser)
            .clientSyncConfiguration.component4()

        if (fragment.activity is ProfileActivity) {
            // For an inactive user the button is left unchanged.
            if (fragment.viewModel.inactiveUserStream.value) return

            val prfsStatusCode = fragment.viewModel.statusDataStream.value?.first
            val chatAcs = clientSyncConfig.isDmEnabled()

            // The button shows when direct messaging is enabled and either a non-negative status
            // code exists or the user is in the same org; otherwise it is hidden.
            if (prfsStatusCode != null && prfsStatusCode >= 0 && chatAcs) {
                (fragment.activity as ProfileActivity?)!!.fabChatButton?.show()
            } else if (fragment.viewModel.isSameOrg() && chatAcs) {
                (fragment.activity as ProfileActivity?)!!.fabChatButton!!.show()
            } else {
                (fragment.activity as ProfileActivity?)!!.fabChatButton!!.hide()
            }
        } // No need of else
    }
}
