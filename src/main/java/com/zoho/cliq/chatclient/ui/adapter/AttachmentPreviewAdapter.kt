/*
 * Feeds a ViewPager with full-screen previews of chat attachments, one page per AttachmentPreview
 * in previewList. instantiateItem inflates and binds a page and returns the page View itself as
 * the key; isViewFromObject matches that key by identity and destroyItem removes it. Binding picks
 * the file source, then Glide loads it either as an animated GIF or as a screen-sized bitmap, and
 * an optional comment is rendered through mention and smiley parsing. getItemPosition always
 * answers POSITION_NONE, so each notifyDataSetChanged from changeList or setCommentVisibility
 * rebuilds every live page and picks up new list or comment state.
 */
package com.zoho.cliq.chatclient.ui.adapter

import com.zoho.wms.common.HttpDataWraper
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chat.AttachmentPreview
import com.zoho.cliq.chatclient.ui.views.TouchImageView
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser

import java.io.File
import java.util.Hashtable

class AttachmentPreviewAdapter constructor(
    var cliqUser: CliqUser, var chatId: String, var previewList: List<AttachmentPreview>?) : PagerAdapter() {

    /**
     * Read only while binding. Change it through setCommentVisibility so that pages already shown
     * are rebuilt.
     */
    var isCommentVisible = false
    
    /**
     * Looks up all four child views once, at construction, so the inflated layout must contain
     * each of these ids.
     */
    class ViewHolder(var itemView: View) {
        var imageView: TouchImageView = itemView.findViewById(R.id.preview_image)
        var gifImageView: ImageView = itemView.findViewById(R.id.gif_imageview)
        var commentView: TextView = itemView.findViewById(R.id.preview_comment)
        var commentLayout: LinearLayout = itemView.findViewById(R.id.previewlayout)
    }


    override fun getCount(): Int {
        // A null list shows as an empty pager.
        return previewList?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key object is the page View returned from instantiateItem, so a reference comparison
        // is enough.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val holder = onCreateHolder(container)
        onBindHolder(holder, position)
        holder.itemView.setTag(position)
        container.addView(holder.itemView)
        return holder.itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Positions at or past the end give null. previewList must be non-null here.
     */
    fun getItem(position: Int): AttachmentPreview? {
        return if(previewList!!.size > position){
            previewList!![position]
        }else{
            null
        }
    }

    fun onCreateHolder(container: ViewGroup): AttachmentPreviewAdapter.ViewHolder {
        // Inflated without a parent; instantiateItem attaches it to the container afterwards.
        val itemView = LayoutInflater.from(container.context).inflate(R.layout.cliq_fragment_attachment_preview,null)
        return ViewHolder(itemView)
    }


    /**
     * Any exception while binding is reported as non-fatal and logged. The page then keeps
     * whatever state was set before the failure.
     */
    private fun onBindHolder(holder: ViewHolder, position: Int) {
        try {
            var preview: AttachmentPreview
            preview = previewList!![position]
            val chatFile: File
            // Delivered or pending images are read from the chat file cache, everything else from its own path
            chatFile = if (preview.type == 1 &&
                (preview.status == -1 || preview.status == ZohoChatContract.MSGSTATUS.DELIVERED.value())
            ) {
                // Each !! here throws when the URL, filename or cached file is missing. The catch
                // below absorbs it and leaves the page unbound.
                val imageFile = ImageUtils.fileCache.getChatFile(
                    cliqUser,
                    chatId, preview.fileUrl!!,
                    preview.getFilename()!!
                )!!
                imageFile
            } else {
                File(preview.fileUrl)
            }

            // A tap only sends a local broadcast with opr "onSingleTouch"; whatever screen listens
            // for "mediapreview" decides what to do.
            holder.itemView.setOnClickListener {
                val intent = Intent("mediapreview")
                val bundle = Bundle()
                bundle.putString("opr","onSingleTouch")
                intent.putExtras(bundle)
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext() as Context).sendBroadcast(intent)
            }
            var isGif = false
            val ext: String? = FileUtil.getExtension(chatFile.getAbsolutePath())
            // gif == 1 forces GIF mode. gif == -1 falls back to the extension, so a path ending in
            // ".gif" is treated as a GIF. Any other value always uses the bitmap path.
            if (preview.gif == 1 || (preview.gif == -1 && ext != null && ext.contains("gif"))) {
                isGif = true
                holder.gifImageView.visibility = View.VISIBLE
                holder.imageView.visibility = View.GONE
            } else {
                holder.gifImageView.visibility = View.GONE
                holder.imageView.visibility = View.VISIBLE
            }
            if (isGif) {
                // Disk caching is off and memory caching stays on. thumbnail(0.1f) shows a
                // tenth-size frame while the full GIF loads.
                val options = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
                Glide.with(holder.gifImageView.context)
                    .asGif()
                    .load(chatFile)
                    .apply(options)
                    .thumbnail(0.1f)
                    .into(holder.gifImageView)
            } else {
                // override asks Glide to decode at device width and height rather than full
                // resolution, which keeps large photos within screen size.
                val options = RequestOptions()
                    .dontAnimate()
                    .override(DeviceConfig.deviceWidth,DeviceConfig.deviceHeight)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
                Glide.with(holder.imageView.context)
                    .asBitmap()
                    .load(chatFile)
                    .apply(options)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            holder.imageView.setImageBitmap(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }

            // The comment row is hidden entirely unless comments are on. When they are on, the
            // text view appears only if this preview has a comment.
            if(isCommentVisible){
                holder.commentLayout.visibility = View.VISIBLE
                if (preview.comment != null) {
                    holder.commentView.visibility = View.VISIBLE
                    // meta is deserialized into a Hashtable. A result of any other type becomes
                    // null, which handleText treats as an unrevised message.
                    handleText((CliqSdk.getAppContext() as Context),holder.commentView,preview.comment!!,preview.meta?.let { HttpDataWraper.getObject(it) as? Hashtable<*, *> })
                } else {
                    holder.commentView.visibility = View.GONE
                }
            }else{
                holder.commentLayout.visibility = View.GONE
            }



        }catch (e: Exception){
            CliqSdk.setNonFatalException(e)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Returns the index of the first preview whose pkid matches. With no match it returns 0, the
     * same as the first page.
     */
    fun getViewPosition(pkId: String): Int {
            var position = 0
            for (i in previewList!!.indices) {
                if (previewList!![i].getPkid() == pkId) {
                    position = i
                    break
                }
            }
            return position
    }

    /**
     * Matches against a key built as sender + "_" + time; for example, sender "u1" and time 1700
     * give "u1_1700". Returns -1 when nothing matches.
     */
    fun getViewPositionByMsgId(msgId: String): Int {
        var position = -1
        for (i in previewList!!.indices) {
            if (previewList!![i].sender + "_" + previewList!![i].time == msgId) {
                position = i
                break
            }
        }
        return position
    }

    /**
     * Makes the pager discard and recreate every page on each data change instead of reusing them.
     */
    override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
    }

    /**
     * Updates the matching preview in place and ignores an unknown msgId.
     */
    fun changeStarType(msgId: String, type: Int) {
        val position = getViewPositionByMsgId(msgId)
        if (position != -1) {
            previewList!![position].setStartype(type)
        }
    }

    /**
     * Swaps in a new list, where null counts as empty, and rebuilds all pages.
     */
    fun changeList(msgList: List<AttachmentPreview>?) {
        previewList = msgList
        notifyDataSetChanged()
    }

    /**
     * Use when items of the current list were changed in place.
     */
    fun changeList() {   
        notifyDataSetChanged()
    }

    fun setCommentVisibility(isCommentVisible: Boolean) {
        this.isCommentVisible = isCommentVisible
        notifyDataSetChanged()
    }

    /**
     * A message counts as revised only when meta exists and its "revision" is above 0. Revised
     * text is passed to the HTML parser as is.
     */
    private fun handleText(context: Context, textView: TextView, msg: String, meta: Hashtable<*, *>?) {
        var isRevised = true
        var message = msg
        if (meta == null || ZCUtil.getInteger(meta["revision"]) <= 0) {
            isRevised = false
        }

        val sp: Spannable
        // Unrevised messages still carry raw line breaks that have to become HTML breaks
        if (!isRevised) {
            // For example, "a\nb" becomes "a<br />b", and two adjacent blockquotes are joined by a
            // break instead of being closed and reopened.
            message = message.replace("\n".toRegex(), "<br />")
            message = message.replace("</blockquote><blockquote>".toRegex(), "<br />")
        }
        // The final argument tells the parser whether the text is unrevised.
        sp = MentionsParser.parseHtmlData(
            cliqUser, context, message, textView,
            false,
            true,
            0,
            false,
            meta,
            chatId,
            !isRevised
        )
        // Smiley spans are layered on top of the mention and HTML spans that were already parsed.
        var spannable = SmileyParser.getInstance().addMessageSmileySpans(textView, sp)
        textView.text = spannable
    }
}
