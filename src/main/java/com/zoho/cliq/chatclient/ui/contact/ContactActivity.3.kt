package com.zoho.cliq.chatclient.ui.contact

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ActivityCallerType
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtilKt
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable

@AndroidEntryPoint
class ContactActivity : Hilt_ContactActivity() {

    internal var contactsAdapter: ContactsAdapter? = null

    internal lateinit var contactsListView: RecyclerView
    private lateinit var multiSelectBtm: CardView

    private lateinit var btmViewContainer: View

    private fun isExternalUserInviteEnabled(): Boolean {
        val clientSyncManager = ClientSyncManager.getInstance(cliqUser)
        val clientSyncConfig = clientSyncManager.clientSyncConfiguration

        // Both must hold: opened from CreateChannelActivity for an external channel, and the user
        // is an org admin or one of the two non-org chat policies is on.
        return (contactsViewModel.calledFromActivity == ActivityCallerType.CreateChannelActivity.ordinal
                && contactsViewModel.cscope == ChannelTypes.EXTERNAL_CHANNEL.channelType)
                &&
                (clientSyncConfig.isOrgAdmin
                        || clientSyncConfig.orgPolicies.chatWithNonOrgUsersInExternalChannelSameDc
                        || clientSyncConfig.orgPolicies.chatWithNonOrgUsersGlobally)
    }

    internal var userCount = 0;

    companion object {
        /**
         * Lives in the companion, so every ContactActivity instance shares it and it survives
         * recreate().
         */
        private var isStartGroupCall = false;
    }

    internal fun showOrHideCreateBottomView() {
        val addedMembers = contactsAdapter?.getAddedMembersList();
        var count = addedMembers?.size ?: 0

        // The bar also shows with no added members when includeParticipantSelected is set.
        if (count > 0 || contactsViewModel.includeParticipantSelected) {
            multiSelectBtm.visibility = View.VISIBLE
        } else {
            multiSelectBtm.visibility = View.GONE
        }
    }

    internal fun checkAndInitiatePresenceFetch() {
        var listOfAtRiskUsers: Set<String>? = null
        val layoutManager = contactsListView.layoutManager as LinearLayoutManager
        var firstVisibleItem = -1
        try {
            // An NPE is caught and leaves -1, as does an empty list, and either case skips the
            // presence fetch.
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        } catch (npe: NullPointerException) {

        }
        var lastVisibleItem = -1
        try {
            lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        } catch (npe: NullPointerException) {

        }
        // Presence is fetched only for a valid visible range and a non-null set of ids from the
        // adapter.
        if (firstVisibleItem != -1 && lastVisibleItem != -1 && contactsAdapter != null && ((contactsAdapter?.getPresenceRequiredZuids(
                firstVisibleItem,
                lastVisibleItem
            )).also { listOfAtRiskUsers = it }) != null
        ) {
            contactsViewModel.fetchPresence(
                (listOfAtRiskUsers)!!
            )
        }
    }

     override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Keeps the bottom container above the keyboard while it is shown
        ViewUtilKt.applyImeWindowInset(btmViewContainer) { vew, insets ->
            if(insets.isVisible(WindowInsetsCompat.Type.ime())) {
                val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val navBarHeight =
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val layoutParams =
                    vew.layoutParams as ViewGroup.MarginLayoutParams
                // The nav bar height is subtracted from the IME height, e.g. IME 900 and nav bar
                // 48 give a margin of 852.
                layoutParams.bottomMargin = imeHeight - navBarHeight
                vew.layoutParams = layoutParams
            } else {
                val layoutParams =
                    vew.layoutParams as ViewGroup.MarginLayoutParams
                // With the keyboard hidden the margin returns to 0, so the container sits at the
                // bottom again.
                layoutParams.bottomMargin = 0
                vew.layoutParams = layoutParams
            }
        }
    }

    override fun refreshTheme(isrecreate: Boolean) {
        // Theme errors are logged and not rethrown, so recreate() is skipped if applyTheme throws.
        try {
            ThemeUtil.applyTheme(cliqUser, this as AppCompatActivity)
            if (isrecreate) {
                recreate()
            }
        } catch (exc: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exc))
        }
    }


    fun handleBehaviour() {
        try {
            if (contactsViewModel.isFork()) {
                val title = getString(R.string.chat_actions_fork_title);
                contactsViewModel.updateTitle(title);
                contactsAdapter?.setShowAdhocButton(false);
            } else if (contactsViewModel.calledFromActivity == ActivityCallerType.MyBaseActivity.ordinal
            ) {
                if (contactsAdapter != null) {
                    // isStartGroupCall takes priority over ad hoc mode; the create-group title
                    // appears only when it is false.
                    if ((contactsAdapter!!).isAdHocMode && !isStartGroupCall) {
                        val title: String =
                            getString(R.string.chat_contact_create_group)
                        contactsViewModel.updateTitle(title);
                    } else if (isStartGroupCall) {
                        val title: String = getString(R.string.start_meeting)
                        contactsViewModel.updateTitle(title)
                    } else {
                        val title: String = getString(R.string.chat_action_overflow_quick)
                        contactsViewModel.updateTitle(title)
                        val keys: Hashtable<Any, Any> =
                            ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.moduleConfig
                        // The ad hoc button is shown only with more than one user and when the
                        // module config enables the action.
                        contactsAdapter?.setShowAdhocButton((userCount > 1
                                && ContactsAdapter.isActionEnabled(
                            null,
                            keys
                        )))

                    }
                } else {
                    // Without an adapter the generic contacts title is used.
                    val title = getString(R.string.chat_title_activity_contacts)
                    contactsViewModel.updateTitle(title)
                }
            } else if (contactsViewModel.calledFromActivity == ActivityCallerType.ActionsFragment.ordinal) {
                val title = getString(R.string.chat_channel_create_participants_text)
                contactsViewModel.updateTitle(title)
                contactsAdapter?.setShowAdhocButton(false)
            } else if (contactsViewModel.calledFromActivity == ActivityCallerType.CreateChannelActivity.ordinal) {
                val title = getString(R.string.chat_channel_create_participants_text)
                contactsViewModel.updateTitle(title)
                contactsAdapter?.setShowAdhocButton(false)
            }
            // Runs after the branches above, so a thread window always ends with the add-followers
            // title and no ad hoc button, whatever was set before.
            if (contactsViewModel.isThreadWindow()) {
                val title = getString(R.string.chat_thread_addfollowers)
                contactsViewModel.updateTitle(title)

                contactsAdapter?.setShowAdhocButton(false);
            }
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
    }
}
