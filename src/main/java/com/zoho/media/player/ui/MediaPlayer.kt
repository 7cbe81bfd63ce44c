package com.zoho.media.player.ui

import android.net.Uri
import android.view.TextureView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

internal val defaultPlaybackPosition = PlaybackPosition(0, 0, 0, 0.0)

internal val defaultVideoSize = VideoSize(0, 0, 0, 0f)

@Composable
fun rememberMediaPlayerState(): MediaPlayerState {
    val context = LocalContext.current
    // The state survives recomposition and keeps the context from the first composition.
    return remember { MediaPlayerState(context) }
}

/**
 * A composable that displays a video player.
 *
 * This component releases the player controller when it leaves the composition
 * and keeps the video aspect ratio in sync with the provided [playerState] object.
 *
 * @param playerState The [MediaPlayerState] to observe and control.
 * @param modifier Standard Compose modifier for layout and styling.
 */
@Composable
fun MediaPlayer(
    playerState: MediaPlayerState,
    mediaUri: Uri,
    modifier: Modifier = Modifier,
    mediaId: Int? = null,
    headers: Map<String, String> = emptyMap(),
    playWhenReady: Boolean = true,
    initialPosition: Long = 0L,
    loopStart: Long = 0L,
    scaleType: MediaTextureView.ScaleType = MediaTextureView.ScaleType.Fit,
) {

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        val sizeState = playerState.videoSize
        var nativeView by remember { mutableStateOf<LayoutCoordinates?>(null) }

        // Bounds are recomputed only when a new LayoutCoordinates instance arrives from
        // onGloballyPositioned, and stay null until the first layout pass.
        val uiBounds = remember(nativeView) { nativeView?.boundsInWindow() }
        playerState._uiBounds.value = uiBounds

        // Both sides are clamped to at least 1 so an unknown 0x0 size gives ratio 1.0 instead of
        // dividing by zero; a 1920x1080 video gives about 1.78.
        val aspectRatio = sizeState.value.width.coerceAtLeast(1).toFloat() / sizeState.value.height.coerceAtLeast(1)

        Box(
            modifier = Modifier
                .onGloballyPositioned { layoutCoordinates ->
                    nativeView = layoutCoordinates
                }
                .align(Alignment.Center)
                .aspectRatio(aspectRatio),
            contentAlignment = Alignment.TopStart
        )
        {
            AndroidView(
                factory = { mContext ->
                    TextureView(mContext).apply {
                        // The view is bound once at creation; update is empty, so later
                        // recompositions never rebind it.
                        playerState.controller.videoTextureView = this
                    }
                },
                update = { }
            )

        }

    }

    // Re-initialize the media whenever its source or start options change
    remember(mediaUri, mediaId, headers, playWhenReady, initialPosition, loopStart) {
        // Runs during composition, not in an effect, and only when a key changes; headers are
        // compared by map equality.
        playerState.controller.initMedia(
            mediaUri,
            mediaId,
            headers,
            playWhenReady,
            initialPosition,
            loopStart
        )
    }

    // Cleanup when the Composable is fully disposed
    DisposableEffect(Unit) {
        // Keyed on Unit, so release runs only when MediaPlayer leaves the composition.
        onDispose {
            playerState.controller.release()
        }
    }
}
