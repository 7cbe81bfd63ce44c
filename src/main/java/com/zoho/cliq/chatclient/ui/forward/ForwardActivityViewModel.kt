/*
 * Holds the signed-in user and data sources behind the forward screen. The user is resolved from
 * the saved state at construction, and the presence manager reads it through a supplier, so
 * fetchUserPresence uses whichever user updateCliqUser last set. Fetched presences are pushed,
 * keyed by zuid, through the userStatusChangeObserver subject. History and search queries run on
 * the IO dispatcher and return raw cursors from the chat history data source. Domain reachability
 * results are reported through a launched coroutine tied to the view model's lifetime.
 */
package com.zoho.cliq.chatclient.ui.forward

import android.database.Cursor
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.data.datasources.local.BotLocalDataSource
import com.zoho.cliq.chatclient.channel.data.datasources.local.ChannelLocalDataSource
import com.zoho.cliq.chatclient.chathistory.data.datasource.ChatHistoryLocalDataSource
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository
import com.zoho.cliq.chatclient.contacts.domain.TemporaryUserPresenceManager
import com.zoho.cliq.chatclient.contacts.domain.entities.IpReachabilityTester
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.remote.ForwardUtil
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForwardActivityViewModel @Inject constructor(
    val contactsRepository: ContactsRepository,
    savedStateHandle: SavedStateHandle,
    val channelLocalDataSource: ChannelLocalDataSource,
    val botLocalDataSource: BotLocalDataSource,
    val chatHistoryLocalDataSource: ChatHistoryLocalDataSource
) : ViewModel() {
    var cliqUser: CliqUser

    /**
     * Created lazily on first access, which happens in init, so the exposed observer and the
     * private subject are always the same instance.
     */
    private val userStatusObservable by lazy { PublishSubject.create<Map<String, TemporaryUserPresence>>() }
    val userStatusChangeObserver: PublishSubject<Map<String, TemporaryUserPresence>>

    private val temporaryUserPresenceManager: TemporaryUserPresenceManager

    init {
        // Construction fails with an exception when the saved state holds no "currentuser" entry;
        // the log still runs and prints null first.
        val zuid = savedStateHandle.get<String>("currentuser")
            .also {
                Log.d("ZohoCliq", "ForwardViewModel | init | zuid: $it")
            }
            ?: throw Exception("zuid cannot be null")

        cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), zuid)

        // Subscribers only receive presences emitted after they subscribe, since a PublishSubject
        // does not replay.
        userStatusChangeObserver = userStatusObservable

        // Publishes fetched presences keyed by zuid
        temporaryUserPresenceManager = TemporaryUserPresenceManager(
            { cliqUser },
            contactsRepository,
            viewModelScope
        ) {
            // If a fetched list repeats a zuid, associateBy keeps the last entry for it.
            userStatusObservable.onNext(it.associateBy { it.zuid })
        }
    }

    /**
     * Later presence fetches also pick up this user, since the presence manager reads cliqUser
     * through a lambda on each use.
     */
    fun updateCliqUser(zuid: String): Unit {
        cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), zuid)
    }

    fun fetchUserPresence(zuids: Set<String>) {
        temporaryUserPresenceManager.fetchPresence(zuids)
    }

    suspend fun refreshHistoryQueryAsync(
        cliqUser: CliqUser,
        columnNames: List<String>?,
        charSequence: String?,
        search: String?,
        whereList: String?,
        limit: Int,
        includeBot: Boolean,
        includeChannel: Boolean,
        includeOneToOneChat: Boolean,
        restrictCustomChat: Boolean,
        showGroupsIfDMDisabled: Boolean,
        shouldShowPinnedChats: Boolean,
        chatsInPinFolder: ArrayList<String>?
    ) : Cursor? {
        // NonCancellable lets the query finish and return its cursor even if the calling coroutine
        // is cancelled midway; getChatForQuery does not do this.
        return withContext(Dispatchers.IO + NonCancellable) {
            chatHistoryLocalDataSource.refreshHistoryQuery(
                cliqUser,
                columnNames,
                charSequence,
                search,
                whereList,
                limit,
                includeBot,
                includeChannel,
                includeOneToOneChat,
                restrictCustomChat,
                showGroupsIfDMDisabled,
                shouldShowPinnedChats,
                chatsInPinFolder
            )
        }
    }

    suspend fun getChatForQuery(
        query: String?,
        limit: Int,
        chatsInPinFolder: java.util.ArrayList<String>?,
        shouldShowPinnedChats: Boolean,
        pinFolderID: String?
    ) : Cursor? {
        return withContext(Dispatchers.IO) {
            // Queries with the view model's current user, not one passed in, and sends an empty
            // string when the query is null.
            chatHistoryLocalDataSource.getChatForQuery(
                cliqUser,
                query ?: "",
                limit,
                chatsInPinFolder,
                shouldShowPinnedChats,
                pinFolderID
            )
        }
    }

    fun shareDomainReachability(
        ipTestCompletedTime: Long,
        userIdList: List<String>?,
        forwardIdList: List<String>?,
        result: ForwardUtil.ForwardUtilListener
    ) {
        // Runs in viewModelScope, so the request is cancelled if the view model is cleared before
        // it completes; results go to the given listener, not a return value.
        viewModelScope.launch {
            val sid = ZCUtil.getSID(cliqUser);
            val ipReachabilityTester = IpReachabilityTester(
                ipTestCompletedTime,
                userIdList,
                forwardIdList,
                sid
            );
            contactsRepository.shareDomainReachability(
              cliqUser,
              ipReachabilityTester,
              result
            );
        }
    }
}
