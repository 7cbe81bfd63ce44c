package velrenex.media.editor

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Ease
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import velrenex.media.editor.utils.DisplayMode

/**
 * The landscape arrangement of the editor, with its action bar, tool panels,
 * bottom tab and canvas.
 */
@Composable
fun LandscapeLayout(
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
    // Starts false and is only set true after the first composition, so the offset animates from
    // 100 to 0 instead of starting at 0.
    val showUi = remember { mutableStateOf(false) }
    // Offset in pixels: 100 when hidden, 0 when shown. It moves after a 100 ms delay over 250 ms,
    // so the entrance ends about 350 ms after launch.
    val animatedOffset by animateIntAsState(
        targetValue = if (showUi.value) 0 else 100,
        label = "launch animation",
        animationSpec = tween(
            durationMillis = 250,
            delayMillis = 100,
            easing = Ease
        )
    )

    val colors = LocalMediaEditorPreferences.current.colors
    val paddings = if (isTablet()) 24.dp else 16.dp
    val withAnimation = LocalMediaEditorPreferences.current.transition
    
    // Runs once, on entering composition. Flipping the flag here is what starts the slide-in.
    LaunchedEffect(Unit) {
        showUi.value = true
    }

    Row(
        modifier = modifier.background(colors.surface),
    ) {
        Box(modifier = Modifier.weight(1f)) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The high zIndex draws the action bar over the canvas and panels while it slides
                // down from -100 px.
                Box(
                    modifier = Modifier
                        .zIndex(100f)
                        .offset { IntOffset(x = 0, y = -animatedOffset) }
                ) {
                    actionBar()
                }

                Row(
                    modifier = Modifier,
                ) {
                    Box(
                        modifier = Modifier
                            .navigationBarsPadding()
                            .fillMaxSize()
                            .weight(1f),
                        contentAlignment = Alignment.BottomEnd
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(paddings)
                                .then(
                                    if (withAnimation != null) Modifier.then(
                                        with(sharedTransitionScope) {
                                            // Applied only when a transition preference is set.
                                            // The content is matched with any element in the same
                                            // SharedTransitionScope that uses the key
                                            // "editorEnterTransition", and it expands from the
                                            // top-start corner over 500 ms.
                                            Modifier.sharedBounds(
                                                sharedTransitionScope.rememberSharedContentState("editorEnterTransition"),
                                                animatedVisibilityScope,
                                                enter = expandIn(
                                                    animationSpec = tween(
                                                        durationMillis = 500,
                                                        easing = Ease
                                                    ),
                                                    expandFrom = Alignment.TopStart
                                                )
                                            )
                                        }) else Modifier
                                )
                        ) {
                            canvas()
                        }
                    }
                    // Tool panels swap when editorType changes. Any other editor type shows no
                    // panel. Both panels slide in from the right by the same launch offset as the
                    // action bar.
                    AnimatedContent(targetState = mediaEditorState.editorType) { editorType ->
                        if (editorType is EditorType.Annotate) Row(
                            modifier = Modifier
                                .background(colors.surface)
                                .offset { IntOffset(x = animatedOffset, y = 0) }
                        ) {
                            annotateTools.invoke(DisplayMode.Auto)
                            subBottomBar()
                        }
                        if (editorType is EditorType.Crop)
                            Row(modifier = Modifier.background(colors.surface).offset { IntOffset(x = animatedOffset, y = 0) }) {
                                cropTools.invoke()
                            }
                    }
                }
            }
        }

        bottomTab()
    }

    // Emitted after the Row as its sibling, not inside it.
    TextToolsWithEditTextOverlay(mediaEditorState, annotateTools)
}
