/*
 * Builds, shows and styles the SDK's modal dialogs. These are a permission prompt that opens the
 * app's system settings page, a connection-access prompt for a DRE command, a
 * send-as-image-or-file chooser, a warning dialog, a generic two-button alert, a two-option popup
 * with an optional icon, and a bot unsubscribe confirmation. Each method builds or inflates its
 * view from the CliqUser's theme, shows the dialog, and only then applies fonts, button colours or
 * window width. Results reach the caller through PermissionCallBack, PopupCallBack,
 * WarningActionListener or plain lambdas. Three of the methods catch any Exception and log it
 * under "ZohoCliq" instead of throwing.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.image.CliqGlideUrl
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.getTheme
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.interfaces.PermissionCallBack
import com.zoho.cliq.chatclient.ui.interfaces.PopupCallBack
import com.zoho.cliq.chatclient.ui.spans.CustomFontSpan
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

import java.util.Hashtable

object SdkAlertDialog {

    /**
     * Passes a null callback, so the main overload falls back to the plain builder without the
     * user's theme, and the buttons report to no one.
     */
    @JvmStatic
    fun getAlertDialog(cliqUser: CliqUser?, act: Activity, request: Int, message: String?)= getAlertDialog(cliqUser, act, request, message,null)


    /**
     * Returns a dialog that has already been shown. Fonts, button colours and message colour are
     * applied after show() because AlertDialog creates its content views only when it is shown.
     */
    @JvmStatic
    fun getAlertDialog(cliqUser: CliqUser?,act: Activity, request: Int, message: String?, callBackInterface: PermissionCallBack?): AlertDialog {

        val aadb = if (callBackInterface != null) {
            AlertDialog.Builder(act, getTheme(cliqUser))
        } else {
            AlertDialog.Builder(act)
        }
        // The positive button opens this app's details page in system settings through
        // startActivityForResult, so the caller's onActivityResult receives the same request code.
        // After that it notifies onAcceptPermission and dismisses.
        aadb.setMessage(message).setPositiveButton(act.resources
            .getString(R.string.chat_dialog_permission_positivetext)) { dialog, which ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // Builds a "package:<packageName>" URI, which the app-details settings action needs to
            // pick this app.
            val uri = Uri.fromParts("package", act.packageName, null)
            intent.data = uri
            ActivityCompat.startActivityForResult(
                act, intent, request, null)
            callBackInterface?.onAcceptPermission()
            dialog.dismiss()
        }
            .setNegativeButton(act.resources
                .getString(R.string.chat_dialog_permission_negativetext)) { dialog, which ->
                dialog.dismiss()
                // Dismisses before reporting the denial, the same order the back-key handler uses.
                callBackInterface?.onDenyPermission()
            }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        dialog.dismiss()
                        callBackInterface?.onDenyPermission();
                    }
                    return@setOnKeyListener true;
                }
                // Every other key falls through to the dialog's default handling.
                return@setOnKeyListener false;
            }
        val alert = aadb.create()
        alert.show()
        ThemeUtil.setFont(cliqUser,alert)
        ViewUtil.setAlertDialogButtonColour(alert, true, false, cliqUser)
        val isDarkTheme = ColorConstants.isDarkTheme(cliqUser)
        // The message view is looked up with a safe call because findViewById may return null. Its
        // colour follows the dark or light secondary text colour.
        val messageView = alert.findViewById<TextView>(android.R.id.message)
        if (isDarkTheme) {
            messageView?.setTextColor(
                ContextCompat.getColor(act, R.color.cliq_text_Secondary_Dark)
            )
        } else {
            messageView?.setTextColor(
                ContextCompat.getColor(act, R.color.cliq_text_Secondary)
            )
        }

        return alert
    }

    @JvmStatic
    fun requestDREConnectionPermission(cliqUser: CliqUser, activity: Activity, commandname: String?, resumeurl: String?, connectiondetails: Hashtable<*, *>) {
        val context = activity

        try {

            // Hides the keyboard first so it does not sit over the dialog.
            ViewUtil.hideSoftKeyboard(context)
            val inflate = context.layoutInflater.inflate(R.layout.dialog_dre_connections, null)
            val connection_image = inflate.findViewById<ImageView>(R.id.dre_connection_image)

            // The image is shown only when the details map has an "imageUrl" key. Glide loads it
            // with empty headers and a data disk cache, otherwise the image view is removed from
            // layout.
            if (connectiondetails.containsKey("imageUrl")) {
                connection_image.visibility = View.VISIBLE
                val option = RequestOptions()
                    .fitCenter().diskCacheStrategy(DiskCacheStrategy.DATA)
                Glide.with(context)
                    .load(CliqGlideUrl(ZCUtil.getString(connectiondetails["imageUrl"]),LazyHeaders.Builder().build())).apply(option)
                    .into(connection_image!!)
            } else {
                connection_image.visibility = View.GONE
            }

            val connection_textView = inflate.findViewById<TextView>(R.id.dre_connection_text)
            val spannableStringBuilder = SpannableStringBuilder()
            // A null command name adds an empty segment, so the first span then covers only the
            // following space.
            spannableStringBuilder.append(commandname ?: "")

            spannableStringBuilder.append(" ")

            // start marks where the next coloured segment begins. For example, a command
            // "/weather" (8 characters) plus a space makes start 9, and the first span runs from 0
            // to 9.
            var start = spannableStringBuilder.length
            spannableStringBuilder.setSpan(ForegroundColorSpan(
                ViewUtil.getAttributeColor(context,R.attr.cliq_chat_titletextview)), 0, start,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            spannableStringBuilder.append(context.getString(R.string.chat_dre_connection_text_start))
            spannableStringBuilder.append(" ")

            spannableStringBuilder.setSpan(ForegroundColorSpan(
                ViewUtil.getAttributeColor(context,R.attr.cliq_chat_subtitletextview)), start,
                spannableStringBuilder.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            // Resets start so the service-name span begins after the connecting text and its
            // trailing space.
            start = spannableStringBuilder.length
            spannableStringBuilder.append(ZCUtil.getString(connectiondetails["serviceDisplayName"]))


            spannableStringBuilder.setSpan(ForegroundColorSpan(
                ViewUtil.getAttributeColor(context,R.attr.cliq_chat_titletextview)), start, spannableStringBuilder.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannableStringBuilder.append(" ")

            start = spannableStringBuilder.length
            spannableStringBuilder.append(context.getString(R.string.chat_dre_connection_text_end))
            spannableStringBuilder.setSpan(ForegroundColorSpan(
                ViewUtil.getAttributeColor(context,R.attr.cliq_chat_subtitletextview)), start, spannableStringBuilder.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            connection_textView.text = spannableStringBuilder

            // AlertDialog buttons close the dialog on their own after the listener runs. That is
            // why the empty negative listener is enough to cancel.
            val aadb = AlertDialog.Builder(context, getTheme(cliqUser))

            aadb.setView(inflate)
                .setPositiveButton(R.string.chat_dre_connection_access) { _, _ ->

                    if (resumeurl != null) {
                        // Nothing happens beyond closing when resumeurl is null or when no
                        // deep-link callback is registered.
                        UiSdk.getDeepLinkCallBack()?.handleDreLink(cliqUser,activity,resumeurl)
                    }

                }
                .setNegativeButton(R.string.vcancel) { dialogInterface, _ ->

                }

            val aad = aadb.create()
            aad.show()
            ViewUtil.setFont(cliqUser,aad, true)
            ViewUtil.setAlertDialogButtonColour(aad, true, true, cliqUser)
        } catch (e: java.lang.Exception) {
            // Any failure while inflating, loading or styling is only logged, so the dialog may
            // simply not appear.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

    }

    /**
     * Offers three buttons: send as image, send as file, and a third that only closes. Each choice
     * runs its lambda before dismissing, and the dialog returns nothing to the caller.
     */
    fun getSendAsFileDialog(activity: Activity,cliqUser: CliqUser,sendAsImageCallback: () -> Unit,sendAsFileCallback: () -> Unit){
        val inflater = activity.layoutInflater
        val inflate = inflater.inflate(R.layout.send_as_pdf_alert, null)
        val builder = AlertDialog.Builder(
           activity,R.style.CliqNoBorderAlertTheme
        ).setView(inflate)

        val dialog = builder.create()
        dialog.show()

        // Window attributes are copied from the shown dialog, so only the width changes and the
        // other window settings stay as they are.
        val layoutParams = WindowManager.LayoutParams()

        layoutParams.copyFrom(dialog.window?.attributes)

        // The width is min(deviceWidth − 80dp, 500dp) in pixels. At density 2, a 1080px screen
        // gives min(920, 1000) = 920. A 1600px screen gives min(1440, 1000) = 1000. The Double
        // round-trip does not change whole-pixel values.
        val stdWidth =  ViewUtil.dpToPx(500)
        val screenWidth = DeviceConfig.deviceWidth - ViewUtil.dpToPx(80)
        layoutParams.width = kotlin.math.min(screenWidth.toDouble(), stdWidth.toDouble()).toInt()
       dialog.window?.attributes = layoutParams

        val titleText = inflate.findViewById<TextView>(R.id.confirm_popup_title)
        val tvDesc = inflate.findViewById<TextView>(R.id.confirm_popup_desc)
        val positiveButton = inflate.findViewById<RelativeLayout>(R.id.button_1)
        val negativeButton = inflate.findViewById<RelativeLayout>(R.id.button_2)
        val thirdButton = inflate.findViewById<RelativeLayout>(R.id.button_3)
        val positiveText = inflate.findViewById<TextView>(R.id.button_1_text)
        val negativeText = inflate.findViewById<TextView>(R.id.button_2_text)
        val thirdOptionText = inflate.findViewById<TextView>(R.id.button_3_text)

        titleText.text = activity.getString(R.string.choose_format)
        tvDesc.text = activity.getString(R.string.choose_format_description)
        positiveText.text = activity.getString(R.string.send_as_image)
        negativeText.text = activity.getString(R.string.send_as_file)
        // The third button uses the consents negative string and has no callback, so it acts as
        // cancel.
        thirdOptionText.text = activity.getString(R.string.consents_negative_button)

        positiveButton.setOnClickListener {
            sendAsImageCallback.invoke()
            dialog.dismiss()
        }

        negativeButton.setOnClickListener {
            sendAsFileCallback.invoke()
            dialog.dismiss()
        }

        thirdButton.setOnClickListener {
            dialog.dismiss()
        }

        ViewUtil.setFont(cliqUser, FontUtil.getTypeface("Roboto-Medium"), positiveText, negativeText, thirdOptionText, titleText)
        ViewUtil.setFont(cliqUser, tvDesc, FontUtil.getTypeface("Roboto-Regular"))

        // Only the two send choices take the app colour, and the cancel label keeps the layout's
        // colour.
        positiveText.setTextColor(Color.parseColor(getAppColor(cliqUser)))
        negativeText.setTextColor(Color.parseColor(getAppColor(cliqUser)))

    }

    /**
     * Shows a themed plain Dialog with a title, description and two buttons. Each button dismisses
     * first and then calls the listener, so listener code runs with the dialog already closing.
     */
    fun showWarningDialog(activity: Activity, cliqUser: CliqUser?, title: String?, desc: CharSequence?, positiveText: String?, negativeText: String?, warningActionListener: ChatServiceUtil.WarningActionListener){
        // Nothing is shown and no listener is called when title or description is null. Null
        // button texts are still accepted and leave the labels empty.
        if(title == null || desc == null){
            return
        }

        try {
            val dialog = Dialog(activity, getTheme(cliqUser))
            dialog.setContentView(R.layout.dialog_warning)
            val warning_title = dialog.findViewById<FontTextView>(R.id.warning_title)
            ViewUtil.setFont(cliqUser, warning_title, FontUtil.getTypeface("Roboto-Medium"))
            warning_title.text = title
            val warning_desc = dialog.findViewById<FontTextView>(R.id.warning_desc)
            warning_desc.text = desc
            val warning_positive = dialog.findViewById<LinearLayout>(R.id.warning_positive)
            // The positive button gets a rounded rectangle (4dp corners) filled with the app
            // colour. The negative button keeps the layout's background.
            val drawable = GradientDrawable()
            drawable.cornerRadius = ViewUtil.dpToPx(4).toFloat()
            drawable.setColor(Color.parseColor(getAppColor(cliqUser)))
            warning_positive.background = drawable
            warning_positive.setOnClickListener {
                dialog.dismiss()
                warningActionListener.onPositiveActionClick()
            }
            val warning_positive_txt = dialog.findViewById<FontTextView>(R.id.warning_positive_txt)
            ViewUtil.setFont(cliqUser, warning_positive_txt, FontUtil.getTypeface("Roboto-Medium"))
            warning_positive_txt.text = positiveText
            val warning_negative = dialog.findViewById<LinearLayout>(R.id.warning_negative)
            warning_negative.setOnClickListener {
                dialog.dismiss()
                warningActionListener.onNegativeActionClick()
            }
            val warning_negative_txt = dialog.findViewById<FontTextView>(R.id.warning_negative_txt)
            ViewUtil.setFont(cliqUser, warning_negative_txt, FontUtil.getTypeface("Roboto-Medium"))
            warning_negative_txt.text = negativeText
            dialog.show()
            return
        } catch (e: java.lang.Exception) {
            // Failures are only logged, and the listener is never called in that case.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    @JvmStatic
    fun getCustomAlertDialog( activity: Activity, cliqUser: CliqUser, titleText: String, descriptionText : String,
                             descExtraSpan : SpannableString? = null,positiveButtonText: String, negativeButtonText: String,
                             positiveButtonColor : Int, negativeButtonColor : Int,
                             positiveButtonCallback: () -> Unit,negativeButtonCallback: () -> Unit) {

        val inflater = activity.layoutInflater
        val inflate = inflater.inflate(R.layout.custom_alert_dialog, null)
        val builder = AlertDialog.Builder(
            activity, R.style.CliqNoBorderAlertTheme
        ).setView(inflate)

        val dialog = builder.create()
        // Makes the window background transparent, so only the inflated layout's own background
        // shows around the content.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

        val layoutParams = WindowManager.LayoutParams()

        layoutParams.copyFrom(dialog.window?.attributes)

        // Same width rule with other limits: min(deviceWidth − 40dp, 332dp). On a 1080px screen at
        // density 2 that is min(1000, 664) = 664px.
        val stdWidth =  ViewUtil.dpToPx(332)
        val screenWidth = DeviceConfig.deviceWidth - ViewUtil.dpToPx(40)
        layoutParams.width = kotlin.math.min(screenWidth.toDouble(), stdWidth.toDouble()).toInt()
        dialog.window?.attributes = layoutParams

        val tvTitle = inflate.findViewById<TextView>(R.id.confirm_popup_title)
        val tvDesc = inflate.findViewById<TextView>(R.id.confirm_popup_desc)
        val positiveButton = inflate.findViewById<RelativeLayout>(R.id.button_1)
        val negativeButton = inflate.findViewById<RelativeLayout>(R.id.button_2)
        val positiveText = inflate.findViewById<TextView>(R.id.button_1_text)
        val negativeText = inflate.findViewById<TextView>(R.id.button_2_text)

        // Each button runs its callback before dismissing, and no callback runs when the dialog is
        // closed any other way.
        positiveButton.setOnClickListener {
            positiveButtonCallback.invoke()
            dialog.dismiss()
        }

        negativeButton.setOnClickListener {
            negativeButtonCallback.invoke()
            dialog.dismiss()
        }

        ViewUtil.setFont(cliqUser, positiveText, FontUtil.getTypeface("Roboto-Medium"))
        ViewUtil.setFont(cliqUser, negativeText, FontUtil.getTypeface("Roboto-Medium"))
        ViewUtil.setFont(cliqUser, tvTitle, FontUtil.getTypeface("Roboto-Medium"))
        ViewUtil.setFont(cliqUser, tvDesc, FontUtil.getTypeface("Roboto-Regular"))

        positiveText.text = positiveButtonText
        negativeText.text = negativeButtonText
        tvTitle.text =  titleText
        tvDesc.text =  descriptionText

        // With an extra span, the plain text set above is replaced. The description is given a
        // regular-font span over its full length, then a space and the extra span are appended, so
        // the extra span keeps its own styling.
        descExtraSpan?.let {
            val descSpanString = SpannableString(descriptionText)
            descSpanString.setSpan(CustomFontSpan("", FontUtil.getTypeface("Roboto-Regular")), 0, descSpanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvDesc.text = SpannableStringBuilder(descSpanString).append(" ").append(descExtraSpan)
        }

        positiveText.setTextColor(positiveButtonColor)
        negativeText.setTextColor(negativeButtonColor)



    }

    /**
     * Shows a confirmation with an optional icon and title and two coloured buttons. Exactly one
     * PopupCallBack action is reported per dismissal: positiveAction(null) or negativeAction from
     * the buttons, or negativeAction for any other dismissal.
     */
    @JvmStatic
    fun twoOptionPopup(activity: Activity, cliqUser: CliqUser,indicationImage: Drawable?,iconBackgroundDrawable: Drawable?,
                        iconBackgroundColor : Int?, popupTitle: String?, popupDescription : String,
                         positiveBtnTitle: String,negativeBtnTitle : String,
                         positiveBtnColor : Int, negativeBtnColor : Int,popupCallBack : PopupCallBack){
        var builder = AlertDialog.Builder(activity,R.style.CliqNoBorderAlertTheme)
        val inflate = activity.layoutInflater.inflate(R.layout.confirmation_popup_with_multiple_buttons,null)
        val roundedParentLayout = inflate.findViewById<LinearLayout>(R.id.rounded_layout)
        val actionIndication = roundedParentLayout.findViewById<ImageView>(R.id.iv_action_indication)
        val title = inflate.findViewById<TextView>(R.id.confirm_popup_title)
        val contentText = inflate.findViewById<TextView>(R.id.confirm_popup_desc)
        val positiveOptionTv = inflate.findViewById<TextView>(R.id.positive_button_text)
        val negativeOptionTv = inflate.findViewById<TextView>(R.id.negative_button_text)

        val buttonParentLayout = inflate.findViewById<LinearLayout>(R.id.button_parent)
        val positiveButton = inflate.findViewById<RelativeLayout>(R.id.positive_button)
        val negativeButton = inflate.findViewById<RelativeLayout>(R.id.negative_button)

        val editTextParent = inflate.findViewById<RelativeLayout>(R.id.edit_text_parent)
        // The layout also holds an input field, and this popup always hides it.
        editTextParent.visibility = View.GONE



        ViewUtil.setFont(cliqUser,positiveOptionTv, FontUtil.getTypeface("Roboto-Medium"))
        ViewUtil.setFont(cliqUser,negativeOptionTv, FontUtil.getTypeface("Roboto-Medium"))
        ViewUtil.setFont(cliqUser,title, FontUtil.getTypeface("Roboto-Medium"))

        // Without an image the whole icon container is removed. With one, the background drawable
        // and the tint are applied only when given, and the tint colours whatever background the
        // container has.
        if (indicationImage == null){
            roundedParentLayout.visibility = View.GONE
        }else{
            actionIndication.setImageDrawable(indicationImage)
            iconBackgroundDrawable?.let {
                roundedParentLayout.background = iconBackgroundDrawable
            }

            iconBackgroundColor?.let {
                roundedParentLayout.backgroundTintList = ColorStateList.valueOf(it)
            }
        }

        // A null title removes the title view instead of leaving an empty line.
        if (popupTitle == null){
            title.visibility = View.GONE
        }else{
            title.text = popupTitle
        }

        contentText.text = popupDescription

        positiveOptionTv.text = positiveBtnTitle
        // Turning off all-caps keeps the button labels in the caller's casing.
        positiveOptionTv.isAllCaps = false

        negativeOptionTv.text = negativeBtnTitle
        negativeOptionTv.isAllCaps = false

        positiveOptionTv.setTextColor(positiveBtnColor)
        negativeOptionTv.setTextColor(negativeBtnColor)

        builder.setView(inflate)

        val alertDialogue = builder.create()

        // This changes the host activity's window, not the dialog's, and the setting stays after
        // the popup closes.
        activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        alertDialogue.show()
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(alertDialogue.window?.attributes)
        // Same width rule as the send-as-file chooser: min(deviceWidth − 80dp, 500dp).
        val stdWidth = ViewUtil.dpToPx(500)
        val screenWidth = DeviceConfig.deviceWidth - ViewUtil.dpToPx(80)
        lp.width = kotlin.math.min(screenWidth.toDouble(), stdWidth.toDouble()).toInt()
        alertDialogue.window?.attributes = lp

        ThemeUtil.setFont(cliqUser,alertDialogue)
        ViewUtil.setAlertDialogButtonColour(alertDialogue,true,false,cliqUser)


        // Set once a button is pressed; a dismiss without a button press counts as the negative action
      var flag = false

        positiveButton.setOnClickListener{
            // The flag must be set before dismiss(), because dismiss() runs the dismiss listener
            // at once. Setting it later would report a negative action after the positive one.
            flag = true
            popupCallBack.positiveAction(null)
            alertDialogue.dismiss()
        }

        negativeButton.setOnClickListener{
            flag = true
            popupCallBack.negativeAction()
            alertDialogue.dismiss()
        }


        // A back press or any other dismissal without a button leaves the flag false and is
        // reported as negativeAction. A button dismissal is skipped here because its action was
        // already sent.
        alertDialogue.setOnDismissListener {
            if(!flag){ popupCallBack.negativeAction() }
        }

    }



    /**
     * Subscribing happens at once with no dialog. Unsubscribing first asks for confirmation, and
     * Cancel only closes. Any exception is logged.
     */
    fun showBotUnsubscribeAlert(currentuser: CliqUser?, activity: Activity, chid: String?, botid: String?, subscribe: Boolean, loadingProgressDialog: LoadingProgressDialog?) {
        try {
            if (subscribe) {
                BotServiceUtil.subscribeBot(currentuser,chid, botid, true)
            } else {
                val aadb = AlertDialog.Builder(activity, getTheme(currentuser))
                aadb.setMessage(activity.resources.getString(R.string.chat_actions_bot_leave_message_unsubscribe)).setPositiveButton(activity.resources.getString(R.string.chat_dialog_positivebutton_unsubscribe) ) {
                    dialog, which ->
                    if (loadingProgressDialog != null) {
                        loadingProgressDialog.show()
                    }
                    BotServiceUtil.subscribeBot(currentuser,chid, botid, false)
                    // Opens the SDK's chat activity for chid with NEW_TASK and CLEAR_TOP. If that
                    // activity is already in the task, the activities above it are finished and it
                    // receives the "chid" extra.
                    val intent = Intent(activity, CliqSdk.getChatActivity())
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    val b = Bundle()
                    b.putString("chid", chid)
                    intent.putExtras(b)
                    activity.startActivity(intent)
                }.setNegativeButton(activity.resources.getString(R.string.vcancel)) { dialog, which -> dialog.dismiss() }.setIcon(android.R.drawable.ic_dialog_alert).create()
                val aad = aadb.create()
                aad.show()
                ThemeUtil.setFont(currentuser,aad)
                ViewUtil.setAlertDialogButtonColour(aad,false,false,currentuser)
            }
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }


}
