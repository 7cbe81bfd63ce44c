package com.zoho.cliq.chatclient.ui.fragment

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.departments.ActionsScreenProfileCallBack
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.messenger.api.ZohoMessenger
import com.zoho.wms.common.WmsService
import com.zoho.wms.common.pex.PEXException
import com.zoho.wms.common.pex.PEXRequest
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {

    private lateinit var loadingProgressDialog: LoadingProgressDialog
    private var userid: String? = null
    private var chatId: String? = null
    private var cliqUser: CliqUser? = null
}
