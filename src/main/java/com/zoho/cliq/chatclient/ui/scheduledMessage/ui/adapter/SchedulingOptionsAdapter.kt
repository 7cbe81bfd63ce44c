/*
 * Lists scheduling options in a RecyclerView, with an optional shimmer loading row above them.
 * updateList replaces the whole list and the loading flag together, then rebinds every row. The
 * item count, the view type and the list index all derive from that flag, so while loading is on
 * each option position is shifted down by one. Tapping an option passes that option to the
 * callback given to the constructor.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.intValue
import com.zoho.cliq.chatclient.ui.scheduledMessage.entities.entities.SchedulingOption
import com.zoho.cliq.chatclient.ui.scheduledMessage.ui.customviews.ScheduleOptionShimmerLayout

class SchedulingOptionsAdapter(
    private val onOptionClick: (SchedulingOption) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids chosen by getItemViewType and checked in onCreateViewHolder.
     */
    companion object {
        private const val TYPE_LOADER = 0
        private const val TYPE_OPTION = 1
    }

    /**
     * The adapter owns this list; addAll copies the caller's element references, so later changes
     * to the caller's list are not shown.
     */
    private val optionsList = ArrayList<SchedulingOption>()
    private var showLoading = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADER) {
            LoadingViewHolder(createLoaderLayout(parent))
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_scheduling_option, parent, false)
            SchedulingViewHolder(view)
        }
    }

    /**
     * The loader adds a row to the count through intValue, and getOffsetPosition assumes it adds
     * exactly one. For example, 3 options while loading give 4 rows: position 0 is the loader and
     * positions 1 to 3 map to indices 0 to 2.
     */
    override fun getItemCount() = optionsList.size + showLoading.intValue

    /**
     * Only position 0 can be the loader, and only while showLoading is true.
     */
    override fun getItemViewType(position: Int) =
        if (showLoading && position == 0) TYPE_LOADER else TYPE_OPTION

    fun updateList(list: List<SchedulingOption>, showLoading: Boolean) {
        optionsList.clear()
        optionsList.addAll(list)
        this.showLoading = showLoading
        // A full refresh is used because both the options and the loader row may have changed.
        notifyDataSetChanged()
    }

    // The loader row takes position 0 while loading
    private fun getOffsetPosition(adapterPosition: Int) =
        adapterPosition + if (showLoading) -1 else 0

    /**
     * Loader rows have nothing to bind, since their shimmer content is built once in
     * createLoaderLayout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SchedulingViewHolder -> holder.bindData(
                optionsList[getOffsetPosition(position)],
                onOptionClick
            )

            is LoadingViewHolder -> Unit
        }
    }

    /**
     * Builds the loader in code instead of inflating it: a full-width vertical column of two
     * shimmer placeholder rows.
     */
    private fun createLoaderLayout(parent: ViewGroup) = LinearLayout(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        orientation = LinearLayout.VERTICAL
        addView(ScheduleOptionShimmerLayout(parent.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        })
        addView(ScheduleOptionShimmerLayout(parent.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        })
    }

    inner class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class SchedulingViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up on each bind. The click listener is reset on each bind, so a
         * recycled holder reports the option it currently shows.
         */
        fun bindData(
            schedulingOption: SchedulingOption,
            onOptionClick: (SchedulingOption) -> Unit
        ) {
            itemView.findViewById<ImageView>(R.id.scheduling_option_icon)
                .setImageResource(schedulingOption.icon)
            itemView.findViewById<TextView>(R.id.scheduling_option_text).text =
                schedulingOption.text
            itemView.setOnClickListener {
                onOptionClick(schedulingOption)
            }
        }
    }
}
