/*
 * Shows Cliq profile and URL images in Compose by loading them with Glide into a target backed by
 * Compose state. The user, applet and bot wrappers size a Box and hand CliqImage a type and a text
 * placeholder, and CliqImage picks the image URL from that type. CliqImageWithPlaceHolder loads a
 * channel photo and CliqUrlImage loads a URL the caller gives. Each loader builds main options and
 * cache-only thumbnail options, signs them with values from CliqImageLoader, adds cache-key and
 * authorization headers through CliqGlideUrl, and passes it all to CliqGlideImage. When a load
 * comes from the network, the callbacks update CliqImageCachePreference and clear the id's
 * "_original" entry.
 */
package com.zoho.cliq.chatclient.ui.composables

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.amulyakhare.textdrawable.TextDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.image.CliqGlideUrl
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.preferences.CliqImageCachePreference
import java.util.Locale

/**
 * Draws a circular user photo with initials of profileName as the placeholder, inside a Box of the
 * given size aligned top-start.
 */
@Composable
fun UserProfileImage(
    cliqUser: CliqUser,
    userId: String,
    profileName: String,
    modifier: Modifier = Modifier,
    size: Dp,
    content: @Composable BoxScope.() -> Unit = {}
) {
    Box(modifier = modifier.size(size), contentAlignment = Alignment.TopStart) {
        CliqImage(
            currentUser = cliqUser,
            id = userId,
            cliqImagePlaceHolder = CliqImagePlaceHolder.Text(profileName),
            size = size,
            type = 1,
            circle = true
        )

        // Composed after CliqImage in the same Box, so anything it draws is painted over the
        // photo.
        content()
    }
}

@Composable
fun AppletProfileImage(
    cliqUser: CliqUser,
    photoId: String,
    appletName: String,
    modifier: Modifier = Modifier,
    size: Dp,
    storeAppId : String? = null,
    content: @Composable BoxScope.() -> Unit = {}
) {

    // Keyed on storeAppId, so the same map is reused across recompositions. A null storeAppId
    // leaves it empty, and CliqImage passes it to CliqImageUrls.get for type 8.
    val params = remember(storeAppId) {
        mutableMapOf<String, Any>().apply {
            storeAppId?.let {
                put("STORE_APP_ID", it)
            }
        }
    }

    Box(modifier = modifier.size(size), contentAlignment = Alignment.TopStart) {
        CliqImage(
            currentUser = cliqUser,
            id = photoId,
            cliqImagePlaceHolder = CliqImagePlaceHolder.Text(appletName),
            size = size,
            type = 8,
            circle = true,
            params = params
        )

        content()
    }
}

/**
 * pair and params go straight to CliqImage, where pair can replace the default bot URL in the type
 * 4 branch.
 */
@Composable
fun BotProfileImage(
    cliqUser: CliqUser,
    botId: String,
    botName: String,
    modifier: Modifier = Modifier,
    pair: Pair<Int, String>?,
    size: Dp,
    params: Map<String, Any>?,
    content: @Composable BoxScope.() -> Unit = {}
) {
    Box(modifier = modifier.size(size), contentAlignment = Alignment.TopStart) {
        CliqImage(
            currentUser = cliqUser,
            id = botId,
            cliqImagePlaceHolder = CliqImagePlaceHolder.Text(botName),
            size = size,
            type = 4,
            circle = true,
            pair = pair,
            params = params
        )

        content()
    }
}

/**
 * Runs a Glide request only when useChannelPhoto is true. Otherwise it draws just the placeholder.
 * When circle is true, the loaded image is centre-cropped and circle-cropped.
 */
@Composable
fun CliqImageWithPlaceHolder(
    currentUser: CliqUser,
    id: String,
    profileName: String,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Crop,
    alpha: Float = 1f,
    size: Dp,
    useChannelPhoto: Boolean = false,
    filter: ColorFilter? = null,
    extraFlag: Boolean = false,
    circle: Boolean = false,
    placeHolderDrawable: Drawable? = null
) {

    val sizePx = with(LocalDensity.current) {
        size.toPx()
    }

    // Only id is a key, so changing useChannelPhoto alone keeps the earlier URL. An empty string
    // here selects the placeholder-only branch below.
    val url = remember(id) {
        if (useChannelPhoto) {
            CliqImageUrls.get(
                5,
                ChannelServiceUtil.getChannelPhotoid(currentUser, id)
            )
        } else {
            ""
        }
    }

    // Color.parseColor throws IllegalArgumentException if getAppColor returns a string it cannot
    // parse.
    val color = Color.parseColor(getAppColor(currentUser))

    // A given placeholderDrawable wins. Otherwise initials are drawn at the pixel size, e.g. 48dp
    // at density 2.0 gives a 96px circle.
    val placeHolder = placeHolderDrawable ?: getPlaceHolder(
        profileName,
        sizePx.toInt(),
        color
    )

    // No URL means no Glide request at all: the placeholder is painted straight into an Image that
    // fills the Box.
    if (url.isEmpty()) {
        Box(modifier = modifier) {
            Image(
                painter = rememberDrawablePainter(placeHolder),
                contentDescription = "contentDescription",
                alignment = alignment,
                contentScale = scale,
                alpha = alpha,
                modifier = Modifier.fillMaxSize(),
                colorFilter = filter
            )
        }
    } else {
        // Glide's RequestOptions setters change the object they are called on, so inside Kotlin's
        // apply the centre crop and circle crop are added to this same remembered instance.
        val requestOptions = remember(
            color,
            circle,
            id
        ) {
            RequestOptions().placeholder(placeHolder).diskCacheStrategy(DiskCacheStrategy.ALL).apply {
                if (circle) centerCrop().apply(RequestOptions.circleCropTransform())
            }
        }

        val thumbnailRequestOptions = remember(
            color,
            circle,
            id
        ) {
            // Cache-only, so the thumbnail never goes to the network. It can show a stored copy
            // while the main request is still running.
            RequestOptions().centerCrop().onlyRetrieveFromCache(true)
                .placeholder(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        }

        val imageRequestData = remember(
            id
        ) {
            // Supplies cacheKey, signature and existingSignature, which are used below for the
            // headers and the cache signatures. It is recomputed only when id changes.
            CliqImageLoader.getCliqGlideImageRequestData(currentUser, id)
        }

        // Keyed on cacheKey, so the builder, and through it glideUrl, is rebuilt only when the key
        // changes.
        val headersBuilder = remember(
            imageRequestData.cacheKey
        ) {
            LazyHeaders.Builder()
                .addHeader("X-Cachekey", imageRequestData.cacheKey)
                .addHeader("Authorization", ZCUtil.getIAMTokenHeader(currentUser))
        }.apply {
            // This apply sits outside remember, so setCustomRequestHeaders runs on the remembered
            // builder on every recomposition.
            ZCUtil.setCustomRequestHeaders(this)
        }


        // Keyed on the builder instance, so a new cacheKey gives a new model, and CliqGlideImage
        // then starts a new load.
        val glideUrl = remember(
            url, headersBuilder
        ) {
            CliqGlideUrl(
                url, headersBuilder.build()
            )
        }

        // The result is not assigned because these calls change the remembered requestOptions
        // itself. DATA is set last, so it replaces the ALL strategy set when the options were
        // built.
        requestOptions
            .signature(ObjectKey(imageRequestData.signature))
            .diskCacheStrategy(DiskCacheStrategy.DATA)

        // circleCropTransform is applied to the remembered thumbnail options themselves, not to a
        // copy.
        val options = if (circle) thumbnailRequestOptions.apply(RequestOptions.circleCropTransform()) else thumbnailRequestOptions
        // apply(options) comes last, so settings also made in options, such as its ALL disk
        // strategy, override the RESOURCE strategy set before it. The thumbnail is keyed by
        // existingSignature rather than signature, so it can read an entry cached under that key.
        val thumbnailOptions = Glide.with(LocalContext.current.applicationContext).load(glideUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).signature(ObjectKey(imageRequestData.existingSignature)).apply(options)

        val contentDescription = remember(id) {
            "$profileName's  image"
        }

        CliqGlideImage(
            model = glideUrl,
            contentDescription = contentDescription,
            modifier = modifier,
            options = requestOptions,
            thumbnail = thumbnailOptions,
            onSuccess = { resource, model, target, dataSource, isFirstResource ->
                if (dataSource == DataSource.REMOTE) {
                    // Only network results update the cache records. A pending temp modified key
                    // for this URL becomes the modified key, the last-modified time for id is
                    // stored against cacheKey, and the id's _original entry is cleared.
                    CliqImageCachePreference.getTempModifiedKey(currentUser, glideUrl.url)?.let { tempModifiedKey ->
                        CliqImageCachePreference.updateModifiedKey(currentUser, glideUrl.url, tempModifiedKey)
                    }
                    CliqImageCachePreference.updateLastModifiedTime(currentUser, id, imageRequestData.cacheKey)
                    CliqImageLoader.clear(currentUser, "${id}_original", null)
                }
            },
            filter = filter,
            alignment = alignment,
            alpha = alpha,
            scale = scale,
            sizePx = sizePx.toInt(),
            onFailure = { exception, model, target, isFirstResource ->

            }
        )
    }
}

/**
 * Builds the image URL from type and shows it with the placeholder chosen by cliqImagePlaceHolder.
 * onSuccess is forwarded only when a dataSource is reported, and onFailure gets the GlideException
 * of a failed load.
 */
@Composable
fun CliqImage(
    currentUser: CliqUser,
    id: String,
    cliqImagePlaceHolder: CliqImagePlaceHolder,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Crop,
    alpha: Float = 1f,
    size: Dp,
    type: Int,
    filter: ColorFilter? = null,
    retrieveFromCache: Boolean = false,
    circle: Boolean = false,
    pair: Pair<Int, String>? = null,
    onFailure: (exception: GlideException) -> Unit = {},
    onSuccess: () -> Unit = {},
    extra: String? = null,
    params: Map<String, Any>? = null,
) {

    val sizePx = with(LocalDensity.current) {
        size.toPx()
    }

    // The color comes from the user looked up by zuid in the app context, not from currentUser
    // directly. parseColor throws on a string it cannot parse.
    val color = Color.parseColor(
        getAppColor(
            CommonUtil.getCurrentUser(
                CliqSdk.getAppContext() as Context,
                currentUser.zuid
            )
        )
    )

    // Only id is a key, so changing type, pair or params alone keeps the earlier URL.
    val imageUrl = remember(id) {
        when(type) {
            // user photo
            1 -> {
                // An empty URL for the user falls back to id itself as the model.
                CliqImageUrls.get(1, id).ifEmpty {
                    id
                }
            }

            // bot photo, or a fixed url for the special bots
            4 -> {
                // This default bot URL is kept unless pair picks another. A first value of 0 with
                // a non-blank second uses CliqImageUrls for that value, and 1 and 2 pick fixed
                // URLs. Any other first value, or a null pair, keeps this one. E.g. pair (0, " ")
                // is blank and keeps the default.
                var url = BotServiceUtil.getBotUrl(currentUser)
                if (pair != null) {
                    if (pair.first == 0 && pair.second.isNullOrBlank().not()) {
                        url =
                            CliqImageUrls.get(4, pair.second!!, params)
                    } else if (pair.first == 1) {
                        url = BotServiceUtil.getTazUrl(currentUser)
                    } else if(pair.first == 2) {
                        url = BotServiceUtil.getZProjectsBotUrl(currentUser)
                    }
                }
                url

            }

            // channel photo
            5 -> {
                CliqImageUrls.get(
                    5,
                    ChannelServiceUtil.getChannelPhotoid(currentUser, id)
                ).ifEmpty {
                    id
                }
            }

            // applet photo
            8 -> {
                // Unlike types 1 and 5, there is no fallback to id if this returns an empty
                // string.
                CliqImageUrls.get(8, id, params)
            }

            else -> id
        }
    }

    // sizePx and the placeholder value are not keys, so a new size or name keeps the placeholder
    // built first for this id and color.
    val requestOptions = remember(
        color,
        circle,
        id
    ) {
        RequestOptions().apply {
            when(cliqImagePlaceHolder) {
                is CliqImagePlaceHolder.Text -> {
                    // Text draws initials through getPlaceHolder, Resource passes a resource id,
                    // and Drawable is used as it is.
                    placeholder(getPlaceHolder(cliqImagePlaceHolder.value, sizePx.toInt(), color))
                }
                is CliqImagePlaceHolder.Resource -> {
                    placeholder(cliqImagePlaceHolder.id)
                }
                is CliqImagePlaceHolder.Drawable -> {
                    placeholder(cliqImagePlaceHolder.value)
                }
            }

            diskCacheStrategy(DiskCacheStrategy.ALL)

            if (circle) centerCrop().apply(RequestOptions.circleCropTransform())
        }
    }

    val thumbnailRequestOptions = remember(
        color,
        circle,
        id
    ) {
        RequestOptions().apply {
            centerCrop()
            // Cache-only, so the thumbnail never fetches from the network.
            onlyRetrieveFromCache(true)

            when(cliqImagePlaceHolder) {
                is CliqImagePlaceHolder.Text -> {
                    placeholder(getPlaceHolder(cliqImagePlaceHolder.value, sizePx.toInt(), color))
                }
                is CliqImagePlaceHolder.Resource -> {
                    placeholder(cliqImagePlaceHolder.id)
                }
                is CliqImagePlaceHolder.Drawable -> {
                    placeholder(cliqImagePlaceHolder.value)
                }
            }

            diskCacheStrategy(DiskCacheStrategy.ALL)
        }
    }

    val imageRequestData = remember(
        id
    ) {
        CliqImageLoader.getCliqGlideImageRequestData(currentUser, id)
    }

    val headersBuilder = remember(
        imageRequestData.cacheKey
    ) {
        LazyHeaders.Builder()
            .addHeader("X-Cachekey", imageRequestData.cacheKey)
            .addHeader("Authorization", ZCUtil.getIAMTokenHeader(currentUser))
    }.apply {
        ZCUtil.setCustomRequestHeaders(this)
    }

    val glideUrl = remember(
        imageUrl, headersBuilder
    ) {
        CliqGlideUrl(
            imageUrl, headersBuilder.build()
        )
    }

    // As above, this mutates the remembered thumbnail options when circle is true.
    val options = if (circle) thumbnailRequestOptions.apply(RequestOptions.circleCropTransform()) else thumbnailRequestOptions

    // These calls change the remembered options in place. DATA, set last, replaces the ALL
    // strategy set inside remember.
    requestOptions
        .signature(ObjectKey(imageRequestData.signature))
        .diskCacheStrategy(DiskCacheStrategy.DATA)

    val contentDescription = remember(id) {
        "image"
    }

    // Because options is applied last, its ALL strategy and cache-only flag override what was set
    // before it. existingSignature keys the thumbnail apart from the main request's signature.
    val thumbnailOptions = Glide.with(LocalContext.current.applicationContext).load(glideUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).signature(ObjectKey(imageRequestData.existingSignature)).apply(options)

    // CliqGlideImage calls onSuccess twice per result: once from the listener with a dataSource
    // and once from its target with null. The null check forwards only the first, and the REMOTE
    // check makes the cache updates run only for network results.
    CliqGlideImage(
        model = glideUrl,
        contentDescription = contentDescription,
        modifier = modifier,
        options = requestOptions,
        thumbnail = thumbnailOptions,
        onSuccess = { resource, model, target, dataSource, isFirstResource ->
            if (dataSource != null) onSuccess()
            if (dataSource == DataSource.REMOTE) {
                CliqImageCachePreference.getTempModifiedKey(currentUser, glideUrl.url)?.let { tempModifiedKey ->
                    CliqImageCachePreference.updateModifiedKey(currentUser, glideUrl.url, tempModifiedKey)
                }
                CliqImageCachePreference.updateLastModifiedTime(currentUser, id, imageRequestData.cacheKey)
                CliqImageLoader.clear(currentUser, "${id}_original", null)
            }
        },
        filter = filter,
        alignment = alignment,
        alpha = alpha,
        scale = scale,
        sizePx = sizePx.toInt(),
        onFailure = { exception, model, target, isFirstResource ->
            onFailure(exception)
        }
    )
}

/**
 * Loads a URL the caller gives, while headers and signatures still come from id's request data.
 * Unlike CliqImage, retrieveFromCache decides whether the thumbnail may fetch, and both it and
 * circle default to true.
 */
@Composable
fun CliqUrlImage(
    currentUser: CliqUser,
    id: String,
    url: String,
    title: String,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Crop,
    alpha: Float = 1f,
    size: Dp,
    filter: ColorFilter? = null,
    retrieveFromCache: Boolean = true,
    circle: Boolean = true,
    cliqImagePlaceHolder: CliqImagePlaceHolder
) {

    val sizePx = with(LocalDensity.current) {
        size.toPx()
    }

    val color = Color.parseColor(
        getAppColor(
            CommonUtil.getCurrentUser(
                CliqSdk.getAppContext() as Context,
                currentUser.zuid
            )
        )
    )


    val requestOptions = remember(
        color,
        circle,
        id
    ) {
        RequestOptions().apply {
            when(cliqImagePlaceHolder) {
                is CliqImagePlaceHolder.Text -> {
                    placeholder(getPlaceHolder(cliqImagePlaceHolder.value, sizePx.toInt(), color))
                }
                is CliqImagePlaceHolder.Resource -> {
                    placeholder(cliqImagePlaceHolder.id)
                }
                is CliqImagePlaceHolder.Drawable -> {
                    placeholder(cliqImagePlaceHolder.value)
                }
            }

            diskCacheStrategy(DiskCacheStrategy.ALL)

            if (circle) centerCrop().apply(RequestOptions.circleCropTransform())
        }
    }

    val thumbnailRequestOptions = remember(
        color,
        circle,
        id
    ) {
        RequestOptions().apply {
            centerCrop()
            // With the default true, the thumbnail reads only from cache. False lets it fetch like
            // the main request.
            onlyRetrieveFromCache(retrieveFromCache)

            when(cliqImagePlaceHolder) {
                is CliqImagePlaceHolder.Text -> {
                    placeholder(getPlaceHolder(cliqImagePlaceHolder.value, sizePx.toInt(), color))
                }
                is CliqImagePlaceHolder.Resource -> {
                    placeholder(cliqImagePlaceHolder.id)
                }
                is CliqImagePlaceHolder.Drawable -> {
                    placeholder(cliqImagePlaceHolder.value)
                }
            }

            diskCacheStrategy(DiskCacheStrategy.ALL)
        }
    }

    val imageRequestData = remember(
        id
    ) {
        CliqImageLoader.getCliqGlideImageRequestData(currentUser, id)
    }

    val headersBuilder = remember(
        imageRequestData.cacheKey
    ) {
        LazyHeaders.Builder()
            .addHeader("X-Cachekey", imageRequestData.cacheKey)
            .addHeader("Authorization", ZCUtil.getIAMTokenHeader(currentUser))
    }.apply {
        ZCUtil.setCustomRequestHeaders(this)
    }

    // Keyed on url, so a new URL for the same id starts a new load while keeping id's signatures.
    val glideUrl = remember(
        url, headersBuilder
    ) {
        CliqGlideUrl(
            url, headersBuilder.build()
        )
    }

    val options = if (circle) thumbnailRequestOptions.apply(RequestOptions.circleCropTransform()) else thumbnailRequestOptions

    requestOptions
        .signature(ObjectKey(imageRequestData.signature))
        .diskCacheStrategy(DiskCacheStrategy.DATA)

    val contentDescription = remember(id) {
        "${title}'s  image"
    }

    val thumbnailOptions = Glide.with(LocalContext.current.applicationContext).load(glideUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).signature(ObjectKey(imageRequestData.existingSignature)).apply(options)

    CliqGlideImage(
        model = glideUrl,
        contentDescription = contentDescription,
        modifier = modifier,
        options = requestOptions,
        thumbnail = thumbnailOptions,
        onSuccess = { resource, model, target, dataSource, isFirstResource ->
            if (dataSource == DataSource.REMOTE) {
                CliqImageCachePreference.getTempModifiedKey(currentUser, glideUrl.url)?.let { tempModifiedKey ->
                    CliqImageCachePreference.updateModifiedKey(currentUser, glideUrl.url, tempModifiedKey)
                }
                CliqImageCachePreference.updateLastModifiedTime(currentUser, id, imageRequestData.cacheKey)
                CliqImageLoader.clear(currentUser, "${id}_original", null)
            }
        },
        filter = filter,
        alignment = alignment,
        alpha = alpha,
        scale = scale,
        sizePx = sizePx.toInt(),
        onFailure = { exception, model, target, isFirstResource ->

        }
    )
}

/**
 * Builds a round TextDrawable of size by size pixels in shapeColor, with white bold text from
 * ChatServiceUtil.getCharForPhoto upper-cased in the default locale. The font size is 40% of size,
 * e.g. 96px gives (96 * 0.4).toInt() = 38.
 */
fun getPlaceHolder(charString: String?, size: Int, shapeColor: Int): TextDrawable {
    return TextDrawable.builder().beginConfig()
        .textColor(Color.WHITE).bold().width(size).height(size)
        .fontSize((size * 0.4).toInt()).endConfig()
        .buildRound(ZCUtil.getString(ChatServiceUtil.getCharForPhoto(charString).uppercase(Locale.getDefault())), shapeColor)
}

/**
 * Starts a Glide load into a CustomTarget whose callbacks write the placeholder, error or loaded
 * drawable into Compose state, then draws that state in an Image that fills the Box. The load is
 * created inside remember keyed on model and options, so it starts during composition and restarts
 * only when either key changes. DisposableEffect clears the load when the target is replaced or
 * leaves composition. Nothing is drawn until the target first receives a drawable.
 */
@Composable
fun CliqGlideImage(
    model: Any,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    filter: ColorFilter? = null,
    thumbnail: RequestBuilder<Drawable>? = null,
    options: RequestOptions? = null,
    sizePx: Int,
    onFailure: ((exception: GlideException, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) -> Unit)? = null,
    onSuccess: ((resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean) -> Unit)? = null
) {
    val context = LocalContext.current.applicationContext

    // Reset to null for a new model or options, so the earlier image disappears until the new load
    // reports a placeholder or a result.
    var glideDrawable by remember(model, options) {
        mutableStateOf<Drawable?>(null)
    }

    // Starts the load once per model/options; the target pushes every drawable it gets into the state
    val target = remember(model, options) {
        val requestBuilder = Glide.with(context).load(model)
        if (options != null) {
            requestBuilder.apply(options)
        }
        if (thumbnail != null) {
            requestBuilder.thumbnail(thumbnail)
        }
        // Both callbacks return false, so Glide goes on to deliver the result to the target below.
        // A failure with a null exception is not reported to onFailure.
        requestBuilder.addListener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                if (e != null) {
                    onFailure?.invoke(e, model, target, isFirstResource)
                }
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                onSuccess?.invoke(resource, model, target, dataSource, isFirstResource)
                return false
            }
        }).into(object : CustomTarget<Drawable>() {
            override fun onLoadStarted(placeholder: Drawable?) {
                if (placeholder != null) {
                    glideDrawable = placeholder
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (errorDrawable != null) {
                    glideDrawable = errorDrawable
                }
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // onSuccess runs here a second time, after the listener's call, with a null target
                // and dataSource. Callers tell the two calls apart by the null dataSource.
                onSuccess?.invoke(resource, model, null, null, false)
                glideDrawable = resource
            }

            // On clear, a non-null placeholder replaces the shown drawable. A null placeholder
            // leaves the last drawable in place.
            override fun onLoadCleared(placeholder: Drawable?) {
                if (placeholder != null) {
                    glideDrawable = placeholder
                }
            }
        })
    }

    // Keyed on target, so a replaced target is cleared when the new one takes over, and leaving
    // composition also clears the request.
    DisposableEffect(target) {
        onDispose {
            Glide.with(context).clear(target)
        }
    }

    Box(modifier = modifier) {
        // Read into a local so the null check and the painter both use one value of the delegated
        // state.
        val drawable = glideDrawable
        if (drawable != null) {
            Image(
                painter = rememberDrawablePainter(drawable),
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(),
                alignment = alignment,
                contentScale = scale,
                alpha = alpha,
                colorFilter = filter
            )
        }
    }
}
