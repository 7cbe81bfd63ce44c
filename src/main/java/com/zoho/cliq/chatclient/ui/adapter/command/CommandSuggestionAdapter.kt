/*
 * Shows command suggestions as RecyclerView rows of two kinds. An entry with only an image URL
 * becomes an image card, and any entry with a title or description becomes a text row with a round
 * image. getItemViewType picks the kind, onCreateViewHolder inflates and styles the row for that
 * kind, and onBindViewHolder rounds image cards by position, loads the image through UrlImageUtil
 * and Glide, and fills in the texts. Taps go to one listener, and changeCursor replaces the whole
 * list.
 */
package com.zoho.cliq.chatclient.ui.adapter.command

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.Suggestions
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil
import java.io.File

class CommandSuggestionAdapter(
    private val cliqUser: CliqUser,
    private val activity: Activity,
    private var suggestions: ArrayList<Suggestions>?
) : RecyclerView.Adapter<CommandSuggestionAdapter.MyViewHolder?>() {
    interface OnItemClickListener {
        fun onClick(suggestion: Suggestions)
    }

    private var clickListener: OnItemClickListener? = null

    /**
     * The text views and the check-in block are nullable, so a layout that lacks them leaves them
     * null and the later safe calls do nothing.
     */
    inner class MyViewHolder(v: View, viewType: Int) : RecyclerView.ViewHolder(v) {
        val imageView: ImageView = v.findViewById(R.id.suggestion_img)
        val titleView: TextView? = v.findViewById(R.id.suggestion_title)
        val descView: TextView? = v.findViewById(R.id.suggestion_desc)
        private val profileCheckInParent: LinearLayout? = v.findViewById(R.id.profilecheckinparent)

        init {
            // Only text rows get the fonts and have the profile check-in block hidden; image cards
            // stay as inflated.
            if (viewType == TYPE_OTHERS) {
                ViewUtil.setFont(cliqUser, titleView, FontUtil.getTypeface("Roboto-Regular"))
                ViewUtil.setFont(cliqUser, descView, FontUtil.getTypeface("Roboto-Regular"))
                profileCheckInParent?.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // The literal 1 equals TYPE_IMG, so image-only entries get the image card layout and every
        // other type gets the user-suggestion layout.
        val v: View = if (viewType == 1) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_cmd_sugg_img, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_usersuggestion, parent, false)
        }

        return MyViewHolder(v, viewType)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Image cards are rounded by position with a 27dp radius: position 0 sets the first corner
        // flag, position 2 sets the second, and every other position clears all flags. The else
        // branch matters because a recycled card from position 0 or 2 would otherwise keep its
        // rounded corner. Text rows are not touched here.
        when (position) {
            0 -> {
                if (getItemViewType(position) == TYPE_IMG) {
                    val suggestionCard = holder.itemView.findViewById<RoundedRelativeLayout>(R.id.suggestion_card)
                    suggestionCard.setCornerRadius(27.dp.intPx)
                    suggestionCard.setRounded(true, false, false, false)

                }
            }

            2 -> {
                if (getItemViewType(position) == TYPE_IMG) {
                    val suggestionCard = holder.itemView.findViewById<RoundedRelativeLayout>(R.id.suggestion_card)
                    suggestionCard.setCornerRadius(27.dp.intPx)
                    suggestionCard.setRounded(false, true, false, false)

                }
            }

            else -> {
                if (getItemViewType(position) == TYPE_IMG) {
                    val suggestionCard = holder.itemView.findViewById<RoundedRelativeLayout>(R.id.suggestion_card)
                    suggestionCard.setCornerRadius(27.dp.intPx)
                    suggestionCard.setRounded(false, false, false, false)

                }
            }
        }

        // The !! relies on getItemCount returning 0 when the list is null.
        val data = suggestions!![position]

        when {
            // With no image URL the image view is hidden. Otherwise it is made visible before the
            // download completes.
            data.imageurl == null -> {
                holder.imageView.visibility = View.GONE
            }
            else -> {
                holder.imageView.visibility = View.VISIBLE
                UrlImageUtil.instance.displayBitmap(cliqUser, data.imageurl, false, false, object : UrlImageUtil.DisplayImageListener {
                    override fun onDownloadFailed() {
                    }

                    override fun onImageDownload() {
                    }

                    // This callback can run after the holder has been recycled for another row, so
                    // the checks below must pass before anything is drawn.
                    override fun onResourceReady(resource: File) {
                        val file = resource
                        val isFileEncrpted = EncryptionHelper.isFileEncryptionSupported(cliqUser)
                        // The image is drawn only if the activity is still live and the holder's
                        // current position still points to this same entry object, checked by
                        // identity. A recycled holder or a replaced list fails the check, so a
                        // late download is not drawn on the wrong row. For NO_POSITION (-1),
                        // getOrNull returns null, which also skips the load.
                        if (ViewUtil.isActivityLive(activity) && suggestions?.getOrNull(holder.adapterPosition) === data) {
                            var options = RequestOptions()
                                .centerCrop()
                                .diskCacheStrategy(if (isFileEncrpted) DiskCacheStrategy.DATA else DiskCacheStrategy.NONE)
                                .skipMemoryCache(false)
                                .dontAnimate()

                            // Text rows show the image cropped to a circle, while image cards keep
                            // the plain center crop.
                            if(holder.itemViewType == CommandSuggestionAdapter.Companion.TYPE_OTHERS) {
                                options = options.apply(RequestOptions.circleCropTransform())
                            }

                            try {
                                // An encrypted file is first wrapped by the encryption helper's
                                // container, and a plain file is loaded as is. thumbnail(0.1f)
                                // shows a 10%-size version first. Any exception is logged, not
                                // rethrown, so the row stays bound.
                                Glide.with(holder.imageView.context).load(
                                    if (isFileEncrpted) {
                                        com.zoho.cliq.chatclient.encryption.EncryptionHelper.getEncryptionFileContainer(file)
                                    } else {
                                        file
                                    }
                                ).apply(options).thumbnail(0.1f)
                                    .into(holder.imageView)

                            } catch (e: Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                            }
                        }
                    }
                })
            }
        }
        when {
            // Visibility is set in both branches so a recycled row does not keep the last entry's
            // state. If titleView is null, nothing happens.
            data.title != null -> {
                holder.titleView?.visibility = View.VISIBLE
                holder.titleView?.text = ZCUtil.unescapeHtml(data.title)
            }
            else -> {
                holder.titleView?.visibility = View.GONE
            }
        }

        when {
            data.desc != null -> {
                holder.descView?.visibility = View.VISIBLE
                holder.descView?.text = ZCUtil.unescapeHtml(data.desc)
            }
            else -> {
                holder.descView?.visibility = View.GONE
            }
        }

        // The listener is read when the row is tapped, so setting it after binding still works.
        holder.itemView.setOnClickListener {
            clickListener?.onClick(data)
        }
    }

    companion object {
        const val TYPE_IMG = 1
        const val TYPE_OTHERS = 2
    }

    override fun getItemViewType(position: Int): Int {
        val data = suggestions!![position]
        // An entry counts as image-only only when it has an image URL and has neither a title nor
        // a description; for example, an entry with a URL and a title is TYPE_OTHERS.
        return if (data.imageurl != null && data.title == null && data.desc == null) {
            TYPE_IMG
        } else {
            TYPE_OTHERS
        }
    }

    override fun getItemCount(): Int {
        return suggestions?.size ?: 0;
    }

    fun changeCursor(suggestions: java.util.ArrayList<Suggestions>?) {
        // A null list shows no rows. Otherwise every row is rebound against the new list.
        this.suggestions = suggestions
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: OnItemClickListener?) {
        this.clickListener = clickListener
    }
}
