package com.zoho.cliq.chatclient.remote.constants

import android.content.Context
import androidx.core.content.edit
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.PrefHelper
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.net.URLEncoder

/**
 * Path constants are relative to the resolved app base. Numbered placeholders such as %1$s and
 * %2$s are positional and are filled by String.format in getResolvedUrl and getResolvedUrlForAV.
 */
object URLConstants {
    const val MAPS_BASE = "https://maps.zoho.com"
    const val MAPS_SEARCH = "api/v2/search"
    const val GETCHANNELS = "api/v1/channels"
    const val GETORGGROUPS = "api/v1/orggroups"
    const val GETCHATMEMBERS = "api/v1/chats/%1\$s/participants"
    const val GETEDITEDMSG = "api/v2/chats/%1\$s/editedtranscript"
    const val GETEDITMSG = "api/v2/chats/%1\$s/transcript/%2\$s"
    const val GETEDITMSG_AS_GUEST = "guestapi/v2/chats/%1\$s/transcript/%2\$s"

    const val ATTACHMENTS = "api/v1/attachments"
    const val ATTACHMENTS_AS_GUEST = "guestapi/v2/chats/%1\$s/files"
    const val DOWNLOAD_ATTACHMENTS_AS_GUEST = "guestapi/v1/attachments/%1\$s?guest_id=%2\$s"

    const val GETSTARS = "api/v1/stars"
    const val CHATS_V1 = "api/v1/chats"
    const val CHATS_V2 = "api/v2/chats"
    const val SENDMESSAGE = "sendofficechatmessage.api"
    const val SEND_MESSAGE_AS_GUEST = "guestapi/v2/chats/%1\$s/message"
    const val SENDFEEDBACK = "sendfeedback.api"

    const val GETCHANNELSBYNAME = "api/v1/channelsbyname/%1\$s"
    const val GETTRANSCRIPTASJSON = "api/v2/chats/%1\$s/transcript"
    const val GET_GUEST_TRANSCRIPT_AS_JSON = "guestapi/v2/chats/%1\$s/transcript"

    const val CLEARTEMPSTATUS = "cleartempstatus.api"
    const val SETSTATUS = "setstatus.api"
    const val GETSTATUS = "getstatus.api"
    const val CLEARCUSTOMSTATUS = "clearcstatus.api"
    const val DELETESTATUS = "deletestatus.api"
    const val SETLOCATION = "setlocation.api"
    const val SYNCCHANNELS = "synchannels.api"
    const val GETONBOARDINGDETAILS = "getonboardingdetails.api"
    const val GETGROUPMEMBERS = "getgroupmembers.api"

    const val X_GEO_LOCATION = "X-Geo-Location"
    const val UPLOADSERVER = "upload"
    const val DOWNLOADSERVER = "download"
    const val XHR_EXCEPTION = "X-XHR-exception"
    const val DESIGNATIONS_BASE = "api/v2/designations"
    const val V2_ATTACHMENTS = "api/v2/attachments"
    const val AVLOG = "api/v1/log"
    const val MESSAGESEARCH = "api/v1/messagesearch"
    const val GETMESSAGEACTION = "api/v2/messageactions"
    const val EXECUTEFUNCTION = "executefunction.api"
    const val EXECUTEACTION = "api/v1/messageactions/%1\$s/executeaction"
    const val EXECUTEBOTACTION = "api/v1/bots/%1\$s/executeaction"
    const val DOWNLOADFILE = "download.api"

    const val MARK_AS_READ_BATCH = "markasread.api"

    const val CHANNEL_BASE = "api/v1/channels"
    const val CHANNEL2_BASE = "api/v2/channels"

    const val CHANNEL_INVITE_USER = "api/v1/channels/%1\$s/invite"

    const val CREATECHAT = "createim.api"
    const val FORWARDCHAT = "api/v1/chats/%1\$s/forward"
    const val FORKCHAT = "api/v1/chats/%1\$s/fork"
    const val UPDATE_LINK_PREVIEW_SETTINGS = "updatelinkpreviewsettings.api"
    const val GETLINKPREVIEWSETTINGS = "getlinkpreviewsettings.api"
    const val GETUNFURLEDDATA = "getunfurleddata.api"
    const val GETLINKPREVIEWS = "api/v2/linkpreviews"
    const val UNFURL_CONFIGURATIONS = "api/v2/unfurlconfigurations"
    const val CHAT_CLEAR_MESSAGES = "api/v1/chats/%1\$s/clear"
    const val LEAVECHAT = "api/v2/chats/%1\$s/leave"
    const val DELETECHAT = "deleteselectedchat.api"
    const val EXECUTESYSTEMFUNC = "executesystemaction.api"
    const val MARK_AS_SEEN = "api/v2/chats/%1\$s/messages/%2\$s/markread"

    const val GETMENTIONS = "getmymentions.api"
    const val LEAVECHANNEL = "api/v1/channels/%1\$s/leave"
    const val DELETEMEMBER = "deletemember.api"
    const val CHANNEL_DELETE_USER = "api/v1/channels/%1\$s/deletemember"
    const val CHANNEL_RENAME = "api/v1/channels/%1\$s"
    const val CHANNEL_DELETE = "api/v1/channels/%1\$s"
    const val CHANNEL_CLEAR_MESSAGES = "api/v1/channels/%1\$s/clearmessages"
    const val EDIT_CHANNEL_INFO = "api/v1/channels/%1\$s"
    const val SHAREGIF = "api/v1/chats/%1\$s/sharegif"
    const val SHAREGIF_AS_GUEST = "guestapi/v2/chats/%1\$s/sharegif"

    const val RESENDINVITE = "api/v1/onboarding/%1\$s/mail"

    const val ADDCONTACT = "addcontact.api"
    const val ADDMEMBER = "addmember.api"
    const val ADDGROUPMEMBER = "addgmember.api"
    const val APPROVECONTACT = "approvecontact.api"
    const val DELETECONTACT = "deletecontact.api"
    const val CANCELJOINREQUEST = "canceljoinrequest.api"
    const val REQUESTOJOIN = "requesttojoinappaccount.api"
    const val REQUESTADMIN = "sendregisterrequestmail.api"
    const val INVITEUSERS = "inviteuserstoorg.api"

    const val GETAPPACCOUNTID = "getappaccountid.api"
    const val SENDPUSHLOG = "senddebugmail.api"
    const val REGISTERUNS = "registermobileinpns.api"

    const val SETTITLE = "settitle.api"

    const val CREATEAPPACCOUNT = "createappaccount.api"
    const val SENDSUPPORTMAIL = "sendonboardingsupportmail.api"

    const val FETCH_TABS = "api/v2/tabs"

    const val GETSYSTEMCOMMANDPHOTO = "officechat/images/default/c%1\$s.png"
    const val OTHER_ORG_EMOJI = "officechat/images/default/other_org_emoji.png"
    const val OTHER_ORG_EMOJI_DARK = "officechat/images/default/other_org_emoji_dark.png"
    const val DELETED_STICKER = "officechat/images/default/deleted_sticker.png"
    const val DELETED_STICKER_DARK = "officechat/images/default/deleted_sticker_dark.png"
    const val OTHER_ORG_STICKER = "officechat/images/default/other_org_sticker.png"
    const val OTHER_ORG_STICKER_DARK = "officechat/images/default/other_org_sticker_dark.png"
    const val MOB_ACK = "mobileack.api"
    const val GETGEOLOCATION = "api/v2/geolocations/%1\$s,%2\$s"

    const val GETCHANNELAPPLETSTABS = "api/v2/channels/%1\$s/tabs"
    const val GETUSERFIELDS = "api/v2/userfields"
    const val GETDEPTDETAILS = "api/v2/departments"

    const val GETCHANNELRESTRICTEDMEMBERS = "api/v1/channels/%1\$s/allowedusers"
    const val JOINCHANNEL = "api/v1/channels/%1\$s/join"
    const val GETCHANNELDETAILS = "api/v1/channels/%1\$s"

    const val GETCHANNELJOINEDUSERS = "api/v1/channels/%1\$s/users"

    const val GETANIMOJIDETAILS = "api/v1/smileys"
    const val GETANIMOJIDETAILS_AS_GUEST = "guestapi/v1/smileys"

    const val CUSTOM_APP_CHAT_DOMAIN_NAME_PREFIX = "custom_app_chat_domain_name_prefix"
    const val CUSTOM_APP_DOMAIN_SETUP = "custom_app_domain_setup"
    const val MUTECHAT = "api/v1/chats/%1\$s/mute"
    const val UNMUTECHAT = "api/v1/chats/%1\$s/unmute"
    const val PIN_MESSAGE = "api/v2/chats/%1\$s/stickymessage"
    const val PARSETIME = "api/v1/chats/%1\$s/parsetime"

    const val GETSEARCHLOCATION = "api/v2/geolocations"

    const val SHAREINTEGRESP = "api/v1/chats/%1\$s/shareintegrationresponse"

    const val ROOMS_AUTHORIZE = "api/v2/rooms/authorise"

    const val SAVEDRAFT = "api/v2/chats/%1\$s/draft"

    const val GETGIFS = "api/v2/gifs"
    const val GETGIFS_AS_GUEST = "guestapi/v2/gifs"

    const val USERS = "api/v2/users"

    const val COMMANDS = "api/v2/commands"

    const val NETWORKS_BASE = "api/v2/networks"
    const val CLIENT_SYNC_STATE_SUPPORTED = "/api/v2/clientsync/state-supported"
    const val CLIENT_SYNC_NON_STATE_SUPPORTED = "/api/v2/clientsync/non-state-supported"
    /**
     * Nearby-places lookups share the same path as location search.
     */
    const val GET_NEARBY_PLACES = GETSEARCHLOCATION
    const val POLICIES = "api/v2/policies"
    const val THREAD_BASE = "api/v2/threads"
    const val CONSENT_HEADER = "X-Consents-Version"
    const val SMARTCONF_STREAMING_DETAILS = "api/v2/conferences/%1\$s"
    const val ORGANIZATIONS_BASE = "api/v2/organisations"
    const val GET_URL_DYNAMIC_ACTIONS = "api/v2/oembed/actions"
    const val AUTO_RESPONSE = "api/v2/settings/autoresponder"

    const val TRANSCRIPT = "v1/attachments/%1\$s/%2\$s"
    const val APPROVAL_REQUEST = "api/v2/approvalrequests"
    const val DLP_AUDITS = "api/v2/dlpaudits"

    const val MEETINGS_GET_BY_UNIQUE_ID = "api/v2/events/%1\$s/getbyuniqueid"
    const val SEARCH_TAGS = "api/v2/tags"
    const val EXTENSIONS_BOTS = "v2/extensions/%1\$s/bots/%2\$s/actions"
    const val EXTENSIONS_FORMS = "api/v2/extensions/%1\$s/forms/%2\$s/actions/view"

    const val CHATLETS_BASE = "v2/chatlets"
    const val CHATLETS_TOOLS_BASE = "v2/chatlets/tools"
    const val CHATLETS_ACTION_BASE = "v2/chatletactions"
    const val CHATLETS_ACTION_EXECUTE = "execute"
    const val CHATLETS_CONTEXTUAL_ACTION_BASE = "v2/contextualactions"
    const val GET_CALL_HISTORY_LIST_URL = "api/v2/mediasessions"
    const val GET_CALL_HISTORY_PARTICIPANT_URL = "api/v2/mediasessions/%1\$s/participants"
    const val GET_MISSED_CALL_COUNT_URL = "api/v2/mediasessions/summary"
    const val PUT_MISSED_CALL_READ = "api/v2/settings/calls"

    const val BLOCK_USER = "api/v2/chats/%1\$s/guests/%2\$s/block"
    const val UNBLOCK_USER = "api/v2/chats/%1\$s/guests/%2\$s/unblock"
    const val CHAT_DELETE_MESSAGE_REASON = "api/v2/chats/%1\$s/messages/%2\$s"
    const val CHAT_DELETE_MESSAGE = "api/v2/chats/%1\$s/messages"
    const val TRANSLATE_MESSAGE = "api/v2/chats/%1\$s/messages/%2\$s/translations"
    const val MARK_AS_UNREAD = "api/v2/chats/%1\$s/unread"
    const val PUSH_NOTIFICATIONS_DEVICE = "api/v2/pushnotifications/devices"
    const val MARK_COMPONENT_AS_SEEN = "markcomponentasseen.api"
    const val FORM_VIEW = "api/v2/forms/%1\$s/actions/view"
    const val FORM_URL = "api/v2/forms/%1\$s/actions/"
    const val FORM_VIEW_COUNTRY = "api/v2/countries"
    const val FORM_VIEW_CURRENCY = "api/v2/currencies"
    const val CONSENT_EXTN = "api/v1/applications/%1\$s/impacts"
    const val CONFIRM_CONSENT = "api/v1/executions/1/confirmconsent"
    const val LIVE_EVENTS_VIEWER = "api/v2/liveevents/%1\$s/viewer"
    const val FORM_FILE_URL = "api/v2/forms/%1\$s/files"
    const val COMMAND_SUGGESTION = "api/v1/commands/%1\$s/suggestions"

    const val EDIT_MESSAGE_AS_GUEST = "guestapi/v2/chats/%1\$s/messages/%2\$s"
    const val SUBSCRIBE_BOT = "api/v1/bots/%1\$s/subscribe"
    const val UNSUBSCRIBE_BOT = "api/v1/bots/%1\$s/unsubscribe"
    const val REACTION_ADD = "api/v2/chats/%1\$s/messages/%2\$s/reactions"
    const val REACTION_ADD_AS_GUEST = "guestapi/v2/chats/%1\$s/messages/%2\$s/reactions"
    val CONNECTIVITY_TEXT_URL = "networkconnectivity?embedded=true"
    const val CHAT_INFO_MESSAGES = "api/v2/chats/%1\$s/infomessages"

    const val GETBOTS = "api/v2/bots"
    const val GETAPPLETS = "api/v2/applets"
    const val GETAPPLETTABDETAILS = "api/v2/applets/%1\$s/home"
    const val GETAPPLETTABLAYOUT = "api/v2/applets/%1\$s/layout"
    const val GETAPPLETBUTTONINVOKEFUNCTION = "api/v2/applets/%1\$s/actions"
    const val ADD_BOT_TO_CHANNEL = "api/v2/channels/%1\$s/bots"

    const val REMINDERS_BASE = "api/v2/reminders"

    const val GETTIMEZONES = "api/v2/timezones"

    const val REMINDERS_GET = "advancedapi/v2/reminders"
    const val REMINDERS_SYNC = "advancedapi/v2/reminders/sync"
    const val REMINDERS_EDIT = "api/v2/reminders/%1\$s"
    const val REMINDERS_BATCH_EDIT = "api/v2/reminders/batch"
    const val REMINDERS_COMPLETE = "api/v2/reminders/%1\$s/complete"
    const val REMINDERS_INCOMPLETE = "api/v2/reminders/%1\$s/incomplete"
    const val REMINDERS_CLEAR_COMPLETED = "api/v2/reminders/clearcompleted"
    const val REMINDERS_BATCH_DELETE = "api/v2/reminders/batch"

    fun getResourceBookingURL(cliqUser: CliqUser): String {
        // The calendar host follows the same DCLBD as the app, so it changes with the user's data
        // centre.
        return "https://calendar.${CommonUtil.getDCLBD(cliqUser)}"
    }

    fun getConnectivityTestUrl(cliqUser: CliqUser): String {
        // The connectivity check always uses the "cliq" subdomain, not the SDK domain prefix.
        return "https://cliq.${CommonUtil.getDCLBD(cliqUser)}/$CONNECTIVITY_TEXT_URL"
    }

    fun getCustomizedDomainPrefix(context: Context): String? {
        // A stored prefix is kept even when customization is off; it is just not returned until
        // customization is allowed again.
        return if (UserPermissionUtils.isDomainCustomizable()) {
            PrefHelper.getPermanentPrefs(context).getString(CUSTOM_APP_CHAT_DOMAIN_NAME_PREFIX, null)
        } else {
            null
        }
    }

    fun updateCustomizedDomainPrefix(context: Context, domainPrefix: String?) {
        // Null or empty clears the stored prefix rather than saving a blank. Saved values are
        // lowercased, so "Chat" is stored as "chat".
        if (!domainPrefix.isNullOrEmpty()) {
            PrefHelper.getPermanentPrefs(context).edit {
                putString(CUSTOM_APP_CHAT_DOMAIN_NAME_PREFIX, domainPrefix.lowercase())
            }
        } else {
            PrefHelper.getPermanentPrefs(context).edit {
                remove(CUSTOM_APP_CHAT_DOMAIN_NAME_PREFIX)
            }
        }
    }

    fun getCustomDomainSetup(): String? {
        return if (UserPermissionUtils.isDomainCustomizable()) {
            // Uses the no-argument preference overload, unlike the update method, which takes a
            // context.
            PrefHelper.getPermanentPrefs().getString(CUSTOM_APP_DOMAIN_SETUP, null)
        } else {
            null
        }
    }

    fun updateCustomDomainSetup(context: Context, domainSetup: String?) {
        // Same rule as the prefix: a blank value removes the key, and stored values are
        // lowercased.
        if (!domainSetup.isNullOrEmpty()) {
            PrefHelper.getPermanentPrefs(context).edit {
                putString(CUSTOM_APP_DOMAIN_SETUP, domainSetup.lowercase())
            }
        } else {
            PrefHelper.getPermanentPrefs(context).edit {
                remove(CUSTOM_APP_DOMAIN_SETUP)
            }
        }
    }

    // Drops the first label of the domain, keeping the rest
    fun extractDc(domain: String): String {
        // For example "chat.example.com" becomes "example.com". A domain with one label, or an
        // empty string, gives "".
        return domain.split(".").filterIndexed { index, _ -> index > 0 }.joinToString(".")
    }

    @JvmStatic
    fun getAppUrl(cliqUser: CliqUser?): String {
        return "https://${CliqSdk.domainPrefix}.${CommonUtil.getDCLBD(cliqUser)}"
    }

    fun getAccountsUrl(cliqUser: CliqUser?): String {
        return "https://accounts.${CommonUtil.getDCLBD(cliqUser)}"
    }

    fun getHost(cliqUser: CliqUser?): String {
        return "${CliqSdk.domainPrefix}.${CommonUtil.getDCLBD(cliqUser)}"
    }

    @JvmStatic
    fun getAppNetworkUrlForCliqAV(cliqUser: CliqUser?): String {
        val networkUrlPrefix = NetworkUtil.getNetworkUrlPrefix(cliqUser)
        val cliqAvDomain = getCliqAvDomain(cliqUser)
        // An empty prefix counts as no prefix.
        return if (networkUrlPrefix != null && networkUrlPrefix != "") cliqAvDomain + networkUrlPrefix else cliqAvDomain
    }

    private fun getCliqAvDomain(cliqUser: CliqUser?): String {
        if (cliqUser != null) {
            // A non-empty AV domain from the sync configuration replaces getAppUrl entirely. It is
            // used as a complete base, and the network prefix is appended to it.
            val avCliqDomain = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.avCliqDomain
            if (!avCliqDomain.isNullOrEmpty()) {
                return avCliqDomain
            }
        }
        return getAppUrl(cliqUser)
    }

    @JvmStatic
    fun getAppNetworkUrl(cliqUser: CliqUser?): String {
        val networkUrlPrefix = NetworkUtil.getNetworkUrlPrefix(cliqUser)
        val appUrl = getAppUrl(cliqUser)
        // Order matters: the id-derived network path applies only when no prefix is set and this
        // is not a guest chat. An explicit prefix comes next, then the client portal path, then
        // the bare app URL.
        if (networkUrlPrefix.isNullOrBlank() && !CliqGuestUserData.isGuestChat) {
            if (NetworkUtil.isNetworkUserId(cliqUser?.zuid)) {
                // Network user ids are split on "-" and the third part names the network, so
                // "a-b-c" gives "/network/c". Fewer than three parts throws, since get(2) is used
                // directly.
                return "$appUrl/network/${cliqUser?.zuid?.split("-")?.get(2)}"
            }
        }
        if (networkUrlPrefix != null && networkUrlPrefix != "") {
            return appUrl + networkUrlPrefix
        }
        if (cliqUser != null && cliqUser.userType == "client_portal") {
            return String.format("$appUrl/clientportal/${cliqUser.zaid}")
        }
        return appUrl
    }

    @JvmStatic
    fun getNetworkUrlForPexReq(cliqUser: CliqUser?, url: String): String {
        val networkUrlPrefix = NetworkUtil.getNetworkUrlPrefix(cliqUser)
        if (networkUrlPrefix.isNullOrBlank() && !CliqGuestUserData.isGuestChat) {
            if (NetworkUtil.isNetworkUserId(cliqUser?.zuid)) {
                return "network/${cliqUser?.zuid?.split("-")?.get(2)}/$url"
            }
        }
        if (networkUrlPrefix != null && networkUrlPrefix != "") {
            // Gives a relative path. substring(1) drops the prefix's first character, so
            // "/network/x" with url "a" becomes "network/x/a".
            return "${networkUrlPrefix.substring(1)}/$url"
        }
        if (cliqUser != null && cliqUser.userType == "client_portal") {
            // Unlike the other branches, this one returns an absolute URL that includes the app
            // host.
            return String.format("${getAppUrl(cliqUser)}/clientportal/${cliqUser.zaid}/$url")
        }
        return url
    }

    @JvmStatic
    fun getResolvedUrl(cliqUser: CliqUser?, url: String, vararg args: Any?): String {
        val networkUrlPrefix = NetworkUtil.getNetworkUrlPrefix(cliqUser)
        val appUrl = getAppUrl(cliqUser)
        if (networkUrlPrefix.isNullOrBlank() && !CliqGuestUserData.isGuestChat) {
            if (NetworkUtil.isNetworkUserId(cliqUser?.zuid)) {
                // The whole string, including url, is a format pattern, so %1$s-style placeholders
                // in url are filled from args. Any literal "%" in url must be written as "%%".
                return String.format("$appUrl/network/${cliqUser?.zuid?.split("-")?.get(2)}/$url", *args)
            }
        }
        // An empty prefix counts as no prefix, so it falls through to the client portal branch
        // below.
        if (networkUrlPrefix != null && networkUrlPrefix != "") {
            return String.format("${getAppUrl(cliqUser)}$networkUrlPrefix/$url", *args)
        }
        if (cliqUser != null && cliqUser.userType == "client_portal") {
            return String.format("${getAppUrl(cliqUser)}/clientportal/${cliqUser.zaid}/$url", *args)
        }
        return String.format("${getAppUrl(cliqUser)}/$url", *args)
    }

    @JvmStatic
    fun getResolvedUrlForAV(cliqUser: CliqUser?, url: String, vararg args: Any?): String {
        return String.format("${getAppNetworkUrlForCliqAV(cliqUser)}/$url", *args)
    }

    @JvmStatic
    fun getMapsUrl(
        cliqUser: CliqUser?,
        zoom: Int?,
        width: Int?,
        height: Int?,
        lat: String?,
        lon: String?,
        apiKey: String?
    ): String {
        // Null or empty inputs are left out of the query. HashMap gives no ordering, so parameter
        // order in the query string is not fixed.
        val queryParams = HashMap<String, String>()
        if (zoom != null) {
            queryParams["zoom"] = zoom.toString()
        }
        if (width != null) {
            queryParams["width"] = width.toString()
        }
        if (height != null) {
            queryParams["height"] = height.toString()
        }
        if (!lat.isNullOrEmpty()) {
            queryParams["lat"] = lat
        }
        if (!lon.isNullOrEmpty()) {
            queryParams["lon"] = lon
        }
        if (!apiKey.isNullOrEmpty()) {
            queryParams["api_key"] = apiKey
        }
        // The maps host comes from the user's DCLBD, not from MAPS_BASE.
        return "https://maps.${CommonUtil.getDCLBD(cliqUser)}/v2/staticimage" + NetworkingUtil.getQueryString(queryParams)
    }

    @JvmStatic
    fun getWMSSubDomain(cliqUser: CliqUser): String {
        val forceWmsSubDomain = CliqGuestUserData.forceWmsSubDomain
        // Precedence is: forced guest subdomain, then "wms" for guest chats, then the sync
        // configuration, then the per-user cache, then the string resource. Guest chats never read
        // the sync configuration or the cache.
        if (forceWmsSubDomain.isNotEmpty()) {
            return forceWmsSubDomain
        }
        if (CliqGuestUserData.isGuestChat) {
            return "wms"
        }
        val wmsSubDomain = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.wmsSubDomain
        if (!wmsSubDomain.isNullOrEmpty()) {
            return wmsSubDomain
        }
        val cachedWmsSubDomain = getCachedWmsSubDomain(cliqUser)
        if (!cachedWmsSubDomain.isNullOrEmpty()) {
            return cachedWmsSubDomain
        }
        // wmsSubDomain is null or empty at this point. Both fall through to the resource value.
        return wmsSubDomain.takeUnless { it.isNullOrEmpty() } ?: CliqSdk.getAppContext().getString(R.string.app_wms_domain_name)
    }

    @JvmStatic
    fun getWMSDomain(cliqUser: CliqUser): String? {
        val forceWmsDomain = CliqGuestUserData.forceWmsDomain
        // Precedence is: forced domain, then the sync configuration, then the per-user cache, then
        // the DCLBD. Unlike the subdomain lookup, guest chats are not special-cased here.
        if (forceWmsDomain.isNotEmpty()) {
            return forceWmsDomain
        }
        val wmsDomain = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.wmsDomain
        if (!wmsDomain.isNullOrEmpty()) {
            return wmsDomain
        }
        val cachedWmsDomain = getCachedWmsDomain(cliqUser)
        if (!cachedWmsDomain.isNullOrEmpty()) {
            return cachedWmsDomain
        }
        val dclbd = CommonUtil.getDCLBD(cliqUser)
        if (!dclbd.isNullOrEmpty()) {
            return dclbd
        }
        // Null only when every source, including the DCLBD, is null or empty.
        return null
    }

    private fun getCachedWmsDomain(cliqUser: CliqUser): String? {
        // Cached values live in the preference file keyed by this user's zuid, so each account
        // keeps its own WMS domain.
        return CommonUtil.getMySharedPreference(cliqUser.zuid).getString("wms_domain", null)
    }

    private fun getCachedWmsSubDomain(cliqUser: CliqUser): String? {
        return CommonUtil.getMySharedPreference(cliqUser.zuid).getString("wms_sub_domain", null)
    }

    fun getRecordingsUrl(
        cliqUser: CliqUser,
        url: String,
        index: String,
        nrsId: String,
        serviceInfo: String
    ): String {
        // buildMap keeps insertion order, so "index" always comes first in the query.
        val queryParams = buildMap<String, String> {
            put("index", index)
            val sid = ZCUtil.getSID(cliqUser)
            // A null SID yields only "index". An empty SID drops just "sid" and still adds the
            // call parameters.
            if (sid != null) {
                if (sid.isNotEmpty()) {
                    put("sid", sid)
                }
                // The call id is the nrsId with "CT_" in front, for example "42" gives "CT_42".
                put("callid", "CT_$nrsId")
                put("filename", "wmsvod_hlsts_master.m3u8")
                // serviceInfo is URL-encoded here before it is added to the map.
                put("serviceinfo", URLEncoder.encode(serviceInfo, "UTF-8"))
            }
        }
        return "$url/master" + NetworkingUtil.getQueryString(queryParams)
    }
}
