/*
 * Four composable entry points validate their arguments and then open the editor. Each overload
 * checks its input with require, which throws IllegalArgumentException on failure, and then calls
 * EditorInternal inside MediaEditorTheme. The File overloads pass an input and output file, and
 * onSave receives a File. The Bitmap overload works on memory only, and onSave receives a Bitmap.
 */
package velrenex.media.editor

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import velrenex.media.editor.theme.MediaEditorTheme
import java.io.File

/**
 * annotate or crop image.
 */
@Composable
fun MediaEditor(
    image: File,
    outputFile: File,
    type: EditorType,
    modifier: Modifier = Modifier,
    onDiscard: () -> Unit,
    onSave: (File) -> Unit,
) {
    // The image file must already exist on disk before anything is composed.
    require(image.exists()) { "input image does not exists" }
    // only an annotate type with modes or a crop type with aspect ratios is accepted
    require(
        (type is EditorType.Annotate && type.modes.isNotEmpty()) ||
            (type is EditorType.Crop && type.aspectRatios.isNotEmpty())
    ) {
        "aspectRatios must contain least one item"
    }

    MediaEditorTheme {
        // The single type is wrapped in a one-item list so that all overloads share the same
        // list-based EditorInternal.
        EditorInternal(image, outputFile, listOf(type), modifier, onSave, onDiscard)
    }
}

/**
 * annotate or crop image.
 */
@Composable
fun MediaEditor(
    bitmap: Bitmap,
    type: EditorType,
    modifier: Modifier = Modifier,
    onDiscard: () -> Unit,
    onSave: (Bitmap) -> Unit,
) {
    // only an annotate type with modes or a crop type with aspect ratios is accepted
    require(
        (type is EditorType.Annotate && type.modes.isNotEmpty()) ||
            (type is EditorType.Crop && type.aspectRatios.isNotEmpty())
    ) {
        "aspectRatios must contain least one item"
    }

    MediaEditorTheme {
        // No output file is involved here, so the result comes back as a Bitmap through onSave.
        EditorInternal(bitmap, listOf(type), modifier, onSave, onDiscard)
    }
}

/**
 * annotate or crop image.
 */
@Composable
fun MediaEditor(
    image: File,
    outputFile: File,
    types: List<EditorType>,
    modifier: Modifier = Modifier,
    onDiscard: () -> Unit,
    onSave: (File) -> Unit,
) {
    require(image.exists()) { "input image does not exists" }
    require(types.isNotEmpty()) { "types must contain least one item" }

    // Only the first Crop entry is checked for aspect ratios, and Annotate entries are not checked
    // for modes here.
    types.firstOrNull { it is EditorType.Crop }?.let {
        require(it is EditorType.Crop && it.aspectRatios.isNotEmpty()) { "aspectRatios must contain least one item" }
    }

    MediaEditorTheme {
        EditorInternal(image, outputFile, types, modifier, onSave, onDiscard)
    }
}

/**
 * annotate or crop image.
 */
@Composable
fun MediaEditor(
    image: File,
    outputFile: File,
    modifier: Modifier = Modifier,
    onDiscard: () -> Unit,
    onSave: (File) -> Unit,
) {
    require(image.exists()) { "input image does not exists" }

    MediaEditorTheme {
        // With no types given, both Crop and Annotate are used with their default arguments, in
        // that order.
        EditorInternal(image, outputFile, listOf(EditorType.Crop(), EditorType.Annotate()), modifier, onSave, onDiscard)
    }
}
