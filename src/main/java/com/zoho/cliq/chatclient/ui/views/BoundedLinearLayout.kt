package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The message bubble's content holder in the chat rows (msgtypes_holder). The layouts and the
 * callers set no bound on it, so it lays out as a LinearLayout.
 */
class BoundedLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
