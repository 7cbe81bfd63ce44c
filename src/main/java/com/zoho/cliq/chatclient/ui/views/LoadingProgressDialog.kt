/*
 * Shows a modal loading dialog with an indeterminate spinner, a text message and an optional
 * cancel icon with a divider. The constructors only record options: whether the icon is shown and,
 * in two of them, a transparent window background. The layout is built and styled later in
 * onCreate, which binds the views, reads the stored message text and colors everything from theme
 * attributes and the current user's app color. Callers must therefore set the message, the icon
 * flag and the icon callback before the dialog is first shown.
 */
package com.zoho.cliq.chatclient.ui.views

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil

class LoadingProgressDialog : AlertDialog {
    /**
     * Assigned only in onCreate, so reading it before the dialog is created throws
     * UninitializedPropertyAccessException; the same holds for the other lateinit views.
     */
    lateinit var loader: ProgressBar
    /**
     * Copied into loadingMsg once, in onCreate, so a value set after creation does not reach that
     * view.
     */
    var message = "Loading"
    private lateinit var loadingMsg: FontTextView
    lateinit var loadingImg: ImageView
    private var cliqUser: CliqUser? = null
    lateinit var divider: View
    /**
     * Looked up at click time, so it may be set before or after show; when null, a click only
     * dismisses.
     */
    private var cancelIconListener: (() -> Unit)? = null
    /**
     * Only the (Context, Boolean) constructor sets this, so every other constructor leaves the
     * icon and divider hidden.
     */
    private var showIcon: Boolean = false

    constructor(context: Context?) : super(context){
        /* Removes the default window background, so that only the
        rounded dialog layout is visible instead of the default
        white backdrop.
         */

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Unlike the Context-only and showIcon constructors, this one and the cancelable one keep the
     * window's default background.
     */
    constructor(context: Context?, themeId: Int) : super(context,themeId)

    constructor(context: Context, showIcon: Boolean) : super(context) {
        this.showIcon = showIcon
        /* Removes the default window background, so that only the
        rounded dialog layout is visible instead of the default
        white backdrop.
         */
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    constructor(context: Context?, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context,cancelable,cancelListener)

    fun setCancelIconListener(operation:()->Unit){
        cancelIconListener = operation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loadingprogressdialog)
        // Kept so that the spinner tint below uses the same user's app color.
        cliqUser = CommonUtil.getCurrentUser()
        loader = findViewById(R.id.loader)
        loadingMsg = findViewById(R.id.loading_msg)
        divider = findViewById(R.id.loading_divider)
        loadingImg = findViewById(R.id.loading_img)
        // The callback runs before dismiss, so it still sees the dialog as showing.
        loadingImg.setOnClickListener{
            cancelIconListener?.invoke()
            dismiss()
        }
        if(showIcon){
            divider.visibility = View.VISIBLE
            loadingImg.visibility = View.VISIBLE
        }
        else{
            // GONE rather than INVISIBLE, so the hidden icon and divider take up no space in the
            // layout.
            divider.visibility = View.GONE
            loadingImg.visibility = View.GONE
        }
        loadingMsg.setTextColor((ViewUtil.getAttributeColor(
            context,
            R.attr.cliq_text_Primary1
        )))
        loadingImg.setColorFilter((ViewUtil.getAttributeColor(context,
            R.attr.cliq_text_Quaternary)))
        divider.setBackgroundColor((ViewUtil.getAttributeColor(context,
            R.attr.cliq_surface_LineGrey)))
        ViewUtil.setFont(CommonUtil.getCurrentUser(),loadingMsg,
            FontUtil.getTypeface("Roboto-Medium")
        )
        loadingMsg.text = message
        // SRC_IN keeps the spinner's shape but replaces its colors with the app color;
        // Color.parseColor throws IllegalArgumentException if getAppColor returns a string it
        // cannot parse.
        loader.indeterminateDrawable.setColorFilter(
            PorterDuffColorFilter(
                Color.parseColor(getAppColor(cliqUser)),
                PorterDuff.Mode.SRC_IN
            )
        )
    }

    /**
     * Stores the text so that onCreate can put it into the custom message view, which replaces the
     * default AlertDialog message area.
     */
    override fun setMessage(message: CharSequence) {
        this.message = message.toString()
        super.setMessage(message)
    }

    override fun show() {
        // Only touches outside the window stop cancelling the dialog; the back key still cancels
        // it unless setCancelable(false) is also called.
        setCanceledOnTouchOutside(false)
        super.show()
    }
}
