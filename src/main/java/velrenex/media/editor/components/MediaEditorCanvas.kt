package velrenex.media.editor.components

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.DpSize
import androidx.lifecycle.viewmodel.compose.viewModel
import velrenex.media.editor.EditorType
import velrenex.media.editor.EditorViewModel
import velrenex.media.editor.EditorViewModelFactory
import velrenex.media.editor.MediaEditorState
import velrenex.media.editor.rememberDialogState
import velrenex.media.editor.utils.CacheManager
import velrenex.media.editor.utils.Preferences
import velrenex.media.editor.utils.paths.getTransparentBitmap
import velrenex.media.editor.utils.paths.overlayCenter
import kotlinx.coroutines.launch
import java.util.LinkedList

/**
 * @param state Holds all the state and commands related to editor:
 * @param bitmap when initializing causing from place like camera we'd provide null bitmap
 * @param canvasSize the size of the canvas
 * @param modifier Modifier for layout customization
 * @param onSave function to save the bitmap
 * @param onDiscard function to discard the changes
 */
@Composable
fun MediaEditorCanvas(
  state: MediaEditorState,
  bitmap: Bitmap?, // if null, it is a new bitmap like camera etc
  canvasSize: Size?,
  modifier: Modifier = Modifier,
  onSave: (Bitmap) -> Unit,
  onDiscard: () -> Unit,
) {
  // Ensure bitmap is not null
  require(
    state.editorType !is EditorType.Crop || bitmap != null) {
    "Bitmap should not be null for crop editor type"
  }

  val context = LocalContext.current
  val configuration = LocalConfiguration.current
  val coroutineScope = rememberCoroutineScope()

  /*
    * new slate with transparent background
    * placeholder bitmap size : width = 1, height = 1
    * when the editor is opened from camera, bitmap is null
    */
  val backgroundMediaBitmap:Bitmap= bitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
  // One CacheManager is kept across recompositions. A new one is built only when this composable
  // re-enters composition.
  val cacheManager = remember { CacheManager(context) }
  // The factory is rebuilt on every recomposition but is only used when no ViewModel is stored
  // yet.
  val initialViewModelFactory = EditorViewModelFactory(backgroundMediaBitmap, editorType = state.editorType, cacheManager)
  val viewModel: EditorViewModel = viewModel(factory = initialViewModelFactory)

  // Create local state for UI interactions
  val editorState = viewModel.editorState.value

  // Dialog state
  val dialogState = rememberDialogState()

  // Text measurer for text editor operations - SINGLE INSTANCE
  val textMeasurer = rememberTextMeasurer()

  // This effect runs once each time the composable enters composition. Every callback registered
  // below keeps the bitmap, canvasSize, onSave and onDiscard values from that first composition,
  // so later changes to those parameters never reach these handlers.
  LaunchedEffect(Unit) {
    // Reinitialize the ViewModel when the bitmap differs, unless it is the 1x1 placeholder
    if (
      !backgroundMediaBitmap.sameAs(viewModel.bitmap)
        && backgroundMediaBitmap.height != 1) {
      // viewModel(factory) hands back a stored ViewModel when one exists, and the factory's bitmap
      // is then ignored. This call pushes the new bitmap into it. A bitmap with height 1, such as
      // the 1x1 placeholder, is never passed here.
      viewModel.initialize(backgroundMediaBitmap, state.editorType, newCacheManager = cacheManager)
    }

    // With no bitmap, the canvas is a transparent bitmap of canvasSize, or of the whole available
    // area when canvasSize is null. With a bitmap and a canvasSize, the bitmap is centred on a
    // transparent canvas of that size. Sizes are truncated, so 1080.7 x 1920.4 becomes 1080 x
    // 1920.
    val newBitmapToDraw =
      if (bitmap == null) { // image is null, new canvas should be triggered
        if (canvasSize == null) {
          val totalSize = editorState.totalAvailableArea.value
          getTransparentBitmap(
            totalSize.width.toInt(), totalSize.height.toInt()) // fill the screen
        } else {
          getTransparentBitmap(canvasSize.width.toInt(), canvasSize.height.toInt())
        }
      } else {
        // image is not empty, now also need to check whether we need to centre crop to
        // min image size
        canvasSize?.run {
          // need to center crop
          val centreCropBitmap =
            getTransparentBitmap(canvasSize.width.toInt(), canvasSize.height.toInt())

          overlayCenter(centreCropBitmap, bitmap)
        } ?: run { bitmap }
      }

    viewModel.updateBitmap(newBitmapToDraw)

    // Initialize Preferences
    Preferences.init(context)
    // set recent colors from shared prefs
    val colors = Preferences.getColors()
    // Only the first six stored colours are kept, so nine saved colours become indices 0 to 5.
    // LinkedList copies the subList view.
    editorState.recentColors.value =
      LinkedList(
        if (colors.size <= 6) {
          colors
        } else {
          colors.subList(0, 6)
        })

    // Calculate initial canvas size and position
    editorState.initialCanvasSizeAndPositionCalculation()

    // Update editor state from props if not already done
    if (!viewModel.isMediaEditorStateInitialised.value) {
      editorState.updateColor(state.initialColor)
      editorState.changeToolState(state.initialTool)
      viewModel.isMediaEditorStateInitialised.value = true
    }

    // Provide editor state to external state holder
    state.setEditorState(editorState)

    // The discard confirmation appears only when reset is enabled. Otherwise the editor clears and
    // exits at once.
    state.onDiscard {
      if (editorState.isResetEnabled.value) {
        dialogState.showDiscard()
      } else {
        viewModel.clear()
        onDiscard()
      }
    }

    state.onReset { dialogState.showReset() }

    // This resets without a dialog. Editor types other than Annotate and Crop do nothing.
    state.onForceReset {
      coroutineScope.launch {
        if (editorState.selectedEditorType.value is EditorType.Annotate) {

          viewModel.annotateReset()
        } else if (editorState.selectedEditorType.value is EditorType.Crop) {

          viewModel.cropReset()
        }
      }
    }

    state.onSave { // the final save after ui operations
      // When the result is null, the fallback is backgroundMediaBitmap. That is the 1x1
      // placeholder when no bitmap was passed in.
      viewModel.onSave(context) { bitmap -> if (bitmap != null) onSave(bitmap) else onSave(backgroundMediaBitmap) }
    }

    state.onUndo {
      // Undo is ignored while an animation runs. Any editor type other than Annotate goes through
      // the crop undo.
      if (!editorState.isAnimationActive) {
        if (editorState.selectedEditorType.value is EditorType.Annotate) {
          viewModel.annotateUndo(context)
        } else {
          coroutineScope.launch { viewModel.cropUndo() }
        }
      }
    }

    state.onRedo {
      if (!editorState.isAnimationActive) {
        if (editorState.selectedEditorType.value is EditorType.Annotate) {
          viewModel.annotateRedo(context)
        } else {
          coroutineScope.launch { viewModel.cropRedo() }
        }
      }
    }

    state.onEditorChange { newType ->
      coroutineScope.launch {
        // The ViewModel switches first, then the UI state, one after the other in the same
        // coroutine.
        viewModel.changeEditor(newType)
        editorState.changeEditor(newType)
      }
    }

    state.onFlip { coroutineScope.launch { editorState.onFlip() } }

    state.onRotate { coroutineScope.launch { editorState.onRotate() } }

    state.onAspectRatioChange { aspectRatio ->
      coroutineScope.launch { editorState.changeAspectRatio(aspectRatio) }
    }

    // Annotate callbacks
    state.onColorChange { color -> editorState.updateColor(color) }

    state.onToolChange { type -> editorState.onToolChange(type) }

    state.onToolStateChange { toolState -> editorState.changeToolState(toolState) }

    // expand the recent colors
    state.onShowImageColorPicker { editorState.showColorPicker() }

    state.onToolStrokeWidthChange { strokeWidth -> editorState.changeStrokeWidth(strokeWidth) }

    state.onToolAlphaChange { alpha -> editorState.changeStrokeAlpha(alpha) }

    state.onToolModeChange { mode -> coroutineScope.launch { editorState.onToolModeChange(context, mode, textMeasurer) } }

    // Shape callbacks
    state.onShapeChange { shape ->
      (editorState.shapesUiState.value).onShapeSelect(shape)
    }
    state.onShapeFillTypeChange { fillType ->

      (editorState.shapesUiState.value).changeShapeFillType(fillType)
    }
    state.onShapeDone {
      editorState.onApplyActionBarDone { newPathState -> viewModel.addAnnotateState(newPathState, context) }
    }
    state.onShapeClear {
      editorState.onApplyActionBarClear()
    }

    // Text callbacks
    state.onShowTextOverlay {
      (editorState.textUiState.value).showTextOverlay(context, editorState.selectedColor.value, textMeasurer)
    }

    // text generation
    state.onSetText { text -> (editorState.textUiState.value).onTextChange(text) }

    state.onTextStyleChange { textTool, textFont ->
      (editorState.textUiState.value).onTextStyleChange(textTool, textFont)
    }
    state.onTextColorChange { color ->
      (editorState.textUiState.value).changeColor(color)
    }
    state.onTextClear {
      (editorState.textUiState.value).clear()
    }
    state.onTextDone {
      editorState.onApplyActionBarDone { newPathState -> viewModel.addAnnotateState(newPathState, context) }
    }
    // The initial tool mode is applied last, after every callback above is registered.
    editorState.onToolModeChange(context,state.toolMode,textMeasurer, force = true)
  }


  // Handle configuration changes
  LaunchedEffect(configuration.orientation) {

    // Launching with configuration.orientation as the key also runs this on first composition, not
    // only after a rotation.
    editorState.resetCanvas()
    // Recreate the transparent canvas bitmap for the new layout
    if (editorState.isInputTransparentBitmap.value) {
      val newBitmap =
        if (canvasSize == null) {
          val totalSize = editorState.totalAvailableArea.value
          getTransparentBitmap(
            totalSize.width.toInt(), totalSize.height.toInt()) // fill the screen
        } else {
          getTransparentBitmap(canvasSize.width.toInt(), canvasSize.height.toInt())
        }
      viewModel.updateBitmap(newBitmap)
    }
    // The flag is written after it is checked. The first run uses whatever value it held before,
    // and later orientation changes use bitmap == null.
    editorState.isInputTransparentBitmap.value = bitmap == null
  }

  // Handle back press
  val handleBack = remember(editorState, viewModel, dialogState, onDiscard) {
    {
      if (editorState.isColorPickerVisible.value) {
        editorState.hideColorPicker()
      } else {
        if (viewModel.hasChanges()) {
          dialogState.showDiscard()
        } else {
          onDiscard()
          viewModel.clear()
        }
      }
    }
  }

  BackHandler(
    onBack = handleBack,
    enabled = true)

  // Show dialog if visible
  if (dialogState.isVisible.value) {
    // A null dialog type is treated as DISCARD.
    val currentDialogType = dialogState.dialogType.value ?: DialogType.DISCARD

    val title = stringResource(currentDialogType.dialogTitle)
    val text = stringResource(currentDialogType.dialogText)
    val confirmText = stringResource(currentDialogType.confirmText)
    val dismissText = stringResource(currentDialogType.dismissText)

    val onConfirm: () -> Unit =
      remember(dialogState, currentDialogType, onDiscard, viewModel, coroutineScope, editorState) {
        {
          // The dialog hides before the discard or reset action runs.
          dialogState.hide()
          if (currentDialogType == DialogType.DISCARD) {
            onDiscard()
            viewModel.clear()
          } else {
            coroutineScope.launch {
              if (editorState.selectedEditorType.value is EditorType.Annotate) {
                viewModel.annotateReset()
              } else if (editorState.selectedEditorType.value is EditorType.Crop) {
                viewModel.cropReset()
              }
            }
          }
        }
      }

    val onDismiss = remember(dialogState) { { dialogState.hide() } }

    AlertDialog(
      dialogTitle = title,
      dialogText = text,
      confirmText = confirmText,
      dismissText = dismissText,
      onConfirmation = onConfirm,
      onDismissRequest = onDismiss)
  }

  // media editor content

  EditorCore(
    editorType = editorState.selectedEditorType.value,
    editorState = editorState,
    modifier =
      modifier.then(
        if (canvasSize == null) {
          Modifier.fillMaxSize()
        } else {
          // local density dp with local canvas size in px
          val density = LocalDensity.current
          // canvasSize is in pixels, so it is converted to dp. At density 2.75, 1080 px is about
          // 392.7 dp.
          Modifier.size(
            DpSize(
              width = density.run { canvasSize.width.toDp() },
              height = density.run { canvasSize.height.toDp() }))
        }),
    onPathDrawn = remember(viewModel, context) {{
        pathState -> viewModel.addAnnotateState(pathState, context) }
    })
}
