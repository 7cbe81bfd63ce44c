/*
 * A content-type function that returns null for every color it receives.
 */
package velrenex.media.editor.components

import androidx.compose.ui.graphics.Color

private object ColorBar5DefaultContentType : (Color) -> Nothing? {
    override fun invoke(item: Color) = null
}
