package velrenex.media.editor

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import velrenex.media.editor.theme.defaultColors

/**
 * State holder for the media editor, allowing external callers to trigger actions
 * (discard, reset, save) programmatically.
 */
class MediaEditorState internal constructor(
    private val initialEditorType: EditorType,

    internal val initialColor: Color,
    internal val initialTool: ToolState
) {

    /**
     * Stays null until the editor calls setEditorState, so every getter below has a fallback for
     * that window. Because this is Compose snapshot state, composables that read those getters
     * recompose once the editor state is attached.
     */
    private val editorState = mutableStateOf<EditorState?>(null)

    /**
     * The action callbacks are plain fields, not snapshot state. Before the editor registers one,
     * the matching public method does nothing. Registering again overwrites the previous lambda,
     * so only the latest registration is ever invoked.
     */
    private var _onDiscard: (() -> Unit)? = null
    private var _onReset: (() -> Unit)? = null
    private var _onForceReset: (() -> Unit)? = null
    /**
     * The only suspend callback. With nothing registered, save() returns at once and nothing is
     * saved.
     */
    private var _onSave: (suspend () -> Unit)? = null

    /**
     * None of the action methods write to this class's getters. A getter such as tool or
     * editorType changes only if the registered callback updates the attached EditorState.
     */
    private var _onUndo: (() -> Unit)? = null
    private var _onRedo: (() -> Unit)? = null
    /**
     * changeEditor only forwards the request. editorType keeps returning initialEditorType until
     * an EditorState is attached and reports its own selection.
     */
    private var _onEditorChange: ((EditorType) -> Unit)? = null
    private var _onFlip: (() -> Unit)? = null
    private var _onRotate: (() -> Unit)? = null
    private var _onAspectRatioChange: ((AspectRatio) -> Unit)? = null
    private var _onColorChange: ((Color) -> Unit)? = null
    private var _onToolChange: ((ToolType) -> Unit)? = null
    private var _onToolStateChange: ((ToolState) -> Unit)? = null
    private var _onToolStrokeWidthChange: ((Float) -> Unit)? = null
    private var _onToolAlphaChange: ((Float) -> Unit)? = null
    private var _onToolModeChange: ((ToolMode) -> Unit)? = null
    /**
     * Breaks the _on prefix pattern. showImageColorPicker() and onShowImageColorPicker() both use
     * this field.
     */
    private var _showImageColorPicker: (() -> Unit)? = null
    private var _onShapeChange: ((ShapeType) -> Unit)? = null
    private var _onShapeFillTypeChange: ((FillType) -> Unit)? = null
    private var _onShapeDone: (() -> Unit)? = null
    private var _onShapeClear: (() -> Unit)? = null
    private var _onShowTextOverlay: (() -> Unit)? = null
    private var _onSetText: ((String) -> Unit)? = null
    private var _onTextStyleChange: ((TextTool, TextFont) -> Unit)? = null
    private var _onTextColorChange: ((Color) -> Unit)? = null
    private var _onTextDone: (() -> Unit)? = null
    private var _onTextClear: (() -> Unit)? = null


    /**
     * Tool values are checked only when the editor opens on Annotate. For any other initial editor
     * type, initialTool is accepted without checks. A failed require throws
     * IllegalArgumentException while constructing the object, which happens during the first
     * composition of rememberMediaEditorState.
     */
    init {
        if (initialEditorType is EditorType.Annotate) {
            // Inclusive lower bound, so a size of exactly 1f passes and 0.5f throws.
            require(initialTool.size >= 1f) { "ToolSize should be greater than 1" }
            // Opacity is on a 1 to 100 scale, inclusive at both ends. For example, 80f passes, but
            // a fraction such as 0.8f throws, as does 0f.
            require(initialTool.opacity in 1f..100f) { "ToolOpacity should be greater than 1 and less than 100" }
        }
    }

    /**
     * True when there is at least one action available to undo.
     * Delegates to [EditorState.isUndoEnabled]; returns false when the editor
     * has not yet initialised.
     */
    val isUndoEnabled: Boolean
        get() = editorState.value?.isUndoEnabled?.value ?: false

    /**
     * True when there is at least one previously undone action to redo.
     * Delegates to [EditorState.isRedoEnabled]; returns false when the editor
     * has not yet initialised.
     */
    val isRedoEnabled: Boolean
        get() = editorState.value?.isRedoEnabled?.value ?: false

    /**
     * True when a reset is currently available.
     * Delegates to [EditorState.isResetEnabled]; returns false when the editor
     * has not yet initialised.
     */
    val isResetEnabled: Boolean
        get() = editorState.value?.isResetEnabled?.value ?: false

    /**
     * The currently active editor tab.
     * Delegates to [EditorState.selectedEditorType]; falls back to the initial
     * [EditorType] provided at construction time.
     */
    val editorType: EditorType
        get() = editorState.value?.selectedEditorType?.value ?: initialEditorType

    /**
     * The currently selected aspect ratio.
     * Delegates to [EditorState.aspectRatio]; returns [AspectRatio.Freeform] by default.
     */
    val selectedAspectRatio: AspectRatio
        get() = editorState.value?.aspectRatio?.value ?: AspectRatio.Freeform

    /**
     * True while an editor animation is running.
     * Delegates to [EditorState.isAnimationActive]; returns false by default.
     */
    val isAnimationActive: Boolean
        get() = editorState.value?.isAnimationActive ?: false

    /**
     * The currently selected colour.
     * Delegates to [EditorState.selectedColor]; falls back to the first entry
     * of [defaultColors].
     */
    val color: Color
        get() = editorState.value?.selectedColor?.value ?: defaultColors[0]

    /**
     * The drawing tool settings currently active on the canvas.
     * Delegates to [EditorState.selectedTool]; falls back to the first entry
     * of [toolsList].
     */
    val tool: ToolState
        get() = editorState.value?.selectedTool?.value ?: toolsList[0]

    /**
     * The user's list of recently-used colours.
     * Delegates to [EditorState.recentColors]; returns an empty list when the
     * editor has not yet initialised.
     */
    val recentColorList: List<Color>
        get() = editorState.value?.recentColors?.value?.toList().orEmpty()

    /**
     * The active annotation tool mode.
     * Delegates to [EditorState.selectedToolMode]; defaults to [ToolMode.Draw].
     */
    val toolMode: ToolMode
        get() = editorState.value?.selectedToolMode?.value ?: ToolMode.Draw

    /**
     * The shape currently selected in Shape mode, or null.
     * Delegates to [ShapesUiState.selectedShape]; returns null when the editor
     * has not yet initialised or no shape is selected.
     */
    val selectedShape: ShapesState?
        get() = editorState.value?.shapesUiState?.value?.selectedShape?.value

    /**
     * The fill mode applied when drawing shapes.
     * Delegates to [ShapesUiState.shapeFillType]; defaults to [FillType.Outline].
     */
    val shapeFillType: FillType
        get() = editorState.value?.shapesUiState?.value?.shapeFillType?.value ?: FillType.Outline

    /**
     * True when the shapes panel is currently visible.
     * Delegates to [ShapesUiState.visible]; returns false by default.
     */
    val shapesVisible: Boolean
        get() = editorState.value?.shapesUiState?.value?.visible?.value ?: false

    /**
     * The text-annotation state for the currently selected text element, or null.
     * Delegates to [TextUiState.selectedTextState]; returns null when the editor
     * has not yet initialised or no text element is selected.
     */
    val selectedTextState: TextState?
        get() = editorState.value?.textUiState?.value?.selectedTextState?.value

    /**
     * True when the user is actively editing text inside the text annotation overlay.
     * Delegates to [TextUiState.editMode]; returns false by default.
     */
    val textEditMode: Boolean
        get() = editorState.value?.textUiState?.value?.editMode?.value ?: false


    /**
     * Replaces any previously attached state. Because the field is snapshot state, getters read in
     * composition pick up the new instance on the next recomposition.
     */
    internal fun setEditorState(editorState: EditorState) {
        this.editorState.value = editorState
    }

    /** Invokes the registered discard callback. */
    fun discard() { _onDiscard?.invoke() }

    /**
     * Registers a callback for [discard]. Called internally by the editor composable.
     * @param onDiscard The lambda to invoke when the editor is discarded.
     */
    internal fun onDiscard(onDiscard: () -> Unit) {
        // Overwrites any earlier discard callback without chaining it.
        _onDiscard = onDiscard
    }

    /** Invokes the registered reset callback. */
    fun reset() { _onReset?.invoke() }

    /**
     * Registers a callback for [reset]. Called internally by the editor composable.
     * @param onReset The lambda to invoke when the editor state is reset.
     */
    internal fun onReset(onReset: () -> Unit) {
        // Overwrites any earlier reset callback. reset() and forceReset() go to separate lambdas,
        // so registering one leaves the other unset.
        _onReset = onReset
    }

    /** Invokes the registered force-reset callback. */
    fun forceReset() { _onForceReset?.invoke() }

    /**
     * Registers a callback for [forceReset]. Called internally by the editor composable.
     * @param onForceReset The lambda to invoke to unconditionally clear all edits.
     */
    internal fun onForceReset(onForceReset: () -> Unit) {
        // Overwrites any earlier force-reset callback.
        _onForceReset = onForceReset
    }

    /** Invokes the registered save callback. */
    suspend fun save() { _onSave?.invoke() }

    /**
     * Registers a callback for [save]. Called internally by the editor composable.
     * @param onSave The suspend lambda that saves the result.
     */
    internal fun onSave(onSave: suspend () -> Unit) {
        // The lambda runs in the caller's coroutine, so save() suspends until it completes. An
        // exception it throws reaches the caller of save().
        _onSave = onSave
    }

    /** Undoes the last action. */
    fun undo() { _onUndo?.invoke() }

    /**
     * Registers a callback for [undo]. Called internally by the editor composable.
     * @param onUndo The lambda that undoes the last action.
     */
    internal fun onUndo(onUndo: () -> Unit) { _onUndo = onUndo }

    /** Redoes the last undone action. */
    fun redo() { _onRedo?.invoke() }

    /**
     * Registers a callback for [redo]. Called internally by the editor composable.
     * @param onRedo The lambda that replays the last undone action.
     */
    internal fun onRedo(onRedo: () -> Unit) { _onRedo = onRedo }

    /**
     * Switches the active editor section programmatically.
     * @param editorType The tab to navigate to.
     */
    fun changeEditor(editorType: EditorType) { _onEditorChange?.invoke(editorType) }

    /**
     * Registers a callback for [changeEditor]. Called internally by the editor composable.
     * @param onEditorChange The lambda that switches the active editor tab.
     */
    internal fun onEditorChange(onEditorChange: (EditorType) -> Unit) { _onEditorChange = onEditorChange }

    /** Flips the image. */
    fun flip() { _onFlip?.invoke() }

    /**
     * Registers a callback for [flip]. Called internally by the editor composable.
     * @param onFlip The lambda that flips the image.
     */
    internal fun onFlip(onFlip: () -> Unit) { _onFlip = onFlip }

    /** Rotates the image. */
    fun rotate() { _onRotate?.invoke() }

    /**
     * Registers a callback for [rotate]. Called internally by the editor composable.
     * @param onRotate The lambda that rotates the image.
     */
    internal fun onRotate(onRotate: () -> Unit) { _onRotate = onRotate }

    /**
     * Changes the aspect ratio.
     * @param aspectRatio The [AspectRatio] to apply.
     */
    fun changeAspectRatio(aspectRatio: AspectRatio) { _onAspectRatioChange?.invoke(aspectRatio) }

    /**
     * Registers a callback for [changeAspectRatio]. Called internally by the editor composable.
     * @param onAspectRatioChange The lambda that applies the new aspect ratio.
     */
    internal fun onAspectRatioChange(onAspectRatioChange: (AspectRatio) -> Unit) { _onAspectRatioChange = onAspectRatioChange }

    /**
     * Changes the selected colour.
     * @param color The new [Color] to activate.
     */
    fun changeColor(color: Color) { _onColorChange?.invoke(color) }

    /**
     * Registers a callback for [changeColor]. Called internally by the editor composable.
     * @param onColorChange The lambda that updates the active colour.
     */
    internal fun onColorChange(onColorChange: (Color) -> Unit) { _onColorChange = onColorChange }

    /**
     * Changes the active drawing tool.
     * @param toolType The [ToolType] of the tool to activate.
     */
    fun changeTool(toolType: ToolType) { _onToolChange?.invoke(toolType) }

    /**
     * Registers a callback for [changeTool]. Called internally by the editor composable.
     * @param onToolChange The lambda that switches the active annotation tool.
     */
    internal fun onToolChange(onToolChange: (ToolType) -> Unit) { _onToolChange = onToolChange }

    /**
     * Replaces the full state of the active tool.
     * @param toolState The new [ToolState] to apply.
     */
    fun changeToolState(toolState: ToolState) { _onToolStateChange?.invoke(toolState) }

    /**
     * Registers a callback for [changeToolState]. Called internally by the editor composable.
     * @param onToolStateChange The lambda that updates the full state of the active tool.
     */
    internal fun onToolStateChange(onToolStateChange: (ToolState) -> Unit) { _onToolStateChange = onToolStateChange }

    /**
     * Changes the stroke width of the active drawing tool.
     * @param strokeWidth The new stroke width.
     */
    fun changeToolStrokeWidth(strokeWidth: Float) { _onToolStrokeWidthChange?.invoke(strokeWidth) }

    /**
     * Registers a callback for [changeToolStrokeWidth]. Called internally by the editor composable.
     * @param onToolStrokeWidthChange The lambda that updates the active tool's stroke width.
     */
    internal fun onToolStrokeWidthChange(onToolStrokeWidthChange: (Float) -> Unit) { _onToolStrokeWidthChange = onToolStrokeWidthChange }

    /**
     * Changes the opacity of the active drawing tool.
     * @param alpha The new opacity value.
     */
    fun changeToolAlpha(alpha: Float) { _onToolAlphaChange?.invoke(alpha) }

    /**
     * Registers a callback for [changeToolAlpha]. Called internally by the editor composable.
     * @param onToolAlphaChange The lambda that updates the active tool's opacity.
     */
    internal fun onToolAlphaChange(onToolAlphaChange: (Float) -> Unit) { _onToolAlphaChange = onToolAlphaChange }

    /**
     * Switches between the annotation sub-modes.
     * @param toolMode The [ToolMode] to activate.
     */
    fun changeToolMode(toolMode: ToolMode) { _onToolModeChange?.invoke(toolMode) }

    /**
     * Registers a callback for [changeToolMode]. Called internally by the editor composable.
     * @param onToolModeChange The lambda that switches the annotation sub-mode.
     */
    internal fun onToolModeChange(onToolModeChange: (ToolMode) -> Unit) { _onToolModeChange = onToolModeChange }

    /** Opens the colour picker for picking colours from the image itself. */
    fun showImageColorPicker() { _showImageColorPicker?.invoke() }

    /**
     * Registers a callback for [showImageColorPicker]. Called internally by the editor composable.
     * @param onShowImageColorPicker The lambda that opens the image colour picker.
     */
    internal fun onShowImageColorPicker(onShowImageColorPicker: () -> Unit) {
        // Stored under _showImageColorPicker, not an _on-prefixed name, unlike the other
        // callbacks.
        _showImageColorPicker = onShowImageColorPicker }

    /**
     * Selects which shape the user will draw on the canvas.
     * @param shape One of the [ShapeType] constants.
     */
    fun changeShape(shape: ShapeType) { _onShapeChange?.invoke(shape) }

    /**
     * Registers a callback for [changeShape]. Called internally by the editor composable.
     * @param onShapeChange The lambda that switches the active shape type.
     */
    internal fun onShapeChange(onShapeChange: (ShapeType) -> Unit) { _onShapeChange = onShapeChange }

    /**
     * Changes the fill style used when drawing shapes.
     * @param fillType The [FillType] to apply to shapes.
     */
    fun changeShapeFillType(fillType: FillType) { _onShapeFillTypeChange?.invoke(fillType) }

    /**
     * Registers a callback for [changeShapeFillType]. Called internally by the editor composable.
     * @param onShapeFillTypeChange The lambda that updates the active shape fill style.
     */
    internal fun onShapeFillTypeChange(onShapeFillTypeChange: (FillType) -> Unit) { _onShapeFillTypeChange = onShapeFillTypeChange }

    /** Commits the pending shapes. */
    fun applyShape() { _onShapeDone?.invoke() }

    /**
     * Registers a callback for [applyShape]. Called internally by the editor composable.
     * @param onShapeDone The lambda that commits the pending shapes.
     */
    internal fun onShapeDone(onShapeDone: () -> Unit) { _onShapeDone = onShapeDone }

    /** Discards the pending shapes. */
    fun clearShape() { _onShapeClear?.invoke() }

    /**
     * Registers a callback for [clearShape]. Called internally by the editor composable.
     * @param onShapeClear The lambda that removes the pending shapes.
     */
    internal fun onShapeClear(onShapeClear: () -> Unit) { _onShapeClear = onShapeClear }

    /** Opens the text overlay input field so the user can type new text. */
    fun showTextOverlay() { _onShowTextOverlay?.invoke() }

    /**
     * Registers a callback for [showTextOverlay]. Called internally by the editor composable.
     * @param onShowTextOverlay The lambda that opens the text-input overlay.
     */
    internal fun onShowTextOverlay(onShowTextOverlay: () -> Unit) { _onShowTextOverlay = onShowTextOverlay }

    /**
     * Sets the text content to be rendered on the canvas.
     * @param text The string to replace the current text annotation content.
     */
    fun setText(text: String) { _onSetText?.invoke(text) }

    /**
     * Registers a callback for [setText]. Called internally by the editor composable.
     * @param onSetText The lambda that replaces the current text annotation content.
     */
    internal fun onSetText(onSetText: (String) -> Unit) { _onSetText = onSetText }

    /**
     * Updates the style and font of the active text annotation.
     * @param textTool The desired [TextTool].
     * @param textFont The desired [TextFont].
     */
    fun changeTextStyle(textTool: TextTool, textFont: TextFont) { _onTextStyleChange?.invoke(textTool, textFont) }

    /**
     * Registers a callback for [changeTextStyle]. Called internally by the editor composable.
     * @param onTextStyleChange The lambda that updates the active text style and font.
     */
    internal fun onTextStyleChange(onTextStyleChange: (TextTool, TextFont) -> Unit) { _onTextStyleChange = onTextStyleChange }

    /**
     * Changes the colour of the active text annotation.
     * @param color The new [Color] to apply to the text.
     */
    fun changeTextColor(color: Color) { _onTextColorChange?.invoke(color) }

    /**
     * Registers a callback for [changeTextColor]. Called internally by the editor composable.
     * @param onTextColorChange The lambda that updates the text annotation colour.
     */
    internal fun onTextColorChange(onTextColorChange: (Color) -> Unit) { _onTextColorChange = onTextColorChange }

    /** Commits the pending text annotations. */
    fun applyText() { _onTextDone?.invoke() }

    /**
     * Registers a callback for [applyText]. Called internally by the editor composable.
     * @param onTextDone The lambda that commits the pending text annotations.
     */
    internal fun onTextDone(onTextDone: () -> Unit) { _onTextDone = onTextDone }

    /** Discards the pending text annotations. */
    fun clearText() { _onTextClear?.invoke() }

    /**
     * Registers a callback for [clearText]. Called internally by the editor composable.
     * @param onTextClear The lambda that removes the pending text annotations.
     */
    internal fun onTextClear(onTextClear: () -> Unit) { _onTextClear = onTextClear }
}
