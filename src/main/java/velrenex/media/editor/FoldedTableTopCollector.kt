/*
 * Each window layout update becomes a boolean written to shared Compose state, so anything reading
 * that state recomposes when the posture changes.
 */
package velrenex.media.editor

import androidx.compose.runtime.MutableState
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.FlowCollector

// Table-top mode: the first folding feature is half opened with a horizontal hinge.
internal class FoldedTableTopCollector(
    private val isFoldedTableTopMode: MutableState<Boolean>,
) : FlowCollector<WindowLayoutInfo> {
    override suspend fun emit(value: WindowLayoutInfo) {
        // Only the first folding feature counts; with no folding feature at all, the flag becomes
        // false.
        val foldingFeature = value.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
        isFoldedTableTopMode.value =
            foldingFeature != null &&
                foldingFeature.state == FoldingFeature.State.HALF_OPENED &&
                foldingFeature.orientation == FoldingFeature.Orientation.HORIZONTAL
    }
}
