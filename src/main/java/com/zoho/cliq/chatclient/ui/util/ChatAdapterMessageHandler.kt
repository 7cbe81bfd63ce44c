/*
 * Binds the contents of chat message rows in a list: stickers, placeholders for deleted and
 * DLP-moderated messages, and audio attachments with their comment, transcript and playback
 * controls. handleAudioMessage does most of the work. It reads the attachment fields from the
 * message map and resolves the cached file and a content URI for it. It then styles the row for
 * its side and picks one state by infection, message status and how much of the file is cached:
 * playable, downloading or download offered, or uploading, resending or failed. State is shared
 * through the AudioPlayer singleton, the AudioSeekbarHandler and ProgressHandler listener
 * registries (keyed by pkid, msgGuid or msgId) and the window's FLAG_KEEP_SCREEN_ON. Playback goes
 * through togglePlayer; when no URI exists yet, startPlayingAudio first decrypts the file into a
 * temporary copy.
 */
package com.zoho.cliq.chatclient.ui.util

import com.zoho.cliq.chatclient.utils.FileUtil
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.text.util.Linkify
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.longClicks
import com.zoho.cliq.chatclient.AppActivityType
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.encryption.DecryptionHelper
import com.zoho.cliq.chatclient.expressions.getCustomerSticker
import com.zoho.cliq.chatclient.expressions.loadInvalidSticker
import com.zoho.cliq.chatclient.expressions.loadSticker
import com.zoho.cliq.chatclient.ktx.attributeColor
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.audioplayer.audioplayer.ContinuousAudioPlayerCallback
import com.zoho.cliq.chatclient.ui.audioplayer.audioplayer.CurrentPlayingAudio
import com.zoho.cliq.chatclient.ui.chat.CodeBlockMaxTextViewWidth
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.dlp.DlpConfig
import com.zoho.cliq.chatclient.ui.dlp.DlpInterface
import com.zoho.cliq.chatclient.ui.handlers.AudioSeekbarHandler
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.ktx.color
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.media.AudioPlayer
import com.zoho.cliq.chatclient.ui.media.PlaybackSpeed
import com.zoho.cliq.chatclient.ui.spans.ChatLinkMovementMethod
import com.zoho.cliq.chatclient.ui.spans.CustomLinkMovementMethod
import com.zoho.cliq.chatclient.ui.viewholder.AudioViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.StickerMsgViewHolder
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.ui.views.WaveformView
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.AttachmentDownload
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import com.zoho.wms.common.HttpDataWraper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.io.File
import java.util.HashMap
import java.util.Hashtable
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

/**
 * Has no properties, so every function works only on the views, maps and callbacks passed in, plus
 * the global registries and singletons it calls into.
 */
object ChatAdapterMessageHandler {

    /**
     * Loads the sticker named by msg, or a placeholder when it cannot be resolved, then wires tap
     * and long-press handling on the sticker view. msg must not be null, because of the !! on the
     * next line.
     */
    fun handleSticker(
        cliqUser: CliqUser, activity: Activity, holder: StickerMsgViewHolder,
        msg: String?, messageMap: HashMap<*, *>?, messageItemClickListener: OnMessageItemClickListener?
    ) {
        // A null result means no sticker could be resolved; the else branch below then shows the
        // invalid-sticker placeholder and leaves isOrgDemSticker false.
        val customerSticker = getCustomerSticker(msg!!)
        var isOrgDemSticker = false
        if (customerSticker != null) {
            // The flag is true only when the sticker's orgId equals the current account's
            // appAccountId. The click lambda below captures it, so it fixes how a tap on this row
            // is routed.
            isOrgDemSticker = customerSticker.orgId == ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId
            holder.stickerView.loadSticker(cliqUser, customerSticker.stickerKey, isOrgDemSticker)
        } else {
            holder.stickerView.loadInvalidSticker(null)
        }
        // Compares exact classes, so a subclass of the chat activity or any other screen gets no
        // tap handling at all; long presses below are wired on every screen.
        if (activity.javaClass == CliqSdk.getChatActivity()) {
            // throttleFirst passes the first tap and drops any further taps for one second, so a
            // double tap opens one action only.
            holder.stickerView.clicks().throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{ _ ->
                    if (!isOrgDemSticker) {
                        // Reached also when the sticker could not be resolved; customerSticker is
                        // then null and the listener receives null.
                        messageItemClickListener?.onStickerClicked(holder.stickerView, customerSticker)
                    } else {
                        // Org stickers are handled as an ordinary message click.
                        messageItemClickListener?.onContentClick(messageMap)
                    }
                }
        }
        // Long presses use the same one-second throttle and pass the row's side plus two zero
        // arguments to the listener.
        holder.stickerView.longClicks().throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { _ ->
            messageItemClickListener?.onContentLongClick(messageMap, holder.itemView, holder.isLeft, 0, 0)
        }

    }

    /**
     * Shows an italic placeholder for deleted messages. count above 1 picks the plural string with
     * the count inserted, so count 3 formats "3" into it; 1, 0 or negative values use the singular
     * string.
     */
    fun handleDeletedMessage(context: Context, textView: TextView, count: Int, textColor: Int) {
        try {
            val deletedMessageText: SpannableString = if (count > 1) {
                SpannableString(context.getString(R.string.chat_message_deleted_multiple, count.toString()) + "\u00A0")
            } else {
                // The singular text is read from the chat client's own R class, while the plural
                // text at the line above comes from the UI module's R.
                SpannableString(context.getString(com.zoho.cliq.chatclient.R.string.chat_message_deleted) + "\u00A0")
            }
            // The italic span runs to the full length, so it also covers the trailing non-breaking
            // space appended above.
            deletedMessageText.setSpan(StyleSpan(Typeface.ITALIC), 0, deletedMessageText.length, 0)
            textView.text = deletedMessageText
            textView.setTextColor(textColor)
            // Each interaction flag and the movement method are set explicitly, so nothing from an
            // earlier binding of the same TextView carries over.
            textView.movementMethod = CustomLinkMovementMethod.instance
            textView.isFocusable = false
            textView.isClickable = false
            textView.isLongClickable = false
            // setPadding takes raw pixels, so this is 2px rather than 2dp; setTextSize(float) is
            // in sp.
            textView.setPadding(2, 2, 2, 2)
            textView.textSize = 15f
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Builds the "blocked by administrator" notice plus a trailing clickable link whose label
     * depends on the DLP action id and the current approval status. A null activity returns before
     * the view is touched. A null dlpConfig leaves the builder empty, so the TextView ends up with
     * empty text.
     */
    fun handleDlpModeratedMessage(
        activity: Activity?, adapterUtilCallBack: AdapterUtilCallBack,
        activiyType: AppActivityType, textView: TextView?, dlpConfig: DlpConfig?,
        cliqUser: CliqUser?, messagemap: HashMap<Any, Any>?, mDlpListner: DlpInterface?,
        dlpStatus: Hashtable<Any, Any>?,
        isPinnedMessage: Boolean = false, fragmentManager: FragmentManager
    ) {
        if(activity==null) return
        try {
            // dlpMessageText gathers the whole line, while textMessage holds only the clickable
            // link label, which is appended last.
            val dlpMessageText: SpannableStringBuilder = SpannableStringBuilder()
            var textMessage: Spannable
            if (dlpConfig != null) {
                val messageBlockedAction: String = activity.getString(R.string.message_blocked_by_administrator) + "\u00A0"
                dlpMessageText.append(SpannableString(messageBlockedAction))
                // Default label, kept when actionId is null or is not between 1 and 4.
                textMessage = SpannableString(activity.getString(R.string.view_info))
                var dlpDialogCase: String? = null
                // actionId 1 or 2 selects the request-approval label.
                if (dlpConfig.actionId != null && (dlpConfig.actionId == 1 || dlpConfig.actionId == 2)) {
                    textMessage = SpannableString(activity.getString(R.string.text_request_approval))
                } else if (dlpConfig.actionId != null && dlpConfig.actionId == 3 || (dlpConfig.actionId != null && dlpConfig.actionId == 4)) {
                    textMessage = SpannableString(activity.getString(R.string.text_override_and_send))
                }
                // A null dlpStatus or a missing "operation" key gives "", which matches neither
                // case below, so the actionId label stays and dlpDialogCase stays null.
                val status: String? = ZCUtil.getString(dlpStatus?.get("operation")) ?: ""
                // These checks run after the actionId choice and override it. "requested" adds an
                // approval-requested notice and goes back to the view-info label. "rejected" goes
                // back to view-info without adding a notice.
                if (status == "requested") {
                    dlpMessageText.append(activity.getString(R.string.approval_requested_to_admin) + "\u00A0")
                    textMessage = SpannableString(activity.getString(R.string.view_info))
                    dlpDialogCase = "requested"
                }
                if (status == "rejected") {
                    textMessage = SpannableString(activity.getString(R.string.view_info))
                    dlpDialogCase = "rejected"
                }
                // The span is given the dialog case and the raw status along with the config and
                // message. The link's behaviour on tap is decided inside DlpClickableSpan.
                textMessage.setSpan(
                    DlpClickableSpan(
                        activity,
                        fragmentManager,
                        adapterUtilCallBack,
                        activiyType,
                        cliqUser,
                        dlpConfig,
                        messagemap,
                        mDlpListner,
                        dlpDialogCase,
                        isPinnedMessage,
                        dlpStatus
                    ), 0, textMessage.length, 0
                )
                // Runs before the link is appended at the end of this block, so the dull colour
                // covers only the notice text.
                dlpMessageText.setSpan(
                    ForegroundColorSpan(activity.attributeColor(R.attr.cliq_text_dullWhite)),
                    0,
                    dlpMessageText.length,
                    0
                )
                // The link keeps its own primary colour and underline.
                // SpannableStringBuilder.append copies a Spanned's spans, so they survive the
                // append below.
                textMessage.setSpan(
                    ForegroundColorSpan(activity.attributeColor(R.attr.cliq_text_PrimaryWhite)),
                    0,
                    textMessage.length,
                    0
                )
                textMessage.setSpan(UnderlineSpan(), 0, textMessage.length, 0)
                dlpMessageText.append(textMessage)
            }
            // Italic is applied last over the combined text, including the link. With a null
            // dlpConfig the span covers an empty range.
            dlpMessageText.setSpan(StyleSpan(Typeface.ITALIC), 0, dlpMessageText.length, 0)
            textView?.text = dlpMessageText
            textView?.movementMethod = CustomLinkMovementMethod.instance
            textView?.isFocusable = false
            textView?.isClickable = false
            textView?.isLongClickable = false
            textView?.setPadding(2, 2, 2, 2)
            textView?.textSize = 15f
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }


    /**
     * Binds a full audio attachment row. The steps are: read fields and resolve the file and URI,
     * show or hide the transcript, colour the row by side, show the processing, infected or
     * forwardable state, show or hide the comment block, then set controls by message status.
     * Listeners registered here receive most bind arguments so they can act on the row later.
     */
    fun handleAudioMessage(
        act: Activity,
        cliqUser: CliqUser?,
        isDarkTheme: Boolean,
        appColor: String,
        isAudioVideoAutoDownload: Boolean,
        orgId: String,
        chid: String?,
        senderId: String,
        holder: AudioViewHolder,
        baseViewHolder: BaseViewHolder,
        showQuickForward: Boolean,
        attobj: Hashtable<*, *>,
        msgstatus: Int,
        pkid: String,
        time: Long,
        itemClickListener: OnMessageItemClickListener?,
        messagemap: HashMap<*, *>,
        metaTable: Hashtable<*, *>?,
        modified: Int,
        onPlaybackSpeedButtonClicked: ((view: View) -> Unit)? = null,
        playbackSpeed: PlaybackSpeed,
        position: Int,
        isNotSameSender: Boolean,
        isPlayingHolder: Boolean,
        currentPlayingAudio: CurrentPlayingAudio,
        attachedFragment: Fragment?,
        adapterDelegate: ChatAttachmentUiDelegate?,
        viewType:Int,
        showTranscript: Boolean,
        isTranscriptAvailable: Boolean,
        transcriptText: String?) {

        val context = holder.itemView.context
        val meta = ZCUtil.getString(messagemap["META"])
        // fName and url default to "" so the file cache lookups below always get non-null names.
        val fName = ZCUtil.getString(attobj["fName"]) ?: ""
        val size = ZCUtil.getString(attobj["size"])
        val content = ZCUtil.getString(attobj["content"])
        val url: String = ZCUtil.getString(attobj["url"]) ?: ""
        // attobj must hold a "dim" table, or the !! on the next line throws. dim's "size" is the
        // full size that the cached file size is compared against later.
        val dim = attobj["dim"] as Hashtable<String?, Any?>?
        val dimsize = ZCUtil.getInteger(dim!!["size"])
        val isV1File = ZCUtil.getBoolean(attobj["isv1"])
        val message = ZCUtil.getString(messagemap["MESSAGE"])
        val text = ZCUtil.getString(attobj["comment"])
        val addInfo = ZCUtil.getString(attobj["add_info"])
        val msgGuid = ZCUtil.getString(messagemap["MSGUID"])
        val msgId = ZCUtil.getString(messagemap["MSGID"])
        // add_info is parsed by HttpDataWraper.getObject; any result that is not a Hashtable
        // becomes null, and the metadata duration is then missing.
        val audioMeta = HttpDataWraper.getObject(addInfo) as? Hashtable<*, *>
        // Only resolves where the file sits in the chat file cache (encrypted or plain). The
        // returned File is not checked for existence.
        val attachmentFile: File = downloadAndGetFile(cliqUser, chid, url, fName)
        // Null when file encryption is on and no decrypted temp copy exists yet. startPlayingAudio
        // uses that null as its cue to decrypt first.
        val imageUri: Uri? = getFileUri(cliqUser, chid, url, fName, attachmentFile)
        val audioDurationFromMeta: String? = ZCUtil.getString(audioMeta?.get("duration"), null)
        val attFileName = fName
        // Shows an existing transcript. Whether a new transcript can be requested is set
        // separately by handleCreateTranscript.
        if (isTranscriptAvailable) {
            holder.updateTranscribeText(transcriptText)
            holder.transcribedText.show()
        } else {
            holder.transcribedText.hide()
        }
        // First call, never blurred. The status branches below call it again with isBlur true, and
        // the last call wins for both the click listener and the alpha.
        handleCreateTranscript(showTranscript,holder,act,attachedFragment,messagemap,position,cliqUser,holder.isLeft() && isNotSameSender,false,isTranscriptAvailable)
        holder.audioPlaybackSpeedButton.visibility = View.INVISIBLE
        // Every side-dependent colour choice below keys on isByMe, which is true only when
        // holder.isLeft() and isNotSameSender are both true; the value is then stored back on the
        // holder.
        val isByMe = holder.isLeft() && isNotSameSender
        holder.setIsLeft(isByMe)
        if (isByMe) {
            if (isDarkTheme) {
                ViewUtil.getAttributeColor(context, R.attr.cliq_oyster)
            } else {
                ViewUtil.getAttributeColor(context, R.attr.cliq_text_Secondary)
            }
            // For this side the played part of the waveform uses the app colour and the unplayed
            // part is the primary colour at 30% alpha.
            holder.seekBar.setProgressColor(getAppColor(cliqUser))
            holder.seekBar.setUnPlayedColor(
                getAlphaAppliedColor(
                    ViewUtil.getAttributeColor(
                        holder.seekBar.context,
                        R.attr.cliq_text_Primary2
                    ), 0.3f
                )
            )
        } else {
            holder.seekBar.setProgressColor(R.attr.cliq_text_PrimaryBlack)
            holder.seekBar.setUnPlayedColorRes(R.attr.cliq_text_SoftBlack)
        }
        // Amplitudes come from the LOCAL_TRANSCRIPT entry of the message map; a missing entry is
        // passed as "".
        WaveformView.showAudioWaveForAudio(
            holder.seekBar,
            act,
            imageUri,
            WaveformView.convertAmplitudeStringToList(
                WaveformView.TranscriptData.AMPLITUDES,
                ZCUtil.getString(messagemap["LOCAL_TRANSCRIPT"]) ?: ""
            ),
            messagemap
        )
        // Only isByMe rows in the light theme get the themed text colour; every other case uses
        // white.
        val textColor =
            if (isByMe && !isDarkTheme) ViewUtil.getAttributeColor(
                context,
                R.attr.cliq_text_Primary1
            ) else Color.WHITE
        // -1 as an ARGB int is 0xFFFFFFFF, the same value as Color.WHITE.
        val linkColor = if (isByMe) appColor.toColorInt() else -1
        // Processing state is read from META and infection from the message text; both flags drive
        // the quick-forward button here and the early return further down.
        val fileProcessing: Boolean =
            CommonUtil.isFileProcessing(meta)
        val isInfected: Boolean =
            CommonUtil.isInfected(message)
        holder.txtInfectTitle.setTextColor(textColor)
        // Three-way choice: a file still processing hides quick forward and hands the row to the
        // processing display; an infected file shows the virus icon, which is not clickable;
        // otherwise the usual forward icon is shown when allowed.
        if (fileProcessing) {
            baseViewHolder.quickForward.visibility = View.GONE
            ChatAdapterMessagesHandler.showFileProcessingForAudio(
                msgId,
                baseViewHolder.quickForward,
                holder.txtInfectTitle,
                holder.viewFileInfect,
                holder.audioDurationText,
                holder,
                position
            )
        } else if (!TextUtils.isEmpty(msgId) && isInfected) {
            // Clears any processing marker for this message, because the file is no longer being
            // processed.
            ChatAdapterMessagesHandler.removeProcessing(msgId)
            val infDrawable =
                act.getDrawable(R.drawable.cliq_ic_virus_infected)
            baseViewHolder.quickForward.setImageDrawable(infDrawable)
            // Quick forward is shown only when the user's permission allows forwarding.
            if (UserPermissionUtils.isForwardMessageEnabled(cliqUser)) baseViewHolder.quickForward.visibility =
                View.VISIBLE
            baseViewHolder.quickForward.isClickable = false
            holder.txtInfectTitle.setText(R.string.virus_infected)
            holder.txtInfectTitle.setTextColor(
                ViewUtil.getAttributeColor(
                    act,
                    R.attr.cliq_text_PrimaryBlack
                )
            )
            holder.viewFileInfect.visibility = View.VISIBLE
        } else {
            ChatAdapterMessagesHandler.removeProcessing(msgId)
            if (showQuickForward) {
                val avDrawable =
                    act.getDrawable(R.drawable.cliq_quick_forward)
                baseViewHolder.quickForward.setImageDrawable(avDrawable)
                if (UserPermissionUtils.isForwardMessageEnabled(cliqUser)) baseViewHolder.quickForward.visibility =
                    View.VISIBLE
                baseViewHolder.quickForward.isClickable = true
            } else {
                baseViewHolder.quickForward.visibility = View.GONE
            }
            holder.viewFileInfect.visibility = View.GONE
            holder.audioDurationText.visibility = View.VISIBLE
        }
        // Because && binds tighter than ||, the comment block shows when the comment has any
        // non-whitespace character, or when modified is 1 and the comment is empty. For example, "
        // " with modified 0 hides it, and "" with modified 1 shows it.
        if ((text != null && text.trim { it <= ' ' }.isNotEmpty()) || modified == 1 && text!!.isEmpty()) {
            holder.commentParent.visibility = View.VISIBLE
            holder.audioBorder.visibility = View.VISIBLE
            // With a comment, the time and read status move to the extra row under the comment and
            // the inline one is hidden; the else branch reverses this.
            holder.msg_time_read_status_extra_parent.visibility = View.VISIBLE
            holder.msg_time_read_status_parent.visibility = View.GONE
            ViewUtil.setFont(
                cliqUser,
                holder.audioComment,
                FontUtil.getTypeface("Roboto-Regular")
            )
            if (isByMe) {
                holder.audioBorder.setBackgroundColor(
                    ViewUtil.getAttributeColor(
                        context,
                        R.attr.cliq_surface_SeparatorGrey
                    )
                )
            } else {
                holder.audioBorder.setBackgroundColor(
                    getAlphaAppliedColor(
                        ViewUtil.getAttributeColor(
                            context,
                            R.attr.cliq_text_PrimaryWhite
                        ), 0.2f
                    )
                )
            }
            holder.audioComment.setLinkTextColor(linkColor)
            holder.audioComment.setTextColor(textColor)
            // The comment text goes through a fixed pipeline, innermost first: mentions and HTML
            // parsing, smiley spans, quote span replacement, then URL formatting with linkColor.
            // parseHtmlData must not return null, because of the !!.
            val spannedText = ChatMessageAdapterUtil.formatUrlString(
                cliqUser,
                context,
                appColor,
                SpanUtil.replaceQuoteSpans(
                    SmileyParser.getInstance().addMessageSmileySpans(
                        holder.audioComment, MentionsParser.parseHtmlData(
                            cliqUser,
                            messagemap,
                            false,
                            act,
                            holder.isLeft(),
                            text,
                            holder.audioComment,
                            true,
                            true,
                            if (isByMe && !isDarkTheme) appColor.toColorInt()
                            else context.attributeColor(R.attr.cliq_text_PrimaryBlack),
                            true,
                            metaTable,
                            chid,
                            false,
                            null,
                            false
                        )!!,
                        orgId
                    ) as Spanned
                ),
                linkColor
            )
            // Code-block spans are sized to the chat screen's message holder width and laid over
            // the already formatted text.
            val codeBlockSpan = SdkSpanUtil.getCodeBlockSpanData(
                false,
                isByMe,
                CodeBlockMaxTextViewWidth.getChatScreenMessageHolderWidth(),
                "",
                false,
                holder.audioComment,
                cliqUser,
                viewType
            )
            val afterCodeBlockSpan = MarkDownUtil.applyCodeBlockSpan(
                spannedText,
                codeBlockSpan,
                false
            )
            holder.audioComment.text = afterCodeBlockSpan
            // The edited-label colour is picked by side, and the admin-edited flag is read from
            // META before both are passed to the edit view handler.
            val editedColor = if (isByMe)
                ViewUtil.getAttributeColor(holder.itemView.context, R.attr.cliq_chat_window_edit_text_left)
            else
                ViewUtil.getAttributeColor(holder.itemView.context, R.attr.cliq_chat_window_edit_text_right)
            ChatAdapterMessagesHandler.handleMSGEditView(messagemap, holder, modified, text, time, false,
                ChatServiceUtil.isAdminEdited(meta),
                editedColor, itemClickListener, act, cliqUser, isNotSameSender)
            // Link taps in the comment go to AudioLinkActionListener, built with this row's
            // message map, holder and bound position.
            holder.audioComment.movementMethod = ChatLinkMovementMethod.newInstance(
                act,
                cliqUser
            ).setOnLinkActionClickListener(
                AudioLinkActionListener(
                    cliqUser,
                    act,
                    itemClickListener,
                    messagemap,
                    holder,
                    position
                )
            )
            holder.audioComment.isFocusable = false
            holder.audioComment.isClickable = false
            holder.audioComment.isLongClickable = false
            // Linkify failures are only logged; the comment keeps its formatted text.
            try {
                Linkify.addLinks(holder.audioComment, Linkify.ALL)
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        } else {
            holder.commentParent.visibility = View.GONE
            holder.audioBorder.visibility = View.GONE
            holder.msg_time_read_status_extra_parent.visibility = View.GONE
            holder.msg_time_read_status_parent.visibility = View.VISIBLE
        }
        // Card buttons and the title appear only when the meta table has "usermessagedetails";
        // otherwise all three views are hidden, so nothing from an earlier binding shows.
        if (metaTable != null && metaTable.containsKey("usermessagedetails")) {
            AttachmentsButtonUtil.handleButtonMetaAndTitle(
                holder.buttonsParent, holder.buttonLineSeparator,
                holder.audioTitle, metaTable,
                cliqUser, msgGuid, chid, time, true, !isNotSameSender, holder.isLeft(),act
            )
        } else {
            holder.audioTitle.visibility = View.GONE
            holder.buttonLineSeparator.visibility = View.GONE
            holder.buttonsParent.visibility = View.GONE
        }
        // Baseline before the status branches: play hidden and progress shown. Each branch below
        // changes only what its state needs.
        holder.playPauseButton.visibility = View.GONE
        holder.downloadProgress.visibility = View.VISIBLE
        // Circular backdrop for the action button, inset 6dp on each side, so the circle is 12dp
        // smaller than the button in both width and height.
        val shape = ShapeDrawable(OvalShape())
        var stateList: ColorStateList
        if (isByMe) {
            // The play and download icons are tinted with the app colour on this side and with the
            // primary colour on the other; the circle uses a surface or soft colour to match.
            stateList = ColorStateList.valueOf(Color.parseColor(getAppColor(cliqUser)))
            shape.paint.color =
                ViewUtil.getAttributeColor(context, R.attr.cliq_surface_White2)
        } else {
            stateList =
                ColorStateList.valueOf(ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryWhite))
            shape.paint.color =
                ViewUtil.getAttributeColor(context, R.attr.cliq_text_SoftBlack)
        }
        val layerDrawable = LayerDrawable(arrayOf<Drawable>(shape))
        layerDrawable.setLayerInset(
            0,
            ViewUtil.dpToPx(6),
            ViewUtil.dpToPx(6),
            ViewUtil.dpToPx(6),
            ViewUtil.dpToPx(6)
        )
        holder.actionsButton.background = layerDrawable
        holder.playPauseButton.imageTintList = stateList
        holder.downloadButton.imageTintList = stateList

        // The transcript text is always drawn at 80% alpha, whatever its colour.
        holder.transcribedText.alpha = 0.8f
        setTranscriptIcon(isTranscriptAvailable,holder)
        if (isByMe) {
            holder.audioDurationText.setTextColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_text_Secondary
                )
            )
            holder.audioPlaybackSpeedButton.setTextColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_text_Secondary
                )
            )
            holder.downloadProgress.setColor(Color.parseColor(getAppColor(cliqUser)))
            holder.transcribeIcon.setColorFilter(ViewUtil.getAttributeColor(holder.transcribeIcon.context,R.attr.cliq_text_Secondary))
            // The transcript text colour is changed only when there is transcript text to show.
            if (transcriptText != null)
            {
                holder.transcribedText.setTextColor(ViewUtil.getAttributeColor(holder.transcribeIcon.context,R.attr.cliq_text_Secondary))
            }
            holder.createTranscript.background.setTint(com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(holder.createTranscript.context,R.attr.cliq_surface_White4))
            holder.audioPlaybackSpeedButton.background.setTint(com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(holder.createTranscript.context,R.attr.cliq_surface_White4))
        } else {
            holder.transcribeIcon.setColorFilter(ViewUtil.getAttributeColor(holder.transcribeIcon.context,R.attr.cliq_text_PrimaryWhite))
            holder.createTranscript.background.setTint(com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(holder.createTranscript.context,R.attr.cliq_text_SoftBlack))
            if (transcriptText != null)
            {
                holder.transcribedText.setTextColor(ViewUtil.getAttributeColor(holder.transcribeIcon.context,R.attr.cliq_text_PrimaryBlack))
            }
            holder.audioPlaybackSpeedButton.background.setTint(com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(holder.createTranscript.context,R.attr.cliq_text_SoftBlack))
            holder.downloadProgress.setColor(
                ViewUtil.getAttributeColor(
                    act,
                    R.attr.cliq_text_PrimaryWhite
                )
            )
            holder.audioDurationText.setTextColor(
                getAlphaAppliedColor(
                    ViewUtil.getAttributeColor(
                        context,
                        R.attr.cliq_text_SoftBlack
                    ), 0.8f
                )
            )
            holder.audioPlaybackSpeedButton.setTextColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_text_PrimaryWhite
                )
            )
        }
        if (isByMe) {
            ViewUtil.getAttributeColor(holder.audioParent.context, R.attr.cliq_surface_White2)
        } else {
            getAlphaAppliedColor(
                ViewUtil.getAttributeColor(
                    holder.audioParent.context,
                    R.attr.cliq_text_PrimaryWhite
                ), 0.2f
            )
        }
        // Cleared on every bind and set again only in the fully cached delivered branch, so the
        // speed button does nothing in every other state.
        holder.audioPlaybackSpeedButton.setOnClickListener(null)
        // Infected files cannot be played. Touches on the seek bar are consumed and ignored, the
        // transcript button is blurred, and a tap on the row only shows a toast. The early return
        // skips every player and progress listener registration.
        if (isInfected) {
            holder.audioDurationText.visibility = View.GONE
            holder.downloadProgress.visibility = View.GONE
            holder.seekBar.setOnTouchListener{ _, _-> true }
            holder.downloadButton.setImageResource(R.drawable.cliq_ic_arrow_down_24dp)
            handleCreateTranscript(showTranscript,holder,act,attachedFragment,messagemap,position,cliqUser,holder.isLeft() && isNotSameSender,true,isTranscriptAvailable)
            holder.downloadButton.visibility = View.VISIBLE
            holder.audioParent.setOnClickListener{ _ ->
                ViewUtil.showToastMessageShort(
                    context,
                    R.string.txt_infected_download_info
                )
            }
            return
        } else if (msgstatus == ZohoChatContract.MSGSTATUS.DELIVERED.value()) {
            val size_cached = FileUtil.getCacheFileSize(attachmentFile)
            // The file counts as complete only once the cached size reaches the size in dim. For
            // example, 48000 cached out of 48000 is playable, while 12000 out of 48000 takes the
            // download branch.
            if (size_cached >= dimsize) {
                holder.downloadButton.visibility = View.GONE
                holder.audioPlaybackSpeedButton.alpha = 1f
                holder.playPauseButton.visibility = View.VISIBLE
                holder.downloadProgress.visibility = View.GONE
                holder.enableSeekBar()
                holder.audioPlaybackSpeedButton.setOnClickListener { view ->
                    onPlaybackSpeedButtonClicked?.invoke(view)
                }
                // Whether this row is the one AudioPlayer is playing decides between the pause
                // icon (plus the proximity sensor registration) and the play icon.
                if (imageUri != null) {
                    if (AudioPlayer.isPlaying("$pkid")) {
                        Log.d(
                            "Audio Player",
                            "playPause onBind | pauseButtonSet" + pkid
                        )
                        holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_pause_24)
                        // FLAG_KEEP_SCREEN_ON belongs to the whole window, not to this row.
                        // Binding a non-playing audio row clears it only when no audio is playing,
                        // and binding the playing row sets it again.
                        act.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        // The proximity sensor is registered for this pkid and URI, with a pause
                        // callback tied to this activity and holder.
                        AudioPlayer.setProximitySensor(
                            pkid,
                            imageUri,
                            AudioPauseCallbackListener(act,holder)
                        )
                    } else {
                        holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                        if (!AudioPlayer.isAudioPlayerPlaying()) act.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                } else {
                    holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                    if (!AudioPlayer.isAudioPlayerPlaying()) act.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                // Takes the duration from metadata first, then the duration read from the media
                // URI, else "0". Any exception here leaves "0", so the seek bar gets max 0.
                var audioDuration = "0"
                try {
                    val mediaDuration =
                        imageUri?.let { ChatMsgAdapterUtils.getMediaDuration(it) } ?: "0"
                    audioDuration = if (!audioDurationFromMeta.isNullOrEmpty()) {
                        audioDurationFromMeta
                    } else {// use api metadata duration or local duration
                        mediaDuration
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
                // The same value is both the end position and the seek bar max, so progress uses
                // the same unit as the duration. For example, "15320" gives max 15320.
                val endDuration = audioDuration.toInt()
                holder.seekBar.max = audioDuration.toInt()
                val endDurationText =
                    ChatMsgAdapterUtils.getFormattedMediaDuration(audioDuration, true)
                // A row that is currently playing gets its saved progress back; any other row is
                // reset to zero with the total duration shown.
                setInitialSeekBar(
                    isPlayingHolder,
                    currentPlayingAudio,
                    holder,
                    endDurationText,
                    messagemap,
                    act,
                    attachedFragment
                )
                val callback = AudioSeekBarListener(holder,
                    currentPlayingAudio, endDuration, endDurationText, messagemap, act, isPlayingHolder, attachedFragment
                )
                // Progress updates for this audio are keyed by pkid as a string, so the listener
                // registered last for that pkid gets them.
                AudioSeekbarHandler.setListener(
                    "$pkid",
                    callback,
                )
                holder.seekBar.setOnseekChangeListener(
                    AudioWaveformProgressListener(pkid, holder, imageUri, playbackSpeed, act, attachedFragment, messagemap,
                    )
                )
                // Toggling goes through the host callback, with the opposite of the current
                // playing state. bindingAdapterPosition is read at tap time, so it reflects the
                // row's position then, not at bind time.
                holder.playPauseButton.setOnClickListener{_ ->
                    val continuousAudioPlayerCallback = getContinuousAudioPlayerCallback(act, attachedFragment)
                    continuousAudioPlayerCallback?.toggleAudioPlayer(messagemap, holder.bindingAdapterPosition, !currentPlayingAudio.isPlaying)
                }
                // Only the playing row shows the speed button and starts or continues playback;
                // other rows keep it invisible but in the layout.
                if (isPlayingHolder) {
                    holder.audioPlaybackSpeedButton.visibility = View.VISIBLE
                    startPlayingAudio(
                        imageUri,
                        context,
                        pkid,
                        holder,
                        playbackSpeed,cliqUser,chid,url,attFileName,audioDurationFromMeta,
                        endDuration,
                        endDurationText,
                        messagemap,
                        act,
                        attachmentFile,
                        isPlayingHolder,
                        currentPlayingAudio,
                        attachedFragment
                    )
                } else {
                    holder.audioPlaybackSpeedButton.visibility = View.INVISIBLE
                }
            } else {
                // Until the file is complete, seeking is disabled and the progress view gets a max
                // of 20. Download progress is reported to a listener keyed by msgGuid that
                // receives every bind argument.
                holder.disableSeekBar()
                holder.seekBar.progress = 0
                holder.downloadProgress.setMaxProgress(20f)
                ProgressHandler.setListener(
                    msgGuid,
                    AudioProgressListener(
                        holder, act, cliqUser, isDarkTheme, appColor, isAudioVideoAutoDownload, orgId, chid, senderId, baseViewHolder, showQuickForward, attobj, msgstatus, pkid, time, itemClickListener, messagemap, metaTable, modified, onPlaybackSpeedButtonClicked, playbackSpeed, position, isNotSameSender, currentPlayingAudio, attachedFragment, adapterDelegate, viewType, showTranscript, isTranscriptAvailable, transcriptText
                    )
                )
                holder.audioDurationText.visibility = if (fileProcessing) View.GONE else View.VISIBLE
                holder.downloadButton.visibility = View.VISIBLE
                holder.audioDurationText.text = "0:00"
                // Auto-download starts only when there is a msgGuid, the request is not to be
                // ignored, the download is not paused for this message, the account's audio/video
                // auto-download setting is on, and the file is not infected. cliqUser must not be
                // null here.
                if (msgGuid != null && !AttachmentUtil.shouldIgnoreAttachmentDownloadRequest(
                        context,
                        cliqUser!!,
                        msgGuid
                    ) && !ChatMessageAdapterUtil.isDownloadPaused(cliqUser, msgGuid)
                    && ChatMessageAdapterUtil.isAudioVideoAutoDownload(cliqUser) && !isInfected
                ) {
                    holder.downloadProgress.visibility = View.VISIBLE
                    holder.downloadButton.setImageDrawable(context.getDrawable(R.drawable.cliq_close_white))
                    handleCreateTranscript(showTranscript,holder,act,attachedFragment,messagemap,position,cliqUser,holder.isLeft() && isNotSameSender,true,isTranscriptAvailable)
                    holder.downloadButton.setImageResource(R.drawable.cliq_baseline_close_24)
                    // The size already cached is sent along with the full size from dim.
                    val fileSize: Long =
                        FileUtil.getCacheFileSize(attachmentFile)
                    AttachmentDownload().request(
                        cliqUser,
                        chid ?: "",
                        msgGuid,
                        senderId,
                        ZohoChatContract.MSGTYPE.ATTAUDIO.ordinal,
                        url,
                        fName,
                        dimsize.toLong(),
                        content,
                        "$pkid",
                        0,
                        0,
                        "$time",
                        false,
                        fileSize,
                        isV1File
                    )
                } else {
                    // Without auto-download the user sees a download arrow, no progress, and a
                    // blurred transcript button.
                    holder.downloadProgress.visibility = View.GONE
                    holder.downloadButton.setImageResource(R.drawable.arrow_down)
                    handleCreateTranscript(showTranscript,holder,act,attachedFragment,messagemap,position,cliqUser,holder.isLeft() && isNotSameSender,true,isTranscriptAvailable)
                }
                // Taps on the download button get every value needed to start, pause or resume
                // this download later.
                holder.downloadButton.setOnTouchListener(
                    AudioDownloadTouchListener(
                        isInfected, context, holder, cliqUser, msgGuid, showTranscript, act, attachedFragment, messagemap, position, isNotSameSender, isTranscriptAvailable, attachmentFile, chid, senderId, url, fName, dimsize, content, pkid, time, isV1File, itemClickListener
                    )
                )
            }
        } else {
            // For messages that are not delivered, url is treated as a local file path.
            val localFile = File(url)
            FileProvider.getUriForFile(
                context, CliqSdk.applicationId()
                        + "." + CliqSdk.getFileProviderSuffix(), localFile
            )
            holder.disableSeekBar()
            holder.seekBar.progress = 0
            holder.downloadProgress.setMaxProgress(20f)

            // Upload progress is keyed by msgId here, while the download branch keys by msgGuid.
            ProgressHandler.setListener(
                msgId,
                AudioProgressWithTranscriptListener(
                    holder, act, cliqUser, isDarkTheme, appColor, isAudioVideoAutoDownload, orgId, chid, senderId, baseViewHolder, showQuickForward, attobj, msgstatus, pkid, time, itemClickListener, messagemap, metaTable, modified, onPlaybackSpeedButtonClicked, playbackSpeed, position, isNotSameSender, currentPlayingAudio, attachedFragment, adapterDelegate, viewType, showTranscript, isTranscriptAvailable, transcriptText
                )
            )
            holder.audioDurationText.visibility = if (fileProcessing) View.GONE else View.VISIBLE
            holder.downloadButton.visibility = View.VISIBLE
            holder.downloadButton.setImageDrawable(context.getDrawable(R.drawable.cliq_close_white))
            holder.audioDurationText.text = "0:00"

            // The progress view is given a detach listener that carries the ids and status used
            // for the upload check below.
            val callback = AudioViewStateListener(holder,msgId,adapterDelegate,pkid,msgstatus)
            holder.downloadProgress.setDetachListener(
                callback
            )
            // The checks run in order: an upload in progress shows progress and a close icon,
            // whatever the status. Next, SENDING with no upload running and a non-empty MSGID
            // shows the resend icon, and SENDING otherwise shows progress and close. RESENDING
            // shows progress and close, and FAILURE shows resend. Any other status keeps the close
            // icon set above.
            if (adapterDelegate?.isUploadInProgress(pkid, msgId, msgstatus) == true) {
                val closeDw: Drawable? =
                    context.getDrawable(R.drawable.cliq_close_white)
                holder.downloadProgress.setVisibility(View.VISIBLE, false)
                holder.downloadButton.setImageDrawable(
                    closeDw
                )
                handleCreateTranscript(showTranscript,holder,act,attachedFragment,messagemap,position,cliqUser,holder.isLeft() && isNotSameSender,true,isTranscriptAvailable)
            } else if (msgstatus == ZohoChatContract.MSGSTATUS.SENDING.value()) {
                val id = ZCUtil.getString(messagemap["MSGID"])
                if (adapterDelegate?.isUploadInProgress(pkid, msgId, msgstatus) != true &&
                    !id.isNullOrEmpty()
                ) {
                    holder.downloadProgress.visibility = View.GONE
                    val resendDw: Drawable? =
                        context.getDrawable(R.drawable.cliq_vector_resend)
                    DrawableCompat.setTint(
                        resendDw!!, ViewUtil.getAttributeColor(
                            holder.downloadProgress.context, R.attr.cliq_text_PrimaryWhite
                        )
                    )
                    holder.downloadButton.setImageDrawable(
                        resendDw
                    )
                    handleCreateTranscript(showTranscript,holder,act,attachedFragment,messagemap,position,cliqUser,holder.isLeft() && isNotSameSender,true,isTranscriptAvailable)
                } else {
                    holder.downloadProgress.visibility = View.VISIBLE
                    val closeDw: Drawable? =
                        context.getDrawable(R.drawable.cliq_close_white)
                    holder.downloadButton.setImageDrawable(
                        closeDw
                    )
                }
            } else if (msgstatus == ZohoChatContract.MSGSTATUS.RESENDING.value()) {
                holder.downloadProgress.visibility = View.VISIBLE
                val closeDw: Drawable? =
                    context.getDrawable(R.drawable.cliq_close_white)
                holder.downloadButton.setImageDrawable(
                    closeDw
                )
                handleCreateTranscript(showTranscript,holder,act,attachedFragment,messagemap,position,cliqUser,holder.isLeft() && isNotSameSender,true,isTranscriptAvailable)
            } else if (msgstatus == ZohoChatContract.MSGSTATUS.FAILURE.value()) {
                holder.downloadProgress.visibility = View.GONE
                val resendDw: Drawable? =
                    context.getDrawable(R.drawable.cliq_vector_resend)
                DrawableCompat.setTint(
                    resendDw!!, ViewUtil.getAttributeColor(
                        holder.downloadProgress.context, R.attr.cliq_text_PrimaryWhite
                    )
                )
                holder.downloadButton.setImageDrawable(
                    resendDw
                )
                handleCreateTranscript(showTranscript,holder,act,attachedFragment,messagemap,position,cliqUser,holder.isLeft() && isNotSameSender,true,isTranscriptAvailable)
            }
            // The download button's tint is set again to this side's colour after any drawable
            // change above.
            holder.downloadButton.imageTintList = stateList
            // In the not-delivered branch, taps are handled on actionsButton, with the local file
            // and upload identifiers.
            holder.actionsButton.setOnTouchListener(AudioTranscriptTouchListener(adapterDelegate,pkid,msgId,msgstatus,holder,context,stateList,showTranscript,act,attachedFragment,messagemap,position,cliqUser,isNotSameSender,isTranscriptAvailable,chid,localFile,attobj,time,itemClickListener))
        }
    }
    /**
     * An existing transcript shows the filled icon with 6dp vertical padding; otherwise the
     * outline icon gets 4dp. Horizontal padding is 8dp either way.
     */
    fun setTranscriptIcon(
        isTranscriptAvailable: Boolean,
        holder: AudioViewHolder,
    ) {
        val horizontalPadding = ViewUtil.dpToPx(8)
        val uniformPadding = ViewUtil.dpToPx(6)
        val availablePadding = ViewUtil.dpToPx(4)
        if (isTranscriptAvailable) {
            holder.transcribeIcon.setImageResource(R.drawable.subtitles_filled)
            holder.transcribeIcon.setPadding(horizontalPadding, uniformPadding, horizontalPadding, uniformPadding)
        }
        else {
            holder.transcribeIcon.setImageResource(R.drawable.subtitles)
            holder.transcribeIcon.setPadding(horizontalPadding, availablePadding, horizontalPadding, availablePadding)
        }
    }
    /**
     * Sets whether the create-transcript button is visible and clickable, and how opaque it is. A
     * blurred button may still be visible but stays at half alpha with no listener, so it cannot
     * be tapped.
     */
    internal fun handleCreateTranscript(
        showTranscript: Boolean,
        holder: AudioViewHolder,
        act: Activity,
        attachedFragment: Fragment?,
        messagemap: HashMap<*, *>,
        position: Int,
        cliqUser: CliqUser?,
        isLeft: Boolean,
        isBlur: Boolean = false,
        isTranscriptAvailable: Boolean
    ) {

        // Cleared first so a hidden button keeps no click listener from an earlier binding.
        holder.createTranscript.setOnClickListener(null)
        if (showTranscript) {
            holder.createTranscript.visibility = View.VISIBLE
            // A tap vibrates, hides any transcript shown, then asks the host callback to
            // transcribe this message at the bound position.
            holder.createTranscript.setOnClickListener{ _ ->
                ViewUtil.performVibration(act)
                holder.transcribedText.hide()
                val callback = getContinuousAudioPlayerCallback(act, attachedFragment)
                callback?.onTranscribeAudio(
                    holder,
                    messagemap,
                    position
                )
            }
        } else {
            holder.createTranscript.visibility = View.GONE
        }

        // Use the alpha value for blur
        if (isBlur) {
            holder.createTranscript.setOnClickListener(null)
            holder.createTranscript.alpha = 0.5f
        } else {
            holder.createTranscript.alpha = 1.0f
        }

    }


    /**
     * A playing row gets its progress and elapsed-time text from currentPlayingAudio, so a
     * progress of 4200 is shown as 4200 formatted as a duration. Other rows are reset without the
     * auto-play notice.
     */
    private fun setInitialSeekBar(
        isPlayingHolder: Boolean,
        currentPlayingAudio: CurrentPlayingAudio,
        holder: AudioViewHolder,
        endDurationText: String,
        messagemap: HashMap<*, *>,
        act: Activity,
        attachedFragment: Fragment?
    ) {
        if (isPlayingHolder) {
            val progress = currentPlayingAudio.progress.toInt()
            holder.seekBar.progress = progress
            holder.audioDurationText.text =
                ChatMsgAdapterUtils.getFormattedMediaDuration("$progress", true).toString()
        } else {
            resetAudioSeekbar(
                holder, endDurationText, messagemap, act, isAutoPlay = false, attachedFragment
            )
        }
    }

    /**
     * The fragment is preferred over the activity. The result is null when neither one implements
     * ContinuousAudioPlayerCallback, and every caller then skips its callback call.
     */
    fun getContinuousAudioPlayerCallback(
        act: Activity,
        fragment: Fragment?
    ): ContinuousAudioPlayerCallback? {
        val callback = fragment as? ContinuousAudioPlayerCallback
        return callback ?: if (act is ContinuousAudioPlayerCallback) act else null
    }


    /**
     * cliqUser must not be null. Null chid and filename become "" before the cache lookup.
     */
    fun downloadAndGetFile(
        cliqUser: CliqUser?,
        chid: String?,
        fileurl: String,
        filename: String?,
    ): File {
        return if (EncryptionHelper.isFileEncryptionSupported(cliqUser!!)) {
            ImageUtils.fileCache.getEncryptedAttachmentsFile(cliqUser, chid ?: "", fileurl, filename ?: "")
        } else {
            ImageUtils.fileCache.getChatFile(cliqUser, chid ?: "", fileurl, filename ?: "")
        }
    }

    /**
     * With encryption on, a URI is returned only when the decrypted temp copy exists, and null
     * otherwise. Without encryption the cached file's URI is returned whether or not the file
     * exists.
     */
    fun getFileUri(
        cliqUser: CliqUser?,
        chid: String?,
        fileurl: String,
        filename: String?,
        file: File
    ): Uri? {
        return if (EncryptionHelper.isFileEncryptionSupported(cliqUser!!)) {
            val tempFile = ImageUtils.fileCache.getTempDecryptedChatFile(cliqUser, chid ?: "", fileurl, filename ?: "")
            if (tempFile.exists()) {
                FileProvider.getUriForFile(
                    CliqSdk.getAppContext(),
                    CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(),
                    tempFile
                )
            } else {
                null
            }
        } else {
            FileProvider.getUriForFile(
                CliqSdk.getAppContext(),
                CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(),
                file
            )
        }
    }
    /**
     * Plays straight away when a URI exists. Otherwise it decrypts the cached file into a fresh
     * temp file behind a cancellable progress dialog. StartPlayingAudioCallBack receives
     * everything it needs to close the dialog and continue playback once the copy finishes.
     */
    private fun startPlayingAudio(
        uri: Uri?, cxt: Context, pkid: String,
        holder: AudioViewHolder, playbackSpeed: PlaybackSpeed,
        cliqUser: CliqUser?,
        chid: String?,
        fileurl: String,
        filename: String?,
        durationInMillis: String?,
        end: Int, endText: String, messagemap: HashMap<*, *>,
        act: Activity,
        file: File,
        isPlaying: Boolean,
        currentPlayingAudio: CurrentPlayingAudio,
        attachedFragment: Fragment?
    ) {
        if (uri != null) {
            togglePlayer(
                cxt, pkid, holder, uri, playbackSpeed,
                act, messagemap, end, currentPlayingAudio, attachedFragment,endText
            )
            return
        }
        val tempFile =
            ImageUtils.fileCache.getTempDecryptedChatFile(cliqUser, chid ?: "", fileurl, filename ?: "")
        // The old temp file is deleted and a new empty one created, so no bytes from an earlier
        // copy are left in the file being written.
        if (tempFile.exists()) {
            tempFile.delete()
        }
        tempFile.createNewFile()
        val dialog = LoadingProgressDialog(act, true)
        dialog.setCancelIconListener {
            // The cancel icon cancels the most recent decryption job only while it is still
            // active.
            DecryptionHelper.recentDecryptionJob?.apply {
                if (isActive) cancel(CancellationException("cancelled from dialog!"))
            }
        }
        dialog.setMessage(cxt.getString(R.string.chat_scanner_chat_scanner_processing) + "...")
        dialog.show()
        DecryptionHelper.copyTo(file, tempFile, StartPlayingAudioCallBack(
            dialog, uri, tempFile, durationInMillis, end, holder, endText, messagemap, act, isPlaying, attachedFragment,cxt,pkid,playbackSpeed,currentPlayingAudio
        ))
    }

    /**
     * Puts the row back to its idle look: progress 0, total duration text and the play icon. The
     * screen-on flag is cleared only when the button's context is an Activity. With isAutoPlay,
     * the host is told playback finished for this row so it can act on it.
     */
    fun resetAudioSeekbar(
        holder: AudioViewHolder,
        endDurationText: String,
        messagemap: HashMap<*, *>,
        act: Activity,
        isAutoPlay: Boolean,
        attachedFragment: Fragment?
    ) {
        holder.seekBar.progress = 0
        holder.audioDurationText.text = endDurationText
        holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
        if (holder.playPauseButton.context is Activity) (holder.playPauseButton.context as Activity).window.clearFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        if (isAutoPlay) {
            val continuousAudioPlayerCallback = getContinuousAudioPlayerCallback(act, attachedFragment)
            continuousAudioPlayerCallback?.finishedPlayingAudio(
                messagemap,
                holder.bindingAdapterPosition,
                true
            )
        }
    }

    /**
     * Registers this holder for player callbacks before touching the player, then branches on
     * currentPlayingAudio.isPlaying. When false, it reports the stopped state, shows the play
     * icon, clears the screen-on flag and initialises the player at position -1. When true, it
     * reports playing, shows the pause icon, keeps the screen on and initialises the player at the
     * seek bar progress.
     */
    fun togglePlayer(
        cxt: Context?,
        pkId: String,
        holder: AudioViewHolder,
        audioUri: Uri,
        playBackSpeed: PlaybackSpeed,
        act: Activity,
        messagemap: HashMap<*, *>,
        endDuration: Int,
        currentPlayingAudio: CurrentPlayingAudio,
        attachedFragment: Fragment?,
        endDurationText: String?
    ) {
        try {
            AudioPlayer.setAudioCallBackListener(
                TogglePlayerCallBack(act,pkId,holder)
            )
            if (!currentPlayingAudio.isPlaying) {
                val continuousAudioPlayerCallback = getContinuousAudioPlayerCallback(act, attachedFragment)
                continuousAudioPlayerCallback?.updatePlayBackState(
                    false,
                    holder.seekBar.progress.toLong()
                )
                holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
                act.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                AudioPlayer.initMediaPlayer(pkId + "", audioUri, -1, playBackSpeed)
                holder.audioDurationText.text = endDurationText
            } else {
                Log.d(
                    "Audio Player",
                    "playPause onClick | Audio paused $pkId play initiate"
                )
                // The host is told a new playback started only when the seek bar is at 0, that is,
                // playback from the beginning rather than a resume.
                if (holder.seekBar.progress == 0) {
                    val continuousAudioPlayerCallback = getContinuousAudioPlayerCallback(act, attachedFragment)
                    continuousAudioPlayerCallback?.notifyAudioPlaying(
                        audioUri, messagemap,
                        endDuration.toLong(), holder.bindingAdapterPosition
                    )
                }
                val continuousAudioPlayerCallback = getContinuousAudioPlayerCallback(act, attachedFragment)
                continuousAudioPlayerCallback?.updatePlayBackState(
                    true,
                    holder.seekBar.progress.toLong()
                )
                holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_pause_24)
                act.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                AudioPlayer.initMediaPlayer("$pkId", audioUri, holder.seekBar.progress, playBackSpeed)
                // The proximity sensor is registered here with no pause callback, unlike the
                // registration made when the row is bound.
                AudioPlayer.setProximitySensor(pkId, audioUri,null)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

    }

}
