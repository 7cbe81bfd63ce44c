/*
 * Models two external invite and chat policy flags and turns them into UI: an optional restriction
 * notice when both are off, and a confirmation popup that runs the caller's action only if the
 * user picks the enable button.
 */
package com.zoho.cliq.chatclient.ui.contact.models

import android.app.Activity
import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.UiText.StringResource
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.interfaces.PopupCallBack
import com.zoho.cliq.chatclient.ui.util.SdkAlertDialog
import com.zoho.cliq.chatclient.ui.util.getCircleDrawable

data class ExternalPolicy(
    val regionInviteAndChatEnabled:Boolean,
    val internationalInviteAndChatEnabled:Boolean)

 /**
  * Returns a message only when both flags are false, and orgAdmin picks the admin wording; any
  * other mix, such as region on and international off, yields null, so callers show no text.
  */
 fun ExternalPolicy.getInfoText(orgAdmin:Boolean): UiText?{
     if (!regionInviteAndChatEnabled && !internationalInviteAndChatEnabled){
         return if (orgAdmin){
             StringResource(R.string.external_channel_invite_restriction_message_admin_case)
         }else{
             StringResource(R.string.external_channel_invite_restriction_message)
         }

     }else if (regionInviteAndChatEnabled && internationalInviteAndChatEnabled){
         return null
     }else{
         return null
     }
 }


 fun showPolicyUpdateAlert(activity: Activity,cliqUser: CliqUser, onProceedClicked:()-> Unit){
     val msg = activity.getString(R.string.external_policy_update_confirmation_dialog_description)
     val context = activity as Context
     // Color.parseColor runs three times on the getAppColor string, for the icon circle, the icon
     // background and the enable button, so all three share one color, and each call throws if
     // that string is not a valid color.
     SdkAlertDialog.twoOptionPopup(activity,cliqUser,
         indicationImage = ContextCompat.getDrawable(context,R.drawable.cliq_outline_verified_user_24),
         iconBackgroundDrawable = getCircleDrawable(Color.parseColor(getAppColor(cliqUser))),
         iconBackgroundColor = Color.parseColor(getAppColor(cliqUser)),
         popupTitle = activity.getString(R.string.external_policy_enabled_confirmation),
         popupDescription = msg,
         positiveBtnTitle = activity.getString(R.string.enable),
         negativeBtnTitle = activity.getString(R.string.vcancel),
         positiveBtnColor = Color.parseColor(getAppColor(cliqUser)),
         negativeBtnColor = context.attributeColor(R.attr.cliq_text_Tertiary),
         popupCallBack = object :PopupCallBack{
             override fun positiveAction(message: String?) {
                 onProceedClicked()
             }

             // Cancel runs no callback, so onProceedClicked fires only from the positive button.
             override fun negativeAction() {

             }
         }
         )

 }
