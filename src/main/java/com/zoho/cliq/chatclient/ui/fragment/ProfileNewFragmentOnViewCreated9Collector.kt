/*
 * Receives the list of profile rows. It hides the recycler view when the list is empty and pushes
 * the list into the adapter. It then has the activity rebuild its options menu and decides whether
 * ProfileActivity's chat fab is shown. That choice reads the view model's inactive-user and
 * status-data streams and the DM setting from the client sync configuration.
 */
package com.zoho.cliq.chatclient.ui.fragment

import android.view.View

import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isDmEnabled
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.adapter.ProfileAdapter
import com.zoho.cliq.chatclient.ui.constants.ProfileObject

import kotlinx.coroutines.flow.FlowCollector

internal class ProfileNewFragmentOnViewCreated9Collector(
    private val fragment: ProfileNewFragment,
    private val profileAdapter: ProfileAdapter,
) : FlowCollector<List<ProfileObject>> {
    override suspend fun emit(value: List<ProfileObject>) {
        fragment._binding?.profileRecyclerView?.visibility =
            if (value.isNotEmpty()) View.VISIBLE else View.GONE
        profileAdapter.changeData(value)
        fragment.requireActivity().invalidateOptionsMenu()
        val cliqUser = fragment.viewModel.cliqUser
        val clientSyncConfig =
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        // The fourth component of the sync configuration supplies the properties that are checked
        // by isDmEnabled.
        val clientProperties = clientSyncConfig.component4()
        if (fragment.activity is ProfileActivity) {
            // When the user is flagged inactive, the fab is left as it is.
            if (!(fragment.viewModel.inactiveUserStream.value as Boolean)) {
                val statusData = fragment.viewModel.statusDataStream.value
                // The fab shows when DM is enabled and either a non-negative status is present or
                // the user is in the same org; otherwise it is hidden.
                if (statusData != null && statusData.first >= 0 && isDmEnabled(
                        clientProperties
                    )
                )
                    (fragment.activity as ProfileActivity).fabChatButton?.show()
                else if (fragment.viewModel.isSameOrg() && isDmEnabled(clientProperties))
                    (fragment.activity as ProfileActivity).fabChatButton!!.show()
                else
                    (fragment.activity as ProfileActivity).fabChatButton!!.hide()
            }
        }
    }
}
