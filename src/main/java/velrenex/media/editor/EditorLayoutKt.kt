/*
 * Builds the image editor screen around one shared editor state and picks a foldable, portrait or
 * landscape arrangement from the current configuration. Each UI block (top bar, transform tools,
 * tool panel, annotate bar, bottom tabs, canvas) is remembered once as movable content, so when
 * the arrangement changes the same composition and its internal state are moved into the new
 * layout instead of being rebuilt. Plain mutable flags for the expanded action bar, the color
 * sheet and color changes are shared between those blocks and the color picker sheet. The helpers
 * at the end read the configuration and expose a table-top fold posture that is collected only
 * while the lifecycle is resumed.
 */
package velrenex.media.editor

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import velrenex.media.editor.components.AnnotateToolBar
import velrenex.media.editor.components.AspectRatioBar
import velrenex.media.editor.components.BottomTab
import velrenex.media.editor.components.ImageTransformBar
import velrenex.media.editor.components.MediaEditorCanvas
import velrenex.media.editor.components.TopActionBar
import velrenex.media.editor.components.bottomsheet.ColorPickerBottomSheet
import velrenex.media.editor.utils.CacheManager
import velrenex.media.editor.utils.DisplayMode
import java.io.File
import kotlinx.coroutines.launch
import android.content.res.Configuration
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

// ---------------------------------------------------------------------------
// EditorLayout
// ---------------------------------------------------------------------------

/**
 * Изначальный Layout редактора изображения.
 *
 * Управляет всей логикой макета на основе текущей ориентации устройства и привязывает
 * инструменты пользовательского интерфейса и холста, связанные с обработкой изображений.
 *
 * @param editorTypes Список доступных инструментов редактирования.
 * @param bitmap Исходное изображение.
 * @param modifier Modifier для составного компонента.
 * @param file Исходный файл.
 * @param onSave Обратный вызов для сохранения отредактированного изображения.
 * @param onDiscard Обратный вызов для отмены редактирования.
 */
@Composable
fun EditorLayout(
    editorTypes: List<EditorType>,
    bitmap: Bitmap,
    animatedVisibilityScope: AnimatedVisibilityScope,
    sharedTransitionScope: SharedTransitionScope,
    modifier: Modifier = Modifier,
    file: File? = null,
    onSave: (Bitmap) -> Unit,
    onDiscard: () -> Unit
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val scope = rememberCoroutineScope()
    // editorTypes must not be empty, because first() throws NoSuchElementException on an empty
    // list; its first entry becomes the initial editor type.
    val state = rememberMediaEditorState(editorTypes.first())
    // Создаем экземпляр кеш менеджера.
    val cacheManager = remember { CacheManager(context) }
    // Флаг для раскрытия нижней панели с кнопками инструментов.
    val isActionBarExpanded = remember { mutableStateOf(false) }
    // Флаг открытия нижней панели выбора цвета.
    val showBottomSheet = remember { mutableStateOf(false) }
    // Флаг для определения изменения цвета или выбора маркера.
    val isColorChangedOrHighlighterClicked = remember { mutableStateOf(false) }
    // Получение размытия экрана.
    val screenBlurRadius = if (
        (state.tool.toolType == ToolType.Blur || state.tool.toolType == ToolType.Eraser) &&
        state.toolMode == ToolMode.Draw
    ) 50f else 0f
    // Эффект анимации потускнения экрана.
    val screenBlurRadiusAnimate = animateFloatAsState(
        targetValue = screenBlurRadius,
        animationSpec = tween(280, easing = EaseOut)
    )

    // Сохраняет файл в кэш.
    LaunchedEffect(Unit) {
        // Runs once when the editor enters composition, and caches nothing when file is null. The
        // save runs as a child of the effect's coroutine, so it is cancelled if the editor leaves
        // composition before it finishes.
        file?.let { launch { saveOriginalBitmap(it, cacheManager) } }
    }

    // Закрытие bottomSheet при смене ориентации и активном текстовом реджиме.
    LaunchedEffect(configuration) {
        // The key is the configuration, so this runs on first composition and again after every
        // rotation or other configuration change. The sheet is closed only when both text editing
        // and the sheet are active; in any other mode it stays open.
        if (state.textEditMode && showBottomSheet.value) {
            showBottomSheet.value = false
        }
    }

    // Верхняя панель редактирования изображения.
    val topBar = remember {
        // State properties are read inside the movable content, so only this block recomposes when
        // undo, redo or mode flags change, wherever it is currently placed.
        movableContentOf {
            val isUndoEnabled = state.isUndoEnabled
            val isRedoEnabled = state.isRedoEnabled
            val isResetEnabled = state.isResetEnabled
            // The expanded action bar flag is what reaches the bar as isSaving; onSave below is
            // what expands it, through launchActionBarAnimation.
            val isApplyAllowed = isActionBarExpanded.value
            val isShapeSwitchEnabled = state.shapesVisible || state.textEditMode

            // A fill type is passed only while shapes are visible; in text editing it is null even
            // though the apply bar is shown.
            val fillType = if (state.shapesVisible) state.shapeFillType else null
            TopActionBar(
                undoEnabled = isUndoEnabled,
                redoEnabled = isRedoEnabled,
                resetEnabled = isResetEnabled,
                isSaving = isApplyAllowed,
                showUndoRedo = state.toolMode != ToolMode.Text,
                showApplyActionBar = isShapeSwitchEnabled,
                selectedFillType = fillType,
                onUndo = remember(state) { { state.undo() } },
                onRedo = remember(state) { { state.redo() } },
                onReset = remember(state) { { state.reset() } },
                onDiscard = remember(state) { DiscardAction(state) },
                onSave = remember(state, scope) {
                    { launchActionBarAnimation(state, scope, isActionBarExpanded) }
                },
                onClear = remember(state) {
                    {
                        // Shapes take priority: if shapes are visible and text editing is also on,
                        // only the shape is cleared. The same order applies to onDone below.
                        if (state.shapesVisible) {
                            state.clearShape()
                        } else if (state.textEditMode) {
                            state.clearText()
                        }
                    }
                },
                onDone = remember(state) {
                    {
                        if (state.shapesVisible) {
                            state.applyShape()
                        } else if (state.textEditMode) {
                            state.applyText()
                        }
                    }
                },
                onFillTypeChange = remember(state) { ChangeShapeFillTypeAction(state) }
            )
        }
    }

    // Панель с кнопками поворота, отражения и соотношения сторон.
    val cropTools: @Composable () -> Unit = remember {
        movableContentOf {
            // Both the transform bar and the aspect ratio bar are disabled while an animation
            // runs.
            val enabled = state.isAnimationActive.not()
            ImageTransformBar(
                enabled = enabled,
                onFlip = remember(state) { FlipAction(state) },
                onRotate = remember(state) { RotateAction(state) }
            )

            val crop = editorTypes.firstOrNull { it is EditorType.Crop }
            // The first Crop editor type is used. The aspect ratio bar appears only if that
            // type offers more than one ratio.
            if (crop is EditorType.Crop && crop.aspectRatios.size > 1) {
                AspectRatioBar(
                    enabled = state.isAnimationActive.not(),
                    aspectRatioList = crop.aspectRatios,
                    selectedAspectRatio = state.selectedAspectRatio,
                    onAspectRatioChange = remember(state) { ChangeAspectRatioAction(state) }
                )
            }
        }
    }

    // Блок отображения выбранного типа редактора.
    val content: @Composable (DisplayMode) -> Unit = remember {
        // DisplayMode is a parameter rather than a capture, so each layout can pass its own mode
        // while the same EditorToolPanel instance moves between them. The blur radius goes in as a
        // State and is read there, so its animation frames do not recompose this function.
        movableContentOf { displayMode: DisplayMode ->
            EditorToolPanel(screenBlurRadiusAnimate, state, showBottomSheet, context, isColorChangedOrHighlighterClicked, displayMode)
        }
    }

    // Панель инструментов аннотации.
    val annotateToolBar = remember {
        movableContentOf {
            // Outside the Annotate editor type, every ToolMode entry is offered. A mode change is
            // handed to launchSubBarTab in the remembered coroutine scope.
            AnnotateToolBar(
                selectedToolMode = state.toolMode,
                toolModes = (state.editorType as? EditorType.Annotate)?.modes ?: ToolMode.entries,
                onChange = remember(scope, state) { { launchSubBarTab(scope, state, it) } }
            )
        }
    }

    // Нижняя панель для от кнопками переключения инструментов.
    val bottomTab = remember {
        movableContentOf {
            // With a single editor type no tab bar is drawn, and the block emits nothing.
            if (editorTypes.size > 1) {
                BottomTab(
                    selectedEditorType = state.editorType,
                    editorTypes = editorTypes,
                    onChange = remember(state) { ChangeEditorAction(state) }
                )
            }
        }
    }

    // Канвас отображения изображения.
    val canvas = remember {
        movableContentOf {
            MediaEditorCanvas(state, bitmap, canvasSize = null, onSave = onSave, onDiscard = onDiscard)
        }
    }

    // The empty tap detector handles taps that reach the root, so they are not passed on to what
    // lies under the editor. The insets padding keeps every layout clear of the system bars.
    Box(
        modifier = modifier
            .navigationBarsPadding()
            .statusBarsPadding()
            .clipToBounds()
            .pointerInput(Unit) { detectTapGestures { } },
        contentAlignment = Alignment.TopStart
    ) {
        // Because && short-circuits, isFoldedTableTopMode is composed only in landscape; rotating
        // to portrait drops its state and its collection. For example, a half-open device held in
        // portrait gets PortraitLayout.
        val isFolded = isLandscape() && isFoldedTableTopMode().value
        when {
            isFolded -> {
                FoldableLayout(
                    mediaEditorState = state,
                    showBottomSheet = remember { { showBottomSheet.value = true } },
                    actionBar = topBar,
                    annotateTools = content,
                    cropTools = cropTools,
                    bottomTab = bottomTab,
                    subBottomBar = annotateToolBar,
                    canvas = canvas,
                    animatedVisibilityScope = animatedVisibilityScope,
                    sharedTransitionScope = sharedTransitionScope
                )
            }

            // Only the foldable and landscape arrangements receive a callback that opens the color
            // sheet here.
            !isLandscape() -> {
                PortraitLayout(
                    mediaEditorState = state,
                    actionBar = topBar,
                    annotateTools = content,
                    cropTools = cropTools,
                    bottomTab = bottomTab,
                    subBottomBar = annotateToolBar,
                    canvas = canvas,
                    animatedVisibilityScope = animatedVisibilityScope,
                    sharedTransitionScope = sharedTransitionScope
                )
            }

            else -> {
                LandscapeLayout(
                    mediaEditorState = state,
                    showBottomSheet = remember { { showBottomSheet.value = true } },
                    actionBar = topBar,
                    annotateTools = content,
                    cropTools = cropTools,
                    bottomTab = bottomTab,
                    subBottomBar = annotateToolBar,
                    canvas = canvas,
                    animatedVisibilityScope = animatedVisibilityScope,
                    sharedTransitionScope = sharedTransitionScope
                )
            }
        }
        // The sheet is drawn after the layout in the same Box, so it lies above whichever
        // arrangement is active.
        if (showBottomSheet.value) {
            ColorPickerBottomSheet(
                initialColor = state.color,
                recentColors = state.recentColorList,
                onDismiss = remember { { showBottomSheet.value = false } },
                onColorPickerClick = remember(state) {
                    {
                        showBottomSheet.value = false
                        // Pending text is applied before the image color picker opens, so a text
                        // edit is committed and not left open behind it.
                        if (state.textEditMode) {
                            state.applyText()
                        }
                        state.showImageColorPicker()
                    }
                },
                onColorChosen = remember(state) {
                    {
                        showBottomSheet.value = false
                        state.changeColor(it)
                        // This flag is set only here, after a color has been chosen in the sheet.
                        isColorChangedOrHighlighterClicked.value = true
                    }
                }
            )
        }
    }
}

/**
 * Width threshold in dp, inclusive: a screen exactly 800 dp wide counts as a tablet, and one 799
 * dp wide does not.
 */
private const val TABLET_BREAKPOINT_DP = 800

@Composable
fun isTablet(): Boolean {
    return LocalConfiguration.current.screenWidthDp >= TABLET_BREAKPOINT_DP
}

@Composable
fun isLandscape(): Boolean {
    // Only ORIENTATION_LANDSCAPE counts; a square or undefined orientation is treated as portrait.
    return LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
}

@Composable
fun isFoldedTableTopMode(): State<Boolean> {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts as false, so the first frame always uses a non-folded layout until the collector
    // reports a posture.
    val isFoldedTableTopMode = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // Collection runs only while the lifecycle owner is at least RESUMED. It is cancelled on
        // pause and restarted on resume, and the last value stays in the state between those
        // times.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            collectFoldedTableTopMode(context, isFoldedTableTopMode)
        }
    }

    // Returns the State itself, so callers that read value recompose when the posture changes.
    return isFoldedTableTopMode
}
