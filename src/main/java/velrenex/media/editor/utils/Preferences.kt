package velrenex.media.editor.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.ui.graphics.Color
import androidx.core.content.edit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Provides functionality to save and retrieve a list of colors using `SharedPreferences`.
 *
 * This object acts as a wrapper for `SharedPreferences` to store and retrieve a list of
 * `Color` objects. It ensures thread safety during initialization and provides methods
 * for saving and fetching recently used colors.
 */
object Preferences {
    /**
     * Stays null until init. Reads then return an empty list, and saves do nothing.
     */
    private var sharedPreferences: SharedPreferences? = null
    private const val PreferenceName = "velrenex.media.editor"
    private const val PreferenceKey = "recent_color_list"

    /**
     * Initializes the `Preferences` object with the provided context.
     *
     * This function is thread-safe and ensures that the `SharedPreferences` instance is initialized only once.
     *
     * @param context The `Context` used to access the `SharedPreferences`.
     */
    @Synchronized
    fun init(context: Context) {
        // Later calls keep the first instance. @Synchronized stops two threads from both seeing
        // null and both assigning.
        if (sharedPreferences != null) return
        sharedPreferences = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE)
    }

    /**
     * Saves the given list of colors to `SharedPreferences` as a serialized string at [PreferenceKey].
     *
     * The write is committed synchronously in the caller's coroutine context. If `SharedPreferences`
     * is not initialized, the function will exit without saving.
     *
     * @param colors The list of [Color] objects to be saved.
     */
    suspend fun saveColors(colors: List<Color>) =
        withContext(coroutineContext) {
            coroutineScope {
                // commit = true blocks the current thread until the write reaches disk.
                // withContext(coroutineContext) keeps the caller's dispatcher, so the caller
                // decides which thread waits.
                sharedPreferences?.edit(commit = true) {
                    putString(PreferenceKey, serializeToString(colors))
                }
            }
        }

    /**
     * Retrieves a list of colors from `SharedPreferences`.
     *
     * This function attempts to retrieve a serialized string of colors from `SharedPreferences` using the predefined key.
     * If the data is available, it deserializes the string into a list of `Color` objects and returns it. If
     * `SharedPreferences` is not initialized or no data is stored, it returns an empty list.
     *
     * @return A list of `Color` objects retrieved from `SharedPreferences`, or an empty list if no data is found.
     */
    fun getColors(): List<Color> {
        // A missing key yields an empty list, not an error.
        val serializedColors = sharedPreferences?.getString(PreferenceKey, null) ?: return emptyList()
        // Colors come back in the order they were saved.
        return deserializeToColorList(serializedColors) ?: emptyList()
    }

}
