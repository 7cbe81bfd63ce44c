/*
 * Shows a video or camera frame in a TextureView, scaled to fit or fill the view. The view
 * registers itself as its own surface texture listener and forwards each callback to whatever
 * listener the caller set. It remembers the last frame size, so layout passes and scale type
 * changes recompute the scale matrix from that size.
 */
package com.zoho.media.picker.ui.customviews

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView

internal class ZTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : TextureView(context, attrs, defStyleAttr, defStyleRes),
    TextureView.SurfaceTextureListener {

    private var textureListener: SurfaceTextureListener? = null
    private var viewHeight = 0F
    private var viewWidth = 0F
    /**
     * Changing the mode recomputes the transform straight away, using the stored frame size.
     */
    var scaleType = ScaleType.Auto
        set(value) {
            field = value
            updateCameraFrameSize()
        }

    private var rotatedFrameWidth = 0F
    private var rotatedFrameHeight = 0F

    init {
        // Calls the superclass setter because the override below only stores the caller's
        // listener.
        super.setSurfaceTextureListener(this)
    }

    internal enum class ScaleType {
        Fit,
        Fill,
        Auto,
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        updateCameraFrameSize()
    }

    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int,
    ) {
        textureListener?.onSurfaceTextureAvailable(surface, width, height)
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int,
    ) {
        textureListener?.onSurfaceTextureSizeChanged(surface, width, height)
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        // With no listener set, returns true so the TextureView releases the SurfaceTexture
        // itself.
        return textureListener?.onSurfaceTextureDestroyed(surfaceTexture) ?: true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
        textureListener?.onSurfaceTextureUpdated(surfaceTexture)
    }

    override fun setSurfaceTextureListener(listener: SurfaceTextureListener?) {
        textureListener = listener
    }

    fun updateCameraFrameSize(
        videoWidth: Float = rotatedFrameWidth,
        videoHeight: Float = rotatedFrameHeight,
    ) {
        rotatedFrameWidth = videoWidth
        rotatedFrameHeight = videoHeight
        // Reads the view's own scaleX and scaleY; the pair declared below shadows these names.
        viewWidth = width * scaleX
        viewHeight = height * scaleY
        val ratioPreview = viewWidth / viewHeight
        val ratioCamera = videoWidth / videoHeight
        // Auto fills when the frame and the view are both wider than tall, or both not, and fits
        // otherwise; a 1920x1080 frame in a 1080x1920 view fits.
        val scaleType = if (scaleType == ScaleType.Auto) {
            if ((ratioCamera > 1.0f) == (ratioPreview > 1.0f)) {
                ScaleType.Fill
            } else {
                ScaleType.Fit
            }
        } else {
            scaleType
        }

        val matrix = Matrix()
        val widthScale = viewWidth / rotatedFrameWidth
        val heightScale = viewHeight / rotatedFrameHeight

        val (scaleX, scaleY) = if (scaleType == ScaleType.Fit) {
            if (viewHeight > viewWidth) {
                Pair(1f, rotatedFrameWidth / viewWidth)
            } else {
                Pair(viewHeight / rotatedFrameHeight, 1f)
            }
            // For a 1000x1000 view and a 1920x1080 frame, widthScale is about 0.52, so Fit gives
            // scaleY = 1080*0.52/1000 = 0.5625, which letterboxes the frame.
            if (widthScale < heightScale) {
                Pair(1f, rotatedFrameHeight * widthScale / viewHeight)
            } else {
                Pair(rotatedFrameWidth * heightScale / viewWidth, 1f)
            }
        } else {
            // Fill uses the larger factor so the frame covers the view; in the same example scaleX
            // = 1920*0.93/1000, about 1.78, and the sides are cropped.
            if (widthScale > heightScale) {
                Pair(1f, rotatedFrameHeight * widthScale / viewHeight)
            } else {
                Pair(rotatedFrameWidth * heightScale / viewWidth, 1f)
            }
        }

        matrix.setScale(scaleX, scaleY, viewWidth / 2, viewHeight / 2)
        // post queues the transform on the UI thread, so it is applied after the current layout
        // pass.
        post { setTransform(matrix) }
    }
}
