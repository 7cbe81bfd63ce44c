/*
 * Builds circular avatar drawables for chat views: letter tiles from a name's first character,
 * icons on a filled oval or a bordered circle, a fixed "fx" tile, and lookups that map a channel
 * type or product code to a bundled drawable. The String and Int colour overloads of
 * getPlaceHolder pass through to the signed-in variant, which sizes the tile in dp and sets the
 * font to 40% of the side. loadChannelImageWithPlaceHolder reads the channel type on the IO
 * dispatcher and then switches to Main to pick a tile. It then either shows that tile directly or
 * hands it to the image loader as the placeholder for the remote photo.
 */
package com.zoho.cliq.chatclient.image

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.amulyakhare.textdrawable.CircularBorderIconDrawable
import com.amulyakhare.textdrawable.IconDrawable
import com.amulyakhare.textdrawable.MyOvalShape
import com.amulyakhare.textdrawable.TextDrawable
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.utils.ViewUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CliqImageUtil {
    /**
     * Get first character as icon for the view
     *
     * @param charString                given string to get first letter for icon
     * @param size                      view size
     * @param shapeColor                icon background color
     * @return Drawable                 get drawable for the icon
     */
    fun getPlaceHolder(charString: String?, size: Int, shapeColor: String): TextDrawable {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // nothing here catches it, so a bad colour string fails the caller.
        return getPlaceHolder(charString, size, Color.parseColor(shapeColor))
    }

    /**
     * Get first character as icon for the view
     *
     * @param charString                given string to get first letter for icon
     * @param size                      view size
     * @param shapeColor                icon background color
     * @return Drawable                 get drawable for the icon
     */
    fun getPlaceHolder(charString: String?, size: Int, shapeColor: Int): TextDrawable {
        // Defaults isSignedIn to true, so the letter is drawn in plain white.
        return getPlaceHolder(charString, size, shapeColor, true)
    }

    fun getPlaceHolder(
        charString: String?,
        size: Int,
        shapeColor: Int,
        isSignedIn: Boolean
    ): TextDrawable {
        val builder = TextDrawable.builder()
            .beginConfig()
            .apply {
                // Signed-in tiles use pure white text; otherwise the text colour is whatever
                // ColorConstants.getOverlayColor returns for white with 97.
                if (isSignedIn) {
                    textColor(Color.WHITE)
                } else {
                    textColor(ColorConstants.getOverlayColor(Color.WHITE, 97))
                }
            }
            .bold()
            .width(ViewUtil.dpToPx(size))
            .height(ViewUtil.dpToPx(size))
            .fontSize(ViewUtil.dpToPx(size) * 40 / 100)
            .endConfig()
        // Locale.ROOT keeps upper-casing independent of the device language. first() throws
        // NoSuchElementException if this string is empty, so only its first character is ever
        // drawn.
        val iconStr = ChatServiceUtil.getCharForPhoto(charString).uppercase(Locale.ROOT)
        return builder.buildRound(
            ZCUtil.getString(
                iconStr.first().toString()
            ), shapeColor
        )
    }

    /**
     * Unlike the signed-in variant, this one takes a non-null name and a caller-chosen text
     * colour, with no dimming.
     */
    fun getPlaceHolder(
        charString: String,
        size: Int,
        textColor: Int,
        backGroundColor: Int
    ): TextDrawable {
        val builder = TextDrawable.builder()
            .beginConfig()
            .textColor(textColor)
            .bold()
            .width(ViewUtil.dpToPx(size))
            .height(ViewUtil.dpToPx(size))
            .fontSize(ViewUtil.dpToPx(size) * 40 / 100)
            .endConfig()
        val iconStr = ChatServiceUtil.getCharForPhoto(charString).uppercase(Locale.ROOT)
        return builder.buildRound(ZCUtil.getString(iconStr.first().toString()), backGroundColor)
    }

    @JvmStatic
    fun getPlaceHolder(
        icon: Drawable,
        iconSize: Int,
        viewSize: Int,
        shapeColor: Int,
        changeTintColor: Boolean = true
    ): IconDrawable {
        // The same shapeColor fills the oval shape and is also passed to IconDrawable itself.
        return IconDrawable(
            MyOvalShape(shapeColor),
            icon,
            iconSize,
            viewSize,
            shapeColor,
            changeTintColor
        )
    }

    @JvmStatic
    fun getOvalOutline(
        icon: Drawable,
        iconSizeDp: Int,
        viewSizeDp: Int,
        shapeColor: Int,
        borderColor: Int,
        borderWidthDp: Int
    ): CircularBorderIconDrawable {
        // The constructor's argument order differs from this method's: borderColor comes before
        // shapeColor, and the border width comes before the icon and view sizes.
        return CircularBorderIconDrawable(icon, borderColor, shapeColor, borderWidthDp, iconSizeDp, viewSizeDp)
    }

    /**
     * Same sizing as the letter tiles, but the text is always "fx" rather than a character from a
     * name.
     */
    fun getPlaceHolderForFormFunction(size: Int, shapeColor: String): TextDrawable {
        val color: Int = Color.parseColor(shapeColor)
        val builder = TextDrawable.builder()
            .beginConfig()
            .textColor(Color.WHITE)
            .bold()
            .width(ViewUtil.dpToPx(size))
            .height(ViewUtil.dpToPx(size))
            .fontSize(ViewUtil.dpToPx(size) * 40 / 100)
            .endConfig()
        return builder.buildRound("fx", color)
    }

    /**
     * To load a channel image with a placeholder. Handy Function
     */
    fun loadChannelImageWithPlaceHolder(
        context: Context,
        cliqUser: CliqUser,
        imageView: ImageView,
        title: String?,
        photoId: String?,
        chId: String,
        color: String
    ) {
        // The Room query runs on the IO dispatcher because Room rejects main-thread queries by
        // default. The job belongs to CliqSdk.coroutineScope, not to the view.
        CliqSdk.coroutineScope.launch(Dispatchers.IO) {
            val channelRoomDao = SqlToRoomDatabase.getDatabase(context, cliqUser).roomChannelDao()
            val channelType = channelRoomDao.getChannelTypeByChId(chId)
            // The tile is built and the ImageView touched on Main because views may only be
            // changed on the UI thread.
            withContext(Dispatchers.Main) {
                // Each branch casts to ShapeDrawable, so every placeholder returned here must be a
                // ShapeDrawable or the cast throws.
                val letterTile: ShapeDrawable = if (channelType != null) {
                    val channelIcon = getChannelIconByType(
                        context,
                        channelType
                    )
                    // For a recognised type the icon is drawn at 36 inside a 68 view. For types 1
                    // to 4 this returns an icon; any other value, or a missing channel row, falls
                    // back to a 50-size letter tile from the title.
                    if (channelIcon != null) {
                        CliqImageUtil.getPlaceHolder(
                            channelIcon,
                            36,
                            68,
                            Color.parseColor(color)
                        ) as ShapeDrawable
                    } else {
                        CliqImageUtil.getPlaceHolder(
                            title,
                            50,
                            color
                        ) as ShapeDrawable
                    }
                } else {
                    CliqImageUtil.getPlaceHolder(title, 50, color) as ShapeDrawable
                }
                // With a photo id, the tile is the placeholder while CliqImageUrls.get(5, photoId)
                // loads; without one, the tile is the final image.
                if (photoId != null) {
                    CliqImageLoader.loadImage(
                        context,
                        cliqUser,
                        imageView,
                        CliqImageUrls.get(5, photoId),
                        letterTile,
                        photoId,
                        true
                    )
                } else {
                    imageView.setImageDrawable(letterTile)
                }
            }
        }
    }

    @JvmStatic
    fun getChannelIconByType(context: Context, channelType: Int?): Drawable? {
        return try {
            return when (channelType) {
                1 ->
                    context.getDrawable(R.drawable.cliq_ic_org_channel)
                2 ->
                    context.getDrawable(R.drawable.cliq_ic_team)
                3 ->
                    context.getDrawable(R.drawable.cliq_ic_personal)
                4 ->
                    context.getDrawable(R.drawable.cliq_ic_external)
                else -> null
            }
        } catch (ex: Exception) {
            null
        }
    }

    @JvmStatic
    fun getChatLetIconByProductType(context: Context, productCode: String?): Drawable? {
        return try {
            when (productCode) {
                "AN" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_practice)
                "BT" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_bug_tracker)
                "CE" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_creator)
                "CL" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_calendar)
                "CM" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_charm_health)
                "DC" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_desktop_central_cloud)
                "ES" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_analytics)
                "FO" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_forms)
                "IN" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_connect)
                "IV" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_inventory)
                "LD" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_sales_iq)
                "MT" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_meeting)
                "NS" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_zoho_lens)
                "OF" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_office)
                "PR" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_projects)
                "PY" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_payroll)
                "RP" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_remote_access_plus_cloud)
                "SD" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_sdp_cloud_icon)
                "SI" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_site24x7)
                "SP" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_sprints)
                "VO" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_mail)
                "WE" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_webinar)
                "WR" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_writer)
                "ZA" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_recruit)
                "ZB" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_books)
                "ZE" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_expense)
                "ZS" -> ContextCompat.getDrawable(context, R.drawable.cliq_logo_desk)
                else -> {
                    null
                }
            }
        } catch (ex: Exception) {
            null
        }
    }

}
