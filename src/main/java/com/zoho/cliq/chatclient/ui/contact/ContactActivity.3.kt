package com.zoho.cliq.chatclient.ui.contact

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ActivityCallerType
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtilKt
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable

@AndroidEntryPoint
class ContactActivity : Hilt_ContactActivity() {

    internal var contactsAdapter: ContactsAdapter? = null

    companion object {
        /**
         * Lives in the companion, so every ContactActivity instance shares it and it survives
         * recreate().
         */
        private var isStartGroupCall = false;
    }
}
