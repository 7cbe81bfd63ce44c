/*
 * Binds one row per individual reaction: when it was made, the emoji's name and the emoji itself
 * drawn as a 24dp span, read from each Hashtable's REACTED_TIME and ZOMOJI_CODE keys. Tapping a
 * row asks the host context for an emoji preview. changeDataSet replaces the contents of the list
 * the adapter holds, which is the caller's own list from the constructor, and then redraws every
 * row.
 */
package com.zoho.cliq.chatclient.ui.view_reaction

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.databinding.ItemIndividualReactionsBinding
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import java.util.ArrayList
import java.util.Hashtable
import kotlin.text.Regex

class IndividualReactionsAdapter(var context: Context, var dataSet: ArrayList<Hashtable<String, Any>>, val cliqUser: CliqUser, val emojiNameMap: Map<String, List<String>>): RecyclerView.Adapter<IndividualReactionsAdapter.ViewHolder>() {

    companion object {
        const val EMOJI_NAME = "NAME"
    }

    class ViewHolder(val binding: ItemIndividualReactionsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemIndividualReactionsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val hashtable = dataSet[position]
        val individualReactionTime = ZCUtil.getLong(hashtable["REACTED_TIME"])
        val displayTimeStr = ChatMessageAdapterUtil.getDateText(holder.binding.root.context, individualReactionTime, 1, cliqUser)
        holder.binding .reactionTime.text = displayTimeStr

        val zomojiCode = ZCUtil.getString(hashtable["ZOMOJI_CODE"])
        // Strips every character other than ASCII letters and spaces; for example, "thumbs_up"
        // becomes "thumbsup".
        val zomojiName = zomojiCode?.replace(Regex("[^A-Za-z ]"), "") ?: ""
        // Codes without letters fall back to the first mapped emoji name
        val name = if (zomojiName.isEmpty()) emojiNameMap[zomojiCode]?.getOrNull(0) ?: "" else zomojiName
        holder.binding.reactionName.text = name
        holder.binding.reactionZomoji.text  = SmileyParser.getInstance().addCustomSizeSmileySpans(holder.binding.reactionZomoji, zomojiCode!!, 24.dp.intPx)

        holder.itemView.setOnClickListener {

            (context as? ViewReactionsCommunicator)?.showEmojiPreview(zomojiCode)
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * Pass a list other than dataSet: clearing first would empty a shared instance before it is
     * copied.
     */
    fun changeDataSet(dataSet: ArrayList<Hashtable<String, Any>>) {
        this.dataSet.clear()
        this.dataSet.addAll(dataSet)
        notifyDataSetChanged()
    }
}
