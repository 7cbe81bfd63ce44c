package velrenex.media.editor

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Ease
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import velrenex.media.editor.utils.DisplayMode

// Builds the portrait editor screen: the action bar, the canvas,
// the animated annotate and crop tools, and the bottom tab, plus the launch slide.
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun PortraitLayout(
    mediaEditorState: MediaEditorState,
    animatedVisibilityScope: AnimatedVisibilityScope,
    sharedTransitionScope: SharedTransitionScope,
    modifier: Modifier = Modifier,
    actionBar: @Composable () -> Unit,
    annotateTools: @Composable (DisplayMode) -> Unit,
    cropTools: @Composable () -> Unit,
    bottomTab: @Composable () -> Unit,
    subBottomBar: @Composable () -> Unit,
    canvas: @Composable () -> Unit,
) {
    val startAnimation = remember { mutableStateOf(false) }
    // Vertical slide distance in pixels, animated to 0 once the screen has launched
    val moveYAnimation = animateIntAsState(
        targetValue = if (startAnimation.value) 0 else 100,
        animationSpec = tween(
            durationMillis = 250,
            easing = Ease,
            delayMillis = 100
        ),
        label = "launch animation"
    )
    val painter = LocalMediaEditorPreferences.current
    val padding = if (isTablet()) 24.dp else 16.dp
    val transition = painter.transition
    // Runs once after the first composition, so the first frame is drawn 100 px out of place
    // before the slide to 0 starts.
    LaunchedEffect(Unit) { startAnimation.value = true }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(painter.colors.surface)
    ) {
        val actionBarModifier = remember(moveYAnimation) {
            // The offset lambda reads the animated value during layout, so the slide moves the bar
            // without recomposing; the negative y makes the action bar enter from above.
            Modifier.offset { IntOffset(x = 0, y = -moveYAnimation.value) }
        }
        Box(modifier = actionBarModifier) { actionBar() }
        // zIndex(-1f) draws the canvas beneath its siblings, so the sliding bars and panels are
        // never covered by it; weight(1f) gives it all the height they leave.
        val canvasModifier = Modifier
            .zIndex(-1f)
            .weight(1f)
            .padding(padding)
        // The shared-bounds enter and exit apply only when the preferences provide a transition;
        // otherwise the canvas gets no extra modifier.
        val transitionModifier = transition?.let {
            with(sharedTransitionScope) {
                Modifier.sharedBounds(
                    sharedContentState = rememberSharedContentState(key = "editorEnterTransition"),
                    animatedVisibilityScope = animatedVisibilityScope,
                    enter = expandIn(
                        animationSpec = tween(durationMillis = 500, easing = Ease),
                        expandFrom = Alignment.TopStart
                    ),
                    exit = fadeOut()
                )
            }
        } ?: Modifier
        Box(modifier = canvasModifier.then(transitionModifier)) {
            canvas()
        }

        // Editor types other than Annotate and Crop show no tool panel here.
        AnimatedContent(mediaEditorState.editorType) {
            if (it is EditorType.Annotate) {
                val modifier = remember(moveYAnimation) {
                    // A positive y makes the tool panel rise from below, mirroring the action bar.
                    Modifier.offset { IntOffset(x = 0, y = moveYAnimation.value) }
                }
                Column(
                    Modifier
                        .background(painter.colors.surface)
                        .then(modifier)
                ) {
                    annotateTools(DisplayMode.Auto)
                    subBottomBar()
                }
            }
            if (it is EditorType.Crop) {
                val modifier = remember(moveYAnimation) {
                    Modifier.offset { IntOffset(x = 0, y = moveYAnimation.value) }
                }
                Column(
                    Modifier
                        .background(painter.colors.surface)
                        .then(modifier)
                ) {
                    cropTools()
                }
            }
        }
        bottomTab()
    }
    // Placed after the Column so the overlay is drawn on top of the whole layout.
    TextToolsWithEditTextOverlay(mediaEditorState, annotateTools)
}
