/*
 * Lists the text formatting tools, each with a label and an optional icon.
 */
package velrenex.media.editor

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * icon defaults to null, so TextBackground, TextAlign and Font have no drawable, and callers must
 * handle a missing icon.
 */
enum class TextTool(@DrawableRes val icon: Int? = null, @StringRes val displayName: Int) {
    TextBackground(displayName = R.string.media_editor_text_background),
    TextAlign(displayName = R.string.media_editor_text_align),
    Bold(R.drawable.media_editor_text_bold, R.string.media_editor_text_bold),
    Italic(R.drawable.media_editor_text_italic, R.string.media_editor_text_italic),
    Underline(R.drawable.media_editor_text_underline, R.string.media_editor_text_underline),
    Strikethrough(R.drawable.media_editor_text_strikethrough, R.string.media_editor_text_strikethrough),
    Font(displayName = R.string.media_editor_text_font);
}
