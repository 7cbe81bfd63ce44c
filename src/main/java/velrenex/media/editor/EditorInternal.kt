/*
 * Shows the media editor after a loading phase. Each EditorInternal overload first shrinks its
 * source image toward the screen's pixel size in a LaunchedEffect and holds the result in a
 * nullable state. While that state is null, an AnimatedContent shows LoadingScreen; once it is
 * set, the content switches to EditorLayout. Both sit in one SharedTransitionLayout, so a
 * placeholder can morph into the editor. The file overload returns a File and the bitmap overload
 * returns a Bitmap.
 */
package velrenex.media.editor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Ease
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import velrenex.media.editor.utils.calculateResizedImageSize
import velrenex.media.editor.utils.compressImage
import velrenex.media.editor.utils.saveBitmapToFile
import velrenex.media.editor.utils.ktx.toDp
import java.io.File
import kotlinx.coroutines.launch

/**
 * Shared-element key for LoadingScreen's sharedBounds. It is public because a transition only
 * pairs elements whose keys are equal.
 */
const val sharedBoundTransitionKey = "editorEnterTransition"
/**
 * Names this AnimatedContent in animation tooling; both overloads use it.
 */
private const val animationContentLabel = "editor transition"

@Suppress("DuplicatedCode")
@Composable
fun EditorInternal(
    image: File,
    outputFile: File,
    editorTypes: List<EditorType>,
    modifier: Modifier = Modifier,
    onSave: (File) -> Unit,
    onDiscard: () -> Unit,
) {
    val preferences = LocalMediaEditorPreferences.current
    val context = LocalContext.current
    val colors = preferences.colors
    // The screen's pixel size is read at composition and bounds the downscale below.
    val metrics = context.resources.displayMetrics
    val widthPixels = metrics.widthPixels
    val heightPixels = metrics.heightPixels
    val coroutineScope = rememberCoroutineScope()
    val imageBitmap = remember { mutableStateOf<Bitmap?>(null) }
    // Keyed on Unit, so the decode runs once when this composable enters composition. A later
    // change to image or screen size does not restart it.
    LaunchedEffect(Unit) {
        // inJustDecodeBounds makes decodeFile fill outWidth and outHeight without allocating
        // pixels, so the full-size image is measured without being loaded.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(image.absolutePath, options)
        val imageWidth = options.outWidth
        val imageHeight = options.outHeight
        val scaled = calculateResizedImageSize(imageWidth, imageHeight, widthPixels, heightPixels)
        imageBitmap.value = compressImage(image, scaled.width, scaled.height)
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colors.surface),
        contentAlignment = Alignment.TopStart
    ) {
        SharedTransitionLayout {
            // targetState is true while no bitmap is ready. This code only moves imageBitmap from
            // null to a bitmap, so once the editor branch shows, it stays.
            AnimatedContent(targetState = imageBitmap.value == null, label = animationContentLabel) {
                if (it) {
                    LoadingScreen(this@SharedTransitionLayout, this@AnimatedContent)
                } else {
                    // With a null result, the || short-circuits and onSave(image) runs at once.
                    // With a non-null result, launch returns a Job, which is never null, so only
                    // the coroutine can call onSave, and it passes outputFile.
                    EditorLayout(
                        bitmap = imageBitmap.value!!,
                        sharedTransitionScope = this@SharedTransitionLayout,
                        animatedVisibilityScope = this@AnimatedContent,
                        editorTypes = editorTypes,
                        file = image,
                        onSave = {
                            // An edited bitmap is written to outputFile; without one the original image is returned.
                            if (it == null || coroutineScope.launch {
                                    // The format follows the loaded bitmap, not the edited one
                                    // passed as it. A bitmap with alpha is saved as PNG;
                                    // otherwise, including when the state is null, it is saved as
                                    // JPEG.
                                    val bitmap = imageBitmap.value
                                    val isTransparent = bitmap?.hasAlpha() == true
                                    val format = if (isTransparent) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
                                    // The caller gets outputFile only once saveBitmapToFile has
                                    // written it; a failed write leaves the editor open.
                                    if (saveBitmapToFile(it, outputFile, format)) onSave(outputFile)
                                } == null) onSave(image)
                        },
                        onDiscard = onDiscard,
                    )
                }

            }
        }
    }
}

/**
 * The input is downscaled in memory instead of decoded from disk, and the result goes back as a
 * Bitmap; no file is written.
 */
@Suppress("DuplicatedCode")
@Composable
fun EditorInternal(
    bitmap: Bitmap,
    editorTypes: List<EditorType>,
    modifier: Modifier = Modifier,
    onSave: (Bitmap) -> Unit,
    onDiscard: () -> Unit,
) {
    val preferences = LocalMediaEditorPreferences.current
    val context = LocalContext.current
    val colors = preferences.colors
    val metrics = context.resources.displayMetrics
    val widthPixels = metrics.widthPixels
    val heightPixels = metrics.heightPixels
    val imageBitmap = remember { mutableStateOf<Bitmap?>(null) }
    LaunchedEffect(Unit) {
        val scaled = calculateResizedImageSize(bitmap.width, bitmap.height, widthPixels, heightPixels)
        imageBitmap.value = compressImage(bitmap, scaled.width, scaled.height)
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colors.surface),
        contentAlignment = Alignment.TopStart
    ) {
        SharedTransitionLayout {
            AnimatedContent(targetState = imageBitmap.value == null, label = animationContentLabel) {
                if (it) {
                    LoadingScreen(this@SharedTransitionLayout, this@AnimatedContent)
                } else {
                    // When the editor reports no result, onSave gets the caller's original bitmap,
                    // not the downscaled copy shown here.
                    EditorLayout(
                        bitmap = imageBitmap.value!!,
                        sharedTransitionScope = this@SharedTransitionLayout,
                        animatedVisibilityScope = this@AnimatedContent,
                        editorTypes = editorTypes,
                        onSave = {
                            if (it != null) onSave(it) else onSave(bitmap)
                        },
                        onDiscard = onDiscard,
                    )
                }

            }
        }
    }
}

/**
 * Both scopes come from the caller's SharedTransitionLayout and AnimatedContent, so sharedBounds
 * can tie this placeholder to the content that replaces it.
 */
@Composable
fun LoadingScreen(
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    modifier: Modifier = Modifier,
) {
    val preferences = LocalMediaEditorPreferences.current
    val transitionPreferences = preferences.transition
    val density = LocalDensity.current
    // Without transition preferences there is nothing to animate from, so a centred white spinner
    // is shown.
    if (transitionPreferences == null) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(
                color = Color.White,
                strokeCap = StrokeCap.Round,
            )
        }
    } else {
        // The bounds are pixels measured from the top-left, matching the TopStart Box and this
        // Column. Size comes from edge differences: left 40, right 440, top 200 and bottom 500
        // give a 400 by 300 pixel box before conversion to dp with the current density.
        val bounds = transitionPreferences.bounds.toComposeRect()
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Image(
                bitmap = transitionPreferences.placeholder.asImageBitmap(),
                contentDescription = null,
                modifier = with(sharedTransitionScope) {
                    // On entry, the shared bounds grow from the top-left over 500 ms with Ease; on
                    // exit, the placeholder fades out.
                    Modifier
                        .offset(bounds.left.toDp(density), bounds.top.toDp(density))
                        .size((bounds.right - bounds.left).toDp(density), (bounds.bottom - bounds.top).toDp(density))
                        .sharedBounds(
                            rememberSharedContentState(key = sharedBoundTransitionKey),
                            animatedVisibilityScope = animatedVisibilityScope,
                            enter = expandIn(tween(500, easing = Ease), expandFrom = Alignment.TopStart),
                            exit = fadeOut()
                        )
                }
            )
        }
    }
}
