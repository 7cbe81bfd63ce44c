package com.zoho.cliq.chatclient.ui.views

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet of options. Views given to addView (such as a back row or a preview) stand above
 * the content set afterwards; with setExpand(true) the sheet opens fully expanded.
 */
class BackButtonDialog(context: Context) : BottomSheetDialog(context) {

    private var expand = false
    private val headerViews = mutableListOf<View>()

    fun setExpand(expand: Boolean) {
        this.expand = expand
    }

    fun addView(view: View) {
        headerViews.add(view)
    }

    override fun setContentView(view: View) {
        if (headerViews.isEmpty()) {
            super.setContentView(view)
            return
        }
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        headerViews.forEach { header ->
            (header.parent as? android.view.ViewGroup)?.removeView(header)
            column.addView(header)
        }
        column.addView(view)
        super.setContentView(column)
    }

    override fun onStart() {
        super.onStart()
        if (expand) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }
}
