/*
 * Calls getNotificationDisplayMessage for user 1001 in chat CT_1. Type 20 carries attachment or
 * location JSON, and type 1 carries text. Expected labels come from the app's resources through
 * CliqSdk.getAppContext.
 */
package com.zoho.cliq.chatclient.rules

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.MessageParsingUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Hashtable

/** The text a chat message shows as in its push notification: attachments, shares, HTML and mentions. */
@RunWith(RobolectricTestRunner::class)
class NotificationTextTest {
    private val user = CliqUser("1001")
    private fun text(mType: Int, msg: String, meta: Hashtable<*, *>? = null) =
        MessageParsingUtil.getNotificationDisplayMessage(user, "CT_1", mType, msg, meta, 1, false)
    private fun str(id: Int) = CliqSdk.getAppContext().getString(id)

    @Test
    fun anAttachmentShowsItsCommentOrElseItsKindWithItsIcon() {
        // When a comment is present, it follows the content type's icon.
        assertEquals("\uD83D\uDCF7 look", text(20, """{"content":"image/png","comment":"look"}"""))
        // A comment of one space counts as none, and is_voice picks the voice label.
        assertEquals("\uD83C\uDF99 " + str(R.string.chat_history_voice),
            text(20, """{"content":"audio/aac","comment":" ","add_info":{"is_voice":true}}"""))
        // With no comment key, a generic file label follows its icon.
        assertEquals("\uD83D\uDCCE " + str(R.string.chat_attachment_files_common), text(20, """{"content":"application/pdf"}"""))
    }

    @Test
    fun aSharedLocationShowsItsLabel() {
        // An object with lat and lng and no content gives the location label.
        assertEquals(str(R.string.chat_msg_sharelocation), text(20, """{"lat":"12.9","lng":"80.2"}"""))
    }

    @Test
    fun plainTextLosesItsHtmlAndKeepsItsCharacters() {
        // Tags are removed and &amp; becomes &.
        assertEquals("Hi & bye", text(1, "<b>Hi</b> &amp; bye"))
    }

    @Test
    fun aUserMentionShowsTheNameTheMessageCarries() {
        // The mentions map is keyed by user id, and each entry holds the display name.
        val meta = Hashtable<String, Any>().apply {
            put("mentions", Hashtable<String, Any>().apply { put("2002", Hashtable<String, Any>().apply { put("name", "Alex") }) })
        }
        assertEquals("Hello @Alex", text(1, "Hello {@2002}", meta))
    }

    @Test
    fun aSmileyKeepsTheSpaceOrDotBeforeIt() {
        assertEquals("Nice \uD83D\uDE04", text(1, "Nice :smile:"))
        // The dot before the code is kept, and no space is added.
        assertEquals("Done.\uD83D\uDE09", text(1, "Done.:wink:"))
    }
}
