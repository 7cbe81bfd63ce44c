/*
 * Fits video inside a TextureView by setting a scale Matrix on it rather than resizing the view.
 * The last content size is remembered and recalculated whenever the surface becomes available, the
 * surface size changes or the view lays out. Fit shrinks one axis, Fill enlarges one axis so that
 * it overflows, and Auto picks one of these from the two orientations.
 */
package com.zoho.media.player.ui

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.view.TextureView

/**
 * TextureView that scales its video content according to [scaleType].
 */
class MediaTextureView(context: Context) : TextureView(context) {

    /**
     * The last content size, which stays 0 until one is known; the surface listener uses a
     * positive pair of values to prefer it over the surface size.
     */
    private var textureHeight = 0f
    private var textureWidth = 0f

    /**
     * Changing this does not reapply the transform; it takes effect on the next layout or
     * updateTextureSize call.
     */
    var scaleType: ScaleType = ScaleType.Fit

    init {
        surfaceTextureListener = object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(st: SurfaceTexture, w: Int, h: Int) {
                // The last reported content size is reapplied; the surface's own size is used only
                // when none is known yet.
                if (textureWidth > 0f && textureHeight > 0f) updateTextureSize(textureWidth, textureHeight, true)
                else updateTextureSize(w.toFloat(), h.toFloat(), false)
            }

            override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, w: Int, h: Int) =
                onSurfaceTextureAvailable(st, w, h)

            override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean = true
            override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        updateTextureSize(textureWidth, textureHeight, true)
    }

    /**
     * Recalculates only when the size differs from the stored one or when layoutChanged forces it.
     * The resulting scale factors are relative to the view's own size, because the content is
     * stretched to the view by default.
     */
    fun updateTextureSize(videoWidth: Float, videoHeight: Float, layoutChanged: Boolean = false) {
        if (layoutChanged || videoWidth != textureWidth || videoHeight != textureHeight) {
            textureWidth = videoWidth
            textureHeight = videoHeight

            // Compute layout size once
            val layoutWidth = width * scaleX
            // Uses the view's scaleX and scaleY, so any scaling applied to the view is included in
            // the layout size.
            val layoutHeight = height * scaleY

            val videoAspect = videoHeight / videoWidth
            val layoutAspect = layoutHeight / layoutWidth

            // Resolve Auto into Fill or Fit
            val type = if (scaleType == ScaleType.Auto) {
                // Auto picks Fill when the video and the layout are both portrait or both
                // landscape, and Fit otherwise. For example, 1920x1080 video (aspect 0.5625) in a
                // 1080x1920 layout (about 1.78) gives Fit.
                if ((videoAspect > 1f) == (layoutAspect > 1f)) ScaleType.Fill else ScaleType.Fit
            } else {
                scaleType
            }

            val m = Matrix()
            val raw = layoutWidth / videoWidth
            val rah = layoutHeight / videoHeight

            val (sx, sy) = if (type == ScaleType.Fit) {
                val destW: Float
                val destH: Float
                // Fit example: a 1000x1000 layout with 1920x1080 video has videoAspect 0.5625.
                // Since 1000 > 562.5, destW is 1000 and destH is 562.5, giving sx 1 and sy 0.5625.
                if (layoutHeight > videoAspect * layoutWidth) {
                    destW = layoutWidth
                    destH = videoAspect * layoutWidth
                } else {
                    destH = layoutHeight
                    destW = layoutHeight / videoAspect
                }
                (destW / layoutWidth) to (destH / layoutHeight)
            } else {
                // Fill example: a 1000x1000 layout with 1920x1080 video gives raw ≈ 0.521 and rah
                // ≈ 0.926. Since raw < rah, sx = 1920 × 0.926 / 1000 ≈ 1.78 and sy = 1, so the
                // width overflows and is cropped.
                if (raw > rah) 1f to (videoHeight * raw) / layoutHeight
                else (videoWidth * rah) / layoutWidth to 1f
            }

            // Scaling about the layout's center keeps the scaled content centered in the view.
            m.setScale(sx, sy, layoutWidth / 2f, layoutHeight / 2f)

            // The transform is posted to run after the current pass rather than applied
            // immediately.
            post {
                setTransform(m)
            }
        }
    }

    enum class ScaleType {
        Fit,
        Fill,
        Auto
    }
}
