/*
 * Builds the member chips used when picking people. Each call returns a new, unattached
 * FrameLayout holding a column with a round avatar and a first-name label, plus an optional round
 * remove badge when isDelete is set. getLayout shows a Cliq user's avatar, either from a supplied
 * bitmap or loaded by zuid, and uses a themed title label. getOnboardingLayout shows a device
 * contact's photo through Glide and falls back to a generated initial bitmap. No state is kept
 * between calls, and the returned frame's tag holds the identifier the chip stands for: zuid or
 * email.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.views.RoundImageDrawable
import com.zoho.cliq.chatclient.ui.views.TitleTextView
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil

object MemberLayoutUtil{

    /**
     * Convenience overload that passes no preloaded bitmap, so the avatar always goes through
     * CliqImageLoader.
     */
    fun getLayout(cliqUser : CliqUser,act: Activity, zuid: String, name: String?, isDelete : Boolean): FrameLayout {
        return getLayout(cliqUser, act,zuid,name,isDelete,null);
    }
    /**
     * Builds the chip for a Cliq user. Both the outer frame and the avatar ImageView carry zuid as
     * their tag.
     */
    @JvmStatic
    fun getLayout(cliqUser: CliqUser, act: Activity, zuid: String, name: String?, isDelete : Boolean, userImg: Bitmap?): FrameLayout {
        val layout = FrameLayout(act)

        val contactLayout = RelativeLayout(act)

        // The column is exactly as wide as the avatar, so the label below it must wrap or
        // ellipsize within 44dp. The 20dp left margin is the gap before the column inside the
        // frame.
        var bodyLayoutParams =FrameLayout.LayoutParams(
            44.dp.intPx,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        bodyLayoutParams.setMargins(
            20.dp.intPx,
            10.dp.intPx,
            0,
            10.dp.intPx
        );

        contactLayout.layoutParams = bodyLayoutParams

        val imageLayout = ImageView(act)
        // A fixed id is needed because the name label is positioned with RelativeLayout.BELOW
        // against this view's id.
        imageLayout.setId(R.id.tag_key)
        imageLayout.setTag(zuid)
        val rootLayout = RelativeLayout.LayoutParams(
            44.dp.intPx,
            44.dp.intPx
        )
        imageLayout.setLayoutParams(rootLayout)

        contactLayout.addView(imageLayout)

        // A caller-supplied bitmap is drawn at once as a round 44dp drawable. Otherwise the image
        // is loaded by zuid, with a placeholder built from the name and this user's app color.
        if(userImg!=null){
            imageLayout.setImageDrawable(
                RoundImageDrawable(userImg,
                    44.dp.floatPx, 44.dp.floatPx)
            )
        }
        else {
            CliqImageLoader.loadImage(
                act, cliqUser, imageLayout,
                CliqImageUrls.get(1, zuid),
                CliqImageUtil.getPlaceHolder(
                    name,
                    42,
                    getAppColor(cliqUser)
                ),
                zuid,
                true
            )
        }

        val nameTV = TitleTextView(act)
        // trim { it <= ' ' } also strips control characters, so a null, blank or whitespace-only
        // name adds no label at all and the column is only as tall as the avatar.
        if(name!=null && name.trim { it <= ' ' }.isNotEmpty()){
            // Only the first space-separated word goes to ZCUtil.getDname, together with zuid, and
            // its result is shown. For example, "first last" passes "first".
            nameTV.text=ZCUtil.getDname(cliqUser,zuid,name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
            nameTV.maxLines = 2
            // With maxLines 2 and a 35sp minimum height, one-line and two-line labels take similar
            // space, and END ellipsizing cuts anything longer.
            nameTV.minHeight = ViewUtil.spToPx(35f)
            nameTV.gravity = Gravity.CENTER
            nameTV.textSize = 12f
            nameTV.setTextColor(ViewUtil.getAttributeColor(act, R.attr.cliq_text_Secondary))
            ViewUtil.setFont(cliqUser, nameTV, FontUtil.getTypeface("Roboto-Regular"))

            nameTV.includeFontPadding = false
            nameTV.ellipsize = TextUtils.TruncateAt.END



            val nameLayoutParams = RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            nameLayoutParams.setMargins(
                0,
                5.dp.intPx,
                0,
                0
            )
            // The label sits under the avatar and is centred horizontally within the 44dp column.
            nameLayoutParams.addRule(RelativeLayout.BELOW, imageLayout.id)
            nameLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            nameTV.layoutParams = nameLayoutParams
            contactLayout.addView(nameTV)
        }

        layout.addView(contactLayout)

        // The badge is a sibling of the column in the outer FrameLayout, not inside it, so it can
        // be placed over the avatar's corner.
        if(isDelete) {
            val delLayout = RelativeLayout(act)

           val delLayoutParams = FrameLayout.LayoutParams(
                24.dp.intPx,
                24.dp.intPx
            )
            delLayoutParams.gravity = Gravity.RIGHT or Gravity.TOP
            // The inner edge stays the 16dp badge's (48dp from the left, 28dp from the top), so the badge
            // overhangs the avatar's top-right corner; the left margin widens the chip to hold it.
            delLayoutParams.leftMargin = 48.dp.intPx
            delLayoutParams.topMargin = 4.dp.intPx
            delLayout.layoutParams = delLayoutParams


            val background = GradientDrawable()
            // A radius of at least half the 24dp side renders the badge as a circle.
            background.cornerRadius = 16.dp.floatPx
            // The badge fill follows this user's dark or light theme. The stroke and the icon tint
            // both use the cliq_surface_White2 attribute color.
            if(ColorConstants.isDarkTheme(cliqUser)){
                background.setColor(act.getColor(R.color.cliq_text_quaternary_dark_wo_alpha))
            }else{
                background.setColor(act.getColor(R.color.cliq_text_Quaternary))
            }

            background.setStroke(2.dp.intPx,
                ViewUtil.getAttributeColor(act, R.attr.cliq_surface_White2)
            )
            delLayout.background = background

            // The remove icon is 16dp and centred in the 24dp circle, which leaves a 4dp ring of
            // fill on each side.
            val deleteIcon = ImageView(act)
            deleteIcon.setImageDrawable(
                ViewUtil.changeDrawableColor(
                    act,
                    R.drawable.cliq_ic_member_remove,
                    ViewUtil.getAttributeColor(act, R.attr.cliq_surface_White2)
                )
            )


            val delIconLayoutParams = RelativeLayout.LayoutParams(
                16.dp.intPx,
                16.dp.intPx
            )
            delIconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            deleteIcon.layoutParams = delIconLayoutParams


            delLayout.addView(deleteIcon)

            layout.addView(delLayout)
        }

        // The outer frame carries zuid as well, matching the avatar's tag set earlier.
        layout.tag = zuid

        return layout
    }

    /**
     * Variant for device contacts during onboarding. cliqUser may be null, the photo comes from
     * the device contact found by contactId, and the frame is tagged with email rather than zuid.
     */
    fun getOnboardingLayout(
        cliqUser: CliqUser?,
        act: Activity,
        email: String?,
        name: String?,
        isDelete: Boolean,
        contactId: Long
    ): FrameLayout {
        val layout = FrameLayout(act)

        val contactLayout = LinearLayout(act)

        // The column is 40dp wide with a 10dp left margin, and it stacks the avatar above the
        // name.
        val bodyLayoutParams = LinearLayout.LayoutParams(
            40.dp.intPx,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        bodyLayoutParams.setMargins(
            10.dp.intPx,
            10.dp.intPx,
            0, 10.dp.intPx
        )

        contactLayout.layoutParams = bodyLayoutParams
        contactLayout.orientation = LinearLayout.VERTICAL
        contactLayout.gravity = Gravity.CENTER_VERTICAL

        val imageLayout = ImageView(act)
        val rootLayoutParams = LinearLayout.LayoutParams(
            40.dp.intPx,
            40.dp.intPx
        )
        rootLayoutParams.gravity=Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        imageLayout.layoutParams = rootLayoutParams

        contactLayout.addView(imageLayout)

        val imgUri = ZCUtil.getDeviceContactPhotoUri(
            contactId
        )
        // The initial bitmap is built before the URI check because it serves both as the Glide
        // placeholder and as the fallback image. A null name yields "NA", while an empty name
        // yields an empty string.
        var bitmap =
            BitmapUtil.getDefaultBitmap(
                cliqUser,
                if (name != null) name.take(1) else "NA",
                40.dp.intPx,
                40.dp.intPx
            )

        // When a photo URI exists, Glide loads it center-cropped without animation and shows the
        // initial bitmap in the meantime.
        if (imgUri != null) {
            val placeholderDrawable: Drawable = BitmapDrawable(act.getResources(), bitmap)
            var requestOptions =
                RequestOptions().centerCrop().dontAnimate()
                    .placeholder(placeholderDrawable)
            Glide.with(imageLayout.getContext())
                .asBitmap()
                .load(imgUri)
                .apply(requestOptions)
                .into(object : BitmapImageViewTarget(imageLayout) {
                    // Overrides the target's default bitmap handling so the loaded photo is drawn
                    // as a circle instead of a square.
                    override fun setResource(res: Bitmap?) {
                        // default create non rounded image.
                        val roundedBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(act.getResources(), res)
                        roundedBitmapDrawable.setCircular(true)
                        // show the circular image
                        imageLayout.setImageDrawable(roundedBitmapDrawable)
                    }
                })
        } else {
            imageLayout.setImageBitmap(bitmap)
        }

        val nameTV = TextView(act)

        // A null name gives null text. An empty name splits into one empty part, which
        // dropLastWhile removes, so getOrNull(0) returns null instead of throwing.
        nameTV.text = name?.split(" ".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.getOrNull(0)
        nameTV.maxLines = 1
        nameTV.setTextColor(Color.BLACK)
        nameTV.textSize = 3.dp.floatPx
        nameTV.includeFontPadding = false
        nameTV.ellipsize = TextUtils.TruncateAt.END


        val nameLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        nameLayoutParams.setMargins(
            0,
            5.dp.intPx,
            0,
            0
        )
        // Both the label's position and its text gravity are bottom-centred under the avatar.
        nameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        nameTV.layoutParams = nameLayoutParams
        nameTV.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        contactLayout.addView(nameTV)
        layout.addView(contactLayout)

        if (isDelete) {
            val delLayout = RelativeLayout(act)

            // This badge is a 16dp circle. Right gravity plus a 36dp top margin place it over the
            // lower-right edge of the avatar, which spans 10dp to 50dp from the top.
            val delLayoutParams = FrameLayout.LayoutParams(
                16.dp.intPx,
                16.dp.intPx
            )
            delLayoutParams.gravity = Gravity.RIGHT or Gravity.TOP
            delLayoutParams.topMargin = 36.dp.intPx
            delLayout.layoutParams = delLayoutParams


            val background = GradientDrawable()
            background.cornerRadius = 16.dp.floatPx
            background.setColor(
                ContextCompat.getColor(
                    act,
                    R.color.cliq_chat_btmselection_remove
                )
            )
            // The stroke width is 3 raw pixels rather than dp, so its visible thickness changes
            // with screen density.
            background.setStroke(
                3,
                ContextCompat.getColor(act, R.color.cliq_windowbackgroundcolor)
            )
            delLayout.background = background

            val deleteIcon = ImageView(act)
            // The 7dp icon is centred inside the 16dp circle.
            deleteIcon.setImageResource(R.drawable.cliq_remove_member)


            val delIconLayoutParams = RelativeLayout.LayoutParams(
                7.dp.intPx,
                7.dp.intPx
            )
            delIconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            deleteIcon.layoutParams = delIconLayoutParams

            delLayout.addView(deleteIcon)

            layout.addView(delLayout)
        }

        // The frame is tagged with email, unlike getLayout, which uses zuid.
        layout.tag = email

        return layout
    }

}
