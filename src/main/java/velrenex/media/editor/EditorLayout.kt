package velrenex.media.editor

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import velrenex.media.editor.components.ColorBar
import velrenex.media.editor.components.TextToolBar
import velrenex.media.editor.components.ToolBar
import velrenex.media.editor.theme.defaultColors
import velrenex.media.editor.utils.DisplayMode
import velrenex.media.editor.utils.performClickHapticFeedback
import velrenex.media.editor.utils.ktx.dpToPx
import velrenex.media.editor.utils.ktx.orientationAwareOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun EditorToolPanel(
    heightDp: State<Number>,
    state: MediaEditorState,
    showColorPalette: MutableState<Boolean>,
    context: Context,
    hasPaletteScrolled: MutableState<Boolean>,
    displayMode: DisplayMode
) {
    // --- Layout Calculation ---
    val isHorizontal = isLandscape() && !isFoldedTableTopMode().value // Landscape and not folded table-top

    // heightDp holds a Number, so it is widened to Float, wrapped as Dp, then converted to pixels
    // before the offset uses it.
    val modifier = Modifier
        .orientationAwareOffset(
            isHorizontalMode = isHorizontal,
            // Convert Dp state value to Pixels for offset calculations
            heightPx = dpToPx(Dp(heightDp.value.toFloat()))
        )

    // --- Border Visibility ---
    // Show the border unless in Text mode with no text selected.
    val show = (state.toolMode != ToolMode.Text || state.selectedTextState != null)

    // Show the color bar in Text mode while not editing text and the palette is not open.
    val showColors = state.toolMode == ToolMode.Text && !state.textEditMode && !showColorPalette.value

    // --- Color Bar ---
    ColorBar(
        color = state.color,
        show = showColors,
        modifier = modifier,
        displayMode = displayMode,
        showBorder = show,
        onColorSelected = remember(state) { annotateToolsHandler(state = state, hasPaletteScrolled = hasPaletteScrolled) },
        onToggleBar = remember {
            // Open the color palette
            {
                // Opening the palette also hides this color bar, because showColors requires
                // showColorPalette to be false.
                showColorPalette.value = true
            }
        },
        onToggleKeyboard = remember(context, state) {
            // Give haptic feedback and show the text overlay
            {
                context.performClickHapticFeedback()
                state.showTextOverlay()
            }
        }
    )

    // --- Tool Bar Transition ---
    // Define slide-in/out transitions for the tool bar
    val orientation = isLandscape() && !isFoldedTableTopMode().value // Landscape and not folded table-top
    // Slide in from the right in landscape, from the bottom in portrait
    val toolBarTransition = if (orientation) {
        // The lambda receives the content's full width in pixels. Returning it unchanged starts
        // the bar exactly one width to the right.
        slideInHorizontally(initialOffsetX = { it }) // Start fully off-screen right
    } else {
        slideInVertically(initialOffsetY = { it }) // Start fully off-screen bottom
    }

    // Slide out to the right in landscape, to the bottom in portrait
    val exitOrientation = isLandscape() && !isFoldedTableTopMode().value
    // This uses the same landscape and not-table-top test as the enter transition, so a bar always
    // leaves along the axis the next one enters on.
    val toolBarExitTransition = if (exitOrientation) {
        slideOutHorizontally(targetOffsetX = { it }) // End fully off-screen right
    } else {
        slideOutVertically(targetOffsetY = { it }) // End fully off-screen bottom
    }

    // Remember the transition spec to avoid recalculation on every recomposition
    val transitionSpec = remember<AnimatedContentTransitionScope<ToolMode>.() -> ContentTransform>(
        toolBarTransition,
        toolBarExitTransition
    ) {
        {
            // togetherWith runs the enter transition on the incoming bar and the exit transition
            // on the outgoing one at the same time. Adding fadeIn/fadeOut makes each slide also
            // cross-fade.
            fadeIn() + toolBarTransition togetherWith
                    fadeOut() + toolBarExitTransition
        }
    }

    // --- Animated Tool/Text Bar Content ---
    // Animate the switching between ToolBar and TextToolBar based on toolMode
    AnimatedContent(
        targetState = state.toolMode, // Animate when toolMode changes
        transitionSpec = transitionSpec
    ) { toolMode ->
        // Select the UI based on the target animation state
        when (toolMode) {
            ToolMode.Text -> {
                // Get the current text style or default
                val textStyle = state.selectedTextState?.style ?: AnnotateTextStyle.default
                TextToolBar(
                    textStyle = textStyle,
                    show = state.toolMode != ToolMode.Text || state.selectedTextState != null,
                    displayMode = displayMode,
                    handler = remember(state) { annotateTextHandler(state = state) } // Handle actions like align, bold, etc.
                )
            }

            ToolMode.Draw -> {
                // Show the drawing tool bar
                ToolBar(
                    selectedTool = state.tool, // Current tool
                    selectedColor = state.color, // Current color
                    currentShape = state.selectedShape, // Current shape tool
                    displayMode = displayMode,
                    // Handle tool selection change
                    onToolSelected = remember(state) { { currentTool: ToolState ->
                        state.changeTool(currentTool.toolType) // Update tool

                        // Special case: If highlighter selected, set the third default color if the palette was not scrolled yet
                        if (currentTool.toolType == ToolType.Highlighter && !hasPaletteScrolled.value) {
                            // Only the first highlighter pick, before the user has scrolled the
                            // palette, switches to defaultColors[2]. Setting the flag afterwards
                            // means later highlighter picks keep whatever color is already chosen.
                            state.changeColor(defaultColors[2])
                            hasPaletteScrolled.value = true
                        }
                    } },
                    // Tool bar button actions
                    onButtonClicked = remember(state) { drawToolFunctionOne(state = state) },
                    onNeonButtonClick = remember(state) { drawToolFunctionTwo(state = state) },
                    onButtonShapeClick = remember(state) { drawToolFunctionThree(state = state) }
                )
            }
        }
    }
}

// --- Effects Helper ---

/**
 * Launches the action bar animation if it's not already active.
 */
private fun launchActionBarAnimation(
    state: MediaEditorState,
    scope: CoroutineScope,
    isShown: MutableState<Boolean>
) {
    // This guard keeps a second tap from starting an overlapping action bar animation on the same
    // state.
    if (!state.isAnimationActive) { // Only start if not already animating
        scope.launch {
            animateActionBar(isActionBarShow = isShown, state = state)
        }
    }
}

/**
 * Launches the sub bar tab change.
 */
private fun launchSubBarTab(scope: CoroutineScope, state: MediaEditorState, tab: ToolMode) {
    // Unlike launchActionBarAnimation, nothing here checks for a running change, so each call
    // starts its own coroutine.
    scope.launch {
        subBarTabChange(state = state, tab = tab)
    }
}
