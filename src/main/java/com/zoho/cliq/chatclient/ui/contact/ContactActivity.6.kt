package com.zoho.cliq.chatclient.ui.contact

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.cardview.widget.CardView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isDmEnabled
import com.zoho.cliq.chatclient.ui.PopupUtil
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable

@AndroidEntryPoint
class ContactActivity : Hilt_ContactActivity() {

    companion object {
        /**
         * Being in the companion object, this flag is shared by every instance of the activity.
         */
        var isStartGroupCall : Boolean = false
    }
    private var isApprovalsDelegate: Boolean = false
    /**
     * By default there is no selection limit; only a limit of exactly 1 changes how a tap is
     * handled.
     */
    private var maxLimit = Integer.MAX_VALUE
    private lateinit var multiSelectBtm : CardView

    var contactsAdapter: ContactsAdapter? = null
}
