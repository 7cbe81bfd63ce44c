/*
 * Binds the header of an entity message: title, descriptions, image, a tag area with its own
 * progress indicator, and a container for up to two fields. The two field cards are ViewStubs that
 * stay uninflated until inflateFieldOneContainer or inflateFieldTwoContainer is called. Their view
 * references stay null until then, so a binder must call the inflate method before it touches
 * fieldOneTitle, fieldTwoTitle or their subtitles. Both cards get equal width and are separated by
 * a 4 dp margin on each side of the gap.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil

class EntityHeadMessageViewHolder : ChatMessageViewHolder {

    lateinit var headerContainer:LinearLayout
    lateinit var entityTitleView:TextView
    lateinit var descriptionTitle: TextView
    lateinit var chatletTitle: TextView
    lateinit var chatletDesc: TextView
    lateinit var entityImageView:ImageView
    lateinit var tagParent: LinearLayout
    lateinit var fieldsContainer:LinearLayout
    lateinit var tagProgressBar:CircularProgressIndicator
    lateinit var tagIcon: TextView
    lateinit var tagText: TextView



    @JvmField
    val fieldOneStub:ViewStub
    @JvmField
    val fieldTwoStub:ViewStub

    /**
     * Looks up every fixed view once and applies the medium font to the title, the description
     * title, the chatlet title and the tag text.
     */
    constructor(view:View,cliqUser: CliqUser):super(view){

        headerContainer = view.findViewById<View>(R.id.ll_header_container) as LinearLayout
        entityTitleView = view.findViewById<View>(R.id.entity_title) as TextView
        descriptionTitle = view.findViewById<View>(R.id.tv_description_title) as TextView

        chatletTitle = view.findViewById<View>(R.id.tv_title) as TextView

        chatletDesc = view.findViewById<View>(R.id.chatlet_desc) as TextView

        entityImageView = view.findViewById<View>(R.id.entity_image) as ImageView

        tagParent = view.findViewById<View>(R.id.ll_tag_container) as LinearLayout

        fieldsContainer = view.findViewById<View>(R.id.ll_chatlet_fields_container) as LinearLayout

        tagProgressBar = view.findViewById<View>(R.id.tag_progress_bar) as CircularProgressIndicator
        tagIcon = view.findViewById<View>(R.id.tv_tag_icon) as TextView
        tagText = view.findViewById<View>(R.id.tag_text) as TextView

        fieldOneStub = view.findViewById<View>(R.id.field_one) as ViewStub
        fieldTwoStub = view.findViewById<View>(R.id.field_two) as ViewStub

        ViewUtil.setFont(cliqUser,FontUtil.getTypeface("Roboto-Medium"),entityTitleView,descriptionTitle,chatletTitle,tagText)
    }





    @JvmField
    var fieldOne:View? = null
    @JvmField
    var fieldOneTitle: TextView? = null
    @JvmField
    var fieldOneSubTitle: TextView? = null

    @JvmField
    var fieldTwo:View? = null
    @JvmField
    var fieldTwoTitle: TextView? = null
    @JvmField
    var fieldTwoSubTitle: TextView? = null


    /**
     * A ViewStub can be inflated only once, so the null check on fieldOne makes repeated binds
     * reuse the views that were already inflated.
     */
    fun inflateFieldOneContainer(cliqUser: CliqUser) {

        if (fieldOne == null) {

            // Width 0 with weight 1.0 lets both cards share the row equally.
            val params = LinearLayout.LayoutParams(
                0,LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)

            fieldOne = fieldOneStub.inflate()
            val cardContainer = fieldOne?.findViewById<MaterialCardView>(R.id.card_parent)




            fieldOneTitle =
                fieldOne?.findViewById<TextView>(R.id.title_text)
            ViewUtil.setFont(cliqUser,fieldOneTitle, FontUtil.getTypeface("Roboto-Medium"))

            fieldOneSubTitle =
                fieldOne?.findViewById<TextView>(R.id.sub_text)

            // A right margin of 4 dp here, plus a left margin of 4 dp on field two, leaves an 8 dp
            // gap between the cards.
            params.setMargins(0, 0, ViewUtil.dpToPx(4), 0)

            cardContainer?.layoutParams = params

        }
    }


    /**
     * Same one-time inflation as field one, except the margin sits on the left side.
     */
    fun inflateFieldTwoContainer(cliqUser: CliqUser) {

        if (fieldTwo == null) {

            val params = LinearLayout.LayoutParams(
                0,LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)

            fieldTwo = fieldTwoStub.inflate()
            val cardContainer = fieldTwo?.findViewById<MaterialCardView>(R.id.card_parent)


            fieldTwoTitle =
                fieldTwo?.findViewById<TextView>(R.id.title_text)
            fieldTwoSubTitle =
                fieldTwo?.findViewById<TextView>(R.id.sub_text)

            ViewUtil.setFont(cliqUser,fieldTwoTitle, FontUtil.getTypeface("Roboto-Medium"))

            params.setMargins(ViewUtil.dpToPx(4), 0, 0, 0)

            cardContainer?.layoutParams = params

        }
    }

}
