/*
 * Builds the editor's flip and rotate toolbar in Compose. ImageTransformBar picks a column or a
 * row and places TransformButtons inside it. TransformButtons keeps its own flip and rotation
 * state, which advances on each click after the caller's callback runs, and passes that state to
 * FlipIcon and RotateIcon. Those two animate their drawables toward the new state over 500 ms.
 * IconButton wraps the Material icon button in a 48 dp circle that tints while pressed. The icon
 * state lives only in this composition and is not read back from the image.
 */
package velrenex.media.editor.components

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.R
import velrenex.media.editor.isFoldedTableTopMode
import velrenex.media.editor.isLandscape
import velrenex.media.editor.utils.DisplayMode
import velrenex.media.editor.utils.performClickHapticFeedback

@Composable
fun ImageTransformBar(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    displayMode: DisplayMode = DisplayMode.Auto,
    onFlip: () -> Unit,
    onRotate: () -> Unit
) {
    // Auto is vertical only in landscape outside folded tabletop mode. A phone in landscape gets a
    // 48 dp wide column, while a tabletop fold or any portrait screen gets a 48 dp tall row.
    val vertical = when (displayMode) {
        DisplayMode.Vertical -> true
        DisplayMode.Horizontal -> false
        DisplayMode.Auto -> isLandscape() && !isFoldedTableTopMode().value
    }

    if (vertical) {
        Column(
            modifier = modifier.fillMaxHeight().width(48.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each branch is its own call site, so the remembered icon state in TransformButtons
            // does not carry over when the layout switches between column and row.
            TransformButtons(enabled, onFlip, onRotate)
        }
    } else {
        Row(
            modifier = modifier.fillMaxWidth().height(48.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TransformButtons(enabled, onFlip, onRotate)
        }
    }
}

@Composable
fun TransformButtons(
    enabled: Boolean,
    onFlip: () -> Unit,
    onRotate: () -> Unit
) {
    val context = LocalContext.current

    // Starts true, which FlipIcon maps to 0 degrees, so the first click animates the base to -180
    // and the next click brings it back.
    var flipState by remember { mutableStateOf(true) }
    // Accumulates without wrapping. After four clicks it is 360, not 0, so the animation keeps
    // turning the same way instead of spinning back through 270 degrees.
    var rotateState by remember { mutableFloatStateOf(0f) }

    IconButton(
        enabled = enabled,
        tooltipValue = stringResource(R.string.media_editor_flip),
        onClick = remember(onFlip, context) {
            {
                // The flip handler does haptic feedback, then the callback, then the toggle. The
                // rotate handler below calls onRotate before the haptic feedback.
                performClickHapticFeedback(context)
                onFlip()
                flipState = !flipState
            }
        }
    ) {
        FlipIcon(flip = flipState)
    }

    Spacer(Modifier.width(12.dp))

    IconButton(
        enabled = enabled,
        tooltipValue = stringResource(R.string.media_editor_rotate),
        onClick = remember(context, onRotate) { {
            onRotate()
            performClickHapticFeedback(context)
            // Each click adds a quarter turn, so the icon's target goes 0, 90, 180 and onward.
            rotateState += 90f
        } }
    ) {
        RotateIcon(rotate = rotateState)
    }
}

@Composable
fun IconButton(
    enabled: Boolean,
    tooltipValue: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    val colors = LocalMediaEditorPreferences.current.colors
    // One interaction source is shared with the inner Material button, so presses handled there
    // drive the outer circle's tint.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // While pressed, the background is onPrimary at 20 percent alpha; otherwise it is transparent.
    val backgroundColor = if (isPressed) colors.onPrimary.copy(alpha = .2f) else Color.Transparent

    Box(
        modifier = modifier
            .size(48.dp)
            .clip(CircleShape)
            .aspectRatio(1f)
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        Tooltip(tooltipValue) {
            // Fully qualified to reach Material's IconButton, since this file declares its own
            // IconButton with the same name.
            androidx.compose.material3.IconButton(
                onClick = onClick,
                enabled = enabled,
                interactionSource = interactionSource
            ) {
                content()
            }
        }
    }
}

@Composable
fun FlipIcon(flip: Boolean = false) {

    // A true flip targets 0 and a false flip targets -180. Turning about the Y axis mirrors only
    // the base drawable, while the arrow drawn first stays fixed.
    val rotationY by animateFloatAsState(
        targetValue = if (flip) 0f else -180f,
        animationSpec = tween(500, easing = EaseInOut),
        label = "rotationY"
    )
    val colors = LocalMediaEditorPreferences.current.colors

    Box(
        contentAlignment = Alignment.TopStart,

        ) {
        Icon(
            painter = painterResource(R.drawable.media_editor_flip_arrow),
            contentDescription = null,
            tint = colors.onPrimary
        )
        Icon(
            painter = painterResource(R.drawable.media_editor_flip_base),
            contentDescription = null,
            modifier = Modifier.graphicsLayer {
                this.rotationY = rotationY
            },
            tint = colors.onPrimary
        )

    }
}

@Composable
fun RotateIcon(rotate: Float = 0f) {

    // Eases from the previous target to the new one. For example, going from 90 to 180 turns the
    // square a quarter turn over 500 ms.
    val rotationZ by animateFloatAsState(
        targetValue = rotate,
        animationSpec = tween(500, easing = EaseInOut),
        label = "rotationY"
    )
    val colors = LocalMediaEditorPreferences.current.colors

    Box(
        modifier = Modifier.size(24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The arrow is padded 2 dp at the end and bottom, and the square 4 dp at the start and
        // top, so the two overlap within the 24 dp box as one glyph.
        Icon(
            painter = painterResource(R.drawable.media_editor_rotate_arrow),
            contentDescription = null,
            modifier = Modifier.padding(end = 2.dp, bottom = 2.dp),
            tint = colors.onPrimary
        )
        Icon(
            painter = painterResource(R.drawable.media_editor_rotate_square),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 4.dp, top = 4.dp)
                .graphicsLayer { this.rotationZ = rotationZ },
            tint = colors.onPrimary
        )
    }
}
