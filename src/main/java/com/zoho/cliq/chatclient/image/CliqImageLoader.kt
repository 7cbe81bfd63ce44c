/*
 * Loads user, contact and SVG images through Glide, tagging each load with a cache key stored per
 * id or url so a cached bitmap is reused for a time window (eight hours by default) and fetched
 * again after it. Each loader reads the stored key, splits it into a random differentiator and a
 * timestamp, and derives a current and a previous signature. The previous one feeds a cache-only
 * thumbnail request, so an older bitmap can show while the main request fetches under a new
 * signature. The same key strings go to the server as X-Cachekey and X-Cachekey-Old headers on a
 * CliqGlideUrl, beside the auth headers. Stored keys are written either before a load (on expiry
 * or forced reload) or by listeners after a network load, and removed on failure or through clear;
 * getBitmap alone blocks and returns a copy of the bitmap.
 */
package com.zoho.cliq.chatclient.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.util.Log
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.signature.ObjectKey
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.AppUrlConstants
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.ViewUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.preferences.CliqImageCachePreference

import java.util.UUID
import java.util.concurrent.ExecutionException

import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.jvm.internal.Ref

object CliqImageLoader {

    /**
     * Equals 28,800,000 ms. The expiry checks compare the current time minus this window with the
     * timestamp at the end of a stored key.
     */
    const val cacheTimeInMillis = 1000 * 60 * 60 * 8
    /**
     * One cross-fade factory shared by every crossfade transition in this object. With cross-fade
     * enabled, the previous drawable fades out while the new bitmap fades in.
     */
    var factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

    fun loadImage(
        context: Context,
        cliqUser: CliqUser,
        imageView: ImageView,
        url: String,
        placeHolder: Drawable?,
        id: String,
        auth: Boolean
    ) {
        // Passes applyCircleCrop = true.
        loadImage(context, cliqUser, imageView, url, placeHolder, id, auth, true)
    }

    fun loadImage(
        context: Context,
        cliqUser: CliqUser,
        imageView: ImageView,
        url: String,
        placeHolder: Drawable?,
        id: String,
        auth: Boolean,
        applyCircleCrop: Boolean
    ) {
        // Passes a null listener, so only the internal LoadImageListener instances observe the
        // load.
        loadImage(context, cliqUser, imageView, url, placeHolder, id, auth, applyCircleCrop, null)
    }

    /**
     * Runs a main request under the current signature, with a cache-only thumbnail request under
     * the previous signature. When the stored key has expired, the older bitmap can appear first
     * and the newly fetched one then crossfades over it.
     */
    fun loadImage(
        context: Context,
        cliqUser: CliqUser,
        imageView: ImageView,
        url: String,
        placeHolder: Drawable?,
        id: String,
        auth: Boolean,
        applyCircleCrop: Boolean,
        listener: RequestListener<Bitmap>?
    ) {
        // Despite the name, these options go to the main request through the outer apply below.
        // The placeholder shows until one of the two requests delivers.
        var thumbnailOption = RequestOptions().centerCrop().placeholder(placeHolder).diskCacheStrategy(DiskCacheStrategy.ALL)
        if (applyCircleCrop) {
            thumbnailOption = thumbnailOption.apply(RequestOptions.circleCropTransform())
        }
        // Applied to the thumbnail request. Because it only reads from cache, that request never
        // reaches the network and can only show what is stored under the previous signature.
        var originalOption = RequestOptions().centerCrop().onlyRetrieveFromCache(true).placeholder(placeHolder).diskCacheStrategy(DiskCacheStrategy.ALL)
        if(applyCircleCrop) {
            originalOption = originalOption.apply(RequestOptions.circleCropTransform())
        }

        val cliqGlideImageRequestData = getCliqGlideImageRequestData(cliqUser, id)

        // With a VALID key the main request is also limited to cache, so no fetch happens inside
        // the window and a cache miss ends in failure. On FRESH or EXPIRED it may go to the
        // server.
        if (cliqGlideImageRequestData.cacheState == CacheState.VALID) {
            thumbnailOption = thumbnailOption.onlyRetrieveFromCache(true)
        }

        val glideBuilder = LazyHeaders.Builder()
        // Authenticated loads carry the IAM token and the custom headers. Other loads carry only
        // the X-Internal-UnAuthenticated marker.
        if (auth) {
            glideBuilder.addHeader("Authorization", ZCUtil.getIAMTokenHeader(cliqUser))
            ZCUtil.setCustomRequestHeaders(glideBuilder)
        } else {
            glideBuilder.addHeader("X-Internal-UnAuthenticated", "true")
        }
        // The two keys are identical unless the stored key had expired. In that case one carries
        // the new signature and the other the old signature with the new time.
        glideBuilder.addHeader("X-Cachekey", cliqGlideImageRequestData.cacheKey)
        glideBuilder.addHeader("X-Cachekey-Old", cliqGlideImageRequestData.existingCacheKey)
        val glideUrl = CliqGlideUrl(url, glideBuilder.build())

        // The start event is logged only when level-3 logs are enabled for this user's sync
        // configuration, and the image id is attached as its custom id.
        if(ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel3LogsEnabled){
            PNSEvent.log(cliqUser, LogType.CONNECT,
                    LogPurposes.buildLogMessage(LogPurposes.GLIDE_IMAGE_LOAD,LogPurposes.START)) { logEntry ->
                logEntry.addCustomId(id)
            }
        }

        // A single flag object is handed to both LoadImageListener instances, so the thumbnail and
        // main listeners read and write the same value.
        val isOriginalRequested = Ref.BooleanRef()

        // The later apply(thumbnailOption) sets DiskCacheStrategy.ALL over the DATA given just
        // before it. When the key is FRESH or VALID, both signatures are equal and both requests
        // hit the same cache entry. into(imageView) replaces any earlier request on that view.
        Glide.with(context)
                .asBitmap()
                .load(glideUrl)
                .signature(ObjectKey(cliqGlideImageRequestData.signature))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .thumbnail(Glide.with(context)
                        .asBitmap()
                        .load(glideUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .signature(ObjectKey(cliqGlideImageRequestData.existingSignature))
                        .transition(BitmapTransitionOptions.withCrossFade(factory))
                        .apply(originalOption)
                        .addListener(LoadImageListener(cliqUser, id, cliqGlideImageRequestData, url, isOriginalRequested, glideUrl)))
                .apply(thumbnailOption)
                .transition(BitmapTransitionOptions.withCrossFade(factory))
                .addListener(LoadImageListener(cliqUser, id, cliqGlideImageRequestData, url, isOriginalRequested, glideUrl))
                .addListener(listener)
                .into(imageView)
    }


    /**
     * Pairs its requests like loadImage, but neither request is limited to cache, so both may
     * fetch. Nothing is bound to a view, and the bitmap reaches the caller only through the
     * listener. Non-auth loads send no auth-related header, and custom headers are never added
     * here.
     */
    fun getImageResource(
            context: Context,
            cliqUser: CliqUser,
            url: String,
            placeHolder: Drawable?,
            id: String,
            auth: Boolean,
            applyCircleCrop: Boolean,
            listener: RequestListener<Bitmap>?
    ) {
        var thumbnailOption = RequestOptions().centerCrop().placeholder(placeHolder).diskCacheStrategy(DiskCacheStrategy.ALL)
        if (applyCircleCrop) {
            thumbnailOption = thumbnailOption.apply(RequestOptions.circleCropTransform())
        }
        var originalOption = RequestOptions().centerCrop().onlyRetrieveFromCache(false).placeholder(placeHolder).diskCacheStrategy(DiskCacheStrategy.ALL)
        if(applyCircleCrop) {
            originalOption = originalOption.apply(RequestOptions.circleCropTransform())
        }

        val cliqGlideImageRequestData = getCliqGlideImageRequestData(cliqUser, id)

        if (cliqGlideImageRequestData.cacheState == CacheState.VALID) {
            thumbnailOption = thumbnailOption.onlyRetrieveFromCache(false)
        }

        val glideBuilder = LazyHeaders.Builder()
        if (auth) {
            glideBuilder.addHeader("Authorization", ZCUtil.getIAMTokenHeader(cliqUser))
        }
        glideBuilder.addHeader("X-Cachekey", cliqGlideImageRequestData.cacheKey)
        glideBuilder.addHeader("X-Cachekey-Old", cliqGlideImageRequestData.existingCacheKey)
        val glideUrl = CliqGlideUrl(url, glideBuilder.build())

        // submit() with no size loads at Target.SIZE_ORIGINAL. The returned future is not kept, so
        // this call cannot be cancelled here.
        Glide.with(context)
                .asBitmap()
                .load(glideUrl)
                .signature(ObjectKey(cliqGlideImageRequestData.signature))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .thumbnail(Glide.with(context)
                        .asBitmap()
                        .load(glideUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .signature(ObjectKey(cliqGlideImageRequestData.existingSignature))
                        .transition(BitmapTransitionOptions.withCrossFade(factory))
                        .apply(originalOption))
                .apply(thumbnailOption)
                .transition(BitmapTransitionOptions.withCrossFade(factory))
                .addListener(GetImageResourceListener(cliqUser, id, cliqGlideImageRequestData, url, glideUrl))
                .addListener(listener)
                .submit()
    }

    // Stored cache keys have the form <id>_<differentiator>_<timestamp>; a key older than duration is expired.
    fun getCliqGlideImageRequestData(cliqUser: CliqUser, id: String, duration: Int = cacheTimeInMillis,
                                     cacheKeyId: String = id): CliqGlideImageRequestData {
        // The lookup uses cacheKeyId, but signatures are always built from id. For example, id 7
        // with cacheKeyId 7_original and a stored key 7_original_u1_500 gives the existing
        // signature 7_u1.
        var cacheKey: String? = CliqImageCachePreference.getCacheKey(cliqUser, cacheKeyId)

        val currentTimeMillis = System.currentTimeMillis()
        // Stays FRESH only when no key is stored.
        var cacheState = CacheState.FRESH

        val existingSignature: String
        val existingCacheKey: String
        val signature: String

        // With no stored key, both signatures are equal and both keys are equal. This method
        // writes nothing to preferences, so saving a key is left to callers and listeners.
        if (cacheKey == null) {
            signature = "${id}_${generateUUID()}"
            cacheKey = "${signature}_${currentTimeMillis}"
            existingSignature = signature
            existingCacheKey = cacheKey
        } else {
            // UUID strings contain hyphens but no underscores, so the last two segments are the
            // differentiator and the time even when id contains underscores. A last segment that
            // is not a number throws NumberFormatException, and a single-segment key fails at
            // index size - 2.
            val cacheKeySplit = cacheKey.split("_")

            val previousTime = cacheKeySplit[cacheKeySplit.size - 1].toLong()

            existingSignature = "${id}_${cacheKeySplit[cacheKeySplit.size - 2]}"

            // The key is expired once now - duration >= previousTime. With the 8-hour default and
            // previousTime 1000, that holds from now = 28,801,000 on. cacheKey keeps the old
            // signature with the new time, while signature and existingCacheKey take a new UUID,
            // so the main request misses Glide's cache. The return below passes the two keys in
            // swapped order, so the request data's cacheKey is the one with the new signature.
            if (currentTimeMillis - duration >= previousTime) {
                signature = "${id}_${generateUUID()}"
                existingCacheKey = "${signature}_${currentTimeMillis}"
                cacheKey = "${existingSignature}_${currentTimeMillis}"
                cacheState = CacheState.EXPIRED
            } else {
                // Example: stored key 42_u1_1000 at now = 5,000,000. Then 5,000,000 - 28,800,000 <
                // 1000, so the state is VALID, the signature is 42_u1, and both keys stay
                // 42_u1_1000.
                existingCacheKey = cacheKey
                signature = existingSignature
                cacheState = CacheState.VALID
            }
        }
        return CliqGlideImageRequestData(cacheKey, existingCacheKey, existingSignature, signature, cacheState)
    }


    /**
     * Always builds a fresh UUID signature, so no earlier cache entry can match and the image is
     * fetched again. Meanwhile the local profile picture file shows as a circle-cropped thumbnail.
     */
    fun forceLoadUserProfileImage(
        context: Context,
        cliqUser: CliqUser,
        imageView: ImageView,
        url: String,
        id: String,
        listener: RequestListener<Bitmap>?,
    ) {

        var thumbnailOption = RequestOptions().centerCrop()
            .apply(RequestOptions.circleCropTransform())
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        val glideBuilder = LazyHeaders.Builder()

        val currentTimeMillis = System.currentTimeMillis()

        val signature = "${id}_${generateUUID()}"

        val cacheKey = "${signature}_${currentTimeMillis}"

        // The key is stored before the load starts, so later loaders for this id already use the
        // new signature even if this fetch fails.
        CliqImageCachePreference.updateLastModifiedTime(cliqUser, id, cacheKey)

        // Custom headers go in before Authorization. No X-Cachekey headers are sent on this path.
        ZCUtil.setCustomRequestHeaders(glideBuilder)
        glideBuilder.addHeader("Authorization", ZCUtil.getIAMTokenHeader(cliqUser))
        val glideUrl = CliqGlideUrl(url, glideBuilder.build())

        // Reads profpict.jpg from the user's file cache. Memory and disk caching are both skipped,
        // so the current file contents are decoded each time.
        val thumbnailFile = ImageUtils.fileCache.getFile(cliqUser, "profpict.jpg")

        Glide.with(context)
            .asBitmap()
            .load(glideUrl)
            .signature(ObjectKey(signature))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .thumbnail(Glide.with(context).asBitmap().load(thumbnailFile).apply(
                RequestOptions().centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(RequestOptions.circleCropTransform())
            ))
            .apply(thumbnailOption)
            .addListener(listener)
            .into(imageView)
    }

    /**
     * Returns null when no key is stored for id. Otherwise X-Cachekey carries the stored key
     * unchanged, with no expiry check, beside the auth and custom headers.
     */
    fun getGlideUrl(
        cliqUser: CliqUser,
        id: String,
        originalUrl: String
    ): CliqGlideUrl? {
        val cacheKey = CliqImageCachePreference.getCacheKey(cliqUser, id) ?: return null

        val glideBuilder = LazyHeaders.Builder()
        glideBuilder.addHeader("Authorization", ZCUtil.getIAMTokenHeader(cliqUser))
        ZCUtil.setCustomRequestHeaders(glideBuilder)
        glideBuilder.addHeader("X-Cachekey", cacheKey)
        return CliqGlideUrl(originalUrl, glideBuilder.build())
    }

    /**
     * Yields the same id_differentiator signature that getCliqGlideImageRequestData treats as
     * existing, without any expiry check. The !! throws NullPointerException when no key is stored
     * for id.
     */
    fun getSignature(cliqUser: CliqUser, id: String): String {
        val cacheKey = CliqImageCachePreference.getCacheKey(cliqUser, id)!!
        val cacheKeySplit = cacheKey.split("_")
        val previousTime = cacheKeySplit[cacheKeySplit.size - 1].toLong()
        return "${id}_${cacheKeySplit[cacheKeySplit.size - 2]}"
    }


    /**
     * Runs a cache-only probe keyed by the existing signature of the userId_original entry.
     * ClearProfileOnErrorListener reacts to its outcome, and nothing is drawn.
     */
    fun clearProfileOnError(
        context: Context,
        cliqUser: CliqUser,
        userId: String
    ) {
        val thumbnailUrl = CliqImageUrls.get(2, userId)
        val key = "${userId}_original"
        val originalKey = CliqImageCachePreference.getCacheKey(cliqUser, key)
        val originalOption = RequestOptions().onlyRetrieveFromCache(true)
        // Holds null when no key is stored under userId.
        val originalImageGlideUrl = getGlideUrl(cliqUser, userId, thumbnailUrl)
        val originalCliqGlideImageRequestData = getCliqGlideImageRequestData(cliqUser, userId, cacheTimeInMillis, key)
        Glide.with(context)
            .load(originalImageGlideUrl)
            .signature(ObjectKey(originalCliqGlideImageRequestData.existingSignature))
            .apply(originalOption)
            .addListener(ClearProfileOnErrorListener(cliqUser, thumbnailUrl, userId))
            .submit()
    }

    fun loadUserProfileOriginalImage(
        context: Context,
        cliqUser: CliqUser,
        thumbUrl: String,
        originalUrl: String,
        id: String,
        width: Int,
        height: Int,
        thumbImageListener: RequestListener<Bitmap>,
        originalImageListener: RequestListener<Bitmap>
    ) {
        var option = RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
        val originalOption = RequestOptions().fitCenter().onlyRetrieveFromCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
        // Returns without calling either listener when no key is stored for id.
        if(CliqImageCachePreference.getCacheKey(cliqUser, id) == null){
            return
        }
        val cliqGlideImageRequestData = getCliqGlideImageRequestData(cliqUser, id)

        val key = "${id}_original"

        val originalCacheKey = CliqImageCachePreference.getCacheKey(cliqUser, key)

        // Gives the original image a 60,000 ms window under the id_original entry. A key stamped
        // at 1000 counts as expired once now reaches 61,000.
        val originalCliqGlideImageRequestData = getCliqGlideImageRequestData(cliqUser, id, 60000, key)

        val glideBuilder = LazyHeaders.Builder()
        glideBuilder.addHeader("Authorization", ZCUtil.getIAMTokenHeader(cliqUser))
        ZCUtil.setCustomRequestHeaders(glideBuilder)

        val thumbGlideUrl: CliqGlideUrl
        val thumbSignature: String

        // If an original was fetched before, the thumbnail is that cached original under its
        // previous signature. Otherwise it is the cached thumbnail under the thumb signature.
        if (originalCacheKey != null) {
            thumbSignature =  originalCliqGlideImageRequestData.existingSignature
            thumbGlideUrl = CliqGlideUrl(originalUrl, glideBuilder.build())
        } else {
            thumbSignature = cliqGlideImageRequestData.signature
            thumbGlideUrl = CliqGlideUrl(thumbUrl, glideBuilder.build())
        }
        // This header is added after the thumbnail URL has already been built from the same
        // builder.
        glideBuilder.addHeader("X-Cachekey", originalCliqGlideImageRequestData.cacheKey)
        val originalImageGlideUrl = CliqGlideUrl(originalUrl, glideBuilder.build())

        // Only a VALID original limits the main request to cache.
        if (originalCliqGlideImageRequestData.cacheState == CacheState.VALID) {
            option = option.onlyRetrieveFromCache(true)
        }
        // The thumbnail is cache-only and blurred, and its result goes to thumbImageListener.
        // After a network load, cacheKeyListener stores the original's key under id_original, and
        // originalImageListener then gets the full-size result.
        Glide.with(context)
            .asBitmap()
            .load(originalImageGlideUrl)
            .signature(ObjectKey(originalCliqGlideImageRequestData.signature))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .thumbnail(
                Glide.with(context)
                    .asBitmap().load(thumbGlideUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(ObjectKey(thumbSignature))
                    .addListener(thumbImageListener)
                    .apply(originalOption.apply(RequestOptions.bitmapTransform(BlurTransformation(2, 1))))
            )
                .apply(option)
            .addListener(cacheKeyListener(cliqUser, key, originalCliqGlideImageRequestData.cacheKey, originalUrl))
            .addListener(originalImageListener)
            .submit()


    }

    /**
     * Uses the same key scheme inline, keyed by url. Unlike getCliqGlideImageRequestData, it
     * writes the refreshed key to preferences on expiry before loading. No auth headers are sent.
     */
    fun loadSVGImage(
        context: Context,
        cliqUser: CliqUser,
        imageView: ImageView,
        url: String,
        placeHolder: Drawable
    ) {
        var option = RequestOptions().centerCrop().placeholder(placeHolder).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.DATA)
        val originalOption = RequestOptions().centerCrop().onlyRetrieveFromCache(true).placeholder(placeHolder).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.DATA)
        val glideBuilder = LazyHeaders.Builder()


        val cacheKeySplit: List<String>


        var cacheKey = CliqImageCachePreference.getCacheKey(cliqUser, url)
        val currentTimeMillis = System.currentTimeMillis()

        val existingSignature: String
        val existingCacheKey: String
        val signature: String


        // As in getCliqGlideImageRequestData, this branch writes nothing until cacheKeyListener
        // sees a network load.
        if (cacheKey == null) {
            signature = "${url}_${generateUUID()}"
            cacheKey = "${signature}_${currentTimeMillis}"
            existingSignature = signature
            existingCacheKey = cacheKey
        } else {
            cacheKeySplit = cacheKey.split("_")

            val previousTime = cacheKeySplit[cacheKeySplit.size - 1].toLong()

            val differentiator = cacheKeySplit[cacheKeySplit.size -2]
            existingSignature = "${url}_${differentiator}"

            if (currentTimeMillis - cacheTimeInMillis >= previousTime) {

                signature = "${url}_${generateUUID()}"
                existingCacheKey = "${signature}_${currentTimeMillis}"
                cacheKey = "${existingSignature}_${currentTimeMillis}"
                // Stores the old differentiator with the new time. A network success later
                // replaces it with existingCacheKey. A failure clears it, unless the status was
                // 204 or 403, in which case this key stays.
                CliqImageCachePreference.updateLastModifiedTime(cliqUser, url, cacheKey)
            } else {
                existingCacheKey = cacheKey
                signature = existingSignature
                // Inside the window the main request only reads from cache.
                option = option.onlyRetrieveFromCache(true)
            }
        }

        // On expiry, X-Cachekey carries the key with the new signature and X-Cachekey-Old the
        // stored one. Otherwise the two are equal.
        glideBuilder.addHeader("X-Cachekey", existingCacheKey)
        glideBuilder.addHeader("X-Cachekey-Old", cacheKey)
        val glideUrl = CliqGlideUrl(url, glideBuilder.build())

        // Both requests decode to PictureDrawable and are circle-cropped. The thumbnail reads only
        // the cache entry under the previous signature.
        Glide.with(context)
            .`as`(PictureDrawable::class.java)
            .load(glideUrl)
            .signature(ObjectKey(signature))
            .thumbnail(Glide.with(context)
                .`as`(PictureDrawable::class.java)
                .load(glideUrl)
                .signature(ObjectKey(existingSignature))
                .apply(originalOption))
            .apply(option)
            .addListener(cacheKeyListener<PictureDrawable>(cliqUser, url, existingCacheKey, url))
            .into(imageView)
    }

    fun loadUserBlurImage(
        context: Context,
        cliqUser: CliqUser,
        imageView: ImageView,
        url: String,
        thumbnailResId: Int?,
        id: String,
        cornerRadius: Int
    ) {
        // Passes blurThumbNail = false.
        loadUserBlurImage(context, cliqUser, imageView, url, thumbnailResId, id, false, cornerRadius)
    }

    /**
     * Shows a blurred image fetched with auth headers, while a local drawable resource serves as
     * the thumbnail. Its expiry handling matches loadSVGImage, keyed by id.
     */
    fun loadUserBlurImage(
        context: Context,
        cliqUser: CliqUser,
        imageView: ImageView,
        url: String,
        thumbnailResId: Int?,
        id: String,
        blurThumbNail: Boolean,
        cornerRadius: Int = 0
    ) {
        var mainRequestOptions = RequestOptions().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        // Transforms run in order: blur, then fit, then rounding, so corners are cut on the final
        // fitted bitmap. cornerRadius sets the rounding radius.
        mainRequestOptions = if (cornerRadius > 0){
            mainRequestOptions.transform(BlurTransformation(25, 7), FitCenter(), RoundedCorners(cornerRadius))
        }
        else{
            mainRequestOptions.transform(BlurTransformation(25, 7), FitCenter())
        }
        val glideBuilder = LazyHeaders.Builder()
        glideBuilder.addHeader("Authorization", ZCUtil.getIAMTokenHeader(cliqUser))
        ZCUtil.setCustomRequestHeaders(glideBuilder)

        var cacheKey = CliqImageCachePreference.getCacheKey(cliqUser, id)

        val currentTimeMillis = System.currentTimeMillis()

        val existingSignature: String
        val existingCacheKey: String
        val signature: String


        if (cacheKey == null) {
            signature = "${id}_${generateUUID()}"
            cacheKey = "${signature}_${currentTimeMillis}"
            existingSignature = signature
            existingCacheKey = cacheKey
        } else {
            val cacheKeySplit = cacheKey.split("_")

            val previousTime = cacheKeySplit[cacheKeySplit.size - 1].toLong()

            val differentiator = cacheKeySplit[cacheKeySplit.size -2]
            existingSignature = "${id}_${differentiator}"

            if (currentTimeMillis - cacheTimeInMillis >= previousTime) {

                signature = "${id}_${generateUUID()}"
                existingCacheKey = "${signature}_${currentTimeMillis}"
                cacheKey = "${existingSignature}_${currentTimeMillis}"
                // The key is persisted before the load, as in loadSVGImage.
                CliqImageCachePreference.updateLastModifiedTime(cliqUser, id, cacheKey)
            } else {
                existingCacheKey = cacheKey
                signature = existingSignature
                // Inside the window the blurred main image only comes from cache.
                mainRequestOptions = mainRequestOptions.onlyRetrieveFromCache(true)
            }
        }


        glideBuilder.addHeader("X-Cachekey", existingCacheKey)
        glideBuilder.addHeader("X-Cachekey-Old", cacheKey)
        val glideUrl = CliqGlideUrl(url, glideBuilder.build())

        // The thumbnail is a resource id, not a cached image, and is blurred only when
        // blurThumbNail is true.
        val thumbRequestBuilder = if (blurThumbNail){
            Glide.with(context)
                .asBitmap()
                .load(thumbnailResId)
                .apply(RequestOptions().transform(BlurTransformation(25, 1)))
        } else {
            Glide.with(context)
                .asBitmap()
                .fitCenter()
                .load(thumbnailResId)
        }

        // On a network load, cacheKeyListener stores existingCacheKey, the key with the new
        // signature after an expiry.
        Glide.with(context)
            .asBitmap()
            .load(glideUrl)
            .signature(ObjectKey(signature))
            .thumbnail(thumbRequestBuilder)
            .apply(mainRequestOptions)
            .addListener(cacheKeyListener(cliqUser, id, existingCacheKey, url))
            .into(imageView)

    }


    /**
     * Keeps [key] for [id] once the image came from the network. A failed load drops the stored key,
     * except when the server answered 204 or 403 (the interceptor has already handled those).
     */
    private fun <T> cacheKeyListener(cliqUser: CliqUser, id: String, key: String, url: String) = object : RequestListener<T> {
        // The status must be read before removeStatus. The 204/403 check depends on a code
        // recorded for this id before the failure.
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
            val responseCode = CliqImageCachePreference.getStatus(cliqUser, id)
            // Removing the status keeps a later failure for the same id from seeing this code.
            CliqImageCachePreference.removeStatus(cliqUser, id)
            if (responseCode != 204 && responseCode != 403) CliqImageCachePreference.clearCache(cliqUser, id, url)
            // Returning false lets Glide go on to the target's own failure handling.
            return false
        }

        override fun onResourceReady(resource: T & Any, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            // Cache hits do not refresh the stored time, so the window counts from the last
            // network fetch.
            if (dataSource == DataSource.REMOTE) CliqImageCachePreference.updateLastModifiedTime(cliqUser, id, key)
            return false
        }
    }

    fun clear(cliqUser: CliqUser, id: String, url: String?) {
        CliqImageCachePreference.removeLastModifiedTime(cliqUser, id)
        // For contact URLs, the key stored under the fs=original variant of the URL is also
        // removed. A URL without fs=thumb is passed to removeModifiedKey unchanged.
        if (url != null && url.startsWith(AppUrlConstants.contact_url)) {
            CliqImageCachePreference.removeModifiedKey(
                cliqUser,
                url.replace("fs=thumb", "fs=original")
            )
        }
    }


    /**
     * Fetches a bitmap of size × size pixels (no dp conversion here) through submit. The future is
     * dropped, so only the listeners receive the result.
     */
    fun loadBitmap(
            context: Context,
            cliqUser: CliqUser,
            url: String,
            id: String,
            size: Int,
            auth: Boolean,
            listener: RequestListener<Bitmap>?
    ) {


        // Applied to the main request despite the name.
        var thumbOption = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)

        val currentTimeMillis = System.currentTimeMillis()

        var cacheKey = CliqImageCachePreference.getCacheKey(cliqUser, id)

        val existingSignature: String
        val existingCacheKey: String
        val signature: String


        if (cacheKey == null) {
            signature = "${id}_${generateUUID()}"
            cacheKey = "${signature}_${currentTimeMillis}"
            existingSignature = signature
            existingCacheKey = cacheKey
        } else {
            val cacheKeySplit = cacheKey.split("_")

            val previousTime = cacheKeySplit[cacheKeySplit.size - 1].toLong()

            val differentiator = cacheKeySplit[cacheKeySplit.size -2]
            // Here the existing signature is the differentiator alone, and the id prefix is added
            // when the signature is built. Example: stored key 9_u1_1000 gives u1 and signature
            // 9_u1. On expiry the stored key becomes 9_u1_<now>.
            existingSignature = "${differentiator}"

            if (currentTimeMillis - cacheTimeInMillis >= previousTime) {

                signature = "${id}_${generateUUID()}"
                existingCacheKey = "${signature}_${currentTimeMillis}"
                cacheKey = "${id}_${differentiator}_${currentTimeMillis}"
                // Persisted before the load, as in loadSVGImage.
                CliqImageCachePreference.updateLastModifiedTime(cliqUser, id, cacheKey)
            } else {
                existingCacheKey = cacheKey
                signature = "${id}_${existingSignature}"
                thumbOption = thumbOption.onlyRetrieveFromCache(true)
            }
        }


        val glideBuilder = LazyHeaders.Builder()

        if (auth) {
            glideBuilder.addHeader("Authorization", ZCUtil.getIAMTokenHeader(cliqUser))
            ZCUtil.setCustomRequestHeaders(glideBuilder)
        }
        // Matches loadSVGImage: on expiry X-Cachekey is the new-signature key, and otherwise both
        // headers are equal.
        glideBuilder.addHeader("X-Cachekey", existingCacheKey)
        glideBuilder.addHeader("X-Cachekey-Old", cacheKey)
        Glide.with(context).asBitmap().load(CliqGlideUrl(url, glideBuilder.build()))
                .signature(ObjectKey(signature))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(thumbOption)
                .addListener(LoadBitmapListener(id, cliqUser, existingCacheKey, url))
                .addListener(listener)
                .submit(size, size)
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getBitmap(
            context: Context,
            cliqUser: CliqUser,
            url: String,
            id: String,
            size: Int,
            auth: Boolean,
            circularImage: Boolean
    ): Bitmap? {
        // Passes isOnlyCache = false, so expired keys trigger a fetch.
        return getBitmap(context, cliqUser, url, id, size, auth, circularImage, false)
    }


    @Throws(InterruptedException::class, ExecutionException::class)
    fun getBitmap(
        context: Context,
        cliqUser: CliqUser,
        url: String,
        id: String,
        size: Int,
        auth: Boolean,
        circularImage: Boolean,
        isOnlyCache: Boolean,
    ): Bitmap? {
        var thumbOption = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
        if (circularImage) {
            thumbOption = thumbOption.centerCrop()
                .apply(RequestOptions.circleCropTransform())
        }

        var cacheKey = CliqImageCachePreference.getCacheKey(cliqUser, id)

        var cacheKeySplit: List<String>? = null

        // prevKey follows the stored key, or the old signature with the new time after an expiry.
        // It differs from cacheKey only in that case.
        var prevKey: String? = cacheKey

        val currentTimeMillis = System.currentTimeMillis()

        val existingSignature: String
        val signature: String


        // Without a stored key, cacheKey and prevKey are equal, so only X-Cachekey is sent.
        if (cacheKey == null) {
            signature = "${id}_${generateUUID()}"
            cacheKey = "${signature}_${currentTimeMillis}"
            existingSignature = signature
            prevKey = cacheKey
        } else {
            cacheKeySplit = cacheKey.split("_")

            val previousTime = cacheKeySplit[cacheKeySplit.size - 1].toLong()

            val differentiator = cacheKeySplit[cacheKeySplit.size -2]
            existingSignature = "${id}_${differentiator}"

            // With isOnlyCache true, an expired key is treated like a valid one: old signature,
            // cache only. A cache miss then surfaces from get() as ExecutionException.
            if (currentTimeMillis - cacheTimeInMillis >= previousTime && !isOnlyCache) {
                signature = "${id}_${generateUUID()}"
                // Here cacheKey carries the new signature and prevKey the old one. This is the
                // reverse of the naming in loadBitmap and loadSVGImage, and nothing is persisted
                // by this method itself.
                cacheKey = "${signature}_${currentTimeMillis}"
                prevKey = "${existingSignature}_${currentTimeMillis}"
            } else {
                signature = existingSignature
                thumbOption = thumbOption.onlyRetrieveFromCache(true)
                prevKey = cacheKey
            }
        }


        val glideBuilder = LazyHeaders.Builder()

        glideBuilder.addHeader("X-Cachekey", cacheKey)
        // X-Cachekey-Old is sent only on the expiry path, where the two keys differ.
        if (prevKey != cacheKey) {
            glideBuilder.addHeader("X-Cachekey-Old", prevKey)
        }


        if (auth) {
            glideBuilder.addHeader("Authorization", ZCUtil.getIAMTokenHeader(cliqUser))
            ZCUtil.setCustomRequestHeaders(glideBuilder)
        }
        // size is in dp and is converted to pixels for both dimensions.
        val futureBuilder = Glide.with(context).asBitmap()
            .load(CliqGlideUrl(url, glideBuilder.build()))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .signature(ObjectKey(signature))
            .apply(thumbOption)
            .listener(GetBitmapFutureTargetListener(cliqUser, id, cacheKey, prevKey, url))
            .submit(ViewUtil.dpToPx(size), ViewUtil.dpToPx(size))

        // Blocks the calling thread until the load ends. Glide rejects a blocking get() on the
        // main thread while the load is still running, and a failed load surfaces as
        // ExecutionException.
        val loadedBitmap = futureBuilder.get()

        var resultBitmap: Bitmap? = null

        if (loadedBitmap != null && !loadedBitmap.isRecycled) {
            // A copy is returned because clearing the future hands the decoded bitmap back to
            // Glide, which may reuse it. A null config falls back to ARGB_8888, and the copy is
            // immutable.
            resultBitmap = loadedBitmap.copy(loadedBitmap.config ?: Bitmap.Config.ARGB_8888, false)
        }

        try {
            // A failure to clear is only logged, and the copy is still returned.
            Glide.with(context.applicationContext).clear(futureBuilder)
        } catch (e: Exception) {
            Log.e("CliqImageLoader", Log.getStackTraceString(e))
        }
        return resultBitmap
    }

    /**
     * UUID strings contain hyphens but no underscores, which keeps the split("_") positions of
     * stored keys stable.
     */
    fun generateUUID(): String {
        return UUID.randomUUID().toString()
    }
}
