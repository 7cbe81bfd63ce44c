/*
 * Turns each WindowLayoutInfo emission into a yes/no on whether the window has a folding feature,
 * and writes it into shared state.
 */
package velrenex.media.editor.components.bottomsheet

import androidx.compose.runtime.MutableState
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.FlowCollector

internal class FoldingFeatureCollector(val foldAware: MutableState<Boolean>) :
    FlowCollector<WindowLayoutInfo> {
    override suspend fun emit(value: WindowLayoutInfo) {
        // True when at least one display feature is a FoldingFeature, otherwise false.
        foldAware.value =
            value.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull() != null
    }
}
