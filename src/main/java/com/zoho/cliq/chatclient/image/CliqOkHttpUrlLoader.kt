package com.zoho.cliq.chatclient.image

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.zoho.cliq.chatclient.expressions.ExpressionsGlideUrl
import com.zoho.cliq.chatclient.expressions.ExpressionsOkHttpStreamFetcher
import java.io.InputStream
import okhttp3.Call
import okhttp3.OkHttpClient

/**
 * Glide model loader that fetches GlideUrl models through the given Call.Factory. It picks the
 * fetcher by the model's runtime type.
 */
class CliqOkHttpUrlLoader<T : GlideUrl>(private val client: Call.Factory) : ModelLoader<T, InputStream> {
    override fun buildLoadData(
        model: T,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream>? {
        // ExpressionsGlideUrl models use ExpressionsOkHttpStreamFetcher, and every other GlideUrl
        // uses the stock OkHttpStreamFetcher. The model itself is passed as the cache key.
        if (model is ExpressionsGlideUrl)
            return ModelLoader.LoadData(model, ExpressionsOkHttpStreamFetcher(client, model))
        else
            return ModelLoader.LoadData(model, OkHttpStreamFetcher(client, model))
    }

    /**
     * Accepts every model of type T, so no URL is left for another loader.
     */
    override fun handles(url: T): Boolean {
        return true
    }

    /**
     * The default factory for [CliqOkHttpUrlLoader]s.
     */
    class Factory<R : GlideUrl> : ModelLoaderFactory<R, InputStream> {
        companion object {
            /**
             * Lazily initialized to avoid allocating the [Call.Factory] until it is needed.
             */
            @Volatile
            private var internalClient: Call.Factory? = null
            private fun getInternalClient(): Call.Factory? {
                // Double-checked locking. The second check inside the lock stops two threads that
                // both passed the first check from each creating an OkHttpClient. @Volatile makes
                // the assigned client visible to other threads.
                if (internalClient == null) {
                    synchronized(Factory::class.java) {
                        if (internalClient == null) {
                            internalClient = OkHttpClient()
                        }
                    }
                }
                // Not null once the block above has run, which the no-argument constructor's !!
                // relies on.
                return internalClient
            }
        }

        private val client: Call.Factory

        /**
         * Constructor for a new Factory that runs requests using a static singleton client.
         */
        constructor() : this(getInternalClient()!!)

        /**
         * Constructor for a new Factory that runs requests using given client.
         *
         * @param client this is typically an instance of `OkHttpClient`.
         */
        constructor(client: Call.Factory) {
            this.client = client
        }

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<R, InputStream> {
            // Every loader built by this factory shares the same client.
            return CliqOkHttpUrlLoader<R>(client)
        }

        override fun teardown() {
            // Do nothing, this instance doesn't own the client.
        }
    }
}
