/*
 * Lists command options as rows. Each row shows the option id with a leading dash and the option
 * value with HTML unescaped. A tapped row's entry is passed, with the query given at construction,
 * to the one registered listener. changeCursor swaps in a new list and redraws every row, and a
 * null list shows no rows.
 */
package com.zoho.cliq.chatclient.ui.adapter.command

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.CustomMap

class CommandOptionsAdapter(
    var cliqUser: CliqUser?,
    var options: ArrayList<CustomMap>?,
    private val optionQuery: String
) :
    RecyclerView.Adapter<CommandOptionsAdapter.MyViewHolder>() {

    interface OnItemClickListener {
        fun onClick(data: CustomMap, optionQuery: String)
    }

    private var clickListener: OnItemClickListener? = null

    inner class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var optionsName: TextView = v.findViewById(R.id.cmd_option_key)
        var optionsDesc: TextView = v.findViewById(R.id.cmd_option_desc)

        init {
            // Fonts are applied once, when the holder is created, rather than on every bind,
            // because the typeface is the same for every row.
            ViewUtil.setFont(cliqUser, optionsName, FontUtil.getTypeface("Roboto-Regular"))
            ViewUtil.setFont(cliqUser, optionsDesc, FontUtil.getTypeface("Roboto-Regular"))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_command_options, parent, false)

        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The !! relies on getItemCount returning 0 for a null list, so binding only happens with
        // a non-null list; for example, id "all" is shown as "-all".
        val data = options!![position]
        holder.optionsName.text = "-" + data.id
        holder.optionsDesc.text = ZCUtil.unescapeHtml(data.value)
        // The listener is set again on each bind so that a recycled row reports its current entry.
        // The listener field is read at tap time, so a later setClickListener call takes effect
        // without a rebind.
        holder.itemView.setOnClickListener {
            clickListener?.onClick(
                data,
                optionQuery
            )
        }
    }

    override fun getItemCount(): Int {
        return options?.size ?: 0
    }

    fun changeCursor(options: java.util.ArrayList<CustomMap>?) {
        this.options = options
        // Every row is rebound because no difference between the old and new lists is worked out.
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: OnItemClickListener?) {
        this.clickListener = clickListener
    }
}
