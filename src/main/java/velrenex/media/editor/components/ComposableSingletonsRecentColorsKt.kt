/*
 * Holds one shared composable lambda that draws the color picker drawable as a white icon with no
 * content description.
 */
package velrenex.media.editor.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import velrenex.media.editor.R

internal object `ComposableSingletons$RecentColorsKt` {
  /**
   * Created once with the object and then reused by every caller.
   */
  internal val `lambda$876378907`: @Composable () -> Unit =
      {
                  Icon(
                      painterResource(R.drawable.media_editor_color_picker),
                      null,
                      tint = Color.White)
      }
}
