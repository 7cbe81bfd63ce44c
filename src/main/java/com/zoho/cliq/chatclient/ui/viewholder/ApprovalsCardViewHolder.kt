/*
 * Holds the views of an approval card row, so binding code can fill them without repeated lookups.
 * Each view is found once by its property initializer. These initializers run after the
 * BaseViewHolder constructor and in declaration order, so all views are bound before the init
 * block styles some of them. @JvmField exposes the views as plain public fields, so Java callers
 * can read them without getters.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil

internal class ApprovalsCardViewHolder(cliqUser: CliqUser?,
                                       view:View,
                                       appColor:String,
                                       isDarkTheme:Boolean,
                                       isReactionEnabled: Boolean
) : BaseViewHolder(cliqUser, view, appColor,isDarkTheme, isReactionEnabled) {

    @JvmField val approvalsCard: LinearLayout = view.findViewById(R.id.widget_approvals_parent)
    @JvmField val tagContainer : LinearLayout = view.findViewById(R.id.ll_tag_container)
    @JvmField val tagTitle: TextView = view.findViewById(R.id.tv_tag_title)
    @JvmField val cardTitle: TextView = view.findViewById(R.id.tv_card_title)
    @JvmField val cardDescription : TextView = view.findViewById(R.id.tv_card_dec)
    @JvmField val cardFields : RecyclerView = view.findViewById(R.id.rv_card_fields)
    @JvmField val filesRecyclerView: RecyclerView = view.findViewById(R.id.rv_files)

    @JvmField val reasonParent : ConstraintLayout = view.findViewById(R.id.cl_reason_parent)
    @JvmField val reasonTitle: TextView = view.findViewById(R.id.tv_reason_title)
    @JvmField val reasonDescription : TextView = view.findViewById(R.id.tv_reason_dec)

    /**
     * Each action button is a container with its own label and progress bar, held as separate
     * fields so binding code can change each one on its own.
     */
    @JvmField val acceptBtn: RelativeLayout = view.findViewById(R.id.rl_accept_field_container)
    @JvmField val acceptBtnText: TextView = view.findViewById(R.id.tv_accept_text)
    @JvmField val acceptProgressBar: ProgressBar = view.findViewById(R.id.accept_button_progress)

    @JvmField val declineBtn: RelativeLayout = view.findViewById(R.id.rl_decline_field_container)
    @JvmField val declineBtnText: TextView = view.findViewById(R.id.tv_decline_text)
    @JvmField val declineProgressBar: ProgressBar = view.findViewById(R.id.decline_button_progress)

    @JvmField val btnSaparator : View=view.findViewById(R.id.saparator)
    @JvmField val reasonLine : View=view.findViewById(R.id.reason_line)

    @JvmField val overFlowBtn : FrameLayout = view.findViewById(R.id.fl_overflow_btn)

    @JvmField val actionBtnContainer : ConstraintLayout = view.findViewById(R.id.cl_action_container)
    /**
     * The init block runs after every field initializer, so the four text views it gives
     * Roboto-Medium are already bound.
     */
    init {
        ViewUtil.setFont(cliqUser, FontUtil.getTypeface("Roboto-Medium"), cardTitle,acceptBtnText,declineBtnText,tagTitle)
    }
}
