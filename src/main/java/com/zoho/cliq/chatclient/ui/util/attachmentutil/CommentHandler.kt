/*
 * Shows or hides the comment area under a file attachment and, when it is shown, fills it with
 * formatted, linkified text. handle decides visibility from the comment text and the modified
 * flag. showCommentSection then swaps which time/status row is visible and colors the border.
 * setupCommentText sets the font, link color, formatted text, text color, edited marker, touch
 * handling and Linkify, in that order. Touch handling goes through a ChatLinkMovementMethod whose
 * listener copies URLs and passes long presses and double taps to the item click listener, while
 * the TextView itself stays non-clickable.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.util.Linkify
import android.util.Log
import android.view.View
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.spans.ChatLinkMovementMethod
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder
import com.zoho.cliq.chatclient.utils.RestrictionsUtils
import java.util.HashMap

/**
 * Handles file comment display, formatting, and interaction.
 * Single Responsibility: Comment text setup and touch handling.
 */
object CommentHandler {

    /**
     * Configures comment display for the attachment.
     */
    @JvmStatic
    fun handle(
        holder: AttachmentViewHolder,
        baseViewHolder: BaseViewHolder?,
        data: AttachmentData,
        param: AttachmentParams,
        colors: AttachmentColors,
        itemClickListener: OnMessageItemClickListener?,
        messageMap: HashMap<*, *>,
        viewType: Int?
    ) {
        // Null, empty and whitespace-only comments all count as no comment.
        val hasComment = !data.comment.isNullOrBlank()
        // Only an exactly empty comment on a modified message keeps the section: modified 1 with
        // "" shows it, but modified 1 with null or "  " hides it, because null?.isEmpty() gives
        // null, not true.
        val isEdited = param.modified == 1 && (data.comment?.isEmpty() == true)

        // Hiding sets every view this method touches, so no earlier visibility state remains on
        // the holder.
        if (!hasComment && !isEdited) {
            hideCommentSection(holder)
            return
        }

        showCommentSection(holder, param.context, colors)
        setupCommentText(holder, data, param, colors, itemClickListener, messageMap, viewType)
    }

    private fun hideCommentSection(holder: AttachmentViewHolder) {
        holder.commentParent.visibility = View.GONE
        holder.fileborder.visibility = View.GONE
        holder.msg_time_read_status_extra_parent.visibility = View.GONE
        // Exactly one of the two time/status rows is visible: this normal row when there is no
        // comment, and the extra row when the comment section is shown.
        holder.msg_time_read_status_parent.visibility = View.VISIBLE
    }

    private fun showCommentSection(
        holder: AttachmentViewHolder,
        context: android.app.Activity,
        colors: AttachmentColors
    ) {
        holder.commentParent.visibility = View.VISIBLE
        holder.fileborder.visibility = View.VISIBLE
        holder.msg_time_read_status_extra_parent.visibility = View.VISIBLE
        holder.msg_time_read_status_parent.visibility = View.GONE

        // Apply border color
        val borderColor = if (colors.isLeftBubble) {
            // Left bubbles use the theme's file layout border color; other bubbles use the primary
            // white text color passed through getAlphaAppliedColor with 0.2f.
            com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(context, R.attr.cliq_chat_filelayout_border)
        } else {
            com.zoho.cliq.chatclient.ui.util.getAlphaAppliedColor(
                com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(context, R.attr.cliq_text_PrimaryWhite),
                0.2f
            )
        }
        holder.fileborder.setBackgroundColor(borderColor)
    }

    private fun setupCommentText(
        holder: AttachmentViewHolder,
        data: AttachmentData,
        param: AttachmentParams,
        colors: AttachmentColors,
        itemClickListener: OnMessageItemClickListener?,
        messageMap: HashMap<*, *>,
        viewType: Int?
    ) {
        com.zoho.cliq.chatclient.ui.util.ViewUtil.setFont(
            param.cliqUser,
            holder.filecomment,
            com.zoho.cliq.chatclient.utils.FontUtil.getTypeface("Roboto-Regular")
        )

        // The same link color goes to the TextView and into formatComment, so the TextView's link
        // color and the link color formatComment receives are the same value.
        val linkColor = colors.getLinkColor(param.appColor)
        holder.filecomment.setLinkTextColor(linkColor)

        val formattedComment = TextFormattingHelper.formatComment(
            comment = data.comment,
            messageMap = messageMap,
            param = param,
            colors = colors,
            linkColor = linkColor,
            holder = holder,
            metaTable = data.metaTable,
            viewType = viewType,
            isRTE = data.isRTE
        )

        holder.filecomment.text = formattedComment
        // Text color is applied after the text. A null modified flag reaches handleMSGEditView
        // below as -1, and a null time as -1L.
        holder.filecomment.setTextColor(colors.textColor)

        // Handle edited message
        com.zoho.cliq.chatclient.ui.util.ChatAdapterMessagesHandler.handleMSGEditView(
            messageMap,
            holder as com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder,
            param.modified?.toInt() ?: -1,
            data.comment,
            param.time?.toLong() ?: -1L,
            false,
            com.zoho.cliq.chatclient.utils.core.ChatServiceUtil.isAdminEdited(param.meta),
            com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(
                param.themeContext,
                R.attr.cliq_text_Tertiary
            ),
            itemClickListener,
            param.context,
            param.cliqUser,
            param.isNotSender
        )

        // Set touch handling
        setupCommentTouchHandling(param, holder, itemClickListener, messageMap, param.position)

        // Linkify support
        try {
            // This runs after the formatted text is set, so web, email, phone and map links found
            // in that text are added to it. A failure is only logged, and the comment stays shown.
            Linkify.addLinks(holder.filecomment, Linkify.ALL)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Each bind installs a listener that captures this row's params, holder, message map and
     * position.
     */
    private fun setupCommentTouchHandling(
        param: AttachmentParams,
        holder: AttachmentViewHolder,
        itemClickListener: OnMessageItemClickListener?,
        messageMap: HashMap<*, *>,
        position: Int?
    ) {
        // Set custom link movement method
        val linkMovementMethod = ChatLinkMovementMethod.getInstance(param.context, param.cliqUser)
        linkMovementMethod.setOnLinkActionClickListener(object : ChatLinkMovementMethod.OnLinkActionClickListener {
            // If copying is restricted for the user, only a toast is shown; otherwise the URL is
            // used as both the label and the text of a plain clip. True marks the long press as
            // consumed in either case.
            override fun onLongClick(textView: android.widget.TextView, url: String): Boolean {
                if (RestrictionsUtils.isActionRestricted(
                        param.cliqUser,
                        CliqSdk.getAppContext().getString(com.zoho.cliq.chatclient.R.string.restrict_copy_key)
                    )
                ) {
                    com.zoho.cliq.chatclient.ui.util.ViewUtil.showToastMessage(
                        CliqSdk.getAppContext(),
                        CliqSdk.getAppContext().getString(R.string.restrict_copy_toast)
                    )
                } else {
                    val clipboard = CliqSdk.getAppContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(url as CharSequence, url)
                    clipboard.setPrimaryClip(clip)
                    com.zoho.cliq.chatclient.ui.util.ViewUtil.showToastMessage(
                        param.context,
                        param.context.resources.getString(R.string.chat_actions_copy_success)
                    )
                }
                return true
            }

            override fun onLongClickMessage(): Boolean {
                // A long press outside a link opens the message's content actions with both
                // offsets 0. It returns true even when no listener is set.
                itemClickListener?.onContentLongClick(messageMap, holder.itemView, holder.isLeft(), 0, 0)
                return true
            }

            override fun doubleTab() {
                // A null position reaches onDoubleTapToReact as 0.
                itemClickListener?.onDoubleTapToReact(position ?: 0, messageMap)
            }
        })

        // Disable the view's own click handling so the parent receives touch events
        holder.filecomment.apply {
            movementMethod = linkMovementMethod
            // These three settings must come after the movementMethod assignment, because
            // TextView.setMovementMethod turns focusable, clickable and long-clickable back on.
            isFocusable = false
            isClickable = false
            isLongClickable = false
        }
    }
}
