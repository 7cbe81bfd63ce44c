/*
 * Binds three kinds of chat message rows: sticker messages, audio attachment messages and
 * deleted-message placeholders. handleSticker loads the sticker image and attaches throttled click
 * and long-click streams to it. handleAudioMessage reads the attachment table and message map,
 * themes the row by side and dark theme, and shows the processing or infected state. It renders an
 * optional comment, then either wires playback when the file is fully present or wires download
 * controls with a ProgressHandler listener that re-runs the whole binding. Playback position and
 * listeners live in AudioPlayer and AudioSeekbarHandler, keyed by pkid, so a recycled holder picks
 * up the current state on each bind. handleDeletedMessage writes an italic notice into a TextView.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import com.jakewharton.rxbinding2.view.RxView
import com.zoho.cliq.chatclient.AppActivityType
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler
import com.zoho.cliq.chatclient.expressions.getCustomerSticker
import com.zoho.cliq.chatclient.expressions.loadInvalidSticker
import com.zoho.cliq.chatclient.expressions.loadSticker
import com.zoho.cliq.chatclient.expressions.Scope
import com.zoho.cliq.chatclient.ktx.color
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.parser.MentionParser2
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.handlers.AudioSeekbarHandler
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack
import com.zoho.cliq.chatclient.ui.interfaces.DownloadUtilCallBack
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.ktx.toastMessage
import com.zoho.cliq.chatclient.ui.media.AudioPlayer
import com.zoho.cliq.chatclient.ui.media.PlaybackSpeed
import com.zoho.cliq.chatclient.ui.spans.CustomLinkMovementMethod
import com.zoho.cliq.chatclient.ui.viewholder.AudioViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.StickerMsgViewHolder
import com.zoho.cliq.chatclient.ui.views.CornerDrawable
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser2
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.HashMap
import java.util.Hashtable
import java.util.concurrent.TimeUnit

/**
 * Stateless singleton: everything a bind needs comes in through parameters, and all lasting state
 * sits in the holders and in the shared AudioPlayer, AudioSeekbarHandler and ProgressHandler
 * objects.
 */
object ChatAdapterMessageHandler2 {
    /**
     * Loads the sticker and sets its gestures. A tap on a private sticker from the current org in
     * a left-side row goes to the listener. A tap on a sticker from another org, or an unparseable
     * one, shows a toast. Any other tap does nothing. A long click always opens the content menu.
     */
    fun handleSticker(
        cliqUser: CliqUser,
        activity: Activity,
        appActivityType: AppActivityType,
        orgId: String,
        holder: StickerMsgViewHolder,
        msg: String?,
        messageMap: HashMap<*, *>?,
        messageItemClickListener: OnMessageItemClickListener?
    ) {
        // msg must be non-null, because msg!! throws otherwise. When getCustomerSticker returns
        // null, the placeholder branch below runs.
        val customerSticker = getCustomerSticker(msg!!)
        var isCurrentOrgSticker = false
        if (customerSticker != null) {
            // This flag decides both how loadSticker fetches the image and which click branch runs
            // later. It stays false for an unparseable sticker, so that case falls through to the
            // other-org toast.
            isCurrentOrgSticker = customerSticker.orgId == orgId
            loadSticker(
                holder.stickerView,
                cliqUser,
                customerSticker.stickerKey,
                isCurrentOrgSticker
            )
        } else {
            // The sticker text could not be turned into a customer sticker, so a placeholder image
            // is shown instead.
            loadInvalidSticker(holder.stickerView, null)
        }

        // throttleFirst lets only the first click in each one-second window through, so rapid
        // repeated taps trigger a single action. The handler runs on the main thread because it
        // touches views and shows toasts.
        RxView.clicks(holder.stickerView)
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // isCurrentOrgSticker is only true when customerSticker is non-null, so the !!
                // here cannot throw. All three conditions must hold: same org, left-side row, and
                // scope equal to Scope.PRIVATE.code.
                if (isCurrentOrgSticker && holder.isLeft && customerSticker!!.scope == Scope.PRIVATE.code) {
                    messageItemClickListener?.onStickerClicked(
                        holder.stickerView,
                        customerSticker
                    )
                    return@subscribe
                }
                if (isCurrentOrgSticker && holder.isLeft && customerSticker!!.scope == Scope.PRIVATE.code) {
                    messageItemClickListener?.onStickerClicked(
                        holder.stickerView,
                        customerSticker
                    )
                    return@subscribe
                }
                // Reached when the sticker belongs to another org or could not be parsed. A
                // current-org sticker that fails the private/left check ends here silently.
                if (!isCurrentOrgSticker) {
                    activity.toastMessage(activity.getString(R.string.cliq_other_org_sticker_toast))
                }
            }

        RxView.longClicks(holder.stickerView)
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Forwards the message map with coordinates 0, 0, unlike the audio row below,
                // which passes on-screen touch coordinates.
                messageItemClickListener?.onContentLongClick(messageMap as HashMap<String, Any?>?, holder.itemView, holder.isLeft, 0, 0)
            }
    }

    /**
     * Binds one audio attachment row. msgstatus picks where the file is looked up: the chat file
     * cache when DELIVERED, otherwise actualUrl is used as a local path. In both cases the row is
     * playable only when the file's length reaches the size in attobj["dim"]. The same argument
     * list is reused to re-run this method from the download progress listener. position is
     * captured for double-tap reactions.
     */
    fun handleAudioMessage(
        act: Activity,
        cliqUser: CliqUser,
        isDarkTheme: Boolean,
        appColor: String,
        isAudioVideoAutoDownload: Boolean,
        orgId: String,
        chid: String?,
        holder: AudioViewHolder,
        attobj: Hashtable<*, *>,
        msgstatus: Int,
        pkid: String,
        time: Long,
        itemClickListener: OnMessageItemClickListener?,
        messagemap: HashMap<*, *>,
        metaTable: Hashtable<*, *>?,
        modified: Int,
        onPlaybackSpeedButtonClicked: ((View) -> Unit)? = null,
        getPlaybackSpeed: (String) -> PlaybackSpeed,
        adapterUtilCallBack: AdapterUtilCallBack,
        downloadUtilCallBack: DownloadUtilCallBack,
        position: Int
    ) {

        val isLeft = holder.isLeft
        val context = holder.itemView.context

        val meta = ZCUtil.getString(messagemap["META"])
        val filename = ZCUtil.getString(attobj["fName"])
        val size = ZCUtil.getString(attobj["size"])
        val attachmentType = ZCUtil.getString(attobj["content"])
        val actualUrl = ZCUtil.getString(attobj["url"]) ?: ""
        // attobj must hold a "dim" table. The cast throws if it is absent or of another type.
        // dsize is the expected length compared with the file on disk further down.
        val dim = attobj["dim"] as Hashtable<String, Any>
        val dsize = ZCUtil.getInteger(dim["size"])
        val isV1 = ZCUtil.getBoolean(attobj["isv1"])
        val message = ZCUtil.getString(messagemap["MESSAGE"])
        val comment = ZCUtil.getString(attobj["comment"])
        val addInfo = ZCUtil.getString(attobj["add_info"])
        val msguid = ZCUtil.getString(messagemap["MSGUID"])

        // Left rows tint the seek bar with a theme attribute (oyster in dark theme, secondary text
        // otherwise). Right rows always use primary white.
        if(isLeft) {
            val color = if (isDarkTheme) ViewUtil.getAttributeColor(context, R.attr.cliq_oyster)
            else ViewUtil.getAttributeColor(context, R.attr.cliq_text_Secondary)
            holder.seekBar.progressDrawable.setTint(color)
            holder.seekBar.thumb.setTint(color)
        }else{
            holder.seekBar.progressDrawable.setTint(ContextCompat.getColor(context, R.color.cliq_text_PrimaryWhite))
            holder.seekBar.thumb.setTint(ContextCompat.getColor(context, R.color.cliq_text_PrimaryWhite))
        }

        // Only left rows in light theme use the primary text colour. Every other combination gets
        // white, because right rows and dark-theme rows sit on coloured or dark bubbles.
        val textHighlightColor = if (isLeft && !isDarkTheme) {
            ViewUtil.getAttributeColor(context, R.attr.cliq_text_Primary1)
        } else {
            Color.WHITE
        }

        // Links turn white only for right rows in dark theme. Otherwise they use appColor, which
        // Color.parseColor must accept (for example "#1A73E8"), or it throws
        // IllegalArgumentException.
        val linkHighlightColor = if(!isLeft && isDarkTheme) Color.WHITE else Color.parseColor(appColor)
        val progressColor = Color.parseColor(appColor)

        // The processing spinner is tinted with MULTIPLY. Left or dark-theme rows get appColor at
        // full alpha. Right rows in light theme get white at 0.6 alpha.
        if(isLeft || isDarkTheme) {
            holder.progressInfect.indeterminateDrawable.colorFilter = PorterDuffColorFilter(progressColor, PorterDuff.Mode.MULTIPLY)
            holder.progressInfect.alpha = 1f
        }else{
            holder.progressInfect.indeterminateDrawable.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
            holder.progressInfect.alpha = 0.6f
        }

        // Processing state comes from the META string and infected state from the MESSAGE text.
        // Both are used again below to gate the download and playback paths.
        val isProcessing = CommonUtil.isFileProcessing(meta)
        val isInfected = CommonUtil.isInfected(message)

        holder.txtInfectTitle.setTextColor(textHighlightColor)

        // Three exclusive states. Processing shows the processing UI. Infected, with a non-empty
        // msguid, clears any processing entry and shows the infected banner. Anything else clears
        // the processing entry and hides the banner, so a recycled holder never keeps a stale
        // banner.
        if (isProcessing) {
            FileProcessingUtil.showFileProcessingForAudio(
                msguid,
                holder.progressInfect,
                holder.imgInfect,
                holder.txtInfectTitle,
                holder.viewFileInfect,
                holder.audioDurationText
            )
        } else if (!TextUtils.isEmpty(msguid) && isInfected) {
            FileProcessingUtil.removeProcessing(msguid)

            holder.progressInfect.visibility = View.GONE
            holder.imgInfect.visibility = View.VISIBLE
            holder.txtInfectTitle.setText(R.string.cliq_txt_infected)
            holder.viewFileInfect.visibility = View.VISIBLE
        } else {
            FileProcessingUtil.removeProcessing(msguid)
            holder.viewFileInfect.visibility = View.GONE
        }

        // A comment is shown when it has non-blank text. An edited message (modified == 1) with an
        // exactly empty comment is also shown, so the edit marker has a place. For example, ""
        // with modified 1 shows, "  " with modified 1 stays hidden, and "hi" always shows. With
        // modified == 1, comment must be non-null or comment!! throws.
        var showComment = comment != null && comment.trim { it <= ' ' }.isNotEmpty()
        if (!showComment && modified == 1) {
            showComment = comment!!.isEmpty()
        }

        // With a comment, the time/read-status row moves into the extra row under the comment, and
        // the border separates the audio bar from the text.
        if (showComment) {
            holder.commentParent.visibility = View.VISIBLE
            holder.audioBorder.visibility = View.VISIBLE
            holder.msg_time_read_status_extra_parent.visibility = View.VISIBLE
            holder.msg_time_read_status_parent.visibility = View.GONE
            ViewUtil.setFont(cliqUser, holder.audioComment, FontUtil.getTypeface("Roboto-Regular"))

            if(isLeft) {
                holder.audioBorder.setBackgroundColor(
                    ViewUtil.getAttributeColor(context, R.attr.cliq_surface_SeparatorGrey)
                )
            } else {
                // Right rows draw the separator as primary white at 20% alpha, so it stays subtle
                // on the coloured bubble.
                holder.audioBorder.setBackgroundColor(
                    ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryWhite).getAlphaAppliedColor(0.2f)
                )
            }

            holder.audioComment.setLinkTextColor(linkHighlightColor)
            holder.audioComment.setTextColor(textHighlightColor)

            val textView = (holder.audioComment as TextView)
            // Colour passed to the mention parser: appColor for left rows in light theme, primary
            // white otherwise, matching the bubble background.
            val sender = if (isLeft && !isDarkTheme) {
                Color.parseColor(appColor)
            } else {
                context.color(R.color.cliq_text_PrimaryWhite)
            }
            // Starts a pipeline where each stage takes the previous stage's output: mention/HTML
            // parsing, then smiley spans, then quote spans, then URL formatting. The parser result
            // must be non-null, because text!! throws otherwise.
            val text = MentionParser2.parseHtmlData(
                cliqUser,
                messagemap,
                false,
                context,
                comment,
                textView,
                true,
                true,
                sender,
                true,
                metaTable,
                chid,
                false,
                MarkDownUtil.customSpanCallBack, "comment_msg"
            )
            val quotedText = SpanUtil.replaceQuoteSpans(
                SmileyParser2.getInstance().addMessageSmileySpans(
                    textView,
                    text!!,
                    orgId
                ) as Spanned
            )

            val finalText = ChatMessageAdapterUtil.formatUrlString(cliqUser, context, appColor, quotedText, linkHighlightColor, adapterUtilCallBack)
            holder.audioComment.setText(finalText)

            // Adds the edited marker and time to the comment, using the tertiary text colour and
            // the admin-edited flag read from META.
            ChatMessageAdapterUtil.handleMSGEditView(
                messagemap,
                holder,
                modified,
                comment,
                time,
                false,
                ChatServiceUtil.isAdminEdited(meta),
                ViewUtil.getAttributeColor(holder.itemView.context, R.attr.cliq_text_Tertiary),
                itemClickListener,
                act,
                cliqUser
            )
            // The custom movement method still handles link taps, while the TextView itself is set
            // to take no focus, clicks or long clicks.
            holder.audioComment.movementMethod = CustomLinkMovementMethod.getInstance()
            holder.audioComment.isFocusable = false
            holder.audioComment.isClickable = false
            holder.audioComment.isLongClickable = false

            // Any exception from Linkify is logged and swallowed, so one badly formed comment does
            // not abort the rest of the bind.
            try {
                Linkify.addLinks(holder.audioComment, Linkify.ALL)
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        } else {
            // Without a comment, the normal time/read-status row is used and the comment area and
            // border are hidden.
            holder.commentParent.visibility = View.GONE
            holder.audioBorder.visibility = View.GONE
            holder.msg_time_read_status_extra_parent.visibility = View.GONE
            holder.msg_time_read_status_parent.visibility = View.VISIBLE
        }

        // The speed button starts dimmed and the play button hidden on every bind. Only the
        // playable branch restores them, so a recycled holder from a playing row cannot show live
        // controls on a row that is not ready.
        holder.audioPlaybackSpeedButton.apply {
            alpha = 0.5f
        }

        holder.playPauseButton.isVisible = false

        // The oval is wrapped in a LayerDrawable inset by 6dp on each side, so the circle is drawn
        // smaller than the button's bounds.
        val drawable = ShapeDrawable(OvalShape())
        val downloadButtonColor: ColorStateList
        if (isLeft) {
            downloadButtonColor = ColorStateList.valueOf(ViewUtil.getAttributeColor(context, R.attr.cliq_text_Secondary))
            drawable.paint.color = ViewUtil.getAttributeColor(context, R.attr.cliq_surface_White2)

        } else {
            downloadButtonColor =
                ColorStateList.valueOf(Color.parseColor(appColor))
            drawable.paint.color = ContextCompat.getColor(context, R.color.cliq_text_PrimaryWhite)
        }
        val layerDrawable = LayerDrawable(arrayOf(drawable))
        layerDrawable.setLayerInset(0, ViewUtil.dpToPx(6), ViewUtil.dpToPx(6), ViewUtil.dpToPx(6), ViewUtil.dpToPx(6))

        holder.actionsButton.apply {
            background = layerDrawable
        }

        holder.playPauseButton.imageTintList = downloadButtonColor
        holder.downloadButton.imageTintList = downloadButtonColor

        if (isLeft){
            holder.audioDurationText.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_Secondary))
            holder.audioPlaybackSpeedButton.setTextColor(ViewUtil.getAttributeColor(context, R.attr.cliq_text_Secondary))
            holder.downloadProgress.setColor(Color.parseColor(appColor))
        }else{
            holder.downloadProgress.setColor(ContextCompat.getColor(holder.itemView.context, R.color.cliq_text_PrimaryWhite))
            holder.audioDurationText.setTextColor(ContextCompat.getColor(context, R.color.cliq_surface_White1).getAlphaAppliedColor(0.8f))
            holder.audioPlaybackSpeedButton.setTextColor(ContextCompat.getColor(context, R.color.cliq_text_PrimaryWhite))
        }

        // Pill-shaped background for the speed button: a 50% corner radius on a CornerDrawable.
        // Right rows use white at 20% alpha.
        val playbackSpeedBgColor = if(isLeft){
            ViewUtil.getAttributeColor(holder.audioParent.context, R.attr.cliq_surface_White2)
        } else {
            ViewUtil.getAttributeColor(holder.audioParent.context, R.attr.cliq_text_PrimaryWhite).getAlphaAppliedColor(0.2f)
        }

        holder.audioPlaybackSpeedButton.apply {
            background = CornerDrawable().apply {
                setCornerRadiusPercent(50f)
                setColor(playbackSpeedBgColor)
            }
        }

        // Drops any listener left from a previous bind. Only the DELIVERED playable branch sets a
        // new one.
        holder.audioPlaybackSpeedButton.setOnClickListener(null)

        if(isLeft){
            holder.updateSeekbarAlpha(0.20f)
        } else {
            holder.updateSeekbarAlpha(0.30f)
        }


        // Infected files stop here. The duration and progress are hidden, the seek bar touch
        // listener consumes every event so it cannot be dragged, and a tap on the row only shows a
        // toast. The early return skips all playback and download wiring.
        if (isInfected) {
            holder.audioDurationText.setVisibility(View.GONE)
            holder.downloadProgress.setVisibility(View.GONE)
            holder.seekBar.setOnTouchListener { _, _ -> true }
            holder.downloadButton.setImageResource(R.drawable.cliq_baseline_file_download_24)
            holder.downloadButton.setVisibility(View.VISIBLE)
            holder.audioParent.setOnClickListener {
                ViewUtil.showToastMessageShort(
                    context,
                    R.string.cliq_txt_infected_download_info
                )
            }
            return
        }

        // DELIVERED messages keep their file in the chat file cache, looked up by chid, url and
        // filename. Every other status falls to the else branch and treats actualUrl as a file
        // path.
        if (msgstatus == ZohoChatContract.MSGSTATUS.DELIVERED.value()) {

            val attachment = ImageUtils.fileCache
                .getChatFile(cliqUser, chid, actualUrl, filename)

            // The authority is applicationId + "." + the provider suffix. FileProvider throws
            // IllegalArgumentException if it does not match a declared provider or the file is
            // outside its configured paths.
            val fileUri = FileProvider.getUriForFile(
                CliqSdk.getAppContext(),
                CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(),
                attachment
            )

            val len = FileUtil.getCacheFileSize(attachment)
            // The file counts as complete once the cached length reaches dsize. For example, with
            // dsize 48000, a length of 30000 shows the download UI and a length of 48000 or more
            // shows playback controls.
            if (len >= dsize) {
                holder.downloadButton.setVisibility(View.GONE)
                holder.audioPlaybackSpeedButton.apply {
                    alpha = 1f
                }
                holder.playPauseButton.setVisibility(View.VISIBLE)
                holder.downloadProgress.setVisibility(View.GONE)
                holder.enableSeekBar()
                // Ripple over a 12dp rounded surface for the now-active speed button. Right rows
                // use the surface colour at 20% alpha.
                val btnRipple = if(isLeft){
                    ViewUtil.getAttributeColor(holder.audioParent.context, androidx.appcompat.R.attr.colorControlHighlight)
                        .createRippleDrawable(
                            getColorGradientDrawable(
                                ViewUtil.dpToPx(12),
                                ViewUtil.dpToPx(12),
                                ViewUtil.getAttributeColor(holder.audioParent.context, R.attr.cliq_surface_White2)
                            )
                        )
                } else {
                    ViewUtil.getAttributeColor(holder.audioParent.context, androidx.appcompat.R.attr.colorControlHighlight)
                        .createRippleDrawable(
                            getColorGradientDrawable(
                                ViewUtil.dpToPx(12),
                                ViewUtil.dpToPx(12),
                                ViewUtil.getAttributeColor(holder.audioParent.context, R.attr.cliq_surface_White2).getAlphaAppliedColor(0.2f)
                            )
                        )
                }

                holder.audioPlaybackSpeedButton.apply {
                    background = btnRipple
                }

                holder.audioPlaybackSpeedButton.setOnClickListener{ onPlaybackSpeedButtonClicked?.invoke(it) }

                // If this pkid is already playing, for example after scrolling back to the row,
                // the pause icon is shown and the proximity sensor is registered again. Its pause
                // callback posts to the main looper, so the sensor unregister and icon change run
                // on the main thread whatever thread calls pauseMusic.
                if (AudioPlayer.isPlaying(pkid + "")) {
                    Log.d("Audio Player", "playPause onBind | pauseButtonSet" + pkid)
                    holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_pause_24)
                    AudioPlayer.setProximitySensor(
                        pkid, fileUri,
                        object : AudioPlayer.AudioCallBackListener {
                            override fun pauseMusic() {
                                val handler = Handler(Looper.getMainLooper())
                                handler.post {
                                    AudioPlayer.unregisterSensor()
                                    holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                                }
                            }
                        })
                } else {
                    holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                }

                // duration of the cached audio file, "0" when it cannot be read
                var audioLength = "0"
                try {
                    audioLength = FileUtil.getMediaDuration(fileUri) ?: "0"
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                    audioLength = "0"
                }

                // The seek bar max and progressNumber both come from the same duration value, so
                // positions stored in AudioSeekbarHandler and the seek bar share one unit. A value
                // of "0" gives an empty seek bar.
                val progressNumber = Integer.parseInt(audioLength)
                holder.seekBar.max = Integer.parseInt(audioLength)
                val duration =
                    ChatMsgAdapterUtils.getFormattedMediaDuration(audioLength, true)
                // Saved progress for this pkid restores both the thumb and "elapsed/total".
                // Progress 0 shows only the total. For example, 12000 saved against 60000 shows
                // the formatted 12000 over the formatted 60000.
                val progress = AudioSeekbarHandler.getProgress("" + pkid)
                if (progress != 0) {
                    holder.seekBar.progress = progress
                    val timmer = ChatMsgAdapterUtils.getFormattedMediaDuration("" + progress, true)
                    holder.audioDurationText.setText("$timmer/$duration")
                } else {
                    holder.seekBar.progress = 0
                    holder.audioDurationText.setText(duration)
                }

                // Registered under pkid, replacing any earlier listener for that key.
                // bindingAdapterPosition of -1 means the holder is not bound, so updates are
                // skipped. minOf caps the text at the length: progress 61000 with length 60000
                // shows 60000.
                val seekBarListener = object : AudioSeekbarHandler.SeekBarListener {
                    override fun onProgress(progress: Int, isPlaying: Boolean) {
                        if (holder.bindingAdapterPosition != -1) {
                            holder.seekBar.setProgress(progress)
                            val progTimer = ChatMsgAdapterUtils.getFormattedMediaDuration(
                                "" + minOf(progress, progressNumber),
                                true
                            )
                            holder.audioDurationText.setText("$progTimer/$duration")
                            if (!isPlaying) {
                                holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                            } else {
                                holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_pause_24)
                            }
                        }
                    }
                }
                AudioSeekbarHandler.setListener("" + pkid, seekBarListener)

                holder.seekBar.setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        i: Int,
                        b: Boolean
                    ) {
                        // b is true only for user drags. Programmatic setProgress calls from the
                        // progress listener therefore do not store progress or restart playback. A
                        // drag while playing restarts the player at position i with this pkid's
                        // current speed.
                        if (b) {
                            AudioSeekbarHandler.updateSeekProgress("" + pkid, i)
                            val tempTimer = ChatMsgAdapterUtils.getFormattedMediaDuration("" + i, true)
                            holder.audioDurationText.setText("$tempTimer/$duration")
                            if (AudioPlayer.isPlaying(pkid)) {
                                AudioPlayer.initMediaPlayer(pkid + "", fileUri, i,
                                    getPlaybackSpeed(pkid))
                            }
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })

                // Each tap first installs a pause callback that unregisters the sensor and resets
                // the icon on the main thread. If playing, it shows the play icon and calls
                // initMediaPlayer with -1. Otherwise it starts from the seek bar's current
                // progress, so a drag made before pressing play is honoured, and registers the
                // proximity sensor.
                holder.playPauseButton.setOnClickListener {
                    AudioPlayer.setAudioCallBackListener(object: AudioPlayer.AudioCallBackListener{
                        override fun pauseMusic() {
                            val handler = Handler(Looper.getMainLooper())
                            handler.post {
                                Log.d("Audio Player", "playPause onClick | audioCallback Listener" + pkid)
                                AudioPlayer.unregisterSensor()
                                holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                            }
                        }
                    })
                    if (AudioPlayer.isPlaying(pkid + "")) {
                        holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                        AudioPlayer.initMediaPlayer(pkid + "", fileUri, -1,
                            getPlaybackSpeed(pkid))
                    } else {
                        Log.d("Audio Player", "playPause onClick | Audio paused " + pkid  + "play initiate")
                        holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_pause_24)
                        AudioPlayer.initMediaPlayer(pkid + "", fileUri, holder.seekBar.progress,
                            getPlaybackSpeed(pkid))
                        AudioPlayer.setProximitySensor(pkid, fileUri, null)
                    }
                }
            } else {
                // Incomplete file: seeking is disabled and the download ring's maximum is set to
                // 20 before any progress is drawn.
                holder.disableSeekBar()
                holder.seekBar.progress = 0
                holder.downloadProgress.setMaxProgress(20f)

                // Progress for this msguid arrives through ProgressHandler. A failed request
                // resets the button to the download icon.
                ProgressHandler.setListener(msguid, object : ProgressHandler.ProgressListener {
                    override fun onDownloadRequestFailed() {
                        holder.downloadProgress.setVisibility(View.GONE)
                        holder.downloadButton.setImageResource(R.drawable.cliq_baseline_file_download_24)
                    }

                    override fun onProgress(prog: Int) {
                        if (holder.bindingAdapterPosition != -1) {
                            // A report of 22 re-runs this whole method with the same arguments, so
                            // the row is rebuilt from the current file state. Any other value only
                            // redraws the progress ring. Both steps are skipped when the holder is
                            // no longer bound.
                            if (prog == 22) {
                                handleAudioMessage(
                                    act,
                                    cliqUser,
                                    isDarkTheme,
                                    appColor,
                                    isAudioVideoAutoDownload,
                                    orgId,
                                    chid,
                                    holder,
                                    attobj,
                                    msgstatus,
                                    pkid,
                                    time,
                                    itemClickListener,
                                    messagemap,
                                    metaTable,
                                    modified,
                                    onPlaybackSpeedButtonClicked,
                                    getPlaybackSpeed,
                                    adapterUtilCallBack,
                                    downloadUtilCallBack,
                                    position
                                )
                            } else {
                                ChatMessageAdapterUtil.handleProgress(
                                    prog,
                                    holder.downloadProgress
                                )
                            }
                        }
                    }

                    override fun onSuccess() {}

                    override fun onFailure() {}
                })

                // While the file is missing, the duration text shows the attachment size instead,
                // and it is hidden while the file is still processing.
                holder.audioDurationText.visibility =
                    if (isProcessing) View.GONE else View.VISIBLE
                holder.downloadButton.setVisibility(View.VISIBLE)
                holder.audioDurationText.setText(size)

                // A missing "is_download_paused" counts as paused and a missing
                // "should_ignore_download_req" counts as not ignored. Auto-download therefore
                // needs the map to say explicitly that the download is not paused.
                val isFileDownloadPaused = ZCUtil.getBoolean(messagemap["is_download_paused"], true)
                val shouldIgnoreDownload =
                    ZCUtil.getBoolean(messagemap["should_ignore_download_req"], false)
                // The download starts automatically only when it is not paused, msguid is present,
                // the request is not ignored, the file is not infected, and either it is a voice
                // message or audio/video auto-download is on. The current cached length is passed
                // along with the expected size.
                if (isFileDownloadPaused == false && msguid != null && !shouldIgnoreDownload && (MessageUtil.isVoiceMessage(
                        addInfo
                    ) || isAudioVideoAutoDownload) && !isInfected
                ) {
                    holder.downloadProgress.setVisibility(View.VISIBLE)
                    holder.downloadButton.setImageResource(R.drawable.cliq_baseline_close_24)
                    val len = FileUtil.getCacheFileSize(attachment)
                    downloadUtilCallBack.downloadAttachment(
                        cliqUser,
                        chid,
                        msguid,
                        ZohoChatContract.MSGTYPE.ATTAUDIO.ordinal,
                        actualUrl,
                        filename,
                        dsize.toString() + "",
                        attachmentType,
                        pkid + "",
                        0,
                        0,
                        time.toString() + "",
                        true,
                        len,
                        isV1
                    )
                } else {
                    holder.downloadProgress.setVisibility(View.GONE)
                    holder.downloadButton.setImageResource(R.drawable.cliq_baseline_file_download_24)
                }

                val onTouchListener =
                    object : AbstractTouchListener() {
                        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                            if (isInfected) {
                                ViewUtil.showToastMessage(
                                    context,
                                    context.getString(R.string.cliq_txt_infected_download_info)
                                )
                                return false
                            } else if (holder.downloadProgress.visibility == View.VISIBLE) {
                                if (cliqUser != null && msguid != null) {
                                    downloadUtilCallBack.updatePausedDownload(cliqUser, msguid)
                                }
                                ImageUtils
                                    .downloadmap.remove(msguid)
                                holder.downloadProgress.setVisibility(View.GONE)
                                holder.downloadButton.setImageResource(R.drawable.cliq_baseline_file_download_24)
                                return false
                            } else if (holder.downloadProgress.getVisibility() == View.GONE) {
                                val shouldIgnoreDownload = ZCUtil.getBoolean(
                                    messagemap["should_ignore_download_req"],
                                    false
                                )
                                if (msguid != null && shouldIgnoreDownload) {
                                    ViewUtil.showToastMessage(
                                        context,
                                        context.getString(R.string.cliq_attachment_download_failed_toast)
                                    )
                                    return false
                                }
                                if (cliqUser != null) {
                                    downloadUtilCallBack.removePausedDownload(cliqUser, msguid)
                                }
                                holder.downloadProgress.setVisibility(View.VISIBLE)
                                holder.downloadButton.setImageResource(R.drawable.cliq_baseline_close_24)
                                val len = FileUtil.getCacheFileSize(attachment)
                                if (cliqUser != null) {
                                    downloadUtilCallBack.downloadAttachment(
                                        cliqUser,
                                        chid,
                                        msguid,
                                        ZohoChatContract.MSGTYPE.ATTAUDIO.ordinal,
                                        actualUrl,
                                        filename,
                                        dsize.toString() + "",
                                        attachmentType,
                                        pkid + "",
                                        0,
                                        0,
                                        time.toString() + "",
                                        true,
                                        len,
                                        isV1
                                    )
                                }
                            }
                            return false
                        }

                        override fun onClick(v: View, e: MotionEvent): Boolean {
                            return false
                        }

                        // The long-click position is converted to screen coordinates by adding the
                        // touch offset to the view's global visible rect. For example, rect.left
                        // 100 with e.x 20.5 gives 120.
                        override fun onLongClick(v: View, e: MotionEvent) {
                            itemClickListener?.let {
                                val rect = Rect()
                                v.getGlobalVisibleRect(rect)
                                it.onContentLongClick(
                                    messagemap as HashMap<String, Any?>?,
                                    holder.itemView,
                                    isLeft,
                                    (rect.left + e.x).toInt(),
                                    (rect.top + e.y).toInt()
                                )
                            }
                        }

                        // Double tap reacts using the adapter position captured at bind time and
                        // returns true to consume the gesture.
                        override fun onDoubleTap(e: MotionEvent): Boolean {
                            if(itemClickListener != null){
                                itemClickListener.onDoubleTapToReact(position, messagemap as HashMap<String, Any>)
                            }
                            return true
                        }

                    }

                holder.downloadButton.setOnTouchListener(onTouchListener)
            }
        } else {
            // Non-delivered messages use actualUrl directly as a file path. This branch sets up
            // playback only when the file is complete and leaves the speed button without a click
            // listener.
            val attachment = File(actualUrl)
            val fileUri = FileProvider.getUriForFile(
                context,
                CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(),
                attachment
            )
            val len = FileUtil.getCacheFileSize(attachment)
            // Same completeness rule as the cached branch: length at least dsize. The seek bar
            // alpha is set straight to 1.0 here instead of through the holder's alpha helper.
            if (len >= dsize) {
                holder.downloadButton.setVisibility(View.GONE)
                holder.playPauseButton.setVisibility(View.VISIBLE)
                holder.enableSeekBar()
                holder.seekBar.setAlpha(1.0f)
                if (AudioPlayer.isPlaying("" + pkid)) {
                    AudioPlayer.setProximitySensor(
                        pkid, fileUri,
                        object : AudioPlayer.AudioCallBackListener {
                            override fun pauseMusic() {
                                val handler = Handler(Looper.getMainLooper())
                                handler.post {
                                    AudioPlayer.unregisterSensor()
                                    holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                                }
                            }
                        })
                    holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_pause_24)

                } else {
                    holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)

                }

                var audioLength = "0"
                try {
                    // The duration is read from the File itself rather than the content URI.
                    // Failures leave "0", which gives an empty seek bar.
                    audioLength = FileUtil.getMediaDuration(attachment)
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                    audioLength = "0"
                }
                val progressNumber = Integer.parseInt(audioLength)
                holder.seekBar.setMax(Integer.parseInt(audioLength))
                val duration = ChatMsgAdapterUtils.getFormattedMediaDuration(audioLength, true)
                val progress = AudioSeekbarHandler.getProgress("" + pkid)
                if (progress != 0) {
                    holder.seekBar.progress = progress
                    val timmer = ChatMsgAdapterUtils.getFormattedMediaDuration("" + progress, true)
                    holder.audioDurationText.text = "$timmer/$duration"
                } else {
                    holder.seekBar.progress = 0
                    holder.audioDurationText.text = duration
                }

                // Keeps the seek bar and "elapsed/total" text in step with playback. minOf stops
                // the elapsed time from passing the file length, and the icon follows the
                // isPlaying flag.
                val seekBarListener = object : AudioSeekbarHandler.SeekBarListener {
                    override fun onProgress(progress: Int, isPlaying: Boolean) {
                        holder.seekBar.setProgress(progress)
                        val progTimer = ChatMsgAdapterUtils.getFormattedMediaDuration(
                            "" + minOf(
                                progress,
                                progressNumber
                            ), true
                        )
                        holder.audioDurationText.text = "$progTimer/$duration"
                        if (!isPlaying) {
                            holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                        } else {
                            holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_pause_24)
                        }
                    }
                }

                AudioSeekbarHandler.setListener("" + pkid, seekBarListener)
                holder.seekBar.setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                        // Only user drags store the new position, and they restart the player at
                        // that position if it is already playing.
                        if (b) {
                            AudioSeekbarHandler.updateSeekProgress("" + pkid, i)
                            val tempTimer = ChatMsgAdapterUtils.getFormattedMediaDuration("" + i, true)
                            holder.audioDurationText.text = "$tempTimer/$duration"
                            if (AudioPlayer.isPlaying("" + pkid)) {
                                AudioPlayer.initMediaPlayer(
                                    pkid + "",
                                    fileUri,
                                    i,
                                    getPlaybackSpeed(pkid)
                                )

                            }

                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })

                // Same toggle as the cached branch: pause via initMediaPlayer with -1, or start
                // from the seek bar's progress and register the proximity sensor.
                holder.playPauseButton.setOnClickListener {
                    AudioPlayer.setAudioCallBackListener(object : AudioPlayer.AudioCallBackListener {
                        override fun pauseMusic() {
                            val handler = Handler(Looper.getMainLooper())
                            handler.post {
                                AudioPlayer.unregisterSensor()
                                holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                            }
                        }
                    })
                    if (AudioPlayer.isPlaying(pkid + "")) {
                        holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                        AudioPlayer.initMediaPlayer(
                            pkid + "",
                            fileUri,
                            -1,
                            getPlaybackSpeed(pkid)
                        )
                    } else {
                        holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_pause_24)

                        AudioPlayer.initMediaPlayer(
                            pkid + "",
                            fileUri,
                            holder.seekBar.progress,
                            getPlaybackSpeed(pkid)
                        )
                        AudioPlayer.setProximitySensor(pkid, fileUri, null)
                    }
                }
            }
        }
    }

    /**
     * Shows a deleted-message notice. A count above 1 uses the plural string filled with the
     * count. A count of 1 or less, including 0 or negative values, uses the singular string. Any
     * exception is logged and the view is left as it was.
     */
    fun handleDeletedMessage(
        context: Context,
        textView: TextView,
        count: Int,
        @ColorInt textcolor: Int
    ) {
        try {
            val deletedMessageText = if (count > 1) {
                SpannableString(
                    context.getString(
                        R.string.cliq_chat_message_deleted_multiple,
                        count.toString()
                    ) + "\u00a0"
                )
            } else {
                SpannableString(
                    context.getString(
                        com.zoho.cliq.chatclient.R.string.cliq_chat_message_deleted
                    ) + "\u00a0"
                )
            }
            // The italic span covers the full length, including the appended space. Flags 0 gives
            // the default span behaviour.
            deletedMessageText.setSpan(
                StyleSpan(Typeface.ITALIC),
                0,
                deletedMessageText.length,
                0
            )
            textView.text = deletedMessageText
            textView.setTextColor(textcolor)
            // The text is drawn at 80% alpha and the TextView takes no focus, clicks or long
            // clicks, while the movement method stays set.
            textView.alpha = 0.8f
            textView.movementMethod = CustomLinkMovementMethod.getInstance()
            textView.isFocusable = false
            textView.isClickable = false
            textView.isLongClickable = false
            // Padding is in pixels (2 on each side). setTextSize(float) takes scaled sp units, so
            // 15 follows the user's font scale.
            textView.setPadding(2, 2, 2, 2)
            textView.textSize = 15f
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
