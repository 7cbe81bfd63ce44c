/*
 * The layout manager owns one header decoration. It adds the decoration when the list is attached,
 * removes it on detach, and drops the decoration's cached header holder on detach or adapter
 * change. At each draw the decoration walks back from the first visible row to the nearest sticky
 * header. It binds that position into its cached holder, measures it to the list's inner width,
 * and paints it under the top padding, shifted up by the next visible header.
 */
package com.zoho.cliq.chatclient.ui.stickyheader

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical LinearLayoutManager whose adapter's sticky headers (StickyHeaders.isStickyHeader)
 * stay at the top of the list: the header of the section the first visible row belongs to is drawn
 * over the list's top, and the next section's header pushes it up as it arrives.
 */
class StickyHeadersLinearLayoutManager<T>(context: Context) : LinearLayoutManager(context)
        where T : RecyclerView.Adapter<*>, T : StickyHeaders {

    private val decoration = StickyHeaderDecoration()

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        // Removing first keeps the decoration from being added twice if the list is attached
        // again.
        view.removeItemDecoration(decoration)
        view.addItemDecoration(decoration)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        view.removeItemDecoration(decoration)
        // Cleared so the next draw after a later attach builds a fresh holder against that parent.
        decoration.clear()
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        // A holder made by the old adapter must not be bound by the new one.
        decoration.clear()
    }

    private inner class StickyHeaderDecoration : RecyclerView.ItemDecoration() {
        /**
         * One cached header holder, reused while the header's view type stays the same.
         */
        private var holder: RecyclerView.ViewHolder? = null
        private var holderViewType = RecyclerView.INVALID_TYPE

        fun clear() {
            holder = null
            holderViewType = RecyclerView.INVALID_TYPE
        }

        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            @Suppress("UNCHECKED_CAST")
            val adapter = parent.adapter as? T ?: return
            val firstChild = parent.getChildAt(0) ?: return
            val firstPosition = parent.getChildAdapterPosition(firstChild)
            if (firstPosition == RecyclerView.NO_POSITION) return
            var headerPosition = firstPosition
            // With headers at 0 and 5 and row 7 first on screen, the walk stops at 5; with no
            // header at or above the row, nothing is drawn.
            while (headerPosition >= 0 && !adapter.isStickyHeader(headerPosition)) headerPosition--
            if (headerPosition < 0) return
            // The header row itself, fully shown at the top, needs no copy drawn over it.
            if (headerPosition == firstPosition && firstChild.top >= parent.paddingTop) return
            val header = headerView(parent, adapter, headerPosition)

            // The next visible header pushes this one up once it reaches the header's bottom.
            var offset = 0
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                if (position > headerPosition && position != RecyclerView.NO_POSITION && adapter.isStickyHeader(position)) {
                    // With a 40px header, no top padding and the next header's top at 25px, offset
                    // is -15, so the header is drawn from -15 to 25 and meets the next one.
                    if (child.top < header.height + parent.paddingTop) offset = child.top - header.height - parent.paddingTop
                    break
                }
            }
            canvas.save()
            // Drawn at the list's left and top padding rather than at a child's position, since
            // the header view is not a child of the list.
            canvas.translate(parent.paddingLeft.toFloat(), (parent.paddingTop + offset).toFloat())
            header.draw(canvas)
            canvas.restore()
        }

        private fun headerView(parent: RecyclerView, adapter: T, position: Int): View {
            @Suppress("UNCHECKED_CAST")
            val typedAdapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            val viewType = typedAdapter.getItemViewType(position)
            var current = holder
            if (current == null || holderViewType != viewType) {
                current = typedAdapter.createViewHolder(parent, viewType)
                holder = current
                holderViewType = viewType
            }
            // Bound at each draw, so the header shows the row's current data.
            typedAdapter.bindViewHolder(current, position)
            val view = current.itemView
            val width = parent.width - parent.paddingLeft - parent.paddingRight
            val params = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A positive layout height is used exactly; match_parent, wrap_content or the default
            // params let the header take its own measured height.
            val heightSpec = if (params.height > 0) View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
            else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            return view
        }
    }
}
