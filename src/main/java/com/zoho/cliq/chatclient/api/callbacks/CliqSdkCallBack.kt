package com.zoho.cliq.chatclient.api.callbacks

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.FragmentActivity
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.BlockReason
import java.io.File
import java.util.ArrayList

/**
 * Consumer app can override this CallBack for customization
 */
interface CliqSdkCallBack{

    fun handleBlockedUser(cliqUser: CliqUser, reason: BlockReason){}

    fun onHandleBlockAccess(cliqUser: CliqUser){}

    /**
     * Allows the consumer app to decide how the user should be notified, if at all,
     * before admin-enforced encryption.
     *
     * @param cliqUser the CliqUser
     * @param allowRemindLater whether the remind me later option should be shown
     */
    fun showPopUpBeforeAdminEnforcedEncryption(cliqUser: CliqUser, allowRemindLater: Boolean) {}

    /**
     * By default every user is reported as using the light theme.
     */
    fun isLightTheme(cliqUser: CliqUser): Boolean{
        return true
    }

    /**
     * By default every API call is allowed, even for a null user.
     */
    fun canMakeAPICall(cliqUser: CliqUser?): Boolean {
        return true
    }

    fun getAppDomainName(context: Context):String{
        // The default domain name depends only on CliqSdk.isLocalZoho.
        return if(CliqSdk.isLocalZoho){
            "localzoho"
        }else{
            "zoho"
        }
    }

    fun handleEncryptionSwitchByOrg(cliqUser: CliqUser,encryptionEnabled:Boolean){

    }

    fun retainUser(){

    }

    fun migratePinToEncryptedPref(cliqUser: CliqUser){

    }

    /**
     * The default returns zeros rather than nulls, although the Pair type allows nulls.
     */
    fun getQuoteColor(cliqUser: CliqUser, isLeft: Boolean): Pair<Int?, Int?> {
        return Pair(0, 0)
    }

    @Deprecated("Will be replaced by auto resend flow in future")
    fun enableFailedMsgRetry(){}

    fun getAppThemeColor(cliqUser: CliqUser): String {
        return "#4A90E2"
    }

    fun checkAndAutoSaveMedia(
        cliqUser: CliqUser,
        file: File,
        senderId: String,
        attachmentId: String
    ) {

    }

    fun checkAndAutoSaveCameraCapture(cliqUser: CliqUser, file: File) {

    }

    fun getChatId(): String? {
        return null
    }

    /**
     * Both hash-tag defaults return the same Int value.
     */
    fun getHashTagColor(): Int {
        return -16776961
    }

    fun getHashTagAttribute(): Int {
        return -16776961
    }
    fun writeLogInFile(cliqUser: CliqUser?, log: String){

    }

    fun onClearFragmentInstance(){}

    fun unRegisterCallBacks(){}

    fun launchScanner(
        activity: FragmentActivity?,
        scannerLauncher: ActivityResultLauncher<IntentSenderRequest?>?
    ) {
    }

    /**
     * The default returns a new empty list, never null.
     */
    fun openGMSScanner(data: Intent?): ArrayList<Uri> {
        return ArrayList()
    }

    fun initHandlers(cliqUser: CliqUser){

    }

    fun updateUserDName(cliqUser: CliqUser,displayName:String){
    }

    fun isPassCodeEnabled(cliqUser: CliqUser?): Boolean {
        return false
    }


    /**
     * Called when the current user's organization restricts the use of this client.
     *
     * @param cliqUser The [CliqUser] for whom the restricted client status was detected.
     * @param errorCode The server-provided error code indicating restricted access.
     */
    fun handleInvalidClientAccess(cliqUser: CliqUser, errorCode: String) {}

    /**
     * The only member without a default body, so every consumer must implement it.
     */
    fun logOutUser(cliqUser:CliqUser?)


}
