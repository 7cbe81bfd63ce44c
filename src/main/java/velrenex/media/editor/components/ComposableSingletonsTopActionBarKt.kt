/*
 * Holds one shared, empty composable lambda that emits no content.
 */
package velrenex.media.editor.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$TopActionBarKt` {
  internal val `lambda$640600997`: @Composable () -> Unit = {}
}
