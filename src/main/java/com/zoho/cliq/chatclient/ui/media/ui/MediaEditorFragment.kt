/*
 * Hosts an image editor inside a Compose view. It opens a source file for annotation or cropping
 * and hands the saved result back through the parent fragment manager. newInstance puts the editor
 * type name and both paths into the arguments bundle. onCreateView builds the input and output
 * File objects from view-model values and passes them to MediaEditor. On save, the output and
 * original paths are sent as a "MEDIA_EDITOR_RESULT" fragment result before the fragment removes
 * itself; on discard it only removes itself.
 */
package com.zoho.cliq.chatclient.ui.media.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.viewModels
import velrenex.media.editor.MediaEditor
import velrenex.media.editor.MediaEditorPreferences
import velrenex.media.editor.LocalMediaEditorPreferences
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.media.MediaEditorViewModel
import com.zoho.cliq.chatclient.utils.CacheDirUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class MediaEditorFragment : Hilt_MediaEditorFragment() {

    /**
     * Scoped to this fragment; supplies the filePath, outputFilePath and editorType values that
     * onCreateView reads.
     */
    internal val mediaEditorViewModel by viewModels<MediaEditorViewModel>()

    /**
     * newInstance stores a constant's name string, so renaming a constant changes the stored
     * argument value.
     */
    enum class EDITOR {
        ANNOTATE,
        CROP
    }

    companion object {
        const val EXTRA_FILE_PATH = "extra_file_path"
        const val EXTRA_EDITOR_TYPE = "extra_editor_type"

        const val EXTRA_OUTPUT_FILE_PATH = "extra_output_file_path"
        /**
         * outputFilePath is later resolved against the cache directory, so a value such as
         * "edits/out.jpg" ends up as <cache>/edits/out.jpg.
         */
        fun newInstance(
            type: EDITOR,
            filePath: String,
            outputFilePath: String
        ): MediaEditorFragment {
            return MediaEditorFragment().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putString(EXTRA_FILE_PATH, filePath)
                    bundle.putString(EXTRA_EDITOR_TYPE, type.name)
                    bundle.putString(EXTRA_OUTPUT_FILE_PATH, outputFilePath)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Only builds the path; whether the file exists is checked later, during composition.
        val file = File(mediaEditorViewModel.filePath)

        // The edited result is written into the app's cache directory
        val outputFile: File =
            File(CacheDirUtil.getCacheDirectory()!!, mediaEditorViewModel.outputFilePath)

        return ComposeView(inflater.context).also {
            it.setContent {

                // Created without remember, so a fresh default instance is made whenever this
                // content recomposes.
                val preferences = MediaEditorPreferences()

                // Exposes the preferences to MediaEditor and everything composed inside it.
                CompositionLocalProvider(LocalMediaEditorPreferences provides preferences) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        if (file.exists()) {
                            // onSave sets the result before removing the fragment, so a listener
                            // registered on that key receives the edited file path from the
                            // callback argument, along with the source path.
                            MediaEditor(
                                image = file,
                                outputFile = outputFile,
                                type = mediaEditorViewModel.editorType,
                                onDiscard = {
                                    parentFragmentManager.beginTransaction().remove(this@MediaEditorFragment).commit()
                                },
                                onSave = {
                                    parentFragmentManager.setFragmentResult(
                                        "MEDIA_EDITOR_RESULT",
                                        bundleOf(
                                            "output_file_path" to it.path,
                                            "original_file_path" to mediaEditorViewModel.filePath
                                        )
                                    )
                                    parentFragmentManager.beginTransaction()
                                        .remove(this@MediaEditorFragment)
                                        .commit()
                                }
                            )
                        } else {

                            // Runs inside composition, so it fires each time this branch composes
                            // while the file is missing, and the screen stays empty.
                            CliqSdk.setNonFatalException(Exception("File not exist for editor"))
                        }


                    }
                }

            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so returning from another screen restores the black bars.
        requireActivity().window.statusBarColor = Color.BLACK
        requireActivity().window.navigationBarColor = Color.BLACK
        // false selects light icons so they stay visible on the black bars; the status bar gets
        // the same setting below.
        WindowCompat.getInsetsController(
            requireActivity().window,
            requireActivity().window.decorView
        ).isAppearanceLightNavigationBars = false

        WindowCompat.getInsetsController(
            requireActivity().window,
            requireActivity().window.decorView
        ).isAppearanceLightStatusBars = false
    }
}
