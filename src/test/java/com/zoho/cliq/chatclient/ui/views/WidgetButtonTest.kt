package com.zoho.cliq.chatclient.ui.views

import android.util.TypedValue
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.zoho.cliq.chatclient.ui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A widget's button (a calendar event's accept, decline, maybe), made on its own (no chat sign-in). */
@RunWith(RobolectricTestRunner::class)
class WidgetButtonTest {
    /** A text size the layout gives ("20sp") sizes the button's text. */
    @Test
    fun aTextSizeFromTheLayoutSizesTheText() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).also { it.get().setTheme(R.style.CliqAppTheme) }.setup().get()
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.textSize, "20sp").build()
        val button = WidgetButton(activity, attrs)
        val text = (0 until button.childCount).map { button.getChildAt(it) }.filterIsInstance<TextView>().single()
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, activity.resources.displayMetrics), text.textSize, 0.01f)
    }
}
