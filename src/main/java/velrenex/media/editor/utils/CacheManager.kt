/*
 * Keeps a stack of bitmap snapshots where only the newest cacheSize entries hold their bitmap in
 * memory, and older entries are written as PNG files into a private subfolder of the app cache
 * directory. add pushes onto the end of the list, get peeks at the last entry and remove pops it.
 * When an entry leaves the in-memory window it is written to disk, and when one comes back into
 * the window it is read back into memory. One original image is stored separately under a fixed
 * file name.
 */
package velrenex.media.editor.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheManager(
    private val context: Context,
    private val cacheSize: Int = 4
) {
    companion object {
        private const val CACHE_PATH = "velrenex.media.cache"
        private const val ORIGINAL_IMAGE_KEY = "original_image"
    }

    private val cacheDir = File(context.cacheDir, CACHE_PATH)
    private val cache = mutableListOf<Cache>()

    init {
        initCache()
    }

    /**
     * Runs from init, so files left from an earlier instance, including the original image, are
     * deleted before any entry is added.
     */
    private fun initCache() {
        val oldCacheDir = File(context.cacheDir, CACHE_PATH)
        if (oldCacheDir.exists()) oldCacheDir.deleteRecursively()
        oldCacheDir.mkdirs()
    }

    suspend fun add(value: Bitmap) {
        val key = generateUniqueKey()
        // With cacheSize 4 and five entries, index is 1, so entry 1 is written to disk. The four
        // entries after it stay in memory.
        if (cache.size >= cacheSize) {
            val index = cache.size - cacheSize
            cache[index].value?.let {
                // The bitmap is recycled only when the file was written, so a failed write leaves
                // it in memory.
                if (saveBitmapToFile(it, cache[index].key)) {
                    it.recycle()
                    cache[index].value = null
                }
            }
        }
        cache.add(Cache(key, value))
    }

    fun get(): Bitmap? {
        if (cache.isEmpty()) return null
        // An entry that was written to disk is decoded again on every call, and the result is not
        // stored back in the entry.
        return cache.lastOrNull()?.value ?: decodeBitmapFromDiskCache(cache.last().key)
    }

    fun remove() {
        val index = cache.lastIndex
        if (index == -1) return
        cache[index].value?.recycle()
        cache.removeAt(index)

        // After popping from five entries to four, oldIndex is 0, so entry 0 is read back into
        // memory.
        val oldIndex = cache.size - cacheSize
        cache.getOrNull(oldIndex)?.key?.let {
            decodeBitmapFromDiskCache(it)?.let { bitmap -> cache[oldIndex].value = bitmap }
        }
    }

    suspend fun saveOriginalBitmapToFile(bitmap: Bitmap) {
        // The image is written under a random key and then renamed to the fixed original-image
        // name.
        val key = generateUniqueKey()
        saveBitmapToFile(bitmap, key)
        val oldFile = File(cacheDir, generateFileName(key))
        val newFile = File(cacheDir, generateFileName(ORIGINAL_IMAGE_KEY))

        if (oldFile.exists()) oldFile.renameTo(newFile)
    }

    fun getOriginalBitmap() = decodeBitmapFromDiskCache(ORIGINAL_IMAGE_KEY)

    // Returns whether the file was written.
    private suspend fun saveBitmapToFile(bitmap: Bitmap, key: String): Boolean {
        return withContext(Dispatchers.IO) {
            val fileName = generateFileName(key)
            val file = File(cacheDir, fileName)
            try {
                FileOutputStream(file).use { out ->
                    check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
                }
                true
            } catch (e: Exception) {
                // Write errors are printed and any partial file is removed, so the caller keeps
                // the bitmap in memory.
                e.printStackTrace()
                file.delete()
                false
            }
        }
    }

    private fun decodeBitmapFromDiskCache(key: String): Bitmap? {
        val fileName = generateFileName(key)
        val file = File(cacheDir, fileName)
        return if (file.exists()) {
            BitmapFactory.decodeFile(file.absolutePath)
        } else {
            null
        }
    }

    private fun generateUniqueKey(): String {
        return abs(UUID.randomUUID().hashCode()).toString()
    }

    private fun generateFileName(key: String): String {
        return "bitmap_$key.png"
    }

    /**
     * This also deletes the original image file.
     */
    fun clear() {
        cache.clear()
        cacheDir.deleteRecursively()
        cacheDir.mkdirs()
    }
}
