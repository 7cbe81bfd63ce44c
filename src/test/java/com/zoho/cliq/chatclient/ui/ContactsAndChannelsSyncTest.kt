package com.zoho.cliq.chatclient.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryFragmentKt
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.loaded
import com.zoho.shifts.openTab
import com.zoho.shifts.signIn
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.chat.OrgRoutes
import standin.chat.UserRoutes
import java.util.concurrent.CountDownLatch

/**
 * Opening the chat list syncs the organisation's users into the chat SDK's contacts and the user's channels into its
 * channels, also when the list first opened before the SDK had signed its user in.
 */
// Its own sandbox (instrumentedPackages differ): the chat SDK signs in fresh, not after other tests.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.orgsync"])
class ContactsAndChannelsSyncTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theOrganisationsUsersAndTheUsersChannelsAreSynced() {
        val server = StandIns.chat
        OrgRoutes.appAccountId = StandIns.shifts.org.getJSONObject("cliq_settings").getString("cliq_org_id")
        // The client sync (with the organisation's app account) is answered only once the Messages tab shows.
        val tabShown = CountDownLatch(1)
        server.route("api/v2/clientsync/non-state-supported") { tabShown.await(); OrgRoutes.clientSync() }
        UserRoutes.addUser(server, "2007", "Priya Nair", "priya@localhost")
        StandIns.prepareDevice()
        val me = chatUserId()
        val chid = OrgRoutes.addChannel(server, "Night crew", me, "2007")
        signIn(compose)
        compose.openTab("Message")
        compose.waitUntil(60_000) { compose.loaded() && compose.activity.supportFragmentManager.fragments.any { it is ChatHistoryFragmentKt } }
        tabShown.countDown()
        compose.waitWhileRunning { CliqSdk.getSignedInUser()?.zuid == me }
        val user = CliqSdk.getSignedInUser()!!

        fun stored(table: String, column: String, key: String, value: String) =
            CursorUtility.executeQuery(user, table, arrayOf(column), "$key=?", arrayOf(value), null, null, null, null)
                .use { if (it.moveToFirst()) it.getString(0) else null }
        compose.waitWhileRunning { stored("zohocontacts_v2", "DNAME", "ZUID", "2007") == "Priya Nair" }
        compose.waitWhileRunning { stored("zohochannel", "NAME", "CHATID", chid) == "Night crew" }
    }
}
