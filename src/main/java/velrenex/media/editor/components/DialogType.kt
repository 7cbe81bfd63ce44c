/*
 * Maps each confirmation dialog kind to four string resource IDs, used as the dialog's title, body
 * text, confirm button label and dismiss button label.
 */
package velrenex.media.editor.components

import velrenex.media.editor.R

enum class DialogType(
    val dialogTitle: Int,
    val dialogText: Int,
    val confirmText: Int,
    val dismissText: Int
) {
    /**
     * The confirm button reuses the title string, so its label matches the heading.
     */
    DISCARD(
        R.string.media_editor_dialog_discard_title,
        R.string.media_editor_dialog_discard_text,
        R.string.media_editor_dialog_discard_title,
        R.string.media_editor_dialog_keep_editing
    ),
    RESET(
        R.string.media_editor_dialog_reset_title,
        R.string.media_editor_dialog_reset_text,
        R.string.media_editor_dialog_reset_title,
        R.string.media_editor_dialog_cancel
    )
}
