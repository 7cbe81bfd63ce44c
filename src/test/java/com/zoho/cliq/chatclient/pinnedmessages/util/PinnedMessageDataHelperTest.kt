/*
 * Stores two pins for user 1001 through the helper's DAO, then calls pinMessage with
 * PinnedMessageData that has no message but names uid "b". pinMessage gives nothing to wait on, so
 * the test installs an AppticsCallBack and a latch. It reads the pins back only after the expected
 * non-fatal report arrives, then expects both pins unchanged.
 */
package com.zoho.cliq.chatclient.pinnedmessages.util

import android.app.Application
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqClient
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.AppticsCallBack
import com.zoho.cliq.chatclient.pinnedmessages.data.model.Creator
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessageData
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.entity.PinnedMessageEntity
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinnedMessageDataHelperTest {

    /** Pin data without its message changes nothing: the chat's pins keep their places. */
    @Test
    fun aPinWithoutItsMessageLeavesTheChatsPins() = runBlocking {
        CliqClient.Builder(RuntimeEnvironment.getApplication(), "com.zoho.shifts", "ZohoShifts", 101, false).build()
        // pinMessage reports the missing message and returns; the test waits for that report.
        val reported = CountDownLatch(1)
        CliqSdk.setAppticsCallBack(object : AppticsCallBack {
            override fun setNonFatalException(e: Throwable) {
                // Only this report counts the latch down, and any other non-fatal exception is
                // ignored.
                if (e.message.orEmpty().startsWith("Pinned message is null")) reported.countDown()
            }
        })
        val user = CliqUser("1001")
        val dao = PinnedMessageDataHelper.getDao(user)
        dao.insertAllPinnedMessage(listOf(
            PinnedMessageEntity("a", "chat", "a", null, null, null, null, null, true, "text", 1),
            PinnedMessageEntity("b", "chat", "b", null, null, null, null, null, false, "text", 2)))

        // The last field names the stored pin "b", and the message field is null.
        PinnedMessageDataHelper.pinMessage(user, PinnedMessageData("chat", 0L, Creator(null, null), -1L, 0L, null, "b"))

        // await gives false after 10 seconds without a report, so the test fails rather than
        // hangs.
        assertTrue(reported.await(10, TimeUnit.SECONDS))
        // Pairing uid with position checks both in one comparison.
        assertEquals(listOf("a" to 1, "b" to 2), dao.getAllPinnedMessage("chat").first().map { it.msgUid to it.position })
    }
}
