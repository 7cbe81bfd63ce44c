/*
 * Passes each launch of this activity to the IAM OAuth2 SDK's redirect handling during onCreate,
 * after the base activity is initialized.
 */
package com.zoho.shifts

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK

class HandleSsoRedirectActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val iamOauthClient = IAMOAuth2SDK.getInstance(this)
        iamOauthClient.handleRedirection(this)
    }
}
