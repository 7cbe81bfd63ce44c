package com.zoho.cliq.chatclient.ui

import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** A finger on the screen through the window's views: down at the first point, moving through the others, up at the last. */
private fun View.finger(vararg points: Pair<Float, Float>) {
    val start = SystemClock.uptimeMillis()
    points.forEachIndexed { i, (x, y) ->
        val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == points.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
        rootView.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 50L, action, x, y, 0))
    }
}

/** The view's centre in its window. */
private fun View.centre(): Pair<Float, Float> = IntArray(2).also { getLocationInWindow(it) }.let { it[0] + width / 2f to it[1] + height / 2f }

/** A finger drags the list down two of its heights, to older messages. */
private fun RecyclerView.dragToOlder() {
    val (x, y) = centre()
    finger(*Array(13) { x to y - height / 4f + it * height / 6f })
}

/**
 * A chat of 45 messages scrolled up with a finger: the date floats over the rows on a ground of its own, the
 * scroll-to-bottom button shows, and a finger on it brings back the newest message.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowscrollbottom"])
class ScrollToBottomButtonTest : ChatWindowMessageTest() {
    @Test
    fun scrolledUpTheButtonShowsAndItsTapBringsBackTheNewestMessage() {
        val chid = "CT_scroll_" + System.nanoTime()
        signInWithChat(chid) { for (i in 1..45) server.post(chid, "2002", "Shift note $i", null) }
        val window = openChat("Shift note 45")
        val list = messages(window) as RecyclerView
        val button = window.getChatViewHolder().scrollbottom_button

        list.dragToOlder()
        // The date that floats over the rows while the list moves reads on a ground of its own (it had none).
        val date = window.getChatViewHolder().floatingDateText
        val ground = (window.getChatViewHolder().floatingDateHolder.background as? ColorDrawable)?.color
        assertTrue(ground != null && ColorUtils.calculateContrast(date.currentTextColor, ground) >= 4.5)
        waitFor("the list at rest") { list.scrollState == RecyclerView.SCROLL_STATE_IDLE }
        assertEquals(null, list.findText("Shift note 45"))
        waitFor("the scroll-to-bottom button") { button.isShown }

        button.finger(button.centre(), button.centre())
        waitFor("the newest message back in view") { list.findText("Shift note 45") != null }
    }
}

/** Sent while the list shows older messages, the user's message shows its row whole above the composer. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowsentrow"])
class SentRowAboveComposerTest : ChatWindowRowsTest() {
    @Test
    fun aSentMessagesRowShowsWholeAboveTheComposer() {
        val chid = "CT_sentrow_" + System.nanoTime()
        signInWithChat(chid) { for (i in 1..45) server.post(chid, "2002", "Shift note $i", null) }
        val window = openChat("Shift note 45")
        val list = messages(window) as RecyclerView
        list.dragToOlder()
        waitFor("the list at rest") { list.scrollState == RecyclerView.SCROLL_STATE_IDLE }

        send(window, "Watch it before the shift")
        waitFor("the message on the server") { server.messages(chid).any { it["msg"] == "Watch it before the shift" } }
        waitFor("the message's row in view") { row(window, "Watch it before the shift") != null && !list.isLayoutRequested && !list.hasPendingAdapterUpdates() }
        val row = row(window, "Watch it before the shift")!!
        val composer = window.getChatViewHolder().chatbottomviewparent
        assertTrue("row ${row.screenTop()}+${row.height}, composer ${composer.screenTop()}", row.screenTop() + row.height <= composer.screenTop())
    }
}
