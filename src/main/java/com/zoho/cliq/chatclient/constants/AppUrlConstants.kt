/*
 * Builds HTTPS base addresses for the app and related services from a domain prefix and the host
 * suffix that CommonUtil.getDCLBD gives for a user. The shared URL fields start from the current
 * user when the object initializes, and updateURL rewrites them together. The getters that take a
 * CliqUser build fresh strings and change nothing.
 */
package com.zoho.cliq.chatclient.constants

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.CommonUtil
import java.util.Locale
import kotlin.jvm.JvmStatic

object AppUrlConstants {

    const val SERVICE_NAME = "ZohoChat"

    const val OAUTH2_PREFIX = "Zoho-oauthtoken "

    var datacenterlocation : String? = null
    var scheme =  CliqSdk.domainPrefix+"."+CommonUtil.getDCLBD(CommonUtil.getCurrentUser())

    @JvmStatic
    fun getAppUrl(): String {
        return "https://$scheme"
    }
    var contact_url = "https://contacts." + CommonUtil.getDCLBD(CommonUtil.getCurrentUser())

    /**
     * Starts from a host taken from a string resource, but updateURL sets the fixed host
     * "profile", so the value before and after an update may differ.
     */
    var profile_upload_url = "https://"+ CliqSdk.appContext.getString(R.string.app_contact_domain_name)+"." + CommonUtil.getDCLBD(CommonUtil.getCurrentUser())

    private var projects_url =
        "https://projectsapi." + CommonUtil.getDCLBD(CommonUtil.getCurrentUser())

    @JvmStatic
    fun updateURL(cliqUser: CliqUser) {
            scheme = CliqSdk.domainPrefix+"."+CommonUtil.getDCLBD(cliqUser)

            contact_url = "https://contacts." + CommonUtil.getDCLBD(cliqUser)

            profile_upload_url = "https://profile." + CommonUtil.getDCLBD(cliqUser)

            projects_url = "https://projectsapi." + CommonUtil.getDCLBD(cliqUser)

    }

    fun getContactUrl(cliqUser: CliqUser): String {
        return "https://contacts." + CommonUtil.getDCLBD(cliqUser)
    }
    fun getCalendarBaseUrl(cliqUser: CliqUser): String? {
        return "https://calendar." + CommonUtil.getDCLBD(cliqUser)
    }

    @JvmStatic
    fun getSheetUrl(cliqUser: CliqUser): String? {
        return "https://sheet." + CommonUtil.getDCLBD(cliqUser)
    }

    fun getAppUrl(cliqUser: CliqUser): String {
        return "https://"+CliqSdk.domainPrefix+"." + CommonUtil.getDCLBD(cliqUser)
    }


    @JvmStatic
    val dataCenter: String
        get() {
            // Resolved once and then cached; updateURL does not clear it, and EU is never picked
            // here.
            if (datacenterlocation == null) {
                datacenterlocation = if (isChinese()) DataCenters.CHINA else DataCenters.US
            }

            return datacenterlocation!!
        }

    @JvmStatic
    fun isChinese(): Boolean = (Locale.getDefault().getLanguage().equals("zh") || CliqSdk.buildFlavor.equals("cn",true))

    object DataCenters {
       const val US: String = "us"
        const val EU: String = "eu"
        const val CHINA: String = "zh"
    }
}
