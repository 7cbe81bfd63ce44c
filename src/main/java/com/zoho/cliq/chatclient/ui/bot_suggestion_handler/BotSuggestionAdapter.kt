/*
 * Shows bot reply suggestions as a vertical list of tappable cards, each showing the "text" value
 * of one suggestion entry. When there are one to four suggestions, the rows share the
 * keyboard-sized area evenly; with more, each row wraps its content with padding. A tap passes the
 * card's text to the registered listener. Calling changeData swaps the list and redraws every row.
 */
package com.zoho.cliq.chatclient.ui.bot_suggestion_handler

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.AndroidFullScreenAdjust
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.ZCUtil

import java.util.Hashtable

class BotSuggestionAdapter(
        var cliqUser: CliqUser,
        var context: Activity, var suggestions: ArrayList<Any>?
) : RecyclerView.Adapter<BotSuggestionAdapter.SuggestionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        // The parent is null here, so layout params from the item layout's root are not applied;
        // onBindViewHolder therefore sets them on every bind.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_bot_suggestion, null)
        return SuggestionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        // Example: if the keyboard height minus the navigation bar and 24dp comes to 600px with 3
        // suggestions, each row is 200px minus the 1.5dp margin allowance. Five or more
        // suggestions take the wrap-content branch instead.
        if(itemCount in 1..4) {

            //the approx height where suggestion view should be displayed is keyboard Height
            //The last 24 dp space height is removed.
            val height = (
                    ViewUtil.getkeyBoardHeight(cliqUser,context) -
                            AndroidFullScreenAdjust.navigationBarSize.y -
                            ViewUtil.dpToPx(24)
                    ) / itemCount
            //subtract eachs suggestion view height by compensating for margin
            val adjustedHeight = height - ViewUtil.dpToPx(1.5F) //approx compensate for margins

            val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    adjustedHeight.toInt()
            )
            holder.itemView.layoutParams = layoutParams
            holder.itemView.invalidate()
            holder.suggestionContentParent.setPadding(0, 0, 0, 0)
        } else {

            // Both branches always replace the params, so a recycled row never keeps a height from
            // a different item count.
            val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            holder.itemView.layoutParams = layoutParams
            holder.itemView.invalidate()
            holder.suggestionContentParent
                    .setPadding(
                            14.dp.intPx, 14.dp.intPx,
                            14.dp.intPx, 14.dp.intPx
                    )
        }


        // Each element must be a Hashtable, or the cast throws; a missing "text" key is passed to
        // ZCUtil.getString as null. The `!!` is reached only when getItemCount is above zero,
        // which needs a non-null list.
        val msg = ZCUtil.getString((suggestions!![position] as Hashtable<*, *>)["text"])
        holder.suggestionTextView.text = msg
        // The listener is read at click time, so one set after binding still takes effect.
        holder.suggestionCard.setOnClickListener {
            listener?.onSuggestionClick(msg)
        }
    }
    /**
     * A null list counts as empty, so no rows are bound.
     */
    override fun getItemCount(): Int {
        if(suggestions != null) return suggestions!!.size
        return 0
    }

    inner class SuggestionViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        var suggestionCard : CardView = itemView.findViewById(R.id.sugg_card)
        var iconView : ImageView = itemView.findViewById(R.id.sugg_icon)
        var suggestionTextView : TextView = itemView.findViewById(R.id.sugg_text)
        var suggestionContentParent : RelativeLayout = itemView.findViewById(R.id.sugg_content_parent)
        /**
         * Every row hides its icon, and nothing in this adapter shows it again.
         */
        init {
            iconView.visibility = View.GONE
        }
    }

    /**
     * The whole list is redrawn, with no per-item diff, and item count and row heights are
     * recomputed.
     */
    fun changeData(suggestions: ArrayList<Any>?) {
        this.suggestions = suggestions
        notifyDataSetChanged()
    }

    private var listener: OnSuggestionClickListener? = null

    fun setOnSuggestionClickListener(listener: OnSuggestionClickListener?) {
        this.listener = listener
    }

    interface OnSuggestionClickListener {
        fun onSuggestionClick(msg: String)
    }
}
