/*
 * Glide model loader that turns each EncryptedFileContainer into an EncryptedFilesDataFetcher
 * load. Its Factory supplies a new loader whenever Glide builds one for this model type.
 */
package com.zoho.cliq.chatclient.image

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.zoho.cliq.chatclient.encryption.EncryptedFileContainer
import java.io.FileInputStream

class EncryptedFilesDataLoader : ModelLoader<EncryptedFileContainer, FileInputStream> {

    /**
     * The cache key wraps the container itself, so cache hits depend on the container's equals and
     * hashCode. Width, height and options are not used.
     */
    override fun buildLoadData(
        model: EncryptedFileContainer,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<FileInputStream>? =
        ModelLoader.LoadData(ObjectKey(model), EncryptedFilesDataFetcher(model))


    override fun handles(model: EncryptedFileContainer): Boolean = true

    class Factory : ModelLoaderFactory<EncryptedFileContainer, FileInputStream> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<EncryptedFileContainer, FileInputStream> =
            EncryptedFilesDataLoader()

        /**
         * The loader holds no state, so there is nothing to release.
         */
        override fun teardown() {}
    }
}
