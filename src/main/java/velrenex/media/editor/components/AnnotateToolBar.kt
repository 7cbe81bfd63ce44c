/*
 * Draws a strip of text tabs for picking one tool mode, placed as a narrow column or a short
 * full-width row. Each tab calls onChange only for a mode other than the selected one. The caller
 * owns the selection and must pass the new selectedToolMode back for the highlight to move. Colors
 * come from LocalMediaEditorPreferences.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.ToolMode
import velrenex.media.editor.isFoldedTableTopMode
import velrenex.media.editor.isLandscape
import velrenex.media.editor.utils.DisplayMode

/**
 * Draws nothing when toolModes has fewer than two entries. The modifier is applied to the outer
 * Column or Row.
 */
@Composable
fun AnnotateToolBar(
    selectedToolMode: ToolMode,
    modifier: Modifier = Modifier,
    toolModes: List<ToolMode>,
    displayMode: DisplayMode = DisplayMode.Auto,
    onChange: (ToolMode) -> Unit = {}
) {
    // Nothing to switch between with fewer than two modes.
    if (toolModes.isEmpty() || toolModes.size == 1) {
        return
    }

    val colors =
        LocalMediaEditorPreferences.current.colors

    // Auto gives a column only in landscape when isFoldedTableTopMode() is not set. So landscape
    // lying flat gives a column, while landscape in tabletop posture or any portrait gives a row.
    val vertical = when (displayMode) {
        DisplayMode.Vertical -> true
        DisplayMode.Horizontal -> false
        DisplayMode.Auto -> if (isLandscape()) isFoldedTableTopMode().value.not() else false
    }

    if (vertical) {
        // A 72dp-wide column that fills the height, with tabs 32dp apart and centred on both axes.
        Column(
            modifier = modifier
                .width(72.dp)
                .fillMaxHeight()
                .background(colors.surface),
            verticalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            toolModes.forEach { mode ->
                Tab(
                    text = stringResource(mode.displayName),
                    isSelected = selectedToolMode == mode,
                    onClick = {
                        if (selectedToolMode != mode) {
                            // Tapping the tab that is already selected fires nothing.
                            onChange(mode)
                        }
                    },
                )
            }
        }
    } else {
        // A 48dp-high row that fills the width, with tabs 32dp apart and centred.
        Row(
            modifier = modifier
                .height(48.dp)
                .fillMaxWidth()
                .background(colors.surface),
            horizontalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            toolModes.forEach { mode ->
                Tab(
                    text = stringResource(mode.displayName),
                    isSelected = selectedToolMode == mode,
                    onClick = {
                        if (selectedToolMode != mode) {
                            onChange(mode)
                        }
                    },
                )
            }
        }
    }
}


/**
 * A plain clickable label with no state of its own. The caller decides both the highlight and what
 * a click does.
 */
@Composable
private fun Tab(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val colors =
        LocalMediaEditorPreferences.current.colors

    Text(
        text = text,
        modifier = Modifier.clickable {
            onClick()
        },
        color = if (isSelected) {
            colors.primary
        } else {
            colors.onPrimary
        },
        fontSize = 14.sp,
    )
}
