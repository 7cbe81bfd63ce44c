/*
 * Feeds a RecyclerView with expression suggestions (Zomoji, unicode emoji, animated Zomoji and
 * custom emoji), plus a trailing loader row when more results exist. changeDataSet replaces the
 * list and the hasMore flag. That flag drives both getItemCount and getItemViewType, so the extra
 * last position becomes the loader. onBindViewHolder renders each row by expression subtype,
 * applies the stored skin tone, and gives the holder a click lambda that passes an
 * ExpressionSelection to the adapter's selection callback. Animated rows start a background job
 * that the holder cancels on rebind or recycle, and recycling also clears Glide's load on the
 * icon.
 */
package com.zoho.cliq.chatclient.ui.expressions.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.expressions.ExpressionsUtil
import com.zoho.cliq.chatclient.expressions.domain.entities.AnimatedZomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.BaseExpression
import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.MultiCulturalZomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.UnicodeSearchEmoji
import com.zoho.cliq.chatclient.expressions.domain.entities.Zomoji
import com.zoho.cliq.chatclient.expressions.domain.entities.getFormatted
import com.zoho.cliq.chatclient.expressions.domain.entities.getMatchingAliasName
import com.zoho.cliq.chatclient.expressions.domain.entities.getSkinToneAppliedResourceId
import com.zoho.cliq.chatclient.expressions.loadEmoji
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.ktx.capitalizeFirstLetter
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.databinding.ItemSuggestionEmojiBinding
import com.zoho.cliq.chatclient.ui.databinding.ProgresslayoutBinding
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.color
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.viewholder.LoaderViewHolder
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiHandler
import com.zoho.emoji.util.EmojiUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SmileySuggestionAdapter(
    private val cliqUser: CliqUser,
    private val forceDarkTheme: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for the item rows; it is public and mutable, so outside edits change what gets
     * bound.
     */
    val suggestionsList: MutableList<BaseExpression> = mutableListOf()
    var searchKey: String? = null
    private var hasMore = false

    /**
     * Receives the chosen expression on click; the default does nothing until a caller assigns a
     * handler.
     */
    var selection = { _: ExpressionSelection -> }

    /**
     * Skin tone used when drawing multicultural Zomoji and unicode emoji; it stays 0 until
     * setEmojiSkinToneColor is called.
     */
    private var emojiSkinToneColor: Int = 0

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        internal const val VIEW_TYPE_LOADER = 1
    }

    /**
     * Only stores the value, so rows already on screen keep their old tone until they are rebound.
     */
    fun setEmojiSkinToneColor(emojiSkinToneColor: Int) {
        this.emojiSkinToneColor = emojiSkinToneColor
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ITEM) {
            val binding = ItemSuggestionEmojiBinding.inflate(LayoutInflater.from(parent.context))
            SmileyViewHolder(binding)
        } else {
            LoaderViewHolder(
                ProgresslayoutBinding.inflate(LayoutInflater.from(parent.context)),
                forceDarkTheme,
                cliqUser
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoaderViewHolder -> {
                // The loader row shows its progress indicator only while more results are flagged.
                if (hasMore) {
                    holder.showLoader()
                } else {
                    holder.hideLoader()
                }
            }
            is SmileyViewHolder -> {
                // Indexing is safe here because the only position past the list's end is the
                // loader, which never reaches this branch.
                val expression = suggestionsList[position]
                // Holders are reused across expression types and the unicode branch swaps these
                // visibilities, so every bind resets them first.
                holder.binding.emojiIconText.visibility = View.GONE
                holder.binding.smileyIcon.visibility = View.VISIBLE
                when (expression) {
                    is Zomoji -> {
                        // The click sends the base code and a skin-toned code, with the tone read
                        // from ExpressionsUtil for cliqUser rather than from emojiSkinToneColor.
                        holder.bind(
                            onClick = {
                                selection(
                                    ExpressionSelection.Zomoji(
                                        expression.zomojiCode,
                                        expression.getSkinToneAppliedZomojiCode(
                                            ExpressionsUtil.getEmojiSkinToneId(
                                                cliqUser
                                            )
                                        )
                                    )
                                )
                            }
                        )
                        // Multicultural Zomoji resolve a drawable for the current tone; other
                        // Zomoji load their fixed drawable.
                        if (expression is MultiCulturalZomoji) {
                            Glide.with(holder.itemView.context)
                                .load(expression.getSkinToneAppliedResourceId(CliqSdk.appContext, emojiSkinToneColor))
                                .into(holder.binding.smileyIcon)
                        } else {
                            Glide.with(holder.itemView.context)
                                .load((expression).drawableResId)
                                .into(holder.binding.smileyIcon)
                        }
                        expression.zomojiCode
                        holder.binding.emojiName.text = expression.displayName
                    }
                    is UnicodeSearchEmoji -> {
                        holder.binding.emojiIconText.visibility = View.VISIBLE
                        holder.binding.smileyIcon.visibility = View.GONE
                        // The same toned string is both displayed and sent on click, together with
                        // the untoned code.
                        val skinToneAppliedEmoji =
                            EmojiUtil.getSkinToneAppliedColor(expression.code, emojiSkinToneColor)
                        holder.binding.emojiIconText.text = skinToneAppliedEmoji
                        holder.bind(
                            onClick = {
                                selection(ExpressionSelection.Emoji(skinToneAppliedEmoji,expression.code))
                            }
                        )
                        holder.binding.emojiName.text = expression.displayName
                    }
                    is AnimatedZomoji -> {
                        holder.binding.emojiName.text = expression.displayName
                        // The live Zomoji loads on the IO dispatcher in the SDK's global scope, so
                        // it is cancelled only through the holder's job handling.
                        val job = CliqSdk.globalScope.launch(Dispatchers.IO) {
                            AnimojiHandler.getInstance()?.run {
                                loadLiveZomoji(
                                    holder.binding.smileyIcon,
                                    expression.code
                                )
                            }
                        }
                        // Passing the job lets the holder cancel this load when the row is rebound
                        // or recycled.
                        holder.bind(
                            job,
                            onClick = {
                                selection(ExpressionSelection.AnimatedZomoji(expression.code))
                            }
                        )
                    }
                    is CustomEmoji -> {
                        // The label is the alias matching the search key with one leading colon
                        // removed, so ":smile" is matched as "smile". It is then capitalized and
                        // may be null.
                        holder.binding.emojiName.text = expression.getMatchingAliasName(
                            searchKey?.removePrefix(":")
                        )?.capitalizeFirstLetter()
                        holder.binding.smileyIcon.loadEmoji(
                            cliqUser,
                            expression.key,
                            true
                        )
                        holder.bind(
                            onClick = {
                                selection(ExpressionSelection.CustomEmoji(expression.getFormatted(cliqUser)))
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is SmileyViewHolder) {
            // Cancelling the live job and clearing Glide keeps a late image load from landing on a
            // view that now shows another row.
            holder.onRecycled()
            Glide.with(holder.itemView.context).clear(holder.binding.smileyIcon)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 5 suggestions and hasMore true, itemCount is 6 and position 5 is the loader.
        return if ((hasMore) && (position == itemCount - 1)) {
            VIEW_TYPE_LOADER
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun getItemCount() = suggestionsList.size + if (hasMore) 1 else 0

    fun changeDataSet(
        dataSet: List<BaseExpression>,
        hasMore: Boolean
    ) {
        // No notify call is made here, so rows change on screen only when the RecyclerView is told
        // to refresh.
        this.suggestionsList.clear()
        this.suggestionsList.addAll(dataSet)
        this.hasMore = hasMore
    }

    inner class SmileyViewHolder(val binding: ItemSuggestionEmojiBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var liveZomojiJob: Job? = null
        /**
         * Replaced on every bind; the root listener set once in init calls whichever lambda is
         * current.
         */
        var selection = {}

        init {
            ViewUtil.setFont(
                cliqUser,
                binding.emojiName,
                FontUtil.getTypeface("Roboto-Regular")
            )
            // A forced dark theme uses the fixed dark color; otherwise the color comes from the
            // current theme attribute.
            val textColor = if (forceDarkTheme) {
                itemView.context.color(R.color.cliq_text_Primary1_Dark)
            } else {
                itemView.context.attributeColor(R.attr.cliq_text_Primary1)
            }
            binding.emojiName.setTextColor(textColor)

            binding.root.setOnClickListener { selection() }
        }

        fun bind(liveZomojiJob: Job? = null, onClick: () -> Unit) {
            // Cancel the previous row's animation job before tracking the new one, so two loads
            // never target this icon.
            this.liveZomojiJob?.cancel()
            this.liveZomojiJob = liveZomojiJob
            this.selection = onClick
        }

        fun onRecycled() {
            liveZomojiJob?.cancel()
        }
    }
}
