/*
 * Arranges the media editor screen for portrait, landscape and foldable displays, and supplies the
 * tool panel and the text-editing overlay that sit on top of it. Each layout composable gets its
 * parts (action bar, canvas, tools, tabs) as slots. Once a LaunchedEffect flips a flag after the
 * first composition, each layout slides its bars in from a 100 px offset to 0. When the editor
 * preferences carry a transition, the canvas is tied to a shared-bounds enter transition.
 * MediaEditorState.editorType, toolMode and textEditMode decide which tools show, EditorToolPanel
 * turns user picks into state actions, and two helpers launch saving and tab changes in a
 * coroutine scope. Every layout ends by composing TextToolsWithEditTextOverlay, which, while text
 * is edited, hosts a field, paints its background and outline with textToolsOverlayDrawBehind, and
 * handles back and the Done button.
 */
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
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Ease
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.getValue
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import velrenex.media.editor.components.BasicTextFieldWithCursorAtEnd
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextDecoration
import velrenex.media.editor.components.CursorBlinking
import velrenex.media.editor.components.getContrastColor
import velrenex.media.editor.components.isColorNearerToBlack
import velrenex.media.editor.theme.getFontFamily
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints
import velrenex.media.editor.utils.paths.drawTextBackground

/**
 * Shows the color bar and, below it, the tool bar for the current tool mode. Callbacks are
 * remembered per state object, so a new MediaEditorState rebuilds them. hasPaletteScrolled is
 * shared by the color bar action and the highlighter rule below, so both see whether a color has
 * been picked yet.
 */
@Composable
internal fun EditorToolPanel(
    heightDp: State<Number>,
    state: MediaEditorState,
    showColorPalette: MutableState<Boolean>,
    context: Context,
    hasPaletteScrolled: MutableState<Boolean>,
    displayMode: DisplayMode
) {
    // --- Layout Calculation ---
    val isHorizontal = isLandscape() && !isFoldedTableTopMode().value // Landscape and not folded table-top

    // heightDp holds a Number, so any numeric type becomes a Float before it is wrapped in Dp; its
    // value is read during composition, so a change recomposes this panel.
    val modifier = Modifier
        .orientationAwareOffset(
            isLandscape = isHorizontal,
            // Convert Dp state value to Pixels for offset calculations
            spacing = dpToPx(Dp(heightDp.value.toFloat()))
        )

    // --- Border Visibility ---
    // Show the border unless in Text mode with no text selected.
    val show = (state.toolMode != ToolMode.Text || state.selectedTextState != null)

    // Show the color bar in Text mode while not editing text and the palette is not open.
    val showColors = state.toolMode == ToolMode.Text && !state.textEditMode && !showColorPalette.value

    // --- Color Bar ---
    ColorBar(
        selectedColor = state.color,
        showAddTextButton = showColors,
        modifier = modifier,
        displayMode = displayMode,
        enabled = show,
        onChange = remember(state) { ChangeColorAction(state = state, isColorChangedOrHighlighterClicked = hasPaletteScrolled) },
        onRGBWheelClick = remember {
            // Open the color palette
            {
                // This lambda is remembered without keys, so it keeps the showColorPalette state
                // object captured on the first composition.
                showColorPalette.value = true
            }
        },
        onAddTextClick = remember(context, state) {
            // Give haptic feedback and show the text overlay
            {
                // Rebuilt only when context or state changes, so other recompositions reuse the
                // same click handler.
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
        // The lambda receives the content's full width, so a 360 px wide bar starts at x = 360 and
        // slides to 0.
        slideInHorizontally(initialOffsetX = { it }) // Start fully off-screen right
    } else {
        slideInVertically(initialOffsetY = { it }) // Start fully off-screen bottom
    }

    // Slide out to the right in landscape, to the bottom in portrait
    val exitOrientation = isLandscape() && !isFoldedTableTopMode().value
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
            // Enter and exit run together: the incoming bar fades and slides in while the outgoing
            // one fades and slides out the same way, so a Draw to Text switch swaps the bars in
            // place.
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
            // This branch follows the animated toolMode, so during a transition the old and the
            // new bar are both composed.
            ToolMode.Text -> {
                // Get the current text style or default
                val textStyle = state.selectedTextState?.style ?: AnnotateTextStyle.default
                TextToolBar(
                    textStyleState = textStyle,
                    enabled = state.toolMode != ToolMode.Text || state.selectedTextState != null,
                    displayMode = displayMode,
                    onTextStyleChange = remember(state) { ChangeTextStyleAction(state = state) } // Handle actions like align, bold, etc.
                )
            }

            ToolMode.Draw -> {
                // Show the drawing tool bar
                ToolBar(
                    selectedTool = state.tool, // Current tool
                    selectedColor = state.color, // Current color
                    selectedShape = state.selectedShape, // Current shape tool
                    displayMode = displayMode,
                    // Handle tool selection change
                    onToolChange = remember(state) { { currentTool: ToolState ->
                        state.changeTool(currentTool.toolType) // Update tool

                        // Special case: If highlighter selected, set the third default color if the palette was not scrolled yet
                        if (currentTool.toolType == ToolType.Highlighter && !hasPaletteScrolled.value) {
                            // Only a highlighter pick made before any palette use forces the third
                            // default color; setting the flag afterwards stops later highlighter
                            // picks from overwriting a color the user chose.
                            state.changeColor(defaultColors[2])
                            hasPaletteScrolled.value = true
                        }
                    } },
                    // Tool bar button actions
                    onShapeChange = remember(state) { ChangeShapeAction(state = state) },
                    onStrokeWidthChange = remember(state) { ChangeToolStrokeWidthAction(state = state) },
                    onAlphaChange = remember(state) { ChangeToolAlphaAction(state = state) }
                )
            }
        }
    }
}

// --- Effects Helper ---

/**
 * Launches the action bar animation if it's not already active.
 */
internal fun launchActionBarAnimation(
    state: MediaEditorState,
    scope: CoroutineScope,
    isShown: MutableState<Boolean>
) {
    // The check runs on the caller's side before launching, so a second save coroutine is not
    // started while isAnimationActive is true.
    if (!state.isAnimationActive) { // Only start if not already animating
        scope.launch {
            // isShown is handed over as onSaveLoading, so the caller's UI can follow the save in
            // progress.
            saveWithLoading(onSaveLoading = isShown, mediaEditorState = state)
        }
    }
}

/**
 * Launches the sub bar tab change.
 */
internal fun launchSubBarTab(scope: CoroutineScope, state: MediaEditorState, tab: ToolMode) {
    // Runs in the given scope, so the caller returns at once and the tab change ends or is
    // cancelled with that scope.
    scope.launch {
        applyAndChangeToolMode(mediaEditorState = state, tab = tab)
    }
}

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
    // False on the first frame, so the bars start 100 px off their place; the LaunchedEffect below
    // sets it true, which starts the slide.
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
    // Holds the editor preferences, used here for the surface color and the optional enter
    // transition.
    val painter = LocalMediaEditorPreferences.current
    // Tablets get 24 dp of padding around the canvas, other devices 16 dp.
    val padding = if (isTablet()) 24.dp else 16.dp
    val transition = painter.transition
    // Runs once after the first composition; flipping the flag animates the offset from 100 to 0
    // px over 250 ms after a 100 ms delay.
    LaunchedEffect(Unit) { startAnimation.value = true }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(painter.colors.surface)
    ) {
        // The offset lambda reads the animated value during layout, so each frame moves the bar
        // without recomposing; the key is the State object, which stays the same across frames.
        val actionBarModifier = remember(moveYAnimation) {
            Modifier.offset { IntOffset(x = 0, y = -moveYAnimation.value) }
        }
        // A negative y keeps the action bar above its place, so it slides down; at value 40 it
        // sits 40 px higher.
        Box(modifier = actionBarModifier) { actionBar() }
        // zIndex -1 draws the canvas under its siblings, and weight(1f) gives it all the height
        // left after the bars and the tab.
        val canvasModifier = Modifier
            .zIndex(-1f)
            .weight(1f)
            .padding(padding)
        // Shared bounds apply only when a transition is set. The key is the same in all three
        // layouts, so whichever layout shows pairs with the same source element.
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

        // Switching between Annotate and Crop animates the panels; any other editor type shows
        // nothing in this slot.
        AnimatedContent(mediaEditorState.editorType) {
            if (it is EditorType.Annotate) {
                // A positive y pushes the panel down, so it slides up into place, opposite to the
                // action bar.
                val modifier = remember(moveYAnimation) {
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
        // The bottom tab sits outside the animated content, so it stays in place while the panels
        // switch.
        bottomTab()
    }
    // Emitted after the column, outside it, so the column's layout does not size the overlay.
    TextToolsWithEditTextOverlay(mediaEditorState, annotateTools)
}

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
    val showUi = remember { mutableStateOf(false) }
    // The delegate is read only inside the offset lambdas below, so the slide moves the panels
    // during layout on each frame.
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
    // Same 24 or 16 dp rule as the portrait layout for the padding around the canvas.
    val paddings = if (isTablet()) 24.dp else 16.dp
    // A non-null value turns on the shared-bounds enter on the canvas below.
    val withAnimation = LocalMediaEditorPreferences.current.transition
    
    LaunchedEffect(Unit) {
        showUi.value = true
    }

    // The weighted first child holds the action bar, canvas and tools; the bottom tab is placed
    // after it, at the end of the row.
    Row(
        modifier = modifier.background(colors.surface),
    ) {
        Box(modifier = Modifier.weight(1f)) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // zIndex 100 keeps the action bar drawn over the canvas while it slides; it starts
                // 100 px up and comes down into place.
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
                    // navigationBarsPadding keeps the canvas clear of the navigation bar, and
                    // weight(1f) leaves the tools their own width at the end side.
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
                    // Tools slide in from the end edge: x equals the offset, so at 100 they sit
                    // 100 px right of their place and reach it at 0.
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

    // As in the other layouts, the text overlay is composed last, after the row.
    TextToolsWithEditTextOverlay(mediaEditorState, annotateTools)
}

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
    // Screen height in dp, used to give the canvas box half of it; 800 dp yields a 400 dp box, and
    // with 16 dp padding the canvas gets 368 dp.
    val configuration = LocalConfiguration.current.screenHeightDp
    val isTablet = isTablet()
    // Starts false; the effect below sets it, so the panels slide up 100 px into place.
    var isLaunched by remember { mutableStateOf(false) }

    // Vertical offset of the tool panels, slides them up into place once launched
    val launchAnimation = animateIntAsState(
        targetValue = if (isLaunched) 0 else 100,
        animationSpec = tween(250, delayMillis = 100, easing = Ease),
        label = "launch animation",
    )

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
        // A copy of the action bar shows only in text edit mode, using AnimatedVisibility's
        // default fade and expand.
        AnimatedVisibility(visible = mediaEditorState.textEditMode) {
            actionBar()
        }
        val padding = if (isTablet) 24.dp else 16.dp

        // A non-null preferences transition turns on the shared-bounds expand on the canvas, under
        // the same key as the other layouts.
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
            modifier = Modifier
                .zIndex(-1f)
                .fillMaxWidth()
                .height(configuration.dp / 2)
                .padding(padding)
                .then(sharedImageBoundsModifier),
            contentAlignment = Alignment.TopStart,
        ) {
            canvas()
        }
        // ActionBar
        Box(
            modifier = Modifier
                .padding(top = 24.dp)
                .graphicsLayer {
                    // Alpha alone hides the bar while text is edited, so it stays measured and
                    // keeps its space under the canvas.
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
            // Inside the weighted column with Arrangement.Bottom, the tools and the bottom tab are
            // pushed to the bottom of the height left under the action bar.
            AnimatedContent(targetState = mediaEditorState.editorType) { currentEditorType ->
                if (currentEditorType is EditorType.Annotate) {
                    Column(
                        modifier = Modifier
                            .background(color = LocalMediaEditorPreferences.current.colors.surface)
                            .offset {
                                // The value is read inside the offset lambda, so the slide changes
                                // placement only and does not recompose the panel.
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
            // Placed under the animated panels in the same bottom-aligned column, so it stays
            // fixed while panels switch.
            bottomTab()
        }
    }

    // cursor and add text
    TextToolsWithEditTextOverlay(mediaEditorState, annotateTools)
}

// Overlay shown while text edit mode is on with the text tool. The layout depends on the
// screen height.
@Composable
fun TextToolsWithEditTextOverlay(
    mediaEditorState: MediaEditorState,
    annotateTools: @Composable (annotateToolsDisplayMode: DisplayMode) -> Unit,
) {
    val preferences = LocalMediaEditorPreferences.current
    val context = LocalContext.current
    // Created once and handed to the overlay content, so its text field can be focused.
    val focusRequester = remember { FocusRequester() }
    // One remembered measurer is reused by every drawBehind pass of the overlay content.
    val textMeasurer = rememberTextMeasurer()

    val keyboardController = LocalSoftwareKeyboardController.current
    val imeState = WindowInsets.ime
    val density = LocalDensity.current
    // The keyboard counts as open once its bottom inset exceeds 400 px.
    val isKeyboardOpenedCopy = imeState.getBottom(density) > 400
    val configuration = LocalConfiguration.current
    // Nothing is composed unless text edit mode is on and the tool mode is Text.
    if (mediaEditorState.textEditMode && mediaEditorState.toolMode == ToolMode.Text) {
        BackHandler(
            onBack = remember(isKeyboardOpenedCopy, keyboardController, mediaEditorState) {
                {
                    // With the keyboard up, back only hides it; a later back, once the inset is at
                    // or below 400 px, clears the text.
                    if (isKeyboardOpenedCopy) {
                        keyboardController?.hide()
                    } else {
                        mediaEditorState.clearText()
                    }
                }
            })
        // Screens taller than 600 dp get the floating overlay with the tools; shorter ones get a
        // compact row with a Done button.
        if (configuration.screenHeightDp > 600) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An empty 48 dp band at the top leaves room above the edited text.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                )
                // The translucent surface lets the canvas show through. A tap opens the keyboard
                // only when it is closed, so taps while typing do nothing here. The content is a
                // ColumnScope lambda, so it is invoked with the enclosing Column as receiver.
                ShrinkingLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(preferences.colors.surface.copy(alpha = 0.3f))
                        .padding(horizontal = 28.dp, vertical = 4.dp)
                        .pointerInput(Unit) {
                            detectTapGestures(onTap = {
                                if (!isKeyboardOpenedCopy) {
                                    keyboardController?.show()
                                }
                            })
                        },
                    content = {
                        mediaEditorState.textToolsWithEditTextOverlayContent(
                            context,
                            textMeasurer,
                            keyboardController,
                            focusRequester
                        )(this@Column)
                    },
                )
                // The tools show in horizontal form only while the keyboard is open, and
                // imePadding keeps them above it.
                if (isKeyboardOpenedCopy) {
                    annotateTools(DisplayMode.Horizontal)
                }
            }
        } else {
            // The text field takes the width left beside the Done button, and imePadding lifts the
            // row above the keyboard.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(preferences.colors.surface)
                    .padding(horizontal = 20.dp, vertical = 8.dp)
                    .imePadding(),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start
            ) {
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {

                    // Without a selected text the box stays empty and only the Done button shows.
                    mediaEditorState.selectedTextState?.let { textActive ->
                        val textFocusRequester = remember { FocusRequester() }
                        val textKeyboardController = LocalSoftwareKeyboardController.current
                        // Focus is requested once, when this part first composes; gaining focus
                        // then shows the keyboard through onFocusChanged.
                        LaunchedEffect(Unit) {
                            textFocusRequester.requestFocus()
                        }
                        // The placeholder shares the box with the field, so it shows behind the
                        // empty field.
                        if (textActive.text.isEmpty()) {
                            Text("Add Text", color = Color.White.copy(alpha = 0.5f))
                        }
                        BasicTextFieldWithCursorAtEnd(
                            value = textActive.text,
                            onValueChange = {
                                mediaEditorState.setText(it)
                            },
                            textStyle = TextStyle(color = Color.White),
                            cursorBrush = SolidColor(Color.White),
                            modifier = Modifier
                                .fillMaxSize()
                                .focusRequester(textFocusRequester)
                                .onFocusChanged {
                                    if (it.isFocused) {
                                        textKeyboardController?.show()
                                    }
                                }
                        )
                    }
                }

                // Done hides the keyboard before applying the text; both state objects key the
                // remembered lambda.
                val onClick = remember(keyboardController, mediaEditorState) {
                    {
                        keyboardController?.hide()
                        mediaEditorState.applyText()
                    }
                }

                Button(
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Gray, contentColor = Color.Black
                    ),
                    onClick = onClick,
                    content = {
                        Text(
                            text = EditorStrings.done,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 15.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    })
            }
        }
    }
}

// Content of the text tools overlay: a transparent text field for the selected text with the styled
// text drawn over it, or an "Add Text" placeholder with a blinking cursor while the text is empty.
@Composable
internal fun MediaEditorState.textToolsWithEditTextOverlayContent(
    context: Context,
    textMeasurer: TextMeasurer,
    keyboardController: SoftwareKeyboardController?,
    requester: FocusRequester
): @Composable ColumnScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        contentAlignment = Alignment.Center
    ) {
        // The content is returned as a lambda, so the caller runs it with its own ColumnScope. The
        // weighted box centers the text. Without a selected text the box is left empty.
        val textState = selectedTextState ?: return@Box
        // Runs once per appearance of this box and asks for focus, so the keyboard can open
        // through onFocusChanged.
        LaunchedEffect(Unit) {
            requestTextToolsFocus(requester)
        }

        val styleState = textState.style

        // With a filled background the text takes the contrast of the chosen color, because the
        // fill itself uses the chosen color. On Black, a near-black color turns White. Otherwise
        // the chosen color is used.
        val textColorInput = if (styleState.background == TextBackground.WithBackground) {
            getContrastColor(styleState.color)
        } else {
            if (styleState.background == TextBackground.Black && isColorNearerToBlack(styleState.color)) {
                Color.White
            } else {
                styleState.color
            }
        }

        val textAlign = styleState.align.alignment

        val fontFamily = getFontFamily(context, styleState.fontFamily.font)

        // Underline and strike-through can both be on, so they are combined into one decoration.
        val textDecoration = when {
            styleState.underline && styleState.strikeThrough -> {
                TextDecoration.combine(
                    listOf(
                        TextDecoration.Underline,
                        TextDecoration.LineThrough
                    )
                )
            }

            styleState.underline -> {
                TextDecoration.Underline
            }

            styleState.strikeThrough -> {
                TextDecoration.LineThrough
            }

            else -> {
                TextDecoration.None
            }
        }

        // Only the Shadow background adds a hard shadow, 80% black and 1 dp down and right;
        // blurRadius 0 keeps its edge sharp.
        val textShadow = if (styleState.background == TextBackground.Shadow) {
            Shadow(
                color = Color.Black.copy(alpha = 0.8f),
                offset = Offset(1.dp.dpToPx(), 1.dp.dpToPx()),
                blurRadius = 0f
            )
        } else {
            null
        }

        // The font size is fixed at 21 sp; weight, style, family, decoration, shadow and alignment
        // follow the annotation style.
        val textStyle = TextStyle(
            color = textColorInput,
            fontSize = 21.sp,
            fontWeight = if (styleState.bold) FontWeight.Bold else FontWeight.Normal,
            fontStyle = if (styleState.italic) FontStyle.Italic else FontStyle.Normal,
            fontFamily = fontFamily,
            textDecoration = textDecoration,
            shadow = textShadow,
            textAlign = textAlign,
        )

        // The field takes input and shows the cursor but paints its glyphs transparent. The
        // visible text is the Text drawn after it in the same Box, and drawBehind paints the
        // background and outline behind both. IntrinsicSize.Min sizes the field to its content, so
        // the outline follows the text.
        BasicTextFieldWithCursorAtEnd(
            value = textState.text,
            onValueChange = {
                setText(it)
            },
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .focusRequester(requester)
                .onFocusChanged {
                    if (it.isFocused) {
                        keyboardController?.show()
                    }
                }
                .drawBehind {
                    textToolsOverlayDrawBehind(
                        textMeasurer,
                        textState,
                        textStyle,
                        styleState,
                        this,
                    )
                },
            textStyle = textStyle.copy(
                color = Color.Transparent
            ),
            cursorBrush = SolidColor(textStyle.color)
        )

        // Empty text gets its own outline, placeholder and blinking cursor here, because the
        // drawBehind pass draws nothing for empty text.
        if (textState.text.isEmpty()) {
            Box(
                modifier = Modifier.drawBehind {
                    // The outline grows by textPadding and shifts back by half, so it is centered
                    // on the placeholder; a 120x30 px box with textPadding 16x8 gives a 136x38
                    // rect at (-8, -4).
                    val rect = Size(
                        size.width + textPadding.width,
                        size.height + textPadding.height
                    )
                    drawRoundRect(
                        color = Color.White,
                        topLeft = Offset(-textPadding.width / 2f, -textPadding.height / 2f),
                        size = rect,
                        cornerRadius = CornerRadius(6.dp.toPx()),
                        style = Stroke(
                            width = 1.dp.toPx(),
                            cap = StrokeCap.Round,
                            join = StrokeJoin.Round
                        ),
                    )
                }
            ) {
                Text(
                    "Add Text",
                    style = textStyle.copy(
                        color = Color.White.copy(alpha = 0.5f),
                        fontSize = 21.sp
                    )
                )
                // The cursor uses the text color, matching the field's cursorBrush.
                CursorBlinking(
                    cursorColor = textStyle.color,
                    modifier = Modifier
                        .offset(y = 2.dp)
                        .height(26.dp)
                )
            }
        } else {
            // Drawn with the same style the field uses, at a fixed 21 sp.
            Text(
                text = textState.text,
                modifier = Modifier,
                fontSize = 21.sp,
                style = textStyle
            )
        }
    }
}

/**
 * Stacks all children at the top-left corner and sizes itself to the widest and the tallest child.
 * Minimum constraints are dropped before measuring, so children may be smaller than the space
 * offered; children of 100x40 and 60x80 px give a 100x80 layout. With no children it takes the
 * incoming minimum size.
 */
@Composable
fun ShrinkingLayout(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = remember {
            // The policy captures nothing from this call, so it is remembered once without keys.
            MeasurePolicy { measurables, constraints ->
                val placeables = measurables.map {
                    it.measure(constraints.copy(minWidth = 0, minHeight = 0))
                }
                val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
                val height = placeables.maxOfOrNull { it.height } ?: constraints.minHeight
                layout(width, height) {
                    placeables.forEach { it.place(0, 0) }
                }
            }
        }
    )
}

// Draws the text background and a rounded white outline behind the edited text.
internal fun textToolsOverlayDrawBehind(
    textMeasurer: TextMeasurer,
    textState: TextState,
    textStyle: TextStyle,
    textAnnotationStyle: AnnotateTextStyle,
    scope: DrawScope
) {
    // Measures the text with the field's style and the draw area's width as its maximum, so lines
    // wrap at the field's width.
    val result = textMeasurer.measure(
        text = textState.text,
        style = textStyle,
        constraints = Constraints(maxWidth = scope.size.width.toInt())
    )
    // Half of textPadding.height is turned from pixels into dp for drawTextBackground; textPadding
    // is used as pixels in the offsets below.
    val padding: Dp = with(scope) { (textPadding.height / 2).toDp() }
    // Nothing is drawn for empty text; the placeholder draws its own outline.
    if (textState.text.isNotEmpty()) {
        scope.drawTextBackground(
            result,
            when (textAnnotationStyle.background) {
                TextBackground.WithBackground -> textAnnotationStyle.color
                TextBackground.Black -> Color.Black
                else -> Color.Unspecified
            },
            padding = padding
        )
        // Same outline geometry as the placeholder: the area grows by textPadding and is centered
        // by shifting half of it up and to the left.
        val width = scope.size.width + textPadding.width
        val height = scope.size.height + textPadding.height
        val topLeft = Offset(-textPadding.width / 2, -textPadding.height / 2)
        val strokeWidth = Stroke(
            width = with(scope) { 1.dp.toPx() },
            cap = StrokeCap.Round,
            join = StrokeJoin.Round
        )
        scope.drawRoundRect(
            Color.White,
            topLeft,
            Size(width, height),
            CornerRadius(with(scope) { 6.dp.toPx() }),
            style = strokeWidth
        )
    }
}
