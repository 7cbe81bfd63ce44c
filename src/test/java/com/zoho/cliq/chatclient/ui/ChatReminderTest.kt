package com.zoho.cliq.chatclient.ui

import android.content.Intent
import android.database.DatabaseUtils
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.ui.activity.CreateReminderDialog
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.screen.messages.MessageDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.chat.ReminderRoutes
import java.time.Duration
import java.util.Hashtable

/** A reminder for a chat made in the create-reminder dialog over the chat window: kept on the server and, synced, in the local store. */
// Its own sandbox (instrumentedPackages differ): the chat SDK signs in fresh, not after other tests.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.reminders"])
class ChatReminderTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    @Test
    fun aReminderForTheChatIsKeptOnTheServerAndSyncedLocally() {
        val me = signInToChat(compose)
        val server = StandIns.chat
        val chid = "CT_c2_remind_" + System.nanoTime()
        server.addChat(chid, "Cover", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), me.zuid, "2002")

        val open = Intent(compose.activity, MessageDetail::class.java).putExtra("chid", chid).putExtra("title", "Cover")
        val detail = Robolectric.buildActivity(MessageDetail::class.java, open).setup().get()
        // The reminder's creator is the user's chat id and name, known once the chat connection is up.
        waitFor("the chat connection") { CliqSdk.wmsImpl.isConnected(me) }
        waitFor("the user's chat id") { ZCUtil.getWmsID(me) != null }
        waitFor("the user's chat name") { ZCUtil.getDname(me) != null }
        val reminder = CreateReminderDialog(me, detail)
        reminder.setChatId(chid)
        reminder.show()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.create_content)!!.setText("Check Friday cover")
        // The dialog is laid out: its Save shows its word, big enough to tap, under the reminder's text.
        shadowOf(Looper.getMainLooper()).idle()
        val save = dialog.findViewById<View>(R.id.mcv_submit_btn_container)!!
        val text = dialog.findViewById<View>(R.id.create_content)!!
        assertEquals("Save", dialog.findViewById<TextView>(R.id.create_save_text)!!.text.toString())
        assertTrue(save.isShown && save.height >= 48 * save.resources.displayMetrics.density)
        val at = { v: View -> IntArray(2).also { v.getLocationOnScreen(it) }[1] }
        assertTrue(at(save) >= at(text) + text.height)
        // Above the card the chat shows, dimmed: the dialog's window has no ground of its own (it stood white above).
        assertEquals(Color.TRANSPARENT, (dialog.window!!.decorView.background as? ColorDrawable)?.color)
        assertTrue(dialog.window!!.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
        save.performClick()

        waitFor("the reminder on the server") { ReminderRoutes.all().isNotEmpty() }
        val kept = ReminderRoutes.all().single()
        assertEquals("Check Friday cover", kept["content"])
        assertEquals(listOf(chid), (kept["chats"] as List<*>).map { (it as Hashtable<*, *>)["chat_id"] })

        val synced = {
            CursorUtility.executeRawQuery(me, "SELECT CONTENT FROM reminders WHERE SYNC_STATUS=" +
                ZohoChatContract.ReminderSyncStatus.SYNCED.value() + " AND ID=" + DatabaseUtils.sqlEscapeString(kept["id"] as String)
            ).use { if (it.moveToFirst()) it.getString(0) else null }
        }
        waitFor("the synced reminder in the local store") { synced() == "Check Friday cover" }
    }
}
