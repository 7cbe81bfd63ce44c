/*
 * Supplies URL parts: a domain prefix and service name shared by all users, and a per-user scheme,
 * domains and URLs.
 */
package com.zoho.cliq.chatclient.api.callbacks

import com.zoho.cliq.chatclient.api.CliqUser

interface ApiUrlCallBack {

  fun getDomainPrefix():String?

  fun getServiceName():String?

  fun getSignUpUrl(cliqUser: CliqUser?):String?

  fun getWMSSubDomain(cliqUser: CliqUser?):String?

  fun getAppUrl(cliqUser: CliqUser?):String?

  fun getScheme(cliqUser: CliqUser?):String?

  fun getBaseDomain(cliqUser: CliqUser?):String?

  fun getWMSDomain(cliqUser: CliqUser?):String?

}
