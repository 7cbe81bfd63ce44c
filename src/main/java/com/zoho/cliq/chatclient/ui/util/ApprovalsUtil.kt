/*
 * Builds the approvals UI pieces. It turns a raw payload map into ApprovalsData, shows a dark
 * tooltip with a module name near a tap point, shows a confirmation dialog with an optional
 * comment box that reports back through PopupCallBack, and shows a bottom sheet of action items.
 * Each function inflates its own layout and wires its own listeners on every call, and no state is
 * kept between calls.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.dlp.ApprovalsMoreBtmSheetAdapter
import com.zoho.cliq.chatclient.ui.dlp.approvals.ApprovalsBottomSheetItem
import com.zoho.cliq.chatclient.ui.dlp.approvals.ApprovalsBottomSheetItemClickListener
import com.zoho.cliq.chatclient.ui.dlp.approvals.ApprovalsBottomSheetItemsType
import com.zoho.cliq.chatclient.ui.dlp.data.ApprovalsData
import com.zoho.cliq.chatclient.ui.dlp.data.ApprovalsStatus
import com.zoho.cliq.chatclient.ui.interfaces.PopupCallBack
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil.calculateTextHeight
import com.zoho.cliq.chatclient.ui.util.ViewUtil.dpToPx
import com.zoho.cliq.chatclient.ui.util.ViewUtil.getAttributeColor
import com.zoho.cliq.chatclient.ui.util.ViewUtil.measureTextWidth
import com.zoho.cliq.chatclient.ui.util.ViewUtil.setAlertDialogButtonColour
import com.zoho.cliq.chatclient.ui.util.ViewUtil.setFont
import com.zoho.cliq.chatclient.ui.util.ViewUtil.spToPx

import java.util.ArrayList
import java.util.Hashtable

object ApprovalsUtil {

    /**
     * Reads a fixed set of keys from the payload. A missing key becomes null, but a key present
     * with a value of another runtime type (for example a HashMap where a Hashtable is cast)
     * throws ClassCastException.
     */
    @JvmStatic
    fun getApprovalsElement(data: Map<*, *>): ApprovalsData {
        // The status string is matched exactly and case-sensitively. An unknown value such as
        // "pending", a differently cased value, or a missing key all give a null status rather
        // than an error.
        val title = data["title"] as Hashtable<*, *>?
        val detailsLink = data["details_link"] as String?
        val requestId = data["request_id"] as String?
        val status = data["status"] as String?

        val statusEnum: ApprovalsStatus? = when (status) {
            "declined" -> ApprovalsStatus.DECLINE
            "requested" -> ApprovalsStatus.REQUESTED
            "rerequested" -> ApprovalsStatus.RE_REQUESTED
            "revoked" -> ApprovalsStatus.REVOKED
            "approved" -> ApprovalsStatus.APPROVED
            else -> null
        }

        // These nested values use the same nullable casts as the title, so each is either the
        // exact Java collection type or null.
        val attachments = data["attachments"] as ArrayList<*>?
        val requestor = data["requestor"] as Hashtable<*,*>?
        val stage_details = data["stage_details"] as Hashtable<*, *>?
        val approvers_visibility = data["approvers_visibility"] as Hashtable<*,*>?
        val delegate_info = data["delegate_info"] as Hashtable<*, *>?
        val body = data["body"] as Hashtable<*, *>?
        val reason = data["reason"] as String?

        return ApprovalsData(
                title,
                detailsLink,
                requestId,
                statusEnum,
                attachments,
                requestor,
                stage_details,
                approvers_visibility,
                delegate_info,
                body,
                reason
        )
    }

    /**
     * Centres the tooltip horizontally on x and raises it by its estimated height so that its
     * bottom triangle points near y. The offsets are applied through showAsDropDown relative to
     * the activity's content view.
     */
    @JvmStatic
    fun showApprovalsModuleNamePopup(x: Int, y: Int, activity : Activity, moduleName : String)
    {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val outValue = TypedValue()
        activity.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        val popupView = inflater.inflate(R.layout.approvals_module_name_popup, null)

        val width = ViewGroup.LayoutParams.WRAP_CONTENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A focusable popup takes input focus, so key events such as back go to the popup.
        val focusable = true
        val popupWindow = PopupWindow(popupView, width, height, focusable)

        val mcv_text = popupView.findViewById(R.id.mcv_text_container) as MaterialCardView
        val tv_text = mcv_text.findViewById(R.id.tv_text) as TextView
        tv_text.text = moduleName

        // Replaces the card's background with a rounded shape carrying the pointer triangle, which
        // is why the popup needs no separate arrow view.
        setToolTipTriangle(mcv_text,activity)
        mcv_text.setCardElevation(5f)

        // Adds 10dp as headroom for the card's shadow in the height estimate.
        val mcvElevation = dpToPx(10)
        var widthText = measureTextWidth(moduleName, spToPx(14f), null)
        widthText += dpToPx(24) // card left right padding
        // Example: if the text measures 100px and 24dp is 48px at density 2, widthText is 148 and
        // midWidth is 74, so a tap at x=300 gives xOffset 226.
        val midWidth = widthText / 2
        // The height estimate assumes the name fits on one line at 14sp. A wrapped name would make
        // the card taller than this, and the triangle would sit lower than y.
        val height_ = mcvElevation + calculateTextHeight(spToPx(14f)) + dpToPx(30) // for padding
        val anchorView = activity.findViewById<View>(android.R.id.content)

        // Calculate the X and Y position for the popup
        val xOffset = x - midWidth
        val yOffset = y - height_

        popupWindow.showAsDropDown(anchorView, xOffset, yOffset)
    }

    /**
     * Gives the view rounded 6dp corners and a bottom edge drawn by
     * CustomBottomCenterTriangleEdgeTreatment with a 10dp triangle. The fill comes from a theme
     * attribute, so the tooltip colour follows the active theme.
     */
    private fun setToolTipTriangle(view: View, activity: Activity)
    {
        val triangleSize = dpToPx(10).toFloat()
        val rectRadius = dpToPx(6).toFloat()
        val modelBuilder = ShapeAppearanceModel.Builder().setAllCorners(CornerFamily.ROUNDED, rectRadius).setBottomEdge(CustomBottomCenterTriangleEdgeTreatment(triangleSize))
        val shapeAppearanceModel = modelBuilder.build()
        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        shapeDrawable.fillColor = ColorStateList.valueOf(getAttributeColor(activity, R.attr.cliq_system_android_charcoal))
        view.background = shapeDrawable
    }

    //confirmation_type_popup
    @JvmStatic
    fun approvalsPopup(activity: Activity, cliqUser: CliqUser, indicationImage: Drawable, popupTitle : String, popupDescription : String, positiveBtnTitle : String, positiveBtnColor : Int, showEditTextContainer : Boolean, popupCallBack: PopupCallBack)
    {
        val alertDialogBuilder = AlertDialog.Builder(activity, R.style.CliqNoBorderAlertTheme)
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.forms_confirm_popup, null)

        val roundedLayout = dialogView.findViewById<LinearLayout>(R.id.rounded_layout)
        val iv_action_indication = roundedLayout.findViewById<ImageView>(R.id.iv_action_indication)
        val tvConfirmTitle = dialogView.findViewById<TextView>(R.id.confirm_popup_title)
        val tvConfirmDescription = dialogView.findViewById<TextView>(R.id.confirm_popup_desc)
        val editText = dialogView.findViewById<EditText>(R.id.edit_text)
        val positiveBtnText = dialogView.findViewById<TextView>(R.id.positive_button_text)
        val negativeBtnText = dialogView.findViewById<TextView>(R.id.negative_button_text)
        val btnLayout = dialogView.findViewById<LinearLayout>(R.id.button_parent)
        val positive_button = dialogView.findViewById<RelativeLayout>(R.id.positive_button)
        val negative_button = dialogView.findViewById<RelativeLayout>(R.id.negative_button)
        val edit_text_parent = dialogView.findViewById<RelativeLayout>(R.id.edit_text_parent)
        val tv_mandatory_text = dialogView.findViewById<TextView>(R.id.mandatory_text)

        setFont(cliqUser, positiveBtnText, FontUtil.getTypeface("Roboto-Medium"))
        setFont(cliqUser, negativeBtnText, FontUtil.getTypeface("Roboto-Medium"))
        setFont(cliqUser, tvConfirmTitle, FontUtil.getTypeface("Roboto-Medium"))

        // The comment box exists only when showEditTextContainer is true. Otherwise it is hidden,
        // and the positive action receives an empty string.
        if(showEditTextContainer)
        {
            edit_text_parent.visibility = View.VISIBLE
            val remainingText = dialogView.findViewById<TextView>(R.id.counter_text)
            val MAX_CHARACTERS = 300
            // The LengthFilter stops typed or pasted input at 300 characters.
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_CHARACTERS))

            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    if (editable != null) {
                        val currentLength = editable.length
                        // The counter shows how many characters are left. For example, 280
                        // characters shows "20" in the quaternary colour, and 300 shows "0" in
                        // cliq_chillie.
                        val remainingCharacters = MAX_CHARACTERS - currentLength
                        remainingText.text = remainingCharacters.toString()
                        if(currentLength > MAX_CHARACTERS)
                        {
                            // Editing the Editable inside afterTextChanged re-runs this watcher,
                            // and the second pass sees exactly 300 characters.
                            editable.delete(MAX_CHARACTERS, currentLength)
                        }else
                        {
                            if(currentLength == MAX_CHARACTERS)
                                remainingText.setTextColor(getAttributeColor(activity,  R.attr.cliq_chillie))
                            else
                                remainingText.setTextColor(getAttributeColor(activity,  R.attr.cliq_text_Quaternary))
                        }
                    }
                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int)
                {
                    // Switches the box outline as the user types: the plain rounded outline when
                    // empty, and the blue rounded outline once any text is present.
                    if (charSequence == null || charSequence.length == 0)
                    {
                        edit_text_parent.background = activity.getDrawable(R.drawable.cliq_edittextround)
                    } else {
                        edit_text_parent.background = activity.getDrawable(R.drawable.cliq_edittext_native_bule_round)
                    }
                }

            })
        }else
        {
            edit_text_parent.visibility = View.GONE
        }


        // SRC_IN keeps the circle's shape and repaints it in the separator grey from the theme.
        val roundedDrawable = activity.getDrawable(R.drawable.cliq_circle_outline_grey)
        roundedDrawable?.setColorFilter(getAttributeColor(activity,  com.zoho.cliq.chatclient.ui.R.attr.cliq_surface_SeparatorGrey), PorterDuff.Mode.SRC_IN)
        roundedLayout.background = roundedDrawable

        iv_action_indication.setImageDrawable(indicationImage)
        tvConfirmTitle.text = popupTitle
        tvConfirmDescription.text = popupDescription

        positiveBtnText.text = positiveBtnTitle
        positiveBtnText.setAllCaps(false)
        negativeBtnText.text = activity.getString(R.string.vcancel)
        negativeBtnText.setAllCaps(false)
        positiveBtnText.setTextColor(positiveBtnColor)
        alertDialogBuilder.setView(dialogView)

        // create an alert dialog
        val alert = alertDialogBuilder.create()
        // Pans the dialog window so the soft keyboard does not cover the comment box.
        alert.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // The window width is changed only after show(): the current attributes are copied, the
        // width is replaced, and the attributes are written back.
        alert.show()
        val params = WindowManager.LayoutParams()
        params.copyFrom(alert.window?.attributes)
        // Width is the device width minus 80dp, capped at 500dp. For example, at density 3 a
        // 1080px screen gives 840px, while a 2560px screen gives 2320px, which is capped to
        // 1500px.
        val width = (DeviceConfig.deviceWidth - dpToPx(80)).toDouble()
        params.width = Math.min(width, dpToPx(500).toDouble()).toInt()
        alert.window?.setAttributes(params)
        ThemeUtil.setFont(cliqUser, alert)
        setAlertDialogButtonColour(alert, true, false, cliqUser)

        // Reads the comment before dismissing. Because dismiss() also fires the dismiss listener
        // below, a positive tap calls positiveAction and then negativeAction.
        positive_button.setOnClickListener{
            val approvalCommentText = if (showEditTextContainer) {
                editText.text.toString()
            } else ""
            popupCallBack.positiveAction(approvalCommentText)
            alert.dismiss()
        }

        negative_button.setOnClickListener{
            alert.dismiss()
        }
        // Runs on every dismissal (positive, cancel, back or outside touch), so negativeAction
        // acts as a closing hook rather than a pure cancel. Clearing focus on the comment box
        // happens before the callback.
        alert.setOnDismissListener {
            editText.clearFocus()
            popupCallBack.negativeAction()
        }
    }

    /**
     * Wraps the caller's listener so that a tapped row first dismisses the sheet and then forwards
     * the item type to clickListener.
     */
    @JvmStatic
    fun createApprovalsItemBottomSheet(bottomSheetItems: List<ApprovalsBottomSheetItem>, activity: Activity, clickListener: ApprovalsBottomSheetItemClickListener) {
        val dialog = BottomSheetDialog(activity)
        val dialogView = View.inflate(activity, R.layout.approvals_more_btm_sheet, null)
        val recyclerView: RecyclerView = dialogView.findViewById(R.id.rv_bottom_sheet)
        val adapter = ApprovalsMoreBtmSheetAdapter(bottomSheetItems, object : ApprovalsBottomSheetItemClickListener {
            override fun onClick(item: ApprovalsBottomSheetItemsType) {
                dialog.dismiss()
                clickListener.onClick(item)
            }
        })
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The sheet's list contents are fixed once the adapter is set, so a fixed size lets
        // RecyclerView skip re-measuring itself on item changes.
        recyclerView.setHasFixedSize(true)
        dialog.setContentView(dialogView)
        // The window animation is set once the dialog is showing, when its window and attributes
        // are in place.
        dialog.setOnShowListener { dialogInterface ->
            if (dialog.window != null)
            {
                dialog.window?.apply {
                    attributes?.apply {
                        windowAnimations = R.style.CliqDialogAnimation
                    }
                }
            }
        }
        dialog.show()
    }
}
