/*
 * Pointer input handler with an empty body, so gestures routed to it do nothing.
 */
package velrenex.media.editor

import androidx.compose.ui.input.pointer.PointerInputEventHandler

val NoOpPointerInputHandler: PointerInputEventHandler = PointerInputEventHandler {}
