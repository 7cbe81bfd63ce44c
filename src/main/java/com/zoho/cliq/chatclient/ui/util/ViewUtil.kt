package com.zoho.cliq.chatclient.ui.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zoho.cliq.chatclient.ThreadImageView
import com.zoho.cliq.chatclient.ui.R

private val barTypes = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()

/**
 * Under edge-to-edge, gives the toolbars (and search toolbar) the status-bar inset as top padding
 * each time insets arrive, and hands the bars' insets to onInset. With consumeTopInset the views
 * inside this one no longer receive the top inset.
 */
@JvmName("applyToolBarWindowInsetTo")
fun View.applyToolBarWindowInset(
    toolBarView: View?,
    searchToolBarView: View?,
    consumeTopInset: Boolean,
    onInset: (Insets) -> Unit
) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        val bars = insets.getInsets(barTypes)
        toolBarView?.let { it.setPadding(it.paddingLeft, bars.top, it.paddingRight, it.paddingBottom) }
        searchToolBarView?.let { it.setPadding(it.paddingLeft, bars.top, it.paddingRight, it.paddingBottom) }
        onInset(bars)
        if (consumeTopInset) {
            WindowInsetsCompat.Builder(insets)
                .setInsets(barTypes, Insets.of(bars.left, 0, bars.right, bars.bottom))
                .build()
        } else {
            insets
        }
    }
    ViewCompat.requestApplyInsets(this)
}

fun applyToolBarWindowInset(
    contentView: View,
    toolBarView: View? = null,
    searchToolBarView: View? = null,
    consumeTopInset: Boolean = false,
    onInset: (Insets) -> Unit = {}
) = contentView.applyToolBarWindowInset(toolBarView, searchToolBarView, consumeTopInset, onInset)

/** Hands view and the navigation-bar inset to onInset each time insets arrive. */
fun applyBottomBarWindowInset(view: View, onInset: (View, Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        onInset(v, insets.getInsets(WindowInsetsCompat.Type.navigationBars()))
        insets
    }
    ViewCompat.requestApplyInsets(view)
}

/** Hands this view and all insets (keyboard included) to onInset each time they change. */
fun View.applyImeWindowInset(onInset: (View, WindowInsetsCompat) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        onInset(v, insets)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/** Paints the navigation-bar area of a width x height view: the bottom strip, or a side one. */
fun drawNavOverlay(width: Int, height: Int, insets: Insets, canvas: Canvas, paint: Paint) {
    if (insets.bottom > 0) {
        canvas.drawRect(0f, (height - insets.bottom).toFloat(), width.toFloat(), height.toFloat(), paint)
    }
    if (insets.left > 0) {
        canvas.drawRect(0f, 0f, insets.left.toFloat(), height.toFloat(), paint)
    }
    if (insets.right > 0) {
        canvas.drawRect((width - insets.right).toFloat(), 0f, width.toFloat(), height.toFloat(), paint)
    }
}

/** A view of color that fills the navigation-bar area. */
fun getNavOverlayView(context: Context, color: Int, insets: Insets): View {
    val paint = Paint().apply { this.color = color; style = Paint.Style.FILL }
    return object : View(context) {
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            drawNavOverlay(width, height, insets, canvas, paint)
        }
    }.apply { tag = NAV_OVERLAY_TAG }
}

/** Lays overlay over the window's content, in place of one added before. */
fun addOverlay(overlay: View, window: Window) {
    val decor = window.decorView as? ViewGroup ?: return
    decor.findViewWithTag<View>(NAV_OVERLAY_TAG)?.let { decor.removeView(it) }
    decor.addView(overlay, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}

private const val NAV_OVERLAY_TAG = "cliq_nav_overlay"

/** Colours a thread badge from the theme: a light ring, a grey disc and the icon in the secondary text colour. */
fun changeThreadIconColor(threadImageView: ThreadImageView) {
    val context = threadImageView.context
    threadImageView.changeColor(
        ViewUtil.getAttributeColor(context, R.attr.cliq_surface_White3),
        ViewUtil.getAttributeColor(context, R.attr.cliq_surface_SeparatorGrey),
        ViewUtil.getAttributeColor(context, R.attr.cliq_text_Secondary)
    )
}
