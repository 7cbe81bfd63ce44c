/*
 * Shows a modal bottom sheet over a dimmed full-screen backdrop and animates its height, in dp,
 * through a single Animatable. The sheet rises to sheetPeekHeight on entry and again whenever that
 * value changes. Dragging the pill row moves the height directly, and releasing it either springs
 * the sheet back or dismisses it. The back press, a tap on the backdrop and a dismissing release
 * all go through hideBottomSheet. That function closes the keyboard first if it is showing;
 * otherwise it collapses the sheet and then calls onDismiss.
 */
package velrenex.media.editor.components.bottomsheet

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Ease
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.utils.ktx.toDp

import kotlin.ranges.coerceIn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * sheetPeekHeight is read as a dp count: it becomes the Animatable target, and the Animatable
 * value is drawn as dp.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun BottomSheet(
    sheetPeekHeight: Int,
    foldAware: Boolean,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    sheetContent: @Composable () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val currentConfiguration = LocalConfiguration.current
    val density = LocalDensity.current

    // Whether the screen is in landscape orientation
    val isLandscape =
        currentConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Whether the screen width is less than 600dp (medium breakpoint)
    // it excludes screens in landscape orientation or on a foldable device (unfolded)
    val isNarrowWidth = currentConfiguration.screenWidthDp < 600 && !isLandscape && !foldAware

    // Example: a 400dp-wide portrait screen with foldAware false gets a 640dp cap, which is wider
    // than the screen, so fillMaxWidth spans all 400dp. An 800dp landscape screen gets a 360dp
    // sheet centered by the Column.
    val bottomSheetMaxWidth = if (isNarrowWidth) 640.dp else 360.dp

    // Bottom sheet params
    val colors = LocalMediaEditorPreferences.current.colors
    // Read on every recomposition and passed by value into each hide call, so a hide call acts on
    // the keyboard state of the latest composition.
    val isImeVisible = WindowInsets.isImeVisible
    val keyboardController = LocalSoftwareKeyboardController.current
    // Holds the sheet body height in dp, excluding the 20dp pill row that is always added on top.
    // A value of -20 therefore makes the whole sheet 0dp tall, and a value of 0 leaves only the
    // pill showing.
    val sheetHeight = remember { Animatable(0f) }
    val sheetShapeRadius = 24.dp

    // Keyed on sheetPeekHeight, so it runs on first composition and again whenever the peek value
    // changes. A peek of 0 or less animates to -20, which hides the sheet entirely.
    LaunchedEffect(sheetPeekHeight) {
        sheetHeight.animateTo(
            targetValue = if (sheetPeekHeight > 0) sheetPeekHeight.toFloat() else -20f,
            animationSpec = tween(
                durationMillis = 250,
                easing = Ease
            )
        )
    }

    // The two sources are kept separate, and both clickables pass indication null, so no ripple is
    // drawn on either surface.
    val backdropInteractionSource = remember { MutableInteractionSource() }
    val sheetInteractionSource = remember { MutableInteractionSource() }

    // Sheet height drag state
    val dragState = rememberDraggableState {
        // The drag delta arrives in pixels and is positive when moving downward. It is converted
        // to dp and subtracted, so a downward drag shrinks the sheet. Example: at density 3, a
        // 30px drag from height 300 snaps to 290. The result is clamped to 0..sheetPeekHeight, so
        // dragging can never raise the sheet above its peek.
        coroutineScope.launch {
            sheetHeight.snapTo(
                targetValue = (sheetHeight.value - it.toDp(density).value)
                    .coerceIn(0f, sheetPeekHeight.toFloat())
            )
        }
    }

    // Bottom sheet rounded shape
    val bottomSheetShape = RoundedCornerShape(
        topStart = sheetShapeRadius,
        topEnd = sheetShapeRadius
    )

    // Intercepts the system back press while the sheet is in composition, routing it to the same
    // hide logic as a backdrop tap.
    BackHandler {
        hideBottomSheet(
            isKeyboardOpened = isImeVisible,
            coroutineScope = coroutineScope,
            keyboardController = keyboardController,
            sheetHeight = sheetHeight,
            onDismiss = onDismiss
        )
    }

    // The zIndex makes the sheet and backdrop draw above sibling content in the parent layout.
    Box(
        modifier
            .fillMaxSize()
            .zIndex(200f),
        contentAlignment = Alignment.TopStart
    ) {
        // Backdrop
        Box(
            Modifier
                .fillMaxSize()
                .background(color = Color.Black.copy(alpha = 0.5f))
                .clickable(
                    interactionSource = backdropInteractionSource,
                    indication = null,
                    enabled = true,
                    onClick = {
                        hideBottomSheet(
                            isKeyboardOpened = isImeVisible,
                            coroutineScope = coroutineScope,
                            keyboardController = keyboardController,
                            sheetHeight = sheetHeight,
                            onDismiss = onDismiss
                        )
                    }
                )
        )

        // imePadding lifts the sheet above the on-screen keyboard while the backdrop stays full
        // screen behind it.
        Column(
            Modifier
                .imePadding()
                .fillMaxSize()
                .zIndex(200f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Takes all the leftover vertical space, which pins the sheet to the bottom edge.
            Spacer(Modifier.weight(1f))

            // Bottom sheet
            Box(
                Modifier
                    .widthIn(max = bottomSheetMaxWidth, min = 0.dp)
                    .fillMaxWidth()
                    .height(sheetHeight.value.dp + 20.dp)
                    .clip(bottomSheetShape)
                    .background(
                        color = colors.surfaceContainer,
                        shape = bottomSheetShape
                    )
                    .clickable(
                        interactionSource = sheetInteractionSource,
                        indication = null,
                        enabled = false,
                        onClick = { /* no-op */ }
                    )
            ) {

                // The pill row sits above the caller's content inside the clipped box. Content
                // taller than the current height is cut off by the clip.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Pill shape (draggable)
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(20.dp)
                            .draggable(
                                state = dragState,
                                orientation = Orientation.Vertical,
                                startDragImmediately = false,
                                onDragStopped = {
                                    if (sheetHeight.value < (sheetPeekHeight / 2).toFloat() || it > 500f) {
                                        // Reached when the height is released below half the peek,
                                        // or when the release velocity exceeds 500 downward.
                                        // Example: with a peek of 400, a release at 190 hides the
                                        // sheet. A slow release at 250 goes to the else branch
                                        // instead.
                                        hideBottomSheet(
                                            isKeyboardOpened = isImeVisible,
                                            coroutineScope = coroutineScope,
                                            keyboardController = keyboardController,
                                            sheetHeight = sheetHeight,
                                            onDismiss = onDismiss
                                        )
                                    } else {
                                        // Springs the sheet back to its full peek height over
                                        // 250ms, using the same easing as the opening animation.
                                        coroutineScope.launch {
                                            sheetHeight.animateTo(
                                                targetValue = sheetPeekHeight.toFloat(),
                                                animationSpec = tween(
                                                    durationMillis = 250,
                                                    easing = Ease
                                                )
                                            )
                                        }
                                    }
                                }
                            ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The visual handle is 32 by 4dp. The drag gesture, however, covers the
                        // whole 20dp-tall, full-width row around it.
                        Box(
                            Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .size(32.dp, 4.dp)
                                .background(
                                    color = colors.outlineVariant,
                                    shape = RoundedCornerShape(4.dp)
                                )
                        )
                    }

                    // Content
                    sheetContent()
                }
            }
        }
    }
}

/**
 * Every dismissal path funnels through here, so the keyboard rule and the closing animation stay
 * the same for all of them.
 */
private fun hideBottomSheet(
    isKeyboardOpened: Boolean,
    coroutineScope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    sheetHeight: Animatable<Float, AnimationVector1D>,
    onDismiss: () -> Unit,
) {
    // While the keyboard is open, the first dismiss action only closes the keyboard and leaves the
    // sheet in place. A second action, made after the recomposition that sees the keyboard gone,
    // collapses the sheet.
    if (!isKeyboardOpened) {
        coroutineScope
            .launch {
                // Targets -20 so that the height plus the 20dp pill row reaches zero. This runs
                // slightly longer than the 250ms opening animation.
                sheetHeight.animateTo(
                    targetValue = -20f,
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = Ease
                    )
                )
            }.invokeOnCompletion {
                // invokeOnCompletion runs whether the job finishes or is cancelled. For example, a
                // drag's snapTo cancels a running animateTo, and onDismiss is still called in that
                // case.
                onDismiss()
            }
    } else {
        // If no controller is available, this call does nothing and the sheet stays open.
        keyboardController?.hide()
    }
}
