/*
 * Collects window layout updates for the context to keep foldAware current, and suspends until its
 * coroutine is cancelled.
 */
package velrenex.media.editor.components.bottomsheet

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.window.layout.WindowInfoTracker

internal suspend fun observeFoldingFeatures(context: Context, foldAware: MutableState<Boolean>) =
    WindowInfoTracker.getOrCreate(context).windowLayoutInfo(context)
        .collect(FoldingFeatureCollector(foldAware))
