/*
 * Adds bold, italic and strikethrough items to an EditText's text-selection menu and, when one is
 * tapped, wraps the selection in that item's marker. Each item's id is MENU_ID_BASE plus its index
 * in MARKERS, and the click handler uses that id to find the marker again.
 */
package com.zoho.cliq.chatclient.ui.actionmode

import android.app.Activity
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R

/**
 * Text-selection actions of the message editors: bold, italic and strikethrough wrap the selected
 * text in the markdown markers MarkDownUtil renders (*…*, _…_, ~…~).
 */
object ActionModeUtil {

    private val MARKERS = listOf(
        R.string.media_editor_text_bold to "*",
        R.string.media_editor_text_italic to "_",
        R.string.media_editor_text_strikethrough to "~"
    )

    fun addCustomSelectionActions(editText: EditText, activity: Activity, cliqUser: CliqUser?) {
        editText.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                MARKERS.forEachIndexed { index, (title, _) ->
                    menu.add(Menu.NONE, MENU_ID_BASE + index, index, activity.getString(title))
                }
                return true
            }

            // Returning false tells the framework the menu needs no update after it is created.
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                // Items this callback did not add have ids outside MARKERS' indices, so getOrNull
                // gives null and returning false leaves them to the default handling.
                val marker = MARKERS.getOrNull(item.itemId - MENU_ID_BASE)?.second ?: return false
                val start = minOf(editText.selectionStart, editText.selectionEnd)
                val end = maxOf(editText.selectionStart, editText.selectionEnd)
                if (start < 0 || start == end) return false
                val text = editText.text
                // The closing marker goes in first so that start still points at the same
                // character. With selection 3..7 and "*", a "*" goes in at 7 and then at 3, and
                // the cursor lands at 7 + 2 = 9, just after the closing marker.
                text.insert(end, marker)
                text.insert(start, marker)
                editText.setSelection(end + 2 * marker.length)
                mode.finish()
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode) {}
        }
    }

    private const val MENU_ID_BASE = 0x5e1
}
