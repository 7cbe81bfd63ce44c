/*
 * Binds the placeholder row shown in place of an attachment that cannot be opened. The constructor
 * looks up the views and styles them once from theme attributes: tertiary text colour, a
 * recoloured disabled-file icon and an oval surface background. setDisabledAttachmentDescription
 * is then called per bind to set the italic description text.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView

class DisabledAttachmentViewHolder : BaseViewHolder {
    private val disabledAttachmentDescription: FontTextView
    private val disabledImage: ImageView

    /**
     * JvmField exposes the layout as a plain field to Java callers.
     */
    @JvmField
    val disabledAttachmentLayout: RelativeLayout



    constructor(cliqUser: CliqUser?, view:View, appColor:String, isDarkTheme:Boolean, isReactionEnabled:Boolean) : super(cliqUser,view, appColor, isDarkTheme,isReactionEnabled){
        disabledAttachmentDescription = view.findViewById(R.id.disabled_attachment_description) as FontTextView
        disabledAttachmentLayout = view.findViewById(R.id.disabled_attachment_layout) as RelativeLayout
        disabledImage = view.findViewById(R.id.disabled_image)as ImageView

        disabledAttachmentDescription.setTextColor(view.context.attributeColor(R.attr.cliq_text_Tertiary))

        // An oval drawn behind the icon in the theme's surface colour, so the icon sits on a round
        // badge.
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.OVAL
        shape.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        shape.setColor(view.context.attributeColor(R.attr.cliq_surface_White2))

        // The icon is tinted with the secondary text colour, so it follows the current theme.
        disabledImage.setImageDrawable( ViewUtil.changeDrawableColor(R.drawable.cliq_ic_disabled_file, view.context.attributeColor(R.attr.cliq_text_Secondary)))
        disabledImage.background = shape

    }


    /**
     * Each call replaces the whole text, and the style covers the full string. An empty
     * description gives an empty span.
     */
    fun setDisabledAttachmentDescription(description:String){
        val spannable = SpannableStringBuilder(description)

        // Make the text italic
        spannable.setSpan(StyleSpan(Typeface.ITALIC), 0, spannable.length, 0)

        this.disabledAttachmentDescription.text = spannable
    }


}
