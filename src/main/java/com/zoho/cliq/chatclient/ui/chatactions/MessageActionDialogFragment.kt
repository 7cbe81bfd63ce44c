/*
 * Bottom sheet that inflates the message action layout. Once the view exists, it resolves the
 * current user from its arguments and looks up the actions for the stored message's type and meta.
 * setOnItemClickListener has to be called before the view is created, because onViewCreated reads
 * messageMap only at that point.
 */
package com.zoho.cliq.chatclient.ui.chatactions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.MessageActionConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.interfaces.OnOptionSelectListener
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import java.util.HashMap

class MessageActionDialogFragment : BottomSheetDialogFragment() {
    /**
     * Message row keyed by column names such as TYPE and META. It stays null until
     * setOnItemClickListener stores one, and if it is null the action lookup is skipped.
     */
    private var messageMap: HashMap<*, *>? = null
    private var cliqUser: CliqUser? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.msgactiondialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle: Bundle? = arguments
        if (bundle != null) {
            // The user comes from the "currentuser" argument. With no arguments, cliqUser stays
            // null and the lookup receives null.
            cliqUser = CommonUtil.getCurrentUser(
                activity as Context?,
                bundle.getString("currentuser")
            )
        }
        if (messageMap != null) {
            // The action list depends on both the message type number and its meta string.
            val type: Int = ZCUtil.getInteger(messageMap!!["TYPE"])
            val msgMeta: String = ZCUtil.getString(messageMap!!["META"])
            for (action: MessageActionConstants in ChatServiceUtil.getMessageActionObj(cliqUser, type, msgMeta)) {
                action.id
            }
        }
    }

    private var mItemClickListener: OnOptionSelectListener? = null

    /**
     * Stores both values for later use. Calling it again replaces the previous message and
     * listener.
     */
    fun setOnItemClickListener(
        messageMap: HashMap<*, *>?,
        mItemClickListener: OnOptionSelectListener?
    ) {
        this.messageMap = messageMap
        this.mItemClickListener = mItemClickListener
    }
}
