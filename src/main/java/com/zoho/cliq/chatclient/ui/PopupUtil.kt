/*
 * Builds two kinds of popups for chat screens. titleWithDescription shows a modal dialog with a
 * title, a description and two coloured buttons, each wired to a caller callback.
 * showTempMessageMoreOptionsPopupAtPosition shows a small two-option popup at a given offset from
 * an anchor view and returns it so the caller can dismiss it later. Both close the popup when an
 * option is tapped.
 */
package com.zoho.cliq.chatclient.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import kotlin.jvm.JvmStatic

object PopupUtil {

    fun titleWithDescription(
        context: Context,
        cliqUser: CliqUser,
        title: String,
        description: String,
        positiveBtnText: String,
        negativeBtnText: String,
        positiveBtnColoe: Int,
        negativeBtnColor: Int,
        confirm: () -> Unit,
        cancel: () -> Unit
    ) {
        // The transparent window background lets the layout's own background shape show instead of
        // the default dialog frame.
        val dialog = Dialog(context, R.style.CliqWideDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.title_description_popup)
        val positiveText: TextView = dialog.findViewById(R.id.positive_button_text)
        val negativeText: TextView = dialog.findViewById(R.id.negative_button_text)
        val positiveBtn: RelativeLayout = dialog.findViewById(R.id.positive_button)
        val negativeBtn: RelativeLayout = dialog.findViewById(R.id.negative_button)
        val titleView: TextView = dialog.findViewById(R.id.tv_title)
        val descTv: TextView = dialog.findViewById(R.id.tv_description)
        ViewUtil.setFont(cliqUser, positiveText, FontUtil.getTypeface("Roboto-Medium"))
        ViewUtil.setFont(cliqUser, negativeText, FontUtil.getTypeface("Roboto-Medium"))
        ViewUtil.setFont(cliqUser, titleView, FontUtil.getTypeface("Roboto-Medium"))
        titleView.text = title
        descTv.text = description
        positiveText.text = positiveBtnText
        positiveText.setTextColor(positiveBtnColoe)
        negativeText.text = negativeBtnText
        negativeText.setTextColor(negativeBtnColor)
        // Each button runs its callback first and then dismisses the dialog.
        positiveBtn.setOnClickListener {
            confirm.invoke()
            dialog.dismiss()
        }
        negativeBtn.setOnClickListener {
            cancel.invoke()
            dialog.dismiss()
        }
        // Covers back presses and outside taps. dismiss() does not fire this listener, so the
        // negative button does not call cancel twice.
        dialog.setOnCancelListener {
            cancel.invoke()
        }
        dialog.show()
    }

    /**
     * The popup is not focusable, and outside touches are enabled, so a tap outside it can close
     * it.
     */
    @JvmStatic
    fun showTempMessageMoreOptionsPopupAtPosition(
        context: Context,
        anchorView: View,
        postHereText: String,
        forwardText: String,
        x: Int,
        y: Int,
        postHere: () -> Unit,
        forward: () -> Unit
    ): PopupWindow {
        val popupView =
            LayoutInflater.from(context).inflate(R.layout.temp_msg_options_popup, null)
        val width = ViewGroup.LayoutParams.WRAP_CONTENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        val popupWindow = PopupWindow(popupView, width, height, false)
        popupWindow.isOutsideTouchable = true
        popupWindow.elevation = 3f
        popupWindow.animationStyle = R.style.popup_window_animation

        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // Screen position is the anchor's top-left plus the offsets; for example, an anchor at
        // (100, 400) with x = 20 and y = -50 shows the popup at (120, 350).
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + x, location[1] + y)

        val options_post_here: TextView = popupView.findViewById(R.id.tv_post_here)
        val options_forward: TextView = popupView.findViewById(R.id.tv_forward_to)
        options_post_here.text = postHereText
        options_forward.text = forwardText

        // Each option dismisses the popup before running its callback.
        popupView.findViewById<View>(R.id.post_here_button).setOnClickListener {
            popupWindow.dismiss()
            postHere.invoke()
        }
        popupView.findViewById<View>(R.id.forward_button).setOnClickListener {
            popupWindow.dismiss()
            forward.invoke()
        }
        return popupWindow
    }
}
