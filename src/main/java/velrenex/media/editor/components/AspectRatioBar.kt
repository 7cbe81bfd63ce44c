/*
 * Shows the crop aspect ratios as a tappable list, laid out as a horizontal row or a vertical
 * column depending on display mode, landscape orientation and tabletop posture. Both layouts use
 * one LazyListState, so the scroll-to-selection effect works for whichever list is composed. Each
 * entry is an AspectRatioButton that highlights the selected ratio and reports taps through
 * onAspectRatioChange. The gradient helpers at the end build the brushes passed to fadingEdge.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import velrenex.media.editor.AspectRatio
import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.isFoldedTableTopMode
import velrenex.media.editor.isLandscape
import velrenex.media.editor.utils.DisplayMode
import velrenex.media.editor.utils.performClickHapticFeedback
import velrenex.media.editor.utils.ktx.fadingEdge

/**
 * 裁剪宽高比选择栏。
 */
@Composable
fun AspectRatioBar(
    enabled: Boolean,
    aspectRatioList: List<AspectRatio>,
    selectedAspectRatio: AspectRatio,
    modifier: Modifier = Modifier,
    displayMode: DisplayMode = DisplayMode.Auto,
    onAspectRatioChange: (AspectRatio) -> Unit,
) {
    val preferences = LocalMediaEditorPreferences.current
    val colors = preferences.colors
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val isTabletopMode = isFoldedTableTopMode()
    // Compact means narrower than 600dp and not in tabletop posture; it picks fixed 10dp spacing
    // in the row, otherwise items are spread with SpaceEvenly.
    val isCompact = screenWidth < 600.dp && !isTabletopMode.value

    // 每个按钮的高度
    val itemVerticalPadding = 28.dp
    // The same state drives the row or the column, so canScrollBackward and canScrollForward and
    // the scroll effect always refer to the list on screen.
    val listState = rememberLazyListState()

    // Re-launches each time the selected ratio changes and reads the visible items at that moment,
    // not on every recomposition.
    LaunchedEffect(selectedAspectRatio) {
        // 选中项不可见或为最后一项时，滚动到该项
        val visibleIndices = listState.layoutInfo.visibleItemsInfo.map { it.index }
        // indexOf compares by equality; if the selected ratio is not in the list it returns -1 and
        // no scroll happens.
        val selectedIndex = aspectRatioList.indexOf(selectedAspectRatio)
        
        // Visible items include partly clipped ones, so the last item is scrolled to even when it
        // already counts as visible; for a five-item list, selecting index 4 always scrolls, while
        // selecting a visible index 2 does not.
        if (selectedIndex != -1 && (!visibleIndices.contains(selectedIndex) || selectedIndex == aspectRatioList.size - 1)) {
            listState.animateScrollToItem(
                index = selectedIndex,
            )
        }
    }

    val shouldUseHorizontalLayout = when (displayMode) {
        // Auto goes vertical only in landscape without tabletop posture; a folded tabletop device
        // in landscape still gets the row.
        DisplayMode.Auto -> !(isLandscape() && !isTabletopMode.value)
        DisplayMode.Horizontal -> true
        DisplayMode.Vertical -> false
    }

    if (shouldUseHorizontalLayout) {

        // Each fade is added only while the list can scroll that way, so the first and last items
        // are not dimmed when the row fits or sits at an end.
        LazyRow(
            modifier = modifier
                .fillMaxWidth()
                .height(52.dp)
                .then(
                    if (listState.canScrollBackward) Modifier.fadingEdge(leftFade(colors.surface)) else Modifier
                )
                .then(
                    if (listState.canScrollForward) Modifier.fadingEdge(rightFade(colors.surface)) else Modifier
                ),
            state = listState,
            contentPadding = PaddingValues(horizontal = 6.dp), // 左右给一点缩进
            horizontalArrangement = if (isCompact) Arrangement.spacedBy(10.dp) else Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Every button gets the fixed 28dp height, the same height that the column padding is
            // computed from.
            items(aspectRatioList) { ratio ->
                AspectRatioButton(
                    ratio = ratio,
                    enabled = enabled,
                    isSelected = selectedAspectRatio == ratio,
                    modifier = Modifier.height(itemVerticalPadding),
                ) {
                    onAspectRatioChange(ratio)
                }
            }
        }
    } else {
        // BoxWithConstraints supplies maxHeight, which the padding below needs.
        BoxWithConstraints {
            // 将默认的 padding 计算为 容器的一半高度 - 单个元素的一半高度
            // 这样第一个元素居中时和最后一个元素居中时都不会因为 padding 不足而滑动不到中间（或者说能多滑）
            val verticalItemsPadding = maxHeight / 2 - (itemVerticalPadding / 2)

            // Example: with a 300dp tall container the vertical padding is 150 - 14 = 136dp, so
            // the 28dp first item can rest exactly in the middle; the top and bottom fade is
            // always applied here.
            LazyColumn(
                modifier = modifier
                    .width(90.dp)
                    .fadingEdge(topBottomFade(colors.surface)),
                state = listState,
                contentPadding = PaddingValues(vertical = verticalItemsPadding),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                items(aspectRatioList) { ratio ->
                    AspectRatioButton(
                        ratio = ratio,
                        enabled = enabled,
                        isSelected = selectedAspectRatio == ratio,
                        modifier = Modifier.height(itemVerticalPadding),
                    ) {
                        onAspectRatioChange(ratio)
                    }
                }
            }
        }
    }

}

/**
 * Applied after background and clickable, so the highlight and the tap area both include this 10dp
 * inset.
 */
private val buttonPadding = PaddingValues(horizontal = 10.dp)

/**
 * 宽高比切换按钮。
 */
@Composable
internal fun AspectRatioButton(
    ratio: AspectRatio,
    enabled: Boolean,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val context = LocalContext.current
    val preferences = LocalMediaEditorPreferences.current
    val colors = preferences.colors

    Box(
        modifier = modifier
            .background(
                color = if (isSelected) {
                    colors.surfaceContainerHighest
                } else {
                    Color.Transparent
                },
                shape = RoundedCornerShape(18.dp),
            )
            .run {
                // When disabled, no clickable is attached, so taps give no ripple, no haptic
                // feedback and no callback.
                if (enabled) {
                    clickable {
                        // Haptic feedback fires before the callback on each tap.
                        performClickHapticFeedback(context)
                        onClick()
                    }
                } else {
                    this
                }
            }
            .padding(buttonPadding)
            .defaultMinSize(1.dp, 1.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The label comes from the ratio's string resource; the selected one is bold in primary,
        // the others normal in onPrimary.
        Text(
            text = stringResource(ratio.displayName),
            color = if (isSelected) colors.primary else colors.onPrimary,
            fontSize = 12.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
        )
    }
}

/**
 * Transparent at both ends, full color over the middle 30% to 70% of the height.
 */
private fun topBottomFade(color: Color): Brush = Brush.verticalGradient(
    0.0f to Color.Transparent,
    0.3f to color,
    0.7f to color,
    1.0f to Color.Transparent,
)

/**
 * Transparent at the left edge, full color from 10% of the width onward.
 */
private fun leftFade(color: Color) = Brush.horizontalGradient(
    0.0f to Color.Transparent,
    0.1f to color, // 左侧渐变只占 10%
)

/**
 * Full color up to 90% of the width, transparent at the right edge.
 */
private fun rightFade(color: Color) = Brush.horizontalGradient(
    0.9f to color, // 右侧靠到 90% 开始渐变
    1.0f to Color.Transparent,
)
