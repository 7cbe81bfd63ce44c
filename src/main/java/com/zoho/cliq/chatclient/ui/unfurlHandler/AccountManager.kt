/*
 * Builds one Account for each user the multi-account handler reports, once, when the manager is
 * created. createAccount reads each user map by key, and getAccountsList exposes the result.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.utils.CommonUtil
import java.util.HashMap

class AccountManager{
    private val accounts:MutableList<Account>

    init {
        accounts = mutableListOf()
        val userAccounts = CliqSdk.getMultiAccountHandler().getAllUsers(CliqSdk.appContext)
        if(userAccounts.isNotEmpty()){
            for(account in userAccounts){
                accounts.add(createAccount(account))
            }
        }
    }

    private fun createAccount(userAccounts: HashMap<*, *>):Account{
        var wmsID:String? = null
        var imageUrl:String? = null

        if(userAccounts.containsKey("wmsid")) {
            wmsID = userAccounts.get("wmsid") as String?
            val cliqUser = CommonUtil.getCurrentUser(CliqSdk.appContext, wmsID)
            // The image url is derived only when a wmsid key exists, and the !! throws if no user
            // is found for that id.
            imageUrl = CliqImageUrls.get(cliqUser!!, 1, wmsID)
        }


        val accountName:String? = if(userAccounts.containsKey("name")){
            userAccounts["name"] as String?
        }else{
            null
        }

        val email = if(userAccounts.containsKey("email")){
            userAccounts["email"] as String?
        }else{
            null
        }

        val isUserSignedIn: Boolean? = if(userAccounts.containsKey("signedin")){
            // The flag is parsed from its string form, so only "true" in any letter case gives
            // true, and a null value gives null.
            userAccounts["signedin"]?.toString()?.toBoolean()
        }else{
            null
        }

        // The wmsid becomes the Account's zuid, so it also drives that account's network lookup.
        return Account(wmsID,accountName,email,imageUrl,isUserSignedIn)
    }

    fun getAccountsList():List<Account>{
        return accounts
    }
}
