/*
 * Names the editor's two modes, drawing and text, with string labels.
 */
package velrenex.media.editor

import androidx.annotation.StringRes

enum class ToolMode(@StringRes val displayName: Int) {
    Draw(R.string.media_editor_draw),
    Text(R.string.media_editor_text);
}
