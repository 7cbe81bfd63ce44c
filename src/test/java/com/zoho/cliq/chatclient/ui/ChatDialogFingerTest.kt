package com.zoho.cliq.chatclient.ui

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * The discard-edit question takes a finger (Messages tab → a chat → the user's own message → Edit, changed → another
 * message → Reply): a touch at the centre of its "Discard" word discards the edit, and the reply goes on.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.dialogfinger"])
class ChatDialogFingerTest : ChatWindowActionsTest() {
    @Test
    fun aFingerOnDiscardDiscardsTheEdit() {
        val chid = "CT_discard_" + System.nanoTime()
        signInWithChat(chid) { me ->
            server.post(chid, "2002", "Can you cover Friday?", null)
            server.post(chid, me, "Yes, I can", "1_" + System.currentTimeMillis())
        }
        val window = openChat("Yes, I can")
        val composer = window.getChatViewHolder().msgEditText

        chooseFromMenu(window, "Yes, I can", R.string.chat_bottomsheet_more_edit)
        assertEquals("Yes, I can", composer.text.toString())
        composer.setText("Yes, the morning only")
        chooseFromMenu(window, "Can you cover Friday?", R.string.chat_reply_label)

        waitFor("the discard-edit question") { dialogWith(R.id.confirm_popup_title)?.findViewById<View>(R.id.button_1_text)?.isShown == true }
        val question = dialogWith(R.id.confirm_popup_title)!!
        val word = question.findViewById<android.widget.TextView>(R.id.button_1_text)
        assertEquals(app.getString(R.string.chat_reminder_dialog_discard_ok), word.text.toString())
        // A finger on the word: a touch at its centre, through the question's window.
        val at = IntArray(2).also { word.getLocationInWindow(it) }
        val (x, y) = at[0] + word.width / 2f to at[1] + word.height / 2f
        val now = SystemClock.uptimeMillis()
        question.window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        question.window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))

        waitFor("the question closed") { !question.isShowing }
        val bar = window.getChatViewHolder().chatbottompopupparent
        waitFor("the reply bar") { bar.findText("Can you cover Friday?") != null }
        assertEquals("", composer.text.toString())
    }
}
