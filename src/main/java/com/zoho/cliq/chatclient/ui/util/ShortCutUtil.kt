/*
 * Pins a launcher shortcut that reopens a given chat, picking its icon from the chat's kind.
 * addShortcut drops empty photo ids, stops if a pinned shortcut with the same chat id exists, then
 * works out a logo URL and photo id for bots, channels and one-to-one chats. When either is
 * missing it draws a placeholder bitmap at once; otherwise it loads the image through
 * CliqImageLoader and falls back to a title placeholder if the load fails. Each path ends in
 * createShortcut, which builds the launch intent and asks ShortcutManager to pin it. PNSEvent
 * records each stage under ADD_SHORTCUT.
 */
package com.zoho.cliq.chatclient.ui.util

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.util.Log

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.chat.EntityChatUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.messenger.api.BaseChatAPI

object ShortCutUtil {

    /**
     * Does nothing, and shows no message, when chid or title is null or the launcher cannot pin
     * shortcuts. Any exception thrown while choosing the icon is caught below, logged and reported
     * as non-fatal.
     */
    fun addShortcut(
        currentuser : CliqUser,
        chid : String?,
        ctype : Int,
        title : String?,
        photoid : String?,
        isOneToOneChat : Boolean,
        cxt : Context,
        entity : String?,
        imageParamMap : Map<String,Any>?
    ){
        // The parameters are shadowed by local vars so the photo id can be cleared and the channel
        // title trimmed in place.
        var photoid = photoid
        var title = title
        try {
        // An empty photo id is treated like null, so every later check only has to test for null.
        if(photoid == null || photoid.equals("", ignoreCase = true)){
            photoid = null
        }
        if (chid != null && title != null && ChatServiceUtil.isRequestPinShortcutSupported()) {
            val photoidForLogo: String?
            val baseUrlForLogo: String?
            var isHavingLogo = false
            val shortcutManager = cxt.getSystemService(ShortcutManager::class.java)
            // createShortcut uses chid as the ShortcutInfo id, so a pinned shortcut with that id
            // means this chat is already on the home screen. The match ignores case.
            val shortcutList: List<ShortcutInfo> = shortcutManager.pinnedShortcuts
            for (info in shortcutList) {
                if (chid.equals(info.id, ignoreCase = true)) {
                    ViewUtil.showToastMessage(cxt, cxt.getString(R.string.chat_shortcut_already_added))
                    return
                }
            }
            // For bots a whitespace-only photo id is also cleared.
            if (ctype == BaseChatAPI.handlerType.BOT.numericType) {
                // BOT
                if (photoid != null && photoid.trim { it <= ' ' }.isEmpty()) {
                    photoid = null
                }
                // Starts from the general bot URL. Bot types 1, 2 and 3 each swap in their own
                // URL. Types 0 and -1 use the bot's photo URL only when a photo id exists. Any
                // other type keeps the general URL.
                var logoBaseUrl: String? = BotServiceUtil.getBotUrl(currentuser)
                when(BotServiceUtil.getBotType(currentuser,chid)){
                    1 -> {
                        logoBaseUrl = BotServiceUtil.getTazUrl(currentuser)
                    }
                    2 -> {
                        logoBaseUrl = BotServiceUtil.getZProjectsBotUrl(currentuser)
                    }
                    3 -> {
                        logoBaseUrl = BotServiceUtil.getApprovalsBotUrl(currentuser)
                    }
                    0, -1 -> {
                        if (photoid != null){
                            isHavingLogo = true
                            logoBaseUrl = CliqImageUrls.get(4, photoid,imageParamMap)
                        }
                    }
                }
                baseUrlForLogo = logoBaseUrl
                // With no photo id, the base URL also serves as the image key, so the bot still
                // gets the loaded-image path and not a placeholder.
                photoidForLogo = if (photoid == null){
                    logoBaseUrl
                }else{
                    photoid
                }
            } else if (ctype == BaseChatAPI.handlerType.CHANNEL.numericType) {
                    // Channels get a logo only when a non-blank photo id exists; otherwise both
                    // values stay null and the placeholder path is taken.
                    if (photoid != null && photoid.trim { it <= ' ' }.isEmpty()) {
                        photoid = null
                    }
                   if (photoid == null){
                       baseUrlForLogo = null
                       photoidForLogo = photoid
                   }else{
                       isHavingLogo = true
                       baseUrlForLogo = CliqImageUrls.get(5, photoid)
                       photoidForLogo = photoid
                   }
                    // Only one leading '#' is removed, so "#general" is labelled "general" and
                    // "##x" becomes "#x".
                    var titletrimmed: String = title
                    if (titletrimmed.startsWith("#")) {
                        titletrimmed = titletrimmed.substring(1)
                    }
                    title = titletrimmed
            } else if (isOneToOneChat) {
                // One-to-one chats use the photo URL only when a photo id is present.
                if (photoid == null){
                    baseUrlForLogo = null
                    photoidForLogo = photoid
                }else{
                    isHavingLogo = true
                    baseUrlForLogo = CliqImageUrls.get(1, photoid)
                    photoidForLogo = photoid
                }
            } else {
                // Any other chat kind always gets a drawn placeholder.
                baseUrlForLogo = null
                photoidForLogo = null
            }
            // A val copy is needed because the image listener below captures the title, and
            // captured values cannot be reassigned vars.
            val finalTitle: String = title
            if(photoidForLogo == null || baseUrlForLogo== null) {
                val drawable: Drawable =
                    if (ctype == BaseChatAPI.handlerType.ENTITYCHAT.numericType && entity != null) {
                        val ctypeIcon = CliqImageUtil.getChatLetIconByProductType(
                            cxt,
                            EntityChatUtil.getChatletProductCode(entity)
                        )
                        if (ctypeIcon != null) CliqImageUtil.getPlaceHolder(
                            ctypeIcon,
                            24,
                            42,
                            ViewUtil.getAttributeColor(cxt, R.attr.cliq_text_PrimaryWhite),
                            false
                        ) as ShapeDrawable else CliqImageUtil.getPlaceHolder(
                            finalTitle,
                            42,
                            getAppColor(currentuser)
                        ) as ShapeDrawable

                    } else {
                        CliqImageUtil.getPlaceHolder(finalTitle, 42, getAppColor(currentuser))
                    }
                PNSEvent.log(currentuser,LogType.CONNECT,LogPurposes.buildLogMessage(LogPurposes.ADD_SHORTCUT, LogPurposes.PART_1))
                createShortcut(cxt,shortcutManager, chid, currentuser, finalTitle,
                    ImageUtils.drawableToBitmap(drawable)
                )
            }else{

                // The image is requested at 42dp, the same size used for the placeholders. Both
                // callbacks return false, which lets Glide carry on with its normal handling of
                // the result.
                CliqImageLoader.loadBitmap(cxt,currentuser,baseUrlForLogo,photoidForLogo, ViewUtil.dpToPx(42),isHavingLogo,object : RequestListener<Bitmap> {
                    // A failed load falls back to the plain title placeholder, even for chats that
                    // would otherwise get a product icon.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {

                        val drawable = CliqImageUtil.getPlaceHolder(finalTitle, 42, getAppColor(currentuser))

                        createShortcut(cxt,shortcutManager, chid, currentuser, finalTitle,
                            ImageUtils.drawableToBitmap(drawable)
                        )
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        createShortcut(cxt,shortcutManager, chid, currentuser, finalTitle,
                            resource
                        )
                        return false
                    }
                })
            }
        }
        } catch (e: Exception) {
            // Logged as part 5 of the same flow, so failures can be told apart from the part 1 to
            // part 3 stages.
            PNSEvent.log(currentuser,LogType.CONNECT,LogPurposes.buildLogMessage(LogPurposes.ADD_SHORTCUT, LogPurposes.PART_5))
            CliqSdk.setNonFatalException(e)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Public and callable on its own, so it checks pin support again before pinning.
     */
    fun createShortcut(context:Context,shortcutManager:ShortcutManager,chid:String,cliqUser: CliqUser,title:String,icon:Bitmap){
        // Reopens the app's own launch activity. The "sendreply" action, together with the chid
        // and user zuid extras, carries which chat and account to open.
        val shortcutIntent = context.packageManager.getLaunchIntentForPackage(CliqSdk.applicationId())
        val mBundle = Bundle()
        mBundle.putString("chid", chid)
        mBundle.putString("currentuser", cliqUser.zuid)
        shortcutIntent!!.action = "sendreply"
        shortcutIntent.putExtras(mBundle)
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        PNSEvent.log(cliqUser,
            LogType.CONNECT,LogPurposes.buildLogMessage(LogPurposes.ADD_SHORTCUT, LogPurposes.PART_2))
        if (ChatServiceUtil.isRequestPinShortcutSupported()) {
            // The chat id becomes the shortcut id, which is what the duplicate check in
            // addShortcut compares against. The title is used for both labels.
            val pinShortcutInfo  = ShortcutInfo.Builder(context, chid)
                .setShortLabel(title)
                .setLongLabel(title)
                .setIntent(shortcutIntent)
                .setIcon(Icon.createWithBitmap(icon))
                .build()

            PNSEvent.log(cliqUser,
                LogType.CONNECT,LogPurposes.buildLogMessage(LogPurposes.ADD_SHORTCUT, LogPurposes.PART_3))
            // No callback is passed, so nothing here learns whether the user accepted the pin.
            shortcutManager.requestPinShortcut(pinShortcutInfo, null)
        }
    }
}
