/*
 * Each test lets ChatHistoryTitleUtil.parseDescription write into a fresh TextView as user 1001
 * and compares the resulting text. The preview helper builds the message info JSON with the sender
 * id, display name "Alex", message type and meta revision 1.
 */
package com.zoho.cliq.chatclient.rules

import android.widget.TextView
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.chathistory.ChatHistoryTitleUtil
import com.zoho.messenger.api.BaseChatAPI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chat list row's last-message line (messages of the markdown revision): who sent it, where it matters; the text without markdown; attachments by their kind; deletions. */
@RunWith(RobolectricTestRunner::class)
class ChatListPreviewTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The chat and channel types are passed as BaseChatAPI's numeric codes.
     */
    private val chat = BaseChatAPI.handlerType.CHAT.numericType
    private val channel = BaseChatAPI.handlerType.CHANNEL.numericType

    /** [body] is the message as JSON: by default the text [msg], else e.g. an attachment's object. */
    private fun preview(chid: String, ctype: Int, sender: String, msg: String, mtype: Int = 1, body: String = "\"$msg\"") = TextView(context).also {
        // mtype is written as a JSON string. body goes in unquoted, so it can be a quoted text or
        // an object.
        val info = """{"msg":$body,"sender":"$sender","dname":"Alex","mtype":"$mtype","meta":{"revision":1}}"""
        ChatHistoryTitleUtil.parseDescription(CliqUser("1001"), context, it, chid, "Title", 1000L, info, ctype, 2, false, false, null, null)
    }.text.toString()

    @Test
    fun theSenderIsNamedForOwnMessagesAndInChannelsOnly() {
        // Sender 1001 is the viewing user, so the line gets the "you" prefix, and *there* loses
        // its markdown.
        assertEquals(context.getString(R.string.cliq_chat_sender_you) + ": hello there", preview("CT_1", chat, "1001", "hello *there*"))
        // In a channel, another sender is named by dname.
        assertEquals("Alex: hi", preview("CT_2", channel, "2002", "hi"))
        // In a one-to-one chat, another sender gets no prefix.
        assertEquals("hi", preview("CT_3", chat, "2002", "hi"))
    }

    @Test
    fun anAttachmentWithoutCommentIsNamedByItsKind() {
        // The text is empty and the content type picks the label. trim ignores spacing around it.
        assertEquals("File", preview("CT_5", chat, "2002", "", body = """{"content":"application/pdf","name":"rota.pdf"}""").trim())
        assertEquals("Image", preview("CT_6", chat, "2002", "", body = """{"content":"image/png","name":"rota.png"}""").trim())
    }

    @Test
    fun aMentionLinkKeepsTheTextBeforeALaterCopyOfTheName() {
        // The mention link becomes "@Ann", and the later plain "@Ann's" stays where it is.
        assertEquals("@Ann please ask @Ann's lead", preview("CT_7", chat, "2002", "[Ann](zohoid:3003) please ask @Ann's lead"))
    }

    @Test
    fun aMailLinkKeepsTheTextBeforeALaterCopyOfTheName() {
        // A mail link shows only its text, with no @.
        assertEquals("Bob wrote to Bob twice", preview("CT_8", chat, "2002", "[Bob](mail:bob@example.com) wrote to Bob twice"))
    }

    @Test
    fun aHeadingBetweenLinesStaysApartFromThem() {
        // "\\n" becomes a JSON newline escape. The heading's line stays separated from its
        // neighbours by single spaces.
        assertEquals("Hi Plan Bye", preview("CT_9", chat, "2002", "Hi\\n# Plan\\nBye"))
    }

    @Test
    fun aDeletedMessageShowsAsDeleted() {
        // Type 63 is the one this test expects to show the deleted label.
        assertEquals(context.getString(R.string.cliq_chat_message_deleted), preview("CT_4", chat, "2002", "gone", mtype = 63))
    }
}
