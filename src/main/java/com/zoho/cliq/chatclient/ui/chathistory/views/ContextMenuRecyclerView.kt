/*
 * RecyclerView that makes context-menu info available for a long-pressed child.
 * showContextMenuForChild reads the child's position from its tag and stores it, with the
 * adapter's item id, in a RecyclerContextMenuInfo. getContextMenuInfo then returns the most
 * recently stored info.
 */
package com.zoho.cliq.chatclient.ui.chathistory.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ContextMenu
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ContextMenuRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {
    private var mContextMenuInfo: ContextMenu.ContextMenuInfo? = null

    override fun getContextMenuInfo(): ContextMenu.ContextMenuInfo? {
        return mContextMenuInfo
    }

    override fun showContextMenuForChild(originalView: View): Boolean {
        try {
            // The child view's tag holds its adapter position
            val position = originalView.tag as Int
            // A negative position shows no menu and returns false. A missing or non-Int tag makes
            // the cast throw; that is caught below and also returns false, leaving the earlier
            // info in place.
            if (position >= 0) {
                // Without an adapter the stored id falls back to -1.
                val longpressId = adapter?.getItemId(position) ?: -1L
                mContextMenuInfo = RecyclerContextMenuInfo(position, longpressId)
                return super.showContextMenuForChild(originalView)
            }
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
        return false
    }

    class RecyclerContextMenuInfo(var position: Int, var id: Long) : ContextMenu.ContextMenuInfo
}
