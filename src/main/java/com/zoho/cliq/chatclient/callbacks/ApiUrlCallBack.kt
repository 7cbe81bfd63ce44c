/*
 * Supplies per-user URL parts: scheme, base and WMS domains, and app and sign-up URLs. Only the
 * base domain and the WMS subdomain may be null.
 */
package com.zoho.cliq.chatclient.callbacks

import com.zoho.cliq.chatclient.api.CliqUser

interface ApiUrlCallBack {

    fun getBaseDomain(cliqUser: CliqUser): String?
    fun getServiceName(): String
    fun getDomainPrefix(): String
    fun getAppUrl(cliqUser: CliqUser): String
    fun getSignUpUrl(cliqUser: CliqUser): String

    fun getScheme(cliqUser: CliqUser): String

    fun getWMSSubDomain(cliqUser: CliqUser): String?
    fun getWMSDomain(cliqUser: CliqUser): String

}
