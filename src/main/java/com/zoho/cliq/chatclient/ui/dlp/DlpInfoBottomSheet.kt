/*
 * Shows one chat message that a policy has held back, and lets the user request approval,
 * self-approve or override, depending on the message's state. The caller first calls setChatData
 * and setDlpData and then shows the sheet. When the view is created, the stored DlpData is pushed
 * into the activity-scoped ChatViewModel (or read back from it after recreation). The message is
 * rendered through a one-item ChatMessageAdapter. Then a branch chosen by dlpOperation sets the
 * icon, title, subtitle and button bar. Button clicks always dismiss the sheet before handing
 * control to the DlpInterface listener.
 */
package com.zoho.cliq.chatclient.ui.dlp

import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zoho.cliq.chatclient.AppActivityType
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.adapter.ChatMessageAdapter
import com.zoho.cliq.chatclient.ui.chat.ChatViewModel
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.DlpInfoBottomSheetBinding
import com.zoho.cliq.chatclient.ui.interfaces.AdapterUtilCallBack
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.setMargin
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.WrapContentLinearLayoutManager
import com.zoho.cliq.chatclient.utils.CalendarUtility
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable

@AndroidEntryPoint
class DlpInfoBottomSheet : BottomSheetDialogFragment(){

    /**
     * Scoped to the activity, so the dlpData stored here outlives a recreation of this fragment,
     * while the plain fields below are lost when the fragment is rebuilt.
     */
    private val chatViewModel: ChatViewModel by activityViewModels()
    /**
     * Set only by setChatData and passed straight to ChatMessageAdapter; stays null if setChatData
     * is never called.
     */
    private var adapterUtilCallBack: AdapterUtilCallBack? = null
    private var appActivityType: AppActivityType? = null
    private var _binding: DlpInfoBottomSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException through the !! on _binding.
     */
    private val binding: DlpInfoBottomSheetBinding get() = _binding!!
    /**
     * Filled by setDlpData before the sheet is shown, then replaced in onViewCreated by whatever
     * the view model holds.
     */
    private var dlpData: DlpData? = null
    /**
     * Receives both button actions; if setDlpData was not called, or the fragment was recreated,
     * it is null and a click only dismisses the sheet.
     */
    private var activityCommunicator: DlpInterface? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // dialog itself.
        _binding =
            DlpInfoBottomSheetBinding.inflate(layoutInflater, container, false)
        return _binding?.root

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet's container view and behaviour are reachable only once the dialog is showing,
        // so they are configured in the show listener.
        dialog.setOnShowListener { dialogInterface ->

            try {

                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                // The !! throws if Material's design_bottom_sheet container is missing; the catch
                // below logs that and leaves the default behaviour.
                val bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheet!!)

                bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed set, dragging the expanded sheet down dismisses it instead of
                // stopping at the peek height.
                bottomSheetBehaviour.skipCollapsed = true



            } catch (e:Exception){
                Log.e("ZohoCliq",Log.getStackTraceString(e))
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: a fresh value from setDlpData overwrites the view model, and the next
        // line reads it back. After recreation the local field is null, so the earlier value is
        // restored from the view model instead.
        if (dlpData!=null) {
            chatViewModel.dlpData = dlpData
        }
        dlpData = chatViewModel.dlpData
        val binding = binding
        val activity = requireActivity() as AppCompatActivity
        // The send icon is tinted with the app colour below only when the message can be rendered;
        // mutate() keeps that tint from reaching other users of the same resource.
        val drawable =
            ContextCompat.getDrawable(
                binding.ivButtonSendIcon.context,
                R.drawable.cliq_send_icon_white
            )
        val infoIconDrawable = ContextCompat.getDrawable(binding.tvAdminInfo.context,R.drawable.cliq_ic_consent_info)
        if (infoIconDrawable != null) {
            // SRC_IN recolours the info icon's opaque pixels to the quaternary text colour while
            // keeping its shape.
            infoIconDrawable.setColorFilter(ViewUtil.getAttributeColor(binding.tvAdminInfo.context, R.attr.cliq_text_Quaternary), PorterDuff.Mode.SRC_IN)
        }
        binding.tvAdminInfo.setCompoundDrawablesWithIntrinsicBounds(infoIconDrawable, null, null, null)
        // 4 dp gap between the info icon and the admin info text.
        binding.tvAdminInfo.compoundDrawablePadding = ViewUtil.dpToPx(4)

        binding.apply {
            rvDlpChat.apply {

                val data = dlpData
                // requireActivity never returns null, so only cliqUser and messagemap decide this.
                // When either is missing, no adapter is set and the list stays empty, but it still
                // gets its layout manager.
                if (data?.cliqUser!=null && activity != null && dlpData?.messagemap != null) {

                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.shape = GradientDrawable.RECTANGLE
                    gradientDrawable.mutate()
                    // A 2 dp outline with 8 px corners in the app colour becomes the request
                    // button's background. The self-approve paths later replace it with
                    // cliq_folder_bg.
                    gradientDrawable.setStroke(
                        ViewUtil.dpToPx(2),
                        Color.parseColor(getAppColor(dlpData?.cliqUser))
                    )
                    gradientDrawable.cornerRadius = 8f
                    drawable?.mutate()
                    drawable?.setTint(Color.parseColor(getAppColor(dlpData?.cliqUser)))
                    binding.tvButtonText.setTextColor(Color.parseColor(getAppColor(dlpData?.cliqUser)))
                    binding.btnRequestApproval.background = gradientDrawable


                    // The adapter gets a list holding only this message map. Its fifth argument is
                    // 6 when isPinned is true and 1 otherwise.
                    val adapter = ChatMessageAdapter(
                        dlpData!!.cliqUser,
                        activity,
                        adapterUtilCallBack,
                        arrayListOf(dlpData!!.messagemap),
                        if(dlpData?.isPinned==true)6 else  1,
                        appActivityType,
                        parentFragmentManager
                    )
                    // Lets the shared chat adapter tell that it is drawing inside this sheet.
                    adapter.isDlpBottomSheet = true
                    this.adapter = adapter
                }
                layoutManager =
                    WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)

            }

            // Each label's typeface is applied for the current user, not for dlpData's cliqUser.
            ViewUtil.setFont(CommonUtil.getCurrentUser() , tvDlpInfoTitle ,  FontUtil.getTypeface("Roboto-Medium"))
            ViewUtil.setFont(CommonUtil.getCurrentUser() , tvApprovedDataAndTime ,  FontUtil.getTypeface("Roboto-Medium"))
            ViewUtil.setFont(CommonUtil.getCurrentUser() , tvDlpInfoSubtitle ,  FontUtil.getTypeface("Roboto-Regular"))
            ViewUtil.setFont(CommonUtil.getCurrentUser() , tvButtonText ,  FontUtil.getTypeface("Roboto-Regular"))
            ViewUtil.setFont(CommonUtil.getCurrentUser() , tvApprove ,  FontUtil.getTypeface("Roboto-Regular"))
            ViewUtil.setFont(CommonUtil.getCurrentUser() , tvVisibleOnlyToYou ,  FontUtil.getTypeface("Roboto-Regular"))

            val llBtnParent=binding.llBtnParent
            // The bar starts visible; each branch below hides it where no action applies.
            llBtnParent.show()
            // A null operation becomes "", so the first branch covers both a missing and an empty
            // operation: the message is blocked and nothing has been requested yet.
            val strDlpOperation = dlpData?.dlpOperation ?: ""
            if (strDlpOperation.isNullOrEmpty()) {

                tvDlpInfoTitle.text = tvDlpInfoTitle.context.getString(R.string.text_message_blocked_to_dlp_policy)

                // The cast needs cliq_ic_dlp_icon to be a layer list. Its item_inner_icon layer is
                // swapped for the state icon, and the whole drawable is tinted with the state
                // colour.
                val notificationDrawable = ContextCompat.getDrawable(ivDlpInfoIcon.context,R.drawable.cliq_ic_dlp_icon) as LayerDrawable
                val iconDrawable = ContextCompat.getDrawable(ivDlpInfoIcon.context,R.drawable.cliq_ic_block_24dp)
                notificationDrawable.setDrawableByLayerId(R.id.item_inner_icon, iconDrawable)
                // The filter is set after the layer swap but acts on the same drawable object, so
                // the inner icon still shows white.
                iconDrawable?.setColorFilter(ivDlpInfoIcon.context.attributeColor(R.attr.cliq_text_PrimaryWhite), PorterDuff.Mode.SRC_IN)
                notificationDrawable.setTint(ivDlpInfoIcon.context.attributeColor(R.attr.cliq_chillie))
                ivDlpInfoIcon.setImageDrawable(notificationDrawable)

                // A missing or empty policy tip hides the subtitle rather than showing blank text.
                if((dlpData?.dlpConfig?.policyTip ?: "").isNullOrEmpty()){
                    tvDlpInfoSubtitle.hide()
                } else {
                    tvDlpInfoSubtitle.text = dlpData?.dlpConfig?.policyTip ?: ""
                }
                ivButtonSendIcon.setImageDrawable(drawable)
                // 0, null and any other unlisted id hide the button bar. 1 and 2 show the
                // request-approval label, and 3 and 4 show the override-and-send label. For
                // example, actionId 3 keeps the bar and reads override and send.
                when (dlpData?.dlpConfig?.actionId) {
                    0 -> {
                        binding.llBtnParent.hide()
                    }

                    1 -> {
                        tvButtonText.text = tvButtonText.context.getString(R.string.text_request_approval)
                    }

                    2 -> {
                        tvButtonText.text = tvButtonText.context.getString(R.string.text_request_approval)
                    }

                    3 -> {
                        tvButtonText.text = tvButtonText.context.getString(R.string.text_override_and_send)
                    }

                    4 -> {
                        tvButtonText.text = tvButtonText.context.getString(R.string.text_override_and_send)
                    }

                    else -> {
                        binding.llBtnParent.hide()
                    }

                }

                // Runs whatever the actionId was, so with actionId 0 the approve button is shown
                // inside a bar that is already hidden.
                if(dlpData?.dlpConfig?.isSelfApprovable == true){
                    ivButtonSendIcon.hide()
                    tvButtonText.setTextColor(Color.parseColor(getAppColor(dlpData?.cliqUser)))
                    tvApprove.setTextColor(tvButtonText.context.attributeColor(R.attr.cliq_capsicum))
                    binding.btnRequestApproval.background = ContextCompat.getDrawable(binding.btnRequestApproval.context,R.drawable.cliq_folder_bg)
                    binding.btnApprove.background = ContextCompat.getDrawable(binding.btnApprove.context,R.drawable.cliq_folder_bg)
                    tvAdminInfo.show()
                    btnApprove.show()
                } else {
                    btnApprove.hide()
                }

                // Both buttons dismiss before calling the listener. The approve button passes
                // true, and the request button uses the call without arguments.
                binding.btnRequestApproval.setOnClickListener {
                    dismiss()
                    activityCommunicator?.showDlpRequestApprovalDialog()
                }
                binding.btnApprove.setOnClickListener {
                    dismiss()
                    activityCommunicator?.showDlpRequestApprovalDialog(true)
                }

            } else {

                // Non-empty operations are matched as exact strings; unknown values fall to the
                // blocked layout with the bar hidden.
                when (strDlpOperation) {
                    "requested" -> {

                        val notificationDrawable = ContextCompat.getDrawable(ivDlpInfoIcon.context, R.drawable.cliq_ic_dlp_icon) as LayerDrawable
                        val iconDrawable = ContextCompat.getDrawable(ivDlpInfoIcon.context, R.drawable.cliq_watch_later)
                        notificationDrawable.setDrawableByLayerId(R.id.item_inner_icon, iconDrawable)
                        iconDrawable?.setColorFilter(ivDlpInfoIcon.context.attributeColor(R.attr.cliq_text_PrimaryWhite), PorterDuff.Mode.SRC_IN)
                        notificationDrawable.setTint(ivDlpInfoIcon.context.attributeColor(R.attr.cliq_musk_melon))
                        ivDlpInfoIcon.setImageDrawable(notificationDrawable)

                        binding.tvDlpInfoTitle.text = binding.tvDlpInfoTitle.context.getString(R.string.message_under_review)

                        llVisibleOnlyToYou.show()
                        ivButtonSendIcon.hide()

                        // A self-approvable user may still approve or request approval while the
                        // request is pending. Otherwise the bar turns into a grey
                        // approval-request-sent label with no click listener set in this branch.
                        if(dlpData != null
                            && dlpData?.dlpConfig != null
                            && dlpData?.dlpConfig?.isSelfApprovable == true){
                            tvButtonText.setTextColor(Color.parseColor(getAppColor(dlpData?.cliqUser)))
                            tvApprove.setTextColor(binding.tvButtonText.context.attributeColor(R.attr.cliq_capsicum))
                            tvButtonText.text = tvButtonText.context.getString(R.string.text_request_approval)
                            binding.btnRequestApproval.background = ContextCompat.getDrawable(binding.btnRequestApproval.context,R.drawable.cliq_folder_bg)
                            btnApprove.background = ContextCompat.getDrawable(btnApprove.context,R.drawable.cliq_folder_bg)
                            tvAdminInfo.show()
                            btnApprove.show()
                            binding.btnRequestApproval.setOnClickListener {
                                dismiss()
                                activityCommunicator?.showDlpRequestApprovalDialog()
                            }
                            binding.btnApprove.setOnClickListener {
                                dismiss()
                                activityCommunicator?.showDlpRequestApprovalDialog(true)
                            }
                        } else {
                            btnApprove.hide()
                            tvButtonText.text = tvButtonText.context.getString(R.string.approval_request_sent)
                            tvButtonText.setTextColor(binding.tvButtonText.context.attributeColor(R.attr.cliq_text_Quaternary))
                            binding.btnRequestApproval.background = ContextCompat.getDrawable(binding.btnRequestApproval.context,R.drawable.cliq_folder_bg)
                        }

                    }

                    "approved" -> {
                        val notificationDrawable = ContextCompat.getDrawable(ivDlpInfoIcon.context , R.drawable.cliq_ic_dlp_icon) as LayerDrawable
                        val iconDrawable = ContextCompat.getDrawable(ivDlpInfoIcon.context , R.drawable.cliq_check_circle)
                        notificationDrawable.setDrawableByLayerId(R.id.item_inner_icon, iconDrawable)
                        iconDrawable?.setColorFilter(ivDlpInfoIcon.context.attributeColor(R.attr.cliq_text_PrimaryWhite), PorterDuff.Mode.SRC_IN)
                        notificationDrawable.setTint(ivDlpInfoIcon.context.attributeColor(R.attr.cliq_capsicum))
                        ivDlpInfoIcon.setImageDrawable(notificationDrawable)

                        binding.tvDlpInfoTitle.text = binding.tvDlpInfoTitle.context.getString(R.string.message_approved_by_admin)

                        // The time is shown only when dlpStatus holds opr_time, read as a long
                        // through ZCUtil.getLong. Without it, the time view keeps its layout
                        // default.
                        if(dlpData!=null && dlpData?.dlpStatus!=null && dlpData?.dlpStatus?.get("opr_time")!=null){
                            tvApprovedDataAndTime.text = CalendarUtility.getFormattedTimeWithDate(ZCUtil.getLong(dlpData?.dlpStatus?.get("opr_time")) , cliqUser = dlpData?.cliqUser)
                            tvApprovedDataAndTime.show()
                        }


                        // An approved message needs no further action, so both the visibility note
                        // and the button bar are hidden.
                        llVisibleOnlyToYou.hide()
                        llBtnParent.hide()
                    }

                    "overridden" -> {

                        // Overridden uses the same check icon and colour as approved, but without
                        // the approval time.
                        val notificationDrawable = ContextCompat.getDrawable(ivDlpInfoIcon.context , R.drawable.cliq_ic_dlp_icon) as LayerDrawable
                        val iconDrawable = ContextCompat.getDrawable(ivDlpInfoIcon.context , R.drawable.cliq_check_circle)
                        notificationDrawable.setDrawableByLayerId(R.id.item_inner_icon, iconDrawable)
                        iconDrawable?.setColorFilter(ivDlpInfoIcon.context.attributeColor(R.attr.cliq_text_PrimaryWhite), PorterDuff.Mode.SRC_IN)
                        notificationDrawable.setTint(ivDlpInfoIcon.context.attributeColor(R.attr.cliq_capsicum))
                        ivDlpInfoIcon.setImageDrawable(notificationDrawable)
                        binding.tvDlpInfoTitle.text = binding.tvDlpInfoTitle.context.getString(R.string.message_sent_by_overriding_dlp_policy)

                        llVisibleOnlyToYou.hide()
                        llBtnParent.hide()
                    }

                    "rejected" -> {

                        // Rejected keeps the visibility note untouched and only hides the buttons.
                        binding.tvDlpInfoTitle.text = binding.tvDlpInfoTitle.context.getString(R.string.request_declined_by_admin)

                        val notificationDrawable = ContextCompat.getDrawable(ivDlpInfoIcon.context , R.drawable.cliq_ic_dlp_icon)as LayerDrawable
                        val iconDrawable = ContextCompat.getDrawable(ivDlpInfoIcon.context, R.drawable.cliq_ic_block_24dp)
                        notificationDrawable.setDrawableByLayerId(R.id.item_inner_icon, iconDrawable)
                        iconDrawable?.setColorFilter(ivDlpInfoIcon.context.attributeColor(R.attr.cliq_text_PrimaryWhite), PorterDuff.Mode.SRC_IN)
                        notificationDrawable.setTint(ivDlpInfoIcon.context.attributeColor(R.attr.cliq_chillie))
                        ivDlpInfoIcon.setImageDrawable(notificationDrawable)

                        llBtnParent.hide()
                    }

                    else -> {

                        // Same icon and title as the blocked state, but with no buttons, because
                        // the operation is unrecognised.
                        binding.tvDlpInfoTitle.text = binding.tvDlpInfoTitle.context.getString(R.string.text_message_blocked_to_dlp_policy)

                        val notificationDrawable = ContextCompat.getDrawable(ivDlpInfoIcon.context , R.drawable.cliq_ic_dlp_icon)as LayerDrawable
                        val iconDrawable = ContextCompat.getDrawable(ivDlpInfoIcon.context, R.drawable.cliq_ic_block_24dp)
                        notificationDrawable.setDrawableByLayerId(R.id.item_inner_icon, iconDrawable)
                        iconDrawable?.setColorFilter(ivDlpInfoIcon.context.attributeColor(R.attr.cliq_text_PrimaryWhite), PorterDuff.Mode.SRC_IN)
                        notificationDrawable.setTint(ivDlpInfoIcon.context.attributeColor(R.attr.cliq_chillie))
                        ivDlpInfoIcon.setImageDrawable(notificationDrawable)

                        llBtnParent.hide()
                    }
                }

                // Applies the same policy-tip rule as the blocked branch to every non-empty
                // operation.
                if((dlpData?.dlpConfig?.policyTip ?: "").isNullOrEmpty()){
                    tvDlpInfoSubtitle.hide()
                } else {
                    tvDlpInfoSubtitle.text = dlpData?.dlpConfig?.policyTip ?: ""
                }
            }



            // Keep the scrollable content clear of the button bar
            llBtnParent.viewTreeObserver.addOnGlobalLayoutListener {
                    // Runs on every layout pass and resets the scroll view's bottom margin to the
                    // bar's current height. For example, a 56 px bar gives a 56 px margin, and a
                    // bar that measures 0 gives no margin.
                    this@DlpInfoBottomSheet.binding.nestedScrollView.setMargin(
                        0 ,
                        0 ,
                        0 ,
                        binding.llBtnParent.height )
            }


        }
    }

    /**
     * Must be called before the view is created, because onViewCreated hands these values to the
     * adapter. They are not saved, so they are null after recreation.
     */
    fun setChatData(
        adapterUtilCallBack: AdapterUtilCallBack,
        activityType: AppActivityType
    ){
        this.adapterUtilCallBack = adapterUtilCallBack
        this.appActivityType = activityType
    }

    /**
     * Must be called before the sheet is shown. With dlpOperation left at null, the sheet opens in
     * the blocked state; the other defaults give an unpinned message with no status.
     */
    fun setDlpData(cliqUser: CliqUser?, dlpConfig: DlpConfig?, messagemap: HashMap<Any, Any>?, mDlpListner: DlpInterface?, dlpOperation: String? = null, oprUser:String? = null , isPinned:Boolean = false , dlpStatus: Hashtable<Any , Any>? = null) {
        this.dlpData = DlpData(
            cliqUser,
            dlpConfig,
            messagemap,
            dlpOperation,
            oprUser,
            isPinned,
            dlpStatus
        )
        activityCommunicator = mDlpListner
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy; any later
        // use of binding throws.
        _binding = null
    }

}
