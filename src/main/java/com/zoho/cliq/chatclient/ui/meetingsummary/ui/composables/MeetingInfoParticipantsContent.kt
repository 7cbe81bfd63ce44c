/*
 * Renders the participant list as a lazy list item and handles its two callbacks. Tapping a user
 * opens either a bottom sheet or the profile screen, and the search action navigates to the
 * participants route. The bottom sheet needs a fragment manager, which is only available when the
 * context is a FragmentActivity.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.meetingsummary.data.model.MeetingParticipant
import com.zoho.cliq.chatclient.ui.UserInfoBottomSheet
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity

internal class MeetingInfoParticipantsContent(
    private val cliqUser: CliqUser,
    private val participantData: State<MeetingParticipant?>,
    private val context: Context,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) =
        with(scope) {
            // The search callback passes its flag in the route query, for example
            // ParticipantsScreen?isSearchOpen=true.
            ParticipantList(
                cliqUser = cliqUser,
                participantData = participantData,
                onUserClicked = { userId, displayName ->
                    val fragmentManager = (context as? FragmentActivity)
                        ?.supportFragmentManager
                    // Other users open in a bottom sheet; own profile or no fragment host opens the profile screen
                    if (fragmentManager != null && userId != cliqUser.zuid) {
                        // The sheet takes the current user's zuid first and the tapped user's id
                        // second. It is shown under the tag UserInfoBottomSheet.
                        UserInfoBottomSheet
                            .newInstance(cliqUser.zuid, userId, displayName)
                            .show(fragmentManager, "UserInfoBottomSheet")
                    } else {
                        // This branch opens the profile screen in two cases: when the tapped user
                        // is the current user, and when the context is not a FragmentActivity.
                        ProfileActivity.openProfileActivity(context, cliqUser, userId, displayName)
                    }
                },
                openSearchBar = { isSearchOpen ->
                    navController.navigate("ParticipantsScreen?isSearchOpen=$isSearchOpen")
                }
            )
        }
}
