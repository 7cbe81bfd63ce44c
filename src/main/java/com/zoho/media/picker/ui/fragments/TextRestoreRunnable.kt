/*
 * Puts the fragment's composer back to an accepted text and moves the caret one place left. The
 * shared Ref keeps the last accepted text, which is reused unchanged only when the new text is
 * exactly one code point longer.
 */
package com.zoho.media.picker.ui.fragments

import kotlin.jvm.internal.Ref
import kotlin.math.min

internal class TextRestoreRunnable(
    private val previousText: Ref.ObjectRef<String>,
    private val currentText: String,
    private val fragment: MediaUploadPreviewFragment
) : Runnable {

    override fun run() {
        if (previousText.element == null || currentText.codePointCount(
                0,
                currentText.length
            ) != previousText.element!!.codePointCount(0, previousText.element!!.length) + 1
        ) {
            // Cut at the end of the fifteenth layout line or at 699 characters, whichever is less,
            // and drop trailing newlines.
            previousText.element = currentText.substring(
                0, min(
                    700 - 1,
                    try {
                        fragment.binding.textViewComposer.layout.getLineEnd(15 - 1)
                    } catch (e: Exception) {
                        Int.MAX_VALUE
                    }
                ).coerceIn(0, currentText.length)
            ).trimEnd('\n')
        }
        val start = fragment.binding.textViewComposer.selectionStart

        fragment.binding.textViewComposer.setText(previousText.element)
        val selection = (start - 1).coerceIn(0, previousText.element!!.length)
        fragment.binding.textViewComposer.setSelection(selection, selection)
    }
}
