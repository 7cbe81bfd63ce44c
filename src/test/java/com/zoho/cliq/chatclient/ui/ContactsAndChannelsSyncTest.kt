package com.zoho.cliq.chatclient.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.chat.OrgRoutes
import standin.chat.UserRoutes
import java.util.Hashtable

/** Opening the chat list syncs the organisation's users into the chat SDK's contacts and the user's channels into its channels. */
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
        OrgRoutes.register(server)
        OrgRoutes.appAccountId = StandIns.shifts.org.getJSONObject("cliq_settings").getString("cliq_org_id")
        OrgRoutes.moduleConfig["channels"] = Hashtable<String, Any>(mapOf("status" to "enabled"))
        UserRoutes.addUser(server, "2007", "Priya Nair", "priya@localhost")
        val chid = OrgRoutes.addChannel(server, "Night crew", prepareChatServer(), "2007")
        val user = signInToChat(compose)

        fun stored(table: String, column: String, key: String, value: String) =
            CursorUtility.executeQuery(user, table, arrayOf(column), "$key=?", arrayOf(value), null, null, null, null)
                .use { if (it.moveToFirst()) it.getString(0) else null }
        compose.waitWhileRunning { stored("zohocontacts_v2", "DNAME", "ZUID", "2007") == "Priya Nair" }
        compose.waitWhileRunning { stored("zohochannel", "NAME", "CHATID", chid) == "Night crew" }
    }
}
