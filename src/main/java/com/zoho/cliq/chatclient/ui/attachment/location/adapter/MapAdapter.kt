/*
 * Lists nearby places by name and vicinity or, in empty mode, a single blank row that fills the
 * list. The showEmptyView flag drives getItemCount, getItemViewType, holder setup and binding
 * together, and toggleEmptyView flips it and redraws every row. Tapping a place row passes that
 * Places to onClick, and long presses on place rows go to the shared longClickListener.
 */
package com.zoho.cliq.chatclient.ui.attachment.location.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.attachment.model.Places
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView
import com.zoho.cliq.chatclient.ui.views.TitleTextView

class MapAdapter(
    private val cliqUser: CliqUser,
    private var placesList : ArrayList<Places> = arrayListOf(),
    private val longClickListener: View.OnLongClickListener?,
    private val onClick : (Places) -> Unit
) : androidx.recyclerview.widget.RecyclerView.Adapter<MapAdapter.ViewHolder>() {

    /**
     * When true, the adapter reports exactly one item no matter what placesList holds.
     */
    private var showEmptyView = false

    inner class ViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        private var mapItemParent : LinearLayout = view.findViewById(R.id.map_item_parent)
        var placeTitle : TitleTextView = view.findViewById(R.id.placename)
        var placeSubtitle : SubTitleTextView = view.findViewById(R.id.placevicinity)

        /**
         * This runs once per holder, when it is created, using the mode at that moment. Each mode
         * has its own view type, so a holder is only reused within the mode it was created for.
         */
        init {
            if (!showEmptyView) {
                placeTitle.setTextColor(Color.parseColor(getAppColor(cliqUser)))
                placeSubtitle.setTextColor(ViewUtil.getAttributeColor(view.context, R.attr.cliq_text_Tertiary))
                view.setOnLongClickListener(longClickListener)
            }
            else {
                // Stretches the single empty row to fill the list.
                mapItemParent.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            }
        }

    }

    /**
     * Clears and refills the list held by the adapter rather than replacing it, so a list passed
     * to the constructor is changed too.
     */
    fun changePlacesList(placesList: List<Places>) {
        this.placesList.clear()
        this.placesList.addAll(placesList)
        notifyDataSetChanged()
    }

    fun toggleEmptyView(showEmpty: Boolean) {
        showEmptyView = showEmpty
        notifyDataSetChanged()
    }

    fun getItem(pos : Int) : Places {
        return placesList[pos]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mapnearbyitem, parent, false))
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Stores the row position as the tag of the same view that gets the long-click listener.
        holder.itemView.tag = position
        if (!showEmptyView) {
            val places = placesList[position]
            holder.placeTitle.text = places.name
            holder.placeSubtitle.text = places.vicinity
            holder.placeTitle.visibility = View.VISIBLE
            holder.placeSubtitle.visibility = View.VISIBLE
            holder.itemView.setOnClickListener {
                onClick.invoke(places)
            }
        }
        else {
            holder.placeTitle.visibility = View.GONE
            holder.placeSubtitle.visibility = View.GONE
            // Removes any click handler so the blank row does nothing when tapped.
            holder.itemView.setOnClickListener(null)
        }


    }

    override fun getItemViewType(position: Int): Int {
        // View type 1 is the empty row and 0 is a place row.
        return if (showEmptyView) 1 else 0
    }

    override fun getItemCount(): Int {
        return if (showEmptyView) 1 else placesList.size
    }
}
