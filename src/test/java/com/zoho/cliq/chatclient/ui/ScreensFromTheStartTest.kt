package com.zoho.cliq.chatclient.ui

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryFragmentKt
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.model.HomeRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.screen.messages.MessageDetail
import com.zoho.shifts.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The screens a user reaches from the start on a 360 x 740 dp phone, as drawn (native graphics), each reached by a
 * touch on the screen: sign in, each tab, the Messages tab's chat list, a chat, its attachment sheet. On each, every
 * control and text is more than 0 px and on the screen (a list's or a sheet's content may run past its end).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", instrumentedPackages = ["com.zoho.cliq.chatclient.test.screensfromthestart"])
class ScreensFromTheStartTest : ChatWindowActionsTest() {
    private val screen get() = app.resources.displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }

    /** The compose screen's controls (nodes with a click action): more than 0 px, on the screen unless a list scrolls them. */
    private fun assertComposeControls(where: String) {
        fun SemanticsNode.scrolled(): Boolean = parent?.let {
            SemanticsProperties.VerticalScrollAxisRange in it.config || SemanticsProperties.HorizontalScrollAxisRange in it.config || it.scrolled()
        } ?: false
        for (node in compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()) {
            val at = node.boundsInWindow
            val name = "$where: control ${node.config.getOrElseNullable(SemanticsProperties.Text) { null } ?: node.id} $at"
            // A list's rows out of its view are clipped to nothing: their own size counts
            assertTrue("$name is 0 px", node.size.width >= 1 && node.size.height >= 1)
            assertTrue("$name is off the screen", node.scrolled() ||
                at.left >= 0 && at.top >= 0 && at.right <= screen.right + 0.5f && at.bottom <= screen.bottom + 0.5f)
        }
    }

    /**
     * The views' controls (clickable views and texts) under [root]: more than 0 px, on the screen unless a list, a pager
     * or a scroll view holds them; a bottom sheet that is hidden below the screen is not looked at.
     */
    private fun assertViewControls(where: String, root: View, scrolled: Boolean = false) {
        if (!root.isShown) return
        val at = root.screenRect()
        if ((root.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior is BottomSheetBehavior && at.top >= screen.bottom) return
        if (root.isClickable || root is TextView && root.text.isNotEmpty()) {
            val name = "$where: ${root.javaClass.simpleName} ${runCatching { root.resources.getResourceEntryName(root.id) }.getOrElse { (root as? TextView)?.text }} $at"
            assertTrue("$name is 0 px", at.width() > 0 && at.height() > 0)
            assertTrue("$name is off the screen", scrolled || screen.contains(at))
        }
        if (root is ViewGroup) for (i in 0 until root.childCount) assertViewControls(where, root.getChildAt(i),
            scrolled || root is RecyclerView || root is ScrollView || root is NestedScrollView || root is HorizontalScrollView || root is ViewPager)
    }

    /** A finger's tap on the middle of [view], delivered to [activity]'s window as the screen delivers it. */
    private fun touch(activity: Activity, view: View) {
        val at = view.screenRect()
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time + 50, action, at.exactCenterX(), at.exactCenterY(), 0)
            activity.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun eachScreenFromTheStartShowsItsControlsOnTheScreenAndTakesTouches() {
        StandIns.prepareDevice()
        val chid = "CT_walk_" + System.nanoTime()
        server.addChat(chid, "Weekend cover", chatType, chatUserId(), "2002")
        server.post(chid, "2002", "Can you cover Friday?", null)
        app.contentResolver.acquireContentProviderClient("com.zoho.shifts")!!.close()

        compose.waitUntil(60_000) { compose.shows("Sign in") }
        assertComposeControls("sign-in")
        compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
        val org = StandIns.shifts.org.getString("name")
        compose.waitUntil(60_000) { atRoute<HomeRoute>() || compose.shows("Continue") }
        if (!atRoute<HomeRoute>()) {
            compose.onNode(hasText(org) and hasClickAction()).performClick()
            compose.onNode(hasText("Continue") and hasClickAction()).performClick()
        }
        compose.waitUntil(60_000) { atRoute<HomeRoute>() && compose.shows(org) && compose.loaded() }
        var row: View? = null
        for (tab in listOf("Message", "Home", "Schedule", "Requests", "More", "Message")) {
            compose.waitUntil(60_000) { compose.loaded() }
            compose.onNode(hasText(tab) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
            compose.waitUntil(60_000) { compose.loaded() }
            assertComposeControls(tab)
            // The list loads a moment after the tab opens: the wait lets the clock run
            if (tab == "Message") waitFor("the chat in the list") {
                row = compose.activity.supportFragmentManager.fragments.filterIsInstance<ChatHistoryFragmentKt>().firstOrNull()?.view?.findText("Weekend cover")
                row != null && !row!!.isLayoutRequested
            }
        }
        assertViewControls("chat list", compose.activity.window.decorView)
        while (row!!.parent !is RecyclerView) row = row!!.parent as View
        touch(compose.activity, row!!)
        val started = shadowOf(app).nextStartedActivity
        assertEquals("the chat list's row takes the touch", MessageDetail::class.java.name, started?.component?.className)
        val detail = Robolectric.buildActivity(MessageDetail::class.java, started).setup().get()
        val window = detail.supportFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag) as ChatMessageFragment
        waitFor("the chat's history laid out") { messages(window).findText("Can you cover Friday?") != null && !window.requireView().isLayoutRequested }
        assertViewControls("chat", detail.window.decorView)

        val sheet = window.requireView().findViewById<View>(R.id.attachment_bottom_sheet)
        touch(detail, window.getChatViewHolder().chatbottom_more)
        waitFor("the attachment sheet open on the screen") { sheet.isShown && sheet.screenRect().top < screen.bottom && !sheet.isLayoutRequested }
        assertViewControls("attachment sheet", sheet)
    }
}
