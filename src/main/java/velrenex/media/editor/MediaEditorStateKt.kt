package velrenex.media.editor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import velrenex.media.editor.theme.defaultColors

/**
 * Creates and remembers a [MediaEditorState] scoped to this composition.
 *
 * The returned state survives recompositions but is bound to the lifetime of the
 * calling composable. Use it to obtain a handle for programmatic editor control.
 *
 * @param editorType The initial editor tab.
 * @param color The initial colour.
 * @param tool The initial tool.
 * @return A [MediaEditorState] object for controlling the editor programmatically.
 */
@Composable
fun rememberMediaEditorState(
    editorType: EditorType,
    color: Color = defaultColors[0],
    tool: ToolState = toolsList[0]
): MediaEditorState {
    // remember has no keys, so the block runs only on the first composition. Later changes to
    // editorType, color or tool are ignored for this composition. The action methods are the way
    // to change them afterwards.
    return remember {
        // Constructing here runs the Annotate checks in init. An out-of-range tool therefore
        // throws during composition, not when an action is called.
        MediaEditorState(
            editorType,
            initialColor = color,
            initialTool = tool
        )
    }
}
