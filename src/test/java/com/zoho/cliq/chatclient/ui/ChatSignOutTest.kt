package com.zoho.cliq.chatclient.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.GetUserInfoTask
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.screen.messages.ChatManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.concurrent.thread
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/** Signing out of the chat SDK (ChatManager → SignOutUtils → CliqSdk.logOutUser) removes the user's chats and settings. */
// Its own sandbox (instrumentedPackages differ): the chat SDK signs in fresh, not after other tests.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.chatsignout"])
class ChatSignOutTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Counts the stored history rows for chid under the user that zuid resolves to; use closes the
     * cursor. 1 means stored, 0 means removed.
     */
    private fun storedChats(zuid: String, chid: String) =
        ChatHistoryQueries.getChatHistoryByChId(CommonUtil.getCurrentUser(compose.activity, zuid), chid).use { it.count }

    @Test
    fun signingOutRemovesTheUsersChatsAndSettings() {
        val chid = "CT_c3_out_" + System.nanoTime()
        // The chat's members are this machine's chat user and 2003, so signing in brings the chat
        // and its message into local storage.
        StandIns.chat.addChat(chid, "Handover notes", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), chatUserId(), "2003")
        StandIns.chat.post(chid, "2003", "Keys are at the desk", null)
        val user = signInToChat(compose)
        compose.waitWhileRunning { storedChats(user.zuid, chid) == 1 }
        assertTrue(CommonUtil.getMySharedPreference(user.zuid).all.isNotEmpty())

        // Sign-out runs on a worker thread so this thread can keep advancing the main looper in
        // 100 ms steps until done is set. Without that, main-thread work posted during sign-out
        // would not run while runBlocking waits. After 60 s the check fails the test.
        val done = AtomicBoolean()
        thread { runBlocking { ChatManager.logOutUser() }; done.set(true) }
        val end = System.currentTimeMillis() + 60_000
        while (!done.get()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for the sign-out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }

        assertEquals(0, storedChats(user.zuid, chid))
        assertTrue(CommonUtil.getMySharedPreference(user.zuid).all.isEmpty())
    }

    @Test
    fun aChatTaskSentAfterAnInterruptedSignOutWaitStillReportsBack() {
        val user = signInToChat(compose)
        // A task still running keeps the pool from ending, so the sign-out's wait is the one interrupted.
        val running = CountDownLatch(1)
        val release = CountDownLatch(1)
        // initiated blocks a pool thread until release counts down; running tells the test that
        // the thread is held.
        CliqExecutor.execute(GetUserInfoTask(user, user.zuid), object : CliqTask.Listener() {
            override fun initiated() { running.countDown(); release.await() }
        })
        running.await()
        val failed = AtomicBoolean()
        try {
            // The interrupt flag is set just before onLogout, so the first blocking wait on this
            // thread sees it.
            Thread.currentThread().interrupt()
            CliqTask.onLogout()
            CliqExecutor.execute(GetUserInfoTask(user, user.zuid), object : CliqTask.Listener() {
                override fun failed(cliqUser: CliqUser?, cliqResponse: CliqResponse?) { failed.set(true) }
            })
        } finally {
            // Clears the flag before the blocked task is released and onLogout runs again, so the
            // second onLogout, and anything after it, runs uninterrupted.
            Thread.interrupted()
            release.countDown()
            CliqTask.onLogout()
        }
        // Read without waiting, so failed must already have been called when the finally block
        // ends.
        assertTrue(failed.get())
    }
}
