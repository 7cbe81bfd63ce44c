/*
 * Top-level view helpers. They build tinted and rounded drawables, scale a color's alpha, show a
 * short-lived tooltip popup above an anchor view, and look up icons used for attachments and reply
 * previews. Most helpers return a new drawable on each call. The tooltip helper builds a view
 * tree, measures it to place the popup, and schedules its own dismissal.
 */
package com.zoho.cliq.chatclient.ui.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.adjustCornerRadius
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.createPopUpWindow
import com.zoho.cliq.chatclient.ui.ktx.setFont
import com.zoho.cliq.chatclient.ui.ktx.setMargin
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.AnimationPreferencesUtils
import com.zoho.cliq.chatclient.utils.FontUtil
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The ripple is drawn in pressedColor over `drawable`. The null third argument means no separate
 * mask layer is given.
 */
internal fun createRippleDrawable(pressedColor: Int, drawable: Drawable?): RippleDrawable {
    return RippleDrawable(ColorStateList.valueOf(pressedColor), drawable, null)
}

/**
 * Stroke and fill use the same color, so the stroke only adds width to the circle's edge and shows
 * no visible border.
 */
fun getCircleDrawable(color: Int, strokeWidth: Int = 1.dp.intPx): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.OVAL
    drawable.setColor(color)
    drawable.setStroke(strokeWidth, color)
    return drawable
}

fun getColorGradientDrawable(
    topRadius: Float = 12.dp.floatPx,
    bottomRadius: Float = 0f,
    color: Int = -100
): GradientDrawable {
    // Both top corners use topRadius and both bottom corners use bottomRadius. With the defaults,
    // only the top corners are rounded, by 12dp.
    return getColorGradientDrawable(
        topRadius,
        topRadius,
        bottomRadius,
        bottomRadius,
        color
    )
}

fun getColorGradientDrawable(
    topLeftRadius: Float = 12.dp.floatPx,
    topRightRadius: Float = topLeftRadius,
    bottomLeftRadius: Float = 0f,
    bottomRightRadius: Float = bottomLeftRadius,
    color: Int = -100
): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.RECTANGLE
    // GradientDrawable reads eight values as x/y radius pairs, clockwise from top-left: top-left,
    // top-right, bottom-right, bottom-left. Each radius is repeated so every corner is circular.
    val corners = floatArrayOf(
        topLeftRadius,
        topLeftRadius,
        topRightRadius,
        topRightRadius,
        bottomRightRadius,
        bottomRightRadius,
        bottomLeftRadius,
        bottomLeftRadius
    )
    drawable.cornerRadii = corners
    // -100 leaves the fill color unset
    if (color != -100) {
        drawable.setColor(color)
    }
    return drawable
}


/**
 * Only the alpha channel is scaled; red, green and blue are kept. For example, alpha 200 with
 * factor 0.5 gives 100. Factors from 0 to 1 keep the result within 0..255.
 */
fun getAlphaAppliedColor(color: Int, alphaFactor: Float): Int {
    return Color.argb(
        (alphaFactor * Color.alpha(color)).roundToInt(),
        Color.red(color),
        Color.green(color),
        Color.blue(color)
    )
}

/**
 * Builds a vertical layout: a rounded charcoal bubble holding the padded text, then an arrow image
 * below it. The popup is placed above the anchor and closes itself after 4 seconds. The returned
 * window lets callers dismiss it earlier.
 */
fun showTooltip(context: Context, anchorView: View, tooltipText: String): PopupWindow {
    val imageView = ImageView(context).apply {
        id = View.generateViewId()
        setImageResource(R.drawable.cliq_ic_arrow_drop_up_slider)
        imageTintList =
            ColorStateList.valueOf(ViewUtil.getAttributeColor(context, R.attr.cliq_system_android_charcoal))
        // Rotating the up-arrow by 180 degrees points it down toward the anchor. The -2dp y shift
        // moves it up toward the bubble.
        this.rotation = 180f
        this.y = -2.dp.intPx.toFloat()
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).also {
            it.gravity = Gravity.END
        }
    }
    val linearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }
    val frameLayout = FrameLayout(context).apply {
        id = View.generateViewId()
        this.adjustCornerRadius(
            8.dp.floatPx,
            8.dp.floatPx,
            context.attributeColor(R.attr.cliq_system_android_charcoal)
        )
        val padding = 10.dp.intPx
        setPadding(
            padding,
            padding,
            padding,
            padding
        )
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
    val fontTextView = FontTextView(context).apply {
        text = tooltipText
        setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryWhite))
        this.textSize = 14f
        setFont(FontUtil.getTypeface("Roboto-Regular"))
    }
    frameLayout.addView(fontTextView)
    // The arrow is end-aligned, so an end margin of half the anchor's width moves its tip in from
    // the right edge toward the anchor's centre.
    imageView.setMargin(end = anchorView.width / 2)
    linearLayout.addView(frameLayout)
    linearLayout.addView(imageView)
    val popupWindow = context.createPopUpWindow(
        linearLayout,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // Measuring without constraints gives the popup's full size before it is shown. The offsets
    // below need that width and height.
    val rootView = linearLayout.rootView.apply {
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    }
    popupWindow.animationStyle = R.style.schedule_tooltip_animation
    popupWindow.isOutsideTouchable = false
    popupWindow.isFocusable = false
    // The y offset lifts the popup from below the anchor to above it. For example, with an anchor
    // height of 40, a measured height of 80 and 6.dp.intPx equal to 12, the offset is -132. The
    // popup's bottom then sits 12 px above the anchor's top.
    popupWindow.showAsDropDown(
        anchorView,
        -(rootView.measuredWidth - 3.dp.intPx),
        -(anchorView.height + rootView.measuredHeight + 6.dp.intPx),
        Gravity.END or Gravity.TOP
    )
    // The wait runs off the main thread. The dismiss switches back to Main because the window
    // belongs to the UI thread.
    CliqSdk.globalScope.launch(Dispatchers.IO) {
        delay(4000)
        withContext(Dispatchers.Main) {
            popupWindow.dismiss()
        }
    }

    // The count is raised once per call, whether the tooltip times out or is dismissed earlier.
    AnimationPreferencesUtils.increaseValueOfDailyCount(context)

    return popupWindow
}

/**
 * The drawable is resolved with the context's theme. Callers must handle a null result, as with
 * the other icon getters below.
 */
fun getAttachmentPauseIcon(context: Context): Drawable? {
    val drawable = context.getDrawable(R.drawable.cliq_vector_pause)
    return drawable
}

fun getAttachmentDownloadIcon(context: Context): Drawable? {
    val drawable = context.getDrawable(R.drawable.cliq_ic_arrow_down_24dp)
    return drawable
}

fun getAttachmentCloseIcon(context: Context): Drawable? {
    val drawable = context.getDrawable(R.drawable.cliq_close_white)
    return drawable
}

/**
 * Unlike the other getters, this one returns a resource id and not a drawable, so callers resolve
 * it themselves.
 */
fun getAttachmentRetryVector(): Int {
    return R.drawable.cliq_vector_resend
}

fun getReplyGifIcon(context: Context): Drawable? {
    val drawable = context.getDrawable(R.drawable.cliq_ic_gif_box)
    return drawable
}

fun getReplyImageIcon(context: Context): Drawable? {
    val drawable = context.getDrawable(R.drawable.cliq_vector_image)
    return drawable
}

fun getReplyVideoIcon(context: Context): Drawable? {
    val drawable = context.getDrawable(R.drawable.cliq_ic_video_quaternary)
    return drawable
}

fun getReplyFileIcon(context: Context): Drawable? {
    val drawable = context.getDrawable(R.drawable.cliq_ic_baseline_insert_drive_file_24)
    return drawable
}

fun getReplyVoiceIcon(context: Context): Drawable? {
    val drawable = context.getDrawable(R.drawable.cliq_ic_mic)
    return drawable
}

fun getReplyAudioIcon(context: Context): Drawable? {
    val drawable = context.getDrawable(R.drawable.cliq_baseline_audiotrack_24)
    return drawable
}

fun getReplyContactIcon(context: Context): Drawable? {
    val drawable = context.getDrawable(R.drawable.cliq_vector_contact)
    return drawable
}

fun getReplyLocationIcon(context: Context): Drawable? {
    val drawable = context.getDrawable(R.drawable.cliq_vector_location)
    return drawable
}
