/*
 * Shows address search results in a form's location picker and turns a tap on one into a location
 * change on the hosting screen. Results arrive through changeDataset as hashtables keyed by
 * full_address, lat and lon; they are reordered, stored and then decide which of the loader, list
 * and empty-state views is shown. Binding reads each hashtable to fill the title and set a click
 * handler. When radius is nonzero, a tap is accepted only if the result lies within radius times
 * 1000 metres of circLat, circLng.
 */
package com.zoho.cliq.chatclient.ui.attachment.location.adapter

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.ui.LocationObject
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.attachment.location.FormsLocationActivity
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.ZCUtil

import java.util.Hashtable

class FormSearchLocationAdapter(val activity: Activity, val recyclerView: RecyclerView?, val loader_parent: RelativeLayout?,
        val emptystate: LinearLayout?, val radius: Int, val circLat:Double, val circLng:Double): RecyclerView.Adapter<FormSearchLocationAdapter.ViewHolder>() {

    /**
     * Holds the raw results; binding casts every entry to a Hashtable with string keys.
     */
    var dataset = ArrayList<Any>()
    /**
     * Set only by changeDataset calls that pass a non-null list.
     */
    var searchKey: String? = null

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val search_location_title: FontTextView = itemView.findViewById(R.id.search_location_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_form_search_location, parent, false)
        return ViewHolder(view);
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Missing keys leave the title null and the coordinates at 0.0.
        val item=dataset[position] as Hashtable<String, Any>
        try {
            var title: String?=null
            var lat = 0.0
            var lon = 0.0
            if (item.containsKey("full_address")) {
                title = ZCUtil.getString(item["full_address"])
                holder.search_location_title.text = title
            }
            if (item.containsKey("lat")) {
                lat = ZCUtil.getDouble(item["lat"])
            }
            if (item.containsKey("lon")) {
                lon= ZCUtil.getDouble(item["lon"])
            }
            // Copied into vals so the click handler keeps this row's values.
            val finalTitle: String? = title

            val finalLat: Double = lat
            val finalLon: Double = lon
            holder.itemView.setOnClickListener {
                // A result with both coordinates exactly 0.0 counts as having no location, and the
                // tap does nothing.
                if (finalLat != 0.0 || finalLon != 0.0) {

                    // A radius of 0 turns off the range check.
                    if (radius != 0){
                        val distanceInMeters = FloatArray(1)
                        android.location.Location.distanceBetween(
                            circLat,
                            circLng,
                            finalLat,
                            finalLon,
                            distanceInMeters
                        )
                        // distanceBetween gives metres, so radius is scaled by 1000 before
                        // comparing: with radius 5, a result 5200 m from the centre is rejected
                        // with a toast and no location is set.
                        if (distanceInMeters[0] > radius * 1000) {
                            ViewUtil.showToastMessage(activity, activity.getString(R.string.chat_form_location_outofcircle))
                            return@setOnClickListener
                        }
                    }

                        // Only a FormsLocationActivity host is told about the tap: first
                        // handleMapAndSearchLayout(false, false), then handleLocationChange with a
                        // LocationObject built from this row.
                        if (activity is FormsLocationActivity) {
                            activity.handleMapAndSearchLayout(false, false)
                            activity.handleLocationChange(
                                LocationObject(
                                    finalLat,
                                    finalLon,
                                    finalTitle
                                ), false
                            )
                        }
                }
            }
        }
        catch(e:Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }


    /**
     * Sorts the given list in place and then keeps that same list object as the dataset, so later
     * changes to the caller's list show up here. A null list changes nothing, not even the loader
     * or empty-state views.
     */
    fun changeDataset(dataset: ArrayList<Any>?, searchKey: String?) {


        if (dataset!=null) {
            this.searchKey=searchKey
            // Entries whose address starts with the search key are moved to the front
            dataset.sortWith { o1, o2 ->
                if (o1 is Hashtable<*, *> && o2 is Hashtable<*, *> && (o1.containsKey("full_address") && o2.containsKey("full_address"))) {
                    // With a null or empty key every pair compares equal, so the order stays as
                    // given.
                    if (searchKey != null && !searchKey.isEmpty()) {
                        val match1 = ZCUtil.getString(o1["full_address"])?.lowercase()?.startsWith(searchKey.lowercase()) == true
                        val match2 = ZCUtil.getString(o2["full_address"])?.lowercase()?.startsWith(searchKey.lowercase()) == true
                        // Reversed comparison puts matches first: if o1 matches and o2 does not,
                        // false.compareTo(true) is -1, so o1 sorts ahead. sortWith is stable, so
                        // each group keeps its original order.
                        match2.compareTo(match1)
                    } else {
                        0
                    }

                } else {
                    // Pairs where either entry is not a hashtable with full_address compare equal
                    // and keep their order.
                    0
                }
            }
        this.dataset=dataset
                notifyDataSetChanged()
        checkEmptyState()
        }
    }

    /**
     * Always hides the loader, then shows the list if there is at least one result and the
     * empty-state view otherwise. Any of these views that is null is skipped.
     */
    private fun checkEmptyState(){
            if (loader_parent!=null) {
                loader_parent!!.visibility=View.GONE
            }
            if (dataset.size>0){
                if (recyclerView!=null){
                    recyclerView!!.visibility=View.VISIBLE
                }
                if (emptystate!=null){
                    emptystate!!.visibility=View.GONE
                }

            }
            else{
                if (emptystate!=null){
                    emptystate!!.visibility=View.VISIBLE
                }
                if (recyclerView!=null){
                    recyclerView!!.visibility=View.GONE
                }
            }
        }
}
