package velrenex.media.editor.components

import androidx.compose.runtime.Composable

/**
 * A single object instance, so each lambda is created once and reused.
 */
internal object `ComposableSingletons$TextAreaKt` {
  // Decoration box that only shows the inner text field.
  internal val `lambda$-1599118979`: @Composable (@Composable () -> Unit) -> Unit =
      { innerTextField -> innerTextField() }
}
