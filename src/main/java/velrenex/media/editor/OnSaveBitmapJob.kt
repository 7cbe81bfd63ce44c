/*
 * Suspends while the view model generates the output bitmap for the given context, then returns it
 * to the caller.
 */
package velrenex.media.editor

import android.content.Context
import android.graphics.Bitmap

internal class OnSaveBitmapJob(
    private val viewModel: EditorViewModel,
    private val context: Context
) {

    suspend operator fun invoke(): Bitmap {
        return viewModel.generateOutput(context)
    }

}
