/*
 * Exercises feature-discovery overlays in a Robolectric activity. Each overlay test builds an
 * animation object, takes its dialog from getAnimationDialog(), shows it and inspects the views it
 * laid out. The overlay's root is reached as the parent of the view with id 8, and children()
 * filters that RelativeLayout's direct children by type. The other tests check that
 * BackGroundUtils rejects an unparsable colour, that a dismissed swipe overlay can be shown again,
 * and that a tap on a target passed as unclickable is not consumed.
 */
package com.zoho.featurediscovery

import android.app.Application
import android.app.Activity
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.zoho.featurediscovery.utils.BackGroundUtils
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureDiscoveryTest {

    /**
     * Looks only at direct children, not deeper descendants.
     */
    private fun <T : View> RelativeLayout.children(type: Class<T>) =
        (0 until childCount).map { getChildAt(it) }.filterIsInstance(type)

    @Test
    fun overlayIsShownOverTheTargetAndAnimates() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val target = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)
        var clicked = false
        // The 200 and 900 passed here come back as the card's left and top margins in the
        // assertions below. The lambda sets clicked so the card's click can be checked.
        val dialog = AboveViewTapAnimation(activity, 1080, 1920, 0, 0, "Reactions", "Long press to react",
            target, 200, 900, 96, 96, 56, 24, "#0078D7", true, { clicked = true }, 120, false).getAnimationDialog()
        dialog.show()
        assertTrue(dialog.isShowing)

        val root = dialog.findViewById<View>(8)!!.parent as RelativeLayout
        val card = root.children(CardView::class.java).single()
        val params = card.layoutParams as RelativeLayout.LayoutParams
        assertEquals(900, params.topMargin)
        assertEquals(200, params.leftMargin)
        assertSame(target, ((card.getChildAt(0) as ImageView).drawable as android.graphics.drawable.BitmapDrawable).bitmap)
        card.performClick()
        assertTrue(clicked)
        // Checked right after the click, before the looper is idled, while the root's
        // AlphaAnimation is still set on it.
        assertTrue(root.animation is AlphaAnimation)

        // Each step starts when the one before it ends: the finger, then the hint over the target
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(1, root.children(ImageView::class.java).size)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(2)!!.visibility)
        assertEquals("Reactions", dialog.findViewById<TextView>(13)!!.text.toString())
        assertEquals("Long press to react", dialog.findViewById<TextView>(14)!!.text.toString())
    }

    @Test
    fun curvedBackgroundNeedsAParsableColour() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = RelativeLayout(activity)
        assertThrows(IllegalArgumentException::class.java) {
            // An unparsable colour string throws before anything is added, so the layout stays
            // empty. The parsable "#0000ff" call below then adds exactly one child.
            BackGroundUtils.addCurvedBackGround(activity, layout, 0, 0, 10, 10, "blue-ish", 4)
        }
        assertEquals(0, layout.childCount)
        BackGroundUtils.addCurvedBackGround(activity, layout, 10, 20, 10, 10, "#0000ff", 4)
        assertEquals(1, layout.childCount)
    }

    @Test
    fun swipeOverlayCanBeShownAgainAfterItWasDismissed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val animation = LeftToRightSwipeAnimation(activity, 1080, 1920, "Menu", "Swipe right to open the menu", 30, "#0078D7", null, null)
        // The first dialog is shown and dismissed. A second getAnimationDialog() on the same
        // object must then give a dialog that shows.
        animation.getAnimationDialog().apply { show(); dismiss() }
        val again = animation.getAnimationDialog()
        again.show()
        assertTrue(again.isShowing)
    }

    @Test
    fun unclickableTargetLeavesTheTapToTheOverlay() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val target = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)
        val dialogs = listOf(
            AboveViewTapWithoutFingerAnimation(activity, 1080, 1920, 0, 0, "Reply", "Tap to reply",
                target, 200, 900, 96, 96, 56, 24, "#0078D7", false, {}, false).getAnimationDialog(),
            AboveViewTapAnimation(activity, 1080, 1920, 0, 0, "Reactions", "Long press to react",
                target, 200, 900, 96, 96, 56, 24, "#0078D7", false, {}, 120, false).getAnimationDialog())
        for (dialog in dialogs) {
            dialog.show()
            // A down event at (10, 10) dispatched to the view with id 8 must return false for both
            // overlays, since each was built with false passed after the colour.
            val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)
            assertFalse(dialog.findViewById<View>(8)!!.dispatchTouchEvent(down))
        }
    }
}
