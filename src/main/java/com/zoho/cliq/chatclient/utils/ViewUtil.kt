/*
 * Converts between display units and adjusts colors and drawables for views. The unit conversions
 * read the system display metrics, not a passed context, and the Int-returning ones truncate
 * toward zero. The color helpers tint drawables with a source-in filter, resolve theme attributes
 * to colors and scale a color's alpha. The variants that take no context use the SDK's application
 * context.
 */
package com.zoho.cliq.chatclient.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import com.zoho.cliq.chatclient.CliqSdk
import kotlin.math.roundToInt

object ViewUtil {
    /**
     * Example at density 2.625: 3 dp gives 7.875, which truncates to 7 px.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    @JvmStatic
    fun pxToDp(px: Int): Int {
        return (px / Resources.getSystem().displayMetrics.density).toInt()
    }

    @JvmStatic
    fun pxToSp(px: Int): Int {
        return (px / Resources.getSystem().displayMetrics.scaledDensity).toInt()
    }

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    @JvmStatic
    fun dpToPxFloat(dp: Float): Float {
        return dp * Resources.getSystem().displayMetrics.density
    }

    /**
     * Sp scaling goes through TypedValue and so follows the system font-size setting, unlike the
     * density-only conversions above.
     */
    @JvmStatic
    fun spToPx(sp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics).toInt()
    }

    @JvmStatic
    fun changeDrawableColor(id: Int, newColor: Int): Drawable? {
        return changeDrawableColor(CliqSdk.appContext, id, newColor)
    }

    /**
     * Mutating first gives this drawable its own state, so the filter does not reach other
     * drawables loaded from the same resource. A null context or a missing resource is caught and
     * logged, and the method returns null.
     */
    @JvmStatic
    fun changeDrawableColor(context: Context?, id: Int, newColor: Int): Drawable? {
        var mDrawable: Drawable? = null
        try {
            mDrawable = ContextCompat.getDrawable(context!!, id)
            if (mDrawable != null) {
                mDrawable.mutate()
                mDrawable.colorFilter = PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return mDrawable
    }

    @JvmStatic
    fun changeDrawableColor(mDrawable: Drawable, newColor: Int): Drawable {
        mDrawable.colorFilter = PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN)
        return mDrawable
    }

    @JvmStatic
    fun getColor(colorResId: Int): Int {
        return CliqSdk.appContext.resources.getColor(colorResId)
    }

    @JvmStatic
    fun getAttributeColor(context: Context, attributeId: Int): Int {
        val typedValue = TypedValue()
        // Passing true resolves references, so resourceId points at the final color resource.
        context.theme.resolveAttribute(attributeId, typedValue, true)
        // A literal color leaves resourceId at 0 and is returned from the typed value data. A
        // failed lookup returns -0x1 (opaque white).
        val colorRes: Int = typedValue.resourceId
        if (colorRes == 0 && typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) return typedValue.data
        return try {
            context.resources.getColor(colorRes)
        } catch (e: Resources.NotFoundException) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            -0x1
        }
    }

    @JvmStatic
    fun getAlphaAppliedColor(background: Int, alpha: Float): Int {
        return Color.argb((Color.alpha(background) * alpha).toDouble().roundToInt(), Color.red(background), Color.green(background), Color.blue(background))
    }

    @JvmStatic
    fun getMarginStartEnd(view: View?): Int{
        if (view != null) {
            var viewWidth = 0
            viewWidth += if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                MarginLayoutParamsCompat.getMarginStart(view.layoutParams as ViewGroup.MarginLayoutParams)
            } else {
                0
            }
            viewWidth += if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                MarginLayoutParamsCompat.getMarginEnd(view.layoutParams as ViewGroup.MarginLayoutParams)
            } else {
                0
            }
            return viewWidth
        }
        return 0
    }
}
