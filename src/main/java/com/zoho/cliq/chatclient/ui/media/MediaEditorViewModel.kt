/*
 * Reads the file paths and editor mode from the saved state once, when the view model is made. The
 * paths must be present, since a missing key throws; any editor type other than "ANNOTATE", or
 * none at all, gives a crop editor over all aspect ratios.
 */
package com.zoho.cliq.chatclient.ui.media

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import velrenex.media.editor.AspectRatio
import velrenex.media.editor.EditorType

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
internal class MediaEditorViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val filePath: String = savedStateHandle.get<String>("extra_file_path")!!
    val outputFilePath: String = savedStateHandle.get<String>("extra_output_file_path")!!
    val editorType: EditorType =
        when (savedStateHandle.get<String>("extra_editor_type")) {
            "ANNOTATE" -> EditorType.Annotate()
            else -> EditorType.Crop(AspectRatio.all)
        }

}
