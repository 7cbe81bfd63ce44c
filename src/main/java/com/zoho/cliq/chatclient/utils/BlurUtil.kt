package com.zoho.cliq.chatclient.utils

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

object BlurUtil {
    /**
     * Applies RenderScript Blur to a bitmap
     *
     * @param context Context to be used by RenderScript to create script
     * @param bitmap Bitmap that would be used as input
     * @param radius Radius for the blur
     * @param scale The input bitmap would be down-sized by this factor for blurring
     * @return The RS blurred bitmap in the down-sized dimensions (at least 50px per side)
     */
    @JvmStatic
    fun renderScriptBlur(
        context: Context?,
        bitmap: Bitmap,
        radius: Float,
        scale: Float,
    ): Bitmap? {
        // Each side is scaled and rounded, then floored at 50px. For example, 1080 × 0.25 gives
        // 270, but 100 × 0.1 gives 10, which becomes 50.
        val w = (bitmap.width * scale).roundToInt().coerceAtLeast(50)
        val h = (bitmap.height * scale).roundToInt().coerceAtLeast(50)

        var inputBitmap = Bitmap.createScaledBitmap(bitmap, w, h, false)
        // This makes a mutable copy in the source bitmap's config, or in ARGB_8888 when that
        // config is null.
        inputBitmap = inputBitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        return renderScriptBlur(context, inputBitmap, radius)
    }

    /**
     * Applies RenderScript Blur to a bitmap
     *
     * @param bmp        Bitmap that would be used as input
     * @param radius Radius for the blur
     * @return The RS blurred bitmap which has the same size as the input
     */
    @JvmStatic
    private fun renderScriptBlur(context: Context?, bmp: Bitmap?, radius: Float): Bitmap? {
        bmp ?: return null
        var outputBitmap: Bitmap? = null
        var rs: RenderScript? = null
        var tmpIn: Allocation? = null
        var tmpOut: Allocation? = null
        var blurRadius = radius
        // ScriptIntrinsicBlur only accepts radii above 0 and up to 25, so the radius is clamped to
        // the range 1–25.
        if (radius < 1.0f) {
            blurRadius = 1.0f
        } else if (radius > 25.0f) {
            blurRadius = 25.0f
        }
        rs = RenderScript.create(context)
        // The input bitmap is left untouched. The blur runs on an ARGB_8888 copy, whose format
        // matches the U8_4 element.
        outputBitmap = bmp.copy(Bitmap.Config.ARGB_8888, true)
        tmpIn = Allocation.createFromBitmap(
            rs,
            outputBitmap,
            Allocation.MipmapControl.MIPMAP_FULL,
            Allocation.USAGE_SHARED
        )
        // The output allocation shares the input's type, so the result keeps the bitmap's
        // dimensions.
        tmpOut = Allocation.createTyped(rs, tmpIn!!.type)
        val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        theIntrinsic.setInput(tmpIn)
        theIntrinsic.setRadius(blurRadius)
        theIntrinsic.forEach(tmpOut)
        // The blurred pixels overwrite the copy, which is then returned.
        tmpOut?.copyTo(outputBitmap);
        rs?.destroy()
        tmpIn.destroy()
        tmpOut?.destroy()
        return outputBitmap
    }
}
