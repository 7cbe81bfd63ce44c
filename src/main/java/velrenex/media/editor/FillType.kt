/*
 * Pairs each fill style, outline or filled, with its drawable icon resource.
 */
package velrenex.media.editor

import androidx.annotation.DrawableRes

enum class FillType(@DrawableRes val icon: Int) {
    Outline(R.drawable.media_editor_outlined),
    Fill(R.drawable.media_editor_filled)
}
