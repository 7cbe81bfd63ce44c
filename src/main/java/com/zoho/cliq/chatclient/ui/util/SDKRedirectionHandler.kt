/*
 * Decides whether a link points at a Cliq server that the running app accepts, and whether it
 * leads to an in-app destination. isCliqHost parses the URL and runs its host through allow-list
 * checks, each tied to the application id or to the NIC white-label flavour. isCliqAppLink adds a
 * path test on top of that.
 */
package com.zoho.cliq.chatclient.ui.util

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.ui.FlavorConfigUtil
import java.net.MalformedURLException
import java.net.URL
import kotlin.jvm.JvmStatic

object SDKRedirectionHandler {

    @JvmStatic
    fun isCliqHost(link: String?): Boolean {
        return try {
            val url = URL(link)
            val host = url.host
            isValidIdcHost(host) || isValidOwnHost(host) || isValidNicHost(host)
                    || isValidLocalZohoHost(host) || isValidChatDebugHost(host)
                    || isValidPreLocalHost(host) || isValidChatQaHost(host)
        } catch (e: MalformedURLException) {
            false
        }
    }

    /**
     * Compares with the host that URLConstants returns for a null argument; unlike the other
     * checks, it applies under every application id.
     */
    private fun isValidOwnHost(host: String?): Boolean {
        return URLConstants.getHost(null) == host
    }

    fun isCliqAppLink(link: String?): Boolean {
        try {
            val url = URL(link)
            val isCliqhost = isCliqHost(link)
            val path = url.path
            // Each check is a substring match anywhere in the path, so /org/chats/1 also matches
            // /chats/.
            val isAppPath = path.contains("/channels/")
                            || path.contains("/bots/")
                            || path.contains("/extensions/")
                            ||path.contains("/network/")
                            ||path.contains("/network-join")
                            || path.contains("/chatlets")
                            || path.contains("/live-events/")
                            || path.contains("/roomsapp/authorize")
                            || path.contains("/chats/")
            return isCliqhost && isAppPath
        } catch (e: Exception) {

        }
        // Reached after any exception, such as an unparsable link.
        return false
    }

    /**
     * Host comparisons here and below are exact and case-sensitive, and only the NIC check accepts
     * subdomains; this list applies only under com.localzoho.chat.
     */
    private fun isValidLocalZohoHost(host: String): Boolean {
        return CliqSdk.applicationId() == "com.localzoho.chat" && (host == "cliq.devstage.example"
                || host == "cliq.devstage-eu.example" || host == "cliq.devstage-in.example" || host == "cliq.devstage-au.example"
                || host == "cliq.devstage-cn.example")
    }
    private fun isValidChatQaHost(host: String): Boolean {
        return CliqSdk.applicationId() == "com.localzoho.chatqa" && (host == "chatqa.devstage.example"
                || host == "chatqa.devstage-eu.example" || host == "chatqa.devstage-in.example" || host == "chatqa.devstage-au.example"
                || host == "chatqa.devstage-cn.example")
    }


    /**
     * Accepted for both com.zoho.chat and com.zoho.chat.debug, and this list also includes the
     * partner host.
     */
    private fun isValidIdcHost(host: String): Boolean {
        return (CliqSdk.applicationId() == "com.zoho.chat"
                || CliqSdk.applicationId() == "com.zoho.chat.debug") && (host == "cliq.zoho.com"
                || host == "cliq.zoho.eu" || host == "cliq.zoho.in" || host == "cliq.zoho.com.au"
                || host == "cliq.zoho.com.cn"|| host == "cliq.partner-one.example")
    }

    private fun isValidChatDebugHost(host: String): Boolean {
        return CliqSdk.applicationId() == "com.zoho.chat.debug" && (host == "cliq.zoho.com"
                || host == "cliq.zoho.eu" || host == "cliq.zoho.in" || host == "cliq.zoho.com.au"
                || host == "cliq.zoho.com.cn")
    }

    /**
     * contains("localzoho") covers both local app ids, com.localzoho.chat and
     * com.localzoho.chatqa.
     */
    private fun isValidPreLocalHost(host: String): Boolean {
        return CliqSdk.applicationId().contains("localzoho") &&
                (host == "prechat.devstage.example" || host == "prechat.devstage-eu.example"
                || host == "prechat.devstage-in.example" || host == "prechat.devstage-au.example" || host == "prechat.devstage-cn.example")
    }
    /**
     * Applies only to NIC white-labelled builds; subdomains match through the leading dot, so
     * a.mgovcloud.in passes and xmgovcloud.in does not.
     */
    private fun isValidNicHost(host: String): Boolean {
        return FlavorConfigUtil.isNicWhiteLabelled() && (host == "mgovcloud.in" || host.endsWith(".mgovcloud.in")
                || host == "govlabs.example" || host.endsWith(".govlabs.example") || host == "mniccloud.in" || host.endsWith(".mniccloud.in"))
    }
}
