/*
 * Holds one shared composable lambda that draws the close drawable as a white icon, with no
 * content description for accessibility services.
 */
package velrenex.media.editor.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import velrenex.media.editor.R

internal object `ComposableSingletons$ToolPopupPanelKt` {
  /**
   * Initialized once with the object, then reused.
   */
  internal val `lambda$-1071074878`: @Composable () -> Unit =
      {
                  Icon(
                      contentDescription = null,
                      painter = painterResource(R.drawable.media_editor_close_icon),
                      tint = Color.White)
      }
}
