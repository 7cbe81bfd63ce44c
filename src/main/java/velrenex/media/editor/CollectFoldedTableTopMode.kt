/*
 * Collects window layout changes into a Compose table-top flag, returning only when the flow ends
 * or the coroutine is cancelled.
 */
package velrenex.media.editor

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.window.layout.WindowInfoTracker

internal suspend fun collectFoldedTableTopMode(
    context: Context,
    isFoldedTableTopMode: MutableState<Boolean>,
) {
    WindowInfoTracker.getOrCreate(context)
        .windowLayoutInfo(context)
        .collect(FoldedTableTopCollector(isFoldedTableTopMode))
}
