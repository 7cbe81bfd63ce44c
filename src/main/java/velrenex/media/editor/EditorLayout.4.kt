package velrenex.media.editor

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Ease
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import velrenex.media.editor.utils.DisplayMode

/*
 * Lays out the editor panels for foldable screens: the canvas on the upper half,
 * the action bar below it and the tool panels at the bottom.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun FoldableLayout(
    mediaEditorState: MediaEditorState,
    animatedVisibilityScope: AnimatedVisibilityScope,
    sharedTransitionScope: SharedTransitionScope,
    modifier: Modifier = Modifier,
    showBottomSheet: () -> Unit,
    actionBar: @Composable () -> Unit,
    annotateTools: @Composable (DisplayMode) -> Unit,
    cropTools: @Composable () -> Unit,
    bottomTab: @Composable () -> Unit,
    subBottomBar: @Composable () -> Unit,
    canvas: @Composable () -> Unit,
) {
    // Screen height in dp as an Int; the canvas takes half of it, so an 800dp-tall screen gives a
    // 400dp canvas box before padding.
    val configuration = LocalConfiguration.current.screenHeightDp
    val isTablet = isTablet()
    // Starts false so the first frame places the tool panels 100px low; the effect below then
    // flips it and they slide up to 0 over 250ms after a 100ms delay.
    var isLaunched by remember { mutableStateOf(false) }

    // Vertical offset of the tool panels, slides them up into place once launched
    val launchAnimation = animateIntAsState(
        targetValue = if (isLaunched) 0 else 100,
        animationSpec = tween(250, delayMillis = 100, easing = Ease),
        label = "launch animation",
    )

    // Runs once per entry into composition, so the slide-in plays only on first display and not on
    // recomposition.
    LaunchedEffect(Unit) {
        isLaunched = true
    }

    Column(
        modifier = modifier.background(
            color = LocalMediaEditorPreferences.current.colors.surface,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AnimatedVisibility(visible = mediaEditorState.textEditMode) {
            actionBar()
        }
        val padding = if (isTablet) 24.dp else 16.dp

        // Shared bounds are attached only when a transition is configured; otherwise the canvas
        // gets no enter animation.
        val sharedImageBoundsModifier =
            if (LocalMediaEditorPreferences.current.transition != null) {
                with(sharedTransitionScope) {
                    Modifier.sharedBounds(
                        sharedContentState = rememberSharedContentState(key = "editorEnterTransition"),
                        animatedVisibilityScope = animatedVisibilityScope,
                        enter = expandIn(
                            animationSpec = tween(
                                durationMillis = 500, delayMillis = 0, easing = Ease,
                            ),
                            expandFrom = Alignment.TopStart,
                        ),
                        exit = fadeOut(),
                    )
                }
            } else {
                Modifier
            }

        // Canvas
        Box(
            modifier = modifier
                .zIndex(-1f)
                .fillMaxWidth()
                .height(configuration.dp / 2)
                .padding(padding)
                .then(sharedImageBoundsModifier),
            contentAlignment = Alignment.TopStart,
        ) {
            // The canvas box has zIndex -1, so the action bar and tool panels draw above it where
            // they overlap.
            canvas()
        }
        // ActionBar
        Box(
            modifier = Modifier
                .padding(top = 24.dp)
                .graphicsLayer {
                    // Hidden with alpha instead of being removed, so this bar keeps its height and
                    // the tool panels do not jump while the top copy is shown in text edit mode.
                    this.alpha = if (mediaEditorState.textEditMode) 0f else 1f
                },
            contentAlignment = Alignment.TopStart,
        ) {
            actionBar()
        }
        // ToolBar
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(color = LocalMediaEditorPreferences.current.colors.surface),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            // Editor types other than Annotate and Crop show no tool panel here, leaving only the
            // bottom tab.
            AnimatedContent(targetState = mediaEditorState.editorType) { currentEditorType ->
                if (currentEditorType is EditorType.Annotate) {
                    Column(
                        modifier = Modifier
                            .background(color = LocalMediaEditorPreferences.current.colors.surface)
                            .offset {
                                // The offset is read inside the lambda during layout, so each
                                // animation frame moves the panel without recomposing it; units
                                // are pixels.
                                IntOffset(
                                    x = 0,
                                    y = launchAnimation.value,
                                )
                            },
                    ) {
                        annotateTools(DisplayMode.Auto)
                        subBottomBar()
                    }
                }
                if (currentEditorType is EditorType.Crop) {
                    Column(
                        modifier = Modifier
                            .background(color = LocalMediaEditorPreferences.current.colors.surface)
                            .offset {
                                IntOffset(
                                    x = 0,
                                    y = launchAnimation.value,
                                )
                            },
                    ) {
                        cropTools()
                    }
                }
            }
            // Kept outside the animated content so the tab stays fixed while the panels above it
            // change.
            bottomTab()
        }
    }

    // cursor and add text
    TextToolsWithEditTextOverlay(mediaEditorState, annotateTools)
}
