/*
 * Caches up to 50 drawables by resource id so repeated lookups skip loading from resources. get
 * loads on a miss and stores only non-null results; getMutated builds a fresh mutable copy from
 * the cached drawable's constant state, so changes to it do not reach the shared instance. The
 * preload methods just call get, either on the caller's thread or in a coroutine on the IO
 * dispatcher, to fill the cache ahead of use.
 */
package com.zoho.cliq.chatclient.ui.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.collection.LruCache
import com.zoho.cliq.chatclient.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DrawableCache
{
    private val cache = LruCache<Int, Drawable>(CACHE_SIZE)

    private const val CACHE_SIZE = 50
    @JvmStatic
    fun get(context: Context,@DrawableRes resId: Int): Drawable?
    {
        var drawable = cache[resId]
        if (drawable == null) {
            // A null result is not cached, so a later call tries again.
            drawable = AppCompatResources.getDrawable(context,resId)
            if (drawable != null) {
                cache.put(resId, drawable)
            }
        }
        return drawable
    }

    @JvmStatic
    fun getMutated(context: Context,@DrawableRes resId: Int): Drawable? {
        val drawable = get(context,resId)
        return drawable?.constantState?.newDrawable()?.mutate()
    }

    @JvmStatic
    fun preload(context: Context,vararg resIds: Int) {
        resIds.forEach { resId -> get(context, resId) }
    }

    @JvmStatic
    fun preloadAsync(context: Context,vararg resIds: Int) {
        // launch returns at once; the loads finish later on a background thread.
        CoroutineScope(Dispatchers.IO).launch {
            resIds.forEach { resId -> get(context, resId) }
        }

    }

    @JvmStatic
    fun clear() = cache.evictAll()

    @JvmStatic
    fun size() = cache.size()


    // Fills the cache in the background with a fixed set of nine drawables.
    @JvmStatic
    fun preloadChatDrawables( context: Context) {
        preloadAsync(
            context,
            R.drawable.cliq_ic_arrow_down_24dp,
            R.drawable.cliq_vector_image,
            R.drawable.cliq_vector_att_video,
            R.drawable.cliq_ic_msg_sending,
            R.drawable.cliq_ic_retry,
            R.drawable.cliq_ic_cliq_right_arrow,
            R.drawable.cliq_close_thread,
            R.drawable.cliq_quick_forward,
            R.drawable.cliq_circle_bg,
        )

    }
}
