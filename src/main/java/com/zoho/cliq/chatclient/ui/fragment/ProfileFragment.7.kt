package com.zoho.cliq.chatclient.ui.fragment

import android.content.ContentValues
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.ktx.attributeColor
import com.zoho.cliq.chatclient.ktx.color
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.models.GuestChatMember
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.wms.common.HttpDataWraper
import com.zoho.wms.common.pex.PEXError
import com.zoho.wms.common.pex.PEXEvent
import com.zoho.wms.common.pex.PEXEventHandler
import com.zoho.wms.common.pex.PEXResponse
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable
import kotlin.math.roundToInt

/**
 * Hilt generates Hilt_ProfileFragment from this annotation, so the class has to extend that base
 * for injection to work.
 */
@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {
    private var userid: String? = null
    private var cliqUser: CliqUser? = null
    private var guestChatMember: GuestChatMember? = null
    private lateinit var loadingProgressDialog: LoadingProgressDialog

    companion object {
    }
}
