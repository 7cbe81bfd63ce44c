package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.util.AttributeSet

/**
 * The media preview's image: pinch to zoom, drag to pan (as ZoomableImageView).
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZoomableImageView(context, attrs, defStyleAttr)
