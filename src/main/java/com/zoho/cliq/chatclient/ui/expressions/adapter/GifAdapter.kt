/*
 * Shows a scrolling grid of GIFs that starts with a header row, ends with a loader row and has GIF
 * rows in between, all kept in one mixed list. The list holds GifObject items plus the Int markers
 * HEADER and LOADER, and getItemViewType maps each entry to its row type. changeGifs must run
 * first, because loadExtraGifs and setLoaderVisibility both expect the loader to be the last
 * entry. Each GIF row downloads its thumbnail through UrlImageUtil and then hands the file to
 * Glide. Clicks reach the listener only after that load has finished.
 */
package com.zoho.cliq.chatclient.ui.expressions.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.longClicks
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.GifObject
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.encryption.EncryptionHelper as FileEncryptionHelper
import com.zoho.cliq.chatclient.expressions.models.Padding
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.databinding.ItemGifBinding
import com.zoho.cliq.chatclient.ui.databinding.ProgresslayoutBinding
import com.zoho.cliq.chatclient.ui.expressions.viewholder.HeaderViewHolder
import com.zoho.cliq.chatclient.ui.expressions.viewholder.createHeaderViewHolder
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.viewholder.LoaderViewHolder
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.io.File
import java.util.concurrent.TimeUnit

class GifAdapter(private var cliqUser: CliqUser?, private var activity: Activity, val clickListener: OnGifClickListener, private val forceDarkTheme: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // Holds GifObject items plus Int markers for the header and loader rows
        private val gifUrls = mutableListOf<Any>()
        /**
         * Applied to the last row when it is bound, and changed only through setLoaderVisibility.
         */
        private var isLoaderVisible: Boolean = false
        /**
         * Read once at construction, so cliqUser must be non-null when the adapter is created.
         * Loads read the current user's setting instead; this value is only reported by getFileEncryptionEnabled.
         */
        private val fileEncryptionEnabled: Boolean = EncryptionHelper.isFileEncryptionSupported(cliqUser!!)

        inner class GifViewHolder (private val binding: ItemGifBinding) : RecyclerView.ViewHolder(binding.root){

            // Decides whether clicks are passed on. It is reset on every bind and set only once
            // this holder's current item has its thumbnail file.
            private var isResourceReady : Boolean = false
            init {
                // throttleFirst lets the first click through and drops any others within one
                // second.
                itemView.clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // getOrNull gives null for NO_POSITION (-1), and header or loader
                            // entries fail the cast, so both cases are ignored.
                            val item = gifUrls.getOrNull(bindingAdapterPosition) as? GifObject ?: return@subscribe
                            if (isResourceReady) {
                                clickListener.onGifClick(item)
                            }
                        }
                itemView.longClicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            val item = gifUrls.getOrNull(bindingAdapterPosition) as? GifObject ?: return@subscribe
                            if (isResourceReady) {
                                clickListener.onGifLongClick(item)
                            }
                        }
            }

            fun bind(gifItem: GifObject){
                // Cancels any earlier Glide request on this view, so a recycled view cannot show
                // the previous item's GIF.
                Glide.with(binding.gifImageView.context).clear(binding.gifImageView)
                binding.gifImageView.setImageDrawable(null)

                val downloadUrl = gifItem.thumburl
                isResourceReady = false

                UrlImageUtil.instance.displayBitmap(cliqUser!!, downloadUrl,false,false, object : UrlImageUtil.DisplayImageListener {
                    override fun onImageDownload() {
                        // Uses a grey colour from the theme as the view's background while this
                        // callback's state applies.
                        binding.gifImageView.setBackgroundColor(activity.attributeColor(R.attr.cliq_surface_LineGrey))
                    }

                    override fun onResourceReady(file: File) {
                        // Drops callbacks that arrive too late: the activity is no longer live, or
                        // the holder has been rebound to another item (checked by identity with
                        // !==).
                        if (!ViewUtil.isActivityLive(activity)) return
                        if (gifUrls.getOrNull(bindingAdapterPosition) !== gifItem) return

                        isResourceReady = true
                        // Read again on every load from the current cliqUser, so setCliqUser
                        // changes later loads but not the field fileEncryptionEnabled.
                        val fileEncryptionEnabled = EncryptionHelper.isFileEncryptionSupported(this@GifAdapter.cliqUser!!)
                        val requestOptions = RequestOptions()
                                .centerCrop()
                                .diskCacheStrategy(if (fileEncryptionEnabled) DiskCacheStrategy.DATA else DiskCacheStrategy.AUTOMATIC)
                                .skipMemoryCache(false)

                        Glide.with(binding.root.context)
                                .load(if (fileEncryptionEnabled) FileEncryptionHelper.getEncryptionFileContainer(file) else file)
                                .thumbnail(0.1f)
                                .apply(requestOptions)
                                .into(binding.gifImageView)
                    }

                    // Failures are ignored, so isResourceReady stays false and the row ignores
                    // clicks.
                    override fun onDownloadFailed() {

                    }
                })
            }
        }

    /**
     * HEADER and LOADER are also stored as markers in gifUrls, and getItemViewType returns them
     * unchanged.
     */
    companion object{
        const val GIF = 0
        const val LOADER = 1
        const val HEADER = 2
    }

        interface OnGifClickListener{
            fun onGifClick(gifObject: GifObject)
            fun onGifLongClick(gifObject: GifObject)
        }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when(viewType){
            GIF -> {
                val binding = ItemGifBinding.inflate(LayoutInflater.from(parent.context))
                GifViewHolder(binding)
            }

            HEADER -> parent.createHeaderViewHolder(forceDarkTheme)

          else ->{
              LoaderViewHolder(ProgresslayoutBinding.inflate(LayoutInflater.from(activity)), cliqUser = cliqUser!!)
          }


        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The header gets 1dp more top padding when it is not at position 0. At position 0 the top
        // padding is 13dp; anywhere else it is 14dp.
        when(holder){
            is GifViewHolder -> holder.bind(gifUrls[position] as GifObject)
            is LoaderViewHolder -> {
                if (isLoaderVisible) holder.showLoader() else holder.hideLoader()
            }
            is HeaderViewHolder -> holder.bind(holder.itemView.context.getString(R.string.trending), Padding(9.dp.intPx, 13.dp.intPx+ if(position !=0)1.dp.intPx else 0, 9.dp.intPx, 10.dp.intPx))

        }
    }

    override fun getItemCount(): Int {
        return gifUrls.size
    }

    /**
     * For example, [HEADER, gif, gif, LOADER] gives the types 2, 0, 0 and 1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = gifUrls[position]
       return when(item){
           is GifObject -> GIF
           is Int -> item
            else ->LOADER
        }

    }

      /**
       * Rebuilds the whole list as header, GIFs, loader, then refreshes every row.
       */
      fun changeGifs(gifUrls: ArrayList<GifObject>){
            this.gifUrls.clear()
            this.gifUrls.add(HEADER)
            this.gifUrls.addAll(gifUrls)
            this.gifUrls.add(LOADER)
            notifyDataSetChanged()
        }

        /**
         * Requires changeGifs to have run first; on an empty list lastIndex would be -1. For
         * example, if size is 4, lastIndex is 3: 5 GIFs go into indices 3 to 7 and the loader
         * moves to 8.
         */
        fun loadExtraGifs(gifUrls: ArrayList<GifObject>){
            // Insert before the trailing loader entry
            val lastIndex = this.gifUrls.size - 1
            this.gifUrls.addAll(lastIndex,gifUrls)
            this.notifyItemRangeInserted(lastIndex, gifUrls.size)
        }

        fun setLoaderVisibility(isVisible: Boolean){
            isLoaderVisible = isVisible
            // The last row is the loader, and rebinding it applies the new flag.
            notifyItemChanged(itemCount - 1)
        }


        fun getCliqUser() = cliqUser

        fun setCliqUser(cliqUser: CliqUser?) {
            this.cliqUser = cliqUser
        }

        fun getActivity() = activity

        /**
         * The liveness check and the theme colour use whichever activity is set when a download
         * callback fires.
         */
        fun setActivity(activity: Activity) {
            this.activity = activity
        }

        /**
         * Returns the value read at construction, which may differ from what later loads use.
         */
        fun getFileEncryptionEnabled()=fileEncryptionEnabled
    }
