package com.zoho.cliq.chatclient.ui.fragment

import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ktx.TimeExtensions
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.models.GuestChatMember
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.BlockGuestTask
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.DepartmentActivity
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.adapter.ProfileAdapter
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.ProfileObject
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.RestrictionsUtils
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {

    private var cliqUser: CliqUser? = null
    private var adapter: ProfileAdapter? = null

    var email: String? = null
    private var chatId: String? = null
    private var userid: String? = null
    private var inactiveUser = false
    private var guestChatMember: GuestChatMember? = null

    private lateinit var loadingProgressDialog: LoadingProgressDialog

    companion object {
        private const val TAG = "ZohoCliq"
        /**
         * Column names in the guestchatmembers table used for the lookup.
         */
        private const val field1 = "CHATID"
        private const val field3 = "USERID"
    }
}
