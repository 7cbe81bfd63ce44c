/*
 * Builds one full-screen ViewPager page for each string in the preview list. GIF URLs are loaded
 * into a plain ImageView, and other images go into a zoomable SubsamplingScaleImageView, both
 * fetched through UrlImageUtil and decoded by Glide. instantiateItem creates a new ViewHolder for
 * every page and binds it by position. Binding may also inflate a caption area with an optional
 * styled title and a caption parsed by applySpan; long captions are shortened to a "read more"
 * link. Call setCaptionList and setTitleList before pages are instantiated, because binding
 * indexes them by the same position as the preview list.
 */
package com.zoho.cliq.chatclient.ui.adapter

import com.zoho.cliq.chatclient.ui.util.SpanUtil
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.util.Linkify
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ui.CustomTypefaceSpan
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import java.io.File

/**
 * The context is cast to Activity in every load callback, so it must be an Activity.
 */
class ImagePreviewAdapter(
    var context: Context,
    private var previewList: ArrayList<String>?,
    var cliqUser: CliqUser
) : PagerAdapter() {

    /**
     * When this list is non-null and non-empty, it needs an entry at every page position, or
     * binding throws.
     */
    private var captionList: ArrayList<String>? = null
    /**
     * Optional. When non-null it is read with get(position), so it must also cover every page
     * position.
     */
    private var titleList: ArrayList<String>? = null
    /**
     * Computed once from cliqUser on first use, then reused by applySpan to colour URLs.
     */
    private val appColor: String by lazy { getAppColor(cliqUser) }

    fun setCaptionList(captionList: ArrayList<String>?) {
        this.captionList = captionList
    }

    fun setTitleList(titleList: ArrayList<String>?) {
        this.titleList = titleList
    }

    /**
     * A null preview list gives a pager with no pages.
     */
    override fun getCount(): Int {
        return previewList?.size ?: 0
    }

    /**
     * The page is bound before it is attached. The view itself is the key object, which
     * isViewFromObject matches by identity.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val holder = onCreateHolder(container)
        onBindHolder(holder, position)
        holder.itemView.setTag(position)

        container.addView(holder.itemView)
        return holder.itemView
    }

    /**
     * The object is the page view returned by instantiateItem.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * Marks every existing page as stale, so notifyDataSetChanged in changeList makes the pager
     * destroy and rebuild its pages instead of reusing them.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    /**
     * Throws if the list is null or the position is out of range.
     */
    fun getItem(position: Int): String {
        return previewList!![position]
    }

    fun onCreateHolder(container: ViewGroup): ViewHolder {
        // With a null parent, the root's own layout_ attributes are not applied. The view gets
        // default params when instantiateItem adds it.
        val view = LayoutInflater.from(container.context).inflate(R.layout.image_preview, null)
        val viewHolder = ViewHolder(view)
        ViewUtil.setFont(
            cliqUser,
            viewHolder.brokenImageText,
            com.zoho.cliq.chatclient.utils.FontUtil.getTypeface("Roboto-Regular")
        )
        return viewHolder
    }

    /**
     * Broken-image views and the tap listener are reset first, so each bind starts from a clean
     * state.
     */
    private fun onBindHolder(holder: ViewHolder, position: Int) {
        val previewURL = ZCUtil.getString(previewList!![position])
        holder.brokenImage.visibility = View.GONE
        holder.brokenImageText.visibility = View.GONE
        holder.imageView.setOnClickListener(null)
        // The branch depends only on the exact lowercase suffix "gif". For example, ".../clip.gif"
        // goes here and ".../photo.jpg" goes to the else branch.
        if (null != previewURL && previewURL.endsWith("gif")) {
            // The GIF path has no loading indicator, so the progress bar is hidden at once.
            holder.progressBar.visibility = View.GONE
            holder.imageView.visibility = View.GONE
            holder.gifImageView.visibility = View.VISIBLE
            UrlImageUtil.instance
                .displayBitmap(cliqUser, previewURL, false, false, object : UrlImageUtil.DisplayImageListener {
                    override fun onResourceReady(file: File) {
                        // The download can finish after the screen has closed; in that case
                        // nothing is loaded.
                        if (!ViewUtil.isActivityLive(context as Activity)) {
                            return
                        }
                        // With file encryption on, the file is wrapped in an encryption container
                        // and Glide keeps only the source data on disk (DATA). Otherwise it also
                        // caches decoded results (ALL).
                        val encryptionSupported: Boolean =
                            EncryptionHelper.isFileEncryptionSupported(cliqUser)
                        val requestBuilder: RequestOptions =
                            RequestOptions().fitCenter()
                                .diskCacheStrategy(if (encryptionSupported) DiskCacheStrategy.DATA else DiskCacheStrategy.ALL)
                                .skipMemoryCache(false)
                        // thumbnail(0.1f) first shows a copy at one tenth of the size while the
                        // full GIF decodes.
                        Glide.with(context)
                            .asGif()
                            .load(
                                if (encryptionSupported) com.zoho.cliq.chatclient.encryption.EncryptionHelper.getEncryptionFileContainer(
                                    file
                                ) else file
                            )
                            .apply(requestBuilder)
                            .thumbnail(0.1f)
                            .into(holder.gifImageView)
                    }

                    // Shows the broken-image icon and text in place of the GIF.
                    override fun onDownloadFailed() {
                        holder.brokenImage.visibility = View.VISIBLE
                        holder.brokenImageText.visibility = View.VISIBLE
                    }

                    override fun onImageDownload() {}
                })
        } else {
            // The progress bar stays as inflated until the bitmap arrives.
            holder.imageView.visibility = View.VISIBLE
            holder.gifImageView.visibility = View.GONE
            UrlImageUtil.instance
                .displayBitmap(cliqUser, previewURL!!, false, false, object : UrlImageUtil.DisplayImageListener {
                    override fun onResourceReady(file: File) {
                        if (!ViewUtil.isActivityLive(context as Activity)) {
                            return
                        }
                        val encryptionSupported: Boolean =
                            EncryptionHelper.isFileEncryptionSupported(cliqUser)
                        // Same cache choice as the GIF path, but the request is centre-cropped and
                        // has animations turned off.
                        val options = RequestOptions().centerCrop()
                            .diskCacheStrategy(if (encryptionSupported) DiskCacheStrategy.DATA else DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                        options.dontAnimate()
                        Glide.with(context)
                            .asBitmap()
                            .load(
                                if (encryptionSupported) com.zoho.cliq.chatclient.encryption.EncryptionHelper.getEncryptionFileContainer(
                                    file
                                ) else file
                            )
                            .apply(options)
                            .into(object : CustomTarget<Bitmap>() {
                                // The decoded bitmap is handed to the zoomable view instead of a
                                // Glide-managed ImageView. cachedBitmap tells that view not to
                                // recycle the bitmap itself.
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    // Hiding the progress bar here is also the "loaded" signal
                                    // that the tap listener checks.
                                    holder.progressBar.setVisibility(View.GONE)
                                    holder.imageView.setImage(
                                        ImageSource.cachedBitmap(
                                            resource
                                        )
                                    )
                                }

                                // There is nothing to release, since the bitmap now belongs to the
                                // zoomable view.
                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                    }

                    // Shows the broken-image icon and text over the page.
                    override fun onDownloadFailed() {
                        holder.brokenImage.visibility = View.VISIBLE
                        holder.brokenImageText.visibility = View.VISIBLE
                    }

                    override fun onImageDownload() {}
                })

            // A tap sends a single-touch broadcast only when the image has loaded and is not
            // zoomed in. For example, a tap at scale 2.0, or while the progress bar is visible, is
            // ignored.
            holder.imageView.setOnClickListener(View.OnClickListener {
                if (View.GONE != holder.progressBar.visibility ||
                    holder.imageView.scale > 1
                ) {
                    return@OnClickListener
                }
                // The broadcast carries action "mediapreview" with opr "onSingleTouch", sent
                // through LocalBroadcastManager so that only in-app receivers get it.
                val sendIntent = Intent("mediapreview")
                val bundle = Bundle()
                bundle.putString("opr", "onSingleTouch")
                sendIntent.putExtras(bundle)
                val mgr =
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext())
                mgr.sendBroadcast(sendIntent)
            })
        }
        // The stub is inflated here. This happens at most once per holder, and each page gets a
        // new holder.
        if (captionList != null && !captionList!!.isEmpty()) {
            val view: View = holder.captionViewStub.inflate()
            val captionTextView = view.findViewById<TextView>(R.id.caption_text_view)
            ViewUtil.setFont(cliqUser, captionTextView, FontUtil.getTypeface("Roboto-Regular"))
            val captionScrollView = view.findViewById<View>(R.id.caption_scroll_view)
            val caption: String = captionList!![position]
            val title: String? = titleList?.get(position)
            // An empty caption with no title hides the caption area entirely.
            if (caption.isNotEmpty() || title != null) {
                captionScrollView.setVisibility(View.VISIBLE)
                // The title gets a medium typeface and an absolute 18sp size across its whole
                // length.
                var titleSpannable: Spannable = SpannableStringBuilder()
                if (title != null) {
                    val medium = FontUtil.getTypeface("Roboto-Medium")
                    (titleSpannable as SpannableStringBuilder).append(title)
                    titleSpannable.setSpan(
                        CustomTypefaceSpan(medium),
                        0,
                        title.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    titleSpannable.setSpan(
                        AbsoluteSizeSpan(ViewUtil.spToPx(18f)),
                        0,
                        title.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // The title is shown alone until the caption is added below.
                captionTextView.text = titleSpannable
                if (caption.isNotEmpty()) {
                    val captionText: Spannable = SpannableStringBuilder(titleSpannable)
                    (captionText as SpannableStringBuilder).append("\n")
                    // The caption starts right after the title and its newline. With title "Trip",
                    // "Trip\n" has length 5, so captionStartIndex is 5; with no title it is 1.
                    val captionStartIndex: Int = captionText.length
                    captionText.append(caption)
                    // The raw caption is set first so that the layout can measure its real line
                    // count before the rewrite.
                    captionTextView.text = captionText
                    // A val copy of the title is taken so that the listener and click span can
                    // capture it.
                    val finalTitleSpannable: Spannable = titleSpannable
                    // Both flags are shared between the pre-draw listener and the read-more click
                    // span.
                    var isReadMoreClicked = false
                    var moreLayoutCreated = false
                    // Once laid out, captions longer than four lines are cut with a "read more" link
                    lateinit var preDrawListener: ViewTreeObserver.OnPreDrawListener
                    preDrawListener = ViewTreeObserver.OnPreDrawListener {
                        // The listener removes itself after the rewrite, and these flags make the
                        // text rewrite run once per view. Returning true lets every draw go ahead.
                        if (isReadMoreClicked || moreLayoutCreated) {
                            return@OnPreDrawListener true
                        }
                        // The layout covers the title lines too, so the four-line limit counts
                        // them.
                        val layout: Layout = captionTextView.getLayout()
                        if (layout.lineCount > 4) {
                            // The cut is taken 20 characters before the end of the fourth line, to
                            // leave room for "... read more", and clamped to the caption start.
                            // For example, with the start at 5 and line four ending at 180,
                            // caption characters 5 to 159 are kept.
                            val lineEndIndex: Int = layout.getLineEnd(3)
                            val showString: String = captionText.subSequence(
                                captionStartIndex, maxOf(captionStartIndex, lineEndIndex - 20)
                            ).toString()
                            val updatedText: SpannableStringBuilder =
                                SpannableStringBuilder(finalTitleSpannable)
                            updatedText.append("\n")
                            // Only the kept part is parsed by applySpan, so mentions or links cut
                            // at the boundary are parsed as truncated text.
                            updatedText.append(applySpan(showString, captionTextView))
                            updatedText.append("... ")
                            updatedText.append(context.getString(R.string.read_more))
                            // The clickable span covers only the trailing read-more string, found
                            // by its length from the end.
                            updatedText.setSpan(
                                object : ClickableSpan() {
                                    // Expanding shows the full parsed caption under the title and
                                    // drops the read-more link.
                                    override fun onClick(widget: View) {
                                        isReadMoreClicked = true
                                        val updatedText: SpannableStringBuilder =
                                            SpannableStringBuilder(finalTitleSpannable)
                                        updatedText.append("\n")
                                        updatedText.append(applySpan(caption, captionTextView))
                                        captionTextView.text = updatedText
                                    }

                                    override fun updateDrawState(ds: TextPaint) {
                                        // The link colour is read from the SDK theme colour each
                                        // time the span is drawn.
                                        ds.setColor(Color.parseColor(CliqSdk.getChatSDKCallback().getAppThemeColor(cliqUser)))
                                        ds.isUnderlineText = false
                                    }
                                },
                                updatedText.length - context.getString(R.string.read_more).length,
                                updatedText.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                            captionTextView.setMovementMethod(LinkMovementMethod.getInstance())
                            captionTextView.text = updatedText
                        } else {
                            // Four lines or fewer: the full caption is shown, parsed, without
                            // truncation.
                            val updatedText: SpannableStringBuilder =
                                SpannableStringBuilder(finalTitleSpannable)
                            updatedText.append("\n")
                            updatedText.append(applySpan(caption, captionTextView))
                            captionTextView.text = updatedText
                        }
                        moreLayoutCreated = true
                        captionTextView.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                        true
                    }
                    // The listener is registered before the first draw so it can see the measured
                    // layout.
                    captionTextView.viewTreeObserver.addOnPreDrawListener(preDrawListener)
                    // Linkify runs right away on the raw caption text set above, before the
                    // pre-draw rewrite replaces that text. Any failure is logged, and binding
                    // carries on.
                    try {
                        Linkify.addLinks(
                            captionTextView,
                            Linkify.ALL
                        )
                    } catch (e: Exception) {
                        Log.e(
                            "ZohoCliq",
                            Log.getStackTraceString(e)
                        )
                    }
                }
            } else {
                // Nothing to show, so the caption area stays collapsed.
                captionScrollView.visibility = View.GONE
            }
        }
    }

    /**
     * Turns raw caption markup into display spans in four steps: MentionsParser renders the HTML,
     * quote spans are replaced, URLs are formatted with the app colour, and smiley spans are added
     * for the current app account.
     */
    fun applySpan(caption: String, captionTextView: TextView): Spannable {
        val parsedHtml = MentionsParser.parseHtmlData(
            cliqUser, context, true,
            caption, captionTextView, true,
            false, 0, false, null,
            "", false
        ) as Spanned
        var parsedText: Spannable = SpanUtil.replaceQuoteSpans(parsedHtml)
        parsedText = ChatMessageAdapterUtil.formatUrlString(
            cliqUser,
            context,
            appColor, parsedText, 0
        )!!
        return SmileyParser.getInstance().addMessageSmileySpans(
            captionTextView,
            parsedText,
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId ?: ""
        )
    }

    /**
     * Replaces the data and triggers a full page rebuild, because getItemPosition returns
     * POSITION_NONE.
     */
    fun changeList(previewList: ArrayList<String>?) {
        this.previewList = previewList
        notifyDataSetChanged()
    }

    /**
     * Child views are looked up once per inflated page. Holders are never reused across pages.
     */
    class ViewHolder(var itemView: View) {

        var imageView: SubsamplingScaleImageView =
            itemView.findViewById(R.id.image_preview)
        var gifImageView: ImageView = itemView.findViewById(R.id.gif_imageview)
        var brokenImage: ImageView = itemView.findViewById(R.id.broken_image_thumbnail)
        var brokenImageText: TextView = itemView.findViewById(R.id.desctextview)
        var captionViewStub: ViewStub = itemView.findViewById(R.id.caption_view_stub)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)

        init {
            // Caps zoom at 8x. Any scale above 1 makes the tap listener ignore taps.
            imageView.setMaxScale(8.0f)
        }
    }
}
