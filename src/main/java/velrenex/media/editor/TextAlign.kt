/*
 * Maps each editor text alignment to its toolbar icon and the matching Compose TextAlign value.
 */
package velrenex.media.editor

import androidx.annotation.DrawableRes
import androidx.compose.ui.text.style.TextAlign as ComposeTextAlign

enum class TextAlign(
    @DrawableRes val icon: Int,
    val alignment: ComposeTextAlign
) {
    Left(R.drawable.media_editor_text_align_left, ComposeTextAlign.Left),
    Center(R.drawable.media_editor_text_align_center, ComposeTextAlign.Center),
    Right(R.drawable.media_editor_text_align_right, ComposeTextAlign.Right);
}
