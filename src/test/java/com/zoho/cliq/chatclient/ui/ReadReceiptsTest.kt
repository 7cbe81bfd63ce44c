package com.zoho.cliq.chatclient.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.ui.adapter.ChatMessageAdapter
import com.zoho.cliq.chatclient.ui.readreceipt.ui.activities.ReadReceiptsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.chat.ReadReceiptRoutes
import standin.chat.UserRoutes

/**
 * Read receipts from the chat window's message menu (Messages tab → a group chat → long-press the user's own message
 * → View read receipts): the read-receipts screen lists the member who has read it by name, as the chat stand-in keeps it.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowreadreceipts"])
class ReadReceiptsTest : ChatWindowMessageTest() {
    @Test
    fun readReceiptsListTheMemberWhoReadTheMessage() {
        val chid = "CT_rr_" + System.nanoTime()
        // A group chat of the user, "2002" and "2003".
        UserRoutes.addUser(server, "2002", "Sam Lee", "sam@example.com")
        signInWithChat(chid) {
            server.join(chid, "2003", chatType)
            server.post(chid, "2002", "Who can cover Sunday?", null)
        }
        val window = openChat("Who can cover Sunday?")
        send(window, "I can take it")
        waitFor("the message on the server") { server.messages(chid).any { it["msg"] == "I can take it" } }
        val msguid = server.messages(chid).single { it["msg"] == "I can take it" }["msguid"] as String
        ReadReceiptRoutes.read(msguid, "2002")
        // The server's copy, back on the transport, gives the stored message its server id and marks it delivered. The
        // menu acts on the window's copy of the row (one still drawn as sending offers no read receipts): wait for it, laid out.
        val delivered = ZohoChatContract.MSGSTATUS.DELIVERED.value().toString()
        val list = messages(window) as RecyclerView
        waitFor("the message delivered in the window") {
            val rows = list.adapter as ChatMessageAdapter
            val row = (0 until rows.itemCount).firstNotNullOfOrNull { rows.getItem(it)?.takeIf { row -> row["MSGUID"] == msguid } }
            row?.get("STATUS")?.toString() == delivered && !list.isLayoutRequested && !list.hasPendingAdapterUpdates()
        }

        chooseFromMenu(window, "I can take it", R.string.chat_bottomsheet_more_view_read_receipt)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ReadReceiptsActivity::class.java.name, started.component!!.className)
        assertEquals(msguid, started.getStringExtra("msgUid"))
        val receipts = Robolectric.buildActivity(ReadReceiptsActivity::class.java, started).setup().get()
        var reader: TextView? = null
        waitFor("the member who read it") { reader = receipts.window.decorView.findText("Sam Lee"); reader != null }
        // Listed among those who have read it ("2003" has not).
        val row = receipts.findViewById<RecyclerView>(R.id.readReceiptUsersView).findContainingItemView(reader!!)!!
        assertEquals(app.getString(R.string.read_receipt_read), row.findViewById<TextView>(R.id.read_status_title).text.toString())
    }
}
