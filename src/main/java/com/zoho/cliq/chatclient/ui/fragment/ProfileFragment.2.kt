package com.zoho.cliq.chatclient.ui.fragment

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.constants.ProfileObject
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.departments.ActionsScreenProfileCallBack
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.messenger.api.ZohoMessenger
import com.zoho.wms.common.WmsService
import com.zoho.wms.common.exception.WMSCommunicationException
import com.zoho.wms.common.pex.PEXException
import com.zoho.wms.common.pex.PEXRequest
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {

    private var userid : String?= null
    private var username : String?= null
    private var cliqUser: CliqUser? = null
    private var emailId: String? = null
    private var loadingProgressDialog: LoadingProgressDialog? = null
    private var inactiveUser: Boolean = false
    private var chatId: String? = null

    companion object
}
