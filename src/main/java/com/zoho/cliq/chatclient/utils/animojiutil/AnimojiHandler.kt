package com.zoho.cliq.chatclient.utils.animojiutil

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.wms.common.HttpDataWraper
import java.io.File
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the animated smiley ("animoji", written ":key!:") set of the signed-in user.
 *
 * The set itself is fetched by [AnimojiGetUtil] into the "animoji" preferences (version, smileys
 * by category, pattern, quick-access map key → smiley, total and base url) and its images are
 * stored under smileys/48 and smileys/72 of the file cache. This handler reads that state back:
 * the keys and categories for parsers and pickers, the download progress, and the drawable of one
 * animoji.
 */
class AnimojiHandler private constructor(private val context: Context, private var cliqUser: CliqUser?) {

    private var quickAccess: Hashtable<*, *> = Hashtable<Any, Any>()
    private var categories: List<String> = emptyList()
    private var listingCategory: Array<Array<String>>? = null
    private var started = false

    init {
        setAnimojiMap()
    }

    private val prefs get() = CommonUtil.getMySharedPreference("animoji")

    /** The version of the stored set, "0" before the first fetch. */
    val animojiVersion: String
        get() = prefs.getString("animoji_version", null) ?: "0"

    fun putAnimojiVersion(version: String) {
        prefs.edit().putString("animoji_version", version).apply()
    }

    /** Comma-separated ":key!:" texts of every animoji, or null before the first fetch. */
    val animojiKeys: String?
        get() = prefs.getString("animoji_pattern", null)

    /** Per category (same order as [getAnimojiCategories]) the ":key!:" texts it holds. */
    val animojiListingCategory: Array<Array<String>>?
        get() = listingCategory

    /** One icon per category, in the order of [getAnimojiCategories]. */
    val animojiIcons: List<Int>
        get() = categories.map { R.drawable.cliq_ic_smiley_2_fill }

    fun getAnimojiCategories(): List<String>? = categories.takeIf { it.isNotEmpty() }

    /** Share of the animoji images (72 px) already on disk, 0..100. */
    val fileProgress: Int
        get() {
            val total = prefs.getInt("animoji_total", 0)
            if (total <= 0) return 0
            val stored = try {
                File(ImageUtils.fileCache.getFilesDir(null), "smileys/72").list()?.size ?: 0
            } catch (e: Exception) {
                0
            }
            return minOf(100, stored * 100 / total)
        }

    @get:JvmName("downloadCompleted")
    val isDownloadCompleted: Boolean
        get() = prefs.getInt("animoji_total", 0) > 0 && fileProgress >= 100

    fun isDownloadCompleted(): Boolean = isDownloadCompleted

    /** Re-reads the stored set after a fetch changed it. */
    fun setAnimojiMap() {
        try {
            quickAccess = (HttpDataWraper.getObject(prefs.getString("animoji_quick_access", null)) as? Hashtable<*, *>)
                ?: Hashtable<Any, Any>()
            val smileys = HttpDataWraper.getObject(prefs.getString("animoji_smileys", null)) as? Hashtable<*, *>
            val names = ArrayList<String>()
            val listing = ArrayList<Array<String>>()
            smileys?.entries?.sortedBy { it.key.toString() }?.forEach { (category, list) ->
                names.add(category.toString())
                listing.add(
                    ((list as? List<*>) ?: emptyList<Any>())
                        .mapNotNull { (it as? Hashtable<*, *>)?.get("key")?.toString() }
                        .map { ":$it!:" }
                        .toTypedArray()
                )
            }
            categories = names
            listingCategory = if (listing.isEmpty()) null else listing.toTypedArray()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /** Switches to another signed-in user and refreshes the set. */
    fun updateHandler(cliqUser: CliqUser?) {
        this.cliqUser = cliqUser
        started = false
        handleResume()
    }

    /** Fetches the set (once per resume cycle) when a user is signed in. */
    fun handleResume() {
        if (started || cliqUser == null) return
        started = true
        AnimojiGetUtil(cliqUser).start()
    }

    fun handlePause() {
        started = false
    }

    private fun keyOf(text: String): String = text.trim().removePrefix(":").removeSuffix(":").removeSuffix("!").lowercase()

    /** The stored 72 px image of an animoji, preferring "<key>.webp" over the listed file name. */
    private fun fileOf(key: String): File? {
        return try {
            val dir = File(ImageUtils.fileCache.getFilesDir(null), "smileys/72")
            val byKey = File(dir, "$key.webp")
            if (byKey.exists()) return byKey
            val fileName = (quickAccess[key] as? Hashtable<*, *>)?.get("filename")?.toString() ?: return null
            File(dir, fileName).takeIf { it.exists() }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The animoji for text (":key!:"), its drawable sized bounds × bounds, or null when it is not
     * stored. The view is only used to redraw once the image is in; isFullText and the positions
     * name where the text stands in the view.
     */
    fun getAnimoji(text: String, bounds: Int, view: View?, isFullText: Boolean, start: Int, end: Int): Animoji? {
        val key = keyOf(text)
        val file = fileOf(key) ?: return null
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return null
        val drawable: Drawable = BitmapDrawable(context.resources, bitmap)
        val size = if (isFullText) bounds * 2 else bounds
        drawable.setBounds(0, 0, size, size)
        return Animoji(key, file.name, drawable)
    }

    /** Shows the (animated) image of an animoji code in imageView. */
    suspend fun loadLiveZomoji(imageView: ImageView, code: String) {
        val file = fileOf(keyOf(code)) ?: return
        withContext(Dispatchers.Main) {
            Glide.with(imageView.context).load(file).into(imageView)
        }
    }

    companion object {
        @Volatile
        private var handler: AnimojiHandler? = null

        @JvmStatic
        fun getInstance(): AnimojiHandler? = handler

        @get:JvmName("instanceProperty")
        @JvmStatic
        val instance: AnimojiHandler?
            get() = handler

        @JvmStatic
        fun init(context: Context, cliqUser: CliqUser?) {
            synchronized(this) {
                if (handler == null) handler = AnimojiHandler(context.applicationContext, cliqUser)
            }
            handler?.handleResume()
        }
    }
}
