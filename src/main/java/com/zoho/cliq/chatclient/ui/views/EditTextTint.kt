package com.zoho.cliq.chatclient.ui.views

import android.graphics.PorterDuff
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Tints an EditText's text-selection handles (ViewUtil.setCursorColor tints its cursor). Before
 * Android Q these have no public setter, so TextView's and its Editor's fields are written by
 * reflection; a field that does not exist leaves that handle as it is.
 */
object EditTextTint {

    private val handles = arrayOf(
        "mTextSelectHandleLeftRes" to "mSelectHandleLeft",
        "mTextSelectHandleRightRes" to "mSelectHandleRight",
        "mTextSelectHandleRes" to "mSelectHandleCenter"
    )

    @JvmStatic
    fun applyColor(editText: EditText, color: Int) {
        try {
            val editorField = TextView::class.java.getDeclaredField("mEditor")
            editorField.isAccessible = true
            val editor = editorField.get(editText) ?: return
            for ((resFieldName, drawableFieldName) in handles) {
                try {
                    val resField = TextView::class.java.getDeclaredField(resFieldName)
                    resField.isAccessible = true
                    val drawable = ContextCompat.getDrawable(editText.context, resField.getInt(editText))?.mutate() ?: continue
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    val drawableField = editor.javaClass.getDeclaredField(drawableFieldName)
                    drawableField.isAccessible = true
                    drawableField.set(editor, drawable)
                } catch (e: NoSuchFieldException) {
                    // This platform keeps the handle elsewhere: it keeps its own colour.
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
