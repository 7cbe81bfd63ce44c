/*
 * Lets ViewModelProvider build an EditorViewModel from the bitmap, editor type and cache manager
 * held here.
 */
package velrenex.media.editor

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import velrenex.media.editor.utils.CacheManager

class EditorViewModelFactory(
    private val bitmap: Bitmap,
    private val editorType: EditorType,
    private val cacheManager: CacheManager
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Returns an EditorViewModel whatever class is requested, cast to the caller's type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        EditorViewModel(bitmap, editorType, cacheManager) as T
}
